/*
 * ButterKnife binding for BorderBitmapFragment. The constructor looks up each view in source by id
 * and writes it into the fragment's public fields. It also attaches debouncing click listeners to
 * btnCancelCrop1 and btnNext that forward to onViewClicked. unbind detaches those listeners and
 * nulls the fragment fields it lists, and it throws if called a second time.
 */
package com.drarerix.candy.selfie.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.candy.emoji.background.photo.editor.R;

public class BorderBitmapFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here is how a second unbind is detected.
     */
    public BorderBitmapFragment target;

    /**
     * Kept so unbind can detach the click listener later; these two buttons are bound only for
     * clicks and have no fragment field.
     */
    public View btnNextView;
    public View btnCancelCrop1View;

    /**
     * findRequiredViewAsType and findRequiredView throw an IllegalStateException naming the field
     * or method when an id is missing from source or has the wrong type, so the layout must
     * contain every id below.
     */
    public BorderBitmapFragment_ViewBinding(final BorderBitmapFragment target, View source) {
        this.target = target;

        View view;
        target.seekBarHardness = Utils.findRequiredViewAsType(source, R.id.seekBarHardness, "field 'seekBarHardness'", SeekBar.class);
        target.seekBarHardness1 = Utils.findRequiredViewAsType(source, R.id.seekBarHardness1, "field 'seekBarHardness1'", SeekBar.class);
        target.seekBarHardness2 = Utils.findRequiredViewAsType(source, R.id.seekBarHardness2, "field 'seekBarHardness2'", SeekBar.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", RelativeLayout.class);
        target.rootImage = Utils.findRequiredViewAsType(source, R.id.rootImage, "field 'rootImage'", RelativeLayout.class);
        target.textHardness = Utils.findRequiredViewAsType(source, R.id.textHardness, "field 'textHardness'", TextView.class);
        target.textHardness1 = Utils.findRequiredViewAsType(source, R.id.textHardness1, "field 'textHardness1'", TextView.class);
        target.textHardness2 = Utils.findRequiredViewAsType(source, R.id.textHardness2, "field 'textHardness2'", TextView.class);
        target.btnPickerColor = Utils.findRequiredViewAsType(source, R.id.btnPickerColor, "field 'btnPickerColor'", ImageButton.class);
        target.reColor = Utils.findRequiredViewAsType(source, R.id.reColor, "field 'reColor'", RecyclerView.class);
        // The cancel button is bound only for its click; onViewClicked tells the buttons apart by
        // view id.
        view = Utils.findRequiredView(source, R.id.btnCancelCrop1, "method 'onViewClicked'");
        btnCancelCrop1View = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, which keeps a double tap from closing the fragment twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClicked'");
        btnNextView = view;
        // Same forwarding as the cancel button; onViewClicked chooses the save path by the btnNext
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and cleared before any work, so a repeat call fails fast
        // at the check below.
        BorderBitmapFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the fragment's references to the views of its layout.
        target.seekBarHardness = null;
        target.seekBarHardness1 = null;
        target.seekBarHardness2 = null;
        target.llBottom = null;
        target.rootImage = null;
        target.textHardness = null;
        target.btnPickerColor = null;
        target.reColor = null;

        // Detaching the listeners drops the anonymous classes' hold on the fragment before the
        // view references are cleared.
        btnCancelCrop1View.setOnClickListener(null);
        btnCancelCrop1View = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
