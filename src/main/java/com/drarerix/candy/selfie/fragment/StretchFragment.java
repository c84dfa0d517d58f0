package com.drarerix.candy.selfie.fragment;

import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;

/**
 * Declares no members and binds no views of its own.
 */
public class StretchFragment extends BaseFragment<Object, Object> implements MvpView {
}
