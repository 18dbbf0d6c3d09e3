package com.brivotor.turkuvazradyolar.event;

/**
 * Otto eventbus class to transport discovery message
 */

public class DiscoverErrorEvent {

    /**
     * The message is stored as given, with no check or copy.
     */
    public final String message;

    public DiscoverErrorEvent(String message) {
        this.message = message;
    }
}
