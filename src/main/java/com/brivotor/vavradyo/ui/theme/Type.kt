/*
 * Builds the app's single set of text styles and hands it to Compose through a composition local.
 * CurrentTypography fills a VavTypography with one TextStyle per named slot, each setting font
 * size, weight and family. Spinner is the only style that also sets alignment, centring its text.
 * Most sizes start from a multiplier and pass through an Extensions helper, and toSp turns that
 * result's numeric value into sp, so changing a helper rescales nearly every style at once. Whole
 * numbers also work as multipliers: largePlayerSingerName passes the Int 3 straight to
 * respDpHeight.
 */
package com.brivotor.vavradyo.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.sp
import com.brivotor.vavradyo.util.Extensions.respDp
import com.brivotor.vavradyo.util.Extensions.respDpHeight
import com.brivotor.vavradyo.util.Extensions.toSp

/**
 * Every style uses the Montserrat family. Sizes come from respDpHeight followed by toSp, except
 * bottomNavItemText, which uses respDp, and articleTitle and articleSpot, which are fixed sp values
 * that those helpers never touch. Because this is a top-level val, the whole set is built once, on
 * first access to this file's class, and is not rebuilt afterwards. The ExperimentalUnitApi marker
 * makes every caller opt in as well.
 */
@ExperimentalUnitApi
val CurrentTypography: VavTypography = VavTypography(
        smallPlayerSingerName = TextStyle(
            fontSize = 2.1f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W500, fontFamily = Montserrat
        ),
        smallPlayerSongName = TextStyle(
            fontSize = 1.7f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W400, fontFamily = Montserrat
        ),
        largePlayerSingerName = TextStyle(
            fontSize = 3.respDpHeight.value.toSp,
            fontWeight = FontWeight.W700,
            fontFamily = Montserrat
        ),
        largePlayerSongName = TextStyle(
            fontSize = 2.4f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W500,
            fontFamily = Montserrat
        ),
        bottomNavItemText = TextStyle(
            fontSize = 2.5f.respDp.value.toSp,
            fontWeight = FontWeight.W500,
            fontFamily = Montserrat
        ),
        streamingScheduleTitle = TextStyle(
            fontSize = 1.5f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W400, fontFamily = Montserrat
        ),
        streamingScheduleText = TextStyle(
            fontSize = 2.1f.respDpHeight.value.toSp, fontWeight = FontWeight.W700,
            fontFamily = Montserrat
        ),
        sliderTitle = TextStyle(
            fontSize = 3.6f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W500, fontFamily = Montserrat
        ),
        widgetTopBarTitle = TextStyle(
            fontSize = 2f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W700,
            fontFamily = Montserrat
        ),
        widgetTopBarShowMore = TextStyle(
            fontSize = 1.6f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W500, fontFamily = Montserrat
        ),
        spinner = TextStyle(
            fontSize = 2f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W400, fontFamily = Montserrat,
            textAlign = TextAlign.Center
        ),
        spinnerOpened = TextStyle(
            fontSize = 1.8f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W300,
            fontFamily = Montserrat
        ),
        remainingPrayTimeName = TextStyle(
            fontSize = 1.8f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W400, fontFamily = Montserrat
        ),

        remainingPrayTimeText = TextStyle(
            fontSize = 2.2f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W600, fontFamily = Montserrat
        ),

        sendMessageToLive = TextStyle(
            fontSize = 2.1f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W500, fontFamily = Montserrat
        ),
        messageBoxText = TextStyle(
            fontSize = 2.1f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W500, fontFamily = Montserrat
        ),
        categoryTopBarTitle = TextStyle(
            fontSize = 2.4f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W500, fontFamily = Montserrat
        ),
        errorScreenMessage = TextStyle(
            fontSize = 1.8f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W500,
            fontFamily = Montserrat
        ),
        playbackSpeedDialogTitle = TextStyle(
            fontSize = 2.1f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W600, fontFamily = Montserrat
        ),
        playbackSpeedDialogItem = TextStyle(
            fontSize = 1.5f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W500, fontFamily = Montserrat
        ),

        podcastDetailScreenTitle = TextStyle(
            fontSize = 1.8f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W600, fontFamily = Montserrat
        ),
        podcastDetailScreenItem = TextStyle(
            fontSize = 1.5f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W500, fontFamily = Montserrat
        ),
        moreScreenTitle = TextStyle(
            fontSize = 2.7f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W700, fontFamily = Montserrat
        ),
        moreScreenText = TextStyle(
            fontSize = 1.8f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W500, fontFamily = Montserrat
        ),
        sendMessageToLiveDialogTitle = TextStyle(
            fontSize = 2.5f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W600, fontFamily = Montserrat
        ),
        sendMessageToLiveDialogText = TextStyle(
            fontSize = 1.8f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W500, fontFamily = Montserrat
        ),
        playerDurationText = TextStyle(
            fontSize = 1.5f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W500, fontFamily = Montserrat
        ),
        playerSpeedText = TextStyle(
            fontSize = 2.4f.respDpHeight.value.toSp,
            fontWeight = FontWeight.W600, fontFamily = Montserrat
        ),

        articleTitle = TextStyle(
            fontSize = 24.sp, fontWeight = FontWeight.W700,
            fontFamily = Montserrat
        ),
        articleSpot = TextStyle(
            fontSize = 18.sp, fontWeight = FontWeight.W600,
            fontFamily = Montserrat
        ),

        )


/**
 * A static local fits a value that rarely changes, because Compose does not track who reads it.
 * Providing a different VavTypography therefore recomposes all content under that provider, not
 * only the readers, but each read costs less. The default lambda returns the shared
 * CurrentTypography instance, so every read with no provider above sees the same object. A
 * provider higher in the tree can still swap in another set for its subtree. Because this val
 * refers to CurrentTypography, it needs the same ExperimentalUnitApi opt-in.
 */
@ExperimentalUnitApi
val LocalVavTypography: ProvidableCompositionLocal<VavTypography> = staticCompositionLocalOf { CurrentTypography }
