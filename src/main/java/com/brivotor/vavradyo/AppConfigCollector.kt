/*
 * Applies remote app configuration once it arrives: the collector is handed a coroutine scope and,
 * on each emission, reads the config manager's current value rather than the emitted argument. It
 * runs the version check, fills the shared live radio entry and starts it playing, then builds the
 * Kuran web view and cancels the scope.
 */
package com.brivotor.vavradyo

import android.content.Context
import android.util.Log

import com.brivotor.vavradyo.domain.model.AppConfig
import com.brivotor.vavradyo.ui.screen.kuran.KuranViewModel
import com.brivotor.vavradyo.ui.screen.kuran.kuranWebView
import com.brivotor.vavradyo.ui.screen.kuran.webViewKuran
import com.brivotor.vavradyo.util.Constants

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class AppConfigCollector(
    private val activity: MainActivity,
    private val context: Context,
    private val scope: CoroutineScope,
    private val kuranViewModel: KuranViewModel
) :
    FlowCollector<AppConfig?> {
    /**
     * Works only when the config, its data and its config block are all non-null; otherwise the
     * emission is ignored and collection continues.
     */
    override suspend fun emit(config: AppConfig?) {
        Log.e("appConfCollect", activity.appConfigManager.appConfig.value.toString())

        activity.appConfigManager.appConfig.value?.data?.config?.let { confData ->

            confData.versionControl?.let { activity.updateChecker(it) }
            // Missing radio fields become empty strings, so the shared entry is overwritten rather
            // than keeping old values; it is then played as a one-item playlist at index 0.
            confData.vavRadio?.let { radioConfig ->
                // Update live radio info when successfully retrieved
                Constants.liveRadio.mainTitle = radioConfig.title ?: ""
                Constants.liveRadio.image = radioConfig.image ?: ""
                Constants.liveRadio.mediaUrl = radioConfig.mediaUrl ?: ""
                Constants.liveRadio.shareUrl = radioConfig.shareUrl ?: ""

                // Set the live radio here
                activity.playerManager.newPlay(
                    index = 0,
                    media = Constants.liveRadio,
                    newPlaylist = listOf(Constants.liveRadio)
                )

            }

            confData.apiContentUrls?.let { contentUrls ->
                contentUrls.kuranService?.let { kuranUrl ->
                    activity.localDb.getData("KURAN_DATA").collect { kuranData ->
                        Log.e("datastore Kuran", kuranData.toString())

                        // Runs on the first stored value; a null stored value loads the bare
                        // service URL.
                        webViewKuran = kuranWebView(
                            context,
                            kuranUrl,
                        ) { data: String ->
                            kuranViewModel.saveCurrentPage(data)
                        }
                        webViewKuran?.loadUrl(kuranUrl + (kuranData ?: ""))

                        // Cancelling the scope passed in stops this inner collection and also the
                        // outer config collection that runs in the same scope.
                        scope.cancel()
                    }
                }

            }
        }
    }
}
