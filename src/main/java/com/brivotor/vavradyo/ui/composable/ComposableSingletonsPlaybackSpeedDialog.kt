package com.brivotor.vavradyo.ui.composable

import androidx.compose.runtime.Composable

object `ComposableSingletons$PlaybackSpeedDialogKt` {
    /**
     * Empty content, so invoking this slot draws nothing.
     */
    internal val lambda_1: @Composable () -> Unit = {
    }
}
