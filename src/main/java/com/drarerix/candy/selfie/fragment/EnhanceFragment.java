/*
 * Fragment that adjusts an image's brightness and saturation with a single seekbar shared by two
 * modes. Moving the seekbar stores the value for the active mode and re-renders a preview. The
 * render runs an exposure filter and then a saturation filter through one GPUImage instance. Done
 * applies both stored values to `originalBitmap` and pushes the result into the EditActivity
 * history before leaving; the mode buttons swap which stored value the seekbar edits.
 */
package com.drarerix.candy.selfie.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarerix.candy.selfie.activity.EditActivity;

import d.v.AppUtil;

import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

import sweet.candy.emoji.background.photo.editor.R;

public class EnhanceFragment extends BaseFragment implements MvpView {
  @BindView(R.id.layout)
  public LinearLayout rootView;
  @BindView(R.id.menu)
  public LinearLayout menu;
  @BindView(R.id.applyHeader)
  public LinearLayout applyHeader;
  @BindView(R.id.supportFooter)
  public LinearLayout supportFooter;
  @BindView(R.id.sbEnhance)
  public SeekBar sbEnhance;
  @BindView(R.id.preImage)
  public ImageView preImage;
  @BindView(R.id.btnEnhance)
  public Button btnEnhance;
  @BindView(R.id.btnSaturation)
  public Button btnSaturation;
  @BindView(R.id.tvCount)
  public TextView tvCount;
  @BindView(R.id.btnUndo)
  public ImageButton btnUndo;
  @BindView(R.id.btnRedo)
  public ImageButton btnRedo;
  @BindView(R.id.buttonDone)
  public ImageButton buttonDone;
  @BindView(R.id.buttonCancel)
  public ImageButton buttonCancel;
  @BindView(R.id.fmlEnhanceSponsored)
  public FrameLayout fmlEnhanceSponsored;
  /**
   * `sourceBitmap` is the input for every preview render, while `originalBitmap` is shown at setup
   * and is the input when Done is pressed.
   */
  public Bitmap sourceBitmap;
  public Bitmap originalBitmap;
  /**
   * 1 selects brightness and 2 saturation; any value other than 1 sends seekbar changes into
   * `saturationProgress`.
   */
  public int selectedMode = 1;
  /**
   * A single filter instance is reused, and its exposure is set in place before each render.
   */
  public GPUImageExposureFilter brightnessFilter = new GPUImageExposureFilter();

  public GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter();
  public GPUImage imageProcessor;
  /**
   * Seekbar positions are kept per mode so that switching modes restores each one. Through
   * `scaleProgress`, 50 gives exposure 0 and saturation 1.0, both neutral settings for these
   * GPUImage filters.
   */
  public int brightnessProgress = 50;
  public int saturationProgress = 50;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Check argument deliver
    Bundle arguments = this.getArguments();
    if (arguments != null) {
      arguments.getString("param1");
      this.getArguments().getString("param2");
    }
  }

  @Override
  public Presenter createPresenter() {
    return null;
  }

  @Override
  public MvpView createView() {
    return null;
  }

  @OnClick
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.buttonDone:
        // The result is pushed only when `AppUtil.isEditorHost` accepts the activity; that check
        // is what makes the cast to EditActivity on the next line possible.
        if (AppUtil.isEditorHost(getActivity())) {
          EditActivity editActivity = (EditActivity) getActivity();
          // Apply brightness
          float brightness = scaleProgress(brightnessProgress, -3.0F, 3.0F);
          brightnessFilter.setExposure(brightness);
          imageProcessor.setImage(originalBitmap);
          imageProcessor.setFilter(brightnessFilter);
          Bitmap output1 = imageProcessor.getBitmapWithFilterApplied();

          // Apply saturation
          float saturation = scaleProgress(saturationProgress, 0.0F, 2.0F);
          saturationFilter.setSaturation(saturation);
          // The saturation pass takes the exposure result as its input, so the two filters stack
          // in this order.
          imageProcessor.setImage(output1);
          imageProcessor.setFilter(saturationFilter);
          Bitmap finalOutput = imageProcessor.getBitmapWithFilterApplied();
          editActivity.pushBitmapToHistory(finalOutput);
          // The history push comes before popping the back stack, so the fragment leaves only
          // after its result has been handed over.
          getActivity().getSupportFragmentManager().popBackStack();
        } else {
          Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.buttonCancel:
        {
          removeFragmentAndReset();
          break;
        }
      case R.id.btnEnhance:
        selectedMode = 1;
        // `setProgress` can fire `onProgressChanged`; `selectedMode` is set first so that the
        // value is written back into `brightnessProgress`. The later `setMax(80)` cannot clamp it,
        // because `brightnessProgress` is only written while the max is 80.
        sbEnhance.setProgress(brightnessProgress); // restore brightness progress
        tvCount.setText(brightnessProgress + "");
        btnEnhance.setSelected(true);
        btnEnhance.setTextColor(getResources().getColor(R.color.editor_selected_item));
        btnSaturation.setTextColor(getResources().getColor(R.color.white));
        btnSaturation.setSelected(false);
        sbEnhance.setMax(80);
        break;
      case R.id.btnSaturation:
        selectedMode = 2;
        // Widen the range first so a stored value above 80 is not clamped
        sbEnhance.setMax(100);
        sbEnhance.setProgress(saturationProgress); // restore saturation progress
        tvCount.setText(saturationProgress + "");
        btnEnhance.setSelected(false);
        btnSaturation.setTextColor(getResources().getColor(R.color.editor_selected_item));
        btnEnhance.setTextColor(getResources().getColor(R.color.white));
        btnSaturation.setSelected(true);
        break;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_enhance;
  }

  @Override
  public void findViews() {}

  @Override
  public void setupViews() {
    preImage.setImageBitmap(originalBitmap);
    // Created before the listener is attached, because every progress change renders through it.
    imageProcessor = new GPUImage(getContext());
    // The listener is attached afterwards, so this initial `setProgress` runs no filter and the
    // preview keeps the unfiltered `originalBitmap`.
    sbEnhance.setProgress(50);
    tvCount.setText("50"); // Initialize with brightness mode
    btnEnhance.setSelected(true);
    sbEnhance.setMax(80); // Set initial max for brightness
    sbEnhance.setOnSeekBarChangeListener(
        new SeekBar.OnSeekBarChangeListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Update count text and store progress
            tvCount.setText("" + progress);
            // Store progress based on selected mode
            if (selectedMode == 1) {
              // A programmatic `setProgress` from a mode button also lands here; `fromUser` is not
              // checked.
              brightnessProgress = progress;
            } else {
              saturationProgress = progress;
            }

            // Apply brightness
            float brightness = scaleProgress(brightnessProgress, -3.0F, 3.0F);
            brightnessFilter.setExposure(brightness);
            // Each change re-renders from `sourceBitmap` with both stored values, so the preview
            // shows brightness and saturation together, not just the active mode.
            imageProcessor.setImage(sourceBitmap);
            imageProcessor.setFilter(brightnessFilter);
            Bitmap output1 = imageProcessor.getBitmapWithFilterApplied();

            // Apply saturation
            float saturation = scaleProgress(saturationProgress, 0.0F, 2.0F);
            saturationFilter.setSaturation(saturation);
            imageProcessor.setImage(output1);
            imageProcessor.setFilter(saturationFilter);
            Bitmap finalOutput = imageProcessor.getBitmapWithFilterApplied();

            preImage.setImageBitmap(finalOutput);
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {}

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {}
        });
  }

  @Override
  public void loadData() {}

  /**
   * Maps progress linearly onto the range min to max. Example: min 0 and max 2 with progress 25
   * gives 2 * 25 / 100 + 0 = 0.5. Progress is treated as out of 100 whatever the seekbar's max is.
   */
  public float scaleProgress(int progress, float min, float max) {
    return (max - min) * progress / 100.0F + min;
  }
}
