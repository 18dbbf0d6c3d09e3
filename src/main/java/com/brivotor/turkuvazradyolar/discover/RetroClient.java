package com.brivotor.turkuvazradyolar.discover;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {

    private static final String ROOT_URL = "http://mobileapi.radio.example/";
    private static final String ROOT_URL2 = "https://api.radio.example/";
    private static final String ROOT_URL3 = "http://i.radio.example/";

    /**
     * Get Retrofit Instance
     */
    private static Retrofit getRetrofitInstance(String URL) {
        return new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks touch views, so they run on the main thread (Retrofit picks that
                // itself only on a Dalvik VM, not under Robolectric).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * Get API Service
     *
     * @return API Service
     */
    public static ApiService getApiService() {
        return getRetrofitInstance(ROOT_URL).create(ApiService.class);
    }
    public static ApiService getApiService2() {
        return getRetrofitInstance(ROOT_URL2).create(ApiService.class);
    }
    public static ApiService getApiService3() {
        return getRetrofitInstance(ROOT_URL3).create(ApiService.class);
    }
}
