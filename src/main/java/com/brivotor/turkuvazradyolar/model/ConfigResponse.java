/*
 * Gson model for a configuration response nested in three levels. The top-level data object holds
 * a station version string, app parameters with a force-update flag, a GDPR block, a FirebaseSave
 * flag and a frekanslarUrl string. Callers go through getData() and then the inner getters; any
 * level can be null when its JSON key is missing, and booleans that are absent stay false.
 */
package com.brivotor.turkuvazradyolar.model;

import com.google.gson.annotations.SerializedName;

public class ConfigResponse {
    @SerializedName("data")
    private ConfigResponseData data;

    public ConfigResponseData getData() {
        return data;
    }

    /**
     * The inner classes are non-static, so instances built in code need an enclosing object, as in
     * response.new ConfigResponseData().
     */
    public class ConfigResponseData {
        @SerializedName("StationVersion")
        private String StationVersion;

        @SerializedName("AppParameters")
        private AppParameters AppParameters;

        /**
         * The GDPR block has a getter but no setter, and its own fields are only exposed through
         * getters.
         */
        @SerializedName("gdpr")
        private GDPRObject gdpr;

        @SerializedName("FirebaseSave")
        private boolean FirebaseSave;

        @SerializedName("frekanslarUrl")
        private String frekanslarUrl;

        public String getStationVersion() {
            return StationVersion;
        }

        public void setStationVersion(String stationVersion) {
            StationVersion = stationVersion;
        }

        public AppParameters getAppParameters() {
            return AppParameters;
        }

        public void setAppParameters(AppParameters appParameters) {
            AppParameters = appParameters;
        }

        public GDPRObject getGdpr() {
            return gdpr;
        }

        public boolean isFirebaseSave() {
            return FirebaseSave;
        }

        public void setFirebaseSave(boolean firebaseSave) {
            FirebaseSave = firebaseSave;
        }

        public String getFrekanslarUrl() {
            return frekanslarUrl;
        }

        public void setFrekanslarUrl(String frekanslarUrl) {
            this.frekanslarUrl = frekanslarUrl;
        }

        public class AppParameters {
            @SerializedName("AppID")
            private String AppID;
            @SerializedName("Version")
            private String Version;

            /**
             * A missing ForceUpdate key leaves this false, so only an explicit true in the JSON
             * turns it on.
             */
            @SerializedName("ForceUpdate")
            private boolean ForceUpdate;

            public String getAppID() {
                return AppID;
            }

            public void setAppID(String appID) {
                AppID = appID;
            }

            public String getVersion() {
                return Version;
            }

            public void setVersion(String version) {
                Version = version;
            }

            /**
             * This accessor uses a get prefix rather than is, unlike the other boolean accessors
             * in this file.
             */
            public boolean getForceUpdate() {
                return ForceUpdate;
            }

            public void setForceUpdate(boolean forceUpdate) {
                ForceUpdate = forceUpdate;
            }
        }

        public class GDPRObject {
            @SerializedName("active")
            private boolean active;

            @SerializedName("title")
            private String title;

            @SerializedName("url")
            private String url;

            @SerializedName("version")
            private String version;

            /**
             * config is kept as a raw String rather than parsed into an object, so the caller must
             * interpret any structure inside it.
             */
            @SerializedName("config")
            private String config;

            public boolean isActive() {
                return active;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getVersion() {
                return version;
            }

            public String getConfig() {
                return config;
            }
        }
    }
}
