/*
 * Shows color swatches from a list of NamedString values, where each value is either a color
 * string for Color.parseColor or the word "none", which shows a separate none icon. A tap on
 * either the swatch card or the none icon reports the layout position to a ColorSelectListener.
 * The selection indicator moves only through setSelected. noneColor and selectedBackground are
 * optional resource ids, with 0 meaning unset; the next bind uses them to tint the none icon and
 * restyle the indicator.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.overlay.model.NamedString;

import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class ColorCalloutAdapter extends RecyclerView.Adapter<ColorCalloutAdapter.ColorCalloutViewHolder> {

    public List<NamedString> colors;

    public int selectedPosition = -1, previousPosition = -1;
    public ColorSelectListener listener;
    public Context context;
    /**
     * A color resource id, not a color value; onBindViewHolder resolves it with
     * ContextCompat.getColor.
     */
    public int noneColor = 0;
    /**
     * A drawable resource id for the selection indicator; 0 keeps the layout's own background.
     */
    public int selectedBackground = 0;


    public class ColorCalloutViewHolder extends RecyclerView.ViewHolder {
        public CardView colorCard;
        public View selectIndicator;
        public ImageView noneView;

        public ColorCalloutViewHolder(@NonNull View itemView) {
            super(itemView);
            colorCard = itemView.findViewById(R.id.colorItem);
            selectIndicator = itemView.findViewById(R.id.viewSelect);
            noneView = itemView.findViewById(R.id.noneView);

            // The card and the none icon report the same position, so the listener cannot tell
            // which was tapped. Only one of them is visible per row.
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
        }
    }

    public interface ColorSelectListener {
        void onColorSelected(int position);
    }

    public ColorCalloutAdapter(List<NamedString> colors) {
        this.colors = colors;
    }

    @NonNull
    @Override
    public ColorCalloutViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_color_callout, viewGroup, false);
        return new ColorCalloutViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorCalloutViewHolder colorCalloutViewHolder, int i) {
        NamedString namedString = colors.get(i);
        String color = namedString.value;
        // Only the exact lowercase "none" gets the icon. Any other value goes to Color.parseColor,
        // which accepts forms like "#RRGGBB" and throws IllegalArgumentException on strings it
        // cannot parse.
        if (color.equals("none")) {
            colorCalloutViewHolder.noneView.setVisibility(View.VISIBLE);
            if (noneColor != 0) {
                // MULTIPLY multiplies the icon's pixels by the resolved color, tinting it while
                // keeping its transparent areas.
                colorCalloutViewHolder.noneView.setColorFilter(ContextCompat.getColor(context, noneColor), PorterDuff.Mode.MULTIPLY);
            }
            // INVISIBLE keeps the card's space, so rows with and without a color stay the same
            // size.
            colorCalloutViewHolder.colorCard.setVisibility(View.INVISIBLE);
        } else {
            colorCalloutViewHolder.noneView.setVisibility(View.INVISIBLE);
            colorCalloutViewHolder.colorCard.setVisibility(View.VISIBLE);
            colorCalloutViewHolder.colorCard.setCardBackgroundColor(Color.parseColor(color));
        }
        if (selectedBackground != 0) {
            colorCalloutViewHolder.selectIndicator.setBackgroundResource(selectedBackground);
        }

        // Exactly one row can show the indicator, since it is compared with the single
        // selectedPosition.
        if (i == selectedPosition) {
            colorCalloutViewHolder.selectIndicator.setVisibility(View.VISIBLE);
        } else {
            colorCalloutViewHolder.selectIndicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public void setSelected(int position) {
        previousPosition = selectedPosition;
        selectedPosition = position;
        // The new row is refreshed before the old one. On the first call the old position is -1.
        notifyItemChanged(selectedPosition);
        notifyItemChanged(previousPosition);
    }

}
