/*
 * Picks a station, falling back to the first one whose name contains "vav", and requests its
 * schedule with one enqueued Retrofit call. Retrofit on Android runs the callback on the main
 * thread, so it can hide the progress bar and fill the list directly. A failed call, an
 * unsuccessful answer, a missing body and a null list all end in a toast.
 */
package com.brivotor.turkuvazradyolar.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brivotor.turkuvazradyolar.R;
import com.brivotor.turkuvazradyolar.RadioApplication;
import com.brivotor.turkuvazradyolar.discover.RetroClient;
import com.brivotor.turkuvazradyolar.model.Station;
import com.brivotor.turkuvazradyolar.model.YayinAkisi;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Broadcast schedule of the selected station (the "vav" station when none is selected): one row
 * per programme with its title and its start and end times, under a header with the back button.
 */
public class ActivityYayinAkisi extends AppCompatActivity {

    private ListView listViewYayinAkisi;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yayin_akisi);
        progressBar = findViewById(R.id.progressBar);
        listViewYayinAkisi = findViewById(R.id.listViewYayinAkisi);
        findViewById(R.id.imageViewBackButton).setOnClickListener(v -> finish());

        Station station = RadioApplication.sDatabase.selectedStation != null
                ? RadioApplication.sDatabase.selectedStation
                : RadioApplication.sDatabase.findMatchingStationSearch("vav");
        // With no station or no radioId the request is still sent, with an empty id.
        String radioId = station != null && station.radioId != null ? station.radioId : "";

        // Both arguments are passed as strings.
        RetroClient.getApiService().getYayinAKisiDetail(radioId, "50").enqueue(new Callback<YayinAkisi>() {
            @Override
            public void onResponse(Call<YayinAkisi> call, Response<YayinAkisi> response) {
                progressBar.setVisibility(View.GONE);
                // Checks the body and its list, since a successful answer may still carry neither.
                if (response.isSuccessful() && response.body() != null && response.body().getList() != null) {
                    listViewYayinAkisi.setAdapter(new YayinAkisiAdapter(response.body().getList()));
                } else {
                    Toast.makeText(ActivityYayinAkisi.this, "Yayın akışı bulunamadı.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<YayinAkisi> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ActivityYayinAkisi.this, "Yayın akışı alınamadı.", Toast.LENGTH_LONG).show();
            }
        });
    }

    private class YayinAkisiAdapter extends ArrayAdapter<YayinAkisi.YayinAkisiDetail> {

        YayinAkisiAdapter(ArrayList<YayinAkisi.YayinAkisiDetail> list) {
            // ArrayAdapter writes each item's string form into text1; getView then replaces it
            // with the title.
            super(ActivityYayinAkisi.this, android.R.layout.simple_list_item_2, android.R.id.text1, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView reuses convertView when it can, so both text fields are set on every
            // call.
            View view = super.getView(position, convertView, parent);
            YayinAkisi.YayinAkisiDetail item = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(item.getTitle());
            ((TextView) view.findViewById(android.R.id.text2)).setText(item.getStartTime() + " - " + item.getEndTime());
            return view;
        }
    }
}
