/*
 * Binds a CalloutFragment to its inflated layout: it finds the root layout, the grid RecyclerView,
 * the preview and the text input, and it gives Cancel and Done a debouncing click listener. Both
 * buttons forward to the fragment's onViewClicked(View), which branches on the view id. unbind()
 * may run once; it nulls three of the fragment's view fields and detaches both listeners, and a
 * second call throws.
 */
package com.drarerix.candy.selfie.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarerix.candy.selfie.widget.AutoResizeTextView;

import sweet.candy.emoji.background.photo.editor.R;

public class CalloutFragment_ViewBinding implements Unbinder {
    public CalloutFragment target;
    public View buttonCancelView;
    public View buttonDoneView;

    /**
     * Each lookup is required, so a missing id or a view of the wrong type makes ButterKnife throw
     * IllegalStateException with the quoted field description.
     */
    public CalloutFragment_ViewBinding(final CalloutFragment target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootView'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
        buttonCancelView = view;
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
        target.rcvCallout = Utils.findRequiredViewAsType(source, R.id.rcvCallout, "field 'rcvCallout'", RecyclerView.class);
        target.resizeTextView = Utils.findRequiredViewAsType(source, R.id.resizeText, "field 'resizeTextView'", AutoResizeTextView.class);
        target.inputText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'inputText'", EditText.class);
    }

    @Override
    public void unbind() {
        CalloutFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a repeated unbind() hits the guard above.
        this.target = null;
        target.rcvCallout = null;
        target.resizeTextView = null;
        target.inputText = null;

        // Removing the listeners lets the buttons drop the anonymous listeners, which capture the
        // fragment.
        buttonCancelView.setOnClickListener(null);
        buttonCancelView = null;
        buttonDoneView.setOnClickListener(null);
        buttonDoneView = null;
    }
}
