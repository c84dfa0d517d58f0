/*
 * Wires a free-crop fragment to its inflated layout. The constructor looks up each view by id,
 * casts it to the field's type and stores it on the target. Ten of the controls also get a click
 * listener that forwards the clicked view to onViewClicked. The binding keeps the target and those
 * ten views in its own fields, so that unbind can later clear the target's fields and detach the
 * listeners. Construction must follow inflation of a layout holding every id, and unbind may run
 * once; a second call throws.
 */
package com.drarerix.candy.selfie.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.candy.emoji.background.photo.editor.R;

/**
 * Binds FreeCropFragment's fields to the views of fragment_free_crop, each under the id of its own
 * name, and sends clicks on the buttons its onViewClicked handles to that method.
 */
public class FreeCropFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  public FreeCropFragment target;
  /**
   * The ten fields ending in View keep the clickable views only so unbind can remove the listeners
   * set here; nothing else in this class reads them.
   */
  public View btnBackView;
  public View btnCancelCropView;
  public View btnClearView;
  public View btnDoneView;
  public View btnEraserView;
  public View btnNextView;
  public View btnRedoView;
  public View btnRedrawView;
  public View btnUndoView;
  public View btnZoomView;

  /**
   * source is the root of the inflated layout and is searched for every id below; the fragment's
   * fields are written directly, so they must be visible from this package.
   */
  public FreeCropFragment_ViewBinding(final FreeCropFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is missing,
    // so a layout without btnBack fails here rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    // castView throws IllegalStateException, naming the field, if the view is not an ImageButton.
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    this.btnBackView = view;
    // DebouncingOnClickListener passes a click on only when no other debounced click is pending;
    // the flag it checks is shared by all such listeners, so a second tap on any of these buttons
    // before the main thread re-enables it is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every button forwards to the same method with the clicked view, so onViewClicked has to
        // tell the buttons apart by that view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancelCrop, "field 'btnCancelCrop' and method 'onViewClicked'");
    target.btnCancelCrop = Utils.castView(view, R.id.btnCancelCrop, "field 'btnCancelCrop'", ImageButton.class);
    this.btnCancelCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onViewClicked'");
    // btnClear, btnEraser, btnRedraw and btnZoom are bound as LinearLayout rows rather than
    // ImageButtons; their icons and labels are bound separately further down.
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", LinearLayout.class);
    this.btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnCut is bound without a listener, so taps on it never reach onViewClicked; the same holds
    // for every field bound after btnZoom.
    target.btnCut = Utils.findRequiredViewAsType(source, R.id.btnCut, "field 'btnCut'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onViewClicked'");
    target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", ImageButton.class);
    this.btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEraser, "field 'btnEraser' and method 'onViewClicked'");
    target.btnEraser = Utils.castView(view, R.id.btnEraser, "field 'btnEraser'", LinearLayout.class);
    this.btnEraserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", ImageButton.class);
    this.btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRedo, "field 'btnRedo' and method 'onViewClicked'");
    target.btnRedo = Utils.castView(view, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
    this.btnRedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRedraw, "field 'btnRedraw' and method 'onViewClicked'");
    target.btnRedraw = Utils.castView(view, R.id.btnRedraw, "field 'btnRedraw'", LinearLayout.class);
    this.btnRedrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'");
    target.btnUndo = Utils.castView(view, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
    this.btnUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZoom, "field 'btnZoom' and method 'onViewClicked'");
    target.btnZoom = Utils.castView(view, R.id.btnZoom, "field 'btnZoom'", LinearLayout.class);
    this.btnZoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields are bound for reading and styling only; findRequiredViewAsType does the
    // lookup and the cast in one call and throws the same way when either fails.
    target.fmlEditSponsored = Utils.findRequiredViewAsType(source, R.id.fmlEditSponsored, "field 'fmlEditSponsored'", FrameLayout.class);
    target.imageClear = Utils.findRequiredViewAsType(source, R.id.imageClear, "field 'imageClear'", ImageView.class);
    target.imageCut = Utils.findRequiredViewAsType(source, R.id.imageCut, "field 'imageCut'", ImageView.class);
    target.imvEraser = Utils.findRequiredViewAsType(source, R.id.imvEraser, "field 'imvEraser'", ImageView.class);
    target.imvRedraw = Utils.findRequiredViewAsType(source, R.id.imvRedraw, "field 'imvRedraw'", ImageView.class);
    target.imvZoom = Utils.findRequiredViewAsType(source, R.id.imvZoom, "field 'imvZoom'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", RelativeLayout.class);
    target.llBottomEraser = Utils.findRequiredViewAsType(source, R.id.llBottomEraser, "field 'llBottomEraser'", LinearLayout.class);
    target.llEditSponsored = Utils.findRequiredViewAsType(source, R.id.llEditSponsored, "field 'llEditSponsored'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", ConstraintLayout.class);
    target.llTopEraser = Utils.findRequiredViewAsType(source, R.id.llTopEraser, "field 'llTopEraser'", RelativeLayout.class);
    // maskRedo and maskUndo are kept as plain Views, so any view type in the layout is accepted
    // for them.
    target.maskRedo = Utils.findRequiredView(source, R.id.maskRedo, "field 'maskRedo'");
    target.maskUndo = Utils.findRequiredView(source, R.id.maskUndo, "field 'maskUndo'");
    target.previewSizeAndHardness = Utils.findRequiredViewAsType(source, R.id.previewSizeAndHardness, "field 'previewSizeAndHardness'", ImageView.class);
    target.progressNext = Utils.findRequiredViewAsType(source, R.id.progressNext, "field 'progressNext'", ProgressBar.class);
    target.rootImage = Utils.findRequiredViewAsType(source, R.id.rootImage, "field 'rootImage'", RelativeLayout.class);
    target.seekBarHardness = Utils.findRequiredViewAsType(source, R.id.seekBarHardness, "field 'seekBarHardness'", SeekBar.class);
    target.seekBarSize = Utils.findRequiredViewAsType(source, R.id.seekBarSize, "field 'seekBarSize'", SeekBar.class);
    target.textClear = Utils.findRequiredViewAsType(source, R.id.textClear, "field 'textClear'", TextView.class);
    target.textCut = Utils.findRequiredViewAsType(source, R.id.textCut, "field 'textCut'", TextView.class);
    target.textEraser = Utils.findRequiredViewAsType(source, R.id.textEraser, "field 'textEraser'", TextView.class);
    target.textHardness = Utils.findRequiredViewAsType(source, R.id.textHardness, "field 'textHardness'", TextView.class);
    target.textRedraw = Utils.findRequiredViewAsType(source, R.id.textRedraw, "field 'textRedraw'", TextView.class);
    target.textSize = Utils.findRequiredViewAsType(source, R.id.textSize, "field 'textSize'", TextView.class);
    target.textZoom = Utils.findRequiredViewAsType(source, R.id.textZoom, "field 'textZoom'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local before clearing the field lets the rest of the method null the
    // fragment's views after this binding has let go of it.
    FreeCropFragment target = this.target;
    // A second unbind finds target null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from keeping the old view tree; the fragment must not
    // use these fields again until a new binding is made.
    target.btnBack = null;
    target.btnCancelCrop = null;
    target.btnClear = null;
    target.btnCut = null;
    target.btnDone = null;
    target.btnEraser = null;
    target.btnNext = null;
    target.btnRedo = null;
    target.btnRedraw = null;
    target.btnUndo = null;
    target.btnZoom = null;
    target.fmlEditSponsored = null;
    target.imageClear = null;
    target.imageCut = null;
    target.imvEraser = null;
    target.imvRedraw = null;
    target.imvZoom = null;
    target.llBottom = null;
    target.llBottomEraser = null;
    target.llEditSponsored = null;
    target.llTop = null;
    target.llTopEraser = null;
    target.maskRedo = null;
    target.maskUndo = null;
    target.previewSizeAndHardness = null;
    target.progressNext = null;
    target.rootImage = null;
    target.seekBarHardness = null;
    target.seekBarSize = null;
    target.textClear = null;
    target.textCut = null;
    target.textEraser = null;
    target.textHardness = null;
    target.textRedraw = null;
    target.textSize = null;
    target.textZoom = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures the fragment and would keep it reachable through any view that outlives the
    // binding.
    this.btnBackView.setOnClickListener(null);
    this.btnBackView = null;
    this.btnCancelCropView.setOnClickListener(null);
    this.btnCancelCropView = null;
    this.btnClearView.setOnClickListener(null);
    this.btnClearView = null;
    this.btnDoneView.setOnClickListener(null);
    this.btnDoneView = null;
    this.btnEraserView.setOnClickListener(null);
    this.btnEraserView = null;
    this.btnNextView.setOnClickListener(null);
    this.btnNextView = null;
    this.btnRedoView.setOnClickListener(null);
    this.btnRedoView = null;
    this.btnRedrawView.setOnClickListener(null);
    this.btnRedrawView = null;
    this.btnUndoView.setOnClickListener(null);
    this.btnUndoView = null;
    this.btnZoomView.setOnClickListener(null);
    this.btnZoomView = null;
  }
}
