package com.brivotor.turkuvazradyolar.event;

/**
 * Otto eventbus class to handle dismissing the notification
 */

public class DismissNotificationEvent {
    /**
     * Carries no data, so subscribers react to the event type alone.
     */
    public DismissNotificationEvent() {}
}
