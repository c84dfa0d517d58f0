package com.drarerix.candy.selfie.network;

import com.drarerix.candy.selfie.ads.model.AdsResponse;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

import n.e0;

import retrofit2.Callback;
import retrofit2.Platform;
import retrofit2.Retrofit;

public class Download {
    /**
     * Each call builds a new service proxy and enqueues one request. The callback runs on the
     * platform callback executor chosen in APIClient.
     */
    public static void downAdsFile(Callback<AdsResponse> callback){
        Retrofit instance = APIClient.getClient();
        // checks the service interface before building its proxy
        if (!GetData.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (GetData.class.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        // APIClient builds its client without eager validation, so this loop is skipped and each
        // method is loaded the first time it is invoked.
        if (instance.validateEagerly) {
            Platform platform = Platform.PLATFORM;
            for (Method method : GetData.class.getDeclaredMethods()) {
                if (!platform.isDefaultMethod(method) && !Modifier.isStatic(method.getModifiers())) {
                    instance.loadServiceMethod(method);
                }
            }
        }
        // Calls on this proxy go to the e0 handler built from the shared client.
        GetData api = (GetData) Proxy.newProxyInstance(GetData.class.getClassLoader(),
                new Class[]{GetData.class}, new e0(instance, GetData.class));
        api.getFileAds().enqueue(callback);
    }
}
