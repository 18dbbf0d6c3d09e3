/*
 * Gson maps a JSON configuration response onto these nested data classes, whose nesting mirrors
 * the JSON: the root holds meta and data, data holds config, and config splits into version
 * control, service addresses, live radio and track metadata. Every property is nullable, so a key
 * missing from the JSON arrives as null and callers must check before use. The SerializedName
 * annotations fix the JSON keys, so renaming a Kotlin property does not change parsing.
 */
package com.brivotor.vavradyo.domain.model

import com.google.gson.annotations.SerializedName

data class AppConfig(
    @SerializedName("meta") val meta: Meta?,
    @SerializedName("data") val data: Data?
) {
    /**
     * Holds only config, so a response without a data object leaves the whole configuration null.
     */
    data class Data(
        @SerializedName("config") val config: Config?
    ) {
        data class Config(
            @SerializedName("versionControl") val versionControl: VersionControl?,
            @SerializedName("apiContentUrls") val apiContentUrls: ApiContentUrl?,
            @SerializedName("vavRadio") val vavRadio: VavLiveRadio?,
            @SerializedName("trackMetaData") val trackMetaData: TrackMetaData?
        ) {
            /**
             * isForce and isSoft are var, unlike the other properties, so they can be reassigned
             * after parsing.
             */
            data class VersionControl(
                @SerializedName("isForce") var isForce: Boolean?,
                @SerializedName("isSoft") var isSoft: Boolean?,
                @SerializedName("currentVersionCode") val currentVersionCode: Int?,
                @SerializedName("appStoreUrl") val appStoreUrl: String?,
                @SerializedName("title") val title: String?,
                @SerializedName("message") val message: String?
            )

            /**
             * Each property holds one service address as a plain string read straight from the
             * JSON, with no checking here.
             */
            data class ApiContentUrl(
                @SerializedName("homeService") val homeService: String?,
                @SerializedName("remainingPrayTimeService") val remainingPrayTimeService: String?,
                @SerializedName("kuranService") val kuranService: String?,
                @SerializedName("podcastService") val podcastService: String?,
                @SerializedName("podcastCategoryService") val podcastCategoryService: String?,
                @SerializedName("podcastDetailService") val podcastDetailService: String?,
                @SerializedName("articleDetailService") val articleDetailService: String?,
                @SerializedName("aboutService") val aboutService: String?,
                @SerializedName("privacyService") val privacyService: String?,
                @SerializedName("contactService") val contactService: String?,
                @SerializedName("frequencyService") val frequencyService: String?,
            )

            /**
             * The JSON key imageUrl is stored in the property named image, so a search for either
             * name must allow for the other.
             */
            data class VavLiveRadio(
                @SerializedName("title") val title: String?,
                @SerializedName("imageUrl") val image: String?,
                @SerializedName("mediaUrl") val mediaUrl: String?,
                @SerializedName("shareUrl") val shareUrl: String?
            )

            data class TrackMetaData(
                @SerializedName("isActive") val isActive: Boolean?,
                @SerializedName("dataService") val dataService: String?,
                @SerializedName("interval") val interval: Int?
            )
        }
    }
}
