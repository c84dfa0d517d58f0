/*
 * ButterKnife binding for BorderFragment. The constructor assigns each bound view field from
 * source by id. It also gives buttonCancel, buttonApply, buttonOutside and buttonInside debouncing
 * listeners that forward to onViewClicked. View.setOnClickListener holds one listener, so for the
 * outside and inside buttons, whichever of this binding and setupViews assigns last is the one
 * that runs. unbind detaches all four listeners, nulls the fields it lists, and throws if called
 * twice.
 */
package com.drarerix.candy.selfie.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.candy.emoji.background.photo.editor.R;

public class BorderFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    public BorderFragment target;

    /**
     * Kept so unbind can detach each button's listener.
     */
    public View buttonCancelView;
    public View buttonApplyView;
    public View buttonOutsideView;
    public View buttonInsideView;

    /**
     * Each lookup throws an IllegalStateException naming the field when its id is missing from
     * source or has the wrong type.
     */
    public BorderFragment_ViewBinding(final BorderFragment target, View source) {
        this.target = target;

        View view;
        target.rootView = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootView'", LinearLayout.class);
        // Looked up once, then cast, because this view is both a field and a click target.
        view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
        buttonCancelView = view;
        // Debouncing drops a click while an earlier one is pending, so one tap cannot run cancel
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonApply, "field 'buttonApply' and method 'onViewClicked'");
        target.buttonApply = Utils.castView(view, R.id.buttonApply, "field 'buttonApply'", ImageButton.class);
        buttonApplyView = view;
        // onViewClicked uses the buttonApply id to pick the sticker or history path.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.skbOuter = Utils.findRequiredViewAsType(source, R.id.skbOuter, "field 'skbOuter'", SeekBar.class);
        target.tvOuterCount = Utils.findRequiredViewAsType(source, R.id.tvOuterCount, "field 'tvOuterCount'", TextView.class);
        target.btnOuterPick = Utils.findRequiredViewAsType(source, R.id.btnOuterPick, "field 'btnOuterPick'", Button.class);
        target.skbInner = Utils.findRequiredViewAsType(source, R.id.skbInner, "field 'skbInner'", SeekBar.class);
        target.tvInnerCount = Utils.findRequiredViewAsType(source, R.id.tvInnerCount, "field 'tvInnerCount'", TextView.class);
        target.btnInnerPick = Utils.findRequiredViewAsType(source, R.id.btnInnerPick, "field 'btnInnerPick'", Button.class);
        target.skbRadius = Utils.findRequiredViewAsType(source, R.id.skbRadius, "field 'skbRadius'", SeekBar.class);
        target.tvRadiusCount = Utils.findRequiredViewAsType(source, R.id.tvRadiusCount, "field 'tvRadiusCount'", TextView.class);
        target.supportFooter = Utils.findRequiredViewAsType(source, R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
        // onViewClicked's switch handles only the apply and cancel ids, so when this forwarding
        // listener is the one attached, a click here changes nothing.
        view = Utils.findRequiredView(source, R.id.buttonOutside, "field 'buttonOutside' and method 'onViewClicked'");
        target.buttonOutside = Utils.castView(view, R.id.buttonOutside, "field 'buttonOutside'", LinearLayout.class);
        buttonOutsideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same as the outside button: this id has no case in onViewClicked.
        view = Utils.findRequiredView(source, R.id.buttonInside, "field 'buttonInside' and method 'onViewClicked'");
        target.buttonInside = Utils.castView(view, R.id.buttonInside, "field 'buttonInside'", LinearLayout.class);
        buttonInsideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvOuter = Utils.findRequiredViewAsType(source, R.id.tvOuter, "field 'tvOuter'", TextView.class);
        target.tvInner = Utils.findRequiredViewAsType(source, R.id.tvInner, "field 'tvInner'", TextView.class);
        target.tvRadius = Utils.findRequiredViewAsType(source, R.id.tvRadius, "field 'tvRadius'", TextView.class);
        // The sponsored frame is bound here, but no code in BorderFragment reads it.
        target.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and cleared first, so a second call hits the exception
        // at once.
        BorderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases these view references so the fragment stops pointing at its old layout.
        target.rootView = null;
        target.skbOuter = null;
        target.tvOuterCount = null;
        target.btnOuterPick = null;
        target.skbInner = null;
        target.tvInnerCount = null;
        target.btnInnerPick = null;
        target.skbRadius = null;
        target.tvRadiusCount = null;
        target.buttonOutside = null;
        target.buttonInside = null;
        target.tvRadius = null;

        // Detaching the listeners removes the inner classes' reference to the fragment; the stored
        // views are then dropped.
        buttonCancelView.setOnClickListener(null);
        buttonCancelView = null;
        buttonApplyView.setOnClickListener(null);
        buttonApplyView = null;
        buttonOutsideView.setOnClickListener(null);
        buttonOutsideView = null;
        buttonInsideView.setOnClickListener(null);
        buttonInsideView = null;
    }
}
