/*
 * Loads a photo, corrects its EXIF orientation, and lets the user trace a cut-out or refine one
 * already traced. With from == -2 the photo comes from the "path" extra; otherwise it comes from
 * the private file "temp". Outside mode 999 the photo is scaled to screen width and shown in a
 * PathEraserView, whose onBitmapApplied callback replaces cropBitmap. In mode 999, a path rebuilt
 * from the "points" extra backs an EraserView, and a two-tab panel switches between erasing (tab
 * 0) and a blurred path view (tab 1). Brush size and hardness persist in the "setting"
 * preferences. The static drawMatrix is shared by every instance.
 */
package com.drarerix.candy.selfie.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import d.v.AppUtil;

import app.editor.listeners.UndoClickListener;
import app.editor.listeners.RedoClickListener;
import app.editor.listeners.CropLayoutListener;
import app.editor.listeners.CropToolListener;
import app.editor.listeners.BlurStrokeListener;
import app.editor.listeners.CropPathListener;
import app.editor.listeners.SaveClickListener;
import app.editor.listeners.BackClickListener;
import editor.ui.BlurFragment;
import editor.ui.EraserPanelFragment;
import app.util.helpers.DrawableIds;
import app.eraser.EraserView;
import app.eraser.PathEraserView;
import app.sticker.picker.StickerEditor;
import app.ui.listener.UndoStateListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Receives edit callbacks from PathEraserView and undo/redo availability from EraserView, and
 * forwards the latter to the two header buttons.
 */
public class CutActivity extends AppCompatActivity implements PathEraserView.EditCallback, UndoStateListener {

    /**
     * Static, so it outlives this activity instance; only mode 999 assigns it, from the unscaled
     * cropBitmap.
     */
    public static Bitmap cachedBitmap = null;
    public ImageButton backButton;
    public ImageButton saveButton;
    public RelativeLayout container;
    public ImageButton undoButton;
    public ImageButton redoButton;
    public View maskUndoView;
    public View maskRedoView;
    public ImageView croppedImage;
    /**
     * The bitmap the current tool works on. It is replaced by setEditBitmap, by onBitmapApplied
     * and by the crop taken from the eraser when tab 1 is selected.
     */
    public Bitmap cropBitmap;
    /**
     * After onCreate this holds the rotated image, scaled to screen width unless fromMode is 999.
     */
    public Bitmap originalBitmap;
    public EraserView eraserView;
    public EraserView cropEraserView;
    public PathEraserView blurView;
    public String imagePath;

    public TabLayout tabLayout;

    /**
     * Both icon arrays are indexed by tab position; setupTabs iterates over tabIcons.length tabs.
     */
    public int[] tabIconsActive = DrawableIds.quaternaryIcons;
    public int[] tabIcons = DrawableIds.tertiaryIcons;

    public LinearLayout applyHeader;
    public int screenWidth;
    public int screenHeight;
    /**
     * Set twice in onCreate: first from the decoded image to derive aspectRatio, then from the
     * scaled bitmap for resetMatrix.
     */
    public int imageWidth;
    public int imageHeight;
    public float scale;
    public float translateX;
    public float translateY;
    public double aspectRatio;

    public EraserPanelFragment.EraserPanelListener sizeListener;
    public EraserPanelFragment sizeFragment;

    public BlurFragment.BlurChangeListener hardnessListener;
    public BlurFragment hardnessFragment;

    public EraserView.OnEraserChangeListener eraserListener;

    public boolean isFirstStep = true;

    /**
     * The last three of these flags are set together when tab 1 is selected.
     */
    public boolean canDraw = true;
    public boolean sizeChanged = false;
    public boolean blurApplied = false;
    public boolean hardnessChanged = false;
    /**
     * -2 means read the "path" extra, 999 means refine a traced region, and any other value (0
     * when the extra is absent) means read the "temp" file.
     */
    public int fromMode;

    /**
     * Offset of the traced region within the full image; it is subtracted from each received point
     * so cropPath lands in the same coordinates as the bitmap being refined.
     */
    public int boundLeft;
    public int boundTop;

    public Path cropPath;
    public static Matrix drawMatrix = new Matrix();
    /**
     * Same object as sizeFragment; createEraserView reads its seek bars, so setupTabs must run
     * before any eraser is created.
     */
    public EraserPanelFragment sliderFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(sweet.candy.emoji.background.photo.editor.R.layout.activity_cut);

        maskUndoView = findViewById(sweet.candy.emoji.background.photo.editor.R.id.maskUndo);
        maskRedoView = findViewById(sweet.candy.emoji.background.photo.editor.R.id.maskRedo);
        backButton = (ImageButton)findViewById(sweet.candy.emoji.background.photo.editor.R.id.btnBack);
        saveButton = (ImageButton)findViewById(sweet.candy.emoji.background.photo.editor.R.id.btnSave);
        container  = (RelativeLayout)findViewById(sweet.candy.emoji.background.photo.editor.R.id.linear);
        croppedImage  = (ImageView)findViewById(sweet.candy.emoji.background.photo.editor.R.id.copedImage);
        tabLayout = (TabLayout)findViewById(sweet.candy.emoji.background.photo.editor.R.id.tablayout_cut);
        applyHeader = (LinearLayout)findViewById(sweet.candy.emoji.background.photo.editor.R.id.apply_header);
        undoButton = (ImageButton)findViewById(sweet.candy.emoji.background.photo.editor.R.id.btnUndo);
        redoButton = (ImageButton)findViewById(sweet.candy.emoji.background.photo.editor.R.id.btnRedo);

        undoButton.setEnabled(false);
        redoButton.setEnabled(false);

        undoButton.setOnClickListener(new UndoClickListener(this));
        redoButton.setOnClickListener(new RedoClickListener(this));

        applyHeader.getViewTreeObserver().addOnGlobalLayoutListener(new CropLayoutListener(this));
        // Missing extra gives 0, which takes the "temp" branch below.
        fromMode = getIntent().getIntExtra("from", 0);
        if (fromMode == -2) {
            String str = getIntent().getStringExtra("path");
            originalBitmap = BitmapFactory.decodeFile(str);
            // Default 1 survives when the file has no readable EXIF (IOException leaves exifFailed
            // false), and exifToRotation(1) gives 0, so the image is not rotated.
            int i = 1;
            boolean exifFailed = false;
            try {
                ExifInterface exifInterface = new ExifInterface(str);
                try {
                    i = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                } catch (final Exception e) {
                    e.printStackTrace();
                    exifFailed = true;
                }
            } catch (IOException e) {
            }
            // a failed orientation read rotates by 1 instead of a mapped angle
            Bitmap rotateImage = AppUtil.rotate(originalBitmap, exifFailed ? 1 : exifToRotation(i));
            // Keeps the unrotated bitmap if rotate returns null.
            if (rotateImage != null) {
                originalBitmap = rotateImage;
            }
        } else {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = openFileInput("temp");
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            originalBitmap = BitmapFactory.decodeStream(fileInputStream);
            // ExifInterface(InputStream) exists only from API 24, so older devices skip
            // orientation correction for the "temp" image.
            if (Build.VERSION.SDK_INT >= 24) {
                int i = 1;
                boolean exifFailed = false;
                try {
                    ExifInterface exif = new ExifInterface(fileInputStream);
                    try {
                        i = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    } catch (final Exception e) {
                        e.printStackTrace();
                        exifFailed = true;
                    }
                } catch (IOException ignored) {  }

                // a failed orientation read rotates by 1 instead of a mapped angle
                Bitmap rotateImage = AppUtil.rotate(originalBitmap, exifFailed ? 1 : exifToRotation(i));
                if (rotateImage != null) {
                    originalBitmap = rotateImage;
                }
            }
        }
        imageWidth = originalBitmap.getWidth();
        imageHeight = originalBitmap.getHeight();
        // Taken from the unscaled size. For example, 3000x2000 gives 1.5, so on a 1080-wide screen
        // the scaled bitmap below is 1080x720 (the height is truncated by the int cast).
        aspectRatio = (double) imageWidth / (double) imageHeight;
        screenWidth  = this.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        if (fromMode != 999) {
            Toast.makeText(this, getResources().getString(sweet.candy.emoji.background.photo.editor.R.string.toast_draw), Toast.LENGTH_SHORT)
                    .show();
            originalBitmap = Bitmap.createScaledBitmap(originalBitmap, screenWidth,
                    (int)(screenWidth/ aspectRatio),false);
        } else {
            // Mode 999 keeps full resolution so the traced coordinates still match pixel
            // positions.
            cropBitmap = originalBitmap;
            cachedBitmap = Bitmap.createBitmap(cropBitmap);
        }
        // Re-read after scaling so resetMatrix centres the bitmap actually shown.
        imageWidth = originalBitmap.getWidth();
        imageHeight = originalBitmap.getHeight();
        resetMatrix();

        saveButton.setOnClickListener(new SaveClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));

        // These must exist before setupTabs, which hands the first two to the new fragments, and
        // before createEraserView, which attaches eraserListener.
        sizeListener = new CropToolListener(this);
        hardnessListener = new BlurStrokeListener(this);
        eraserListener = new CropPathListener(this);

        setupTabs(tabLayout);
        // Both the tabs and the panel start hidden; in mode 999, setEditBitmap reveals the panel
        // again.
        tabLayout.setVisibility(View.GONE);
        findViewById(sweet.candy.emoji.background.photo.editor.R.id.content).setVisibility(View.GONE);

        if (fromMode == 999) {
            boundLeft = getIntent().getExtras().getInt("boundLeft");
            boundTop = getIntent().getExtras().getInt("boundTop");
            ArrayList<Point> pointArrayList = getIntent().getExtras().getParcelableArrayList("points");

            Path path = new Path();
            // The first point starts the path and every later point adds a straight segment; the
            // path is left open, and an empty list gives an empty path.
            for (int i=0;i<pointArrayList.size();i++) {
                float x = pointArrayList.get(i).x;
                float y = pointArrayList.get(i).y;

                if (i==0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }

            Matrix matrix2 = new Matrix();
            // Example: with bounds (300,400), the point (350,420) becomes (50,20) in cropPath.
            matrix2.postTranslate(-boundLeft, -boundTop);
            cropPath = new Path();
            cropPath.addPath(path, matrix2);
            // The commit is asynchronous, so the panel's seek bars may not exist yet;
            // createEraserView skips any bar that is still null.
            showFragment(sizeFragment);
            // Also stores the view in eraserView, which tab 1 later reads its crop from.
            cropEraserView = createEraserView(originalBitmap);
        }

        setEditBitmap(originalBitmap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The matrix is static, so resetting it keeps the next instance from inheriting this one's
        // transform.
        drawMatrix.reset();
        if (blurView != null) {
            AppUtil.recycle(blurView.resultBitmap);
            AppUtil.recycle(blurView.maskBitmap);
        }
        if (eraserView != null) {
            AppUtil.recycle(eraserView.layerBitmap);
            AppUtil.recycle(eraserView.restoreMaskBitmap);
        }
    }

    /**
     * Maps the EXIF orientation codes 6, 3 and 8 to clockwise rotations of 90, 180 and 270
     * degrees; every other code, including the mirrored ones, gives 0.
     */
    public static int exifToRotation(int i) {
        if (i == 6) return 90;
        if (i == 3) return 180;
        return i == 8 ? 270 : 0;
    }

    /**
     * Three cases. An image taller than the screen is scaled and shifted horizontally. Mode 999
     * centres the image with 200 px reserved below: a 1080x1920 screen and an 800x1000 image give
     * dx 140 and dy 360. Otherwise the image is shifted only vertically.
     */
    public final void resetMatrix() {
        drawMatrix.reset();
        if (imageHeight > screenHeight) {
            drawMatrix.postScale(scale, scale);
            drawMatrix.postTranslate(translateX, 0);
        } else
        if (fromMode == 999) {
            float dx = (screenWidth - imageWidth) / 2.0f;
            float dy =(screenHeight - imageHeight - 200) / 2.0f;

            drawMatrix.postTranslate(dx, dy);
        } else {
            drawMatrix.postTranslate(0, translateY);
        }
    }

    public final EraserView createEraserView(Bitmap srcBitmap) {
        Bitmap deleteIcon = BitmapFactory.decodeResource(this.getResources(),
                sweet.candy.emoji.background.photo.editor.R.drawable.ic_delete_callout);
        Bitmap scaleIcon = BitmapFactory.decodeResource(getResources(),
                sweet.candy.emoji.background.photo.editor.R.drawable.ic_scale_callout);
        // The delete and scale callout icons decorate the sticker that the eraser edits.
        StickerEditor stickerEditor = new StickerEditor(this, srcBitmap,
                null, deleteIcon, scaleIcon, null, null);
        // When a blurred path view exists, its path is passed on so the new eraser starts from the
        // traced outline rather than from scratch.
        eraserView = ((blurView != null)) ? new EraserView(this, stickerEditor, blurView.getPath()) :
                new EraserView(this, stickerEditor);

        // The two hint views are the mask undo/redo indicators from the layout.
        eraserView.primaryHintView = maskUndoView;
        eraserView.secondaryHintView = maskRedoView;
        eraserView.setOnEraserChange(eraserListener);
        eraserView.setOnUndoStateListener(this);
        eraserView.getOnUndoClickListener();

        // Syncs the size and hardness bars with the new eraser's brush size and blur radius,
        // truncated to int.
        EraserPanelFragment panel = sliderFragment;
        int edit = (int) eraserView.getSize();
        SeekBar sizeBar = panel.sizeSeekBar;
        if (sizeBar != null) {
            sizeBar.setProgress(edit);
        }

        EraserPanelFragment panel2 = sliderFragment;
        int blur = (int) eraserView.getBlurRadius();
        SeekBar sizeBar2 = panel2.hardnessSeekBar;
        if (sizeBar2 != null) {
            sizeBar2.setProgress(blur);
        }

        return eraserView;
    }

    public final void setEditBitmap(Bitmap srcBitmap) {
        // Clears whatever tool was shown before.
        container.removeAllViews();
        if (fromMode != 999) {
            // A new PathEraserView each call, so any earlier tracing is discarded, for example
            // when onBackPressed calls this.
            blurView = new PathEraserView(this, srcBitmap, this);
            cropBitmap = srcBitmap;
            showView(blurView);
        } else {
            showView(cropEraserView);
            findViewById(sweet.candy.emoji.background.photo.editor.R.id.content).setVisibility(View.VISIBLE);
        }
    }

    public final void showView(View view) {
        // croppedImage is the brush preview; adding it keeps the current tool underneath, while
        // any other view replaces the container's contents.
        if (view != croppedImage) {
            container.removeAllViews();
        }
        container.addView(view);
    }

    /**
     * The size and hardness seek bars start from the stored settings, which default to 50. The
     * tab listener is a new object on every call, so calling this again adds another one. Tab 0
     * starts with its active icon and tab 1 with its inactive one.
     */
    public final void setupTabs(TabLayout tabLayout) {
        int size = this.getSetting(0);
        int hardness = this.getSetting(1);

        // Arguments carry the stored size and hardness into the panel.
        sizeFragment = new EraserPanelFragment();
        Bundle cb = new Bundle();
        cb.putInt("size", size);
        cb.putInt("hardness", hardness);
        sizeFragment.setArguments(cb);
        sizeFragment.panelListener = sizeListener;
        sliderFragment = sizeFragment;

        hardnessFragment = new BlurFragment();
        hardnessFragment.blurListener = this.hardnessListener;

        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the inactive icon of the tab being left.
                tab.setIcon(tabIcons[tab.getPosition()]);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setIcon(tabIconsActive[tab.getPosition()]);
                CutActivity.this.onTabSelected(tab.getPosition());
            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);

        // Every tab index below tabIcons.length gets the custom layout, and the two setIcon calls
        // assume tabs 0 and 1 exist.
        for (int i = 0; i < tabIcons.length; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(sweet.candy.emoji.background.photo.editor.R.layout.custom_tab);
            }
        }
        tabLayout.getTabAt(0).setIcon(tabIconsActive[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
    }

    private void onTabSelected(int i) {
        if (i != 0) {
            if (i == 1) {
                // Switching to tab 1 takes the eraser's current crop and re-wraps it, with
                // cropPath, in a blurred path view under the hardness panel.
                cropBitmap = eraserView.getCropBitmap();
                blurView = new PathEraserView(this, cropBitmap, this);
                blurView.setPath(cropPath);
                blurView.setStateBlur(true);
                EraserView eraserView = this.eraserView;
                container.removeView(eraserView);
                showView(blurView);
                showFragment(hardnessFragment);
                blurApplied = true;
                hardnessChanged = true;
                sizeChanged = true;
            }
        } else {
            // Tab 0 expects blurView to be set. It turns the blur off and builds a new eraser from
            // cropBitmap, which inherits blurView's path.
            blurView.setStateBlur(false);
            PathEraserView tatoEraserView = this.blurView;
            container.removeView(tatoEraserView);
            createEraserView(cropBitmap);
            showView(eraserView);
            showFragment(sizeFragment);
        }
    }

    public void showFragment(Fragment fragment) {
        androidx.fragment.app.FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        }
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // Replaces whatever panel is in the content container; the commit runs later, not
        // immediately.
        beginTransaction.replace(sweet.candy.emoji.background.photo.editor.R.id.content, fragment, null);
        beginTransaction.commit();
    }

    public final void initEmpty() {

    }

    @Override
    public void onBitmapApplied(Bitmap maskBitmap) {
        // The traced cut-out is what Save crops and writes.
        cropBitmap = maskBitmap;
    }

    @Override
    public void onPathSaved(Path path) {

    }

    @Override
    public void onMaskApplied(Bitmap maskBitmap) {
    }

    /**
     * Index 0 writes "size" and any other index writes "hardness", in private mode; apply() writes
     * asynchronously.
     */
    public final void saveSetting(int i, int i2) {
        String str;

        SharedPreferences.Editor edit = this.getSharedPreferences("setting", 0).edit();
        if (i == 0) {
            str = "size";
        } else {
            str =  "hardness";
        }
        edit.putInt(str, i2) ;
        edit.apply();
    }

    public final int getSetting(int i) {
        String str;

        SharedPreferences preference = this.getSharedPreferences("setting", 0);
        if (i == 0) {
            str = "size";
        } else {
            str = "hardness";
        }

        // 50 when nothing was saved for that key yet.
        return preference.getInt(str,50);
    }

    @Override
    public void onBackPressed() {
        if (!isFirstStep) {
            // Returns to the first step: re-centres, rebuilds the tracing view from
            // originalBitmap, hides the panel and creates fresh fragments.
            resetMatrix();
            setEditBitmap(originalBitmap);
            EraserPanelFragment supportFragment = this.sliderFragment;
            if (supportFragment == null) {
                // Fails before any state changes if the slider fragment is missing.
                throw null;
            }
            isFirstStep = true;
            tabLayout.setVisibility(View.GONE);
            findViewById(sweet.candy.emoji.background.photo.editor.R.id.content).setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            setupTabs(tabLayout);
        } else {
            // At the first step, back closes the activity.
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Crops to the bounding box of the path, after clipping the path to the bitmap's bounds;
     * pixels outside the path but inside the box stay. Example: bounds (100,50)-(400,300) give a
     * 300x250 bitmap. A null src falls back to originalBitmap.
     */
    public static Bitmap cropToPath(CutActivity activity, Bitmap src, Path path) {
        if (activity == null) {
            throw null;
        }
        Bitmap bitmap;
        if (src == null) {
            bitmap = activity.originalBitmap;
        } else {
            bitmap = src;
        }
        Region region = new Region();
        region.setPath(path, new Region(0, 0, bitmap.getWidth(),bitmap.getHeight()));

        Rect regionRect = region.getBounds();
        try {
            bitmap = Bitmap.createBitmap(bitmap, regionRect.left, regionRect.top,
                    regionRect.width(), regionRect.height());
        } catch (Exception ignore) {}
        return bitmap;
    }

    public static void drawBrushPreview(CutActivity activity, int mode, int progress) {
        ImageView imageView = activity.croppedImage;
        // Removed first so showView can add it again without it already having a parent.
        activity.container.removeView(imageView);
        Bitmap bitmap;
        if (mode == 0) {
            // Size preview: progress is raised to at least 5 and drawn as a filled circle of that
            // diameter with 5 px margins. Progress 30 gives a 40x40 bitmap with radius 15.
            if (progress < 5) {
                progress = 5;
            }
            bitmap = Bitmap.createBitmap(
                    progress + 10,
                    progress + 10,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setStrokeWidth(5.0f);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(((float) bitmap.getWidth()) / 2.0f, ((float) bitmap.getHeight()) / 2.0f, progress / 2.0f, paint);
            activity.saveSetting(0, progress);
        } else {
            Bitmap circleBitmap;
            Canvas maskCanvas;
            // Hardness is progress/2, with 0 replaced by 4, plus 50. Progress 0 or 1 gives 54,
            // progress 40 gives 70, and progress 100 gives 100.
            int hardness = progress / 2;
            if (hardness < 1) {
                hardness = 4;
            }
            hardness += 50;
            // With a stored size of 50 and hardness 70: shrink is 0.03, the diameter is 100, and
            // the radius is 50 - 1.5 = 48.5.
            float shrink = ((float) (100 - hardness)) * 0.001f;
            int diameter = activity.getSetting(0) * 2;
            float center = (float) (diameter / 2);
            float radius = center - (shrink * center);
            circleBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            Canvas circleCanvas = new Canvas(circleBitmap);
            Paint circlePaint = new Paint();
            circlePaint.setStrokeWidth(1.0f);
            circlePaint.setStyle(Paint.Style.FILL);
            circleCanvas.drawCircle(center, center, radius, circlePaint);
            bitmap = Bitmap.createBitmap(circleBitmap.getWidth(), circleBitmap.getHeight(), circleBitmap.getConfig());
            maskCanvas = new Canvas(bitmap);
            Path path = new Path();
            path.addCircle(center, center, radius, Path.Direction.CW);
            maskCanvas.drawBitmap(circleBitmap, 0.0f, 0.0f, null);
            int brushSize = activity.getSetting(0);
            Paint maskPaint = new Paint();
            maskPaint.setAlpha(0);
            maskPaint.setAntiAlias(true);
            maskPaint.setStyle(Paint.Style.STROKE);
            maskPaint.setStrokeJoin(Paint.Join.ROUND);
            maskPaint.setStrokeCap(Paint.Cap.ROUND);
            float strokeWidth = (float) brushSize;
            maskPaint.setStrokeWidth(strokeWidth);
            // The circle's outline is stroked over the copy with a transparent paint in DST_IN
            // mode, so pixels under the stroke band lose alpha and the blur mask makes that loss
            // gradual.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            if (hardness >= 100 || hardness <= 0) {
                maskPaint.setMaskFilter(null);
            } else {
                float softness = (float) (100 - hardness);
                // For hardness 70 and size 50, the blur radius is 30 * 50 * 1.8 / 200 = 13.5.
                maskPaint.setMaskFilter(hardness > 0 ? new BlurMaskFilter((softness * ((float) brushSize)) * 1.8f / 200.0f, BlurMaskFilter.Blur.NORMAL) : new BlurMaskFilter((strokeWidth * 1.8f) / 2.0f, BlurMaskFilter.Blur.NORMAL));
            }
            maskCanvas.drawPath(path, maskPaint);
            // Stores (hardness - 50) * 2, which gives back the original progress for even values;
            // progress 0 or 1 is stored as 8.
            activity.saveSetting(1, (hardness - 50) * 2);
        }
        // The preview is drawn over the current tool rather than replacing it.
        activity.croppedImage.setImageBitmap(bitmap);
        activity.showView(activity.croppedImage);
    }

    @Override
    public void setUndoEnabled(boolean enabled) {
        // The null check covers calls made before onCreate has looked the button up.
        if (undoButton != null) {
            undoButton.setEnabled(enabled);
        }
    }

    @Override
    public void setRedoEnabled(boolean enabled) {
        if (redoButton != null) {
            redoButton.setEnabled(enabled);
        }
    }
}
