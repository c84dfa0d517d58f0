/*
 * Ends the blur editor opened from the edit screen. Saving adds the returned bitmap to the
 * activity's history, removes the blur fragment, and resets the effect fragment if one is
 * registered under the "effectFragment" tag. Closing only removes the blur fragment, whatever its
 * argument.
 */
package app.editor.listeners;

import android.graphics.Bitmap;

import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.fragment.EffectFragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.mvp.base.BaseFragment;
import app.eraser.BlurEditorFragment;

public class EffectApplyListener implements BlurEditorFragment.EditorCallback {
    public final EditActivity activity;

    public EffectApplyListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave(Bitmap resultBitmap) {
        activity.pushBitmapToHistory(resultBitmap);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            // throw null raises a NullPointerException before any transaction starts. By that
            // point the bitmap has already been added to the history.
            throw null;
        } FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(activity.blurFragment);
        fragmentTransaction.commit();

        BaseFragment dynamicFragment = ((EffectFragment) activity.getSupportFragmentManager().findFragmentByTag("effectFragment"));
        // If no fragment is registered under that tag, the reset is skipped and the save still
        // stands.
        if (dynamicFragment != null) {
            dynamicFragment.removeFragmentAndReset();
        }
    }

    @Override
    public void onClose(boolean fromBlurFragment) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            // As in onSave, a missing fragment manager stops here with a NullPointerException.
            throw null;
        } FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(activity.blurFragment);
        fragmentTransaction.commit();
    }
}
