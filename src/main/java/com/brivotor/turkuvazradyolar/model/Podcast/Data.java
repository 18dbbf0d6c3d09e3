/*
 * Gson wrapper whose one field is filled from the JSON key podcastList and parsed as a
 * PodcastList. The getter returns null when the key is absent.
 */
package com.brivotor.turkuvazradyolar.model.Podcast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("podcastList")
    @Expose
    private PodcastList podcastList;

    /**
     * 
     * @return
     *     The podcastList
     */
    public PodcastList getPodcastList() {
        return podcastList;
    }

    /**
     * 
     * @param podcastList
     *     The podcastList
     */
    public void setPodcastList(PodcastList podcastList) {
        this.podcastList = podcastList;
    }

}
