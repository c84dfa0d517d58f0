/*
 * Shows brush preview images loaded from the bundled assets, one per entry in paths, and shows a
 * mask over the row at selectedPosition. A tap on an image sends its layout position to an
 * ItemClickListener. Tapping does not change the selection; setSelected moves it, and then both
 * affected rows rebind.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.ui.listener.ItemClickListener;

import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class BrushAdapter extends RecyclerView.Adapter<BrushAdapter.BrushViewHolder> {
    public List<String> paths;
    /**
     * -1 means no row is selected, so every mask starts hidden.
     */
    public int selectedPosition = -1;
    public int previousPosition = -1;
    public Context context;
    public ItemClickListener listener;

    public class BrushViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout mask;

        public BrushViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            mask = itemView.findViewById(R.id.mask);


            // listener must be set before any tap, because the lambda calls it directly.
            image.setOnClickListener(v -> {
                listener.onItemClick(getLayoutPosition());
            });

        }
    }

    public BrushAdapter(List<String> paths) {
        this.paths = paths;
    }

    @NonNull
    @Override
    public BrushViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for Glide in onBindViewHolder, which RecyclerView calls only after it has created
        // holders here.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_brush, parent, false);
        return new BrushAdapter.BrushViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BrushViewHolder holder, int position) {
        String path = "file:///android_asset/" + paths.get(position);
        Uri uri = Uri.parse(path);
        Glide.with(context).load(uri).apply(new RequestOptions().override(200, 200)).into(holder.image);
        holder.mask.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public void setSelected(int position) {
        // The old row is refreshed first, then the new one. For example, selecting 3 after 1
        // rebinds rows 1 and 3, so only row 3 shows the mask.
        previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }
}
