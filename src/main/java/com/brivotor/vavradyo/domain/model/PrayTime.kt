/*
 * Gson-mapped entry pairing a numeric id with its title.
 */
package com.brivotor.vavradyo.domain.model

import com.google.gson.annotations.SerializedName

data class PrayTime(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
)
