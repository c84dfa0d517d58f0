/*
 * Hosts a photo-overlay editor in which a PreviewView draws the background bitmap, stickers sit in
 * stickerContainer above it, and bottom menus toggle a background picker, an adjust panel and an
 * eraser panel. onCreateView wires every button and seek bar to small listener classes that hold
 * this fragment and read or write its public fields, chiefly sticker, eraserView, previewView and
 * backgroundAdapter. Eraser mode lays a StickerEraserView over the current sticker, and
 * commitEraser copies its result back. saveImage flattens the background and every StickerEditor
 * child into one bitmap at the background's resolution and hands it to saveCallback.
 */
package app.sticker.eraser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.overlay.model.SortableItem;
import app.eraser.BlurEditorFragment;
import app.sticker.picker.StickerEditor;
import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.viewCustom.CircleSizePaint;
import com.drarerix.candy.selfie.viewCustom.MenuConstrainLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class EditFragment extends Fragment {

    public Context context;
    public LinearLayout layout;
    /**
     * Its matrix is both the on-screen mapping of sourceBitmap and the transform that saveImage
     * inverts to place stickers, so change it only through setCanvasMatrix.
     */
    public PreviewView previewView;
    /**
     * The background being edited. onCreateView reads it for the preview, a tap on a background
     * thumbnail replaces it, and saveImage takes the size and config of its result from it.
     */
    public Bitmap sourceBitmap;
    public ImageButton btnBack, btnDone;
    public ImageButton btnSave;
    public LinearLayout layoutEraser;
    public LinearLayout layoutRedraw;
    public LinearLayout layoutZoom;
    public BackgroundAdapter backgroundAdapter;
    /**
     * Receives the flattened bitmap from saveImage and onClose(false) from the back and discard
     * paths, so it must be assigned before those run.
     */
    public BlurEditorFragment.EditorCallback saveCallback;
    public RelativeLayout stickerContainer;
    public List<SortableItem> items = new ArrayList<>();
    public RelativeLayout llExtendsBackground;
    public LinearLayout llExtendsAdjust;
    public RecyclerView recyclerView;
    /**
     * The selected sticker, or null when there is none. StickerStageListener clears it on
     * deselection, the adjust and eraser menus refuse to open while it is null, and the opacity
     * and blur listeners skip it then.
     */
    public StickerEditor sticker;
    public MenuConstrainLayout llBackground;
    public MenuConstrainLayout llPhoto;
    public MenuConstrainLayout llAdjust;
    public MenuConstrainLayout llEraser;
    public SeekBar opacitySeekBar;
    public SeekBar blurSeekBar;
    public SeekBar seekbarSizeResize;
    public SeekBar seekbarHardnessResize;
    public CircleSizePaint circleSizePaint;
    public RelativeLayout llErasers;
    /**
     * A new one is built each time the eraser menu opens and is removed in commitEraser; the size,
     * hardness, undo and redo controls act on whichever one is current.
     */
    public StickerEraserView eraserView;
    public Bitmap bitmap;
    public Bitmap pickedBitmap;
    // Sticker corner icons, decoded by EditActivity when it adds the picked photo.
    public Bitmap deleteIcon, scaleIcon;
    public ImageButton btnUndo;
    public ImageButton btnRedo;
    public ImageButton imvCutEraser;
    public ImageButton imvCutRedraw;
    public ImageButton imvCutZoom;

    public EditFragment() {
        // Required empty public constructor
    }

    public int canvasWidth;
    public int canvasHeight;
    public StickerEditor.EditModeListener stageListener;

    public ImageButton backErasers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.overlay_fragment, container, false);
        context = getContext();
        btnUndo = (ImageButton) root.findViewById(R.id.btn_eraser_undo);
        btnRedo = (ImageButton) root.findViewById(R.id.btn_eraser_redo);
        backErasers = (ImageButton) root.findViewById(R.id.btnBackEraser);
        btnDone = (ImageButton) root.findViewById(R.id.btn_eraser_sticker_done);
        layoutEraser = (LinearLayout) root.findViewById(R.id.layout_eraser);
        layoutRedraw = (LinearLayout) root.findViewById(R.id.layout_redraw);
        layoutZoom = (LinearLayout) root.findViewById(R.id.layout_zoom);
        imvCutEraser = (ImageButton) root.findViewById(R.id.btn_eraser_cut);
        imvCutEraser.setSelected(true);
        imvCutRedraw = (ImageButton) root.findViewById(R.id.btn_redraw_cut);
        imvCutZoom = (ImageButton) root.findViewById(R.id.btn_zoom_cut);
        // Each tool button clears all three highlights and then highlights its own, so exactly one
        // tool shows as selected; it then passes that tool's mode value to the eraser view.
        layoutEraser.setOnClickListener(view -> {
            resetEraserOptions();
            imvCutEraser.setSelected(true);
            if (hasStageListener()) {
                eraserView.setMode(2);
            }
        });
        layoutRedraw.setOnClickListener(view -> {
            resetEraserOptions();
            imvCutRedraw.setSelected(true);
            if (hasStageListener()) {
                eraserView.setMode(3);
            }
        });
        layoutZoom.setOnClickListener(view -> {
            resetEraserOptions();
            imvCutZoom.setSelected(true);
            if (hasStageListener()) {
                eraserView.setMode(4);
            }
        });
        // Both buttons leave eraser mode through commitEraser, so the erasures are kept, not
        // discarded.
        backErasers.setOnClickListener(view -> commitEraser());
        btnDone.setOnClickListener(view -> commitEraser());
        // Starting from an empty array means a failed asset listing just leaves the background
        // picker empty.
        String[] files = new String[0];
        try {
            files = getActivity().getAssets().list("overlay2");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < files.length; i++) {
            String uri = "overlay2/" + files[i];
            // The label is the asset-relative path, which BackgroundAdapter turns into an
            // android_asset URI and ImageSelectListener opens through AssetManager.
            SortableItem image = new SortableItem(-1, uri);
            // 3 marks an asset image
            image.kind = 3;
            items.add(image);
        }
        llExtendsBackground = (RelativeLayout) root.findViewById(R.id.llExtendsBackground);
        btnBack = (ImageButton) root.findViewById(R.id.btnBack);
        btnSave = (ImageButton) root.findViewById(R.id.btnSave);
        layout = (LinearLayout) root.findViewById(R.id.layout);
        llExtendsAdjust = (LinearLayout) root.findViewById(R.id.llExtendsAdjust);
        stickerContainer = (RelativeLayout) root.findViewById(R.id.llStickerContainer);
        llBackground = (MenuConstrainLayout) root.findViewById(R.id.llBackground);
        llPhoto = (MenuConstrainLayout) root.findViewById(R.id.llPhoto);
        llAdjust = (MenuConstrainLayout) root.findViewById(R.id.llAdjust);
        llEraser = (MenuConstrainLayout) root.findViewById(R.id.llEraser);
        llBackground.setResDrawableImv(R.drawable.ic_background_overlay);
        llBackground.setResDrawableSelect(R.drawable.ic_background_select_overlay);
        llBackground.setColorText(Color.WHITE);
        llBackground.setColorTextSelect(Color.RED);
        llBackground.setSelected(true);
        llAdjust.setResDrawableImv(R.drawable.ic_adjust_overlay);
        llAdjust.setResDrawableSelect(R.drawable.ic_adjust_select_overlay);
        llAdjust.setColorText(Color.WHITE);
        llAdjust.setColorTextSelect(Color.RED);
        opacitySeekBar = (SeekBar) root.findViewById(R.id.sbOpacity);
        blurSeekBar = (SeekBar) root.findViewById(R.id.sbBlur);
        llErasers = (RelativeLayout) root.findViewById(R.id.ll_sticker_edit_eraser);
        seekbarSizeResize = (SeekBar) root.findViewById(R.id.seekbar_size_cut);
        seekbarHardnessResize = (SeekBar) root.findViewById(R.id.seekbar_hardness_cut);
        circleSizePaint = (CircleSizePaint) root.findViewById(R.id.circleSize);
        circleSizePaint.setShow(false);
        recyclerView = (RecyclerView) root.findViewById(R.id.reBackground);
        btnBack.setOnClickListener(view -> onBackClicked());
        btnSave.setOnClickListener(view -> saveImage());
        // Each seek-bar listener keeps this fragment and reads sticker or eraserView when an event
        // arrives, so it acts on the current one.
        seekbarSizeResize.setOnSeekBarChangeListener(new EraserSizeListener(this));
        seekbarHardnessResize.setOnSeekBarChangeListener(new EraserHardnessListener(this));
        opacitySeekBar.setOnSeekBarChangeListener(new OpacityListener(this));
        blurSeekBar.setOnSeekBarChangeListener(new BlurListener(this));
        llBackground.setOnClickListener(this::onBackgroundMenuClick);
        llPhoto.setOnClickListener(this::onPickPhoto);
        llAdjust.setOnClickListener(this::onAdjustMenuClick);
        llEraser.setOnClickListener(this::onEraserMenuClick);
        canvasWidth = getResources().getDisplayMetrics().widthPixels;
        canvasHeight = getResources().getDisplayMetrics().heightPixels;
        stageListener = new StickerStageListener(this);
        previewView = new PreviewView(getContext(), sourceBitmap);
        // The fit area is the screen height minus 106dp of controls and the ad height; at density
        // 2, for example, 1920 px minus 212 px minus an ad height of 100 leaves 1608 px.
        previewView.setCanvasMatrix(d.v.AppUtil.fitCenterMatrix(sourceBitmap, canvasWidth, (int) (canvasHeight
                - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 106, getResources().getDisplayMetrics())) - EditActivity.adHeight));
        layout.addView(previewView);
        // The adapter shares items and inflates item_frame_02 for every row; passing false hides
        // each row's text overlay.
        backgroundAdapter = new BackgroundAdapter(items, getActivity(), false, R.layout.item_frame_02);
        backgroundAdapter.listener = new ImageSelectListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(backgroundAdapter);
        return root;
    }

    /**
     * The chooser is started on the activity, so the picked image comes back to the activity's
     * onActivityResult with request code 8228, not to this fragment; without a gallery app a toast
     * is shown instead.
     */
    public void onPickPhoto(View v) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        try {
            getActivity().startActivityForResult(Intent.createChooser(intent, "Select Picture"), 8228);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getContext(), getString(R.string.save_image_lib_no_gallery),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles the adjust panel once a sticker is selected; it always hides and deselects the
     * background panel first, so the two panels never show together.
     */
    public void onAdjustMenuClick(View v) {
        if (sticker == null) {
            Toast.makeText(context, "Select photo", Toast.LENGTH_SHORT).show();
        } else {
            llBackground.setSelected(false);
            llExtendsBackground.setVisibility(View.INVISIBLE);
            if (llExtendsAdjust.getVisibility() == View.VISIBLE) {
                llExtendsAdjust.setVisibility(View.INVISIBLE);
                llAdjust.setSelected(false);
            } else {
                llExtendsAdjust.setVisibility(View.VISIBLE);
                llAdjust.setSelected(true);
            }
        }
    }

    /**
     * Same toggle for the background panel, closing the adjust panel first; unlike adjust, it
     * needs no sticker.
     */
    public void onBackgroundMenuClick(View v) {
        llAdjust.setSelected(false);
        llExtendsAdjust.setVisibility(View.INVISIBLE);
        if (llExtendsBackground.getVisibility() == View.VISIBLE) {
            llExtendsBackground.setVisibility(View.INVISIBLE);
            llBackground.setSelected(false);
        } else {
            llExtendsBackground.setVisibility(View.VISIBLE);
            llBackground.setSelected(true);
        }
    }

    /**
     * Enters eraser mode: the sticker is locked from editing, a StickerEraserView for it is added
     * to stickerContainer, and the eraser panel is shown.
     */
    public void onEraserMenuClick(View v) {
        if (sticker == null) {
            Toast.makeText(context, "Select photo", Toast.LENGTH_SHORT).show();
        } else {
            sticker.editable = false;
            eraserView = new StickerEraserView(getActivity(), sticker);
            // The sticker's alpha goes to the eraser view before the sticker is set to 0, so only
            // the eraser view's copy shows during erasing and commitEraser can give the value
            // back.
            eraserView.setBitmapAlpha(sticker.getBitmapAlpha());
            eraserView.setUndoRedoStageChangeListener(new UndoRedoListener(this));
            sticker.setBitmapAlpha(0);
            stickerContainer.addView(eraserView);
            // The bars start at the new eraser view's values; setProgress may fire the size and
            // hardness listeners, which only write the same values back.
            seekbarSizeResize.setProgress(eraserView.getSizeEraser());
            seekbarHardnessResize.setProgress(eraserView.getHardness());
            llErasers.setVisibility(View.VISIBLE);
            // These are rebound on every entry so undo and redo reach the newest eraser view.
            btnUndo.setOnClickListener((v1) -> eraserView.undo());
            btnRedo.setOnClickListener((v12) -> eraserView.redo());
        }
    }

    /**
     * Builds the result at the background's own pixel size. The background is drawn untransformed,
     * then every StickerEditor child of stickerContainer is drawn in child order, later children
     * on top, each with its own alpha.
     */
    public final void saveImage() {
        Bitmap result =
                Bitmap.createBitmap(
                        sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(result);

        canvas.drawBitmap(sourceBitmap, 0f, 0f, null);
        // Indices 0, 4, 2 and 5 are the scale X, scale Y, translate X and translate Y entries of
        // an Android Matrix; only these are read, so the mapping back assumes the preview matrix
        // has no rotation or skew.
        float[] values = new float[9];
        previewView.matrix.getValues(values);
        float tx = values[2];
        float ty = values[5];
        float sx = values[0];
        float sy = values[4];

        for (int i = 0; i < stickerContainer.getChildCount(); ++i) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof StickerEditor) {
                StickerEditor sticker = (StickerEditor) child;
                // A copy of the sticker's matrix is changed here, so the sticker on screen keeps
                // its own matrix.
                Matrix matrix = new Matrix(sticker.getStickerData().baseMatrix);
                // Undoing the preview transform turns preview coordinates into background pixels:
                // with preview scale 0.5 and translation (0, 100), a sticker point at (50, 150)
                // becomes (50, 50) and then (100, 100) in the result.
                matrix.postTranslate(-tx, -ty);
                matrix.postScale(1/sx, 1/sy);
                // setMatrix replaces the canvas matrix instead of adding to it, so each sticker is
                // drawn with its own matrix only.
                canvas.setMatrix(matrix);

                Paint paint = new Paint();
                paint.setAlpha(sticker.getBitmapAlpha());
                canvas.drawBitmap(sticker.getSavedStickerBitmap(), 0f, 0f, paint);
            }
        }
        saveCallback.onSave(result);
    }

    public final boolean hasStageListener() {
        return stageListener != null;
    }

    /**
     * Leaves eraser mode and needs onEraserMenuClick to have run first. The erased bitmap becomes
     * the sticker's bitmap, editing is unlocked, the alpha held by the eraser view goes back to
     * the sticker, and the eraser view is removed.
     */
    public final void commitEraser() {
        sticker.setBitmapSticker(eraserView.getSourceBitmap());
        sticker.editable = true;
        sticker.setBitmapAlpha(eraserView.getBitmapAlpha());
        llErasers.setVisibility(View.INVISIBLE);
        stickerContainer.removeView(eraserView);
    }

    /**
     * Has the shape of a dialog click callback and closes the editor the same way back does
     * outside eraser mode.
     */
    public void onDiscardConfirmed(DialogInterface dialog, int which) {
        saveCallback.onClose(false);
    }

    /**
     * When the eraser panel is showing, back only leaves eraser mode and keeps its result;
     * otherwise it closes the editor.
     */
    public void onBackClicked() {
        if (llErasers.getVisibility() == View.VISIBLE) {
            commitEraser();
        } else {
            saveCallback.onClose(false);
        }
    }

    public class PreviewView extends View {
        public Bitmap bitmap;
        public Matrix matrix = new Matrix();

        public PreviewView(Context context, Bitmap bitmap) {
            super(context);

            this.bitmap = bitmap;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, matrix, null);
            }
        }

        /**
         * Keeps the given Matrix object itself and asks for a redraw with postInvalidate, which
         * may be called off the UI thread.
         */
        public void setCanvasMatrix(Matrix matrix) {
            this.matrix = matrix;
            this.postInvalidate();
        }
        public void setSrcBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            this.postInvalidate();
        }
    }

    public final void resetEraserOptions() {
        imvCutEraser.setSelected(false);
        imvCutRedraw.setSelected(false);
        imvCutZoom.setSelected(false);
    }
}
