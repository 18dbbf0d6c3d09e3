/*
 * Gson maps a track-list response onto the singer and song of a single entry.
 */
package com.brivotor.vavradyo.domain.model

import com.google.gson.annotations.SerializedName

data class TrackMetaData(
    @SerializedName("TrackList")
    val trackList: TrackList?,
) {
    /**
     * Only the entry under JSON key 8550 is read; any other keys in TrackList are dropped.
     */
    data class TrackList(
        @SerializedName("8550")
        val vavRadio: MetaData?,
    ) {
        data class MetaData(
            @SerializedName("Singer")
            val singer: String?,
            @SerializedName("Song")
            val song: String?,
        )
    }
}
