/*
 * Application class set up for Hilt that, at startup, registers two high-importance notification
 * channels and then publishes itself through a static instance field. The channels exist before
 * any other component can post to them, because onCreate creates them before anything else in the
 * app runs.
 */
package com.brivotor.vavradyo

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class App : Hilt_App() {
    companion object {
        /**
         * Assigned only in onCreate, so reading it before the application is created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: App

    }

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        instance = this;
    }

    private fun createNotificationChannel() {
        // NotificationChannel exists only from API 26, so older devices skip channel setup
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val channel1 = NotificationChannel(
                "CHANNEL_1",
                "Channel(1)",
                NotificationManager.IMPORTANCE_HIGH
            )

            channel1.description = "Channel 1 Description"

            val channel2 = NotificationChannel(
                "CHANNEL_2",
                "Channel(2)",
                NotificationManager.IMPORTANCE_HIGH
            )

            channel2.description = "Channel 2 Description"


            val manager = getSystemService(NotificationManager::class.java)

            // An ID that already exists is not duplicated, so this runs safely on every launch.
            manager?.createNotificationChannel(channel1)
            manager?.createNotificationChannel(channel2)
        }
    }
}
