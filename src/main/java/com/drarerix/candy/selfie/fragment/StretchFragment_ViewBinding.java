/*
 * Looks up the required LinearLayout with id R.id.layout under the source view for a
 * StretchFragment. Its unbind throws IllegalStateException whenever it is called.
 */
package com.drarerix.candy.selfie.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import sweet.candy.emoji.background.photo.editor.R;

public class StretchFragment_ViewBinding implements Unbinder {
  public StretchFragment target;

  public StretchFragment_ViewBinding(StretchFragment target, View source) {
    this.target = target;

    LinearLayout layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootView'", LinearLayout.class);
    // StretchFragment declares no field to receive this view, so binding always fails here.
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
