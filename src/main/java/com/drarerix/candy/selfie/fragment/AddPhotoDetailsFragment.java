/*
 * Lets the user place picked photos over the current edit, lay stickers and text on top, and
 * flatten the result into one bitmap for the editor's history. An inner canvas view draws
 * originalBitmap, or maskBitmap, through photoMatrix. Outside mode -1 it first draws
 * replacementBitmap, keeps the photo only where that layer has pixels, and then draws
 * overlayBitmap on top. Outside mode -1, drags, pinches and two-finger turns change photoMatrix,
 * and after each change every child of the sticker container gets a matrix rebuilt from it, so the
 * decorations follow the photo. Toolbar buttons open other editing fragments, and Done renders the
 * view and its children off screen at export size.
 */
package com.drarerix.candy.selfie.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdSize;
import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.viewCustom.TextStickerFrameLayout;

import d.v.AppUtil;

import app.graphics.state.ParcelableMatrix;
import app.graphics.state.ShapeState;

import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;

import editor.ui.ChildHierarchyListener;
import editor.ui.ConfirmDialogListener;
import editor.ui.GalleryChooserFragment;

import app.sticker.picker.RotationGestureDetector;
import app.sticker.picker.StickerEditor;
import app.sticker.picker.StickerItem;
import app.sticker.picker.StickerLayerListener;

import app.sticker.text.StickerLayer;
import app.sticker.text.TextSticker;
import app.sticker.text.TextStickerController;

import app.eraser.DecorateView;

import sweet.candy.emoji.background.photo.editor.R;

import java.util.HashMap;
import java.util.Map;

public class AddPhotoDetailsFragment extends BaseFragment implements MvpView {
    @BindView(R.id.skbOpacity)
    public SeekBar skbOpacity;
    @BindView(R.id.tvOpacity)
    public TextView tvOpacity;
    @BindView(R.id.tvOpacityCount)
    public TextView tvOpacityCount;
    @BindView(R.id.applyHeader)
    public LinearLayout applyHeader;
    @BindView(R.id.buttonDemo)
    public ImageButton buttonDemo;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.buttonUndo)
    public ImageButton buttonUndo;
    @BindView(R.id.buttonRedo)
    public ImageButton buttonRedo;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.btnAdjust)
    public Button btnAdjust;
    @BindView(R.id.btnText)
    public Button btnText;
    @BindView(R.id.btnSticker)
    public Button btnSticker;
    @BindView(R.id.btnBorder)
    public Button btnBorder;
    @BindView(R.id.btnFreeCrop)
    public Button btnFreeCrop;
    @BindView(R.id.btnEffect)
    public Button btnEffect;
    @BindView(R.id.btnRotate)
    public Button btnRotate;
    @BindView(R.id.btnDuplicate)
    public Button btnDuplicate;
    @BindView(R.id.btnMoveUp)
    public Button btnMoveUp;
    @BindView(R.id.btnMoveDown)
    public Button btnMoveDown;
    @BindView(R.id.btnOpacity)
    public Button btnOpacity;
    @BindView(R.id.btnReplace)
    public Button btnReplace;
    @BindView(R.id.btnAddDetails)
    public RelativeLayout btnAddDetails;
    @BindView(R.id.btnCallout)
    public Button btnCallout;
    @BindView(R.id.btnClose)
    public RelativeLayout btnClose;
    @BindView(R.id.btnAddPhoto)
    public Button btnAddPhoto;
    @BindView(R.id.viewOpacity)
    public LinearLayout viewOpacity;
    @BindView(R.id.mainEditorView)
    public RelativeLayout mainEditorView;
    @BindView(R.id.layout_add_menu)
    public LinearLayout layoutAddMenu;
    @BindView(R.id.menu)
    public RelativeLayout menu;
    @BindView(R.id.buttonAdd)
    public ImageButton buttonAdd;
    @BindView(R.id.text_and_sticker_view_container)
    public TextStickerFrameLayout textAndStickerViewContainer;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;
    @BindView(R.id.hide_view)
    public View hideView;
    @BindView(R.id.supportFooter)
    public LinearLayout supportFooter;
    @BindView(R.id.layout_header_support)
    public LinearLayout layoutHeaderSupport;

    /**
     * Set from getActivity() in setupViews; showGallery only adds the chooser when this is an
     * EditActivity, so it must be assigned before showGallery runs.
     */
    public androidx.fragment.app.FragmentActivity activity;
    public Context context;
    /**
     * Created in setupViews only when originalBitmap is already set; Done exports through it.
     */
    public EditCanvasView editView;
    /**
     * Drawn through photoMatrix; its size sets the fit scale in mode -1 and the center point that
     * rotation turns around.
     */
    public Bitmap originalBitmap;
    /**
     * Drawn through bitmapMatrix as the shape the photo is clipped to outside mode -1; its size
     * against originalBitmap's gives the cover scale in the canvas view's constructor.
     */
    public Bitmap replacementBitmap;
    /**
     * Drawn last, over the clipped photo; when present its size, not originalBitmap's, sets the
     * screen scale and offsets of the layout and, outside mode -1, of the export.
     */
    public Bitmap overlayBitmap;
    /**
     * Drawn in place of originalBitmap, through the same photoMatrix, when present and blendMode
     * is 0 or 2.
     */
    public Bitmap maskBitmap;
    public Bitmap deleteIconBitmap;
    public Bitmap flipIconBitmap;
    /**
     * Display size in pixels, read in setupViews before the canvas view is built; all of the
     * view's layout math runs on these values.
     */
    public int screenHeight = 0;
    public int screenWidth = 0;
    /**
     * Banner height in pixels: taken off the usable height, and it also moves the vertical center
     * line down by half its size.
     */
    public float adHeight;
    /**
     * 140 dp in pixels, subtracted from screenHeight to give the canvas view's availableHeight.
     */
    public float bottomMenuHeight;
    public int headerMargin;
    public StickerEditor newSticker;
    public TextStickerController textHelper;

    /**
     * -1 fits originalBitmap to the screen and declines touch; any other value clips the photo to
     * replacementBitmap, draws overlayBitmap over it and lets the user drag, pinch and turn it.
     */
    public int editMode = -1;
    /**
     * Maps originalBitmap or maskBitmap to screen pixels; shared by drawing, the gesture handlers,
     * the guides and, through buildTransformMatrix, every sticker's matrix. Building the canvas
     * view resets it.
     */
    public Matrix photoMatrix;
    /**
     * Both get the same scale and offset in the constructor; overlayMatrix places overlayBitmap,
     * bitmapMatrix places replacementBitmap, and neither changes on touch.
     */
    public Matrix overlayMatrix;
    public Matrix bitmapMatrix;
    /**
     * Values 0 and 2 let drawContent use maskBitmap instead of originalBitmap when a mask exists,
     * so the default picks the mask.
     */
    public int blendMode = 2;
    /**
     * Set and cleared by stickerListener; the buttons that edit one sticker do nothing while it is
     * null.
     */
    public StickerEditor selectedSticker;
    public Map<StickerEditor, Bitmap> stickerBitmapMap = new HashMap<>();
    /**
     * Set from the "from" argument in onCreate; the value "callout" sends Done's result to the
     * callout details screen.
     */
    public String fromScreen = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_photo_details;
    }

    @Override
    public MvpView createView() {
        return null;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    /**
     * The canvas view, its hierarchy listener and the text controller are made only when
     * originalBitmap is already set, because the view's constructor lays everything out from that
     * bitmap and the screen size read just before it. The gallery chooser opens at the end of
     * every call.
     */
    @Override
    public void setupViews() {
        context = getActivity();
        activity = getActivity();
        headerMargin = (int) getActivity().getResources().getDimension(R.dimen.dp64);
        bottomMenuHeight = getResources().getDisplayMetrics().density * 140;
        if (originalBitmap != null) {
            WindowManager windowManager = getActivity().getWindowManager();
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
            this.adHeight = AdSize.BANNER.getHeightInPixels(getActivity());
            // Must come after screenWidth, screenHeight and adHeight are set, since the
            // constructor reads them at once to build every matrix.
            editView = new EditCanvasView(getActivity());
            mainEditorView.addView(editView);
            textAndStickerViewContainer.setOnHierarchyChangeListener(new ChildHierarchyListener(this));
            textHelper = new TextStickerController();
        }
        // Moves the header to the top of its parent's drawing order.
        applyHeader.bringToFront();
        skbOpacity.setOnSeekBarChangeListener(opacityListener);
        showGallery();
    }

    @Override
    public void findViews() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fromScreen stays empty when no arguments were passed.
        if (getArguments() != null) {
            fromScreen = getArguments().getString("from");
        }
    }

    /**
     * Each new sticker is given this same listener, so its own events also come back here.
     */
    public StickerEditor.EditModeListener stickerListener = new StickerEditor.EditModeListener() {
        // The passed matrix is shifted 100 px right in place before use, so the new sticker
        // appears 100 px right of where that matrix put it.
        @Override
        public void onStickerCreated(Bitmap enterImage, Matrix scaleMatrix) {

            newSticker = new StickerEditor(activity, enterImage, null, deleteIconBitmap, flipIconBitmap, "", "");
            newSticker.setTextAndStickerSelectedListner(new StickerLayerListener(textAndStickerViewContainer));
            newSticker.setStickerViewEditModeListener(stickerListener);
            scaleMatrix.postTranslate(100, 0);
            newSticker.setMatix(scaleMatrix);
            // A new sticker takes the opacity of the one currently selected.
            if (selectedSticker != null) {
                int oldAlpha = selectedSticker.getBitmapAlpha();
                newSticker.setBitmapAlpha(oldAlpha);

            }
            // Selection runs before addView, so the loop in selectSticker deselects only the older
            // stickers.
            selectSticker(newSticker);

            textAndStickerViewContainer.addView(newSticker);

            // Records the sticker's saved bitmap as it is at creation.
            stickerBitmapMap.put(newSticker, newSticker.getSavedStickerBitmap());
        }

        // Hides hideView and closes the add menu while a sticker is selected.
        @Override
        public void onStickerSelected(StickerEditor currentStickerEditor) {
            selectedSticker = currentStickerEditor;
            hideView.setVisibility(View.GONE);
            if (layoutAddMenu.getVisibility() == View.VISIBLE) {
                layoutAddMenu.setVisibility(View.GONE);
            }
        }

        // The opacity panel closes along with the selection because it edits the selected sticker.
        @Override
        public void onStickerDeselected(StickerEditor currentStickerEditor) {
            selectedSticker = null;
            viewOpacity.setVisibility(View.GONE);
            hideView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Pressing a text layer raises it above its siblings; release does nothing.
     */
    public StickerLayer.TextCanvasListener layerListener = new StickerLayer.TextCanvasListener() {
        @Override
        public void onLayerPressed(StickerLayer layer) {
            layer.bringToFront();
        }

        @Override
        public void onLayerReleased(StickerLayer layer) {

        }
    };

    /**
     * A class that handles view touch, matrix transform, saving.
     */

    public class EditCanvasView extends View {
        public int maxSize = 1280;
        /**
         * Screen bounds of originalBitmap through photoMatrix, refreshed by updateBounds;
         * originalRect keeps the unmapped bounds.
         */
        public RectF contentRect = new RectF();
        public RectF originalRect = new RectF();
        /**
         * -1 means no pointer is followed; set on ACTION_DOWN and moved to another finger on
         * ACTION_POINTER_UP.
         */
        public int activePointerId = -1;
        /**
         * Last position of the followed pointer; each move translates by the difference from it.
         */
        public float lastTouchX;
        public float lastTouchY;
        /**
         * Screen scale for overlayBitmap, or originalBitmap when there is none, chosen by whether
         * the width-fit image fits availableHeightPx.
         */
        public float scale;
        public float viewWidth;
        /**
         * originalBitmap's size, used for the rotation center and the guide paths.
         */
        public float imageWidth;
        public float imageHeight;
        /**
         * Fit scale and offsets used for photoMatrix in mode -1.
         */
        public float fitScale;
        public float scaledHeight;
        public ScaleGestureDetector scaleDetector;
        public RotationGestureDetector rotationDetector;
        /**
         * Screen rect of replacementBitmap, set once in the constructor outside mode -1; a drag
         * starts only inside it.
         */
        public RectF boundsRect = new RectF();
        public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        /**
         * Screen top-left of the scaled overlay or original; outside mode -1 exportImage
         * translates by their negatives so this corner lands at the output's origin.
         */
        public float offsetX;
        public float offsetY;
        public float[] centerPoint = new float[2];
        /**
         * Set by updateSize to screen height less the bottom menu and the full screen width;
         * availableHeightPx also removes ad, toolbar and header and is the one used for fitting.
         */
        public float availableHeight;
        public float availableWidth;
        public RectF clipRect = new RectF();
        /**
         * Set on each ACTION_DOWN; while true, moves are ignored.
         */
        public boolean isTouchOutside = true;
        public Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public float availableHeightPx;
        public float fitOffsetY;
        public float fitOffsetX;
        /**
         * Buffers reused by getCenterPoint.
         */
        public float[] mappedPoint = new float[2];
        public PointF centerPointF = new PointF();
        public Path guideVertical = new Path();
        public Path guideVerticalMapped = new Path();
        /**
         * True while the last rotation step landed on or held at a right angle; guides are drawn
         * only then, and lifting or cancelling a finger clears it.
         */
        public boolean isSnapped = false;
        public RectF imageRect = new RectF();
        /**
         * The detector angle already applied to photoMatrix; each step rotates by its difference
         * from the new angle.
         */
        public float rotationAngle = 0f;
        /**
         * In whole degrees, compared with the rounded matrix angle.
         */
        public float snapThreshold = 4;
        /**
         * Rotates photoMatrix by the change in the detector's angle and pulls the result onto a
         * multiple of 90 when it would end within snapThreshold of one.
         */
        public RotationGestureDetector.OnRotateListener rotationListener = new RotationGestureDetector.OnRotateListener() {
            @Override
            public void onRotate(RotationGestureDetector detector) {
                float delta = detector.rotationAngle;
                Matrix m = photoMatrix;
                float[] matrixVals = new float[9];
                m.getValues(matrixVals);
                // The matrix's rotation read from its scale and skew terms and rounded to whole
                // degrees. Applying delta unchanged would move this reading to curAngle -
                // rotationAngle + delta, which is what each test below compares with a right
                // angle.
                float curAngle = (float) Math.round(Math.atan2(matrixVals[Matrix.MSKEW_X], matrixVals[Matrix.MSCALE_X]) * (180 / Math.PI));

                // snap the rotation to a right angle when it comes close to one
                if (curAngle == 0 || curAngle == 90 || curAngle == 180 || curAngle == -180 || curAngle == -90) {
                    // Already on a right angle: while the detector stays within snapThreshold of
                    // the applied angle, return without rotating or updating rotationAngle, so the
                    // photo holds still and drift is measured from the snap. E.g. rotationAngle 10
                    // with delta 12 holds; delta 15 is 5 away and goes on.
                    if (Math.abs(rotationAngle - delta) < snapThreshold) {
                        isSnapped = true;
                        return;
                    } else if (Math.abs(curAngle - rotationAngle + delta) < snapThreshold) {
                        delta = rotationAngle - curAngle;
                        isSnapped = true;
                    } else if (Math.abs(curAngle - rotationAngle + delta - 90) < snapThreshold) {
                        delta = rotationAngle + 90 - curAngle;
                        isSnapped = true;
                    } else if (Math.abs(curAngle - rotationAngle + delta - 180) < snapThreshold) {
                        delta = rotationAngle + 180 - curAngle;
                        isSnapped = true;
                    } else if (Math.abs(curAngle - rotationAngle + delta + 180) < snapThreshold) {
                        delta = rotationAngle - 180 - curAngle;
                        isSnapped = true;
                    } else if (Math.abs(curAngle - rotationAngle + delta + 90) < snapThreshold) {
                        delta = rotationAngle - 90 - curAngle;
                        isSnapped = true;
                    } else {
                        isSnapped = false;
                    }
                } else {
                    if (Math.abs(curAngle - rotationAngle + delta) < snapThreshold) {
                        delta = rotationAngle - curAngle;
                        isSnapped = true;
                    } else if (Math.abs(curAngle - rotationAngle + delta - 90) < snapThreshold) {
                        delta = rotationAngle + 90 - curAngle;
                        isSnapped = true;
                    } else if (Math.abs(curAngle - rotationAngle + delta - 180) < snapThreshold) {
                        delta = rotationAngle + 180 - curAngle;
                        isSnapped = true;
                    } else if (Math.abs(curAngle - rotationAngle + delta + 180) < snapThreshold) {
                        delta = rotationAngle - 180 - curAngle;
                        isSnapped = true;
                    } else if (Math.abs(curAngle - rotationAngle + delta + 90) < snapThreshold) {
                        delta = rotationAngle - 90 - curAngle;
                        isSnapped = true;
                    } else {
                        isSnapped = false;
                    }
                }

                PointF center = getCenterPoint();
                // Turns about originalBitmap's mapped center so the photo rotates in place;
                // storing the possibly adjusted delta keeps the next difference relative to what
                // was actually applied.
                outerFragment().photoMatrix.postRotate(rotationAngle - delta, center.x, center.y);
                rotationAngle = delta;
                invalidate();
            }
        };

        public Paint guidePaint = new Paint();
        /**
         * Guide lines in bitmap coordinates, built by initGuides and mapped through photoMatrix
         * when drawn.
         */
        public Path guideVerticalRaw = new Path();
        public Path guideHorizontal = new Path();

        /**
         * Lays out once from the bitmaps and screen size the fragment already holds: screen scale
         * and offsets, photoMatrix for the current mode, the overlay and replacement matrices,
         * then detectors and guide paint. originalBitmap must be set, since its size is also read
         * after the branch.
         */
        public EditCanvasView(Context context) {
            super(context);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            viewWidth = screenWidth;
            updateSize();
            if (originalBitmap != null) {
                updateSize();
                viewWidth = screenWidth;

                float displayWidth = replacementBitmap == null ? originalBitmap.getWidth() : replacementBitmap.getWidth();
                float displayHeight = replacementBitmap == null ? originalBitmap.getHeight() : replacementBitmap.getHeight();
                float originalWidth = originalBitmap.getWidth();
                float originalHeight = originalBitmap.getHeight();
                // Larger of the two ratios, so originalBitmap covers the replacement on both axes;
                // it is 1 without a replacement. E.g. a 400×400 photo over an 800×600 replacement
                // gives max(2, 1.5) = 2.
                float maxScale = Math.max(displayWidth / originalWidth, displayHeight / originalHeight);

                availableHeightPx = screenHeight - adHeight - getResources().getDimension(R.dimen.height_toolbar) - headerMargin;
                int maskWidth;
                int maskHeight;
                // Fit by width when the width-fit image is no taller than availableHeightPx, else
                // by height and center across. E.g. screen 1080×1920, adHeight 150,
                // availableHeightPx 1500: a 1000×2000 image is 2160 tall at width fit, so scale =
                // 0.75, offsetX = 540 - 375 = 165, offsetY = 1035 - 750 = 285.
                boolean inputFits = overlayBitmap == null ? fitsHeight(originalBitmap) : fitsHeight(overlayBitmap);
                maskWidth = overlayBitmap == null ? originalBitmap.getWidth() : overlayBitmap.getWidth();
                maskHeight = overlayBitmap == null ? originalBitmap.getHeight() : overlayBitmap.getHeight();
                if (inputFits) {
                    scale = viewWidth / maskWidth;
                    // availableWidth equals screenWidth after updateSize, so this offset is 0 and
                    // the image spans the full width.
                    offsetX = (int) ((screenWidth - availableWidth) / 2);
                } else {
                    scale = availableHeightPx / maskHeight;
                    offsetX = screenWidth / 2.0F - maskWidth * scale / 2;
                }
                scaledHeight = maskHeight * scale;
                offsetY = (screenHeight + adHeight) / 2 - scaledHeight / 2;

                // Mode -1 fits originalBitmap alone with the same width-or-height rule, ignoring
                // any overlay.
                if (editMode == -1) {
                    if (photoMatrix == null) {
                        photoMatrix = new Matrix();
                    }
                    photoMatrix.reset();
                    if (fitsHeight(originalBitmap)) {
                        fitScale = viewWidth / originalBitmap.getWidth();
                        fitOffsetX = (int) ((screenWidth - availableWidth) / 2);
                    } else {
                        fitScale = availableHeightPx / originalBitmap.getHeight();
                        fitOffsetX = screenWidth / 2.0F - originalBitmap.getWidth() * fitScale / 2;
                    }
                    fitOffsetY = (screenHeight + adHeight) / 2 - originalBitmap.getHeight() * fitScale / 2;
                    photoMatrix.postScale(fitScale, fitScale);
                    photoMatrix.postTranslate(fitOffsetX, fitOffsetY);
                } else {
                    if (photoMatrix == null) {
                        photoMatrix = new Matrix();
                    }
                    photoMatrix.reset();
                    photoMatrix.postScale(maxScale, maxScale);
                }

                // Negative half of the overflow after covering, in replacement pixels, which
                // centers the photo on the replacement. E.g. 400×400 at scale 2 over 800×600 gives
                // 0 and -100, trimming 100 at top and bottom.
                float xOffset = -(maxScale * originalWidth - displayWidth) / 2;
                float yOffset = -(maxScale * originalHeight - displayHeight) / 2;
                overlayMatrix = new Matrix();
                overlayMatrix.reset();
                overlayMatrix.postScale(this.scale, this.scale);
                overlayMatrix.postTranslate(offsetX, offsetY);

                bitmapMatrix = new Matrix();
                bitmapMatrix.reset();
                bitmapMatrix.postScale(this.scale, this.scale);
                // Appended after maxScale, so on screen the photo covers the replacement as
                // bitmapMatrix draws it.
                if (editMode != -1) {
                    photoMatrix.postScale(this.scale, this.scale);
                }
                bitmapMatrix.postTranslate(offsetX, offsetY);

                if (editMode != -1) {
                    // The centering offsets are multiplied by scale because they are in
                    // replacement pixels and the translation is in screen pixels.
                    photoMatrix.postTranslate(offsetX + xOffset * this.scale, offsetY + yOffset * this.scale);

                    // Needs replacementBitmap outside mode -1; this mapped rect is where a drag
                    // may start.
                    boundsRect.set(0.0f, 0.0f, (float) replacementBitmap.getWidth(), (float) replacementBitmap.getHeight());
                    bitmapMatrix.mapRect(boundsRect);
                }

                Matrix transformMatrix = buildTransformMatrix();
                applyMatrixToStickers(transformMatrix);
            }
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            // Set only here, so the initGuides run from updateSize above saw zero sizes; the call
            // at the end rebuilds the paths with the real ones.
            imageWidth = originalBitmap.getWidth();
            imageHeight = originalBitmap.getHeight();
            rotationDetector = new RotationGestureDetector(rotationListener);
            imageRect.set(0, 0, imageWidth, imageHeight);
            // Dashes are a fortieth of the screen width and the stroke a sixth of that, e.g. 27 px
            // dashes and a 4.5 px line at 1080 px; 5 is used when either comes out zero or less.
            float dashSize = (float) screenWidth / 40;
            if (dashSize <= 0) dashSize = 5;
            float lineWidth = dashSize / 6;
            if (lineWidth <= 0) lineWidth = 5;
            guidePaint.setStrokeWidth(lineWidth);
            guidePaint.setPathEffect(new DashPathEffect(new float[]{dashSize, dashSize}, 0));
            guidePaint.setStyle(Paint.Style.STROKE);
            initGuides();
        }

        private AddPhotoDetailsFragment outerFragment() {
            return AddPhotoDetailsFragment.this;
        }

        /**
         * Recomputes the usable area from the screen size and bottom menu, then rebuilds the
         * guides from the current image size.
         */
        public void updateSize() {
            availableWidth = screenWidth;
            availableHeight = screenHeight - bottomMenuHeight;
            initGuides();

        }

        /**
         * Maps the middle of originalBitmap through photoMatrix. The returned PointF is shared and
         * overwritten by the next call.
         */
        public PointF getCenterPoint() {
            if (centerPointF == null) {
                centerPointF = new PointF();
            }
            if(mappedPoint == null) {
                mappedPoint = new float[2];
            }

            float[] pts = mappedPoint;
            pts[0] = imageWidth / 2;
            pts[1] = imageHeight / 2;
            photoMatrix.mapPoints(pts);
            centerPointF.set(pts[0], pts[1]);
            return centerPointF;
        }

        /**
         * Unlike getCenterPoint, allocates a new point on each call.
         */
        public PointF getBottomRightPoint() {
            float[] pts = new float[]{imageWidth, imageHeight};
            photoMatrix.mapPoints(pts);
            PointF result = new PointF();
            result.set(pts[0], pts[1]);
            return result;
        }

        /**
         * Renders the canvas content and then every sticker and text layer into a new ARGB_8888
         * bitmap. All state is read through the view argument. Screen positions reach the output
         * through one translate by the image's screen corner and one uniform scale, so proportions
         * are kept.
         */
        public Bitmap exportImage(EditCanvasView view) {
            // Longest side of the exported image, from maxSize passed through AppUtil.exportSize.
            int maxSizeFromAd = AppUtil.exportSize(view.outerFragment().getActivity(), view.maxSize);
            float offsetX;
            float offsetY;
            Bitmap newResult;
            Canvas canvas;
            float scaleFactor;
            // Mode -1 redoes the constructor's fit to find originalBitmap's on-screen size and
            // corner.
            if (view.outerFragment().editMode == -1) {
                float originalWidth = view.outerFragment().originalBitmap.getWidth();
                float originalHeight = view.outerFragment().originalBitmap.getHeight();
                float resultScale;
                if (view.fitsHeight(view.outerFragment().originalBitmap)) {
                    resultScale = view.viewWidth / view.outerFragment().originalBitmap.getWidth();
                    offsetX = (int) ((view.outerFragment().screenWidth - view.availableWidth) / 2);
                } else {
                    resultScale = view.availableHeightPx / view.outerFragment().originalBitmap.getHeight();
                    offsetX = view.outerFragment().screenWidth / 2.0F - view.outerFragment().originalBitmap.getWidth() * resultScale / 2;

                }
                offsetY = (view.outerFragment().screenHeight + view.outerFragment().adHeight) / 2 - view.outerFragment().originalBitmap.getHeight() * resultScale / 2;
                int baseWidth = (int) (originalWidth * resultScale);
                int baseHeight = (int) (originalHeight * resultScale);
                // One factor for both axes, so the longer side reaches the export size. E.g. a
                // 750×1500 on-screen photo with export size 1280 gives 1280 / 1500 ≈ 0.853 and a
                // 640×1280 output.
                scaleFactor = (float) maxSizeFromAd / Math.max(baseHeight, baseWidth);
                int scaledWidth = (int) (baseWidth * scaleFactor);
                int scaledHeight = (int) (baseHeight * scaleFactor);
                // Falls back to the on-screen size when a side truncates to zero or below, since
                // createBitmap rejects non-positive sizes.
                if (scaledWidth <= 0) scaledWidth = baseWidth;
                if (scaledHeight <= 0) scaledHeight = baseHeight;
                newResult = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(newResult);

            } else {
                // Other modes reuse the constructor's offsets and take the size from
                // overlayBitmap, which must be set here.
                offsetX = view.offsetX;
                offsetY = view.offsetY;
                float maskWidth = view.outerFragment().overlayBitmap.getWidth();
                float maskHeight = view.outerFragment().overlayBitmap.getHeight();
                float resizeScale;
                // A width-fitting overlay sizes the output by the smaller of the width and
                // availableHeight ratios; otherwise by the constructor's scale.
                if (view.fitsHeight(view.outerFragment().overlayBitmap)) {
                    resizeScale = Math.min(view.availableWidth / maskWidth, view.availableHeight / maskHeight);
                } else {
                    resizeScale = view.scale;
                }
                int baseWidth = (int) (maskWidth * resizeScale);
                int baseHeight = (int) (maskHeight * resizeScale);
                scaleFactor = (float) maxSizeFromAd / Math.max(baseHeight, baseWidth);
                int scaledWidth = (int) (baseWidth * scaleFactor);
                int scaledHeight = (int) (baseHeight * scaleFactor);
                if (scaledWidth <= 0) scaledWidth = baseWidth;
                if (scaledHeight <= 0) scaledHeight = baseHeight;
                newResult = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(newResult);
            }


            Matrix drawMatrix = new Matrix();
            drawMatrix.reset();
            // Translating first moves the on-screen corner to the origin, and the scale then grows
            // everything about that origin.
            drawMatrix.postTranslate(-offsetX, -offsetY);
            drawMatrix.postScale(scaleFactor, scaleFactor);
            canvas.setMatrix(drawMatrix);
            // Same drawing path as onDraw, so clipping and overlay match the screen.
            view.drawContent(canvas);

            // Children are drawn in container order, so later ones cover earlier ones as on
            // screen. setMatrix replaces rather than concatenates, so each child gets its own full
            // matrix followed by the same translate and scale.
            for (int i = 0; i < view.outerFragment().textAndStickerViewContainer.getChildCount(); i++) {
                Matrix drawTextMatrix = new Matrix();
                View v = view.outerFragment().textAndStickerViewContainer.getChildAt(i);
                if (v instanceof StickerEditor) {
                    StickerEditor sticker = (StickerEditor) v;
                    StickerItem data = sticker.getStickerData();
                    drawTextMatrix.set(data.baseMatrix);
                    drawTextMatrix.postTranslate(-offsetX, -offsetY);
                    drawTextMatrix.postScale(scaleFactor, scaleFactor);
                    canvas.setMatrix(drawTextMatrix);
                    Bitmap bitmap = sticker.getSavedStickerBitmap();
                    // Null or recycled sticker bitmaps are skipped.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        canvas.drawBitmap(bitmap, data.posX, data.posY, sticker.bitmapPaint);
                    }
                }
                if (v instanceof StickerLayer) {
                    StickerLayer textCanvas = (StickerLayer) v;
                    TextSticker data = textCanvas.getTextData();
                    // With the bold flag set, the layer's own matrix is not applied and only the
                    // export mapping is used.
                    if (!data.bold) {
                        drawTextMatrix.set(data.matrix);
                    }
                    drawTextMatrix.postTranslate(-offsetX, -offsetY);
                    drawTextMatrix.postScale(scaleFactor, scaleFactor);
                    canvas.setMatrix(drawTextMatrix);
                    TextStickerController.drawStickerText(canvas, data, view.outerFragment().screenWidth);
                }
            }
            return newResult;
        }

        /**
         * Refreshes contentRect and originalRect from photoMatrix and re-applies the sticker
         * matrices; the gesture handlers call it after each change to photoMatrix.
         */
        public final void updateBounds() {
            contentRect.set(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
            photoMatrix.mapRect(contentRect);
            originalRect.set(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());

            Matrix transformMatrix = buildTransformMatrix();
            applyMatrixToStickers(transformMatrix);
        }

        /**
         * Outside mode -1 the replacement and photo share an offscreen layer the size of the
         * screen, so maskPaint's SRC_IN sees only the replacement's pixels, not what lies under
         * the view; restoring composites the clipped result, and overlayBitmap then goes on top
         * unclipped.
         */
        public final void drawContent(Canvas canvas) {
            Bitmap d;
            if (editMode != -1) {
                clipRect.set(0, 0, screenWidth, screenHeight);

                if (replacementBitmap != null && !replacementBitmap.isRecycled()) {
                    int saveLayerCount = canvas.saveLayer(clipRect, null, Canvas.ALL_SAVE_FLAG);
                    canvas.drawBitmap(replacementBitmap, bitmapMatrix, overlayPaint);

                    if (originalBitmap != null && !originalBitmap.isRecycled()) {
                        // The mask is used only when present, not recycled and blendMode is 0 or
                        // 2; otherwise originalBitmap.
                        d = maskBitmap != null && !maskBitmap.isRecycled() ?
                                (blendMode != 0 && blendMode != 2 ? originalBitmap : maskBitmap) :
                                originalBitmap;
                        canvas.drawBitmap(d, photoMatrix, maskPaint);
                    }
                    canvas.restoreToCount(saveLayerCount);
                }

                if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
                    canvas.drawBitmap(overlayBitmap, overlayMatrix, bitmapPaint);
                }
            } else if (originalBitmap != null && !originalBitmap.isRecycled()) {
                d = maskBitmap != null && !maskBitmap.isRecycled() ?
                        (blendMode != 0 && blendMode != 2 ? originalBitmap : maskBitmap) :
                        originalBitmap;
                canvas.drawBitmap(d, photoMatrix, bitmapPaint);
            }
            // The guides cross the image center and reach a fifth past each edge; mapping them
            // through photoMatrix turns and scales them with the photo.
            if (isSnapped) {
                guideVerticalRaw.transform(photoMatrix, guideVertical);
                guideHorizontal.transform(photoMatrix, guideVerticalMapped);
                canvas.drawPath(guideVertical, guidePaint);
                canvas.drawPath(guideVerticalMapped, guidePaint);
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            drawContent(canvas);
        }

        /**
         * Both detectors see every event first. In mode -1 the method returns false, which on
         * ACTION_DOWN declines the gesture, so no further events of it arrive. Otherwise one
         * finger drags photoMatrix, and each handled event ends by re-applying the sticker
         * matrices and redrawing.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            rotationDetector.handleTouch(event);
            int action = event.getAction();
            if (editMode == -1) {
                return false;
            }
            float oldX, oldY;
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    final float x = event.getX();
                    final float y = event.getY();
                    lastTouchX = x;
                    lastTouchY = y;
                    activePointerId = event.getPointerId(0);

                    // Tested against the replacement's fixed screen rect, not the photo's current
                    // bounds.
                    if (x < boundsRect.left || x > boundsRect.right || y < boundsRect.top || y > boundsRect.bottom) {
                        isTouchOutside = true;
                    } else {
                        isTouchOutside = false;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Returning here also skips the sticker refresh and redraw at the end.
                    if (isTouchOutside) {
                        return false;
                    }
                    // Looks up the followed pointer by id, since indexes shift as fingers go down
                    // and up.
                    int pointerIndex = event.findPointerIndex(activePointerId);
                    float x = event.getX(pointerIndex);
                    float y = event.getY(pointerIndex);

                    float lastX = lastTouchX;
                    float lastY = lastTouchY;
                    photoMatrix.postTranslate(x - lastX, y - lastY);
                    oldX = x;
                    oldY = y;
                    updateBounds();
                    lastTouchX = oldX;
                    lastTouchY = oldY;
                    invalidate();
                    break;
                }
                case MotionEvent.ACTION_UP:
                    activePointerId = -1;
                    isSnapped = false;
                    break;
                case MotionEvent.ACTION_POINTER_UP: {
                    // Resetting rotationAngle to 0 makes the next rotation step measure from zero
                    // rather than from this gesture's angle.
                    rotationAngle = 0f;
                    isSnapped = false;
                    int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pointerId = event.getPointerId(pointerIndex);
                    // If the followed finger lifted, switch to the other of the first two and take
                    // its position as the reference so the next move does not jump; lifting index
                    // 0 picks index 1 and otherwise index 0 is picked.
                    if (pointerId == activePointerId) {
                        int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        lastTouchX = event.getX(newPointerIndex);
                        lastTouchY = event.getY(newPointerIndex);
                        activePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = -1;
                    isSnapped = false;
                    break;
            }

            Matrix overlayMatrixTemp = buildTransformMatrix();
            applyMatrixToStickers(overlayMatrixTemp);
            postInvalidate();
            return true;
        }

        /**
         * Center of replacementBitmap through bitmapMatrix, returned in a shared array;
         * bitmapMatrix never changes on touch, so pinches always scale about this fixed point.
         */
        public float[] getMappedCenter() {
            centerPoint[0] = (float) replacementBitmap.getWidth() / 2;
            centerPoint[1] = (float) replacementBitmap.getHeight() / 2;
            bitmapMatrix.mapPoints(centerPoint);
            return centerPoint;
        }

        /**
         * True when the bitmap scaled to viewWidth is no taller than availableHeightPx; this
         * chooses width or height fitting throughout the view.
         */
        public boolean fitsHeight(Bitmap bitmap) {
            float scale = viewWidth / bitmap.getWidth();
            return (availableHeightPx >= bitmap.getHeight() * scale);
        }

        /**
         * A vertical and a horizontal line through the center of an imageWidth × imageHeight area,
         * each from -1/5 to 6/5 of that side. E.g. 1000×2000 gives a vertical line at x = 500 from
         * y = -400 to 2400.
         */
        public final void initGuides() {
            guideVerticalRaw.reset();
            guideHorizontal.reset();
            guideVerticalRaw.moveTo(imageWidth / 2, -1 * imageHeight / 5);
            guideVerticalRaw.lineTo(imageWidth / 2, 6 * imageHeight / 5);
            guideHorizontal.moveTo(-1 * imageWidth / 5, imageHeight / 2);
            guideHorizontal.lineTo(6 * imageWidth / 5, imageHeight / 2);
        }

        /**
         * Scales photoMatrix about the replacement's screen center by each event's factor, clamped
         * to 0.1 through 5, in both branches; the clamp limits one step, not the total zoom.
         * Bounds and stickers are refreshed after each step.
         */
        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                if (detector.isInProgress()) {
                    float scaleFactorx = detector.getScaleFactor();

                    float[] point = getMappedCenter();
                    scaleFactorx = Math.max(0.1f, Math.min(scaleFactorx, 5.0f));

                    photoMatrix.postScale(scaleFactorx, scaleFactorx, point[0], point[1]);
                    updateBounds();
                    invalidate();

                } else {
                    float[] point = getMappedCenter();

                    scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
                    photoMatrix.postScale(scaleFactor, scaleFactor, point[0], point[1]);
                    updateBounds();
                    invalidate();
                }
                return true;
            }
        }
    }

    /**
     * Opens the gallery chooser with a callback bound to this fragment, flagged as adding from the
     * edit screen when isReplacing is set. Nothing opens unless activity is an EditActivity.
     */
    public final void showGallery() {
        GalleryChooserFragment galleryButtonFragment = new GalleryChooserFragment();
        if (isReplacing) {
            galleryButtonFragment.addingFromEdit = true;
        }

        galleryButtonFragment.callback = new AddPhotoDetailsCallback(this);

        if (activity instanceof EditActivity) {
            ((EditActivity) activity).addFragment(galleryButtonFragment, "galleryFragment");
        }
    }

    /**
     * Set by the replace button before the chooser opens.
     */
    public boolean isReplacing = false;

    /**
     * The gallery chooser's callback: it reaches this fragment through it to place or replace the
     * picked photos.
     */
    public static class AddPhotoDetailsCallback implements GalleryChooserFragment.GalleryCallback {
        public final AddPhotoDetailsFragment fragment;

        public AddPhotoDetailsCallback(AddPhotoDetailsFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Buttons that edit one sticker act only while selectedSticker is set and pass along its
     * sourceBitmap; text, sticker and callout work on originalBitmap without a selection. Child
     * editors open through EditActivity.addFragment, checked by AppUtil.isEditorHost except the
     * callout editor, which casts activity directly.
     */
    @OnClick({R.id.btnAddPhoto, R.id.btnCallout, R.id.btnClose, R.id.buttonDemo, R.id.buttonUndo, R.id.buttonRedo, R.id.buttonCancel, R.id.buttonDone,
            R.id.btnAdjust, R.id.btnText, R.id.btnSticker, R.id.btnBorder, R.id.btnFreeCrop, R.id.btnEffect, R.id.buttonAdd,
            R.id.btnRotate, R.id.btnDuplicate, R.id.btnMoveUp, R.id.btnMoveDown, R.id.btnOpacity, R.id.btnReplace, R.id.btnAddDetails})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnAdjust:
                if (selectedSticker != null) {
                    AdjustFragment adjustFragment = AdjustFragment.newInstance(null, null);
                    adjustFragment.saveTarget = 15;
                    adjustFragment.setSourceBitmap(selectedSticker.sourceBitmap);
                    if (AppUtil.isEditorHost(getActivity())) {
                        ((EditActivity) getActivity()).addFragment(adjustFragment, "adjustFragment");
                    }
                }
                break;
            case R.id.btnCallout: {
                CalloutFragment calloutFragment = CalloutFragment.newInstance(null, null);
                calloutFragment.bitmap = originalBitmap;
                Bundle bundle = new Bundle();
                bundle.putInt("from", 23);
                calloutFragment.setArguments(bundle);
                ((EditActivity) activity).addFragment(calloutFragment, "calloutFragment");
                break;
            }
            case R.id.btnText: {
                TextFragment textFragment = new TextFragment();
                Bundle bundle = new Bundle();
                bundle.putString("from", null);
                textFragment.setArguments(bundle);
                textFragment.requestCode = 14;
                textFragment.sourceBitmap = originalBitmap;
                if (AppUtil.isEditorHost(getActivity())) {
                    ((EditActivity) getActivity()).addFragment(textFragment, "textFragment");
                }
                break;
            }
            case R.id.btnSticker: {
                StickerFragment stickerFragment = new StickerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("from", null);
                stickerFragment.setArguments(bundle);
                stickerFragment.editMode = 13;
                stickerFragment.sourceBitmap = originalBitmap;
                if (AppUtil.isEditorHost(getActivity())) {
                    ((EditActivity) getActivity()).addFragment(stickerFragment, "stickerFragment");
                }
                break;
            }
            case R.id.btnBorder:
                if (selectedSticker != null) {
                    BorderFragment borderFragment = new BorderFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("param1", null);
                    bundle.putString("param2", null);
                    borderFragment.setArguments(bundle);
                    borderFragment.targetMode = 12;
                    borderFragment.bitmap = selectedSticker.sourceBitmap;
                    if (AppUtil.isEditorHost(getActivity())) {
                        ((EditActivity) getActivity()).addFragment(borderFragment, "borderFragment");
                    }
                }
                break;
            case R.id.btnFreeCrop:
                if (selectedSticker != null) {
                    FreeCropFragment freeCropFragment = FreeCropFragment.newInstance(null, false);
                    freeCropFragment.currentMode = 10;
                    freeCropFragment.sourceBitmap = selectedSticker.sourceBitmap;
                    if (AppUtil.isEditorHost(getActivity())) {
                        ((EditActivity) getActivity()).addFragment(freeCropFragment, "freeCropFragment");
                    }
                }
                break;
            case R.id.btnEffect:
                if (selectedSticker != null) {
                    EffectFragment effectFragment = EffectFragment.newInstance(null, null);
                    effectFragment.saveTarget = 16;
                    effectFragment.setSourceBitmap(selectedSticker.sourceBitmap);
                    if (AppUtil.isEditorHost(getActivity())) {
                        ((EditActivity) getActivity()).addFragment(effectFragment, "effectFragment");
                    }
                }
                break;
            case R.id.btnRotate:
                if (selectedSticker != null) {
                    RotateFragment rotateFragment = new RotateFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("path", null);
                    rotateFragment.setArguments(bundle);
                    rotateFragment.mode = 11;
                    rotateFragment.sourceBitmap = selectedSticker.sourceBitmap;
                    if (AppUtil.isEditorHost(getActivity())) {
                        ((EditActivity) getActivity()).addFragment(rotateFragment, "rotateFragment");
                    }
                }
                break;
            case R.id.btnOpacity:
                if (selectedSticker != null) {
                    viewOpacity.setVisibility(View.VISIBLE);
                    // The bar holds the raw alpha, and the label shows it divided by 2.55 as a
                    // percentage, e.g. 128 shows 50.
                    skbOpacity.setProgress(selectedSticker.getBitmapAlpha());
                    tvOpacityCount.setText(String.valueOf((int) (selectedSticker.getBitmapAlpha() / 2.55f)));
                }
                break;
            case R.id.btnReplace:
                if (selectedSticker != null) {
                    isReplacing = true;
                    showGallery();
                }
                break;
            case R.id.buttonCancel:
                showDiscardDialog();
                break;
            case R.id.buttonAdd: {
                showGallery();
                break;
            }
            case R.id.buttonDone:
                //export image
                if (fromScreen.equals("callout")) {
                    // The export goes to the callout details screen found by tag, and this
                    // fragment closes only if that screen exists.
                    Bitmap bm = Bitmap.createBitmap(editView.exportImage(editView));
                    CalloutDetailsFragment fragment = (CalloutDetailsFragment) getActivity().getSupportFragmentManager()
                            .findFragmentByTag("calloutDetailsFrament");
                    if (fragment != null) {
                        fragment.pushHistory(bm);
                        ((EditActivity) getActivity()).removeFragmentByTag("photoFragment");
                    }
                } else {
                    // Otherwise the export joins EditActivity's history and this fragment closes;
                    // with any other host nothing is saved and a toast says so.
                    if (AppUtil.isEditorHost(getActivity())) {
                        ((EditActivity) getActivity()).pushBitmapToHistory(editView.exportImage(editView));
                        ((EditActivity) getActivity()).removeFragmentByTag("photoFragment");

                    } else {
                        Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btnClose:
                layoutAddMenu.setVisibility(View.GONE);
                break;
            // Opening the add menu closes the opacity panel.
            case R.id.btnAddDetails:
                layoutAddMenu.setVisibility(View.VISIBLE);
                if (viewOpacity.getVisibility() == View.VISIBLE) {
                    viewOpacity.setVisibility(View.GONE);
                }
                break;
            case R.id.btnAddPhoto:
                showGallery();
                break;
            case R.id.buttonDemo:
                if (layoutHeaderSupport.getVisibility() == View.VISIBLE) {
                    layoutHeaderSupport.setVisibility(View.GONE);
                } else {
                    layoutHeaderSupport.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Asks before discarding; ConfirmDialogListener built with this fragment handles the answer.
     */
    @Override
    public void showDiscardDialog() {
        AppUtil.showDialog(getActivity(), null, getString(R.string.discard_unsave_change), getString(R.string.discard), true,
                true, new ConfirmDialogListener(this));
    }

    /**
     * Clears the selected state of every StickerEditor in the container, then selects newSticker;
     * children of other types are left alone.
     */
    public void selectSticker(StickerEditor newSticker) {
        if (textAndStickerViewContainer != null && textAndStickerViewContainer.getChildCount() > 0) {
            for (int i = 0; i < textAndStickerViewContainer.getChildCount(); i++) {
                View v = textAndStickerViewContainer.getChildAt(i);
                if (v != null && v instanceof StickerEditor) {
                    ((StickerEditor) v).setViewSelected(false);
                }
            }
        }
        newSticker.setViewSelected(true);
    }


    /**
     * Each child gets its stored inverse transform followed by baseMatrix, so a decoration keeps
     * its place on the photo as photoMatrix moves. Children without an inverse transform are
     * skipped, and the cast needs every child to be a DecorateView. A null matrix or empty
     * container does nothing.
     */
    public void applyMatrixToStickers(Matrix baseMatrix) {
        if (baseMatrix != null) {
            if (textAndStickerViewContainer != null && textAndStickerViewContainer.getChildCount() > 0) {
                int count = textAndStickerViewContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    View v = textAndStickerViewContainer.getChildAt(i);

                    DecorateView sticker = (DecorateView) v;
                    ShapeState dx = sticker.getData();

                    if (dx.getInverseTransform() != null) {
                        ParcelableMatrix parcelableMatrix = new ParcelableMatrix(dx.getInverseTransform());
                        parcelableMatrix.postConcat(baseMatrix);
                        sticker.setMatrix(parcelableMatrix);
                        sticker.postInvalidate();
                    }
                }
            }
        }
    }

    public Matrix transformMatrix = new Matrix();
    public Matrix secondaryMatrix = new Matrix();

    /**
     * secondaryMatrix is reset to identity just before the concat, so the result equals
     * photoMatrix. The shared field is returned, so the next call overwrites what an earlier
     * caller holds.
     */
    public Matrix buildTransformMatrix() {
        transformMatrix.reset();
        secondaryMatrix.reset();
        transformMatrix.set(photoMatrix);
        transformMatrix.postConcat(secondaryMatrix);
        return transformMatrix;
    }

    /**
     * Applies the bar's value as the selected sticker's alpha while it moves and updates the
     * percentage label; without a selection the bar changes nothing.
     */
    public SeekBar.OnSeekBarChangeListener opacityListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == R.id.skbOpacity) {
                if (selectedSticker != null) {
                    selectedSticker.setBitmapAlpha(progress);
                    tvOpacityCount.setText(String.valueOf((int) (progress / 2.55f)));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

}
