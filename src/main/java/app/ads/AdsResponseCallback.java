/*
 * Handles the downloaded house ad list and shows one ad in AdsFragment. A body with one ad shows
 * it directly. With two ads, the one whose package equals this app's package is skipped. Any other
 * count, a null body or a null list shows nothing. A request failure hides the native container.
 */
package app.ads;

import android.view.View;

import com.drarerix.candy.selfie.ads.model.Ads;
import com.drarerix.candy.selfie.ads.model.AdsResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsResponseCallback implements Callback<AdsResponse> {

	private final AdsFragment f;

	public AdsResponseCallback(AdsFragment f) {
		this.f = f;
	}

	@Override
	public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {
		if (response.body() != null) {
			AdsResponse replyData = response.body();
			ArrayList<Ads> data = replyData.getArrayAds();
			if (data != null) {
				String packageName = f.activity.getApplicationContext()
						.getPackageName();
				// For example, [this app, other app] shows other app, while [other app, this app]
				// shows other app through the else branch.
				if (data.size() == 1) {
					Ads ad = data.get(0);

					f.showAd(ad);
				} else if (data.size() == 2) {
					Ads ad;
					if (data.get(0).getPackageName()
							.equalsIgnoreCase(packageName)) {
						ad = data.get(1);
					} else {
						ad = data.get(0);
					}

					f.showAd(ad);
				}
			}

		}
	}

	@Override
	public void onFailure(Call<AdsResponse> call, Throwable t) {
		// Hides the native slot so an empty placeholder isn't left on screen.
		f.nativeAdsView.setVisibility(View.GONE);
	}

}
