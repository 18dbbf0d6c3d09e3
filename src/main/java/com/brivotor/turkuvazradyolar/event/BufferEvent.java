package com.brivotor.turkuvazradyolar.event;

/**
 * Otto eventbus class to handle buffering
 */

public enum BufferEvent {
    /**
     * Posted as a bare constant; neither state carries further data.
     */
    BUFFERING,
    DONE
}
