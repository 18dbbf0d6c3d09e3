/*
 * Holds a response that Gson reads from JSON: a "Status" flag and a "List" of entries. Each entry
 * is a YayinAkisiDetail with a start time, an end time and a title, all kept as strings.
 */
package com.brivotor.turkuvazradyolar.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YayinAkisi {

    /**
     * The serialized names match the field names, so Gson reads exactly the keys "List" and
     * "Status". A missing key leaves List null and Status false.
     */
    @SerializedName("List")
    private ArrayList<YayinAkisiDetail> List;

    @SerializedName("Status")
    private boolean Status;

    public ArrayList<YayinAkisiDetail> getList() {
        return List;
    }

    public void setList(ArrayList<YayinAkisiDetail> list) {
        List = list;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        this.Status = status;
    }

    /**
     * This is a non-static inner class, so building one outside Gson needs an enclosing YayinAkisi
     * instance.
     */
    public class YayinAkisiDetail {

        /**
         * Times are stored as raw text; nothing here parses them into dates.
         */
        @SerializedName("EndTime")
        private String EndTime;

        @SerializedName("StartTime")
        private String StartTime;

        @SerializedName("Title")
        private String Title;

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }
    }
}
