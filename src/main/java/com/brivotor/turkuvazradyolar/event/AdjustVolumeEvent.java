package com.brivotor.turkuvazradyolar.event;

/**
 * Otto eventbus class to adjust volume bassed on audiofocus gain and loss
 */

public class AdjustVolumeEvent {
    /**
     * Final and set only in the constructor, so subscribers read the value as posted.
     */
    public final float volume;

    public AdjustVolumeEvent(float volume) {
        this.volume = volume;
    }
}
