package com.brivotor.turkuvazradyolar.event;

/**
 * Otto eventbus class to hand off error message
 */

public class PlayerErrorEvent {

    /**
     * The message text is stored as given and passed on unchanged.
     */
    public final String message;

    public PlayerErrorEvent(String message) {
        this.message = message;
    }
}
