package com.brivotor.turkuvazradyolar.event;

/**
 * Otto eventbus class to adjust playback (play, pause)
 */

public enum PlaybackEvent {
    /**
     * Posted as bare constants; the notification receiver posts PLAY and PAUSE this way.
     */
    PAUSE,
    PLAY,
    STOP,
    ILERI,
    GERI,
    UPDATE
}
