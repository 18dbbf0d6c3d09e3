/*
 * Draws a rounded, two-half card for the home screen. The left half is a city dropdown, and the
 * right half shows the name of the next prayer time and a countdown to it. The caller's list
 * supplies the dropdown options, and the view model's cityId picks the initial selection. The
 * expanded and selected state objects are created here and passed to RemainingPrayTimeDropdown, so
 * any change the dropdown makes to them recomposes this card. The name, hours, minutes and seconds
 * are read from the view model on each composition.
 */
package com.brivotor.vavradyo.ui.composable

import android.util.Log
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.with
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp
import com.brivotor.vavradyo.R
import com.brivotor.vavradyo.domain.model.PrayTime
import com.brivotor.vavradyo.ui.screen.home.HomeViewModel
import com.brivotor.vavradyo.ui.theme.LocalVavColors
import com.brivotor.vavradyo.ui.theme.LocalVavTypography
import com.brivotor.vavradyo.util.Extensions.pad
import com.brivotor.vavradyo.util.Extensions.respDp

@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalUnitApi
@Composable
fun RemainingPrayTime(
    list: List<PrayTime>?,
    viewModel: HomeViewModel
){
    // Writes an error-level log entry every time this composable runs, including each
    // recomposition.
    Log.e("run", "RemainingPrayTime")
    // The dropdown state is kept across recompositions. The selection is keyed on the view
    // model's cityId, so the stored city, read after the home data arrives, is selected too. If
    // list is null or no entry matches, the selection is null.
    val expanded = remember { mutableStateOf(false) }
    // Selects the pray time entry of the view model's current city
    val selectedOption = remember(viewModel.cityId) { mutableStateOf( list?.firstOrNull { item -> item.id == viewModel.cityId }) }
    // Modifier order matters here. The height is set first, then the 10dp padding insets the
    // content, and the clip rounds only that inset area. Because of this, the Row's background
    // below gets the rounded corners.
    Box(modifier = Modifier
        .height(20.respDp)
        .padding(10.dp)
        .clip(RoundedCornerShape(6.dp))
    ) {
        // The background sits on this Row, inside the clip, so both halves and the divider share
        // one rounded backdrop.
        Row (
            modifier = Modifier.background(LocalVavColors.current.remainingPrayTimeBackground),
        ) {
            // The two halves have equal 0.5 weights. The unweighted 1dp divider is measured first,
            // and the two boxes split the remaining width evenly.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(.5f)
            ){
                // The dropdown is wrapped in the same SurfaceTransparent used for the texts on the
                // right.
                SurfaceTransparent {
                    // onExpandedChange ignores the value the menu box passes in and flips the
                    // stored flag instead. Each expand request therefore toggles the menu open or
                    // closed.
                    ExposedDropdownMenuBox(
                        expanded = expanded.value,
                        onExpandedChange = {
                            expanded.value = !expanded.value
                        },
                        modifier = Modifier
                            .align(Alignment.Center)
                    ) {
                        // RemainingPrayTimeDropdown returns a function, which is invoked here with
                        // the menu box scope. It receives the same state objects, so a selection
                        // made inside it updates this card.
                        RemainingPrayTimeDropdown(expanded, selectedOption, list, viewModel)(this)
                    }
                }
            }
            // The vertical padding shortens the divider line, so it stops 12dp short of the top
            // and bottom edges.
            Divider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp)
                    .padding(vertical = 12.dp),
                color = LocalVavColors.current.remainingPrayTimeDivider,
            )
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(.5f)
            ){
                // The Row shrinks to fit its content but is never narrower than 30 respDp, and it
                // is centered within the right half. A minimum height of 0 leaves the height set
                // by the content.
                Row (
                    modifier = Modifier
                        .wrapContentSize()
                        .defaultMinSize(minWidth = 30.respDp, minHeight = 0.respDp)
                        .align(Alignment.Center),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically

                ){
                    // The image has a fixed height, and Crop scales it to fill its bounds,
                    // clipping any overflow.
                    Image(
                        painter = painterResource(id = R.drawable.mosque),
                        contentDescription = "mosque",
                        modifier = Modifier 
                            .height(8.respDp),
                        contentScale = ContentScale.Crop
                    )
                    Column {
                        SurfaceTransparent {
                            // A fixed height is set on this text so the countdown row below it
                            // keeps a steady position.
                            Text(
                                text = viewModel.remainingPrayTimeName,
                                modifier = Modifier
                                    .height(5.5f.respDp),
                                style = LocalVavTypography.current.remainingPrayTimeName,
                                color = LocalVavColors.current.remainingPrayTimeName,
                            )
                        }
                        SurfaceTransparent {
                            Row() {
                                val numberTransitionSpec: AnimatedContentTransitionScope<String>.() -> ContentTransform = {
                                    fadeIn() with fadeOut()
                                }
                                // The countdown is built from three separate texts joined by colon
                                // texts. Each value is passed through pad before it is displayed.
                                Text(
                                    text = viewModel.hours.pad(),
                                    style = LocalVavTypography.current.remainingPrayTimeText,
                                    color = LocalVavColors.current.remainingPrayTimeText,
                                )
                                Text(
                                    text = ":" ,
                                    style = LocalVavTypography.current.remainingPrayTimeText,
                                    color = LocalVavColors.current.remainingPrayTimeText,
                                )
                                // Minutes are read from the view model in the same way as hours,
                                // on each composition.
                                Text(
                                    text = viewModel.minutes.pad(),
                                    style = LocalVavTypography.current.remainingPrayTimeText,
                                    color = LocalVavColors.current.remainingPrayTimeText,
                                )
                                Text(
                                    text = ":" ,
                                    style = LocalVavTypography.current.remainingPrayTimeText,
                                    color = LocalVavColors.current.remainingPrayTimeText,
                                )
                                // Seconds are read from the view model on each composition, the
                                // same as hours and minutes.
                                Text(
                                    text = viewModel.seconds.pad(),
                                    style = LocalVavTypography.current.remainingPrayTimeText,
                                    color = LocalVavColors.current.remainingPrayTimeText,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
