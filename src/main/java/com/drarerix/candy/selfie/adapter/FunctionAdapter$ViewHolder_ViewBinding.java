/*
 * Binding class for FunctionAdapter$ViewHolder, built like the creations binding. The constructor
 * records the target and checks that the view with id image exists and is an ImageView, then
 * throws. unbind throws IllegalStateException unconditionally.
 */
package com.drarerix.candy.selfie.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import sweet.candy.emoji.background.photo.editor.R;

public class FunctionAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Assigned once in the constructor; unbind never reaches code that would clear it.
   */
  public FunctionAdapter$ViewHolder target;

  public FunctionAdapter$ViewHolder_ViewBinding(FunctionAdapter$ViewHolder target, View source) {
    this.target = target;

    // The holder has no field to receive the view, so binding always fails
    Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
