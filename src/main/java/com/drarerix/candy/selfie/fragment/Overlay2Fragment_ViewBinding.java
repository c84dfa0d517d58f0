/*
 * Binds Overlay2Fragment's five view fields from the inflated layout and sets them back to null in
 * unbind, which throws IllegalStateException if called twice.
 */
package com.drarerix.candy.selfie.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import sweet.candy.emoji.background.photo.editor.R;

public class Overlay2Fragment_ViewBinding implements Unbinder {
  public Overlay2Fragment target;

  /**
   * Only fields are bound here; the fragment attaches the click and seek listeners for these views
   * itself in setupViews.
   */
  public Overlay2Fragment_ViewBinding(Overlay2Fragment target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'btnBack'", ImageButton.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.buttonSave, "field 'btnDone'", ImageButton.class);
    target.reOverlay = Utils.findRequiredViewAsType(source, R.id.reOverlay, "field 'reOverlay'", RecyclerView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
    target.sbOpacity = Utils.findRequiredViewAsType(source, R.id.sbOpacity, "field 'sbOpacity'", SeekBar.class);
  }

  @Override
  public void unbind() {
    Overlay2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnDone = null;
    target.reOverlay = null;
    target.layout = null;
    target.sbOpacity = null;
  }
}
