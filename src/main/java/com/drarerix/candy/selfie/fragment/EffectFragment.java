/*
 * Hosts the photo effect editor: five tool tabs (color-config filters, beauty configs, blur,
 * GPUImage effects and pixel-mode effects) over one photo, each with its own preview stacked in a
 * single root layout. setSourceBitmap must supply the photo before setupViews runs. setupViews
 * builds the item lists and then posts a delayed step that creates the previews and opens the
 * starting tab through TabCallback. TabCallback swaps the item list, menuMode, the visible preview
 * and the slider panel; selectEffect applies a tapped item according to menuMode. Done reads the
 * result from the visible preview, passes it through applyMask and hands it to EditActivity.
 */
package com.drarerix.candy.selfie.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdSize;
import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.adapter.TypeEffectAdapter;

import d.v.AppUtil;

import app.adapter.ColorPickerPanel;
import app.adapter.ToolMenuAdapter;
import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import app.editor.listeners.EffectApplyListener;
import app.overlay.model.RangedText;
import app.overlay.model.StringHolder;
import editor.ui.EffectAdapterListener;
import editor.ui.EffectAngleSeekListener;
import editor.ui.EffectBaseListener;
import editor.ui.EffectBlurListener;
import editor.ui.EffectBlurSeekListener;
import editor.ui.EffectFadeListener;
import editor.ui.EffectFocalFilterListener;
import editor.ui.EffectFocalListener;
import editor.ui.EffectIntensityListener;
import editor.ui.EffectIntensitySeekListener;
import editor.ui.EffectSurfaceCallback;
import editor.ui.EffectTranslateListener;
import editor.ui.EffectValueListener;
import editor.ui.FadeSeekListener;
import editor.ui.FocalSizeSeekListener;
import editor.ui.HardnessSeekListener;
import app.util.helpers.ColorPalette;
import app.eraser.BlurEditView;
import app.eraser.BlurEditorFragment;
import app.photo.editor.core.view.EffectPreviewView;
import app.ui.widget.SpaceItemDecoration;
import app.ui.seekbar.SeekBarProgressListener;
import app.ui.seekbar.BlurSeekBarListener;
import app.ui.seekbar.ThrottledSeekBarListener;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Use the {@link EffectFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EffectFragment extends BaseFragment implements MvpView {

    /**
     * Full list of effect names. Its index order drives the name-to-mode-code chains in
     * getEffectBitmap and selectEffect. Codes equal the index up to "Pixel" (6), and then each
     * later name maps to its index plus 2, e.g. "Emboss" at 7 gives code 9 and "TVVHS" at 17 gives
     * code 19.
     */
    public static final String[] effectModes = new String[]{"RGB", "RB", "GB", "RG", "Negative",
            "Swirl", "Pixel", "Emboss", "Sepia", "Bulge", "Cross", "glitch", "neon", "droste",
            "scanline", "redpaper", "colortint", "TVVHS"
    };
    /**
     * Names shown in the mode list of tab 4. It leaves out "Cross" and "droste", so from "glitch"
     * on, a visible position differs from the effectModes index. Example: visible position 10 is
     * "glitch", which is effectModes[11] and resolves to mode code 13.
     */
    public static final String[] visibleEffectModes = new String[]{"RGB", "RB", "GB", "RG", "Negative",
            "Swirl", "Pixel", "Emboss", "Sepia", "Bulge", "glitch", "neon",
            "scanline", "redpaper", "colortint", "TVVHS"
    };

    /**
     * Banner reserve in dp, computed in the delayed setup step; it stays 0 until that step runs.
     */
    public int adOffset;
    /**
     * Bound to the looper of the thread that constructs the fragment; used to post the delayed
     * preview setup and the first filter application.
     */
    public Handler handler;
    public TypeEffectAdapter typeAdapter;
    public ImageGLSurfaceView glSurface;
    /**
     * Position of the last item tapped in the item list, compared by toggleSupportView. It starts
     * at -1 so the first tap never matches, and hideAllPreviews resets it to 0 on every tab
     * switch.
     */
    public int selectedTab;
    public int screenWidth;
    public int screenHeight;
    public float rootHeight;
    /**
     * Version of sourceBitmap with each side divided by 4 using integer division, made in the
     * delayed setup step; it backs focalPreview and previewView.
     */
    public Bitmap scaledBitmap;
    /**
     * Full-size photo being edited, set through setSourceBitmap. It feeds the blur preview, the
     * effect view, filterProcessor and the eraser editor.
     */
    public Bitmap sourceBitmap;
    /**
     * Translate amount pushed to effectView each time a mode is chosen. Swirl sets the view's
     * value to 0 without changing this field.
     */
    public int translateValue;
    /**
     * Mask whose alpha applyMask keeps. It is built from the source in setSourceBitmap, so it has
     * the source's width and height.
     */
    public Bitmap maskBitmap;
    /**
     * Full-size mode-effect preview shown in tab 4; its getResultBitmap is saved when menuMode is
     * 5.
     */
    public EffectPreviewView effectView;
    /**
     * Created on first use by getEffectBitmap from scaledBitmap with a translate value of 10, and
     * reused after that.
     */
    public EffectPreviewView previewView;
    /**
     * blurPreview is the full-size blur editor shown in tab 2 and saved when menuMode is 1.
     * focalPreview works on the quarter-size bitmap with an identity matrix.
     */
    public BlurEditView blurPreview, focalPreview;

    /**
     * Hides all four previews before a tab shows its own one. It also resets selectedTab to 0, so
     * after any tab switch a first tap on item 0 only toggles the support view in selectEffect and
     * does not reapply item 0.
     */
    public static void hideAllPreviews(EffectFragment fragment) {
        fragment.blurPreview.setVisibility(View.INVISIBLE);
        fragment.mImageGLView.setVisibility(View.INVISIBLE);
        fragment.effectView.setVisibility(View.INVISIBLE);
        fragment.gpuImage.setVisibility(View.INVISIBLE);
        fragment.selectedTab = 0;
    }

    /**
     * Shows GPUImage output in tab 3. selectEffect replaces its bitmap with each rendered result.
     */
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.gpuImage)
    public ImageView gpuImage;

    /**
     * Opens the eraser editor through openBlurEditor. TabCallback makes it visible only on the
     * blur tab.
     */
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.btnEraser)
    public ImageButton btnEraser;

    /**
     * Four slider panels. Panel N holds N sliders and is filled by the matching setup method;
     * hideSupportPanels hides all four.
     */
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.supportFooter1)
    public LinearLayout layoutSupport1;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.supportFooter2)
    public LinearLayout layoutSupport2;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.supportFooter3)
    public LinearLayout layoutSupport3;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.supportFooter4)
    public LinearLayout layoutSupport4;

    /**
     * Titles are numbered panel_slot, so tv3_2 is the second title in panel 3.
     */
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.tv1_1)
    public TextView tv1_1;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.tv2_1)
    public TextView tv2_1;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.tv2_2)
    public TextView tv2_2;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.tv3_1)
    public TextView tv3_1;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.tv3_2)
    public TextView tv3_2;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.tv3_3)
    public TextView tv3_3;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.tv4_1)
    public TextView tv4_1;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.tv4_2)
    public TextView tv4_2;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.tv4_3)
    public TextView tv4_3;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.tv4_4)
    public TextView tv4_4;

    /**
     * Count labels use the same numbering. Each is written with the starting progress and given to
     * a listener as its countView.
     */
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.tvCount1_1)
    public TextView tvCount1_1;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.tvCount2_1)
    public TextView tvCount2_1;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.tvCount2_2)
    public TextView tvCount2_2;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.tvCount3_1)
    public TextView tvCount3_1;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.tvCount3_2)
    public TextView tvCount3_2;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.tvCount3_3)
    public TextView tvCount3_3;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.tvCount4_1)
    public TextView tvCount4_1;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.tvCount4_2)
    public TextView tvCount4_2;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.tvCount4_3)
    public TextView tvCount4_3;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.tvCount4_4)
    public TextView tvCount4_4;


    /**
     * Sliders use the same numbering. Each setup method attaches the listener before it sets the
     * progress.
     */
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.sk1_1)
    public SeekBar sk1_1;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.sk2_1)
    public SeekBar sk2_1;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.sk2_2)
    public SeekBar sk2_2;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.sk3_1)
    public SeekBar sk3_1;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.sk3_2)
    public SeekBar sk3_2;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.sk3_3)
    public SeekBar sk3_3;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.sk4_1)
    public SeekBar sk4_1;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.sk4_2)
    public SeekBar sk4_2;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.sk4_3)
    public SeekBar sk4_3;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.sk4_4)
    public SeekBar sk4_4;

    @BindView(sweet.candy.emoji.background.photo.editor.R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.buttonDone)
    public ImageButton buttonDone;

    /**
     * GL view that renders ColorPalette config strings for tabs 0 and 1. Its result arrives
     * asynchronously through getResultBitmap.
     */
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.imageGL)
    public ImageGLSurfaceView mImageGLView;
    /**
     * Lists the current tab's items through typeAdapter; setTypeItems swaps its contents on each
     * tab change.
     */
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.rcvFilter)
    public RecyclerView rcvFilter;
    /**
     * Five-column grid of tool tabs; a tap reaches tabCallback.
     */
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.rcvMenu)
    public RecyclerView rcvMenu;
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.layout)
    public RelativeLayout rootView;
    /**
     * Panel whose visibility toggleSupportView flips when the selected item is tapped again.
     */
    @BindView(sweet.candy.emoji.background.photo.editor.R.id.llSb)
    public RelativeLayout viewSupportShowing;

    public List<RangedText> menuItems;
    public ToolMenuAdapter menuAdapter;
    /**
     * Last config string passed to the GL view by applyFilterAt or applyPreviewFilter.
     */
    public String currentFilterName;

    /**
     * Current tool: 0 filter configs (tab 0), 2 beauty configs (tab 1), 1 blur (tab 2), 4 GPUImage
     * effects (tab 3), 5 effect modes (tab 4). Tab index and mode number differ for tabs 1 to 4.
     * selectEffect and the Done button both branch on this value.
     */
    public int menuMode = 0;

    /**
     * Names for tab 4. It stays empty until the delayed setup step fills it from
     * visibleEffectModes.
     */
    public ArrayList<StringHolder> modeItems;
    /**
     * focalItems feeds tab 2, frameItems tab 0 and textureItems tab 1. The last two are filled in
     * setupViews from ColorPalette.configs.
     */
    public ArrayList<StringHolder> focalItems = new ArrayList<>();
    public ArrayList<StringHolder> frameItems = new ArrayList<>();
    public ArrayList<StringHolder> textureItems = new ArrayList<>();
    /**
     * Positions in ColorPalette.configs used by the beauty tab. applyFilterAt(i) reads
     * configs[filterIndices[i]], so item 1 gives configs[5].
     */
    public int[] filterIndices;
    /**
     * Positions in ColorPalette.configs used by the filter tab after the removals in setupViews.
     * applyPreviewFilter(i) reads configs[remainingIndices.get(i)], and frameItems gets one label
     * per entry.
     */
    public List<Integer> remainingIndices;
    /**
     * GPUImage effect names. selectEffect matches these exact strings, so renaming an entry
     * disconnects its branch.
     */
    public ArrayList<StringHolder> gpuEffectItems;


    /**
     * previewProcessor is given scaledBitmap. filterProcessor holds the full-size source and
     * renders every tab 3 effect.
     */
    public GPUImage previewProcessor;
    public GPUImage filterProcessor;

    /**
     * Filters built once in the constructor and reused. selectEffect sets their parameter and
     * installs them on filterProcessor; the other GPUImage effects are created fresh on each tap.
     */
    public GPUImageSharpenFilter sharpnessProcessor;
    public GPUImageSobelEdgeDetectionFilter sedProcessor;
    public GPUImage3x3ConvolutionFilter convolutionProcessor;
    public GPUImageEmbossFilter embossProcessor;
    public GPUImagePosterizeFilter posterizeProcessor;
    public GPUImageHighlightShadowFilter hsvProcessor;
    public GPUImageSketchFilter sketchProcessor;
    /**
     * Name of the last GPUImage effect chosen, read from gpuEffectItems by position.
     */
    public String currentEffectName;

    /**
     * Request code taken from EditActivity in onCreate. Codes 2042 to 2045 open one tool (beauty,
     * blur, art, glitch) with the tab grid hidden; any other value shows all five tabs.
     */
    public int launchMode;
    public FragmentActivity hostActivity5;
    /**
     * Decides where a saved result goes (see saveResult); it is 0 unless set from outside.
     */
    public int saveTarget;
    /**
     * Used by rcvMenu taps and also called directly by the delayed setup step to open the starting
     * tab.
     */
    public ColorPickerPanel.MenuSelectionListener tabCallback;
    /**
     * Slider listeners created in setupViews. Each is given a countView before it is attached, so
     * it updates the right label.
     */
    public ThrottledSeekBarListener fadeListener;
    public ThrottledSeekBarListener blurAmountListener;
    public ThrottledSeekBarListener focalBlurListener;
    public ThrottledSeekBarListener fadeFocalListener;
    public ThrottledSeekBarListener angleListener;
    public ThrottledSeekBarListener blurSizeListener;
    public ThrottledSeekBarListener fadeMotionListener;
    public SeekBarProgressListener colorListener;
    public SeekBarProgressListener grainListener;
    public ThrottledSeekBarListener sizeFocalListener;
    public TypeEffectAdapter.EffectListener typeClickListener;
    public SeekBarProgressListener toneListener;
    public SeekBarProgressListener pixelListener;
    public ThrottledSeekBarListener hardnessListener;
    public BlurSeekBarListener blurListener;

    /**
     * Builds only plain objects and defaults. Views, GPUImage instances that need a Context, and
     * listeners bound to this fragment are created later in setupViews.
     */
    public EffectFragment() {
        // Required empty public constructor
        new ArrayList<>();
        gpuEffectItems = new ArrayList<>();
        modeItems = new ArrayList<>();
        // Order matters: applyFilterAt maps an item position to this array's position.
        filterIndices = new int[]{2, 5, 7, 8, 18, 4};
        remainingIndices = new ArrayList<>();
        tabCallback = new TabCallback();
        handler = new Handler();
        // Default of 25 matches the starting progress of the tone slider.
        translateValue = 25;
        selectedTab = -1;
        sharpnessProcessor = new GPUImageSharpenFilter();
        sedProcessor = new GPUImageSobelEdgeDetectionFilter();
        convolutionProcessor = new GPUImage3x3ConvolutionFilter();
        embossProcessor = new GPUImageEmbossFilter();
        posterizeProcessor = new GPUImagePosterizeFilter();
        hsvProcessor = new GPUImageHighlightShadowFilter();
        sketchProcessor = new GPUImageSketchFilter();
        currentEffectName = "";
        launchMode = 0;
    }

    public static EffectFragment newInstance(String param1, String param2) {
        EffectFragment fragment = new EffectFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return sweet.candy.emoji.background.photo.editor.R.layout.fragment_effect;
    }

    /**
     * No presenter or separate MVP view is used; the fragment drives its own views.
     */
    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public MvpView createView() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void findViews() {

    }

    /**
     * Builds every item list and listener, configures both recycler views and the GL view, and
     * then defers preview creation and tab selection by 200 ms. launchMode must already be set
     * (onCreate does this) because both the menu contents and the starting tab depend on it.
     */
    @Override
    public void setupViews() {
        // List order is the item position in tab 3; selectEffect reads the name back by that
        // position.
        gpuEffectItems.add(new StringHolder("sharpness"));
        gpuEffectItems.add(new StringHolder("SED"));
        gpuEffectItems.add(new StringHolder("Emboss"));
        gpuEffectItems.add(new StringHolder("Posterize"));
        gpuEffectItems.add(new StringHolder("Grouped"));
        gpuEffectItems.add(new StringHolder("HS"));
        gpuEffectItems.add(new StringHolder("Lookup"));
        gpuEffectItems.add(new StringHolder("CGA"));
        gpuEffectItems.add(new StringHolder("Kuwahara"));
        gpuEffectItems.add(new StringHolder("Sketch"));
        gpuEffectItems.add(new StringHolder("Toon"));
        gpuEffectItems.add(new StringHolder("Smooth Toon"));
        gpuEffectItems.add(new StringHolder("Laplacian"));
        // selectEffect switches on the position, not the name: 0 plain blur, 1 radial, 2 motion, 3
        // focal.
        focalItems.add(new StringHolder("Blur"));
        focalItems.add(new StringHolder("Radial"));
        focalItems.add(new StringHolder("Motion"));
        focalItems.add(new StringHolder("Focal"));


        // Every listener receives this fragment so it can reach the previews and processors. All
        // of them exist before any tab can be selected.
        blurListener = new EffectBaseListener(this);
        blurAmountListener = new EffectBlurListener(this);
        fadeListener = new EffectFocalListener(this);
        fadeFocalListener = new EffectFadeListener(this);
        focalBlurListener = new EffectFocalFilterListener(this);
        angleListener = new EffectAngleSeekListener(this);
        blurSizeListener = new EffectBlurSeekListener(this);
        sizeFocalListener = new FocalSizeSeekListener(this);
        hardnessListener = new HardnessSeekListener(this);
        fadeMotionListener = new FadeSeekListener(this);
        typeClickListener = new EffectAdapterListener(this);

        colorListener = new EffectIntensityListener(this);
        grainListener = new EffectIntensitySeekListener(this);
        toneListener = new EffectTranslateListener(this);
        pixelListener = new EffectValueListener(this);

        // Five columns so the five default tabs fit in one row.
        rcvMenu.setLayoutManager(new GridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false));
        rcvMenu.setHasFixedSize(true);
        menuItems = new ArrayList<>();
        // Single-tool launch codes add one menu entry. For 2044 and 2045 the grid is hidden after
        // 200 ms, for 2043 and 2042 at once. The single entry sits at position 0, while the
        // delayed step opens the matching tab index.
        if(launchMode == 2044){
            menuItems.add(new RangedText(sweet.candy.emoji.background.photo.editor.R.drawable.bg_transparent, sweet.candy.emoji.background.photo.editor.R.drawable.bg_transparent, getString(sweet.candy.emoji.background.photo.editor.R.string.art)));
            new Handler().postDelayed(() -> rcvMenu.setVisibility(View.GONE), 200);
        }else if(launchMode == 2043){
            menuItems.add(new RangedText(sweet.candy.emoji.background.photo.editor.R.drawable.bg_transparent, sweet.candy.emoji.background.photo.editor.R.drawable.bg_transparent, getString(sweet.candy.emoji.background.photo.editor.R.string.blur)));
            rcvMenu.setVisibility(View.GONE);
        }else if(launchMode == 2045){
            menuItems.add(new RangedText(sweet.candy.emoji.background.photo.editor.R.drawable.bg_transparent, sweet.candy.emoji.background.photo.editor.R.drawable.bg_transparent, getString(sweet.candy.emoji.background.photo.editor.R.string.glitch)));
            new Handler().postDelayed(() -> rcvMenu.setVisibility(View.GONE), 200);
        }else if(launchMode == 2042){
            menuItems.add(new RangedText(sweet.candy.emoji.background.photo.editor.R.drawable.bg_transparent, sweet.candy.emoji.background.photo.editor.R.drawable.bg_transparent, getString(sweet.candy.emoji.background.photo.editor.R.string.beauty)));
            rcvMenu.setVisibility(View.GONE);
        }else {
            menuItems.add(new RangedText(sweet.candy.emoji.background.photo.editor.R.drawable.bg_transparent, sweet.candy.emoji.background.photo.editor.R.drawable.bg_transparent, getString(sweet.candy.emoji.background.photo.editor.R.string.filter)));
            menuItems.add(new RangedText(sweet.candy.emoji.background.photo.editor.R.drawable.bg_transparent, sweet.candy.emoji.background.photo.editor.R.drawable.bg_transparent, getString(sweet.candy.emoji.background.photo.editor.R.string.beauty)));
            menuItems.add(new RangedText(sweet.candy.emoji.background.photo.editor.R.drawable.bg_transparent, sweet.candy.emoji.background.photo.editor.R.drawable.bg_transparent, getString(sweet.candy.emoji.background.photo.editor.R.string.blur)));
            menuItems.add(new RangedText(sweet.candy.emoji.background.photo.editor.R.drawable.bg_transparent, sweet.candy.emoji.background.photo.editor.R.drawable.bg_transparent, getString(sweet.candy.emoji.background.photo.editor.R.string.art)));
            menuItems.add(new RangedText(sweet.candy.emoji.background.photo.editor.R.drawable.bg_transparent, sweet.candy.emoji.background.photo.editor.R.drawable.bg_transparent, getString(sweet.candy.emoji.background.photo.editor.R.string.glitch)));
        }

        // selectItem(0) only highlights the first entry; the tab's content is opened by the
        // delayed step.
        menuAdapter = new ToolMenuAdapter(menuItems, getActivity());
        menuAdapter.listener = tabCallback;
        rcvMenu.setAdapter(menuAdapter);
        menuAdapter.selectItem(0);

        // One pass over ColorPalette.configs builds both config lists. Each position equal to a
        // filterIndices value adds a "BT n" label, and every position is appended to
        // remainingIndices. Example: with 20 configs, positions 2, 4, 5, 7, 8 and 18 give "BT 1"
        // to "BT 6", and remainingIndices starts as 0 to 19.
        for(int i = 0; i< ColorPalette.configs.length;i++){
            for (int index:filterIndices) {
                if (i == index) {
                    textureItems.add(new StringHolder("BT " + (textureItems.size() + 1)));
                }
            }
            remainingIndices.add(i);
        }
        for (int i = 0; i < filterIndices.length; i++){
            remainingIndices.remove(i);
        }
        // Removed by position, from the highest index down
        Integer[] itemsToRemove = new Integer[] {0,4,5,6,9,10,11,12,14,16,17,20,21,22,23,56,57,65,72};
        // Walking from the last entry back keeps each listed position pointing at the element it
        // held before the loop, because ascending removals would shift later targets left. The
        // first removal is position 72, so the list must hold more than 72 entries at that point
        // or remove throws IndexOutOfBoundsException.
        for (int i = itemsToRemove.length-1; i >=0; i--){
            remainingIndices.remove(itemsToRemove[i].intValue());

        }
        // One label per remaining config, so position i in tab 0 means config
        // remainingIndices.get(i).
        for(int i=0; i<remainingIndices.size(); i++){
            frameItems.add(new StringHolder("FT " + (i + 1)));
        }

        glSurface = new ImageGLSurfaceView(getContext(), null);
        glSurface.setImageBitmap(scaledBitmap);

        // Aspect fit keeps the whole photo visible. The surface callback receives this fragment so
        // it can act once the GL surface exists.
        mImageGLView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        mImageGLView.setSurfaceCreatedCallback(new EffectSurfaceCallback(EffectFragment.this));

        // gpuImage starts with the unfiltered photo. filterProcessor renders against the full-size
        // source, not the quarter-size one.
        gpuImage.setImageBitmap(sourceBitmap);
        filterProcessor = new GPUImage(getContext());
        filterProcessor.setImage(sourceBitmap);

        previewProcessor = new GPUImage(getContext());
        previewProcessor.setImage(scaledBitmap);

        // Horizontal strip of items. Caching 16 views keeps recently shown items from being
        // rebound while scrolling.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvFilter.setLayoutManager(manager);
        rcvFilter.setHasFixedSize(true);
        rcvFilter.setItemViewCacheSize(16);
        rcvFilter.addItemDecoration(new SpaceItemDecoration(10, true));
        // Starts with frameItems, the list of tab 0. itemClickListener routes each tap to
        // selectEffect.
        typeAdapter = new TypeEffectAdapter(getActivity(), frameItems, null, typeClickListener);
        typeAdapter.itemClickListener = this::selectEffect;
        rcvFilter.setAdapter(typeAdapter);
        // Moves the highlight to item 0. Both the old and the new row are notified so that the old
        // highlight is cleared.
        typeAdapter.previousPosition = typeAdapter.selectedPosition;
        typeAdapter.selectedPosition = 0;
        typeAdapter.notifyItemChanged(0);
        typeAdapter.notifyItemChanged(typeAdapter.previousPosition);
        // All slider panels start hidden; the tab opened later shows the one it needs.
        hideSupportPanels();

        // The 200 ms delay lets the first layout pass finish, since a view's getHeight() is 0
        // until it has been laid out. Everything that needs sourceBitmap's size or the screen size
        // is built here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screenWidth = getResources().getDisplayMetrics().widthPixels;
                screenHeight = getResources().getDisplayMetrics().heightPixels;
                rootHeight = rootView.getHeight();

                adOffset = 0;
                // Reserves extra height for a banner ad when AppUtil.isNetworkConnected returns true. The value is added
                // in dp along with the fixed 156 dp for the controls.
                if(AppUtil.isNetworkConnected(hostActivity5))
                    adOffset = AdSize.BANNER.height;
                blurPreview = new BlurEditView(getContext(), sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                // The preview is fitted into the screen minus (adOffset + 156) dp. Example: at
                // density 3 with no network, 156 dp is 468 px, so a 2340 px screen leaves 1872 px;
                // with the 50 dp banner, 206 dp is 618 px.
                blurPreview.setMatrixSetup(AppUtil.fitCenterMatrix(sourceBitmap, screenWidth, (int) (screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adOffset + 156, getResources().getDisplayMetrics()))));
                blurPreview.setVisibility(View.INVISIBLE);
                // Added invisible. It is added before effectView, so effectView draws above it in
                // rootView.
                rootView.addView(blurPreview);

                // Example: a 2000 x 1600 source gives 500 x 400; an odd side such as 1001 drops
                // the remainder and gives 250.
                scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, sourceBitmap.getWidth() / 4, sourceBitmap.getHeight() / 4, false);
                focalPreview = new BlurEditView(getContext(), scaledBitmap, scaledBitmap.getWidth(), scaledBitmap.getHeight());
                // Seeds focalPreview at mostly full settings: blur focal 100 gives 0.002, size 25
                // gives 1 + 299 * 0.25 = 75.75, hardness 25 gives 25, fade 100 gives 255, and blur
                // 50 gives 12.5.
                focalPreview.setMatrixSetup(new Matrix());
                focalPreview.setBlurFocal(mapProgress(100, 0.0f, 0.002f));
                focalPreview.setSizeFocal(mapProgress(25, 1.0f, 300.0f));
                focalPreview.setHardness(mapProgress(25, 0.0f, 100.0f));
                focalPreview.setFadeFocal(mapProgress(100, 0.0f, 255.0f));
                focalPreview.motionDistance = mapProgress(25, 0.0f, 1.0f);
                focalPreview.restartBlur();
                // A progress of 0 gives 0 whatever the range, so the angle starts at 0.
                focalPreview.setAngleMotion(mapProgress(0, 0.0f, blurPreview.getDistanceMotion() / 2.0f));
                focalPreview.setFadeFocal(mapProgress(100, 0.0f, 255.0f));
                focalPreview.setValueBlurRadius(mapProgress(100, 0.0f, 0.1f));
                focalPreview.setFadeFocal(mapProgress(100, 0.0f, 255.0f));
                focalPreview.setBlur(mapProgress(50, 0.0f, 25.0f));

                // modeItems is filled here, before the tab selection below can show tab 4.
                for (int i = 0; i < visibleEffectModes.length; i++) {
                    modeItems.add(new StringHolder(visibleEffectModes[i]));
                }
                effectView = new EffectPreviewView(getContext(), sourceBitmap);

                // Uses the same fit as blurPreview so the two previews line up on screen.
                effectView.setSetUpMatrix(AppUtil.fitCenterMatrix(sourceBitmap, screenWidth, (int) (screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adOffset + 156, getResources().getDisplayMetrics()))));
                effectView.setTranslateValues(translateValue);
                rootView.addView(effectView);
                effectView.setVisibility(View.INVISIBLE);

                // The tab is selected last, because hideAllPreviews dereferences blurPreview and
                // effectView, which are null until this point. The tab numbers follow the label
                // order of the default menu: filter 0, beauty 1, blur 2, art 3, glitch 4.
                if (launchMode == 2044){
                    tabCallback.onItemSelected(3);
                }else if (launchMode == 2042){
                    tabCallback.onItemSelected(1);
                }else if (launchMode == 2043){
                    tabCallback.onItemSelected(2);
                }else if (launchMode == 2045){
                    tabCallback.onItemSelected(4);
                }
                else{
                    tabCallback.onItemSelected(0);
                }
            }
        }, 200);

        // The GL view is shown straight away. Posting the first filter lets it run after
        // setupViews returns, applying remainingIndices[0] at intensity 0.7.
        mImageGLView.setVisibility(View.VISIBLE);
        handler.post(() -> applyPreviewFilter(0));
        // The eraser button opens the blur editor on the current blur mask.
        btnEraser.setOnClickListener(this::openBlurEditor);
    }

    /**
     * The listener is attached before setProgress so its callback sees the starting value. The
     * count label is written directly because SeekBar skips the callback when the progress is
     * already equal. Other panels are left as they are, so callers hide them first.
     */
    public final void setupAmountControl(String text, SeekBar.OnSeekBarChangeListener listener, int progress) {
        layoutSupport1.setVisibility(View.VISIBLE);
        tv1_1.setText(text);
        sk1_1.setOnSeekBarChangeListener(listener);
        sk1_1.setProgress(progress);
        tvCount1_1.setText(progress + "");
    }

    /**
     * Same order as setupAmountControl, for the two sliders of panel 2; used only by radial blur.
     */
    public final void setupTwoControls(String text1, SeekBar.OnSeekBarChangeListener listener1, int progress1, String text2, SeekBar.OnSeekBarChangeListener listener2, int progress2) {
        layoutSupport2.setVisibility(View.VISIBLE);

        tv2_1.setText(text1);
        tv2_2.setText(text2);
        sk2_1.setOnSeekBarChangeListener(listener1);
        sk2_2.setOnSeekBarChangeListener(listener2);
        sk2_1.setProgress(progress1);
        sk2_2.setProgress(progress2);
        tvCount2_1.setText(progress1 + "");
        tvCount2_2.setText(progress2 + "");
    }

    /**
     * Same pattern for panel 3; used only by motion blur.
     */
    public final void setupThreeControls(String text1, SeekBar.OnSeekBarChangeListener listener1, int progress1, String text2, SeekBar.OnSeekBarChangeListener listener2, int progress2, String text3, SeekBar.OnSeekBarChangeListener listener3, int progress3) {
        layoutSupport3.setVisibility(View.VISIBLE);

        tv3_1.setText(text1);
        tv3_2.setText(text2);
        tv3_3.setText(text3);
        sk3_1.setOnSeekBarChangeListener(listener1);
        sk3_2.setOnSeekBarChangeListener(listener2);
        sk3_3.setOnSeekBarChangeListener(listener3);
        sk3_1.setProgress(progress1);
        sk3_2.setProgress(progress2);
        sk3_3.setProgress(progress3);
        tvCount3_1.setText(progress1 + "");
        tvCount3_2.setText(progress2 + "");
        tvCount3_3.setText(progress3 + "");
    }

    /**
     * Same pattern for panel 4; used only by focal blur.
     */
    public final void setupFourControls(String text1, SeekBar.OnSeekBarChangeListener listener1, int progress1, String text2, SeekBar.OnSeekBarChangeListener listener2, int progress2, String text3, SeekBar.OnSeekBarChangeListener listener3, int progress3, String text4, SeekBar.OnSeekBarChangeListener listener4, int progress4) {
        layoutSupport4.setVisibility(View.VISIBLE);

        tv4_1.setText(text1);
        tv4_2.setText(text2);
        tv4_3.setText(text3);
        tv4_4.setText(text4);
        sk4_1.setOnSeekBarChangeListener(listener1);
        sk4_2.setOnSeekBarChangeListener(listener2);
        sk4_3.setOnSeekBarChangeListener(listener3);
        sk4_4.setOnSeekBarChangeListener(listener4);
        sk4_1.setProgress(progress1);
        sk4_2.setProgress(progress2);
        sk4_3.setProgress(progress3);
        sk4_4.setProgress(progress4);
        tvCount4_1.setText(progress1 + "");
        tvCount4_2.setText(progress2 + "");
        tvCount4_3.setText(progress3 + "");
        tvCount4_4.setText(progress4 + "");
    }

    /**
     * INVISIBLE keeps each panel's space in the layout, so the preview does not shift when panels
     * are swapped.
     */
    public final void hideSupportPanels() {
        layoutSupport1.setVisibility(View.INVISIBLE);
        layoutSupport2.setVisibility(View.INVISIBLE);
        layoutSupport3.setVisibility(View.INVISIBLE);
        layoutSupport4.setVisibility(View.INVISIBLE);
    }

    /**
     * The request code is read only when the host is EditActivity; otherwise launchMode stays 0
     * and the full five-tab menu appears.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
        hostActivity5 = getActivity();
        if (hostActivity5 instanceof EditActivity) {
            launchMode = ((int) ((EditActivity)hostActivity5).requestCode);
        }
    }

    /**
     * Example: index 0 reads configs[2] at intensity 0.25. An index of 6 or more is outside
     * filterIndices and throws.
     */
    public final void applyFilterAt(int index) {
        currentFilterName = ColorPalette.configs[filterIndices[index]];
        mImageGLView.setFilterWithConfig(currentFilterName);
        mImageGLView.setFilterIntensity(25 / 100.0f);
    }

    /**
     * Example: index 3 reads configs[remainingIndices.get(3)] at intensity 0.7, the value the
     * grain slider later adjusts.
     */
    public final void applyPreviewFilter(int index) {
        currentFilterName = ColorPalette.configs[remainingIndices.get(index)];
        mImageGLView.setFilterWithConfig(currentFilterName);
        mImageGLView.setFilterIntensity(70 / 100.0f);
    }

    /**
     * Drops the reference to the full-size GPUImage processor when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (filterProcessor != null) {
            filterProcessor = null;
        }
    }

    /**
     * Seeds the focal blur with the same values the four sliders start at: blur 25 gives 0.0005,
     * size 25 gives 75.75, hardness 25 gives 25 and fade 70 gives 178.5.
     */
    public final void setupFocalControls() {
        blurPreview.setBlurFocal(mapProgress(25, 0.0f, 0.002f));
        blurPreview.setSizeFocal(mapProgress(25, 1.0f, 300.0f));
        blurPreview.setHardness(mapProgress(25, 0.0f, 100.0f));
        blurPreview.setFadeFocal(mapProgress(70, 0.0f, 255.0f));
    }

    /**
     * Radial blur starts at radius 50, which gives 0.05, and fade 70, which gives 178.5, matching
     * setupTwoControls.
     */
    public final void setupBlurRadiusControls() {
        blurPreview.setValueBlurRadius(mapProgress(50, 0.0f, 0.1f));
        blurPreview.setFadeFocal(mapProgress(70, 0.0f, 255.0f));
    }

    /**
     * restartBlur runs after motionDistance is set to 0.25 and before getDistanceMotion is read.
     * The angle from progress 0 is 0, matching the angle slider.
     */
    public final void setupMotionControls() {
        blurPreview.motionDistance = mapProgress(25, 0.0f, 1.0f);
        blurPreview.restartBlur();
        blurPreview.setAngleMotion(mapProgress(0, 0.0f, blurPreview.getDistanceMotion() / 2.0f));
        blurPreview.setFadeFocal(mapProgress(70, 0.0f, 255.0f));
    }

    /**
     * Returns true when the same item is tapped twice in a row, after flipping the support view;
     * the caller then does nothing else. Otherwise it records the new position and returns false.
     */
    public final boolean toggleSupportView(int tabIndex) {
        if (selectedTab == tabIndex) {
            if (viewSupportShowing != null) {
                viewSupportShowing.setVisibility(viewSupportShowing.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            }
            return true;
        }
        selectedTab = tabIndex;
        return false;
    }

    /**
     * Beauty-tab slider, starting at 70.
     */
    public final void showColorControl() {
        colorListener.countView = tvCount1_1;
        setupAmountControl("Amount", colorListener, 70);
    }

    /**
     * Blur slider at 50, which sets blurPreview's blur to 12.5 on the 0..25 range.
     */
    public final void showBlurControl() {
        setupAmountControl("Blur", blurListener, 50);
        blurPreview.setBlur(mapProgress(50, 0.0f, 25.0f));
    }

    /**
     * GPUImage-tab slider at 50; the second branch chain in selectEffect seeds its filters with
     * the same 50.
     */
    public final void showPixelControl() {
        pixelListener.countView = tvCount1_1;
        setupAmountControl("Amount", pixelListener, 50);
    }

    /**
     * Filter-tab slider, starting at 25.
     */
    public final void showGrainControl() {
        grainListener.countView = tvCount1_1;
        setupAmountControl("Amount", grainListener, 25);
    }

    /**
     * Effect-mode slider at 25, matching translateValue.
     */
    public final void showToneControl() {
        toneListener.countView = tvCount1_1;
        setupAmountControl("Amount", toneListener, 25);
    }

    /**
     * Replaces the adapter's list, notifies it and sets the adapter again, so every visible row is
     * rebound to the new list.
     */
    public static void setTypeItems(EffectFragment fragment, ArrayList items) {
        TypeEffectAdapter adapter = fragment.typeAdapter;
        adapter.effects = items;
        adapter.notifyDataSetChanged();
        fragment.rcvFilter.setAdapter(fragment.typeAdapter);
    }

    /**
     * Opens a tab: it resets the item highlight, shows the eraser only on the blur tab, and then
     * sets the list, menuMode, preview and slider for that tab. It needs blurPreview and
     * effectView to exist, which is why setupViews calls it only at the end of the delayed step.
     */
    public class TabCallback implements ColorPickerPanel.MenuSelectionListener {
        @Override
        public void onItemSelected(int tabIndex) {
            // Each tab opens with item 0 highlighted, and the previous row is notified so its
            // highlight clears.
            TypeEffectAdapter adapter = typeAdapter;
            adapter.previousPosition = adapter.selectedPosition;
            adapter.selectedPosition = 0;
            adapter.notifyItemChanged(0);
            adapter.notifyItemChanged(adapter.previousPosition);
            if (tabIndex == 2) {
                btnEraser.setVisibility(View.VISIBLE);
            } else {
                btnEraser.setVisibility(View.INVISIBLE);
            }

            switch (tabIndex) {
                case 0:

                    // Tab 0: filter configs on the GL view with the grain slider visible.
                    setTypeItems(EffectFragment.this, frameItems);
                    handler.post(() -> applyPreviewFilter(0));

                    menuMode = 0;
                    hideAllPreviews(EffectFragment.this);
                    hideSupportPanels();
                    mImageGLView.setVisibility(View.VISIBLE);
                    grainListener.countView = tvCount1_1;
                    setupAmountControl("Amount", grainListener, 25);
                    break;
                case 1:
                    // Tab 1: beauty configs at intensity 0.25 with the color slider at 70.
                    setTypeItems(EffectFragment.this, textureItems);

                    handler.post(() -> applyFilterAt(0));

                    menuMode = 2;
                    hideAllPreviews(EffectFragment.this);
                    hideSupportPanels();
                    mImageGLView.setVisibility(View.VISIBLE);
                    colorListener.countView = tvCount1_1;
                    setupAmountControl("Amount", colorListener, 70);
                    break;
                case 2:
                    // Tab 2: plain blur (mode view 3), the same state as focal item 0, with the
                    // blur slider visible.
                    setTypeItems(EffectFragment.this, focalItems);
                    menuMode = 1;
                    hideAllPreviews(EffectFragment.this);
                    hideSupportPanels();
                    blurPreview.setVisibility(View.VISIBLE);
                    showBlurControl();
                    blurListener.countView = tvCount1_1;
                    blurPreview.setModeView(3);
                    break;
                case 3:
                    // Tab 3: the panel 1 slider is seeded at 50, but the hideSupportPanels calls
                    // after it leave every panel hidden until an item is tapped.
                    setTypeItems(EffectFragment.this, gpuEffectItems);
                    pixelListener.countView = tvCount1_1;
                    setupAmountControl("Amount", pixelListener, 50);
                    hideSupportPanels();
                    menuMode = 4;
                    hideAllPreviews(EffectFragment.this);
                    hideSupportPanels();
                    gpuImage.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    // Tab 4: the tone slider is seeded at 25, then hidden by hideSupportPanels,
                    // and effectView is shown with its current mode.
                    hideAllPreviews(EffectFragment.this);
                    toneListener.countView = tvCount1_1;
                    setupAmountControl("Amount", toneListener, 25);
                    hideSupportPanels();
                    effectView.setVisibility(View.VISIBLE);
                    setTypeItems(EffectFragment.this, modeItems);
                    menuMode = 5;
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Returns the preview of one visible mode on the quarter-size bitmap. The position is turned
     * into a name and then into a mode code with the same mapping selectEffect uses. Example:
     * modeIndex 10 is "glitch", effectModes[11], so code 13 is set. The result is null only when
     * the name matches no effectModes entry, which does not happen with the current arrays.
     */
    public static Bitmap getEffectBitmap(EffectFragment fragment, int modeIndex) {
        if (fragment.previewView == null) {
            fragment.previewView = new EffectPreviewView(fragment.getContext(), fragment.scaledBitmap);
            fragment.previewView.setTranslateValues(10);
        }
        String mode = visibleEffectModes[modeIndex];
        EffectPreviewView previewView = fragment.previewView;
        if (mode.equals(effectModes[0])) {
            previewView.setMode(0);
        } else if (mode.equals(effectModes[1])) {
            previewView.setMode(1);
        } else if (mode.equals(effectModes[2])) {
            previewView.setMode(2);
        } else if (mode.equals(effectModes[3])) {
            previewView.setMode(3);
        } else if (mode.equals(effectModes[4])) {
            previewView.setMode(4);
        } else if (mode.equals(effectModes[5])) {
            previewView.setMode(5);
        } else if (mode.equals(effectModes[6])) {
            previewView.setMode(6);
        } else if (mode.equals(effectModes[7])) {
            previewView.setMode(9);
        } else if (mode.equals(effectModes[8])) {
            previewView.setMode(10);
        } else if (mode.equals(effectModes[9])) {
            previewView.setMode(11);
        } else if (mode.equals(effectModes[10])) {
            previewView.setMode(12);
        } else if (mode.equals(effectModes[11])) {
            previewView.setMode(13);
        } else if (mode.equals(effectModes[12])) {
            previewView.setMode(14);
        } else if (mode.equals(effectModes[13])) {
            previewView.setMode(15);
        } else if (mode.equals(effectModes[14])) {
            previewView.setMode(16);
        } else if (mode.equals(effectModes[15])) {
            previewView.setMode(17);
        } else if (mode.equals(effectModes[16])) {
            previewView.setMode(18);
        } else if (mode.equals(effectModes[17])) {
            previewView.setMode(19);
        } else {
            return null;
        }
        return previewView.getPreview();
    }

    /**
     * The GL view needs its own onResume so it restarts rendering along with the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        mImageGLView.onResume();
    }

    /**
     * Pairs with onResume so GL rendering stops while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        // When the GL view still has its image handler, a cleanup event is queued on the render
        // thread before the view pauses.
        mImageGLView.release();
        mImageGLView.onPause();
    }


    /**
     * Applies a tapped item for the current menuMode. A repeat tap on the same item only toggles
     * the support view. Otherwise all panels are hidden and the branch shows the slider the item
     * needs. updateSelection runs only when a branch completes.
     */
    public void selectEffect(int itemIndex) {
        if (toggleSupportView(itemIndex)) {
            return;
        }

        hideSupportPanels();
        typeAdapter.hideSetting = false;
        if (menuMode == 1) {
                // Each blur kind assigns its count labels before the setup call, then seeds
                // blurPreview to match the sliders and switches its mode view.
                switch (itemIndex) {
                    case 0:
                        blurListener.countView = tvCount1_1;
                        showBlurControl();
                        blurPreview.setModeView(3);
                        break;
                    case 2:
                        focalBlurListener.countView = tvCount3_1;
                        angleListener.countView = tvCount3_2;
                        fadeFocalListener.countView = tvCount3_3;
                        setupThreeControls("Blur", focalBlurListener, 25, "Angel", angleListener, 0, "Fade", fadeFocalListener, 70);
                        setupMotionControls();
                        blurPreview.setModeView(1);
                        break;
                    case 1:
                        blurAmountListener.countView = tvCount2_1;
                        fadeListener.countView = tvCount2_2;

                        setupTwoControls("Blur", blurAmountListener, 50, "Fade", fadeListener, 70);
                        setupBlurRadiusControls();
                        blurPreview.setModeView(2);
                        break;
                    case 3:
                        blurSizeListener.countView = tvCount4_1;
                        sizeFocalListener.countView = tvCount4_2;
                        hardnessListener.countView = tvCount4_3;
                        fadeMotionListener.countView = tvCount4_4;
                        setupFourControls("Blur", blurSizeListener, 25, "Size", sizeFocalListener, 25, "Hardness", hardnessListener, 25, "Fade", fadeMotionListener, 70);
                        setupFocalControls();
                        blurPreview.setModeView(0);
                        break;
                }

        } else if (menuMode == 2) {
            // Posting to the GL view defers the config change until the current tap has been
            // handled.
            showColorControl();
            mImageGLView.post(()->applyFilterAt(itemIndex));
        } else if (menuMode == 0) {
            showGrainControl();
            mImageGLView.post(() -> applyPreviewFilter(itemIndex));
        } else if (menuMode == 5) {

            // The stored translate value is reapplied first, because Swirl sets the view's value
            // to 0 and that value would otherwise stay for the next mode.
            effectView.setTranslateValues(translateValue);
            String selectedMode = visibleEffectModes[itemIndex];
            if (selectedMode.equals(effectModes[0])) {
                effectView.setMode(0);
            } else if (selectedMode.equals(effectModes[1])) {
                effectView.setMode(1);
            } else if (selectedMode.equals(effectModes[2])) {
                effectView.setMode(2);
            } else if (selectedMode.equals(effectModes[3])) {
                effectView.setMode(3);
            } else if (selectedMode.equals(effectModes[4])) {
                effectView.setMode(4);
            } else if (selectedMode.equals(effectModes[5])) {
                // Swirl uses translate 0 and an amount slider starting at 48.
                effectView.setTranslateValues(0);
                toneListener.countView = tvCount1_1;
                setupAmountControl("Amount", toneListener, 48);
                effectView.setMode(5);
            } else if (selectedMode.equals(effectModes[6])) {
                effectView.setMode(6);
            } else if (selectedMode.equals(effectModes[7])) {
                effectView.setMode(9);
            } else if (selectedMode.equals(effectModes[8])) {
                effectView.setMode(10);
            } else if (selectedMode.equals(effectModes[9])) {
                effectView.setMode(11);
            } else if (selectedMode.equals(effectModes[10])) {
                effectView.setTranslateValues(0);
                toneListener.countView = tvCount1_1;
                setupAmountControl("Amount", toneListener, 2);
                effectView.setMode(12);
            } else if (selectedMode.equals(effectModes[11])) {
                effectView.setMode(13);
            } else if (selectedMode.equals(effectModes[12])) {
                effectView.setMode(14);
            } else if (selectedMode.equals(effectModes[13])) {
                effectView.setMode(15);
            } else if (selectedMode.equals(effectModes[14])) {
                effectView.setMode(16);
            } else if (selectedMode.equals(effectModes[15])) {
                effectView.setMode(17);
            } else if (selectedMode.equals(effectModes[16])) {
                effectView.setMode(18);
            } else if (selectedMode.equals(effectModes[17])) {
                effectView.setMode(19);
            }
            // Position 4 ("Negative") and Swirl set hideSetting to true; every other mode gets the
            // tone slider at 25, replacing any slider shown above.
            if (!(itemIndex == 4 || selectedMode.equals(effectModes[10]) || selectedMode.equals(effectModes[5]))) {
                showToneControl();
            } else {
                typeAdapter.hideSetting = true;
            }
        } else if (menuMode == 4) {

            // The name is read by position from gpuEffectItems, so list order decides which branch
            // runs.
            currentEffectName = gpuEffectItems.get(itemIndex).value;

            // First chain: effects without a parameter render immediately with hideSetting set to
            // true. Any other name shows the pixel slider and is handled by the second chain
            // below.
            if (currentEffectName.equals("convolution")) {
                typeAdapter.hideSetting = true;
                convolutionProcessor.setConvolutionKernel(new float[]{-1, 0, 1, -2, 0, 2, -1, 0, 1});
                filterProcessor.setFilter(convolutionProcessor);
                gpuImage.setImageBitmap(filterProcessor.getBitmapWithFilterApplied());
            } else if (currentEffectName.equals("Sketch")) {
                typeAdapter.hideSetting = true;
                filterProcessor.setFilter(sketchProcessor);
                gpuImage.setImageBitmap(filterProcessor.getBitmapWithFilterApplied());
            } else if (currentEffectName.equals("Grouped")) {
                typeAdapter.hideSetting = true;
                List<GPUImageFilter> filters = new LinkedList<>();
                filters.add(new GPUImageContrastFilter());
                filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
                filters.add(new GPUImageGrayscaleFilter());
                GPUImageFilterGroup groupFilter = new GPUImageFilterGroup(filters);
                // These effects set the processor's filter before reading the output back. The
                // order matters, because getBitmapWithFilterApplied() must see the new filter.
                filterProcessor.setFilter(groupFilter);
                gpuImage.setImageBitmap(filterProcessor.getBitmapWithFilterApplied());
            } else if (currentEffectName.equals("Lookup")) {
                typeAdapter.hideSetting = true;
                GPUImageTwoInputFilter lookup = new GPUImageLookupFilter();
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        sweet.candy.emoji.background.photo.editor.R.drawable.lookup_amatorka);
                lookup.setBitmap(bitmap);
                filterProcessor.setFilter(lookup);
                gpuImage.setImageBitmap(filterProcessor.getBitmapWithFilterApplied());
            } else if (currentEffectName.equals("CGA")) {
                typeAdapter.hideSetting = true;
                GPUImageCGAColorspaceFilter cgaFilter = new GPUImageCGAColorspaceFilter();
                filterProcessor.setFilter(cgaFilter);
                gpuImage.setImageBitmap(filterProcessor.getBitmapWithFilterApplied());
            } else if (currentEffectName.equals("Kuwahara")) {
                typeAdapter.hideSetting = true;
                GPUImageKuwaharaFilter filter = new GPUImageKuwaharaFilter();
                filterProcessor.setFilter(filter);
                gpuImage.setImageBitmap(filterProcessor.getBitmapWithFilterApplied());
            } else if (currentEffectName.equals("Toon")) {
                typeAdapter.hideSetting = true;
                GPUImageToonFilter toonFilter = new GPUImageToonFilter();
                filterProcessor.setFilter(toonFilter);
                gpuImage.setImageBitmap(filterProcessor.getBitmapWithFilterApplied());
            } else if (currentEffectName.equals("Smooth Toon")) {
                typeAdapter.hideSetting = true;
                GPUImageSmoothToonFilter filter = new GPUImageSmoothToonFilter();
                filterProcessor.setFilter(filter);
                gpuImage.setImageBitmap(filterProcessor.getBitmapWithFilterApplied());
            } else if (currentEffectName.equals("Laplacian")) {
                typeAdapter.hideSetting = true;
                GPUImageLaplacianFilter filter = new GPUImageLaplacianFilter();
                filterProcessor.setFilter(filter);
                gpuImage.setImageBitmap(filterProcessor.getBitmapWithFilterApplied());
            } else if (currentEffectName.equals("NMS")) {
                typeAdapter.hideSetting = true;
                GPUImageNonMaximumSuppressionFilter nmsFilter = new GPUImageNonMaximumSuppressionFilter();
                filterProcessor.setFilter(nmsFilter);
                gpuImage.setImageBitmap(filterProcessor.getBitmapWithFilterApplied());
            } else if (currentEffectName.equals("WPI")) {
                typeAdapter.hideSetting = true;
                GPUImageWeakPixelInclusionFilter wpi = new GPUImageWeakPixelInclusionFilter();
                filterProcessor.setFilter(wpi);
                gpuImage.setImageBitmap(filterProcessor.getBitmapWithFilterApplied());
            } else {
                showPixelControl();
            }

            // Second chain: each parameter is seeded from progress 50 to match the pixel slider.
            // Sharpness gives 0, SED line size 2.5, emboss 2, posterize (int) 25.5 = 25 levels,
            // and HS 0.5 for both shadows and highlights.
            if (currentEffectName.equals("sharpness")) {
                sharpnessProcessor.setSharpness(mapProgress(50, -4.0f, 4.0f));
                filterProcessor.setFilter(sharpnessProcessor);
                gpuImage.setImageBitmap(filterProcessor.getBitmapWithFilterApplied());
            } else if (currentEffectName.equals("SED")) {
                sedProcessor.setLineSize(mapProgress(50, 0.0f, 5.0f));
                filterProcessor.setFilter(sedProcessor);
                gpuImage.setImageBitmap(filterProcessor.getBitmapWithFilterApplied());
            } else if (currentEffectName.equals("Emboss")) {
                embossProcessor.setIntensity(mapProgress(50, 0.0f, 4.0f));
                filterProcessor.setFilter(embossProcessor);
                gpuImage.setImageBitmap(filterProcessor.getBitmapWithFilterApplied());
            } else if (currentEffectName.equals("Posterize")) {
                posterizeProcessor.setColorLevels((int) mapProgress(50, 1.0f, 50.0f));
                filterProcessor.setFilter(posterizeProcessor);
                gpuImage.setImageBitmap(filterProcessor.getBitmapWithFilterApplied());
            } else if (currentEffectName.equals("HS")) {
                hsvProcessor.setShadows(mapProgress(50, 0.0f, 1.0f));
                hsvProcessor.setHighlights(mapProgress(50, 0.0f, 1.0f));
                filterProcessor.setFilter(hsvProcessor);
                gpuImage.setImageBitmap(filterProcessor.getBitmapWithFilterApplied());
            }
        } else {
            return;
        }
        // Reached only after a branch completes; a repeat tap and an unknown menuMode return
        // before this point.
        typeAdapter.updateSelection(itemIndex);
    }

    /**
     * Callback for the GL view's result. It masks the bitmap and routes it on the UI thread, since
     * toasts and fragment back-stack changes need that thread. If the fragment is no longer
     * attached, nothing is saved.
     */
    public void saveResult(Bitmap bm) {
        Runnable storeAction = () -> {
            Bitmap maskedBitmap = applyMask(bm);
            // A saveTarget of 16 or 32 sends the result to a sticker handler. Any other value
            // pushes it to history and pops this fragment. When the AppUtil.isEditorHost check fails for the chosen
            // path, the toast is shown instead.
            if (saveTarget == 16) {
                if (AppUtil.isEditorHost(getActivity())) {
                    ((EditActivity) getActivity()).applyPhotoSticker(maskedBitmap, EffectFragment.this);
                    return;
                }
            } else if (saveTarget == 32) {
                if (AppUtil.isEditorHost(getActivity())) {
                    ((EditActivity) getActivity()).applyStickerResult(maskedBitmap, EffectFragment.this);
                    return;
                }
            } else if (AppUtil.isEditorHost(getActivity())) {
                ((EditActivity) getActivity()).pushBitmapToHistory(maskedBitmap);
                getActivity().getSupportFragmentManager().popBackStack();
                return;
            }
            Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();

        };
        if (getActivity() != null)
            getActivity().runOnUiThread(storeAction);
    }

    /**
     * Opens the eraser editor on the full-size photo and the current blur bitmap. An existing
     * editor found by tag "blurFragment" is reused; otherwise a new one is made with mode
     * "effect".
     */
    public void openBlurEditor(View view) {
        EditActivity activity = (EditActivity) getActivity();
        if (activity != null) {
            Bitmap photo = sourceBitmap;
            Bitmap mask = blurPreview.getBitmap();
            activity.blurFragment = (BlurEditorFragment) activity.getSupportFragmentManager().findFragmentByTag("blurFragment");
            if (activity.blurFragment == null) {

                activity.blurFragment = new BlurEditorFragment();
                Bundle args = new Bundle();
                args.putString("mode", "effect");
                activity.blurFragment.setArguments(args);
            }
            // The callback is replaced on every open, so a reused editor reports to the current
            // activity.
            activity.blurFragment.callback = new EffectApplyListener(activity);
            // A null blur bitmap leaves any mask already held by a reused editor unchanged.
            if (mask != null)
                activity.blurFragment.savedStickerBitmap = mask;
            activity.blurFragment.displayBitmap = photo;
            activity.addFragment(activity.blurFragment, "blurFragment");
        }
    }

    /**
     * Cancel leaves without saving. Done picks the result source from menuMode: 1 blur preview, 0
     * and 2 the GL view (asynchronous), 5 effect view, 4 GPUImage output. TabCallback assigns only
     * these five modes.
     */
    @OnClick({sweet.candy.emoji.background.photo.editor.R.id.buttonCancel, sweet.candy.emoji.background.photo.editor.R.id.buttonDone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case sweet.candy.emoji.background.photo.editor.R.id.buttonCancel:
                removeFragmentAndReset();
                break;
            case sweet.candy.emoji.background.photo.editor.R.id.buttonDone:
                Bitmap result=null;
                if (menuMode == 1) {
                    result=blurPreview.getBitmap();
                } else if (menuMode == 2 || menuMode == 0) {
                    // The GL view delivers its bitmap asynchronously on the render thread
                    mImageGLView.getResultBitmap(this::saveResult);
                    return;
                } else if (menuMode == 5) {
                    result=effectView.getResultBitmap();
                } else if (menuMode == 4) {
                    result=filterProcessor.getBitmapWithFilterApplied();
                }
                // Same routing as saveResult, run synchronously because every result here is
                // already on the UI thread.
                Bitmap maskedBitmap = applyMask(result);
                if (saveTarget == 16) {
                    if (AppUtil.isEditorHost(getActivity())) {
                        ((EditActivity) getActivity()).applyPhotoSticker(maskedBitmap, EffectFragment.this);
                        return;
                    }
                } else if (saveTarget == 32) {
                    if (AppUtil.isEditorHost(getActivity())) {
                        ((EditActivity) getActivity()).applyStickerResult(maskedBitmap, EffectFragment.this);
                        return;
                    }
                } else if (AppUtil.isEditorHost(getActivity())) {
                    ((EditActivity) getActivity()).pushBitmapToHistory(maskedBitmap);
                    getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }
                Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();

                break;
            default:
        }
    }

    // Keeps only the pixels of the result that are covered by the mask bitmap
    public final Bitmap applyMask(Bitmap bm) {
        // The result takes the mask's size and config. The photo is drawn at the origin, then
        // DST_IN keeps the drawn pixels scaled by the mask's alpha. Example: a pixel with mask
        // alpha 0 becomes transparent, and one with alpha 255 keeps the photo's pixel. A larger
        // result is clipped to the mask's size. maskBitmap must already be set through
        // setSourceBitmap.
        Bitmap result = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), maskBitmap.getConfig());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(bm, 0.0f, 0.0f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
        return result;
    }

    // Maps a 0..100 progress value linearly onto the range min..max
    public float mapProgress(int progress, float min, float max) {
        // No clamping is done, so progress outside 0..100 extrapolates. Example: (50, -4, 4) gives
        // 8 * 50 / 100 - 4 = 0, and (25, 1, 300) gives 75.75.
        return (max - min) * progress / 100.0f + min;
    }

    /**
     * Must be called before setupViews, which reads sourceBitmap, and before any save, since
     * applyMask reads maskBitmap.
     */
    public void setSourceBitmap(Bitmap resourceBitmap) {
        this.sourceBitmap = resourceBitmap;
        maskBitmap = Bitmap.createBitmap(resourceBitmap);
    }


}
