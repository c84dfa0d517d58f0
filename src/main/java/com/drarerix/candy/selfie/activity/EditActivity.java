/*
 * Runs a single-image editor. It loads a picture from the "path" extra into currentBitmap and
 * opens editing fragments or child activities from the bottom menu, the tools panel or a launch
 * request code, handing each one currentBitmap. Results that come back through listeners and
 * activity results go to pushBitmapToHistory. That method appends to the paired
 * undoHistory/redoHistory lists, rebuilds the UCropView preview and writes the internal "temp"
 * file that the crop, clone and stretch screens exchange with this activity. Back is routed to
 * whichever tagged fragment is visible. Saving writes a PNG in a background task, asks the media
 * scanner to index it and then opens the share screen.
 */
package com.drarerix.candy.selfie.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdSize;
import com.drarerix.candy.selfie.fragment.AddPhotoDetailsFragment;
import com.drarerix.candy.selfie.fragment.AdjustFragment;
import com.drarerix.candy.selfie.fragment.BorderBitmapFragment;
import com.drarerix.candy.selfie.fragment.BorderFragment;
import com.drarerix.candy.selfie.fragment.BrushFragment;
import com.drarerix.candy.selfie.fragment.CalloutDetailsFragment;
import com.drarerix.candy.selfie.fragment.CalloutFragment;
import com.drarerix.candy.selfie.fragment.DrawImageFragment;
import com.drarerix.candy.selfie.fragment.EffectFragment;
import com.drarerix.candy.selfie.fragment.EnhanceFragment;
import com.drarerix.candy.selfie.fragment.FitFragment;
import com.drarerix.candy.selfie.fragment.FrameFragment;
import com.drarerix.candy.selfie.fragment.FreeCropFragment;
import com.drarerix.candy.selfie.fragment.MaskFragment;
import com.drarerix.candy.selfie.fragment.Overlay2Fragment;
import com.drarerix.candy.selfie.fragment.PerspectiveFragment;
import com.drarerix.candy.selfie.fragment.RotateFragment;
import com.drarerix.candy.selfie.fragment.StickerFragment;
import com.drarerix.candy.selfie.fragment.TextFragment;
import com.drarerix.candy.selfie.fragment.TiltShiftFragment;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.UCropView;

import androidx.fragment.app.FragmentTransaction;
import d.v.AppUtil;

import app.adapter.ColorPickerPanel;
import app.ads.listener.AdHelper;
import app.mvp.base.BaseActivity;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import app.overlay.editor.EditorCallback;
import app.editor.listeners.AssetImageLoader;
import app.editor.listeners.VelneViaNavigator;
import app.editor.listeners.DialogDismissListener;
import app.editor.listeners.HeightTextWatcher;
import app.editor.listeners.ResizeDialogListener;
import app.editor.listeners.WidthTextWatcher;
import app.overlay.model.RangedText;
import app.selfie.presenter.ImagePresenter;
import editor.ui.BackgroundFragment;
import editor.ui.BitmapHeightComparator;
import editor.ui.DispersionFragment;
import editor.ui.GalleryChooserFragment;
import editor.ui.MotionEraserFragment;
import editor.ui.TextDrawFragment;
import app.util.helpers.ColorPalette;
import app.util.helpers.SaveBitmapTask;
import app.util.helpers.UriPathResolver;
import app.eraser.BlurEditorFragment;
import app.sticker.eraser.EditFragment;
import app.sticker.picker.StickerEditor;
import app.sticker.picker.StickerLayerListener;
import app.ui.widget.GridDividerItemDecoration;
import app.ui.widget.SpaceItemDecoration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.wysaid.nativePort.CGENativeLibrary;

import sweet.candy.emoji.background.photo.editor.R;

/**
 * Acts as view and callback target for its ImagePresenter. When launched with one of the
 * single-tool request codes, returnOnClose turns the session into one edit: the first applied
 * result is saved and the activity leaves, and cancelling finishes it.
 */
public class EditActivity extends BaseActivity implements EditorCallback {
    /**
     * Banner height in pixels. initViews resets it to zero and sets it from AdSize.BANNER only
     * when ads are enabled. Because it is static, the last instance to run initViews decides the
     * value every reader sees.
     */
    public static int adHeight;

    /**
     * Swaps the bitmap of the fragment's selected sticker but keeps where it sits: the matrix is
     * read before setBitmapSticker and set again right after. The new bitmap is also stored in
     * stickerBitmaps under the fragment's newSticker key. With no selected sticker nothing
     * changes, not even the map.
     */
    public static void applyStickerBitmap(StickerFragment stickerFragment, Bitmap bitmap) {
        StickerEditor stickerEditor = stickerFragment.selectedSticker;
        if (stickerEditor != null) {
            Matrix f = stickerEditor.getStickerMatrix();
            stickerFragment.selectedSticker.setBitmapSticker(bitmap);
            stickerFragment.selectedSticker.setMatix(f);
            stickerFragment.stickerBitmaps.put(stickerFragment.newSticker, bitmap);
        }
    }

    /**
     * Non-cancellable dialog built in initViews around a Lottie animation. showLoading and
     * hideLoading both dereference it and loadingAnimation, so neither may run before initViews.
     */
    public AlertDialog loadingDialog;
    public LottieAnimationView loadingAnimation;
    public ColorPickerPanel menuAdapter;
    public List<RangedText> menuItems;
    /**
     * Handles taps on the main bottom menu by matching each entry's title string.
     */
    public ColorPickerPanel.MenuSelectionListener menuListener = new MenuClickListener();
    public RecyclerView menuRecycler;
    public boolean scale = false, flip = false;
    public RelativeLayout rootLayout;
    /**
     * True when a launch request code opened one tool directly. While it is set, onResume leaves
     * the loading dialog up, cancel paths finish the activity, and pushBitmapToHistory saves and
     * exits instead of returning to the editor.
     */
    public boolean returnOnClose = false;

    public ColorPickerPanel toolsAdapter;
    public CardView toolsView;
    public RecyclerView toolsRecycler;

    public List<RangedText> toolList;
    /**
     * Handles taps in the tools grid by position in toolList.
     */
    public ColorPickerPanel.MenuSelectionListener toolsListener = new ToolsClickListener();

    /**
     * Overlay view shown for single-tool sessions, at the end of initViews and again just before
     * the automatic save in pushBitmapToHistory.
     */
    public View maskView;
    public Handler handler;
    /**
     * onResult records the new image and then empties the back stack. popBackStack only queues a
     * pop, so getBackStackEntryCount stays the same while the loop runs and one pop is queued per
     * entry. With two entries, two pops are queued and both are removed. onDone pops only the top
     * entry and ends the activity in a single-tool session.
     */
    public MotionEraserFragment.ResultCallback motionListener = new MotionEraserFragment.ResultCallback() {
        @Override
        public void onResult(Bitmap bitmap) {
            EditActivity.this.pushBitmapToHistory(bitmap);
            androidx.fragment.app.FragmentManager u2 = EditActivity.this.getSupportFragmentManager();
            for (int i2 = 0; i2 < u2.getBackStackEntryCount(); i2++) {
                u2.popBackStack();
            }
        }

        @Override
        public void onDone() {
            EditActivity.this.getSupportFragmentManager().popBackStack();
            EditActivity.this.finishIfNeeded();
        }
    };
    /**
     * Same shape as motionListener, except that cancelling pops only the top entry and never
     * finishes the activity.
     */
    public DispersionFragment.DispersionCallback editToolListener = new DispersionFragment.DispersionCallback() {
        @Override
        public void onCancel() {
            EditActivity.this.getSupportFragmentManager().popBackStack();
        }

        @Override
        public void onApply(Bitmap bitmap) {
            EditActivity.this.pushBitmapToHistory(bitmap);
            androidx.fragment.app.FragmentManager u2 = EditActivity.this.getSupportFragmentManager();
            for (int i2 = 0; i2 < u2.getBackStackEntryCount(); i2++) {
                u2.popBackStack();
            }
        }
    };
    public AddPhotoDetailsFragment photoFragment;
    /**
     * Launch request code from the "request" extra, kept as a float and cast back to int for the
     * switch at the end of initViews. getInt returns 0 when the extra is absent, and 0 matches no
     * case.
     */
    public float requestCode;
    public RelativeLayout mainEditorView;
    public int imageHeight;
    public int imageWidth;
    /**
     * Image that tools are opened with. restoreCurrentBitmap rebuilds it from the last undoHistory
     * entry. onActivityResult first decodes it from the "temp" file and then pushes it.
     */
    public Bitmap currentBitmap;
    /**
     * undoHistory holds the applied states up to the one on screen and keeps at least the loaded
     * image. redoHistory holds the same entries plus any that were undone, so undoHistory is
     * always a prefix of it. Example: after edits B and C both lists are [A, B, C]; one undo
     * leaves undo [A, B] and redo [A, B, C].
     */
    public List<Bitmap> undoHistory;
    public List<Bitmap> redoHistory;
    public EditFragment overlayFragment;
    public BlurEditorFragment blurFragment;
    public BlurEditorFragment colorSplashFragment;
    public FrameFragment frameFragment;
    public CalloutFragment calloutFragment;
    public TextFragment textFragment;
    public AdjustFragment adjustFragment;
    public RotateFragment rotateFragment;
    public TextDrawFragment textDrawFragment;
    public FitFragment fitFragment;
    public EffectFragment effectFragment;
    public BrushFragment brushFragment;
    public FreeCropFragment freeCropFragment;
    public BorderFragment borderFragment;
    public BorderBitmapFragment borderBitmapFragment;
    public MaskFragment maskFragment;
    public TiltShiftFragment tiltShiftFragment;
    public PerspectiveFragment perspectiveFragment;
    public EnhanceFragment enhanceFragment;
    public DrawImageFragment drawImageFragment;
    public StickerFragment stickerFragment;
    public MotionEraserFragment motionFragment;
    public Overlay2Fragment overlay2Fragment;
    public BackgroundFragment backgroundFragment;
    public ImagePresenter presenter;
    /**
     * Preview view, replaced with a fresh instance on every setupCropView call.
     */
    public UCropView cropView;
    /**
     * Path passed to the clone, crop, border-bitmap, rotate and free-crop screens. It starts as
     * the "path" extra and switches to the internal "temp" file once a saveTempImage write has
     * finished.
     */
    public String imagePath;
    public ImageButton undoButton;
    public ImageButton redoButton;
    public View undoMask;
    public View redoMask;
    public ImageButton cancelButton;
    public ImageButton saveButton;
    /**
     * Width divided by height of currentBitmap, refreshed by initViews and showResizeDialog; a
     * 1000x750 image gives 1.333.
     */
    public float imageAspectRatio;

    @Override
    public void onBackPressed() {
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        // The blur editor is closed through its own callback with true instead of a dialog. If its
        // callback is null, Back does nothing here.
        if (isFragmentVisible(fragmentManager, "blurFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("blurFragment");
            if (f instanceof BlurEditorFragment) {
                BlurEditorFragment blurEditorFragment = (BlurEditorFragment) f;
                if (blurEditorFragment.callback != null) {
                    blurEditorFragment.callback.onClose(true);
                }
            }
        } else if (isFragmentVisible(fragmentManager, "effectFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("effectFragment");
            if (f instanceof EffectFragment) {
                EffectFragment effect = (EffectFragment) f;
                effect.showDiscardDialog();
            }
        } else if (isFragmentVisible(fragmentManager, "adjustFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("adjustFragment");
            if (f instanceof AdjustFragment) {
                AdjustFragment adjustFragment = (AdjustFragment) f;
                adjustFragment.showDiscardDialog();
            }
        } else if (isFragmentVisible(fragmentManager, "stickerFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("stickerFragment");
            if (f instanceof StickerFragment) {
                StickerFragment sticker = (StickerFragment) f;
                sticker.showDiscardDialog();
            }
        } else if (isFragmentVisible(fragmentManager, "textFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("textFragment");
            if (f instanceof TextFragment) {
                TextFragment text = (TextFragment) f;
                text.showDiscardDialog();
            }
        } else if (isFragmentVisible(fragmentManager, "galleryFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("galleryFragment");
            if (f instanceof GalleryChooserFragment) {
                GalleryChooserFragment photoChooserFragment = (GalleryChooserFragment) f;
                photoChooserFragment.handleBack();
            }
        } else if (isFragmentVisible(fragmentManager, "perspectiveFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("perspectiveFragment");
            if (f instanceof PerspectiveFragment) {
                PerspectiveFragment perspectiveFragment = (PerspectiveFragment) f;
                perspectiveFragment.showDiscardDialog();
            }
        } else if (isFragmentVisible(fragmentManager, "tiltShiftFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("tiltShiftFragment");
            if (f instanceof TiltShiftFragment) {
                TiltShiftFragment tiltShiftFragment = (TiltShiftFragment) f;
                tiltShiftFragment.showDiscardDialog();
            }
        } else if (isFragmentVisible(fragmentManager, "enhanceFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("enhanceFragment");
            if (f instanceof EnhanceFragment) {
                EnhanceFragment enhance = (EnhanceFragment) f;
                enhance.showDiscardDialog();
            }
        } else if (isFragmentVisible(fragmentManager, "motionFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("motionFragment");
            if (f instanceof MotionEraserFragment) {
                MotionEraserFragment motion = (MotionEraserFragment) f;
                // For the motion eraser the activity builds the shared AppUtil discard dialog
                // itself and routes the button to the fragment's onDialogClick.
                AppUtil.showDialog(motion.getActivity(), null, motion.getString(R.string.discard_unsave_change), motion.getString(R.string.discard), true, true, (dialog, which) -> motion.onDialogClick(dialog, which));
            }
        } else if (isFragmentVisible(fragmentManager, "freeCropFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("freeCropFragment");
            if (f instanceof FreeCropFragment) {
                FreeCropFragment freeCrop = (FreeCropFragment) f;
                freeCrop.showDiscardDialog();
            }
        } else if (isFragmentVisible(fragmentManager, "borderBitmapFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("borderBitmapFragment");
            if (f instanceof BorderBitmapFragment) {
                BorderBitmapFragment borderBitmap = (BorderBitmapFragment) f;
                borderBitmap.showDiscardDialog();
            }
        } else if (isFragmentVisible(fragmentManager, "frameFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("frameFragment");
            if (f instanceof FrameFragment) {
                FrameFragment frameFragment = (FrameFragment) f;
                frameFragment.showDiscardDialog();
            }
        } else if (isFragmentVisible(fragmentManager, "drawImageFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("drawImageFragment");
            if (f instanceof DrawImageFragment) {
                DrawImageFragment drawImageFragment = (DrawImageFragment) f;
                drawImageFragment.showDiscardDialog();
            }
        } else if (isFragmentVisible(fragmentManager, "maskFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("maskFragment");
            if (f instanceof MaskFragment) {
                MaskFragment mask = (MaskFragment) f;
                mask.showDiscardDialog();
            }
        } else if (isFragmentVisible(fragmentManager, "borderFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("borderFragment");
            if (f instanceof BorderFragment) {
                BorderFragment borderFragment = (BorderFragment) f;
                borderFragment.showDiscardDialog();
            }
        } else if (isFragmentVisible(fragmentManager, "brushFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("brushFragment");
            if (f instanceof BrushFragment) {
                BrushFragment brushFragment = (BrushFragment) f;
                brushFragment.showDiscardDialog();
            }
        } else if (isFragmentVisible(fragmentManager, "fitFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("fitFragment");
            if (f instanceof FitFragment) {
                FitFragment fitFragment = (FitFragment) f;
                fitFragment.showDiscardDialog();
            }
        } else if (isFragmentVisible(fragmentManager, "rotateFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("rotateFragment");
            if (f instanceof RotateFragment) {
                RotateFragment rotateFragment = (RotateFragment) f;
                rotateFragment.showDiscardDialog();
            }

        } else if (isFragmentVisible(fragmentManager, "calloutFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("calloutFragment");
            if (f instanceof CalloutFragment) {
                CalloutFragment calloutFragment = (CalloutFragment) f;
                calloutFragment.showDiscardDialog();
            }
        } else if (isFragmentVisible(fragmentManager, "calloutDetailsFrament")) {
            Fragment f = fragmentManager.findFragmentByTag("calloutDetailsFrament");
            if (f instanceof CalloutDetailsFragment) {
                CalloutDetailsFragment calloutDetails = (CalloutDetailsFragment) f;
                calloutDetails.showDiscardDialog();
            }
        } else if (isFragmentVisible(fragmentManager, "photoFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("photoFragment");
            if (f instanceof AddPhotoDetailsFragment) {
                AddPhotoDetailsFragment photo = (AddPhotoDetailsFragment) f;
                photo.showDiscardDialog();
            }
        } else if (isFragmentVisible(fragmentManager, "textDrawFragment")) {
            // The text-draw and background tools are closed directly, through onCancelClick and
            // closeEditor, with no discard dialog.
            Fragment f = fragmentManager.findFragmentByTag("textDrawFragment");
            if (f instanceof TextDrawFragment) {
                TextDrawFragment textDraw = (TextDrawFragment) f;
                textDraw.onCancelClick();
            }
        } else if (isFragmentVisible(fragmentManager, "backgroundFragment")) {
            Fragment f = fragmentManager.findFragmentByTag("backgroundFragment");
            if (f instanceof BackgroundFragment) {
                BackgroundFragment backgroundFragment = (BackgroundFragment) f;
                backgroundFragment.closeEditor();
            }
        } else if (isFragmentVisible(fragmentManager, "colorSplash")) {
            // isFragmentVisible has just confirmed a fragment under this tag, so no null check is
            // needed. The cast relies on showColorSplashFragment being the code that registers
            // "colorSplash". The two branches below rely on their tags in the same way.
            BlurEditorFragment splash = (BlurEditorFragment) fragmentManager.findFragmentByTag("colorSplash");
            AppUtil.showDialog(splash.getActivity(), null, splash.getString(R.string.discard_unsave_change), splash.getString(R.string.discard), true, true, (dialog, which) -> splash.onDialogClick(dialog, which));
        } else if (isFragmentVisible(fragmentManager, "overlay2Fragment")) {
            Overlay2Fragment overlay2 = (Overlay2Fragment) fragmentManager.findFragmentByTag("overlay2Fragment");
            overlay2.showDiscardDialog();
        } else if (isFragmentVisible(fragmentManager, "overlayFragment")) {
            EditFragment overlay = (EditFragment) fragmentManager.findFragmentByTag("overlayFragment");
            AppUtil.showDialog(overlay.getActivity(), null, overlay.getString(R.string.discard_unsave_change), overlay.getString(R.string.discard), true, true, (dialog, which) -> overlay.onDiscardConfirmed(dialog, which));
        } else {
            // No tool fragment is visible, so Back asks whether to discard the whole edit.
            showDiscardDialog();
        }
    }

    /**
     * Returns false when nothing is registered under the tag. It also returns false when the
     * fragment exists but is hidden or its view is not attached to a window, since isVisible
     * requires all of those.
     */
    public final boolean isFragmentVisible(androidx.fragment.app.FragmentManager fragmentManager, String tag) {
        Fragment f = fragmentManager.findFragmentByTag(tag);
        return f != null && f.isVisible();
    }

    /**
     * Redo works only while redoHistory is longer than undoHistory; the entry at index
     * undoHistory.size() is the next undone state. Example: undo [A, B] and redo [A, B, C] take
     * index 2, C, giving [A, B, C]. The buttons are refreshed, currentBitmap is rebuilt from the
     * new top and the temp file is rewritten.
     */
    public void onRedoClick(View view) {
        int currentLevel = undoHistory.size();
        List<Bitmap> list = redoHistory;
        if (currentLevel != list.size()) {
            undoHistory.add(list.get(currentLevel));
            updateRedoButton();
            updateUndoButton();
            restoreCurrentBitmap();
            setupCropView();
            saveTempImage();
        }
    }

    /**
     * Removes the top state only while more than one remains, so the loaded image can never be
     * undone. redoHistory is left as it is so the removed state can return through onRedoClick.
     * Example: undo [A, B, C] becomes [A, B], and the redo mask hides because 2 < 3.
     */
    public void onUndoClick(View view) {
        if (undoHistory.size() - 1 != 0) {
            List<Bitmap> list = undoHistory;
            list.remove(list.size() - 1);
            updateRedoButton();
            updateUndoButton();
            restoreCurrentBitmap();
            saveTempImage();
        }
    }

    /**
     * Maps a position in toolList to a tool. Any position except 0, crop, first closes the tools
     * panel and clears the main menu highlight; a crop tap leaves both as they were. Each call
     * goes through presenter.model, which must be this activity or the cast throws
     * ClassCastException.
     */
    public class ToolsClickListener implements ColorPickerPanel.MenuSelectionListener {
        @Override
        public void onItemSelected(int item) {
            if (item != 0 && EditActivity.this.toolsView.getVisibility() == View.VISIBLE) {
                AppUtil.hidePanel(EditActivity.this.toolsView);
                EditActivity.this.menuAdapter.clearSelection();
            }
            switch (item) {
                case 0:
                    ((EditActivity) EditActivity.this.presenter.model).openCropActivity();
                    return;
                case 1:
                    ((EditActivity) EditActivity.this.presenter.model).showFreeCrop();
                    return;
                // Position 2 is the dispersion entry, which opens the free crop in its locked
                // mode.
                case 2:
                    ((EditActivity) EditActivity.this.presenter.model).showLockedFreeCrop();
                    return;
                // Positions 3 and 4, clone and stretch, start child activities whose results come
                // back through onActivityResult.
                case 3:
                    ((EditActivity) EditActivity.this.presenter.model).openCloneActivity();
                    return;
                case 4:
                    ((EditActivity) EditActivity.this.presenter.model).openStretchActivity();
                    return;
                case 5:
                    ((EditActivity) EditActivity.this.presenter.model).showMotionFragment();
                    return;
                case 6:
                    ((EditActivity) EditActivity.this.presenter.model).showAdjustFragment();
                    return;
                case 7:
                    ((EditActivity) EditActivity.this.presenter.model).showEnhanceFragment();
                    return;
                case 8:
                    ((EditActivity) EditActivity.this.presenter.model).showTiltShiftFragment();
                    return;
                case 9:
                    ((EditActivity) EditActivity.this.presenter.model).showPerspectiveFragment();
                    return;
                // Positions 10 and 11 are resize and rotate, following the order toolList is
                // filled in initViews.
                case 10:
                    ((EditActivity) EditActivity.this.presenter.model).showResizeOptions();
                    return;
                case 11:
                    ((EditActivity) EditActivity.this.presenter.model).showRotateFragment();
                    return;
                case 12:
                    ((EditActivity) EditActivity.this.presenter.model).showBorderBitmapFragment();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Identifies the tapped entry by comparing its title with localized strings, so a title must
     * equal one of these resources exactly to do anything. Every tap except tools first closes the
     * tools panel and shows the loading dialog. Fragment openers dismiss it again through
     * addFragment; for child activities it stays until onResume.
     */
    public class MenuClickListener implements ColorPickerPanel.MenuSelectionListener {
        @Override
        public void onItemSelected(int position) {
            RangedText item = EditActivity.this.menuItems.get(position);
            String title = item.text;
            // The entry's start field holds its normal icon resource and is used below to
            // recognise the border-bitmap entry without comparing its title.
            int iconRes = item.start;
            if (!title.equals(EditActivity.this.getResources().getString(R.string.tools))) {
                if (EditActivity.this.toolsView.getVisibility() == View.VISIBLE) {
                    AppUtil.hidePanel(EditActivity.this.toolsView);
                    EditActivity.this.menuAdapter.clearSelection();
                }
                EditActivity.this.showLoading();
            }
            // The tools entry only toggles the tools grid: it is hidden if shown, otherwise it
            // zooms in from the left over 700 ms.
            if (title.equals(EditActivity.this.getString(R.string.tools))) {
                if (EditActivity.this.toolsView.getVisibility() == View.VISIBLE) {
                    AppUtil.hidePanel(EditActivity.this.toolsView);
                } else {
                    View tools = EditActivity.this.toolsView;
                    YoYo.with(Techniques.ZoomInLeft).duration(700L).playOn(tools);
                    tools.setVisibility(View.VISIBLE);
                }
            } else if (title.equals(EditActivity.this.getString(R.string.effect))) {
                // A new effect fragment is created on every tap and given currentBitmap before it
                // is added.
                EditActivity activity = (EditActivity) EditActivity.this.presenter.model;
                (activity.effectFragment = EffectFragment.newInstance(null, null)).setSourceBitmap(activity.currentBitmap);
                activity.addFragment(activity.effectFragment, "effectFragment");
            } else if (title.equals(EditActivity.this.getString(R.string.beauty))) {
                EditActivity activity = (EditActivity) EditActivity.this.presenter.model;
                // The beauty entry starts VelneViaNavigator on currentBitmap, passing this
                // activity for both constructor arguments.
                new VelneViaNavigator(activity, activity).execute(new Bitmap[]{activity.currentBitmap});
            } else if (title.equals(EditActivity.this.getString(R.string.sticker))) {
                ((EditActivity) EditActivity.this.presenter.model).openStickers();
            } else if (title.equals(EditActivity.this.getString(R.string.text))) {
                EditActivity activity = (EditActivity) EditActivity.this.presenter.model;
                activity.showTextFragment(null, activity.currentBitmap);
            } else if (title.equals(EditActivity.this.getString(R.string.add_photo))) {
                EditActivity activity = (EditActivity) EditActivity.this.presenter.model;
                activity.showPhotoFragment("", activity.currentBitmap);
            } else if (title.equals(EditActivity.this.getString(R.string.fit))) {
                ((EditActivity) EditActivity.this.presenter.model).showFitFragment();
            } else if (title.equals(EditActivity.this.getString(R.string.brush))) {
                ((EditActivity) EditActivity.this.presenter.model).showBrushFragment();
            } else if (iconRes == R.drawable.ic_border_bitmap) {
                EditActivity.this.showBorderBitmapFragment();
            } else if (title.equals(EditActivity.this.getString(R.string.border))) {
                ((EditActivity) EditActivity.this.presenter.model).showBorderFragment();
            } else if (title.equals(EditActivity.this.getString(R.string.mask))) {
                ((EditActivity) EditActivity.this.presenter.model).showMaskFragment();
            } else if (title.equals(EditActivity.this.getString(R.string.draw))) {
                ((EditActivity) EditActivity.this.presenter.model).showDrawFragment();
            } else if (title.equals(EditActivity.this.getString(R.string.frame))) {
                ((EditActivity) EditActivity.this.presenter.model).showFrameFragment();
            } else if (title.equals(EditActivity.this.getString(R.string.callout))) {
                EditActivity activity = (EditActivity) EditActivity.this.presenter.model;
                // The callout fragment is built inline, kept in calloutFragment and handed
                // currentBitmap through its public field.
                CalloutFragment fragment = CalloutFragment.newInstance(null, null);
                activity.calloutFragment = fragment;
                fragment.bitmap = activity.currentBitmap;
                activity.addFragment(fragment, "calloutFragment");
            } else if (title.equals(EditActivity.this.getString(R.string.backgroud_lable))) {
                EditActivity.this.showBackgroundFragment();
            } else {
                // Titles not matched above end up here. The adjust title skips both blocks and
                // reaches showAdjustFragment at the bottom. A title that matches none of the
                // checks returns without opening anything.
                if (!title.equals(EditActivity.this.getString(R.string.adjust))) {
                    if (title.equals(EditActivity.this.getString(R.string.crop))) {
                        ((EditActivity) EditActivity.this.presenter.model).openCropActivity();
                        return;
                    }
                    if (title.equals(EditActivity.this.getString(R.string.color_splash_lable))) {
                        EditActivity.this.showColorSplashFragment();
                        return;
                    }
                    if (title.equals(EditActivity.this.getString(R.string.overlay_lable))) {
                        EditActivity.this.showOverlayFragment();
                        return;
                    }
                    if (title.equals(EditActivity.this.getResources().getString(R.string.overlay_list_lable))) {
                        EditActivity.this.showOverlay2Fragment();
                        return;
                    }
                    if (title.equals(EditActivity.this.getResources().getString(R.string.crop))) {
                        EditActivity.this.openCropActivity();
                        return;
                    }
                    if (title.equals(EditActivity.this.getResources().getString(R.string.free_crop))) {
                        EditActivity.this.showFreeCrop();
                        return;
                    }
                    if (title.equals(EditActivity.this.getResources().getString(R.string.dispersion))) {
                        EditActivity.this.showLockedFreeCrop();
                        return;
                    }
                    if (title.equals(EditActivity.this.getResources().getString(R.string.clone))) {
                        EditActivity.this.openCloneActivity();
                        return;
                    }
                    if (title.equals(EditActivity.this.getResources().getString(R.string.stretch))) {
                        EditActivity.this.openStretchActivity();
                        return;
                    }
                    if (title.equals(EditActivity.this.getResources().getString(R.string.motion))) {
                        EditActivity.this.showMotionFragment();
                        return;
                    }
                    if (!title.equals(EditActivity.this.getResources().getString(R.string.adjust))) {
                        if (title.equals(EditActivity.this.getResources().getString(R.string.enhance))) {
                            EditActivity.this.showEnhanceFragment();
                            return;
                        }
                        if (title.equals(EditActivity.this.getResources().getString(R.string.tilt_shift))) {
                            EditActivity.this.showTiltShiftFragment();
                            return;
                        }
                        if (title.equals(EditActivity.this.getResources().getString(R.string.perspective))) {
                            EditActivity.this.showPerspectiveFragment();
                            return;
                        }
                        if (title.equals(EditActivity.this.getResources().getString(R.string.resize))) {
                            EditActivity.this.showResizeOptions();
                            return;
                        }
                        if (title.equals(EditActivity.this.getResources().getString(R.string.rotate))) {
                            EditActivity.this.showRotateFragment();
                        }
                        return;
                    }
                }
                EditActivity.this.showAdjustFragment();
            }
        }
    }

    public void addFragment(Fragment fragment, String tag) {
        // Adds on top of llFragmentContainer instead of replacing, with an unnamed back-stack
        // entry so Back or popBackStack removes it. commit is asynchronous, so findFragmentByTag
        // may not see the fragment until the transaction has run. The loading dialog is dismissed
        // 200 ms later through hideLoading.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.add(R.id.llFragmentContainer, fragment, tag);
        beginTransaction.addToBackStack(null);
        beginTransaction.commit();
        hideLoading();
    }

    public void removeFragment(Fragment fragment) {
        // The removal is not added to the back stack.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }

    public void removeFragmentByTag(String tag) {
        // When nothing is registered under the tag no transaction is started.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    /**
     * Closes the given fragment and puts the bitmap into photoFragment's selected sticker, keeping
     * that sticker's matrix. Without a registered photoFragment a short error toast appears.
     * Without a selected sticker the bitmap is dropped.
     */
    public void applyPhotoSticker(Bitmap bitmap, Fragment fragment) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.remove(fragment);
        beginTransaction.commit();
        AddPhotoDetailsFragment fragment2 = (AddPhotoDetailsFragment) getSupportFragmentManager().findFragmentByTag("photoFragment");
        if (fragment2 == null) {
            Toast.makeText(this, "Bitmap is error", Toast.LENGTH_SHORT).show();
            return;
        }
        StickerEditor selected = fragment2.selectedSticker;
        if (selected != null) {
            Matrix f = selected.getStickerMatrix();
            fragment2.selectedSticker.setBitmapSticker(bitmap);
            fragment2.selectedSticker.setMatix(f);
        }
    }

    /**
     * Closes the given fragment and hands the bitmap to applyStickerBitmap for the registered
     * stickerFragment, or shows an error toast when there is none.
     */
    public void applyStickerResult(final Bitmap bitmap, Fragment fragment) {
        FragmentTransaction j1 = getSupportFragmentManager().beginTransaction();
        j1.remove(fragment);
        j1.commit();
        final StickerFragment stickerFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag("stickerFragment");
        if (stickerFragment == null) {
            Toast.makeText(this, "Bitmap is error", Toast.LENGTH_SHORT).show();
        } else {
            // runOnUiThread runs the block at once on the main thread and posts it from any other
            // thread.
            runOnUiThread(() -> EditActivity.applyStickerBitmap(stickerFragment, bitmap));
        }
    }

    // Places the picked photos as stickers over the image; the arrangement depends on how many there are.
    public void addPhotoStickers(List list) {
        AddPhotoDetailsFragment fragment = (AddPhotoDetailsFragment) getSupportFragmentManager().findFragmentByTag("photoFragment");
        if (fragment == null) {
            Toast.makeText(this, "Bitmap is error", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sorting with BitmapHeightComparator decides which photo fills which slot, since the
        // layouts below place photos by their index.
        Collections.sort(list, new BitmapHeightComparator(fragment));
        // The delete and flip icons are decoded on every call and shared by all stickers created
        // below.
        fragment.deleteIconBitmap = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.ic_delete_callout);
        fragment.flipIconBitmap = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.ic_scale_callout);
        ArrayList matrices = new ArrayList<>();
        PointF center = fragment.editView.getCenterPoint();
        AddPhotoDetailsFragment.EditCanvasView bounds = fragment.editView;
        // The layouts use the edit view's usable width, its top offset and the height from that
        // offset to its bottom-right point. center is the target for single photos and for the
        // middle row.
        float areaWidth = bounds.availableWidth;
        float top = bounds.offsetY;
        float areaHeight = bounds.getBottomRightPoint().y - top;
        // The number of photos picks a fixed arrangement. Counts of twelve to fifteen show a toast
        // and add nothing.
        switch (list.size()) {
            case 1:
                for (int i = 0; i < list.size(); i++) {
                    Bitmap bitmap = (Bitmap) list.get(i);
                    float maxWidth;
                    // Wide photos may take up to maxSize / 2.5 in width, all others maxSize / 4.
                    // Example: maxSize 1000 gives a limit of 400 for a 2000x1000 photo and 250 for
                    // a 1000x2000 one.
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        maxWidth = fragment.editView.maxSize / 2.5F;
                    } else {
                        maxWidth = fragment.editView.maxSize / 4.0F;
                    }
                    Matrix matrix = new Matrix();
                    float scaleX;
                    float scaleY;
                    // Only photos wider than the limit are shrunk. scaleY reduces to maxWidth /
                    // width, the same as scaleX, so the aspect ratio is kept: a 2000x1000 photo
                    // with limit 400 gets 0.2 on both axes and becomes 400x200. Narrower photos
                    // keep scale 1.
                    if (bitmap.getWidth() > maxWidth) {
                        scaleX = maxWidth / bitmap.getWidth();
                        scaleY = (float) bitmap.getHeight() / bitmap.getWidth() * maxWidth / bitmap.getHeight();
                        matrix.preScale(scaleX, scaleY);
                    } else {
                        matrix.preScale(1.0F, 1.0F);
                        scaleX = 1.0F;
                        scaleY = 1.0F;
                    }
                    // Centres the scaled photo on center. With center (500, 800) and a 400x200
                    // result, the top-left lands at (300, 700).
                    matrix.postTranslate(center.x - bitmap.getWidth() * scaleX / 2.0F,
                            center.y - bitmap.getHeight() * scaleY / 2.0F);
                    matrices.add(matrix);
                }
                break;
            case 2: {
                // Two photos go side by side, each centred vertically on center.y.
                int i = 0;
                while (i < list.size()) {
                    Bitmap bitmap = (Bitmap) list.get(i);
                    float maxWidth;
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        maxWidth = fragment.editView.maxSize / 2.5F;
                    } else {
                        maxWidth = fragment.editView.maxSize / 4.0F;
                    }
                    Matrix matrix = new Matrix();
                    float scaleX;
                    float scaleY;
                    if (bitmap.getWidth() > maxWidth) {
                        scaleX = maxWidth / bitmap.getWidth();
                        scaleY = (float) bitmap.getHeight() / bitmap.getWidth() * maxWidth / bitmap.getHeight();
                        matrix.preScale(scaleX, scaleY);
                    } else {
                        matrix.preScale(1.0F, 1.0F);
                        scaleX = 1.0F;
                        scaleY = 1.0F;
                    }
                    // Splits the width left over by two side-by-side photos into three equal gaps.
                    // Example: areaWidth 1000 with 400-wide photos gives 66.67, so the first left
                    // edge is at 66.67 and the second at 400 + 133.33 = 533.33. Each photo uses
                    // its own scaled width, so the second column moves with the second photo's
                    // width.
                    float spacing = (areaWidth - bitmap.getWidth() * scaleX * 2.0F) / 3.0F;
                    int next = i + 1;
                    float x = spacing * next;
                    if (i != 0) {
                        x = bitmap.getWidth() * scaleX + x;
                    }
                    i = next;
                    matrix.postTranslate(x, center.y - bitmap.getHeight() * scaleY / 2.0F);
                    matrices.add(matrix);
                }
                break;
            }
            case 3:
                for (int i = 0; i < list.size(); i++) {
                    Bitmap bitmap = (Bitmap) list.get(i);
                    float maxWidth;
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        maxWidth = fragment.editView.maxSize / 2.5F;
                    } else {
                        maxWidth = fragment.editView.maxSize / 4.0F;
                    }
                    // Three photos: two side by side in a top row areaHeight / 5 below top, and
                    // the third centred horizontally with its top at areaHeight / 1.5 below top.
                    // Example: top 100 and areaHeight 900 give a top row at 280 and the third
                    // photo at 700.
                    float rowY = areaHeight / 5.0F + top;
                    Matrix matrix = new Matrix();
                    float scaleX;
                    if (bitmap.getWidth() > maxWidth) {
                        scaleX = maxWidth / bitmap.getWidth();
                        // Only the horizontal scale is kept in this case and the next, because
                        // none of their placements needs the scaled height.
                        matrix.preScale(scaleX, (float) bitmap.getHeight() / bitmap.getWidth() * maxWidth / bitmap.getHeight());
                    } else {
                        matrix.preScale(1.0F, 1.0F);
                        scaleX = 1.0F;
                    }
                    float spacing = (areaWidth - bitmap.getWidth() * scaleX * 2.0F) / 3.0F;
                    if (i == 0) {
                        matrix.postTranslate((i + 1) * spacing, rowY);
                    }
                    if (i == 1) {
                        matrix.postTranslate(bitmap.getWidth() * scaleX + spacing * (i + 1), rowY);
                    }
                    if (i == 2) {
                        matrix.postTranslate(center.x - bitmap.getWidth() * scaleX / 2.0F, areaHeight / 1.5F + top);
                    }
                    matrices.add(matrix);
                }
                break;
            case 4:
                for (int i = 0; i < list.size(); i++) {
                    Bitmap bitmap = (Bitmap) list.get(i);
                    float maxWidth;
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        maxWidth = fragment.editView.maxSize / 2.5F;
                    } else {
                        maxWidth = fragment.editView.maxSize / 4.0F;
                    }
                    // Four photos form a two-by-two grid, with rows at areaHeight / 5 and
                    // areaHeight / 1.5 below top and columns from the same three-gap formula.
                    float rowY = areaHeight / 5.0F + top;
                    Matrix matrix = new Matrix();
                    float scaleX;
                    if (bitmap.getWidth() > maxWidth) {
                        scaleX = maxWidth / bitmap.getWidth();
                        matrix.preScale(scaleX, (float) bitmap.getHeight() / bitmap.getWidth() * maxWidth / bitmap.getHeight());
                    } else {
                        matrix.preScale(1.0F, 1.0F);
                        scaleX = 1.0F;
                    }
                    float spacing = (areaWidth - bitmap.getWidth() * scaleX * 2.0F) / 3.0F;
                    if (i == 0) {
                        matrix.postTranslate((i + 1) * spacing, rowY);
                    }
                    if (i == 1) {
                        matrix.postTranslate(bitmap.getWidth() * scaleX + (i + 1) * spacing, rowY);
                    }
                    if (i == 2) {
                        matrix.postTranslate(1.0F * spacing, areaHeight / 1.5F + top);
                    }
                    if (i == 3) {
                        matrix.postTranslate(bitmap.getWidth() * scaleX + spacing * 2.0F, areaHeight / 1.5F + top);
                    }
                    matrices.add(matrix);
                }
                break;
            case 5:
                for (int i = 0; i < list.size(); i++) {
                    Bitmap bitmap = (Bitmap) list.get(i);
                    float maxWidth;
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        maxWidth = fragment.editView.maxSize / 2.5F;
                    } else {
                        maxWidth = fragment.editView.maxSize / 4.0F;
                    }
                    // From five photos on, the top row starts higher, at areaHeight / 7.5 below
                    // top; with top 100 and areaHeight 900 that is 220. The third photo is centred
                    // on center, and the last two form the bottom row at areaHeight / 1.5.
                    float rowY = areaHeight / 7.5F + top;
                    Matrix matrix = new Matrix();
                    float scaleX;
                    float scaleY;
                    if (bitmap.getWidth() > maxWidth) {
                        scaleX = maxWidth / bitmap.getWidth();
                        scaleY = (float) bitmap.getHeight() / bitmap.getWidth() * maxWidth / bitmap.getHeight();
                        matrix.preScale(scaleX, scaleY);
                    } else {
                        matrix.preScale(1.0F, 1.0F);
                        scaleX = 1.0F;
                        scaleY = 1.0F;
                    }
                    float spacing = (areaWidth - bitmap.getWidth() * scaleX * 2.0F) / 3.0F;
                    if (i == 0) {
                        matrix.postTranslate((i + 1) * spacing, rowY);
                    }
                    if (i == 1) {
                        matrix.postTranslate(bitmap.getWidth() * scaleX + (i + 1) * spacing, rowY);
                    }
                    if (i == 2) {
                        float x = center.x - bitmap.getWidth() * scaleX / 2.0F;
                        matrix.postTranslate(x, center.y - bitmap.getHeight() * scaleY / 2.0F);
                    }
                    if (i == 3) {
                        matrix.postTranslate(1.0F * spacing, areaHeight / 1.5F + top);
                    }
                    if (i == 4) {
                        matrix.postTranslate(bitmap.getWidth() * scaleX + spacing * 2.0F, areaHeight / 1.5F + top);
                    }
                    matrices.add(matrix);
                }
                break;
            case 6:
                for (int i = 0; i < list.size(); i++) {
                    Bitmap bitmap = (Bitmap) list.get(i);
                    float maxWidth;
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        maxWidth = fragment.editView.maxSize / 2.5F;
                    } else {
                        maxWidth = fragment.editView.maxSize / 4.0F;
                    }
                    // Six photos make three rows of two: the top row as above, the middle row
                    // centred vertically on center.y and the bottom row at areaHeight / 1.5 below
                    // top.
                    float rowY = areaHeight / 7.5F + top;
                    Matrix matrix = new Matrix();
                    float scaleX;
                    float scaleY;
                    if (bitmap.getWidth() > maxWidth) {
                        scaleX = maxWidth / bitmap.getWidth();
                        scaleY = (float) bitmap.getHeight() / bitmap.getWidth() * maxWidth / bitmap.getHeight();
                        matrix.preScale(scaleX, scaleY);
                    } else {
                        scaleY = 1.0F;
                        matrix.preScale(1.0F, 1.0F);
                        scaleX = 1.0F;
                    }
                    float spacing = (areaWidth - bitmap.getWidth() * scaleX * 2.0F) / 3.0F;
                    if (i == 0) {
                        matrix.postTranslate((i + 1) * spacing, rowY);
                    }
                    if (i == 1) {
                        matrix.postTranslate(bitmap.getWidth() * scaleX + (i + 1) * spacing, rowY);
                    }
                    if (i == 2) {
                        matrix.postTranslate(spacing * 1.0F, center.y - bitmap.getHeight() * scaleY / 2.0F);
                    }
                    if (i == 3) {
                        float x = bitmap.getWidth() * scaleX + spacing * 2.0F;
                        matrix.postTranslate(x, center.y - bitmap.getHeight() * scaleY / 2.0F);
                    }
                    if (i == 4) {
                        matrix.postTranslate(1.0F * spacing, areaHeight / 1.5F + top);
                    }
                    if (i == 5) {
                        matrix.postTranslate(bitmap.getWidth() * scaleX + spacing * 2.0F, areaHeight / 1.5F + top);
                    }
                    matrices.add(matrix);
                }
                break;
            case 7:
                for (int i = 0; i < list.size(); i++) {
                    Bitmap bitmap = (Bitmap) list.get(i);
                    float maxWidth;
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        maxWidth = fragment.editView.maxSize / 2.5F;
                    } else {
                        maxWidth = fragment.editView.maxSize / 4.0F;
                    }
                    // Seven photos use the six-photo layout, and index 6 is placed with the same
                    // formula as index 3 in the right column of the middle row.
                    float rowY = areaHeight / 7.5F + top;
                    Matrix matrix = new Matrix();
                    float scaleX;
                    float scaleY;
                    if (bitmap.getWidth() > maxWidth) {
                        scaleX = maxWidth / bitmap.getWidth();
                        scaleY = (float) bitmap.getHeight() / bitmap.getWidth() * maxWidth / bitmap.getHeight();
                        matrix.preScale(scaleX, scaleY);
                    } else {
                        scaleY = 1.0F;
                        matrix.preScale(1.0F, 1.0F);
                        scaleX = 1.0F;
                    }
                    float spacing = (areaWidth - bitmap.getWidth() * scaleX * 2.0F) / 3.0F;
                    if (i == 0) {
                        matrix.postTranslate((i + 1) * spacing, rowY);
                    }
                    if (i == 1) {
                        matrix.postTranslate(bitmap.getWidth() * scaleX + (i + 1) * spacing, rowY);
                    }
                    if (i == 2) {
                        matrix.postTranslate(spacing * 1.0F, center.y - bitmap.getHeight() * scaleY / 2.0F);
                    }
                    if (i == 3) {
                        float x = bitmap.getWidth() * scaleX + spacing * 2.0F;
                        matrix.postTranslate(x, center.y - bitmap.getHeight() * scaleY / 2.0F);
                    }
                    if (i == 4) {
                        matrix.postTranslate(1.0F * spacing, areaHeight / 1.5F + top);
                    }
                    if (i == 5) {
                        matrix.postTranslate(bitmap.getWidth() * scaleX + 2.0F * spacing, areaHeight / 1.5F + top);
                    }
                    if (i == 6) {
                        float x = bitmap.getWidth() * scaleX + spacing * 2.0F;
                        matrix.postTranslate(x, center.y - bitmap.getHeight() * scaleY / 2.0F);
                    }
                    matrices.add(matrix);
                }
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                // Eight to eleven photos share one layout. Indexes 8 to 10 sit 30 px further
                // right, index 8 one scaled photo height above the middle row and indexes 9 and 10
                // one height below it.
                for (int i = 0; i < list.size(); i++) {
                    Bitmap bitmap = (Bitmap) list.get(i);
                    float maxWidth;
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        maxWidth = fragment.editView.maxSize / 2.5F;
                    } else {
                        maxWidth = fragment.editView.maxSize / 4.0F;
                    }
                    float rowY = areaHeight / 7.5F + top;
                    Matrix matrix = new Matrix();
                    float scaleX;
                    float scaleY;
                    if (bitmap.getWidth() > maxWidth) {
                        scaleX = maxWidth / bitmap.getWidth();
                        scaleY = (float) bitmap.getHeight() / bitmap.getWidth() * maxWidth / bitmap.getHeight();
                        matrix.preScale(scaleX, scaleY);
                    } else {
                        scaleY = 1.0F;
                        matrix.preScale(1.0F, 1.0F);
                        scaleX = 1.0F;
                    }
                    float spacing = (areaWidth - bitmap.getWidth() * scaleX * 2.0F) / 3.0F;
                    if (i == 0) {
                        matrix.postTranslate((i + 1) * spacing, rowY);
                    }
                    if (i == 1) {
                        matrix.postTranslate(bitmap.getWidth() * scaleX + (i + 1) * spacing, rowY);
                    }
                    if (i == 2) {
                        matrix.postTranslate(spacing * 1.0F, center.y - bitmap.getHeight() * scaleY / 2.0F);
                    }
                    if (i == 3) {
                        float x = bitmap.getWidth() * scaleX + spacing * 2.0F;
                        matrix.postTranslate(x, center.y - bitmap.getHeight() * scaleY / 2.0F);
                    }
                    if (i == 4) {
                        matrix.postTranslate(1.0F * spacing, areaHeight / 1.5F + top);
                    }
                    if (i == 5) {
                        matrix.postTranslate(bitmap.getWidth() * scaleX + 2.0F * spacing, areaHeight / 1.5F + top);
                    }
                    if (i == 6) {
                        float x = bitmap.getWidth() * scaleX + 2.0F * spacing;
                        matrix.postTranslate(x, center.y - bitmap.getHeight() * scaleY / 2.0F);
                    }
                    if (i == 7) {
                        float x = bitmap.getWidth() * scaleX + 1.0F * spacing;
                        matrix.postTranslate(x, center.y - bitmap.getHeight() * scaleY / 2.0F);
                    }
                    if (i == 8) {
                        float x = bitmap.getWidth() * scaleX + spacing * 2.0F + 30.0F;
                        float centeredY = center.y - bitmap.getHeight() * scaleY / 2.0F;
                        matrix.postTranslate(x, centeredY - bitmap.getHeight() * scaleY);
                    }
                    if (i == 9) {
                        float x = bitmap.getWidth() * scaleX + 1.0F * spacing + 30.0F;
                        float centeredY = center.y - bitmap.getHeight() * scaleY / 2.0F;
                        matrix.postTranslate(x, bitmap.getHeight() * scaleY + centeredY);
                    }
                    if (i == 10) {
                        float x = bitmap.getWidth() * scaleX + spacing * 1.0F + 30.0F;
                        float centeredY = center.y - bitmap.getHeight() * scaleY / 2.0F;
                        matrix.postTranslate(x, bitmap.getHeight() * scaleY + centeredY);
                    }
                    matrices.add(matrix);
                }
                break;
            case 12:
            case 13:
            case 14:
            case 15:
                Toast.makeText(fragment.context, "Max image = 10", Toast.LENGTH_SHORT).show();
                return;
            default:
                break;
        }
        // Turns every photo into a StickerEditor with its matching matrix, wires the layer and
        // edit-mode listeners, selects it, adds it to the sticker container and records its saved
        // bitmap. matrices must hold one entry per photo for the indexes to line up.
        for (int i = 0; i < list.size(); i++) {
            Matrix matrix = (Matrix) matrices.get(i);
            Bitmap bitmap = (Bitmap) list.get(i);
            StickerEditor sticker = new StickerEditor(fragment.context, bitmap, null, fragment.deleteIconBitmap, fragment.flipIconBitmap, "", "");
            sticker.setMatix(matrix);
            sticker.setTextAndStickerSelectedListner(new StickerLayerListener(fragment.textAndStickerViewContainer));
            sticker.setStickerViewEditModeListener(fragment.stickerListener);
            fragment.selectSticker(sticker);
            fragment.textAndStickerViewContainer.addView(sticker);
            fragment.stickerBitmapMap.put(sticker, sticker.getSavedStickerBitmap());
        }
    }

    /**
     * Position -1 means no highlighted entry; the full refresh redraws every item without
     * highlight.
     */
    public void clearMenuSelection() {
        ColorPickerPanel adapter = menuAdapter;
        adapter.selectedPosition = -1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initViews() {
        // The loading dialog is built before anything else, because menu taps and launch codes may
        // call showLoading as soon as this method ends.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_dialog_loading, null);
        builder.setView(dialogView);

        loadingAnimation = dialogView.findViewById(R.id.animation_view);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.setAnimation("loading.json");
        loadingAnimation.playAnimation();
        builder.setCancelable(false);
        loadingDialog = builder.create();

        mainEditorView = findViewById(R.id.mainEditorView);
        rootLayout = findViewById(R.id.root);
        // Histories, handler and menu list are created here, and every later method that touches
        // them depends on initViews having run.
        undoHistory = new ArrayList<>();
        redoHistory = new ArrayList<>();
        handler = new Handler();
        menuItems = new ArrayList<>();
        // The starting image comes from the "path" extra. "orientation" is applied to the loaded
        // bitmap through AppUtil.rotateOrKeep. The "openScreen" value is read but discarded.
        imagePath = getIntent().getExtras().getString("path");
        int orr = getIntent().getExtras().getInt("orientation");
        getIntent().getExtras().getInt("openScreen", -1);
        requestCode = getIntent().getExtras().getInt("request");

        // inMutable requests an editable bitmap. decodeFile returns null when the path cannot be
        // decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        Bitmap loadBitmap = (BitmapFactory.decodeFile(imagePath, options));
        // Caps the image at 1000 px and then applies the orientation extra. resizeBitmapToLimit
        // recycles the decoded bitmap, so only the returned one may be used.
        Bitmap loadedBitmap = AppUtil.rotateOrKeep(resizeBitmapToLimit(loadBitmap), orr);
        // Both lists start with the same single entry, so undo is off and redo has nothing until
        // the first edit.
        undoHistory.add(loadedBitmap);
        redoHistory.add(loadedBitmap);
        runOnUiThread(this::updateUndoButton);
        // restoreCurrentBitmap builds the preview inside mainEditorView, which is why that view is
        // looked up above.
        restoreCurrentBitmap();

        // Entries of the main menu in display order. The switch below turns each id into a title
        // and icons, so reordering this list reorders the menu. These ten ids give more than five
        // entries, so the horizontal list layout is used.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(201);
        list.add(218);
        list.add(219);
        list.add(222);
        list.add(2041);
        list.add(207);
        list.add(211);
        list.add(221);
        list.add(209);
        list.add(214);

        // An id with no case adds nothing. Several of these ids also appear as launch request
        // codes at the end of this method, where they open the same tool.
        for (int i = 0; i < list.size(); i++) {
            int id = list.get(i);
            switch (id) {
                case 201:
                    menuItems.add(new RangedText(R.drawable.ic_crop, R.drawable.ic_main_crop_active, getString(R.string.crop)));
                    break;
                case 2041:
                    menuItems.add(new RangedText(R.drawable.ic_effect, R.drawable.ic_effect, getString(R.string.effect)));
                    break;
                case 202:
                    menuItems.add(new RangedText(R.drawable.ic_main_free_crop, R.drawable.ic_main_free_crop_active, getString(R.string.free_crop)));
                    break;
                case 203:
                    menuItems.add(new RangedText(R.drawable.ic_dispersion, R.drawable.ic_main_dispersion_active, getString(R.string.dispersion)));
                    break;
                case 218:
                    menuItems.add(new RangedText(R.drawable.ic_main_sticker, R.drawable.ic_main_sticker, getString(R.string.sticker)));
                    break;
                case 219:
                    menuItems.add(new RangedText(R.drawable.ic_main_text, R.drawable.ic_main_text, getString(R.string.text)));
                    break;
                case 220:
                    menuItems.add(new RangedText(R.drawable.ic_photo, R.drawable.ic_photo, getString(R.string.add_photo)));
                    break;
                case 209:
                    menuItems.add(new RangedText(R.drawable.ic_adjust_editor, R.drawable.ic_adjust_editor, getString(R.string.adjust)));
                    break;
                case 221:
                    menuItems.add(new RangedText(R.drawable.ic_main_fit, R.drawable.ic_main_fit, getString(R.string.fit)));
                    break;
                case 222:
                    menuItems.add(new RangedText(R.drawable.ic_brush, R.drawable.ic_brush, getString(R.string.brush)));
                    break;
                case 223:
                    menuItems.add(new RangedText(R.drawable.ic_border, R.drawable.ic_border, getString(R.string.border)));
                    break;
                case 224:
                    menuItems.add(new RangedText(R.drawable.ic_main_mask, R.drawable.ic_main_mask, getString(R.string.mask)));
                    break;
                case 225:
                    menuItems.add(new RangedText(R.drawable.ic_draw, R.drawable.ic_draw, getString(R.string.draw)));
                    break;
                case 226:
                    menuItems.add(new RangedText(R.drawable.ic_main_frame, R.drawable.ic_main_frame, getString(R.string.frame)));
                    break;
                case 205:
                    menuItems.add(new RangedText(R.drawable.ic_callout, R.drawable.ic_callout, getString(R.string.callout)));
                    break;
                case 227:
                    menuItems.add(new RangedText(R.drawable.ic_background, R.drawable.ic_background, getResources().getString(R.string.backgroud_lable)));
                    break;
                case 206:

                    menuItems.add(new RangedText(R.drawable.ic_clone, R.drawable.ic_main_clone_active, getString(R.string.clone)));
                    break;

                case 207:

                    menuItems.add(new RangedText(R.drawable.ic_stretch, R.drawable.ic_main_stretch_active, getString(R.string.stretch)));
                    break;
                case 208:

                    menuItems.add(new RangedText(R.drawable.ic_main_motion, R.drawable.ic_main_motion_active, getString(R.string.motion)));
                    break;
                case 210:
                    menuItems.add(new RangedText(R.drawable.ic_main_enhance, R.drawable.ic_main_enhance_active, getString(R.string.enhance)));
                    break;
                case 211:
                    menuItems.add(new RangedText(R.drawable.ic_blur, R.drawable.ic_main_blur_active, getString(R.string.tilt_shift)));
                    break;
                case 212:
                    menuItems.add(new RangedText(R.drawable.ic_main_erspective, R.drawable.ic_main_perspective_active, getString(R.string.perspective)));
                    break;
                case 214:
                    menuItems.add(new RangedText(R.drawable.ic_main_rotate, R.drawable.ic_main_rotate_active, getString(R.string.rotate)));
                    break;
                case 213:
                    menuItems.add(new RangedText(R.drawable.ic_main_resize, R.drawable.ic_main_resize_active, getString(R.string.resize)));
                    break;
                case 230:
                    menuItems.add(new RangedText(R.drawable.ic_border_bitmap, R.drawable.ic_border, getString(R.string.border_bitmap)));
                    break;
                case 228:
                    menuItems.add(new RangedText(R.drawable.ic_main_tools, R.drawable.ic_main_tools_active, getString(R.string.tools)));
                    break;
                case 215:
                    menuItems.add(new RangedText(R.drawable.ic_color_splash, R.drawable.ic_color_splash, getResources().getString(R.string.color_splash_lable)));
                    break;
                case 216:
                    menuItems.add(new RangedText(R.drawable.ic_overlay, R.drawable.ic_overlay, getResources().getString(R.string.overlay_lable)));
                    break;
                case 229:
                    menuItems.add(new RangedText(R.drawable.ic_overlay, R.drawable.ic_overlay, getResources().getString(R.string.overlay_list_lable)));
                    break;
                case 217:
                    menuItems.add(new RangedText(R.drawable.ic_beauty, R.drawable.ic_beauty, getString(R.string.beauty)));
                    break;

            }
        }
        cancelButton = findViewById(R.id.buttonCancel);
        saveButton = findViewById(R.id.buttonSave);
        // Registers an AssetImageLoader built on this activity as CGENativeLibrary's image-loading
        // callback, with null as the extra argument.
        CGENativeLibrary.setLoadImageCallback(new AssetImageLoader(this), null);


        // Records the starting size and ratio; a 1000x750 image gives 1.333.
        imageWidth = currentBitmap.getWidth();
        imageHeight = currentBitmap.getHeight();
        imageAspectRatio = (float) imageWidth / imageHeight;

        getResources().getDisplayMetrics();
        int devicewidth = this.getResources().getDisplayMetrics().widthPixels;
        int deviceheight = this.getResources().getDisplayMetrics().heightPixels;



        // Reset on every initViews, so a value left by an earlier instance does not survive when
        // ads are off.
        adHeight = 0;

        // When AppUtil.adsEnabled() is true, the sponsored area is sized to the ad height. adHeight is static,
        // so it is shared by every instance.
        if (AppUtil.adsEnabled()) {
            adHeight = AdSize.BANNER.getHeightInPixels(this);
            AdHelper.showDefaultBanner(this, (ViewGroup) findViewById(R.id.fml_edit_sponsored), 1);
            findViewById(R.id.fml_edit_sponsored).getLayoutParams().height = adHeight;
        }

        // Rebuilds the preview now that currentBitmap and mainEditorView are both set.
        setupCropView();
        menuAdapter = new ColorPickerPanel(menuItems, this);
        // The menu type and listener are set on the adapter before it is attached to the
        // RecyclerView.
        menuAdapter.menuType = "editMain";
        menuAdapter.listener = menuListener;


        menuRecycler = findViewById(R.id.rcvMenu);

        // Up to five entries share the width of one grid row, one column per entry. Longer menus
        // scroll horizontally with a spacing of 20 between items.
        if (menuItems.size() <= 5) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            menuAdapter.itemLayoutParams = layoutParams;
            GridLayoutManager manager = new GridLayoutManager(this, menuItems.size(), 1, false);
            menuRecycler.setLayoutManager(manager);
        } else {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(EditActivity.this, 0, false);
            menuRecycler.setLayoutManager(mLayoutManager);
            menuRecycler.addItemDecoration(new SpaceItemDecoration(20));
        }

        menuRecycler.setHasFixedSize(true);
        menuRecycler.setAdapter(menuAdapter);
        toolsView = findViewById(R.id.viewTools);
        toolsRecycler = findViewById(R.id.rcvTools);
        // The tools panel is a four-column grid with line dividers in both directions.
        int spanCount = 4;
        GridLayoutManager manager = new GridLayoutManager(this, spanCount);

        Drawable dividerDrawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.line_divider);
        Drawable dividerDrawable2 = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.line_divider);
        toolsRecycler.addItemDecoration(new GridDividerItemDecoration(dividerDrawable, dividerDrawable2, spanCount));

        toolsRecycler.setLayoutManager(manager);
        toolsRecycler.setHasFixedSize(true);
        // The order of toolList must match the positions in ToolsClickListener: 0 crop, 1 free
        // crop, 2 dispersion and so on up to 11 rotate.
        toolList = new ArrayList<>();
        toolList.add(new RangedText(R.drawable.ic_crop, R.drawable.ic_main_crop_active, getString(R.string.crop)));
        toolList.add(new RangedText(R.drawable.ic_main_free_crop, R.drawable.ic_main_free_crop_active, getString(R.string.free_crop)));
        toolList.add(new RangedText(R.drawable.ic_dispersion, R.drawable.ic_main_dispersion_active, getString(R.string.dispersion)));
        toolList.add(new RangedText(R.drawable.ic_clone, R.drawable.ic_main_clone_active, getString(R.string.clone)));
        toolList.add(new RangedText(R.drawable.ic_stretch, R.drawable.ic_main_stretch_active, getString(R.string.stretch)));
        toolList.add(new RangedText(R.drawable.ic_main_motion, R.drawable.ic_main_motion_active, getString(R.string.motion)));
        toolList.add(new RangedText(R.drawable.ic_adjust, R.drawable.ic_main_adjust_active, getString(R.string.adjust)));
        toolList.add(new RangedText(R.drawable.ic_main_enhance, R.drawable.ic_main_enhance_active, getString(R.string.enhance)));
        toolList.add(new RangedText(R.drawable.ic_blur, R.drawable.ic_main_blur_active, getString(R.string.tilt_shift)));
        toolList.add(new RangedText(R.drawable.ic_main_erspective, R.drawable.ic_main_perspective_active, getString(R.string.perspective)));
        toolList.add(new RangedText(R.drawable.ic_main_resize, R.drawable.ic_main_resize_active, getString(R.string.resize)));
        toolList.add(new RangedText(R.drawable.ic_main_rotate, R.drawable.ic_main_rotate_active, getString(R.string.rotate)));

        toolsAdapter = new ColorPickerPanel(toolList, this);
        toolsAdapter.itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toolsAdapter.listener = toolsListener;
        // tintIcons is set only on the tools adapter, not on the main menu adapter.
        toolsAdapter.tintIcons = true;
        toolsRecycler.setAdapter(toolsAdapter);

        undoButton = findViewById(R.id.btnUndo);
        redoButton = findViewById(R.id.btnRedo);
        undoMask = findViewById(R.id.maskUndo);
        redoMask = findViewById(R.id.maskRedo);
        maskView = findViewById(R.id.mask);

        // Undo and redo go to the history methods. Cancel asks whether to discard. Save starts a
        // SaveImageTask, which ends on the share screen.
        undoButton.setOnClickListener(this::onUndoClick);
        redoButton.setOnClickListener(this::onRedoClick);
        cancelButton.setOnClickListener(v -> showDiscardDialog());
        saveButton.setOnClickListener(v -> new SaveImageTask().execute(new Void[0]));

        // Launch request codes: 102 to 105 open a tool as an ordinary session, and every other
        // listed code sets returnOnClose first so that the tool's result saves and leaves and
        // cancelling finishes. Other codes, including the default 0, only show the editor.
        switch ((int) requestCode) {
            case 102:
                openStickers();
                break;

            case 103:
                showFrameFragment();
                break;

            case 104:
                showBackgroundFragment();
                break;

            case 105:
                showFreeCrop();
                break;

            case 201:
                returnOnClose = true;
                openCropActivity();
                break;
            case 203:
                returnOnClose = true;
                showLockedFreeCrop();
                break;

            case 202:
                returnOnClose = true;
                showFreeCrop();
                break;

            case 206:
                returnOnClose = true;
                openCloneActivity();
                break;

            case 207:
                returnOnClose = true;
                openStretchActivity();
                break;

            case 219:
                returnOnClose = true;
                showTextFragment(null, currentBitmap);
                break;

            case 220:
                returnOnClose = true;
                showPhotoFragment("", currentBitmap);
                break;

            case 208:
                returnOnClose = true;
                showMotionFragment();
                break;

            case 209:
                returnOnClose = true;
                showAdjustFragment();
                break;

            case 210:
                returnOnClose = true;
                showEnhanceFragment();
                break;

            case 211:
                returnOnClose = true;
                showTiltShiftFragment();
                break;

            case 212:
                returnOnClose = true;
                showPerspectiveFragment();
                break;

            case 213:
                returnOnClose = true;
                showResizeOptions();
                break;

            case 214:
                returnOnClose = true;
                showRotateFragment();
                break;

            case 221:
                returnOnClose = true;
                showFitFragment();
                break;

            case 222:
                returnOnClose = true;
                showBrushFragment();
                break;

            case 223:
                returnOnClose = true;
                showBorderFragment();
                break;
            case 230:
                returnOnClose = true;
                showBorderBitmapFragment();
                break;

            case 215:
                returnOnClose = true;
                showColorSplashFragment();
                break;
            case 216:
                returnOnClose = true;
                showOverlayFragment();
                break;
            case 229:
                returnOnClose = true;
                showOverlay2Fragment();
                break;

            case 217:
                returnOnClose = true;
                new VelneViaNavigator(this, this).execute(new Bitmap[]{currentBitmap});
                break;
            case 224:
                returnOnClose = true;
                showMaskFragment();
                break;
            case 225:
                returnOnClose = true;
                showDrawFragment();
                break;
            case 226:
                returnOnClose = true;
                showFrameFragment();
                break;
            case 205: {
                returnOnClose = true;
                CalloutFragment fragment = CalloutFragment.newInstance(null, null);
                calloutFragment = fragment;
                fragment.bitmap = currentBitmap;
                addFragment(fragment, "calloutFragment");
                break;
            }
            case 227:
                returnOnClose = true;
                showBackgroundFragment();
                break;

            // All five effect codes open the same effect fragment; the code itself is not passed
            // on.
            case 2041:
            case 2042:
            case 2043:
            case 2044:
            case 2045:
                returnOnClose = true;
                (effectFragment = EffectFragment.newInstance(null, null)).setSourceBitmap(currentBitmap);
                addFragment(effectFragment, "effectFragment");
                break;
            case 218:
                returnOnClose = true;
                openStickers();
                break;
            default:
                break;
        }

        // In a single-tool session the overlay view covers the editor from the start.
        if (returnOnClose) {
            maskView.setVisibility(View.VISIBLE);
        }

    }

    static {
        // Runs once when the class is first initialised, before any instance exists. If the native
        // library cannot be found, an UnsatisfiedLinkError is thrown.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Reuses a fragment already registered under "overlay2Fragment" when there is one, refreshes
     * its originalBitmap and adds it through addFragment.
     */
    public final void showOverlay2Fragment() {
        overlay2Fragment = (Overlay2Fragment) getSupportFragmentManager().findFragmentByTag("overlay2Fragment");
        if (overlay2Fragment == null) {
            overlay2Fragment = new Overlay2Fragment();
        }
        overlay2Fragment.originalBitmap = currentBitmap;
        addFragment(overlay2Fragment, "overlay2Fragment");
    }

    public void showBorderBitmapFragment() {
        // The fragment gets the image path with dispersion false in its arguments, and a framed
        // copy of currentBitmap as its bitmap field.
        BorderBitmapFragment fragment = new BorderBitmapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", imagePath);
        bundle.putBoolean("dispersion", false);
        fragment.setArguments(bundle);
        borderBitmapFragment = fragment;
        Bitmap copy = currentBitmap.copy(currentBitmap.getConfig(), true);
        // The image is fitted into a 512 square centred on a 642 square canvas.
        Bitmap framed = Bitmap.createBitmap(642, 642, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        float ratio = (float) copy.getWidth() / copy.getHeight();
        int width = 512;
        float size = 512;
        int height;
        // size / size is 1, so this only tests whether the image is taller than wide. Portrait
        // 500x1000, ratio 0.5, becomes 256x512; landscape 1000x500, ratio 2, becomes 512x256.
        if (size / size > ratio) {
            width = (int) (size * ratio);
            height = 512;
        } else {
            height = (int) (size / ratio);
        }
        Bitmap scaled = Bitmap.createScaledBitmap(copy, width, height, true);
        // Centres the scaled image on the canvas; 512x256 is drawn at (65, 193).
        canvas.drawBitmap(scaled, (642 - scaled.getWidth()) / 2.0F, (642 - scaled.getHeight()) / 2.0F, null);
        // Only the working copies are recycled; currentBitmap stays intact because the copy was
        // made from it.
        copy.recycle();
        scaled.recycle();
        fragment.bitmap = framed;
        addFragment(borderBitmapFragment, "borderBitmapFragment");
    }

    /**
     * Reuses a free-crop fragment already registered under "freeCropFragment", or creates one in
     * locked mode (true). The dispersion entries and request code 203 arrive here.
     */
    public void showLockedFreeCrop() {
        freeCropFragment = (FreeCropFragment) getSupportFragmentManager().findFragmentByTag("freeCropFragment");
        if (freeCropFragment == null) {
            freeCropFragment = FreeCropFragment.newInstance(imagePath, true);
        }
        freeCropFragment.sourceBitmap = currentBitmap;

        addFragment(freeCropFragment, "freeCropFragment");
    }

    public void showFreeCrop() {
        // Unlike the locked variant, this always creates a new fragment, with false for the lock
        // flag.
        freeCropFragment = FreeCropFragment.newInstance(imagePath, false);
        freeCropFragment.sourceBitmap = currentBitmap;
        addFragment(freeCropFragment, "freeCropFragment");
    }

    public void showBrushFragment() {
        // The brush, enhance, frame, perspective, tilt-shift, fit, draw, mask and border openers
        // share one pattern: a new fragment, null param1 and param2 arguments, currentBitmap set
        // directly on a field, and addFragment under the tag that onBackPressed looks for.
        BrushFragment fragment = new BrushFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", null);
        bundle.putString("param2", null);
        fragment.setArguments(bundle);
        brushFragment = fragment;
        fragment.bitmap = currentBitmap;
        addFragment(fragment, "brushFragment");
    }

    public void showMotionFragment() {
        // The motion eraser reports back through motionListener, which records its result and
        // clears the back stack.
        MotionEraserFragment fragment = new MotionEraserFragment();
        fragment.setArguments(new Bundle());
        motionFragment = fragment;
        fragment.image = currentBitmap;
        fragment.callback = motionListener;
        addFragment(fragment, "motionFragment");
    }

    public void showEnhanceFragment() {
        EnhanceFragment fragment = new EnhanceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", null);
        bundle.putString("param2", null);
        fragment.setArguments(bundle);
        enhanceFragment = fragment;
        // sourceBitmap is currentBitmap itself, and originalBitmap is what Bitmap.createBitmap
        // returns for it.
        fragment.originalBitmap = Bitmap.createBitmap(fragment.sourceBitmap = currentBitmap);
        addFragment(enhanceFragment, "enhanceFragment");
    }

    public void showFrameFragment() {
        FrameFragment fragment = new FrameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", null);
        bundle.putString("param2", null);
        fragment.setArguments(bundle);
        frameFragment = fragment;
        fragment.sourceBitmap = currentBitmap;
        addFragment(fragment, "frameFragment");
    }

    public void showPerspectiveFragment() {
        PerspectiveFragment fragment = new PerspectiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", null);
        bundle.putString("param2", null);
        fragment.setArguments(bundle);
        perspectiveFragment = fragment;
        fragment.originalBitmap = currentBitmap;
        addFragment(fragment, "perspectiveFragment");
    }

    /**
     * Makes bitmap the new current state. If states were undone, redoHistory is first cut back to
     * a copy of undoHistory, dropping the undone branch: undo [A, B] and redo [A, B, C] plus D
     * give [A, B, D] in both. In a single-tool session the result is saved 200 ms later and the
     * activity leaves through the share screen. Otherwise the temp file is rewritten and the
     * preview rebuilt.
     */
    public void pushBitmapToHistory(Bitmap bitmap) {
        if (redoHistory.size() > undoHistory.size()) {
            redoHistory.clear();
            for (Bitmap hBIt : undoHistory) {
                redoHistory.add(hBIt);
            }
        }
        // At this point both lists have the same length, so the redo mask is shown, and it stays
        // correct after the two adds below.
        updateRedoButton();
        undoHistory.add(bitmap);
        redoHistory.add(bitmap);
        runOnUiThread(this::updateUndoButton);
        restoreCurrentBitmap();

        if (returnOnClose) {
            maskView.setVisibility(View.VISIBLE);
            returnOnClose = false;
            // The flag is cleared before the delayed save, so a later result in this instance
            // takes the normal path.
            new Handler().postDelayed(() -> new SaveImageTask().execute(new Void[0]), 200);

        } else {
            saveTempImage();
            setupCropView();
        }

    }

    /**
     * Writes the current image in the background. Once the write has run, imagePath points to the
     * app's "temp" file.
     */
    public void saveTempImage() {
        new SaveBitmapTask(this) {
            @Override
            public void onTaskFinished() {
                // getFileStreamPath("temp") is the same internal file that onActivityResult opens
                // with openFileInput("temp").
                EditActivity.this.imagePath = getFileStreamPath("temp").getPath();
            }

            @Override
            public void onTaskStarted() {

            }
        }.execute(new Bitmap[]{currentBitmap});
    }

    @Override
    public Presenter createPresenter() {
        // The presenter gets this activity for both constructor arguments and is kept so the
        // listeners can reach presenter.model.
        presenter = new ImagePresenter(this, this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_activity;
    }

    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public MvpView createView() {
        return this;
    }

    @Override
    public void setupListeners() {
    }

    /**
     * Builds a fresh UCropView on every call and makes it the only child of mainEditorView. The
     * target aspect ratio comes from currentBitmap, so 1000x750 gives 1.333. The crop overlay is
     * hidden and rotation is turned off, so the view serves as a preview of the image.
     */
    public void setupCropView() {
        imageWidth = currentBitmap.getWidth();
        imageHeight = currentBitmap.getHeight();
        cropView = new UCropView(this, null, 0, 0);
        GestureCropImageView cropImageView = cropView.getCropImageView();
        cropImageView.setTargetAspectRatio((float) imageWidth / imageHeight);
        OverlayView overlayView = cropView.getOverlayView();
        overlayView.setVisibility(View.INVISIBLE);
        overlayView.setTargetAspectRatio((float) imageWidth / imageHeight);

        cropImageView.setImageBitmap(currentBitmap);
        cropImageView.setRotateEnabled(false);

        mainEditorView.removeAllViews();
        mainEditorView.addView(cropView);
    }

    /**
     * Reads the top of undoHistory, so the list must not be empty. currentBitmap is set from
     * Bitmap.createBitmap on that entry and the preview is rebuilt.
     */
    public final void restoreCurrentBitmap() {
        currentBitmap = Bitmap.createBitmap(undoHistory.get(undoHistory.size() - 1));
        setupCropView();
    }


    /**
     * Returns early until initViews has found both masks. The redo mask is hidden, uncovering the
     * button, only while redoHistory holds more entries than undoHistory.
     */
    public final void updateRedoButton() {
        if (redoMask == null || undoMask == null) return;
        if (undoHistory.size() < redoHistory.size()) {
            redoMask.setVisibility(View.INVISIBLE);
        } else {
            redoMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The undo mask is hidden only while more than the loaded image is in the history.
     */
    public final void updateUndoButton() {
        if (redoMask == null || undoMask == null) return;
        if (undoHistory.size() > 1) {
            undoMask.setVisibility(View.INVISIBLE);
        } else {
            undoMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a resize dialog with width and height fields filled with the current size. Each text
     * watcher gets its own field, the other field and this activity. ResizeDialogListener gets
     * both fields and the dialog for the positive button. An empty title or message leaves that
     * part unset, and the negative button exists only when showBtnCancel is true.
     */
    public void showResizeDialog(final Activity activity, final String title, final String message,
                                 final String positiveLabel, final boolean cancellable, final boolean showBtnCancel) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_resize, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();

        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }

        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }

        dialog.setCancelable(cancellable);
        EditText edtWidth = view.findViewById(R.id.edtWidth);
        EditText edtHeight = view.findViewById(R.id.edtHeight);


        // Size and ratio are refreshed from currentBitmap before the fields are filled, so they
        // match the image on screen.
        imageWidth = currentBitmap.getWidth();
        imageHeight = currentBitmap.getHeight();
        imageAspectRatio = (float) imageWidth / imageHeight;
        edtWidth.setText(String.valueOf(imageWidth));
        edtHeight.setText(String.valueOf(imageHeight));

        edtWidth.addTextChangedListener(new WidthTextWatcher(this, edtWidth, activity, edtHeight));
        edtHeight.addTextChangedListener(new HeightTextWatcher(this, edtHeight, activity, edtWidth));


        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveLabel, new ResizeDialogListener
                (this, edtWidth, edtHeight, dialog));

        if (showBtnCancel) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogDismissListener
                    (this, dialog));
        }

        dialog.setView(view);
        dialog.show();
        // The title view exists only after show, so it is looked up afterwards by the framework
        // id. Any failure, such as a missing view, is only logged and leaves the title in its
        // default colour.
        try {
            TextView title2 = (TextView) dialog.findViewById(dialog.getContext().getResources().getIdentifier(
                    "android:id/alertTitle", null, null));
            title2.setTextColor(activity.getResources().getColor(R.color.blue));

        } catch (Exception e) {
            Log.d("DialogUtils", "showDialogResize: " + e);
        }
    }

    /**
     * The dialog's window background is cleared after show, so only the animation from the
     * inflated layout is drawn.
     */
    public void showLoading() {
        loadingDialog.show();
        loadingAnimation.playAnimation();
        loadingDialog.getWindow().setBackgroundDrawable(null);
    }

    public void hideLoading() {
        // 5 * 40 is a 200 ms delay, posted on the handler created in initViews, so a hide
        // requested right after an addFragment lands after the fragment has had time to appear.
        handler.postDelayed(() -> {
            loadingDialog.cancel();
            loadingAnimation.cancelAnimation();

        }, 5 * 40);
    }

    /**
     * Used after a tool closes without a result; it ends the activity only in a single-tool
     * session.
     */
    public void finishIfNeeded() {
        if (returnOnClose) {
            finish();
        }
    }

    public void openCloneActivity() {
        // Request code 21 is read back in onActivityResult, which loads the "temp" file and pushes
        // it.
        Bundle bundle = new Bundle();
        bundle.putString("path", imagePath);
        Intent intent = new Intent(this, CloneImageActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 21);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void openCropActivity() {
        // Request code 12 is read back in onActivityResult the same way as clone and stretch.
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra("path", imagePath);
        startActivityForResult(intent, 12);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void openStickers() {
        // "editActivity" is passed as the fragment's "from" argument.
        showStickerFragment("editActivity", currentBitmap);
    }

    public void showResizeOptions() {
        // The dialog is shown at once, so the loading dialog raised by the menu tap is dismissed
        // right after it.
        showResizeDialog(this, this.getString(R.string.custom_crop_ratio), "",
                getString(R.string.resize), true, true);
        hideLoading();

    }

    /**
     * The current image is written out first, and the stretch screen opens once that save has
     * run.
     */
    public void openStretchActivity() {
        // The loading dialog stays up through the write. The stretch screen receives no path
        // extra, and its result arrives under request code 999.
        showLoading();
        new SaveBitmapTask(this) {
            @Override
            public void onTaskFinished() {
                Intent intent = new Intent(EditActivity.this, StretchActivity.class);
                EditActivity.this.startActivityForResult(intent, 999);
                EditActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                EditActivity.this.hideLoading();
            }

            @Override
            public void onTaskStarted() {
            }
        }.execute(new Bitmap[]{currentBitmap});
    }

    public void showAdjustFragment() {
        // A new adjust fragment is created on every call and given currentBitmap through
        // setSourceBitmap.
        adjustFragment = AdjustFragment.newInstance(null, null);
        adjustFragment.setSourceBitmap(currentBitmap);
        addFragment(adjustFragment, "adjustFragment");
    }

    public void showTiltShiftFragment() {
        TiltShiftFragment fragment = new TiltShiftFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", null);
        bundle.putString("param2", null);
        fragment.setArguments(bundle);
        tiltShiftFragment = fragment;
        fragment.sourceBitmap = currentBitmap;
        addFragment(fragment, "tiltShiftFragment");
    }

    /**
     * from is stored as the fragment's "from" argument; menu taps and launch code 219 pass null.
     */
    public void showTextFragment(String from, Bitmap bitmapCurrent) {
        TextFragment fragment = new TextFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        textFragment = fragment;
        fragment.sourceBitmap = bitmapCurrent;
        addFragment(fragment, "textFragment");
    }

    /**
     * from is stored as the "from" argument; menu taps and launch code 220 pass an empty string.
     */
    public void showPhotoFragment(String from, Bitmap bitmapCurrent) {
        AddPhotoDetailsFragment fragment = new AddPhotoDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        photoFragment = fragment;
        fragment.originalBitmap = bitmapCurrent;
        addFragment(fragment, "photoFragment");
    }


    /**
     * Shows the loading dialog and schedules its dismissal twice, once through addFragment and
     * once here, both 200 ms after their call.
     */
    public void showStickerFragment(String from, Bitmap bitmapCurrent) {
        showLoading();
        StickerFragment fragment = new StickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        stickerFragment = fragment;
        fragment.sourceBitmap = bitmapCurrent;

        addFragment(fragment, "stickerFragment");
        hideLoading();
    }

    public void showFitFragment() {
        FitFragment fragment = new FitFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", null);
        bundle.putString("param2", null);
        fragment.setArguments(bundle);
        fitFragment = fragment;
        fragment.sourceBitmap = currentBitmap;
        addFragment(fragment, "fitFragment");
    }

    public void showRotateFragment() {
        RotateFragment fragment = new RotateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", imagePath);
        fragment.setArguments(bundle);
        rotateFragment = fragment;
        fragment.sourceBitmap = currentBitmap;
        addFragment(fragment, "rotateFragment");
    }

    /**
     * Reuses a registered overlay fragment as it is. Only a newly created one gets currentBitmap
     * and the save callback. onSave records the result and removes the fragment. onClose only
     * removes it.
     */
    public final void showOverlayFragment() {
        overlayFragment = (EditFragment) getSupportFragmentManager().findFragmentByTag("overlayFragment");
        if (overlayFragment == null) {
            EditFragment fragment = new EditFragment();
            overlayFragment = fragment;
            fragment.sourceBitmap = currentBitmap;
            fragment.saveCallback = new BlurEditorFragment.EditorCallback() {
                @Override
                public void onSave(Bitmap bitmap) {
                    EditActivity.this.pushBitmapToHistory(bitmap);
                    FragmentTransaction j1 = EditActivity.this.getSupportFragmentManager().beginTransaction();
                    j1.remove(EditActivity.this.overlayFragment);
                    j1.commit();
                }

                @Override
                public void onClose(boolean closed) {
                    FragmentTransaction j1 = EditActivity.this.getSupportFragmentManager().beginTransaction();
                    j1.remove(EditActivity.this.overlayFragment);
                    j1.commit();
                }
            };
        }
        addFragment(overlayFragment, "overlayFragment");
    }

    public final void showBackgroundFragment() {
        // Both sourceBitmap and defaultBitmap come from Bitmap.createBitmap on currentBitmap.
        // Picked background images reach this fragment through request code 835.
        BackgroundFragment fragment = new BackgroundFragment();
        backgroundFragment = fragment;
        fragment.sourceBitmap = Bitmap.createBitmap(currentBitmap);
        fragment.defaultBitmap = Bitmap.createBitmap(currentBitmap);
        addFragment(backgroundFragment, "backgroundFragment");
    }

    public final void showColorSplashFragment() {
        // The BlurEditorFragment runs in "colorSplash" mode, and onBackPressed finds it under the
        // tag "colorSplash". Saving records the result, which in a single-tool session also saves
        // and leaves. Closing removes the fragment and ends a single-tool session.
        BlurEditorFragment fragment = new BlurEditorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mode", "colorSplash");
        fragment.setArguments(bundle);
        colorSplashFragment = fragment;

        fragment.callback = new BlurEditorFragment.EditorCallback() {
            @Override
            public void onSave(Bitmap bitmap) {
                EditActivity.this.pushBitmapToHistory(bitmap);
                FragmentTransaction j1 = EditActivity.this.getSupportFragmentManager().beginTransaction();
                j1.remove(EditActivity.this.colorSplashFragment);
                j1.commit();
            }

            @Override
            public void onClose(boolean closed) {
                FragmentTransaction j1 = EditActivity.this.getSupportFragmentManager().beginTransaction();
                j1.remove(EditActivity.this.colorSplashFragment);
                j1.commit();
                if (returnOnClose) {
                    finish();
                }
            }
        };
        colorSplashFragment.displayBitmap = currentBitmap;
        addFragment(colorSplashFragment, "colorSplash");
    }

    public void showDrawFragment() {
        DrawImageFragment fragment = new DrawImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", null);
        bundle.putString("param2", null);
        fragment.setArguments(bundle);
        drawImageFragment = fragment;
        fragment.sourceBitmap = currentBitmap;
        addFragment(fragment, "drawImageFragment");
    }

    public void showMaskFragment() {
        MaskFragment fragment = new MaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", null);
        bundle.putString("param2", null);
        fragment.setArguments(bundle);
        maskFragment = fragment;
        // The mask fragment's view size is taken from the width and height of currentBitmap.
        fragment.viewWidth = (fragment.sourceBitmap = currentBitmap).getWidth();
        fragment.viewHeight = fragment.sourceBitmap.getHeight();
        addFragment(maskFragment, "maskFragment");
    }

    public void showBorderFragment() {
        BorderFragment fragment = new BorderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", null);
        bundle.putString("param2", null);
        fragment.setArguments(bundle);
        borderFragment = fragment;
        fragment.bitmap = currentBitmap;
        addFragment(fragment, "borderFragment");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK ends a single-tool session.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 999:
                case 12:
                case 21:
                    try {
                        final String FILENAME = "temp";

                        FileInputStream fis = openFileInput(FILENAME);
                        currentBitmap = BitmapFactory.decodeStream(fis);
                        fis.close();

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    pushBitmapToHistory(currentBitmap);
                    break;
                case 88:
                    // The "Result_Image_URI" extra is used as a file name inside the app's private
                    // files. It is decoded and pushed, and the file is deleted after reading.
                    String filePath = data.getStringExtra("Result_Image_URI");
                    try {
                        FileInputStream fis = openFileInput(filePath);
                        Bitmap bitmap = BitmapFactory.decodeStream(fis);
                        pushBitmapToHistory(bitmap);
                        fis.close();
                        deleteFile(filePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


                case 835:
                    // Code 835 returns a picked image for the background fragment. It is dropped
                    // if that fragment is no longer registered or the image cannot be read.
                    String imagePath = UriPathResolver.getPathFromUri(this, data.getData());
                    Bitmap background = BitmapFactory.decodeFile(imagePath);
                    BackgroundFragment backgroundFragment = (BackgroundFragment) getSupportFragmentManager().findFragmentByTag("backgroundFragment");
                    if (backgroundFragment != null && background != null) {
                        backgroundFragment.setBackgroundBitmap(background);
                    }
                    break;

                case 8228:
                    // Code 8228 adds a picked image to the overlay fragment as a sticker. It is
                    // ignored when no overlay fragment has been opened or the file cannot be
                    // decoded.
                    if (overlayFragment != null) {
                        String path = UriPathResolver.getPathFromUri(this, data.getData());
                        Bitmap decoded = BitmapFactory.decodeFile(path);
                        if (decoded == null) {
                            break;
                        }
                        // The picked image is capped at 1000 px like the loaded one, and the
                        // decoded bitmap is recycled by that call.
                        Bitmap result = resizeBitmapToLimit(decoded);
                        // The delete and scale icons are decoded only once per overlay fragment
                        // and reused for later stickers.
                        if (overlayFragment.deleteIcon == null) {
                            overlayFragment.deleteIcon = BitmapFactory.decodeResource(overlayFragment.getResources(), R.drawable.ic_delete_callout);
                        }
                        if (overlayFragment.scaleIcon == null) {
                            overlayFragment.scaleIcon = BitmapFactory.decodeResource(overlayFragment.getResources(), R.drawable.ic_scale_callout);
                        }
                        StickerEditor stickerView = new StickerEditor(overlayFragment.getContext(), result, null,
                                overlayFragment.deleteIcon, overlayFragment.scaleIcon, "", null);
                        stickerView.setStickerViewEditModeListener(overlayFragment.stageListener);
                        stickerView.overlayMode = true;
                        overlayFragment.stickerContainer.addView(stickerView);
                        // The sticker is first fitted to the screen and then shrunk to 40% about
                        // its own mapped centre, so that centre stays fixed. If the centre maps to
                        // (540, 1170), it stays at (540, 1170) while the sticker shrinks.
                        Matrix matrix = AppUtil.fitCenterMatrix(stickerView.getSavedStickerBitmap(),
                                overlayFragment.getResources().getDisplayMetrics().widthPixels,
                                overlayFragment.getResources().getDisplayMetrics().heightPixels);
                        float[] stickerCenter = {stickerView.getSavedStickerBitmap().getWidth() / 2.0F,
                                stickerView.getSavedStickerBitmap().getHeight() / 2.0F};
                        matrix.mapPoints(stickerCenter);
                        matrix.postScale(0.4F, 0.4F, stickerCenter[0], stickerCenter[1]);
                        stickerView.setMatix(matrix);
                        stickerView.setBitmapAlpha(100);
                        stickerView.setViewSelected(true);
                        // The new sticker becomes the fragment's current sticker and is shown
                        // selected.
                        overlayFragment.sticker = stickerView;
                    }
                    break;

            }
        } else {
            if (returnOnClose)
                finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!returnOnClose) {
            // In a single-tool session the loading dialog is left up on resume, so the overlay
            // stays in place until the automatic save or finish.
            hideLoading();
        }
    }

    /**
     * Returns a copy limited to 1000 px on its width, or on its height when the width is within
     * the limit, keeping the aspect ratio. Images within both limits come back at full size.
     * Example: 4000x3000 becomes 1000x750 and 800x2000 becomes 400x1000. The input is recycled, so
     * callers may use only the returned bitmap.
     */
    public static Bitmap resizeBitmapToLimit(Bitmap image) {

        // Drawing into a new bitmap first guarantees the result is a different object from image,
        // which is recycled before returning.
        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), image.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(image, 0f, 0f, null);
        int width = result.getWidth();
        int height = result.getHeight();
        int l = 1000;
        if (width > l) {
            float wt = (float) image.getWidth() / (float) image.getHeight();
            // Scaling runs without filtering, which is faster but can look blockier than a
            // filtered scale.
            result = Bitmap.createScaledBitmap(result, l, (int) (l / wt), false);
        } else if (height > l) {
            result = Bitmap.createScaledBitmap(result, (int) ((float) image.getWidth() / (float) image.getHeight() * l),
                    l, false);
        }
        image.recycle();
        return result;
    }

    /**
     * onPreExecute picks the file name and full save path on the main thread before the background
     * write reads them.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Boolean> {
        public String savePath;
        public String fileName;

        @Override
        public Boolean doInBackground(Void... params) {
            Bitmap bitmap = EditActivity.this.currentBitmap;
            String folderPath = ColorPalette.storageDir + "/" + EditActivity.this.getString(R.string.save_folder);
            String imageName = fileName;
            // PNG is lossless, so the quality value passed to compress has no effect on the
            // output.
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
            File dir = new File(folderPath);
            // The mkdirs result is not checked. If the folder still does not exist, opening the
            // stream throws FileNotFoundException and the task returns false.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            boolean result;
            try {
                FileOutputStream fos = new FileOutputStream(folderPath + "/" + imageName);
                bitmap.compress(compressFormat, 100, fos);
                fos.flush();
                fos.close();
                result = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                result = false;
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        @Override
        public void onPostExecute(Boolean result) {
            hideLoading();
            // The media scan is requested before the result is checked, so it also runs for a file
            // that was not written.
            new MediaScanner(EditActivity.this, new File(savePath), "image/png").onMediaScannerConnected();

            // Navigation runs inside the callback passed to AdHelper.runWithAd, so the share screen
            // opens only when that callback is run.
            AdHelper.runWithAd(EditActivity.this, () -> {
                // On success the share screen receives the saved path under "KEY_CHOOSE" with
                // "fromAct" set to 1, and this activity finishes. On failure a toast appears and
                // editing can go on.
                if (result) {
                    Intent intent = new Intent(EditActivity.this, ShareActivity.class);
                    if (savePath != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_CHOOSE", savePath);
                        bundle.putInt("fromAct", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                    finish();
                } else {
                    Toast.makeText(EditActivity.this, "Cannot save this photo", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onPreExecute() {
            showLoading();
            // Names come from the current time in milliseconds, so each save creates a new file
            // instead of overwriting the last one.
            fileName = System.currentTimeMillis() + ".png";
            savePath = ColorPalette.storageDir + "/" + getString(R.string.save_folder) + "/" + fileName;
        }
    }

    /**
     * Connects to the media scanner as soon as it is built. onMediaScannerConnected asks for the
     * saved file to be scanned and disconnects in the scan callback; onScanCompleted disconnects
     * as well.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;
        public String mimeType;
        public MediaScannerConnection connection;

        public MediaScanner(final Context context, final File file, final String mimeType) {
            filePath = file.getAbsolutePath();
            this.mimeType = mimeType;
            connection = new MediaScannerConnection(context, this);
            connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            MediaScannerConnection.scanFile(EditActivity.this, new String[]{filePath}, new String[]{mimeType},
                    (path, uri) -> connection.disconnect());
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            connection.disconnect();
        }
    }


    public void showDiscardDialog() {
        // Confirming discards every edit and finishes without saving. Dismissing the dialog keeps
        // the editor open.
        AppUtil.showDialog(this, null,
                getString(R.string.discard_unsave_change),
                getString(R.string.discard),
                true, true,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditActivity.this.finish();
                    }
                }
        );
    }


}
