/*
 * Fetches a static privacy policy page through Retrofit and passes its title and HTML description
 * to a listener. The call is asynchronous. The listener runs only on a successful response whose
 * meta status code is 200; on a failure or any other status it is not called.
 */
package com.renterix.turquazgdpr;

import com.renterix.turquazgdpr.Model.PrivacyPolicyModel.PrivacyPolicyModel;
import com.renterix.turquazgdpr.Retrofit2.ApiClient;
import com.renterix.turquazgdpr.Retrofit2.RestInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivacyPolicyData {

    /**
     * Get privacy policy data
     *
     * @param privacyPolicyFullUrl String
     * @param callback             onPrivacyPolicyListener
     */
    public void getPrivacyPolicy(String privacyPolicyFullUrl, final onPrivacyPolicyListener callback) {
        // A new client is built for each request, against the same base address that GdprDialog
        // uses for its content.
        ApiClient.getClient("https://api.gdpr.example").create(RestInterface.class).getPrivacyPolicy(privacyPolicyFullUrl).enqueue(new Callback<PrivacyPolicyModel>() {
            @Override
            public void onResponse(Call<PrivacyPolicyModel> call, Response<PrivacyPolicyModel> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getMeta().getStatusCode() == 200)
                    callback.privacyPolicyData(response.body().getData().getStatikPage().getResponse().getTitle(), response.body().getData().getStatikPage().getResponse().getDescription());
            }

            @Override
            public void onFailure(Call<PrivacyPolicyModel> call, Throwable t) {
            }
        });
    }

    /**
     * Receives the page title and description, and is called at most once for each
     * getPrivacyPolicy call.
     */
    public interface onPrivacyPolicyListener {
        void privacyPolicyData(String title, String description);
    }
}
