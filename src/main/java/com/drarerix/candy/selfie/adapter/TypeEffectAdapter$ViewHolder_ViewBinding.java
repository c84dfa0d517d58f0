/*
 * Fills the public view fields of TypeEffectAdapter.ViewHolder from a row's view by id, and adds
 * debounced click listeners to the effect image and the selection background. All six lookups are
 * required, so a row layout missing any of the ids, or holding a view of the wrong type, makes
 * construction throw. unbind nulls the holder's fields and detaches both listeners; a second call
 * throws because target is already null.
 */
package com.drarerix.candy.selfie.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.wysaid.view.ImageGLSurfaceView;

import sweet.candy.emoji.background.photo.editor.R;

public class TypeEffectAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TypeEffectAdapter.ViewHolder target;

  /**
   * Kept apart from the holder's field so unbind can still remove the listener after the holder's
   * references are cleared.
   */
  public View imvEffectView;

  public View backgroundSelectedView;

  public TypeEffectAdapter$ViewHolder_ViewBinding(TypeEffectAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imvEffect, "field 'imvEffect' and method 'onViewClicked'");
    // castView checks the found view is a RoundedImageView and throws IllegalStateException naming
    // the field if it is not.
    target.imvEffect = Utils.castView(view, R.id.imvEffect, "field 'imvEffect'", RoundedImageView.class);
    imvEffectView = view;
    // TypeEffectAdapter.onBindViewHolder later sets its own click listener on this view, and a
    // view keeps only one, so this one lasts only until the first bind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // No action is bound to the click; only the id is read
        clicked.getId();
      }
    });
    target.tvEffectTitle = Utils.findRequiredViewAsType(source, R.id.tvEffectTitle, "field 'tvEffectTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backgroundSelected, "field 'backgroundSelected' and method 'onViewClicked'");
    target.backgroundSelected = Utils.castView(view, R.id.backgroundSelected, "field 'backgroundSelected'", RelativeLayout.class);
    backgroundSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // No action is bound to the click; only the id is read
        clicked.getId();
      }
    });
    target.imvSeting = Utils.findRequiredViewAsType(source, R.id.imvSetting, "field 'imvSeting'", ImageView.class);
    target.imageGL = Utils.findRequiredViewAsType(source, R.id.imageGL, "field 'imageGL'", ImageGLSurfaceView.class);
    // Bound as a plain View, so the loading indicator can be any view type in the layout.
    target.imvLoading = Utils.findRequiredView(source, R.id.imvLoading, "field 'imvLoading'");
  }

  @Override
  public void unbind() {
    TypeEffectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.imvEffect = null;
    target.tvEffectTitle = null;
    target.backgroundSelected = null;
    target.imvSeting = null;
    target.imageGL = null;
    target.imvLoading = null;

    // Listeners are removed through the saved views because the holder's fields are already null
    // at this point.
    imvEffectView.setOnClickListener(null);
    imvEffectView = null;
    backgroundSelectedView.setOnClickListener(null);
    backgroundSelectedView = null;
  }
}
