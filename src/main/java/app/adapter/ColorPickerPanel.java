/*
 * Shows a row of menu items from a list of RangedText, each with an icon and a title, and tracks
 * one highlighted row in selectedPosition (-1 means none). A tap goes through
 * MenuViewHolder.onItemClick, which reports the position to the listener and then either clears
 * the highlight or moves it with selectItem. Both of those call notifyItemChanged, so
 * onBindViewHolder redraws the affected rows. When a row is selected, binding swaps in the item's
 * end image and the selected text colour. The flags plainMode, tintIcons, closeOnSelect, itemWidth
 * and menuType are public fields. Callers set them after construction to change how rows bind and
 * react.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.overlay.model.RangedText;

import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class ColorPickerPanel extends RecyclerView.Adapter<ColorPickerPanel.MenuViewHolder> {
    public final int defaultColor = Color.parseColor("#FF000000");
    public int clickedPosition = 0;
    public final int selectedColor = Color.parseColor("#FFF82B34");
    /**
     * Index of the highlighted row, or -1 when nothing is highlighted. Binding compares each
     * position against this value.
     */
    public int selectedPosition = -1;
    /**
     * Compared with "editMain" in onItemClick. In that mode only the item titled with the tools
     * string can become highlighted.
     */
    public String menuType = "";
    /**
     * A value of 0 leaves the inflated width alone. Any other value is written into the row's
     * layout params on every bind.
     */
    public int itemWidth = 0;
    public List<RangedText> items;
    public boolean closeOnSelect = false;
    public MenuSelectionListener listener = null;
    public boolean plainMode = false;
    public boolean tintIcons = false;
    public LinearLayout.LayoutParams itemLayoutParams;
    public Context context;

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        RangedText item = items.get(position);
        // Sets the start image first, so a row shown in plainMode still gets an icon. The
        // highlight branch below may replace it with the end image.
        holder.icon.setImageResource(item.start);
        holder.titleView.setText((item).text);
        // With plainMode on, no text colour, alternate image or tint is applied, so a highlighted
        // row looks the same as the others.
        if (!plainMode) {
            if (position == selectedPosition) {
                holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.editor_selected_item));
                // The selected row shows the item's end resource instead of its start resource.
                holder.icon.setImageResource(item.end);
                if (tintIcons) {
                    holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.icon_tint_selected), android.graphics.PorterDuff.Mode.MULTIPLY);
                }
            } else {
                holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.text_main));
                // Restoring the start image and the normal colour is needed because holders are
                // recycled. Without it, a view that last showed the highlighted row would keep
                // that look.
                holder.icon.setImageResource(item.start);
                if (tintIcons) {
                    holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.text_main), android.graphics.PorterDuff.Mode.MULTIPLY);
                }
            }
        }
        if (itemWidth != 0) {
            holder.itemView.getLayoutParams().width = itemWidth;
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bottom_main_menu, parent, false);
        // The constructor creates a single LayoutParams object, and every inflated row receives
        // that same instance. A width written through one row's params in onBindViewHolder is
        // therefore shared by all of them.
        view.setLayoutParams(itemLayoutParams);
        return new MenuViewHolder(view);
    }

    public ColorPickerPanel(List<RangedText> items, Context context) {
        this.items = items;
        this.context = context;
        itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Notifies the old row before clearing the field, so that row rebinds with the normal look.
     * After this call no row matches selectedPosition.
     */
    public void clearSelection(){
        notifyItemChanged(selectedPosition);
        selectedPosition = -1;
    }

    /**
     * Refreshes the previously highlighted row, then records and refreshes the new one. For
     * example, with 2 selected, selectItem(5) rebinds rows 2 and 5. A negative position still
     * refreshes the old row but leaves selectedPosition unchanged.
     */
    public void selectItem(int position) {
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition);
        }
        if (position >= 0) {
            selectedPosition = position;
            notifyItemChanged(selectedPosition);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface MenuSelectionListener {
        void onItemSelected(int position);

    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootLayout;
        public ImageView icon;
        public TextView titleView;


        /**
         * The listener hears about every tap before the highlight changes, including taps that
         * only toggle the highlight off. Tapping the row that is already highlighted clears it. In
         * "editMain" mode, any item whose text differs from the tools string returns early, so it
         * is reported but never highlighted.
         */
        public void onItemClick(View  view) {
            clickedPosition = getAdapterPosition();
            if (closeOnSelect) {
                // Rebinds every row. The selection changes below then queue their own item updates
                // on top of this.
                notifyDataSetChanged();
            }

            if (listener != null) {
                listener.onItemSelected(clickedPosition);
            }
            if (clickedPosition == selectedPosition) {
                clearSelection();
            } else {
                if (menuType.equals("editMain")) {
                    if (!items.get(clickedPosition).text.equals(context.getResources().getString(R.string.tools))) {
                        return;
                    }
                }
                selectItem(clickedPosition);
            }
        }

        @SuppressLint("CutPasteId")
        public MenuViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.menuIcon);
            titleView = (TextView) itemView.findViewById(R.id.menuTitle);
            rootLayout = (LinearLayout)itemView.findViewById(R.id.root);
            // The click is attached to the root LinearLayout found inside the row, not to itemView
            // itself.
            rootLayout.setOnClickListener(this::onItemClick);
        }
    }
}
