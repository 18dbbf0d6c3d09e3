/*
 * Holds the category top bar's back icon as a single shared composable lambda. It draws the back
 * drawable at a size computed through Extensions' respDp.
 */
package com.brivotor.vavradyo.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.brivotor.vavradyo.R
import com.brivotor.vavradyo.util.Extensions

object CategoryTopBarSingletons {
    /**
     * Because this is a val on an object, every caller receives the same lambda instance.
     */
    internal val backIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.back),
            contentDescription = "back",
            modifier = Modifier.size(with(Extensions) { 8.respDp })
        )
    }
}
