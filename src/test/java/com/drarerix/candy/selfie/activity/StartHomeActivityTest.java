/*
 * Drives StartHomeActivity under Robolectric with native graphics: each test clicks its buttons,
 * then reads back from the shadows the intents, dialogs and toasts the activity produced. Every
 * test builds a fresh activity through start(), which runs the lifecycle and drains the main
 * looper so posted work has finished before any assertion. Picked and captured images are fed back
 * with receiveResult. assertOpensEditor then checks the editor launch by its path, orientation and
 * request extras. Tests that should skip the runtime prompt grant storage permission on the
 * application before start().
 */
package com.drarerix.candy.selfie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.drarerix.candy.selfie.EditorStart;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import sweet.candy.emoji.background.photo.editor.R;

/** The home screen's jobs, each from the launcher activity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHomeActivityTest {
    /**
     * Matched as a class-name string against the component of the started intent.
     */
    private static final String EDITOR = "com.drarerix.candy.selfie.activity.EditActivity";
    /**
     * Granted on the application in most tests, and passed as the permissions array to
     * onRequestPermissionsResult, where it pairs index by index with the grant results.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private StartHomeActivity start() {
        // setup() carries the activity through create, start and resume.
        StartHomeActivity activity = Robolectric.buildActivity(StartHomeActivity.class).setup().visible().get();
        // Without this, work the activity posts while starting, such as showing the loading
        // dialog, has not run yet when the test asserts.
        idle();
        return activity;
    }

    private static void idle() {
        // The main looper holds posted tasks until it is idled, so every step that posts work must
        // be followed by this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        // Idling after the click lets handlers that post their work finish, so dialogs, toasts and
        // started activities are recorded before the test reads them.
        activity.findViewById(id).performClick();
        idle();
    }

    private File photoRotated90() throws Exception {
        File file = new File(app.getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A JPEG is written because the EXIF orientation tag set below is stored in the JPEG
            // file.
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // saveAttributes rewrites the file on disk; without it the tag stays in memory and the
        // activity would read no rotation.
        exif.saveAttributes();
        return file;
    }

    private static void assertOpensEditor(Intent intent, String path, int orientation, int request) {
        assertEquals(EDITOR, intent.getComponent().getClassName());
        assertEquals(path, intent.getStringExtra("path"));
        // A default of -1 keeps a missing extra from passing as a real value such as 0.
        assertEquals(orientation, intent.getIntExtra("orientation", -1));
        assertEquals(request, intent.getIntExtra("request", -1));
    }

    @Test
    public void startShowsHomeWithSliderAndLoadingDialog() {
        StartHomeActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.vpg_slider);
        assertEquals(3, pager.getAdapter().getCount());
        WormDotsIndicator dots = activity.findViewById(R.id.wdi_slider);
        assertNotNull(dots);
        for (int id : new int[]{R.id.btn_feature, R.id.btn_camera, R.id.btn_album, R.id.btn_rate, R.id.btn_policy, R.id.btn_banner_1}) {
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
        // Right after start() the latest dialog is the loading dialog; a non-null composition
        // shows its animation was loaded.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        LottieAnimationView animation = loading.findViewById(R.id.animation_view);
        assertNotNull(animation.getComposition());
    }

    @Test
    public void featurePickOpensEditorWithPathRotationAndRequest() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        StartHomeActivity activity = start();
        click(activity, R.id.btn_feature);
        // The feature button starts a chooser for result, and the GET_CONTENT intent travels
        // inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        File photo = photoRotated90();
        // receiveResult answers the chooser's request; the editor must get the absolute file path,
        // 90 read from the EXIF tag, and request code 102.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertOpensEditor(shadowOf(activity).getNextStartedActivity(), photo.getAbsolutePath(), 90, 102);
    }

    @Test
    public void bannerAndSliderPicksCarryTheirRequestCodes() {
        shadowOf(app).grantPermissions(STORAGE);
        StartHomeActivity activity = start();
        click(activity, R.id.btn_banner_1);
        // The banner pick uses request code 222, while the slider image below uses the same 102 as
        // the feature button.
        assertEquals(222, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        ViewPager pager = activity.findViewById(R.id.vpg_slider);
        pager.findViewById(R.id.imv).performClick();
        idle();
        assertEquals(102, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void pickWaitsForStoragePermissionAndIgnoresAResultWithoutUri() {
        StartHomeActivity activity = start();
        click(activity, R.id.btn_feature);
        // Without a grant, the click asks for storage permission with request code 8.
        assertEquals(8, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Drains anything already started, so the null check after the denial sees only what the
        // denial caused.
        shadowOf(activity).getNextStartedActivity();

        activity.onRequestPermissionsResult(8, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());

        // One request at a time per activity: the grant is tried on a new start.
        activity = start();
        click(activity, R.id.btn_feature);
        shadowOf(activity).getNextStartedActivity();
        activity.onRequestPermissionsResult(8, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // An OK result whose intent carries no data Uri must open nothing.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pickWithoutAGalleryAppShowsAToast() {
        shadowOf(app).grantPermissions(STORAGE);
        StartHomeActivity activity = start();
        // With this set, starting an intent that no activity resolves throws, so the pick must
        // fall back to the toast; it is set after start() so startup is unaffected.
        shadowOf(app).checkActivities(true);
        click(activity, R.id.btn_feature);
        assertEquals(app.getString(R.string.save_image_lib_no_gallery), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraCapturesToTempFileAndOpensEditorWithRequest101() {
        shadowOf(app).grantPermissions(STORAGE);
        StartHomeActivity activity = start();
        click(activity, R.id.btn_camera);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(509, started.requestCode);
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture target is handed out as a content Uri rather than a file Uri, ending in the
        // temp file name.
        assertEquals("content", output.getScheme());
        assertTrue(output.getPath().endsWith("tmppic141218.jpg"));

        // The camera returns no data intent; the editor is opened from the temp file with request
        // code 101.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertTrue(editor.getStringExtra("path").endsWith("tmppic141218.jpg"));
        assertEquals(101, editor.getIntExtra("request", -1));
    }

    @Test
    public void albumListsTheSavedPhotosNewestFirst() throws Exception {
        StartHomeActivity activity = start();
        click(activity, R.id.btn_album);
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());

        // Before any photo is saved the album shows its empty label.
        AlbumActivity empty = Robolectric.buildActivity(AlbumActivity.class, album).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvAlbumEmpty).getVisibility());

        // Two PNGs with modification times of 1000 and 2000 ms, plus a text file that must not be
        // listed, so the grid counts 2.
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.save_folder));
        folder.mkdirs();
        File older = new File(folder, "1.png");
        File newer = new File(folder, "2.png");
        for (File f : new File[]{older, newer}) {
            Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            photo.eraseColor(f == newer ? Color.MAGENTA : Color.CYAN);
            try (FileOutputStream out = new FileOutputStream(f)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        older.setLastModified(1000L);
        newer.setLastModified(2000L);
        new File(folder, "notes.txt").createNewFile();
        // visible() lays the grid out, so getChildAt(0) returns a sized cell.
        AlbumActivity full = Robolectric.buildActivity(AlbumActivity.class, album).setup().visible().get();
        assertEquals(View.GONE, full.findViewById(R.id.tvAlbumEmpty).getVisibility());
        GridView grid = full.findViewById(R.id.gridAlbum);
        assertEquals(2, grid.getAdapter().getCount());
        // 2.png has the later time, so it comes first.
        assertEquals(newer, grid.getAdapter().getItem(0));
        // The first cell is a third of the screen wide and shows the newest photo.
        ImageView cell = (ImageView) grid.getChildAt(0);
        // Integer division, e.g. a 320-pixel-wide screen gives a 106-pixel square cell.
        int side = full.getResources().getDisplayMetrics().widthPixels / 3;
        assertEquals(side, cell.getWidth());
        assertEquals(side, cell.getHeight());
        assertNotNull(EditorStart.loaded(cell));
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        // The centre pixel of the first cell in the drawn window is magenta, the colour given only
        // to the newer photo.
        assertEquals(Color.MAGENTA, EditorStart.draw(full).getPixel(at[0] + side / 2, at[1] + side / 2));
    }

    @Test
    public void rateAsksThenOpensTheStoreOrTheWebPage() {
        StartHomeActivity activity = start();
        click(activity, R.id.btn_rate);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The first choice is the store app, addressed by the package name.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());

        // No store app: the web page opens instead.
        shadowOf(app).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // Registers a browser for https views only, so the market intent still fails while the web
        // intent resolves.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("web", "web.Browser"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("web", "web.Browser"), web);
        click(activity, R.id.btn_rate);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void policyShowsThePageOnlineAndAToastOffline() {
        StartHomeActivity activity = start();
        click(activity, R.id.btn_policy);
        Dialog policy = ShadowDialog.getLatestDialog();
        WebView page = policy.findViewById(R.id.webview);
        assertEquals("https://docs.example/privacy/Privacy.html", shadowOf(page).getLastLoadedUrl());

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the activity count as offline: a toast appears and no new
        // dialog, so the latest dialog is still the earlier one.
        shadowOf(manager).setActiveNetworkInfo(null);
        click(activity, R.id.btn_policy);
        assertEquals(app.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        assertEquals(policy, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        StartHomeActivity activity = start();
        activity.onBackPressed();
        assertEquals(app.getString(R.string.please_click_back_to_exit), ShadowToast.getTextOfLatestToast());
        // 2100 ms passes the two-second window, so the next press counts as a first press again
        // and does not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertTrue(!activity.isFinishing());

        // Pressed right after the previous press, within the window, so this one finishes the
        // activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
