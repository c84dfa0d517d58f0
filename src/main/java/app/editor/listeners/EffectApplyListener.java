package app.editor.listeners;

import android.graphics.Bitmap;

import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.fragment.EffectFragment;

import d.n.a.a;
import d.n.a.j_2;
import d.n.a.s;

import app.mvp.base.BaseFragment;
import app.eraser.BlurEditorFragment;

/**
 * Receives results from the blur editor, records them, and removes the blur fragment.
 */
public class EffectApplyListener implements BlurEditorFragment.EditorCallback {
    public final EditActivity activity;

    public EffectApplyListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapApplied(Bitmap resultBitmap) {
        // The result enters the history before the fragment is removed.
        activity.pushBitmapToHistory(resultBitmap);
        j_2 fragmentManager = (j_2) activity.u();
        if (fragmentManager == null) {
            // A missing fragment manager ends with a NullPointerException.
            throw null;
        } s fragmentTransaction = new a(fragmentManager);
        fragmentTransaction.i(activity.blurFragment);
        fragmentTransaction.d();

        // The effect fragment is optional, so it is reset only when it is found by its tag.
        BaseFragment dynamicFragment = ((EffectFragment) activity.u().c("effectFragment"));
        if (dynamicFragment != null) {
            dynamicFragment.removeFragmentAndReset();
        }
    }

    @Override
    public void onEffectReset(boolean fromBlurFragment) {
        j_2 fragmentManager = (j_2) activity.u();
        if (fragmentManager == null) {
            throw null;
        } s fragmentTransaction = new a(fragmentManager);
        fragmentTransaction.i(activity.blurFragment);
        fragmentTransaction.d();
    }
}
