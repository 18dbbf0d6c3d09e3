/*
 * Builds ready-made composable lambdas for toolbar slots: an empty slot, the logo image, a logo
 * button and a listen-live image. Each one is wrapped by composableLambdaInstance with a fixed key
 * and tracking turned off. It is then cast to a plain composable function type, so callers can
 * pass it straight in as slot content. logoButton reads logoImage inside its body when it
 * composes.
 */
package com.brivotor.vavradyo.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.brivotor.vavradyo.R
import com.brivotor.vavradyo.ui.screen.home.isGoToTopHomeScreen
import com.brivotor.vavradyo.util.Extensions.respDp

internal object ToolbarContent {

    /**
     * Draws nothing, for a toolbar slot that must be filled but should stay blank.
     */
    val emptyContent: @Composable () -> Unit = composableLambdaInstance(
        -985532826, false
    ) @Composable {} as @Composable () -> Unit

    /**
     * Logo image, passed as the content of the IconButton in logoButton.
     */
    val logoImage: @Composable () -> Unit = composableLambdaInstance(
        -985532019, false
    ) @Composable {
        Image(
            painter = painterResource(id = R.drawable.logo),
            contentDescription = "logo"
        )
    } as @Composable () -> Unit

    val logoButton: @Composable () -> Unit = composableLambdaInstance(
        -985532781, false
    ) @Composable {
        // Tapping the logo only sets isGoToTopHomeScreen to true. This click handler does not
        // navigate by itself.
        IconButton(
            onClick = {
                isGoToTopHomeScreen = true
            },
            content = logoImage,
            modifier = Modifier
                .size(14.respDp)
                .padding(start = 2.respDp)
        )
    } as @Composable () -> Unit

    /**
     * Draws the listen_live drawable. Unlike logoImage, it is not wrapped in a button here, so any
     * click handling belongs to whoever places it.
     */
    val listenLiveImage: @Composable () -> Unit = composableLambdaInstance(
        -985531040, false
    ) @Composable {
        Image(
            painter = painterResource(id = R.drawable.listen_live),
            contentDescription = "listen_live_radio"
        )
    } as @Composable () -> Unit

}
