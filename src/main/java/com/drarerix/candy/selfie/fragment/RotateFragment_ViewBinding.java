/*
 * Binds a RotateFragment to views found under its inflated source view. The constructor stores the
 * root LinearLayout, the image view and a FrameLayout in the fragment, and gives six controls
 * debounced click listeners that all call the fragment's onViewClicked. Those six views are also
 * kept in this binding's own fields, so unbind can remove the listeners without going through the
 * fragment. unbind works once after the constructor; a second call throws.
 */
package com.drarerix.candy.selfie.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.candy.emoji.background.photo.editor.R;

public class RotateFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value tells unbind it has already run.
   */
  public RotateFragment target;

  public View cancelButtonView;

  public View doneButtonView;

  public View leftButtonView;

  public View rightButtonView;

  public View horizontalButtonView;

  public View verticalButtonView;

  /**
   * Every lookup is required. If an id is absent from source, IllegalStateException names the
   * quoted field. castView also throws when the view has a different class. Either way, a layout
   * missing any of these ids fails here rather than later.
   */
  public RotateFragment_ViewBinding(final RotateFragment target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootView'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    cancelButtonView = view;
    // A DebouncingOnClickListener ignores clicks on every debounced view until a runnable, posted
    // after an accepted click, has run. A fast double tap therefore reaches onViewClicked once.
    // All six controls share that handler, so it must tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
    doneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'onViewClicked'");
    // btnLeft is typed View, so no cast is done and any view class at this id is accepted. The
    // same holds for btnRight, btnHorizontal and btnVertical.
    target.btnLeft = view;
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = view;
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHorizontal, "field 'btnHorizontal' and method 'onViewClicked'");
    target.btnHorizontal = view;
    horizontalButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVertical, "field 'btnVertical' and method 'onViewClicked'");
    target.btnVertical = view;
    verticalButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imageRoot = Utils.findRequiredViewAsType(source, R.id.imageRoot, "field 'imageRoot'", ImageView.class);
    target.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RotateFragment target = this.target;
    // Checked first so that a second call fails fast instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageRoot = null;

    // Nulling each listener drops the anonymous class, which holds the fragment through the
    // captured target.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    horizontalButtonView.setOnClickListener(null);
    horizontalButtonView = null;
    verticalButtonView.setOnClickListener(null);
    verticalButtonView = null;
  }
}
