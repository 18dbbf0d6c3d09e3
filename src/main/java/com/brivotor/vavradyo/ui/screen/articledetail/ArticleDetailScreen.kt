/*
 * Draws an article detail screen from a view model's request state, showing the article, an error
 * screen or only a background. ArticleDetailScreen collects articleData as Compose state. On Empty
 * it asks the view model to load the article by articleId. On Loading it sets the shared isLoading
 * flag. On Success it checks the page's meta and detail status before drawing the first response
 * item, with the private top bar above the text and body. Every branch writes isLoading, and the
 * share icon hands the item's url back to the same view model.
 */
package com.brivotor.vavradyo.ui.screen.articledetail

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import com.brivotor.vavradyo.R
import com.brivotor.vavradyo.domain.model.ArticleDetailPage
import com.brivotor.vavradyo.ui.composable.ErrorScreen
import com.brivotor.vavradyo.ui.composable.VavWebView
import com.brivotor.vavradyo.ui.composable.isLoading
import com.brivotor.vavradyo.ui.theme.LocalVavColors
import com.brivotor.vavradyo.ui.theme.LocalVavTypography
import com.brivotor.vavradyo.util.Extensions.respDp
import com.brivotor.vavradyo.util.RequestFlowResult

/**
 * Recomposes on each new articleData value. Because getData is called from the Empty branch during
 * composition, it runs again on every recomposition that still sees Empty.
 */
@Composable
@ExperimentalUnitApi
fun ArticleDetailScreen(
    navController: NavHostController,
    articleId: String,
) {
    // hiltViewModel takes the instance from the current ViewModelStoreOwner, so articleData and
    // any request it started survive recomposition.
    val viewModel: ArticleDetailViewModel = hiltViewModel()
    // The value is read into a local so the when below can smart cast it to each RequestFlowResult
    // subtype.
    val articleData = viewModel.articleData.collectAsState().value

    // Emitted first, so it sits behind everything drawn later. In the Loading and Empty states it
    // is the only thing drawn on the screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = LocalVavColors.current.articleBackground)
    )

    // Any subtype other than the four listed falls to the empty else branch and draws nothing
    // beyond the background.
    when (articleData) {
        is RequestFlowResult.Empty -> {
            Log.e("articleDetScreenData", "empty")
            // isLoading is a top-level value from the composable package, assigned here during
            // composition rather than held in this screen's state.
            isLoading = false
            viewModel.getData(articleId)
        }

        is RequestFlowResult.Loading -> {
            Log.e("articleDetScreenData", "loading")
            isLoading = true
        }

        is RequestFlowResult.Success -> {
            Log.e("articleDetScreenData", "loaded")
            isLoading = false

            // The nullable cast lets a null payload through as null. A non-null payload of another
            // type throws ClassCastException.
            val page = articleData.data as ArticleDetailPage?
            when {
                // The status code must be exactly 200, and only an explicit false detail status
                // fails. For example, 200 with a null status is shown and 200 with false goes to
                // the error screen. A null page gives a null status code, which is not 200, so it
                // also reaches the else branch.
                page?.meta?.statusCode == 200 && page?.data?.detail?.status != false -> {
                    // Only the first response item is shown. If the list is null or empty, or the
                    // item is null, nothing is drawn and no error screen appears.
                    page?.data?.detail?.response?.firstOrNull()?.let { response ->

                        Log.e("title", response.title ?: "")

                        // The scroll is on this outer Column, so the top bar scrolls away together
                        // with the title and body.
                        Column(
                            modifier = Modifier
                                .verticalScroll(rememberScrollState())
                                .fillMaxSize()
                                .background(color = LocalVavColors.current.articleBackground)
                        ) {
                            // A null image becomes an empty string, which is still handed to the
                            // async painter.
                            ArticleDetailTopBar(
                                image = response.image ?: "", navController = navController
                            )
                            // The Box stacks the share icon over the text column so it can be
                            // aligned to the top end independently of the column's layout.
                            Box {
                                Column {
                                    // DETAIL TITLE
                                    response.title?.let { title ->
                                        if (title.isNotEmpty()) {
                                            // The end padding equals the share icon's size
                                            // (7.respDp), so the title does not run under the
                                            // icon at the top end.
                                            Text(
                                                modifier = Modifier.padding(
                                                    start = 10.dp, end = 7.respDp
                                                ),
                                                text = title,
                                                color = LocalVavColors.current.articleTitle,
                                                style = LocalVavTypography.current.articleTitle,
                                                overflow = TextOverflow.Ellipsis,
                                            )
                                            Spacer(
                                                modifier = Modifier.height(2.respDp)
                                            )
                                        }
                                    }

                                    // DETAIL SPOT
                                    response.spot?.let { spot ->
                                        if (spot.isNotEmpty()) {
                                            Text(
                                                modifier = Modifier.padding(
                                                    start = 10.dp, end = 7.respDp
                                                ),
                                                text = spot,
                                                color = LocalVavColors.current.articleSpot,
                                                style = LocalVavTypography.current.articleSpot,
                                                overflow = TextOverflow.Ellipsis,
                                            )
                                            Spacer(
                                                modifier = Modifier.height(2.respDp)
                                            )
                                        }
                                    }

                                    // This keeps the body's top offset constant. Title and spot
                                    // each add a 2.respDp spacer, so 2 + 2 = 4 when both are
                                    // shown, and this spacer adds the same 4 when neither is.
                                    if (response.title.isNullOrEmpty() && response.spot.isNullOrEmpty()) {
                                        Spacer(
                                            modifier = Modifier.height(4.respDp)
                                        )
                                    }

                                    // DETAIL BODY
                                    response.description?.let {
                                        // An empty description skips the web view entirely,
                                        // leaving only the title, spot and share icon.
                                        if (it.isNotEmpty()) {
                                            VavWebView(
                                                data = it,
                                                isUrl = false
                                            )
                                        }
                                    }
                                }
                                // Padding applied after size shrinks the drawable's area inside
                                // the 7.respDp box. Its width becomes 7 − 2 = 5 respDp and its
                                // height 7 − 2 = 5 respDp, pushed toward the bottom start.
                                Image(
                                    painter = painterResource(id = R.drawable.share_article),
                                    contentDescription = "share",
                                    modifier = Modifier
                                        .size(7.respDp)
                                        .padding(
                                            top = 2.respDp, end = 2.respDp
                                        )
                                        .align(Alignment.TopEnd)
                                        .clickable {
                                            // A null url is passed to share as an empty string,
                                            // not skipped.
                                            viewModel.share(response.url ?: "")
                                        }
                                )
                            }
                        }
                    }
                }
                else -> {
                    // Logs the server message. When page or meta is null, the string template
                    // prints "null".
                    Log.e("articleDetScreenData", "${page?.meta?.message}")
                    ErrorScreen()
                }
            }
        }

        is RequestFlowResult.Error -> {
            // apply exposes the Error's message directly, and ErrorScreen is emitted inside the
            // same scope.
            articleData.apply {
                Log.e("articleDetScreenData", "error $message")
                isLoading = false
                ErrorScreen()
            }
        }

        else -> {}
    }
}

/**
 * Fixed 100 by 60 respDp header. The image fills it with FillBounds, so its aspect ratio is not
 * kept. The back row is layered over the image.
 */
@Composable
private fun ArticleDetailTopBar(
    image: String,
    navController: NavHostController?
) {
    Box(
        modifier = Modifier
            .width(100.respDp)
            .height(60.respDp)
    ) {
        // Coil loads the image from the given string, and the painter is remembered across
        // recompositions for the same input.
        Image(
            painter = rememberAsyncImagePainter(image),
            contentDescription = "detail_top",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        // SpaceBetween only matters with several children. With just the back button present, it
        // sits at the start edge inside the 3.respDp padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 3.respDp, end = 3.respDp, start = 3.respDp)
                .align(Alignment.TopStart),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null navController hides the back button. ArticleDetailScreen always passes a
            // non-null one, so the button is always shown there.
            navController?.let {
                IconButton(
                    onClick = {
                        navController.popBackStack()
                    },
                    content = {
                        Icon(
                            painter = rememberVectorPainter(image = Icons.Default.ArrowBack),
                            contentDescription = null,
                            tint = LocalVavColors.current.iconsSecond
                        )
                    }
                )
            }
        }
    }
}
