/*
 * Keeps mStations and the adapter's names in the same sorted order, so a tapped position maps
 * straight to its Station. The view is filled from RadioDatabase. When that holds nothing,
 * discovery runs off the main thread and adds each new station to the database. The database's
 * CREATE_STATION event reaches handleDatabaseEvent only between onResume and onPause, and inserts
 * the station into both lists.
 */
package com.brivotor.turkuvazradyolar.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;
import com.brivotor.turkuvazradyolar.RadioApplication;
import com.brivotor.turkuvazradyolar.event.DatabaseEvent;
import com.brivotor.turkuvazradyolar.event.DiscoverErrorEvent;
import com.brivotor.turkuvazradyolar.event.PlaybackEvent;
import com.brivotor.turkuvazradyolar.event.SelectStationEvent;
import com.brivotor.turkuvazradyolar.model.Station;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Home of the network flavour: the stations sorted by name. A tap selects the station and plays
 * it. The list is discovered from the server when the database holds none.
 */
public class FragmentRadioListStations extends Fragment {

    private static final String TAG = FragmentRadioListStations.class.getSimpleName();

    /**
     * Parallel to the adapter: index i here is row i on screen.
     */
    private final List<Station> mStations = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private Disposable mSearchSubscription;

    public FragmentRadioListStations() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Selection is posted before PLAY, so the database and service know the station when
            // PLAY arrives.
            RadioApplication.sBus.post(new SelectStationEvent(mStations.get(position)));
            RadioApplication.sBus.post(PlaybackEvent.PLAY);
        });

        // The fields outlive the view, so both lists are emptied before a recreated view refills
        // them.
        mStations.clear();
        mAdapter.clear();
        for (Station station : RadioApplication.sDatabase.getStations())
            insert(station);
        if (mStations.isEmpty())
            discoverStations();
        return listView;
    }

    private void insert(Station station) {
        mStations.add(station);
        // The list is sorted in Station's natural order, and the new station's index becomes its
        // row; with [A, C], adding B gives [A, B, C], index 1, and the name goes in at row 1.
        Collections.sort(mStations);
        int index = mStations.indexOf(station);
        mAdapter.insert(station.name, index);
    }

    private void discoverStations() {
        // The download runs on the io scheduler. Each station is then handled on the main thread,
        // which addStation needs because it posts on the bus.
        mSearchSubscription = RadioApplication.sDiscovererService2.stations()
                .subscribeOn(Schedulers.io())
                .flatMapIterable(allStations -> allStations)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(station -> {
                            // Skips stations already stored with the same name and stream URL.
                            if (RadioApplication.sDatabase.findMatchingStation(station) == null)
                                RadioApplication.sDatabase.addStation(station, false);
                        },
                        e -> {
                            Log.e(TAG, "discovery failed", e);
                            RadioApplication.sBus.post(new DiscoverErrorEvent(String.valueOf(e.getMessage())));
                        });
    }

    @Override
    public void onResume() {
        super.onResume();
        RadioApplication.sBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        RadioApplication.sBus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops adding stations once the view is gone.
        if (mSearchSubscription != null)
            mSearchSubscription.dispose();
    }

    @Subscribe
    public void handleDatabaseEvent(DatabaseEvent event) {
        // The contains check keeps a station that is already listed from being inserted twice.
        if (event.operation == DatabaseEvent.Operation.CREATE_STATION && !mStations.contains(event.station))
            insert(event.station);
    }
}
