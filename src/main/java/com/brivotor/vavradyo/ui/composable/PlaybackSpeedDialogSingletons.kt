/*
 * Supplies a shared composable lambda that draws nothing, for the playback speed dialog.
 */
package com.brivotor.vavradyo.ui.composable

import androidx.compose.runtime.Composable

object PlaybackSpeedDialogSingletons {
    internal val emptyContent: @Composable () -> Unit = {
    }
}
