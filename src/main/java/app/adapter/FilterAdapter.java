/*
 * Builds small preview tiles for a list of filters. The source bitmap is scaled once to a 100x100
 * thumbnail, and each row draws a texture, overlay or gradient resource over it. filterType
 * chooses the resource array: 10 uses EditorResources.textures, 20 uses overlays and 21 uses
 * gradients. A single Paint is shared by all rows, and each bind rewrites its transfer mode and
 * alpha just before drawing, so its state only holds for the row being drawn. Taps go through
 * onClick, which moves the highlighted background, updates selectedPosition and notifies
 * selectionListener and then clickListener. Both onClick and setSelected rely on the RecyclerView
 * captured in onAttachedToRecyclerView.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.helpers.EditorResources;

import sweet.candy.emoji.background.photo.editor.R;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> implements
        View.OnClickListener {
    /**
     * Every composite tile has this thumbnail's size and config.
     */
    public Bitmap thumbnail;
    public Context context;
    /**
     * Shared across binds. Its xfermode and alpha are set per row, so a row's look depends on the
     * values set in the same bind call.
     */
    public Paint paint;
    public PorterDuffXfermode xfermode;
    public int filterType;

    public interface FilterClickListener {
        void onFilterChanged(int position);
    }

    public interface FilterSelectionListener {
        void onFilterPicked(int position);
    }

    public View selectedView = null;
    /**
     * Starts at 0, so the first tile shows selectedBackground until something else is picked.
     */
    public int selectedPosition = 0;
    public int[] filterIds;
    public FilterClickListener clickListener;
    public FilterSelectionListener selectionListener;
    public int defaultBackground;
    public int selectedBackground;
    public int maxSize = 1000;
    public boolean showAll = false;

    public FilterAdapter(Bitmap thumb, int[] filterIds, FilterClickListener clickListener, int defaultBackground, int selectedBackground, int maxSize, boolean showAll, Context context, int filterType) {
        this.filterIds = filterIds;
        this.clickListener = clickListener;
        this.defaultBackground = defaultBackground;
        this.selectedBackground = selectedBackground;
        this.maxSize = maxSize;
        this.showAll = showAll;

        // Stretched to exactly 100x100 without filtering, so the source aspect ratio is not kept.
        thumbnail = Bitmap.createScaledBitmap(thumb, 100, 100, false);
        this.context = context;
        this.filterType = filterType;
        paint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
        // Gradients start with OVERLAY. For type 21, loadFilterBitmap sets OVERLAY again on every
        // bind.
        if (filterType == 21) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.OVERLAY);
        }
        paint.setFilterBitmap(true);
        paint.setXfermode(xfermode);
        Math.min(thumb.getWidth(), thumb.getHeight());
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_fragment, null);
        FilterViewHolder holder = new FilterViewHolder(v);
        v.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        Bitmap filterBmp = null;

        if (filterType == 10) {
            Context context = this.context;
            int[] currentList = EditorResources.textures;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Decodes at full resolution when EditorResources.availableMemory() reports more than
            // 1.024E07. Otherwise inSampleSize 2 halves each dimension, for example 800x600
            // becomes 400x300.
            if (EditorResources.availableMemory() > 1.024E07) {
                options.inSampleSize = 1;
            } else {
                options.inSampleSize = 2;
            }

            // A position outside the textures array leaves filterBmp null.
            if (position > -1 && position < currentList.length) {
                Bitmap bmpDtmp = BitmapFactory.decodeResource(context.getResources(), currentList[position], options);

                if (bmpDtmp.getConfig() != Bitmap.Config.ARGB_8888) {
                    Bitmap jBitmap = bmpDtmp.copy(Bitmap.Config.ARGB_8888, false);
                    filterBmp = Bitmap.createScaledBitmap(jBitmap, thumbnail.getWidth(),
                            thumbnail.getHeight(), true);
                    if (filterBmp != bmpDtmp) {
                        bmpDtmp.recycle();
                    }
                } else {
                    filterBmp = Bitmap.createScaledBitmap(bmpDtmp, thumbnail.getWidth(),
                            thumbnail.getHeight(), true);
                }
            }

            // Maps textureModes for this position: 1 selects MULTIPLY, 2 selects OVERLAY, and 0 or
            // any other value falls back to SCREEN.
            PorterDuff.Mode pxmode = PorterDuff.Mode.SCREEN;
            if (EditorResources.textureModes[position] == 1) {
                pxmode = PorterDuff.Mode.MULTIPLY;
            } else if (EditorResources.textureModes[position] == 2) {
                pxmode = PorterDuff.Mode.OVERLAY;
            } else if (EditorResources.textureModes[position] == 0) {
                pxmode = PorterDuff.Mode.SCREEN;
            }
            PorterDuffXfermode xfermode = new PorterDuffXfermode(pxmode);

            paint.setXfermode(xfermode);


        }
        if (filterType == 20) {
            filterBmp = loadFilterBitmap(position, context, EditorResources.overlays);
        }
        if (filterType == 21) {
            filterBmp = loadFilterBitmap(position, context, EditorResources.gradients);
        }
        // Position 0 draws its layer with alpha 0, so its tile shows the plain thumbnail. Every
        // other position draws at full opacity.
        if (position != 0) {
            paint.setAlpha(255);
        } else {
            paint.setAlpha(0);
        }

        Bitmap result = Bitmap.createBitmap(thumbnail.getWidth(), thumbnail.getHeight(),
                thumbnail.getConfig());

        // filterBmp was already scaled to the thumbnail size, so both factors are normally 1.
        // Taking the larger factor makes the layer cover the tile. For a 50x80 layer on a 100x100
        // tile, scaleX is 2 and scaleY is 1.25, so the layer is drawn 100x160 and clipped at the
        // bottom.
        float scaleX = (float) thumbnail.getWidth() / (float) filterBmp.getWidth();
        float scaleY = (float) thumbnail.getHeight() / (float) filterBmp.getHeight();

        // Define a matrix for the scaling
        Matrix matrix = new Matrix();
        matrix.reset();

        Canvas c = new Canvas(result);
        float scale = Math.max(scaleX, scaleY);
        matrix.postScale(scale, scale);

        // The thumbnail is drawn first with no paint, so the transfer mode on paint blends the
        // filter layer against it.
        c.drawBitmap(thumbnail, 0f, 0f, null);

        c.drawBitmap(filterBmp, matrix, paint);


        holder.previewImage.setImageBitmap(result);

        // Rebinding also resets the background, so recycled tiles match selectedPosition.
        holder.itemView.setBackgroundResource(selectedPosition == position ? selectedBackground : defaultBackground);

    }

    @Override
    public int getItemCount() {
        return filterIds.length;
    }

    /**
     * Set when the adapter is attached. onClick and setSelected dereference it.
     */
    public RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView previewImage;

        public FilterViewHolder(View itemView) {
            super(itemView);
            previewImage = (ImageView) itemView.findViewById(R.id.filter_image);
        }
    }

    /**
     * Clears the background of the view it last marked. It then looks up the new view with
     * getChildAt, which indexes the currently attached children rather than adapter positions.
     * selectionListener is not assigned by the constructor, so it must be set before this is
     * called.
     */
    public void setSelected(int position) {
        if (selectedView != null)
            selectedView.setBackgroundResource(defaultBackground);

        selectedView = recyclerView.getChildAt(position);

        if (selectedView != null) {
            selectedView.setBackgroundResource(selectedBackground);
        }

        selectedPosition = position;
        selectionListener.onFilterPicked(selectedPosition);
    }

    @Override
    public void onClick(View v) {
        int pos = recyclerView.getChildAdapterPosition(v);
        if (pos == selectedPosition)
            return;

        RecyclerView.ViewHolder holder =
                recyclerView.findViewHolderForLayoutPosition(selectedPosition);
        View oldView = holder != null ? holder.itemView : null;
        if (oldView != null)
            oldView.setBackgroundResource(defaultBackground);

        notifyItemChanged(selectedPosition);

        oldView = selectedView;
        selectedPosition = pos;
        selectionListener.onFilterPicked(selectedPosition);
        v.setBackgroundResource(selectedBackground);

        selectedView = v;

        clickListener.onFilterChanged(pos);
    }

    /**
     * Decodes the resource at the given position and turns it 90 degrees when one of the two
     * bitmaps is portrait and the other landscape (a square one is left alone). It then scales the
     * result to the thumbnail's size and sets the paint's transfer mode for this row. Gradients
     * (type 21) use inSampleSize 3, so they decode at one third of each dimension. An out-of-range
     * position returns null.
     */
    public Bitmap loadFilterBitmap(int position, Context context, int[] currentList) {
        Bitmap filterBmp = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        if (EditorResources.availableMemory() > 1.024E07) {
            options.inSampleSize = 1;
        } else {
            options.inSampleSize = 2;
        }
        if (filterType == 21) {
            options.inSampleSize = 3;
        }

        if (position > -1 && position < currentList.length) {
            Bitmap bmpDtmp = BitmapFactory.decodeResource(context.getResources(), currentList[position], options);
            if ((thumbnail.getHeight() > thumbnail.getWidth() && bmpDtmp.getHeight() < bmpDtmp.getWidth()) ||
                    (thumbnail.getHeight() < thumbnail.getWidth() && bmpDtmp.getHeight() > bmpDtmp.getWidth())) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                bmpDtmp = Bitmap.createBitmap(bmpDtmp, 0, 0, bmpDtmp.getWidth(), bmpDtmp.getHeight(),
                        matrix, true);
            }

            // Bitmaps not already in ARGB_8888 are copied into that config before scaling, so
            // every layer is drawn in the same format.
            if (bmpDtmp.getConfig() != Bitmap.Config.ARGB_8888) {
                Bitmap jBitmap = bmpDtmp.copy(Bitmap.Config.ARGB_8888, false);
                filterBmp = Bitmap.createScaledBitmap(jBitmap, thumbnail.getWidth(),
                        thumbnail.getHeight(), true);
                if (filterBmp != bmpDtmp) {
                    bmpDtmp.recycle();
                }
            } else {
                filterBmp = Bitmap.createScaledBitmap(bmpDtmp, thumbnail.getWidth(),
                        thumbnail.getHeight(), true);
            }
        }
        if (filterType == 21) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        } else {
            // Position 2 is drawn without a transfer mode, all others use SCREEN
            PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
            paint.setXfermode(position == 2 ? null : xfermode);
        }
        return filterBmp;
    }

}
