/*
 * Lists sticker thumbnails in a RecyclerView, each item 1.3 × ScreenSize.getSmallSize() wide and
 * that size high. Binding loads the image with Picasso from app assets or a file and colors the
 * selected position; taps pass the clicked position to the StickerSelectionListener.
 * setSelectedPosition moves the highlight by rebinding the old and new positions, and
 * showSelectionHighlight picks whether the whole item layout or only the image background is
 * colored.
 */
package app.sticker.picker;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.StickerSelectionListener;
import app.overlay.model.SortableItem;
import app.util.helpers.ScreenSize;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class StickerAdapter extends RecyclerView.Adapter
{
    public List<SortableItem> items;
    public StickerSelectionListener itemClickListener;
    /**
     * -1 means no selection, since no position matches it.
     */
    public int selectedPosition = -1;
    public Context context;
    public LinearLayout.LayoutParams itemLayoutParams;
    public int imageSize;
    public boolean showSelectionHighlight = false;

    public StickerAdapter(List<SortableItem> list, Context context, StickerSelectionListener itemClickListener)
    {
        this.items = list;
        this.context = context;
        this.itemClickListener = itemClickListener;
        double w = (ScreenSize.getSmallSize() * 1.3);
        // One LayoutParams instance is shared by every inflated item view.
        itemLayoutParams = new LinearLayout.LayoutParams((int) w, ScreenSize.getSmallSize());
        imageSize = 100;
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView stickerImage;
        public LinearLayout itemLayout;

        public StickerViewHolder(View view)
        {
            super(view);
            this.stickerImage = view.findViewById(R.id.img);
            itemLayout = view.findViewById(R.id.layout_item);
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Read at click time, not fixed at bind, so it follows later moves of the
                    // item.
                    int position = getAdapterPosition();
                    itemClickListener.selectPage(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sticker, parent, false);
        view.setLayoutParams(itemLayoutParams);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
        RequestCreator requestCreator = null;
        SortableItem child = items.get(position);
        // kind 0 is a bundled asset, kind 2 a file on disk
        if (child.kind == 0)
        {
            requestCreator = Picasso.get().load("file:///android_asset/" + items.get(position).label);
        } else if (child.kind == 2)
        {
            File file = new File(child.path);
            if (file.exists())
            {
                requestCreator = Picasso.get().load(Uri.fromFile(file));
            }
        } else
        {
            // Any kind other than 0 or 2 also loads from assets by label.
            requestCreator = Picasso.get().load("file:///android_asset/" + child.label);
        }
        // a missing file loads no image but still gets its selection state
        if (requestCreator != null)
        {
            // The context tag lets these Picasso requests be paused or cancelled together; width
            // 100 with height 0 keeps the aspect ratio, and a failed load shows a color.
            requestCreator.tag(context);
            requestCreator.resize(imageSize,0);
            requestCreator.error(R.color.place_holder_even);
            requestCreator.into(stickerViewHolder.stickerImage, null);
        }

        if (showSelectionHighlight)
        {
            // Each branch sets a color so a recycled view never keeps an old highlight.
            if (position == selectedPosition)
            {
                stickerViewHolder.itemLayout
                        .setBackgroundColor(ContextCompat.getColor(context, R.color.editor_selected_item));
            } else
            {
                stickerViewHolder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        } else
        {
            if (position == selectedPosition)
            {
                stickerViewHolder.stickerImage
                        .setBackgroundColor(ContextCompat.getColor(context, R.color.editor_selected_item));
            } else
            {
                stickerViewHolder.stickerImage
                        .setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public void setSelectedPosition(final int selectedPosition)
    {
        // The old position is rebound in every case, but an out-of-range value leaves
        // selectedPosition as it was: with 3 selected, passing -1 rebinds 3 and it stays
        // highlighted.
        int lastSelected = this.selectedPosition;
        if (lastSelected>=0 && lastSelected<items.size())
        {
            notifyItemChanged(lastSelected);
        }
        if (selectedPosition>=0&&selectedPosition<items.size())
        {
            this.selectedPosition = selectedPosition;
            notifyItemChanged(selectedPosition);
        }
    }
}
