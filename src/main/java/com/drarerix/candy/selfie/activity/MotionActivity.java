/*
 * Hosts a MotionEraserFragment for the image file named by the "path" extra, decoding it into a
 * Bitmap and giving the fragment a ResultCallback. Leaving goes through a discard confirmation. A
 * back press asks first; if the fragment is still registered under the "motionFragment" tag, it
 * then calls the fragment's callback onDone, which asks again before finishing. Otherwise the
 * activity finishes directly.
 */
package com.drarerix.candy.selfie.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import d.v.AppUtil;

import editor.ui.MotionEraserFragment;

import sweet.candy.emoji.background.photo.editor.R;

public class MotionActivity extends AppCompatActivity {

    /**
     * Callback the fragment reports through: onResult ignores the bitmap, and onDone finishes the
     * activity only after the user confirms discarding changes.
     */
    public MotionEraserFragment.ResultCallback listener = new MotionEraserFragment.ResultCallback() {
        @Override
        public void onResult(Bitmap bm) {

        }

        @Override
        public void onDone() {
            AppUtil.showDialog(MotionActivity.this, null,
                    getString(R.string.discard_unsave_change),
                    getString(R.string.discard), true, true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion);
        String path = "";

        // The path stays empty unless the launching intent carries extras, and an absent "path"
        // key makes getString return null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            path = getIntent().getExtras().getString("path");
        } else
            finish();

        MotionEraserFragment motionFragment;


        motionFragment = new MotionEraserFragment();
        motionFragment.setArguments(new Bundle());
        // Decoding runs on the main thread before the fragment is attached, and the Bitmap goes in
        // through a public field, so the arguments Bundle stays empty.
        motionFragment.image = BitmapFactory.decodeFile(path);
        motionFragment.callback = listener;

        // onBackPressed looks the fragment up by the tag "motionFragment", so both places must
        // change together.
        getSupportFragmentManager().beginTransaction().replace(R.id.rootView,
                motionFragment, "motionFragment").addToBackStack(null).commit();


    }

    @Override
    public void onBackPressed() {
        AppUtil.showDialog(this, null,
                getString(R.string.discard_unsave_change),
                getString(R.string.discard), true, true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The fragment is found only while it is attached under its tag; then its
                        // callback, the listener above, decides how to close.
                        MotionEraserFragment motionEraserFragment = (MotionEraserFragment) getSupportFragmentManager().findFragmentByTag("motionFragment");
                        if (motionEraserFragment != null) {
                            motionEraserFragment.callback.onDone();
                        } else
                            finish();
                    }
                });
    }

}
