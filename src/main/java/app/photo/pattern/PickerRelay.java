/*
 * Routes a PatternAdapter tap position to PatternPickerController.selectTab, so the row index
 * chooses the tab, while picks are ignored.
 */
package app.photo.pattern;

public class PickerRelay implements PatternAdapter.PatternListener {
    public final PatternPickerController host;

    public PickerRelay(PatternPickerController controller) {
        this.host = controller;
    }

    @Override
    public void onPatternSelected(int spos) {
        this.host.selectTab(spos);
    }

    @Override
    public void onPatternPicked(PatternItem item, int spos) {
    }
}
