/*
 * Each test gets an EditActivity from EditorStart.open with a launch code and finds the tool by
 * its fragment tag. It drives the tool with clicks, direct seek callbacks and synthetic touches,
 * then checks undoHistory. The tests treat index 0 as the picture before any edit. Done adds one
 * entry and removes the tool, while Cancel or a confirmed back press adds none.
 */
package com.drarerix.candy.selfie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.fragment.AdjustFragment;
import com.drarerix.candy.selfie.fragment.EffectFragment;
import com.drarerix.candy.selfie.fragment.EnhanceFragment;
import com.drarerix.candy.selfie.fragment.PerspectiveFragment;
import com.drarerix.candy.selfie.fragment.RotateFragment;
import com.drarerix.candy.selfie.fragment.TiltShiftFragment;

import app.eraser.BlurEditorFragment;
import app.eraser.PerspectiveBlurView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import sweet.candy.emoji.background.photo.editor.R;

/**
 * The adjust, enhance, effect, tilt-shift, rotate and perspective tools, each opened from the
 * editor's start. GPUImage runs through its stand-in (no GL here), which hands the picture back
 * unchanged, and RenderScript's blur changes no pixel under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustEffectJobsTest {

    /**
     * Newest undoHistory entry, the one a tool's Done adds.
     */
    private static Bitmap last(EditActivity activity) {
        return activity.undoHistory.get(activity.undoHistory.size() - 1);
    }

    /**
     * Returns null once the tool's fragment is removed, which the assertNull checks rely on; a
     * wrong T fails with ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tool(EditActivity activity, String tag) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Calls the listener directly with fromUser true without moving the bar, so later getProgress
     * reads show only what the fragment itself set.
     */
    private static void seek(SeekBar bar, int progress) {
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    private static void click(View view) {
        view.performClick();
        EditorStart.idle();
    }

    private static void pick(RecyclerView list, int position, int id) {
        // The row must be laid out first: findViewHolderForAdapterPosition returns null for
        // positions not on screen, and itemView would then throw.
        list.scrollToPosition(position);
        EditorStart.idle();
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(id));
    }

    private static void drag(View view, float... xs) {
        long t = SystemClock.uptimeMillis();
        // Every event shares time t and y 5; drag(view, 100, 160) sends DOWN 100, MOVE 100, MOVE
        // 160, UP 160, a net 60 px right.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], 5, 0));
        for (float x : xs) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, xs[xs.length - 1], 5, 0));
    }

    /** Draws one frame of the window, as the screen would before the user taps Done. */
    private static void frame(EditActivity activity) {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException on zero width or height, so the decor view
        // must already be laid out.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Runs the main looper past the effect tool's delayed setup (200 ms). */
    private static void settle() {
        // 250 ms leaves a 50 ms margin; effect tests call this before looking the fragment up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    @Test
    public void adjustKeepsOneValuePerFilterResetsAndDonePushes() throws Exception {
        EditActivity activity = EditorStart.open(209).get();
        AdjustFragment adjust = tool(activity, "adjustFragment");
        // Cloned so later writes to adjustValues cannot change the copy used for the reset check.
        float[] start = adjust.adjustValues.clone();
        pick(adjust.rcvMenu, 1, R.id.root);
        seek(adjust.mSeekbar, 80);
        // Back on filter 0 the slider shows 50 while filter 1 still holds 80.
        pick(adjust.rcvMenu, 0, R.id.root);
        assertEquals(50, adjust.mSeekbar.getProgress());
        assertEquals(80f, adjust.adjustValues[1], 0);
        // Row 8 hides the slider and restores every value to the starting array.
        pick(adjust.rcvMenu, 8, R.id.root);
        assertEquals(View.INVISIBLE, adjust.llSeekbar.getVisibility());
        assertArrayEquals(start, adjust.adjustValues, 0);
        click(adjust.buttonDone);
        assertEquals(2, activity.undoHistory.size());
        // With every value reset, the pushed picture matches the first entry pixel for pixel.
        assertTrue(last(activity).sameAs(activity.undoHistory.get(0)));
        assertNull(tool(activity, "adjustFragment"));
    }

    @Test
    public void enhanceBrightnessAndSaturationShareOneSlider() throws Exception {
        EditActivity activity = EditorStart.open(210).get();
        EnhanceFragment enhance = tool(activity, "enhanceFragment");
        // Brightness is active first; 70 is recorded for it, then the saturation button switches
        // the same bar to max 100 at 50.
        seek(enhance.sbEnhance, 70);
        click(enhance.btnSaturation);
        assertEquals(100, enhance.sbEnhance.getMax());
        assertEquals(50, enhance.sbEnhance.getProgress());
        seek(enhance.sbEnhance, 20);
        // Switching back restores 70 on max 80, while saturation keeps 20.
        click(enhance.btnEnhance);
        assertEquals(70, enhance.sbEnhance.getProgress());
        assertEquals(80, enhance.sbEnhance.getMax());
        assertEquals(20, enhance.saturationProgress);
        click(enhance.buttonDone);
        assertEquals(2, activity.undoHistory.size());
        assertNull(tool(activity, "enhanceFragment"));
    }

    @Test
    public void effectGlitchNegativeInvertsThePicture() throws Exception {
        // Code 0 opens the plain editor; menu row 4 opens the effect tool, whose delayed setup
        // needs settle first.
        EditActivity activity = EditorStart.open(0).get();
        pick(activity.menuRecycler, 4, R.id.root);
        settle();
        EffectFragment effect = tool(activity, "effectFragment");
        pick(effect.rcvMenu, 4, R.id.root);
        pick(effect.rcvFilter, 4, R.id.imvEffect);
        click(effect.buttonDone);
        Bitmap result = last(activity);
        // Each expected colour is the inverse of Color.RED, BLUE or GREEN: every channel becomes
        // 255 minus itself, so 0xFFFF0000 turns into 0xFF00FFFF, CYAN.
        assertEquals(Color.CYAN, result.getPixel(10, 10));
        assertEquals(Color.YELLOW, result.getPixel(310, 10));
        assertEquals(Color.MAGENTA, result.getPixel(160, 120));
        assertNull(tool(activity, "effectFragment"));
    }

    @Test
    public void tiltShiftRadialDemoAndDone() throws Exception {
        EditActivity activity = EditorStart.open(211).get();
        TiltShiftFragment tilt = tool(activity, "tiltShiftFragment");
        // Radial shows up as mode -2, and slider 100 as blurRadius 25.
        click(tilt.btnRadial);
        seek(tilt.sbBlur, 100);
        click(tilt.btnDemo);
        assertEquals(-2, tilt.editorView.mode);
        assertEquals(25, tilt.editorView.blurRadius);
        assertTrue(tilt.editorView.demoMode);
        // Captured before Done, so the pushed entry is compared with exactly what demo mode
        // produced.
        Bitmap expected = tilt.editorView.getBitmapResult();
        click(tilt.buttonDone);
        assertEquals(2, activity.undoHistory.size());
        assertTrue(last(activity).sameAs(expected));
    }

    @Test
    public void rotateRightThenFlipVertically() throws Exception {
        EditActivity activity = EditorStart.open(214).get();
        RotateFragment rotate = tool(activity, "rotateFragment");
        click(rotate.btnRight);
        click(rotate.btnVertical);
        click(rotate.buttonDone);
        Bitmap result = last(activity);
        // A quarter turn swaps the sides, so a 240 by 320 result means a 320 by 240 source; the
        // checks read both ends of the middle column.
        assertEquals(240, result.getWidth());
        assertEquals(320, result.getHeight());
        assertEquals(Color.BLUE, result.getPixel(120, 10));
        assertEquals(Color.RED, result.getPixel(120, 310));
    }

    @Test
    public void perspectiveWheelKeepsOneDegreePerAxisAndWarps() throws Exception {
        EditActivity activity = EditorStart.open(212).get();
        PerspectiveFragment perspective = tool(activity, "perspectiveFragment");
        // Horizontal 100 to 160 is +60; vertical 100 to 70 is -30, so each dragged pixel counts as
        // one degree here.
        drag(perspective.horizontalProgressWheelView, 100, 160);
        click(perspective.btnVertical);
        drag(perspective.horizontalProgressWheelView, 100, 70);
        assertEquals(-30f, perspective.verticalDegree, 0);
        click(perspective.btnHorizontal);
        // The horizontal axis still reports its own 60 after the vertical drag.
        assertEquals("60 \u00b0", perspective.resetDegree.getText().toString());
        frame(activity);
        click(perspective.buttonDone);
        assertEquals(2, activity.undoHistory.size());
        assertFalse(last(activity).sameAs(activity.undoHistory.get(0)));
    }

    @Test
    public void cancelAndBackDiscardTheEdit() throws Exception {
        // Opened by launch code, Cancel discards the turn and finishes the whole activity.
        EditActivity single = EditorStart.open(214).get();
        RotateFragment rotate = tool(single, "rotateFragment");
        click(rotate.btnRight);
        click(rotate.buttonCancel);
        assertEquals(1, single.undoHistory.size());
        assertTrue(single.isFinishing());

        // Opened from menu row 9, a back press asks first; the positive button closes only the
        // tool and the editor keeps running.
        EditActivity activity = EditorStart.open(0).get();
        pick(activity.menuRecycler, 9, R.id.root);
        rotate = tool(activity, "rotateFragment");
        click(rotate.btnLeft);
        activity.onBackPressed();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(rotate.isAdded());
        assertEquals(1, activity.undoHistory.size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void effectLaunchCodesOpenOneTabWithTheMenuHidden() throws Exception {
        // modes[code - 2042] is the expected menuMode: code 2044 reads index 2, which is 4.
        int[] modes = {2, 1, 4, 5};
        for (int code = 2042; code <= 2045; code++) {
            EditActivity activity = EditorStart.open(code).get();
            settle();
            EffectFragment effect = tool(activity, "effectFragment");
            assertEquals(modes[code - 2042], effect.menuMode);
            assertEquals(View.GONE, effect.rcvMenu.getVisibility());
        }
    }

    @Test
    public void effectBlurMotionMixesTheEdgeAndTheEraserHandsBack() throws Exception {
        EditActivity activity = EditorStart.open(2043).get();
        settle();
        EffectFragment effect = tool(activity, "effectFragment");
        pick(effect.rcvFilter, 2, R.id.imvEffect);
        EditorStart.finished(effect.blurPreview.blurTask);
        click(effect.buttonDone);
        // Pixel (158, 5) must have lost some red and gained some blue, showing the edge colours
        // were mixed.
        int edge = last(activity).getPixel(158, 5);
        assertTrue(Color.red(edge) < 255 && Color.blue(edge) > 0);

        activity = EditorStart.open(2043).get();
        settle();
        effect = tool(activity, "effectFragment");
        // The eraser opens as blurFragment; saving adds one entry and removes both it and the
        // effect tool.
        click(effect.btnEraser);
        BlurEditorFragment eraser = tool(activity, "blurFragment");
        click(eraser.btnSave);
        assertEquals(2, activity.undoHistory.size());
        assertFalse(eraser.isAdded());
        assertFalse(effect.isAdded());
    }

    @Test
    public void perspectiveRedrawClearsThePreviousWarp() {
        Bitmap halfOpaque = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Alpha 0x80 makes leftovers visible: the second draw blended over the remains of the 80
        // warp would change pixels and break sameAs.
        halfOpaque.eraseColor(0x80FF0000);
        PerspectiveBlurView view = new PerspectiveBlurView(RuntimeEnvironment.getApplication(), halfOpaque);
        view.setMatrixSetUp(new Matrix());
        Canvas screen = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.setPerspective(80);
        view.draw(screen);
        // With perspective 0 and an identity matrix, the view's bitmap must equal the source
        // exactly.
        view.setPerspective(0);
        view.draw(screen);
        assertTrue(view.getBitmap().sameAs(halfOpaque));
    }
}
