/*
 * Lets the user lay a light overlay, a texture and a colour gradient over a source bitmap, and
 * previews the blended result full screen. setupViews builds the three picker lists and the tool
 * menu, and loadData computes the fit-center canvasMatrix and adds MaskView, so sourceBitmap must
 * be set before either runs. The background MaskTask composites overlay and texture into the
 * shared maskBitmap, while gradient changes, rotate and flip taps and eraser results go through
 * refreshMask. Both lock on the fragment instance. MaskView draws maskBitmap whenever it exists,
 * and Done hands it to the editing activity's history.
 */
package com.drarerix.candy.selfie.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarerix.candy.selfie.activity.EditActivity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import d.v.AppUtil;

import app.adapter.ColorPickerPanel;
import app.adapter.FilterAdapter;
import app.adapter.ToolMenuAdapter;
import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import app.overlay.model.RangedText;
import app.util.helpers.EditorResources;
import editor.ui.EraserFragment;
import editor.ui.MaskAlphaListener;
import editor.ui.MaskAlphaSeekListener;
import editor.ui.MaskApplyListener;
import editor.ui.MaskHueListener;
import editor.ui.MaskIndexListener;
import editor.ui.MaskIndexListener2;
import editor.ui.MaskOpacityListener;
import editor.ui.MaskOpacitySeekListener;
import editor.ui.MaskStepListener;
import editor.ui.MaskTabListener;

import f.g.a.b.d.c.MaskEffectParams;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

/**
 * Acts as its own MvpView, and createPresenter and createView both return null, so no presenter
 * drives this screen.
 */
public class MaskFragment extends BaseFragment implements MvpView {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * These views are bound from fragment_mask. The llOverlay, llTexture and llGradient panels are
     * the picker rows that MenuListener switches between, and each seekbar gets its listener in
     * setupViews.
     */
    @BindView(R.id.gradient_RecyclerView)
    public RecyclerView gradientRecyclerView;
    @BindView(R.id.llGradient)
    public LinearLayout llGradient;
    @BindView(R.id.texture_RecyclerView)
    public RecyclerView textureRecyclerView;
    @BindView(R.id.llTexture)
    public LinearLayout llTexture;
    @BindView(R.id.overlay_RecyclerView)
    public RecyclerView overlayRecyclerView;
    @BindView(R.id.llOverlay)
    public LinearLayout llOverlay;
    @BindView(R.id.rcvMenu)
    public RecyclerView rcvMenu;
    @BindView(R.id.skb_filter_transparent)
    public SeekBar skTransparent;
    @BindView(R.id.supportFooter)
    public LinearLayout supportFooter;
    @BindView(R.id.layout)
    public LinearLayout rootView;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.texture_filter_transparent)
    public SeekBar skTexture;
    @BindView(R.id.buttonEraser)
    public ImageButton buttonEraser;
    @BindView(R.id.tvOpacityCount)
    public TextView tvOpacityCount;
    @BindView(R.id.skbOpacity)
    public SeekBar skbOpacity;
    @BindView(R.id.opacityView)
    public LinearLayout opacityView;
    @BindView(R.id.tvHueCount)
    public TextView tvHueCount;
    @BindView(R.id.skbHue)
    public SeekBar skbHue;
    @BindView(R.id.hueView)
    public LinearLayout hueView;

    public static boolean isDebugEnabled;
    // Height subtracted from the area available to the preview
    public int statusBarOffset = 0;
    /**
     * Holds exactly three entries in the order light, texture, colour gradient; MenuListener
     * relies on that order for positions 0, 1 and 2.
     */
    public List<RangedText> menuItems;
    public FilterAdapter textureAdapter;
    /**
     * Attached to menuAdapter in setupViews, so tool menu taps reach the panel switching in
     * MenuListener.
     */
    public ColorPickerPanel.MenuSelectionListener menuListener = new MenuListener();
    public FilterAdapter gradientAdapter;
    /**
     * Holds overlayIndex and textureIndex, which MaskTask reads on every run. It is restored in
     * setupViews and written back in onSaveInstanceState under the same bundle key.
     */
    public MaskEffectParams effectParams;
    public FilterAdapter overlayAdapter;
    public ToolMenuAdapter menuAdapter;
    /**
     * Must be non-null before setupViews and loadData run. This class only reads it: refreshMask
     * and MaskTask redraw it into maskBitmap as the base layer.
     */
    public Bitmap sourceBitmap;
    /**
     * Compared against the decoded gradient or overlay shape to decide on a 90 degree rotation.
     * When the two are equal, neither refreshMask nor MaskTask rotates.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Accumulates the user's rotate and flip taps and is applied only to the gradient bitmap in
     * refreshMask.
     */
    public Matrix transformMatrix;
    public int screenWidth;
    public int screenHeight;
    public MaskView maskView;
    /**
     * Mutable ARGB_8888 copy of sourceBitmap, created lazily by whichever of refreshMask, MaskTask
     * or the eraser button needs it first. Both refreshMask and MaskTask draw into it.
     */
    public Bitmap maskBitmap;
    /**
     * Index into EditorResources.gradients. A value of 0, or one outside the array, means no
     * gradient is drawn.
     */
    public int selectedGradient = 0;
    public GPUImageHueFilter previewHelper;
    public GPUImage maskEffect;
    /**
     * Passed as the progress range to all three FilterAdapters.
     */
    public int maxProgress = 1000;
    /**
     * When true, MaskTask still renders and invalidates even if the fragment is not added.
     */
    public boolean showPreview;
    /**
     * Passed to drawMaskLayer as autoFit: true stretches the overlay to the mask, false scales it
     * uniformly.
     */
    public boolean stretchToFit;
    public MaskTask maskTask;
    /**
     * Set in onPreExecute and cleared in onPostExecute. The early exit in doInBackground also
     * clears it.
     */
    public boolean isTaskRunning;
    public long lastUpdateTime = 0L;

    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;

    /**
     * Maps an overlay index to the drawMaskLayer mode. Index 2 gives 2 (plain draw) and every
     * other index gives 1 (SCREEN), so this path never yields mode 0.
     */
    public static int overlayModeFor(int id) {
        switch(id) {
            case 2:
                return 2;
            default:
                return 1;
        }
    }

    public MaskFragment() {
        new MaskEffectParams();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mask;
    }


    /**
     * Receives the eraser's finished path and paint, keeps them, and redraws so refreshMask stamps
     * the path onto the gradient layer.
     */
    public EraserFragment.OnEraseDoneListener pathListener = new EraserFragment.OnEraseDoneListener() {
        @Override
        public void onEraseDone(Path destPath, Paint destPaint) {
            maskPath = destPath;
            maskPaint = destPaint;
            MaskFragment.this.refreshMask();
        }
    };
    public Path maskPath;

    /**
     * Draws the overlay bitmap "source" into the destination "mask", which is maskBitmap when
     * called from MaskTask. It changes transformPaint's xfermode on every call, so the paint's
     * state always reflects the last call.
     */
    @SuppressLint({"NewApi"})
    public void drawMaskLayer(Bitmap source, Bitmap mask, int nMode, boolean autoFit) {
        transformPaint.setFilterBitmap(true);

        PorterDuff.Mode mode = PorterDuff.Mode.SCREEN;

        // Mode 0 blends with OVERLAY and mode 2 clears the xfermode for a plain source-over draw.
        // Any other value uses SCREEN.
        if (nMode == 0)
            mode = PorterDuff.Mode.OVERLAY;
        PorterDuffXfermode newXfermode = new PorterDuffXfermode(mode);
        PorterDuffXfermode newXfermode2 = nMode != 2 ? newXfermode : null;
        this.transformPaint.setXfermode(newXfermode2);
        Matrix transform = new Matrix();
        // Scale factors map overlay size onto destination size. For example, a 500x1000 overlay
        // drawn onto a 1000x1000 mask gives scaleX 2 and scaleY 1.
        float scaleX = ((float) mask.getWidth()) / ((float) source.getWidth());
        float scaleY = ((float) mask.getHeight()) / ((float) source.getHeight());

        transform.reset();
        Canvas canvas = new Canvas(mask);
        // With autoFit the overlay is stretched on each axis (1000x1000 in the example). Otherwise
        // the larger factor, 2, is used on both axes, giving 1000x2000, and the part below the
        // canvas is cut off.
        if (autoFit) {
            transform.postScale(scaleX, scaleY);
        } else {
            float scale = Math.max(scaleX, scaleY);
            transform.postScale(scale, scale);
        }
        canvas.drawBitmap(source, transform, this.transformPaint);
    }

    /**
     * Rebuilds maskBitmap as the source plus the selected gradient. The gradient is decoded,
     * turned to match the view orientation, transformed by transformMatrix, stretched to
     * maskBitmap size, erased along maskPath, optionally hue-filtered, and composited. It is
     * synchronized on the fragment, the same lock MaskTask's doInBackground takes, so the two
     * never draw into maskBitmap at once.
     */
    public final synchronized void refreshMask() {
        if (this.maskBitmap == null) {
            this.maskBitmap = this.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        Bitmap mask = null;
        int maskId = this.selectedGradient;
        if (isAdded()) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Decodes the gradient at reduced size; the decoder uses powers of two, so a sample
            // size of 3 acts as 2 and halves each dimension.
            opt.inSampleSize = 3;
            // Out-of-range or zero indices leave mask null. The null check on result later then
            // skips every gradient step.
            if (maskId <= 0 || maskId >= EditorResources.gradients.length) {
                mask = null;
            } else {
                mask = BitmapFactory.decodeResource(this.hostActivity6.getResources(), EditorResources.gradients[maskId], opt);
                // Forces ARGB_8888 so the later copies and draws work in one format. The original
                // is recycled only when copy returned a different object.
                if (mask.getConfig() != Bitmap.Config.ARGB_8888) {
                    Bitmap tmp = mask.copy(Bitmap.Config.ARGB_8888, false);
                    if (tmp != mask) {
                        mask.recycle();
                    }
                    mask = tmp;
                }
                int width = mask.getWidth();
                int height = mask.getHeight();
                // Rotates by 90 degrees when the gradient's orientation disagrees with the view's,
                // for example a landscape gradient in a portrait view. Square views or square
                // gradients are left as they are.
                if ((this.viewWidth > this.viewHeight && height < width) || (this.viewWidth < this.viewHeight && height > width)) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90.0f);
                    Bitmap rotatedBitmap = Bitmap.createBitmap(mask, 0, 0, mask.getWidth(), mask.getHeight(), matrix, true);
                    if (rotatedBitmap != mask) {
                        mask.recycle();
                    }
                    mask = rotatedBitmap;
                }
            }
        }

        // Without a selected gradient only the source image is drawn
        Bitmap result = mask == null ? null : Bitmap.createScaledBitmap(Bitmap.createBitmap(mask, 0, 0, mask.getWidth(), mask.getHeight(), this.transformMatrix, true), this.maskBitmap.getWidth(), this.maskBitmap.getHeight(), true);
        // The eraser path is drawn onto the gradient layer only, so erasing removes gradient but
        // leaves the source pixels underneath.
        if (result != null && this.maskPath != null && this.maskPaint != null) {
            new Canvas(result).drawPath(this.maskPath, this.maskPaint);
        }
        Canvas canvas = new Canvas(this.maskBitmap);
        // Clears and redraws from the plain source, so maskBitmap afterwards holds source plus
        // gradient, whatever MaskTask last wrote into it.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, null);
        if (result != null) {
            // A hue seekbar at 0 skips the GPUImage pass entirely. Any other value runs result
            // through maskEffect first.
            if (this.skbHue.getProgress() != 0) {
                this.maskEffect.setImage(result);
                result = this.maskEffect.getBitmapWithFilterApplied();
            }
            // compositePaint carries the OVERLAY xfermode set in setupViews, so the gradient is
            // blended rather than painted over the source.
            canvas.drawBitmap(result, 0.0f, 0.0f, this.compositePaint);
        }
        // The temporary layer is recycled after drawing because maskBitmap now holds its
        // contribution.
        if (!(result == null || result.isRecycled())) {
            result.recycle();
        }
        this.maskView.invalidate();
    }

    /**
     * Full-screen preview that redraws whatever maskBitmap currently holds. refreshMask and
     * MaskTask invalidate it after each rebuild.
     */
    public class MaskView extends View {
        public MaskView(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Replaces the canvas matrix with the fit-center canvasMatrix from loadData, so
            // bitmaps are drawn in source pixel coordinates and scaled to the screen area.
            canvas.setMatrix(MaskFragment.this.canvasMatrix);
            if (MaskFragment.this.maskBitmap != null) {
                canvas.drawBitmap(MaskFragment.this.maskBitmap, 0.0f, 0.0f, null);
            } else {
                canvas.drawBitmap(MaskFragment.this.sourceBitmap, 0.0f, 0.0f, null);
            }
        }
    }

    @Override
    public void findViews() {

    }

    @Override
    public void setupViews() {

        // Saved state takes priority over the fragment arguments. A fresh MaskEffectParams is the fallback when
        // neither holds parameters.
        if (this.savedState != null) {
            this.effectParams = (MaskEffectParams) this.savedState.getParcelable(getString(R.string.effect_parameter_bundle_name));
        } else if (this.getArguments() != null) {
            this.effectParams = (MaskEffectParams) this.getArguments().getParcelable(getString(R.string.effect_parameter_bundle_name));
        }

        if (this.effectParams == null) {
            this.effectParams = new MaskEffectParams();
        }

        this.context = this.getActivity();
        this.hostActivity6 = this.getActivity();
        this.transformMatrix = new Matrix();
        // Builds one FilterAdapter per picker, each with its own step and selection listener
        // objects. Texture, overlay and gradient use the distinct trailing values 10, 20 and 21.
        this.textureAdapter = new FilterAdapter(this.sourceBitmap, EditorResources.textures, new MaskStepListener(this), R.color.bottom_bar_2, R.color.editor_selected_item, this.maxProgress, true, this.getContext(), 10);
        this.textureAdapter.selectionListener = new MaskAlphaListener(this);
        this.overlayAdapter = new FilterAdapter(this.sourceBitmap, EditorResources.overlays, new MaskApplyListener(this), R.color.bottom_bar_2, R.color.editor_selected_item, this.maxProgress, true, getContext(), 20);
        this.overlayAdapter.selectionListener = new MaskIndexListener(this);

        this.gradientAdapter = new FilterAdapter(this.sourceBitmap, EditorResources.gradients, new MaskTabListener(this), R.color.bottom_bar_2, R.color.editor_selected_item, this.maxProgress, true, this.hostActivity6, 21);
        this.gradientAdapter.selectionListener = new MaskIndexListener2(this);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        // Orientation 0 is horizontal, so each picker scrolls sideways.
        layoutManager.setOrientation(0);

        this.textureRecyclerView.setLayoutManager(layoutManager);
        this.textureRecyclerView.setAdapter(this.textureAdapter);
        this.textureRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this.context);
        layoutManager2.setOrientation(0);
        this.overlayRecyclerView.setLayoutManager(layoutManager2);
        this.overlayRecyclerView.setAdapter(this.overlayAdapter);
        this.overlayRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this.context);
        layoutManager3.setOrientation(0);
        this.gradientRecyclerView.setLayoutManager(layoutManager3);
        this.gradientRecyclerView.setAdapter(this.gradientAdapter);
        this.gradientRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Restores the highlighted texture and overlay from effectParams. The gradient selection
        // comes from the selectedGradient field instead, which is not part of the saved
        // parameters.
        this.textureAdapter.setSelected(this.effectParams.textureIndex);
        this.overlayAdapter.setSelected(this.effectParams.overlayIndex);
        this.gradientAdapter.setSelected(this.selectedGradient);

        // compositePaint blends the gradient layer in refreshMask with OVERLAY and bitmap
        // filtering.
        this.compositePaint.setFilterBitmap(true);

        PorterDuffXfermode newXfermode = new PorterDuffXfermode(PorterDuff.Mode.OVERLAY);
        this.compositePaint.setXfermode(newXfermode);

        // maskEffect is the GPUImage instance refreshMask uses for the hue pass.
        this.maskEffect = new GPUImage(hostActivity6);
        this.previewHelper = new GPUImageHueFilter();
        if (isDebugEnabled) {
            Context context = this.getActivity();
        }
        this.getResources().getDimension(R.dimen.thumb_save_size);
        AppUtil.tintSeekBarAccent(hostActivity6, skTransparent);
        AppUtil.tintSeekBarAccent(hostActivity6, skbOpacity);
        AppUtil.tintSeekBarAccent(hostActivity6, skbHue);

        AppUtil.tintSeekBarAccent(hostActivity6, skTexture);
        skTexture .setOnSeekBarChangeListener(new MaskAlphaSeekListener(this));

        {
            // Both pickers start hidden. loadData then shows the overlay row, matching the menu's
            // initial selection of item 0.
            llOverlay.setVisibility(View.INVISIBLE);
            llTexture.setVisibility(View.INVISIBLE);

            skTransparent.setOnSeekBarChangeListener(new MaskOpacitySeekListener(this));
            skbOpacity.setOnSeekBarChangeListener(new MaskOpacityListener(this));
            skbHue.setOnSeekBarChangeListener(new MaskHueListener(this));

            // A three-column grid lays the three menu entries out in a single row.
            GridLayoutManager layoutManager4 = new GridLayoutManager(getActivity(), 3);
            rcvMenu.setLayoutManager(layoutManager4);
            rcvMenu.setHasFixedSize(true);
            menuItems = new ArrayList<>();
            menuItems.add(new RangedText(R.drawable.bg_transparent, R.drawable.bg_transparent,
                    getString(R.string.light)));
            menuItems.add(new RangedText(R.drawable.bg_transparent, R.drawable.bg_transparent,
                    getString(R.string.texture)));
            menuItems.add(new RangedText(R.drawable.bg_transparent, R.drawable.bg_transparent,
                    getString(R.string.color_gradient)));
            menuAdapter = new ToolMenuAdapter(menuItems, getActivity());
            menuAdapter.listener = menuListener;
            rcvMenu.setAdapter(menuAdapter);
            // Selects "light" first, which corresponds to the overlay panel in MenuListener.
            menuAdapter.selectItem(0);
        }


    }

    /**
     * compositePaint is used for gradients and transformPaint for overlays, and gradientPaint is
     * reused with a per-run xfermode for textures in MaskTask.
     */
    public Paint compositePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint transformPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * maskPaint has no initializer and stays null until the eraser reports back; refreshMask
     * checks it before drawing the path.
     */
    public Paint maskPaint, gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Context context;
    public FragmentActivity hostActivity6;
    public Matrix canvasMatrix;

    /**
     * Starts a rebuild only if no task exists or the last one is not running. A request made while
     * a task runs is dropped, not queued, so the latest selection may need another call.
     */
    public void startMaskTask() {
        if (this.maskTask == null || this.maskTask.status != app.tasks.AsyncTaskBase.Status.RUNNING) {
            this.maskTask = new MaskFragment.MaskTask();
            try {
                this.maskTask.execute(new Void[0]);
            } catch (Exception e) {
                // a failed start leaves the current mask unchanged
            }
        }

    }
    @Override
    public void loadData(){
        this.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        // Fits sourceBitmap into the screen width and the screen height minus 210 dp minus
        // statusBarOffset. For example, on a 1080x2340 screen at density 3, 210 dp is 630 px,
        // leaving 1710 px before the offset.
        this.canvasMatrix = AppUtil.fitCenterMatrix(this.sourceBitmap, this.screenWidth, ((int) (((float) this.screenHeight) - TypedValue.applyDimension(1, 210.0f, this.getResources().getDisplayMetrics()))) - this.statusBarOffset);
        this.maskView = new MaskFragment.MaskView(this.hostActivity6);
        this.rootView.addView(this.maskView);
        this.llOverlay.setVisibility(View.VISIBLE);
        this.llTexture.setVisibility(View.GONE);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request 2334 returning RESULT_OK (-1) with data, and only after loadData
        // has created maskView. A missing "temp" file prints a stack trace.
        if (requestCode == 2334 && resultCode == -1 && data != null && this.maskView != null) {
            try {
                this.hostActivity6.openFileInput("temp");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes effectParams under the key setupViews reads back, so the overlay and texture
        // choices survive recreation.
        outState.putParcelable(getString(R.string.effect_parameter_bundle_name), effectParams);
    }

    /**
     * Linearly maps a 0..100 progress onto min..max. For example, progress 50 with min 0 and max
     * 360 gives 180; values above 100 extrapolate past max.
     */
    public float scaleProgress(int progress, float min, float max) {
        return ((max - min) * ((float) progress)) / 100.0f + min;
    }

    /**
     * Caches the host activity in both fields, because setupViews and the click handlers use
     * hostActivity6 for resources and fragment transactions.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = this.getActivity();
        this.hostActivity6 = this.getActivity();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.getArguments().getString(ARG_PARAM1);
            this.getArguments().getString(ARG_PARAM2);
        }
        this.hostActivity6 = this.getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Resyncs both picker highlights with effectParams, then schedules a MaskTask so the preview
     * follows.
     */
    public void refreshAdapters() {
        if (this.textureAdapter != null) {
            this.textureAdapter.setSelected(effectParams.textureIndex);
        }
        if (this.overlayAdapter != null) {
            this.overlayAdapter.setSelected(effectParams.overlayIndex);
        }
        startMaskTask();
    }

    /**
     * Background rebuild of maskBitmap from the source with the selected overlay and texture. The
     * result is shown in onPostExecute on completion.
     */
    public class MaskTask extends app.tasks.AsyncTaskBase {
        public MaskTask() {
            Matrix matrix = new Matrix();
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        }

        @Override
        public void onPreExecute() {

            // Runs before doInBackground and marks a rebuild as in progress.
            MaskFragment.this.isTaskRunning = true;
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Holds the fragment's monitor for the whole rebuild, so refreshMask, which is
            // synchronized on the same instance, waits until it finishes.
            synchronized (MaskFragment.this) {
            // Gives up when the fragment is detached and no preview is wanted, leaving maskBitmap
            // untouched.
            if (!MaskFragment.this.isAdded() && !MaskFragment.this.showPreview) {
                MaskFragment.this.isTaskRunning = false;
                return null;
            } else if (MaskFragment.this.maskBitmap == null) {
                // On the first run the mask becomes a mutable copy of the source. Later runs
                // redraw the source over the existing mask to start from a clean base.
                MaskFragment.this.maskBitmap = MaskFragment.this.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                new Canvas(MaskFragment.this.maskBitmap).drawBitmap(MaskFragment.this.sourceBitmap, 0.0f, 0.0f, new Paint());
            }
            Bitmap bitmap;
            Bitmap destBitmap;
            BitmapFactory.Options opt;
            Bitmap rotatedBitmap;

            if (MaskFragment.this.isAdded() || MaskFragment.this.showPreview) {
                bitmap = null;
                destBitmap = MaskFragment.this.maskBitmap;
                int overlayId = MaskFragment.this.effectParams.overlayIndex;
                // Overlays decode at full size when more than 10,240,000 is reported by
                // availableMemory, otherwise at half width and height.
                int memoryDivider = 2;
                if (MaskFragment.this.isAdded()) {
                    opt = new BitmapFactory.Options();
                    opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    if (((double) EditorResources.availableMemory()) > 1.024E7d) {
                        memoryDivider = 1;
                    }
                    opt.inSampleSize = memoryDivider;
                    // Index 0 or an out-of-range index means no overlay; bitmap stays null and
                    // drawMaskLayer is skipped.
                    if (overlayId > 0 && overlayId < EditorResources.overlays.length) {
                        bitmap = BitmapFactory.decodeResource(MaskFragment.this.hostActivity6.getResources(), EditorResources.overlays[overlayId], opt);
                        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                            rotatedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                            if (rotatedBitmap != bitmap) {
                                bitmap.recycle();
                            }
                            bitmap = rotatedBitmap;
                        }
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Keeps the overlay as decoded unless its orientation disagrees with the
                        // view's. This is the same test as in refreshMask, written in negated
                        // form.
                        if ((MaskFragment.this.viewWidth <= MaskFragment.this.viewHeight || height >= width) && (MaskFragment.this.viewWidth >= MaskFragment.this.viewHeight || height <= width)) {
                            rotatedBitmap = bitmap;
                        } else {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(90.0f);
                            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            if (rotatedBitmap != bitmap) {
                                bitmap.recycle();
                            }
                        }
                        bitmap = rotatedBitmap;
                    }
                }
                if (!(bitmap == null || bitmap.isRecycled())) {
                    // The blend mode comes from overlayModeFor, so overlay 2 is drawn plainly and
                    // every other overlay is screened.
                    MaskFragment.this.drawMaskLayer(bitmap, destBitmap, MaskFragment.overlayModeFor(MaskFragment.this.effectParams.overlayIndex), MaskFragment.this.stretchToFit);
                }
                // Texture index 0 means no texture, and textures are drawn only while the fragment
                // is added.
                if(MaskFragment.this.effectParams.textureIndex!=0&& MaskFragment.this.isAdded()){

                    PorterDuff.Mode mode = PorterDuff.Mode.SCREEN;
                    // textureModes picks the blend per texture: 1 is MULTIPLY, 2 is OVERLAY, and
                    // any other value falls back to SCREEN.
                    if (EditorResources.textureModes[MaskFragment.this.effectParams.textureIndex] == 1) {
                        mode = PorterDuff.Mode.MULTIPLY;
                    } else if (EditorResources.textureModes[MaskFragment.this.effectParams.textureIndex] == 2) {
                        mode = PorterDuff.Mode.OVERLAY;
                    } else {

                        int i = EditorResources.textureModes[MaskFragment.this.effectParams.textureIndex];
                    }
                    gradientPaint.setXfermode(new PorterDuffXfermode(mode));

                    final Matrix transform = new Matrix();
                    final BitmapFactory.Options memoryScaleOptions = new BitmapFactory.Options();
                    // Uses the same memory threshold as the overlay, decoding at full or half
                    // size.
                    final int i = EditorResources.availableMemory() > 1.024E7d ? 1 : 2;
                    memoryScaleOptions.inSampleSize = i;
                    final Bitmap texture = BitmapFactory.decodeResource(MaskFragment.this.hostActivity6.getResources(), EditorResources.textures[MaskFragment.this.effectParams.textureIndex], memoryScaleOptions);
                    // Stretches the texture independently on each axis to cover destBitmap
                    // exactly. For example, a 500x500 texture on a 1000x2000 mask scales by 2 and
                    // 4.
                    final float scaleX = ((float) destBitmap.getWidth()) / ((float) texture.getWidth());
                    final float scaleY = ((float) destBitmap.getHeight()) / ((float) texture.getHeight());
                    transform.reset();
                    final Canvas canvas = new Canvas(destBitmap);

                    transform.postScale(scaleX, scaleY);
                    canvas.drawBitmap(texture, transform, gradientPaint);

                    // The texture is always a separate decoded bitmap, so it is recycled once
                    // blended.
                    if (destBitmap != texture) {
                    texture.recycle();
                    }
                }
                new Canvas(destBitmap).drawBitmap(destBitmap, 0.0f, 0.0f, new Paint());

            } else {
                future.cancel(true);
                MaskFragment.this.isTaskRunning = false;
            }
            }
        return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // Clears the running flag so startMaskTask can launch the next rebuild, and repaints
            // only when the view is still wanted.
            MaskFragment.this.isTaskRunning = false;
            if (MaskFragment.this.isAdded() || MaskFragment.this.showPreview) {
                MaskFragment.this.maskView.invalidate();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Switches the visible picker row for the three tool menu entries. It only changes visibility
     * and parameters and does not start a rebuild itself.
     */
    public class MenuListener implements ColorPickerPanel.MenuSelectionListener {

        @Override
        public void onItemSelected(int position) {
            switch (position) {
                case 0:
                    // Before setupViews has created the adapters, taps on the first two entries
                    // change nothing.
                    if (MaskFragment.this.overlayAdapter != null) {
                        MaskFragment.this.supportFooter.setVisibility(View.GONE);
                        MaskFragment.this.llGradient.setVisibility(View.GONE);
                        MaskFragment.this.llOverlay.setVisibility(View.VISIBLE);
                        MaskFragment.this.llTexture.setVisibility(View.GONE);
                        return;
                    }
                    return;
                case 1:
                    if (MaskFragment.this.textureAdapter != null) {
                        // Opening the texture panel resets the chosen texture to none; the preview
                        // reflects this on the next MaskTask run.
                        MaskFragment.this.effectParams.textureIndex = 0;
                        MaskFragment.this.supportFooter.setVisibility(View.GONE);
                        MaskFragment.this.llGradient.setVisibility(View.GONE);
                        MaskFragment.this.llOverlay.setVisibility(View.GONE);
                        MaskFragment.this.llTexture.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                case 2:
                    // The gradient panel is shown without touching supportFooter, unlike the other
                    // two entries.
                    MaskFragment.this.llTexture.setVisibility(View.GONE);
                    MaskFragment.this.llOverlay.setVisibility(View.GONE);
                    MaskFragment.this.llGradient.setVisibility(View.VISIBLE);
                    return;
                default:
                    return;
            }
        }
    }



    /**
     * Rotate and flip taps post-concatenate onto transformMatrix about the source centre, so they
     * accumulate: two left taps turn the gradient 180 degrees. Each tap then rebuilds through
     * refreshMask.
     */
    @OnClick({ R.id.btnLeft, R.id.btnRight, R.id.btnVertical,
            R.id.btnHorizontal, R.id.buttonDone,R.id.buttonEraser, R.id.buttonCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLeft:
                transformMatrix.postRotate(-90.0f, (float)sourceBitmap.getWidth() / 2.0f, (float)sourceBitmap.getHeight() / 2.0f);
                refreshMask();
                break;
            case R.id.btnRight:
                transformMatrix.postRotate(90.0f, (float)sourceBitmap.getWidth() / 2.0f, (float)sourceBitmap.getHeight() / 2.0f);
                refreshMask();
                break;
            case R.id.btnVertical:
                transformMatrix.postScale(1.0f, -1.0f, (float)sourceBitmap.getWidth() / 2.0f, (float)sourceBitmap.getHeight() / 2.0f);
                refreshMask();
                break;
            case R.id.btnHorizontal:
                transformMatrix.postScale(-1.0f, 1.0f, (float)sourceBitmap.getWidth() / 2.0f, (float)sourceBitmap.getHeight() / 2.0f);
                refreshMask();
                break;

            case R.id.buttonEraser:

                // An eraser already added under the "eraserImageFragment" tag is reused. It
                // receives the current maskPath so it continues from the last erase.
                Fragment existingFragment = hostActivity6.getSupportFragmentManager().findFragmentByTag("eraserImageFragment");
                if (existingFragment instanceof EraserFragment) {
                    EraserFragment eraserFragment = (EraserFragment) existingFragment;
                    eraserFragment.destPath = maskPath;
                    // Show the already added eraser again through a new transaction
                    FragmentManager fragmentManager = ((EditActivity) hostActivity6).getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.show(eraserFragment);
                    transaction.commit();
                } else {
                    // A new eraser is added through EditActivity and reports back through
                    // pathListener when done.
                    Fragment eraseFragment = new EraserFragment();
                    Bundle args = new Bundle();
                    eraseFragment.setArguments(args);
                    // Before any effect there is no mask yet: the eraser works on a copy of the source.
                    if (this.maskBitmap == null) this.maskBitmap = this.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    // The fields are crossed: the eraser's sourceBitmap receives the current mask
                    // and its maskBitmap the untouched source. It also gets the same canvasMatrix
                    // so its drawing lines up with MaskView.
                    Bitmap currentMask =   this.maskBitmap;
                    Bitmap original =  this.sourceBitmap;
                    ((EraserFragment) eraseFragment).sourceBitmap = currentMask;
                    ((EraserFragment) eraseFragment).maskBitmap=original;
                    ((EraserFragment) eraseFragment).matrix=this.canvasMatrix;
                    ((EraserFragment) eraseFragment).doneListener=this.pathListener;
                    ((EditActivity)hostActivity6).addFragment(((EraserFragment) eraseFragment),"eraserImageFragment");
                }
                break;
            case R.id.buttonCancel:
                removeFragmentAndReset();

                break;
            case R.id.buttonDone:
                // Pushes the result only when the host passes AppUtil.isEditorHost. If that check
                // fails the method returns without leaving the screen, while a null maskBitmap
                // skips the push and still pops.
                if (this.maskBitmap != null) {
                    if(!AppUtil.isEditorHost(hostActivity6)) return;
                    ((EditActivity) this.hostActivity6).pushBitmapToHistory(this.maskBitmap);
                }

                // Pops the back stack to close this screen once the result, if any, has been
                // pushed.
                hostActivity6.getSupportFragmentManager().popBackStack();
                break;

            default:
                break;
        }
    }



}
