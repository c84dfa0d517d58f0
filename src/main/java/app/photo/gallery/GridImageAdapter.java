/*
 * Fills a GridView with GalleryItems shown either as folder cells or as photo cells, decided per
 * item by whether its title is empty. A folder cell shows the info container with the title and
 * formatted count. A photo cell hides that container and shows a selection badge when
 * selectionCount is above zero. Views are reused through GridViewHolder tags. Each thumbnail is
 * loaded by a ThumbnailTask bound to the ImageView through an AsyncDrawable over the shared
 * placeholder, so a reused cell keeps, cancels or replaces its loader, and only the task still
 * bound to the view draws its bitmap.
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

import f.b.a.a.SharedHelpers;
import app.tasks.ExecutorTask;

import java.lang.ref.WeakReference;
import java.util.List;

import sweet.candy.emoji.background.photo.editor.R;

public class GridImageAdapter extends BaseAdapter {

    /**
     * Read on every getView call and assigned from the caller without copying, so positions always
     * refer to whatever list is currently stored here.
     */
    public List<GalleryItem> items;
    public LayoutInflater inflater;
    public GridView gridView;
    public Context context;
    /**
     * Filled from resources; if it is null at bind time, getView substitutes %d, so a count of 12
     * shows as 12.
     */
    public String photosLabelFormat = null;
    public Bitmap placeholder;

    /**
     * Holds both the folder views (path, count, info container) and the photo views (selected
     * count, select icon); each bind shows only one of these sets.
     */
    public static class GridViewHolder {
        public TextView pathView;
        public ImageView thumbnail;
        public TextView countView;
        public TextView selectedCountView;
        public View selectIcon;
        public View infoContainer;
    }

    public GridImageAdapter(Context context, List<GalleryItem> items, GridView gridView) {
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.gridView = gridView;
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
        return position;
    }

    /**
     * Returns null when the view is null, shows a drawable other than AsyncDrawable, or the task
     * behind the weak reference has been collected.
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
     * Holds the view only weakly, and the AsyncDrawable holds it only weakly too, so a
     * scrolled-away cell and its load do not pin each other.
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
            // Until this runs, imageId stays 0, which getView treats as a task that cannot be
            // reused.
            imageId = (Long) args[0];
            return item.loadThumbnail();
        }

        @Override
        public void onPostExecute(Object object) {
            Bitmap bitmap = (Bitmap) object;
            // A cancelled task drops its result so a cell that was rebound keeps its new
            // placeholder.
            if (isCancelled()) {
                bitmap = null;
            }

            if (imageViewRef != null && bitmap != null && !bitmap.isRecycled()) {
                final ImageView imageView = imageViewRef.get();
                final ThumbnailTask bitmapDownloaderTask = getBoundTask(imageView);
                // The bitmap is drawn only while this task is still the one bound to the view,
                // which filters out results for reused cells.
                if (this == bitmapDownloaderTask && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Shows the placeholder while giving getBoundTask a weak path back to the task loading into
     * the view.
     */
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
        final GridViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item, null);
            holder = new GridViewHolder();
            holder.pathView = (TextView) convertView.findViewById(R.id.textView_path);
            holder.countView = (TextView) convertView.findViewById(R.id.textViewCount);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.imageView);
            holder.infoContainer = convertView.findViewById(R.id.grid_item_text_container);
            holder.selectedCountView = (TextView) convertView.findViewById(R.id.textViewSelectedItemCount);
            holder.selectIcon = convertView.findViewById(R.id.choose);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        // A non-empty title marks a folder cell; a null or empty title marks a photo cell.
        final String path = items.get(position).title;
        if (path != null && path.length() != 0) {
            // Each branch undoes what the other branch may have set, because a reused cell may
            // last have shown the other kind. Visibility is changed only when it differs from the
            // wanted state.
            if (holder.infoContainer.getVisibility() == View.GONE) {
                holder.infoContainer.setVisibility(View.VISIBLE);
            }
            holder.pathView.setText(items.get(position).title);
            if (photosLabelFormat == null) {
                photosLabelFormat = "%d";
            }
            holder.countView.setText(String.format(photosLabelFormat, items.get(position).count));

            // Folder cells never show the selection badge, so one left over from a photo cell is
            // hidden here.
            if (holder.selectedCountView.getVisibility() == View.VISIBLE) {
                holder.selectedCountView.setVisibility(View.INVISIBLE);
                holder.selectIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            if (holder.infoContainer.getVisibility() == View.VISIBLE) {
                holder.infoContainer.setVisibility(View.GONE);
            }

            // For example, a selectionCount of 3 shows the badge and icon with the text 3. A count
            // of 0 hides both if they are showing.
            if (items.get(position).selectionCount > 0) {
                StringBuilder builder = SharedHelpers.builderOf("");
                builder.append(items.get(position).selectionCount);
                holder.selectedCountView.setText(builder.toString());
                if (holder.selectedCountView.getVisibility() == View.INVISIBLE) {
                    holder.selectedCountView.setVisibility(View.VISIBLE);
                    holder.selectIcon.setVisibility(View.VISIBLE);
                }
            } else if (holder.selectedCountView.getVisibility() == View.VISIBLE) {
                holder.selectedCountView.setVisibility(View.INVISIBLE);
                holder.selectIcon.setVisibility(View.INVISIBLE);
            }
        }

        // The position serves as the task id that a reused cell's running task is compared
        // against.
        long taskId = position;
        ImageView imageView = holder.thumbnail;
        GalleryItem galleryItem = items.get(position);
        final ThumbnailTask oldTask = getBoundTask(imageView);
        boolean needStart = true;
        // keep a running task for the same position, cancel one for another
        if (oldTask != null) {
            // imageId 0 means the task has not started or belongs to position 0, so it is always
            // cancelled and replaced. For example, a reused cell still loading position 14 and now
            // bound to 5 cancels that load.
            final long oldId = oldTask.imageId;
            if (oldId != 0 && oldId == taskId) {
                needStart = false;
            } else {
                oldTask.cancel(true);
            }
        }
        if (needStart) {
            // Setting the new AsyncDrawable links the view to this task, which is the link
            // onPostExecute checks before it draws.
            ThumbnailTask task = new ThumbnailTask(imageView, galleryItem);
            final AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), placeholder, task);
            imageView.setImageDrawable(asyncDrawable);
            task.execute(new Long[]{taskId});
        }

        // The returned cell has its text, visibility and thumbnail loading all set for this
        // position.
        return convertView;
    }
}
