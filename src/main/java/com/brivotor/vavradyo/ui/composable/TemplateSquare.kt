/*
 * Shows one WidgetData as a rounded square thumbnail, with its size given through respDp. Coil
 * loads item.image asynchronously. A tap passes the same item back to onClick, so the caller
 * decides what selecting it does.
 */
package com.brivotor.vavradyo.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.brivotor.vavradyo.domain.model.WidgetData
import com.brivotor.vavradyo.util.Extensions.respDp

@OptIn(ExperimentalUnitApi::class)
@Composable
fun TemplateSquare(
    item: WidgetData,
    onClick: (WidgetData) -> Unit
) {
        // Size comes first so the clip has fixed bounds, and clip comes before clickable so the
        // ripple is drawn inside the 5.dp rounded corners.
        Box(modifier = Modifier
            .size(35.respDp)
            .clip(RoundedCornerShape(5.dp))
            .clickable { onClick(item) }, contentAlignment = Alignment.TopStart) {
            // Crop, passed to the painter and to the Image, fills the whole square without
            // distortion.
            Image(painter = rememberAsyncImagePainter(model = item.image, contentScale = ContentScale.Crop), contentDescription = "", modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
}
