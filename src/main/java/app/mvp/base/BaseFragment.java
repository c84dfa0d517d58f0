/*
 * Base fragment that inflates its layout, binds ButterKnife to it, then creates a presenter and a
 * view, attaches them and loads data; on destroy it unbinds and detaches. The host activity cached
 * in onCreate serves two exits, a confirmed discard and a direct removal, and both also update an
 * EditActivity host.
 */
package app.mvp.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drarerix.candy.selfie.activity.EditActivity;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import d.v.AppUtil;

import app.adapter.ColorPickerPanel;

/**
 * BaseFragment for MVP pattern
 */
public abstract class BaseFragment<V, P>
        extends Fragment implements MvpView {
    /**
     * Set in onCreate; both removal methods re-read it when it is null.
     */
    public androidx.fragment.app.FragmentActivity hostActivity;
    public Unbinder unbinder;
    public android.view.View rootView;
    public P presenter;
    public V view;
    public Bundle savedState;

    public abstract int getLayoutId();

    public abstract void findViews();

    public abstract P createPresenter();

    public abstract V createView();

    public abstract void setupViews();

    public abstract void loadData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // unbinder is only assigned in onViewCreated, so this relies on the view having been
        // created.
        unbinder.unbind();

        if (presenter != null) {
            ((Presenter) presenter).detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        savedState = savedInstanceState;

        // rootView is the same view that onCreateView returned and that arrives here as v.
        unbinder = ButterKnife.bind(this, rootView);
        findViews();

        presenter = createPresenter();
        view = createView();
        setupViews();

        // P and V are unbounded, so the presenter must implement Presenter and the view MvpView,
        // or these casts throw ClassCastException; attaching comes after setupViews and before
        // loadData.
        if (presenter != null) {
            ((Presenter) presenter).attachView((MvpView) view);
        }

        loadData();
    }

    public void showDiscardDialog() {
        AppUtil.showDialog(hostActivity, null, getString(sweet.candy.emoji.background.photo.editor.R.string.discard_unsave_change),
                getString(sweet.candy.emoji.background.photo.editor.R.string.discard), true, true, this::onDiscardClicked);
    }

    public void onDiscardClicked(DialogInterface dialog, int which) {
        if (hostActivity != null) {
            FragmentTransaction transaction = hostActivity.getSupportFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commit();
            if (hostActivity instanceof EditActivity) {
                ((EditActivity)hostActivity).clearMenuSelection();
                ((EditActivity)hostActivity).finishIfNeeded();
            }
        } else {
            // With no host, nothing is removed and the activity is only re-read, so this tap has
            // no effect.
            hostActivity = getActivity();
        }
    }

    public void removeFragmentAndReset() {
        if (hostActivity != null) {
            FragmentTransaction transaction = hostActivity.getSupportFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commit();
            if (hostActivity instanceof EditActivity) {
                // reset matching menu
                ColorPickerPanel panel = ((EditActivity)hostActivity).menuAdapter;
                // -1 matches no position, and notifyDataSetChanged rebinds every item so the old
                // selection is redrawn.
                panel.selectedPosition = -1;
                panel.notifyDataSetChanged();

                ((EditActivity)hostActivity).finishIfNeeded();
            }
        } else {
            hostActivity = getActivity();
        }
    }
}
