/*
 * Runs playback while a station is wanted: onCreate builds the player wrapper, media session and
 * notification, enters the foreground and then joins the bus. Each start or PLAY goes through
 * playSelectedStation, which either resumes the loaded stream or drops it and loads the selected
 * one, directly or after a playlist download. mStation and mResolving record what is loaded, and
 * isLoaded compares against them. Player callbacks close the loop: onStarted posts
 * BufferEvent.DONE, and onCompleted and onError post STOP.
 */
package com.brivotor.turkuvazradyolar.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.brivotor.turkuvazradyolar.RadioApplication;
import com.brivotor.turkuvazradyolar.discover.StreamUrlResolver;
import com.brivotor.turkuvazradyolar.event.BufferEvent;
import com.brivotor.turkuvazradyolar.event.DismissNotificationEvent;
import com.brivotor.turkuvazradyolar.event.HeadphoneDisconnectEvent;
import com.brivotor.turkuvazradyolar.event.PlaybackEvent;
import com.brivotor.turkuvazradyolar.event.PlayerErrorEvent;
import com.brivotor.turkuvazradyolar.event.SelectStationEvent;
import com.brivotor.turkuvazradyolar.event.adapter.BroadcastToEventAdapter;
import com.brivotor.turkuvazradyolar.model.Station;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Plays the selected station in the foreground with the playback notification. RadioApplication
 * starts it on PLAY and stops it on STOP; while it runs it follows PLAY, PAUSE and station changes
 * from the bus, and posts BufferEvent and PlayerErrorEvent.
 */
public class RadioPlayerService extends Service implements RadioPlayerManager.Listener {

    private static final String TAG = RadioPlayerService.class.getSimpleName();

    private RadioPlayerManager mPlayerManager;
    private MediaSessionCompat mMediaSession;
    private RadioNotificationManager mNotificationManager;
    private BroadcastToEventAdapter mNoisyReceiver;
    /**
     * The station loaded (or loading) in the player.
     */
    private Station mStation;
    private Disposable mResolving;

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayerManager = new RadioPlayerManager(this);
        mMediaSession = new MediaSessionCompat(this, TAG);
        mMediaSession.setActive(true);
        mNotificationManager = new RadioNotificationManager(this, mMediaSession);
        // Enters the foreground at once with the notification as it stands, before anything is
        // loaded; onStarted repeats this once sound starts.
        startForeground(mNotificationManager.getNotificationId(), mNotificationManager.getNotification());

        // Manifest receivers no longer get this broadcast, so it is registered while playing.
        mNoisyReceiver = new BroadcastToEventAdapter();
        registerReceiver(mNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));

        // Registered last, because the handlers use the player wrapper and the notification built
        // above.
        RadioApplication.sBus.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing to play, so STOP is posted, which per the class comment makes RadioApplication
        // stop this service again.
        if (RadioApplication.sDatabase.selectedStation == null) {
            RadioApplication.sBus.post(PlaybackEvent.STOP);
        } else {
            playSelectedStation();
        }
        // If the system kills the process, the service is not recreated on its own; the next PLAY
        // starts it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Leaves the bus first, so no event reaches the handlers while the player and session are
        // being released.
        RadioApplication.sBus.unregister(this);
        unregisterReceiver(mNoisyReceiver);
        stopLoading();
        stopForeground(true);
        mNotificationManager.hideNotification();
        mMediaSession.release();
        super.onDestroy();
    }

    private boolean isLoaded(Station station) {
        // True when the station has the same stream URL and either the player still holds an
        // address or a playlist download is running. After onError both are cleared, so the same
        // station counts as not loaded and the next PLAY loads it anew.
        return mStation != null && station != null && TextUtils.equals(mStation.streamURL, station.streamURL)
                && (mPlayerManager.getUrl() != null || (mResolving != null && !mResolving.isDisposed()));
    }

    /**
     * Continues the selected station if it is the one loaded, otherwise loads and plays it.
     */
    private void playSelectedStation() {
        Station station = RadioApplication.sDatabase.selectedStation;
        if (station == null)
            return;

        if (isLoaded(station)) {
            // resume returns true only for a prepared, non-playing player, whose prepared listener
            // will not fire again, so onStarted is called here; a player still preparing reports
            // through the listener instead.
            if (mPlayerManager.resume())
                onStarted();
            return;
        }

        // Drops the old download and player first, so neither can start the previous station after
        // mStation changes.
        stopLoading();
        mStation = station;
        mNotificationManager.setStation(station);
        mNotificationManager.setPlaybackState(PlaybackEvent.PLAY);
        mNotificationManager.setExtraText("Yükleniyor...");
        RadioApplication.sBus.post(BufferEvent.BUFFERING);

        if (TextUtils.isEmpty(station.streamURL)) {
            // onError posts STOP, which undoes the PLAY state and BUFFERING set just above.
            onError("Bu istasyonun yayın adresi yok.");
            return;
        }
        if (!StreamUrlResolver.isPlaylist(station.streamURL)) {
            mPlayerManager.play(station.streamURL);
            return;
        }
        // A playlist is downloaded off the main thread; its first stream is played.
        mResolving = RadioApplication.sStreamUrlResolver.resolve(station.streamURL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> mPlayerManager.play(url),
                        e -> onError("Yayın adresi alınamadı (" + e.getMessage() + ")"));
    }

    private void stopLoading() {
        // Disposing keeps a finished download from calling play for a station that is no longer
        // wanted.
        if (mResolving != null)
            mResolving.dispose();
        mPlayerManager.stop();
    }

    @Override
    public void onStarted() {
        mNotificationManager.clearExtraText();
        mNotificationManager.setPlaybackState(PlaybackEvent.PLAY);
        startForeground(mNotificationManager.getNotificationId(), mNotificationManager.getNotification());
        // Pairs with the BUFFERING posted when loading began.
        RadioApplication.sBus.post(BufferEvent.DONE);
    }

    @Override
    public void onCompleted() {
        // The end of a stream is handled like a user's STOP.
        RadioApplication.sBus.post(PlaybackEvent.STOP);
    }

    @Override
    public void onError(String message) {
        Log.e(TAG, message);
        // Also reached from the player's error listener after it has already stopped the player;
        // stop then only clears the fields again.
        stopLoading();
        RadioApplication.sBus.post(new PlayerErrorEvent(message));
        // Posted after the error, so handlers receive the message first and then the STOP.
        RadioApplication.sBus.post(PlaybackEvent.STOP);
    }

    @Subscribe
    public void handlePlaybackEvent(PlaybackEvent event) {
        switch (event) {
            case PLAY:
                playSelectedStation();
                break;
            case PAUSE:
                // A download cut off here leaves isLoaded false with no player address, so the
                // next PLAY loads the station from the start.
                if (mResolving != null)
                    mResolving.dispose();
                mPlayerManager.pause();
                mNotificationManager.setPlaybackState(PlaybackEvent.PAUSE);
                // The notification stays, and can now be swiped away.
                stopForeground(false);
                break;
            default:
                break;
        }
    }

    /**
     * A different station drops the current stream; the PLAY that follows loads the new one.
     */
    @Subscribe
    public void handleSelectStationEvent(SelectStationEvent event) {
        // Selecting the station already loaded keeps its stream, so tapping it again does not
        // restart it.
        if (event.station != null && !isLoaded(event.station)) {
            stopLoading();
            mStation = event.station;
            mNotificationManager.setStation(event.station);
        }
    }

    @Subscribe
    public void handleHeadphoneDisconnectEvent(HeadphoneDisconnectEvent event) {
        // RadioDatabase updates playbackState before the screens read it, so only a playing
        // station is paused here.
        if (RadioApplication.sDatabase.playbackState == PlaybackEvent.PLAY)
            RadioApplication.sBus.post(PlaybackEvent.PAUSE);
    }

    @Subscribe
    public void handleDismissNotificationEvent(DismissNotificationEvent event) {
        // Swiping the paused notification away becomes a STOP, which ends the service.
        RadioApplication.sBus.post(PlaybackEvent.STOP);
    }
}
