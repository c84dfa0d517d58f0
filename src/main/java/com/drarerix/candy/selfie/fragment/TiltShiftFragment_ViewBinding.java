/*
 * Connects TiltShiftFragment's fields to the views of its inflated layout and sends clicks on
 * Cancel, Done, Linear and Radial to the fragment's onViewClicked. Every lookup runs in the
 * constructor and throws if an id is missing or has the wrong widget type. The four clickable
 * views are also kept here so unbind can detach their listeners. unbind runs once, after
 * construction: it clears the target reference, nulls a set of fragment fields and removes the
 * four listeners.
 */
package com.drarerix.candy.selfie.fragment;

import android.view.View;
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

public class TiltShiftFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null here means the bindings were already cleared.
   */
  public TiltShiftFragment target;

  /**
   * Kept apart from the fragment so unbind can remove the listener after the target reference is
   * gone.
   */
  public View viewButtonCancel;

  public View viewButtonDone;

  public View viewBtnLinear;

  public View viewBtnRadial;

  /**
   * source is the root of the fragment's layout. The first id that is missing from it stops
   * binding with an exception that names the field.
   */
  public TiltShiftFragment_ViewBinding(final TiltShiftFragment target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    viewButtonCancel = view;
    // DebouncingOnClickListener ignores a second click that arrives right after the first. All
    // four buttons forward to one handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
    viewButtonDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.supportFooter = Utils.findRequiredViewAsType(source, R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLinear, "field 'btnLinear' and method 'onViewClicked'");
    // btnLinear and btnRadial are ImageViews, so the cast names ImageView here, not ImageButton.
    target.btnLinear = Utils.castView(view, R.id.btnLinear, "field 'btnLinear'", ImageView.class);
    viewBtnLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtLinear = Utils.findRequiredViewAsType(source, R.id.txtLinear, "field 'txtLinear'", TextView.class);
    target.txtRadial = Utils.findRequiredViewAsType(source, R.id.txtRadial, "field 'txtRadial'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRadial, "field 'btnRadial' and method 'onViewClicked'");
    target.btnRadial = Utils.castView(view, R.id.btnRadial, "field 'btnRadial'", ImageView.class);
    viewBtnRadial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.container, "field 'layout'", LinearLayout.class);
    target.sbBlur = Utils.findRequiredViewAsType(source, R.id.sbBlur, "field 'sbBlur'", SeekBar.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    // btnDemo gets no listener here; TiltShiftFragment.setupViews attaches toggleDemo to it.
    target.btnDemo = Utils.findRequiredViewAsType(source, R.id.btnDemo, "field 'btnDemo'", ImageButton.class);
    target.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The fragment is held in a local so the fields can still be cleared after this.target is set
    // to null.
    TiltShiftFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.btnLinear = null;
    target.txtLinear = null;
    target.txtRadial = null;
    target.btnRadial = null;
    target.layout = null;
    target.sbBlur = null;
    target.tvAmount = null;
    target.btnDemo = null;
    // Clearing each listener releases the anonymous listener, which captures the fragment as
    // target.
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
    viewButtonDone.setOnClickListener(null);
    viewButtonDone = null;
    viewBtnLinear.setOnClickListener(null);
    viewBtnLinear = null;
    viewBtnRadial.setOnClickListener(null);
    viewBtnRadial = null;
  }
}
