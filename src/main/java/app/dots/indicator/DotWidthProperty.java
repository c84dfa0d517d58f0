/*
 * Dynamic-animation property whose value is the layout width of the indicator's i_3 view, so an
 * animation can drive that width. The target object passed in is only checked for null, and both
 * reads and writes go to i_3.
 */
package app.dots.indicator;

import android.widget.ImageView;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class DotWidthProperty extends androidx.dynamicanimation.animation.FloatPropertyCompat {
    public final WormDotsIndicator indicator;

    @Override
    public float getValue(Object o) {
        if (o == null) {
            i.g.a.a.d("object");
            throw null;
        } else {

            ImageView dot = indicator.i_3;
            if (dot != null) {
                return (float) dot.getLayoutParams().width;
            }

                i.g.a.a.c();
                throw null;

        }
    }

    @Override
    public void setValue(Object o, float width) {
        if (o == null) {
            i.g.a.a.d("object");
            throw null;
        } else {
            ImageView dot = indicator.i_3;
            if (dot != null) {
                // The float is truncated toward zero, so 12.7 becomes 12. requestLayout is then
                // needed because changing the params alone does not re-measure the view.
                dot.getLayoutParams().width = (int) width;
                dot = indicator.i_3;
                if (dot != null) {
                    dot.requestLayout();
                } else {
                    i.g.a.a.c();
                    throw null;
                }
            } else {
                i.g.a.a.c();
                throw null;
            }
        }
    }

    public DotWidthProperty(WormDotsIndicator indicator, String name) {
        super(name);
        this.indicator = indicator;
    }
}
