/*
 * Binds PerspectiveFragment's views from the inflated layout and routes clicks on cancel, done and
 * both axis buttons through debouncing listeners to onViewClicked. unbind undoes this. The four
 * click views are also kept here so unbind can detach their listeners, and a second unbind throws
 * IllegalStateException.
 */
package com.drarerix.candy.selfie.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.drarerix.candy.selfie.widget.HorizontalProgressWheelView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.candy.emoji.background.photo.editor.R;

public class PerspectiveFragment_ViewBinding implements Unbinder {
  public PerspectiveFragment target;

  public View cancelView;

  public View doneView;

  public View horizontalView;

  public View verticalView;

  public PerspectiveFragment_ViewBinding(final PerspectiveFragment target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootView'", LinearLayout.class);
    // buttonCancel and buttonDone are declared as plain View in the fragment, so the found view is
    // assigned directly without castView. The axis buttons below are Buttons and do need the cast.
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = view;
    this.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    target.buttonDone = view;
    this.doneView = view;
    // A view holds only one click listener, so whichever is set last, this one or the fragment's
    // own Done listener in setupViews, is the one that runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHorizontal, "field 'btnHorizontal' and method 'onViewClicked'");
    target.btnHorizontal = Utils.castView(view,R.id.btnHorizontal,"field 'btnHorizontal'", Button.class);
    this.horizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVertical, "field 'btnVertical' and method 'onViewClicked'");
    target.btnVertical = Utils.castView(view,R.id.btnVertical,"field 'btnVertical'", Button.class);
    this.verticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The wheel, the degree label and the sponsored frame are stored without listeners; the
    // fragment attaches the wheel's listener itself.
    target.horizontalProgressWheelView = Utils.findRequiredViewAsType(source, R.id.progress_degree, "field 'horizontalProgressWheelView'", HorizontalProgressWheelView.class);
    target.resetDegree = Utils.findRequiredViewAsType(source, R.id.textDegree, "field 'resetDegree'", Button.class);
    target.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PerspectiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a repeated unbind fails at the check above.
    this.target = null;

    target.rootView = null;
    target.buttonDone = null;
    target.btnHorizontal = null;
    target.btnVertical = null;
    target.horizontalProgressWheelView = null;
    target.resetDegree = null;

    // Listeners are removed because each one captures the fragment; left in place, they would keep
    // it reachable and let clicks reach it after unbinding.
    this.cancelView.setOnClickListener(null);
    this.cancelView = null;
    this.doneView.setOnClickListener(null);
    this.doneView = null;
    this.horizontalView.setOnClickListener(null);
    this.horizontalView = null;
    this.verticalView.setOnClickListener(null);
    this.verticalView = null;
  }
}
