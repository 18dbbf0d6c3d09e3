/*
 * Shows one podcast as a square, rounded-corner cover image loaded asynchronously from a URL or
 * model by Coil. The whole tile is tappable and reports the tapped item to the caller.
 */
package com.brivotor.vavradyo.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.brivotor.vavradyo.domain.model.WidgetData
import com.brivotor.vavradyo.util.Extensions.respDp

/**
 * The item list handed to onClick is always null here, so callers must handle a tap without a
 * list. The size defaults to 40.respDp and the padding defaults to zero.
 */
@ExperimentalUnitApi
@Composable
fun TemplateAllPodcasts(
        item: WidgetData,
        size: Dp = 40.respDp,
        paddingValues: PaddingValues = PaddingValues(0.dp),
        onClick: (item: WidgetData, items: List<WidgetData>?) -> Unit
) {
    // Padding is applied after size, so it shrinks the image inside the fixed outer box rather
    // than growing it. For example, PaddingValues(4.dp) leaves an image 8dp narrower and 8dp
    // shorter. Because clickable follows clip, the tap area and ripple stay inside the rounded,
    // padded region.
    Box(
            modifier =
                    Modifier
                            .size(size)
                            .padding(paddingValues)
                            .clip(RoundedCornerShape(5.dp))
                            .clickable { onClick.invoke(item, null) },
            contentAlignment = Alignment.TopStart
    ) {
        // FillBounds stretches the image to fill the box, so non-square covers are distorted
        // rather than cropped.
        Image(
                painter = rememberAsyncImagePainter(item.image),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
        )
    }
}
