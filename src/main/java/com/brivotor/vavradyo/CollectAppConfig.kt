package com.brivotor.vavradyo

import android.content.Context

import com.brivotor.vavradyo.ui.screen.kuran.KuranViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.collectAppConfig(
    activity: MainActivity,
    context: Context,
    kuranViewModel: KuranViewModel
) {
    // Waits 4 s before the network check and 1 s more before collecting.
    delay(4000)
    activity.networkConnectionChecker()
    delay(1000)
    // The state flow never completes, so this collects until the scope is cancelled
    activity.appConfigManager.appConfig.collect(
        AppConfigCollector(activity, context, this, kuranViewModel)
    )
}
