package com.renterix.turquazgdpr.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the IP check: the caller's ISO country code, e.g. {"countryCode": "TR"}.
 */
public class UserCountry {

    @SerializedName("countryCode")
    @Expose
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}
