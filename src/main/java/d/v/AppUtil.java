/*
 * Static helpers shared across the app's screens, with their only state in a few static fields.
 * The ad part keeps one AdMob and one Facebook interstitial in static fields. The init methods
 * create them, and they are later shown or reloaded through listeners. It also writes the remote
 * configuration into the CONFIG_PREFS preferences, which adsEnabled reads back through
 * AppController.instance. The toast part reuses one Toast while showToast gets the same context,
 * which it tracks through a WeakReference. The rest are independent helpers: file and Uri
 * building, EXIF rotation, bitmap decoding, trimming and rotating, matrix reads and small view
 * changes.
 */
package d.v;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.drarerix.candy.selfie.AppController;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * The app's one utility class: files and Uris, dialogs, toasts,
 * network state and the saved remote configuration.
 */
public class AppUtil {
    /**
     * Tag on every line written by the three log methods.
     */
    public static final String TAG = "PhotoEditor";
    /** Preferences that the remote configuration (UpdateDataHelper) is saved in. */
    public static final String CONFIG_PREFS = "update_data";
    /**
     * Authority handed to FileProvider.getUriForFile; it must match the provider declared in the
     * manifest, or getUriForFile throws.
     */
    public static final String FILE_PROVIDER = "sweet.candy.emoji.background.photo.editor.provider";

    /**
     * Context the current toast was made for, compared by identity in showToast.
     */
    public static WeakReference<Context> toastContext;
    /**
     * The single reused toast; null until the first showToast.
     */
    public static Toast toast;

    // Ads and the saved remote configuration (AdHelper, AdSettings, the ad listeners, UpdateDataHelper).
    /** The Facebook interstitial: made by initFacebookInterstitial, shown by AdHelper, reloaded by InterstitialAdListener2. */
    public static com.facebook.ads.InterstitialAd facebookInterstitial;
    /** The AdMob interstitial: made by initAdMobInterstitial, shown by loadAdMobInterstitial, reloaded by ReloadingAdListener. */
    public static com.google.android.gms.ads.InterstitialAd interstitialAd;

    /** Makes the AdMob interstitial for this unit id and starts loading it. */
    public static void initAdMobInterstitial(Context context, String interstitialId) {
        // Replaces any earlier interstitial; the load runs in the background, so the ad can only
        // be shown once isLoaded turns true.
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(interstitialId);
        interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /** Makes the Facebook interstitial for this placement id and starts loading it. */
    public static void initFacebookInterstitial(Context context, String interstitialId) {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(context, interstitialId);
        facebookInterstitial.setAdListener(new app.ads.facebook.NoOpInterstitialListener());
        // loadAd only starts an asynchronous load; until it finishes the ad cannot be shown.
        facebookInterstitial.loadAd();
    }

    /**
     * Shows the AdMob interstitial when one is loaded; the listener then hears when it is closed.
     * With none loaded the listener is told at once that it failed. isFbExit is not used.
     */
    public static void loadAdMobInterstitial(Context context, app.ads.listener.InterstitialListener listener, boolean isFbExit) {
        // The null check covers calls made before initAdMobInterstitial; isLoaded is false while
        // the load is still running or after it failed.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // The listener is set just before show, so the callbacks of this showing reach this
            // caller's listener.
            interstitialAd.setAdListener(new app.ads.listener.ReloadingAdListener(listener));
            interstitialAd.show();
        } else if (listener != null) {
            listener.onAdFailed();
        }
    }

    /** Adds a Facebook banner (size 2: the rectangle) to viewGroup and loads it; the listener hears the result. */
    public static void loadFacebookBanner(Activity activity, android.view.ViewGroup viewGroup, int size, String bannerId,
                                          app.ads.listener.BannerListener listener) {
        // Any size other than 2, for example 1, gives the BANNER_HEIGHT_50 strip.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, bannerId,
                size == 2 ? com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250 : com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new app.ads.facebook.BannerAdListener(listener));
        // The view is added before loadAd, so it is in the layout while the ad loads and also if
        // the load fails.
        viewGroup.addView(adView);
        adView.loadAd();
    }

    /** Saves the ad unit ids under the keys AdHelper.initializeAds reads. */
    public static void saveAdIds(Context context, String amBanner, String amInterstitial, String amVideo, String amNative,
                                 String fbBanner, String fbRectangle, String fbInterstitial, String fbNative, String startAppId) {
        // All nine ids go through one editor and one apply, so they are written together; apply
        // writes to disk in the background.
        context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE).edit()
                .putString("am_ba", amBanner).putString("am_in", amInterstitial)
                .putString("am_vi", amVideo).putString("am_na", amNative)
                .putString("fb_ba", fbBanner).putString("fb_re", fbRectangle)
                .putString("fb_in", fbInterstitial).putString("fb_na", fbNative)
                .putString("sa_id", startAppId).apply();
    }

    /** The "ad_type_list" array of the entry under key, or null when there is none. */
    public static java.util.List<String> getStringList(org.json.JSONObject object, String key) {
        // optJSONObject and optJSONArray give null for a missing key or a value of another type,
        // so both cases end as null instead of throwing.
        org.json.JSONObject entry = object.optJSONObject(key);
        org.json.JSONArray array = entry == null ? null : entry.optJSONArray("ad_type_list");
        if (array == null) {
            return null;
        }
        java.util.List<String> list = new java.util.ArrayList<>();
        // optString turns each element into text, so a number 3 becomes "3".
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /** Saves as ad_type_list the app's own list, else the common one; with neither, removes it. */
    public static void saveStringLists(Context context, java.util.List<String> own, java.util.List<String> common) {
        // The app's own list is used even when it is empty; only a null own list falls back to the
        // common one.
        java.util.List<String> list = own != null ? own : common;
        context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE).edit()
                .putString("ad_type_list", list == null ? null : new org.json.JSONArray(list).toString()).apply();
    }

    public static void logError(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    /** The camera's temporary file in the app's pictures folder; the two strings are a sub-folder and a prefix. */
    public static File cameraFile(String fileName, Context context, String folder, String prefix) {
        // getExternalFilesDir returns null when shared storage is not available, so the internal
        // files folder is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // A null or empty folder puts the file directly in the base folder.
        if (folder != null && !folder.isEmpty()) {
            dir = new File(dir, folder);
        }
        dir.mkdirs();
        // Example: prefix "IMG_" and fileName "a.jpg" give IMG_a.jpg; a null prefix adds nothing.
        return new File(dir, (prefix == null ? "" : prefix) + fileName);
    }

    /** A file:// Uri when asked for a plain path, else a content Uri that other apps may read. */
    public static Uri uriForFile(Context context, File file, boolean plainFile) {
        if (plainFile || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        // The file must lie in a folder covered by the provider's path configuration, or
        // getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, FILE_PROVIDER, file);
    }

    /** The EXIF orientation of the image at path, in degrees. */
    public static int getExifRotation(String path) throws IOException {
        // A null path is reported as an IOException, so callers handle it together with
        // ExifInterface's read errors.
        if (path == null) {
            throw new IOException("no path");
        }
        // A file without the orientation tag reads as ORIENTATION_NORMAL and so gives 0.
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            // Mirrored orientations also give 0, because only plain turns are mapped.
            default:
                return 0;
        }
    }

    /** A dialog with a title whose positive button runs the listener. */
    public static void showDialog(Context context, String title, String message, String positive,
                          boolean cancelable, boolean withCancel, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null title leaves the dialog without a title area.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // With cancelable false, back presses and outside taps do not close the dialog, so one of
        // its buttons must.
        builder.setCancelable(cancelable);
        builder.setPositiveButton(positive, listener);
        if (withCancel) {
            // The cancel button has no listener and only dismisses the dialog.
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }


    /** One toast per context, replaced by the next message. */
    public static void showToast(Context context, int resId) {
        // The first call or a different context makes a new Toast; the same context reuses it, so
        // quick messages replace the text instead of queueing.
        if (toastContext == null || toastContext.get() != context) {
            toastContext = new WeakReference<>(context);
            toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(resId);
        }
        toast.show();
    }

    public static boolean isNetworkConnected(Context context) {
        // A null manager and no active network both count as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // isConnected is false while a network is still connecting.
        return info != null && info.isConnected();
    }

    /**
     * Whether the ad slots are shown: yes, unless the last remote configuration that was read
     * marked this app with status 2 (UpdateDataHelper then saves no ad ids).
     */
    public static boolean adsEnabled() {
        // Before AppController.instance is set there are no preferences to read, so ads default to
        // on.
        if (AppController.instance == null) {
            return true;
        }
        SharedPreferences prefs = AppController.instance.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        // Status 2 counts only when update_success is true: success false with status 2 still
        // gives true.
        return !(prefs.getBoolean("update_success", false) && prefs.getInt("update_status", 0) == 2);
    }

    public static void saveUpdateResult(Context context, boolean success, int status) {
        // These are the two keys that adsEnabled reads.
        context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("update_success", success).putInt("update_status", status).apply();
    }

    public static void saveDisableSaFlags(Context context, int own, int common) {
        context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE).edit()
                .putInt("disable_sa", own).putInt("common_disable_sa", common).apply();
    }

    /** A matrix that scales the bitmap uniformly to fit inside width x height and centres it. */
    public static android.graphics.Matrix fitCenterMatrix(android.graphics.Bitmap bitmap, int width, int height) {
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Example: a 2000x1000 bitmap in 500x500 is scaled by 0.25 and moved 125 down, which
        // centres the 500x250 result.
        matrix.setRectToRect(new android.graphics.RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new android.graphics.RectF(0, 0, width, height), android.graphics.Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    /** The zoom of the matrix, also when it is rotated. */
    public static float getScale(android.graphics.Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // For scale s and rotation angle a, MSCALE_X is s·cos a and MSKEW_Y is s·sin a, so the
        // root of their squares is s. Example: s = 2 at 90° gives 0 and 2, and the result is 2.
        return (float) Math.sqrt(values[android.graphics.Matrix.MSCALE_X] * values[android.graphics.Matrix.MSCALE_X]
                + values[android.graphics.Matrix.MSKEW_Y] * values[android.graphics.Matrix.MSKEW_Y]);
    }

    /** The matrix's translation along x. */
    public static float getTranslateX(android.graphics.Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[android.graphics.Matrix.MTRANS_X];
    }

    /** The matrix's translation along y. */
    public static float getTranslateY(android.graphics.Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[android.graphics.Matrix.MTRANS_Y];
    }

    /**
     * Whether a tool may hand its result to the host: the activity is there, not finishing or
     * destroyed, and is the EditActivity (compared by name, as this class is built without it).
     */
    public static boolean isEditorHost(Activity activity) {
        // The check compares the class name as a string, so a subclass of that activity does not
        // pass.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed()
                && activity.getClass().getName().equals("com.drarerix.candy.selfie.activity.EditActivity");
    }

    /** Loads fileName from the files folder on a worker thread and hands it to the callback on the UI thread. */
    public static void loadBitmapAsync(int from, int to, String fileName, app.imageutil.ImageCallback callback, Activity activity) {
        // A new thread is started on every call; from and to are passed on to BitmapLoader without
        // being read here.
        new Thread(new app.imageutil.BitmapLoader(callback, from, to, activity, fileName)).start();
    }

    /** A pixel size of at most max: the screen width divided by parts. */
    public static int screenWidthPart(Context context, int parts, float max) {
        // Example: 1080 pixels wide, 4 parts and max 300 give min(270, 300) = 270; the float
        // division keeps the fraction until the final cast cuts it off.
        return (int) Math.min(context.getResources().getDisplayMetrics().widthPixels / (float) parts, max);
    }

    /** The long side of an exported image: maxSize, halved on a low-memory device. */
    public static int exportSize(Context context, int maxSize) {
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Example: 2048 becomes 1024 on a low-RAM device; integer division makes 1025 into 512.
        return manager.isLowRamDevice() ? maxSize / 2 : maxSize;
    }

    /** Decodes the file at path as a mutable ARGB_8888 bitmap. */
    public static android.graphics.Bitmap decodeMutable(String path) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // inMutable lets the result be drawn on with a Canvas; decodeFile returns null when the
        // file cannot be decoded.
        options.inMutable = true;
        options.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;
        return android.graphics.BitmapFactory.decodeFile(path, options);
    }

    /** Decodes the file at path, sampled down by powers of two while both sides stay at least targetSize; null if it cannot be decoded. */
    public static android.graphics.Bitmap decodeSampled(String path, int targetSize) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: 4000x3000 with targetSize 1000: sample 2 gives 2000x1500, which passes; sample
        // 4 would give 750 high, so the result uses sample 2. An undecodable file leaves the sides
        // at -1, the loop does not run, and the final decode gives null.
        while (options.outWidth / (sampleSize * 2) >= targetSize && options.outHeight / (sampleSize * 2) >= targetSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return android.graphics.BitmapFactory.decodeFile(path, options);
    }

    /** The bitmap cut to the bounds of its non-transparent pixels; the bitmap itself when none are. */
    public static android.graphics.Bitmap trimTransparent(android.graphics.Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The whole image is copied into one int array of width * height entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // left and top start past the last index and right and bottom before the first, so the
        // first visible pixel sets all four.
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (android.graphics.Color.alpha(pixels[y * width + x]) != 0) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // right stays -1 only when every pixel has alpha 0.
        if (right < 0) {
            return bitmap;
        }
        // The +1 is needed because right and bottom are inclusive: visible pixels from x 3 to 7
        // give a width of 5.
        return android.graphics.Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /** The part of the file name after its last dot ("" when there is none). */
    public static String getFileExtension(String fileName) {
        // The last dot counts, so "a.b.png" gives "png" and "name." gives "".
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    /** Whether the file name ends in png, jpg or jpeg. */
    public static boolean isImageFile(String fileName) {
        // Case is ignored, so "A.JPG" counts as an image.
        String extension = getFileExtension(fileName).toLowerCase();
        return extension.equals("png") || extension.equals("jpg") || extension.equals("jpeg");
    }

    /** The folder dir (then name) inside the app's files folder; it is not created. */
    public static File getStorageDir(Context context, String dir, String name) {
        // The parts are joined as plain text, so dir and name must carry their own separators.
        return new File(context.getFilesDir() + dir + name);
    }

    /** Deletes the file or folder at path with everything inside it. */
    public static void deleteRecursively(String path) {
        File file = new File(path);
        // listFiles is null for a plain file or an unreadable folder, so such a path goes straight
        // to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child.getAbsolutePath());
            }
        }
        // Children are deleted first because File.delete removes only empty folders; its result is
        // not checked.
        file.delete();
    }

    /** Recycles the bitmap unless it is null or recycled already. */
    public static void recycle(android.graphics.Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** Tints the seek bar's track and thumb with the two colour resources. */
    public static void tintSeekBar(Context context, android.widget.SeekBar seekBar, int progressColorRes, int thumbColorRes) {
        // SRC_IN replaces the colour and keeps the drawable's shape from its alpha.
        seekBar.getProgressDrawable().setColorFilter(androidx.core.content.ContextCompat.getColor(context, progressColorRes),
                android.graphics.PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(androidx.core.content.ContextCompat.getColor(context, thumbColorRes),
                android.graphics.PorterDuff.Mode.SRC_IN);
    }

    /** Tints the seek bar with the accent colour. */
    public static void tintSeekBarAccent(Context context, android.widget.SeekBar seekBar) {
        tintSeekBar(context, seekBar, sweet.candy.emoji.background.photo.editor.R.color.colorAccent,
                sweet.candy.emoji.background.photo.editor.R.color.colorAccent);
    }

    /** Hides the tools panel: the reverse of the ZoomInLeft that shows it. */
    public static void hidePanel(android.view.View view) {
        com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.ZoomOutLeft)
                .duration(700L).playOn(view);
        view.setVisibility(android.view.View.GONE);
    }

    /** Hides the soft keyboard. */
    public static void hideKeyboard(Activity activity) {
        android.view.View focus = activity.getCurrentFocus();
        android.view.inputmethod.InputMethodManager manager =
                (android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view, the decor view's window token is used, so the call still targets
        // this window.
        manager.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : activity.getWindow().getDecorView().getWindowToken(), 0);
    }


    /** The bitmap turned by degrees; the bitmap itself for no turn, null when there is no memory for the turned copy. */
    public static android.graphics.Bitmap rotate(android.graphics.Bitmap bitmap, int degrees) {
        // Multiples of 360, including 0 and -360, return the same object rather than a copy.
        if (degrees % 360 == 0) {
            return bitmap;
        }
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postRotate(degrees);
        try {
            // filter true smooths the turned pixels; a turn of 90 or 270 swaps width and height.
            return android.graphics.Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** The bitmap turned by degrees, or the bitmap itself when it cannot be turned. */
    public static android.graphics.Bitmap rotateOrKeep(android.graphics.Bitmap bitmap, int degrees) {
        android.graphics.Bitmap rotated = rotate(bitmap, degrees);
        // Callers always get a bitmap back; comparing it with the input shows whether it was
        // turned.
        return rotated == null ? bitmap : rotated;
    }
}
