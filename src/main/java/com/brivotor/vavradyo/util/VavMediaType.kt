/*
 * The two kinds an item can be: radio or podcast.
 */
package com.brivotor.vavradyo.util

enum class VavMediaType {
    RADIO, PODCAST
}
