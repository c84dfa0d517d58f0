/*
 * Loads each drawable with Picasso into the row's image. Taps on a whole row report its layout
 * position to the CalloutListener given to the constructor. No row is ever highlighted as
 * selected, so the listener alone decides what a tap does.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.drarerix.candy.selfie.fragment.CalloutFragment;


import sweet.candy.emoji.background.photo.editor.R;

/**
 * Shows the static callout drawables listed in CalloutFragment.calloutDrawables.
 */
public class CalloutResourceAdapter extends RecyclerView.Adapter<CalloutResourceAdapter.CalloutViewHolder> {
    public Context context;
    public int previousPosition = -1;
    public CalloutListener listener;

    public interface CalloutListener {
        void onCalloutSelected(int position);
    }

    public class CalloutViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public CalloutViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);

            // The listener comes from the constructor, so it is already set before any holder
            // exists.
            itemView.setOnClickListener(v -> {
                listener.onCalloutSelected(getLayoutPosition());
            });

        }
    }

    public CalloutResourceAdapter(CalloutListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CalloutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_callout, parent, false);
        return new CalloutViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CalloutViewHolder holder, int position) {
        // Picasso.get() returns its shared instance, so this adapter needs no context for loading.
        Picasso picasso = Picasso.get();
        // Integer.valueOf yields the int resource id. 0 names no Android resource, so it is
        // rejected here before Picasso is asked to load it.
        int resId = Integer.valueOf(CalloutFragment.calloutDrawables[position]);
        if (resId == 0) {
            throw new IllegalArgumentException("Resource ID must not be zero.");
        }
        picasso.load(resId).into(holder.image, null);
    }

    @Override
    public int getItemCount() {
        // The row count follows the array length read at each call, so the array must hold one
        // entry per row.
        return Integer.valueOf(CalloutFragment.calloutDrawables.length);
    }
}
