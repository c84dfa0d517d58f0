/*
 * Finds the ViewPager and RecyclerView of a StickerMenuFragment under its inflated view and stores
 * them in the fragment. A missing id throws IllegalStateException.
 */
package com.drarerix.candy.selfie.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import sweet.candy.emoji.background.photo.editor.R;

public class StickerMenuFragment_ViewBinding implements Unbinder {
  public StickerMenuFragment target;

  public StickerMenuFragment_ViewBinding(StickerMenuFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pagger, "field 'viewPager'", ViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_data, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * target is nulled before the two fields are cleared, so a second call throws.
   */
  @Override
  public void unbind() {
    StickerMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.recyclerView = null;
  }
}
