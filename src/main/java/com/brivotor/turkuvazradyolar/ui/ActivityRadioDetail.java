/*
 * Shows the now-playing screen for the selected station and lets the user control it. Title,
 * subtitle and artwork are read from RadioApplication.sDatabase.selectedStation, and a seek bar is
 * bound to the music stream volume. Play/pause posts PlaybackEvent values on
 * RadioApplication.sBus, which this activity also listens to, but only between onResume and
 * onPause. onCreate sets the activity as RadioApplication.trackRadioListener so other code can
 * call refreshSelectRadioTrack, and onDestroy clears that field if it still points here. A
 * car-mode layout enlarges the buttons and shrinks the artwork, and a message dialog sends a name
 * and comment through a Retrofit call while a progress dialog blocks the screen.
 */
package com.brivotor.turkuvazradyolar.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.brivotor.turkuvazradyolar.R;
import com.brivotor.turkuvazradyolar.RadioApplication;
import com.brivotor.turkuvazradyolar.discover.RetroClient;
import com.brivotor.turkuvazradyolar.event.BufferEvent;
import com.brivotor.turkuvazradyolar.event.DatabaseEvent;
import com.brivotor.turkuvazradyolar.event.PlaybackEvent;
import com.brivotor.turkuvazradyolar.event.SelectStationEvent;
import com.brivotor.turkuvazradyolar.event.TrackRadioListener;
import com.brivotor.turkuvazradyolar.metadata.UtilHelper;
import com.brivotor.turkuvazradyolar.model.MesajGonderResponse;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityRadioDetail extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TrackRadioListener {

    /**
     * volume caches the last music-stream level read from AudioManager. maxVolume is that stream's
     * maximum and becomes the seek bar's range, so one seek bar step equals one volume step.
     */
    private int volume = 0;
    private int maxVolume = 0;

    private AudioManager audioManager;
    private SeekBar seekBar;
    private ImageView imageButtonPlayWithPause;
    private ImageView imageRadioImage;
    private CardView cardViewRadioImage;
    private ImageView imageButtonIleri;
    private ImageView imageButtonGeri;
    private TextView textViewStationTitle;
    private TextView textViewStationSubTitle;
    private ImageView imageAracModu;
    /**
     * Holds this activity so the anonymous Retrofit callback and the helper calls can use it as a
     * Context for toasts, dialogs and lookups.
     */
    private AppCompatActivity activity;

    private ImageView imageMesajGonder;
    /**
     * Rebuilt on every tap of the message icon, and the dialog fields below always point at the
     * latest one. Both Retrofit callbacks dismiss it, so a send can only start from an open
     * dialog.
     */
    private Dialog dialogMesajGonder;
    private Button buttonMesaGonder;
    private EditText editTextMesajGonderAdSoyad;
    private EditText editTextMesajGonderText;
    private RelativeLayout relativeButtonAracModuClose;
    private AppBarLayout appBarLayout;
    private ImageView imageViewBackButton;
    /**
     * Created once in onCreate, reused for every send, and not cancelable, so the user waits until
     * a callback dismisses it.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_detail);
        activity = this;

        Fabric.with(activity, new Crashlytics());

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Reading the maximum and current level before any view is wired lets the seek bar start
        // at the real volume. Otherwise the first onProgressChanged would overwrite the stream.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);


        imageAracModu = (ImageView) findViewById(R.id.imageAracModu);
        imageMesajGonder = (ImageView) findViewById(R.id.imageMesajGonder);
        imageButtonPlayWithPause = (ImageView) findViewById(R.id.imageButtonPlayWithPause);
        cardViewRadioImage = (CardView) findViewById(R.id.cardViewRadioImage);
        imageRadioImage = (ImageView) findViewById(R.id.imageRadioImage);
        imageButtonIleri = (ImageView) findViewById(R.id.imageButtonIleri);
        imageButtonGeri = (ImageView) findViewById(R.id.imageButtonGeri);
        textViewStationTitle = (TextView) findViewById(R.id.textViewStationTitle);
        textViewStationSubTitle = (TextView) findViewById(R.id.textViewStationSubTitle);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        imageViewBackButton = (ImageView) findViewById(R.id.imageViewBackButton);
        relativeButtonAracModuClose = (RelativeLayout) findViewById(R.id.relativeButtonAracModuClose);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);


        // The artwork card is made a square 80% of the screen width, so a 1080 px wide screen
        // gives an 864x864 px card.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        cardViewRadioImage.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * 0.8), (int) (screenWidth * 0.8)));

        seekBar.setMax(maxVolume);
        seekBar.setProgress(volume);


        imageButtonGeri.setOnClickListener(this);
        imageButtonIleri.setOnClickListener(this);
        imageAracModu.setOnClickListener(this);
        imageMesajGonder.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        imageViewBackButton.setOnClickListener(this);
        imageButtonPlayWithPause.setOnClickListener(this);
        relativeButtonAracModuClose.setOnClickListener(this);

        imageAracModu.setVisibility(View.VISIBLE);
        imageMesajGonder.setVisibility(View.VISIBLE);
        imageViewBackButton.setVisibility(View.VISIBLE);


        // In the VavRadyo variant the screen opens straight in car mode. Previous/next are hidden,
        // the close bar replaces the app bar, play/pause is 82dp high and the artwork is 65% of
        // the width (702 px on a 1080 px screen). The previous/next sizes are still set even
        // though those views are GONE.
        if(UtilHelper.isVavRadyo(activity)){
            imageButtonGeri.setVisibility(View.GONE);
            imageButtonIleri.setVisibility(View.GONE);

            relativeButtonAracModuClose.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.GONE);

            imageButtonPlayWithPause.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UtilHelper.getPx(activity, 82)));
            imageButtonGeri.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UtilHelper.getPx(activity, 56)));
            imageButtonIleri.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UtilHelper.getPx(activity, 56)));

            int size65 = (int) (getResources().getDisplayMetrics().widthPixels * 0.65);
            cardViewRadioImage.setLayoutParams(new LinearLayout.LayoutParams(size65, size65));
        }

        progress = new ProgressDialog(activity);
        progress.setMessage("Mesajınız Gönderiliyor...");
        progress.setCancelable(false);

        // Fills in the station text and image before this instance becomes the track listener, so
        // the first callback updates a populated screen.
        refreshSelectedRadio();
        RadioApplication.trackRadioListener = this;
    }


    @Override
    public void refreshSelectRadioTrack() {
        try {
            String title;
            if (RadioApplication.sDatabase.selectedStation.SI != null && !RadioApplication.sDatabase.selectedStation.SI.equals("")) {
                title = RadioApplication.sDatabase.selectedStation.SI;
            } else {
                // Default back to radio station name
                title = RadioApplication.sDatabase.selectedStation.name;
            }

            String subTitle;
            if (RadioApplication.sDatabase.selectedStation.SO != null && !RadioApplication.sDatabase.selectedStation.SO.equals("")) {
                subTitle = RadioApplication.sDatabase.selectedStation.SO;
            } else {
                // Default back to radio station slogan
                subTitle = RadioApplication.sDatabase.selectedStation.slogan;
            }

            textViewStationTitle.setText(title);
            textViewStationSubTitle.setText(subTitle);


            Log.d("<*>TurkuvzRadyo", "title :" + title + " - subtitle :" + subTitle);

        } catch (Exception ignored) {
        }
    }

    /**
     * Updates the text first, then asks Picasso to load the station's imageURL into the artwork
     * view. Load failures are only printed, so a bad URL never interrupts the caller.
     */
    private void refreshSelectedRadio() {
        try {
            refreshSelectRadioTrack();

            try {
                Picasso.get()
                        .load(RadioApplication.sDatabase.selectedStation.imageURL)
                        .into(imageRadioImage);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Any id not matched below, which here is the
        // play/pause image, falls through to the final branch and toggles playback.
        int id = v.getId();
        // Both fields are trimmed before checking length: the name needs at least 2 characters and
        // the comment at least 5. For example, "  Al " trims to "Al" (length 2) and passes, while
        // a comment of "ok   " trims to length 2 and is rejected with a toast.
        if (id == R.id.buttonMesaGonder) {
            String strAdSoyad = editTextMesajGonderAdSoyad.getText().toString().trim();
            String strYorum = editTextMesajGonderText.getText().toString().trim();
            if (strAdSoyad.toString().length() < 2) {
                Toast.makeText(activity, "Adınız en az 2 karakter olmalıdır.", Toast.LENGTH_LONG).show();
                return;
            }
            if (strYorum.toString().length() < 5) {
                Toast.makeText(activity, "Yorumunuz en az 5 karakter olmalıdır.", Toast.LENGTH_LONG).show();
                return;
            }

            mesajGonder(strAdSoyad, strYorum);
        } else if (id == R.id.imageMesajGonder) {
            openMesajGonderPopup();
        } else if (id == R.id.imageViewBackButton) {
            finish();
        } else if (id == R.id.imageAracModu) {

            // Enters car mode on the non-VavRadyo layout. The close bar is shown, the app bar
            // hidden, the buttons enlarged to 82/56dp and the artwork shrunk from 80% to 65% of
            // the width.
            relativeButtonAracModuClose.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.GONE);

            imageButtonPlayWithPause.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UtilHelper.getPx(activity, 82)));
            imageButtonGeri.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UtilHelper.getPx(activity, 56)));
            imageButtonIleri.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UtilHelper.getPx(activity, 56)));

            int size65 = (int) (getResources().getDisplayMetrics().widthPixels * 0.65);
            cardViewRadioImage.setLayoutParams(new LinearLayout.LayoutParams(size65, size65));

            // Reports the car-mode switch as a "Car_Mode" analytics event with Status "on". The
            // close branch sends the same event with "off".
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("Status", "on");
            UtilHelper.sendEventName(getApplicationContext(), "Car_Mode", params);
        } else if (id == R.id.relativeButtonAracModuClose) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("Status", "off");
            UtilHelper.sendEventName(getApplicationContext(), "Car_Mode", params);

            // VavRadyo has no normal layout to return to, so closing car mode closes the screen.
            // Other variants restore the 48dp play button, 36dp previous/next buttons and 80%
            // artwork.
            if(UtilHelper.isVavRadyo(activity)){
                finish();
            }else{
                relativeButtonAracModuClose.setVisibility(View.GONE);
                appBarLayout.setVisibility(View.VISIBLE);
                imageButtonPlayWithPause.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UtilHelper.getPx(activity, 48)));
                imageButtonGeri.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UtilHelper.getPx(activity, 36)));
                imageButtonIleri.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UtilHelper.getPx(activity, 36)));

                int size80 = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
                cardViewRadioImage.setLayoutParams(new LinearLayout.LayoutParams(size80, size80));
            }
        } else if (id == R.id.imageButtonGeri) {
            // The application object moves the selection first, then the screen re-reads the new
            // selectedStation for its text and image.
            RadioApplication.geriRadio();
            refreshSelectedRadio();
        } else if (id == R.id.imageButtonIleri) {
            RadioApplication.nextRadio();
            refreshSelectedRadio();
        } else {
            // Posts the opposite of the current playbackState. Because this activity is registered
            // on the bus while visible, handlePlaybackEvent receives the same event and swaps the
            // icon.
            if (RadioApplication.sDatabase.playbackState == PlaybackEvent.PLAY)
                RadioApplication.sBus.post(PlaybackEvent.PAUSE);
            else
                RadioApplication.sBus.post(PlaybackEvent.PLAY);
        }
    }

    /**
     * Returns the Settings.Secure ANDROID_ID, which is sent with each message as the device
     * identifier.
     */
    public static String getDeviceID(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Both version helpers read PackageInfo for this app's own package and declare
     * NameNotFoundException for a missing package.
     */
    public static String getAppVersionString(Activity activity) throws PackageManager.NameNotFoundException {
        return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
    }

    public static int getAppVersionCode(Activity activity) throws PackageManager.NameNotFoundException {
        return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
    }


    /**
     * If the version lookup fails, the literal "null" is sent, and the fourth argument is always
     * the literal "null". Retrofit delivers these callbacks on the main thread, so they touch
     * views directly. A non-successful HTTP response only hides the progress dialog and keeps the
     * form open. A network failure shows a toast and closes the form.
     */
    private void mesajGonder(String strAdSoyad, String strYorum) {

        String strAppVersion = "null";
        try {
            strAppVersion = getAppVersionString(activity);
        } catch (Exception ignored) {
        }
        progress.show();
        Call<MesajGonderResponse> call = RetroClient.getApiService2().postMesajGonder(strAdSoyad, strYorum, getDeviceID(activity), "null", strAppVersion);

        call.enqueue(new retrofit2.Callback<MesajGonderResponse>() {
            @Override
            public void onResponse(Call<MesajGonderResponse> call, Response<MesajGonderResponse> response) {
                progress.dismiss();
                if (response.isSuccessful()) {
                    dialogMesajGonder.dismiss();
                    // The server's own reply text is taken from the body's data.comment.response
                    // chain and shown to the user.
                    Toast.makeText(activity, response.body().getData().getComment().getResponse(), Toast.LENGTH_LONG).show();

                    Log.d("<*>Brivotor Radyolar", response.message());
                    Log.d("<*>Brivotor Radyolar", response.body().getData().getComment().getResponse());
                }
            }

            @Override
            public void onFailure(Call<MesajGonderResponse> call, Throwable t) {
                progress.dismiss();
                Log.d("<*>Brivotor Radyolar", String.valueOf(t.getMessage()));
                Toast.makeText(activity, "Mesajınız Gönderilememiştir. Daha sonra tekrar deneyiniz.", Toast.LENGTH_LONG).show();
                dialogMesajGonder.dismiss();
            }
        });
    }

    /**
     * Builds a fresh dialog on each call and looks up its views only after show(). The send button
     * is routed to this activity's onClick, which reads the two edit texts captured here.
     */
    private void openMesajGonderPopup() {
        dialogMesajGonder = new Dialog(activity);
        dialogMesajGonder.setContentView(R.layout.dialog_mesajgonder);
        dialogMesajGonder.show();

        buttonMesaGonder = (Button) dialogMesajGonder.findViewById(R.id.buttonMesaGonder);
        buttonMesaGonder.setOnClickListener(this);

        editTextMesajGonderAdSoyad = (EditText) dialogMesajGonder.findViewById(R.id.editTextMesajGonderAdSoyad);
        editTextMesajGonderText = (EditText) dialogMesajGonder.findViewById(R.id.editTextMesajGonderText);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps bus delivery limited to the visible
        // screen. refreshUi then catches up on any volume or playback change that happened while
        // paused.
        RadioApplication.sBus.register(this);

        refreshUi();
    }

    @Override
    public void onPause() {
        super.onPause();

        // this stops receiving bus events

        RadioApplication.sBus.unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the listener only if it still points to this instance, so a newer screen that has
        // already registered itself is left in place.
        super.onDestroy();
        // Track callbacks stop reaching this screen once it is gone.
        if (RadioApplication.trackRadioListener == this)
            RadioApplication.trackRadioListener = null;
    }

    /**
     * Re-reads the stream volume and replays the stored playbackState through the event handler,
     * so the icon and station info match the current state.
     */
    private void refreshUi() {
        refreshSeekBar();
        handlePlaybackEvent(RadioApplication.sDatabase.playbackState);
    }

    @Subscribe
    public void handlePlaybackEvent(PlaybackEvent event) {
        switch (event) {
            case PLAY:
                imageButtonPlayWithPause.setImageResource(R.drawable.pause_big_button);
                refreshSelectedRadio();
                break;
            case PAUSE:
                imageButtonPlayWithPause.setImageResource(R.drawable.play_big_button);
                break;
            case STOP:
                imageButtonPlayWithPause.setImageResource(R.drawable.play_big_button);
                finish();
                break;
        }
    }

    @Subscribe
    public void handleSelectStationEvent(SelectStationEvent event) {

    }


    @Subscribe
    public void handleBufferEvent(BufferEvent event) {

    }

    @Subscribe
    public void handleDatabaseEvent(DatabaseEvent event) {
        switch (event.operation) {
            case CREATE_STATION:
                List stationList = new ArrayList<>(RadioApplication.sDatabase.getStations());
                Collections.sort(stationList);
                int position = stationList.indexOf(event.station);

                break;
        }
    }

    private void refreshSeekBar() {
        if (audioManager == null && seekBar == null)
            return;

        // Re-reads the level so that volume changes made outside this screen show on the seek bar.
        // The setProgress call then feeds the same value back to the stream through
        // onProgressChanged.
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        seekBar.setProgress(volume);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_UP) {
                    volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    seekBar.setProgress(seekBar.getProgress() + 1);
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_UP) {
                    volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    seekBar.setProgress(seekBar.getProgress() - 1);
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }
}
