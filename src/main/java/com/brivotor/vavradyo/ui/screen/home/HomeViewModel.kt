/*
 * Loads the home page into a shared state flow, then reads the stored prayer city id and fetches
 * the time left until the next prayer, which drives a countdown kept in Compose state. getData
 * runs the home fetch and the city lookup one after the other in one coroutine.
 * getRemainingPrayTime writes the city id back after each fetch. startPrayTimer ticks hours,
 * minutes and seconds down and fetches again when it reaches zero. refresh sets isRefreshing,
 * which the completion of getData's job clears.
 */
package com.brivotor.vavradyo.ui.screen.home

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.brivotor.vavradyo.data.local.ILocalDb
import com.brivotor.vavradyo.data.repository.MainRepository
import com.brivotor.vavradyo.domain.model.HomePage
import com.brivotor.vavradyo.util.AppConfigManager
import com.brivotor.vavradyo.util.NetworkHelper
import com.brivotor.vavradyo.util.RequestFlowResult
import com.brivotor.vavradyo.util.VavViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Timer
import javax.inject.Inject
import kotlin.concurrent.fixedRateTimer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val appConfigManager: AppConfigManager,
    private val repo: MainRepository,
    private val networkHelper: NetworkHelper,
    private val localDb: ILocalDb
) : VavViewModel<HomePage>() {

    /**
     * Not a copy: this is the base class's _data flow itself, so values written to _data in
     * getData appear here.
     */
    val homeScreenData: MutableStateFlow<RequestFlowResult<HomePage>> = _data
    var isRefreshing by mutableStateOf(false)
    private var timer = Timer()
    var remainingPrayTimeName by mutableStateOf("")
    var isStartTimer by mutableStateOf(false)
    var seconds by mutableStateOf(0)
    var minutes by mutableStateOf(0)
    var hours by mutableStateOf(0)
    /**
     * Used until a stored id is read; getData also falls back to this value when the stored value
     * is null.
     */
    var cityId by mutableStateOf(34)

    fun getData() {
        Log.e("run", "getHomeScreenData $isRefreshing")
        // Runs on the IO dispatcher. Collecting the home flow suspends until that flow ends, so
        // the city lookup only starts afterwards.
        val job = this.viewModelScope.launch(Dispatchers.IO + exceptionHandler){
            if(networkHelper.isNetworkConnected()){
                // A missing homeService URL becomes an empty string. Exceptions from the flow go
                // to onError rather than ending the coroutine.
                repo.fetchHomeScreenData(appConfigManager.appConfig.value?.data?.config?.apiContentUrls?.homeService ?: "")
                    .catch {
                        onError("Exception handled: ${it.localizedMessage}")
                    }.collect {
                        _data.value = it
                    }
            }
            else{
                error("İnternet bağlantınız yok!")
                // Without a connection, the city lookup and the prayer-time fetch are skipped.
                return@launch
            }

            // Calling cancel() ends the whole launched coroutine, so its job finishes as cancelled
            // rather than normally.
            getLastCityId().collect {
                Log.e("getLastCityId", "$it")
                cityId = it?.toInt() ?: 34
                getRemainingPrayTime()
                // Only the first stored city id is needed
                cancel()
            }
        }
        this.job = job
        // invokeOnCompletion runs whether the job completes, fails or is cancelled, so the refresh
        // indicator is cleared in every case.
        job.invokeOnCompletion { isRefreshing = false }
    }

    fun getRemainingPrayTime() {
        // Blanked before each fetch so a stale prayer name is not shown while the new one loads.
        remainingPrayTimeName = ""
        viewModelScope.launch(Dispatchers.IO) {
            if(networkHelper.isNetworkConnected()){
                // The service path falls back to "pray-info". Empty, Loading and Error results are
                // only logged, so the counters keep their previous values.
                repo.fetchRemainingPrayTime(appConfigManager.appConfig.value?.data?.config?.apiContentUrls?.remainingPrayTimeService ?: "pray-info" , cityId).collect {
                    if(it == RequestFlowResult.Empty){
                        Log.e("remainingPrayTime", "empty")
                    }
                    else if(it == RequestFlowResult.Loading){
                        Log.e("remainingPrayTime", "loading")
                    }
                    else if(it is RequestFlowResult.Error){
                        Log.e("remainingPrayTime", "error")
                    }
                    else if(it is RequestFlowResult.Success){
                        if(it.data?.status == true){
                            remainingPrayTimeName = it.data?.message ?: ""
                            seconds = it.data?.timeLeft?.seconds ?: 0
                            minutes = it.data?.timeLeft?.minutes ?: 0
                            hours = it.data?.timeLeft?.hours ?: 0

                            // Only the first successful result starts the timer; later results
                            // just reset the counters the running timer reads. It starts on the
                            // main thread, where onCleared runs: a cleared model starts none.
                            if(!isStartTimer){
                                isStartTimer = true
                                withContext(Dispatchers.Main) { startPrayTimer() }
                            }
                        }
                    }
                }
            }
            else{
                error("İnternet bağlantınız yok!")
            }
            // Once the fetch flow has been collected, the city id is saved, so the next getData
            // reads this same city.
            localDb.setData("PRAY_CITY_ID", "${cityId}")
        }

    }

    /**
     * Read as a flow; getData keeps only its first value.
     */
    fun getLastCityId() = localDb.getData("PRAY_CITY_ID")

    fun startPrayTimer(){
        // Counts down once a second after a one-second delay, borrowing across units: 1:00:00
        // becomes 0:59:59 on the first tick. The timer it replaces is cancelled first.
        timer.cancel()
        timer = fixedRateTimer(initialDelay = 1000, period = 1000) {
            seconds--
            if (seconds < 0) {
                minutes--
                seconds = 59
            }
            // Example: from 0:00:01, one tick shows 0:00:00. The next tick makes seconds -1 and
            // then minutes -1 with hours at zero, which reaches the stop branch below.
            if (minutes < 0) {
                if (hours > 0) {
                    hours--
                }
                else{
                    // Zero is reached: the timer stops at 00:00:00 and the remaining time is
                    // fetched again for the current city; that result restarts the timer.
                    timer.cancel()
                    isStartTimer = false
                    minutes = 0
                    seconds = 0
                    // Clearing isStartTimer lets the next successful result start a new timer.
                    // This call only launches a coroutine, so the tick returns at once.
                    getRemainingPrayTime()
                    return@fixedRateTimer
                }
                minutes = 59
            }
        }
    }

    fun refresh(){
        isRefreshing = true
        // Each refresh launches a new job in getData and replaces the stored job reference.
        getData()
    }

    override fun onCleared() {
        super.onCleared()
        // Only the timer needs cancelling here, because coroutines in viewModelScope are cancelled
        // when the model is cleared.
        timer.cancel()
    }
}
