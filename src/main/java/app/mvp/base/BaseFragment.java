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

import d.n.a.a;
import d.n.a.j_2;
import d.n.a.s;
import d.v.z;

import app.adapter.ColorPickerPanel;

/**
 * BaseFragment for MVP pattern
 */
public abstract class BaseFragment<V extends MvpView, P extends Presenter<V>>
        extends Fragment implements MvpView {
    /**
     * Set in R, and set again in the discard and remove paths if it was still null.
     */
    public d.n.a.d_2 hostActivity;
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

    /**
     * R, V, W and p0 are the fragment lifecycle hooks, used in the order R, V, p0, W.
     */
    @Override
    public void R(Bundle savedInstanceState) {
        super.R(savedInstanceState);
        hostActivity = k();
    }

    @Override
    public View V(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because the container adds the returned
        // view.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void W() {
        // Unbinding needs the binder created in p0, so W must not run before p0.
        unbinder.unbind();

        if (presenter != null) {
            presenter.detachView();
        }
        F = true;
    }

    @Override
    public void p0(View v, Bundle savedInstanceState) {
        savedState = savedInstanceState;

        // Binding comes before findViews, so the bound fields are ready when findViews runs.
        unbinder = ButterKnife.bind(this, rootView);
        findViews();

        // The presenter and view are both created before setupViews runs, but the view is only
        // attached after setupViews.
        presenter = createPresenter();
        view = createView();
        setupViews();

        // A null presenter is allowed and skips attach here and detach in W.
        if (presenter != null) {
            presenter.attachView(view);
        }

        loadData();
    }

    public void showDiscardDialog() {
        z.y1(hostActivity, null, C(sweet.candy.emoji.background.photo.editor.R.string.discard_unsave_change),
                C(sweet.candy.emoji.background.photo.editor.R.string.discard), true, true, this::onDiscardClicked);
    }

    public void onDiscardClicked(DialogInterface dialog, int which) {
        // When the host is null nothing is removed; the host is fetched again, so a later tap can
        // complete the removal.
        if (hostActivity != null) {
            s transaction = new a((j_2)hostActivity.u());
            transaction.i(this);
            transaction.d();
            if (hostActivity instanceof EditActivity) {
                ((EditActivity)hostActivity).clearMenuSelection();
                ((EditActivity)hostActivity).finishIfNeeded();
            }
        } else {
            hostActivity = k();
        }
    }

    public void removeFragmentAndReset() {
        if (hostActivity != null) {
            s transaction = new a((j_2)hostActivity.u());
            transaction.i(this);
            transaction.d();
            if (hostActivity instanceof EditActivity) {
                // reset matching menu
                ColorPickerPanel panel = ((EditActivity)hostActivity).menuAdapter;
                // A selectedPosition of -1 means no item is selected, and the whole list is then
                // refreshed.
                panel.selectedPosition = -1;
                panel.b.a();

                ((EditActivity)hostActivity).finishIfNeeded();
            }
        } else {
            hostActivity = k();
        }
    }
}
