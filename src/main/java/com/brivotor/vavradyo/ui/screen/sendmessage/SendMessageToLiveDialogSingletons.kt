package com.brivotor.vavradyo.ui.screen.sendmessage

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.brivotor.vavradyo.ui.theme.LocalVavColors

/**
 * Slot contents for the send-message dialog, each built once as an object property and reused
 * instead of recreated on every composition.
 */
object SendMessageToLiveDialogSingletons {
    internal val emailLabel =
        composableLambdaInstance(
            -985531468,
            false,
            @Composable {
                // The color is read from LocalVavColors while composing, so a theme change applies
                // without rebuilding these instances.
                Text("E-mail", color = LocalVavColors.current.sendMessageToLiveDialogText)
            },
        )
    internal val emailPlaceholder =
        composableLambdaInstance(
            -985531849,
            false,
            @Composable {
                // Same "E-mail" text as emailLabel but in the placeholder color, so label and
                // placeholder look different.
                Text("E-mail", color = LocalVavColors.current.sendMessageToLiveDialogPlaceholder)
            },
        )
    internal val messageLabel =
        composableLambdaInstance(
            -985530490,
            false,
            @Composable {
                Text("Mesajınız", color = LocalVavColors.current.sendMessageToLiveDialogText)
            },
        )
    internal val messagePlaceholder =
        composableLambdaInstance(
            -985530874,
            false,
            @Composable {
                // Placeholder-colored counterpart of messageLabel.
                Text("Mesajınız", color = LocalVavColors.current.sendMessageToLiveDialogPlaceholder)
            },
        )

    // Empty slot content
    internal val emptyContent =
        composableLambdaInstance(
            -985536980,
            false,
            @Composable {
            },
        )
}
