/*
 * Adapts ViewPager page-change events to a PagerScrollCallback. Scrolling forwards the page index
 * and the fractional offset and drops the pixel offset, while page-selection and scroll-state
 * changes are ignored.
 */
package app.dots.indicator;

import androidx.viewpager.widget.ViewPager;

public final class PageScrollForwarder implements ViewPager.OnPageChangeListener {
    public final PagerScrollCallback callback;

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrolled(int indexOfActivelyScrolledPage, float offset, int offsetPixels) {
        this.callback.onPageScrolled(indexOfActivelyScrolledPage, offset);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    public PageScrollForwarder(PagerScrollCallback callback) {
        this.callback = callback;
    }
}
