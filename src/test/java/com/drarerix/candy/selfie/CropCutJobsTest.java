/*
 * Drives the crop, free crop, dispersion, motion and cut-out tools end to end on the generated
 * 320x240 test photo, with real native drawing. Touches are sent as MotionEvents on a freshly
 * drawn window. Clicks and seek bar moves go through the listeners the app set, and the main
 * looper is drained after each step so posted work lands before the next assertion. Results pass
 * between screens through the shadow's started-for-result intents and receiveResult. Each test
 * then checks the editor's undo history (one entry before an edit, two after) and pixels of the
 * picture it ends with.
 */
package com.drarerix.candy.selfie;

import static com.drarerix.candy.selfie.EditorStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.candy.selfie.activity.CropActivity;
import com.drarerix.candy.selfie.activity.CutActivity;
import com.drarerix.candy.selfie.activity.DispersionActivity;
import com.drarerix.candy.selfie.activity.MotionActivity;
import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.fragment.FreeCropFragment;

import app.eraser.StickerCropView;
import editor.ui.DispersionFragment;
import editor.ui.MotionEraserFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import sweet.candy.emoji.background.photo.editor.R;

/** The crop, free crop, dispersion, motion and cut-out jobs, each from the editor as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropCutJobsTest {

    /**
     * Background work is run synchronously on the thread that calls execute, so the looper idles
     * below never finish before a task has posted its result.
     */
    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Draws the window holding the view, as the screen's next frame would. */
    static void frame(View view) {
        // The root must already be laid out with a nonzero size, because Bitmap.createBitmap
        // throws on a zero width or height; callers build their activities with visible() first.
        View root = view.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** On a drawn screen, presses, drags through the points and lifts on the view, in its own coordinates. */
    static void drag(View view, float... xy) {
        // Drawing before the gesture lets any state a view computes while drawing exist before it
        // sees touches; drawing again afterwards renders what the gesture changed.
        frame(view);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // Coordinates are read two at a time: the first pair is ACTION_DOWN, the last
            // ACTION_UP and the rest ACTION_MOVE. For (10,5),(94,5),(94,5) that sends DOWN at x
            // 10, MOVE at x 94 and UP at x 94. A single pair sends only DOWN, since the i == 0
            // test is checked first.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share down time t, and event i is stamped t + i milliseconds, so the view
            // sees a gesture moving forward in time.
            MotionEvent event = MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0);
            view.dispatchTouchEvent(event);
            // Each obtained event goes back to MotionEvent's pool once dispatched.
            event.recycle();
        }
        // Runs work the view posted while handling the gesture before the redraw and the caller's
        // assertions.
        idle();
        frame(view);
    }

    /** 17 points around the photo's middle (x 100..220, y 60..180, the green square inside), mapped to the screen by m. */
    static float[] square(Matrix m) {
        // The pairs go clockwise in steps of 30: five along the top edge, four down the right
        // side, four back along the bottom and three up the left side. They end at (101,61), one
        // pixel from the start, which closes the trace into an almost exact loop.
        float[] xy = {100, 60, 130, 60, 160, 60, 190, 60, 220, 60, 220, 90, 220, 120, 220, 150, 220, 180,
                190, 180, 160, 180, 130, 180, 100, 180, 100, 150, 100, 120, 100, 90, 101, 61};
        // mapPoints rewrites the array in place, turning photo coordinates into the view's
        // coordinates; an identity matrix leaves them as written.
        m.mapPoints(xy);
        return xy;
    }

    /** Clicks as a user does: one tap, then the main looper runs (ButterKnife takes one click per frame). */
    static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Builds the editor with the given request code, drains the looper and returns the visible
     * activity.
     */
    static EditActivity open(int request) throws Exception {
        return EditorStart.open(request).get();
    }

    @Test
    public void cropWithRatioRotateAndWheelGoesBackToTheEditor() throws Exception {
        EditActivity edit = open(201);
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        // Opened with request 201, the editor has already started the crop screen for a result
        // with request code 12; that same intent builds the crop activity.
        assertEquals(12, started.requestCode);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, started.intent).setup().visible().get();
        idle();
        RecyclerView ratios = crop.findViewById(R.id.rcyRatio);
        // Ratio row 1 gives a square crop rectangle: its width over its height stays within 0.01
        // of 1.
        click(ratios.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(1, crop.ratioAdapter.selectedPosition);
        float ratio = crop.cropImageView.cropRect.width() / crop.cropImageView.cropRect.height();
        assertEquals(1f, ratio, 0.01f);
        click(crop.findViewById(R.id.btnRotate));
        assertEquals(90f, crop.cropImageView.getCurrentAngle(), 0.1f);
        // Dragging the degree wheel from x 10 to x 94 turns the image away from the 90 degrees the
        // rotate button set, and reset then brings it back to 0.
        drag(crop.findViewById(R.id.progress_degree), 10, 5, 94, 5, 94, 5);
        assertNotEquals(90f, crop.cropImageView.getCurrentAngle(), 0.1f);
        click(crop.findViewById(R.id.btnReset_Crop));
        assertEquals(0f, crop.cropImageView.getCurrentAngle(), 0.1f);
        click(ratios.findViewHolderForAdapterPosition(0).itemView);
        click(crop.findViewById(R.id.btnDone));
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop screen writes its result to the app's "temp" file, which is decoded here and
        // must still be square within 0.02 after row 0 was chosen.
        Bitmap cropped = BitmapFactory.decodeFile(crop.getFileStreamPath("temp").getPath());
        assertEquals(1f, (float) cropped.getWidth() / cropped.getHeight(), 0.02f);

        // Hands the crop's result to the editor as the system would, adding one undo entry and
        // making the cropped bitmap current.
        shadowOf(edit).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertEquals(2, edit.undoHistory.size());
        assertEquals(cropped.getWidth(), edit.currentBitmap.getWidth());
    }

    @Test
    public void freeCropTracedAndRefinedGoesIntoTheHistory() throws Exception {
        EditActivity edit = open(202);
        FreeCropFragment crop = (FreeCropFragment) edit.getSupportFragmentManager().findFragmentByTag("freeCropFragment");
        // The square is traced through the preview matrix, so the outline lands on the photo
        // region x 100..220, y 60..180.
        drag(crop.drawView, square(crop.previewMatrix));
        click(crop.btnNext);
        StickerCropView eraser = crop.eraserView;
        assertEquals(crop.rootImage, eraser.getParent());
        // The size and hardness listeners are called directly with 40 and 80 and fromUser true,
        // the path a user's drag would take.
        crop.sizeListener.onProgressChanged(crop.seekBarSize, 40, true);
        crop.hardnessListener.onProgressChanged(crop.seekBarHardness, 80, true);
        click(crop.btnEraser);
        // The eraser's transform maps photo coordinates to the view, so the stroke from (110,70)
        // to (150,90) falls inside the traced region.
        Matrix onScreen = eraser.transform;
        float[] stroke = {110, 70, 130, 80, 150, 90};
        onScreen.mapPoints(stroke);
        drag(eraser, stroke);
        // Undo, redo, zoom and redraw are each pressed once, so every control runs before Done.
        click(crop.btnUndo);
        click(crop.btnRedo);
        click(crop.btnZoom);
        click(crop.btnRedraw);
        click(crop.btnDone);
        assertEquals(2, edit.undoHistory.size());
        Bitmap cut = edit.currentBitmap;
        // The traced loop spans 120 pixels, so the cut's width must be over 100 and at most 122.
        // Its centre, near photo point (160,120), lies in the green square at x 140..179, y
        // 100..139.
        assertTrue(cut.getWidth() <= 122 && cut.getWidth() > 100);
        assertEquals(Color.GREEN, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
    }

    @Test
    public void dispersionScattersTheTracedSubject() throws Exception {
        EditActivity edit = open(203);
        FreeCropFragment crop = (FreeCropFragment) edit.getSupportFragmentManager().findFragmentByTag("freeCropFragment");
        drag(crop.drawView, square(crop.previewMatrix));
        click(crop.btnNext);
        DispersionFragment dispersion = (DispersionFragment) edit.getSupportFragmentManager().findFragmentByTag("fragmentDispersion");
        // Each effect button is selected and the shared seek bar moved to 60, so all five settings
        // run before apply.
        for (int id : new int[]{R.id.btnStretch, R.id.btnSize, R.id.btnDirection, R.id.btnFade, R.id.btnBlur}) {
            click(dispersion.rootView.findViewById(id));
            seek(dispersion.seekBar, 60);
        }
        click(dispersion.rootView.findViewById(R.id.button_apply_action));
        assertEquals(2, edit.undoHistory.size());
        Bitmap result = edit.currentBitmap;
        assertEquals(320, result.getWidth());
        // The result keeps the photo's width of 320. More than 100 pixels changed outside the
        // traced square shows the scatter reached beyond the subject.
        assertTrue(changedOutsideTheSubject(edit.undoHistory.get(0), result) > 100);
    }

    @Test
    public void dispersionAsksForATraceThenTakesATinyOne() throws Exception {
        EditActivity edit = open(203);
        FreeCropFragment crop = (FreeCropFragment) edit.getSupportFragmentManager().findFragmentByTag("freeCropFragment");
        // Next with nothing traced leaves Next shown and its progress indicator hidden, so no cut
        // started.
        click(crop.btnNext);
        assertEquals(View.VISIBLE, crop.btnNext.getVisibility());
        assertEquals(View.INVISIBLE, crop.progressNext.getVisibility());
        // The loop covers only x 100..130 and y 60..61, a sliver of 30 by 1 photo pixels; the
        // dispersion fragment must still open with an effect view.
        float[] loop = {100, 60, 115, 60, 130, 60, 115, 61, 100, 61};
        crop.previewMatrix.mapPoints(loop);
        drag(crop.drawView, loop);
        click(crop.btnNext);
        DispersionFragment dispersion = (DispersionFragment) edit.getSupportFragmentManager().findFragmentByTag("fragmentDispersion");
        assertNotNull(dispersion.effectView);
    }

    /** How many pixels differ between the two pictures outside the traced square. */
    static int changedOutsideTheSubject(Bitmap before, Bitmap after) {
        int changed = 0;
        // The bounds are fixed at 320x240, so both bitmaps need at least that size or getPixel
        // throws. The inclusive square skips 121 x 121 = 14641 pixels, leaving 76800 - 14641 =
        // 62159 compared.
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                boolean inside = x >= 100 && x <= 220 && y >= 60 && y <= 180;
                changed += !inside && before.getPixel(x, y) != after.getPixel(x, y) ? 1 : 0;
            }
        }
        return changed;
    }

    /** Moves the seek bar as a user's drag does: start, the new progress, release. */
    static void seek(SeekBar bar, int progress) {
        // The shadow exposes the listener the code under test set, so its three callbacks can
        // arrive in a user's order.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        // The bar holds the new value before onProgressChanged, so code that reads getProgress
        // inside the callback sees it.
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void motionTrailsCopiesAndTakesTheRefinedCutBack() throws Exception {
        EditActivity edit = open(208);
        MotionEraserFragment motion = (MotionEraserFragment) edit.getSupportFragmentManager().findFragmentByTag("motionFragment");
        // Tracing the square through the motion view's draw matrix marks its cut as ready.
        drag(motion.drawView, square(motion.drawView.drawMatrix));
        assertTrue(motion.drawView.cropReady);
        // A size of 3 must show as the text "3" in the count label.
        seek(motion.sizeSeekBar, 3);
        assertEquals("3", motion.countText.getText().toString());
        View demo = motion.rootView.findViewById(R.id.btnDemo);
        // Holding the demo button down hides the draw view; the up event ends the press.
        demo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(motion.drawView.hidden);
        demo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));

        click(motion.rootView.findViewById(R.id.btnEraser));
        // The eraser button starts the cut screen for a result, with the extra "from" set to 999.
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(999, started.intent.getIntExtra("from", 0));
        CutActivity cut = Robolectric.buildActivity(CutActivity.class, started.intent).setup().visible().get();
        idle();
        float[] stroke = {5, 5, 12, 12, 20, 20};
        // The static CutActivity.drawMatrix maps bitmap coordinates to the eraser view, so the
        // stroke from (5,5) to (20,20) crosses pixel (12,12) of the cut-out.
        CutActivity.drawMatrix.mapPoints(stroke);
        drag(cut.eraserView, stroke);
        click(cut.undoButton);
        click(cut.redoButton);
        click(cut.saveButton);
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        // Returning the saved cut replaces the motion view's cropped bitmap, whose pixel (12,12)
        // is now mostly transparent, with alpha under 100.
        shadowOf(edit).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(cut).getResultIntent());
        assertTrue(Color.alpha(motion.drawView.getCroppedBitmap().getPixel(12, 12)) < 100);

        // A short drag from photo point (300,120) to (310,120), mapped through the draw matrix,
        // reaches the motion view before apply.
        float[] finger = {300, 120, 310, 120};
        motion.drawView.drawMatrix.mapPoints(finger);
        drag(motion.drawView, finger);
        click(motion.rootView.findViewById(R.id.button_apply_action));
        assertEquals(2, edit.undoHistory.size());
        // Apply adds one history entry. More than 100 changed pixels outside the square show the
        // trail copies were drawn there.
        assertTrue(changedOutsideTheSubject(edit.undoHistory.get(0), edit.currentBitmap) > 100);
    }

    @Test
    public void cutDispersionAndMotionScreensStartedDirectly() throws Exception {
        String photo = EditorStart.photo().getPath();
        Application app = RuntimeEnvironment.getApplication();
        // A "from" of -2 together with a path opens the cut screen straight on the photo.
        CutActivity cut = Robolectric.buildActivity(CutActivity.class,
                new Intent(app, CutActivity.class).putExtra("from", -2).putExtra("path", photo)).setup().visible().get();
        // The points are in the blur view's own coordinates, with no matrix. The repeated (100,60)
        // and the closing (101,61) make the outline start and end at the same corner.
        drag(cut.blurView, 100, 60, 100, 60, 160, 60, 220, 60, 160, 120, 100, 180, 100, 120, 101, 61);
        click(cut.saveButton);
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        // The traced triangle is cut out: inside it the photo, beyond its long side nothing.
        Bitmap saved = BitmapFactory.decodeFile(app.getFileStreamPath("temp").getPath());
        assertEquals(Color.RED, saved.getPixel(20, 20));
        assertEquals(0, Color.alpha(saved.getPixel(110, 110)));

        // With "from" -4 and no path, Save starts an activity for a result with request code 999
        // and the cut screen stays open.
        CutActivity picker = Robolectric.buildActivity(CutActivity.class,
                new Intent(app, CutActivity.class).putExtra("from", -4)).setup().visible().get();
        click(picker.saveButton);
        assertEquals(999, shadowOf(picker).getNextStartedActivityForResult().requestCode);
        assertFalse(picker.isFinishing());

        ArrayList<Point> outline = new ArrayList<>();
        // An identity matrix keeps the square in photo coordinates, and each pair is truncated to
        // int for the Point list sent as "pathCrop".
        float[] xy = square(new Matrix());
        for (int i = 0; i < xy.length; i += 2) {
            outline.add(new Point((int) xy[i], (int) xy[i + 1]));
        }
        DispersionActivity dispersion = Robolectric.buildActivity(DispersionActivity.class,
                new Intent(app, DispersionActivity.class).putExtra("pathImage", photo).putParcelableArrayListExtra("pathCrop", outline)).setup().visible().get();
        idle();
        DispersionFragment fragment = (DispersionFragment) dispersion.getSupportFragmentManager().findFragmentByTag("fragmentDispersion");
        // The cropped subject must be 100 pixels wide, give or take 21, so anything from 79 to
        // 121.
        assertEquals(100, fragment.croppedBitmap.getWidth(), 21);
        click(fragment.rootView.findViewById(R.id.button_cancel_action));
        assertTrue(dispersion.isFinishing());

        MotionActivity motion = Robolectric.buildActivity(MotionActivity.class,
                new Intent(app, MotionActivity.class).putExtra("path", photo)).setup().visible().get();
        idle();
        MotionEraserFragment motionFragment = (MotionEraserFragment) motion.getSupportFragmentManager().findFragmentByTag("motionFragment");
        assertEquals(320, motionFragment.drawView.sourceBitmap.getWidth());
        // Cancel on the motion screen asks for confirmation, and the dialog's positive button
        // finishes the activity.
        click(motionFragment.rootView.findViewById(R.id.button_cancel_action));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(motion.isFinishing());
    }

    @Test
    public void cancelsAndUntracedStepsLeaveThePictureAsItWas() throws Exception {
        EditActivity edit = open(201);
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, started.intent).setup().visible().get();
        idle();
        // A width of 5000 typed in the resolution dialog is refused with a toast beginning "x must
        // be smaller".
        click(crop.findViewById(R.id.textResolution));
        AlertDialog sizes = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) sizes.findViewById(R.id.edtWidth)).setText("5000");
        click(sizes.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("x must be smaller"));
        click(crop.findViewById(R.id.btnCancel_crop));
        // The cancelled crop's result code is passed back with no data, and the history keeps its
        // single entry.
        shadowOf(edit).receiveResult(started.intent, shadowOf(crop).getResultCode(), null);
        assertEquals(1, edit.undoHistory.size());

        FreeCropFragment free = (FreeCropFragment) open(202).getSupportFragmentManager().findFragmentByTag("freeCropFragment");
        // Next on an untraced free crop shows a toast and creates no eraser view.
        click(free.btnNext);
        assertEquals("Draw on the image to crop", ShadowToast.getTextOfLatestToast());
        assertNull(free.eraserView);

        EditActivity motionEditor = open(208);
        MotionEraserFragment motion = (MotionEraserFragment) motionEditor.getSupportFragmentManager().findFragmentByTag("motionFragment");
        // With the size bar at 0 the image count is 1. Applying then adds nothing to the history,
        // and the editor finishes.
        seek(motion.sizeSeekBar, 0);
        assertEquals(1, motion.drawView.imageCount);
        click(motion.rootView.findViewById(R.id.button_apply_action));
        assertEquals(1, motionEditor.undoHistory.size());
        assertTrue(motionEditor.isFinishing());
    }
}
