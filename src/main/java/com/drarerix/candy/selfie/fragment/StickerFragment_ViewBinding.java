/*
 * Connects a StickerFragment to its inflated layout. The constructor finds each required view
 * under source, casts it to the class of the matching fragment field and stores it there. It also
 * attaches debounced click listeners to eleven controls. Every listener passes the clicked view to
 * the same target.onViewClicked, so that method has to branch on the view's id. Each clicked view
 * is also kept in a field of this binding, so unbind can remove its listener. unbind nulls the
 * stored target first, then clears fragment fields and the listener views.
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

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.drarerix.candy.selfie.viewCustom.CircleSizePaint;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.candy.emoji.background.photo.editor.R;

public class StickerFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs, and is null afterwards. unbind uses that null to
   * detect a repeated call.
   */
  public StickerFragment target;

  /**
   * Each of the eleven View fields from here down holds one view that got a click listener. This
   * keeps those views reachable for unbind without reading the fragment's typed fields.
   */
  public View cancelButtonView;

  public View doneButtonView;

  public View rotateLeftView;

  public View rotateRightView;

  public View verticalButtonView;

  public View horizontalButtonView;

  public View eraserLayoutView;

  public View zoomLayoutView;

  public View reDrawLayoutView;

  public View undoButtonView;

  public View redoButtonView;

  /**
   * source must be the fragment's already-inflated view. Every lookup is required, so an id
   * missing from the layout throws IllegalStateException whose message names the quoted field.
   * castView throws if the view at that id has another class.
   */
  public StickerFragment_ViewBinding(final StickerFragment target, View source) {
    this.target = target;

    target.mainEditorView = Utils.findRequiredViewAsType(source, R.id.mainEditorView, "field 'mainEditorView'", RelativeLayout.class);
    View view;
    // Each clickable control follows the same steps: look the view up once, cast it into the
    // fragment's typed field, keep the untyped reference here, then attach the listener.
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    cancelButtonView = view;
    // The debounce state is shared by every DebouncingOnClickListener. After one accepted click,
    // all debounced controls here ignore clicks until a runnable posted on the clicked view has
    // run.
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
    view = Utils.findRequiredView(source, R.id.buttonRotateLeft, "field 'buttonRotateLeft' and method 'onViewClicked'");
    target.buttonRotateLeft = Utils.castView(view, R.id.buttonRotateLeft, "field 'buttonRotateLeft'", ImageButton.class);
    rotateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRotateRight, "field 'buttonRotateRight' and method 'onViewClicked'");
    target.buttonRotateRight = Utils.castView(view, R.id.buttonRotateRight, "field 'buttonRotateRight'", ImageButton.class);
    rotateRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonVertical, "field 'buttonVertical' and method 'onViewClicked'");
    target.buttonVertical = Utils.castView(view, R.id.buttonVertical, "field 'buttonVertical'", ImageButton.class);
    verticalButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonHorizontal, "field 'buttonHorizontal' and method 'onViewClicked'");
    target.buttonHorizontal = Utils.castView(view, R.id.buttonHorizontal, "field 'buttonHorizontal'", ImageButton.class);
    horizontalButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here through llColor the views are only stored and get no listener. The ids do not
    // always match the field names: R.id.apply_header fills applyHeader, and
    // R.id.rcyStickerDetails fills rcyDetails.
    target.applyHeader = Utils.findRequiredViewAsType(source, R.id.apply_header, "field 'applyHeader'", LinearLayout.class);
    target.rcyTopicSticker = Utils.findRequiredViewAsType(source, R.id.rcyTopicSticker, "field 'rcyTopicSticker'", RecyclerView.class);
    target.rcyDetails = Utils.findRequiredViewAsType(source, R.id.rcyStickerDetails, "field 'rcyDetails'", RecyclerView.class);
    target.llStickerGroup = Utils.findRequiredViewAsType(source, R.id.llStickerGroup, "field 'llStickerGroup'", ConstraintLayout.class);
    target.llOptionMenu = Utils.findRequiredViewAsType(source, R.id.llOptionMenu, "field 'llOptionMenu'", ConstraintLayout.class);
    target.llOptionSkew = Utils.findRequiredViewAsType(source, R.id.llOptionSkew, "field 'llOptionSkew'", ConstraintLayout.class);
    target.llOptionEraser = Utils.findRequiredViewAsType(source, R.id.llOptionEraser, "field 'llOptionEraser'", LinearLayout.class);
    target.llOptionBlur = Utils.findRequiredViewAsType(source, R.id.llOptionBlur, "field 'llOptionBlur'", ConstraintLayout.class);
    target.llOptionTransparent = Utils.findRequiredViewAsType(source, R.id.llOptionTransparent, "field 'llOptionTransparent'", ConstraintLayout.class);
    target.llOptionRotate = Utils.findRequiredViewAsType(source, R.id.llOptionRotate, "field 'llOptionRotate'", ConstraintLayout.class);
    target.llSkew = Utils.findRequiredViewAsType(source, R.id.llSkew, "field 'llSkew'", ConstraintLayout.class);
    target.llEraser = Utils.findRequiredViewAsType(source, R.id.llEraser, "field 'llEraser'", ConstraintLayout.class);
    target.llBlur = Utils.findRequiredViewAsType(source, R.id.llBlur, "field 'llBlur'", ConstraintLayout.class);
    target.llAdjust = Utils.findRequiredViewAsType(source, R.id.llAdjust, "field 'llAdjust'", ConstraintLayout.class);
    target.llEffect = Utils.findRequiredViewAsType(source, R.id.llEffect, "field 'llEffect'", ConstraintLayout.class);
    target.llTransparent = Utils.findRequiredViewAsType(source, R.id.llTransparent, "field 'llTransparent'", ConstraintLayout.class);
    target.llRotate = Utils.findRequiredViewAsType(source, R.id.llRotate, "field 'llRotate'", ConstraintLayout.class);
    target.llColor = Utils.findRequiredViewAsType(source, R.id.llColor, "field 'llColor'", ConstraintLayout.class);
    // imvEraserll, btnZoom and imvReDrawll are LinearLayout containers rather than buttons. Each
    // still gets the same listener, so a tap on the container reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.imvEraserll, "field 'imvEraserll' and method 'onViewClicked'");
    target.imvEraserll = Utils.castView(view, R.id.imvEraserll, "field 'imvEraserll'", LinearLayout.class);
    eraserLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZoom, "field 'btnZoom' and method 'onViewClicked'");
    target.btnZoom = Utils.castView(view, R.id.btnZoom, "field 'btnZoom'", LinearLayout.class);
    zoomLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llOptionColor = Utils.findRequiredViewAsType(source, R.id.llOptionColor, "field 'llOptionColor'", ConstraintLayout.class);
    target.imvEraser = Utils.findRequiredViewAsType(source, R.id.imvEraser, "field 'imvEraser'", ImageView.class);
    target.txtEraser = Utils.findRequiredViewAsType(source, R.id.txtEraser, "field 'txtEraser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imvReDrawll, "field 'imvReDrawll' and method 'onViewClicked'");
    target.imvReDrawll = Utils.castView(view, R.id.imvReDrawll, "field 'imvReDrawll'", LinearLayout.class);
    reDrawLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imvReDraw = Utils.findRequiredViewAsType(source, R.id.imvReDraw, "field 'imvReDraw'", ImageView.class);
    target.textReDraw = Utils.findRequiredViewAsType(source, R.id.textReDraw, "field 'textReDraw'", TextView.class);
    target.imvZoom = Utils.findRequiredViewAsType(source, R.id.imvZoom, "field 'imvZoom'", ImageView.class);
    target.textZoom = Utils.findRequiredViewAsType(source, R.id.textZoom, "field 'textZoom'", TextView.class);
    // resetSkew is a ConstraintLayout, and the done controls below are ImageButtons. None of them
    // gets a listener in this binding, so any click handling for them has to be set on the
    // fragment side.
    target.resetSkew = Utils.findRequiredViewAsType(source, R.id.resetSkew, "field 'resetSkew'", ConstraintLayout.class);
    target.doneSkew = Utils.findRequiredViewAsType(source, R.id.doneSkew, "field 'doneSkew'", ImageButton.class);
    target.doneEraser = Utils.findRequiredViewAsType(source, R.id.doneEraser, "field 'doneEraser'", ImageButton.class);
    target.doneTransparent = Utils.findRequiredViewAsType(source, R.id.doneTransparent, "field 'doneTransparent'", ImageButton.class);
    target.doneBlur = Utils.findRequiredViewAsType(source, R.id.doneBlur, "field 'doneBlur'", ImageButton.class);
    target.doneRotate = Utils.findRequiredViewAsType(source, R.id.doneRotate, "field 'doneRotate'", ImageButton.class);
    // Undo and redo also go through the shared onViewClicked. The fragment tells them apart from
    // cancel, done and the rotate controls only by view id.
    view = Utils.findRequiredView(source, R.id.buttonUndo, "field 'buttonUndo' and method 'onViewClicked'");
    target.buttonUndo = Utils.castView(view, R.id.buttonUndo, "field 'buttonUndo'", ImageButton.class);
    undoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRedo, "field 'buttonRedo' and method 'onViewClicked'");
    target.buttonRedo = Utils.castView(view, R.id.buttonRedo, "field 'buttonRedo'", ImageButton.class);
    redoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // For the first two FrameLayouts the ids differ from the field names:
    // R.id.fragment_list_sticker fills layoutBottomSticker, and R.id.fl_eraser_sticker fills
    // flEraserSticker.
    target.layoutBottomSticker = Utils.findRequiredViewAsType(source, R.id.fragment_list_sticker, "field 'layoutBottomSticker'", FrameLayout.class);
    target.flEraserSticker = Utils.findRequiredViewAsType(source, R.id.fl_eraser_sticker, "field 'flEraserSticker'", FrameLayout.class);
    target.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
    // The view found must be an AppCompatSeekBar or a subclass of it, otherwise the cast throws.
    // The size and hardness sliders further down only need to be a SeekBar.
    target.skbStickerOpacity = Utils.findRequiredViewAsType(source, R.id.skbStickerOpacity, "field 'skbStickerOpacity'", AppCompatSeekBar.class);
    target.sbBlur = Utils.findRequiredViewAsType(source, R.id.sbBlurSticker, "field 'sbBlur'", AppCompatSeekBar.class);
    target.btnShopSticker = Utils.findRequiredViewAsType(source, R.id.btnShopSticker, "field 'btnShopSticker'", ImageButton.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.llShop, "field 'llShop'", RelativeLayout.class);
    target.reColor = Utils.findRequiredViewAsType(source, R.id.reColor, "field 'reColor'", RecyclerView.class);
    target.btnPicker = Utils.findRequiredViewAsType(source, R.id.btnPicker, "field 'btnPicker'", ImageButton.class);
    target.btnBackColor = Utils.findRequiredViewAsType(source, R.id.btnBackColor, "field 'btnBackColor'", ImageButton.class);
    target.seekBarSize = Utils.findRequiredViewAsType(source, R.id.seekBarSize, "field 'seekBarSize'", SeekBar.class);
    target.seekBarHardness = Utils.findRequiredViewAsType(source, R.id.seekBarHardness, "field 'seekBarHardness'", SeekBar.class);
    // R.id.circleSize must hold a CircleSizePaint instance, which fills circleSizePaint.
    target.circleSizePaint = Utils.findRequiredViewAsType(source, R.id.circleSize, "field 'circleSizePaint'", CircleSizePaint.class);
  }

  /**
   * Clears the fragment's view fields so the fragment stops holding these views, then removes each
   * listener, whose anonymous class captures the fragment.
   */
  @Override
  public void unbind() {
    StickerFragment target = this.target;
    // Fails fast on a second call. Without this check, the listener fields nulled by the first run
    // would make the setOnClickListener calls below throw NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else is cleared, so this binding lets go of the fragment even while
    // it still holds the listener views.
    this.target = null;

    target.mainEditorView = null;
    target.buttonCancel = null;
    target.buttonDone = null;
    target.applyHeader = null;
    target.llStickerGroup = null;
    target.llOptionMenu = null;
    target.llOptionSkew = null;
    target.llOptionEraser = null;
    target.llOptionBlur = null;
    target.llOptionTransparent = null;
    target.llOptionRotate = null;
    target.llSkew = null;
    target.llEraser = null;
    target.llBlur = null;
    target.llAdjust = null;
    target.llEffect = null;
    target.llTransparent = null;
    target.llRotate = null;
    target.llColor = null;
    target.llOptionColor = null;
    target.imvEraser = null;
    target.txtEraser = null;
    target.imvReDraw = null;
    target.textReDraw = null;
    target.imvZoom = null;
    target.textZoom = null;
    target.resetSkew = null;
    target.doneSkew = null;
    target.doneEraser = null;
    target.doneTransparent = null;
    target.doneBlur = null;
    target.doneRotate = null;
    target.buttonUndo = null;
    target.buttonRedo = null;
    target.layoutBottomSticker = null;
    target.flEraserSticker = null;
    target.skbStickerOpacity = null;
    target.sbBlur = null;
    target.btnShopSticker = null;
    target.llShop = null;
    target.reColor = null;
    target.btnPicker = null;
    target.btnBackColor = null;
    target.seekBarSize = null;
    target.seekBarHardness = null;
    target.circleSizePaint = null;

    // Each kept view has its listener set to null before the binding drops its reference. The
    // views themselves stay in the layout untouched.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
    rotateLeftView.setOnClickListener(null);
    rotateLeftView = null;
    rotateRightView.setOnClickListener(null);
    rotateRightView = null;
    verticalButtonView.setOnClickListener(null);
    verticalButtonView = null;
    horizontalButtonView.setOnClickListener(null);
    horizontalButtonView = null;
    eraserLayoutView.setOnClickListener(null);
    eraserLayoutView = null;
    zoomLayoutView.setOnClickListener(null);
    zoomLayoutView = null;
    reDrawLayoutView.setOnClickListener(null);
    reDrawLayoutView = null;
    undoButtonView.setOnClickListener(null);
    undoButtonView = null;
    redoButtonView.setOnClickListener(null);
    redoButtonView = null;
  }
}
