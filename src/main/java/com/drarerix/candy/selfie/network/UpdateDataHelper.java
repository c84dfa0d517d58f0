/*
 * Downloads a JSON array of per-app settings and stores what it finds for this app. runUpdateData
 * posts getMetaData to the main looper, and getMetaData sends the request on one AsyncHttpClient
 * kept in DefaultPaints.client. onSuccess looks for the entry keyed by this app's package name and
 * for a shared entry. From the package entry it derives a status, ad unit ids and a disable flag,
 * and saves them through AppUtil and AdSettings. The shared entry yields a second list and flag,
 * and parse outcomes are recorded with AppUtil.saveUpdateResult.
 */
package com.drarerix.candy.selfie.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drarerix.candy.selfie.AppController;

import d.v.AppUtil;

import app.ads.listener.AdSettings;
import app.graphics.defaults.DefaultPaints;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDataHelper {

    public final String ADMOD_BANNER_ID_TEST = "ko00ANdpNBl0AXQBImu6"
            + "xc8nFj7ZdCYetQeEcLYAzzqqFaYTBA6IlU3BAsssSXHY";


    public UpdateDataHelper() {

    }

    /**
     * Reads the context from the AppController singleton on each call, so the handler callbacks
     * get the application context and not an activity.
     */
    private Context getApplicationContext() {
        return AppController.instance.getApplicationContext();
    }

    /**
     * Returns before the request is sent, because getMetaData only runs later on the main thread.
     */
    public void runUpdateData() {

        new Handler(Looper.getMainLooper()).post(this::getMetaData);
    }

    public void getMetaData() {
        // With no connection nothing is sent or saved, so any results stored earlier stay as they
        // are.
        if (!AppUtil.isNetworkConnected(AppController.instance)) {
            return;
        }
        AppController controller = AppController.instance;
        String url = "https://files.example/app/downloadinfo.json";
        JsonHttpResponseHandler httpResponseHandler = new JsonHttpResponseHandler() {
            // Each object in the array is scanned key by key, and only this app's package name and
            // the shared key dd are acted on.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                List<String> amNative = null;
                List<String> fbNative = null;
                String packageName = AppController.instance.getPackageName();
                final Context mContext = getApplicationContext();
                // -1 means the flag was not found, and it is the value saved when no matching key
                // or no readable "disable_sa" field is seen.
                int screenStatus = -1;
                int status = 0;
                int common_screenStatus = -1;
                // A null array skips everything, including saveUpdateResult.
                if (response != null) {
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject object = response.getJSONObject(i);
                            Iterator keys = object.keys();
                            while (keys.hasNext()) {
                                String key = (String) keys.next();
                                if (key.equals(packageName)) {
                                    try {
                                        JSONObject adsId = object.getJSONObject(key);
                                        // A missing "status" or "version_code" throws and lands in
                                        // the catches below with status 0. For example, status 2
                                        // with version_code 3 gives 2, but status 2 with
                                        // version_code 2 gives 0.
                                        int appStatus = adsId.getInt("status");
                                        int versionCode = adsId.getInt("version_code");
                                        if (versionCode > 2) {
                                            if (appStatus == 1) {
                                                status = 1;
                                            } else if (appStatus == 2) {
                                                status = 2;
                                            } else {
                                                status = 0;
                                            }
                                        } else {
                                            status = 0;
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        status = 0;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        status = 0;
                                    }
                                    // Status 2 saves a success result and returns at once, so ids,
                                    // lists and flags are not saved and later objects in the array
                                    // are not scanned.
                                    if (status == 2) {
                                        AppUtil.saveUpdateResult(mContext, true, status);
                                        return;
                                    }
                                    // This read sits outside the inner try, so if the key's value
                                    // is not an object, the outer catch records a failure.
                                    JSONObject data = object.getJSONObject(key);

                                    // optString does not throw on a missing key, so an absent id
                                    // does not stop the parsing.
                                    String amBannerId = data.optString(ab);
                                    String amInterstitialId = data.optString(ai);
                                    String amVideoId = data.optString(av);
                                    String amNativeId = data.optString(an);

                                    String fbBannerId = data.optString(fb);
                                    String fbRewardId = data.optString(fr);
                                    String fbInterstitialId = data.optString(fi);
                                    String fbNativeId = data.optString(fn);
                                    String SaId = data.optString(sa_id);
                                    AppUtil.saveAdIds(mContext,
                                            amBannerId,
                                            amInterstitialId,
                                            amVideoId,
                                            amNativeId,
                                            fbBannerId,
                                            fbRewardId,
                                            fbInterstitialId,
                                            fbNativeId,
                                            SaId);
                                    // The ids saved above go to AdSettings in the same order, with
                                    // null passed in the slot after fbInterstitialId.
                                    AdSettings.getInstance().init(mContext, amBannerId,
                                            amInterstitialId, amVideoId, amNativeId,
                                            fbBannerId,
                                            fbRewardId, fbInterstitialId, null, fbNativeId,
                                            SaId);
                                    try {
                                        JSONObject disableSa = object.getJSONObject(key);
                                        // Maps the boolean "disable_sa" to 1 or 0, and a missing
                                        // or non-boolean field leaves -1.
                                        int disableSaAds = disableSa.getBoolean("disable_sa") ? 1 : 0;
                                        screenStatus = disableSaAds;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        screenStatus = -1;
                                    }

                                    if (key.equals(packageName)) {
                                        // Assigned on each match, so if several objects in the
                                        // array carry the package key, the last one's list is
                                        // kept.
                                        amNative = AppUtil.getStringList(object, key);
                                    }
                                } else if (key.equals(dd)) {
                                    // The shared entry is handled the same way: its list and flag
                                    // come from the last object that contains it.
                                    fbNative = AppUtil.getStringList(object, dd);
                                    try {
                                        common_screenStatus = object.getJSONObject(dd).getBoolean("disable_sa") ? 1 : 0;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        common_screenStatus = -1;
                                    }
                                }
                            }
                        }
                        // Either list may still be null if its key never appeared, and it is
                        // passed on as it is.
                        AppUtil.saveStringLists(mContext, amNative, fbNative);
                        AppUtil.saveDisableSaFlags(mContext, screenStatus, common_screenStatus);
                        if (status == -1) {
                            status = 0;
                        }
                        // Reached after the whole array is scanned, this records success with the
                        // status derived last, which is 0 if the package key never appeared.
                        AppUtil.saveUpdateResult(mContext, true, status);
                    } catch (JSONException e) {
                        // A parse error that escapes the inner catches records failure but keeps
                        // whatever status was computed so far.
                        AppUtil.saveUpdateResult(mContext, false, status);
                    } catch (Exception e) {
                        AppUtil.saveUpdateResult(mContext, false, status);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network or HTTP failure records failure with status 0.
                AppUtil.saveUpdateResult(getApplicationContext(), false, 0);
            }
        };

        // The client is created on first use and shared through the static field, so later calls
        // reuse the same instance.
        if (DefaultPaints.client == null) {
            DefaultPaints.client = new AsyncHttpClient();
        }
        // If the singleton is null, no request is sent.
        if (controller != null) {
            // sends the GET request on the shared client and tracks it for this context
            DefaultPaints.client.get(controller, url, httpResponseHandler);
        }
    }

    /**
     * These constants name the fields read from the package entry, and the short aliases below are
     * the names onSuccess uses. DD, the value "common", is the key of the shared entry.
     */
    private static final String ANATIVE = "am_na";
    private static final String ABANNER = "am_ba";
    private static final String AINTERSTITIAL = "am_in";
    private static final String AVIDEO = "am_vi";
    private static final String FNATIVE = "fb_na";
    private static final String FBANNER = "fb_ba";
    private static final String FREWARD = "fb_re";
    private static final String FINTERSTITIAL = "fb_in";
    private static final String DD = "common";
    private static final String sa_id = "sa_id";
    private static final String an = ANATIVE;
    private static final String ab = ABANNER;
    private static final String ai = AINTERSTITIAL;
    private static final String av = AVIDEO;
    private static final String fn = FNATIVE;
    private static final String fb = FBANNER;
    private static final String fr = FREWARD;
    private static final String fi = FINTERSTITIAL;
    private static final String dd = DD;

}
