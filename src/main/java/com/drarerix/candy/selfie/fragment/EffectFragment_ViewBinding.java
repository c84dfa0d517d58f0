/*
 * Connects an EffectFragment to the views of its layout. The constructor finds each view by id in
 * `source`, checks its type and writes it into a fragment field. The cancel and done buttons get
 * listeners that pass the clicked view to `onViewClicked`. `unbind` clears those fields and
 * listeners and throws if it is called again after the first time.
 */
package com.drarerix.candy.selfie.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.wysaid.view.ImageGLSurfaceView;

import sweet.candy.emoji.background.photo.editor.R;

public class EffectFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by `unbind`; the null is what rejects a repeated `unbind`.
   */
  public EffectFragment target;

  /**
   * Held only so `unbind` can remove the cancel button's listener; `viewButtonDone` serves the
   * same purpose for the done button.
   */
  public View viewButtonCancel;

  public View viewButtonDone;

  public EffectFragment_ViewBinding(final EffectFragment target, View source) {
    this.target = target;

    View view;
    // `rootView` reads id `layout` and, further down, `viewSupportShowing` reads id `llSb`. Both
    // are checked as RelativeLayout, so the layout must use that type for both ids.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootView'", RelativeLayout.class);
    // `findRequiredView` throws with this description if the id is missing; `castView` then throws
    // unless the view is an ImageButton.
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    viewButtonCancel = view;
    // Both buttons forward to the same `onViewClicked`, which has to branch on the view id. The
    // debouncing listener ignores a click while an earlier debounced one is still pending.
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
    // Two separate lists are bound, one from `rcvFilter` and one from `rcvMenu`.
    target.rcvFilter = Utils.findRequiredViewAsType(source, R.id.rcvFilter, "field 'rcvFilter'", RecyclerView.class);
    target.rcvMenu = Utils.findRequiredViewAsType(source, R.id.rcvMenu, "field 'rcvMenu'", RecyclerView.class);
    // The layout ids `supportFooter1` to `supportFooter4` map to fields `layoutSupport1` to
    // `layoutSupport4`, so the names differ between layout and code.
    target.layoutSupport1 = Utils.findRequiredViewAsType(source, R.id.supportFooter1, "field 'layoutSupport1'", LinearLayout.class);
    target.layoutSupport2 = Utils.findRequiredViewAsType(source, R.id.supportFooter2, "field 'layoutSupport2'", LinearLayout.class);
    target.layoutSupport3 = Utils.findRequiredViewAsType(source, R.id.supportFooter3, "field 'layoutSupport3'", LinearLayout.class);
    target.layoutSupport4 = Utils.findRequiredViewAsType(source, R.id.supportFooter4, "field 'layoutSupport4'", LinearLayout.class);
    // Ten labels follow, suffixed row_column from 1_1 to 4_4: one in row 1, two in row 2, three in
    // row 3 and four in row 4. The `tvCount` and `sk` groups below use the same ten suffixes.
    // Adding a slot means a new id in all three groups plus the matching null lines in `unbind`.
    target.tv1_1 = Utils.findRequiredViewAsType(source, R.id.tv1_1, "field 'tv1_1'", TextView.class);
    target.tv2_1 = Utils.findRequiredViewAsType(source, R.id.tv2_1, "field 'tv2_1'", TextView.class);
    target.tv2_2 = Utils.findRequiredViewAsType(source, R.id.tv2_2, "field 'tv2_2'", TextView.class);
    target.tv3_1 = Utils.findRequiredViewAsType(source, R.id.tv3_1, "field 'tv3_1'", TextView.class);
    target.tv3_2 = Utils.findRequiredViewAsType(source, R.id.tv3_2, "field 'tv3_2'", TextView.class);
    target.tv3_3 = Utils.findRequiredViewAsType(source, R.id.tv3_3, "field 'tv3_3'", TextView.class);
    target.tv4_1 = Utils.findRequiredViewAsType(source, R.id.tv4_1, "field 'tv4_1'", TextView.class);
    target.tv4_2 = Utils.findRequiredViewAsType(source, R.id.tv4_2, "field 'tv4_2'", TextView.class);
    target.tv4_3 = Utils.findRequiredViewAsType(source, R.id.tv4_3, "field 'tv4_3'", TextView.class);
    target.tv4_4 = Utils.findRequiredViewAsType(source, R.id.tv4_4, "field 'tv4_4'", TextView.class);
    target.tvCount1_1 = Utils.findRequiredViewAsType(source, R.id.tvCount1_1, "field 'tvCount1_1'", TextView.class);
    target.tvCount2_1 = Utils.findRequiredViewAsType(source, R.id.tvCount2_1, "field 'tvCount2_1'", TextView.class);
    target.tvCount2_2 = Utils.findRequiredViewAsType(source, R.id.tvCount2_2, "field 'tvCount2_2'", TextView.class);
    target.tvCount3_1 = Utils.findRequiredViewAsType(source, R.id.tvCount3_1, "field 'tvCount3_1'", TextView.class);
    target.tvCount3_2 = Utils.findRequiredViewAsType(source, R.id.tvCount3_2, "field 'tvCount3_2'", TextView.class);
    target.tvCount3_3 = Utils.findRequiredViewAsType(source, R.id.tvCount3_3, "field 'tvCount3_3'", TextView.class);
    target.tvCount4_1 = Utils.findRequiredViewAsType(source, R.id.tvCount4_1, "field 'tvCount4_1'", TextView.class);
    target.tvCount4_2 = Utils.findRequiredViewAsType(source, R.id.tvCount4_2, "field 'tvCount4_2'", TextView.class);
    target.tvCount4_3 = Utils.findRequiredViewAsType(source, R.id.tvCount4_3, "field 'tvCount4_3'", TextView.class);
    target.tvCount4_4 = Utils.findRequiredViewAsType(source, R.id.tvCount4_4, "field 'tvCount4_4'", TextView.class);
    // Each `sk` id must be a SeekBar in the layout, or the type check throws when the fragment's
    // view is bound.
    target.sk1_1 = Utils.findRequiredViewAsType(source, R.id.sk1_1, "field 'sk1_1'", SeekBar.class);
    target.sk2_1 = Utils.findRequiredViewAsType(source, R.id.sk2_1, "field 'sk2_1'", SeekBar.class);
    target.sk2_2 = Utils.findRequiredViewAsType(source, R.id.sk2_2, "field 'sk2_2'", SeekBar.class);
    target.sk3_1 = Utils.findRequiredViewAsType(source, R.id.sk3_1, "field 'sk3_1'", SeekBar.class);
    target.sk3_2 = Utils.findRequiredViewAsType(source, R.id.sk3_2, "field 'sk3_2'", SeekBar.class);
    target.sk3_3 = Utils.findRequiredViewAsType(source, R.id.sk3_3, "field 'sk3_3'", SeekBar.class);
    target.sk4_1 = Utils.findRequiredViewAsType(source, R.id.sk4_1, "field 'sk4_1'", SeekBar.class);
    target.sk4_2 = Utils.findRequiredViewAsType(source, R.id.sk4_2, "field 'sk4_2'", SeekBar.class);
    target.sk4_3 = Utils.findRequiredViewAsType(source, R.id.sk4_3, "field 'sk4_3'", SeekBar.class);
    target.sk4_4 = Utils.findRequiredViewAsType(source, R.id.sk4_4, "field 'sk4_4'", SeekBar.class);
    // The GL view type comes from the `org.wysaid` library, and the layout must use exactly that
    // class under id `imageGL`.
    target.mImageGLView = Utils.findRequiredViewAsType(source, R.id.imageGL, "field 'mImageGLView'", ImageGLSurfaceView.class);
    target.gpuImage = Utils.findRequiredViewAsType(source, R.id.gpuImage, "field 'gpuImage'", ImageView.class);
    target.viewSupportShowing = Utils.findRequiredViewAsType(source, R.id.llSb, "field 'viewSupportShowing'", RelativeLayout.class);
    // `btnEraser` is bound without a click listener, so any click handling for it has to be set up
    // by the fragment itself.
    target.btnEraser = Utils.findRequiredViewAsType(source, R.id.btnEraser, "field 'btnEraser'", ImageButton.class);
  }

  @Override
  public void unbind() {
    EffectFragment target = this.target;
    // Guards against a second `unbind`; `target` is copied to a local first so the field can be
    // cleared before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.rcvFilter = null;
    target.rcvMenu = null;
    target.layoutSupport1 = null;
    target.layoutSupport2 = null;
    target.layoutSupport3 = null;
    target.layoutSupport4 = null;
    target.tv1_1 = null;
    target.tv2_1 = null;
    target.tv2_2 = null;
    target.tv3_1 = null;
    target.tv3_2 = null;
    target.tv3_3 = null;
    target.tv4_1 = null;
    target.tv4_2 = null;
    target.tv4_3 = null;
    target.tv4_4 = null;
    target.tvCount1_1 = null;
    target.tvCount2_1 = null;
    target.tvCount2_2 = null;
    target.tvCount3_1 = null;
    target.tvCount3_2 = null;
    target.tvCount3_3 = null;
    target.tvCount4_1 = null;
    target.tvCount4_2 = null;
    target.tvCount4_3 = null;
    target.tvCount4_4 = null;
    target.sk1_1 = null;
    target.sk2_1 = null;
    target.sk2_2 = null;
    target.sk3_1 = null;
    target.sk3_2 = null;
    target.sk3_3 = null;
    target.sk4_1 = null;
    target.sk4_2 = null;
    target.sk4_3 = null;
    target.sk4_4 = null;
    target.mImageGLView = null;
    target.gpuImage = null;
    target.viewSupportShowing = null;
    target.btnEraser = null;

    // Detaching the listeners keeps the retained button views from calling `onViewClicked` on this
    // fragment after `unbind`.
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
    viewButtonDone.setOnClickListener(null);
    viewButtonDone = null;
  }
}
