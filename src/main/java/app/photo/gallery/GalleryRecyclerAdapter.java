/*
 * Binds album GalleryItems to RecyclerView rows, each showing a title, a formatted photo count and
 * a thumbnail that is loaded in the background. onCreateViewHolder inflates a row and caches its
 * views in ItemViewHolder. onBindViewHolder keeps, cancels or starts a ThumbnailTask tied to the
 * row's ImageView through an AsyncDrawable over the shared placeholder. Tapping a row calls
 * openFolder, which casts the listener to PanelCallbackHolder and switches its host
 * GalleryChooserFragment from the album list to the photo grid of the chosen album.
 */
package app.photo.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tasks.ExecutorTask;
import editor.ui.GalleryChooserFragment;
import editor.ui.PanelCallbackHolder;

import java.lang.ref.WeakReference;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class GalleryRecyclerAdapter extends RecyclerView.Adapter {

    public List<GalleryItem> items;
    public Bitmap placeholder;
    public Context context;
    /**
     * Must be a PanelCallbackHolder whenever a row is tapped, since openFolder casts it;
     * SelectionListener itself declares no methods.
     */
    public GalleryRecyclerAdapter.SelectionListener listener;
    /**
     * Filled with each item's count; with a format of %d and a count of 12 the row reads 12.
     */
    public String photosLabelFormat = null;

    public GalleryRecyclerAdapter(Context context, List<GalleryItem> items, GridView gridView, GalleryRecyclerAdapter.SelectionListener listener) {
        this.items = items;
        Resources resources = context.getResources();
        placeholder = BitmapFactory.decodeResource(resources, R.drawable.empty_photo);
        this.context = context;
        photosLabelFormat = context.getString(R.string.gallery_photos);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row's layout params without
        // attaching it, since RecyclerView adds the row itself.
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_spinner_item, parent, false);
        RecyclerView.ViewHolder holder = new ItemViewHolder(itemLayout);
        return holder;
    }

    /**
     * Returns null when the view is null, holds a drawable other than this adapter's
     * AsyncDrawable, or the weakly held task is gone.
     */
    public static GalleryRecyclerAdapter.ThumbnailTask getBoundTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof GalleryRecyclerAdapter.AsyncDrawable) {
                GalleryRecyclerAdapter.AsyncDrawable asyncDrawable = (GalleryRecyclerAdapter.AsyncDrawable) drawable;
                return asyncDrawable.taskRef.get();
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder myHolder = ((ItemViewHolder) holder);
        // The adapter position serves as the task id that a reused holder's running task is
        // matched against.
        long taskId = position;
        ImageView imageView = myHolder.thumbnail;
        GalleryItem galleryItem = items.get(position);
        final GalleryRecyclerAdapter.ThumbnailTask oldTask = getBoundTask(imageView);
        boolean needStart = true;
        // keep a running task for the same position, cancel one for another
        if (oldTask != null) {
            // imageId is 0 until a task's background work starts, and also for position 0, so
            // those tasks are cancelled and replaced. For example, a holder whose task still loads
            // position 9 and is now bound to 2 cancels that task.
            final long oldId = oldTask.imageId;
            if (oldId != 0 && oldId == taskId) {
                needStart = false;
            } else {
                oldTask.cancel(true);
            }
        }
        if (needStart) {
            GalleryRecyclerAdapter.ThumbnailTask task = new GalleryRecyclerAdapter.ThumbnailTask(imageView, galleryItem);
            // Binding the placeholder drawable links the view to the new task, which onPostExecute
            // later checks by identity.
            final GalleryRecyclerAdapter.AsyncDrawable asyncDrawable = new GalleryRecyclerAdapter.AsyncDrawable(context.getResources(), placeholder, task);
            imageView.setImageDrawable(asyncDrawable);
            task.execute(new Long[]{taskId});
        }
        ((ItemViewHolder) holder).countView.setText(String.format(photosLabelFormat, items.get(position).count));
        ((ItemViewHolder) holder).titleView.setText(items.get(position).title);

        ((ItemViewHolder) holder).itemView.setOnClickListener(view -> openFolder(position, view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the three row views once per inflated row, so each bind only sets their contents.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView countView;
        public ImageView thumbnail;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txtTitleGallery);
            countView = (TextView) itemView.findViewById(R.id.txtCountImage);
            thumbnail = (ImageView) itemView.findViewById(R.id.imgGallery);
        }
    }

    /**
     * Weak, so a shown placeholder never keeps a dropped task alive, while getBoundTask can still
     * reach a live one.
     */
    public static class AsyncDrawable extends BitmapDrawable {
        public final WeakReference<GalleryRecyclerAdapter.ThumbnailTask> taskRef;

        public AsyncDrawable(Resources res, Bitmap bitmap, GalleryRecyclerAdapter.ThumbnailTask task) {
            super(res, bitmap);
            taskRef = new WeakReference<>(task);
        }
    }

    /**
     * One load per bind, holding the view only weakly so a detached row can be collected while the
     * load runs.
     */
    public class ThumbnailTask extends ExecutorTask {
        public long imageId = 0;
        public final WeakReference<ImageView> imageViewRef;
        public GalleryItem item;

        public ThumbnailTask(ImageView imageView, GalleryItem entry) {
            imageViewRef = new WeakReference<>(imageView);
            item = entry;
        }

        @Override
        public Object doInBackground(Object[] args) {
            // Recording the id here means a task that has not begun still reports 0 to
            // onBindViewHolder.
            imageId = (Long) args[0];
            return item.loadThumbnail();
        }

        @Override
        public void onPostExecute(Object object) {
            Bitmap bitmap = (Bitmap) object;
            // A cancelled task discards its bitmap so a rebound row never gets a stale thumbnail.
            if (isCancelled()) {
                bitmap = null;
            }

            if (imageViewRef != null && bitmap != null && !bitmap.isRecycled()) {
                final ImageView imageView = imageViewRef.get();
                final GalleryRecyclerAdapter.ThumbnailTask bitmapDownloaderTask = getBoundTask(imageView);
                // The result is drawn only if this task is still the one bound to the view.
                if (this == bitmapDownloaderTask && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Requires the listener to be a PanelCallbackHolder and i to index the host's albums,
     * otherwise the cast or albums.get throws.
     */
    public void openFolder(int i, View view) {
        PanelCallbackHolder callbackHolder = (PanelCallbackHolder) this.listener;
        // The grid is set to three columns before it is given the album's photos.
        callbackHolder.host.gridView.setNumColumns(3);
        GalleryChooserFragment host = callbackHolder.host;
        // The grid adapter receives the album's own list, not a copy, and is then notified so the
        // grid redraws from it.
        host.gridAdapter.items = host.albums.get(i).items;
        callbackHolder.host.gridAdapter.notifyDataSetChanged();
        callbackHolder.host.gridView.smoothScrollToPosition(0);
        // Records that the host now shows the photos of album i rather than the album list.
        callbackHolder.host.showingAlbums = false;
        callbackHolder.host.selectedAlbumIndex = i;
        // Hides the album list, shows the album's bucket name and turns the arrow to -90 degrees
        // before the grid is made visible.
        callbackHolder.host.albumRecycler.setVisibility(View.GONE);
        callbackHolder.host.albumNameText.setText(callbackHolder.host.albums.get(i).bucketName);
        callbackHolder.host.albumArrowImage.setRotation(-90.0F);
        callbackHolder.host.gridView.setVisibility(View.VISIBLE);
    }

    public interface SelectionListener {

    }
}
