/*
 * Video lifecycle callbacks for native ad videos that take no action when a video ends.
 */
package app.ads;

import com.google.android.gms.ads.VideoController;

public class VideoEndListener extends VideoController.VideoLifecycleCallbacks {
	public VideoEndListener(AdsFragment adsFragment) {

	}

	@Override
	public void onVideoEnd() {
	}
}
