/*
 * Fills the available space and centers one line of error text. The text is styled by the
 * errorScreenMessage entry of the typography currently provided through LocalVavTypography.
 */
package com.brivotor.vavradyo.ui.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.ExperimentalUnitApi
import com.brivotor.vavradyo.ui.theme.LocalVavTypography

/**
 * Callers must opt into ExperimentalUnitApi because of this annotation. If they pass no argument,
 * the fixed default message is shown.
 */
@ExperimentalUnitApi
@Composable
fun ErrorScreen(errorMessage: String = "Hata Oluştu!") {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = errorMessage,
            style = LocalVavTypography.current.errorScreenMessage
        )
    }
}
