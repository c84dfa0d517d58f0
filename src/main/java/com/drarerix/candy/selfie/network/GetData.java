/*
 * Retrofit service declaring one GET request for ads.json, parsed into AdsResponse.
 */
package com.drarerix.candy.selfie.network;

import com.drarerix.candy.selfie.ads.model.AdsResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetData {
    @GET("ads.json")
    Call<AdsResponse> getFileAds();
}
