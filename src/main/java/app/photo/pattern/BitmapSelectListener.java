/*
 * Decodes a picked pattern, from its file path or its drawable resource, and passes the bitmap to
 * the picker host's onBitmapSelected with index 0, while selection callbacks do nothing.
 */
package app.photo.pattern;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarerix.candy.selfie.fragment.FitFragment;

public class BitmapSelectListener implements PatternAdapter.PatternListener {
    public final PatternPickerController pickerHost;
    public final Activity activity;

    public BitmapSelectListener(PatternPickerController pickerHost, Activity activity) {
        this.pickerHost = pickerHost;
        this.activity = activity;
    }

    @Override
    public void onPatternSelected(int spos) {
    }

    @Override
    public void onPatternPicked(PatternItem item, int spos) {
        // With no host attached the pick is dropped before any decoding work is done.
        if (pickerHost.host != null) {
            // Decoding runs on the calling thread, and if BitmapFactory cannot decode the source
            // it returns null, which is then what the host receives.
            Bitmap bitmap =
                    item.isFile ? BitmapFactory.decodeFile(item.filePath) : BitmapFactory.decodeResource(activity.getResources(), item.resId);
            ((FitFragment.PickerCallback) pickerHost.host).onBitmapSelected(0, bitmap);
        }
    }
}
