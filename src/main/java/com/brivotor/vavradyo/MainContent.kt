/*
 * Draws the main screen as a Compose tree. A scaffold with a bottom navigation bar wraps a padded
 * surface that holds the bottom sheet content, which shares the sheet state and coroutine scope.
 * The send-message and playback-speed dialogs, two update message boxes and a loading overlay
 * follow. The message boxes read their visibility and text from fields on the activity and write
 * those flags back when a button is pressed, so showing or hiding them is controlled through the
 * activity.
 */
package com.brivotor.vavradyo

import android.util.Log

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivotor.vavradyo.ui.composable.MessageBox
import com.brivotor.vavradyo.ui.composable.PlaybackSpeedDialog
import com.brivotor.vavradyo.ui.composable.SurfaceTransparent
import com.brivotor.vavradyo.ui.screen.sendmessage.SendMessageToLiveDialog
import com.brivotor.vavradyo.ui.theme.VavColors

import kotlinx.coroutines.CoroutineScope

class MainContent(
    private val activity: MainActivity,
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
    private val coroutineScope: CoroutineScope
) {
    /**
     * Called as a composable function with the current theme colors; the force-update box can't be
     * dismissed and offers only a button that opens the Play Store and clears its flag, while the
     * soft-update box can be dismissed and adds a cancel button that only clears its flag.
     */
    @Composable
    operator fun invoke(vavRadioTheme: VavColors) {
        // Logs on every run of this composable, including each recomposition.
        Log.e("run", "vavRadioTheme")
        // The top bar slot is left empty, and the bottom bar helper is created again on each
        // recomposition with the theme and activity.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = emptyContent,
            backgroundColor = vavRadioTheme.defaultPageBackground,
            bottomBar = { BottomNavigationVisibility(vavRadioTheme, activity).Content() }
        ) { paddingValues ->

            Surface(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                color = vavRadioTheme.defaultPageBackground,
                // Inner pages get the theme's default page background
            ) {

                // Receives the same sheet state and scope this class was built with, so sheet
                // changes made inside are visible to the caller.
                BottomSheetContent(
                    bottomSheetScaffoldState,
                    coroutineScope,
                    activity,
                    vavRadioTheme,
                ).Content()
            }
        }

        // Dialog which will be displayed when user wants to send a message to app
        SendMessageToLiveDialog()
        // Playback speed dialog
        PlaybackSpeedDialog(activity.playerManager)

        // Force update message box
        MessageBox(
            visibilityState = activity.updateForceMessageBoxVisibility,
            title = "Bilgi",
            message = activity.updateMessageBoxText,
            isCancelable = false,
            positiveText = "Tamam",
            positiveAction = {
                activity.launchGooglePlayStore()
                activity.updateForceMessageBoxVisibility = false
            }
        )
        // Update message box
        MessageBox(
            visibilityState = activity.updateSoftMessageBoxVisibility,
            title = "Bilgi",
            message = activity.updateMessageBoxText,
            isCancelable = true,
            positiveText = "Tamam",
            positiveAction = {
                activity.launchGooglePlayStore()
                activity.updateSoftMessageBoxVisibility = false
            },
            negativeText = "İptal",
            negativeAction = {
                activity.updateSoftMessageBoxVisibility = false
            }
        )

        // Emitted last in this composable, after the dialogs and message boxes.
        SurfaceTransparent(Content = loadingVisibility)
    }
}
