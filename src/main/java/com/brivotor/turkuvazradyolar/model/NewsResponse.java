/*
 * Gson model for a news response: a Status flag and an ArrayList of News items under the List key.
 * Each item has Id, Title, Description, two path strings and a SurmansetBaslik flag, and readers
 * call getList() and then the inner getters on each item.
 */
package com.brivotor.turkuvazradyolar.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * NewsResponse class to represent news
 */

public class NewsResponse {

    @SerializedName("Status")
    private boolean Status;

    /**
     * getList returns this stored ArrayList itself, and it returns null rather than an empty list
     * when the JSON lacks the List key.
     */
    @SerializedName("List")
    private ArrayList<News> List;

    public ArrayList<News> getList() {
        return List;
    }

    public void setList(ArrayList<News> list) {
        List = list;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    public class News {
        @SerializedName("Description")
        private String Description;
        @SerializedName("Id")
        private String Id;
        /**
         * Path and Path2 are two separate strings taken from their own keys; nothing here relates
         * one to the other or checks them.
         */
        @SerializedName("Path")
        private String Path;
        @SerializedName("Path2")
        private String Path2;
        @SerializedName("Title")
        private String Title;
        /**
         * A missing SurmansetBaslik key leaves this false.
         */
        @SerializedName("SurmansetBaslik")
        private boolean SurmansetBaslik;

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public boolean isSurmansetBaslik() {
            return SurmansetBaslik;
        }

        public void setSurmansetBaslik(boolean surmansetBaslik) {
            SurmansetBaslik = surmansetBaslik;
        }

        public String getPath() {
            return Path;
        }

        public void setPath(String path) {
            Path = path;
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

        public String getPath2() {
            return Path2;
        }

        public void setPath2(String path2) {
            Path2 = path2;
        }
    }
}
