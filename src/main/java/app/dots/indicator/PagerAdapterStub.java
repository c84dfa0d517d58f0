/*
 * ViewPager2 page-change callback that overrides none of its methods.
 */
package app.dots.indicator;

public final class PagerAdapterStub extends androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback {

    public PagerAdapterStub(PagerScrollCallback callback) {
    }
}
