/*
 * Sets up the shared fixture for the editor tests. It writes a small PNG into the app's files
 * directory and opens EditActivity on it with the extras the editor reads. Robolectric's main
 * looper runs posted work only when idled, so the helpers here wait for it: idle drains it,
 * finished waits for a background task's result to arrive on it, and loaded advances its clock
 * until an image appears. Tests call open first, then act and wait before asserting.
 */
package com.drarerix.candy.selfie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.drarerix.candy.selfie.activity.EditActivity;

import app.tasks.AsyncTaskBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Opens the editor as the home screen does: a photo's path, its EXIF rotation and a request code. */
public final class EditorStart {
    private EditorStart() {
    }

    /** A 320x240 photo: red left half, blue right half, a green square in the middle. */
    public static File photo() throws IOException {
        // Red fills x 0..159 and blue x 160..319, and a green square covers x 140..179, y
        // 100..139, straddling the colour split; tests check these colours at known points.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        canvas.drawRect(160, 0, 320, 240, paint);
        paint.setColor(Color.GREEN);
        canvas.drawRect(140, 100, 180, 140, paint);
        // Every call rewrites the same photo.png, so each test starts from identical pixels.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so decoding the file gives back the exact colours the tests
            // compare.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static ActivityController<EditActivity> open(int request) throws IOException {
        // The editor gets the photo's absolute path, an orientation of 0 and the request code each
        // test picks for its tool.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("path", photo().getAbsolutePath())
                .putExtra("orientation", 0)
                .putExtra("request", request);
        // setup() runs the activity through create, start and resume, and visible() attaches its
        // window so views are laid out; idle then runs whatever those steps posted.
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class, intent).setup().visible();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the task's work, then runs the main looper until its result has been handed over there. */
    public static void finished(AsyncTaskBase task) throws Exception {
        // get() waits for the background work itself; the status only becomes FINISHED once the
        // looper delivers the result.
        task.future.get();
        // At most 1000 rounds of a 1 ms sleep and an idle, roughly a second. If the status never
        // reaches FINISHED the loop simply ends without failing.
        for (int i = 0; i < 1000 && task.status != AsyncTaskBase.Status.FINISHED; i++) {
            Thread.sleep(1);
            idle();
        }
    }

    /** The activity's window as it is drawn on the screen. */
    public static Bitmap draw(Activity activity) {
        View window = activity.getWindow().getDecorView();
        // The decor view must be laid out with a nonzero size, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Lets the image loader's threads (Picasso, Glide) and the main looper run until the view shows a loaded bitmap, or null. */
    public static Bitmap loaded(ImageView view) throws InterruptedException {
        // Up to 200 rounds. Each sleeps 20 ms of real time for loader threads, then advances the
        // looper clock 50 ms so delayed posts run, about 4 seconds in all before returning null.
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }
}
