package com.brivotor.turkuvazradyolar.event;

import com.brivotor.turkuvazradyolar.model.Station;

/**
 * Otto eventbus class to transport documentation about database operation and station
 */

public class DatabaseEvent {

    /**
     * Tells subscribers which change applies to the station carried alongside.
     */
    public enum Operation {
        CREATE_STATION,
        DELETE_STATION,
        UPDATE_STATION
    }

    public final Operation operation;
    public final Station station;

    /**
     * Both fields are final; nothing here rejects a null station.
     */
    public DatabaseEvent(Operation operation, Station station) {
        this.operation = operation;
        this.station = station;
    }
}
