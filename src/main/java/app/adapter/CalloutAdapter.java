/*
 * Shows callout images loaded from the bundled assets, one per entry in paths, with a mask over
 * the row at selectedPosition. A tap on an image reports its layout position to an
 * ItemClickListener. The adapter leaves selection to setSelected, which rebinds the previously and
 * newly selected rows.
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

public class CalloutAdapter extends RecyclerView.Adapter<CalloutAdapter.CalloutViewHolder> {
    public  List<String> paths;
    /**
     * -1 stands for no selection, so no row's mask is visible until setSelected is called.
     */
    public int selectedPosition = -1;
    public int previousPosition = -1;
    public Context context;
    public ItemClickListener listener;

    public class CalloutViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout mask;

        public CalloutViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            mask = itemView.findViewById(R.id.mask);


            // No null check on listener, so it has to be assigned before users can tap rows.
            image.setOnClickListener(v -> {
                listener.onItemClick(getLayoutPosition());
            });

        }
    }

    public CalloutAdapter(List<String> paths) {
        this.paths = paths;
    }

    @NonNull
    @Override
    public CalloutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored so that onBindViewHolder can hand it to Glide, which it does for every bound row.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_callout, parent, false);
        return new CalloutViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CalloutViewHolder holder, int position) {
        String path = "file:///android_asset/" + paths.get(position);
        Uri uri = Uri.parse(path);
        Glide.with(context).load(uri).apply(new RequestOptions().override(200, 200)).into(holder.image);
        holder.mask.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public void setSelected(int position) {
        // Rebinding both positions moves the mask. For example, going from 0 to 4 hides it on row
        // 0 and shows it on row 4.
        previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }
}
