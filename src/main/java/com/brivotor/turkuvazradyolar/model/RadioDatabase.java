package com.brivotor.turkuvazradyolar.model;

import android.content.SharedPreferences;

import com.activeandroid.query.Select;
import com.squareup.otto.Subscribe;
import com.brivotor.turkuvazradyolar.RadioApplication;
import com.brivotor.turkuvazradyolar.event.DatabaseEvent;
import com.brivotor.turkuvazradyolar.event.PlaybackEvent;
import com.brivotor.turkuvazradyolar.event.SelectStationEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stations in use, the selected one and the playback state. Registered on the bus before any
 * screen, so its handlers update the state before the screens' handlers read it.
 * Discovered radio stations are also kept as rows of the Stations table, which geriRadio,
 * nextRadio and FragmentNews read when the list in memory is empty. Podcast episodes stay in
 * memory only. The preferences remember the last played station, which is selected again when it
 * is added while nothing is selected.
 */
public class RadioDatabase {

    private static final String KEY_LAST_STATION = "lastStationUrl";

    private final SharedPreferences mPreferences;
    private final List<Station> mStations = new ArrayList<>();

    public Station selectedStation;
    /**
     * Follows PLAY, PAUSE and STOP from the bus. Never null, since screens switch on it.
     */
    public PlaybackEvent playbackState = PlaybackEvent.STOP;

    public RadioDatabase(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    /**
     * The stations in the order they were added; read-only and never null.
     */
    public List<Station> getStations() {
        return Collections.unmodifiableList(mStations);
    }

    /**
     * The stored station with the same name (ignoring case) and stream URL, or null.
     */
    public Station findMatchingStation(Station station) {
        if (station == null)
            return null;
        for (Station s : mStations) {
            if (s.name != null && s.name.equalsIgnoreCase(station.name)
                    && (s.streamURL == null ? station.streamURL == null : s.streamURL.equals(station.streamURL)))
                return s;
        }
        return null;
    }

    /**
     * The first station whose name contains the query, ignoring case, or null.
     */
    public Station findMatchingStationSearch(String query) {
        if (query == null)
            return null;
        String q = query.toLowerCase(java.util.Locale.ROOT);
        for (Station s : mStations) {
            if (s.name != null && s.name.toLowerCase(java.util.Locale.ROOT).contains(q))
                return s;
        }
        return null;
    }

    /**
     * Adds the station and posts DatabaseEvent CREATE_STATION, so it must run on the main thread.
     * A radio station (isPodcast false) also replaces its row, matched by name, in the Stations
     * table; a podcast episode (true) is not stored there.
     */
    public void addStation(Station station, boolean isPodcast) {
        mStations.add(station);

        if (!isPodcast) {
            List<Station> rows = new Select().from(Station.class).execute();
            for (Station row : rows) {
                if (row.name != null && row.name.equalsIgnoreCase(station.name))
                    row.delete();
            }
            station.save();
        }

        if (selectedStation == null && station.streamURL != null
                && station.streamURL.equals(mPreferences.getString(KEY_LAST_STATION, null)))
            selectedStation = station;

        RadioApplication.sBus.post(new DatabaseEvent(DatabaseEvent.Operation.CREATE_STATION, station));
    }

    /**
     * Empties the list in memory and clears the selection; the stored rows stay.
     */
    public void removeAll() {
        mStations.clear();
        selectedStation = null;
    }

    @Subscribe
    public void handleSelectStationEvent(SelectStationEvent event) {
        selectedStation = event.station;
    }

    @Subscribe
    public void handlePlaybackEvent(PlaybackEvent event) {
        switch (event) {
            case PLAY:
                if (selectedStation != null)
                    mPreferences.edit().putString(KEY_LAST_STATION, selectedStation.streamURL).apply();
                playbackState = event;
                break;
            case PAUSE:
            case STOP:
                playbackState = event;
                break;
            default:
                break;
        }
    }
}
