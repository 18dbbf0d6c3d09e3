/*
 * Draws a full-width, rounded, clickable bar with a themed background and a centered icon-and-text
 * row that forwards taps to onClick. The colors and the text style are read from the Vav theme
 * composition locals.
 */
package com.brivotor.vavradyo.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp
import com.brivotor.vavradyo.R
import com.brivotor.vavradyo.ui.theme.LocalVavColors
import com.brivotor.vavradyo.ui.theme.LocalVavTypography
import com.brivotor.vavradyo.util.Extensions.respDp

@ExperimentalUnitApi
@Composable
fun SendMessageToLive(
    text: String,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(6.dp)
    // The padding comes after the fixed height, so the 10dp inset is taken out of the 16.respDp
    // height. The clip and clickable come after the padding, so the rounded corners, the ripple
    // and the touch area cover only the inner rectangle.
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(16.respDp)
        .padding(10.dp)
        .clip(shape)
        .clickable {
            onClick()
        }) {
        // This sibling is drawn first, so it fills the clipped area behind the row and paints the
        // bar's rounded background.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalVavColors.current.sendMessageToLiveBackground)
        )
        Row(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon takes its height from the space available in the bar. ContentScale.Fit
            // keeps the drawable's aspect ratio, and the extra 10dp padding shrinks the icon
            // inside that height.
            Image(
                painter = painterResource(id = R.drawable.send_message_to_live),
                contentDescription = "send message",
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(10.dp),
                contentScale = ContentScale.Fit
            )
            Text(
                text, color = LocalVavColors.current.sendMessageToLiveText,
                style = LocalVavTypography.current.sendMessageToLive
            )
        }
    }
}
