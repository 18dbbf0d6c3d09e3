/*
 * Status block shared by responses, read by Gson from the snake_case keys status_code, message and
 * description.
 */
package com.brivotor.vavradyo.domain.model

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("status_code")
    val statusCode: Int?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("description")
    val description: String?
)
