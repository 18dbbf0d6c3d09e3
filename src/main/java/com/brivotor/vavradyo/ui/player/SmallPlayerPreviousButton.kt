/*
 * Mirrors the next button for skipping back: a clickable previous icon calls
 * PlayerManager.previous through SmallPlayerPreviousAction and is tinted light grey when
 * isProhibit is set.
 */
package com.brivotor.vavradyo.ui.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

import com.brivotor.vavradyo.R
import com.brivotor.vavradyo.util.Extensions.respDp

@Composable
fun AnimatedVisibilityScope.SmallPlayerPreviousButton(playerManager: PlayerManager, isProhibit: Boolean) {
    val previousIcon = painterResource(id = R.drawable.previous)
    // isProhibit affects only the tint, the click handler is attached either way, and a null
    // filter keeps the original colours.
    val filterColor = if (isProhibit) ColorFilter.tint(Color.LightGray) else null

    Image(
        painter = previousIcon,
        contentDescription = "previous",
        modifier = Modifier
            .size(5.respDp)
            .clickable(onClick = SmallPlayerPreviousAction(playerManager)),
        colorFilter = filterColor,
    )
}
