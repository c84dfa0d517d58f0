/*
 * Gson wrapper for the list of Ads read from the JSON array under the key adsApp; the list stays
 * null when that key is absent.
 */
package com.drarerix.candy.selfie.ads.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AdsResponse implements Serializable {

    @SerializedName("adsApp")
    public ArrayList<Ads> arrayAds;

    public AdsResponse() {
    }

    public AdsResponse(ArrayList<Ads> arrayAds) {
        this.arrayAds = arrayAds;
    }

    public ArrayList<Ads> getArrayAds() {
        return arrayAds;
    }
}
