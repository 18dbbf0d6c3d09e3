/*
 * Maps a static page's "response" object with Gson. If "response" is missing, getResponse()
 * returns null, and getResponse().getTitle() then throws a NullPointerException.
 */
package com.renterix.turquazgdpr.Model.PrivacyPolicyModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model wrapping the "response" object of a static page.
 */
public class StatikPage {

    @SerializedName("response")
    @Expose
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {

        @SerializedName("title")
        @Expose
        private String title;
        /**
         * HTML.
         */
        @SerializedName("description")
        @Expose
        private String description;

        public String getTitle() {
            return title;
        }

        /**
         * Returns the raw HTML string as received. Nothing here strips or escapes its tags.
         */
        public String getDescription() {
            return description;
        }
    }
}
