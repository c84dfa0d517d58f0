/*
 * Robolectric tests for the editor's core jobs (menu, undo and redo, resize, save) and for the
 * share, home and settings screens it leads to. EditorStart.open(code) builds the editor; the code
 * picks either the full menu or a single tool opened directly. The helpers click a view and then
 * idle the main looper, find a view by its string, confirm the latest dialog, click a menu item
 * once the list is laid out, read the bitmap actually shown, and build the share screen.
 * AsyncTasks run inline, and FileProvider's static root cache is cleared around each test so every
 * test sees only its own folders.
 */
package com.drarerix.candy.selfie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.candy.selfie.EditorStart;
import com.drarerix.candy.selfie.fragment.RotateFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import app.util.helpers.ColorPalette;
import sweet.candy.emoji.background.photo.editor.R;

/** The editor core's jobs, each from the editor opened as the home screen opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsTest {
    /**
     * The test application, used to build intents and reach the package manager.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Background tasks (saves) run at once, so each step's result is there when asserted.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** FileProvider caches each authority's roots in a static map that outlives a test's folders. */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // sCache is a private static field, so reflection opens it and get(null) reads it without
        // an instance. Clearing it makes the next provider lookup rebuild its roots from the
        // current folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Idling after the click lets posted work run before any assertion.
     */
    private static void click(View view) {
        view.performClick();
        EditorStart.idle();
    }

    /**
     * Clicks the first view whose text contains the string resource; an IndexOutOfBoundsException
     * results if no such view exists.
     */
    private static void clickText(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        EditorStart.idle();
    }

    /**
     * Scrolling and then idling lays the item out, so it has a holder to click.
     */
    private static void clickMenu(EditActivity activity, int position) {
        RecyclerView menu = activity.findViewById(R.id.rcvMenu);
        menu.scrollToPosition(position);
        EditorStart.idle();
        click(menu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.root));
    }

    /**
     * Returns the bitmap the crop image view displays, which can differ from currentBitmap.
     */
    private static Bitmap shown(EditActivity activity) {
        return ((BitmapDrawable) activity.cropView.getCropImageView().getDrawable()).getBitmap();
    }

    private ShareActivity share(File image) {
        // Picasso's provider comes with the library's merged manifest on a device.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // KEY_CHOOSE carries the image path; fromAct 1 matches what the editor sends after saving.
        Intent intent = new Intent(app, ShareActivity.class).putExtra("KEY_CHOOSE", image.getAbsolutePath()).putExtra("fromAct", 1);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        EditorStart.idle();
        return activity;
    }

    @Test
    public void openPhotoShowsItWithMainMenuAndToolsGrid() throws Exception {
        EditActivity activity = EditorStart.open(0).get();
        Bitmap shown = shown(activity);
        // The test photo is 320 wide, with red at the top left and green at the centre.
        assertEquals(320, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(10, 10));
        assertEquals(Color.GREEN, shown.getPixel(160, 120));
        RecyclerView menu = activity.findViewById(R.id.rcvMenu);
        // The main menu has ten items, crop first and rotate at index 9; the tools grid has
        // twelve.
        assertEquals(10, menu.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.crop), activity.menuItems.get(0).text);
        assertEquals(activity.getString(R.string.rotate), activity.menuItems.get(9).text);
        assertEquals(12, ((RecyclerView) activity.findViewById(R.id.rcvTools)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.mask).getVisibility());
        // The window shows the photo between the top bar and the menu strip, with no ad slot.
        Bitmap window = EditorStart.draw(activity);
        View photoArea = activity.findViewById(R.id.mainEditorView);
        assertTrue(photoArea.getHeight() > 0);
        int[] at = new int[2];
        photoArea.getLocationInWindow(at);
        assertEquals(Color.GREEN, window.getPixel(at[0] + photoArea.getWidth() / 2, at[1] + photoArea.getHeight() / 2));
        activity.saveButton.getLocationInWindow(at);
        assertTrue(activity.saveButton.isShown() && at[1] >= 0 && at[1] + activity.saveButton.getHeight() <= photoArea.getTop());
        assertTrue(menu.getTop() >= photoArea.getBottom());

        // Opening rotate from the menu leaves returnOnClose false, so closing the tool keeps the
        // editor open.
        clickMenu(activity, 9);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("rotateFragment").isVisible());
        assertTrue(!activity.returnOnClose);
    }

    @Test
    public void requestCodeOpensItsToolAlone() throws Exception {
        // Code 214 opens rotate alone; the editor will return when the tool closes, and the mask
        // shows over the rest.
        EditActivity activity = EditorStart.open(214).get();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("rotateFragment") instanceof RotateFragment);
        assertTrue(activity.returnOnClose);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mask).getVisibility());
    }

    @Test
    public void undoAndRedoStepThroughAppliedImages() throws Exception {
        EditActivity activity = EditorStart.open(0).get();
        clickMenu(activity, 9);
        View rotate = activity.getSupportFragmentManager().findFragmentByTag("rotateFragment").getView();
        // A horizontal flip moves the blue right half to the left, and Done adds it as step 2.
        click(rotate.findViewById(R.id.btnHorizontal));
        click(rotate.findViewById(R.id.buttonDone));
        assertEquals(2, activity.undoHistory.size());
        assertEquals(Color.BLUE, shown(activity).getPixel(10, 10));
        // After each step, a mask reading INVISIBLE or VISIBLE tracks whether its button can be
        // used.
        assertEquals(View.INVISIBLE, activity.undoMask.getVisibility());

        click(activity.undoButton);
        assertEquals(Color.RED, shown(activity).getPixel(10, 10));
        assertEquals(View.INVISIBLE, activity.redoMask.getVisibility());
        click(activity.redoButton);
        assertEquals(Color.BLUE, shown(activity).getPixel(10, 10));
        assertEquals(View.VISIBLE, activity.redoMask.getVisibility());
    }

    @Test
    public void resizeKeepsTheRatioAndOnlyShrinks() throws Exception {
        // Code 213 opens the resize dialog over the 320×240 photo.
        EditActivity activity = EditorStart.open(213).get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText width = dialog.findViewById(R.id.edtWidth);
        EditText height = dialog.findViewById(R.id.edtHeight);
        // Width 160 gives height 160 × 240 / 320 = 120.
        width.setText("160");
        assertEquals("120", height.getText().toString());
        // Values above the current size are clamped to it (640 becomes 320) with a toast; numbers
        // too large for an int are clamped the same way.
        width.setText("640");
        assertEquals("320", width.getText().toString());
        assertEquals("Just decrease size of image ", ShadowToast.getTextOfLatestToast());
        width.setText("99999999999");
        assertEquals("320", width.getText().toString());
        height.setText("99999999999");
        assertEquals("240", height.getText().toString());
        // Height 60 gives width 60 × 320 / 240 = 80.
        height.setText("60");
        assertEquals("80", width.getText().toString());

        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(2, activity.undoHistory.size());
        assertEquals(80, activity.currentBitmap.getWidth());
        assertEquals(60, activity.currentBitmap.getHeight());
    }

    @Test
    public void resizeToZeroKeepsThePicture() throws Exception {
        EditActivity activity = EditorStart.open(213).get();
        Bitmap before = activity.currentBitmap;
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtWidth)).setText("0");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Enter a width and height above 0", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.undoHistory.size());
        assertSame(before, activity.currentBitmap);
    }

    @Test
    public void saveWritesPngThenOpensShare() throws Exception {
        EditActivity activity = EditorStart.open(0).get();
        click(activity.saveButton);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The PNG goes into the save folder under ColorPalette.storageDir, and its path is passed
        // to the share screen.
        File saved = new File(share.getStringExtra("KEY_CHOOSE"));
        assertEquals(new File(ColorPalette.storageDir, activity.getString(R.string.save_folder)), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(Color.BLUE, png.getPixel(300, 10));
        assertEquals(1, share.getIntExtra("fromAct", -1));
        // After a save, the editor finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void discardAsksThenCloses() throws Exception {
        EditActivity activity = EditorStart.open(0).get();
        // Back, or cancel, only asks; the editor finishes once the dialog is confirmed.
        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        confirm();
        assertTrue(activity.isFinishing());

        activity = EditorStart.open(0).get();
        click(activity.cancelButton);
        confirm();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareScreenShowsTheImageAndItsPreview() throws Exception {
        ShareActivity activity = share(EditorStart.photo());
        // EditorStart.loaded returns the bitmap loaded into the image view, so the full picture is
        // checked, including its red and blue halves.
        Bitmap shown = EditorStart.loaded(activity.findViewById(R.id.imageSave));
        assertEquals(Color.RED, shown.getPixel(10, 10));
        assertEquals(Color.BLUE, shown.getPixel(300, 10));
        // Tapping the image opens a preview at the full 320-pixel width, and the close button
        // dismisses it.
        click(activity.findViewById(R.id.imageSave));
        Dialog preview = ShadowDialog.getLatestDialog();
        ImageView image = preview.findViewById(R.id.imvPreviewer);
        assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        click(preview.findViewById(R.id.imvClose));
        assertTrue(!preview.isShowing());
    }

    @Test
    public void shareGoesToTheChooserOrTheNamedApp() throws Exception {
        ShareActivity activity = share(EditorStart.photo());
        clickText(activity, R.string.share_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent that carries the image as EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        int[] labels = {R.string.share_instagram, R.string.share_messenger, R.string.share_facebook,
                R.string.share_twitter, R.string.share_snapchat};
        String[] names = {"Instagram", "Messenger", "Facebook", "Twitter", "Snapchat"};
        // While none of the apps is installed, each button shows a toast with the app's name
        // formatted in.
        for (int i = 0; i < labels.length; i++) {
            clickText(activity, labels[i]);
            assertEquals(String.format(activity.getString(R.string.no_messager_app), names[i]), ShadowToast.getTextOfLatestToast());
        }
        // Installing the packages in the shadow package manager lets the installed-app checks
        // succeed.
        for (String name : new String[]{"com.instagram.android", "com.twitter.android"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(installed);
        }
        clickText(activity, R.string.share_instagram);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // Instagram gets an intent aimed at its package, with twitterText as the text; the Twitter
        // button still opens the chooser even once installed.
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals(activity.twitterText, sent.getStringExtra(Intent.EXTRA_TEXT));
        clickText(activity, R.string.share_twitter);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void wallpaperAsksFirst() throws Exception {
        // Setting it cannot run here: Robolectric's WallpaperManager shadow needs API 36 classes.
        ShareActivity activity = share(EditorStart.photo());
        clickText(activity, R.string.share_wallpaper);
        assertEquals("Do you want to set wallpaper?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void homeAndEditMoreReturnThroughTheHomeScreen() throws Exception {
        File photo = EditorStart.photo();
        ShareActivity activity = share(photo);
        // Home opens the home screen, and edit more opens it with editMore set. The home screen
        // then starts the editor on the same path.
        clickText(activity, R.string.share_home);
        assertEquals(StartHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity = share(photo);
        clickText(activity, R.string.share_edit_more);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.getBooleanExtra("editMore", false));
        StartHomeActivity start = Robolectric.buildActivity(StartHomeActivity.class, home).setup().get();
        Intent editor = shadowOf(start).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), editor.getStringExtra("path"));
        assertEquals(320, Robolectric.buildActivity(EditActivity.class, editor).setup().get().currentBitmap.getWidth());
    }

    @Test
    public void settingsSharesTheAppShowsPolicyAndRates() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Share wraps a send intent whose text is a store link built from the package name.
        click(activity.findViewById(R.id.rlt_setting_share));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Link app: https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));

        click(activity.findViewById(R.id.rlt_setting_policy));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.webview));

        // Rate asks first; once confirmed, it opens a market details URI for this package.
        click(activity.findViewById(R.id.rlt_setting_rate));
        confirm();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void orientationRotatesThePhoto() throws Exception {
        // With orientation 90, the 320×240 photo becomes 240 wide; the red left half ends up at
        // the top and the blue right half at the bottom.
        Intent intent = new Intent(app, EditActivity.class).putExtra("path", EditorStart.photo().getAbsolutePath())
                .putExtra("orientation", 90);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        assertEquals(240, activity.currentBitmap.getWidth());
        assertEquals(Color.RED, activity.currentBitmap.getPixel(120, 10));
        assertEquals(Color.BLUE, activity.currentBitmap.getPixel(120, 310));
    }

    @Test
    public void newStepAfterUndoDropsTheRedoBranchAndUndoKeepsThePhoto() throws Exception {
        EditActivity activity = EditorStart.open(0).get();
        Bitmap photo = activity.undoHistory.get(0);
        // Two pushes make three entries. The third undo happens at the first entry, which keeps
        // the photo in place.
        activity.pushBitmapToHistory(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        activity.pushBitmapToHistory(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888));
        click(activity.undoButton);
        click(activity.undoButton);
        click(activity.undoButton);
        assertEquals(1, activity.undoHistory.size());
        assertSame(photo, activity.undoHistory.get(0));
        // After the new push the redo list holds two entries, and redo lands on the 7-pixel-wide
        // bitmap.
        activity.pushBitmapToHistory(Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888));
        assertEquals(2, activity.redoHistory.size());
        click(activity.redoButton);
        assertEquals(7, activity.currentBitmap.getWidth());
    }

    @Test
    public void singleToolSessionSavesItsResultOrFinishesOnCancel() throws Exception {
        EditActivity activity = EditorStart.open(213).get();
        // In a single-tool resize session, applying starts nothing at once; the share screen
        // starts after 200 ms of looper time.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Code 201 starts the crop screen for result, and a cancelled result finishes the editor.
        activity = EditorStart.open(201).get();
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedSaveShowsAToastAndStays() throws Exception {
        String storage = ColorPalette.storageDir;
        // Pointing storageDir at a file means no folder can be made under it, so the save fails.
        ColorPalette.storageDir = EditorStart.photo().getPath();
        try {
            EditActivity activity = EditorStart.open(0).get();
            click(activity.saveButton);
            assertEquals("Cannot save this photo", ShadowToast.getTextOfLatestToast());
            assertTrue(!activity.isFinishing());
        } finally {
            // storageDir is static, so it is restored for the tests that follow.
            ColorPalette.storageDir = storage;
        }
    }

    @Test
    public void shareScreenWithoutAnImageCloses() {
        // Without KEY_CHOOSE the share screen finishes during setup.
        Intent intent = new Intent(app, ShareActivity.class).putExtra("fromAct", 1);
        assertTrue(Robolectric.buildActivity(ShareActivity.class, intent).setup().get().isFinishing());
    }
}
