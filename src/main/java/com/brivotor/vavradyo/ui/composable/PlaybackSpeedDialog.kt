/*
 * Shows a bottom sheet with five fixed playback rates and applies the tapped one to a
 * PlayerManager. One top-level ModalBottomSheetState controls whether the sheet is visible, so
 * other code opens it by calling show on that same object while this composable draws the sheet. A
 * tap stores the label in playerManager.speed, passes the numeric rate to speedAdjusting, then
 * hides the sheet. The highlighted entry is the one whose label matches that stored speed.
 */
package com.brivotor.vavradyo.ui.composable

import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.dp

import com.brivotor.vavradyo.ui.player.PlayerManager
import com.brivotor.vavradyo.ui.theme.LocalVavColors
import com.brivotor.vavradyo.ui.theme.LocalVavTypography
import com.brivotor.vavradyo.util.Extensions.respDp

import kotlinx.coroutines.launch

/**
 * Created outside composition, so every PlaybackSpeedDialog and every caller that opens the sheet
 * share it. It starts Hidden and takes its density from the system display metrics, not from the
 * composition.
 */
@ExperimentalMaterialApi
val playbackSpeedDialogState = ModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, density = Density(Resources.getSystem().displayMetrics.density))

// Label shown to the user paired with the playback rate it applies
private val speeds = listOf(
    "0.5x" to 0.5f,
    "0.75x" to 0.75f,
    "1x" to 1f,
    "1.5x" to 1.5f,
    "2x" to 2f,
)

@ExperimentalMaterialApi
@ExperimentalUnitApi
@Composable
fun PlaybackSpeedDialog(playerManager: PlayerManager) {
    val coroutineScope = rememberCoroutineScope()
    val playbackSpeedDialogBackground = LocalVavColors.current.playbackSpeedDialogBackground
    val shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
    // Only the sheet part has content here, and whether it shows depends only on
    // playbackSpeedDialogState.
    ModalBottomSheetLayout(
        sheetState = playbackSpeedDialogState,
        sheetShape = shape,
        sheetContent = {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // Scrollable so every entry stays reachable if the sheet is shorter than the
                // title, buttons and spacers. spacedBy(10.dp) adds its gaps on top of each
                // Spacer's own height.
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(1.respDp))
                    Text(
                        text = "Ses Hızı", color = LocalVavColors.current.playbackSpeedDialogTitle,
                        style = LocalVavTypography.current.playbackSpeedDialogTitle
                    )
                    Spacer(modifier = Modifier.height(1.respDp))
                    // One fixed-size button per entry of speeds, in list order from slowest to
                    // fastest, each followed by its own spacer.
                    speeds.forEach {
                        SurfaceTransparent(
                            modifier = Modifier
                                .width(15.respDp)
                                .height(7.5f.respDp)
                        ) {
                            // The clip comes before clickable, so the ripple and the inner
                            // background are cut to the same 15.dp rounded shape the border draws.
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(15.dp))
                                    .clickable {
                                        // The label, not the rate, is stored and later compared
                                        // for highlighting. For example, tapping "1.5x" stores
                                        // "1.5x" and sends 1.5f to speedAdjusting. hide()
                                        // suspends, so it is launched in the remembered scope
                                        // after both player updates are issued.
                                        playerManager.speed = it.first
                                        playerManager.speedAdjusting(it.second)
                                        coroutineScope.launch { playbackSpeedDialogState.hide() }
                                    },
                                contentAlignment = Alignment.TopStart
                            ) {

                                // Selection is exact string equality with playerManager.speed, so
                                // if speed holds a label that is not in speeds, no button is
                                // highlighted.
                                Box(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .background(
                                            if (playerManager.speed == it.first) LocalVavColors.current.playbackSpeedDialogItemBackgroundSelected
                                            else LocalVavColors.current.playbackSpeedDialogItemBackground
                                        )
                                        .border(
                                            2.dp,
                                            LocalVavColors.current.playbackSpeedDialogBorder,
                                            shape = RoundedCornerShape(15.dp)
                                        )
                                        .clip(
                                            shape = RoundedCornerShape(15.dp)
                                        ),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // The text colour uses the same label comparison as the
                                    // background, so the selected background and text colours
                                    // always switch together.
                                    Text(
                                        text = it.first,
                                        color =
                                        if (playerManager.speed == it.first) LocalVavColors.current.playbackSpeedDialogItemTextSelected
                                        else LocalVavColors.current.playbackSpeedDialogItemText,
                                        style = LocalVavTypography.current.playbackSpeedDialogItem
                                    )
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(1.respDp))
                    }
                    // Adds extra space below the last button's own spacer.
                    Spacer(modifier = Modifier.height(2.respDp))
                }
            }
        },
        sheetBackgroundColor = playbackSpeedDialogBackground
    ) {
    }
}
