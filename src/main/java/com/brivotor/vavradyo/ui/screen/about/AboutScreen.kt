/*
 * Renders the About content in a web view when the fetch succeeds and the payload reports success.
 * Otherwise it shows an error screen. Loading and other states draw nothing.
 */
package com.brivotor.vavradyo.ui.screen.about

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivotor.vavradyo.ui.composable.ErrorScreen
import com.brivotor.vavradyo.ui.composable.VavWebView
import com.brivotor.vavradyo.util.RequestFlowResult

@ExperimentalUnitApi
@Composable
fun AboutScreen() {
  val viewModel = hiltViewModel<AboutViewModel>()
  when (val data = viewModel.about.collectAsState().value) {
    is RequestFlowResult.Loading -> Unit
    is RequestFlowResult.Success -> {
      Log.e("aboutScreenData", "loaded")
      // Content is shown only when statusCode is 200 and aboutUs status isn't false, so a null
      // status counts as available. For example, 200 with a null status shows the web view, and
      // 500 shows ErrorScreen.
      val isAvailable = data.data?.meta?.statusCode == 200 && data.data.data?.aboutUs?.response?.status != false
      // A null description is rendered as an empty string.
      if (isAvailable) VavWebView (data.data.data?.aboutUs?.response?.description ?: "", false) else {
        Log.e("aboutScreenData", "${data.data?.meta?.message}")
        ErrorScreen()
      }
    }
    is RequestFlowResult.Error -> ErrorScreen()
    else -> Unit
  }
}
