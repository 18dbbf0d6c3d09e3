/*
 * Gson model of the about-us reply: meta sits beside data, data wraps aboutUs, and its Response
 * carries a status flag and a description. Every field is nullable, because Gson leaves absent
 * keys null.
 */
package com.brivotor.vavradyo.domain.model

import com.google.gson.annotations.SerializedName

data class About(
    @SerializedName("meta")
    val meta: Meta?,
    @SerializedName("data")
    val data: Data?
) {
    data class Data(
        @SerializedName("aboutUs")
        val aboutUs: AboutUs?
    ) {
        /**
         * These keys are capitalized, as in DataPolicy; Gson matches names case-sensitively.
         */
        data class AboutUs(
            @SerializedName("Response")
            val response: Response?
        ) {
            data class Response(
                @SerializedName("Status")
                val status: Boolean?,
                @SerializedName("Description")
                val description: String?
            )
        }
    }
}
