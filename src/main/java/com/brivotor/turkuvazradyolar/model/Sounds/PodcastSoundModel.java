package com.brivotor.turkuvazradyolar.model.Sounds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of v1/link/348: one page ("p") of the episodes of category "cid".
 */
public class PodcastSoundModel {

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
