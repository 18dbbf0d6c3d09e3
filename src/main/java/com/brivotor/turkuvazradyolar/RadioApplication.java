/*
 * Application object that sets up the app's shared services at startup and keeps the playing
 * station's SI and SO values current. onCreate starts Crashlytics, registers itself and an
 * EventLogger on the main-thread Otto bus, builds the RadioDatabase and two Retrofit discovery
 * services, starts the metadata poll and then starts Flurry. The poll runs getTrackList every
 * trackTimeDuration ms on the main thread. When the returned queue id changes, getSingerSong
 * stores SI and SO on the selected station and tells trackRadioListener. PLAY and STOP events from
 * the bus start or stop RadioPlayerService together with the poll, and geriRadio and nextRadio
 * move through the station list by posting those events.
 */
package com.brivotor.turkuvazradyolar;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;
import com.brivotor.turkuvazradyolar.discover.ApiService;
import com.brivotor.turkuvazradyolar.discover.DiscoverService;
import com.brivotor.turkuvazradyolar.discover.RadioTimeDeserializer;
import com.brivotor.turkuvazradyolar.discover.RadioTimeDeserializer2;
import com.brivotor.turkuvazradyolar.discover.RetroClient;
import com.brivotor.turkuvazradyolar.discover.StreamUrlResolver;
import com.brivotor.turkuvazradyolar.event.EventLogger;
import com.brivotor.turkuvazradyolar.event.PlaybackEvent;
import com.brivotor.turkuvazradyolar.event.SelectStationEvent;
import com.brivotor.turkuvazradyolar.event.TrackRadioListener;
import com.brivotor.turkuvazradyolar.metadata.UtilHelper;
import com.brivotor.turkuvazradyolar.model.Gdpr.Data;
import com.brivotor.turkuvazradyolar.model.Gdpr.Gdpr;
import com.brivotor.turkuvazradyolar.model.Gdpr.GdprModel;
import com.brivotor.turkuvazradyolar.model.RadioDatabase;
import com.brivotor.turkuvazradyolar.model.Station;
import com.brivotor.turkuvazradyolar.service.RadioPlayerService;
import com.brivotor.turkuvazradyolar.ui.Preferences;

import io.fabric.sdk.android.Fabric;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RadioApplication extends Application {

    private static final String TAG = RadioApplication.class.getSimpleName();
    /**
     * Otto bus shared across the app; ThreadEnforcer.MAIN makes register and post throw unless
     * they are called on the main thread.
     */
    public static Bus sBus = new Bus(ThreadEnforcer.MAIN);
    public static DiscoverService sDiscovererService;
    public static DiscoverService sDiscovererService2;
    public static StreamUrlResolver sStreamUrlResolver;
    public static RadioDatabase sDatabase;
    /**
     * Set from outside this file; when it is not null, it is told to refresh after each successful
     * SI and SO update.
     */
    public static TrackRadioListener trackRadioListener = null;

    /**
     * Poll period in milliseconds. It is read only when startTimer schedules, so a change applies
     * from the next startTimer call.
     */
    public static int trackTimeDuration = 5000;
    public static int screenRefrestTimeDuration = 3000;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Created with the Application object on the main thread, so its posts run there; this keeps
     * getTrackList, its callbacks and trackNumber on one thread.
     */
    private Handler mTimerHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();

        // Started first, so it is already active during the setup steps below.
        Fabric.with(this, new Crashlytics());

        // Subscribes handlePlaybackEvent to the PlaybackEvent values posted on the bus.
        sBus.register(this);

        setupLogger();

        // Must run before startTimer, because getTrackList reads sDatabase on the first tick.
        setupDatabase();

        setupRadioDiscoverService();
        startTimer();

        // Flurry
        if (UtilHelper.isVavRadyo(RadioApplication.this)) { //vavRadyo
            // Each flavour starts Flurry with its own key. Both log verbosely, capture uncaught
            // exceptions and count a return within 10 seconds as the same session.
            new FlurryAgent.Builder()
                    .withLogEnabled(true)
                    .withCaptureUncaughtExceptions(true)
                    .withContinueSessionMillis(10000)
                    .withLogLevel(Log.VERBOSE)
                    .build(this, "YOUR_FLURRY_API_KEY_VAVRADYO");
        } else {
            new FlurryAgent.Builder()
                    .withLogEnabled(true)
                    .withCaptureUncaughtExceptions(true)
                    .withContinueSessionMillis(10000)
                    .withLogLevel(Log.VERBOSE)
                    .build(this, "YOUR_FLURRY_API_KEY");
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate runs, so classes from secondary dex files can load
        // during onCreate.
        MultiDex.install(this);
    }

    private void stopTimer() {
        if (mTimer != null) {
            // A cancelled Timer cannot schedule again, so startTimer always builds a new one;
            // purge drops the cancelled tasks from its queue.
            mTimer.cancel();
            mTimer.purge();
        }
    }

    private void startTimer() {
        //set a new Timer
        stopTimer();
        mTimer = new Timer();

        //initialize the TimerTask's job
        mTimerTask = new TimerTask() {
            public void run() {

                // The TimerTask runs on the Timer's own thread; posting to mTimerHandler moves the
                // network calls and the trackNumber updates onto the main thread.
                mTimerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from getTrackList is swallowed here, and the next tick
                        // tries again. One example is the NullPointerException that switch throws
                        // for a station whose port is null.
                        try {

                            getTrackList();

                        } catch (Exception e) {
                        }
                    }
                });
            }
        };

        //schedule the timer: first run after 1ms, then every trackTimeDuration ms
        mTimer.schedule(mTimerTask, 1, trackTimeDuration);
    }

    /**
     * Fetches the SI and SO values for the selected station and writes them onto that shared
     * Station object.
     */
    private void getSingerSong() {
        if (sDatabase == null)
            return;

        if (sDatabase.selectedStation == null || sDatabase.selectedStation.port == null)
            return;
        // Chooses the endpoint per station port in the same way as getTrackList, but uses the
        // calls without the 2 suffix.
        ApiService retrofit = RetroClient.getApiService3();

        Call<JsonElement> call = null;
        // The current time in ms cast to int keeps only the low 32 bits, so the number wraps and
        // may be negative. It still differs on every call.
        int metadataNum = (int) (new Date().getTime());

        String selectedStationPort = sDatabase.selectedStation.port;
        // Default for ports not listed below, so an unknown port queries radyoturkuvaz.
        call = retrofit.radyoturkuvaz(metadataNum);
        switch (selectedStationPort) {
            case "8550":
                call = retrofit.vavradyo(metadataNum);
                break; // Vavradyo
            case "8540":
                call = retrofit.turkuvazefsane(metadataNum);
                break; // Turk.Efsane
            case "8520":
                call = retrofit.radyoturkuvaz(metadataNum);
                break; // radyoturkuvaz
            case "8600":
                call = retrofit.radyosoft(metadataNum);
                break; // radyosoft
            case "8610":
                call = retrofit.radyoenerji(metadataNum);
                break; // radyoenerji
            case "8630":
                call = retrofit.apararadyo(metadataNum);
                break; // apararadyo
            case "8570":
                call = retrofit.asporradyo(metadataNum);
                break; // asporradyo
            case "8530":
                call = retrofit.turkuvazromantik(metadataNum);
                break; // Turk.Romantik
            case "8500":
                call = retrofit.ahaberradyo(metadataNum);
                break; // AHaber
            case "8580":
                call = retrofit.turkuvazanadolu(metadataNum);
                break; // Anadolu
            case "8680":
                call = retrofit.anewsradyo(metadataNum);
                break; // ANews
            case "8720":
                call = retrofit.brivotorMusiki(metadataNum);
                break; // BrivotorMusiki
            case "8710":
                call = retrofit.brivotorNostalji(metadataNum);
                break; // BrivotorNostalji
        }

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                if (response.isSuccessful())
                {

                    try {

                        JsonElement responseJsonElement = response.body();

                        // Re-parsed with org.json. getString throws if SI or SO is missing, and a
                        // null body throws here; both cases end in the catch below.
                        JSONObject obj = new JSONObject(responseJsonElement.toString());

                        // Written on the shared selectedStation, so screens that read sDatabase
                        // see the new values.
                        sDatabase.selectedStation.SI = obj.getString("SI").toString();

                        sDatabase.selectedStation.SO = obj.getString("SO").toString();

                        if (trackRadioListener != null)
                            trackRadioListener.refreshSelectRadioTrack();

                    } catch (Exception ex) {
                        // Unread: the next poll fetches this track's singer and song again.
                        trackNumber = 0;
                    }
                } else {
                    trackNumber = 0;
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // Unread: the next poll fetches this track's singer and song again.
                trackNumber = 0;
            }
        });
    }

    /**
     * Last queue id seen by getTrackList. 0 means nothing has been read yet, so the next nonzero
     * id counts as a change.
     */
    private int trackNumber = 0;

    /**
     * One poll tick: asks the selected station's endpoint for an integer queue id and fetches SI
     * and SO only when that id differs from trackNumber. Example: trackNumber is 41 and the reply
     * is 42, so trackNumber becomes 42 and getSingerSong runs. If that fetch fails, trackNumber
     * drops to 0 and the next reply of 42 triggers the fetch again.
     */
    private void getTrackList() throws Exception {

        if (sDatabase.selectedStation == null)
            return;

        ApiService retrofit = RetroClient.getApiService3();

        Call<JsonElement> call = null;
        String selectedStationPort = sDatabase.selectedStation.port;
        int metadataNum = (int) (new Date().getTime());
        // Default for ports not listed below.
        call = retrofit.ahaberradyo2(metadataNum);
        switch (selectedStationPort) {
            case "8550":
                call = retrofit.vavradyo2(metadataNum);
                break; // Vavradyo
            case "8540":
                call = retrofit.turkuvazefsane2(metadataNum);
                break; // Turk.Efsane
            case "8520":
                call = retrofit.radyoturkuvaz2(metadataNum);
                break; // radyoturkuvaz
            case "8600":
                call = retrofit.radyosoft2(metadataNum);
                break; // radyosoft
            case "8610":
                call = retrofit.radyoenerji2(metadataNum);
                break; // radyoenerji
            case "8630":
                call = retrofit.apararadyo2(metadataNum);
                break; // apararadyo
            case "8570":
                call = retrofit.asporradyo2(metadataNum);
                break; // asporradyo
            case "8530":
                call = retrofit.turkuvazromantik2(metadataNum);
                break; // Turk.Romantik
            case "8500":
                call = retrofit.ahaberradyo2(metadataNum);
                break; // AHaber
            case "8580":
                call = retrofit.turkuvazanadolu2(metadataNum);
                break; // Anadolu
            case "8680":
                call = retrofit.anewsradyo2(metadataNum);
                break; // ANews
            case "8720":
                call = retrofit.brivotorMusiki2(metadataNum);
                break; // BrivotorMusiki
            case "8710":
                call = retrofit.brivotorNostalji2(metadataNum);
                break; // BrivotorNostalji
        }

        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

                try {

                    // getAsInt throws if the body is not a single number, and a null body throws
                    // too; in either case the catch leaves trackNumber unchanged.
                    int queueId = response.body().getAsInt();

                    if (trackNumber != queueId) {

                        // Stored before getSingerSong runs, so later ticks do not request the same
                        // id again while the reply is pending. The failure paths of getSingerSong
                        // set it back to 0 to allow a retry.
                        trackNumber = queueId;
                        // metadata degisti

                        getSingerSong();
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
            }
        });
    }

    /**
     * Selects the station before the current one in the list, wrapping round to the last, and
     * starts playback.
     */
    public static void geriRadio() {
        List<Station> stations = sDatabase.getStations();
        Station curStation = sDatabase.selectedStation;
        // Falls back to every Station row in the ActiveAndroid table when the in-memory list is
        // empty.
        if (stations.size() == 0) {
            stations = new Select().from(Station.class).execute();
        }

        int i = 0, x = 0;
        // Finds the current station's index by comparing names without regard to case. i stays 0
        // when there is no current station or no match, which is the same result as a match at
        // index 0.
        for (Station station : stations) {

            if (curStation != null) {
                try {
                    if (curStation.name != null && station != null && station.name != null)
                        if (curStation.name.toString()
                                .equalsIgnoreCase(station.name.toString())) {
                            i = x;
                            break;
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
            }

            x++;
        }

        int j = 0;
        // Example with 5 stations: current at index 2 gives j = 1, and index 0 or no match gives j
        // = 4. An empty list gives j = -1, so nothing is posted.
        if (i == 0)
            j = stations.size() - 1;
        else
            j = i - 1;

        if (j != -1)
            if (stations.size() > j) {
                // The station is posted before PLAY, so handlers receive the new selection before
                // playback starts.
                sBus.post(new SelectStationEvent(stations.get(j)));
                // play butonuna bas
                sBus.post(PlaybackEvent.PLAY);
            }


    }

    /**
     * Selects the station after the current one, wrapping round to the first, and starts playback.
     */
    public static void nextRadio() {
        List<Station> stations = sDatabase.getStations();
        Station curStation = sDatabase.selectedStation;
        if (stations.size() == 0) {
            stations = new Select().from(Station.class).execute();
        }
        int stListSize = stations.size();
        int i = 0, x = 0;
        for (Station station : stations) {
            if (curStation != null) {
                try {
                    if (curStation.name != null && station != null && station.name != null)
                        if (curStation.name.toString()
                                .equalsIgnoreCase(station.name.toString())) {
                            i = x;
                            break;
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

            }
            x++;
        }

        int j = 0;
        // Example with 5 stations: index 4 gives j = 0, index 2 gives j = 3, and no match gives j
        // = 1. With one station j = 0. With none, stListSize - 1 is -1, so j = 1 and the size
        // check skips the posting.
        if (i == stListSize - 1)
            j = 0;
        else
            j = i + 1;

        if (j != -1)
            if (stations.size() > j) {
                sBus.post(new SelectStationEvent(stations.get(j)));
                // play butonuna bas
                sBus.post(PlaybackEvent.PLAY);
            }


    }


    protected void setupLogger() {
        sBus.register(new EventLogger());
    }

    protected void setupDatabase() {
        // This preferences file, named by APPLICATION_ID, is handed to RadioDatabase.
        SharedPreferences preferences = getSharedPreferences(BuildConfig.APPLICATION_ID, Context.MODE_PRIVATE);

        // ActiveAndroid is initialised before RadioDatabase is built and before geriRadio or
        // nextRadio can run a Select.
        ActiveAndroid.initialize(this);
        sDatabase = new RadioDatabase(preferences);
        // Registered so the database receives events posted on the bus.
        sBus.register(sDatabase);
    }

    protected void setupRadioDiscoverService() {
        // One OkHttpClient is shared by both services and by the StreamUrlResolver, so all three
        // use its connection pool.
        OkHttpClient client = new OkHttpClient();

        // The same STATION_LIST_TYPE is parsed by RadioTimeDeserializer here and by
        // RadioTimeDeserializer2 for the second service, so each host's station list goes through
        // its own parser.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(RadioTimeDeserializer.STATION_LIST_TYPE, new RadioTimeDeserializer())
                .create();

        sDiscovererService = new retrofit2.Retrofit.Builder()
                .baseUrl("https://i.media-group.example/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(DiscoverService.class);

        gson = new GsonBuilder()
                .registerTypeAdapter(RadioTimeDeserializer.STATION_LIST_TYPE, new RadioTimeDeserializer2())
                .create();

        sDiscovererService2 = new retrofit2.Retrofit.Builder()
                .baseUrl("https://api.media-group.example/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(DiscoverService.class);

        sStreamUrlResolver = new StreamUrlResolver(client);
    }

    @Subscribe
    public void handlePlaybackEvent(final PlaybackEvent event) {

        switch (event) {
            case PLAY:

                // Podcast acik ise kapat
                if (Preferences.getBoolean(RadioApplication.this, "PodcastAcildi", false)) {
                    RadioApplication.this.stopService(new Intent(RadioApplication.this.getApplicationContext(), RadioPlayerService.class));
                    stopTimer();
                }

                RadioApplication.this.startService(new Intent(RadioApplication.this, RadioPlayerService.class));
                // Restarts the poll. startTimer cancels any running timer, so the first tick,
                // after 1 ms, reads the newly selected station.
                startTimer();

                break;
            case PAUSE:
                // PAUSE only clears the podcast flag; this handler leaves the service and the poll
                // running.
                Preferences.save(RadioApplication.this, "PodcastAcildi", false);
                break;
            case STOP:
                // STOP ends both the player service and the metadata poll.
                RadioApplication.this.stopService(new Intent(RadioApplication.this.getApplicationContext(), RadioPlayerService.class));
                stopTimer();
                break;
        }

    }

    /**
     * Fetches the config (config/125) and stores what the screens read from it: the GDPR and KVKK
     * switches and the privacy-policy page in "userSettings", the frequency page in
     * "TURKUVAZRADYOLAR". onDone then runs on the main thread, also when the fetch fails.
     */
    public static void loadConfig(final Context context, final Runnable onDone) {
        RetroClient.getApiService2().getGdpr().enqueue(new Callback<GdprModel>() {
            @Override
            public void onResponse(Call<GdprModel> call, Response<GdprModel> response) {
                // An unsuccessful reply or an empty body leaves data null. Nothing is written
                // then, so values stored earlier stay in place.
                Data data = response.isSuccessful() && response.body() != null ? response.body().getData() : null;
                if (data != null) {
                    boolean gdprActive = data.getGdpr() != null && data.getGdpr().isActive();
                    boolean kvkkActive = data.getGdprkvkk() != null && data.getGdprkvkk().isActive();
                    Preferences.save(context, "GDPR_IS_ACTIVE", gdprActive);
                    Preferences.save(context, "KVKK_IS_ACTIVE", kvkkActive);
                    // The policy page of the active sheet, GDPR first.
                    Gdpr policy = gdprActive || data.getGdprkvkk() == null ? data.getGdpr() : data.getGdprkvkk();
                    if (policy != null) {
                        Preferences.save(context, "PRIVACY_POLICY_URL", policy.getUrl());
                        Preferences.save(context, "PRIVACY_POLICY_TITLE", policy.getTitle());
                    }
                    if (data.getFrekanslarUrl() != null)
                        context.getSharedPreferences("TURKUVAZRADYOLAR", Context.MODE_PRIVATE).edit()
                                .putString("frekanslarUrl", data.getFrekanslarUrl()).apply();
                }
                onDone.run();
            }

            @Override
            public void onFailure(Call<GdprModel> call, Throwable t) {
                onDone.run();
            }
        });
    }

    /**
     * Stored in the "BrivotorRadyolar" file, separate from the APPLICATION_ID file passed to
     * RadioDatabase. commit() writes synchronously on the calling thread.
     */
    public static void setStationVersion(Context context, int version) {
        final SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(
                "BrivotorRadyolar",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("StationVersion", version);
        editor.commit();
    }

    public static int getStationVersion(Context context) {
        final SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(
                "BrivotorRadyolar",
                Context.MODE_PRIVATE);
        // Returns 10 when no version has ever been stored.
        return prefs.getInt("StationVersion", 10);
    }
}
