/*
 * Binds a list of PatternItem entries to a RecyclerView, loading each thumbnail with Picasso from
 * its file or drawable resource and highlighting one selected row. A single click handler maps the
 * tapped view to its position and, depending on showSelection, sends either the item and position
 * to onPatternPicked or only the position to onPatternSelected. When keepSelection is set the
 * click also moves the highlight.
 */
package app.photo.pattern;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import d.v.AppUtil;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

import app.ads.adapter.SimpleAdapter;

import sweet.candy.emoji.background.photo.editor.R;

@SuppressLint("InflateParams")
public class PatternAdapter extends SimpleAdapter implements View.OnClickListener {

    public ArrayList<PatternItem> items;
    public PatternListener listener;
    public RecyclerView recyclerView;
    /**
     * Starts at 0, so row 0 is highlighted until a click or reset, while reset sets -1, which
     * matches no row.
     */
    public int selectedPosition;
    public int itemLayoutRes;
    public int defaultColor, selectedColor;
    /**
     * Chooses which listener callback a click fires and, in PatternHolder, whether icons keep the
     * layout's scale type (true) or are cropped (false).
     */
    public boolean showSelection = false;
    public boolean keepSelection = true;

    public PatternAdapter(Context context, ArrayList<PatternItem> arrayList, PatternListener PatternListener, int defaultColor, int selectedColor, boolean showSelection, boolean keepSelection, int itemLayoutRes) {
        this.items = arrayList;
        this.listener = PatternListener;
        this.defaultColor = defaultColor;
        this.selectedColor = selectedColor;
        this.showSelection = showSelection;
        this.keepSelection = keepSelection;
        this.itemLayoutRes = itemLayoutRes;
        AppUtil.screenWidthPart(context, 1, 500.0F);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PatternHolder catalogItemHolder = (PatternHolder) holder;
        PatternItem patternItem = items.get(position);
        // findViewById gives null when the item layout has no title view, so titles are optional
        // for each layout.
        if (catalogItemHolder.titleView != null) {
            if (patternItem.showTitle) {
                catalogItemHolder.titleView.setText(patternItem.getDisplayName());
                catalogItemHolder.titleView.setVisibility(View.VISIBLE);
            } else {
                catalogItemHolder.titleView.setVisibility(View.GONE);
            }
        }

        if (patternItem.isFile) {
            File file = new File(patternItem.filePath);
            if (file.exists()) {
                RequestCreator request = Picasso.get().load(Uri.fromFile(file));
                // Width 400 with height 0 keeps the aspect ratio, and onlyScaleDown leaves smaller
                // images alone: a 1200x800 image loads at 400x267, while a 300x200 one stays
                // 300x200.
                request.resize(400, 0);
                request.onlyScaleDown();
                request.into(catalogItemHolder.iconView, null);
            }
        } else {
            Picasso picasso = Picasso.get();
            int resId = patternItem.resId;
            // A zero id is rejected before Picasso sees it, so every resource item must carry a
            // real drawable id.
            if (resId == 0) {
                throw new IllegalArgumentException("Resource ID must not be zero.");
            }
            RequestCreator request = picasso.load(resId);
            request.resize(400, 0);
            request.onlyScaleDown();
            request.into(catalogItemHolder.iconView, null);
        }
        if (position % 2 == 0) {
            catalogItemHolder.iconView.setBackgroundResource(R.color.place_holder_even);
        } else {
            catalogItemHolder.iconView.setBackgroundResource(R.color.place_holder_even);
        }
        if (selectedPosition == position) {
            catalogItemHolder.itemContainer.setBackgroundColor(selectedColor);
        } else {
            catalogItemHolder.itemContainer.setBackgroundColor(defaultColor);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        // The item layout comes from the constructor, so one adapter class serves different item
        // designs, and designs without the title view still work.
        View inflate = LayoutInflater.from(context).inflate(itemLayoutRes, null);
        PatternHolder catalogItemHolder = new PatternHolder(inflate, showSelection);
        inflate.setOnClickListener(this);
        return catalogItemHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View view) {
        // The callback runs first and the highlight moves afterwards, and with keepSelection false
        // the highlight never follows clicks.
        int position = this.recyclerView.getChildAdapterPosition(view);
        if (showSelection) {
            listener.onPatternPicked(items.get(position), position);
        } else {
            listener.onPatternSelected(position);
        }
        if (keepSelection) {
            // Refreshing the old row first lets it rebind with defaultColor; for example, going
            // from 3 to 7 rebinds rows 3 and 7.
            this.notifyItemChanged(selectedPosition);
            selectedPosition = position;
            this.notifyItemChanged(position);
        }
    }

    @Override
    public void reset() {
        this.selectedPosition = -1;
    }

    public static class PatternHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public RelativeLayout itemContainer;

        /**
         * b is the adapter's showSelection: false crops the icon with CENTER_CROP, and true keeps
         * the layout's scale type.
         */
        public PatternHolder(View itemView, boolean b) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.image_view_collage_icon);
            titleView = (TextView) itemView.findViewById(R.id.txt_item_pattern_title);
            itemContainer = (RelativeLayout) itemView.findViewById(R.id.itemView);
            if (!b) {
                iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    /**
     * onPatternSelected receives clicks when showSelection is false and onPatternPicked when it is
     * true, so each click calls exactly one of them.
     */
    public interface PatternListener {
        void onPatternSelected(int spos);

        void onPatternPicked(PatternItem item, int spos);
    }
}
