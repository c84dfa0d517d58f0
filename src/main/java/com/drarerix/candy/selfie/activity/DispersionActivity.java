/*
 * Rebuilds a crop outline from the "pathCrop" points and decodes the image named by "pathImage".
 * It fits the image to the screen width and the screen height less 156 dp. All three are handed to
 * a DispersionFragment placed in rootView. The fragment's cancel callback closes the activity, and
 * its apply callback does nothing.
 */
package com.drarerix.candy.selfie.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import d.v.AppUtil;

import editor.ui.DispersionFragment;

import java.util.ArrayList;

public class DispersionActivity extends AppCompatActivity {
    /**
     * Only onCancel has an effect: it finishes the activity.
     */
    public DispersionFragment.DispersionCallback cropListener = new DispersionFragment.DispersionCallback() {
        @Override
        public void onApply(Bitmap bitmap) {

        }

        @Override
        public void onCancel() {
            finish();
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(sweet.candy.emoji.background.photo.editor.R.layout.activity_dispersion);

        Path cropPath = new Path();
        Matrix matrixCropView = new Matrix();

        // Stays empty only when there is no intent.
        String pathImage = "";
        if (getIntent() != null) {
            ArrayList<Point> pointArrayList = getIntent().getExtras().getParcelableArrayList("pathCrop");

            // The first point starts the path and each later point adds a straight segment; the
            // outline is not closed.
            for (int i = 0; i<pointArrayList.size(); i++) {
                float x = pointArrayList.get(i).x;
                float y = pointArrayList.get(i).y;

                if (i == 0) {
                    cropPath.moveTo(x, y);
                } else {
                    cropPath.lineTo(x, y);
                }
            }
            int widthCropView = getIntent().getExtras().getInt("widthCropView");
            int heightCropView = getIntent().getExtras().getInt("heightCropView");

            pathImage = getIntent().getExtras().getString("pathImage");
        } else {
            finish();
        }

        int widthScreen = getResources().getDisplayMetrics().widthPixels;
        int heightScreen = getResources().getDisplayMetrics().heightPixels;

        Bitmap readImage = BitmapFactory.decodeFile(pathImage);
        // Unit 1 of applyDimension is dp, so 156 dp are taken off the height; at density 3 that is
        // 468 px.
        matrixCropView = AppUtil.fitCenterMatrix(
                readImage,
                widthScreen,
                (int)(heightScreen - TypedValue.applyDimension(1, 156, getResources().getDisplayMetrics())));


        androidx.fragment.app.FragmentManager supportFragmentManager = getSupportFragmentManager();
        DispersionFragment dispersionFragment = new DispersionFragment();
        dispersionFragment.callback = cropListener;
        dispersionFragment.sourceBitmap = readImage;
        dispersionFragment.clipPath = cropPath;
        dispersionFragment.transformMatrix = matrixCropView;

        if (supportFragmentManager == null) {
            throw null;
        }
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.replace(sweet.candy.emoji.background.photo.editor.R.id.rootView, dispersionFragment, "fragmentDispersion");
        // Because of the back stack, the first back press pops this fragment instead of closing
        // the activity.
        beginTransaction.addToBackStack(null);
        beginTransaction.commit();
    }
}
