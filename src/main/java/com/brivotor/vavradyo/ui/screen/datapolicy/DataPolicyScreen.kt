/*
 * Renders the data policy by mapping each request state from DataPolicyViewModel to the global
 * isLoading flag and then to either an error screen or a web view of the policy's description.
 */
package com.brivotor.vavradyo.ui.screen.datapolicy

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivotor.vavradyo.domain.model.DataPolicy
import com.brivotor.vavradyo.ui.composable.ErrorScreen
import com.brivotor.vavradyo.ui.composable.VavWebView
import com.brivotor.vavradyo.ui.composable.isLoading
import com.brivotor.vavradyo.util.RequestFlowResult

@ExperimentalUnitApi
@Composable
fun DataPolicyScreen() {

    val viewModel: DataPolicyViewModel = hiltViewModel()
    // collectAsState recomposes this function whenever the view model's state changes.
    val dataStateFlow = viewModel.dataPolicy.collectAsState()

    when (dataStateFlow.value) {
        // Empty clears the spinner and draws nothing.
        RequestFlowResult.Empty -> isLoading = false
        is RequestFlowResult.Error -> {
            isLoading = false
            ErrorScreen()
        }

        RequestFlowResult.Loading -> isLoading = true

        is RequestFlowResult.Success -> {
            Log.e("aboutScreenData", "loaded")
            isLoading = false
            // The cast is needed because the when subject is a State getter, which Kotlin cannot
            // smart-cast.
            val data = (dataStateFlow.value as RequestFlowResult.Success<DataPolicy>).data

            // A response status of false means the policy is not available
            if (data?.meta?.statusCode == 200 && data.data?.privacy?.response?.status != false){
                // Reached only for statusCode 200 with status true or null, and a missing
                // description renders an empty page.
                val description = data.data?.privacy?.response?.description ?: ""
                VavWebView(data = description, false)
            }else {
                Log.e("aboutScreenData", data?.meta?.message.toString())
                ErrorScreen()
            }
        }
        else -> {}
    }
}
