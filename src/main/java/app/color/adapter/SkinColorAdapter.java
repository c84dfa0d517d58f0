/*
 * Shows ColorPalette.skinColors as rows of two swatches, where row p holds colour indexes 2p and
 * 2p+1, and reports taps to an OnSkinColorSelectedListener as a colour index. Each row tints
 * mutable copies of its two swatch bitmaps and outlines whichever swatch matches the selected
 * colour index. It hides the second swatch when the palette runs out. The selection is kept as a
 * colour index and the last selected row separately, so a tap rebinds both the old and the new
 * row.
 */
package app.color.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.helpers.ColorPalette;

import sweet.candy.emoji.background.photo.editor.R;

public class SkinColorAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Colour index, not row, of the selected swatch; row 0's left swatch is selected at start.
     */
    public int selectedPosition = 0;
    /**
     * Row position of the last selected swatch, kept so that row can be rebound to drop its
     * stroke.
     */
    public int previousIndex = 0;

    public interface OnSkinColorSelectedListener {
        void onColorSelected(int colorIndex);
    }

    public OnSkinColorSelectedListener listener;

    public SkinColorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_skincolor, null);
        return new SkinColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SkinColorViewHolder colorViewHolder = (SkinColorViewHolder) holder;
        // Example: at position 3 the left swatch is colour 6 and the right one colour 7; SRC_IN
        // repaints only the swatch's opaque pixels.
        colorViewHolder.canvas1.drawColor(ColorPalette.skinColors[(position*2)], PorterDuff.Mode.SRC_IN);
        colorViewHolder.selectedStroke1.setVisibility(((position*2)==selectedPosition)? View.VISIBLE : View.INVISIBLE);

        // With an odd palette the last row has no right colour, e.g. 7 colours leave row 3 with
        // only index 6, so the second column is removed from the layout.
        if((position*2+1)<ColorPalette.skinColors.length) {
            colorViewHolder.canvas2.drawColor(ColorPalette.skinColors[(position*2+1)], PorterDuff.Mode.SRC_IN);
            colorViewHolder.selectedStroke2.setVisibility(((position*2+1)==selectedPosition)? View.VISIBLE : View.INVISIBLE);
            colorViewHolder.secondColumn.setVisibility(View.VISIBLE);
        } else {
            colorViewHolder.secondColumn.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Rounds half the palette up: 6 colours give 3 rows, 7 give 4.
        if(ColorPalette.skinColors.length%2==0)
            return ColorPalette.skinColors.length/2;
        else
            return ((ColorPalette.skinColors.length/2)+1);
    }

    public class SkinColorViewHolder extends RecyclerView.ViewHolder {
        public Canvas canvas1;
        public Canvas canvas2;
        public ImageView colorPlace1;
        public ImageView colorPlace2;
        public ImageView selectedStroke1;
        public ImageView selectedStroke2;
        public View secondColumn;

        @SuppressLint("CutPasteId")
        public SkinColorViewHolder(View v) {
            super(v);
            colorPlace1 = v.findViewById(R.id.colorPlace);
            colorPlace2 = v.findViewById(R.id.colorPlace2);
            selectedStroke1 = v.findViewById(R.id.selectedColorStroke);
            selectedStroke2 = v.findViewById(R.id.selectedColorStroke2);
            secondColumn = v.findViewById(R.id.fml_item_skin_color_2);

            colorPlace1.setOnClickListener(view -> {
                int currentPosition = getAdapterPosition();
                // A NO_POSITION (-1) position gives index -2 here and -1 in the right-hand
                // handler, so the >=0 checks below leave the selection unchanged in both.
                int currentIndex = currentPosition*2;
                int previousPosition = previousIndex;
                if(previousPosition>=0) {
                    SkinColorAdapter.this.notifyItemChanged(previousPosition);
                }
                if(currentIndex>=0) {
                    previousIndex = currentPosition;
                    selectedPosition = currentIndex;
                    SkinColorAdapter.this.notifyItemChanged(currentPosition);
                }
                //we can call the listener here
                if(listener!=null) {
                    listener.onColorSelected(currentIndex);
                }
            });

            colorPlace2.setOnClickListener(view -> {
                int currentPosition = getAdapterPosition();
                int currentIndex = currentPosition*2+1;
                int previousPosition = previousIndex;
                if(previousPosition>=0) {
                    SkinColorAdapter.this.notifyItemChanged(previousPosition);
                }
                if(currentIndex>=0) {
                    previousIndex = currentPosition;
                    selectedPosition = currentIndex;
                    SkinColorAdapter.this.notifyItemChanged(currentPosition);
                }
                //we can call the listener here
                if(listener!=null) {
                    listener.onColorSelected(currentIndex);
                }
            });

            // Swatch bitmaps are copied to mutable ARGB_8888 so the canvases created from them can
            // draw into them.
            BitmapDrawable drawable = (BitmapDrawable) colorPlace1.getDrawable();
            Bitmap bitmap = drawable.getBitmap().copy(Bitmap.Config.ARGB_8888,true);
            colorPlace1.setImageBitmap(bitmap);
            canvas1 = new Canvas(bitmap);

            BitmapDrawable drawable2 = (BitmapDrawable) colorPlace2.getDrawable();
            Bitmap bitmap2 = drawable2.getBitmap().copy(Bitmap.Config.ARGB_8888,true);
            colorPlace2.setImageBitmap(bitmap2);
            canvas2 = new Canvas(bitmap2);
        }
    }
}
