/*
 * Connects a MaskFragment to the views of its inflated layout and later undoes that link. The
 * constructor looks up each required view in the source hierarchy and stores most of them in the
 * fragment's public fields. For seven buttons it installs debouncing click listeners that all
 * forward the clicked view to the fragment's onViewClicked. Those seven click views are also kept
 * in this object's own fields, so unbind can find them again and detach their listeners after
 * clearing the fragment's fields. Construction must come first; unbind may run once, and a second
 * call throws IllegalStateException.
 */
package com.drarerix.candy.selfie.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.candy.emoji.background.photo.editor.R;

public class MaskFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is how unbind detects a
     * repeated call.
     */
    public MaskFragment target;

    public View cancelView;

    public View doneView;

    public View eraserView;

    /**
     * verticalView, horizontalView, leftView and rightView exist only in this object: their
     * buttons get a click listener but no matching fragment field.
     */
    public View verticalView;

    public View horizontalView;

    public View leftView;

    public View rightView;

    /**
     * The Utils calls are ButterKnife's view lookups. The string passed with each id only
     * labels the field or method being bound.
     */
    public MaskFragment_ViewBinding(final MaskFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws an exception that names the label when the id is absent,
        // and the typed forms also throw when the view has another class. A layout mismatch
        // therefore shows up at bind time rather than as a later null.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootView'", LinearLayout.class);
        // A view that is both a field and a click target is fetched once through Utils.findRequiredView, then cast
        // through Utils.castView. That way the field and the listener share the same view instance.
        view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        target.buttonCancel = Utils.castView(view,R.id.buttonCancel,"field 'buttonCancel'", ImageButton.class);
        this.cancelView = view;
        // DebouncingOnClickListener is ButterKnife's listener that ignores a click arriving too
        // close to a previous one. All seven listeners call the same onViewClicked with the
        // clicked view, so that method is the one place that has to tell the buttons apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
        target.buttonDone = Utils.castView(view,R.id.buttonDone,"field 'buttonDone'", ImageButton.class);
        this.doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonEraser, "field 'buttonEraser' and method 'onViewClicked'");
        target.buttonEraser = Utils.castView(view,R.id.buttonEraser,"field 'buttonEraser'", ImageButton.class);
        this.eraserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The seek bars, labels, containers and lists below are only looked up and stored; nothing
        // here attaches listeners to them.
        target.skbOpacity = Utils.findRequiredViewAsType(source, R.id.skbOpacity, "field 'skbOpacity'", SeekBar.class);
        target.tvOpacityCount = Utils.findRequiredViewAsType(source, R.id.tvOpacityCount, "field 'tvOpacityCount'", TextView.class);
        target.skbHue = Utils.findRequiredViewAsType(source, R.id.skbHue, "field 'skbHue'", SeekBar.class);
        target.tvHueCount = Utils.findRequiredViewAsType(source, R.id.tvHueCount, "field 'tvHueCount'", TextView.class);
        target.supportFooter = Utils.findRequiredViewAsType(source, R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
        target.rcvMenu = Utils.findRequiredViewAsType(source, R.id.rcvMenu, "field 'rcvMenu'", RecyclerView.class);
        target.llOverlay = Utils.findRequiredViewAsType(source, R.id.llOverlay, "field 'llOverlay'", LinearLayout.class);
        target.skTransparent = Utils.findRequiredViewAsType(source, R.id.skb_filter_transparent, "field 'skTransparent'", SeekBar.class);
        target.overlayRecyclerView = Utils.findRequiredViewAsType(source, R.id.overlay_RecyclerView, "field 'overlayRecyclerView'", RecyclerView.class);
        target.llTexture = Utils.findRequiredViewAsType(source, R.id.llTexture, "field 'llTexture'", LinearLayout.class);
        target.skTexture = Utils.findRequiredViewAsType(source, R.id.texture_filter_transparent, "field 'skTexture'", SeekBar.class);
        target.textureRecyclerView = Utils.findRequiredViewAsType(source, R.id.texture_RecyclerView, "field 'textureRecyclerView'", RecyclerView.class);
        target.llGradient = Utils.findRequiredViewAsType(source, R.id.llGradient, "field 'llGradient'", LinearLayout.class);
        target.opacityView = Utils.findRequiredViewAsType(source, R.id.opacityView, "field 'opacityView'", LinearLayout.class);
        target.hueView = Utils.findRequiredViewAsType(source, R.id.hueView, "field 'hueView'", LinearLayout.class);
        target.gradientRecyclerView = Utils.findRequiredViewAsType(source, R.id.gradient_RecyclerView, "field 'gradientRecyclerView'", RecyclerView.class);
        target.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
        // These four buttons are fetched with plain findRequiredView and no cast, because only
        // their clicks are bound and no typed field receives them.
        view = Utils.findRequiredView(source, R.id.btnVertical, "method 'onViewClicked'");
        this.verticalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnHorizontal, "method 'onViewClicked'");
        this.horizontalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLeft, "method 'onViewClicked'");
        this.leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRight, "method 'onViewClicked'");
        this.rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MaskFragment target = this.target;
        // Clearing target before anything else makes a second unbind fail at this check instead of
        // touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are set to null so it no longer holds the view hierarchy
        // after unbinding.
        target.rootView = null;
        target.skbOpacity = null;
        target.tvOpacityCount = null;
        target.skbHue = null;
        target.tvHueCount = null;
        target.supportFooter = null;
        target.rcvMenu = null;
        target.llOverlay = null;
        target.skTransparent = null;
        target.overlayRecyclerView = null;
        target.llTexture = null;
        target.skTexture = null;
        target.textureRecyclerView = null;
        target.llGradient = null;
        target.opacityView = null;
        target.hueView = null;
        target.gradientRecyclerView = null;

        // Each listener is removed from its view because the anonymous listener captures the
        // fragment. Leaving it in place would keep the fragment reachable from the view and let a
        // later click reach it.
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.doneView.setOnClickListener(null);
        this.doneView = null;
        this.eraserView.setOnClickListener(null);
        this.eraserView = null;
        this.verticalView.setOnClickListener(null);
        this.verticalView = null;
        this.horizontalView.setOnClickListener(null);
        this.horizontalView = null;
        this.leftView.setOnClickListener(null);
        this.leftView = null;
        this.rightView.setOnClickListener(null);
        this.rightView = null;
    }
}
