/*
 * Looks up each required view of AdjustFragment in the inflated layout and stores it in the
 * fragment's fields. It also routes clicks on cancel, undo, redo and done to onViewClicked. unbind
 * detaches those click listeners and clears the target, and it may run only once.
 */
package com.drarerix.candy.selfie.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.candy.emoji.background.photo.editor.R;

public class AdjustFragment_ViewBinding implements Unbinder {
  public AdjustFragment target;

  /**
   * The four clickable views are kept here so unbind can detach their listeners without going
   * through the fragment's fields.
   */
  public View buttonCancelView;

  public View btnUndoView;

  public View btnRedoView;

  public View buttonDoneView;

  public AdjustFragment_ViewBinding(final AdjustFragment target, View source) {
    this.target = target;

    View view;
    // The required-view helpers throw if the id is missing or the view has a different type; the
    // description string names the field in that error.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    buttonCancelView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it,
    // so a quick double tap dispatches only one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Undo and redo share the same handler as cancel and done; onViewClicked tells the buttons
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'");
    target.btnUndo = Utils.castView(view, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
    btnUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRedo, "field 'btnRedo' and method 'onViewClicked'");
    target.btnRedo = Utils.castView(view, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
    btnRedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    target.supportFooter = Utils.findRequiredViewAsType(source, R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
    target.rcvMenu = Utils.findRequiredViewAsType(source, R.id.rcvMenu, "field 'rcvMenu'", RecyclerView.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", ImageView.class);
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbarAdjust, "field 'mSeekbar'", SeekBar.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCountAdjust, "field 'tvCount'", TextView.class);
    target.llSeekbar = Utils.findRequiredViewAsType(source, R.id.llSeekbar, "field 'llSeekbar'", LinearLayout.class);
    target.fml_adjust_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_adjust_sponsored, "field 'fml_adjust_sponsored'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AdjustFragment target = this.target;
    // Because the first call sets target to null, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvMenu = null;
    target.preview = null;
    target.mSeekbar = null;
    target.tvCount = null;
    target.llSeekbar = null;

    // Detaching the listeners drops the anonymous classes' captured reference to the fragment, so
    // the view tree no longer keeps it reachable.
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
    btnUndoView.setOnClickListener(null);
    btnUndoView = null;
    btnRedoView.setOnClickListener(null);
    btnRedoView = null;
    buttonDoneView.setOnClickListener(null);
    buttonDoneView = null;
  }
}
