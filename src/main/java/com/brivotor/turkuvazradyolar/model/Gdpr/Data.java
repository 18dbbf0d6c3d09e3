/*
 * Gson model for a JSON object with the keys AppParameters, StationVersion, AmountDelay,
 * frekanslarUrl, gdpr and gdprkvkk. Each field is filled from the key named in its annotation,
 * nested objects become their own model classes, and the getters and setters only read and write
 * the stored values.
 */
package com.brivotor.turkuvazradyolar.model.Gdpr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Several JSON keys differ in case from their field names. Gson matches the annotation value
     * exactly, so a key whose casing changes leaves the field null.
     */
    @SerializedName("AppParameters")
    @Expose
    private AppParameters appParameters;
    @SerializedName("StationVersion")
    @Expose
    private String stationVersion;
    /**
     * Boxed Integer rather than int, so a response without AmountDelay leaves null instead of 0.
     * Any caller that unboxes it must check for null first.
     */
    @SerializedName("AmountDelay")
    @Expose
    private Integer amountDelay;
    @SerializedName("frekanslarUrl")
    @Expose
    private String frekanslarUrl;
    /**
     * The gdpr and gdprkvkk objects map to separate nested classes, each parsed through its own
     * annotated fields.
     */
    @SerializedName("gdpr")
    @Expose
    private Gdpr gdpr;
    @SerializedName("gdprkvkk")
    @Expose
    private Gdprkvkk gdprkvkk;

    /**
     * 
     * @return
     *     The appParameters
     */
    public AppParameters getAppParameters() {
        return appParameters;
    }

    /**
     * 
     * @param appParameters
     *     The AppParameters
     */
    public void setAppParameters(AppParameters appParameters) {
        this.appParameters = appParameters;
    }

    /**
     * 
     * @return
     *     The stationVersion
     */
    public String getStationVersion() {
        return stationVersion;
    }

    /**
     * 
     * @param stationVersion
     *     The StationVersion
     */
    public void setStationVersion(String stationVersion) {
        this.stationVersion = stationVersion;
    }

    /**
     * 
     * @return
     *     The amountDelay
     */
    public Integer getAmountDelay() {
        return amountDelay;
    }

    /**
     * 
     * @param amountDelay
     *     The AmountDelay
     */
    public void setAmountDelay(Integer amountDelay) {
        this.amountDelay = amountDelay;
    }

    /**
     * 
     * @return
     *     The frekanslarUrl
     */
    public String getFrekanslarUrl() {
        return frekanslarUrl;
    }

    /**
     * 
     * @param frekanslarUrl
     *     The frekanslarUrl
     */
    public void setFrekanslarUrl(String frekanslarUrl) {
        this.frekanslarUrl = frekanslarUrl;
    }

    /**
     * 
     * @return
     *     The gdpr
     */
    public Gdpr getGdpr() {
        return gdpr;
    }

    /**
     * 
     * @param gdpr
     *     The gdpr
     */
    public void setGdpr(Gdpr gdpr) {
        this.gdpr = gdpr;
    }

    /**
     * 
     * @return
     *     The gdprkvkk
     */
    public Gdprkvkk getGdprkvkk() {
        return gdprkvkk;
    }

    /**
     * 
     * @param gdprkvkk
     *     The gdprkvkk
     */
    public void setGdprkvkk(Gdprkvkk gdprkvkk) {
        this.gdprkvkk = gdprkvkk;
    }

}
