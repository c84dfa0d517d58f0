/*
 * Binding class for CreationsAdapter$ViewHolder. The constructor stores the target, then requires
 * the source to contain a view with id image of type ImageView before throwing. unbind throws
 * IllegalStateException on every call.
 */
package com.drarerix.candy.selfie.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import sweet.candy.emoji.background.photo.editor.R;

public class CreationsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and never cleared, since unbind throws before doing any work.
   */
  public CreationsAdapter$ViewHolder target;

  public CreationsAdapter$ViewHolder_ViewBinding(CreationsAdapter$ViewHolder target, View source) {
    this.target = target;

    // The holder has no field to receive the view, so binding always fails
    Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
