/*
 * Shows images from the app's bundled assets, one per entry in paths, with a mask view marking the
 * single selected row. A tap reports the image's layout position through a
 * FontAdapter.FontListener. The tap does not move the selection, so the mask changes only when
 * setSelected is called. onBindViewHolder reads selectedPosition back to decide which row shows
 * the mask.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
    public List<String> paths;
    /**
     * -1 means nothing is selected, so no bound row shows the mask.
     */
    public int selectedPosition = -1;
    public int previousPosition = -1;
    public Context context;
    public FontAdapter.FontListener listener;

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public LinearLayout maskView;

        public BackgroundViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.imv);
            maskView = itemView.findViewById(R.id.maskSelect);


            // listener must be assigned before the first tap, since it is called without a null
            // check.
            image.setOnClickListener(v -> {
                listener.onFontSelected(getLayoutPosition());
            });

        }
    }

    public BackgroundAdapter(List<String> paths) {
        this.paths = paths;
    }

    @NonNull
    @Override
    public BackgroundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is kept for Glide in onBindViewHolder, which only runs on holders
        // this method has created.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.bg_item, parent, false);
        return new BackgroundAdapter.BackgroundViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull BackgroundViewHolder holder, int position) {
        String path = "file:///android_asset/" + paths.get(position);
        Uri uri = Uri.parse(path);
        Glide.with(context).load(uri).apply(new RequestOptions().override(200, 200)).into(holder.image);
        holder.maskView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public void setSelected(int position) {
        // Both rows are rebound so the mask leaves the old row and appears on the new one. For
        // example, moving from 2 to 5 refreshes rows 2 and 5.
        previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }
}
