/*
 * Keeps the sticker header in step with the pager: when a page is selected, the fragment's adapter
 * highlights the same position. Scroll events are ignored.
 */
package app.sticker.picker;

import androidx.viewpager.widget.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener{

    public final StickerFragment2 stickerFragment;


    public PageChangeListener(StickerFragment2 stickerFragment) {
        this.stickerFragment = stickerFragment;
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page index and header item index are treated as the same sticker pack.
        stickerFragment.stickerAdapter.setSelectedPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
