/*
 * Exercises the sticker tool and the add-photo tool under Robolectric with native graphics,
 * listing asset folders through FolderAssets. Each test opens the editor through EditorStart.open
 * with a request code. It then drives the UI only through clicks and dispatched touch events,
 * idling after each one so posted work has run before the next step. Results are judged by the
 * editor's undo history, whose new last entry is the picture a tool produced. Its pixels are read
 * back under screen points through the pixel helper.
 */
package com.drarerix.candy.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.fragment.AddPhotoDetailsFragment;
import com.drarerix.candy.selfie.fragment.StickerFragment;
import com.drarerix.candy.selfie.viewCustom.sticker.sticker.StickerChildFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

import app.eraser.EraserView3;
import app.sticker.picker.StickerEditor;
import editor.ui.GalleryChooserFragment;
import sweet.candy.emoji.background.photo.editor.R;

/** The sticker tool and add-photo, each from the editor opened as the home screen opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FolderAssets.class)
public class StickerJobsTest {
    /**
     * Timestamp of the last event sent by touch. JUnit makes a new instance for each test, so it
     * starts at zero in every test.
     */
    private long time;

    /** MediaStore with one photo, the editor's own test photo, in the album "Camera". */
    public static class Media extends ContentProvider {
        /**
         * Returns the same single row for every query, whatever the URI, selection or sort order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor is built with the caller's projection, so the row below must hold exactly
            // one value per requested column, in the caller's order. MatrixCursor rejects a row of
            // any other length.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The last value is the path of photo.png in the app's files folder.
            cursor.addRow(new Object[]{7, "Camera", 3, 7, 0, getContext().getFilesDir() + "/photo.png"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Runs before every test, since each test gets a fresh application with no providers
     * registered.
     */
    @Before
    public void setUp() {
        // The library manifests (not merged here) start Picasso's provider.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Opens the editor with request code 102 and draws one frame. It then returns the fragment
     * under the tag "stickerFragment", or null if no fragment holds that tag.
     */
    private static StickerFragment openStickers() throws Exception {
        EditActivity activity = EditorStart.open(102).get();
        frame(activity);
        return (StickerFragment) activity.getSupportFragmentManager().findFragmentByTag("stickerFragment");
    }

    /** Draws one frame of the window, as the screen would. */
    private static void frame(android.app.Activity activity) {
        // The bitmap is thrown away; only the side effects of each view's draw pass matter.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
    }

    /** Taps the first sticker of the first pack. */
    private static StickerEditor addSticker(StickerFragment fragment) {
        // This tag is the name the pager adapter gives the fragment of page 0 of the view_pagger
        // pager.
        StickerChildFragment page = (StickerChildFragment) fragment.getActivity().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pagger + ":0");
        // findViewHolderForAdapterPosition returns null until the list has laid out item 0, so
        // this step needs the list already laid out.
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        EditorStart.idle();
        // Returns whatever newSticker holds once the click's posted work has run. The first test
        // checks that it is the container's first child.
        return fragment.newSticker;
    }

    private void touch(View view, int action, float x, float y) {
        // Each event is stamped at least 100 ms after the previous one, so a gesture's times
        // always rise even when the looper clock has not moved. With a still clock, a down at t is
        // followed by an up at t + 100.
        time = Math.max(time + 100, SystemClock.uptimeMillis());
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        EditorStart.idle();
    }

    private void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static float[] center(StickerEditor sticker) {
        // The middle of the sticker's own bitmap, mapped through its canvas matrix into the
        // container's screen coordinates.
        float[] point = {sticker.stickerBitmap.getWidth() / 2f, sticker.stickerBitmap.getHeight() / 2f};
        sticker.getCanvasMatrix().mapPoints(point);
        return point;
    }

    /** The pixel of the picture under a point of the screen, in an output of any size. */
    private static int pixel(StickerFragment fragment, Bitmap out, float x, float y) {
        // The inverse of imageMatrix takes a screen point back to source-bitmap coordinates, which
        // are then scaled to the output's size. With a 320-wide source and a 640-wide output, a
        // point that maps to (10, 5) reads pixel (20, 10).
        android.graphics.Matrix inverse = new android.graphics.Matrix();
        fragment.imageMatrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        float scale = out.getWidth() / (float) fragment.sourceBitmap.getWidth();
        // The casts truncate. A point outside the picture makes getPixel throw.
        return out.getPixel((int) (point[0] * scale), (int) (point[1] * scale));
    }

    private static void click(View view) {
        view.performClick();
        EditorStart.idle();
    }

    /**
     * Adds the first sticker, drags it right by a quarter of its on-screen width and down by 10
     * px, and checks that Done bakes it into one new history entry.
     */
    @Test
    public void stickerAddedMovedAndDrawnIntoThePicture() throws Exception {
        StickerFragment fragment = openStickers();
        EditActivity activity = (EditActivity) fragment.getActivity();
        int history = activity.undoHistory.size();
        StickerChildFragment page = (StickerChildFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pagger + ":0");
        // The list shows the sticker's art, as Picasso loads it.
        Bitmap art = EditorStart.loaded(page.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img));
        // Compares one pixel of the asset file with the same pixel of the art shown in the list,
        // so the art must be at least 49 px on each side.
        assertEquals(BitmapFactory.decodeStream(activity.getAssets().open("stickers/basic/sticker_01.png")).getPixel(48, 48), art.getPixel(48, 48));
        StickerEditor sticker = addSticker(fragment);
        assertSame(sticker, fragment.stickerContainer.getChildAt(0));
        float[] c = center(sticker);
        int colour = sticker.stickerBitmap.getPixel(sticker.stickerBitmap.getWidth() / 2, sticker.stickerBitmap.getHeight() / 2);
        // Half the sticker's on-screen width, which is the distance from its centre to its left
        // edge.
        float left = sticker.stickerBitmap.getWidth() * sticker.getScale() / 2;
        // For example, a sticker shown 100 px wide gives left = 50, so the drag moves its centre
        // 25 px right and 10 px down.
        drag(sticker, c[0], c[1], left / 2, 10);
        assertSame(sticker, fragment.selectedSticker);
        click(fragment.buttonDone);
        assertEquals(history + 1, activity.undoHistory.size());
        // The entry at the old size is the one Done added.
        Bitmap out = activity.undoHistory.get(history);
        assertEquals(colour, pixel(fragment, out, c[0] + left / 2, c[1] + 10));
        // The sticker's old left edge now shows the photo again.
        assertEquals(Color.RED, pixel(fragment, out, c[0] - left + 4, c[1]));
        assertFalse(fragment.isAdded());
    }

    /**
     * Two taps on the sticker's centre duplicate it. Tapping the copy's top-left corner then
     * removes the copy and clears the selection.
     */
    @Test
    public void doubleTapDuplicatesAndTheCornerDeletes() throws Exception {
        StickerFragment fragment = openStickers();
        StickerEditor sticker = addSticker(fragment);
        float[] c = center(sticker);
        for (int i = 0; i < 2; i++) {
            touch(sticker, MotionEvent.ACTION_DOWN, c[0], c[1]);
            touch(sticker, MotionEvent.ACTION_UP, c[0], c[1]);
        }
        assertEquals(2, fragment.stickerContainer.getChildCount());
        StickerEditor copy = (StickerEditor) fragment.stickerContainer.getChildAt(1);
        // The copy's centre sits 100 px to the right of the original's, within half a pixel.
        assertEquals(c[0] + 100, center(copy)[0], 0.5f);
        assertTrue(copy.viewSelected);
        assertFalse(sticker.viewSelected);
        // The copy shows its frame; its top-left corner icon deletes it.
        copy.mapCorners();
        // After mapCorners, corners[0] and corners[1] hold the screen x and y of the copy's
        // top-left corner.
        touch(copy, MotionEvent.ACTION_DOWN, copy.corners[0], copy.corners[1]);
        touch(copy, MotionEvent.ACTION_UP, copy.corners[0], copy.corners[1]);
        assertEquals(1, fragment.stickerContainer.getChildCount());
        assertSame(sticker, fragment.stickerContainer.getChildAt(0));
        assertNull(fragment.selectedSticker);
    }

    /**
     * Erases with one stroke and steps through undo and redo. It then shows that a new stroke
     * after an undo disables redo, and that closing the eraser gives the sticker the erased
     * bitmap.
     */
    @Test
    public void eraseUndoRedoAndANewStrokeEndsRedo() throws Exception {
        StickerFragment fragment = openStickers();
        StickerEditor sticker = addSticker(fragment);
        float[] c = center(sticker);
        drag(sticker, c[0], c[1], 0, 0);
        click(fragment.llEraser);
        EraserView3 eraser = fragment.eraserView;
        frame(fragment.getActivity());
        // A 40 px horizontal stroke through the sticker's centre, from 20 px left of it to 20 px
        // right of it.
        drag(eraser, c[0] - 20, c[1], 40, 0);
        frame(fragment.getActivity());
        assertTrue(fragment.buttonUndo.isEnabled());
        assertFalse(fragment.buttonRedo.isEnabled());
        click(fragment.buttonUndo);
        assertTrue(fragment.buttonRedo.isEnabled());
        click(fragment.buttonRedo);
        Bitmap erased = eraser.getSourceBitmap();
        click(fragment.buttonUndo);
        // After one undo, the new stroke runs 40 px down through the centre.
        drag(eraser, c[0], c[1] - 20, 0, 40);
        frame(fragment.getActivity());
        assertFalse(fragment.buttonRedo.isEnabled());
        // Bitmap keeps Object's equals, so this checks that a different bitmap object is now the
        // eraser's source.
        assertNotEquals(erased, eraser.getSourceBitmap());
        int w = sticker.stickerBitmap.getWidth();
        int h = sticker.stickerBitmap.getHeight();
        click(fragment.doneEraser);
        // The erased bitmap becomes the sticker: its centre is now (nearly) transparent.
        assertTrue(20 > Color.alpha(sticker.stickerBitmap.getPixel(w / 2, h / 2)));
        // The layer's own alpha stays fully opaque; only the bitmap's pixels became transparent.
        assertEquals(255, sticker.getBitmapAlpha());
    }

    /**
     * Cancel after adding a sticker keeps the history size and the very same current bitmap
     * object, and it closes the tool.
     */
    @Test
    public void cancelLeavesThePicture() throws Exception {
        StickerFragment fragment = openStickers();
        EditActivity activity = (EditActivity) fragment.getActivity();
        Bitmap before = activity.currentBitmap;
        int history = activity.undoHistory.size();
        addSticker(fragment);
        click(fragment.buttonCancel);
        assertEquals(history, activity.undoHistory.size());
        assertSame(before, activity.currentBitmap);
        assertFalse(fragment.isAdded());
    }

    /**
     * Picks the one photo of the fake media store in the gallery, moves on to the add-photo tool,
     * and checks that Done adds one history entry.
     */
    @Test
    public void pickedPhotoIsPlacedAndExportedIntoThePicture() throws Exception {
        // Registered under the authority "media", so the gallery's MediaStore queries reach the
        // Media provider above.
        Robolectric.setupContentProvider(Media.class, "media");
        EditActivity activity = EditorStart.open(220).get();
        int history = activity.undoHistory.size();
        GalleryChooserFragment gallery = (GalleryChooserFragment) activity.getSupportFragmentManager().findFragmentByTag("galleryFragment");
        GridView grid = gallery.gridView;
        // Clicks grid position 0 with a fresh view from the adapter, so the grid's item listener
        // runs as it would for a tap.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        EditorStart.idle();
        assertEquals(1, gallery.selectedImagesLayout.getChildCount());
        click(gallery.getView().findViewById(R.id.gallery_next));
        AddPhotoDetailsFragment photo = (AddPhotoDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("photoFragment");
        assertEquals(1, photo.textAndStickerViewContainer.getChildCount());
        click(photo.getView().findViewById(R.id.buttonDone));
        assertEquals(history + 1, activity.undoHistory.size());
    }
}
