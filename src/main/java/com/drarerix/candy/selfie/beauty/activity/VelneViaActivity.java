/*
 * Hosts a body-editing screen that loads one image, applies a tool picked from a six-entry menu
 * (or a single color editor in hair-color mode), and returns the result as a file name. Loading
 * and restoring run on worker threads and post initViews back to the main thread through handler,
 * which also unlocks input. applyBitmap draws an edit into currentBitmap, and saveHistoryStep
 * writes numbered PNG snapshots main_1, main_2 and so on to private storage. Undo and redo move
 * displayId across these files, and onBitmapReady commits a loaded one to currentBitmap and
 * currentId. Only the ids survive a configuration change; the bitmaps are rebuilt from the files.
 */
package com.drarerix.candy.selfie.beauty.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.drarerix.candy.selfie.AppController;
import com.drarerix.candy.selfie.activity.EditActivity;
import app.adapter.ColorPickerPanel;
import com.drarerix.candy.selfie.beauty.controls.ScaleImage;
import app.velnevia.mesh.HipsSlimController;
import app.velnevia.mesh.VelneViaTool;
import app.imageutil.AdManager;
import app.imageutil.ImageCallback;
import app.overlay.model.RangedText;

import d.v.AppUtil;

import app.ads.listener.AdHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class VelneViaActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, ImageCallback {
    /**
     * History snapshots are named main_<id>.png, so id 1 is main_1.png; id 0 means the original
     * kept in memory and in original.png.
     */
    private static final String IMAGE_PREFIX = "main_";
    /**
     * Temporary tool files are named tool_<n> with either extension; RestoreStateTask deletes them
     * in sequence from n = 1.
     */
    private static final String IMAGE_TOOL_TEMP_PREFIX = "tool_";
    private static final String IMAGE_EXT = ".png";
    private static final String IMAGE_EXT_TEMP = ".jpg";
    private static final String ORIGINAL_IMAGE_NAME = "original.png";
    /**
     * Extra key of the result intent; its value is a file name in this app's private files
     * directory, not a URI string.
     */
    public static final String RESULT_URI = "Result_Image_URI";
    public static final String EXTRA_SHOW_ADS = "ShowAds";
    public static final String EXTRA_HAIR_COLOR = "HairColor";
    /**
     * Longest side in pixels allowed for the working image; LoadImageTask scales anything larger
     * down to it.
     */
    private static final float IMAGE_PROCESSING_LIMIT = 1500;
    /**
     * Unedited image after scaling; the before view shows it, and undo to step 0 copies it.
     */
    public Bitmap originalBitmap;
    /**
     * Working image that tools and applyBitmap draw into; every assignment in this class keeps it
     * mutable.
     */
    public Bitmap currentBitmap;
    public Canvas canvas;
    /**
     * Created with the activity on the main thread, so worker threads post UI work such as
     * initViews through it.
     */
    public Handler handler = new Handler();

    public ScaleImage scaleImage;
    public FrameLayout beforeView;
    public View backButton;
    public View shareButton;
    public View undoButton;
    public View redoButton;
    public FrameLayout doneButton;
    public ConstraintLayout topUtils;
    public Snackbar snackbar;

    public RecyclerView menuRecycler;
    public List<RangedText> menuItems;
    public ColorPickerPanel menuAdapter;
    public ColorPickerPanel.MenuSelectionListener menuListener = new ToolSelectListener();
    public FrameLayout loadingView;

    /**
     * Starts true, so clicks and back presses are ignored until initViews has shown the image.
     */
    public boolean inputLocked = true;
    public ToolController currentTool;
    /**
     * Highest history id written; redo stops here.
     */
    public int lastId;
    /**
     * Id of the snapshot that currentBitmap holds.
     */
    public int currentId;
    /**
     * Id that undo or redo last asked for; it can run ahead of currentId until onBitmapReady
     * commits the load.
     */
    public int displayId;
    public String imagePath;
    public boolean hairColorMode;

    /**
     * Broadcast receiver and filter taken from the application in onResume and released in
     * onPause.
     */
    public AdManager receiverInfo;

    /**
     * Calls the framework back handling directly, skipping this class's own onBackPressed and its
     * confirmation dialog.
     */
    private void discardChanges() {
        super.onBackPressed();
    }

    /**
     * Binds views and menus once currentBitmap is set; both loading tasks post it to the main
     * thread, and it clears inputLocked, so it must run after the bitmap work finishes.
     */
    @SuppressLint("InflateParams")
    @SuppressWarnings("ConstantConditions")
    public void initViews() {
        scaleImage = (ScaleImage) findViewById(R.id.mScaleImage);
        loadingView = (FrameLayout) findViewById(R.id.loading);
        topUtils = (ConstraintLayout) findViewById(R.id.mTopUtils);
        shareButton = findViewById(R.id.mShare);
        backButton = findViewById(R.id.mBack);
        beforeView = (FrameLayout) findViewById(R.id.mBefore);
        menuRecycler = (RecyclerView) findViewById(R.id.menuHome);
        undoButton = findViewById(R.id.mUndoButton);
        redoButton = findViewById(R.id.mRedoButton);
        doneButton = (FrameLayout) findViewById(R.id.mDoneButton);

        scaleImage.setImageBitmap(currentBitmap);
        inputLocked = false;
        loadingView.setVisibility(View.GONE);

        String directory = Environment.getExternalStorageDirectory().toString() + getString(R.string.directory);
        Snackbar snack = Snackbar.make(findViewById(R.id.page), "Saved Successfully in Folder: " + directory,
                Snackbar.LENGTH_LONG);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshToolState();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(null));
                startActivity(Intent.createChooser(share, "Share to"));
            }
        };
        ViewGroup snackbarView = (ViewGroup) snack.getView();
        String textAction = "Share";
        snack.setAction(textAction, listener);
        // Colors the snackbar's action text by reaching its action view through the first child of
        // the snackbar layout.
        int color = Color.parseColor("#fa326b");
        ((SnackbarContentLayout) snackbarView.getChildAt(0)).getActionView().setTextColor(color);

        snackbar = snack;
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.parseColor("#262626"));

        // Six columns fit the six menu entries built in onCreate on one row.
        RecyclerView.LayoutManager layoutManager =
                new GridLayoutManager(this, 6);
        menuRecycler.setLayoutManager(layoutManager);
        menuRecycler.setHasFixedSize(true);
        menuAdapter = new ColorPickerPanel(menuItems, this);
        menuAdapter.itemLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
        );
        menuAdapter.listener = menuListener;
        menuRecycler.setAdapter(menuAdapter);

        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        beforeView.setOnTouchListener(this);
        refreshToolState();

        View slimSkinColorTransparent = findViewById(R.id.rlt_slim_skin_color_transparent);
        View slimColorTransparent = findViewById(R.id.rlt_slim_color_transparent);
        View slimSkinColorDraw = findViewById(R.id.rlt_slim_skin_color_draw);
        View slimHairColorTransparent = findViewById(R.id.rlt_slim_hair_color_transparent);

        RelativeLayout editorSkinDrawErase = findViewById(R.id.ll_editor_skin_draw_erase);
        RelativeLayout seekBarWithTwoIcon = findViewById(R.id.seekbarWithTwoIcon);
        // Hair-color mode skips the tool menu: it hides the menu container and starts the
        // slim-package VelneViaEditor at once, which the share action later commits.
        if (hairColorMode)
        {
            currentTool = new app.editor.slim.VelneViaEditor(currentBitmap, this, scaleImage);

            findViewById(R.id.containerMenuHome).setVisibility(View.GONE);
            slimSkinColorTransparent.setVisibility(View.GONE);
            slimColorTransparent.setVisibility(View.VISIBLE);
            slimSkinColorDraw.setVisibility(View.GONE);
            slimHairColorTransparent.setVisibility(View.VISIBLE);

            editorSkinDrawErase.setBackgroundColor(ContextCompat.getColor(this, R.color.editor_sub_menu));
            seekBarWithTwoIcon.setBackgroundColor(ContextCompat.getColor(this, R.color.bottom_bar_1));
        }
        else
        {
            // Outside hair-color mode no tool is active until a menu item is picked.
            slimSkinColorTransparent.setVisibility(View.VISIBLE);
            slimColorTransparent.setVisibility(View.GONE);
            slimSkinColorDraw.setVisibility(View.VISIBLE);
            slimHairColorTransparent.setVisibility(View.GONE);
        }
    }

    /**
     * Must pair with onResume, which registered this receiver and set receiverInfo; unregistering
     * a receiver that is not registered throws.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiverInfo.receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCancelPendingInputEvents exists from API 19; it drops input still queued for the page
        // root view.
        if (Build.VERSION.SDK_INT >= 19) {
            View rootView = this.findViewById(R.id.page);
            rootView.onCancelPendingInputEvents();
        }
        receiverInfo = ((AppController) getApplicationContext()).adManager;
        registerReceiver(receiverInfo.receiver, receiverInfo.filter);
    }

    /**
     * Records currentBitmap as a new history step. Moving to id currentId + 1 first deletes every
     * snapshot from that id up to lastId, which drops the redo steps. Example: with lastId 5 after
     * undoing to currentId 2, the id becomes 3, main_3 to main_5 are removed, and lastId and
     * displayId become 3. A copy is written so that edits to currentBitmap can continue while the
     * worker compresses it; a failed write is only logged. A tool must be active, since setEditing
     * is called on it.
     */
    public void saveHistoryStep() {
        refreshToolState();
        currentId++;
        if (currentId <= lastId) {
            for (int i = currentId; i <= lastId; i++) {
                deleteFile(IMAGE_PREFIX + i + IMAGE_EXT);
            }
        }
        lastId = currentId;
        displayId = currentId;
        final Bitmap snapshot = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        currentTool.setEditing(true);
        final String fileName = IMAGE_PREFIX + currentId + IMAGE_EXT;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE);
                    snapshot.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                    snapshot.recycle();
                } catch (Exception e) {
                    Log.d("My", "Error (save Bitmap): " + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Sets button visibility from a history list: redo hides when displayId equals the list size
     * and shows when below it, and undo hides only at id 0 with a non-empty list. Example: size 3
     * and id 3 hides redo and shows undo; id 0 shows redo and hides undo. With an id above the
     * size, redo is left as it was.
     */
    public void updateUndoRedo(int displayId, List<Object> store) {
        if (displayId == store.size()) {
            redoButton.setVisibility(View.INVISIBLE);
        } else if (displayId < store.size()) {
            redoButton.setVisibility(View.VISIBLE);
        }
        if (displayId == 0 && store.size() > 0) {
            undoButton.setVisibility(View.INVISIBLE);
        } else {
            undoButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideUndoRedo() {
        undoButton.setVisibility(View.INVISIBLE);
        redoButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Rebuilds the screen after a configuration change on a worker thread, using the ids restored
     * in onCreate. It deletes leftover tool files, decodes original.png and posts to the main
     * thread. There main_<currentId>.png becomes the working image, or, if it is missing or
     * undecodable, a copy of the original does and both ids reset to 0. Id 0 never has a snapshot
     * file, so it always takes that fallback.
     */
    public class RestoreStateTask implements Runnable {

        @Override
        public void run() {
            Integer fileId = 1;
            int i = 0;
            // Remove leftover tool snapshots until no more are found
            while (fileId != null) {
                try {
                    i++;
                    // For each n the .jpg name is tried first and the .png only if that is absent;
                    // the loop ends at the first n where neither name can be deleted.
                    if (!deleteFile(IMAGE_TOOL_TEMP_PREFIX + i + IMAGE_EXT_TEMP)) {
                        if (!deleteFile(IMAGE_TOOL_TEMP_PREFIX + i + IMAGE_EXT)) {
                            fileId = null;
                        }
                    }
                } catch (Exception e) {
                    // A failure here abandons the restore and closes the screen from the main
                    // thread.
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                    return;
                }
            }
            InputStream inputStream;
            try {
                inputStream = new FileInputStream(new File(getFilesDir(), ORIGINAL_IMAGE_NAME));
            } catch (IOException e) {
                // Without the original file there is nothing to rebuild from; the task returns,
                // initViews never runs, and input stays locked.
                return;
            }
            final Bitmap original = BitmapFactory.decodeStream(inputStream);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    originalBitmap = original;
                    Bitmap temp = null;
                    try {
                        File imgFile = new File(getFilesDir(), IMAGE_PREFIX + currentId + IMAGE_EXT);
                        temp = BitmapFactory.decodeStream(new FileInputStream(imgFile));
                        if (temp != null) {
                            // A decoded file is immutable; tools and applyBitmap draw into it.
                            currentBitmap = temp.copy(Bitmap.Config.ARGB_8888, true);
                        } else {
                            currentBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            currentId = 0;
                            displayId = 0;
                        }
                    } catch (FileNotFoundException e) {
                        currentBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        currentId = 0;
                        displayId = 0;
                        e.printStackTrace();
                    }
                    initViews();
                }
            });
        }

    }

    /**
     * Clears the menu highlight and drops the active tool reference.
     */
    public void clearTool() {
        menuAdapter.clearSelection();
        currentTool = null;
    }

    public void refreshToolState() {
    }

    /**
     * Draws an edited bitmap over currentBitmap at the top left corner, which needs currentBitmap
     * to be mutable, then records the result as a new history step.
     */
    public void applyBitmap(Bitmap bitmap) {
        canvas = new Canvas(currentBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        saveHistoryStep();
    }

    /**
     * Receives a loaded history image for a step from id from to id to. A null image cancels the
     * move by setting displayId back to from. A loaded image is committed only if it moves
     * currentId in the step's direction: forward needs currentId below to, backward needs to below
     * currentId. Example: with currentId 4, a redo result from 3 to 4 that arrives after currentId
     * has reached 4 is ignored, while an undo result from 4 to 3 replaces the image and sets both
     * ids to 3.
     */
    @Override
    public void onBitmapReady(Bitmap bitmap, int from, int to) {
        if (bitmap == null) {
            displayId = from;
        } else if ((to > from && currentId < to) || (to < from && to < currentId)) {
            // The old working image is freed first; an immutable result is copied and then freed,
            // so the working image stays drawable.
            currentBitmap.recycle();
            if (!bitmap.isMutable()) {
                currentBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                bitmap.recycle();
            } else {
                currentBitmap = bitmap;
            }
            scaleImage.setImageBitmap(currentBitmap);
            currentId = to;
            displayId = to;
            scaleImage.refresh();
        }
    }

    /**
     * Back is ignored while input is locked. With the top bar showing, it asks before discarding,
     * and confirming leaves through discardChanges; otherwise an active tool only leaves editing
     * mode and the screen stays open.
     */
    @Override
    public void onBackPressed() {
        if (!inputLocked) {
            if (topUtils.getVisibility() == View.VISIBLE) {
                AppUtil.showDialog(this, null, getString(R.string.discard_unsave_change), getString(R.string.discard), true,
                        true,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                discardChanges();
                            }
                        });
            } else if (currentTool != null) {
                currentTool.setEditing(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (!inputLocked) {
            switch (view.getId()) {
                case R.id.mBack:
                    if (!inputLocked) {
                        finish();
                    }
                    break;
                // From displayId 2 or more, the previous snapshot file is loaded asynchronously
                // and onBitmapReady commits it; from 1, the original in memory is copied at once,
                // because id 0 has no snapshot file. Example: displayId 3 requests main_2.png with
                // the ids 3 and 2.
                case R.id.mUndoButton:
                    if (displayId > 1) {
                        int oldId = displayId;
                        displayId--;
                        AppUtil.loadBitmapAsync(oldId, displayId,
                                IMAGE_PREFIX + displayId + IMAGE_EXT, this, this);
                        refreshToolState();
                    } else if (displayId == 1) {
                        displayId = 0;
                        currentId = 0;
                        currentBitmap.recycle();
                        currentBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        scaleImage.setImageBitmap(currentBitmap);
                        refreshToolState();
                        scaleImage.refresh();
                    }
                    break;
                case R.id.mRedoButton:
                    // Redo stops at lastId; displayId moves ahead now, and currentId follows only
                    // when onBitmapReady accepts the load.
                    if (displayId < lastId) {
                        int oldId = displayId;
                        displayId++;
                        AppUtil.loadBitmapAsync(oldId, displayId,
                                IMAGE_PREFIX + displayId + IMAGE_EXT, this, this);
                        refreshToolState();
                    }
                    break;
                case R.id.mShare:
                        // Shows the progress view, then, 50 ms later on the main thread, commits
                        // any hair-color edit and writes currentBitmap as bitmap_beauty.png to
                        // private storage. It returns that file name under RESULT_URI with
                        // RESULT_OK. currentBitmap is recycled after the write, so the screen
                        // finishes right after; a failed write is only printed.
                        findViewById(R.id.progressSave).setVisibility(View.VISIBLE);
                        shareButton.setVisibility(View.INVISIBLE);
                        Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            if (hairColorMode) {
                                if (currentTool instanceof app.editor.slim.VelneViaEditor) {
                                    ((app.editor.slim.VelneViaEditor) currentTool).commitEdit();
                                }
                            }
                            try {
                                FileOutputStream fos = openFileOutput("bitmap_beauty" + IMAGE_EXT, MODE_PRIVATE);
                                currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.close();
                                currentBitmap.recycle();
                                Intent intent = new Intent();
                                intent.putExtra(RESULT_URI, "bitmap_beauty" + IMAGE_EXT);
                                setResult(RESULT_OK, intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, 50);
            }
        }
    }

    /**
     * Builds the six menu entries, whose order fixes the positions ToolSelectListener switches on,
     * and reads the hair-color and ads extras. It then either loads the image from the path extra
     * or, after a configuration change, restores the two history ids and rebuilds from files. Both
     * branches finish on worker threads, so views stay unbound and input locked until initViews
     * runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_velnevia);

        menuItems = new ArrayList<>();
        menuItems.add(new RangedText(
                R.drawable.ic_refine,
                R.drawable.ic_refine_active,
                getString(R.string.refine)));
        menuItems.add(new RangedText(
                R.drawable.ic_beauty_enhance,
                R.drawable.ic_beauty_enhance_active,
                getString(R.string.enhance)));
        menuItems.add(new RangedText(
                R.drawable.ic_beauty_height,
                R.drawable.ic_beauty_height_active,
                getString(R.string.height)));
        menuItems.add(new RangedText(
                R.drawable.ic_waist,
                R.drawable.ic_waist_active,
                getString(R.string.waist)));
        menuItems.add(new RangedText(
                R.drawable.ic_beauty_hips,
                R.drawable.ic_beauty_hips_active,
                getString(R.string.hips)));
        menuItems.add(new RangedText(
                R.drawable.ic_skin_color,
                R.drawable.ic_skin_color_active,
                getString(R.string.skin_color)));

        hairColorMode = getIntent().getBooleanExtra(EXTRA_HAIR_COLOR, false);
        boolean showAds = getIntent().getBooleanExtra(EXTRA_SHOW_ADS, false);
        // The banner slot is sized to the standard banner height only when the caller asked for
        // ads and ads are enabled.
        if (showAds && AppUtil.adsEnabled()) {
            View ad = findViewById(R.id.fml_slim_sponsored);
            ViewGroup.LayoutParams params = ad.getLayoutParams();
            params.height = AdSize.BANNER.getHeightInPixels(this);

            AdHelper.showDefaultBanner(this, (ViewGroup) findViewById(R.id.fml_slim_sponsored), 1);
        }

        if (savedInstanceState == null) {
            imagePath = getIntent().getStringExtra("path");
            new Thread(new LoadImageTask()).start();
        } else {
            lastId = savedInstanceState.getInt("mIdLast");
            currentId = savedInstanceState.getInt("mIdCurrent");
            // displayId is not saved; it restarts equal to currentId.
            displayId = currentId;
            new Thread(new RestoreStateTask()).start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // History files are removed only when the screen is left for good: after a configuration
        // change RestoreStateTask reads main_<currentId> and the original back.
        if (isFinishing()) {
            for (int i = 0; i <= lastId; i++) {
                deleteFile(IMAGE_PREFIX + i + IMAGE_EXT);
            }
            deleteFile(ORIGINAL_IMAGE_NAME);
        }
        // Bitmaps are freed on every destroy, including configuration changes, because
        // RestoreStateTask decodes fresh ones from the files.
        if (originalBitmap != null) {
            originalBitmap.recycle();
        }
        if (currentBitmap != null) {
            currentBitmap.recycle();
        }

    }

    /**
     * Only the history ids are kept across a configuration change; the images come back from the
     * snapshot files.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mIdCurrent", currentId);
        outState.putInt("mIdLast", lastId);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Pressing shows the original for comparison; lifting or a cancel puts the current image
        // back.
        if (action != MotionEvent.ACTION_CANCEL && action == MotionEvent.ACTION_DOWN) {
            scaleImage.setImageBitmap(originalBitmap);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scaleImage.setImageBitmap(currentBitmap);
        }
        return true;
    }

    /**
     * Implemented by each editing tool; setEditing(false) is how the activity closes the active
     * tool when another is picked or back is pressed, and saveHistoryStep calls setEditing(true).
     */
    public interface ToolController {
        void setEditing(boolean isEditing);
    }

    /**
     * Loads the image named by the path extra on a worker thread through AppUtil.decodeMutable and
     * EditActivity.resizeBitmapToLimit. It then caps the longest side at IMAGE_PROCESSING_LIMIT,
     * keeping the aspect ratio: a 3000 by 2000 image gets scale 0.5 and becomes 1500 by 1000,
     * while a 1200 by 800 image is kept. The original is copied into currentBitmap, written to
     * original.png on another thread for later restores, and initViews is posted to the main
     * thread. Any Throwable, such as running out of memory, finishes the activity.
     */
    public class LoadImageTask implements Runnable {

        @Override
        public void run() {
            BitmapFactory.Options bfo = new BitmapFactory.Options();
            bfo.inMutable = true;

            try {
                Bitmap tmpBitmap = EditActivity.resizeBitmapToLimit(AppUtil.decodeMutable(imagePath));
                if (tmpBitmap == null) {
                    finish();
                    return;
                }
                int width  = tmpBitmap.getWidth();
                int height = tmpBitmap.getHeight();
                if (Math.max(width, height) > IMAGE_PROCESSING_LIMIT) {
                    float scale = IMAGE_PROCESSING_LIMIT / (float) (Math.max(width, height));
                    originalBitmap = Bitmap.createScaledBitmap(tmpBitmap, (int)(width * scale), (int)(height * scale), true);
                    tmpBitmap.recycle();
                } else {
                    originalBitmap = tmpBitmap;
                }

                if (originalBitmap == null) {
                    finish();
                    return;
                }
                // An immutable result is replaced by a mutable copy, and the immutable one is
                // freed.
                if (!originalBitmap.isMutable()) {
                    Bitmap temp = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    originalBitmap.recycle();
                    originalBitmap = temp;
                }
                currentBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FileOutputStream fos = openFileOutput(ORIGINAL_IMAGE_NAME, MODE_PRIVATE);
                            originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                        } catch (Exception e) {
                            new StringBuilder("Error (save Original): ").append(e.getMessage());
                        }
                    }
                }).start();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        initViews();
                    }
                });
            } catch (Throwable e) {
                finish();
            }
        }
    }

    /**
     * Maps menu positions to tools in the order of menuItems: 0 refine, 1 enhance, 2 height, 3
     * waist, 4 hips, 5 skin color; positions 1 and 3 both create a VelneViaTool. Input is locked
     * and the previous tool leaves editing mode before the new one is built on currentBitmap.
     */
    public class ToolSelectListener implements ColorPickerPanel.MenuSelectionListener {

        @Override
        public void onItemSelected(int position) {
            inputLocked = true;
            refreshToolState();
            if (currentTool != null) {
                currentTool.setEditing(false);
            }
            switch (position) {
                case 0:
                    currentTool = new app.velnevia.mesh.VelneViaEditor(currentBitmap, VelneViaActivity.this, scaleImage);
                    break;
                case 1:
                    currentTool = new VelneViaTool(currentBitmap, VelneViaActivity.this, scaleImage);
                    break;
                case 2:
                    currentTool = new app.overlay.touch.VelneViaEditor(currentBitmap, VelneViaActivity.this, scaleImage);
                    break;
                case 3:
                    currentTool = new VelneViaTool(currentBitmap, VelneViaActivity.this, scaleImage);
                    break;
                case 4:
                    currentTool = new HipsSlimController(currentBitmap, VelneViaActivity.this, scaleImage);
                    break;
                case 5:
                    currentTool = new app.editor.slim.VelneViaEditor(currentBitmap, VelneViaActivity.this, scaleImage);
                    break;
            }
        }
    }
}
