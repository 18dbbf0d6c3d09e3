/*
 * Shows a podcast category as a two-column grid of cover images under a full-width top bar, backed
 * by a Hilt-provided PodcastCategoryViewModel. PodcastCategoryScreen requests the first page for
 * cid, then passes the model's title and list to PodcastCategoryList. That list lays out the grid
 * and asks the model for the next page once its last loaded cell is composed. Each cell is a
 * PodcastCategoryItem that loads its image asynchronously and reports a tap through onClick as
 * WidgetData with a null list.
 */
package com.brivotor.vavradyo.ui.screen.podcastcategory

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import com.brivotor.vavradyo.domain.model.PodcastCategory
import com.brivotor.vavradyo.domain.model.WidgetData
import com.brivotor.vavradyo.ui.composable.CategoryTopBar
import com.brivotor.vavradyo.ui.composable.SurfaceTransparent
import com.brivotor.vavradyo.util.Extensions.respDp

@ExperimentalFoundationApi
@ExperimentalUnitApi
@Composable
fun PodcastCategoryScreen(
    navController: NavHostController,
    cid: String,
    onClick: (WidgetData, List<WidgetData>?) -> Unit
) {
    // The same model instance is returned for the same owner across recompositions, so the loaded
    // list and title are kept between them.
    val model = hiltViewModel<PodcastCategoryViewModel>()

    SurfaceTransparent {
        // This runs during composition. Only while nothing is loaded is the first page requested
        // (getData skips a request while one is in flight), so recomposing or re-entering the
        // screen doesn't fetch and append a page twice.
        if (model.podcastCategories.isEmpty()) model.getData(cid)
    }

    SurfaceTransparent {
        PodcastCategoryList(
            title = model.title,
            podcastCategories = model.podcastCategories,
            cid = cid,
            model = model,
            navController = navController,
            onClick = onClick
        )
    }
}

@Composable
@ExperimentalFoundationApi
@ExperimentalUnitApi
private fun PodcastCategoryList(
    title: String?,
    podcastCategories: List<PodcastCategory>?,
    cid: String,
    model: PodcastCategoryViewModel,
    navController: NavHostController,
    onClick: (WidgetData, List<WidgetData>?) -> Unit
) {
    // Two fixed columns with 5.respDp between them; items fill left then right.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        horizontalArrangement = Arrangement.spacedBy(space = 5.respDp)
    ) {
        // Spanning the whole row keeps the header out of the columns, so category index 0 always
        // starts a row in the left column.
        item(span = { GridItemSpan(maxCurrentLineSpan) }) {
            CategoryTopBar(
                title = title ?: "",
                controller = navController
            )
        }

        // Even indices sit in the left column and get start padding; odd ones sit in the right and
        // get end padding. For example, index 3 gets top and end padding of 5.respDp.
        itemsIndexed(podcastCategories ?: listOf()) { index, category ->
            val padding = if (index % 2 == 0) PaddingValues(start = 5.respDp, top = 5.respDp)
            else PaddingValues(top = 5.respDp, end = 5.respDp)

            PodcastCategoryItem(
                category = category,
                paddingValues = padding,
                onClick = onClick
            )

            // Reaching the last loaded item requests the next page
            if (podcastCategories != null && index == (podcastCategories.size - 1)) {
                // This runs during composition, so it can run again whenever this last cell
                // recomposes, with the same cid.
                model.goNextPage(cid)
            }
        }

        item { }
    }
}

@Composable
@ExperimentalUnitApi
private fun PodcastCategoryItem(
    category: PodcastCategory?,
    paddingValues: PaddingValues,
    onClick: (WidgetData, List<WidgetData>?) -> Unit
) {
    // Padding is applied after size, so the image area is 45.respDp minus the padding. Clipping
    // comes before clickable, so the touch ripple keeps the rounded corners. A null category makes
    // the tap do nothing.
    Box(modifier = Modifier
        .size(45.respDp)
        .padding(paddingValues)
        .clip(RoundedCornerShape(5.dp))
        .clickable { category?.let { onClick.invoke(it.toWidgetData(), null) } },
        contentAlignment = Alignment.TopStart
    ) {
        // FillBounds stretches the image to the cell's box regardless of its aspect ratio.
        Image(
            painter = rememberAsyncImagePainter(category?.image),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
    }
}
