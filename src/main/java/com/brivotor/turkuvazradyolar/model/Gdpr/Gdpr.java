package com.brivotor.turkuvazradyolar.model.Gdpr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "gdpr" object of the config: whether the GDPR sheet is in use, and the title and address of
 * the privacy-policy page. Its other keys ("version", "config", as in ConfigResponse's
 * GDPRObject) are not read.
 */
public class Gdpr {

    @SerializedName("active")
    @Expose
    private boolean active;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("url")
    @Expose
    private String url;

    public boolean isActive() {
        return active;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}
