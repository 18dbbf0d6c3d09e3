/*
 * Shows one item as a circular image inside a fixed-width column, loaded asynchronously by Coil.
 * Tapping anywhere in the column passes the item to onClick.
 */
package com.brivotor.vavradyo.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.ExperimentalUnitApi
import coil.compose.rememberAsyncImagePainter
import com.brivotor.vavradyo.domain.model.WidgetData
import com.brivotor.vavradyo.util.Extensions.respDp

@ExperimentalUnitApi
@Composable
fun TemplateCircle(item: WidgetData, onClick: (item: WidgetData) -> Unit) {
    // The column's fixed width of 27.respDp sets the image size. The clickable modifier covers the
    // whole column, not just the circle.
    Column(
            modifier = Modifier.width(27.respDp).clickable { onClick(item) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
    ) {
        // aspectRatio(1f) aims for a square box whose side follows the column width, so the image
        // clipped to CircleShape appears as a circle rather than an oval.
        Box(
                modifier =
                        Modifier.fillMaxSize().aspectRatio(1f),
                contentAlignment = Alignment.TopStart,
        ) {
            // Crop is passed only to the Coil painter as a sizing hint for loading. The Image call
            // itself keeps its default contentScale. Because clip comes after fillMaxSize, the
            // circle is cut from the full square box.
            Image(
                    painter =
                            rememberAsyncImagePainter(
                                    model = item.image,
                                    contentScale = ContentScale.Crop,
                            ),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize().clip(CircleShape),
            )
        }
    }
}
