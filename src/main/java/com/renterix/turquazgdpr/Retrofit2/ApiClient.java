package com.renterix.turquazgdpr.Retrofit2;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the GDPR config host and the country (IP check) host. Both answer JSON, so
 * both read it with Gson; getClientXml keeps its name for its callers.
 */
public class ApiClient {

    public static Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks touch views, so they run on the main thread (Retrofit picks that
                // itself only on a Dalvik VM, not under Robolectric).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static Retrofit getClientXml(String baseUrl) {
        return getClient(baseUrl);
    }
}
