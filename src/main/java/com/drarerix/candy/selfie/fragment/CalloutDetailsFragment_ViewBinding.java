/*
 * Binds a CalloutDetailsFragment to the views of its inflated layout. The constructor finds each
 * view by resource id, checks its type and stores it in a field of the fragment. For clickable
 * controls it also installs a debouncing listener that forwards to the fragment's single
 * onViewClicked(View) handler. This object keeps its own reference to every clickable view so that
 * unbind() can later detach those listeners. unbind() may run once per binding: it clears the
 * fragment's listed view fields and all installed listeners, and a second call throws.
 */
package com.drarerix.candy.selfie.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.candy.emoji.background.photo.editor.R;

/**
 * Implements ButterKnife's Unbinder so the owner can release the bindings when the fragment's view
 * is torn down. Each instance belongs to one fragment and one inflated view hierarchy.
 */
public class CalloutDetailsFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. unbind() sets it to null, and that null is how a repeated unbind() is
     * detected.
     */
    public CalloutDetailsFragment target;
    /**
     * These fields hold the clickable views that got listeners in the constructor. They are kept
     * apart from the fragment's typed fields, so unbind() can still remove each listener after the
     * fragment's own reference is cleared.
     */
    public View buttonCancelView;
    public View buttonUndoView;
    public View buttonRedoView;
    public View buttonDemoView;
    public View buttonDoneView;
    public View btnMoveUpView;
    public View btnMoveDownView;
    public View btnDuplicateView;
    public View btnAddView;
    public View btnFillView;
    public View btnFontView;
    public View btnOpacityView;
    public View btnCloseView;
    public View btnStickerView;
    public View btnTextView;
    public View btnAddPhotoView;
    public View btnCalloutView;
    public View btnTextColorView;

    /**
     * Runs against the root view of the fragment's layout. Every lookup is required. If the layout
     * lacks one of these ids, or holds a view of another type under it, ButterKnife throws
     * IllegalStateException here with the quoted field description in the message. The fragment is
     * then left only partly bound.
     */
    public CalloutDetailsFragment_ViewBinding(final CalloutDetailsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType does the lookup and the type check in one call. It is used for
        // views that need no click listener.
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
        target.containerGrid = Utils.findRequiredViewAsType(source, R.id.containerGrid, "field 'containerGrid'", RelativeLayout.class);
        // Reused for each clickable view: it is found as a plain View, cast to the field's type,
        // saved for unbind() and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        // castView gets the id and a narrower description only for its error text, which is used
        // if the found view is not an ImageButton.
        target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
        buttonCancelView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before its reset runs on the
        // main thread, so a fast double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every button shares this one handler, and the fragment tells them apart by the
                // clicked view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonUndo, "field 'buttonUndo' and method 'onViewClicked'");
        target.buttonUndo = Utils.castView(view, R.id.buttonUndo, "field 'buttonUndo'", ImageButton.class);
        buttonUndoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonRedo, "field 'buttonRedo' and method 'onViewClicked'");
        target.buttonRedo = Utils.castView(view, R.id.buttonRedo, "field 'buttonRedo'", ImageButton.class);
        buttonRedoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonDemo, "field 'buttonDemo' and method 'onViewClicked'");
        target.buttonDemo = Utils.castView(view, R.id.buttonDemo, "field 'buttonDemo'", ImageButton.class);
        buttonDemoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
        target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
        buttonDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Non-clickable views are only looked up and cast. They get no listener and no field in
        // this class.
        target.applyHeader = Utils.findRequiredViewAsType(source, R.id.apply_header, "field 'applyHeader'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnMoveUp, "field 'btnMoveUp' and method 'onViewClicked'");
        target.btnMoveUp = Utils.castView(view, R.id.btnMoveUp, "field 'btnMoveUp'", Button.class);
        btnMoveUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMoveDown, "field 'btnMoveDown' and method 'onViewClicked'");
        target.btnMoveDown = Utils.castView(view, R.id.btnMoveDown, "field 'btnMoveDown'", Button.class);
        btnMoveDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDuplicate, "field 'btnDuplicate' and method 'onViewClicked'");
        target.btnDuplicate = Utils.castView(view, R.id.btnDuplicate, "field 'btnDuplicate'", Button.class);
        btnDuplicateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutHeaderSupport = Utils.findRequiredViewAsType(source, R.id.layoutHeaderSupport, "field 'layoutHeaderSupport'", LinearLayout.class);
        target.skbOpacityCallout = Utils.findRequiredViewAsType(source, R.id.skbOpacityCallout, "field 'skbOpacityCallout'", SeekBar.class);
        // The field tvOpacityCount reads from id tvCountOpacityCallout. The field name and the id
        // differ, so trace this view in the layout by its id.
        target.tvOpacityCount = Utils.findRequiredViewAsType(source, R.id.tvCountOpacityCallout, "field 'tvOpacityCount'", TextView.class);
        target.supportFooter = Utils.findRequiredViewAsType(source, R.id.supportFooter, "field 'supportFooter'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onViewClicked'");
        // btnAdd is a RelativeLayout, not a Button. castView checks against this class, so
        // changing the layout element's type requires changing this argument too.
        target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", RelativeLayout.class);
        btnAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnFill, "field 'btnFill' and method 'onViewClicked'");
        target.btnFill = Utils.castView(view, R.id.btnFill, "field 'btnFill'", Button.class);
        btnFillView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnFont, "field 'btnFont' and method 'onViewClicked'");
        target.btnFont = Utils.castView(view, R.id.btnFont, "field 'btnFont'", Button.class);
        btnFontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOpacity, "field 'btnOpacity' and method 'onViewClicked'");
        target.btnOpacity = Utils.castView(view, R.id.btnOpacity, "field 'btnOpacity'", Button.class);
        btnOpacityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onViewClicked'");
        // btnClose is also bound as a RelativeLayout, with the same type check as btnAdd.
        target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", RelativeLayout.class);
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSticker, "field 'btnSticker' and method 'onViewClicked'");
        target.btnSticker = Utils.castView(view, R.id.btnSticker, "field 'btnSticker'", Button.class);
        btnStickerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnText, "field 'btnText' and method 'onViewClicked'");
        target.btnText = Utils.castView(view, R.id.btnText, "field 'btnText'", Button.class);
        btnTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAddPhoto, "field 'btnAddPhoto' and method 'onViewClicked'");
        target.btnAddPhoto = Utils.castView(view, R.id.btnAddPhoto, "field 'btnAddPhoto'", Button.class);
        btnAddPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCallout, "field 'btnCallout' and method 'onViewClicked'");
        target.btnCallout = Utils.castView(view, R.id.btnCallout, "field 'btnCallout'", Button.class);
        btnCalloutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutAddMenu = Utils.findRequiredViewAsType(source, R.id.layoutAddMenu, "field 'layoutAddMenu'", LinearLayout.class);
        target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", RelativeLayout.class);
        target.reFont = Utils.findRequiredViewAsType(source, R.id.reFont, "field 'reFont'", RecyclerView.class);
        // llSeekbar, llFont and llFill map to ids that carry a Callout suffix the field names
        // lack.
        target.llSeekbar = Utils.findRequiredViewAsType(source, R.id.llSeekbarCallout, "field 'llSeekbar'", LinearLayout.class);
        target.llFont = Utils.findRequiredViewAsType(source, R.id.llFontCallout, "field 'llFont'", LinearLayout.class);
        target.llFill = Utils.findRequiredViewAsType(source, R.id.llFillCallout, "field 'llFill'", LinearLayout.class);
        target.reColor = Utils.findRequiredViewAsType(source, R.id.reColor, "field 'reColor'", RecyclerView.class);
        target.btnPickerColor = Utils.findRequiredViewAsType(source, R.id.btnPickerColor, "field 'btnPickerColor'", ImageButton.class);
        // The mask views are bound as plain View, so any view type with these ids is accepted.
        target.maskOption = Utils.findRequiredView(source, R.id.maskOption, "field 'maskOption'");
        target.maskUndo = Utils.findRequiredView(source, R.id.maskUndo, "field 'maskUndo'");
        target.maskRedo = Utils.findRequiredView(source, R.id.maskRedo, "field 'maskRedo'");
        target.maskMove = Utils.findRequiredView(source, R.id.maskMove, "field 'maskMove'");
        // btnTextColor is bound after the mask views but follows the same clickable pattern. Each
        // lookup is independent of the others, so this order has no effect on them.
        view = Utils.findRequiredView(source, R.id.btnTextColor, "field 'btnTextColor' and method 'onViewClicked'");
        target.btnTextColor = Utils.castView(view, R.id.btnTextColor, "field 'btnTextColor'", Button.class);
        btnTextColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // As with every other lookup, a missing id stops binding here with an exception.
        target.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
    }

    /**
     * Must be called at most once for each binding.
     */
    @Override
    public void unbind() {
        CalloutDetailsFragment target = this.target;
        // A second call finds target already null and throws, instead of touching stale views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field resets, so the guard above trips on any later call.
        this.target = null;
        // Only the fragment fields listed here are reset to null. The listener-bearing views are
        // handled below through this object's own fields.
        target.layout = null;
        target.containerGrid = null;
        target.layoutHeaderSupport = null;
        target.skbOpacityCallout = null;
        target.tvOpacityCount = null;
        target.supportFooter = null;
        target.btnFill = null;
        target.btnFont = null;
        target.btnOpacity = null;
        target.layoutAddMenu = null;
        target.reFont = null;
        target.llSeekbar = null;
        target.llFont = null;
        target.llFill = null;
        target.reColor = null;
        target.btnPickerColor = null;
        target.maskOption = null;
        target.maskUndo = null;
        target.maskRedo = null;
        target.maskMove = null;
        target.btnTextColor = null;

        // Removing a listener drops the anonymous listener that captured target, so the view no
        // longer reaches the fragment through it.
        buttonCancelView.setOnClickListener(null);
        buttonCancelView = null;
        buttonUndoView.setOnClickListener(null);
        buttonUndoView = null;
        buttonRedoView.setOnClickListener(null);
        buttonRedoView = null;
        buttonDemoView.setOnClickListener(null);
        buttonDemoView = null;
        buttonDoneView.setOnClickListener(null);
        buttonDoneView = null;
        btnMoveUpView.setOnClickListener(null);
        btnMoveUpView = null;
        btnMoveDownView.setOnClickListener(null);
        btnMoveDownView = null;
        btnDuplicateView.setOnClickListener(null);
        btnDuplicateView = null;
        btnAddView.setOnClickListener(null);
        btnAddView = null;
        btnFillView.setOnClickListener(null);
        btnFillView = null;
        btnFontView.setOnClickListener(null);
        btnFontView = null;
        btnOpacityView.setOnClickListener(null);
        btnOpacityView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        btnStickerView.setOnClickListener(null);
        btnStickerView = null;
        btnTextView.setOnClickListener(null);
        btnTextView = null;
        btnAddPhotoView.setOnClickListener(null);
        btnAddPhotoView = null;
        btnCalloutView.setOnClickListener(null);
        btnCalloutView = null;
        // Last of the listener removals. Every field given a listener in the constructor has a
        // matching removal here, so a new clickable binding needs both.
        btnTextColorView.setOnClickListener(null);
        btnTextColorView = null;
    }
}
