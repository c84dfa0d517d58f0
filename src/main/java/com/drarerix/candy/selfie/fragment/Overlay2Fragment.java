/*
 * Lets the user blend one of the bundled overlay images over a photo, set its opacity, and commit
 * the result to the editor's history. setupViews builds the item list from the assets' overlay
 * folder and hands it to a horizontal BackgroundAdapter whose selections go to an
 * OverlayImageListener. It then adds an OverlayView2 to the layout and wires the opacity bar and
 * the cancel and save buttons. On every draw the inner view composites originalBitmap with
 * overlayBitmap, placed through overlayBitmapMatrix at overlayOpacity, into a cache bitmap, and
 * Save pushes that cache. originalBitmap must be assigned before setupViews, since the view's
 * constructor sizes its cache from it.
 */
package com.drarerix.candy.selfie.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drarerix.candy.selfie.activity.EditActivity;

import d.v.AppUtil;

import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import app.adapter.StickerSelectListener;
import app.overlay.model.SortableItem;
import editor.ui.OverlayImageListener;
import app.sticker.eraser.BackgroundAdapter;

import java.io.IOException;
import java.util.ArrayList;

import sweet.candy.emoji.background.photo.editor.R;

public class Overlay2Fragment extends BaseFragment {
    public Overlay2Fragment.OverlayView2 overlayView;
    public BackgroundAdapter overlayAdapter;
    public ArrayList<SortableItem> overlayItems;
    @BindView(R.id.reOverlay)
    public RecyclerView reOverlay;
    public StickerSelectListener itemListener;
    public Bitmap originalBitmap;
    @BindView(R.id.buttonCancel)
    public ImageButton btnBack;
    @BindView(R.id.buttonSave)
    public ImageButton btnDone;
    @BindView(R.id.layout)
    public FrameLayout layout;
    public Matrix overlayBitmapMatrix;

    /**
     * overlayBitmap may stay null, in which case draws show only the original. overlayOpacity is a
     * paint alpha in 0..255; for example, the default 125.5 truncates to 125 when drawn.
     */
    public Bitmap overlayBitmap;
    public float overlayOpacity;
    @BindView(R.id.sbOpacity)
    public SeekBar sbOpacity;
    public int screenHeight;
    public int screenWidth;
    /**
     * baseMatrix maps the cache bitmap onto the screen and is computed in setupViews, so it
     * affects only the display, never the saved pixels.
     */
    public Matrix baseMatrix;

    public Overlay2Fragment() {
        this.overlayOpacity = 125.5f;
        this.overlayBitmapMatrix = new Matrix();
        this.overlayItems = new ArrayList<>();
    }

    /**
     * Being an inner class lets onDraw read the fragment's current bitmaps, matrix and opacity
     * directly; a change to any of them is seen only after invalidate().
     */
    public class OverlayView2 extends View {
        public Bitmap cacheBitmap;
        public Canvas cacheCanvas;
        public Paint paint;

        public OverlayView2(Context context) {
            super(context);
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            // The cache has the original's size and config, so the saved composite keeps the
            // photo's resolution rather than the screen's.
            this.cacheBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
            this.cacheCanvas = new Canvas(this.cacheBitmap);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The alpha is taken from overlayOpacity on each draw, so the seek bar only has to
            // update the field and invalidate.
            this.paint.setAlpha((int) Overlay2Fragment.this.overlayOpacity);
            // Drawing the original first, with no paint, starts each composite from the photo
            // before the overlay is blended over it.
            this.cacheCanvas.drawBitmap(Overlay2Fragment.this.originalBitmap, 0.0f, 0.0f, null);
            if (Overlay2Fragment.this.overlayBitmap != null) {
                this.cacheCanvas.drawBitmap(Overlay2Fragment.this.overlayBitmap, Overlay2Fragment.this.overlayBitmapMatrix, this.paint);
            }
            canvas.drawBitmap(this.cacheBitmap, Overlay2Fragment.this.baseMatrix, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.overlay2_fragment;
    }

    @Override
    public void setupViews() {
        // If listing the assets throws, files stays an empty array and the loop adds no items.
        String[] files = new String[0];
        try {
            files = getActivity().getAssets().list("overlay");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < files.length; i++) {
            SortableItem item = new SortableItem(-1, "overlay/" + files[i]);
            // Each asset becomes an item with id -1, a path relative to the assets root, and kind
            // 3.
            item.kind = 3;
            this.overlayItems.add(item);
        }
        itemListener = new OverlayImageListener(this);
        this.overlayAdapter = new BackgroundAdapter(this.overlayItems, getActivity(), false, R.layout.item_frame_02);
        this.overlayAdapter.listener = this.itemListener;
        this.reOverlay.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.reOverlay.setAdapter(this.overlayAdapter);
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The available height is the screen height minus 126 dp (applyDimension unit 1 is dip)
        // minus EditActivity.adHeight. For example, 2000 px at density 2.0 gives 2000 - 252 -
        // adHeight.
        this.baseMatrix = AppUtil.fitCenterMatrix(this.originalBitmap, this.screenWidth, (int) (((float) this.screenHeight) - TypedValue.applyDimension(1, 126.0f, getResources().getDisplayMetrics()) - EditActivity.adHeight));
        Context context = getContext();
        this.overlayView = new OverlayView2(context);
        this.layout.addView(this.overlayView);
        this.sbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean seekStop) {
                // Progress 0..100 scaled to paint alpha 0..255
                Overlay2Fragment.this.overlayOpacity = ((float) progress) * 2.55f;
                Overlay2Fragment.this.overlayView.invalidate();
            }
        });
        this.btnBack.setOnClickListener(view -> {
            removeFragmentAndReset();
        });
        // Save proceeds only when AppUtil.isEditorHost accepts the activity, and the EditActivity
        // cast depends on that check. Otherwise a toast is shown and the fragment stays open.
        this.btnDone.setOnClickListener(view -> {
            if (AppUtil.isEditorHost(getActivity())) {
                ((EditActivity) getActivity()).pushBitmapToHistory(overlayView.cacheBitmap);
                removeFragmentAndReset();
            } else {
                Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
            }
        });
        // Selecting the first item through the same listener the adapter uses gives an initial
        // overlay. This needs at least one overlay asset, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        this.itemListener.onStickerSelected(this.overlayItems.get(0), 0);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void findViews() {

    }

    /**
     * Returns null because this fragment works without a presenter; createView likewise returns
     * null.
     */
    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public MvpView createView() {
        return null;
    }
}
