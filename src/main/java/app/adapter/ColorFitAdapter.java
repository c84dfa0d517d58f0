/*
 * Shows a color strip whose first row is a picker button and whose later rows are swatches or a
 * none icon taken from colors. A tap on the picker, a swatch or a none icon reports the layout
 * position to a ColorCalloutAdapter.ColorSelectListener, so position 0 stands for the picker.
 * Binding receives a plain RecyclerView.ViewHolder and casts it back to ColorFitViewHolder. The
 * highlight follows selectedPosition, which only setSelected changes.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.adapter.SimpleAdapter;
import app.overlay.model.NamedString;

import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class ColorFitAdapter extends SimpleAdapter {

    public List<NamedString> colors;

    public int selectedPosition = -1, previousPosition = -1;
    public ColorCalloutAdapter.ColorSelectListener listener;
    public Context context;


    public class ColorFitViewHolder extends RecyclerView.ViewHolder {
        public CardView colorCard;
        public View selectIndicator;
        public ImageButton pickerButton;
        public ImageView noneView;

        public ColorFitViewHolder(@NonNull View itemView) {
            super(itemView);
            colorCard = itemView.findViewById(R.id.colorItem);
            selectIndicator = itemView.findViewById(R.id.viewSelect);
            pickerButton = itemView.findViewById(R.id.btnPickerColor);
            noneView = itemView.findViewById(R.id.noneView);

            colorCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onColorSelected(getLayoutPosition());
                }
            });

            noneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onColorSelected(getLayoutPosition());
                }
            });

            pickerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onColorSelected(getLayoutPosition());
                }
            });
        }
    }

    public ColorFitAdapter(List<NamedString> colors) {
        this.colors = colors;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_color_fit, viewGroup, false);
        return new ColorFitViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder here only ever returns ColorFitViewHolder.
        ColorFitViewHolder holder = (ColorFitViewHolder) viewHolder;
        // Row 0 returns before colors is read, so colors.get(0) is never shown. colors still needs
        // a first entry of any value, because getItemCount counts it for the picker row. For
        // example, with 5 entries, rows 1 to 4 show entries 1 to 4.
        if (i == 0) {
            // the first item is the color picker button
            holder.pickerButton.setVisibility(View.VISIBLE);
            holder.colorCard.setVisibility(View.GONE);
            holder.noneView.setVisibility(View.INVISIBLE);
            // The picker row never shows the indicator, even when selectedPosition is 0.
            holder.selectIndicator.setVisibility(View.INVISIBLE);
            return;
        }

        // A view last bound as the picker can be recycled to another row, so the button has to be
        // hidden again here.
        holder.pickerButton.setVisibility(View.GONE);

        NamedString namedString = colors.get(i);
        String color = namedString.value;
        // Any value other than "none" goes to Color.parseColor, which throws
        // IllegalArgumentException on a string it cannot parse.
        if (color.equals("none")) {
            holder.noneView.setVisibility(View.VISIBLE);
            holder.colorCard.setVisibility(View.INVISIBLE);
        } else {
            holder.noneView.setVisibility(View.INVISIBLE);
            holder.colorCard.setVisibility(View.VISIBLE);
            // Only this branch sets the card color; the none branch keeps the card invisible.
            holder.colorCard.setCardBackgroundColor(Color.parseColor(color));
        }

        if (i == selectedPosition) {
            holder.selectIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.selectIndicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    /**
     * Refreshes the new row and then the old one; the first call passes -1 for the old row.
     */
    public void setSelected(int position) {
        previousPosition = selectedPosition;
        selectedPosition = position;
        // A range of count 1 at selectedPosition refreshes the same single row that
        // notifyItemChanged would.
        notifyItemRangeChanged(selectedPosition, 1);
        notifyItemChanged(previousPosition);
    }

}
