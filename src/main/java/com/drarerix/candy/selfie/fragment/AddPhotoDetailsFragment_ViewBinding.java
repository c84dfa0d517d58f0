/*
 * Implements ButterKnife's Unbinder for AddPhotoDetailsFragment. The constructor looks up every
 * required view in the source tree and writes it into the fragment's fields. For each clickable
 * view it also keeps a second reference here and attaches a debouncing listener that forwards the
 * click to target.onViewClicked. unbind later reverses both: it nulls the fragment's fields,
 * detaches every listener, and clears the fragment reference, so it may run only once per binding.
 */
package com.drarerix.candy.selfie.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarerix.candy.selfie.viewCustom.TextStickerFrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.candy.emoji.background.photo.editor.R;

/**
 * Binds AddPhotoDetailsFragment's views (layout fragment_add_photo_details), with the 22 views of
 * its @OnClick list wired to target.onViewClicked.
 */
public class AddPhotoDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind. A null value here is how a second unbind
   * is detected.
   */
  public AddPhotoDetailsFragment target;

  /**
   * This and the other *View fields hold the same View objects that were written into the
   * fragment. They exist only so that unbind can remove the click listeners after the fragment's
   * fields are gone.
   */
  public View btnAddPhotoView;

  public View btnCalloutView;

  public View btnCloseView;

  public View buttonDemoView;

  public View buttonUndoView;

  public View buttonRedoView;

  public View buttonCancelView;

  public View buttonDoneView;

  public View btnAdjustView;

  public View btnTextView;

  public View btnStickerView;

  public View btnBorderView;

  public View btnFreeCropView;

  public View btnEffectView;

  public View buttonAddView;

  public View btnRotateView;

  public View btnDuplicateView;

  public View btnMoveUpView;

  public View btnMoveDownView;

  public View btnOpacityView;

  public View btnReplaceView;

  public View btnAddDetailsView;

  /**
   * source is the root view to search. Every lookup is "required", so an id missing from that tree
   * makes ButterKnife throw and stops binding at that point. Fields and listeners bound before the
   * failure stay set.
   */
  public AddPhotoDetailsFragment_ViewBinding(final AddPhotoDetailsFragment target, View source) {
    this.target = target;

    // This one local is reused for every clickable view. Each is first found as a plain View, then
    // cast for the fragment's typed field.
    View view;
    // Plain views are found and cast in a single call. The quoted description is only used in the
    // error message if the id is absent or has the wrong type.
    target.skbOpacity = Utils.findRequiredViewAsType(source, R.id.skbOpacity, "field 'skbOpacity'", SeekBar.class);
    target.tvOpacity = Utils.findRequiredViewAsType(source, R.id.tvOpacity, "field 'tvOpacity'", TextView.class);
    target.tvOpacityCount = Utils.findRequiredViewAsType(source, R.id.tvOpacityCount, "field 'tvOpacityCount'", TextView.class);
    target.applyHeader = Utils.findRequiredViewAsType(source, R.id.applyHeader, "field 'applyHeader'", LinearLayout.class);
    // Clickable views are looked up as plain View first, so the same object can have a listener
    // attached whatever type the fragment's field declares.
    view = Utils.findRequiredView(source, R.id.buttonDemo, "field 'buttonDemo' and method 'onViewClicked'");
    // The cast fails with an error if the layout's view under this id is not an ImageButton or a
    // subclass of it.
    target.buttonDemo = Utils.castView(view, R.id.buttonDemo, "field 'buttonDemo'", ImageButton.class);
    buttonDemoView = view;
    // Each listener captures the constructor's final target parameter, not the field. Nulling
    // this.target in unbind therefore does not stop clicks; only setOnClickListener(null) does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every one of the 22 clickable views calls the same method with itself as the argument,
        // so onViewClicked must tell them apart by view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
    buttonDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Undo and Redo are wired exactly like the other buttons. Any history logic lives entirely in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.buttonUndo, "field 'buttonUndo' and method 'onViewClicked'");
    target.buttonUndo = Utils.castView(view, R.id.buttonUndo, "field 'buttonUndo'", ImageButton.class);
    buttonUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRedo, "field 'buttonRedo' and method 'onViewClicked'");
    target.buttonRedo = Utils.castView(view, R.id.buttonRedo, "field 'buttonRedo'", ImageButton.class);
    buttonRedoView = view;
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
    // From here on the tool buttons are cast to Button rather than ImageButton.
    view = Utils.findRequiredView(source, R.id.btnAdjust, "field 'btnAdjust' and method 'onViewClicked'");
    target.btnAdjust = Utils.castView(view, R.id.btnAdjust, "field 'btnAdjust'", Button.class);
    btnAdjustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnText, "field 'btnText' and method 'onViewClicked'");
    target.btnText = Utils.castView(view, R.id.btnText, "field 'btnText'", Button.class);
    btnTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSticker, "field 'btnSticker' and method 'onViewClicked'");
    target.btnSticker = Utils.castView(view, R.id.btnSticker, "field 'btnSticker'", Button.class);
    btnStickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBorder, "field 'btnBorder' and method 'onViewClicked'");
    target.btnBorder = Utils.castView(view, R.id.btnBorder, "field 'btnBorder'", Button.class);
    btnBorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFreeCrop, "field 'btnFreeCrop' and method 'onViewClicked'");
    target.btnFreeCrop = Utils.castView(view, R.id.btnFreeCrop, "field 'btnFreeCrop'", Button.class);
    btnFreeCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEffect, "field 'btnEffect' and method 'onViewClicked'");
    target.btnEffect = Utils.castView(view, R.id.btnEffect, "field 'btnEffect'", Button.class);
    btnEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRotate, "field 'btnRotate' and method 'onViewClicked'");
    target.btnRotate = Utils.castView(view, R.id.btnRotate, "field 'btnRotate'", Button.class);
    btnRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDuplicate, "field 'btnDuplicate' and method 'onViewClicked'");
    target.btnDuplicate = Utils.castView(view, R.id.btnDuplicate, "field 'btnDuplicate'", Button.class);
    btnDuplicateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMoveUp, "field 'btnMoveUp' and method 'onViewClicked'");
    target.btnMoveUp = Utils.castView(view, R.id.btnMoveUp, "field 'btnMoveUp'", Button.class);
    btnMoveUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMoveDown, "field 'btnMoveDown' and method 'onViewClicked'");
    target.btnMoveDown = Utils.castView(view, R.id.btnMoveDown, "field 'btnMoveDown'", Button.class);
    btnMoveDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOpacity, "field 'btnOpacity' and method 'onViewClicked'");
    target.btnOpacity = Utils.castView(view, R.id.btnOpacity, "field 'btnOpacity'", Button.class);
    btnOpacityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReplace, "field 'btnReplace' and method 'onViewClicked'");
    target.btnReplace = Utils.castView(view, R.id.btnReplace, "field 'btnReplace'", Button.class);
    btnReplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddDetails, "field 'btnAddDetails' and method 'onViewClicked'");
    // btnAddDetails is cast to RelativeLayout, so the layout must put this id on a RelativeLayout
    // or a subclass. It is still clickable through the same listener.
    target.btnAddDetails = Utils.castView(view, R.id.btnAddDetails, "field 'btnAddDetails'", RelativeLayout.class);
    btnAddDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCallout, "field 'btnCallout' and method 'onViewClicked'");
    target.btnCallout = Utils.castView(view, R.id.btnCallout, "field 'btnCallout'", Button.class);
    btnCalloutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onViewClicked'");
    // btnClose is also a RelativeLayout, not a Button.
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", RelativeLayout.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddPhoto, "field 'btnAddPhoto' and method 'onViewClicked'");
    target.btnAddPhoto = Utils.castView(view, R.id.btnAddPhoto, "field 'btnAddPhoto'", Button.class);
    btnAddPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These layout containers are bound for the fragment's own use and get no click listener, so
    // unbind only nulls them.
    target.viewOpacity = Utils.findRequiredViewAsType(source, R.id.viewOpacity, "field 'viewOpacity'", LinearLayout.class);
    target.mainEditorView = Utils.findRequiredViewAsType(source, R.id.mainEditorView, "field 'mainEditorView'", RelativeLayout.class);
    // The field name and the resource id differ in spelling (layoutAddMenu against
    // layout_add_menu). Only the id decides which view is found.
    target.layoutAddMenu = Utils.findRequiredViewAsType(source, R.id.layout_add_menu, "field 'layoutAddMenu'", LinearLayout.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", RelativeLayout.class);
    // buttonAdd is bound after the plain layout views. The order of lookups has no effect except
    // in deciding which fields are already set if a later lookup fails.
    view = Utils.findRequiredView(source, R.id.buttonAdd, "field 'buttonAdd' and method 'onViewClicked'");
    target.buttonAdd = Utils.castView(view, R.id.buttonAdd, "field 'buttonAdd'", ImageButton.class);
    buttonAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The declared type is the custom TextStickerFrameLayout, so the cast fails if the layout uses
    // a plain FrameLayout for this id.
    target.textAndStickerViewContainer = Utils.findRequiredViewAsType(source, R.id.text_and_sticker_view_container, "field 'textAndStickerViewContainer'", TextStickerFrameLayout.class);
    target.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
    // hideView is bound as a plain View with no cast, so any view type is accepted under
    // hide_view.
    target.hideView = Utils.findRequiredView(source, R.id.hide_view, "field 'hideView'");
    target.supportFooter = Utils.findRequiredViewAsType(source, R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
    target.layoutHeaderSupport = Utils.findRequiredViewAsType(source, R.id.layout_header_support, "field 'layoutHeaderSupport'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddPhotoDetailsFragment target = this.target;
    // A second call finds the field already null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the fragment no longer holds views from the tree that was
    // bound. Any later use of these fields in the fragment will find null.
    target.skbOpacity = null;
    target.tvOpacity = null;
    target.tvOpacityCount = null;
    target.applyHeader = null;
    target.buttonDemo = null;
    target.buttonDone = null;
    target.buttonUndo = null;
    target.buttonRedo = null;
    target.buttonCancel = null;
    target.btnAdjust = null;
    target.btnText = null;
    target.btnSticker = null;
    target.btnBorder = null;
    target.btnFreeCrop = null;
    target.btnEffect = null;
    target.btnRotate = null;
    target.btnDuplicate = null;
    target.btnMoveUp = null;
    target.btnMoveDown = null;
    target.btnOpacity = null;
    target.btnReplace = null;
    target.btnAddDetails = null;
    target.btnCallout = null;
    target.btnClose = null;
    target.btnAddPhoto = null;
    target.viewOpacity = null;
    target.mainEditorView = null;
    target.layoutAddMenu = null;
    target.menu = null;
    target.buttonAdd = null;
    target.textAndStickerViewContainer = null;
    target.fml_edit_sponsored = null;
    target.hideView = null;
    target.supportFooter = null;
    target.layoutHeaderSupport = null;

    // Detaching each listener drops the anonymous listener, which holds the fragment. The order
    // differs from binding, but all 22 clickable views are covered.
    btnAddPhotoView.setOnClickListener(null);
    btnAddPhotoView = null;
    btnCalloutView.setOnClickListener(null);
    btnCalloutView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    buttonDemoView.setOnClickListener(null);
    buttonDemoView = null;
    buttonUndoView.setOnClickListener(null);
    buttonUndoView = null;
    buttonRedoView.setOnClickListener(null);
    buttonRedoView = null;
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
    buttonDoneView.setOnClickListener(null);
    buttonDoneView = null;
    btnAdjustView.setOnClickListener(null);
    btnAdjustView = null;
    btnTextView.setOnClickListener(null);
    btnTextView = null;
    btnStickerView.setOnClickListener(null);
    btnStickerView = null;
    btnBorderView.setOnClickListener(null);
    btnBorderView = null;
    btnFreeCropView.setOnClickListener(null);
    btnFreeCropView = null;
    btnEffectView.setOnClickListener(null);
    btnEffectView = null;
    buttonAddView.setOnClickListener(null);
    buttonAddView = null;
    btnRotateView.setOnClickListener(null);
    btnRotateView = null;
    btnDuplicateView.setOnClickListener(null);
    btnDuplicateView = null;
    btnMoveUpView.setOnClickListener(null);
    btnMoveUpView = null;
    btnMoveDownView.setOnClickListener(null);
    btnMoveDownView = null;
    btnOpacityView.setOnClickListener(null);
    btnOpacityView = null;
    btnReplaceView.setOnClickListener(null);
    btnReplaceView = null;
    btnAddDetailsView.setOnClickListener(null);
    // The listener-holding fields are nulled as well, so this binding object keeps no views after
    // unbind.
    btnAddDetailsView = null;
  }
}
