/*
 * Shows sticker thumbnails from a list of SortableItem, loading through Picasso either a bundled
 * asset or a file on disk, depending on each item's kind. A row tap passes the item and its
 * adapter position to an OnStickerClickListener when one is set. Optional itemLayoutParams replace
 * every inflated row's layout, and imageSize sets the thumbnail width.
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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.overlay.model.SortableItem;
import app.sticker.picker.OnStickerClickListener;

import java.io.File;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    public List<SortableItem> stickers;
    public Context context;
    /**
     * Read only in onCreateViewHolder, so it has to be set before rows are created to affect them.
     */
    public LinearLayout.LayoutParams itemLayoutParams;
    public OnStickerClickListener listener;

    public int imageSize;

    public StickerAdapter(List<SortableItem> stickers, Context context, OnStickerClickListener listener) {
        this.stickers = stickers;
        this.context = context;
        this.listener = listener;
        // Target width in pixels for Picasso's resize in onBindViewHolder.
        imageSize = 100;
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout stickerLayout;
        public ImageView stickerImage;

        public StickerViewHolder(@NonNull View itemView) {
            super(itemView);
            stickerImage = (ImageView) itemView.findViewById(R.id.img);
            stickerLayout = itemView.findViewById(R.id.layout_item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The null check lets the adapter run without a listener; taps then do
                    // nothing.
                    if (listener != null) {
                        int position = getAdapterPosition();
                        // The item is looked up in stickers at tap time, so it is whatever the
                        // list holds at that position then.
                        listener.onStickerClick(stickers.get(position), position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sticker, viewGroup, false);
        if (itemLayoutParams != null) {
            view.setLayoutParams(itemLayoutParams);
        }
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerAdapter.StickerViewHolder stickerViewHolder, int position) {
        SortableItem sticker = stickers.get(position);
        RequestCreator creator;
        // kind 0 loads from the bundled assets, kind 2 from a file on disk
        if (sticker.kind == 0) {
            String path = "file:///android_asset/" + sticker.label;
            creator = Picasso.get().load(path);
        } else if (sticker.kind == 2) {
            File file = new File(sticker.path);
            // A missing file, like any kind other than 0 or 2, returns without starting a request,
            // so the ImageView keeps whatever it last showed.
            if (!file.exists()) {
                return;
            }
            creator = Picasso.get().load(Uri.fromFile(file));
        } else {
            return;
        }

        // A height of 0 makes Picasso keep the aspect ratio, and onlyScaleDown leaves images
        // narrower than imageSize at their own size. For example, a 400x300 image is decoded at
        // 100x75, while an 80x80 one stays 80x80.
        creator.resize(imageSize, 0);
        creator.onlyScaleDown();
        // Tagging with the context groups these requests, so Picasso's pauseTag, resumeTag and
        // cancelTag can act on them together.
        creator.tag(context);
        // If loading fails, the view shows the place_holder_even color resource.
        creator.error(R.color.place_holder_even);
        creator.into(stickerViewHolder.stickerImage, null);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }
}
