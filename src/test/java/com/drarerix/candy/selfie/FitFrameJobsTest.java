/*
 * Exercises the fit, frame, border, border bitmap and mask tools, each opened from the editor with
 * its own request code and found by fragment tag. Lists are measured and laid out by hand before
 * rows are fetched. Seek bars and dialogs are driven through the listeners and buttons the tools
 * set, and the looper is drained after each step. Each test then reads the newest undo entry and
 * checks pixels against the known layout of the 320x240 photo.
 */
package com.drarerix.candy.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.fragment.BorderBitmapFragment;
import com.drarerix.candy.selfie.fragment.BorderFragment;
import com.drarerix.candy.selfie.fragment.FitFragment;
import com.drarerix.candy.selfie.fragment.FrameFragment;
import com.drarerix.candy.selfie.fragment.MaskFragment;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import editor.ui.EraserFragment;
import sweet.candy.emoji.background.photo.editor.R;

/**
 * Native graphics mode makes drawing and getPixel return real rendered colours, which every pixel
 * check here depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FitFrameJobsTest {

    /** Picasso's provider comes from the library's manifest on a phone. */
    @Before
    public void device() {
        // Registers Picasso's content provider by hand, so the library is set up before any tool
        // loads images through it.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * The cast is unchecked: a tag holding another fragment type fails with ClassCastException
     * where the result is assigned, and an unknown tag yields null.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tool(EditActivity activity, String tag) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static Bitmap last(EditActivity activity) {
        // The newest entry is the picture after the last apply; on an empty history the index is
        // -1 and get throws.
        return activity.undoHistory.get(activity.undoHistory.size() - 1);
    }

    /** Lays the list out and returns the row at the position, as the user sees it. */
    private static View row(RecyclerView list, int position) {
        // Exact specs of 2000 by 400 leave room for several rows, so positions up to 5 are laid
        // out and findViewHolderForAdapterPosition returns a holder instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View view) {
        view.performClick();
        EditorStart.idle();
    }

    /** Moves the seek bar as a user drag does: through the listener the code set. */
    private static void drag(SeekBar bar, int progress) {
        // The bar holds the value before the callbacks run, so a listener reading getProgress sees
        // it.
        bar.setProgress(progress);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
        EditorStart.idle();
    }

    /**
     * Confirms the newest dialog with its positive button; it must be an androidx AlertDialog, or
     * the cast fails.
     */
    private static void okDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditorStart.idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time both take the current clock; each event is dispatched once and
        // not recycled.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void fitPutsPhotoOnSquareCanvasOverChosenColour() throws Exception {
        EditActivity activity = EditorStart.open(221).get();
        FitFragment fit = tool(activity, "fitFragment");
        // Ratio row 1, menu row 1 and colour row 5 give a square canvas filled with one colour.
        click(row(fit.rcvRatio, 1));
        click(row(fit.rcvMenu, 1));
        click(row(fit.rcvColor, 5).findViewById(R.id.colorItem));
        click(fit.buttonDone);
        Bitmap result = last(activity);
        assertEquals(2, activity.undoHistory.size());
        // The 320x240 photo on a square canvas of side 320 leaves a 40 pixel band above and below
        // it. So (160,10) lies in the band, while (160,160) and (10,160) map to photo points
        // (160,120) and (10,120), which are green and red.
        assertEquals(320, result.getWidth());
        assertEquals(320, result.getHeight());
        assertEquals(Color.parseColor("#E91E63"), result.getPixel(160, 10));
        assertEquals(Color.GREEN, result.getPixel(160, 160));
        assertEquals(Color.RED, result.getPixel(10, 160));
    }

    @Test
    public void fitPatternIsTiledAndPhotoBackgroundIsBlurred() throws Exception {
        EditActivity activity = EditorStart.open(221).get();
        FitFragment fit = tool(activity, "fitFragment");
        click(row(fit.rcvRatio, 1));
        click(row(fit.rcvMenu, 2));
        click(row(fit.rcvPattern, 1));
        click(row(fit.rcvPattern, 0));
        // Pixel (0,0) of the first pattern drawable is read so the tiled background at (160,10)
        // can be compared with it directly.
        int pattern = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pattern_g1_01).getPixel(0, 0);
        assertEquals(pattern, fit.createFittedBitmap().getPixel(160, 10));
        click(row(fit.rcvMenu, 3));
        drag(fit.seekbarBlur, 100);
        click(fit.buttonDone);
        int mixed = last(activity).getPixel(155, 10);
        // With the blur at 100, the background near the split at x 160 mixes both halves, so at
        // (155,10) neither red nor blue is zero.
        assertNotEquals(0, Color.red(mixed) * Color.blue(mixed));
    }

    @Test
    public void frameIsDrawnOverThePhoto() throws Exception {
        EditActivity activity = EditorStart.open(226).get();
        FrameFragment frame = tool(activity, "frameFragment");
        // The frame list is the RecyclerView held in mViewPager, and the image in its first row is
        // clicked.
        click(row((RecyclerView) frame.mViewPager, 0).findViewById(R.id.imv_item_frame));
        click(frame.mBtnOk);
        Bitmap result = last(activity);
        assertEquals(320, result.getWidth());
        // The frame shows as white at the left edge, while the photo's green stays at the centre.
        assertEquals(Color.WHITE, result.getPixel(2, 120));
        assertEquals(Color.GREEN, result.getPixel(160, 120));
    }

    @Test
    public void borderFramesThePhotoInOuterAndInnerColours() throws Exception {
        EditActivity activity = EditorStart.open(223).get();
        BorderFragment border = tool(activity, "borderFragment");
        drag(border.skbOuter, 50);
        drag(border.skbInner, 20);
        click(border.btnOuterPick);
        okDialog();
        click(border.btnInnerPick);
        okDialog();
        click(border.buttonApply);
        Bitmap result = last(activity);
        assertEquals(320, result.getWidth());
        // Reading leftwards from the right edge at y 120, the test expects red at x 318, white at
        // x 305 and the photo's blue at x 280, with the centre still green.
        assertEquals(Color.RED, result.getPixel(318, 120));
        assertEquals(Color.WHITE, result.getPixel(305, 120));
        assertEquals(Color.BLUE, result.getPixel(280, 120));
        assertEquals(Color.GREEN, result.getPixel(160, 120));
    }

    @Test
    public void borderInsideFadesTheInnerFrameByOpacity() throws Exception {
        EditActivity activity = EditorStart.open(223).get();
        BorderFragment border = tool(activity, "borderFragment");
        click(border.buttonInside);
        drag(border.skbInner, 20);
        drag(border.skbRadius, 50);
        click(border.buttonApply);
        int edge = last(activity).getPixel(3, 120);
        // Full red with green near 127 at (3,120) is the photo's red lightened half way, the blend
        // the inner frame gives at the chosen opacity.
        assertEquals(255, Color.red(edge));
        assertEquals(127, Color.green(edge), 2);
        assertEquals(Color.GREEN, last(activity).getPixel(160, 120));
    }

    @Test
    public void borderCancelLeavesThePicture() throws Exception {
        EditActivity activity = EditorStart.open(223).get();
        BorderFragment border = tool(activity, "borderFragment");
        drag(border.skbOuter, 50);
        // Cancel removes the fragment, keeps the single history entry and finishes the editor.
        click(border.buttonCancel);
        assertEquals(1, activity.undoHistory.size());
        assertFalse(border.isAdded());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void borderBitmapStrokesTheCutOut() throws Exception {
        EditActivity activity = EditorStart.open(230).get();
        BorderBitmapFragment tool = tool(activity, "borderBitmapFragment");
        drag(tool.seekBarHardness, 100);
        click(row(tool.reColor, 4).findViewById(R.id.colorItem));
        click(tool.getView().findViewById(R.id.btnNext));
        Bitmap result = last(activity);
        // The stroked result grows past 512 pixels wide. Its centre stays green, and a point 20
        // pixels in from the left carries the colour chosen in row 4.
        assertTrue(result.getWidth() > 512);
        assertEquals(Color.GREEN, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        assertEquals(Color.parseColor("#9C27B0"), result.getPixel(20, result.getHeight() / 2));
    }

    @Test
    public void maskLightOverlayBlendsByItsOpacity() throws Exception {
        EditActivity activity = EditorStart.open(224).get();
        MaskFragment mask = tool(activity, "maskFragment");
        click(row(mask.rcvMenu, 0));
        click(row(mask.overlayRecyclerView, 1));
        // finished waits for the mask task and its hand-over to the main thread before maskBitmap
        // is read.
        EditorStart.finished(mask.maskTask);
        assertNotEquals(Color.RED, mask.maskBitmap.getPixel(10, 120));
        // At opacity 0 the overlay no longer shows, so after Done the pixel at (10,120) is the
        // photo's red again.
        drag(mask.skTransparent, 0);
        EditorStart.finished(mask.maskTask);
        click(mask.buttonDone);
        assertEquals(2, activity.undoHistory.size());
        assertEquals(Color.RED, last(activity).getPixel(10, 120));
    }

    /** Erasing before any effect (no mask yet), then a gradient turned a quarter: the stroke reaches the mask. */
    @Test
    public void maskEraserHandsItsStrokeBackAfterTheFrameIsDrawn() throws Exception {
        EditActivity activity = EditorStart.open(224).get();
        MaskFragment mask = tool(activity, "maskFragment");
        click(mask.buttonEraser);
        EraserFragment eraser = tool(activity, "eraserImageFragment");
        // The stroke runs along y 200 from x 100 to 140 before any effect has made a mask.
        touch(eraser.eraserView, MotionEvent.ACTION_DOWN, 100, 200);
        touch(eraser.eraserView, MotionEvent.ACTION_MOVE, 120, 200);
        touch(eraser.eraserView, MotionEvent.ACTION_UP, 140, 200);
        // Drawing the eraser view once on an 800x800 canvas renders the stroke before Done hands
        // it back.
        eraser.eraserView.draw(new Canvas(Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888)));
        click(eraser.doneButton);
        assertFalse(mask.maskPath.isEmpty());
        click(row(mask.rcvMenu, 2));
        click(row(mask.gradientRecyclerView, 1));
        // After gradient row 1 and the right turn button, Done must still add exactly one history
        // entry.
        click(mask.getView().findViewById(R.id.btnRight));
        click(mask.buttonDone);
        assertEquals(2, activity.undoHistory.size());
    }
}
