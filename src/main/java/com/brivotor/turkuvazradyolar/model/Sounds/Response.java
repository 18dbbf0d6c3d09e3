package com.brivotor.turkuvazradyolar.model.Sounds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One podcast episode: its title and the address of its audio.
 */
public class Response {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("podcastUrl")
    @Expose
    private String podcastUrl;

    public String getTitle() {
        return title;
    }

    public String getPodcastUrl() {
        return podcastUrl;
    }

}
