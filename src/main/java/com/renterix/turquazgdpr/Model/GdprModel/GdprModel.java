/*
 * Gson data classes for the GDPR config answer, one nested static class per JSON object, from meta
 * and data down to the sheet's buttons. Each field is filled from the key named in its
 * @SerializedName. ApiClient uses a plain GsonConverterFactory, so the @Expose marks have no
 * effect there, and the names alone decide the mapping. A key that is absent in the JSON leaves an
 * object field null and a boolean or int at false or 0.
 */
package com.renterix.turquazgdpr.Model.GdprModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of /config/{appId}: the GDPR and KVKK sheets (their countries, texts and controls) and
 * the address of the IP check that tells the caller's country.
 */
public class GdprModel {

    /**
     * If the answer has no "meta" object, getMeta() returns null, so getMeta().getStatusCode()
     * would throw.
     */
    @SerializedName("meta")
    @Expose
    private Meta meta;
    @SerializedName("data")
    @Expose
    private Data data;

    public Meta getMeta() {
        return meta;
    }

    public Data getData() {
        return data;
    }

    public static class Meta {

        /**
         * If "status_code" is absent it stays 0 and cannot be told apart from an explicit 0.
         */
        @SerializedName("status_code")
        @Expose
        private int statusCode;

        public int getStatusCode() {
            return statusCode;
        }
    }

    public static class Data {

        @SerializedName("ipCheckUrl")
        @Expose
        private String ipCheckUrl;
        /**
         * A missing "gdpr" or "kvkk" object leaves its field null, not an empty Sheet, so callers
         * of getGdpr() or getKvkk() get null.
         */
        @SerializedName("gdpr")
        @Expose
        private Sheet gdpr;
        @SerializedName("kvkk")
        @Expose
        private Sheet kvkk;

        public String getIpCheckUrl() {
            return ipCheckUrl;
        }

        public Sheet getGdpr() {
            return gdpr;
        }

        public Sheet getKvkk() {
            return kvkk;
        }
    }

    /**
     * One sheet, GDPR or KVKK: the countries it applies to, its texts and its controls.
     */
    public static class Sheet {

        /**
         * Null, not an empty list, when "countryList" is absent.
         */
        @SerializedName("countryList")
        @Expose
        private List<String> countryList;
        @SerializedName("contentTitle")
        @Expose
        private String contentTitle;
        @SerializedName("contentText")
        @Expose
        private String contentText;
        @SerializedName("actions")
        @Expose
        private Actions actions;

        public List<String> getCountryList() {
            return countryList;
        }

        public String getContentTitle() {
            return contentTitle;
        }

        public String getContentText() {
            return contentText;
        }

        public Actions getActions() {
            return actions;
        }
    }

    public static class Actions {

        /**
         * A missing "status" reads as false, the same as an explicit false.
         */
        @SerializedName("status")
        @Expose
        private boolean status;
        @SerializedName("elements")
        @Expose
        private Elements elements;

        public boolean getStatus() {
            return status;
        }

        public Elements getElements() {
            return elements;
        }
    }

    public static class Elements {

        @SerializedName("acceptButton")
        @Expose
        private AcceptButton acceptButton;
        @SerializedName("button1")
        @Expose
        private CheckButton button1;
        @SerializedName("button2")
        @Expose
        private CheckButton button2;
        @SerializedName("veripolitikasiLink")
        @Expose
        private VeripolitikasiLink veripolitikasiLink;

        public AcceptButton getAcceptButton() {
            return acceptButton;
        }

        /**
         * The statistics consent.
         */
        public CheckButton getButton1() {
            return button1;
        }

        /**
         * The targeting consent.
         */
        public CheckButton getButton2() {
            return button2;
        }

        public VeripolitikasiLink getVeripolitikasiLink() {
            return veripolitikasiLink;
        }
    }

    public static class AcceptButton {

        @SerializedName("status")
        @Expose
        private boolean status;
        @SerializedName("text")
        @Expose
        private String text;

        public boolean getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }
    }

    public static class CheckButton {

        @SerializedName("status")
        @Expose
        private boolean status;
        @SerializedName("text")
        @Expose
        private String text;
        /**
         * An absent "defaultValue" reads as false.
         */
        @SerializedName("defaultValue")
        @Expose
        private boolean defaultValue;

        public boolean getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }

        public boolean getDefaultValue() {
            return defaultValue;
        }
    }

    /**
     * Holds only the link's status flag, which is false when the key is missing.
     */
    public static class VeripolitikasiLink {

        @SerializedName("status")
        @Expose
        private boolean status;

        public boolean getStatus() {
            return status;
        }
    }
}
