/*
 * Base for full-screen activities that run layout, view setup, view and presenter creation and
 * listener setup in a fixed order, and that confirm before back navigation closes them.
 */
package app.mvp.base;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import d.v.AppUtil;

import sweet.candy.emoji.background.photo.editor.R;

/**
 * BaseActivity for MVP pattern
 */
abstract public class BaseActivity<V extends MvpView, P extends Presenter<V>> extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract P createPresenter();

    public abstract V createView();

    public abstract void setupListeners();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this comes before the layout
        // call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(getLayoutId());
        initViews();

        createView();
        createPresenter();

        setupListeners();
    }

    @Override
    public void onBackPressed() {
        // Only the confirming button's callback calls finish(), so the activity closes only after
        // the user confirms.
        AppUtil.showDialog(this, null, getString(R.string.discard_unsave_change),
                getString(R.string.discard), true, true,
                (dialog, which) -> finish());
    }
}
