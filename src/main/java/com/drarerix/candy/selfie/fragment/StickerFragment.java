package com.drarerix.candy.selfie.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdSize;
import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.viewCustom.CircleSizePaint;
import com.drarerix.candy.selfie.viewCustom.TextStickerFrameLayout;

import app.adapter.ColorCalloutAdapter;
import app.eraser.DecorateView;
import app.eraser.EraserView3;
import app.graphics.state.ParcelableMatrix;
import app.graphics.state.ShapeState;
import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import app.overlay.editor.EditorObserver;
import app.overlay.model.NamedString;
import app.overlay.model.SortableItem;
import app.selfie.presenter.StickerPresenter;
import app.sticker.picker.OnStickerClickListener;
import app.sticker.picker.RotationGestureDetector;
import app.sticker.picker.StickerItem;
import app.sticker.picker.StickerEditor;
import app.sticker.text.StickerLayer;
import app.sticker.picker.StickerLayerListener;
import app.sticker.picker.WarpView;
import app.util.helpers.LoadingDialog;
import editor.ui.StickerAnimatorEndListener;
import editor.ui.StickerAnimatorListener;
import editor.ui.StickerEnterAnimListener;
import editor.ui.StickerExitAnimListener;
import editor.ui.StickerHardnessListener;
import editor.ui.StickerHierarchyListener;
import editor.ui.StickerSizeListener;

import sweet.candy.emoji.background.photo.editor.R;

import androidx.fragment.app.FragmentTransaction;
import d.v.AppUtil;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives sticker picks as the OnStickerClickListener handed to the StickerMenuFragment in
 * loadData, and acts as its own MVP view through createView.
 */
public class StickerFragment extends BaseFragment implements EditorObserver, OnStickerClickListener {
    /**
     * Overlay drawn on top of the masked photo with maskMatrix; in masked mode (imageMode other
     * than -1) its size also decides the output bitmap size in renderOutput.
     */
    public Bitmap maskBitmap;
    /**
     * Replaces sourceBitmap in drawContent when it is non-null, not recycled, and blurMode is 0 or
     * 2.
     */
    public Bitmap blurBitmap;
    /**
     * Read from the "from" argument, defaulting to "editActivity"; the value "callout" routes Done
     * to CalloutDetailsFragment.
     */
    public String fromSource;
    /**
     * When 13, Done copies the stickers into AddPhotoDetailsFragment instead of rendering a
     * bitmap.
     */
    public int editMode;
    public androidx.fragment.app.FragmentActivity host;
    public LoadingDialog loadingDialog;
    public ColorCalloutAdapter colorAdapter;
    /**
     * Shared GPU processor reused by every tintBitmap call; it is created in setupViews, so
     * tinting needs that method to have run first.
     */
    public GPUImage stickerProcessor;
    /**
     * Solid-colour bitmap filled by the latest tintBitmap call and fed to the blend filter as its
     * second input.
     */
    public Bitmap tintedBitmap;
    @BindView(R.id.apply_header)
    public LinearLayout applyHeader;
    @BindView(R.id.btnBackColor)
    public ImageButton btnBackColor;
    @BindView(R.id.btnPicker)
    public ImageButton btnPicker;
    @BindView(R.id.btnShopSticker)
    public ImageButton btnShopSticker;
    @BindView(R.id.btnZoom)
    public LinearLayout btnZoom;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.buttonHorizontal)
    public ImageButton buttonHorizontal;
    @BindView(R.id.buttonRedo)
    public ImageButton buttonRedo;
    @BindView(R.id.buttonRotateLeft)
    public ImageButton buttonRotateLeft;
    @BindView(R.id.buttonRotateRight)
    public ImageButton buttonRotateRight;
    @BindView(R.id.buttonUndo)
    public ImageButton buttonUndo;
    @BindView(R.id.buttonVertical)
    public ImageButton buttonVertical;
    @BindView(R.id.circleSize)
    public CircleSizePaint circleSizePaint;
    /**
     * Not bound by annotation: it is looked up in onCreateView, and only when sourceBitmap is set,
     * so it stays null otherwise. Its StickerEditor children are what selectSticker, renderOutput
     * and updateStickerMatrices walk.
     */
    public TextStickerFrameLayout stickerContainer;
    @BindView(R.id.doneBlur)
    public ImageButton doneBlur;
    @BindView(R.id.doneEraser)
    public ImageButton doneEraser;
    @BindView(R.id.doneRotate)
    public ImageButton doneRotate;
    @BindView(R.id.doneSkew)
    public ImageButton doneSkew;
    @BindView(R.id.doneTransparent)
    public ImageButton doneTransparent;
    /**
     * Set to the hosting activity in setupViews; onStickerClick uses it for assets, toasts and new
     * stickers.
     */
    public Context context;
    /**
     * Created in findViews with this fragment; createPresenter returns null if it is asked for the
     * presenter before that.
     */
    public StickerPresenter presenter2;
    @BindView(R.id.fl_eraser_sticker)
    public FrameLayout flEraserSticker;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;
    /**
     * Delete and scale control icons, decoded lazily on the first sticker pick and shared by every
     * sticker made afterwards, including copies made in onStickerCreated.
     */
    public Bitmap deleteIcon;
    public Bitmap scaleIcon;
    public StickerLayer stickerLayer;
    @BindView(R.id.imvEraser)
    public ImageView imvEraser;
    @BindView(R.id.imvEraserll)
    public LinearLayout imvEraserll;
    @BindView(R.id.imvReDraw)
    public ImageView imvReDraw;
    @BindView(R.id.imvReDrawll)
    public LinearLayout imvReDrawll;
    @BindView(R.id.imvZoom)
    public ImageView imvZoom;
    /**
     * Non-null only while the eraser panel is open; finishStickerEdit removes it from
     * flEraserSticker and clears it, and showDiscardDialog uses its presence to route back
     * presses.
     */
    public EraserView3 eraserView;
    // The skew (warp) view while the skew panel is open
    public WarpView eraserListener;
    /**
     * Set by onStickerSelected and cleared on deselection only when no tool panel is open. The
     * done handlers of the opacity, rotate and blur panels dereference it without a check, so
     * those panels assume a selection exists.
     */
    public StickerEditor selectedSticker;
    /**
     * Most recently created sticker; onStickerClick leaves the previous value in place when a
     * decode fails.
     */
    public StickerEditor newSticker;
    @BindView(R.id.fragment_list_sticker)
    public FrameLayout layoutBottomSticker;
    @BindView(R.id.llAdjust)
    public ConstraintLayout llAdjust;
    @BindView(R.id.llBlur)
    public ConstraintLayout llBlur;
    @BindView(R.id.llColor)
    public ConstraintLayout llColor;
    @BindView(R.id.llEffect)
    public ConstraintLayout llEffect;
    @BindView(R.id.llEraser)
    public ConstraintLayout llEraser;
    @BindView(R.id.llOptionBlur)
    public ConstraintLayout llOptionBlur;
    @BindView(R.id.llOptionColor)
    public ConstraintLayout llOptionColor;
    @BindView(R.id.llOptionEraser)
    public LinearLayout llOptionEraser;
    @BindView(R.id.llOptionMenu)
    public ConstraintLayout llOptionMenu;
    @BindView(R.id.llOptionRotate)
    public ConstraintLayout llOptionRotate;
    @BindView(R.id.llOptionSkew)
    public ConstraintLayout llOptionSkew;
    @BindView(R.id.llOptionTransparent)
    public ConstraintLayout llOptionTransparent;
    @BindView(R.id.llRotate)
    public ConstraintLayout llRotate;
    @BindView(R.id.llShop)
    public RelativeLayout llShop;
    @BindView(R.id.llSkew)
    public ConstraintLayout llSkew;
    @BindView(R.id.llStickerGroup)
    public ConstraintLayout llStickerGroup;
    @BindView(R.id.llTransparent)
    public ConstraintLayout llTransparent;
    @BindView(R.id.mainEditorView)
    public RelativeLayout mainEditorView;
    /**
     * The photo under the stickers; PhotoEditView reads its size in its constructor and in
     * initLayout.
     */
    public Bitmap sourceBitmap;
    /**
     * Maps sourceBitmap pixels to view pixels. Gestures, the rotation listener, setScaleMatrix and
     * the snap-back animations all change it in place, and initLayout rebuilds it from scratch.
     */
    public Matrix imageMatrix;
    /**
     * Places maskBitmap on screen: it is scaled by baseScale and then moved to baseX, baseY.
     */
    public Matrix maskMatrix;
    /**
     * Same scale and offset as maskMatrix, but applied to maskSource, which forms the drawing
     * layer that clips the photo.
     */
    public Matrix maskDisplayMatrix;
    @BindView(R.id.rcyStickerDetails)
    public RecyclerView rcyDetails;
    @BindView(R.id.rcyTopicSticker)
    public RecyclerView rcyTopicSticker;
    @BindView(R.id.reColor)
    public RecyclerView reColor;
    @BindView(R.id.resetSkew)
    public ConstraintLayout resetSkew;
    @BindView(R.id.sbBlurSticker)
    public AppCompatSeekBar sbBlur;
    @BindView(R.id.seekBarHardness)
    public SeekBar seekBarHardness;
    @BindView(R.id.seekBarSize)
    public SeekBar seekBarSize;
    @BindView(R.id.skbStickerOpacity)
    public AppCompatSeekBar skbStickerOpacity;
    @BindView(R.id.textReDraw)
    public TextView textReDraw;
    @BindView(R.id.textZoom)
    public TextView textZoom;
    @BindView(R.id.txtEraser)
    public TextView txtEraser;
    public PhotoEditView stickerView;
    /**
     * Drawn first into a saved layer; the photo is then drawn with SRC_IN, so the photo shows only
     * where this bitmap has coverage.
     */
    public Bitmap maskSource;
    /**
     * 140 dp in pixels, for example 420 px at density 3; updateBounds subtracts it from the screen
     * height to get viewHeight.
     */
    public float bottomMenuHeight;
    /**
     * Banner ad height in pixels; it is added to screenHeight when the vertical centre of the
     * image is computed.
     */
    public float adHeight;
    public int toolbarHeight;
    public boolean rotating = false;
    /**
     * Maps each sticker to the bitmap getSavedStickerBitmap returned when the sticker was created.
     * In edit mode 13, Done rebuilds each sticker in AddPhotoDetailsFragment from this bitmap and
     * the sticker's current matrix.
     */
    public Map<StickerEditor, Bitmap> stickerBitmaps = new HashMap<>();
    public int screenHeight = 0;
    public int screenWidth = 0;
    /**
     * -1 selects the plain photo layout; any other value selects the masked layout in initLayout,
     * drawContent and renderOutput.
     */
    public int imageMode = -1;
    /**
     * Values 0 and 2 show blurBitmap; other values show sourceBitmap.
     */
    public int blurMode = 2;
    /**
     * Returned by getTransformMatrix and read directly by updateStickerMatrices.
     */
    public Matrix transformMatrix = new Matrix();
    /**
     * Reset to identity on every getTransformMatrix call, so it never changes the result there.
     */
    public Matrix pendingMatrix = new Matrix();
    /**
     * Opacity restored onto the selected sticker when the user backs out of the opacity panel; 255
     * is fully opaque.
     */
    public int opacity = 255;
    public Bitmap pendingBitmap = null;
    /**
     * When true, the next toggleStickerPanel call fades the sticker list out; when false, it fades
     * the list in. Code that hides the list directly sets this to false, so the next tap shows the
     * list again.
     */
    public boolean bottomPanelHidden = true;
    /**
     * Position 0 is the "none" entry added first in setupViews, and the later positions follow
     * R.array.list_colors. Adapter positions index straight into this list.
     */
    public List<NamedString> colorItems = new ArrayList<>();
    public EraserView3.UndoRedoListener eraserCallback = new StickerUndoRedoAdapter(this);
    /**
     * One listener shared by every sticker created here, including the copies created through it.
     */
    public StickerEditor.EditModeListener stickerCallback = new StickerEditor.EditModeListener() {
        @Override
        public void onStickerCreated(Bitmap mask, Matrix matrix) {
            // The new sticker is built from the mask bitmap the editor hands over, with empty
            // strings for the two trailing arguments.
            StickerFragment.this.newSticker = new StickerEditor(StickerFragment.this.getContext(), mask, null, StickerFragment.this.deleteIcon, StickerFragment.this.scaleIcon, "", "");
            StickerFragment.this.newSticker.setTextAndStickerSelectedListner(new StickerLayerListener(StickerFragment.this.stickerContainer));
            StickerFragment.this.newSticker.setStickerViewEditModeListener(StickerFragment.this.stickerCallback);
            // Moves the copy 100 px to the right of where the matrix puts it. This changes the
            // caller's matrix object itself before it is handed to the new sticker.
            matrix.postTranslate(100.0f, 0.0f);
            StickerFragment.this.newSticker.setMatix(matrix);
            // Selecting before addView deselects the stickers already in the container;
            // selectSticker does not need the sticker to be a child yet.
            StickerFragment.this.selectSticker(StickerFragment.this.newSticker);
            StickerFragment.this.stickerContainer.addView(StickerFragment.this.newSticker);
            StickerFragment.this.stickerBitmaps.put(StickerFragment.this.newSticker, StickerFragment.this.newSticker.getSavedStickerBitmap());
        }

        @Override
        public void onStickerSelected(StickerEditor stickerEditor) {
            StickerFragment.this.selectedSticker = stickerEditor;
            StickerFragment.this.layoutBottomSticker.setVisibility(View.INVISIBLE);
            StickerFragment.this.btnShopSticker.setImageResource(R.drawable.ic_main_sticker);
            StickerFragment.this.bottomPanelHidden = false;
            if (!StickerFragment.this.isAnyOptionOpen()) {
                StickerFragment.this.showOptionMenu();
            }
        }

        @Override
        public void onStickerDeselected(StickerEditor stickerEditor) {
            // While a tool panel is open the deselection is ignored, which keeps selectedSticker
            // set for that panel's handlers.
            if (!StickerFragment.this.isAnyOptionOpen()) {
                StickerFragment.this.selectedSticker = null;
                StickerFragment.this.hideOptionMenus();
                StickerFragment.this.buttonDone.setVisibility(View.VISIBLE);
                StickerFragment.this.llOptionMenu.setVisibility(View.INVISIBLE);
                // Brings the sticker list above the hidden menus so it can take touches again.
                StickerFragment.this.layoutBottomSticker.bringToFront();
            }
        }
    };
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
            if (seekBar.getId() == R.id.skbStickerOpacity) {
                // Progress of 25 and below is ignored, so the slider cannot push a sticker's alpha
                // under 26 of 255.
                if (i > 25 && StickerFragment.this.selectedSticker != null) {
                    StickerFragment.this.selectedSticker.setBitmapAlpha(i);
                }
            } else if (seekBar.getId() == R.id.sbBlurSticker && StickerFragment.this.selectedSticker != null) {
                // Progress is divided by 4, clamped to 0..25 and truncated: 61 gives 15.25 and a
                // radius of 15, while 140 gives 35, which is clamped to 25.
                float radius = ((float) i) / 4.0f;
                if (radius > 25.0f) {
                    radius = 25.0f;
                }
                int i2 = (int) (radius < 0.0f ? 0.0f : radius);
                StickerFragment.this.selectedSticker.setBlurSticker(i2);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Lets a sticker ask whether a tool panel is open; setupNewSticker supplies isAnyOptionOpen.
     */
    public interface UiListener {
        boolean isBottomMenuVisible();
    }

    /**
     * The eraser's undo/redo listener: EraserView3 enables and dims this fragment's undo and redo
     * buttons through it.
     */
    public static class StickerUndoRedoAdapter implements EraserView3.UndoRedoListener {
        /**
         * The fragment whose undo and redo buttons the eraser view updates through this adapter.
         */
        public final StickerFragment fragment;

        public StickerUndoRedoAdapter(StickerFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Opens a flower-style colour wheel starting at -1, which as an ARGB int is opaque white. Live
     * colour changes are ignored; only OK applies the colour. The tint starts from the sticker's
     * originalBitmap, so repeated picks replace each other rather than stack, and the list
     * selection is cleared with -1 because a wheel colour is not one of the list entries. Cancel
     * does nothing.
     */
    public final void showColorPicker() {
        Context pickerContext = getContext();
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(pickerContext);
        builder.setTitle("Color Picker");
        builder.initialColor(-1);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        OnColorChangedListener colorChangedListener = selectedColor -> {
        };
        builder.setOnColorChangedListener(colorChangedListener);
        ColorPickerClickListener colorClickListener = (colorDialog, selectedColor, colors) -> {
            StickerEditor stickerEditor = this.selectedSticker;
            if (stickerEditor != null) {
                stickerEditor.setColorBitmap(tintBitmap(stickerEditor.originalBitmap, selectedColor));
                this.colorAdapter.setSelected(-1);
            }
        };
        builder.setPositiveButton("OK", colorClickListener);
        DialogInterface.OnClickListener cancelListener = (dialogInterface, which) -> {
        };
        builder.setNegativeButton("Cancel", cancelListener);
        builder.build().show();
    }

    @Override
    public Presenter createPresenter() {
        return this.presenter2;
    }

    @Override
    public void showDiscardDialog() {
        if (this.layoutBottomSticker.getVisibility() == View.VISIBLE) {
            this.layoutBottomSticker.setVisibility(View.INVISIBLE);
            this.bottomPanelHidden = false;
            this.btnShopSticker.setImageResource(R.drawable.ic_main_sticker);
        } else if (this.eraserView != null) {
            // The eraser branch goes through the presenter's host, cast back to this fragment
            // type. It closes the eraser without applying its source bitmap and then reopens the
            // option menu.
            StickerPresenter stickerPresenter = this.presenter2;
            ((StickerFragment) stickerPresenter.host).finishStickerEdit(false);
            ((StickerFragment) stickerPresenter.host).showOptionMenu();
        } else if (this.llOptionTransparent.getVisibility() == View.VISIBLE) {
            this.btnShopSticker.setVisibility(View.VISIBLE);
            StickerEditor stickerEditor = this.selectedSticker;
            stickerEditor.showControls = true;
            stickerEditor.invalidate();
            // Backing out of the opacity panel re-applies the stored opacity field, undoing
            // whatever the slider set since that value was remembered.
            StickerPresenter stickerPresenter2 = this.presenter2;
            ((StickerFragment) stickerPresenter2.host).showOptionMenu();
            ((StickerFragment) stickerPresenter2.host).showDoneButton();
            StickerFragment hostFragment = (StickerFragment) stickerPresenter2.host;
            StickerEditor stickerEditor2 = hostFragment.selectedSticker;
            if (stickerEditor2 != null) {
                stickerEditor2.setBitmapAlpha(hostFragment.opacity);
            }
            hostFragment.btnShopSticker.setVisibility(View.VISIBLE);
        } else if (this.llOptionRotate.getVisibility() == View.VISIBLE) {
            this.btnShopSticker.setVisibility(View.VISIBLE);
            StickerEditor stickerEditor3 = this.selectedSticker;
            stickerEditor3.showControls = true;
            stickerEditor3.invalidate();
            // The rotate panel is closed through the presenter, the same call its done button
            // makes.
            this.presenter2.restoreStickerMenu();
        } else if (this.llOptionSkew.getVisibility() == View.VISIBLE) {
            // The skew panel's back action is the presenter's cancelEraser, the same call as its
            // done button.
            this.presenter2.cancelEraser();
        } else if (this.llOptionBlur.getVisibility() == View.VISIBLE) {
            this.btnShopSticker.setVisibility(View.VISIBLE);
            StickerEditor stickerEditor4 = this.selectedSticker;
            stickerEditor4.showControls = true;
            stickerEditor4.invalidate();
            // Blur changes are kept on back, just as with the blur done button; only the panels
            // change.
            hideOptionMenus();
            showOptionMenu();
        } else if (this.llOptionColor.getVisibility() == View.VISIBLE) {
            this.btnShopSticker.setVisibility(View.VISIBLE);
            StickerEditor stickerEditor5 = this.selectedSticker;
            stickerEditor5.showControls = true;
            stickerEditor5.invalidate();
            // Only the colour panel is hidden here; the tint already applied stays on the sticker.
            this.llOptionColor.setVisibility(View.INVISIBLE);
            showOptionMenu();
        } else {
            // Nothing else is open, so the base class handles the back action.
            super.showDiscardDialog();
        }
    }

    @Override
    public void loadData() {
        StickerMenuFragment stickerMenuFragment = new StickerMenuFragment();
        stickerMenuFragment.stickerCallback = this;
        androidx.fragment.app.FragmentManager fragmentManager = this.host.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_list_sticker, stickerMenuFragment, null);
        transaction.commit();
        this.btnShopSticker.bringToFront();
        this.llShop.bringToFront();
    }

    @Override
    public void setupViews() {
        this.context = getActivity();
        new ArrayList<>();
        new ArrayList<>();
        // One GPUImage instance is kept for all tinting rather than one per call.
        this.stickerProcessor = new GPUImage(getContext());
        this.circleSizePaint.setShow(false);
        // The resetSkew control calls applySkew, while the skew panel's done button calls
        // cancelEraser.
        this.llSkew.setOnClickListener(view -> presenter2.showSkewOptions());
        this.llEraser.setOnClickListener(view -> presenter2.showEraserOptions());
        this.llBlur.setOnClickListener(view -> presenter2.showBlurOptions());
        this.llTransparent.setOnClickListener(view -> presenter2.showOpacityOptions());
        this.llAdjust.setOnClickListener(view -> presenter2.openAdjust());
        this.llEffect.setOnClickListener(view -> presenter2.openEffect());
        this.llRotate.setOnClickListener(view -> presenter2.showRotateOptions());
        this.resetSkew.setOnClickListener(view -> presenter2.applySkew());
        this.llColor.setOnClickListener(this::onColorClicked);
        this.btnPicker.setOnClickListener(view -> showColorPicker());
        this.btnBackColor.setOnClickListener(view -> showDiscardDialog());
        this.btnShopSticker.setOnClickListener(view -> toggleStickerPanel());
        AppUtil.tintSeekBar(this.host, this.skbStickerOpacity, R.color.editor_selected_item, R.color.editor_selected_item);
        AppUtil.tintSeekBar(this.host, this.sbBlur, R.color.editor_selected_item, R.color.editor_selected_item);
        AppUtil.tintSeekBar(this.host, this.seekBarHardness, R.color.editor_selected_item, R.color.editor_selected_item);
        AppUtil.tintSeekBar(this.host, this.seekBarSize, R.color.editor_selected_item, R.color.editor_selected_item);
        // Both bars share seekBarListener, which tells them apart by view id.
        this.skbStickerOpacity.setOnSeekBarChangeListener(this.seekBarListener);
        this.sbBlur.setOnSeekBarChangeListener(this.seekBarListener);
        this.doneSkew.setOnClickListener(view -> presenter2.cancelEraser());
        this.doneEraser.setOnClickListener(view -> presenter2.resetStickerState());
        // Shows the sticker's controls again, brings back the shop button and lets the presenter
        // store the current opacity as the value to restore later.
        this.doneTransparent.setOnClickListener(view -> {
            StickerEditor stickerEditor = StickerFragment.this.selectedSticker;
            stickerEditor.showControls = true;
            stickerEditor.invalidate();
            StickerFragment.this.btnShopSticker.setVisibility(View.VISIBLE);
            StickerFragment.this.presenter2.rememberOpacity();
        });
        this.doneBlur.setOnClickListener(view -> applyBlurChange());
        this.doneRotate.setOnClickListener(view -> {
            StickerEditor stickerEditor = StickerFragment.this.selectedSticker;
            stickerEditor.showControls = true;
            stickerEditor.invalidate();
            StickerFragment.this.btnShopSticker.setVisibility(View.VISIBLE);
            StickerFragment.this.presenter2.restoreStickerMenu();
        });
        // The hardness and size bars get their own listener objects, each holding this fragment.
        this.seekBarHardness.setOnSeekBarChangeListener(new StickerHardnessListener(this));
        this.seekBarSize.setOnSeekBarChangeListener(new StickerSizeListener(this));
        String[] stringArray = getResources().getStringArray(R.array.list_colors);
        // "none" goes in first and starts selected, so adapter position 0 means restoring the
        // untinted sticker in onColorSelected.
        this.colorItems.add(new NamedString("none", true));
        int i = 0;
        while (i < stringArray.length) {
            List<NamedString> list = this.colorItems;
            list.add(new NamedString(stringArray[i], false));
            i++;
        }
        ColorCalloutAdapter colorCalloutAdapter = new ColorCalloutAdapter(this.colorItems);
        this.colorAdapter = colorCalloutAdapter;
        // Taps on the strip go to onColorSelected with the adapter position.
        colorCalloutAdapter.listener = this::onColorSelected;
        ColorCalloutAdapter colorCalloutAdapter2 = this.colorAdapter;
        colorCalloutAdapter2.noneColor = R.color.gray;
        colorCalloutAdapter2.selectedBackground = R.drawable.selected_color_stroke_gray;
        getContext();
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, which gives a sideways-scrolling colour
        // strip.
        reColor.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        this.reColor.setAdapter(this.colorAdapter);
        this.applyHeader.bringToFront();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            // Without arguments fromSource stays null, which Done treats like any value other than
            // "callout".
            this.fromSource = this.getArguments().getString("from", "editActivity");
        }
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        this.loadingDialog = loadingDialog;
        loadingDialog.dialog.setCancelable(false);
        this.host = getActivity();
    }

    // Recolours the sticker: the blend filter is fed a bitmap filled with the given colour.
    public Bitmap tintBitmap(Bitmap bitmap, int color) {
        // The sticker becomes the first input of the shared processor; the filter set next takes
        // the colour fill as its second input.
        GPUImage processor = this.stickerProcessor;
        processor.setImage(bitmap);
        // Same size as the sticker, so the two blend inputs line up pixel for pixel.
        this.tintedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(this.tintedBitmap);
        GPUImageTwoInputFilter blendFilter = new GPUImageColorBlendFilter();
        blendFilter.setBitmap(this.tintedBitmap);
        GPUImage processor2 = this.stickerProcessor;
        processor2.setFilter(blendFilter);
        // The fill is painted into the bitmap already passed to the filter, before
        // getBitmapWithFilterApplied runs it.
        canvas.drawColor(color);
        // Takes a mutable ARGB_8888 copy of the blended result.
        Bitmap copy = this.stickerProcessor.getBitmapWithFilterApplied().copy(Bitmap.Config.ARGB_8888, true).copy(Bitmap.Config.ARGB_8888, true);
        List<SubFilter> filters = new ArrayList<>();
        // Brightens the blend by 50 through the photofilters sub-filter, applied after the colour
        // blend.
        filters.add(new BrightnessSubFilter(50));
        Bitmap result = copy.copy(Bitmap.Config.ARGB_8888, true);
        if (result != null) {
            for (SubFilter filter : filters) {
                try {
                    result = filter.process(result);
                } catch (OutOfMemoryError error) {
                    System.gc();
                    try {
                        result = filter.process(result);
                    } catch (OutOfMemoryError ignored) {
                    }
                }
            }
        }
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        rootView = view;
        this.toolbarHeight = (int) getActivity().getResources().getDimension(R.dimen.dp64);
        ViewGroup root = (ViewGroup) view;
        // 140 dp converted to pixels by the display density.
        this.bottomMenuHeight = getResources().getDisplayMetrics().density * 140.0f;
        if (this.sourceBitmap != null) {
            WindowManager windowManager = getActivity().getWindowManager();
            Point point = new Point();
            // getSize gives the display size in pixels, stored as screenWidth and screenHeight.
            windowManager.getDefaultDisplay().getSize(point);
            this.screenWidth = point.x;
            this.screenHeight = point.y;
            this.adHeight = AdSize.BANNER.getHeightInPixels(getActivity());
            this.stickerView = new PhotoEditView(getActivity());
            // Looked up from the freshly inflated root, so the view can be added within this
            // method.
            this.mainEditorView = (RelativeLayout) root.findViewById(R.id.mainEditorView);
            this.mainEditorView.addView(this.stickerView);
            this.stickerContainer = (TextStickerFrameLayout) root.findViewById(R.id.sticker_view_container);
            // A hierarchy listener on the container is given this fragment, so adding or removing
            // stickers reaches it.
            this.stickerContainer.setOnHierarchyChangeListener(new StickerHierarchyListener(this));
        }
        return view;
    }

    /**
     * Closes the eraser panel. With applySource true, the eraser's source bitmap replaces the
     * sticker's bitmap and the skew, blur and colour levels go back to 0; in either case the
     * sticker takes the eraser view's alpha. When no eraser is open, only the shop button is
     * restored.
     */
    public void finishStickerEdit(boolean applySource) {
        this.btnShopSticker.setVisibility(View.VISIBLE);
        EraserView3 eraserView3 = this.eraserView;
        if (eraserView3 == null) {
            return;
        }
        if (applySource) {
            this.selectedSticker.setBitmapSticker(eraserView3.getSourceBitmap());
            StickerEditor stickerEditor = this.selectedSticker;
            stickerEditor.skewType = 0;
            stickerEditor.skewY = 0.0f;
            stickerEditor.skewX = 0.0f;
            stickerEditor.blurLevel = 0;
            stickerEditor.colorLevel = 0;
        }
        // Copied before the eraser view is dropped, because the alpha is read from that view.
        this.selectedSticker.setBitmapAlpha(this.eraserView.getBitmapAlpha());
        this.flEraserSticker.setVisibility(View.GONE);
        // Removing and clearing eraserView is what lets showDiscardDialog and the undo and redo
        // cases treat the eraser as closed.
        this.flEraserSticker.removeView(this.eraserView);
        this.eraserView = null;
        this.buttonRedo.setVisibility(View.INVISIBLE);
        this.buttonUndo.setVisibility(View.INVISIBLE);
        // Resets the tool highlight to the erase tool for the next time the panel opens.
        highlightEraserTools();
        showDoneButton();
        Matrix stickerMatrix = this.selectedSticker.getStickerMatrix();
        AppUtil.getTranslateX(stickerMatrix);
        AppUtil.getTranslateY(stickerMatrix);
    }

    @Override
    public void onStickerClick(SortableItem sortableItem, int i) {
        // The control icons are decoded once and reused for later stickers.
        if (this.deleteIcon == null) {
            this.deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete_callout);
        }
        if (this.scaleIcon == null) {
            this.scaleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_scale_callout);
        }
        int kind = sortableItem.kind;
        if (kind == 0) {
            Context context2 = this.context;
            String str = sortableItem.label;
            AssetManager assets = context2.getAssets();
            Bitmap decodeStream = null;
            InputStream inputStream = null;
            try {
                new BitmapFactory.Options().inJustDecodeBounds = true;
                // The label is used as an asset path relative to the app's assets folder.
                inputStream = assets.open(str);
                decodeStream = BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether or not decoding succeeded; a failed open leaves it
                // null.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // A null bitmap covers both an IOException and data BitmapFactory cannot decode.
            if (decodeStream == null) {
                Toast.makeText(this.context, getString(R.string.sticker_loading_error_message), Toast.LENGTH_LONG).show();
            } else {
                // The item's order string is passed through; asset stickers get null for the path
                // argument.
                StickerEditor stickerEditor = new StickerEditor(this.context, decodeStream, null, this.deleteIcon, this.scaleIcon, sortableItem.order, null);
                this.newSticker = stickerEditor;
                stickerEditor.setTextAndStickerSelectedListner(new StickerLayerListener(this.stickerContainer));
                this.newSticker.setStickerViewEditModeListener(this.stickerCallback);
                selectSticker(this.newSticker);
                this.stickerContainer.addView(this.newSticker);
                setupNewSticker(this.newSticker);
            }
        } else if (kind != 2) {
            Toast.makeText(this.context, getString(R.string.sticker_loading_error_message), Toast.LENGTH_LONG).show();
        } else {
            Bitmap decodeFile = BitmapFactory.decodeFile(sortableItem.path);
            if (decodeFile == null) {
                Toast.makeText(this.context, getString(R.string.sticker_loading_error_message), Toast.LENGTH_LONG).show();
            } else {
                // File stickers pass their path as the last argument.
                StickerEditor stickerEditor2 = new StickerEditor(this.context, decodeFile, null, this.deleteIcon, this.scaleIcon, sortableItem.order, sortableItem.path);
                this.newSticker = stickerEditor2;
                stickerEditor2.setTextAndStickerSelectedListner(new StickerLayerListener(this.stickerContainer));
                this.newSticker.setStickerViewEditModeListener(this.stickerCallback);
                this.stickerContainer.addView(this.newSticker);
                setupNewSticker(this.newSticker);
            }
        }
        // Records the sticker with its bitmap for Done in edit mode 13. If this pick failed,
        // newSticker is still the previous sticker, whose entry is simply written again.
        if (this.newSticker != null) {
            this.stickerBitmaps.put(this.newSticker, this.newSticker.getSavedStickerBitmap());
        }
    }

    /**
     * Highlights the tapped entry even with no sticker selected, then recolours the selection:
     * "none" restores originalBitmap, and anything else is parsed by Color.parseColor, which
     * throws IllegalArgumentException on a string it cannot read. Each tint starts from
     * originalBitmap, so picking two colours in a row does not stack them.
     */
    public void onColorSelected(int pos) {
        this.colorAdapter.setSelected(pos);
        if (this.selectedSticker != null) {
            String str = this.colorItems.get(pos).value;
            if (str.equals("none")) {
                StickerEditor stickerEditor = this.selectedSticker;
                stickerEditor.setColorBitmap(stickerEditor.originalBitmap);
            } else {
                int parseColor = Color.parseColor(str);
                StickerEditor stickerEditor = this.selectedSticker;
                stickerEditor.setColorBitmap(tintBitmap(stickerEditor.originalBitmap, parseColor));
            }
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        SharedPreferences pref = getActivity().getSharedPreferences("setting", 0);
        pref.getInt("size", 50);
        pref.getInt("hardness", 50);
        switch (view.getId()) {
            // Zoom turns on the eraser view's zoom mode; the erase and redraw cases turn it off
            // again.
            case R.id.btnZoom:
                EraserView3 eraserView2 = this.eraserView;
                if (eraserView2 != null) {
                    eraserView2.setZoomMode(true);
                }
                this.imvReDraw.setColorFilter(getResources().getColor(R.color.icon_tint));
                this.textReDraw.setTextColor(getResources().getColor(R.color.text_main));
                this.imvEraser.setColorFilter(getResources().getColor(R.color.icon_tint));
                this.txtEraser.setTextColor(getResources().getColor(R.color.text_main));
                this.imvZoom.setColorFilter(getResources().getColor(R.color.icon_tint_selected));
                this.textZoom.setTextColor(getResources().getColor(R.color.icon_tint_selected));
                return;
            case R.id.buttonCancel:
                removeFragmentAndReset();
                return;
            case R.id.buttonDone:
                // Edit mode 13 hands the stickers over instead of rendering them. This fragment's
                // removal is committed before AddPhotoDetailsFragment is looked up by the
                // "photoFragment" tag; if the lookup fails, the stickers are dropped and a toast
                // is shown.
                if (this.editMode == 13) {
                    if (AppUtil.isEditorHost(getActivity())) {
                        EditActivity editActivity = (EditActivity) getActivity();
                        Map<StickerEditor, Bitmap> map = this.stickerBitmaps;
                        androidx.fragment.app.FragmentManager fragmentManager = editActivity.getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.remove(this);
                        transaction.commit();
                        AddPhotoDetailsFragment addPhotoDetailsFragment = (AddPhotoDetailsFragment) editActivity.getSupportFragmentManager().findFragmentByTag("photoFragment");
                        if (addPhotoDetailsFragment == null) {
                            Toast.makeText(editActivity, "Bitmap is error", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (map != null) {
                            // Each recorded sticker is recreated in the target fragment from its
                            // saved bitmap and the live matrix of the original, so moves made here
                            // carry over.
                            for (Map.Entry<StickerEditor, Bitmap> next : map.entrySet()) {
                                StickerEditor stickerEditor = new StickerEditor(addPhotoDetailsFragment.context, next.getValue(), null, addPhotoDetailsFragment.deleteIconBitmap, addPhotoDetailsFragment.flipIconBitmap, "", "");
                                stickerEditor.setMatix(next.getKey().getStickerMatrix());
                                addPhotoDetailsFragment.selectSticker(stickerEditor);
                                addPhotoDetailsFragment.textAndStickerViewContainer.addView(stickerEditor);
                                addPhotoDetailsFragment.stickerBitmapMap.put(stickerEditor, stickerEditor.getSavedStickerBitmap());
                            }
                        }
                        return;
                    }
                    Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                } else if ("callout".equals(this.fromSource)) {
                    CalloutDetailsFragment calloutDetailsFragment = (CalloutDetailsFragment) this.host.getSupportFragmentManager().findFragmentByTag("calloutDetailsFrament");
                    if (calloutDetailsFragment != null) {
                        calloutDetailsFragment.pushHistory(Bitmap.createBitmap(this.stickerView.renderOutput(this.stickerView)));
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } else if (AppUtil.isEditorHost(this.host)) {
                    ((EditActivity) this.host).pushBitmapToHistory(this.stickerView.renderOutput(this.stickerView));
                    ((EditActivity) this.host).removeFragment(this);
                } else {
                    // Hosts that are not the editor activity get only a toast.
                    Toast.makeText(this.host, "Don't save image!!!", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.buttonHorizontal:
                StickerEditor stickerEditor2 = this.selectedSticker;
                if (stickerEditor2 != null) {
                    // Scale -1 on X mirrors the sticker left to right; the vertical case uses -1
                    // on Y instead.
                    stickerEditor2.flip(-1.0f, 1.0f);
                    return;
                }
                return;
            case R.id.buttonRedo:
                EraserView3 eraserView3 = this.eraserView;
                if (eraserView3 != null) {
                    // The redo entry taken is the one at the index equal to the undo list's size,
                    // so the redo list must hold more entries than the undo list. The entry is
                    // appended to the undo list and both buttons are refreshed.
                    int size = eraserView3.undoStack.size();
                    eraserView3.undoStack.add(eraserView3.redoStack.get(size));
                    eraserView3.updateUndoButton();
                    eraserView3.updateRedoButton();
                    eraserView3.invalidate();
                    return;
                }
                return;
            case R.id.buttonRotateLeft:
                // Only the left rotation sets this flag.
                this.rotating = true;
                StickerEditor stickerEditor3 = this.selectedSticker;
                if (stickerEditor3 != null) {
                    stickerEditor3.rotate(-90.0f);
                    return;
                }
                return;
            case R.id.buttonRotateRight:
                StickerEditor stickerEditor4 = this.selectedSticker;
                if (stickerEditor4 != null) {
                    stickerEditor4.rotate(90.0f);
                    return;
                }
                return;
            case R.id.buttonUndo:
                EraserView3 eraserView4 = this.eraserView;
                if (eraserView4 != null) {
                    List<Bitmap> list = eraserView4.undoStack;
                    // Drops the newest undo entry; remove(size - 1) throws
                    // IndexOutOfBoundsException on an empty list, so the list must not be empty
                    // when this button is pressed.
                    list.remove(list.size() - 1);
                    eraserView4.updateUndoButton();
                    eraserView4.updateRedoButton();
                    eraserView4.invalidate();
                    return;
                }
                return;
            case R.id.buttonVertical:
                StickerEditor stickerEditor5 = this.selectedSticker;
                if (stickerEditor5 != null) {
                    stickerEditor5.flip(1.0f, -1.0f);
                    return;
                }
                return;
            case R.id.imvEraserll:
                EraserView3 eraserView5 = this.eraserView;
                if (eraserView5 != null) {
                    eraserView5.setZoomMode(false);
                    // The erase button sets the eraser view to mode 2; the redraw button below
                    // sets mode 3.
                    this.eraserView.setMode(2);
                }
                this.imvEraser.setColorFilter(getResources().getColor(R.color.icon_tint_selected));
                this.txtEraser.setTextColor(getResources().getColor(R.color.icon_tint_selected));
                this.imvReDraw.setColorFilter(getResources().getColor(R.color.icon_tint));
                this.textReDraw.setTextColor(getResources().getColor(R.color.text_main));
                this.imvZoom.setColorFilter(getResources().getColor(R.color.icon_tint));
                this.textZoom.setTextColor(getResources().getColor(R.color.text_main));
                return;
            case R.id.imvReDrawll:
                EraserView3 eraserView6 = this.eraserView;
                if (eraserView6 != null) {
                    eraserView6.setZoomMode(false);
                    this.eraserView.setMode(3);
                }
                this.imvReDraw.setColorFilter(getResources().getColor(R.color.icon_tint_selected));
                this.textReDraw.setTextColor(getResources().getColor(R.color.icon_tint_selected));
                this.imvEraser.setColorFilter(getResources().getColor(R.color.icon_tint));
                this.txtEraser.setTextColor(getResources().getColor(R.color.text_main));
                this.imvZoom.setColorFilter(getResources().getColor(R.color.icon_tint));
                this.textZoom.setTextColor(getResources().getColor(R.color.text_main));
                return;
            default:
                return;
        }
    }

    /**
     * Opens the colour panel over the current layout and hides the shop button while it is open.
     */
    public void onColorClicked(View view) {
        this.btnShopSticker.setVisibility(View.INVISIBLE);
        this.llOptionColor.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding everything first leaves the option menu as the only visible panel.
     */
    public void showOptionMenu() {
        hideOptionMenus();
        this.llOptionMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Fades the sticker list out or in over 100 ms according to bottomPanelHidden, swaps the shop
     * icon, then flips the flag. Visibility changes only in the end callbacks: INVISIBLE after
     * fading out, VISIBLE and raised after fading in.
     */
    public final void toggleStickerPanel() {
        if (this.bottomPanelHidden) {
            // The instant alpha animation started here is followed at once by the timed one on the
            // same view, and the timed one carries the end listener.
            this.layoutBottomSticker.animate().alpha(1.0f).start();
            this.layoutBottomSticker.animate().alpha(0.0f).setDuration(100).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    StickerFragment.this.layoutBottomSticker.setVisibility(View.INVISIBLE);
                }
            }).start();
            this.btnShopSticker.setImageResource(R.drawable.ic_main_sticker);
        } else {
            this.layoutBottomSticker.animate().alpha(0.0f).start();
            this.layoutBottomSticker.animate().alpha(1.0f).setDuration(100).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    StickerFragment.this.layoutBottomSticker.setVisibility(View.VISIBLE);
                    StickerFragment.this.layoutBottomSticker.bringToFront();
                }
            }).start();
            this.btnShopSticker.setImageResource(R.drawable.ic_main_sticker_active);
        }
        this.bottomPanelHidden = !this.bottomPanelHidden;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sticker;
    }

    @Override
    public MvpView createView() {
        return this;
    }

    @Override
    public void findViews() {
        getContext();
        this.presenter2 = new StickerPresenter(this);
    }

    /**
     * Deselects every StickerEditor in the container and then selects the given one. Children that
     * are not stickers are skipped, and the given sticker does not have to be in the container
     * yet.
     */
    public void selectSticker(StickerEditor stickerEditor) {
        FrameLayout frameLayout = this.stickerContainer;
        if (frameLayout != null && frameLayout.getChildCount() > 0) {
            for (int i = 0; i < this.stickerContainer.getChildCount(); i++) {
                View childAt = this.stickerContainer.getChildAt(i);
                if (childAt != null && (childAt instanceof StickerEditor)) {
                    ((StickerEditor) childAt).setViewSelected(false);
                }
            }
        }
        stickerEditor.setViewSelected(true);
    }

    /**
     * Pushes the current photo transform to every child of the sticker container. The argument
     * only gates the work: the child matrices are built from the transformMatrix field, which is
     * the same object getTransformMatrix returns.
     */
    public void updateStickerMatrices(Matrix matrix) {
        int i2 = 0;
        if (matrix != null) {
            FrameLayout frameLayout = this.stickerContainer;
            if (frameLayout != null && frameLayout.getChildCount() > 0) {
                int childCount = this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    // The cast requires every container child to be a DecorateView.
                    DecorateView decorateView = (DecorateView) this.stickerContainer.getChildAt(i);
                    ShapeState data = decorateView.getData();
                    ParcelableMatrix inverseTransform = data.getInverseTransform();
                    // Children without an inverse transform keep their matrix unchanged.
                    if (inverseTransform != null) {
                        decorateView.setMatrix(inverseTransform);
                        ParcelableMatrix parcelableMatrix = new ParcelableMatrix(data.getTransform());
                        // Each child's own transform is followed by the photo transform, so the
                        // sticker moves with the photo.
                        parcelableMatrix.postConcat(this.transformMatrix);
                        decorateView.setMatrix(parcelableMatrix);
                        decorateView.postInvalidate();
                    }
                }
            }
        }
        // Children of the eraser frame are invalidated so they redraw with the new photo
        // transform.
        if (this.flEraserSticker != null) {
            for (; i2 < this.flEraserSticker.getChildCount(); i2++) {
                this.flEraserSticker.getChildAt(i2).invalidate();
            }
        }
    }

    /**
     * Counts only the opacity, rotate, blur and colour panels; the eraser and skew panels are not
     * checked here.
     */
    public final boolean isAnyOptionOpen() {
        return this.llOptionTransparent.getVisibility() == View.VISIBLE || this.llOptionRotate.getVisibility() == View.VISIBLE || this.llOptionBlur.getVisibility() == View.VISIBLE || this.llOptionColor.getVisibility() == View.VISIBLE;
    }

    /**
     * Keeps the blur the slider already set and returns to the option menu with the sticker's
     * controls showing.
     */
    public final void applyBlurChange() {
        this.btnShopSticker.setVisibility(View.VISIBLE);
        StickerEditor stickerEditor = this.selectedSticker;
        stickerEditor.showControls = true;
        stickerEditor.invalidate();
        hideOptionMenus();
        showOptionMenu();
    }

    public void showDoneButton() {
        this.buttonDone.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the erase tool the selected look and dims redraw and zoom.
     */
    public final void highlightEraserTools() {
        this.imvEraser.setColorFilter(getResources().getColor(R.color.icon_tint_selected));
        this.txtEraser.setTextColor(getResources().getColor(R.color.icon_tint_selected));
        this.imvReDraw.setColorFilter(getResources().getColor(R.color.icon_tint));
        this.textReDraw.setTextColor(getResources().getColor(R.color.text_main));
        this.imvZoom.setColorFilter(getResources().getColor(R.color.icon_tint));
        this.textZoom.setTextColor(getResources().getColor(R.color.text_main));
    }

    /**
     * Copies imageMatrix into transformMatrix and concatenates pendingMatrix, which has just been
     * reset to identity, so the result equals imageMatrix. The shared field is returned, so each
     * call overwrites the result of the last one.
     */
    public Matrix getTransformMatrix() {
        this.transformMatrix.reset();
        this.pendingMatrix.reset();
        this.transformMatrix.set(this.imageMatrix);
        this.transformMatrix.postConcat(this.pendingMatrix);
        return this.transformMatrix;
    }

    /**
     * Hides the sticker group, the option menu and all six tool panels.
     */
    public final void hideOptionMenus() {
        this.llStickerGroup.setVisibility(View.INVISIBLE);
        this.llOptionMenu.setVisibility(View.INVISIBLE);
        this.llOptionEraser.setVisibility(View.INVISIBLE);
        this.llOptionSkew.setVisibility(View.INVISIBLE);
        this.llOptionTransparent.setVisibility(View.INVISIBLE);
        this.llOptionRotate.setVisibility(View.INVISIBLE);
        this.llOptionBlur.setVisibility(View.INVISIBLE);
        this.llOptionColor.setVisibility(View.INVISIBLE);
    }

    /**
     * Fits the sticker to the screen with AppUtil.fitCenterMatrix, then shrinks it to 40% around
     * the fitted centre: if that centre lands at (540, 960), the sticker stays centred there at
     * 0.4 of its fitted size. Controls start hidden, and hideOptionMenus is posted so that it runs
     * after the current UI work, hiding any menu shown while the sticker was being added.
     */
    public final void setupNewSticker(StickerEditor stickerEditor) {
        Matrix fitMatrix = AppUtil.fitCenterMatrix(stickerEditor.getSavedStickerBitmap(), getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        float[] center = {stickerEditor.getSavedStickerBitmap().getWidth() / 2.0f, stickerEditor.getSavedStickerBitmap().getHeight() / 2.0f};
        fitMatrix.mapPoints(center);
        fitMatrix.postScale(0.4f, 0.4f, center[0], center[1]);
        stickerEditor.setMatix(fitMatrix);
        stickerEditor.setUiListener(() -> isAnyOptionOpen());
        stickerEditor.showControls = false;
        stickerEditor.invalidate();
        stickerEditor.post(() -> hideOptionMenus());
    }

    /**
     * Inner view that draws the photo, masked or plain, and turns one-finger scrolls and
     * two-finger pinches into changes of the fragment's imageMatrix, pushing each change to the
     * stickers. It also renders the final output, and on touch up it animates the photo back to a
     * minimum zoom or to its touch-down position when it no longer covers the visible area.
     */
    public class PhotoEditView extends View {
        /**
         * Visible area the photo has to cover. It is created on the first draw once the view has a
         * width, and animateSnapBack needs it.
         */
        public RectF clipRect;
        /**
         * Height available for the fitted image: the screen height minus the ad height, the
         * toolbar dimension and toolbarHeight.
         */
        public float maxHeight;
        /**
         * Fit values for the plain layout, worked out in initLayout.
         */
        public float fitScale;
        public float fitTranslateY;
        public float fitTranslateX;
        /**
         * Midpoint of the two fingers, updated on each two-pointer event; pinch scaling and the
         * touch-up zoom animation both scale about it.
         */
        public float pivotX;
        public float pivotY;
        /**
         * Top-left screen position of the fitted image or mask, from initLayout.
         */
        public float baseX;
        public float baseY;
        /**
         * Screen width, and screen height minus the bottom menu, from updateBounds.
         */
        public float viewHeight;
        public float viewWidth;
        /**
         * Fit scale from initLayout for whichever of the mask or the photo sizes the layout.
         */
        public float baseScale;
        /**
         * Fitted height (height × baseScale), used to centre the image vertically.
         */
        public float scaledHeight;
        /**
         * Target export size handed to AppUtil.exportSize.
         */
        public int maxSize = 1280;
        public RectF imageBounds = new RectF();
        public RectF originalRect = new RectF();
        public RectF maskBounds = new RectF();
        public Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        /**
         * SRC_IN keeps the photo only where the mask layer already has pixels.
         */
        public Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public float[] maskPosition = new float[2];
        public RectF maskRect = new RectF();
        public Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public float[] centerPoints = new float[2];
        public PointF centerPoint = new PointF();
        public Path horizontalGuide = new Path();
        public Path verticalGuide = new Path();
        /**
         * True while the rotation is held at a right angle; drawContent then draws the centre
         * guides.
         */
        public boolean snapping = false;
        public RectF cropRect = new RectF();
        public float rotation = 0.0f;
        /**
         * Number of degrees within which the rotation snaps.
         */
        public float snapThreshold = 4.0f;
        public int iconSize = 0;
        // Snaps the image rotation to the nearest right angle when close enough.
        public RotationGestureDetector.OnRotateListener rotationListener = new RotationGestureDetector.OnRotateListener() {
            @Override
            public void onRotate(RotationGestureDetector detector) {
                float angle = detector.rotationAngle;
                Matrix matrix = StickerFragment.this.imageMatrix;
                float[] values = new float[9];
                matrix.getValues(values);
                // Current rotation of imageMatrix: the atan2 of entries 1 and 0, turned into
                // degrees by the degrees-per-radian factor and rounded. The identity matrix gives
                // atan2(0, 1) = 0.
                float degrees = Math.round(Math.atan2(values[1], values[0]) * 57.29577951308232);
                // If the image is already on a right angle and the gesture has moved less than 4
                // degrees from the last angle, the image stays locked and nothing is rotated. For
                // example, degrees 90, rotation 10 and angle 12 give |10 - 12| = 2.
                if (degrees == 0.0f || degrees == 90.0f || degrees == 180.0f || degrees == -180.0f || degrees == -90.0f) {
                    if (Math.abs(rotation - angle) < snapThreshold) {
                        snapping = true;
                        return;
                    }
                }
                // Near the same orientation: with degrees 2, rotation 0 and angle 1, |2 - 0 + 1| =
                // 3 < 4, so angle becomes 0 - 2 = -2 and the step applied below is 0 - (-2) = 2
                // degrees.
                if (Math.abs(degrees - rotation + angle) < snapThreshold) {
                    angle = rotation - degrees;
                    snapping = true;
                } else if (f.b.a.a.SharedHelpers.snapDistance(degrees, rotation, angle, 90.0f) < snapThreshold) {
                    angle = rotation + 90.0f - degrees;
                    snapping = true;
                } else if (f.b.a.a.SharedHelpers.snapDistance(degrees, rotation, angle, 180.0f) < snapThreshold) {
                    angle = rotation + 180.0f - degrees;
                    snapping = true;
                } else if (f.b.a.a.SharedHelpers.snapDistance(degrees, rotation, angle, -180.0f) < snapThreshold) {
                    angle = rotation - 180.0f - degrees;
                    snapping = true;
                } else if (f.b.a.a.SharedHelpers.snapDistance(degrees, rotation, angle, -90.0f) < snapThreshold) {
                    angle = rotation - 90.0f - degrees;
                    snapping = true;
                } else {
                    // No target is near, so the gesture angle is used as it is and the guides are
                    // hidden.
                    snapping = false;
                }
                PointF centerOfImage = getCenterOfImage();
                // Applies only the difference from the previous callback, about the image centre,
                // then stores the angle for the next callback.
                StickerFragment.this.imageMatrix.postRotate(rotation - angle, centerOfImage.x, centerOfImage.y);
                rotation = angle;
                invalidate();
            }
        };
        public Paint guidePaint = new Paint();
        /**
         * Net right-angle rotation from setScaleMatrix, in steps of 90; initLayout sets it back to
         * 0.
         */
        public int rotationSteps = 0;
        /**
         * imageMatrix as first laid out. renderOutput restores imageMatrix to it, so gestures and
         * rotations made afterwards are not part of the export.
         */
        public Matrix startMatrix = new Matrix();
        /**
         * Set shortly after construction to 3/4 of the laid-out scale. On touch up, a smaller
         * scale is animated back up to it, so it acts as the lowest zoom kept.
         */
        public float maxScale = 1.0f;
        /**
         * imageMatrix captured at touch down; it is the target of animateSnapBack.
         */
        public Matrix touchStartMatrix = new Matrix();
        /**
         * Last animated values; each frame applies only its ratio to, or difference from, these.
         */
        public float startTranslateX = 0.0f;
        public float startTranslateY = 0.0f;
        public float startScale = 0.0f;
        /**
         * Guide segments in image coordinates, mapped through imageMatrix each time they are
         * drawn.
         */
        public Path horizontalLine = new Path();
        public Path verticalLine = new Path();
        /**
         * Screen width in pixels, used as the target image width: minScale / bitmap width is the
         * fit-to-width scale, for example 1080 / 2160 = 0.5.
         */
        public float minScale;
        public ScaleGestureDetector scaleDetector;
        public GestureDetector gestureDetector;
        public float imageWidth;
        public float imageHeight;
        /**
         * Reused output rect for mapping fullBounds through imageMatrix.
         */
        public RectF touchBounds;
        /**
         * The whole source bitmap in its own pixel coordinates.
         */
        public final RectF fullBounds;

        /**
         * Layout runs in the constructor, so the fragment's screen size, ad height and
         * sourceBitmap must already be set. updateBounds comes before initLayout because
         * initLayout reads viewWidth, and initLayout must build imageMatrix before startMatrix
         * copies it.
         */
        public PhotoEditView(Context context) {
            super(context);
            this.blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            this.minScale = StickerFragment.this.screenWidth;
            updateBounds();
            initLayout();
            this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            this.gestureDetector = new GestureDetector(context, new ScrollListener());
            this.imageWidth = StickerFragment.this.sourceBitmap.getWidth();
            this.imageHeight = StickerFragment.this.sourceBitmap.getHeight();
            this.cropRect.set(0.0f, 0.0f, this.imageWidth, this.imageHeight);
            // The dash length is 1/40 of the screen width and the stroke is a sixth of that: 1080
            // px gives dashes of 27 and a stroke of 4.5. A zero width falls back to dashes of 5.
            float dash = StickerFragment.this.screenWidth / 40.0f;
            if (dash <= 0.0f) {
                dash = 5.0f;
            }
            float strokeWidth = dash / 6.0f;
            if (strokeWidth <= 0.0f) {
                strokeWidth = 5.0f;
            }
            this.guidePaint.setStrokeWidth(strokeWidth);
            this.guidePaint.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0.0f));
            this.guidePaint.setStyle(Paint.Style.STROKE);
            // Called again because the call inside updateBounds ran before imageWidth and
            // imageHeight were set.
            resetGuides();
            this.startMatrix.set(StickerFragment.this.imageMatrix);
            // Posted so that it runs after the constructor returns and reads the matrix scale at
            // that time.
            new Handler().post(() -> maxScale = AppUtil.getScale(StickerFragment.this.imageMatrix) * 3.0f / 4.0f);
            this.touchBounds = new RectF(0.0f, 0.0f, StickerFragment.this.sourceBitmap.getWidth(), StickerFragment.this.sourceBitmap.getHeight());
            this.fullBounds = new RectF(0.0f, 0.0f, StickerFragment.this.sourceBitmap.getWidth(), StickerFragment.this.sourceBitmap.getHeight());
        }

        /**
         * Renders the photo and all stickers into a new bitmap whose longer side is the export
         * size. imageMatrix is first restored to startMatrix and applied, so the photo and
         * stickers use the initial layout. A canvas matrix then moves the image's screen origin to
         * 0 and scales by export size over fitted size: a 2000 × 1500 photo fitted at 0.54 is 1080
         * × 810 on screen, and an export size of 1280 gives a scale of about 1.185 and a bitmap of
         * roughly 1280 × 960.
         */
        public Bitmap renderOutput(PhotoEditView view) {
            StickerFragment fragment = view.getFragment();
            fragment.imageMatrix.set(view.startMatrix);
            view.applyMatrix();
            int outputSize = AppUtil.exportSize(fragment.getActivity(), view.maxSize);
            float left;
            float top;
            float scale;
            Bitmap createBitmap;
            Canvas canvas;
            Matrix matrix;
            // The plain layout repeats initLayout's fit to find where the photo sits on screen.
            if (fragment.imageMode == -1) {
                float width = fragment.sourceBitmap.getWidth();
                float height = fragment.sourceBitmap.getHeight();
                float fit;
                if (view.fitsHeight(fragment.sourceBitmap)) {
                    fit = view.minScale / fragment.sourceBitmap.getWidth();
                    left = (int) ((fragment.screenWidth - view.viewWidth) / 2.0f);
                } else {
                    fit = view.maxHeight / fragment.sourceBitmap.getHeight();
                    float centerX = fragment.screenWidth / 2.0f;
                    left = f.b.a.a.SharedHelpers.centredStart(fragment.sourceBitmap.getWidth(), fit, 2.0f, centerX);
                }
                // The vertical centre accounts for the ad height, as in initLayout.
                float centerY = (fragment.screenHeight + fragment.adHeight) / 2.0f;
                top = f.b.a.a.SharedHelpers.centredStart(fragment.sourceBitmap.getHeight(), fit, 2.0f, centerY);
                int scaledWidth = (int) (width * fit);
                int scaledHeight = (int) (height * fit);
                scale = (float) outputSize / Math.max(scaledHeight, scaledWidth);
                int outputWidth = (int) (scaledWidth * scale);
                int outputHeight = (int) (scaledHeight * scale);
                // A zero output size falls back to the fitted size, so createBitmap is not given
                // zero.
                createBitmap = Bitmap.createBitmap(outputWidth > 0 ? outputWidth : scaledWidth, outputHeight > 0 ? outputHeight : scaledHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(createBitmap);
                matrix = new Matrix();
            } else {
                // The masked layout starts at the mask's position from initLayout.
                left = view.baseX;
                top = view.baseY;
                float width = fragment.maskBitmap.getWidth();
                float height = fragment.maskBitmap.getHeight();
                float fit;
                if (view.fitsHeight(fragment.maskBitmap)) {
                    fit = Math.min(view.viewWidth / width, view.viewHeight / height);
                } else {
                    fit = view.baseScale;
                }
                int scaledWidth = (int) (width * fit);
                int scaledHeight = (int) (height * fit);
                scale = (float) outputSize / Math.max(scaledHeight, scaledWidth);
                int outputWidth = (int) (scaledWidth * scale);
                int outputHeight = (int) (scaledHeight * scale);
                createBitmap = Bitmap.createBitmap(outputWidth > 0 ? outputWidth : scaledWidth, outputHeight > 0 ? outputHeight : scaledHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(createBitmap);
                matrix = new Matrix();
            }
            matrix.reset();
            float offsetX = -left;
            float offsetY = -top;
            // Translating first and scaling second removes the screen offset before the image is
            // enlarged.
            matrix.postTranslate(offsetX, offsetY);
            matrix.postScale(scale, scale);
            canvas.setMatrix(matrix);
            view.drawContent(canvas);
            // Each sticker is drawn with its own base matrix followed by the same shift and scale,
            // at its stored position and with its own paint; missing or recycled bitmaps are
            // skipped.
            for (int index = 0; index < fragment.stickerContainer.getChildCount(); index++) {
                Matrix stickerMatrix = new Matrix();
                View childAt = fragment.stickerContainer.getChildAt(index);
                if (childAt instanceof StickerEditor) {
                    StickerEditor stickerEditor = (StickerEditor) childAt;
                    StickerItem stickerData = stickerEditor.getStickerData();
                    stickerMatrix.set(stickerData.baseMatrix);
                    stickerMatrix.postTranslate(offsetX, offsetY);
                    stickerMatrix.postScale(scale, scale);
                    canvas.setMatrix(stickerMatrix);
                    Bitmap stickerBitmap = stickerEditor.getSavedStickerBitmap();
                    if (stickerBitmap != null && !stickerBitmap.isRecycled()) {
                        canvas.drawBitmap(stickerBitmap, stickerData.posX, stickerData.posY, stickerEditor.bitmapPaint);
                    }
                }
            }
            return createBitmap;
        }

        /**
         * Recomputes the image's screen bounds and pushes the new transform to the stickers; the
         * gesture and animation code calls it after each change to imageMatrix.
         */
        public final void applyMatrix() {
            this.imageBounds.set(0.0f, 0.0f, StickerFragment.this.sourceBitmap.getWidth(), StickerFragment.this.sourceBitmap.getHeight());
            StickerFragment.this.imageMatrix.mapRect(this.imageBounds);
            this.originalRect.set(0.0f, 0.0f, StickerFragment.this.sourceBitmap.getWidth(), StickerFragment.this.sourceBitmap.getHeight());
            StickerFragment fragment = StickerFragment.this;
            fragment.updateStickerMatrices(fragment.getTransformMatrix());
        }

        // Animates the image back to its position at touch-down when it no longer covers the visible area.
        public void animateSnapBack() {
            // touchBounds receives the photo's current screen rect; the snap back runs only when
            // that rect no longer contains the visible area.
            StickerFragment.this.imageMatrix.mapRect(this.touchBounds, this.fullBounds);
            if (!this.touchBounds.contains(this.clipRect)) {
                // The three 200 ms animators run together. Scale goes through scaleBy as a ratio
                // per frame: going from 1.0 to 1.2 through 1.1 applies factors of 1.1 and then
                // about 1.09.
                ValueAnimator scaleAnimator = ValueAnimator.ofFloat(this.startScale = AppUtil.getScale(StickerFragment.this.imageMatrix), AppUtil.getScale(this.touchStartMatrix));
                long duration = 200;
                scaleAnimator.setDuration(duration);
                scaleAnimator.addUpdateListener(animation -> {
                    float floatValue = (Float) animation.getAnimatedValue();
                    float factor = floatValue / startScale;
                    startScale = floatValue;
                    scaleBy(factor);
                });
                scaleAnimator.addListener(new StickerEnterAnimListener(this));
                scaleAnimator.start();
                // Translation is written directly into entries 2 and 5 of the matrix on each
                // frame, so the final position matches touchStartMatrix even though scaling about
                // the pivot also moves the image.
                ValueAnimator translateXAnimator = ValueAnimator.ofFloat(this.startTranslateX = AppUtil.getTranslateX(StickerFragment.this.imageMatrix), AppUtil.getTranslateX(this.touchStartMatrix));
                translateXAnimator.setDuration(duration);
                translateXAnimator.addUpdateListener(animation -> {
                    float floatValue = (Float) animation.getAnimatedValue();
                    float[] values = new float[9];
                    StickerFragment.this.imageMatrix.getValues(values);
                    values[2] = floatValue;
                    StickerFragment.this.imageMatrix.setValues(values);
                    applyMatrix();
                    invalidate();
                });
                translateXAnimator.addListener(new StickerExitAnimListener(this));
                translateXAnimator.start();
                ValueAnimator translateYAnimator = ValueAnimator.ofFloat(this.startTranslateY = AppUtil.getTranslateY(StickerFragment.this.imageMatrix), AppUtil.getTranslateY(this.touchStartMatrix));
                translateYAnimator.setDuration(duration);
                translateYAnimator.addUpdateListener(animation -> {
                    float floatValue = (Float) animation.getAnimatedValue();
                    float[] values = new float[9];
                    StickerFragment.this.imageMatrix.getValues(values);
                    values[5] = floatValue;
                    StickerFragment.this.imageMatrix.setValues(values);
                    applyMatrix();
                    invalidate();
                });
                translateYAnimator.addListener(new StickerAnimatorListener(this));
                translateYAnimator.start();
            }
        }

        /**
         * Draws the photo layer. Masked mode draws maskSource into a saved layer over the screen
         * rect, draws the photo (or its blur) into that layer with SRC_IN so only the masked area
         * survives, then composites it and lays maskBitmap on top. Plain mode draws the photo or
         * its blur directly. Rotation guides are added while snapping.
         */
        public final void drawContent(Canvas canvas) {
            Bitmap bitmap;
            StickerFragment fragment = StickerFragment.this;
            if (fragment.imageMode != -1) {
                this.maskRect.set(0.0f, 0.0f, fragment.screenWidth, fragment.screenHeight);
                if (!(fragment.maskSource == null || fragment.maskSource.isRecycled())) {
                    // 31 is the Canvas all-save flag, so the layer holds everything drawn until
                    // restoreToCount.
                    int saveLayer = canvas.saveLayer(this.maskRect, null, 31);
                    canvas.drawBitmap(fragment.maskSource, fragment.maskDisplayMatrix, this.maskPaint);
                    if (!(fragment.sourceBitmap == null || fragment.sourceBitmap.isRecycled())) {
                        if (fragment.blurBitmap == null || fragment.blurBitmap.isRecycled()) {
                            bitmap = fragment.sourceBitmap;
                        } else if (fragment.blurMode == 0 || fragment.blurMode == 2) {
                            bitmap = fragment.blurBitmap;
                        } else {
                            bitmap = fragment.sourceBitmap;
                        }
                        canvas.drawBitmap(bitmap, fragment.imageMatrix, this.blurPaint);
                    }
                    canvas.restoreToCount(saveLayer);
                }
                if (!(fragment.maskBitmap == null || fragment.maskBitmap.isRecycled())) {
                    canvas.drawBitmap(fragment.maskBitmap, fragment.maskMatrix, this.imagePaint);
                }
            } else if (!(fragment.sourceBitmap == null || fragment.sourceBitmap.isRecycled())) {
                if (fragment.blurBitmap == null || fragment.blurBitmap.isRecycled()) {
                    bitmap = fragment.sourceBitmap;
                } else if (fragment.blurMode == 0 || fragment.blurMode == 2) {
                    bitmap = fragment.blurBitmap;
                } else {
                    bitmap = fragment.sourceBitmap;
                }
                canvas.drawBitmap(bitmap, fragment.imageMatrix, this.imagePaint);
            }
            if (this.snapping) {
                // Guides are kept in image coordinates and mapped through imageMatrix here, so
                // they turn with the photo.
                this.horizontalLine.transform(StickerFragment.this.imageMatrix, this.horizontalGuide);
                this.verticalLine.transform(StickerFragment.this.imageMatrix, this.verticalGuide);
                canvas.drawPath(this.horizontalGuide, this.guidePaint);
                canvas.drawPath(this.verticalGuide, this.guidePaint);
            }
        }

        /**
         * Maps the bitmap centre through imageMatrix and returns a reused PointF, so a later call
         * overwrites the returned point.
         */
        public PointF getCenterOfImage() {
            if (this.centerPoint == null) {
                this.centerPoint = new PointF();
            }
            if (this.centerPoints == null) {
                this.centerPoints = new float[2];
            }
            float[] points = this.centerPoints;
            points[0] = this.imageWidth / 2.0f;
            points[1] = this.imageHeight / 2.0f;
            StickerFragment.this.imageMatrix.mapPoints(points);
            PointF pointF = this.centerPoint;
            float[] mapped = this.centerPoints;
            pointF.set(mapped[0], mapped[1]);
            return this.centerPoint;
        }

        /**
         * Scales about the stored pivot, then refreshes the stickers and redraws.
         */
        public final void scaleBy(float factor) {
            StickerFragment.this.imageMatrix.postScale(factor, factor, this.pivotX, this.pivotY);
            applyMatrix();
            invalidate();
        }

        /**
         * Lays the image out from scratch. fitsHeight decides the fit: with a screen 1080 wide and
         * maxHeight 1700, a 1000 × 2000 bitmap would be 2160 tall at width 1080, so it is fitted
         * by height at 1700 / 2000 = 0.85 and centred horizontally. baseY then centres the fitted
         * height on (screenHeight + adHeight) / 2. Plain mode builds imageMatrix from these
         * values; masked mode scales the photo to cover the mask, then by baseScale, and offsets
         * it to the mask's position.
         */
        public void initLayout() {
            StickerFragment fragment = StickerFragment.this;
            if (fragment.sourceBitmap != null) {
                updateBounds();
                this.rotationSteps = 0;
                this.minScale = fragment.screenWidth;
                float maskWidth;
                float maskHeight;
                if (fragment.maskSource == null) {
                    maskWidth = fragment.sourceBitmap.getWidth();
                    maskHeight = fragment.sourceBitmap.getHeight();
                } else {
                    maskWidth = fragment.maskSource.getWidth();
                    maskHeight = fragment.maskSource.getHeight();
                }
                float sourceWidth = fragment.sourceBitmap.getWidth();
                float sourceHeight = fragment.sourceBitmap.getHeight();
                // Cover scale: the larger of the two size ratios, so the scaled photo fills the
                // mask in both directions. A 500 × 1000 photo under a 1000 × 1000 mask gets max(2,
                // 1) = 2.
                float max = Math.max(maskWidth / sourceWidth, maskHeight / sourceHeight);
                float available = fragment.screenHeight - fragment.adHeight - getResources().getDimension(R.dimen.height_toolbar);
                this.maxHeight = available - fragment.toolbarHeight;
                boolean fits;
                int width;
                int height;
                if (fragment.maskBitmap == null) {
                    fits = fitsHeight(fragment.sourceBitmap);
                    width = fragment.sourceBitmap.getWidth();
                    height = fragment.sourceBitmap.getHeight();
                } else {
                    fits = fitsHeight(fragment.maskBitmap);
                    width = fragment.maskBitmap.getWidth();
                    height = fragment.maskBitmap.getHeight();
                }
                if (fits) {
                    this.baseScale = this.minScale / width;
                    // viewWidth equals screenWidth after updateBounds, so this offset is 0.
                    this.baseX = (int) ((fragment.screenWidth - this.viewWidth) / 2.0f);
                } else {
                    this.baseScale = this.maxHeight / height;
                    this.baseX = f.b.a.a.SharedHelpers.centredStart(width, this.baseScale, 2.0f, fragment.screenWidth / 2.0f);
                }
                this.scaledHeight = height * this.baseScale;
                this.baseY = (fragment.screenHeight + fragment.adHeight) / 2.0f - this.scaledHeight / 2.0f;
                if (fragment.imageMode == -1) {
                    if (fragment.imageMatrix == null) {
                        fragment.imageMatrix = new Matrix();
                    }
                    fragment.imageMatrix.reset();
                    if (fitsHeight(fragment.sourceBitmap)) {
                        this.fitScale = this.minScale / fragment.sourceBitmap.getWidth();
                        this.fitTranslateX = (int) ((fragment.screenWidth - this.viewWidth) / 2.0f);
                    } else {
                        this.fitScale = this.maxHeight / fragment.sourceBitmap.getHeight();
                        this.fitTranslateX = f.b.a.a.SharedHelpers.centredStart(fragment.sourceBitmap.getWidth(), this.fitScale, 2.0f, fragment.screenWidth / 2.0f);
                    }
                    float centerY = (fragment.screenHeight + fragment.adHeight) / 2.0f;
                    float imageH = fragment.sourceBitmap.getHeight();
                    float scale = this.fitScale;
                    this.fitTranslateY = f.b.a.a.SharedHelpers.centredStart(imageH, scale, 2.0f, centerY);
                    fragment.imageMatrix.postScale(scale, scale);
                    fragment.imageMatrix.postTranslate(this.fitTranslateX, this.fitTranslateY);
                } else {
                    if (fragment.imageMatrix == null) {
                        fragment.imageMatrix = new Matrix();
                    }
                    fragment.imageMatrix.reset();
                    fragment.imageMatrix.postScale(max, max);
                }
                // Offsets that centre the covering photo on the mask; in the example above,
                // offsetY = -(2000 - 1000) / 2 = -500.
                float offsetX = -(sourceWidth * max - maskWidth) / 2.0f;
                float offsetY = -(max * sourceHeight - maskHeight) / 2.0f;
                fragment.maskMatrix = new Matrix();
                fragment.maskMatrix.reset();
                fragment.maskMatrix.postScale(this.baseScale, this.baseScale);
                fragment.maskMatrix.postTranslate(this.baseX, this.baseY);
                fragment.maskDisplayMatrix = new Matrix();
                fragment.maskDisplayMatrix.reset();
                fragment.maskDisplayMatrix.postScale(this.baseScale, this.baseScale);
                // In masked mode the photo also takes baseScale and the mask's offset.
                if (fragment.imageMode != -1) {
                    fragment.imageMatrix.postScale(this.baseScale, this.baseScale);
                }
                float left = this.baseX;
                float top = this.baseY;
                fragment.maskDisplayMatrix.postTranslate(left, top);
                if (fragment.imageMode != -1) {
                    fragment.imageMatrix.postTranslate(left + offsetX, top + offsetY);
                    // maskBounds receives the mask's rect on screen; maskSource must exist in this
                    // mode.
                    this.maskBounds.set(0.0f, 0.0f, fragment.maskSource.getWidth(), fragment.maskSource.getHeight());
                    fragment.maskDisplayMatrix.mapRect(this.maskBounds);
                }
                fragment.updateStickerMatrices(fragment.getTransformMatrix());
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            // The detectors run before the pivot is updated, so a pinch scales about the midpoint
            // from the previous event.
            this.scaleDetector.onTouchEvent(motionEvent);
            this.gestureDetector.onTouchEvent(motionEvent);
            if (motionEvent.getPointerCount() == 2) {
                this.pivotX = (motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f;
                this.pivotY = (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f;
                return true;
            }
            if (motionEvent.getAction() == 1) {
                StickerFragment.this.applyHeader.bringToFront();
                StickerFragment.this.llShop.bringToFront();
                float currentScale = AppUtil.getScale(StickerFragment.this.imageMatrix);
                float targetScale = this.maxScale;
                if (currentScale < targetScale) {
                    this.startScale = currentScale;
                    // Each frame applies its ratio to the previous value, so the product of all
                    // frames equals target over start.
                    ValueAnimator animator = ValueAnimator.ofFloat(currentScale, targetScale);
                    animator.setDuration(200);
                    animator.addUpdateListener(animation -> {
                        float floatValue = (Float) animation.getAnimatedValue();
                        float factor = floatValue / startScale;
                        startScale = floatValue;
                        StickerFragment.this.imageMatrix.postScale(factor, factor, pivotX, pivotY);
                        applyMatrix();
                        invalidate();
                    });
                    animator.addListener(new StickerAnimatorEndListener(this));
                    animator.start();
                }
                animateSnapBack();
            } else if (motionEvent.getAction() == 0) {
                this.touchStartMatrix.set(StickerFragment.this.imageMatrix);
            }
            return true;
        }

        /**
         * Applies one layout command and refreshes the stickers: 0 relays out, 1 covers the view
         * with the mask size (this needs maskSource), 2 and 3 rotate by +90 and -90 about the
         * image centre, and 4 and 5 mirror horizontally and vertically. Other values only refresh.
         */
        public void setScaleMatrix(int i) {
            PointF centerOfImage = getCenterOfImage();
            if (i == 0) {
                initLayout();
            } else if (i == 1) {
                Matrix matrix = StickerFragment.this.imageMatrix;
                float width = StickerFragment.this.maskSource.getWidth();
                float height = StickerFragment.this.maskSource.getHeight();
                matrix.reset();
                // Cover scale for the view: a 1000 × 1000 mask in a 1080 × 1740 view gets
                // max(1.08, 1.74) = 1.74, and top = (1740 - 1740) / 2 + baseY.
                float max = Math.max(this.viewWidth / width, this.viewHeight / height);
                float left = f.b.a.a.SharedHelpers.centerOffset(width, max, this.viewWidth, 2.0f, this.baseX);
                float top = (this.viewHeight - height * max) / 2.0f + this.baseY;
                matrix.postScale(max, max);
                matrix.postTranslate(left, top);
            } else if (i == 3) {
                this.rotationSteps -= 90;
                StickerFragment.this.imageMatrix.postRotate(-90.0f, centerOfImage.x, centerOfImage.y);
            } else if (i == 2) {
                this.rotationSteps += 90;
                StickerFragment.this.imageMatrix.postRotate(90.0f, centerOfImage.x, centerOfImage.y);
            } else if (i == 4) {
                StickerFragment.this.imageMatrix.postScale(-1.0f, 1.0f, centerOfImage.x, centerOfImage.y);
            } else if (i == 5) {
                StickerFragment.this.imageMatrix.postScale(1.0f, -1.0f, centerOfImage.x, centerOfImage.y);
            }
            StickerFragment fragment = StickerFragment.this;
            fragment.updateStickerMatrices(fragment.getTransformMatrix());
            postInvalidate();
        }

        /**
         * True when the bitmap, scaled to the screen width, is no taller than maxHeight: a 1000 ×
         * 1500 bitmap at width 1080 is 1620 tall, which fits a maxHeight of 1700.
         */
        public boolean fitsHeight(Bitmap bitmap) {
            float scale = this.minScale / bitmap.getWidth();
            return this.maxHeight >= bitmap.getHeight() * scale;
        }

        /**
         * Maps the mask centre through maskDisplayMatrix into a reused array, so later calls
         * overwrite it.
         */
        public float[] getCenterOfMask() {
            this.maskPosition[0] = StickerFragment.this.maskSource.getWidth() / 2.0f;
            this.maskPosition[1] = StickerFragment.this.maskSource.getHeight() / 2.0f;
            StickerFragment.this.maskDisplayMatrix.mapPoints(this.maskPosition);
            return this.maskPosition;
        }

        /**
         * horizontalLine holds a vertical segment at x = imageWidth / 2 and verticalLine a
         * horizontal one at y = imageHeight / 2, each reaching a fifth past both edges: for a 1000
         * × 500 image, the first runs from (500, -100) to (500, 600).
         */
        public final void resetGuides() {
            this.horizontalLine.reset();
            this.verticalLine.reset();
            this.horizontalLine.moveTo(this.imageWidth / 2.0f, -this.imageHeight / 5.0f);
            this.horizontalLine.lineTo(this.imageWidth / 2.0f, this.imageHeight * 6.0f / 5.0f);
            this.verticalLine.moveTo(-this.imageWidth / 5.0f, this.imageHeight / 2.0f);
            this.verticalLine.lineTo(this.imageWidth * 6.0f / 5.0f, this.imageHeight / 2.0f);
        }

        /**
         * viewHeight is the screen height minus bottomMenuHeight, for example 2160 - 420 = 1740.
         */
        public void updateBounds() {
            this.viewWidth = StickerFragment.this.screenWidth;
            this.viewHeight = StickerFragment.this.screenHeight - StickerFragment.this.bottomMenuHeight;
            resetGuides();
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (this.clipRect == null && getWidth() != 0) {
                this.iconSize = (int) TypedValue.applyDimension(1, 100.0f, getContext().getResources().getDisplayMetrics());
                int size = this.iconSize;
                this.clipRect = new RectF(size, (int) (size * 3.0f), getWidth() - this.iconSize, getHeight() - (int) (this.iconSize * 3.0f));
            }
            drawContent(canvas);
        }

        private StickerFragment getFragment() {
            return StickerFragment.this;
        }

        /**
         * A one-finger drag pans the photo.
         */
        public class ScrollListener extends GestureDetector.SimpleOnGestureListener {
            public ScrollListener() {
            }

            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
                // Scroll distances are the previous position minus the current one, so they are
                // negated to move with the finger.
                StickerFragment.this.imageMatrix.postTranslate(-distanceX, -distanceY);
                PhotoEditView.this.applyMatrix();
                PhotoEditView.this.invalidate();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {
                // Double taps get only the default handling.
                return super.onDoubleTap(motionEvent);
            }
        }

        /**
         * Pinch zoom about the stored two-finger pivot, applied on each event as the detector's
         * incremental factor.
         */
        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            public ScaleListener() {
            }

            @Override
            public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                StickerFragment.this.imageMatrix.postScale(scaleFactor, scaleFactor, PhotoEditView.this.pivotX, PhotoEditView.this.pivotY);
                PhotoEditView.this.applyMatrix();
                PhotoEditView.this.invalidate();
                return true;
            }
        }
    }
}
