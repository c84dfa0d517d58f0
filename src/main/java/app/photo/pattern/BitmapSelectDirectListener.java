/*
 * Turns a picked pattern into a bitmap for the picker host: file items are decoded from their
 * path, the rest from their drawable resource, and the result is passed to onBitmapSelected with
 * index 0, while selection callbacks do nothing.
 */
package app.photo.pattern;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarerix.candy.selfie.fragment.FitFragment;

public class BitmapSelectDirectListener implements PatternAdapter.PatternListener {
    public final PatternPickerController pickerHost;
    public final Activity activity;
    public BitmapSelectDirectListener(PatternPickerController pickerHost, Activity activity) {
        this.pickerHost = pickerHost;
        this.activity = activity;
    }

    @Override
    public void onPatternSelected(int spos) {
    }

    @Override
    public void onPatternPicked(PatternItem item, int spos) {
        // pickerHost.host is used without a null test, so it must be set before any pick arrives.
        Bitmap bitmap =
                item.isFile ? BitmapFactory.decodeFile(item.filePath) : BitmapFactory.decodeResource(activity.getResources(), item.resId);
        ((FitFragment.PickerCallback) pickerHost.host).onBitmapSelected(0, bitmap);
    }
}
