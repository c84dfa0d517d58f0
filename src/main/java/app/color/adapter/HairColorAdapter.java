/*
 * Lists ColorPalette.hairColors as one swatch per row, tinting each row's own copy of the layout's
 * swatch bitmap and outlining the selected row. A tap moves the selection and rebinds the old and
 * new rows. When a listener is set, the tap also shows the editor activity's loading view, locks
 * input, tints the editor's drawing canvas and starts a PresetColorRunnable on a new thread.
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

import app.editor.slim.PresetColorRunnable;
import app.editor.slim.VelneViaEditor;
import app.editor.slim.EditorAdapter;
import app.util.helpers.ColorPalette;

import sweet.candy.emoji.background.photo.editor.R;

public class HairColorAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Adapter position of the outlined swatch; the first colour is selected at start.
     */
    public int selectedPosition = 0;

    public interface OnHairColorSelectedListener {}
    public OnHairColorSelectedListener listener;

    public HairColorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_haircolor, null);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        // SRC_IN keeps the alpha of the swatch pixels and replaces only their colour, so the shape
        // survives being rebound with a different colour.
        colorViewHolder.canvas.drawColor(ColorPalette.hairColors[position], PorterDuff.Mode.SRC_IN);
        colorViewHolder.selectedStroke.setVisibility(position==selectedPosition? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return ColorPalette.hairColors.length;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public Bitmap bitmap;
        public Canvas canvas;
        public ImageView colorPlace;
        public ImageView selectedStroke;

        @SuppressLint("CutPasteId")
        public ColorViewHolder(View v) {
            super(v);
            colorPlace = v.findViewById(R.id.colorPlace);
            selectedStroke = v.findViewById(R.id.selectedColorStroke);

            getAdapterPosition();
            BitmapDrawable drawable = (BitmapDrawable) colorPlace.getDrawable();
            // The bitmap is copied to a mutable ARGB_8888 bitmap because a Canvas can only draw
            // into a mutable bitmap, and this gives each holder its own copy to tint.
            bitmap = drawable.getBitmap().copy(Bitmap.Config.ARGB_8888,true);
            colorPlace.setImageBitmap(bitmap);
            canvas = new Canvas(bitmap);

            colorPlace.setOnClickListener(view -> {
                int currentPosition = getAdapterPosition();
                int previousIndex = selectedPosition;
                selectedPosition = currentPosition;
                // Both the new and the previous row are rebound so only one stroke stays visible;
                // the checks skip NO_POSITION (-1).
                if(currentPosition>=0) {
                    HairColorAdapter.this.notifyItemChanged(currentPosition);
                }
                if(previousIndex>=0) {
                    HairColorAdapter.this.notifyItemChanged(previousIndex);
                }
                //we can call the listener here
                if(listener!=null) {
                    // The listener interface declares no methods, so it is cast to EditorAdapter;
                    // assigning any other implementation throws ClassCastException here.
                    EditorAdapter editorAdapter = (EditorAdapter) listener;

                    editorAdapter.editor.activity.loadingView.setVisibility(View.VISIBLE);
                    // The loading view is shown and input is locked before the background thread
                    // starts.
                    editorAdapter.editor.activity.inputLocked = true;
                    VelneViaEditor velneViaEditor = editorAdapter.editor;
                    velneViaEditor.drawCanvas.drawColor(ColorPalette.hairColors[currentPosition], PorterDuff.Mode.SRC_IN);
                    velneViaEditor.overlayView.invalidate();
                    // The canvas tint and overlay invalidation happen on the UI thread before the
                    // runnable is started.
                    Thread thread = new Thread(new PresetColorRunnable(editorAdapter, currentPosition));
                    thread.start();
                }
            });
        }
    }
}
