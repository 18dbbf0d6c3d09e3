/*
 * Reusable composable lambdas for the main screen: an empty placeholder and a loading overlay. The
 * overlay's visibility follows the shared isLoading value. loadingVisibility hands loadingContent
 * to AnimatedVisibility, so the dimmed box is composed only while shown or fading out.
 */
package com.brivotor.vavradyo

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.brivotor.vavradyo.ui.composable.LoadingAnim
import com.brivotor.vavradyo.ui.composable.isLoading

/**
 * Does nothing, for slots that need content but should draw nothing.
 */
internal val emptyContent : @Composable () -> Unit = {}

/**
 * Shows the overlay while isLoading is true; it appears within 100 ms but fades out over 1000
 * ms.
 */
internal val loadingVisibility : @Composable () -> Unit =
    @Composable {
        AnimatedVisibility(
            visible = isLoading,
            enter = fadeIn(tween(100)),
            exit = fadeOut(tween(1000)),
            content = loadingContent
        )
    }

/**
 * Runs in AnimatedVisibilityScope, so the fade applies to the whole box. The 0.4 alpha black dims
 * the screen behind it.
 */
internal val loadingContent : @Composable() AnimatedVisibilityScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize().background(color = Color.Black.copy(alpha = 0.4f)),
        contentAlignment = Alignment.Center
    ) {
        // Centred by the Box's contentAlignment.
        LoadingAnim()
    }

}
