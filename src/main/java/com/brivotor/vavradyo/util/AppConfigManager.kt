/*
 * Fetches the app config once, when the singleton is first created, and publishes it through a
 * state flow that starts as null. The fetch runs on the IO dispatcher in a global coroutine, so
 * construction returns before any data arrives and readers must handle null.
 */
package com.brivotor.vavradyo.util

import android.util.Log
import com.brivotor.vavradyo.data.repository.MainRepository
import com.brivotor.vavradyo.domain.model.AppConfig
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

@Singleton
class AppConfigManager @Inject constructor (
    private val repo: MainRepository,
    private val networkHelper: NetworkHelper
){
    /**
     * The public getter returns this same mutable flow, so any holder of the manager can also
     * write it.
     */
    private var _appConfig = MutableStateFlow<AppConfig?>(null)
    /* disa acilan variable */
    val appConfig: MutableStateFlow<AppConfig?>
        get() = _appConfig

    // init edilince direk network baglantisini kontrol ediyoruz ve config'i cekiyoruz
    init {
        GlobalScope.launch(Dispatchers.IO) {
            // With no connection it gives up; nothing here retries, so appConfig stays null.
            if (!networkHelper.isNetworkConnected()) {
                Log.e("appConfig", "internet bağlantısı yok!")
                return@launch
            }

            repo.fetchAppConfig().collect {
                when(it){

                    RequestFlowResult.Empty -> {}
                    is RequestFlowResult.Error -> Log.e("appConfig", it.message)
                    RequestFlowResult.Loading -> Log.e("appConfig", "loading")
                    is RequestFlowResult.Success -> {
                        Log.e("appConfig", "loaded")
                        Log.e("appConfig", it.data.toString())
                        _appConfig.value = it.data
                    }
                }
            }
        }
    }
}
