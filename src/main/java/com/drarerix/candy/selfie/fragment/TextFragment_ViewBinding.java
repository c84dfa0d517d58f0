/*
 * Connects TextFragment's fields to the views of an inflated layout and sends clicks on six
 * buttons to the fragment's single onViewClicked handler. The constructor looks up each required
 * view by id in the given source view, casts it to the field's widget type and stores it on the
 * target. The six clickable views are also kept in this object's own fields. unbind must follow a
 * successful construction and may run only once: it drops the target, clears a set of target
 * fields and detaches all six listeners it installed.
 */
package com.drarerix.candy.selfie.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.candy.emoji.background.photo.editor.R;

public class TextFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; unbind sets this to null, and that null is how a
   * second unbind call is detected.
   */
  public TextFragment target;

  /**
   * The clickable views are held here as well as on the target, so unbind can still remove their
   * listeners after its target reference has been cleared.
   */
  public View viewButtonCancel;

  public View viewBtnExtends;

  public View viewButtonDone;

  public View viewBtnMoveUp;

  public View viewBtnMoveDown;

  public View viewBtnDuplicate;

  /**
   * source is the root of the inflated layout. All fifteen ids looked up below must exist in it
   * with a matching widget type, or binding stops with an exception whose message names the field.
   */
  public TextFragment_ViewBinding(final TextFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only for the error message when the view cannot be found.
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    viewButtonCancel = view;
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // quick double tap calls onViewClicked once. The clicked view is passed on so the shared
    // handler can tell which button was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnExtends, "field 'btnExtends' and method 'onViewClicked'");
    target.btnExtends = Utils.castView(view, R.id.btnExtends, "field 'btnExtends'", ImageButton.class);
    viewBtnExtends = view;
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
    view = Utils.findRequiredView(source, R.id.btnMoveUp, "field 'btnMoveUp' and method 'onViewClicked'");
    target.btnMoveUp = Utils.castView(view, R.id.btnMoveUp, "field 'btnMoveUp'", Button.class);
    viewBtnMoveUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMoveDown, "field 'btnMoveDown' and method 'onViewClicked'");
    target.btnMoveDown = Utils.castView(view, R.id.btnMoveDown, "field 'btnMoveDown'", Button.class);
    viewBtnMoveDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDuplicate, "field 'btnDuplicate' and method 'onViewClicked'");
    target.btnDuplicate = Utils.castView(view, R.id.btnDuplicate, "field 'btnDuplicate'", Button.class);
    viewBtnDuplicate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers are bound with one typed lookup instead of the find-then-cast
    // pair used for the buttons above.
    target.layoutHeaderSupport = Utils.findRequiredViewAsType(source, R.id.layoutHeaderSupport, "field 'layoutHeaderSupport'", LinearLayout.class);
    target.mainEditorView = Utils.findRequiredViewAsType(source, R.id.mainEditorView, "field 'mainEditorView'", RelativeLayout.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.apply_header, "field 'headerView'", LinearLayout.class);
    // mask is bound as a plain View, so no cast is applied.
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.textSupportContainer = Utils.findRequiredViewAsType(source, R.id.textSupportContainer, "field 'textSupportContainer'", RelativeLayout.class);
    target.textMenu = Utils.findRequiredViewAsType(source, R.id.textMenu, "field 'textMenu'", LinearLayout.class);
    target.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
    target.btnNewText = Utils.findRequiredViewAsType(source, R.id.btnNewText, "field 'btnNewText'", ImageButton.class);
    target.llMenuBottom = Utils.findRequiredViewAsType(source, R.id.llMenuBottom, "field 'llMenuBottom'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local before the field is cleared, so the rest of the method can
    // still reach it.
    TextFragment target = this.target;
    // A second call finds the target already cleared and throws instead of repeating the teardown.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.buttonDone = null;
    target.layoutHeaderSupport = null;
    target.mainEditorView = null;
    target.headerView = null;
    target.mask = null;
    target.textSupportContainer = null;
    target.textMenu = null;
    target.btnNewText = null;
    target.llMenuBottom = null;
    // Setting the listener to null releases the anonymous listener, which captures the fragment as
    // target.
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
    viewBtnExtends.setOnClickListener(null);
    viewBtnExtends = null;
    viewButtonDone.setOnClickListener(null);
    viewButtonDone = null;
    viewBtnMoveUp.setOnClickListener(null);
    viewBtnMoveUp = null;
    viewBtnMoveDown.setOnClickListener(null);
    viewBtnMoveDown = null;
    viewBtnDuplicate.setOnClickListener(null);
    viewBtnDuplicate = null;
  }
}
