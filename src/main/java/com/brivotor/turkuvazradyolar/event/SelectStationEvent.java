package com.brivotor.turkuvazradyolar.event;

import com.brivotor.turkuvazradyolar.model.Station;

/**
 * Otto eventbus class which transport the selected station
 */

public class SelectStationEvent {

    /**
     * The final field holds the constructor's reference itself, not a copy.
     */
    public final Station station;

    public SelectStationEvent(Station station) {
        this.station = station;
    }
}
