package com.brivotor.turkuvazradyolar.model.Sounds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model wrapping the "response" list of episodes; null when the key is absent.
 */
public class PodCast {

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
