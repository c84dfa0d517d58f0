/*
 * Drives the sticker editing panel of a StickerFragment. Each method casts the stored
 * EditorObserver to StickerFragment, then switches which option panel, buttons and overlay views
 * are visible, or copies values between the selected sticker and an overlay editor. The skew and
 * eraser modes copy the sticker's alpha into a WarpView or EraserView3 added to flEraserSticker,
 * then set the sticker's alpha to 0. cancelEraser is the path that moves the WarpView's bitmap and
 * alpha back onto the sticker. Every method besides the constructor throws ClassCastException if
 * the host is not a StickerFragment, and several dereference selectedSticker without a null check.
 */
package app.selfie.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.fragment.AdjustFragment;
import com.drarerix.candy.selfie.fragment.EffectFragment;
import com.drarerix.candy.selfie.fragment.StickerFragment;

import d.v.AppUtil;

import app.overlay.editor.EditorObserver;
import app.mvp.base.EmptyPresenter;
import app.mvp.base.Presenter;
import app.eraser.EraserView3;
import app.sticker.picker.WarpView;

public class StickerPresenter extends EmptyPresenter<EditorObserver> implements Presenter<EditorObserver> {

    /**
     * Set once in the constructor; every method below casts it to StickerFragment before use.
     */
    public EditorObserver host;

    public StickerPresenter(EditorObserver owner) {
        host= owner;
    }

    /**
     * Needs the WarpView that showSkewOptions puts in eraserListener, since the field is used
     * without a null check and is set to null at the end, so a second call in a row throws. The
     * sticker takes the WarpView's source bitmap and alpha, and its canvas matrix is
     * pre-translated by the WarpView's cropLeft and cropTop before the sticker refreshes.
     */
    public void cancelEraser() {
        StickerFragment fragment= (StickerFragment) host;

        fragment.pendingBitmap= fragment.eraserListener.getSourceBitmap();
        fragment.selectedSticker.setBitmapSticker(fragment.pendingBitmap);
        fragment.selectedSticker.setBitmapAlpha(fragment.eraserListener.getBitmapAlpha());
        fragment.selectedSticker.getCanvasMatrix().preTranslate(fragment.eraserListener.cropLeft, fragment.eraserListener.cropTop);
        fragment.selectedSticker.refreshSticker();

        // Removing the WarpView and hiding its container leaves only the sticker drawn, and the
        // done, cancel and shop buttons that showSkewOptions hid are shown again.
        fragment.flEraserSticker.removeView(fragment.eraserListener);
        fragment.flEraserSticker.setVisibility(View.GONE);
        fragment.eraserListener = null;
        fragment.buttonDone.setVisibility(View.VISIBLE);
        fragment.buttonCancel.setVisibility(View.VISIBLE);
        fragment.btnShopSticker.setVisibility(View.VISIBLE);
        ((StickerFragment)host).showOptionMenu();
    }

    /**
     * Ends the current sticker edit with the flag true, then returns to the option menu.
     */
    public void resetStickerState() {
        ((StickerFragment)host).finishStickerEdit(true);
        ((StickerFragment)host).showOptionMenu();
    }

    public void restoreStickerMenu() {
        ((StickerFragment)host).showOptionMenu();
        ((StickerFragment)host).showDoneButton();
        ((StickerFragment)host).btnShopSticker.setVisibility(View.VISIBLE);
    }

    /**
     * Besides restoring the menu and done button, stores the sticker's current alpha in
     * fragment.opacity, the same field showOpacityOptions fills when the opacity panel opens.
     */
    public void rememberOpacity() {
        ((StickerFragment)host).showOptionMenu();
        ((StickerFragment)host).showDoneButton();
        StickerFragment fragment= ((StickerFragment)host);
        fragment.opacity = fragment.selectedSticker.getBitmapAlpha();
    }

    public void showBlurOptions() {
        StickerFragment fragment=(StickerFragment) host;
        fragment.btnShopSticker.setVisibility(View.INVISIBLE);
        fragment.hideOptionMenus();
        fragment.llOptionBlur.setVisibility(View.VISIBLE);
        // Blur values run 0 to 25 and the seek bar runs 0 to 100, so blur is multiplied by 4 and
        // clamped: blur 10 gives 40, blur 25 or 30 gives 100, and 0 or below gives 0.
        fragment.sbBlur.setProgress( fragment.selectedSticker.getBlurSticker() >= 25 ? 100 : fragment.selectedSticker.getBlurSticker() > 0 ? fragment.selectedSticker.getBlurSticker() * 4 : 0);
    }

    /**
     * Does nothing if no sticker is selected; the fragment is added only if AppUtil.isEditorHost accepts the host
     * activity.
     */
    public void openEffect() {
        StickerFragment fragment=(StickerFragment) host;
        if (fragment.selectedSticker != null){
            final EffectFragment effectFragment= EffectFragment.newInstance(null, null);
            effectFragment.saveTarget= 32;
            // The effect fragment works on the sticker's current stickerBitmap; saveTarget is set
            // before the fragment is handed to the activity.
            effectFragment.setSourceBitmap(fragment.selectedSticker.stickerBitmap);
            if (AppUtil.isEditorHost(fragment.getActivity())){
                ((EditActivity)fragment.getActivity()).addFragment(effectFragment, "effectFragment");
            }
        }
    }

    public void openAdjust() {
        StickerFragment fragment=(StickerFragment) host;
        if (fragment.selectedSticker != null){
            final AdjustFragment adjustFragment= AdjustFragment.newInstance(null, null);
            adjustFragment.saveTarget= 25;
            adjustFragment.setSourceBitmap(fragment.selectedSticker.stickerBitmap);
            // Unlike openEffect, the editor-host check and the cast use fragment.host rather than
            // getActivity().
            if (AppUtil.isEditorHost(fragment.host)){
                ((EditActivity)fragment.host).addFragment(adjustFragment, "adjustFragment");
            }
        }
    }

    /**
     * Does nothing if no WarpView is open or its controller's getSrc2 returns null.
     */
    public void applySkew() {
        WarpView eraserListener= ((StickerFragment)host).eraserListener;
        if (eraserListener!= null){
            eraserListener.dstPoints = null;
            eraserListener.dstPoints = eraserListener.controller.getSrc2();
            if (eraserListener.dstPoints != null) {
                // The eight floats are four (x, y) pairs, and pair k fills corners[k]; the array
                // must hold at least eight entries.
                eraserListener.corners[0][0] = eraserListener.dstPoints[0];
                eraserListener.corners[0][1] = eraserListener.dstPoints[1];
                eraserListener.corners[1][0] = eraserListener.dstPoints[2];
                eraserListener.corners[1][1] = eraserListener.dstPoints[3];
                eraserListener.corners[2][0] = eraserListener.dstPoints[4];
                eraserListener.corners[2][1] = eraserListener.dstPoints[5];
                eraserListener.corners[3][0] = eraserListener.dstPoints[6];
                eraserListener.corners[3][1] = eraserListener.dstPoints[7];
                // Only after its old src2 has been copied as the destination is the controller's
                // src2 replaced by srcPoints; the view is then redrawn with the new mapping.
                eraserListener.controller.setSrc2(eraserListener.srcPoints);
                eraserListener.controller.setDst2(eraserListener.dstPoints);
                eraserListener.invalidate();
            }
        }
    }

    public void showOpacityOptions() {
        StickerFragment fragment=(StickerFragment) host;
        fragment.hideOptionMenus();
        fragment.llOptionTransparent.setVisibility(View.VISIBLE);
        fragment.skbStickerOpacity.setProgress(fragment.selectedSticker.getBitmapAlpha());
        fragment.buttonDone.setVisibility(View.INVISIBLE);
        fragment.opacity = fragment.selectedSticker.getBitmapAlpha();
        fragment.btnShopSticker.setVisibility(View.INVISIBLE);
    }

    /**
     * Must run before applySkew or cancelEraser, which read the WarpView created here from the
     * sticker's saved bitmap.
     */
    public void showSkewOptions() {
        StickerFragment fragment=(StickerFragment) host;
        fragment.hideOptionMenus();
        fragment.llOptionSkew.setVisibility(View.VISIBLE);
        fragment.btnShopSticker.setVisibility(View.INVISIBLE);
        fragment.eraserListener = new WarpView(fragment.context, fragment.selectedSticker, fragment.selectedSticker.getSavedStickerBitmap(), fragment.rotating);
        fragment.eraserListener.setBitmapAlpha(fragment.selectedSticker.getBitmapAlpha());
        // The alpha now lives in the WarpView, and the sticker is made transparent, so only the
        // warp preview shows.
        fragment.selectedSticker.setBitmapAlpha( 0);
        fragment.flEraserSticker.setVisibility(View.VISIBLE);
        fragment.flEraserSticker.addView(fragment.eraserListener);
        fragment.buttonDone.setVisibility(View.INVISIBLE);
        fragment.buttonCancel.setVisibility(View.INVISIBLE);
    }

    public void showRotateOptions() {
        StickerFragment fragment=(StickerFragment) host;
        fragment.btnShopSticker.setVisibility(View.INVISIBLE);
        fragment.hideOptionMenus();
        fragment.llOptionRotate.setVisibility(View.VISIBLE);
        fragment.buttonDone.setVisibility(View.INVISIBLE);
        fragment.btnShopSticker.setVisibility(View.INVISIBLE);
    }

    public void showEraserOptions() {
        StickerFragment fragment=(StickerFragment) host;
        fragment.hideOptionMenus();
        fragment.llOptionEraser.setVisibility(View.VISIBLE);
        fragment.btnShopSticker.setVisibility(View.INVISIBLE);
        fragment.eraserView = null;
        fragment.eraserView = new EraserView3(fragment.getActivity(), fragment.selectedSticker);
        // Size and hardness are read from the "setting" preferences, each defaulting to 50 when
        // not stored.
        final SharedPreferences sharedPreferences= fragment.getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
        final int size= sharedPreferences.getInt("size", 50);
        final int hardness= sharedPreferences.getInt("hardness", 50);
        // eraser size is a percentage of a fifth of the sticker bitmap width
        int initSize = (int) f.b.a.a.SharedHelpers.mapProgress((fragment.selectedSticker.stickerBitmap.getWidth() / 5) - 0.0F, size, 100.0F, 0.0F);
        // initSize comes from width / 5, an integer division done before the float conversion (a
        // 503-pixel-wide bitmap gives 100), passed to mapProgress with the stored size and the
        // bounds 100 and 0.
        fragment.eraserView.setSizeEraser(initSize);
        fragment.eraserView.setBitmapAlpha(fragment.selectedSticker.getBitmapAlpha());
        fragment.eraserView.setHardnessEraser(hardness);
        fragment.eraserView.setPipMatrix(fragment.imageMatrix);
        fragment.eraserView.setPipView(fragment.stickerView);
        fragment.eraserView.setUndoRedoStageChangeListener(fragment.eraserCallback);
        fragment.flEraserSticker.addView(fragment.eraserView);
        fragment.flEraserSticker.setVisibility(View.VISIBLE);
        // As in skew mode, the sticker's alpha was copied into the eraser view above before the
        // sticker is made transparent.
        fragment.selectedSticker.setBitmapAlpha(0);
        // Undo and redo are shown but start disabled; the eraserCallback set above is what
        // receives the eraser view's stage changes.
        fragment.buttonUndo.setEnabled(false);
        fragment.buttonRedo.setEnabled(false);
        fragment.buttonRedo.setVisibility(View.VISIBLE);
        fragment.buttonUndo.setVisibility(View.VISIBLE);
        // bringToFront moves each view to the top of its own parent's drawing order; this is done
        // after the eraser view has been added.
        fragment.applyHeader.bringToFront();
        fragment.llShop.bringToFront();
        // The seek bars read back from the eraser view, so they show the values it holds after the
        // setters above.
        fragment.seekBarSize.setProgress(fragment.eraserView.getSizeEraser());
        fragment.seekBarHardness.setProgress(fragment.eraserView.getHardness());
        fragment.highlightEraserTools();
        fragment.buttonDone.setVisibility(View.INVISIBLE);
    }
}
