package com.brivotor.turkuvazradyolar.event;

/**
 * Otto eventbus class to show button action on backbutton
 */

public class VisibleBackIconEvent {

    /**
     * The message is stored as given; subscribers decide how to read it.
     */
    public final String message;

    public VisibleBackIconEvent(String message) {
        this.message = message;
    }
}
