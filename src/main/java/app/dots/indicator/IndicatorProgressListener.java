/*
 * Scroll callback bound to one WormDotsIndicator; beyond its base class it adds only the reference
 * to that indicator.
 */
package app.dots.indicator;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class IndicatorProgressListener extends PagerScrollCallback {
    public final WormDotsIndicator indicator;

    public IndicatorProgressListener(WormDotsIndicator indicator) {
        this.indicator = indicator;
    }
}
