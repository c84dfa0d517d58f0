/*
 * Builds the fit screen: a FitView preview inside fitContainer, a four-icon menu that swaps the
 * bottom panels, and lists of ratios, colours, patterns and gallery photos. Picks come back
 * through FitListener, PickerCallback and IconListener. These change ratioWidth and ratioHeight,
 * or the FitView's backgroundMode, colour and bitmap, and then invalidate the view. The preview
 * and the saved result share frameSize and drawFitted, so the preview is the result scaled down to
 * fit the view. setupViews reads sourceBitmap and the views found by findViews, so both must
 * already be in place.
 */
package com.drarerix.candy.selfie.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.candy.selfie.activity.EditActivity;

import d.v.AppUtil;

import app.adapter.ColorFitAdapter;
import app.adapter.GalleryAdapter;
import app.adapter.RatioAdapter;
import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import app.overlay.model.NamedString;
import app.photo.pattern.BitmapSelectListener;
import app.photo.pattern.IconAdapter;
import app.photo.pattern.PatternAdapter;
import app.photo.pattern.PatternItem;
import app.photo.pattern.PatternPickerController;
import app.photo.pattern.PatternRepository;
import app.photo.pattern.PickerRelay;
import app.photo.pattern.RatioItem;
import app.store.ImageStore;
import editor.ui.FitListener;

import java.util.ArrayList;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

/**
 * Fit tool: puts sourceBitmap on a canvas of the chosen ratio over a background that is a colour
 * (mode 0), the blurred photo (mode 1) or a tiled pattern (mode 2); Done pushes the fitted image.
 */
public class FitFragment extends BaseFragment implements MvpView {
    /**
     * Must be assigned before setupViews, which stores it as both ImageStore.current and
     * ImageStore.original and later uses it as the starting photo background.
     */
    public Bitmap sourceBitmap;
    /**
     * Null until setupViews runs, yet PickerCallback, IconListener and the blur slider all
     * dereference it.
     */
    public FitView fitView;
    /**
     * The preview that FitUpdater redraws; the same view as fitView.
     */
    public FitView previewView;
    /**
     * Set by the pattern picker when a photo arrives: true when there was no fitView to draw it.
     */
    public boolean fitViewMissing;
    public RatioAdapter ratioAdapter;
    public List<RatioItem> ratioItems;
    /**
     * The chosen ratio's sides; 0 and 0 keep the photo's own ratio.
     */
    public int ratioWidth, ratioHeight;
    /**
     * Holds the pattern adapters filled in setupViews and also turns colour-list picks into
     * background changes.
     */
    public PatternPickerController patternPicker;
    public SeekBar seekbarBlur;
    /**
     * Blur strength of the photo background, a quarter of the blur slider's progress.
     */
    public int blurValue = 5;

    public ImageButton buttonCancel, buttonDone;
    public FrameLayout fitContainer;
    public RecyclerView rcvMenu, rcvRatio, rcvColor, rcvPattern, rcvGallery;
    public LinearLayout llRatio, llColor, llPattern, llPatternPlaceholder, llPatternContent, llBlur;
    public GalleryAdapter galleryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.getArguments().getString("param1");
            this.getArguments().getString("param2");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fit;
    }

    @Override
    public void findViews() {
        buttonCancel = rootView.findViewById(R.id.buttonCancel);
        buttonDone = rootView.findViewById(R.id.buttonDone);
        fitContainer = rootView.findViewById(R.id.fitContainer);
        rcvMenu = rootView.findViewById(R.id.rcvMenu);
        rcvRatio = rootView.findViewById(R.id.rcvRatio);
        rcvColor = rootView.findViewById(R.id.rcvColor);
        rcvPattern = rootView.findViewById(R.id.rcvPattern);
        rcvGallery = rootView.findViewById(R.id.rcvGallery);
        llRatio = rootView.findViewById(R.id.llRatio);
        llColor = rootView.findViewById(R.id.llColor);
        llPattern = rootView.findViewById(R.id.llPattern);
        llPatternPlaceholder = rootView.findViewById(R.id.llPatternPlaceholder);
        llPatternContent = rootView.findViewById(R.id.llPatternContent);
        llBlur = rootView.findViewById(R.id.llBlur);
        seekbarBlur = rootView.findViewById(R.id.seekbarBlur);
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
    public void setupViews() {
        // Current and original begin as the same bitmap, so the preview and the saved result start
        // from one image.
        ImageStore.current = sourceBitmap;
        ImageStore.original = sourceBitmap;
        fitView = new FitView(getActivity());
        previewView = fitView;
        fitView.photo = ImageStore.current;
        fitView.original = ImageStore.original;
        // The preview fills the container, but its size exists only after layout, which is why
        // onDraw skips a zero-sized view.
        fitContainer.addView(fitView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Menu: ratio, colour, pattern, photo background
        IconAdapter menuAdapter = new IconAdapter(new int[]{R.drawable.ic_fit_ratio, R.drawable.ic_color_pen, R.drawable.ic_fit_pattern, R.drawable.ic_fit_blur},
                new IconListener(), Color.TRANSPARENT, getResources().getColor(R.color.editor_selected_item), false, false);
        // The menu opens with the ratio icon highlighted, matching the showPanel(0) call at the
        // end of setupViews.
        menuAdapter.selectedIndex = 0;
        rcvMenu.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rcvMenu.setAdapter(menuAdapter);

        ratioItems = new ArrayList<>();
        ratioItems.add(new RatioItem("0", "0", 0, 0));
        ratioItems.add(new RatioItem("1:1", "1:1", 1, 1));
        ratioItems.add(new RatioItem("4:5", "4:5", 4, 5));
        ratioItems.add(new RatioItem("3:4", "3:4", 3, 4));
        ratioItems.add(new RatioItem("4:3", "4:3", 4, 3));
        ratioItems.add(new RatioItem("2:3", "2:3", 2, 3));
        ratioItems.add(new RatioItem("3:2", "3:2", 3, 2));
        ratioItems.add(new RatioItem("Story", "9:16", 9, 16));
        ratioItems.add(new RatioItem("Youtube", "16:9", 16, 9));
        // The first entry, 0:0, is the free ratio that frameSize treats as keeping the photo's own
        // shape.
        ratioAdapter = new RatioAdapter(new FitListener(this));
        rcvRatio.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rcvRatio.setAdapter(ratioAdapter);

        patternPicker = new PatternPickerController(getActivity(), new PickerCallback(this), llPatternPlaceholder, llPatternContent, rcvPattern);
        // adapters[0] lists the groups (its entry 0 clears the pattern); adapters[g] holds group g
        patternPicker.adapters.add(new PatternAdapter(getActivity(), PatternRepository.createDefaultItems(getActivity()), new PickerRelay(patternPicker),
                Color.TRANSPARENT, getResources().getColor(R.color.editor_selected_item), false, false, R.layout.item_pattern));
        // Each group gets its own adapter, appended after the group list, so patternIds[i] ends up
        // at adapters index i + 1.
        for (int[] group : PatternRepository.patternIds) {
            ArrayList<PatternItem> items = new ArrayList<>();
            for (int id : group) {
                items.add(new PatternItem(id));
            }
            // Items inside a group report through BitmapSelectListener, while the group list uses
            // PickerRelay.
            patternPicker.adapters.add(new PatternAdapter(getActivity(), items, new BitmapSelectListener(patternPicker, getActivity()),
                    Color.TRANSPARENT, getResources().getColor(R.color.editor_selected_item), true, true, R.layout.item_pattern));
        }
        rcvPattern.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        // The first two entries are the pick-colour and none actions, so the palette from
        // list_colors begins at position 2.
        List<NamedString> colors = new ArrayList<>();
        colors.add(new NamedString("pickColor", false));
        colors.add(new NamedString("none", false));
        for (String color : getResources().getStringArray(R.array.list_colors)) {
            colors.add(new NamedString(color, false));
        }
        ColorFitAdapter colorAdapter = new ColorFitAdapter(colors);
        // The picker receives the whole list and the position, not the colour value, and resolves
        // the pick itself.
        colorAdapter.listener = position -> patternPicker.applyStyleItem(colors, getActivity(), colorAdapter, position);
        rcvColor.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rcvColor.setAdapter(colorAdapter);

        rcvGallery.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // A progress of 0 to 100 maps to a strength of 0 to 25 through progress / 4, and the
        // starting strength of 5 shows as 20.
        seekbarBlur.setMax(100);
        seekbarBlur.setProgress(4 * blurValue);
        seekbarBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division means progress values 20 to 23 all give strength 5.
                blurValue = progress / 4;
                // The slider only re-blurs while the photo background is showing, and blurSource
                // stays null until panel 3 has been opened once.
                if (fitView.backgroundMode == 1 && fitView.blurSource != null) {
                    // Blurring again from the unblurred source, rather than from backgroundBitmap,
                    // means each change starts from full detail instead of shrinking an already
                    // shrunk copy.
                    fitView.setBitmap(fitView.blurSource, false);
                    fitView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        buttonCancel.setOnClickListener(v -> showDiscardDialog());
        buttonDone.setOnClickListener(v -> {
            // The result goes into EditActivity's history, so the cast below relies on this host
            // check having passed.
            if (AppUtil.isEditorHost(getActivity())) {
                ((EditActivity) getActivity()).pushBitmapToHistory(createFittedBitmap());
                getActivity().getSupportFragmentManager().popBackStack();
            } else
                Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
        });
        showPanel(0);
    }

    @Override
    public void loadData() {
    }

    /**
     * Shows one bottom panel: 0 ratio, 1 colour, 2 pattern, 3 photo background with blur.
     */
    public void showPanel(int panel) {
        // A panel number outside 0 to 3 hides all four panels.
        llRatio.setVisibility(panel == 0 ? View.VISIBLE : View.GONE);
        llColor.setVisibility(panel == 1 ? View.VISIBLE : View.GONE);
        llPattern.setVisibility(panel == 2 ? View.VISIBLE : View.GONE);
        llBlur.setVisibility(panel == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * The fitted image at full size: original on a canvas of the chosen ratio over the background.
     */
    public Bitmap createFittedBitmap() {
        // Uses original at its full size, while onDraw draws photo scaled to the view.
        Bitmap image = fitView.original;
        Rect frame = frameSize(image);
        // The bitmap takes the frame's size; for example, a 1000x500 photo at 9:16 gives a
        // 1000x1778 result.
        Bitmap result = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        fitView.drawFitted(new Canvas(result), image, frame.width(), frame.height());
        return result;
    }

    /**
     * The smallest canvas of ratioWidth:ratioHeight that holds the whole image; the image's own size
     * for the free ratio.
     */
    public Rect frameSize(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // The free ratio 0:0, or any non-positive side, keeps the image's own size.
        if (ratioWidth <= 0 || ratioHeight <= 0) {
            return new Rect(0, 0, width, height);
        }
        float ratio = (float) ratioWidth / (float) ratioHeight;
        // If the target is wider than the image, the canvas widens and keeps the image's height: a
        // 500x1000 photo at 16:9 gives round(1000 * 1.778) = 1778 by 1000.
        if (ratio > (float) width / (float) height) {
            return new Rect(0, 0, Math.round(height * ratio), height);
        }
        // Otherwise the width stays and the height grows: a 1000x500 photo at 1:1 gives 1000x1000,
        // and at 9:16 it gives 1000 by round(1000 / 0.5625) = 1778.
        return new Rect(0, 0, width, Math.round(width / ratio));
    }

    /**
     * Draws the photo fitted into the chosen ratio over the background.
     */
    public class FitView extends View {
        public Bitmap photo;
        public Bitmap original;
        public Bitmap backgroundBitmap;
        /**
         * The unblurred bitmap of the photo background, blurred again when the strength changes.
         */
        public Bitmap blurSource;
        /**
         * 0 colour, 1 blurred photo, 2 tiled pattern.
         */
        public int backgroundMode;
        public int backgroundColor = Color.WHITE;
        public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        public FitView(Context context) {
            super(context);
        }

        /**
         * With pattern the bitmap is tiled as it is; otherwise it is blurred by blurValue and
         * stretched over the canvas.
         */
        public void setBitmap(Bitmap bitmap, boolean pattern) {
            // Pattern bitmaps are kept at full size for tiling, and blurSource is left as it was.
            if (pattern) {
                backgroundBitmap = bitmap;
            } else {
                blurSource = bitmap;
                // backgroundBitmap becomes a shrunk copy, and drawFitted's cover scaling enlarges
                // it again with filtering, which produces the blur.
                backgroundBitmap = blurBitmap(bitmap, blurValue);
            }
        }

        /**
         * A soft copy made by shrinking the bitmap by 2 + strength, drawn back at full size with
         * filtering.
         */
        public Bitmap blurBitmap(Bitmap bitmap, int strength) {
            // Strength 0 still halves each side, while the default strength 5 turns a 700x1400
            // bitmap into 100x200.
            int divisor = 2 + strength;
            // Math.max keeps each side at least 1 pixel when the bitmap is smaller than the
            // divisor, and the true flag asks for filtered scaling.
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / divisor), Math.max(1, bitmap.getHeight() / divisor), true);
        }

        public void drawFitted(Canvas canvas, Bitmap image, int width, int height) {
            // width and height give the frame in image pixels; the canvas passed in may already be
            // scaled, as it is in onDraw.
            RectF frame = new RectF(0, 0, width, height);
            canvas.save();
            // The clip stops the cover-scaled background from spilling outside the frame, and save
            // and restore remove the clip again for the caller.
            canvas.clipRect(frame);
            if (backgroundMode == 1 && backgroundBitmap != null) {
                // Cover the canvas, cropping the overflow
                float scale = Math.max(width / (float) backgroundBitmap.getWidth(), height / (float) backgroundBitmap.getHeight());
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                matrix.postTranslate((width - backgroundBitmap.getWidth() * scale) / 2f, (height - backgroundBitmap.getHeight() * scale) / 2f);
                canvas.drawBitmap(backgroundBitmap, matrix, paint);
            } else if (backgroundMode == 2 && backgroundBitmap != null) {
                // Four tiles across the canvas, so preview and result look alike
                BitmapShader shader = new BitmapShader(backgroundBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                Matrix matrix = new Matrix();
                // Each tile is a quarter of the frame width, so the number of tiles does not
                // depend on the pattern's pixel size, and the height scales by the same factor.
                float scale = width / 4f / backgroundBitmap.getWidth();
                matrix.setScale(scale, scale);
                shader.setLocalMatrix(matrix);
                // paint is copied so that the shared paint carries no shader when the photo is
                // drawn next.
                Paint tilePaint = new Paint(paint);
                tilePaint.setShader(shader);
                canvas.drawRect(frame, tilePaint);
            } else {
                // This also covers modes 1 and 2 while no background bitmap has been set yet.
                canvas.drawColor(backgroundColor);
            }
            // The image is drawn at its own size and centred. frameSize made the frame at least
            // that large on both sides, so the image is never cropped.
            canvas.drawBitmap(image, (width - image.getWidth()) / 2f, (height - image.getHeight()) / 2f, paint);
            canvas.restore();
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // There is nothing to draw before a photo is set or before layout gives the view a
            // size.
            if (photo == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            Rect frame = frameSize(photo);
            // The frame is fitted inside the view: a 1000x1778 frame in a 1080x1500 view scales by
            // min(1.08, 0.844) = 0.844.
            float scale = Math.min(getWidth() / (float) frame.width(), getHeight() / (float) frame.height());
            canvas.save();
            // The translate comes before the scale, so these centring offsets are in view pixels.
            canvas.translate((getWidth() - frame.width() * scale) / 2f, (getHeight() - frame.height() * scale) / 2f);
            canvas.scale(scale, scale);
            drawFitted(canvas, photo, frame.width(), frame.height());
            canvas.restore();
        }
    }

    /**
     * Redraws the preview after the ratio changed.
     */
    public static class FitUpdater {
        /**
         * onDraw recomputes frameSize on every draw, so setting the bitmaps and invalidating is
         * enough for the current ratioWidth and ratioHeight to take effect.
         */
        public static void update(FitView view, Bitmap current, Bitmap original) {
            view.photo = current;
            view.original = original;
            view.invalidate();
        }
    }

    /**
     * Receives the background picks of the pattern picker.
     */
    public static class PickerCallback implements PatternPickerController.PickerHost {
        public final FitFragment fragment;

        public PickerCallback(FitFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * A plain colour background; -1 ("none") is white.
         */
        public void onColorSelected(int color) {
            FitView view = fragment.fitView;
            // backgroundBitmap and blurSource are left in place; mode 0 simply ignores them.
            view.backgroundMode = 0;
            view.backgroundColor = color;
            view.invalidate();
        }

        /**
         * A pattern background; a null bitmap clears the background to the colour.
         */
        public void onBitmapSelected(int index, Bitmap bitmap) {
            FitView view = fragment.fitView;
            if (bitmap == null) {
                // backgroundColor is kept, so the canvas falls back to the colour chosen last,
                // white if none was.
                view.backgroundMode = 0;
                view.backgroundBitmap = null;
            } else {
                // pattern true stores the bitmap untouched for tiling and leaves blurSource as it
                // was.
                view.setBitmap(bitmap, true);
                view.backgroundMode = 2;
            }
            view.invalidate();
        }
    }

    /**
     * The fit menu: 0 ratio, 1 colour, 2 pattern, 3 photo background.
     */
    public class IconListener implements IconAdapter.IconClickListener {
        public void onIconClick(int position) {
            showPanel(position);
            if (position == 2) {
                patternPicker.selectTab(-1);
            } else if (position == 3) {
                // The photo background starts from the image itself; a gallery photo replaces it
                if (galleryAdapter == null) {
                    galleryAdapter = new GalleryAdapter(getActivity(), new FitFragmentGalleryListener(FitFragment.this));
                    rcvGallery.setAdapter(galleryAdapter);
                }
                // Every visit resets the background to sourceBitmap, blurred at the current
                // strength, replacing any earlier gallery photo or pattern.
                fitView.setBitmap(sourceBitmap, false);
                fitView.backgroundMode = 1;
                fitView.invalidate();
            }
        }
    }
}
