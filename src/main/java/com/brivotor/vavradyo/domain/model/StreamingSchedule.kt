/*
 * Gson-mapped schedule entry; hour and minute arrive as strings, not numbers.
 */
package com.brivotor.vavradyo.domain.model

import com.google.gson.annotations.SerializedName

data class StreamingSchedule(
    @SerializedName("hour")
    val hour: String?,
    @SerializedName("minute")
    val minute: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("title")
    val title: String?,
)
