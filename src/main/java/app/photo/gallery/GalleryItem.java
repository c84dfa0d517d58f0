/*
 * Holds one gallery entry, either a folder or a photo, with its title, count, MediaStore id,
 * rotation, file path and selection count, and loads bitmaps for it. loadThumbnail asks MediaStore
 * for the mini thumbnail of mediaId, while loadFullSize decodes the file at path. Each loader
 * passes its result through AppUtil.rotate with the stored rotation and recycles the source when a
 * different bitmap comes back. It implements Parcelable, with a CREATOR that rebuilds items
 * through the Parcel constructor.
 */
package app.photo.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import d.v.AppUtil;

public class GalleryItem implements Parcelable {
    /**
     * GridImageAdapter shows this as a badge on photo cells when it is above zero.
     */
    public int selectionCount = 0;
    public String title;
    /**
     * Supplies the content resolver; when it is null both loaders return null.
     */
    public Activity activity;
    public String path;
    public int count;
    public long mediaId;
    public int rotation;

    public GalleryItem(Activity activity,String title, int count, boolean isFolder, long mediaId, int rotation, String path) {
        this.title = title;
        this.count = count;
        this.activity = activity;
        this.mediaId = mediaId;
        this.rotation = rotation;
        this.path = path;
    }

    /**
     * Returns null when the activity is null or the query returns nothing; any exception from the
     * query is swallowed and also leads to null.
     */
    public Bitmap loadThumbnail()
    {
        Bitmap temp = null;
        Context context = activity;
        if (context != null) {
            Bitmap full = null;
            try {
                full = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), mediaId,
                        MediaStore.Images.Thumbnails.MINI_KIND, null);
            } catch (java.lang.Exception e) {

            }
            if (full != null) {
                // A null from rotate keeps the unrotated bitmap. A different bitmap replaces it
                // and the source is recycled, but the source is never recycled when rotate hands
                // back the same object, since that is the returned result.
                Bitmap rotatedBitmap = AppUtil.rotate(full, rotation);
                if (rotatedBitmap == null) {
                    temp = full;
                } else {
                    temp = rotatedBitmap;
                    if (full != rotatedBitmap) {
                        full.recycle();
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Same flow as loadThumbnail, but decodes from path instead of MediaStore and still returns
     * null when activity is null.
     */
    public Bitmap loadFullSize()
    {
        Bitmap temp = null;
        Activity context = activity;
        if (context != null) {
            Bitmap full = null;
            try {
                full = AppUtil.decodeSampled( path,1500);
            } catch (java.lang.Exception e) {

            }
            if (full != null) {
                Bitmap rotatedBitmap = AppUtil.rotate(full, rotation);
                if (rotatedBitmap == null) {
                    temp = full;
                } else {
                    temp = rotatedBitmap;
                    if (full != rotatedBitmap) {
                        full.recycle();
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Reads count, title, mediaId, one byte, rotation and selectionCount in that order; activity
     * and path are left null.
     */
    public GalleryItem(Parcel in) {
        count = in.readInt();
        title = in.readString();
        mediaId = in.readLong();
        // flag byte, read and discarded
        in.readByte();
        rotation = in.readInt();
        selectionCount = in.readInt();
    }

    /**
     * Parcel readers rebuild each item through the Parcel constructor.
     */
    public static final Creator<GalleryItem> CREATOR = new Creator<GalleryItem>() {
        @Override
        public GalleryItem createFromParcel(Parcel in) {
            return new GalleryItem(in);
        }

        @Override
        public GalleryItem[] newArray(int size) {
            return new GalleryItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rotation);
        dest.writeString(path);
    }
}
