package com.drarerix.candy.selfie.fragment;

import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;

/**
 * Holds only a constructor with no layout or view setup, so it stays abstract: it implements none
 * of BaseFragment's abstract methods.
 */
public abstract class BeautyFragment extends BaseFragment<MvpView, Presenter<MvpView>> implements MvpView {

    public BeautyFragment() {
    }
}
