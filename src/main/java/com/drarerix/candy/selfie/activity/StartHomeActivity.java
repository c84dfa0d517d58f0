/*
 * Home entry point that shows a Lottie loading dialog on creation and passes state restore, new
 * intents and menu handling to a HomeScreen delegate. That delegate is stored in a
 * StartHomeActivity field, so HomeScreen must extend this class. When started with editMore, as
 * ShareActivity does, it opens EditActivity on the given path at once. Picked or captured images
 * return through onActivityResult, which resolves a file path, reads its EXIF rotation and calls
 * openEditor.
 */
package com.drarerix.candy.selfie.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;

import d.v.AppUtil;

import app.editor.listeners.BaseMediaActivity;
import app.editor.listeners.HomeScreen;
import app.util.helpers.UriPathResolver;

import java.io.File;
import java.io.IOException;

import sweet.candy.emoji.background.photo.editor.R;

public class StartHomeActivity extends BaseMediaActivity {
    /**
     * Set in onCreate; onActivityResult, onNewIntent and onOptionsItemSelected all dereference it.
     */
    public StartHomeActivity delegate;
    /**
     * Last EXIF rotation read for a picked image; it keeps its previous value when reading throws.
     */
    public int imageRotation = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.layout_dialog_loading, null);
        builder.setView(dialoglayout);
        LottieAnimationView animationView = dialoglayout.findViewById(R.id.animation_view);
        animationView.setVisibility(View.VISIBLE);
        animationView.setAnimation("loading.json");
        // No reference to the shown dialog is kept here; because it is cancellable, the user can
        // dismiss it.
        builder.setCancelable(true);
        builder.show();

        Handler handler;
        handler = new Handler(Looper.getMainLooper());


        // HomeScreen receives this activity and restores from the same saved state.
        delegate = new HomeScreen(this);
        delegate.restoreState(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("editMore", false)) {
            String imagePath = intent.getStringExtra("imagePath");
            Intent editIntent = new Intent(this, EditActivity.class);
            editIntent.putExtra("path", imagePath);
            startActivity(editIntent);
        }
    }

    /**
     * On this base class these hooks do nothing and shouldHandleOptions returns false; the
     * delegate's own class supplies any real behaviour.
     */
    public void restoreState(Bundle savedInstanceState) {
    }

    public void handleNewIntent() {
    }

    public boolean shouldHandleOptions() {
        return false;
    }

    public void clearPendingResult() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The delegate clears its pending result before any check, whatever the result code.
        delegate.clearPendingResult();
        if (resultCode == RESULT_OK) {
            // 509 and 510 read the camera temp file "tmppic141218.jpg" instead of the result data;
            // from API 24 it is looked up through AppUtil.cameraFile.
            if (requestCode == 509 || requestCode == 510) {
                File file;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    file = AppUtil.cameraFile("tmppic141218.jpg", this, "", "");
                } else {
                    file = new File(Environment.getExternalStorageDirectory(), "tmppic141218.jpg");
                }
                Uri mImageUri = AppUtil.uriForFile(this, file, true);

                // Rotation stays 0 when EXIF reading throws, so the photo opens unrotated.
                int rotation = 0;
                try {
                    rotation = AppUtil.getExifRotation(file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Camera results always reach openEditor with request code 101, whatever their own
                // code, and the path comes from the Uri rather than the File.
                openEditor(this, mImageUri.getPath(), rotation, 101);

            } else {
                Uri uri;
                // A result without data or without a data Uri is ignored.
                if (data == null || data.getData() == null) {
                    return;
                }
                uri = data.getData();
                // The content Uri is resolved to a file path so EXIF can be read; the original
                // request code goes on to openEditor.
                String path = UriPathResolver.getPathFromUri(this, uri);

                try {
                    imageRotation = AppUtil.getExifRotation(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                openEditor(this, path, imageRotation, requestCode);

            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        delegate.handleNewIntent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu result comes only from the delegate, and the superclass handler is not
        // consulted.
        return delegate.shouldHandleOptions();
    }
}
