/*
 * Shows a horizontal, scrollable row of schedule cards and scrolls it to the entry that is on air
 * now. The composable asks findCurrent for the running entry, turns it into an index with indexOf,
 * marks that card with an image and, once after first composition, animates the row to it.
 * findCurrent decides by string order on each entry's text, comparing it against the current
 * Istanbul hour and minute.
 */
package com.brivotor.vavradyo.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp

import com.brivotor.vavradyo.domain.model.StreamingSchedule
import com.brivotor.vavradyo.ui.theme.LocalVavColors
import com.brivotor.vavradyo.ui.theme.LocalVavImages
import com.brivotor.vavradyo.ui.theme.LocalVavShapes
import com.brivotor.vavradyo.ui.theme.LocalVavTypography
import com.brivotor.vavradyo.util.Extensions.pad
import com.brivotor.vavradyo.util.Extensions.respDp
import com.brivotor.vavradyo.util.Extensions.respDpHeight
import com.brivotor.vavradyo.util.Extensions.toSp

import kotlinx.coroutines.launch

import java.util.Calendar
import java.util.TimeZone

/**
 * Null entries in the list still get a card, shown with empty text and title.
 */
@ExperimentalUnitApi
@Composable
fun StreamingSchedule(streamingSchedules: List<StreamingSchedule?>?) {
    // An empty list returns before anything else, because findCurrent would then find no entry.
    if (streamingSchedules.isNullOrEmpty()) return
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // This is recomputed on every recomposition, reading the clock again. findCurrent returns an
    // entry taken from this list, so indexOf finds it; with equal entries the first match wins.
    val currentIndex = streamingSchedules.indexOf(findCurrent(streamingSchedules))

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(start = 10.dp, end = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The index is only used to compare against currentIndex for the marker.
        itemsIndexed(
            items = streamingSchedules
        ) { index: Int, item: StreamingSchedule? ->
            Surface(
                shape = LocalVavShapes.current.streamingScheduleCorners,
                color = LocalVavColors.current.streamingScheduleBackground,
                modifier = Modifier
                    .width(46.respDp)
                    .height(17.037037f.respDp)
            ) {
                Column(
                    modifier = Modifier
                        .padding(
                            start = 12.dp,
                            top = 3.dp,
                            end = 5.dp,
                            bottom = 3.dp
                        )
                ) {
                    Row(
                        modifier = Modifier
                            .height(5.respDp),
                        horizontalArrangement = Arrangement.spacedBy(2.respDp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = item?.text ?: "",
                            color = LocalVavColors.current.textColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = LocalVavTypography.current.streamingScheduleText
                        )
                        // Only the card at currentIndex gets the image, so at most one card is
                        // marked.
                        if (index == currentIndex) {
                            Image(
                                painter = painterResource(id = LocalVavImages.current.currentSchedule),
                                contentDescription = "current_schedule",
                                modifier = Modifier
                                    .width(8.75f.respDp)
                                    .height(3.5f.respDp)
                            )
                        }
                    }
                    Box(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        Text(
                            text = item?.title ?: "",
                            modifier = Modifier
                                .padding(end = 5.respDp)
                                .align(Alignment.CenterStart),
                            color = LocalVavColors.current.textColor,
                            lineHeight = 2f.respDpHeight.value.toSp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = LocalVavTypography.current.streamingScheduleTitle
                        )
                    }
                }
            }
        }
    }

    // Keyed on Unit, the scroll runs once, when the composable enters composition. Later
    // recompositions with a new time or list move currentIndex and the marker, but the row does
    // not scroll again.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            listState.animateScrollToItem(currentIndex)
        }
    }
}

// Inserts the current Istanbul time as "HH:mm" into the list sorted by start time and
// returns the entry just before it, falling back to the latest entry.
fun findCurrent(streamingSchedules: List<StreamingSchedule?>): StreamingSchedule? {
    // The time zone is fixed, so the result does not depend on the device's own zone.
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Istanbul"))
    val now = StreamingSchedule(
        "", "", "${calendar[Calendar.HOUR_OF_DAY].pad()}:${calendar[Calendar.MINUTE].pad()}", ""
    )
    val list = mutableListOf<StreamingSchedule?>()
    // Entries go into a new list, so the caller's list is never reordered, and now is appended
    // after all of them.
    list.addAll(streamingSchedules)
    list.add(now)
    // sortedBy is stable and puts null keys first, so null entries come before every time. An
    // entry whose text equals now stays ahead of it: at exactly "14:00" the entry starting "14:00"
    // is picked. Comparison is string order, so it follows clock order only where texts share the
    // same fixed-width form.
    val sortedList = list.sortedBy { it?.text }.toMutableList()
    // indexOf matches by equals, so an existing entry equal to now would be found first.
    val index = sortedList.indexOf(now)

    return if (index > 0) {
        // The entry returned here can be a null entry when it sorts just before now.
        sortedList[index - 1]
    } else {
        // If the current time sorts before every start, for example "00:30" against a first slot
        // at "06:00", the previous evening's last show is still on: the latest start is used.
        sortedList.last()
    }
}
