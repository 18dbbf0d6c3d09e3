/*
 * Turns incoming broadcasts into app events. The system's audio-becoming-noisy broadcast and a set
 * of custom action strings each map either to a post on the shared RadioApplication.sBus or to a
 * direct RadioApplication call, so code elsewhere can react without handling Intents.
 */
package com.brivotor.turkuvazradyolar.event.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import com.brivotor.turkuvazradyolar.RadioApplication;
import com.brivotor.turkuvazradyolar.event.DismissNotificationEvent;
import com.brivotor.turkuvazradyolar.event.HeadphoneDisconnectEvent;
import com.brivotor.turkuvazradyolar.event.PlaybackEvent;

/**
 * ActionReceiver to handle headphone state and notification state
 */

public class BroadcastToEventAdapter extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(BroadcastToEventAdapter.class.getSimpleName(), "onReceive: " + intent.getAction());

        // A switch on a String compares with equals, and any action not listed below is ignored
        // without posting anything.
        switch (intent.getAction()) {
            case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                RadioApplication.sBus.post(new HeadphoneDisconnectEvent());
                break;
            case "com.brivotor.vavradyo.ACTION_NOTIFICATION_DISMISS":
                RadioApplication.sBus.post(new DismissNotificationEvent());
                break;
            case "com.brivotor.vavradyo.ACTION_NOTIFICATION_PLAY":
                RadioApplication.sBus.post(PlaybackEvent.PLAY);
                break;
            case "com.brivotor.vavradyo.ACTION_NOTIFICATION_PAUSE":
                RadioApplication.sBus.post(PlaybackEvent.PAUSE);
                break;
            // Forward and back bypass the bus and call RadioApplication directly, unlike play and
            // pause, which post PlaybackEvent values.
            case "com.brivotor.vavradyo.ACTION_NOTIFICATION_ILERI":
                RadioApplication.nextRadio();
                break;
            case "com.brivotor.vavradyo.ACTION_NOTIFICATION_GERI":
                RadioApplication.geriRadio();
                break;
        }
    }
}
