/*
 * Shows a photo with eight GPU adjustments (brightness, contrast, saturation, hue, sharpen, gamma,
 * sepia, highlight), chosen from a horizontal menu. Each adjustment reads one slot of
 * adjustValues, which scaleValue converts into that filter's own range. Selecting a menu item
 * bakes every other adjustment into processedBitmap through applyAllExcept, so applyFilters only
 * has to run the one selected filter on top of that intermediate. On Done, the filtered image is
 * clipped to the alpha of maskBitmap and handed to the hosting EditActivity, with saveTarget
 * choosing the handler. setSourceBitmap has to run before setupViews and before Done, since both
 * read the source bitmap or the mask.
 */
package com.drarerix.candy.selfie.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarerix.candy.selfie.activity.EditActivity;

import androidx.fragment.app.FragmentActivity;

import d.v.AppUtil;

import app.adapter.ColorPickerPanel;
import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import app.overlay.model.RangedText;
import editor.ui.AdjustSeekListener2;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

import java.util.ArrayList;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

/**
 * createPresenter and createView both return null, so no presenter takes part and the fragment
 * does all image work itself.
 */
public class AdjustFragment extends BaseFragment implements MvpView{

    @BindView(R.id.fml_adjust_sponsored)
    public FrameLayout fml_adjust_sponsored;
    @BindView(R.id.supportFooter)
    public LinearLayout supportFooter;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.btnUndo)
    public ImageButton btnUndo;
    @BindView(R.id.btnRedo)
    public ImageButton btnRedo;
    @BindView(R.id.llSeekbar)
    public LinearLayout llSeekbar;

    @BindView(R.id.layout)
    public LinearLayout rootView;

    public FragmentActivity hostActivity2;
    @BindView(R.id.rcvMenu)
    public RecyclerView rcvMenu;
    @BindView(R.id.preview)
    public ImageView preview;
    @BindView(R.id.seekbarAdjust)
    public SeekBar mSeekbar;
    @BindView(R.id.tvCountAdjust)
    public TextView tvCount;
    /**
     * Built in setupViews with nine entries; positions 0–7 line up with the slots of adjustValues
     * and the branches of applyFilters, and position 8 is the reset item.
     */
    public List<RangedText> menuItems;
    public ColorPickerPanel adapter;
    /**
     * Which adjustment the seek bar currently edits, from 0 to 7; it becomes -100 after reset,
     * which matches no branch in applyFilters and makes it return a plain copy of the source.
     */
    public int selectedMenuIndex = 0;
    /**
     * The unfiltered input, set through setSourceBitmap; every applyAllExcept pass restarts from
     * it, so repeated menu selections never stack filters on earlier output.
     */
    public Bitmap sourceBitmap;

    /**
     * A single GPUImage reused for every pass; each setImage, setFilter and
     * getBitmapWithFilterApplied sequence replaces the image and filter of the previous pass.
     */
    public GPUImage imageProcessor;
    public GPUImageBrightnessFilter brightnessFilter;
    public GPUImageContrastFilter contrastFilter;
    public GPUImageSaturationFilter saturationFilter;
    public GPUImageHueFilter hueFilter;
    public GPUImageSepiaToneFilter sepiaFilter;
    public GPUImageGammaFilter grammaFilter;
    public GPUImageHighlightShadowFilter highlightFilter;
    public GPUImageSharpenFilter sharpenFilter;

    /**
     * Stored positions per adjustment, in menu order: brightness, contrast, saturation, hue,
     * sharpen, gramma, sepia, highlight. Each value is cast to int before scaleValue maps it into
     * its filter's range, so a fractional value is truncated. The reset item restores exactly
     * these defaults.
     */
    public float adjustValues[] = {50,50,50,0, 50, 20,0,0};
    public ProgressDialog progressDialog;
    /**
     * The source with every adjustment except the selected one applied, rebuilt by applyAllExcept
     * on each menu selection; applyFilters then layers the selected filter on top of it.
     */
    public Bitmap processedBitmap;
    /**
     * A bitmap created from the source in setSourceBitmap. Only its alpha, size and config are
     * used, to shape and clip the output on Done.
     */
    public Bitmap maskBitmap;
    // Decides where the result goes on "done": 15 and 25 are handed to special handlers, anything else to the history.
    public int saveTarget;

    public AdjustFragment() {
    }


    /**
     * Factory method that creates a new instance of this fragment.
     */
    public static AdjustFragment newInstance(String param1, String param2) {
        AdjustFragment fragment = new AdjustFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
        hostActivity2 = getActivity();
    }

    @OnClick
    public void onViewClicked(View v) {
        switch (v.getId()){
            case R.id.buttonCancel:
                removeFragmentAndReset();
                break;
            case R.id.buttonDone:
                // applyFilters returns the selected filter applied over processedBitmap, or a copy
                // of the source after reset, so bmp holds every current adjustment.
                Bitmap bmp = applyFilters();
                // The output takes the mask's size and config. bmp is drawn at the origin without
                // scaling, so any part of it beyond the mask's bounds is cut off.
                Bitmap combinedImage = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), maskBitmap.getConfig());
                Canvas canvas = new Canvas(combinedImage);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                canvas.drawBitmap(bmp, 0, 0, paint);
                // DST_IN keeps the pixels already drawn and scales their alpha by the mask's
                // alpha, so areas that are transparent in the source stay transparent in the
                // result.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(maskBitmap, 0, 0, paint);

                // The 15 and 25 branches return without popping the back stack here and pass this
                // fragment to the activity's handler; the history branch pops the fragment itself.
                if(saveTarget == 15) {
                    // Each branch casts to EditActivity only after isEditorHost(getActivity())
                    // returns true.
                    if (AppUtil.isEditorHost(getActivity())) {
                        ((EditActivity) getActivity()).applyPhotoSticker(combinedImage, this);
                        return;
                    }
                } else if(saveTarget == 25) {
                    if (AppUtil.isEditorHost(getActivity())) {
                        ((EditActivity) getActivity()).applyStickerResult(combinedImage, this);
                        return;
                    }
                } else if (AppUtil.isEditorHost(getActivity())) {
                    ((EditActivity) getActivity()).pushBitmapToHistory(combinedImage);
                    getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }
                // Reached only when the host check fails in whichever branch saveTarget chose; the
                // fragment then stays open.
                Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_adjust;
    }


    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public MvpView createView() {
        return null;
    }

    @Override
    public void findViews() {

    }

    @Override
    public void setupViews() {
        // Every filter is created once here, and later code only changes its parameters, so
        // setupViews must run before any menu selection or Done.
        imageProcessor = new GPUImage(getContext());
        // Create default filters
        brightnessFilter = new GPUImageBrightnessFilter(0f);
        contrastFilter = new GPUImageContrastFilter();
        hueFilter = new GPUImageHueFilter();
        sharpenFilter = new GPUImageSharpenFilter();
        grammaFilter = new GPUImageGammaFilter();
        saturationFilter = new GPUImageSaturationFilter();
        sepiaFilter = new GPUImageSepiaToneFilter();
        highlightFilter = new GPUImageHighlightShadowFilter();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Applying");

        mSeekbar.setOnSeekBarChangeListener(new AdjustSeekListener2(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        rcvMenu.setLayoutManager(layoutManager);
        rcvMenu.setHasFixedSize(true);

        // Order matters: the position passed to onItemSelected doubles as the index into
        // adjustValues and selects the filter branch.
        menuItems = new ArrayList<RangedText>();
        menuItems.add(new RangedText(R.drawable.ic_adjust_brightness,R.drawable.ic_adjust_brightness_active, getString(R.string.brightness)));
        menuItems.add(new RangedText(R.drawable.ic_adjust_contrast,R.drawable.ic_adjsut_contrast_active, getString(R.string.contrast)));
        menuItems.add(new RangedText(R.drawable.ic_saturation,R.drawable.ic_saturation_active, getString(R.string.saturation)));
        menuItems.add(new RangedText(R.drawable.ic_adjust_hue,R.drawable.ic_adjust_hue_active, getString(R.string.hue)));
        menuItems.add(new RangedText(R.drawable.ic_adjust_sharpen,R.drawable.ic_adjust_sharpen_active, getString(R.string.sharpen)));
        menuItems.add(new RangedText(R.drawable.ic_adjust_gramma,R.drawable.ic_adjust_gramma_active, getString(R.string.gramma)));
        menuItems.add(new RangedText(R.drawable.ic_adjust_sepia,R.drawable.ic_adjust_sepia_active, getString(R.string.sepia)));
        menuItems.add(new RangedText(R.drawable.ic_adjust_highlight,R.drawable.ic_adjust_highlight_active, getString(R.string.highlight)));
        menuItems.add(new RangedText(R.drawable.ic_adjust_reset,R.drawable.ic_adjust_reset_active, getString(R.string.reset)));
        adapter = new ColorPickerPanel(menuItems, getActivity());
        adapter.listener = menuListener;
        adapter.closeOnSelect = true;
        rcvMenu.setAdapter(adapter);
        // After brightness is selected, the seek bar and counter are set to its default of 50.
        // applyAllExcept(0) then precomputes the other seven filters, so a brightness change needs
        // only one more pass.
        adapter.selectItem(0);
        mSeekbar.setProgress(50);
        tvCount.setText(50+"");
        applyAllExcept(0);
    }



    @Override
    public void loadData() {
        preview.setImageBitmap(sourceBitmap);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // applyFilters and applyAllExcept dereference imageProcessor, so neither may run after
        // onDestroyView has cleared it.
        if(imageProcessor != null) {
            imageProcessor = null;
        }
    }

    /**
     * Keeps selectedMenuIndex, processedBitmap, the seek bar and the counter in step with the
     * chosen menu item.
     */
    public class MenuItemListener implements ColorPickerPanel.MenuSelectionListener{

        @Override
        public void onItemSelected(int position) {
            // Only the reset item hides the seek bar. INVISIBLE keeps its space, so the menu and
            // preview do not shift.
            if (position == 8) {
                llSeekbar.setVisibility(View.INVISIBLE);
            } else {
                llSeekbar.setVisibility(View.VISIBLE);
            }
            switch (position){
                case 0:
                    // Cases 0–7 each repeat the same steps for their own index: record the
                    // selection, rebuild processedBitmap without that adjustment, then move the
                    // seek bar to the stored value. The counter shows the float, for example 50f
                    // as "50.0".
                    selectedMenuIndex = 0;
                    applyAllExcept(0);
                    mSeekbar.setProgress((int)adjustValues[0]);
                    tvCount.setText(adjustValues[0]+"");
                    break;
                case 1:
                    selectedMenuIndex = 1;
                    applyAllExcept(1);
                    mSeekbar.setProgress((int)adjustValues[1]);
                    tvCount.setText(adjustValues[1]+"");
                    break;
                case 2:
                    selectedMenuIndex = 2;
                    applyAllExcept(2);
                    mSeekbar.setProgress((int)adjustValues[2]);
                    tvCount.setText(adjustValues[2]+"");
                    break;
                case 3:
                    selectedMenuIndex = 3;
                    applyAllExcept(3);
                    mSeekbar.setProgress((int)adjustValues[3]);
                    tvCount.setText(adjustValues[3]+"");
                    break;
                case 4:
                    selectedMenuIndex = 4;
                    applyAllExcept(4);
                    mSeekbar.setProgress((int)adjustValues[4]);
                    tvCount.setText(adjustValues[4]+"");
                    break;
                case 5:
                    selectedMenuIndex = 5;
                    applyAllExcept(5);
                    mSeekbar.setProgress((int)adjustValues[5]);
                    tvCount.setText(adjustValues[5]+"");
                    break;
                case 6:
                    selectedMenuIndex = 6;
                    applyAllExcept(6);
                    mSeekbar.setProgress((int)adjustValues[6]);
                    tvCount.setText(adjustValues[6]+"");
                    break;
                case 7:
                    selectedMenuIndex = 7;
                    applyAllExcept(7);
                    mSeekbar.setProgress((int)adjustValues[7]);
                    tvCount.setText(adjustValues[7]+"");
                    break;
                case 8:
                    // -100 falls to the else branch of applyFilters, so pressing Done right after
                    // reset yields a copy of the source.
                    selectedMenuIndex = -100;
                    // Gramma resets to 20, which maps to gamma 1.0 on 0.5..3, matching the
                    // initial state.
                    adjustValues = new float[]{50, 50, 50, 0, 50, 20, 0,0};
                    // processedBitmap is not rebuilt here; the next selection of items 0–7
                    // recomputes it from the restored defaults.
                    preview.setImageBitmap(sourceBitmap);
                default:break;
            }
        }
    }

    /**
     * Initialized as a field, so it already exists when setupViews assigns it to the adapter.
     */
    public ColorPickerPanel.MenuSelectionListener menuListener = new MenuItemListener();

    /**
     * Applies only the selected adjustment on top of processedBitmap and returns the result. The
     * other seven adjustments come from the last applyAllExcept call, so that call must have run
     * for the current selection.
     */
    public Bitmap applyFilters(){
        // Starting from processedBitmap rather than the previous result means repeated calls do
        // not stack the selected filter on itself.
        imageProcessor.setImage(processedBitmap);
        if(selectedMenuIndex == 0) {
            brightnessFilter.setBrightness(scaleValue((int)adjustValues[0], -0.8f, 0.8f));
            imageProcessor.setFilter(brightnessFilter);
        }
        else if( selectedMenuIndex == 1) {
            contrastFilter.setContrast(scaleValue((int)adjustValues[1],0.1f, 2f));
            imageProcessor.setFilter(contrastFilter);
        }
        else if( selectedMenuIndex == 2) {
            saturationFilter.setSaturation(scaleValue((int)adjustValues[2],0f, 2f));
            imageProcessor.setFilter(saturationFilter);
        }
        else if( selectedMenuIndex == 3) {
            hueFilter.setHue(scaleValue((int)adjustValues[3],0f, 360f));
            imageProcessor.setFilter(hueFilter);
        }
        else if( selectedMenuIndex == 4) {
            sharpenFilter.setSharpness(scaleValue((int)adjustValues[4],-4f, 4f));
            imageProcessor.setFilter(sharpenFilter);
        }
        else if( selectedMenuIndex == 5) {
            grammaFilter.setGamma(scaleValue((int)adjustValues[5],0.5f, 3f));
            imageProcessor.setFilter(grammaFilter);
        }
        else if( selectedMenuIndex == 6) {
            sepiaFilter.setIntensity(scaleValue((int)adjustValues[6],0f, 2f));
            imageProcessor.setFilter(sepiaFilter);
        }
        else if( selectedMenuIndex == 7) {
            highlightFilter.setHighlights(scaleValue((int)adjustValues[7],0f, 1f));
            imageProcessor.setFilter(highlightFilter);
        }
        else{
            // Reset state: the result is a new bitmap created from the source, with no filter
            // pass.
            return Bitmap.createBitmap(sourceBitmap);
        }
        return imageProcessor.getBitmapWithFilterApplied();
    }

    // Chains every filter except the selected one onto the source image.
    public void applyAllExcept(int selectedIndex) {
        // Each step feeds its output back in through setImage, so processedBitmap ends up holding
        // the source with the remaining filters applied in menu order. With selectedIndex 7 it
        // ends after sepia; with an index outside 0–7, all eight filters run.
        imageProcessor.setImage(sourceBitmap);

        if(selectedIndex != 0) {
            brightnessFilter.setBrightness(scaleValue((int)adjustValues[0], -0.8f, 0.8f));
            imageProcessor.setFilter(brightnessFilter);
            this.processedBitmap = imageProcessor.getBitmapWithFilterApplied();
            imageProcessor.setImage(processedBitmap);
        }

        if(selectedIndex != 1) {
            contrastFilter.setContrast(scaleValue((int)adjustValues[1],0f,2f));
            imageProcessor.setFilter(contrastFilter);
            this.processedBitmap = imageProcessor.getBitmapWithFilterApplied();
            imageProcessor.setImage(processedBitmap);
        }
        if(selectedIndex != 2) {
            saturationFilter.setSaturation(scaleValue((int)adjustValues[2],0f,2f));
            imageProcessor.setFilter(saturationFilter);
            this.processedBitmap = imageProcessor.getBitmapWithFilterApplied();
            imageProcessor.setImage(processedBitmap);
        }
        if(selectedIndex != 3) {
            hueFilter.setHue(scaleValue((int)adjustValues[3],0f,360f));
            imageProcessor.setFilter(hueFilter);
            this.processedBitmap = imageProcessor.getBitmapWithFilterApplied();
            imageProcessor.setImage(processedBitmap);
        }
        if(selectedIndex != 4) {
            sharpenFilter.setSharpness(scaleValue((int)adjustValues[4],-4f,4f));
            imageProcessor.setFilter(sharpenFilter);
            this.processedBitmap = imageProcessor.getBitmapWithFilterApplied();
            imageProcessor.setImage(processedBitmap);
        }
        if(selectedIndex != 5) {
            grammaFilter.setGamma(scaleValue((int)adjustValues[5],0.5f,3f));
            imageProcessor.setFilter(grammaFilter);
            this.processedBitmap = imageProcessor.getBitmapWithFilterApplied();
            imageProcessor.setImage(processedBitmap);
        }
        if(selectedIndex != 6) {
            sepiaFilter.setIntensity(scaleValue((int)adjustValues[6],0f,2f));
            imageProcessor.setFilter(sepiaFilter);
            this.processedBitmap = imageProcessor.getBitmapWithFilterApplied();
            imageProcessor.setImage(processedBitmap);
        }
        if(selectedIndex != 7) {
            highlightFilter.setHighlights(scaleValue((int)adjustValues[7],0f,1f));
            imageProcessor.setFilter(highlightFilter);
            this.processedBitmap = imageProcessor.getBitmapWithFilterApplied();
            imageProcessor.setImage(processedBitmap);
        }
    }

    /**
     * Passes the span max-min, the integer progress, 100 as the full scale and min as the offset
     * to mapProgress. Every filter range in this class goes through this call.
     */
    public float scaleValue(int val, float min, float max){
        return f.b.a.a.SharedHelpers.mapProgress(max-min, val, 100.0f, min);
    }

    /**
     * Must be called before setupViews and before Done. The mask is created from the source with
     * Bitmap.createBitmap and is read only for its alpha and size.
     */
    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
        maskBitmap = Bitmap.createBitmap(sourceBitmap);
    }
}
