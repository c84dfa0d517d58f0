/*
 * Binds the BrushFragment's fields to views found by id under a source view and wires click
 * handling. The constructor looks up each required view, casts it to the field's type and stores
 * it on the target. The cancel, undo, redo and apply buttons get debounced listeners that forward
 * to onViewClicked, and their views are kept here. unbind nulls the target's view fields listed in
 * it and detaches those four listeners. Since it clears target first, a second call throws
 * IllegalStateException.
 */
package com.drarerix.candy.selfie.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.drarerix.candy.selfie.viewCustom.CircleSizePaint;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.candy.emoji.background.photo.editor.R;

public class BrushFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled in unbind. Its null state is how unbind detects an earlier
   * call.
   */
  public BrushFragment target;

  /**
   * The clickable views are kept here so unbind() can detach their listeners.
   */
  public View viewCancel;

  public View viewUndo;

  public View viewRedo;

  public View viewApply;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type. The quoted
   * descriptions name the field, and the method, that needed it.
   */
  public BrushFragment_ViewBinding(final BrushFragment target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    View view;
    // The same local is reused for each button: it is looked up as a plain View, cast for the
    // typed field, and kept so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    viewCancel = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled, so one fast double tap on Apply reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'");
    target.btnUndo = Utils.castView(view, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
    viewUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRedo, "field 'btnRedo' and method 'onViewClicked'");
    target.btnRedo = Utils.castView(view, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
    viewRedo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonApply, "field 'buttonApply' and method 'onViewClicked'");
    target.buttonApply = Utils.castView(view, R.id.buttonApply, "field 'buttonApply'", ImageButton.class);
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.skbSize = Utils.findRequiredViewAsType(source, R.id.skbSize, "field 'skbSize'", SeekBar.class);
    target.tvSizeCount = Utils.findRequiredViewAsType(source, R.id.tvSizeCount, "field 'tvSizeCount'", TextView.class);
    target.skbOpacity = Utils.findRequiredViewAsType(source, R.id.skbOpacity, "field 'skbOpacity'", SeekBar.class);
    target.tvOpacityCount = Utils.findRequiredViewAsType(source, R.id.tvOpacityCount, "field 'tvOpacityCount'", TextView.class);
    target.llSpDraw = Utils.findRequiredViewAsType(source, R.id.supportFooter, "field 'llSpDraw'", LinearLayout.class);
    target.rcvColor = Utils.findRequiredViewAsType(source, R.id.rcvColor, "field 'rcvColor'", RecyclerView.class);
    target.rcvMenu = Utils.findRequiredViewAsType(source, R.id.rcvMenu, "field 'rcvMenu'", RecyclerView.class);
    target.llSpEraser = Utils.findRequiredViewAsType(source, R.id.supportFooterEraser, "field 'llSpEraser'", LinearLayout.class);
    target.sbSizeEraser = Utils.findRequiredViewAsType(source, R.id.skbSizeEraser, "field 'sbSizeEraser'", SeekBar.class);
    target.tvCoutEraser = Utils.findRequiredViewAsType(source, R.id.tvSizeEraserCount, "field 'tvCoutEraser'", TextView.class);
    // The undo and redo masks are plain View fields, so they are bound without a cast.
    target.maskUdo = Utils.findRequiredView(source, R.id.maskUndo, "field 'maskUdo'");
    target.maskRedo = Utils.findRequiredView(source, R.id.maskRedo, "field 'maskRedo'");
    target.circleSizePaint = Utils.findRequiredViewAsType(source, R.id.circleSize, "field 'circleSizePaint'", CircleSizePaint.class);
    target.btnPicker = Utils.findRequiredViewAsType(source, R.id.btnPicker, "field 'btnPicker'", ImageButton.class);
    target.llReBrush = Utils.findRequiredViewAsType(source, R.id.llReBrush, "field 'llReBrush'", RelativeLayout.class);
    target.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  /**
   * Clears target before touching any field, so a repeated call fails at the check rather than
   * clearing anything twice.
   */
  @Override
  public void unbind() {
    BrushFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.skbSize = null;
    target.tvSizeCount = null;
    target.skbOpacity = null;
    target.tvOpacityCount = null;
    target.llSpDraw = null;
    target.rcvColor = null;
    target.rcvMenu = null;
    target.llSpEraser = null;
    target.sbSizeEraser = null;
    target.tvCoutEraser = null;
    target.maskUdo = null;
    target.maskRedo = null;
    target.circleSizePaint = null;
    target.btnPicker = null;
    target.llReBrush = null;

    // Listeners are removed through the views kept here rather than through the target's fields.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewUndo.setOnClickListener(null);
    viewUndo = null;
    viewRedo.setOnClickListener(null);
    viewRedo = null;
    viewApply.setOnClickListener(null);
    viewApply = null;
  }
}
