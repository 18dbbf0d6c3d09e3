package com.brivotor.vavradyo.ui.screen.podcast

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivotor.vavradyo.ui.composable.CategoryTopBar
import com.brivotor.vavradyo.util.Extensions.respDp

/**
 * Lazy-list item bodies for the podcast screen: the title bar header and a 5 respDp spacer.
 */
object PodcastScreenSingletons {
    internal val lambda1: @Composable (LazyItemScope.() -> Unit) = {
        // Title
        CategoryTopBar(name = "Podcast Listesi", onCellClick = null)
    }
    internal val lambda2: @Composable (LazyItemScope.() -> Unit) =
        { Spacer(modifier = Modifier.height(5.respDp)) }
}
