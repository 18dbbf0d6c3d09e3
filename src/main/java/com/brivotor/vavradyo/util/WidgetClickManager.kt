/*
 * Handles a tap on a widget item. Items without an external link are dispatched by the type of
 * their object, and of those only podcasts do anything beyond logging: they start playback. Items
 * with an external link are matched against a fixed table of scheme prefixes. For a match, the
 * rest of the link is run through toEncryptedUrl and appended to that prefix's route as a path
 * segment.
 */
package com.brivotor.vavradyo.util

import android.util.Log
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.navigation.NavHostController
import com.brivotor.vavradyo.domain.model.Article
import com.brivotor.vavradyo.domain.model.HomePage
import com.brivotor.vavradyo.domain.model.Podcast
import com.brivotor.vavradyo.domain.model.PodcastCategory
import com.brivotor.vavradyo.domain.model.WidgetData
import com.brivotor.vavradyo.ui.player.PlayerManager
import com.brivotor.vavradyo.util.Extensions.toEncryptedUrl

class WidgetClickManager {
    class ExternalRouteMapper (val external:String, val route:String) {
        companion object {
            /**
             * No prefix here begins another, so a link matches at most one entry and triggers at
             * most one navigation.
             */
            val externalRouteMaps = listOf(
                ExternalRouteMapper("podcast://", "podcastDetail"),
                ExternalRouteMapper("pdcategory://", "podcastCategory"),
                ExternalRouteMapper("news://", "articleDetail"),
                ExternalRouteMapper("external://", "webBrowser"),
            )
        }
    }
    @ExperimentalUnitApi
    companion object {
        fun click(
            widgetData: WidgetData,
            playlist: List<WidgetData?>?,
            navController: NavHostController,
            playerManager: PlayerManager
        ) {

            // A null link and an empty link both take this branch. Objects of any type not listed
            // below are ignored.
            if (widgetData.external.isNullOrEmpty()) {
                when (val ob = widgetData.obj) {
                    is Article -> {
                        Log.e("clicked", "article")
                    }
                    is Podcast -> {
                        Log.e("clicked", "podcast")
                        // indexOf gives -1 when the tapped item is not in the playlist.
                        // coerceAtLeast turns that into 0, so playback falls back to the first
                        // entry. A tap on the third entry gives index 2.
                        val vavMedia = ob.toVavMedia()
                        // Playback starts at the tapped item's index; with no playlist, the tapped
                        // podcast plays as a one-item list.
                        playerManager.newPlay(playlist?.indexOf(widgetData)?.coerceAtLeast(0) ?: 0, vavMedia, playlist?.map { (it?.obj as Podcast).toVavMedia() } ?: listOf(vavMedia))
                    }
                    is PodcastCategory -> {
                        Log.e("clicked", "podcastCategory")
                    }
                    is HomePage.Data.Home.Response -> {
                        Log.e("clicked", "HomeResponse")
                    }
                }
            } else {
                for (mapper in ExternalRouteMapper.externalRouteMaps) {
                    if (widgetData.external.startsWith(mapper.external)) {
                        navController.navigate(mapper.route + "/${widgetData.external.replace(mapper.external, "").toEncryptedUrl()}")
                    }
                }
            }
        }
    }
}
