package com.brivotor.turkuvazradyolar.model.Podcast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of v1/link/347: the podcast categories, or the sub-categories of "cid".
 */
public class PodcastCategoryModel {

    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * 
     * @return
     *     The data
     */
    public Data getData() {
        return data;
    }

}
