/*
 * Mirrors a data policy JSON reply as nested Gson classes, reaching a status flag and a
 * description through data, privacy and response.
 */
package com.brivotor.vavradyo.domain.model

import com.google.gson.annotations.SerializedName

data class DataPolicy(
    @SerializedName("meta")
    val meta: Meta?,
    @SerializedName("data")
    val data: Data?
) {
    data class Data(
        @SerializedName("privacy")
        val privacy: DataPolicyModel?
    ) {
        /**
         * The JSON keys at this level and below start with capital letters, unlike the lower-case
         * keys above.
         */
        data class DataPolicyModel(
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
