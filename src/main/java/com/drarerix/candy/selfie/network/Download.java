package com.drarerix.candy.selfie.network;

import com.drarerix.candy.selfie.ads.model.AdsResponse;

import retrofit2.Callback;

public class Download {
    /**
     * Each call builds a new service proxy and enqueues one request. The callback runs on the
     * platform callback executor of the APIClient client.
     */
    public static void downAdsFile(Callback<AdsResponse> callback){
        GetData api = APIClient.getClient().create(GetData.class);
        api.getFileAds().enqueue(callback);
    }
}
