package com.drarerix.candy.selfie.fragment;

import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;

/**
 * Declares no members and binds no views of its own, so it stays abstract: it implements none of
 * BaseFragment's abstract methods.
 */
public abstract class StretchFragment extends BaseFragment<MvpView, Presenter<MvpView>> implements MvpView {
}
