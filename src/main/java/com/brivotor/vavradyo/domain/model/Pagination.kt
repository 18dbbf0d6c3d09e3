/*
 * Gson model holding previous_url and next_url; either stays null when its key is absent.
 */
package com.brivotor.vavradyo.domain.model

import com.google.gson.annotations.SerializedName

data class Pagination(
    @SerializedName("previous_url")
    val previousUrl: String?,
    @SerializedName("next_url")
    val nextUrl: String?
)
