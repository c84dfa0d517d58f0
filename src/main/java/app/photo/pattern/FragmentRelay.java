/*
 * Relays taps from a PatternAdapter in non-picking mode to the picker host as a color choice,
 * passing the tapped position itself as the color value, while picks are ignored.
 */
package app.photo.pattern;

import com.drarerix.candy.selfie.fragment.FitFragment;

public class FragmentRelay implements PatternAdapter.PatternListener {
    public final PatternPickerController pickerHost;

    public FragmentRelay(PatternPickerController controller) {
        this.pickerHost = controller;
    }

    @Override
    public void onPatternSelected(int spos) {
        PatternPickerController.PickerHost pickerHost = this.pickerHost.host;
        if (pickerHost != null) {
            ((FitFragment.PickerCallback) pickerHost).onColorSelected(spos);
        }
    }

    @Override
    public void onPatternPicked(PatternItem item, int spos) {
    }
}
