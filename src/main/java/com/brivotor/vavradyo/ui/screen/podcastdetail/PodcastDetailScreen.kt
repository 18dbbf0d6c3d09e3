/*
 * Shows one podcast channel's episode list, identified by cid, and lets the user start playback
 * from it. PodcastDetailScreen gets a PodcastDetailViewModel through Hilt, asks it for the first
 * page when its list is empty, and passes the model's title, url and podcasts down to
 * PodcastDetailList. That list puts a top bar above one PodcastDetailItem per episode and asks for
 * the next page whenever the last row is composed. Each row reads the model's current media id and
 * player state to mark the playing episode.
 */
package com.brivotor.vavradyo.ui.screen.podcastdetail

import android.util.Log
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.em
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.brivotor.vavradyo.R
import com.brivotor.vavradyo.domain.model.Podcast
import com.brivotor.vavradyo.ui.composable.PodcastDetailTopBar
import com.brivotor.vavradyo.ui.composable.SurfaceTransparent
import com.brivotor.vavradyo.ui.theme.LocalVavColors
import com.brivotor.vavradyo.ui.theme.LocalVavShapes
import com.brivotor.vavradyo.ui.theme.LocalVavTypography
import com.brivotor.vavradyo.util.Extensions.respDp

/**
 * cid is passed unchanged to the first-page request and to every next-page request.
 */
@ExperimentalUnitApi
@ExperimentalAnimationApi
@Composable
fun PodcastDetailScreen(
    navController: NavHostController,
    cid: String,
) {
    // hiltViewModel scopes the model to the current navigation back stack entry, so loaded
    // podcasts outlive recomposition and the emptiness check below sees them.
    val model = hiltViewModel<PodcastDetailViewModel>()
    SurfaceTransparent {
        Log.e("run","go")
        // Only while nothing is loaded is the first page requested (getData skips it while it is
        // in flight), so recomposing or re-entering doesn't fetch and append a page twice.
        if (model.podcasts.isEmpty()) model.getData(cid)
    }
    SurfaceTransparent {
        PodcastDetailList(model, navController, model.title, model.url,model.podcasts,cid)
        }
    }


@ExperimentalUnitApi
@ExperimentalAnimationApi
@Composable
private fun PodcastDetailList(
    model: PodcastDetailViewModel,
    navController: NavHostController,
    title: String?,
    url: String?,
    podcasts: List<Podcast>?,
    cid: String
) {
    LazyColumn(
        contentPadding = PaddingValues(bottom = 3.respDp),
        verticalArrangement = Arrangement.spacedBy(4.respDp),
    ) {
        // The top bar is the first LazyColumn item, but the index given to each row counts only
        // episodes, so the first episode gets index 0.
        item { PodcastDetailTopBar(model, navController, title ?: "", url ?: "") }
        itemsIndexed(podcasts ?: listOf()) { index, podcast ->
        if (podcast != null)PodcastDetailItem(index, podcast, title, model, podcasts)
        // Reaching the last item loads the next page
        if (podcasts != null)
            // With 20 episodes loaded, composing the row at index 19 calls goNextPage; this
            // repeats whenever that row is recomposed or scrolled back into view until the list
            // grows.
            if (index == podcasts.size - 1) {
                Log.e("goNextPageView", index.toString())
                model.goNextPage(cid)
            }
        }
    }
}


@ExperimentalUnitApi
@ExperimentalAnimationApi
@Composable
internal fun PodcastDetailItem(
    index: Int,
    podcast: Podcast,
    title: String?,
    model: PodcastDetailViewModel,
    podcasts: List<Podcast>?
) {
    // Rows are matched by id rather than position, so the highlight follows whichever episode the
    // model reports as current.
    val isSelected = model.currentMediaId() == podcast.id
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // A tap gives newPlay the row index together with the whole list, so the index refers to
        // that list. clip comes before background and clickable, so both the fill and the ripple
        // follow the shape.
        Box(
            modifier = Modifier
                .width(100.respDp)
                .height(12.9F.respDp)
                .padding(start = 10.respDp, end = 5.7F.respDp)
                .clip(LocalVavShapes.current.podcastDetailScreenItemContainer)
                .background(LocalVavColors.current.podcastDetailScreenItemContainer)
                .clickable { model.newPlay(index, podcast, title, podcasts) },
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = podcast.title ?: "",
                modifier = Modifier
                    .padding(start = 7.5F.respDp, end = 1.respDp)
                    .align(Alignment.CenterStart),
                color = if (isSelected) LocalVavColors.current.podcastDetailScreenItemSelected
                else LocalVavColors.current.podcastDetailScreenItemUnselected,
                style = LocalVavTypography.current.podcastDetailScreenItem,
                lineHeight = 1.em,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 2
            )
        }
        // Drawn after the card, the icon sits over its start; it shows pause only for the selected
        // row while the player is playing.
        Image(
            painter = painterResource(
                if (isSelected && model.playerManager.isPlaying) R.drawable.detail_pause else R.drawable.detail_play
            ),
            contentDescription = "detail_play",
            modifier = Modifier
                .width(14F.respDp)
                .wrapContentHeight()
                .padding(start = 5.respDp)
                .align(Alignment.CenterStart)
        )
    }
}
