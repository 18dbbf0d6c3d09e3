/*
 * Draws the small player's next icon as a clickable image that calls PlayerManager.next through
 * SmallPlayerNextAction, greyed out when isProhibited is set.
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
fun AnimatedVisibilityScope.SmallPlayerNextButton(playerManager: PlayerManager,isProhibited: Boolean){
    val nextIcon = painterResource(id = R.drawable.next)
    // isProhibited only changes the tint to light grey, and a null filter leaves the drawable's
    // own colours untouched.
    val filterColor = if (isProhibited) ColorFilter.tint(Color.LightGray) else null
    // A new action object is created on each recomposition.
    Image(
        nextIcon,
        contentDescription = "next",
        modifier = Modifier
            .size(5.respDp)
            .clickable(onClick = SmallPlayerNextAction(playerManager)),
        colorFilter = filterColor,
        )
}
