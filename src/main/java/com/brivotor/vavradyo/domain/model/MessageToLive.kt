/*
 * Gson model for a reply read from the capitalised keys Status and Message.
 */
package com.brivotor.vavradyo.domain.model

import com.google.gson.annotations.SerializedName

data class MessageToLive(
    @SerializedName("Status")
    val status: Boolean?,
    @SerializedName("Message")
    val message: String?
)
