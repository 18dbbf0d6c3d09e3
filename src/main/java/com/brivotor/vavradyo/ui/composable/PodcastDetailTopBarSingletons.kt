/*
 * Holds the podcast detail top bar's back and share icons as shared composable lambdas. Both use
 * the same respDp-scaled size, so changing only one of them makes the two icons differ in size.
 */
package com.brivotor.vavradyo.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.brivotor.vavradyo.R
import com.brivotor.vavradyo.util.Extensions

object PodcastDetailTopBarSingletons {
    internal val backIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.back),
            contentDescription = "back",
            modifier = Modifier.size(with(Extensions) { 8.respDp })
        )
    }

    /**
     * Same layout as backIcon; only the drawable and the content description differ.
     */
    internal val shareIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.share),
            contentDescription = "share",
            modifier = Modifier.size(with(Extensions) { 8.respDp })
        )
    }
}
