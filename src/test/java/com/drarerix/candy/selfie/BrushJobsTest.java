/*
 * Robolectric tests that open the editor with a request code which shows one tool fragment (brush,
 * draw, overlay, overlay list, background, colour splash). Each test drives the tool with
 * synthetic clicks and touches and checks the picture the tool adds to the editor's undo history.
 * open stores the editor in the activity field, which result and changed read, so it must come
 * first in every test. Target points are given in photo coordinates and mapped into view
 * coordinates through each view's matrix before dragging, and drag draws a frame after every
 * event.
 */
package com.drarerix.candy.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.fragment.BrushFragment;
import com.drarerix.candy.selfie.fragment.DrawImageFragment;
import com.drarerix.candy.selfie.fragment.Overlay2Fragment;
import com.squareup.picasso.PicassoProvider;

import app.eraser.BlurEditorFragment;
import app.eraser.MaskView;
import app.sticker.eraser.EditFragment;

import editor.ui.BackgroundFragment;
import editor.ui.EraserPanelFragment;
import editor.ui.TextDrawFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import sweet.candy.emoji.background.photo.editor.R;

/** The brush, draw, overlay, background and colour splash jobs, each from the editor as the home screen opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FolderAssets.class)
public class BrushJobsTest {
    @Before
    public void picasso() {
        // Picasso's provider comes with the library's merged manifest on a device.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Set by open; stays null until then.
     */
    private EditActivity activity;

    /**
     * The cast is unchecked, so a wrong tag gives null, and a wrong fragment type only fails at
     * the caller's assignment.
     */
    private <T> T open(int request, String tag) throws Exception {
        activity = EditorStart.open(request).get();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Runs the main looper through the next frames (layout passes wait for a frame). */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** A tap on a button; ButterKnife's listeners take the next tap only after the looper runs. */
    private static void press(View button) {
        button.performClick();
        EditorStart.idle();
    }

    /** Clicks the view with the given id inside the list's item at position. */
    private static void click(RecyclerView list, int position, int id) {
        frame();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        EditorStart.idle();
    }

    /** One finger from (x0,y0) to (x1,y1) in the view, the screen drawing a frame after each event. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // Step 0 is DOWN at the start, steps 1 to 10 are MOVEs at tenths of the path, and step 11
        // is UP at the end, with f capped at 1. For example, 40 to 280 moves through 64, 88, ...
        // 280. Event times are t + i ms.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = Math.min(i, 10) / 10f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0));
            // The view draws after every event, as a screen would.
            show(view);
        }
    }

    private static void show(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private Bitmap result() {
        // The history starts with the opened photo, so a single finished tool leaves a size of 2.
        return activity.undoHistory.get(activity.undoHistory.size() - 1);
    }

    @Test
    public void brushPaintsALineInTheChosenColourAndDoneAddsIt() throws Exception {
        BrushFragment brush = open(222, "brushFragment");
        // Menu item 0 chooses the brush, and colour item 1 chooses the stroke colour.
        click(brush.rcvMenu, 0, R.id.root);
        click(brush.rcvColor, 1, R.id.colorItem);
        float[] p = {40, 60, 280, 60};
        brush.brushView.matrix.mapPoints(p);
        drag(brush.brushView, p[0], p[1], p[2], p[3]);
        press(brush.buttonApply);
        assertEquals(2, activity.undoHistory.size());
        // The stroke along row 60 is black, and row 200, away from it, keeps the photo's red.
        assertEquals(Color.BLACK, result().getPixel(100, 60));
        assertEquals(Color.RED, result().getPixel(100, 200));
    }

    @Test
    public void brushUndoTakesTheOnlyStrokeAwayRedoAndEraserWork() throws Exception {
        BrushFragment brush = open(222, "brushFragment");
        click(brush.rcvMenu, 0, R.id.root);
        // The first four values are the horizontal stroke along row 60. The last four are a
        // vertical stroke at x = 100 that crosses it.
        float[] p = {40, 60, 280, 60, 100, 20, 100, 100};
        brush.brushView.matrix.mapPoints(p);
        drag(brush.brushView, p[0], p[1], p[2], p[3]);
        // The returned bitmap is kept and read again after undo and redo, so it must be updated in
        // place.
        Bitmap shown = brush.brushView.getSourceBitmap();
        press(brush.btnUndo);
        show(brush.brushView);
        // Undoing the only stroke brings back the photo's red. With no colour chosen, the redone
        // stroke is blue.
        assertEquals(Color.RED, shown.getPixel(100, 60));
        press(brush.btnRedo);
        show(brush.brushView);
        assertEquals(Color.BLUE, shown.getPixel(100, 60));
        // Menu item 4 is the eraser. It clears only where the vertical stroke crosses, so (100,60)
        // is red again while (200,60) keeps the blue line.
        click(brush.rcvMenu, 4, R.id.root);
        drag(brush.brushView, p[4], p[5], p[6], p[7]);
        assertEquals(Color.RED, shown.getPixel(100, 60));
        assertEquals(Color.BLUE, shown.getPixel(200, 60));
    }

    /** How many pixels differ from the photo the editor opened with. */
    private int changed(Bitmap bitmap) {
        // Both bitmaps must be the photo's size. Every pixel is read with getPixel, column by
        // column.
        Bitmap photo = activity.undoHistory.get(0);
        int n = 0;
        for (int x = 0; x < photo.getWidth(); x++) {
            for (int y = 0; y < photo.getHeight(); y++) {
                n += photo.getPixel(x, y) != bitmap.getPixel(x, y) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void drawWritesTextAlongTheFingerWithUndoRedoAndDoneAddsIt() throws Exception {
        DrawImageFragment draw = open(225, "drawImageFragment");
        // The text tool opens a TextDrawFragment found by its tag after a frame.
        draw.llText.performClick();
        frame();
        TextDrawFragment text = (TextDrawFragment) activity.getSupportFragmentManager().findFragmentByTag("textDrawFragment");
        text.inputText.setText("HELLO");
        text.doneButton.performClick();
        frame();
        float[] p = {20, 120, 300, 120};
        draw.drawView.canvasMatrix.mapPoints(p);
        drag(draw.drawView, p[0], p[1], p[2], p[3]);
        Bitmap drawn = draw.drawView.getResultBitmap();
        // The text "HELLO" drawn along row 120 must change more than 100 pixels; undo must bring
        // the count back to 0.
        assertTrue(changed(drawn) > 100);
        draw.btnUndo.performClick();
        assertEquals(0, changed(draw.drawView.getResultBitmap()));
        draw.btnRedo.performClick();
        draw.btnDone.performClick();
        EditorStart.idle();
        assertEquals(2, activity.undoHistory.size());
        // After redo and Done, the added history entry must match what the stroke drew.
        assertTrue(result().sameAs(drawn));
    }

    /** Opens the overlay tool, picks background 2 and adds the photo from the gallery at full opacity. */
    private EditFragment overlayWithPhoto() throws Exception {
        EditFragment overlay = open(216, "overlayFragment");
        // Position 1 in the list is background 2.
        click(overlay.recyclerView, 1, R.id.imvCover);
        overlay.llPhoto.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The pick intent is expected to wrap an ACTION_GET_CONTENT intent in EXTRA_INTENT. The
        // result hands back the photo file's Uri.
        assertEquals(8228, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(EditorStart.photo())));
        // Full opacity is set before the eraser opens.
        overlay.opacitySeekBar.setProgress(100);
        overlay.llEraser.performClick();
        frame();
        return overlay;
    }

    /** Drags the sticker eraser along row y of the photo. */
    private static void erase(EditFragment overlay, float y) {
        float[] p = {0, y, 320, y};
        // baseMatrix maps the photo's coordinates onto the eraser view.
        overlay.eraserView.baseMatrix.mapPoints(p);
        drag(overlay.eraserView, p[0], p[1], p[2], p[3]);
    }

    /** Maps points of the picked photo to the saved picture, through the sticker and back from the screen. */
    private static float[] inBitmap(EditFragment overlay, float... q) {
        // The sticker's baseMatrix maps photo coordinates to the screen. The inverted preview
        // matrix then maps the screen back to the saved picture.
        overlay.sticker.getStickerData().baseMatrix.mapPoints(q);
        Matrix screenToBitmap = new Matrix();
        overlay.previewView.matrix.invert(screenToBitmap);
        screenToBitmap.mapPoints(q);
        return q;
    }

    @Test
    public void overlayPutsAPickedPhotoOverABackgroundWithTheEraserAndSaveAddsIt() throws Exception {
        EditFragment overlay = overlayWithPhoto();
        erase(overlay, 120);
        overlay.btnUndo.performClick();
        overlay.btnRedo.performClick();
        overlay.btnDone.performClick();
        overlay.btnSave.performClick();
        EditorStart.idle();
        assertEquals(2, activity.undoHistory.size());
        // The saved picture is 480 rows tall, the background's height rather than the photo's 240.
        assertEquals(480, result().getHeight());
        float[] q = inBitmap(overlay, 80, 120, 80, 30);
        // The erased point on row 120 is no longer red, while row 30 still shows the photo's red
        // and the corner shows the background colour.
        assertNotEquals(Color.RED, result().getPixel((int) q[0], (int) q[1]));
        assertEquals(Color.RED, result().getPixel((int) q[2], (int) q[3]));
        assertEquals(0xFFB3E5FC, result().getPixel(0, 0));
    }

    @Test
    public void overlayEraserBackKeepsTheStrokesAndShowsThePhotoAgain() throws Exception {
        EditFragment overlay = overlayWithPhoto();
        erase(overlay, 120);
        // Leaving the eraser keeps its strokes, which still reach the saved picture.
        overlay.backErasers.performClick();
        overlay.btnSave.performClick();
        EditorStart.idle();
        float[] q = inBitmap(overlay, 80, 120, 80, 30);
        assertNotEquals(Color.RED, result().getPixel((int) q[0], (int) q[1]));
        assertEquals(Color.RED, result().getPixel((int) q[2], (int) q[3]));
    }

    @Test
    public void overlayEraserOffersNoRedoAfterANewStroke() throws Exception {
        EditFragment overlay = overlayWithPhoto();
        erase(overlay, 60);
        // Two strokes are undone, and a new stroke must then clear what redo could bring back.
        erase(overlay, 180);
        overlay.btnUndo.performClick();
        overlay.btnUndo.performClick();
        erase(overlay, 120);
        assertFalse(overlay.btnRedo.isEnabled());
    }

    @Test
    public void overlayListBlendsTheChosenOverlayOverThePicture() throws Exception {
        Overlay2Fragment overlay = open(229, "overlay2Fragment");
        // Position 2 is picked, shown at full opacity, and a frame is drawn before Done.
        click(overlay.reOverlay, 2, R.id.imvCover);
        overlay.sbOpacity.setProgress(100);
        show(overlay.overlayView);
        overlay.btnDone.performClick();
        EditorStart.idle();
        assertEquals(2, activity.undoHistory.size());
        // (10,10) is expected to be the overlay's colour.
        assertEquals(0xFF8BC34A, result().getPixel(10, 10));
    }

    /** Lets a worker thread finish and its post reach the main looper. */
    private static void await(BooleanSupplier done) {
        // Up to 100000 rounds of yield plus looper idle are tried. The final assert makes a
        // timeout fail the test instead of hanging it.
        for (int i = 0; i < 100000 && !done.getAsBoolean(); i++) {
            Thread.yield();
            EditorStart.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void backgroundPutsThePhotoOverAnAssetOrGalleryBackground() throws Exception {
        BackgroundFragment background = open(104, "backgroundFragment");
        // Loading is finished once the sticker layout has two children.
        await(() -> background.stickerLayout.getChildCount() == 2);
        background.galleryButton.performClick();
        background.galleryButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // After the gallery result, the canvas source is the 240-row photo.
        assertEquals(835, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(EditorStart.photo())));
        assertEquals(240, background.canvasView.getSrcBitmap().getHeight());
        // Picking item 1 loads an asset background, which the test waits for until the source is
        // 480 rows tall.
        click(background.recyclerView, 0, R.id.imv);
        click(background.recyclerView, 1, R.id.imv);
        await(() -> background.canvasView.getSrcBitmap().getHeight() == 480);
        background.saveButton.performClick();
        EditorStart.idle();
        assertEquals(2, activity.undoHistory.size());
        // The corner is the background colour, and the centre row shows the photo's green, red and
        // blue across it.
        assertEquals(0xFFD1C4E9, result().getPixel(2, 2));
        assertEquals(Color.GREEN, result().getPixel(160, 240));
        assertEquals(Color.RED, result().getPixel(100, 240));
        assertEquals(Color.BLUE, result().getPixel(220, 240));
    }

    @Test
    public void colourSplashBrushesColourBackIntoAGreyPicture() throws Exception {
        BlurEditorFragment splash = open(215, "colorSplash");
        frame();
        // The size, redraw and zoom controls are on a panel fragment tagged "fragmentBlur", not on
        // the splash fragment itself.
        EraserPanelFragment panel = (EraserPanelFragment) activity.getSupportFragmentManager().findFragmentByTag("fragmentBlur");
        MaskView mask = splash.editorView;
        panel.sizeSeekBar.setProgress(80);
        float[] p = {0, 120, 320, 120, 0, 30, 320, 30};
        mask.canvasMatrix.mapPoints(p);
        drag(mask, p[0], p[1], p[2], p[3]);
        // The mask's bitmap is read after each stroke so that undo and redo can be compared to
        // each state.
        Bitmap first = mask.getOriginalBitmap();
        drag(mask, p[4], p[5], p[6], p[7]);
        Bitmap both = mask.getOriginalBitmap();
        splash.btnUndo.performClick();
        show(mask);
        assertTrue(mask.getOriginalBitmap().sameAs(first));
        splash.btnRedo.performClick();
        show(mask);
        assertTrue(mask.getOriginalBitmap().sameAs(both));
        // The redraw stroke goes back over row 30, which afterwards must stay low in red.
        panel.redrawButton.performClick();
        drag(mask, p[4], p[5], p[6], p[7]);
        panel.zoomButton.performClick();
        float[] origin = {0, 0};
        mask.canvasMatrix.mapPoints(origin);
        // In zoom mode a 50 px drag, from 10 to 60, must move the mapped origin by exactly 50 in
        // x.
        drag(mask, 10, 10, 60, 10);
        float[] moved = {0, 0};
        mask.canvasMatrix.mapPoints(moved);
        assertEquals(origin[0] + 50, moved[0], 0.01f);
        splash.btnSave.performClick();
        EditorStart.idle();
        assertEquals(2, activity.undoHistory.size());
        // Row 120, brushed once, has its red back above 0xE0; row 30, redrawn, stays below 0x50.
        assertTrue(Color.red(result().getPixel(80, 120)) > 0xE0);
        assertTrue(Color.red(result().getPixel(80, 30)) < 0x50);
    }
}
