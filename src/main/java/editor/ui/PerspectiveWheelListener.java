/*
 * Feeds the horizontal progress wheel into the perspective view. The total scrolled distance
 * becomes the perspective value for the view's current mode and is shown, cut to an integer, on
 * the reset label.
 */
package editor.ui;

import android.widget.Button;

import com.drarerix.candy.selfie.fragment.PerspectiveFragment;
import com.drarerix.candy.selfie.widget.HorizontalProgressWheelView;

public class PerspectiveWheelListener implements HorizontalProgressWheelView.ScrollingListener {
    public final PerspectiveFragment perspectiveFragment;

    public PerspectiveWheelListener(PerspectiveFragment perspectiveFragment) {
        this.perspectiveFragment = perspectiveFragment;
    }

    @Override
    public void onScroll(float delta, float totalDistance) {
        // Mode -1 stores the value as horizontalDegree and mode -2 as verticalDegree; any other
        // mode ignores the scroll. The int cast truncates toward zero, so 12.7 shows as 12 and
        // -3.9 as -3.
        if (perspectiveFragment.perspectiveView.getMode() == -1) {
            perspectiveFragment.perspectiveView.setPerspective(totalDistance);
            perspectiveFragment.horizontalDegree = totalDistance;
            perspectiveFragment.resetDegree.setText((int) perspectiveFragment.horizontalDegree + " \u00b0");
        } else if (perspectiveFragment.perspectiveView.getMode() == -2) {
            perspectiveFragment.perspectiveView.setPerspective(totalDistance);
            perspectiveFragment.verticalDegree = totalDistance;
            perspectiveFragment.resetDegree.setText((int) perspectiveFragment.verticalDegree + " \u00b0");
        }
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScrollEnd() {
    }
}
