package editor.ui;

import com.drarerix.candy.selfie.fragment.AddPhotoDetailsFragment;

import app.photo.gallery.GalleryItem;

import java.util.Comparator;

/**
 * Orders gallery items so that taller thumbnails come first. Each compare loads both thumbnails.
 */
public class DescendingHeightComparator implements Comparator {

    public DescendingHeightComparator(AddPhotoDetailsFragment fragment) {
    }

    @Override
    public int compare(Object first, Object second) {
        GalleryItem gVar = (GalleryItem) first;
        GalleryItem gVar2 = (GalleryItem) second;
        // Returns -1 when the first item is taller, 1 when it is shorter, and 0 otherwise.
        return -Integer.compare(gVar.loadThumbnail().getHeight(), gVar2.loadThumbnail().getHeight());
    }
}
