/*
 * Hosts the clone tool. initViews decodes and shrinks the image, puts an EraserView4 beneath the
 * layout's controls and seeds the brush settings. setupListeners then wires the seek bars and mode
 * buttons to that view. The view holds all editing state; this activity only forwards settings
 * and, on Done, saves getResultBitmap(). When decoding fails, initViews finishes early and
 * cloneView stays null, which setupListeners checks.
 */
package com.drarerix.candy.selfie.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarerix.candy.selfie.viewCustom.CircleSizePaint;

import d.v.AppUtil;
import f.b.a.a.SharedHelpers;

import app.editor.listeners.CloneHardnessListener;
import app.editor.listeners.CloneSizeListener;
import app.eraser.EraserView4;
import app.mvp.base.BaseActivity;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;

import java.io.OutputStream;

import sweet.candy.emoji.background.photo.editor.R;

/**
 * Clone stamp screen. It opens the image at the "path" extra in an EraserView4: in source mode a
 * touch places the cursor on the spot to copy from, in clone mode strokes paint the pixels under
 * the cursor where the finger goes, and restore mode takes cloned pixels away again. Done writes
 * the result as a PNG to the private file "temp" and returns RESULT_OK.
 */
public class CloneImageActivity extends BaseActivity {
    /**
     * Null when the image could not be decoded; selectMode and onDoneClicked use it without a
     * check.
     */
    public EraserView4 cloneView;
    public SeekBar sizeSeekBar;
    public SeekBar hardnessSeekBar;
    public TextView sizeText;
    public TextView hardnessText;
    public CircleSizePaint circleSizePaint;
    public FrameLayout cloneContainer;
    public View sourceButton;
    public View cloneButton;
    public View restoreButton;
    /**
     * The size-limited copy that the view edits; it is kept so the fit matrix can be computed from
     * its size after layout.
     */
    public Bitmap sourceBitmap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clone;
    }

    @Override
    public void initViews() {
        cloneContainer = (FrameLayout) findViewById(R.id.cloneContainer);
        sizeSeekBar = (SeekBar) findViewById(R.id.sizeSeekBar);
        hardnessSeekBar = (SeekBar) findViewById(R.id.hardnessSeekBar);
        sizeText = (TextView) findViewById(R.id.sizeText);
        hardnessText = (TextView) findViewById(R.id.hardnessText);
        circleSizePaint = (CircleSizePaint) findViewById(R.id.circleSize);
        sourceButton = findViewById(R.id.btnCloneSource);
        cloneButton = findViewById(R.id.btnCloneStamp);
        restoreButton = findViewById(R.id.btnCloneRestore);
        circleSizePaint.setShow(false);

        Bundle extras = getIntent().getExtras();
        // Missing extras, a missing path, or a file that does not decode all close the screen with
        // no result set.
        String path = extras == null ? null : extras.getString("path");
        Bitmap decoded = path == null ? null : AppUtil.decodeMutable(path);
        if (decoded == null) {
            finish();
            return;
        }
        // The fit matrix below is computed from this shrunken copy, not from the decoded file.
        sourceBitmap = EditActivity.resizeBitmapToLimit(decoded);
        cloneView = new EraserView4(this, sourceBitmap);
        cloneView.setMask(findViewById(R.id.cloneHint));
        // Index 0 makes the view draw first, under the layout's own children, so the controls and
        // hint stay on top.
        cloneContainer.addView(cloneView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The view draws the bitmap through this matrix, fitted into the container once it has its
        // size.
        cloneContainer.post(() -> cloneView.setMatrixSetUp(
                AppUtil.fitCenterMatrix(sourceBitmap, cloneContainer.getWidth(), cloneContainer.getHeight())));

        // The view starts with stroke width 50 and hardness 50; the bars start at the same values.
        sizeSeekBar.setMax(100);
        sizeSeekBar.setProgress(38);
        // The stroke width comes from the bar through progressToValue over 1..128 px.
        cloneView.setStrokeWidth(progressToValue(38, 1, 128));
        sizeText.setText(38 + " px");
        hardnessSeekBar.setMax(100);
        hardnessSeekBar.setProgress(50);
        // Hardness spans 0..100, so progress and value match: 50 gives 50.
        cloneView.setHardnessEraser(progressToValue(50, 0, 100));
        hardnessText.setText(50 + " %");
        // Starts in source mode, so the first touch sets where pixels are copied from before any
        // stroke clones.
        selectMode(-1);
    }

    @Override
    public Presenter createPresenter() {
        // No presenter and no MVP view; BaseActivity gets null from both.
        return null;
    }

    @Override
    public MvpView createView() {
        return null;
    }

    @Override
    public void setupListeners() {
        // initViews finishes without creating cloneView when decoding fails, and this check keeps
        // the listeners from using it.
        if (cloneView == null) {
            return;
        }
        sizeSeekBar.setOnSeekBarChangeListener(new CloneSizeListener(this));
        hardnessSeekBar.setOnSeekBarChangeListener(new CloneHardnessListener(this));
        sourceButton.setOnClickListener(v -> selectMode(-1));
        cloneButton.setOnClickListener(v -> selectMode(-2));
        restoreButton.setOnClickListener(v -> selectMode(-3));
        // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller never
        // gets OK for a cancel.
        findViewById(R.id.btnCloneCancel).setOnClickListener(v -> finish());
        findViewById(R.id.btnCloneDone).setOnClickListener(v -> onDoneClicked());
    }

    /** -1 places the source cursor, -2 clones, -3 restores (EraserView4's modes). */
    public void selectMode(int mode) {
        // The view changes mode first; then exactly one button shows as selected for -1, -2 or -3,
        // and none for any other value.
        cloneView.setMode(mode);
        sourceButton.setSelected(mode == -1);
        cloneButton.setSelected(mode == -2);
        restoreButton.setSelected(mode == -3);
    }

    /** Maps a 0..100 progress into min..max, e.g. 50 into 1..128 gives 64.5. */
    public float progressToValue(int progress, float min, float max) {
        // Arguments go as range, progress, 100 and min, which matches the 50 into 1..128 example:
        // 127 × 50 / 100 + 1.
        return SharedHelpers.mapProgress(max - min, progress, 100.0f, min);
    }

    public void onDoneClicked() {
        Bitmap result = cloneView.getResultBitmap();
        try {
            // MODE_PRIVATE replaces any earlier "temp" file, so each Done overwrites the last
            // result.
            OutputStream out = openFileOutput("temp", Activity.MODE_PRIVATE);
            // PNG is lossless, so the quality of 100 has no effect on the output.
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // RESULT_OK is set only after the stream is closed, so a caller that reads "temp" on
            // OK finds the file complete.
            setResult(Activity.RESULT_OK);
            finish();
        } catch (Exception e) {
            // On an exception no result is set and the screen stays open.
            e.printStackTrace();
        }
    }
}
