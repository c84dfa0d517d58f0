package com.drarerix.candy.selfie.network;

import com.google.gson.Gson;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.BuiltInConverters;
import retrofit2.Platform;
import retrofit2.Retrofit;
import retrofit2.Utils;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds one Retrofit client for the ads endpoint on first use and returns that same instance from
 * every later call.
 */
public class APIClient {
    public static Retrofit retrofit;
    public static Retrofit getClient(){
        if(retrofit == null){
            // Retrofit client for the ads endpoint, with a Gson converter
            String baseUrl = "https://files.example/app/ads/";
            Platform platform = Platform.PLATFORM;
            List converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            Utils.checkNotNull(baseUrl, "baseUrl == null");
            HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
            urlBuilder.parse(null, baseUrl);
            HttpUrl httpUrl = urlBuilder.build();
            Utils.checkNotNull(httpUrl, "baseUrl == null");
            List<String> pathSegments = httpUrl.f_3;
            // Rejects a base URL that does not end in "/", so the relative path "ads.json" in
            // GetData resolves under /app/ads/ rather than replacing the last path segment.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
            }
            GsonConverterFactory gsonFactory = new GsonConverterFactory(new Gson());
            Utils.checkNotNull(gsonFactory, "factory == null");
            converterFactories.add(gsonFactory);
            OkHttpClient callFactory = new OkHttpClient(new OkHttpClient.Builder());
            Executor callbackExecutor = platform.defaultCallbackExecutor();
            ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
            adapterFactories.addAll(platform.defaultCallAdapterFactories(callbackExecutor));
            // Order matters because Retrofit uses the first factory that can convert a type.
            // Built-in converters come first, then Gson, then the platform defaults.
            ArrayList factories = new ArrayList<>(platform.d() + converterFactories.size() + 1);
            factories.add(new BuiltInConverters());
            factories.addAll(converterFactories);
            factories.addAll(platform.defaultConverterFactories());
            // The factory lists are wrapped as unmodifiable. Passing false for eager validation
            // means service methods are parsed on their first call, not when the service is
            // created.
            retrofit = new Retrofit(callFactory, httpUrl, Collections.unmodifiableList(factories),
                    Collections.unmodifiableList(adapterFactories), callbackExecutor, false);
        }
        return retrofit;
    }
}
