/*
 * Draws the podcast detail header: a fixed-size Box holds a stretched background image, with a
 * back button, a centred logo and a share button overlaid along its top edge, and a title pill
 * anchored at its bottom. Children of a Box are stacked in declaration order, so each later child
 * is drawn over the earlier ones. Colours, shapes, images and typography come from theme
 * CompositionLocals. Back pops the navigation stack, and share hands the given URL to the view
 * model.
 */
package com.brivotor.vavradyo.ui.composable

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.BottomCenter
import androidx.compose.ui.Alignment.Companion.CenterStart
import androidx.compose.ui.Alignment.Companion.TopCenter
import androidx.compose.ui.Alignment.Companion.TopEnd
import androidx.compose.ui.Alignment.Companion.TopStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.em
import androidx.navigation.NavHostController
import com.brivotor.vavradyo.R
import com.brivotor.vavradyo.ui.screen.podcastdetail.PodcastDetailViewModel
import com.brivotor.vavradyo.ui.theme.LocalVavColors
import com.brivotor.vavradyo.ui.theme.LocalVavImages
import com.brivotor.vavradyo.ui.theme.LocalVavShapes
import com.brivotor.vavradyo.ui.theme.LocalVavTypography
import com.brivotor.vavradyo.util.Extensions.respDp

/**
 * Because this function is marked with the opt-in annotation, every caller must also opt in to
 * ExperimentalUnitApi.
 */
@ExperimentalUnitApi
@Composable
fun PodcastDetailTopBar(viewModel: PodcastDetailViewModel, navController: NavHostController, title: String, shareUrl: String) {
    // Both the width and the height come from respDp, so this Box fixes the size of the whole
    // header.
    Box(
        modifier = Modifier
            .width(100.respDp)
            .height(47.respDp)
    ) {
        // FillBounds stretches the drawable to exactly the Box size and ignores its aspect ratio.
        Image(
            painter = painterResource(R.drawable.category_top),
            contentDescription = "detail_top",
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.fillMaxSize()
        )
        // Tapping this button pops the top entry off the back stack. If the stack has no entry to
        // pop, nothing is navigated.
        IconButton(
            onClick = { navController.popBackStack() },
            modifier = Modifier
                .align(TopStart)
                .padding(
                    start = 3.respDp,
                    top = 3.respDp
                ),
            content = PodcastDetailTopBarSingletons.backIcon)

        Box(
            modifier = Modifier
                .align(TopCenter)
                .padding(top = 10.respDp)
        ) {
            // The logo resource is read from LocalVavImages, so the theme decides which logo is
            // shown here.
            Image(
                painter = painterResource(LocalVavImages.current.logo),
                contentDescription = "logo",
                modifier = Modifier.size(15.respDp)
            )
        }

        // The URL is passed unchanged to viewModel.shareUrl and is also logged on each tap.
        IconButton(
            onClick = { viewModel.shareUrl(shareUrl.also { Log.e("shareUrl", it) }) },
            modifier = Modifier
                .align(TopEnd)
                .padding(
                    top = 3.respDp,
                    end = 3.respDp
                ),
            content = PodcastDetailTopBarSingletons.shareIcon)

        // This strip uses the page background colour and its theme clip shape, and sits at the
        // bottom edge. The title box is declared after it, so the title is drawn on top of the
        // strip.
        Box(
            modifier = Modifier
                .width(100.respDp)
                .height(8.respDp)
                .clip(shape = LocalVavShapes.current.podcastDetailScreenTopBarBottom)
                .background(LocalVavColors.current.defaultPageBackground)
                .align(BottomCenter)
        )

        // The start and end padding narrow this box. The inner fixed width of 100 respDp is
        // therefore coerced to the space left after the padding, not the full header width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(BottomCenter)
                .padding(
                    start = 10.respDp,
                    end = 5.7f.respDp
                )
        ) {
            Box(
                modifier = Modifier
                    .width(100.respDp)
                    .height(12.9f.respDp)
                    .clip(LocalVavShapes.current.podcastDetailScreenTitleContainer)
                    .background(LocalVavColors.current.podcastDetailScreenTitleContainerBackground),
            ) {
                // With softWrap false, the title stays on a single line even though maxLines is 2.
                // Any overflow is cut with an ellipsis, and the 25 respDp end padding keeps the
                // text clear of the pill's right side.
                Text(
                    text = title,
                    color = LocalVavColors.current.podcastDetailScreenTitle,
                    style = LocalVavTypography.current.podcastDetailScreenTitle,
                    lineHeight = 1.em,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 2,
                    modifier = Modifier
                        .align(CenterStart)
                        .padding(
                            start = 5.respDp,
                            end = 25.respDp
                        )
                )
            }
        }
    }
}
