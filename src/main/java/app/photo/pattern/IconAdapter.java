/*
 * Shows a fixed array of drawable ids as a clickable icon strip and tracks one highlighted row. A
 * click repaints the old and new rows, then reports to the listener either the row position or,
 * when resolveIcons is set, the drawable id at that row. The same flag makes holders crop their
 * icons, and reset clears the highlight until the next click.
 */
package app.photo.pattern;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.candy.selfie.fragment.FitFragment;

import app.ads.adapter.SimpleAdapter;

import sweet.candy.emoji.background.photo.editor.R;

public class IconAdapter extends SimpleAdapter implements View.OnClickListener {

    public int[] iconResources;
    public IconClickListener listener;
    public RecyclerView recyclerView;
    public View selectedView;
    /**
     * Starts at 0, so the first row is highlighted before any click, while the -1 set by reset
     * matches no row.
     */
    public int selectedIndex;
    public int defaultBackground, selectedBackground;
    public boolean resolveIcons = false;

    public IconAdapter(int[] icons, IconClickListener listener, int defaultBackground, int selectedBackground, boolean resolveIcons, boolean unusedFlag) {
        this.iconResources = icons;
        this.listener = listener;
        this.defaultBackground = defaultBackground;
        this.selectedBackground = selectedBackground;
        this.resolveIcons = resolveIcons;
    }

    @Override
    public int getItemCount() {
        return iconResources.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconHolder catCollageItemHolder = (IconHolder) holder;
        catCollageItemHolder.iconResId = iconResources[position];

        catCollageItemHolder.iconView.setImageResource(catCollageItemHolder.iconResId);
        // Every bind sets the background in both cases, because a recycled holder keeps the color
        // of the row it showed before.
        if (selectedIndex == position) {
            catCollageItemHolder.itemContainer.setBackgroundColor(selectedBackground);
        } else {
            catCollageItemHolder.itemContainer.setBackgroundColor(defaultBackground);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        @SuppressLint("InflateParams") View inflate = LayoutInflater.from(context).inflate(R.layout.item_recycler_view, null);
        IconHolder catCollageItemHolder = new IconHolder(inflate, resolveIcons);
        // One adapter-wide listener serves every row, and onClick maps the clicked view back to
        // its position through the attached RecyclerView.
        inflate.setOnClickListener(this);
        return catCollageItemHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View view) {
        int position = this.recyclerView.getChildAdapterPosition(view);
        // The old row is refreshed before selectedIndex changes so it rebinds with the default
        // color; for example, moving from 2 to 5 rebinds rows 2 and 5.
        this.notifyItemChanged(selectedIndex);
        selectedIndex = position;
        this.notifyItemChanged(position);
        // Report the drawable id instead of the position when icons are resolved
        if (resolveIcons) {
            position = iconResources[position];
        }

        ((FitFragment.IconListener) listener).onIconClick(position);
    }

    @Override
    public void reset() {
        // Only clears state, so a rebind such as notifyDataSetChanged is still needed before the
        // highlight disappears on screen.
        this.selectedView = null;
        this.selectedIndex = -1;
    }

    public static class IconHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public RelativeLayout itemContainer;
        public int iconResId;

        /**
         * z2 true switches the icon to CENTER_CROP, and otherwise the layout's own scale type
         * stays.
         */
        public IconHolder(View itemView, boolean z2) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.image_view_collage_icon);
            itemContainer = itemView.findViewById(R.id.itemView);
            if (z2) {
                iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    /**
     * Has no methods, and onClick casts the listener to FitFragment.IconListener, so any listener
     * passed in must also be of that type or the cast throws ClassCastException.
     */
    public interface IconClickListener {

    }
}
