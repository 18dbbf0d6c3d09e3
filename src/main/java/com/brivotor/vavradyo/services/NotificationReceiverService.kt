package com.brivotor.vavradyo.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotificationReceiverService : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Passes the received action on as extra "actionname" of an "AudioPlayer" broadcast to
        // this app only (so a not-exported receiver gets it); a null context drops it.
        context?.sendBroadcast(
            Intent("AudioPlayer").setPackage(context.packageName).putExtra("actionname", intent?.action)
        )
    }

}
