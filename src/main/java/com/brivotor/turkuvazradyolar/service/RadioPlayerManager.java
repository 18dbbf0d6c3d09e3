package com.brivotor.turkuvazradyolar.service;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Wraps the MediaPlayer of the player service. The current player is also published in mPlayer,
 * where ActivityPodcast reads position and duration; it is null while nothing is loaded.
 */
public class RadioPlayerManager {

    public static MediaPlayer mPlayer;

    /**
     * Told when a stream has started, has ended, or failed.
     */
    interface Listener {
        void onStarted();

        void onCompleted();

        void onError(String message);
    }

    private final Listener mListener;
    private MediaPlayer mMediaPlayer;
    private String mUrl;
    private boolean mPrepared;
    /**
     * Whether a player that finishes preparing should start; pause clears it.
     */
    private boolean mPlayWhenReady;

    RadioPlayerManager(Listener listener) {
        mListener = listener;
    }

    /**
     * Releases the current player and starts preparing url; it plays as soon as it is ready.
     */
    void play(String url) {
        stop();
        mUrl = url;
        mPlayWhenReady = true;
        mMediaPlayer = new MediaPlayer();
        mPlayer = mMediaPlayer;
        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mMediaPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (mPlayWhenReady) {
                mp.start();
                mListener.onStarted();
            }
        });
        mMediaPlayer.setOnCompletionListener(mp -> mListener.onCompleted());
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            stop();
            mListener.onError("Yayın açılamadı (" + what + ", " + extra + ")");
            return true;
        });
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            stop();
            mListener.onError("Yayın açılamadı (" + e.getMessage() + ")");
        }
    }

    /**
     * The address given to the last play, whether it is still loading, playing or paused.
     */
    String getUrl() {
        return mMediaPlayer == null ? null : mUrl;
    }

    boolean isPrepared() {
        return mMediaPlayer != null && mPrepared;
    }

    boolean isPlaying() {
        return isPrepared() && mMediaPlayer.isPlaying();
    }

    void pause() {
        mPlayWhenReady = false;
        if (isPlaying())
            mMediaPlayer.pause();
    }

    /**
     * Continues a paused stream. Returns true when playback started by this call; a stream still
     * preparing starts when it is ready, and onStarted tells it then.
     */
    boolean resume() {
        mPlayWhenReady = true;
        if (isPrepared() && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            return true;
        }
        return false;
    }

    void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            if (mPlayer == mMediaPlayer)
                mPlayer = null;
            mMediaPlayer = null;
        }
        mPrepared = false;
        mUrl = null;
    }
}
