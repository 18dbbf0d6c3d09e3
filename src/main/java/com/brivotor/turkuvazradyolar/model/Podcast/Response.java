/*
 * Gson fills the five fields from the JSON keys of the same names and leaves a field null when its
 * key is missing; the getters return the values as stored.
 */
package com.brivotor.turkuvazradyolar.model.Podcast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One podcast category; its id is the "cid" of the next level.
 */
public class Response {

    /**
     * Declared as String, so a numeric id in the JSON is kept as its text, since Gson accepts a
     * number for a String field.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("primaryImage")
    @Expose
    private String primaryImage;
    @SerializedName("secondaryImage")
    @Expose
    private String secondaryImage;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrimaryImage() {
        return primaryImage;
    }

    public String getSecondaryImage() {
        return secondaryImage;
    }

}
