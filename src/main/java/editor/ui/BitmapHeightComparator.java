/*
 * Orders Bitmap objects tallest first for sorting. For example, heights 300, 120 and 500 sort to
 * 500, 300, 120.
 */
package editor.ui;

import android.graphics.Bitmap;

import com.drarerix.candy.selfie.fragment.AddPhotoDetailsFragment;

import java.util.Comparator;

public class BitmapHeightComparator implements Comparator {

    public BitmapHeightComparator(AddPhotoDetailsFragment fragment) {
    }

    @Override
    public int compare(Object first, Object second) {
        // The casts throw ClassCastException if anything other than Bitmaps is compared.
        Bitmap bitmap = (Bitmap) first;
        Bitmap bitmap2 = (Bitmap) second;
        // Returns -1 when the first bitmap is taller, 1 when shorter, and 0 otherwise.
        return bitmap.getHeight() > bitmap2.getHeight() ? -1 : (bitmap.getHeight() < bitmap2.getHeight() ? 1 : 0);
    }
}
