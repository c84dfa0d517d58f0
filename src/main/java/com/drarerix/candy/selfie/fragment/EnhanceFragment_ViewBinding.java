/*
 * Binds the enhance screen's views onto an EnhanceFragment's fields and sends the clicks of four
 * buttons to its onViewClicked. The constructor looks up every view in source by id. It keeps the
 * four clickable views in its own fields so that unbind can detach their listeners. After unbind,
 * all of the fragment's bound view fields are null.
 */
package com.drarerix.candy.selfie.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.candy.emoji.background.photo.editor.R;

/**
 * Wires views and click handlers onto an EnhanceFragment; unbind undoes this once. The ids are
 * the ones on the fragment's @BindView fields.
 */
public class EnhanceFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings have already
   * been released.
   */
  public EnhanceFragment target;

  /**
   * The four clickable views are also kept here, apart from target, so unbind can still reach them
   * to remove listeners after it has nulled target's fields.
   */
  public View buttonDoneView;

  public View buttonCancelView;

  public View btnEnhanceView;

  public View btnSaturationView;

  public EnhanceFragment_ViewBinding(final EnhanceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with the id or the view is of another
    // type, so a layout missing any of these ids fails during construction.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootView'", LinearLayout.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", LinearLayout.class);
    target.applyHeader = Utils.findRequiredViewAsType(source, R.id.applyHeader, "field 'applyHeader'", LinearLayout.class);
    target.supportFooter = Utils.findRequiredViewAsType(source, R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
    target.sbEnhance = Utils.findRequiredViewAsType(source, R.id.sbEnhance, "field 'sbEnhance'", SeekBar.class);
    target.preImage = Utils.findRequiredViewAsType(source, R.id.preImage, "field 'preImage'", ImageView.class);
    // Done, cancel and the two mode buttons all route to onViewClicked, which switches on the
    // view id.
    view = Utils.findRequiredView(source, R.id.btnEnhance, "field 'btnEnhance' and method 'onViewClicked'");
    // The view found once above is cast for the field, then reused for the click listener and kept
    // in btnEnhanceView.
    target.btnEnhance = Utils.castView(view, R.id.btnEnhance, "field 'btnEnhance'", Button.class);
    btnEnhanceView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables clicks after
    // the one being handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSaturation, "field 'btnSaturation' and method 'onViewClicked'");
    target.btnSaturation = Utils.castView(view, R.id.btnSaturation, "field 'btnSaturation'", Button.class);
    btnSaturationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.btnUndo = Utils.findRequiredViewAsType(source, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
    target.btnRedo = Utils.findRequiredViewAsType(source, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
    buttonDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    buttonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fmlEnhanceSponsored = Utils.findRequiredViewAsType(source, R.id.fmlEnhanceSponsored, "field 'fmlEnhanceSponsored'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EnhanceFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before anything else, so the guard above catches any later call.
    this.target = null;

    target.rootView = null;
    target.menu = null;
    target.applyHeader = null;
    target.supportFooter = null;
    target.sbEnhance = null;
    target.preImage = null;
    target.btnEnhance = null;
    target.btnSaturation = null;
    target.tvCount = null;
    target.btnUndo = null;
    target.btnRedo = null;
    target.buttonDone = null;
    target.buttonCancel = null;
    target.fmlEnhanceSponsored = null;

    // Removing the listeners means a click that arrives after unbind no longer reaches the
    // released fragment.
    buttonDoneView.setOnClickListener(null);
    buttonDoneView = null;
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
    btnEnhanceView.setOnClickListener(null);
    btnEnhanceView = null;
    btnSaturationView.setOnClickListener(null);
    btnSaturationView = null;
  }
}
