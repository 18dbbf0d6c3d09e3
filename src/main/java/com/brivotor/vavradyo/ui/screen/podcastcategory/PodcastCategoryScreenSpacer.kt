/*
 * Defines a reusable lazy list item that draws a fixed vertical gap.
 */
package com.brivotor.vavradyo.ui.screen.podcastcategory

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivotor.vavradyo.util.Extensions.respDp

// Small vertical gap shown as a list item
internal object PodcastCategoryScreenSpacer {
    /**
     * The gap height goes through respDp rather than plain dp units.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(5.respDp))
    }
}
