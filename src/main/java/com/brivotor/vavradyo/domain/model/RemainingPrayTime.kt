/*
 * Gson maps a time-left response with status and message. Every parameter has a default, so Kotlin
 * adds a no-arg constructor and any missing JSON key keeps its default.
 */
package com.brivotor.vavradyo.domain.model

import com.google.gson.annotations.SerializedName

data class RemainingPrayTime(
    @SerializedName("Status")
    val status: Boolean? = true,
    @SerializedName("Message")
    val message: String? = "",
    @SerializedName("Timeleft")
    val timeLeft: TimeLeft? = TimeLeft(),
) {
    data class TimeLeft(
        @SerializedName("Text")
        var text: String? = "00:00:00",
        @SerializedName("Hours")
        val hours: Int? = 0,
        @SerializedName("Minutes")
        val minutes: Int? = 0,
        @SerializedName("Seconds")
        val seconds: Int? = 0,
    )
}
