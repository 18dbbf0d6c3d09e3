/*
 * Fetches the data policy when the view model is created and exposes the request state as
 * dataPolicy. getData checks connectivity, reads the privacy service path from the app config, and
 * copies each emitted state into the shared _data.
 */
package com.brivotor.vavradyo.ui.screen.datapolicy

import com.brivotor.vavradyo.data.repository.MainRepository
import com.brivotor.vavradyo.domain.model.DataPolicy
import com.brivotor.vavradyo.util.AppConfigManager
import com.brivotor.vavradyo.util.NetworkHelper
import com.brivotor.vavradyo.util.VavViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

@HiltViewModel
class DataPolicyViewModel  @Inject constructor (
    private val appConfigManager: AppConfigManager,
    private val repo: MainRepository,
    private val networkHelper: NetworkHelper
) : VavViewModel<DataPolicy>() {
    init {
        // The fetch starts during construction, so the screen only has to collect the state.
        getData()
    }
    val dataPolicy get() = _data

    fun getData() {
        job = viewModelScope.launch(Dispatchers.IO + exceptionHandler) {

            if (!networkHelper.isNetworkConnected()) {
                error("İnternet bağlantınız yok!")
                return@launch
            }
            val appConfig = appConfigManager.appConfig.value
            // Stays null until the app config has loaded; then an empty path is requested.
            val privacyServiceUrl = appConfig?.data?.config?.apiContentUrls?.privacyService
            repo.fetchPrivacy(privacyServiceUrl ?: "")
                .collect {
                    // Each emitted state overwrites the previous one, so dataPolicy always holds
                    // the latest.
                    _data.value = it
                }
        }
    }


}
