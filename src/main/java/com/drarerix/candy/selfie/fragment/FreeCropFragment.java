/*
 * Runs a two-stage free-form crop: the user first traces an outline on a PathEraserView, then
 * after Next refines the cut-out on a StickerCropView with Eraser, Redraw and Zoom modes, and Done
 * hands the result to the hosting EditActivity. The tracing view reports back through the
 * EditCallback methods, which keep the traced outline in maskPath and the cut bitmap in
 * workBitmap. Next reads both and will not continue while either is null. In dispersion mode, Next
 * instead opens a DispersionFragment built from the source bitmap and maskPath. Brush size and
 * hardness come from two seek bars; a user drag updates the crop view, draws a temporary preview
 * in rootImage and stores the value in the "setting_eraser" preferences.
 */
package com.drarerix.candy.selfie.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarerix.candy.selfie.activity.EditActivity;

import d.v.AppUtil;

import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import app.eraser.PathEraserView;
import app.eraser.StickerCropView;
import app.sticker.picker.StickerEditor;
import editor.ui.DispersionFragment;

import sweet.candy.emoji.background.photo.editor.R;

/**
 * Implements EditCallback so the tracing view can push its path and bitmaps back here;
 * createPresenter and createView both return null.
 */
public class FreeCropFragment extends BaseFragment<Object, Object> implements MvpView, PathEraserView.EditCallback {
    /**
     * Static, so it is shared by every instance of this fragment; onBitmapApplied fills it from
     * the traced result.
     */
    public static Bitmap cachedBitmap;
    @BindView(R.id.btnBack)
    public ImageButton btnBack;
    @BindView(R.id.btnCancelCrop)
    public ImageButton btnCancelCrop;
    @BindView(R.id.btnClear)
    public LinearLayout btnClear;
    @BindView(R.id.btnCut)
    public LinearLayout btnCut;
    @BindView(R.id.btnDone)
    public ImageButton btnDone;
    @BindView(R.id.btnEraser)
    public LinearLayout btnEraser;
    @BindView(R.id.btnNext)
    public ImageButton btnNext;
    @BindView(R.id.btnRedo)
    public ImageButton btnRedo;
    @BindView(R.id.btnRedraw)
    public LinearLayout btnRedraw;
    @BindView(R.id.btnUndo)
    public ImageButton btnUndo;
    @BindView(R.id.btnZoom)
    public LinearLayout btnZoom;
    @BindView(R.id.fmlEditSponsored)
    public FrameLayout fmlEditSponsored;
    @BindView(R.id.imageClear)
    public ImageView imageClear;
    @BindView(R.id.imageCut)
    public ImageView imageCut;
    @BindView(R.id.imvEraser)
    public ImageView imvEraser;
    @BindView(R.id.imvRedraw)
    public ImageView imvRedraw;
    @BindView(R.id.imvZoom)
    public ImageView imvZoom;
    @BindView(R.id.llBottom)
    public RelativeLayout llBottom;
    @BindView(R.id.llBottomEraser)
    public LinearLayout llBottomEraser;
    @BindView(R.id.llEditSponsored)
    public LinearLayout llEditSponsored;
    @BindView(R.id.llTop)
    public ConstraintLayout llTop;
    @BindView(R.id.llTopEraser)
    public RelativeLayout llTopEraser;
    @BindView(R.id.maskRedo)
    public View maskRedo;
    @BindView(R.id.maskUndo)
    public View maskUndo;
    @BindView(R.id.previewSizeAndHardness)
    public ImageView previewSizeAndHardness;
    @BindView(R.id.progressNext)
    public ProgressBar progressNext;
    @BindView(R.id.rootImage)
    public RelativeLayout rootImage;
    @BindView(R.id.seekBarHardness)
    public SeekBar seekBarHardness;
    @BindView(R.id.seekBarSize)
    public SeekBar seekBarSize;
    @BindView(R.id.textClear)
    public TextView textClear;
    @BindView(R.id.textCut)
    public TextView textCut;
    @BindView(R.id.textEraser)
    public TextView textEraser;
    @BindView(R.id.textHardness)
    public TextView textHardness;
    @BindView(R.id.textRedraw)
    public TextView textRedraw;
    @BindView(R.id.textSize)
    public TextView textSize;
    @BindView(R.id.textZoom)
    public TextView textZoom;
    /**
     * Tracing stage. It is created in setupViews but added to rootImage only after the first
     * layout pass.
     */
    public PathEraserView drawView;
    /**
     * Refinement stage, assigned when Next succeeds outside dispersion mode and null before that;
     * Undo and Redo check for null before using it.
     */
    public StickerCropView eraserView;
    /**
     * Read from the "dispersion" argument in onCreate and decides which branch Next takes.
     */
    public boolean isDispersion;
    /**
     * Acts only on user drags: the setProgress calls made by Next report fromUser as false, so
     * they neither draw a preview nor overwrite the stored hardness.
     */
    public OnSeekBarChangeListener hardnessListener = new OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int hardness, boolean fromUser) {
            if (fromUser) {
                FreeCropFragment.this.eraserView.setBlurRadius(hardness);
                FreeCropFragment.drawPreview(FreeCropFragment.this,1, hardness);
                FreeCropFragment.this.textHardness.setText(String.valueOf(hardness));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Drops the preview when the finger lifts, so it shows only while dragging.
            FreeCropFragment.this.rootImage.removeView(FreeCropFragment.this.previewSizeAndHardness);
        }
    };
    /**
     * Done compares this with 10 to choose between adding the crop as a photo sticker and pushing
     * it into history; no method in this class assigns it, so its default 0 takes the history
     * branch.
     */
    public int currentMode;
    /**
     * Extra pixels subtracted from the available height when the image is fitted in setupViews and
     * in Next.
     */
    public int extraOffset = 0;
    /**
     * Outline last reported by the tracing view through onPathSaved; Next passes it to
     * DispersionFragment.
     */
    public Path maskPath;
    /**
     * Image being cropped. setupViews hands it to the tracing view, and every fit matrix is
     * computed from its size.
     */
    public Bitmap sourceBitmap;
    public int screenWidth;
    public int screenHeight;
    /**
     * Fit-center matrix, built once after layout and shared with the tracing view.
     */
    public Matrix previewMatrix;
    /**
     * Current cut-out from the tracing view, set by onBitmapApplied and onMaskApplied; Next
     * requires it to be non-null.
     */
    public Bitmap workBitmap;
    /**
     * Follows the same pattern as the hardness listener. The size becomes the crop view's stroke
     * width, preview mode 0 draws and stores it, and the label follows.
     */
    public OnSeekBarChangeListener sizeListener= new OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int size, boolean fromUser) {
            if (fromUser) {
                FreeCropFragment.this.eraserView.setStrokeWidth(size);
                FreeCropFragment.drawPreview(FreeCropFragment.this,0, size);
                FreeCropFragment.this.textSize.setText(String.valueOf(size));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            FreeCropFragment.this.rootImage.removeView(FreeCropFragment.this.previewSizeAndHardness);
        }
    };

    /**
     * Only the "dispersion" flag is read back, in onCreate; the "path" string is stored but not
     * read in this class.
     */
    public static FreeCropFragment newInstance(String uriSource, boolean isDispersion) {
        FreeCropFragment fragment = new FreeCropFragment();
        Bundle args = new Bundle();
        args.putString("path", uriSource);
        args.putBoolean("dispersion", isDispersion);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_free_crop;
    }

    @Override
    public void findViews() {
    }

    @Override
    public void setupViews() {
        AppUtil.tintSeekBarAccent(getActivity(),this.seekBarHardness);
        AppUtil.tintSeekBarAccent(getActivity(),this.seekBarSize);
        this.seekBarHardness.setOnSeekBarChangeListener(this.hardnessListener);
        this.seekBarSize.setOnSeekBarChangeListener(this.sizeListener);
        // Clears every mode highlight and then marks Eraser. It next clears Cut and Clear before
        // marking Cut, so the screen opens with Eraser and Cut selected.
        resetEraserState();
        updateCutState();
        // The null check skips highlighting when the buttons have not been bound.
        if (this.btnCut != null) {
            this.imageCut.setSelected(true);
            this.textCut.setSelected(true);
        }
        this.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        // Passing this as the callback routes the tracing view's results to onPathSaved,
        // onMaskApplied and onBitmapApplied.
        this.drawView = new PathEraserView(getActivity(), this.sourceBitmap, this);
        // llBottom has no height until it is laid out, so fitting waits for the first global
        // layout. The listener then unregisters itself, so the matrix is built only once.
        this.llBottom.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older releases have only the
                // removeGlobalOnLayoutListener spelling.
                if (Build.VERSION.SDK_INT >= 16) {
                    FreeCropFragment.this.llBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    FreeCropFragment.this.llBottom.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // Fit the image into the space above the bottom bar
                FreeCropFragment.this.previewMatrix = AppUtil.fitCenterMatrix(FreeCropFragment.this.sourceBitmap,
                        FreeCropFragment.this.screenWidth,
                        (int) (FreeCropFragment.this.screenHeight - FreeCropFragment.this.llBottom.getHeight() - (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, FreeCropFragment.this.getResources().getDisplayMetrics()) + ((float) FreeCropFragment.this.extraOffset))));
                // The matrix is set before the view is added to rootImage, so the view already has
                // its fitted transform when it joins the layout.
                FreeCropFragment.this.drawView.setupMatrix(FreeCropFragment.this.previewMatrix);
                FreeCropFragment.this.rootImage.addView(FreeCropFragment.this.drawView);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, isDispersion stays false and Next runs the refinement branch.
        if (this.getArguments() != null) {
            this.isDispersion = this.getArguments().getBoolean("dispersion");
        }
    }

    @Override
    public void onBitmapApplied(Bitmap source) {
        // Keeps the result in both workBitmap and the static cachedBitmap, then marks Clear
        // instead of Cut.
        this.workBitmap = Bitmap.createBitmap(source);
        cachedBitmap = Bitmap.createBitmap(source);
        updateCutState();
        if (this.btnClear != null) {
            this.imageClear.setSelected(true);
            this.textClear.setSelected(true);
        }
    }

    @Override
    public void loadData() {
    }

    @OnClick
    public void onViewClicked(View view) {
        // Starts empty and is filled only just before a toast is shown.
        String msgToast = "";
        switch (view.getId()) {
            // Returns from refinement to tracing. The crop view is swapped for the tracing view,
            // which still holds its path, and the eraser bars are hidden.
            case R.id.btnBack:
                this.rootImage.removeView(this.eraserView);
                this.rootImage.addView(this.drawView);
                this.llBottomEraser.setVisibility(View.INVISIBLE);
                this.llTopEraser.setVisibility(View.INVISIBLE);
                return;
            case R.id.btnCancelCrop:
                removeFragmentAndReset();
                return;
            case R.id.btnClear:
                // Resets the tracing view by hand. The path and touch points are discarded, the
                // mask falls back to the source bitmap, paint and bitmaps are rebuilt, and
                // finished is lowered so a new outline can be traced; Cut is then marked again.
                if (this.drawView != null) {
                    PathEraserView pathEraserView = this.drawView;
                    pathEraserView.path = null;
                    pathEraserView.maskBitmap = pathEraserView.sourceBitmap;
                    pathEraserView.points.clear();
                    pathEraserView.configurePaint();
                    pathEraserView.initBitmaps();
                    pathEraserView.finished = false;
                    pathEraserView.invalidate();
                    updateCutState();
                    if (this.btnCut != null) {
                        this.imageCut.setSelected(true);
                        this.textCut.setSelected(true);
                        return;
                    }
                    return;
                }
                return;
            case R.id.btnDone:
                // Mode 10 adds the cut-out as a photo sticker through EditActivity. Any other mode
                // trims transparent borders, pushes the bitmap into the editor's history and pops
                // the back stack; if the host is not the editor, a toast is shown instead.
                if (this.currentMode == 10) {
                    if (!(this.eraserView == null && this.eraserView.getPath() == null && this.eraserView.getCropBitmap() == null) && AppUtil.isEditorHost(this.getActivity())) {
                        ((EditActivity) this.getActivity()).applyPhotoSticker(this.eraserView.getCropBitmap(), this);
                        return;
                    }
                    return;
                } else if (!(this.eraserView == null && this.eraserView.getPath() == null && this.eraserView.getCropBitmap() == null)) {
                    if (AppUtil.isEditorHost(this.getActivity())) {
                        ((EditActivity) this.getActivity()).pushBitmapToHistory(AppUtil.trimTransparent(this.eraserView.getCropBitmap()));
                        this.getActivity().getSupportFragmentManager().popBackStack();
                        return;
                    }
                    msgToast = "Don't save image!!!";
                    Toast.makeText(this.getActivity(), msgToast, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    return;
                }
            case R.id.btnEraser:
                // Switches gestures and restore off, then highlights only Eraser.
                this.eraserView.gestureActive = false;
                this.eraserView.setRestore(false);
                resetEraserState();
                return;
            case R.id.btnNext:
                // The spinner replaces the Next button while work is set up. It is swapped back
                // unless the dispersion screen is opened.
                this.progressNext.setVisibility(View.VISIBLE);
                this.btnNext.setVisibility(View.INVISIBLE);
                // Dispersion needs both a traced path and a cut bitmap. If either is null, the
                // user sees a toast and the Next button comes back.
                if (this.isDispersion) {
                    if (!(this.drawView == null || this.drawView.getPath() == null || this.workBitmap == null)) {
                        if (AppUtil.isEditorHost(this.getActivity())) {
                            Bitmap sourceBitmap = this.sourceBitmap;
                            Context context = this.getActivity();
                            // Reserves a fixed 156dp of screen height, rather than the measured
                            // bar height that setupViews uses.
                            Matrix matrix = AppUtil.fitCenterMatrix(sourceBitmap,
                                    context.getResources().getDisplayMetrics().widthPixels,
                                    (int) (context.getResources().getDisplayMetrics().heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 156, context.getResources().getDisplayMetrics())));
                            DispersionFragment fragment = new DispersionFragment();
                            Path maskPath = this.maskPath;
                            this.drawView.getWidth();
                            this.drawView.getHeight();
                            Matrix inverse = new Matrix();
                            matrix.invert(inverse);
                            (fragment.clipPath = new Path()).addPath(maskPath, inverse);
                            fragment.clipPath = maskPath;
                            fragment.transformMatrix = matrix;
                            // The fragment gets a mutable ARGB_8888 copy, so its edits do not land
                            // on this fragment's source bitmap.
                            fragment.sourceBitmap = sourceBitmap.copy(Config.ARGB_8888, true);
                            fragment.callback = ((EditActivity) this.getActivity()).editToolListener;
                            ((EditActivity) this.getActivity()).addFragment(fragment, "fragmentDispersion");
                            return;
                        }
                        msgToast = "Don't go to dispersion!!!";
                        Toast.makeText(this.getActivity(), msgToast, Toast.LENGTH_SHORT).show();
                        this.progressNext.setVisibility(View.INVISIBLE);
                        this.btnNext.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        msgToast = "Draw on the image to crop";
                        Toast.makeText(this.getActivity(), msgToast, Toast.LENGTH_SHORT).show();
                        this.progressNext.setVisibility(View.INVISIBLE);
                        this.btnNext.setVisibility(View.VISIBLE);
                        return;
                    }
                } else if (!(this.drawView == null || this.drawView.getPath() == null || this.workBitmap == null)) {
                    // Refinement begins here. The tracing view leaves the screen, and a
                    // StickerEditor built on workBitmap with delete and scale icons backs a
                    // StickerCropView that starts from the traced path.
                    this.rootImage.removeView(this.drawView);
                    Bitmap originalSource = this.workBitmap;
                    StickerEditor callback = new StickerEditor(getActivity(), originalSource,
                            null,
                            BitmapFactory.decodeResource(getResources(),
                                    R.drawable.ic_delete_callout), BitmapFactory.decodeResource(getResources(),
                            R.drawable.ic_scale_callout),
                            null,
                            null);

                    StickerCropView cropView = drawView != null ?
                            new StickerCropView(getActivity(), callback, drawView.getPath())
                            : new StickerCropView(getActivity(), callback);
                    // Fits the image into the screen height minus a fixed 206dp and extraOffset.
                    cropView.setupMatrix(AppUtil.fitCenterMatrix(this.sourceBitmap,
                            screenWidth,
                            (int) (((float) screenHeight)
                                    - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 206.0f, this.getResources().getDisplayMetrics())) -
                                    extraOffset));
                    resetEraserState();
                    // The labels show the stored size and hardness, which default to 50 each. The
                    // seek bars are then set to 25 and 100, and those two values are what the crop
                    // view receives.
                    textSize.setText(String.valueOf(loadEraserSetting(0)));
                    textHardness.setText(String.valueOf(loadEraserSetting(1)));
                    seekBarSize.setProgress(loadEraserSetting(0));
                    seekBarHardness.setProgress(loadEraserSetting(1));
                    eraserView = cropView;
                    View backView = maskUndo;
                    View forwardView = maskRedo;
                    // Gives the crop view the undo and redo mask views; its updateButtons runs
                    // after every Undo or Redo.
                    cropView.backView = backView;
                    cropView.forwardView = forwardView;
                    seekBarSize.setProgress(25);
                    seekBarHardness.setProgress(100);
                    eraserView.setBlurRadius(seekBarHardness.getProgress());
                    eraserView.setStrokeWidth(seekBarSize.getProgress());
                    // Added only after its matrix and brush are set, and then the eraser bars
                    // become visible.
                    rootImage.addView(eraserView);
                    llBottomEraser.setVisibility(View.VISIBLE);
                    llTopEraser.setVisibility(View.VISIBLE);
                } else {
                    msgToast = "Draw on the image to crop";
                    Toast.makeText(this.getActivity(), msgToast, Toast.LENGTH_SHORT).show();
                }

                // Reached both after refinement starts and after the toast, and both cases bring
                // the Next button back.
                this.progressNext.setVisibility(View.INVISIBLE);
                this.btnNext.setVisibility(View.VISIBLE);
                return;
            case R.id.btnRedo:
                if (this.eraserView != null) {
                    StickerCropView stickerCropView = this.eraserView;
                    // Normal mode walks undoStack into stickerBitmap. Restore mode walks redoStack
                    // into snapshotBitmap.
                    if (!stickerCropView.restoreMode2) {
                        // Moves the index up but clamps it to the last entry. With three snapshots
                        // and undoIndex 2, it becomes 3, equals the size and drops back to 2, so
                        // repeated Redo keeps showing the newest snapshot; the pending crop and
                        // restore paths are cleared.
                        if (stickerCropView.undoStack.size() > 0) {
                            stickerCropView.undoIndex++;
                            if (stickerCropView.undoIndex == stickerCropView.undoStack.size()) {
                                stickerCropView.undoIndex = stickerCropView.undoStack.size() - 1;
                            }
                            stickerCropView.stickerBitmap = Bitmap.createBitmap(stickerCropView.undoStack.get(stickerCropView.undoIndex));
                            stickerCropView.cropPath = null;
                            stickerCropView.restorePath = null;
                            stickerCropView.invalidate();
                        }
                    } else if (stickerCropView.redoStack.size() > 0) {
                        // Uses the same clamp on the redo stack and its index, but fills
                        // snapshotBitmap instead.
                        stickerCropView.redoIndex++;
                        if (stickerCropView.redoIndex == stickerCropView.redoStack.size()) {
                            stickerCropView.redoIndex = stickerCropView.redoStack.size() - 1;
                        }
                        stickerCropView.snapshotBitmap = Bitmap.createBitmap(stickerCropView.redoStack.get(stickerCropView.redoIndex));
                        stickerCropView.cropPath = null;
                        stickerCropView.restorePath = null;
                        stickerCropView.invalidate();
                    }
                    this.eraserView.updateButtons();
                    this.eraserView.invalidate();
                    return;
                }
                return;
            case R.id.btnRedraw:
                // Switches gestures off and restore on, then highlights only Redraw.
                this.eraserView.gestureActive = false;
                this.eraserView.setRestore(true);
                resetModeState();
                if (this.btnRedraw != null) {
                    this.imvRedraw.setSelected(true);
                    this.textRedraw.setSelected(true);
                    return;
                }
                return;
            case R.id.btnUndo:
                if (this.eraserView != null) {
                    StickerCropView stickerCropView = this.eraserView;
                    if (!stickerCropView.restoreMode2) {
                        // Moves the index down but stops at 0. An undoIndex of 0 becomes -1 and is
                        // reset to 0, so Undo at the oldest snapshot reloads that snapshot.
                        if (stickerCropView.undoStack.size() > 0) {
                            stickerCropView.undoIndex--;
                            if (stickerCropView.undoIndex < 0) {
                                stickerCropView.undoIndex = 0;
                            }
                            stickerCropView.stickerBitmap = Bitmap.createBitmap(stickerCropView.undoStack.get(stickerCropView.undoIndex));
                            stickerCropView.cropPath = null;
                            stickerCropView.restorePath = null;
                        }
                    } else if (stickerCropView.redoStack.size() > 0) {
                        stickerCropView.redoIndex--;
                        if (stickerCropView.redoIndex < 0) {
                            stickerCropView.redoIndex = 0;
                        }
                        stickerCropView.snapshotBitmap = Bitmap.createBitmap(stickerCropView.redoStack.get(stickerCropView.redoIndex));
                        stickerCropView.cropPath = null;
                        stickerCropView.restorePath = null;
                    }
                    // Refreshes the state of the mask buttons and redraws whichever stack was
                    // used.
                    this.eraserView.updateButtons();
                    this.eraserView.invalidate();
                    return;
                }
                return;
            case R.id.btnZoom:
                // Turns gestures on but leaves the restore flag as Eraser or Redraw last set it.
                this.eraserView.gestureActive = true;
                resetModeState();
                if (this.btnZoom != null) {
                    this.imvZoom.setSelected(true);
                    this.textZoom.setSelected(true);
                    return;
                }
                return;
            default:
                return;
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

    // Reads the stored eraser size (type 0) or hardness (any other type)
    public final int loadEraserSetting(int type) {
        // Mode 0 is private storage, and an absent key reads as 50.
        return this.getActivity()
                .getSharedPreferences("setting_eraser", 0)
                .getInt(type == 0 ? "size" : "hardness", 50);
    }

    // Shows a brush preview for size (mode 0) or hardness and stores the chosen value
    public static void drawPreview(FreeCropFragment freeCropFragment,int mode, int progress) {
        // Removed first because addView below throws if the preview already has a parent; this
        // also discards the previous preview.
        freeCropFragment.rootImage.removeView(freeCropFragment.previewSizeAndHardness);
        Canvas canvas;
        Bitmap bitmap;
        if (mode == 0) {
            // Size preview. Values under 5 are raised to 5, and a circle of that diameter gets a
            // 5px margin on each side. For example, progress 3 gives a 15x15 bitmap with radius
            // 2.5, and 5 is the value stored.
            if (progress < 5) {
                progress = 5;
            }
            bitmap = Bitmap.createBitmap(progress + 10, progress + 10, Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setStrokeWidth(5.0f);
            paint.setStyle(Style.FILL);
            canvas.drawCircle(((float) bitmap.getWidth()) / 2.0f, ((float) bitmap.getHeight()) / 2.0f, ((float) progress) / 2.0f, paint);
            freeCropFragment.saveEraserSetting( 0, progress);
        } else {
            float radius;
            int eraserSize;
            float brushSize;
            // Hardness preview. padding is progress/2, with 0 replaced by 4, plus 50; softRatio =
            // 100 - padding shrinks the circle by softRatio tenths of a percent. For progress 60:
            // padding 80, softRatio 20, realSoft 0.02; with stored size 50, the bitmap is 100x100,
            // radius 50 and sizeRadius 49.
            int padding = progress / 2;
            if (padding < 1) {
                padding = 4;
            }
            padding += 50;
            int softRatio = 100 - padding;
            float realSoft = ((float) softRatio) * 0.001f;
            // The canvas is twice the stored size wide, so this preview depends on what the size
            // preview last saved.
            int realWidth = freeCropFragment.loadEraserSetting(0) * 2;
            radius = (float) (realWidth / 2);
            float sizeRadius = radius - (realSoft * radius);
            bitmap = Bitmap.createBitmap(realWidth, realWidth, Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            Paint paint2 = new Paint();
            paint2.setStrokeWidth(1.0f);
            paint2.setStyle(Style.FILL);
            canvas.drawCircle(radius, radius, sizeRadius, paint2);
            Bitmap bCircle = bitmap;
            bitmap = Bitmap.createBitmap(bCircle.getWidth(), bCircle.getHeight(), bCircle.getConfig());
            canvas = new Canvas(bitmap);
            Path circle = new Path();
            circle.addCircle(radius, radius, sizeRadius, Direction.CW);
            canvas.drawBitmap(bCircle, 0.0f, 0.0f, null);
            eraserSize = freeCropFragment.loadEraserSetting( 0);
            Paint paint = new Paint();
            paint.setAlpha(0);
            paint.setAntiAlias(true);
            paint.setStyle(Style.STROKE);
            paint.setStrokeJoin(Join.ROUND);
            paint.setStrokeCap(Cap.ROUND);
            paint.setStrokeWidth((float) eraserSize);
            // DST_IN multiplies the destination by the stroke's alpha, so this zero-alpha stroke
            // clears the pixels it covers along the circle outline, with a soft edge when a blur
            // filter is set.
            paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
            // Blur applies only while padding stays under 100, that is, progress under 100, which
            // keeps softRatio and the blur radius above zero. For progress 60 and size 50: 20*50 =
            // 1000, times 1.8 gives 1800, and 1800/200 gives a blur radius of 9.
            if (padding < 100 && padding > 0) {

                if (padding > 0) {
                    brushSize = softRatio * eraserSize * 1.8f;
                    paint.setMaskFilter(new BlurMaskFilter((brushSize / 200.0f), BlurMaskFilter.Blur.NORMAL));
                } else {
                    brushSize = 1.8f * ((float) eraserSize);
                    paint.setMaskFilter(new BlurMaskFilter((brushSize / 2.0f), BlurMaskFilter.Blur.NORMAL));
                }
                canvas.drawPath(circle, paint);
                // The stored hardness is (padding - 50) * 2, which equals progress rounded down to
                // even (progress 7 stores 6), except that progress 0 and 1 both store 8.
                padding -= 50;
                freeCropFragment.saveEraserSetting( 1, padding * 2);
            } else {
                // At progress 100 or more there is no blur. Progress 100 gives softRatio 0, a
                // circle of full radius and a stored value of 100.
                paint.setMaskFilter(null);
                canvas.drawPath(circle, paint);
                padding -= 50;
                freeCropFragment.saveEraserSetting( 1, padding * 2);
            }
        }
        freeCropFragment.previewSizeAndHardness.setImageBitmap(bitmap);
        freeCropFragment.rootImage.addView(freeCropFragment.previewSizeAndHardness);
    }

    /**
     * Clears the Eraser, Redraw and Zoom highlights, then marks Eraser.
     */
    public void resetEraserState() {
        resetModeState();
        if (this.btnEraser != null) {
            this.imvEraser.setSelected(true);
            this.textEraser.setSelected(true);
        }
    }
 private static final String SIZE_PREF_KEY = "size";
    private static final String HARDNESS_PREF_KEY = "hardness";

    /**
     * apply() writes asynchronously; these keys match the literals that loadEraserSetting reads.
     */
    public final void saveEraserSetting(int type, int value) {
        SharedPreferences.Editor editor = this.getActivity().getSharedPreferences("setting_eraser", 0).edit();
        editor.putInt(type == 0 ? SIZE_PREF_KEY : HARDNESS_PREF_KEY, value);
        editor.apply();
    }

    /**
     * Unselects both Cut and Clear so that callers can then mark whichever one applies.
     */
    public void updateCutState() {
        if (this.btnClear != null && this.btnCut != null) {
            this.imageCut.setSelected(false);
            this.textCut.setSelected(false);
            this.imageClear.setSelected(false);
            this.textClear.setSelected(false);
        }
    }

    public void resetModeState() {
        // Skipped when the buttons have not been bound.
        if (this.btnRedraw != null && this.btnEraser != null) {
            this.imvEraser.setSelected(false);
            this.imvRedraw.setSelected(false);
            this.textEraser.setSelected(false);
            this.textRedraw.setSelected(false);
            this.imvZoom.setSelected(false);
            this.textZoom.setSelected(false);
        }
    }

    @Override
    public void onPathSaved(Path savedPath) {
        // In dispersion mode, Next passes this path to DispersionFragment.
        this.maskPath = savedPath;
    }

    @Override
    public void onMaskApplied(Bitmap maskApplied) {
        // Stored as given; Next later builds the StickerEditor on it.
        this.workBitmap = maskApplied;
    }
}
