package com.drarerix.candy.selfie.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;

import e.c.b_2;
import e.c.c_2;

import org.wysaid.view.ImageGLSurfaceView;

import sweet.candy.emoji.background.photo.editor.R;

/**
 * Binds the effect row's views and attaches click listeners to two of them, kept so unbind can
 * detach them.
 */
public class TypeEffectAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TypeEffectAdapter.ViewHolder target;

  public View imvEffectView;

  public View backgroundSelectedView;

  public TypeEffectAdapter$ViewHolder_ViewBinding(TypeEffectAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // The view is fetched untyped first so the same reference both receives the listener and is
    // cast into the field.
    view = c_2.b(source, R.id.imvEffect, "field 'imvEffect' and method 'onViewClicked'");
    target.imvEffect = c_2.a(view, R.id.imvEffect, "field 'imvEffect'", RoundedImageView.class);
    imvEffectView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        // No action is bound to the click; only the id is read
        clicked.getId();
      }
    });
    target.tvEffectTitle = c_2.c(source, R.id.tvEffectTitle, "field 'tvEffectTitle'", TextView.class);
    view = c_2.b(source, R.id.backgroundSelected, "field 'backgroundSelected' and method 'onViewClicked'");
    target.backgroundSelected = c_2.a(view, R.id.backgroundSelected, "field 'backgroundSelected'", RelativeLayout.class);
    backgroundSelectedView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        // No action is bound to the click; only the id is read
        clicked.getId();
      }
    });
    target.imvSeting = c_2.c(source, R.id.imvSetting, "field 'imvSeting'", ImageView.class);
    target.imageGL = c_2.c(source, R.id.imageGL, "field 'imageGL'", ImageGLSurfaceView.class);
    target.imvLoading = c_2.b(source, R.id.imvLoading, "field 'imvLoading'");
  }

  @Override
  public void unbind() {
    TypeEffectAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvEffect = null;
    target.tvEffectTitle = null;
    target.backgroundSelected = null;
    target.imvSeting = null;
    target.imageGL = null;
    target.imvLoading = null;

    // Listeners are detached before the views are dropped so the bound views stop referencing the
    // listener objects.
    imvEffectView.setOnClickListener(null);
    imvEffectView = null;
    backgroundSelectedView.setOnClickListener(null);
    backgroundSelectedView = null;
  }
}
