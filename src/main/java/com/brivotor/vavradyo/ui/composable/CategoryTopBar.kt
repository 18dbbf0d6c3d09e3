/*
 * Draws a header banner: a background image stretched over a fixed-size box, with a row on top
 * holding an optional back button and a title. A null controller hides the back button; otherwise
 * tapping it pops the navigation back stack. Colors and text style come from the theme's
 * composition locals.
 */
package com.brivotor.vavradyo.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.navigation.NavHostController
import com.brivotor.vavradyo.R
import com.brivotor.vavradyo.ui.theme.LocalVavColors
import com.brivotor.vavradyo.ui.theme.LocalVavTypography
import com.brivotor.vavradyo.util.Extensions.respDp

@ExperimentalUnitApi
@Composable
fun CategoryTopBar(title: String, controller: NavHostController?) {
    // Children of a Box stack in order, so the image is drawn first and the row over it.
    Box(
        modifier = Modifier
            .width(100.respDp)
            .height(35.respDp)

        , contentAlignment = Alignment.TopStart
    ) {

        // FillBounds stretches the drawable to the box's width and height without keeping its
        // aspect ratio, so it always covers the whole banner.
        Image(
            painter = painterResource(id = R.drawable.category_top),
            contentDescription = "detail_top",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        // Aligned to the top-left corner and offset by the start and top padding.
        Row(
            modifier = Modifier
                .wrapContentSize()
                .padding(start = 3.respDp, top = 7.respDp)
                .align(Alignment.TopStart),
            horizontalArrangement = Arrangement.spacedBy(2.respDp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Runs only when a controller is passed. The button's icon content comes from
            // CategoryTopBarSingletons.
            controller?.let {
                IconButton(
                    onClick = {
                        it.popBackStack()
                    },
                    modifier = Modifier,
                    content = CategoryTopBarSingletons.backIcon)
            }

            // The title wraps to at most two lines and then ends with an ellipsis. Its end padding
            // is in plain dp, unlike the respDp sizes above.
            Text(
                text = title,
                modifier = Modifier.padding(end = 20.dp),
                color = LocalVavColors.current.categoryTopBarTitle,
                lineHeight = 2.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = LocalVavTypography.current.categoryTopBarTitle,
            )


        }
    }
}
