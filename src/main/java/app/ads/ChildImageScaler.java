/*
 * Makes every ImageView added to the observed ViewGroup center-cropped and requests a new layout;
 * removals are ignored and the fragment argument is not kept.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ChildImageScaler implements ViewGroup.OnHierarchyChangeListener {
	public ChildImageScaler(AdsFragment adsFragment) {

	}

	@Override
	public void onChildViewAdded(View p, View child) {
		if (child instanceof ImageView) {
			ImageView imageChild = (ImageView) child;
			imageChild.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageChild.requestLayout();
		}
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {

	}
}
