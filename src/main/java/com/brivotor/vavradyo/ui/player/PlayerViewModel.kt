/*
 * Polls a track-metadata service on a timer and exposes the current track as a Compose state
 * string. startTimer replaces any running timer and, when the config supplies an interval, calls
 * getData on that period. Each getData call launches an IO coroutine that checks connectivity,
 * fetches from the configured data service and passes the results to TrackMetaDataCollector, which
 * writes trackMetaData. stopTimer cancels the timer and the latest fetch and clears the text.
 */
package com.brivotor.vavradyo.ui.player

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.brivotor.vavradyo.data.repository.MainRepository
import com.brivotor.vavradyo.domain.model.TrackMetaData
import com.brivotor.vavradyo.util.AppConfigManager
import com.brivotor.vavradyo.util.NetworkHelper
import com.brivotor.vavradyo.util.VavViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Timer
import javax.inject.Inject
import kotlin.concurrent.timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class PlayerViewModel @Inject constructor(
  private val appConfigManager: AppConfigManager,
  private val repo: MainRepository,
  private val networkHelper: NetworkHelper
) : VavViewModel<TrackMetaData>() {

  var trackMetaData: String by mutableStateOf("")
  /**
   * Replaced on every startTimer, so cancel only reaches the most recent scheduler.
   */
  private var timer: Timer = Timer()

  fun stopTimer() {
    timer.cancel()
    job?.cancel()
    trackMetaData = ""
  }

  fun startTimer() {
    // Cancelling first keeps repeated calls from leaving two timers polling at once.
    timer.cancel()
    // Polls the track metadata only when the config provides an interval
    appConfigManager.appConfig.value?.data?.config?.trackMetaData?.interval?.let { interval ->
      timer = timer(initialDelay = 100L, period = interval.toLong()) {
        getData()
      }
    }
  }

  fun getData() {
    // Each tick overwrites job, so stopTimer cancels only the latest fetch.
    job = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
      if (!networkHelper.isNetworkConnected()) {
        error("İnternet bağlantınız yok!")
        return@launch
      }
      // Without a configured dataService the coroutine ends and nothing is fetched.
      repo.fetchTrackMetaData(appConfigManager.appConfig.value?.data?.config?.trackMetaData?.dataService ?: return@launch)
          .collect(TrackMetaDataCollector(this@PlayerViewModel))
    }
  }

  override fun onCleared() {
    super.onCleared()
    timer.cancel()
  }
}
