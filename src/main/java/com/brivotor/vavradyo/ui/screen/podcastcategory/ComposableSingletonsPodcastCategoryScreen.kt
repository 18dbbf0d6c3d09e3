package com.brivotor.vavradyo.ui.screen.podcastcategory

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ComposableSingletonsPodcastCategoryScreen {
    /**
     * Points at the same lambda instance, not a copy of it.
     */
    internal val lambda1: @Composable LazyItemScope.() -> Unit = ComposableSingletonsPodcastCategoryScreen1.content
}
