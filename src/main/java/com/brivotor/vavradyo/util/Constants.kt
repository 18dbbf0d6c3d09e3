/*
 * Holds app-wide values set once when the companion loads: screen size in pixels, player sizing,
 * the live stream media item, and notification action and channel keys.
 */
package com.brivotor.vavradyo.util

import android.content.res.Resources
import com.brivotor.vavradyo.util.Extensions.respDpHeight

class Constants {
    companion object {

        /**
         * These come from the system resources and are read once, so later rotation or resizing
         * does not change them.
         */
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels

        /**
         * This must stay below screenHeight, because respDpHeight reads it during companion init;
         * it gives 7 percent of the screen height in dp.
         */
        val PLAYER_VIEW_PEEK_HEIGHT = 7.respDpHeight
        const val READ_PHONE_STATE_REQUEST_CODE = 100

        val liveRadio = VavMedia(
            "",
            "Vav Radyo - Kur'an'ın Sesi",
            "",
            "https://img.radio.example/510/510/0/0/567/567?u=https://img.radio.example/2021/02/09/1612851504700.jpg",
            "https://stream.radio.example/radio/playlist.m3u8",
            "https://www.radio.example/",
            VavMediaType.RADIO,
        )

        const val ACTION_CLOSE = "CLOSE"
        const val ACTION_PLAY_PAUSE = "PLAY_PAUSE"
        const val ACTION_PREVIOUS = "PREVIOUS"
        const val ACTION_NEXT = "NEXT"
        const val SEEK_TO = "SEEK_TO"
        const val CHANNEL_ID_1 = "CHANNEL_1"
        const val CHANNEL_ID_2 = "CHANNEL_2"
        const val NOTIFICATION_ID = 444

    }

}
