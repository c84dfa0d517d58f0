/*
 * Shows an image, passed by file path in the intent, in a uCrop gesture view so the user can crop
 * it, rotate it and set its aspect ratio, then saves the result as a PNG. setupListeners finds the
 * views, wires the ratio list, the degree wheel and the buttons, and starts a background decode of
 * the image into the crop view. Each rotation or ratio change refits the image and calls
 * animateToMinScale, which shares minScale and currentScale with its animator to zoom back out.
 * The size label is the crop frame divided by the image's current scale, so it reads in image
 * pixels.
 */
package com.drarerix.candy.selfie.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import app.adapter.RatioAdapter2;
import app.mvp.base.BaseActivity;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import app.overlay.editor.EditorListener;
import app.crop.image.CropImageLoadListener;
import app.editor.listeners.CropProgressListener;
import app.editor.listeners.CropRatioListener;
import app.editor.listeners.CropWheelListener;
import app.selfie.presenter.BitmapPresenter;
import com.yalantis.ucrop.util.BitmapLoadUtils;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;
import com.drarerix.candy.selfie.widget.HorizontalProgressWheelView;

import d.v.AppUtil;

import app.ads.listener.AdHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;

import sweet.candy.emoji.background.photo.editor.R;

public class CropActivity extends BaseActivity implements EditorListener {


    /**
     * Sixteen labels, with index 0 holding "0" and the rest naming ratios or formats.
     */
    public static final String[] RATIO_LABELS =
            {"0", "1:1", "3:2", "2:3", "3:4", "4:3", "4:5", "5:7", "16:9", "1:2", "Portrait", "Story", "Facebook", "Pinterest", "Twitter", "Youtube"};
    public ImageButton cancelButton;
    public Button degreeText;
    public ImageButton doneButton;
    public RatioAdapter2 ratioAdapter;
    public RatioAdapter2.RatioListener ratioClickListener;
    public ImageButton resetButton;
    public TextView resolutionText;
    public ImageButton rotateButton;
    public HorizontalProgressWheelView.ScrollingListener wheelScrollListener;
    public Bitmap sourceBitmap;
    public HorizontalProgressWheelView degreeWheel;
    public RecyclerView ratioRecycler;
    public BitmapPresenter presenter;
    public UCropView cropView;

    public GestureCropImageView cropImageView;
    public OverlayView overlayView;
    public String imagePath;
    /**
     * Stays 0 unless ads are enabled, in which case it holds the banner height in pixels.
     */
    public int sponsoredHeight = 0;


    /**
     * The pattern "0" shows whole numbers only, so 1800.4 is shown as "1800".
     */
    public DecimalFormat decimalFormat;
    public LinearLayout container;

    /**
     * minScale 0 means the fitted scale has not been captured yet. currentScale follows the scale
     * applied so far during a zoom animation.
     */
    public float currentScale = 1, minScale = 0;

    @Override
    public void setupListeners() {
        this.ratioClickListener = new CropRatioListener(this);
        this.wheelScrollListener = new CropWheelListener(this);
        this.ratioRecycler = findViewById(R.id.rcyRatio);
        this.container = findViewById(R.id.layout);
        this.degreeText = findViewById(R.id.textDegree);
        this.degreeWheel = findViewById(R.id.progress_degree);
        this.resolutionText = findViewById(R.id.textResolution);
        this.rotateButton = findViewById(R.id.btnRotate);
        this.cancelButton = findViewById(R.id.btnCancel_crop);
        this.resetButton = findViewById(R.id.btnReset_Crop);
        this.degreeWheel.setScrollingListener(this.wheelScrollListener);
        // The ratio list reports taps through ratioClickListener, so that listener must exist
        // before the adapter.
        this.ratioAdapter = new RatioAdapter2(this.ratioClickListener);
        // refresh the previously selected ratio, then select the first one
        this.ratioAdapter.notifyItemChanged(this.ratioAdapter.selectedPosition);
        // Index 0 is selected at start.
        this.ratioAdapter.selectedPosition = 0;
        this.ratioAdapter.notifyItemChanged(0);
        this.doneButton = findViewById(R.id.btnDone);
        // The degree label starts at "0.0°" before any image is loaded.
        this.showAngle(0);
        this.degreeText.setOnClickListener(v -> {

        });
        decimalFormat = new DecimalFormat("0");
        // The progress view is shown and the done button hidden while cropAndSaveImage runs, so
        // the button can't be tapped twice.
        doneButton.setOnClickListener(v -> {
            findViewById(R.id.progressSave).setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.INVISIBLE);
            cropImageView.cropAndSaveImage(Bitmap.CompressFormat.PNG, 100, new CropProgressListener(this));
        });
        rotateButton.setOnClickListener(this::rotate90);
        resetButton.setOnClickListener(this::resetRotation);
        resolutionText.setOnClickListener(v -> showRatioDialog());
        cancelButton.setOnClickListener(this::onCancelClick);
        RecyclerView recyclerView = this.ratioRecycler;
        RatioAdapter2 ratioAdapter = this.ratioAdapter;
        // The constructor asks for orientation 1, which is vertical, and setOrientation(0)
        // switches it to horizontal, so the ratio list scrolls sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(CropActivity.this, 1, false);
        layoutManager.setOrientation(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(ratioAdapter);

        // getExtras() and the "path" string must be present, or this line throws. The resized
        // bitmap is kept only for the size check in showRatioDialog.
        sourceBitmap = EditActivity.resizeBitmapToLimit(AppUtil.decodeMutable(imagePath = (getIntent().getExtras().getString("path"))));

        int widthScreen = getResources().getDisplayMetrics().widthPixels;
        int heightScreen = getResources().getDisplayMetrics().heightPixels;
        if (AppUtil.adsEnabled()) {
            sponsoredHeight = AdSize.BANNER.getHeightInPixels(this);
            // The banner slot's height is set before the banner is shown, so the crop area below
            // it keeps its layout.
            findViewById(R.id.fml_crop_sponsored).getLayoutParams().height = sponsoredHeight;
            AdHelper.showDefaultBanner(this, findViewById(R.id.fml_crop_sponsored), 1);
        }

        //init view
        cropView = this.findViewById(R.id.ucropView);
        cropImageView = cropView.getCropImageView();
        // Rotation by gesture is off, so the angle changes only through the rotate and reset
        // buttons.
        cropImageView.setRotateEnabled(false);
        overlayView = cropView.getOverlayView();
        cropImageView.setTransformImageListener(transformListener);

        //load image
        try {
            Uri sourceUri = Uri.fromFile(new File(imagePath));
            // The decoded image is written to a PNG in the app's private file directory.
            File targetFile = getFileStreamPath("asdd.png");

            Uri targetURi = Uri.fromFile(targetFile);
            // The image is decoded to at most the view's maximum bitmap size on each side, and the
            // listener hands the result to cropImageView.
            int maxBitmap = cropImageView.getMaxBitmapSize();
            BitmapLoadUtils.decodeBitmapInBackground(cropImageView.getContext(), sourceUri, targetURi, maxBitmap, maxBitmap, new CropImageLoadListener(cropImageView));
        } catch (Exception e) {
            e.printStackTrace();
        }
        cropImageView.setScaleListener(() -> updateResolutionText());
        // Gives the size label a first value 200 ms later, without waiting for a scale change.
        new Handler().postDelayed(this::updateResolutionText, 200);
    }


    /**
     * A static entry point that forwards to showAngle.
     */
    public static void showAngleOf(CropActivity cropActivity, float angle) {
        cropActivity.showAngle(angle);
    }


    public TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {

    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void initViews() {
        // createPresenter returns this field, so it is null unless initViews has run first.
        this.presenter = new BitmapPresenter(this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.crop_activity;
    }

    @Override
    public Presenter createPresenter() {
        return this.presenter;
    }

    @Override
    public MvpView createView() {
        return this;
    }

    public void rotate90(View view) {
        // postRotate adds to the current angle, so taps go 90, 180, 270, and so on. Refitting the
        // image makes it cover the crop frame again after the turn.
        this.cropImageView.postRotate(90);
        this.cropImageView.setImageToWrapCropBounds(true);
        showAngle(this.cropImageView.getCurrentAngle());
        animateToMinScale();
    }


    public void resetRotation(View view) {
        // Rotating by minus the current angle brings the image back to 0°. For example, at 270 it
        // rotates by -270.
        this.cropImageView.postRotate(-this.cropImageView.getCurrentAngle());
        this.cropImageView.setImageToWrapCropBounds(true);
        showAngle(this.cropImageView.getCurrentAngle());
        animateToMinScale();
    }

    public void onCancelClick(View view) {
        finish();
    }


    public final void animateToMinScale() {
        // The first call records the scale the image has then as the zoom-out target. Every later
        // call reuses that value.
        if (minScale == 0) {
            minScale = cropImageView.getCurrentScale();
        }
        currentScale = cropImageView.getCurrentScale();
        float dest = minScale;
        // Only zooms out. If the image is already at or below minScale, nothing is animated.
        if (currentScale > dest) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(currentScale, dest);
            valueAnimator.setDuration(200);
            valueAnimator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue(),
                        scaleSt = value / currentScale;
                currentScale = value;
                // Scaling around the crop frame's centre keeps the framed area in place while
                // zooming out.
                cropImageView.postScale(scaleSt, cropImageView.cropRect.centerX(), cropImageView.cropRect.centerY());
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // After the zoom, the image is refit so it still fills the crop frame.
                    cropImageView.setImageToWrapCropBounds(true);
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * The free ratio: the frame's corners can be dragged to any shape.
     */
    public void setFreeAspectRatio() {
        overlayView.setFreestyleCropEnabled(true);
        refreshViews();
    }

    /**
     * A fixed ratio was set on both views: the frame's corners are fixed again.
     */
    public void updateAspectRatio() {
        overlayView.setFreestyleCropEnabled(false);
    }

    /**
     * Shows the new crop size and zooms back out, as after a size typed in the ratio dialog.
     */
    public void refreshViews() {
        updateResolutionText();
        animateToMinScale();
    }

    public final void showAngle(float angle) {
        // Uses the device locale, so 90 is shown as "90.0°", or "90,0°" where a comma is the
        // decimal mark.
        degreeText.setText(String.format(Locale.getDefault(), "%.1f°", angle));
    }

    public final void showRatioDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_ratio, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        EditText edtWidth = dialogView.findViewById(R.id.edtWidth), edtHeight = dialogView.findViewById(R.id.edtHeight);
        // The fields start at the crop frame's size in image pixels, the same numbers as the size
        // label.
        edtWidth.setText(String.valueOf(decimalFormat.format(overlayView.getCropViewRect().width() / cropImageView.getCurrentScale())));
        edtHeight.setText(String.valueOf(decimalFormat.format(overlayView.getCropViewRect().height() / cropImageView.getCurrentScale())));
        builder.setView(dialogView);
        builder.setPositiveButton("Ok", (dialog, which) -> {
            String widthText = edtWidth.getText().toString(), heightText = edtHeight.getText().toString();
            // If either field is empty, the dialog closes and nothing changes.
            if (!widthText.isEmpty() && !heightText.isEmpty()) {
                int x, y;
                try {
                    // Text that is not a whole number, or is too large for an int, makes the
                    // dialog close with no change.
                    x = Integer.parseInt(widthText);
                    y = Integer.parseInt(heightText);
                } catch (NumberFormatException e) {
                    return;
                }
                // A zero size gives no usable ratio, so the current ratio is kept.
                if (x <= 0 || y <= 0) {
                    return;
                }
                // Each side is checked against the bitmap loaded in setupListeners.
                if (x > sourceBitmap.getWidth() || y > sourceBitmap.getHeight()) {
                    Toast.makeText(this, "x must be smaller " + overlayView.getCropViewRect().width() + ", " + "y must be smaller " + overlayView.getCropViewRect().height(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the ratio of the typed numbers is used. For example, 1200 by 800 gives 1.5,
                // the same as 3 by 2.
                float outAspectRatio = (float) x / y;
                // The ratio is set on both the frame and the image view so they agree on the crop
                // shape.
                overlayView.setTargetAspectRatio(outAspectRatio);
                cropImageView.setTargetAspectRatio(outAspectRatio);
                updateResolutionText();
                animateToMinScale();
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    public final void updateResolutionText() {
        // The crop frame is in view pixels, and dividing by the image scale gives image pixels.
        // For example, a frame 900 wide at scale 0.5 shows as 1800.
        resolutionText.setText(String.format("%s x %s",
                decimalFormat.format(overlayView.getCropViewRect().width() / cropImageView.getCurrentScale()),
                decimalFormat.format(overlayView.getCropViewRect().height() / cropImageView.getCurrentScale())));
    }
}
