/*
 * Robolectric tests for the body tools, stretch and clone screens, each reached from the editor:
 * EditorStart.open(code) builds an EditActivity, whose started-for-result intent is used to build
 * the tool screen. The tests drive each screen with synthetic touches, list clicks and direct
 * seek-bar listener calls, then deliver its result back to the editor. AsyncTasks run inline, and
 * settle() waits on worker threads and the main looper, so each step's bitmap is ready when a test
 * asserts on it. Bitmaps are copied before the next step, so every history step can be compared
 * pixel by pixel.
 */
package com.drarerix.candy.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.candy.selfie.activity.CloneImageActivity;
import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.activity.StretchActivity;
import com.drarerix.candy.selfie.beauty.activity.VelneViaActivity;
import com.drarerix.candy.selfie.beauty.controls.StartPointSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import sweet.candy.emoji.background.photo.editor.R;

/** Beauty (body tools), stretch and clone, each reached from the editor as the app does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautyJobsTest {

    /**
     * Runs before each test, so any AsyncTask the screens start does its background work on the
     * calling thread.
     */
    @Before
    public void directTasks() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Joins the screens' worker threads and runs the main looper until both are quiet. */
    static void settle() throws InterruptedException {
        // The update clause idles the looper after each scan, and the loop repeats while a scan
        // found a live worker. Idling can post work that starts new threads, so the loop ends only
        // after a full scan finds none. Each join waits at most five seconds, but a thread still
        // alive after that marks the pass busy again. A thread that never ends would therefore
        // keep this loop running.
        for (boolean busy = true; busy; EditorStart.idle()) {
            busy = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // "Thread-" is the default name Java gives unnamed threads, so this catches plain
                // new Thread(...) workers but skips the main thread and named pool threads.
                if (t.getName().startsWith("Thread-") && t.isAlive()) {
                    t.join(5000);
                    busy = true;
                }
            }
        }
    }

    /**
     * Builds a one-pointer event with down time and event time both "now" and metaState 0.
     * Dispatching it through dispatchTouchEvent lets touch listeners and onTouchEvent see it as a
     * real touch. The event is recycled back to the pool after use.
     */
    static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Sends down, a move to the midpoint, a move to the end and an up at the end. For example,
     * (160,140) to (260,140) moves through (210,140). The helper settles at the end because a
     * handler on the up event may start worker threads.
     */
    static void drag(View v, float x0, float y0, float x1, float y1) throws InterruptedException {
        touch(v, MotionEvent.ACTION_DOWN, x0, y0);
        touch(v, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(v, MotionEvent.ACTION_MOVE, x1, y1);
        touch(v, MotionEvent.ACTION_UP, x1, y1);
        settle();
    }

    /** Clicks the view with id target in item pos of the list, after a frame lays the list out. */
    static void clickItem(RecyclerView list, int pos, int target) throws InterruptedException {
        // A holder exists only after a layout pass, so the list scrolls first and the looper runs
        // 20 ms. Without that, findViewHolderForAdapterPosition returns null and the click throws.
        list.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        list.findViewHolderForAdapterPosition(pos).itemView.findViewById(target).performClick();
        settle();
    }

    /**
     * Calls the bar's listener directly in a user's order: drag start, progress, then drag end.
     * setProgress runs first so the bar's own value matches the one the listener is told.
     */
    static void slide(StartPointSeekBar bar, long value) {
        bar.listener.onDragStart(bar);
        bar.setProgress(value);
        bar.listener.onProgressChanged(bar, value);
        bar.listener.onDragEnd(bar);
    }

    /** Draws the view as a frame on screen would (the host draws none). */
    static void frame(View v) {
        // Bitmap.createBitmap throws if the view has zero width or height, so the view must
        // already be laid out.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static boolean same(Bitmap a, Bitmap b) {
        // True only when the sizes match and sameAs reports equal config and pixel data.
        return a.getWidth() == b.getWidth() && a.getHeight() == b.getHeight() && a.sameAs(b);
    }

    /**
     * Takes an immutable snapshot, so later edits to the screen's bitmap cannot alter a stored
     * step.
     */
    static Bitmap copy(Bitmap b) {
        return b.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** The started screen's result handed back to the editor, as Android does. */
    static void deliver(EditActivity edit, ShadowActivity.IntentForResult started, Activity screen) {
        // The result is read only after the screen has called finish. receiveResult then calls the
        // editor's onActivityResult with the intent it started, which Robolectric matches back to
        // the request code.
        assertTrue(screen.isFinishing());
        shadowOf(edit).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    static VelneViaActivity openBeauty(Intent intent) throws InterruptedException {
        // visible() attaches the window so views get real sizes. The helper then settles so
        // loading work started during setup is finished before tests read currentBitmap.
        VelneViaActivity beauty = Robolectric.buildActivity(VelneViaActivity.class, intent).setup().visible().get();
        settle();
        return beauty;
    }

    @Test
    public void beautyToolsEditStepsAndTheEditorTakesTheResult() throws Exception {
        EditActivity edit = EditorStart.open(217).get();
        // Opening with 217 makes the editor start this screen at once, with request code 88.
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(88, started.requestCode);
        assertEquals(VelneViaActivity.class.getName(), started.intent.getComponent().getClassName());
        VelneViaActivity beauty = openBeauty(started.intent);
        RecyclerView menu = beauty.findViewById(R.id.menuHome);
        View image = beauty.findViewById(R.id.mScaleImage);
        StartPointSeekBar bar = beauty.findViewById(R.id.SWTI_seekbar);
        // Holds the original picture plus one slot for each of the six tools.
        Bitmap[] steps = new Bitmap[7];
        steps[0] = copy(beauty.currentBitmap);
        // Refine, enhance, height, waist, hips, skin colour: each Done is one history step.
        for (int tool = 0; tool < 6; tool++) {
            // Item position picks the tool; the click goes to the item's root view.
            clickItem(menu, tool, R.id.root);
            if (tool == 0) {
                drag(image, 160, 140, 260, 140); // pushes the red/blue border right
            } else if (tool == 5) {
                beauty.findViewById(R.id.selectedColor).performClick(); // opens the colour list
                clickItem(beauty.findViewById(R.id.rcv_editor_skin_color), 2, R.id.colorItem); // preset #FFE0C4
                slide(bar, 60);
                drag(image, 40, image.getHeight() / 2f, 280, image.getHeight() / 2f); // paints the tint across the middle
            } else {
                slide(bar, tool == 2 ? -40 : 40); // height squeezes the slice, the others pull the box
            }
            // Done commits the tool; currentId counts committed steps, so after tool k it reads k
            // + 1.
            beauty.findViewById(R.id.mDoneButton).performClick();
            settle();
            steps[tool + 1] = copy(beauty.currentBitmap);
            assertEquals(tool + 1, beauty.currentId);
            assertTrue("tool " + tool, !same(steps[tool], steps[tool + 1]));
        }
        // steps[3] is the picture after tool 2 (height): 240 - 38 = 202 rows.
        assertEquals(240 - 2 * 19, steps[3].getHeight()); // 10 % of the 240-row slice squeezed per side, capped at 19
        int mid = steps[6].getHeight() / 2;
        // Row 10 lies outside the tint stroke painted through the middle, so the skin tool leaves
        // that pixel as it was.
        assertEquals(steps[5].getPixel(60, 10), steps[6].getPixel(60, 10));

        // Undo must bring back exactly step 5 and redo exactly step 6, compared pixel for pixel.
        View undo = beauty.findViewById(R.id.mUndoButton);
        undo.performClick();
        settle();
        assertTrue(same(steps[5], beauty.currentBitmap));
        beauty.findViewById(R.id.mRedoButton).performClick();
        settle();
        assertTrue(same(steps[6], beauty.currentBitmap));

        beauty.findViewById(R.id.mShare).performClick();
        // Sixty milliseconds of looper time lets delayed posts run that write the result and
        // finish the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals("bitmap_beauty.png", shadowOf(beauty).getResultIntent().getStringExtra(VelneViaActivity.RESULT_URI));
        // Delivery adds one step to the editor's history holding the final beauty picture, and the
        // temp file is gone once the editor has read it.
        int before = edit.undoHistory.size();
        deliver(edit, started, beauty);
        assertEquals(before + 1, edit.undoHistory.size());
        assertTrue(same(steps[6], edit.currentBitmap));
        assertTrue(!edit.getFileStreamPath("bitmap_beauty.png").exists());
    }

    @Test
    public void aTurnOfTheScreenKeepsTheStepsAndTheNextToolApplies() throws Exception {
        EditActivity edit = EditorStart.open(217).get();
        // A controller is kept so the screen can later be recreated as on a rotation.
        ActivityController<VelneViaActivity> controller = Robolectric.buildActivity(VelneViaActivity.class,
                shadowOf(edit).getNextStartedActivityForResult().intent).setup().visible();
        settle();
        VelneViaActivity beauty = controller.get();
        clickItem(beauty.findViewById(R.id.menuHome), 1, R.id.root);
        slide(beauty.findViewById(R.id.SWTI_seekbar), 40);
        beauty.findViewById(R.id.mDoneButton).performClick();
        settle();
        Bitmap step = copy(beauty.currentBitmap);

        // recreate destroys and rebuilds the activity; the new instance must restore its step
        // count and bitmap and must accept input again.
        controller.recreate();
        settle();
        beauty = controller.get();
        assertFalse(beauty.inputLocked);
        assertEquals(1, beauty.currentId);
        assertTrue(same(step, beauty.currentBitmap));
        // A second use of tool 1 after recreation must add step 2 and change the picture.
        clickItem(beauty.findViewById(R.id.menuHome), 1, R.id.root);
        slide(beauty.findViewById(R.id.SWTI_seekbar), 40);
        beauty.findViewById(R.id.mDoneButton).performClick();
        settle();
        assertEquals(2, beauty.currentId);
        assertTrue(!same(step, beauty.currentBitmap));
    }

    @Test
    public void hairColourIsTheSkinToolStartedDirectly() throws Exception {
        // The intent comes from a plain activity, not the editor, and carries the photo path and
        // the hair-colour flag.
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), VelneViaActivity.class)
                .putExtra("path", EditorStart.photo().getAbsolutePath()).putExtra(VelneViaActivity.EXTRA_HAIR_COLOR, true);
        VelneViaActivity hair = openBeauty(intent);
        // With the flag set, the tool menu is hidden and the current tool is already the colour
        // editor.
        assertEquals(View.GONE, hair.findViewById(R.id.containerMenuHome).getVisibility());
        assertTrue(hair.currentTool instanceof app.editor.slim.VelneViaEditor);
        clickItem(hair.findViewById(R.id.rcv_editor_hair_color), 8, R.id.colorPlace); // purple
        View image = hair.findViewById(R.id.mScaleImage);
        drag(image, 40, image.getHeight() / 2f, 280, image.getHeight() / 2f);
        hair.findViewById(R.id.mShare).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals(Activity.RESULT_OK, shadowOf(hair).getResultCode());
        // Reads back the PNG the screen wrote to its files folder.
        Bitmap result = BitmapFactory.decodeFile(hair.getFileStreamPath("bitmap_beauty.png").getPath());
        Bitmap photo = BitmapFactory.decodeFile(EditorStart.photo().getPath());
        // The stroke went across the middle, so row 10 keeps the photo's colour.
        assertEquals(photo.getPixel(60, 10), result.getPixel(60, 10));
    }

    @Test
    public void stretchRunsItsToolsAndReturnsThroughTemp() throws Exception {
        EditActivity edit = EditorStart.open(0).get();
        // Menu item 5 starts the stretch screen for result with request code 999.
        clickItem(edit.menuRecycler, 5, R.id.root); // "stretch"
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(999, started.requestCode);
        StretchActivity stretch = Robolectric.buildActivity(StretchActivity.class, started.intent).setup().visible().get();
        settle();
        assertTrue(stretch.deformFilter != null);
        View image = stretch.findViewById(R.id.mainImageView);
        RecyclerView menu = stretch.findViewById(R.id.rcvMenu);
        String[] types = {"Forward", "Bloat", "Wrinkle"};
        // Each of the first three menu items selects a deform type by name, and the same drag is
        // applied under each type.
        for (int i = 0; i < 3; i++) {
            clickItem(menu, i, R.id.root);
            assertEquals(types[i], stretch.deformType.name());
            drag(image, 100, 200, 160, 220);
        }
        assertTrue(((StretchActivity.DeformTouchListener) stretch.touchListener).moved);
        clickItem(menu, 3, R.id.root); // radius: the point bar sets the brush size
        assertEquals(View.VISIBLE, stretch.footerLayout2.getVisibility());
        StartPointSeekBar point = stretch.findViewById(R.id.seekBarPoint);
        // A point value of 50 must give a brush strength of 150.
        point.listener.onProgressChanged(point, 50);
        assertEquals(150f, stretch.deformStrength, 0.01f);
        // The grid button shows the mesh, and restore clears both the deformation and the mesh.
        stretch.gridButton.performClick();
        settle();
        assertTrue(stretch.meshShown);
        clickItem(menu, 4, R.id.root); // restore: resets and hides the mesh
        assertTrue(!stretch.meshShown);
        // Undo and redo run here only to check that they do not throw after a restore.
        stretch.undoButton.performClick();
        stretch.redoButton.performClick();
        // The compare button hides the picture while it is held down.
        touch(stretch.demoButton, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.INVISIBLE, image.getVisibility());
        touch(stretch.demoButton, MotionEvent.ACTION_UP, 5, 5);
        stretch.doneButton.performClick();
        settle();
        int before = edit.undoHistory.size();
        deliver(edit, started, stretch);
        assertEquals(before + 1, edit.undoHistory.size());
        // After restore, the returned picture equals the last step the editor held before
        // delivery.
        assertTrue(same(edit.undoHistory.get(before - 1), edit.currentBitmap));
    }

    @Test
    public void cloneStampCopiesTheSourceUnderTheFinger() throws Exception {
        EditActivity edit = EditorStart.open(206).get();
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        // Opening with 206 starts the clone screen with request code 21, passing the editor's
        // image path.
        assertEquals(21, started.requestCode);
        assertEquals(edit.imagePath, started.intent.getStringExtra("path"));
        CloneImageActivity clone = Robolectric.buildActivity(CloneImageActivity.class, started.intent).setup().visible().get();
        settle();
        // Points are given in image pixels and mapped through the view's canvas matrix, because
        // touches arrive in view coordinates.
        float[] src = {60, 120}, dst = {260, 40};
        clone.cloneView.canvasMatrix.mapPoints(src);
        clone.cloneView.canvasMatrix.mapPoints(dst);
        touch(clone.cloneView, MotionEvent.ACTION_DOWN, src[0], src[1]); // source on the red half
        touch(clone.cloneView, MotionEvent.ACTION_UP, src[0], src[1]);
        // The clone button switches from picking the source to stamping.
        clone.cloneButton.performClick();
        drag(clone.cloneView, dst[0], dst[1], dst[0] + 10, dst[1]); // stamp on the blue half
        clone.findViewById(R.id.btnCloneDone).performClick();
        int before = edit.undoHistory.size();
        deliver(edit, started, clone);
        assertEquals(before + 1, edit.undoHistory.size());
        int stamped = edit.currentBitmap.getPixel(265, 40); // soft-edged: mostly red over the blue
        assertTrue(Color.red(stamped) > Color.blue(stamped));
        // A pixel far from the stamp stays opaque blue.
        assertEquals(0xFF0000FF, edit.currentBitmap.getPixel(300, 200));
    }

    @Test
    public void cloneWithoutPickingStampsFromTheCentre() throws Exception {
        EditActivity edit = EditorStart.open(206).get();
        CloneImageActivity clone = Robolectric.buildActivity(CloneImageActivity.class,
                shadowOf(edit).getNextStartedActivityForResult().intent).setup().visible().get();
        settle();
        // Full hardness is set through the bar's own listener, so the stamp edge is not softened
        // and the checked pixel can be compared exactly.
        shadowOf(clone.hardnessSeekBar).getOnSeekBarChangeListener().onProgressChanged(clone.hardnessSeekBar, 100, true);
        // One frame is drawn before stamping, as happens on screen.
        frame(clone.cloneView);
        float[] dst = {60, 40};
        clone.cloneView.canvasMatrix.mapPoints(dst);
        clone.cloneButton.performClick();
        drag(clone.cloneView, dst[0], dst[1], dst[0] + 10, dst[1]);
        // 15 rows below the stroke's middle: copied from 15 rows below the centre, still the green square
        assertEquals(0xFF00FF00, clone.cloneView.getResultBitmap().getPixel(65, 55));
    }

    @Test
    public void cloneRestoreBeforeAnyStampKeepsThePicture() throws Exception {
        EditActivity edit = EditorStart.open(206).get();
        CloneImageActivity clone = Robolectric.buildActivity(CloneImageActivity.class,
                shadowOf(edit).getNextStartedActivityForResult().intent).setup().visible().get();
        settle();
        Bitmap before = clone.cloneView.getResultBitmap().copy(Bitmap.Config.ARGB_8888, false);
        // Restore runs before anything is stamped, so the drag that follows must leave the picture
        // as it was.
        clone.restoreButton.performClick();
        float[] p = {60, 40};
        clone.cloneView.canvasMatrix.mapPoints(p);
        drag(clone.cloneView, p[0], p[1], p[0] + 10, p[1]);
        assertTrue(same(before, clone.cloneView.getResultBitmap()));
    }

    @Test
    public void beautyCompareCancelAndDiscardKeepThePicture() throws Exception {
        EditActivity edit = EditorStart.open(217).get();
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        VelneViaActivity beauty = openBeauty(started.intent);
        Bitmap original = copy(beauty.currentBitmap);
        // The waist slide is cancelled, so the step count stays 0 and the bitmap equals the
        // original.
        clickItem(beauty.findViewById(R.id.menuHome), 3, R.id.root); // waist
        slide(beauty.findViewById(R.id.SWTI_seekbar), 40);
        beauty.findViewById(R.id.mCancelButton).performClick();
        assertEquals(0, beauty.currentId);
        assertTrue(same(original, beauty.currentBitmap));

        // A committed refine step gives the compare button a difference to show.
        clickItem(beauty.findViewById(R.id.menuHome), 0, R.id.root); // refine, so there is something to compare
        drag(beauty.findViewById(R.id.mScaleImage), 160, 140, 260, 140);
        beauty.findViewById(R.id.mDoneButton).performClick();
        settle();
        ImageView image = beauty.findViewById(R.id.mScaleImage);
        View compare = beauty.findViewById(R.id.mBefore);
        // While the button is held the view shows the very originalBitmap object; on release it
        // shows currentBitmap again.
        touch(compare, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(beauty.originalBitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
        touch(compare, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(beauty.currentBitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());

        // Confirming discard returns no new step to the editor, and the editor, opened for this
        // one tool, finishes.
        beauty.onBackPressed(); // asks before discarding
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        int before = edit.undoHistory.size();
        deliver(edit, started, beauty);
        assertEquals(before, edit.undoHistory.size());
        assertTrue(edit.isFinishing()); // the single-tool session ends
    }
}
