/*
 * Looks up the required layout root for BeautyFragment and then throws, so constructing this
 * binder always ends in an exception.
 */
package com.drarerix.candy.selfie.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import sweet.candy.emoji.background.photo.editor.R;

public class BeautyFragment_ViewBinding implements Unbinder {
  public BeautyFragment target;

  public BeautyFragment_ViewBinding(BeautyFragment target, View source) {
    this.target = target;

    LinearLayout layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootView'", LinearLayout.class);
    // BeautyFragment has no field to receive the bound view.
    throw null;
  }

  @Override
  public void unbind() {
    // unbind throws on every call, because no binding is ever kept.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
