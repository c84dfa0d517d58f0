/*
 * Gets an image for the app through system intents: camera capture and gallery pick each check
 * storage permission first, and when permission is missing a callback waits in PermissionHolder
 * until onRequestPermissionsResult answers under the matching request code. Capture and pick
 * results come back to the calling activity's onActivityResult under the caller's ACTIONS_* code.
 * The class also handles the double-press exit, the store and share links, and the launchers for
 * the album and editor screens.
 */
package app.editor.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.drarerix.candy.selfie.activity.AlbumActivity;
import com.drarerix.candy.selfie.activity.EditActivity;

import androidx.appcompat.app.AppCompatActivity;
import d.v.AppUtil;

import app.ads.listener.AdHelper;

import java.io.File;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import sweet.candy.emoji.background.photo.editor.R;

public abstract class BaseMediaActivity extends AppCompatActivity {
    /**
     * Request codes for startActivityForResult, passed through captureImage and pickImage so a
     * subclass can tell which button started a returned image; they are separate from the
     * permission request codes 8 and 10.
     */
    protected final static int ACTIONS_CAMERA = 509;
    protected final static int ACTIONS_FEATURE = 102;
    protected final static int ACTIONS_BANNER = 222;
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later; a second press
     * while it is set exits.
     */
    public boolean backPressedOnce = false;

    /**
     * Takes the photo at once when the storage permissions are held. Otherwise the callback is
     * parked in cameraCallbackPending and permission is asked under code 10, the case that reads
     * that slot, so the capture resumes only after a grant. There is one slot, so a second request
     * before the answer replaces the first callback.
     */
    public static void ensureCameraPermission(BaseMediaActivity activity, int requestCode) {
        boolean granted = PermissionUtils.hasSelfPermissions(activity, PermissionHolder.cameraPermissions);
        if (granted) {
            activity.captureImage(requestCode, activity);
        } else {
            // Permission was not granted
            PermissionHolder.cameraCallbackPending = new PermissionHolder.CameraPermissionCallback(activity, requestCode, activity);
            // 10 must stay in step with case 10 in onRequestPermissionsResult and with
            // CameraPermissionCallback.proceed, or the parked callback never runs.
            androidx.core.app.ActivityCompat.requestPermissions(activity, PermissionHolder.cameraPermissions, 10);
        }
    }

    /**
     * Tries the store app's market link first, then the web store page if no app handles it, and
     * shows only a toast if both fail. Both links use this app's own package name.
     */
    public static void openStore(Activity activity, DialogInterface dialog, int which) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (android.content.ActivityNotFoundException anfe) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            } catch (Exception e) {
                Toast.makeText(activity, "Can't open browser to go to store", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same flow as ensureCameraPermission, but the callback waits in galleryCallbackPending under
     * request code 8 and a grant leads to pickImage.
     */
    public static void ensureGalleryPermission(BaseMediaActivity activity, int requestCode) {
        boolean granted = PermissionUtils.hasSelfPermissions(activity, PermissionHolder.galleryPermissions);
        if (granted) {
            activity.pickImage(requestCode, activity);
        } else {
            // Permission was not granted
            PermissionHolder.galleryCallbackPending = new PermissionHolder.GalleryPermissionCallback(activity, requestCode, activity);
            androidx.core.app.ActivityCompat.requestPermissions(activity, PermissionHolder.galleryPermissions, 8);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 ms shows the toast, and a press at 1500 ms exits. A press at 2500
        // ms finds the flag cleared and only shows the toast again.
        if (backPressedOnce) {
            ExitHelper.exitApp();
            return;
        }
        this.backPressedOnce = true;
        Toast
                .makeText(BaseMediaActivity.this,
                        BaseMediaActivity.this.getApplicationContext().getResources().getString(R.string.please_click_back_to_exit),
                        Toast.LENGTH_SHORT).show();

        // new Handler() binds to the looper of the calling thread, the main thread here, so the
        // flag is reset on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }


    /**
     * Each request code owns one PermissionHolder slot. Its callback runs only when verifyPermissions
     * accepts the grant results, and the slot is cleared either way so a stale callback can't fire
     * on a later grant. Code 0 has no slot.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0: {
                PermissionUtils.verifyPermissions(grantResults);
                break;
            }
            // Codes 1 to 7 and 9 map to cameraCallback, galleryCallback and callback3 to
            // callback9; the ensure methods in this class use codes 10 and 8.
            case 1: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest callback = PermissionHolder.cameraCallback;
                    if (callback != null) {
                        callback.grant();
                    }
                }
                PermissionHolder.cameraCallback = null;
                break;
            }
            case 2: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest callback = PermissionHolder.galleryCallback;
                    if (callback != null) {
                        callback.grant();
                    }
                }
                PermissionHolder.galleryCallback = null;
                break;
            }
            case 3: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest callback = PermissionHolder.callback3;
                    if (callback != null) {
                        callback.grant();
                    }
                }
                PermissionHolder.callback3 = null;
                break;
            }
            case 4: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest callback = PermissionHolder.callback4;
                    if (callback != null) {
                        callback.grant();
                    }
                }
                PermissionHolder.callback4 = null;
                break;
            }
            case 5: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest callback = PermissionHolder.callback5;
                    if (callback != null) {
                        callback.grant();
                    }
                }
                PermissionHolder.callback5 = null;
                break;
            }
            case 6: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest callback = PermissionHolder.callback6;
                    if (callback != null) {
                        callback.grant();
                    }
                }
                PermissionHolder.callback6 = null;
                break;
            }
            case 7: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest callback = PermissionHolder.callback7;
                    if (callback != null) {
                        callback.grant();
                    }
                }
                PermissionHolder.callback7 = null;
                break;
            }
            case 8: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest callback = PermissionHolder.galleryCallbackPending;
                    if (callback != null) {
                        callback.grant();
                    }
                }
                PermissionHolder.galleryCallbackPending = null;
                break;
            }
            case 9: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest callback = PermissionHolder.callback9;
                    if (callback != null) {
                        callback.grant();
                    }
                }
                PermissionHolder.callback9 = null;
                break;
            }
            case 10: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest callback = PermissionHolder.cameraCallbackPending;
                    if (callback != null) {
                        callback.grant();
                    }
                }
                PermissionHolder.cameraCallbackPending = null;
                break;
            }
        }
    }

    /**
     * A plain start, so no result comes back to this screen.
     */
    public static void openAlbum(Activity act) {
        Intent intent = new Intent(act, AlbumActivity.class);
        act.startActivity(intent);
    }


    /**
     * Starts the editor with the image path under "path"; disableAds goes under the key
     * "orientation" and fromPuzzle under "request", and EditActivity must read them by those keys.
     */
    public void openEditor(Activity act, String imgPath, int disableAds, int fromPuzzle) {
        Intent intent = new Intent(act, EditActivity.class);
        intent.putExtra("path", imgPath);
        intent.putExtra("orientation", disableAds);
        intent.putExtra("request", fromPuzzle);
        act.startActivity(intent);
    }

    /**
     * Shows a dialog where only the OK button is wired, and that button opens this app's store
     * listing through openStore.
     */
    public void promptRateApp(Activity activity) {
        // Asks user whether they would like to try another app
        String title = "Would you like to try more apps?";
        String message = "This action will take you to the google play store";
        String okButtonLabel = "Ok";
        DialogInterface.OnClickListener yesClicker = (dialog, which) -> openStore(activity, dialog, which);
        boolean fullWidth = true;
        boolean darkButtons = true;
        AppUtil.showDialog(activity, title, message,
                okButtonLabel, fullWidth, darkButtons, yesClicker
        );
    }

    /**
     * The permission check and pick are handed to AdHelper.runWithAd as its action, so picking
     * starts only when that helper runs it; areaId becomes the request code of the returned image.
     */
    public void requestGalleryPick(int areaId, BaseMediaActivity activity) {
        AdHelper.runWithAd(activity,
                () -> ensureGalleryPermission(activity, areaId));
    }

    /**
     * Asks for any image type through a chooser, and the chosen image arrives in the activity's
     * onActivityResult under areaId. Any exception while starting it becomes the no-gallery toast.
     */
    public void pickImage(int areaId, Activity activity) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), areaId);
        } catch (Exception e) {
            String message = activity.getString(R.string.save_image_lib_no_gallery);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With EXTRA_OUTPUT set, the camera app writes the photo to the given file instead of putting
     * it in the result intent, so the caller reads that file when the result for areaId arrives.
     * The file name is fixed, so each capture replaces the last.
     */
    public void captureImage(int areaId, Activity activity) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file;
            // From API 24 on, the file comes from AppUtil.cameraFile and read permission on the passed URI is
            // granted. Older versions write straight to external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                );
                file = AppUtil.cameraFile("tmppic141218.jpg", activity, "", "");
            } else {
                file = new File(Environment.getExternalStorageDirectory(), "tmppic141218.jpg");
            }
            boolean makeCopies = false;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtil.uriForFile(activity, file, makeCopies));
            activity.startActivityForResult(intent, areaId);
        } catch (ActivityNotFoundException e) {
            String message = "No camera";
            int toastLength = Toast.LENGTH_LONG;
            Toast.makeText(activity, message, toastLength).show();
        }
    }

    /**
     * Shares a plain-text link to this app's web store page through a chooser titled with the
     * share_using string, with an empty subject.
     */
    public void shareApp(View v) {
        // Intent to share the application
        String shareBody = "Link app: " + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));
    }

}
