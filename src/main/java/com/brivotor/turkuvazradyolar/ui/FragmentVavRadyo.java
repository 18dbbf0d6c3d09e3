/*
 * Shows the selected station from the shared RadioApplication.sDatabase with its name, subtitle
 * and image. It lets the user step between stations, toggle play and pause, set the music stream
 * volume and send a named message to a remote service. onCreateView either starts a station
 * discovery, whose completion selects the "vav" station and starts the subtitle timer, or, when
 * stations are already stored, refreshes the view and starts the timer at once. Playback changes
 * travel over RadioApplication.sBus, which this fragment joins in onResume and leaves in onPause.
 * The seek bar and the music stream volume mirror each other through onProgressChanged.
 */
package com.brivotor.turkuvazradyolar.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.brivotor.turkuvazradyolar.R;
import com.brivotor.turkuvazradyolar.RadioApplication;
import com.brivotor.turkuvazradyolar.discover.RetroClient;
import com.brivotor.turkuvazradyolar.event.BufferEvent;
import com.brivotor.turkuvazradyolar.event.DatabaseEvent;
import com.brivotor.turkuvazradyolar.event.DiscoverErrorEvent;
import com.brivotor.turkuvazradyolar.event.PlaybackEvent;
import com.brivotor.turkuvazradyolar.event.SelectStationEvent;
import com.brivotor.turkuvazradyolar.metadata.UtilHelper;
import com.brivotor.turkuvazradyolar.model.MesajGonderResponse;
import com.brivotor.turkuvazradyolar.model.Station;

import io.fabric.sdk.android.Fabric;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Player screen of the Vav station with volume control and message sending
 */
public class FragmentVavRadyo extends Fragment implements View.OnClickListener,SeekBar.OnSeekBarChangeListener{

    // region Members
    private Activity activity;

    private CardView cardViewRadioImage;
    private ImageView imageViewBackButton;

    private ImageView imageRadioImage;
    private ImageView imageButtonIleri;
    private ImageView imageButtonGeri;
    private ImageView imageButtonPlayWithPause;

    private TextView textViewStationTitle;
    private TextView textViewStationSubTitle;

    private AudioManager audioManager;

    /**
     * Last music stream volume read from the AudioManager; the seek bar, not this field, drives
     * volume changes.
     */
    private int volume=0;
    /**
     * Upper bound of the music stream, used as the seek bar maximum so that one bar step is one
     * volume step.
     */
    private int maxVolume = 0;
    private SeekBar seekBar;
    private ProgressDialog progress;
    private Button buttonMesaGonder;
    private EditText editTextMesajGonderAdSoyad;
    private EditText editTextMesajGonderText;
    private Dialog dialogMesajGonder;
    private ImageView imageMesajGonder;
    private ImageView imageAracModu;

    /**
     * Subtitle refresh timer; a new one is created on each startTimer call and cancelled by
     * stopTimer.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Handler bound to the looper of the thread that constructs the fragment, so timer ticks from
     * the Timer's background thread are posted back to it before they touch views.
     */
    private Handler mTimerHandler = new Handler();
    private int stationVersion = 10;
    //endregion

    private static final String TAG = FragmentRadioListStations.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vav_radyo, container, false);
        activity = getActivity();
        // Crash reporting is set up against the hosting activity before any other work.
        Fabric.with(activity, new Crashlytics());

        this.stationVersion = RadioApplication.getStationVersion(activity);
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
        volume = audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
        imageAracModu = view.findViewById(R.id.imageAracModu);

        imageMesajGonder = view.findViewById(R.id.imageMesajGonder);
        imageButtonPlayWithPause = view.findViewById(R.id.imageButtonPlayWithPause);
        cardViewRadioImage = view.findViewById(R.id.cardViewRadioImage);
        imageRadioImage = view.findViewById(R.id.imageRadioImage);
        imageButtonIleri= view.findViewById(R.id.imageButtonIleri);
        imageButtonGeri = view.findViewById(R.id.imageButtonGeri);
        textViewStationTitle = view.findViewById(R.id.textViewStationTitle);
        textViewStationSubTitle = view.findViewById(R.id.textViewStationSubTitle);
        seekBar = view.findViewById(R.id.seekBar);
        imageViewBackButton = view.findViewById(R.id.imageViewBackButton);
        // The image card is a square of 80% of the screen width; for example, a 1080 px wide
        // screen gives an 864 x 864 px card.
        int cardViewWidth = (int) (getResources().getDisplayMetrics().widthPixels*0.80);
        cardViewRadioImage.setLayoutParams(new LinearLayout.LayoutParams(cardViewWidth,cardViewWidth));
        // Max is set before progress so the current volume fits the range. Both are set before the
        // change listener is attached below, so this initial sync does not write back to the
        // stream.
        seekBar.setMax(maxVolume);
        seekBar.setProgress(volume);
        imageButtonGeri.setOnClickListener(this);
        imageButtonIleri.setOnClickListener(this);
        imageMesajGonder.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        imageViewBackButton.setOnClickListener(this);
        imageButtonPlayWithPause.setOnClickListener(this);
        imageAracModu.setOnClickListener(this);
        imageMesajGonder.setVisibility(View.VISIBLE);
        imageViewBackButton.setVisibility(View.VISIBLE);
        // One progress dialog is reused for every send; the user cannot dismiss it, so only the
        // send callbacks close it.
        progress = new ProgressDialog(activity);
        progress.setMessage("Mesajınız Gönderiliyor...");
        progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
        HashMap<String, String> params = new HashMap<>();
        UtilHelper.sendEventName(activity,"Home_Views",params);
        // With no stored stations, a discovery runs and the timer starts only when it completes;
        // otherwise the stored selection is shown and the timer starts now.
        if (RadioApplication.sDatabase.getStations() == null ||
                RadioApplication.sDatabase == null || RadioApplication.sDatabase.getStations().size()==0){
            getStationList();
        }else {
            refreshSelectedRadio();
            // Timer Ayarla
            startTimer();
        }
        return view;
    }

    /**
     * Cancel and purge drop the pending task; a cancelled Timer cannot schedule again, so
     * startTimer creates a new one each time.
     */
    private void stopTimer(){
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }
    }

    /**
     * Calling stopTimer first keeps a single timer updating the subtitle even when startTimer is
     * called again.
     */
    private void startTimer(){
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {
                        try {
                            // SI is shown when present, otherwise the slogan; any exception, such
                            // as no selected station yet, is caught so a tick cannot crash the
                            // handler thread.
                            textViewStationSubTitle.setText(RadioApplication.sDatabase.selectedStation.SI==null?RadioApplication.sDatabase.selectedStation.slogan:RadioApplication.sDatabase.selectedStation.SI);
                        }catch (Exception e){

                        }
                    }
                });
            }
        };
        // First run after 1 ms, then every RadioApplication.screenRefrestTimeDuration ms until
        // stopTimer(), at the latest when the view is destroyed.
        mTimer.schedule(mTimerTask, 1, RadioApplication.screenRefrestTimeDuration);
    }

    /**
     * Volume keys move the seek bar one step on key release. onProgressChanged then writes that
     * step to the music stream, and the seek bar keeps the value within 0..max. Only volume keys
     * are reported as consumed.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_UP) {
                    // The stream volume is reread here, but the new step is taken from the seek
                    // bar's own progress.
                    volume = audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );

                    seekBar.setProgress(seekBar.getProgress()+1);

                }
                // Key down also returns true, although only the release moves the bar.
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_UP) {
                    volume = audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );

                    seekBar.setProgress(seekBar.getProgress()-1);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Redraws the car icon, subtitle, name and image from the selected station; the outer catch
     * stops at the first failing step, for example when no station is selected, and leaves the
     * remaining views unchanged.
     */
    private void refreshSelectedRadio(){
        try {
            aracModuRefresh();
            textViewStationSubTitle.setText(RadioApplication.sDatabase.selectedStation.SI==null?RadioApplication.sDatabase.selectedStation.slogan:RadioApplication.sDatabase.selectedStation.SI);
            textViewStationTitle.setText(RadioApplication.sDatabase.selectedStation.name);
            try {

                // Picasso loads asynchronously into the view; these catches cover only errors
                // thrown while the request is being started.
                Picasso.get().load(RadioApplication.sDatabase.selectedStation.imageURL).into(imageRadioImage);

            } catch (NullPointerException npe) {

                npe.printStackTrace();

            } catch (IllegalStateException ise) {

                ise.printStackTrace();

            } catch (IllegalArgumentException iae) {

                iae.printStackTrace();

            } catch (Exception e) {

                e.printStackTrace();

            }
        }catch (Exception e){}
    }

    /**
     * The car icon is white only when playback is stopped; a missing database also shows the black
     * icon.
     */
    protected void aracModuRefresh(){
        if (RadioApplication.sDatabase!=null && RadioApplication.sDatabase.playbackState== PlaybackEvent.STOP){
            imageAracModu.setImageResource(R.drawable.car_white);
        }else {
            imageAracModu.setImageResource(R.drawable.car_black);
        }
    }

    @Override
    public void onClick(View view) {
        // The play/pause button has no case of its own and reaches default, which toggles based on
        // the shared playback state.
        int viewID = view.getId();
        switch (viewID) {
            case R.id.imageViewBackButton:

                break;
            // Reached from the dialog's send button. Both fields are trimmed first, so a name of "
            // a " counts as 1 character and is rejected with a toast while the dialog stays open.
            case R.id.buttonMesaGonder:
                String strAdSoyad = editTextMesajGonderAdSoyad.getText().toString().trim();
                String strCommet = editTextMesajGonderText.getText().toString().trim();
                if (strAdSoyad.toString().length()<2){
                    Toast.makeText(activity,"Adınız en az 2 karakter olmalıdır.",Toast.LENGTH_LONG).show();
                    return;
                }else if (strCommet.toString().length()<5){
                    Toast.makeText(activity,"Yorumunuz en az 5 karakter olmalıdır.",Toast.LENGTH_LONG).show();
                    return;
                }else {
                    mesajGonder(strAdSoyad,strCommet);
                }
                break;
            case R.id.imageMesajGonder:
                openMesajGonderPopup();
                break;
            case R.id.imageButtonGeri:
                // RadioApplication does the station stepping; the screen is refreshed at once
                // rather than waiting for a bus event.
                RadioApplication.geriRadio();
                refreshSelectedRadio();
                break;
            case R.id.imageButtonIleri:
                RadioApplication.nextRadio();
                refreshSelectedRadio();
                break;
            case R.id.imageAracModu:
                // Reports the car mode analytics event with Status=on before opening the detail
                // activity.
                HashMap<String, String> params = new HashMap<>();
                params.put("Status","on");
                UtilHelper.sendEventName(activity,"Car_Mode",params);
                startActivity(new Intent(activity, ActivityRadioDetail.class));
                break;
            default:
                // When the state is PLAY, PAUSE is posted; for any other state PLAY is posted. The
                // icon changes when handlePlaybackEvent receives the event while the fragment is
                // registered.
                if (RadioApplication.sDatabase.playbackState == PlaybackEvent.PLAY) {
                    RadioApplication.sBus.post(PlaybackEvent.PAUSE);
                } else {
                    RadioApplication.sBus.post(PlaybackEvent.PLAY);
                }
                break;
        }
    }

    /**
     * Settings.Secure.ANDROID_ID, sent with each message as the device identifier.
     */
    public static String getDeviceID(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * versionName of this app's own package; it throws if the package lookup fails.
     */
    public static String getAppVersionString(Activity activity) throws PackageManager.NameNotFoundException {
        return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
    }

    /**
     * versionCode of this app's own package, looked up the same way as the version name.
     */
    public static int getAppVersionCode(Activity activity) throws PackageManager.NameNotFoundException {
        return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
    }

    /**
     * Sends name, comment, device id, the literal text "null" and the version name; if the version
     * lookup fails, the literal "null" is sent in its place as well.
     */
    private void mesajGonder(String strAdSoyad,String strCommet){
        String versionName="null";
        try {
            versionName = getAppVersionString(activity);
        }catch (Exception e){}
        // The non-cancelable dialog blocks further taps until one of the callbacks below dismisses
        // it.
        progress.show();
        RetroClient.getApiService2().postMesajGonder(strAdSoyad,strCommet,getDeviceID(activity),"null",versionName).enqueue(new Callback<MesajGonderResponse>() {
            @Override
            public void onResponse(Call<MesajGonderResponse> call, Response<MesajGonderResponse> response) {
                progress.dismiss();
                // Only a successful HTTP status closes the message dialog and shows the server's
                // reply text; on an error status the dialog stays open with no toast, so the user
                // can try again.
                if(response.isSuccessful()) {
                    dialogMesajGonder.dismiss();
                    Toast.makeText(activity,response.body().getData().getComment().getResponse(),Toast.LENGTH_LONG).show();
                    Log.d("<*>Brivotor Radyolar",response.message());
                    Log.d("<*>Brivotor Radyolar",response.body().getData().getComment().getResponse());
                }
            }

            @Override
            public void onFailure(Call<MesajGonderResponse> call, Throwable t) {
                // On a transport or processing failure, the dialog is closed and a generic failure
                // toast is shown.
                progress.dismiss();
                Log.d("<*>Brivotor Radyolar",String.valueOf(t.getMessage()));
                Toast.makeText(activity,"Mesajınız Gönderilememiştir. Daha sonra tekrar deneyiniz.",Toast.LENGTH_LONG).show();
                dialogMesajGonder.dismiss();
            }
        });
    }

    private void openMesajGonderPopup(){
        // A new Dialog is built on each tap and its views replace the fields, so the send button
        // reads the inputs of the most recently opened dialog.
        dialogMesajGonder = new Dialog(activity);
        dialogMesajGonder.setContentView(R.layout.dialog_mesajgonder);
        dialogMesajGonder.show();

        buttonMesaGonder = dialogMesajGonder.findViewById(R.id.buttonMesaGonder);
        buttonMesaGonder.setOnClickListener(this);

        editTextMesajGonderAdSoyad = dialogMesajGonder.findViewById(R.id.editTextMesajGonderAdSoyad);
        editTextMesajGonderText = dialogMesajGonder.findViewById(R.id.editTextMesajGonderText);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bus events are delivered only between onResume and onPause, so events posted while
        // paused are not seen; refreshUi catches up on volume and playback state.
        RadioApplication.sBus.register(this);
        refreshUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        RadioApplication.sBus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subtitle timer and a running discovery end with the views they update; a new view
        // starts them again in onCreateView.
        stopTimer();
        if (mSearchSubscription != null)
            mSearchSubscription.dispose();
    }

    /**
     * Rereads the stream volume, which may have changed while paused. If the bar value changes,
     * onProgressChanged fires and writes the same value back to the stream.
     */
    private void refreshSeekBar(){
        if (audioManager == null && seekBar == null){
            return;
        }

        volume = audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
        seekBar.setProgress(volume);
    }

    private void refreshUi() {
        refreshSeekBar();
        // Replays the current state through the bus handler so the play icon matches playback on
        // every resume.
        handlePlaybackEvent(RadioApplication.sDatabase.playbackState);
    }

    @Subscribe
    public void handlePlaybackEvent(PlaybackEvent playbackEvent) {
        switch (playbackEvent) {
            case PLAY:
                // A PLAY event with no station selected selects the station found by the "vav"
                // search before the view is redrawn.
                if(RadioApplication.sDatabase.selectedStation==null){
                    RadioApplication.sDatabase.selectedStation=RadioApplication.sDatabase.findMatchingStationSearch("vav");
                }

                imageButtonPlayWithPause.setImageResource(R.drawable.pause_big_button);
                refreshSelectedRadio();
                break;
            case PAUSE:
                imageButtonPlayWithPause.setImageResource(R.drawable.play_big_button);
                break;
            // Stop also resets the car icon, which is white only in this state.
            case STOP:
                imageButtonPlayWithPause.setImageResource(R.drawable.play_big_button);
                aracModuRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Each change, whether from a drag, a key press or setProgress, is written to the music
        // stream with flags 0, so no system volume panel is shown; the value is always within
        // 0..max of the bar.
        audioManager.setStreamVolume( AudioManager.STREAM_MUSIC, i, 0 );
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Subscribe
    public void handleDatabaseEvent(DatabaseEvent databaseEvent) {
        // On CREATE_STATION, a sorted copy of the stations is built and the new station's position
        // is looked up; other operations are ignored.
        switch (databaseEvent.operation) {
            case CREATE_STATION:
                List<Station> s = new ArrayList<>(RadioApplication.sDatabase.getStations());
                Collections.sort(s);
                int indexOfNewItem = s.indexOf(databaseEvent.station);
                break;
        }
    }

    //region Event handlers
    @Subscribe
    public void handleBufferEvent(BufferEvent bufferEvent) {
    }
    @Subscribe
    public void handleSelectStationEvent(SelectStationEvent selectStationEvent) {

    }
    //endregion

    private Disposable mSearchSubscription;

    /**
     * Discovers the stations, stores the new ones and selects the Vav station when done
     */
    private void getStationList() {
        // Discovery runs on the io scheduler. Each listed station is flattened out and matched on
        // the main thread, and stations not yet stored are added. The kept subscription lets
        // onDestroyView dispose of a discovery that is still running.
        mSearchSubscription = RadioApplication.sDiscovererService2.stations()
                .subscribeOn(Schedulers.io())
                .flatMapIterable(allStations -> allStations)
                .observeOn(AndroidSchedulers.mainThread())

                .map(listedStation -> {
                    Station matchingStation = RadioApplication.sDatabase.findMatchingStation(listedStation);
                    if (matchingStation == null) {

                        RadioApplication.sDatabase.addStation(listedStation, false);
                    }
                    return matchingStation != null ? matchingStation : listedStation;
                })
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(station -> {
                        },
                        e -> {
                            // An error ends the stream, so the completion block below does not run
                            // and the timer is not started.
                            final String error = getString(R.string.error_discovering_stations) + " (" + e.getMessage() + ")";
                            Log.e(TAG, error, e);
                            RadioApplication.sBus.post(new DiscoverErrorEvent(error));
                        },
                        () -> {
                            // Selection, refresh and timer happen only when UtilHelper.isVavRadyo
                            // returns true.
                            if(UtilHelper.isVavRadyo(activity)){
                                RadioApplication.sDatabase.selectedStation = RadioApplication.sDatabase.findMatchingStationSearch("vav");
                                refreshSelectedRadio();
                                startTimer();
                            }
                            // Even after a successful stream, an empty database or a missing
                            // selection, for example a "vav" lookup that found nothing, is
                            // reported as a DiscoverErrorEvent.
                            if (RadioApplication.sDatabase == null || RadioApplication.sDatabase.getStations().size() == 0 ||
                                    RadioApplication.sDatabase.selectedStation == null) {
                                String error = getString(R.string.no_stations_discovered);
                                RadioApplication.sBus.post(new DiscoverErrorEvent(error));
                            }
                        });
    }

}
