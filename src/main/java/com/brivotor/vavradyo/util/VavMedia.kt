/*
 * Holds one playable item's titles, image, stream and share URLs, and whether it is radio or
 * podcast.
 */
package com.brivotor.vavradyo.util

/**
 * Every string field defaults to an empty string, and type defaults to RADIO.
 */
class VavMedia(
    val id: String? = "",
    var mainTitle: String? = "",
    var subTitle: String? = "",
    var image: String? = "",
    var mediaUrl: String? = "",
    var shareUrl: String? = "",
    var type: VavMediaType = VavMediaType.RADIO
) {
    fun isRadio(): Boolean {
        return type == VavMediaType.RADIO
    }
}
