/*
 * Gson wrapper whose data key holds the CanliYayinApp entries; getData returns null if that key is
 * absent.
 */
package com.brivotor.turkuvazradyolar.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CanliYayinAppResponse {

    @SerializedName("data")
    private List<CanliYayinApp> data;

    public List<CanliYayinApp> getData() {
        return data;
    }
}
