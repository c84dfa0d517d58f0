/*
 * Lists font files from the font_text assets folder, drawing each row's label in its font and
 * giving the row at selectedPosition a blue background. A tap reports the adapter position through
 * FontListener.onFontSelected. setSelected records the new position and reports the old and new
 * ones through onFontChanged, but refreshes no rows itself. The context given to the constructor
 * opens the font assets.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import sweet.candy.emoji.background.photo.editor.R;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    public String[] fonts;
    public int selectedPosition = -1;
    public int previousPosition = -1;
    public Context context;
    public FontListener listener;

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView fontLabel;
        public View itemLayout;

        public FontViewHolder(@NonNull View itemView) {
            super(itemView);

            fontLabel = itemView.findViewById(R.id.text);
            itemLayout = itemView.findViewById(R.id.layout_item);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // listener is called without a null check, so it must be set before any tap,
                    // unlike in setSelected.
                    listener.onFontSelected(getAdapterPosition());
                }
            });
        }

    }

    public interface FontListener {
        void onFontSelected(int position);
        void onFontChanged(int oldPosition, int newPosition);
    }

    public FontAdapter(String[] list, Context context, int i) {
        this.fonts = list;
        this.context = context;
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_font, viewGroup, false);
        return new FontViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder fontViewHolder, int position) {
        // A new Typeface is built from the asset file on every bind, including rebinds while
        // scrolling.
        Typeface typeface = createTypeface(fonts[position]);
        fontViewHolder.fontLabel.setTypeface(typeface);
        if (position == selectedPosition) {
            // Selected rows get a drawable background and all others a transparent color, so a
            // recycled row never keeps an old highlight.
            fontViewHolder.itemLayout.setBackgroundResource(R.drawable.selected_color_blue);
        } else {
            fontViewHolder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    public Typeface createTypeface(String fileName) {
        // fileName is relative to font_text. For example, "a.ttf" opens font_text/a.ttf.
        return Typeface.createFromAsset(context.getAssets(), "font_text" + "/" + fileName);
    }

    public void setSelected(int position) {
        previousPosition = selectedPosition;
        // No notify call is made here, so the highlight changes only when something else rebinds
        // the rows, such as the listener.
        selectedPosition = position;
        if (listener != null)
            listener.onFontChanged(previousPosition, selectedPosition);
    }
}
