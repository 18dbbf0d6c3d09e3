/*
 * Gives the bus one handler per event type, and Otto calls each one by its parameter's type
 * whenever that event is posted while an instance is registered. Events that no handler takes
 * arrive wrapped in a DeadEvent. None of the nine types listed here ever do while this logger is
 * registered, since it handles them itself.
 */
package com.brivotor.turkuvazradyolar.event;

import android.util.Log;

import com.squareup.otto.DeadEvent;
import com.squareup.otto.Subscribe;

/**
 * Writes every bus event to the log, for debugging. It changes nothing.
 */
public class EventLogger {

    private static final String TAG = EventLogger.class.getSimpleName();

    @Subscribe
    public void logPlaybackEvent(PlaybackEvent event) {
        Log.d(TAG, "PlaybackEvent " + event);
    }

    @Subscribe
    public void logSelectStationEvent(SelectStationEvent event) {
        // Logs the station rather than the event, so the line shows the Station's own string form.
        Log.d(TAG, "SelectStationEvent " + event.station);
    }

    @Subscribe
    public void logBufferEvent(BufferEvent event) {
        Log.d(TAG, "BufferEvent " + event);
    }

    @Subscribe
    public void logDatabaseEvent(DatabaseEvent event) {
        Log.d(TAG, "DatabaseEvent " + event.operation + " " + event.station);
    }

    @Subscribe
    public void logPlayerErrorEvent(PlayerErrorEvent event) {
        Log.d(TAG, "PlayerErrorEvent " + event.message);
    }

    @Subscribe
    public void logDiscoverErrorEvent(DiscoverErrorEvent event) {
        Log.d(TAG, "DiscoverErrorEvent " + event.message);
    }

    @Subscribe
    public void logVisibleBackIconEvent(VisibleBackIconEvent event) {
        Log.d(TAG, "VisibleBackIconEvent " + event.message);
    }

    @Subscribe
    public void logHeadphoneDisconnectEvent(HeadphoneDisconnectEvent event) {
        Log.d(TAG, "HeadphoneDisconnectEvent");
    }

    @Subscribe
    public void logDismissNotificationEvent(DismissNotificationEvent event) {
        Log.d(TAG, "DismissNotificationEvent");
    }

    @Subscribe
    public void logDeadEvent(DeadEvent event) {
        // event.event is the posted object that found no handler.
        Log.d(TAG, "no subscriber for " + event.event);
    }
}
