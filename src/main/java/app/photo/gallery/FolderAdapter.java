/*
 * Backs a list of photo folders, one row per GalleryItem showing its title, a formatted photo
 * count and a thumbnail. getView reuses row views through FolderViewHolder tags and loads each
 * thumbnail through a ThumbnailTask. The ImageView is given an AsyncDrawable that shows the shared
 * placeholder and weakly points back to the task loading into it. getBoundTask reads that link
 * back, so a reused row can keep, cancel or replace its loader, and a finished task draws its
 * bitmap only if it is still the one bound to that view.
 */
package app.photo.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.tasks.ExecutorTask;

import java.lang.ref.WeakReference;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class FolderAdapter extends BaseAdapter {

    /**
     * Assigned from the caller as is, not copied; getCount, getItem and getView all index into
     * this list.
     */
    public List<GalleryItem> items;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Filled with each item's count in getView; with a format of %d and a count of 12 the count
     * text reads 12.
     */
    public String photosLabelFormat = null;
    /**
     * Decoded once in the constructor and shared by every AsyncDrawable, so every row shows the
     * same bitmap until its thumbnail arrives.
     */
    public Bitmap placeholder;

    /**
     * Cached in the row's tag so a reused row skips the findViewById lookups.
     */
    public static class FolderViewHolder {
        public TextView titleView;
        public ImageView thumbnail;
        public TextView countView;
    }

    public FolderAdapter(Context context, List<GalleryItem> items, GridView gridView) {
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resources resources = context.getResources();
        placeholder = BitmapFactory.decodeResource(resources, R.drawable.empty_photo);
        this.context = context;
        photosLabelFormat = context.getString(R.string.gallery_photos);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the media.
        return position;
    }

    /**
     * Returns null when the view is null, shows a drawable other than AsyncDrawable, or the weakly
     * held task has been collected.
     */
    public static ThumbnailTask getBoundTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.taskRef.get();
            }
        }
        return null;
    }

    /**
     * Its reference to the view is weak, as is the AsyncDrawable's reference to it, so neither
     * keeps the other alive.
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
            // The position is recorded only once the background work begins; until then imageId
            // stays 0, which getView treats as not reusable.
            imageId = (Long) args[0];
            return item.loadThumbnail();
        }

        @Override
        public void onPostExecute(Object object) {
            Bitmap bitmap = (Bitmap) object;
            // A cancelled task discards its result, so a row that was rebound never receives the
            // old thumbnail.
            if (isCancelled()) {
                bitmap = null;
            }

            if (imageViewRef != null && bitmap != null && !bitmap.isRecycled()) {
                final ImageView imageView = imageViewRef.get();
                final ThumbnailTask bitmapDownloaderTask = getBoundTask(imageView);
                // The identity check drops the result when the view has since been bound to a
                // newer task.
                if (this == bitmapDownloaderTask && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    public static class AsyncDrawable extends BitmapDrawable {
        public final WeakReference<ThumbnailTask> taskRef;

        public AsyncDrawable(Resources res, Bitmap bitmap, ThumbnailTask task) {
            super(res, bitmap);
            taskRef = new WeakReference<>(task);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FolderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_spinner_item, null);
            holder = new FolderViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.txtTitleGallery);
            holder.countView = (TextView) convertView.findViewById(R.id.txtCountImage);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.imgGallery);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        long taskId = position;
        ImageView imageView = holder.thumbnail;
        GalleryItem galleryItem = items.get(position);
        final ThumbnailTask oldTask = getBoundTask(imageView);
        boolean needStart = true;
        // keep a running task for the same position, cancel one for another
        if (oldTask != null) {
            // imageId 0 means the task has not started yet or was for position 0, so such a task
            // is always cancelled and replaced. For example, a reused row whose running task loads
            // position 7 and is now bound to position 3 cancels that task and starts a new one.
            final long oldId = oldTask.imageId;
            if (oldId != 0 && oldId == taskId) {
                needStart = false;
            } else {
                oldTask.cancel(true);
            }
        }
        if (needStart) {
            // Setting the new AsyncDrawable links the view to this task, which is the link
            // onPostExecute checks before drawing.
            ThumbnailTask task = new ThumbnailTask(imageView, galleryItem);
            final AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), placeholder, task);
            imageView.setImageDrawable(asyncDrawable);
            task.execute(new Long[]{taskId});
        }

        holder.countView.setText(String.format(photosLabelFormat, items.get(position).count));
        holder.titleView.setText(items.get(position).title);
        return convertView;
    }
}
