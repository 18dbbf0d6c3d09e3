package com.brivotor.vavradyo.ui.composable

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * Shows the loading overlay (loadingVisibility) while true. Screens and view models write it.
 */
var isLoading by mutableStateOf(false)

@Composable
fun LoadingAnim() {
    CircularProgressIndicator(color = Color.White)
}
