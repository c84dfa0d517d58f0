/*
 * Click handler for one dot of a WormDotsIndicator: when the indicator's dots are clickable and
 * the stored position is below the pager's page count, it calls setCurrentItem on the pager with
 * that position and true.
 */
package app.dots.indicator;

import android.view.View;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class DotClickListener implements View.OnClickListener {
    public final int position;
    public final WormDotsIndicator indicator;

    @Override
    public final void onClick(View view) {
      if (indicator.getDotsClickable()) {
         BaseIndicator.Pager pager = indicator.getPager();
         // A null pager counts as zero pages, so no position passes and the click is ignored.
         if (this.position < (pager != null ? pager.getCount() : 0)) {
            BaseIndicator.Pager currentPager = indicator.getPager();
            if (currentPager == null) {
               i.g.a.a.c();
               throw null;
            }
            currentPager.setCurrentItem(this.position, true);
         }
      }

   }

    public DotClickListener(WormDotsIndicator indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }
}
