/*
 * Gson model wrapping one statikPage object read from the JSON key of that name, with a plain
 * getter and setter.
 */
package com.renterix.turquazgdpr.Model.PrivacyPolicyModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("statikPage")
    @Expose
    private StatikPage statikPage;

    /**
     * @return The statikPage
     */
    public StatikPage getStatikPage() {
        return statikPage;
    }

    /**
     * @param statikPage The statikPage
     */
    public void setStatikPage(StatikPage statikPage) {
        this.statikPage = statikPage;
    }

}
