/*
 * Exposes the list spacer content under a shared object so screens can reuse it.
 */
package com.brivotor.vavradyo.ui.screen.podcastcategory

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object PodcastCategoryScreenSingletons {
    internal val spacer: @Composable LazyItemScope.() -> Unit = PodcastCategoryScreenSpacer.content
}
