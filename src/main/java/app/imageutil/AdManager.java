/*
 * Keeps one app-wide interstitial ad, with its unit id taken from AdSettings. A new ad is
 * requested each time the shown one is closed. Once receiver is registered with filter, it
 * requests one when a connectivity or configuration change arrives, the network is connected and
 * no ad is loaded.
 */
package app.imageutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.ads.listener.AdSettings;

public class AdManager {
    public static AdManager instance;
    public IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    public InterstitialAd interstitialAd;
    public BroadcastReceiver receiver;

    public class AdRequestListener extends AdListener {
        private AdRequestListener() {}

        @Override
        public void onAdClosed() {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        @Override
        public void onAdOpened() {}
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A missing active network counts as disconnected.
            boolean connected = info != null && info.isConnected();
            if (connected && !interstitialAd.isLoaded()) {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards, so only
     * the first call's context is ever used.
     */
    public static AdManager getInstance(Context context) {
        AdManager adManager;
        synchronized (AdManager.class) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager(context);
                }
                adManager = instance;
            }
        }
        return adManager;
    }

    public AdManager(Context context) {
        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.setAdUnitId(AdSettings.getInstance().getInterstitialId(context));
        this.interstitialAd.setAdListener(new AdRequestListener());
        this.filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        this.receiver = new ConnectivityReceiver();
    }
}
