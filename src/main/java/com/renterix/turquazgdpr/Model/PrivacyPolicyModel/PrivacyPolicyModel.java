/*
 * Gson model for the top level of the privacy-policy answer. Meta carries the status code and data
 * carries the page. An absent key leaves its field null, or 0 for the status code.
 */
package com.renterix.turquazgdpr.Model.PrivacyPolicyModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the privacy-policy address: the page's title and HTML text under
 * data.statikPage.response.
 */
public class PrivacyPolicyModel {

    @SerializedName("meta")
    @Expose
    private Meta meta;
    @SerializedName("data")
    @Expose
    private Data data;

    public Meta getMeta() {
        return meta;
    }

    public Data getData() {
        return data;
    }

    public static class Meta {

        @SerializedName("status_code")
        @Expose
        private int statusCode;

        public int getStatusCode() {
            return statusCode;
        }
    }
}
