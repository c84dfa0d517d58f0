/*
 * Generated view binding that assigns the fragment's RecyclerView from the rcv_data id and clears
 * it again on unbind. A second unbind throws because the target has already been cleared.
 */
package com.drarerix.candy.selfie.viewCustom.sticker.sticker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import sweet.candy.emoji.background.photo.editor.R;

public class StickerChildFragment_ViewBinding implements Unbinder {
  public StickerChildFragment target;

  public StickerChildFragment_ViewBinding(StickerChildFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks a RecyclerView with this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_data, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StickerChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
