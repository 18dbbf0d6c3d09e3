/*
 * Sets the activity's Compose content: it creates a navigation controller and stores it on the
 * activity, builds scaffold state on the shared playerViewState, gets KuranViewModel from Hilt,
 * and draws MainContent inside VavRadioTheme.
 */
package com.brivotor.vavradyo

import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController
import com.brivotor.vavradyo.ui.player.playerViewState
import com.brivotor.vavradyo.ui.screen.kuran.KuranViewModel
import com.brivotor.vavradyo.ui.theme.VavRadioTheme
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal fun setMainContent(activity: MainActivity) {
    Log.e("job", "3")
    activity.setContent {
        val context = LocalContext.current
        // rememberNavController returns the same controller across recompositions, so assigning it
        // again keeps the activity's reference the same.
        activity.navController = rememberNavController()

        val coroutineScope = rememberCoroutineScope()
        val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(
            bottomSheetState = playerViewState
        )
        val kuranViewModel = hiltViewModel<KuranViewModel>()
        Log.e("run", "setContent")

        VavRadioTheme { MainContent(activity, bottomSheetScaffoldState, coroutineScope)(it) }

        // The Unit key starts this once per entry into composition. The collection runs in the
        // remembered scope, which is cancelled when this content leaves composition.
        LaunchedEffect(key1 = Unit) {
            coroutineScope.launch {
                collectAppConfig(activity, context, kuranViewModel)
            }
        }
    }
}
