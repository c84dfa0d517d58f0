/*
 * Connects a DrawImageFragment to the views of its layout. The constructor looks up each view by
 * id in `source`, checks its type and stores it in a field of the fragment. The back, done, undo
 * and redo buttons also get click listeners that pass the clicked view to the fragment's
 * `onViewClicked`. `unbind` then clears fields and detaches those listeners, and it may run only
 * once per binding.
 */
package com.drarerix.candy.selfie.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarerix.candy.selfie.viewCustom.CircleSizePaint;

import sweet.candy.emoji.background.photo.editor.R;

public class DrawImageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields receive the views; `unbind` sets it to null and treats that null as the
   * sign that bindings are already gone.
   */
  public DrawImageFragment target;

  /**
   * Kept only so `unbind` can detach this button's click listener; the same holds for the three
   * View fields below.
   */
  public View viewBtnBack;

  public View viewBtnDone;

  public View viewBtnUndo;

  public View viewBtnRedo;

  public DrawImageFragment_ViewBinding(final DrawImageFragment target, View source) {
    this.target = target;

    // Reused for each clickable view. `findRequiredView` throws with the quoted description if the
    // id is absent, and `castView` throws if the found view is not an ImageButton.
    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending. It hands the view itself to `onViewClicked`, which must tell the four buttons apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onViewClicked'");
    target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", ImageButton.class);
    viewBtnDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'");
    target.btnUndo = Utils.castView(view, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
    viewBtnUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRedo, "field 'btnRedo' and method 'onViewClicked'");
    target.btnRedo = Utils.castView(view, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
    viewBtnRedo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // `findRequiredViewAsType` does the lookup and the type check in one call, with the same
    // failure on a missing id or wrong type.
    target.rootImage = Utils.findRequiredViewAsType(source, R.id.rootImage, "field 'rootImage'", RelativeLayout.class);
    // `maskUndo` and `maskRedo` are plain View fields, so any view type with these ids is
    // accepted.
    target.maskUndo = Utils.findRequiredView(source, R.id.maskUndo, "field 'maskUndo'");
    target.maskRedo = Utils.findRequiredView(source, R.id.maskRedo, "field 'maskRedo'");
    target.llDraw = Utils.findRequiredViewAsType(source, R.id.llDraw, "field 'llDraw'", ConstraintLayout.class);
    target.llEraser = Utils.findRequiredViewAsType(source, R.id.llEraser, "field 'llEraser'", ConstraintLayout.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.llText, "field 'llText'", ConstraintLayout.class);
    target.imvDraw = Utils.findRequiredViewAsType(source, R.id.imvDraw, "field 'imvDraw'", ImageView.class);
    target.tvDraw = Utils.findRequiredViewAsType(source, R.id.tvDraw, "field 'tvDraw'", TextView.class);
    target.imvEraser = Utils.findRequiredViewAsType(source, R.id.imvEraser, "field 'imvEraser'", ImageView.class);
    target.tvEraser = Utils.findRequiredViewAsType(source, R.id.tvEraser, "field 'tvEraser'", TextView.class);
    target.imvText = Utils.findRequiredViewAsType(source, R.id.imvText, "field 'imvText'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    // Field and id names differ here and below (`tvSbTitle` from `sbTitle`, `sbSize` from
    // `seekBarAmount`, `btnPreview` from `BtnPreview`), so renaming an id in the layout means
    // editing these lookups too.
    target.tvSbTitle = Utils.findRequiredViewAsType(source, R.id.sbTitle, "field 'tvSbTitle'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.textAmount, "field 'tvAmount'", TextView.class);
    target.sbSize = Utils.findRequiredViewAsType(source, R.id.seekBarAmount, "field 'sbSize'", SeekBar.class);
    target.tvSbTitleHardness = Utils.findRequiredViewAsType(source, R.id.sbTitleHardness, "field 'tvSbTitleHardness'", TextView.class);
    target.tvAmountHardness = Utils.findRequiredViewAsType(source, R.id.textAmountHardness, "field 'tvAmountHardness'", TextView.class);
    target.sbHardness = Utils.findRequiredViewAsType(source, R.id.seekBarAmountHardness, "field 'sbHardness'", SeekBar.class);
    target.btnPreview = Utils.findRequiredViewAsType(source, R.id.BtnPreview, "field 'btnPreview'", ImageButton.class);
    // The layout must declare this id as a CircleSizePaint, or binding fails when the fragment's
    // view is created.
    target.circleSizePaint = Utils.findRequiredViewAsType(source, R.id.circleSize, "field 'circleSizePaint'", CircleSizePaint.class);
    target.llSb = Utils.findRequiredViewAsType(source, R.id.llSb, "field 'llSb'", LinearLayout.class);
    target.llShape = Utils.findRequiredViewAsType(source, R.id.llShape, "field 'llShape'", ConstraintLayout.class);
    target.imvShape = Utils.findRequiredViewAsType(source, R.id.imvShape, "field 'imvShape'", ImageView.class);
    target.tvShape = Utils.findRequiredViewAsType(source, R.id.tvShape, "field 'tvShape'", TextView.class);
    target.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DrawImageFragment target = this.target;
    // A second call throws instead of doing nothing, because `target` was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the fragment live on after its view hierarchy without
    // keeping those views reachable.
    target.btnDone = null;
    target.btnUndo = null;
    target.btnRedo = null;
    target.rootImage = null;
    target.maskUndo = null;
    target.maskRedo = null;
    target.llDraw = null;
    target.llEraser = null;
    target.llText = null;
    target.imvDraw = null;
    target.tvDraw = null;
    target.imvEraser = null;
    target.tvEraser = null;
    target.imvText = null;
    target.tvText = null;
    target.tvAmount = null;
    target.sbSize = null;
    target.tvAmountHardness = null;
    target.sbHardness = null;
    target.btnPreview = null;
    target.circleSizePaint = null;
    target.llSb = null;
    target.llShape = null;
    target.imvShape = null;
    target.tvShape = null;

    // Listeners are removed from the stored views so that a retained view can no longer forward
    // clicks to this fragment.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
    viewBtnUndo.setOnClickListener(null);
    viewBtnUndo = null;
    viewBtnRedo.setOnClickListener(null);
    viewBtnRedo = null;
  }
}
