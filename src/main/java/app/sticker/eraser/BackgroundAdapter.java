/*
 * Feeds a horizontal RecyclerView of overlay thumbnails. Each row inflates layoutRes, loads its
 * image with Picasso from the assets folder or from a file path depending on the item's kind, and
 * shows a mask on the row at selectedPosition. Taps go to listener, which EditFragment sets to an
 * ImageSelectListener. That listener moves selectedPosition and rebinds the old and new rows, so
 * the mask follows the tap.
 */
package app.sticker.eraser;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StickerSelectListener;
import app.overlay.model.SortableItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class BackgroundAdapter extends RecyclerView.Adapter {
    public final List<SortableItem> items;
    public final Context context;
    public boolean showCheck = false;
    /**
     * -1 means no row is selected, so no mask shows until the first tap.
     */
    public int selectedPosition = -1;
    /**
     * ImageSelectListener writes the position selected before the latest tap here; the adapter
     * itself never reads it.
     */
    public int previousPosition = -1;
    /**
     * Must be set before a thumbnail is tapped, since the click lambda calls it directly.
     */
    public StickerSelectListener listener;
    public int layoutRes;
    public BackgroundAdapter(List<SortableItem> items, Context context, boolean showCheck, int layoutRes) {
        this.items = items;
        this.context = context;
        this.showCheck = showCheck;
        this.layoutRes = layoutRes;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        return new ItemHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        SortableItem item = items.get(position);
        RequestCreator requestCreator = null;
        // kind 3: image bundled in the assets folder
        if (item.kind == 3) {
            String uri = "file:///android_asset/" + item.label;
            requestCreator = Picasso.get().load(uri);
            requestCreator.into(itemHolder.coverImage, null);
        // kind 0: image file on disk
        } else if (item.kind == 0) {
            final File file = new File(item.label);
            if (file.exists()) {
                requestCreator = Picasso.get().load(file);
                requestCreator.into(itemHolder.coverImage, null);
            } else {
                String uri = null;
                if(!TextUtils.isEmpty(uri)) {
                    requestCreator = Picasso.get().load(uri);
                    requestCreator.into(itemHolder.coverImage, null);
                }
            }
        }
        // showCheck is fixed at construction, so every row gets the same text-overlay visibility;
        // INVISIBLE keeps the overlay's space in the layout.
        if (showCheck) {
            itemHolder.textOverlay.setVisibility(View.VISIBLE);
        } else {
            itemHolder.textOverlay.setVisibility(View.INVISIBLE);
        }

        // Both branches set the mask because rows are recycled, and a reused holder may still show
        // the mask from another position.
        if (position == selectedPosition) {
            itemHolder.maskSelect.setVisibility(View.VISIBLE);
        } else {
            itemHolder.maskSelect.setVisibility(View.INVISIBLE);
        }

        // The lambda captures this bind's item and position; when the selection changes,
        // notifyItemChanged rebinds the row and replaces the listener.
        itemHolder.coverImage.setOnClickListener(view -> listener.onStickerSelected(item, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView titleText;
        public RelativeLayout textOverlay;
        public RelativeLayout maskSelect;

        /**
         * The inflated layoutRes must contain views with these ids; a missing one leaves its field
         * null.
         */
        public ItemHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.imvCover);
            titleText = (TextView) itemView.findViewById(R.id.title);
            textOverlay = (RelativeLayout) itemView.findViewById(R.id.llText);
            maskSelect = (RelativeLayout) itemView.findViewById(R.id.maskSelect);
        }
    }
}
