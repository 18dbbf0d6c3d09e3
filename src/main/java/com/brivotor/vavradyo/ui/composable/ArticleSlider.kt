/*
 * Shows a horizontally swiping carousel of articles, with each page a tappable image and an
 * optional title, and a row of dots below it. The pager and the dot indicator share one pager
 * state. Both reduce the pager's page index modulo the list size, so the highlighted dot always
 * matches the article shown. Tapping a page converts its article with toWidgetData and passes the
 * result to the caller's onClick.
 */
package com.brivotor.vavradyo.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.brivotor.vavradyo.domain.model.Article
import com.brivotor.vavradyo.domain.model.WidgetData
import com.brivotor.vavradyo.ui.theme.LocalVavColors
import com.brivotor.vavradyo.ui.theme.LocalVavTypography
import com.brivotor.vavradyo.util.Extensions.respDp
import com.brivotor.vavradyo.util.Extensions.respDpHeight

@OptIn(ExperimentalPagerApi::class, ExperimentalUnitApi::class)
@Composable
fun ArticleSlider(list: List<Article?>?, onClick: (WidgetData) -> Unit) {
    // A null or empty list draws nothing, and this return also keeps the modulo operations below
    // from dividing by zero.
    if (list.isNullOrEmpty()) return
    // Swiping past the last article wraps to the first: the pager has loopCount pages, starts in
    // the middle, and maps each page to an article by modulo.
    val loopCount = list.size * 1000
    // The start page always maps to the first article, because loopCount / 2 is list.size * 500,
    // which is a multiple of list.size. For 3 articles, loopCount is 3000 and the pager starts at
    // page 1500, and 1500 % 3 = 0. That leaves about 1500 swipes available in each direction.
    val pagerState = rememberPagerState(
        initialPage = loopCount / 2
    )
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The pager's height follows the fixed-size page box, and only the bottom corners are
        // rounded, by 8dp.
        HorizontalPager(
            count = loopCount,
            state = pagerState,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .clip(RoundedCornerShape(0.dp, 0.dp, 8.dp, 8.dp))
        ) { loopPage ->
            val page = loopPage % list.size
            // A null entry still takes up a page, but tapping it does nothing because the let
            // block is skipped.
            Box(
                modifier = Modifier
                    .width(100.respDp)
                    .height(125.respDp)
                    .clickable { list[page]?.let { onClick(it.toWidgetData()) } },
                contentAlignment = Alignment.TopStart
            ) {
                // The image is stretched to fill the whole box, ignoring its aspect ratio, and it
                // sits underneath the title.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = list[page]?.image,
                        contentScale = ContentScale.FillBounds
                    ),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize()
                )

                // The title shows only when isShowTitle is exactly true, so a null article or a
                // null flag hides it. It sits at the bottom of the image over a top-to-bottom
                // gradient and is cut to two lines with an ellipsis.
                if (list[page]?.isShowTitle == true) Text(
                    text = list[page]?.title ?: "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(LocalVavColors.current.sliderGradientTop, LocalVavColors.current.sliderGradientBottom)
                            )
                        )
                        .padding(horizontal = 10.respDp, vertical = 2.respDpHeight),
                    color = LocalVavColors.current.sliderTitle,
                    textAlign = TextAlign.Center,
                    lineHeight = 1.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = LocalVavTypography.current.sliderTitle
                )

            }
        }
        // There is one dot per article rather than per pager page. With 3 articles, pager page
        // 1502 maps to 1502 % 3 = 2, so the third dot is active.
        HorizontalPagerIndicator(
            pagerState = pagerState,
            pageCount = list.size,
            pageIndexMapping = { it % list.size },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(2.respDp),
            activeColor = LocalVavColors.current.sliderIndicatorActive,
            inactiveColor = LocalVavColors.current.sliderIndicatorPassive
        )
    }
}
