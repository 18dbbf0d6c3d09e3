/*
 * Gson model for one entry in the data list of CanliYayinAppResponse: five strings read from
 * matching JSON keys and exposed through plain getters and setters.
 */
package com.brivotor.turkuvazradyolar.model;

import com.google.gson.annotations.SerializedName;

public class CanliYayinApp {

    @SerializedName("Id")
    private String Id;
    @SerializedName("Image")
    private String Image;
    @SerializedName("Subtitle")
    private  String Subtitle;
    @SerializedName("Title")
    private  String Title;
    @SerializedName("PackageName")
    private String PackageName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getSubtitle() {
        return Subtitle;
    }

    public void setSubtitle(String subtitle) {
        Subtitle = subtitle;
    }

    public  String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Returns whatever the JSON supplied under PackageName; it is null when the key is missing,
     * and nothing here checks its format.
     */
    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }
}
