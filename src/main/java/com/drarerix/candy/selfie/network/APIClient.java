package com.drarerix.candy.selfie.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds one Retrofit client for the ads endpoint on first use and returns that same instance from
 * every later call.
 */
public class APIClient {
    public static Retrofit retrofit;
    public static Retrofit getClient(){
        if(retrofit == null){
            // Retrofit client for the ads endpoint, with a Gson converter. The base URL must end
            // in "/", so the relative path "ads.json" in GetData resolves under /app/ads/.
            String baseUrl = "https://files.example/app/ads/";
            retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }
}
