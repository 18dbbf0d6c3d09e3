/*
 * Groups one Compose TextStyle for each named text role across the app's screens, such as the
 * small and large player, bottom navigation, schedules, dialogs and articles, so a caller picks a
 * style by its role.
 */
package com.brivotor.vavradyo.ui.theme

import androidx.compose.ui.text.TextStyle

/**
 * Every parameter is required and non-null with no default, so building one means supplying all
 * thirty styles; as a data class it also gets copy, letting a variant replace a few styles and
 * keep the rest.
 */
data class VavTypography(
    val smallPlayerSingerName: TextStyle,
    val smallPlayerSongName: TextStyle,
    val largePlayerSingerName: TextStyle,
    val largePlayerSongName: TextStyle,
    val bottomNavItemText: TextStyle,
    val streamingScheduleTitle: TextStyle,
    val streamingScheduleText: TextStyle,
    val sliderTitle: TextStyle,
    val widgetTopBarTitle: TextStyle,
    val widgetTopBarShowMore: TextStyle,
    val spinner: TextStyle,
    val spinnerOpened: TextStyle,
    val remainingPrayTimeName: TextStyle,
    val remainingPrayTimeText: TextStyle,
    val sendMessageToLive: TextStyle,
    val messageBoxText: TextStyle,
    val categoryTopBarTitle: TextStyle,
    val errorScreenMessage: TextStyle,
    val playbackSpeedDialogTitle: TextStyle,
    val playbackSpeedDialogItem: TextStyle,
    val podcastDetailScreenTitle: TextStyle,
    val podcastDetailScreenItem: TextStyle,
    val moreScreenTitle: TextStyle,
    val moreScreenText: TextStyle,
    val sendMessageToLiveDialogTitle: TextStyle,
    val sendMessageToLiveDialogText: TextStyle,
    val playerDurationText: TextStyle,
    val playerSpeedText: TextStyle,
    val articleTitle: TextStyle,
    val articleSpot: TextStyle,
)
