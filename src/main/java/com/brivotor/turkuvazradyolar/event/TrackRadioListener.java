package com.brivotor.turkuvazradyolar.event;

/**
 * Listener to refresh the selected radio track.
 */
public interface TrackRadioListener {
    /**
     * Takes no arguments, so implementers must get the selected track themselves.
     */
    void refreshSelectRadioTrack();
}
