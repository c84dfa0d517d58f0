/*
 * Lists recent device images in a grid. At construction it queries MediaStore for external images
 * and keeps the file paths of at most the first 100 rows. Binding loads each path with Glide and
 * shows the selection indicator only on the row matching selectedPosition. A tap moves the
 * selection, rebinds the old and new rows and, when a listener is present, sends the path to the
 * FitFragment held by that listener. The listener must be a FitFragmentGalleryListener, because
 * the click handler casts it to that type.
 */
package app.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.candy.selfie.fragment.FitFragment;
import com.drarerix.candy.selfie.fragment.FitFragmentGalleryListener;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import sweet.candy.emoji.background.photo.editor.R;

public class GalleryAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<String> paths;
    public GalleryListener listener;
    /**
     * -1 means no image is selected, so no indicator is visible.
     */
    public int selectedPosition = -1;

    public  GalleryAdapter(Activity activity, GalleryListener galleryListener) {
        this.activity = activity;
        paths = new ArrayList<>();

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // No selection or sort order is given, so which 100 images are kept depends on the
        // provider's default order.
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, //Selection (none).
                null, //Selection args (none).
                null//Sort order (none).
        );

        int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(dataIndex));
            // Stops after the 100th path, so the list never grows past 100 entries.
            if (paths.size() == 100)
                break;
        }
        this.listener = galleryListener;

        new RelativeLayout.LayoutParams(100, 100);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(activity).inflate(R.layout.item_gallery, parent, false);
        return new GalleryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder  holder, final int position) {
        ImageView tv = ((GalleryViewHolder)holder).imageView;
        tv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Fails when no activity is available to load into
        // The path comes from the list filled in the constructor, so position must be below
        // paths.size().
        Glide.with(activity)
                .load(paths.get(position)).placeholder(R.drawable.no_pattern)
                .centerCrop().into(tv);

        ((GalleryViewHolder)holder).selectIndicator.setVisibility(selectedPosition==position?View.VISIBLE:View.GONE);


    }
    @Override
    public int getItemCount() {
        // paths is assigned in the constructor. This check only covers the case where it is later
        // set to null.
        if(paths == null){
            return 0;
        }
        return paths.size();
    }

    /**
     * Declares no methods. The click handler only uses it by casting to FitFragmentGalleryListener
     * to reach its fragment.
     */
    public interface GalleryListener {
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        public View selectIndicator;
        public RelativeLayout rootLayout;
        public ImageView imageView;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout)itemView.findViewById(R.id.rootView);
            selectIndicator = itemView.findViewById(R.id.v_choose);
            imageView = (ImageView)itemView.findViewById(R.id.image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old position is refreshed before selectedPosition is overwritten, so the
                    // previously chosen tile hides its indicator on rebind.
                    outerAdapter().notifyItemChanged(outerAdapter().selectedPosition);
                    outerAdapter().selectedPosition=getAdapterPosition();
                    outerAdapter().notifyItemChanged(outerAdapter().selectedPosition);
                    if(outerAdapter().listener!=null){
                        String path = outerAdapter().paths.get(getAdapterPosition());
                        FitFragment fragment = ((FitFragmentGalleryListener)outerAdapter().listener).fragment;
                        // The photo is handed over only while the fragment has a pattern picker.
                        if (fragment.patternPicker != null) {
                            fragment.patternPicker.loadPhoto(path);
                            // The seekbar is scaled at four steps per blur unit, so a blurValue of
                            // 5 sets progress to 20.
                            fragment.seekbarBlur.setProgress(4*fragment.blurValue);
                        }
                    }
                }
            });

        }

        final GalleryAdapter outerAdapter() {
            return GalleryAdapter.this;
        }
    }
}
