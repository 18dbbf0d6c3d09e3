/*
 * Retrofit service whose methods return unexecuted Call objects; the caller must enqueue or
 * execute them.
 */
package com.renterix.turquazgdpr.Retrofit2;

import com.renterix.turquazgdpr.Model.GdprModel.GdprModel;
import com.renterix.turquazgdpr.Model.PrivacyPolicyModel.PrivacyPolicyModel;
import com.renterix.turquazgdpr.Model.UserCountry;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface RestInterface {

    @GET
    Call<UserCountry> getCountryCode(@Url String url);

    /**
     * The leading slash resolves from the base host root, replacing any base path.
     */
    @GET("/config/{apiPath}")
    Call<GdprModel> getCurrentData(@Path("apiPath") String path);

    @GET
    Call<PrivacyPolicyModel> getPrivacyPolicy(@Url String url);
}
