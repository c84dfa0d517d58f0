package com.drarerix.candy.selfie.fragment;

import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;

/**
 * Holds only a constructor with no layout or view setup.
 */
public class BeautyFragment extends BaseFragment<Object,Object> implements MvpView {

    public BeautyFragment() {
    }
}
