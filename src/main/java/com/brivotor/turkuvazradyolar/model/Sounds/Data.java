/*
 * Gson wrapper whose one field is filled from the JSON key podCast, matched with exactly that
 * casing. getPodCast returns null when the key is missing.
 */
package com.brivotor.turkuvazradyolar.model.Sounds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("podCast")
    @Expose
    private PodCast podCast;

    /**
     * 
     * @return
     *     The podCast
     */
    public PodCast getPodCast() {
        return podCast;
    }

    /**
     * 
     * @param podCast
     *     The podCast
     */
    public void setPodCast(PodCast podCast) {
        this.podCast = podCast;
    }

}
