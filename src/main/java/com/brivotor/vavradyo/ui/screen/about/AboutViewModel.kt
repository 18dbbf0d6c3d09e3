/*
 * Loads the About content once when the view model is created, using the URL from the app config.
 * Results are published through about for AboutScreen to observe.
 */
package com.brivotor.vavradyo.ui.screen.about

import androidx.lifecycle.viewModelScope
import com.brivotor.vavradyo.data.repository.MainRepository
import com.brivotor.vavradyo.domain.model.About
import com.brivotor.vavradyo.util.AppConfigManager
import com.brivotor.vavradyo.util.NetworkHelper
import com.brivotor.vavradyo.util.VavViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class AboutViewModel @Inject constructor(
  private val appConfigManager: AppConfigManager,
  private val repo: MainRepository,
  private val networkHelper: NetworkHelper
) : VavViewModel<About>() {

  /**
   * This is the same state object that AboutCollector writes into.
   */
  val about = _data

  init {
    // The fetch starts as soon as Hilt creates the view model, so the screen only observes the
    // state.
    getData()
  }

  fun getData() {
    job = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
      if (!networkHelper.isNetworkConnected()) {
        error("İnternet bağlantınız yok!")
        return@launch
      }
      // Unlike the player, a missing aboutService doesn't stop the request. fetchAbout is called
      // with an empty string instead.
      repo.fetchAbout(appConfigManager.appConfig.value?.data?.config?.apiContentUrls?.aboutService ?: "").collect(AboutCollector(this@AboutViewModel))
    }
  }
}
