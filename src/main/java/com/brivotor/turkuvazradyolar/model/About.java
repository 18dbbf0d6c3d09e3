/*
 * Gson model for an about response: a Status flag and one nested Item carrying Id, Title and
 * Description strings, each filled from the JSON key named in its SerializedName annotation.
 */
package com.brivotor.turkuvazradyolar.model;

import com.google.gson.annotations.SerializedName;

/**
 * Class that holds information about the app
 */

public class About {
    @SerializedName("Item")
    private Item Item;
    @SerializedName("Status")
    private boolean Status;

    public About.Item getItem() {
        return Item;
    }

    public void setItem(About.Item item) {
        Item = item;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    /**
     * Item is a non-static inner class, so building one in code needs an About instance, as in
     * about.new Item(); keys missing from the JSON leave its fields null.
     */
    public class Item {
        @SerializedName("Description")
        private String Description;
        @SerializedName("Id")
        private String Id;
        @SerializedName("Title")
        private String Title;

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }
    }
}
