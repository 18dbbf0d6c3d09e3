package com.brivotor.turkuvazradyolar.event;

/**
 * Otto eventbus class to handle audio focus changes
 */

public enum AudioFocusEvent {
    /**
     * Names match the AudioManager focus-change kinds and carry no payload.
     */
    AUDIOFOCUS_GAIN,
    AUDIOFOCUS_LOSS,
    AUDIOFOCUS_LOSS_TRANSIENT,
    AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK,
}
