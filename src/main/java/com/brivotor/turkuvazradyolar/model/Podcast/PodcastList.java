package com.brivotor.turkuvazradyolar.model.Podcast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model wrapping the "response" list of categories; null when the key is absent.
 */
public class PodcastList {

    @SerializedName("response")
    @Expose
    private ArrayList<Response> response;

    /**
     * 
     * @return
     *     The response
     */
    public ArrayList<Response> getResponse() {
        return response;
    }

}
