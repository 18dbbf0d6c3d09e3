/*
 * Asks the connectivity service whether an active network exists and reports itself connected; the
 * result is false when there is no active network.
 */
package com.brivotor.vavradyo.util

import android.content.Context
import android.net.ConnectivityManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NetworkHelper  @Inject constructor (@ApplicationContext private val context: Context){

    fun isNetworkConnected(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return (cm.activeNetworkInfo != null && cm.activeNetworkInfo?.isConnected == true)
    }



}
