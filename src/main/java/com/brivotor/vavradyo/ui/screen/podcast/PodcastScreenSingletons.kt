package com.brivotor.vavradyo.ui.screen.podcast

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivotor.vavradyo.ui.composable.CategoryTopBar
import com.brivotor.vavradyo.util.Extensions.respDp

/**
 * Lazy-grid item bodies for the podcast screen: the title bar header and a 5 respDp spacer.
 */
object PodcastScreenSingletons {
    internal val header: @Composable (LazyGridItemScope.() -> Unit) = {
        // Title
        CategoryTopBar(title = "Podcast Listesi", controller = null)
    }
    internal val spacer: @Composable (LazyGridItemScope.() -> Unit) =
        { Spacer(modifier = Modifier.height(5.respDp)) }
}
