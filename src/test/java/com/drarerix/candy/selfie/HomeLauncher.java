/*
 * Runs its one launch test through JUnitCore from main, because the activity needs the Robolectric
 * runner as its host. The test builds the launcher activity, drains the main looper, draws the
 * window and writes the drawing as a PNG.
 */
package com.drarerix.candy.selfie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.drarerix.candy.selfie.activity.StartHomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does at launch, under Robolectric (its host here), and draws the
 * launcher activity's window into target/home.png. Not a test: run it with the README's start
 * command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeLauncher {
    /**
     * The exit code is 0 only when every test passed, so a script can check the render. Each
     * failure's stack trace goes to standard error first.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(HomeLauncher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Activity activity = Robolectric.buildActivity(StartHomeActivity.class).setup().visible().get();
        // Runs the work the activity posted to the main looper during start-up, so the drawing
        // shows the window's settled state.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = EditorStart.draw(activity);
        // Resolved against the working directory. Opening the stream fails if the target folder
        // does not exist.
        File png = new File("target/home.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen drawn to " + png);
    }
}
