/*
 * Runs the podcast player screen: station title, slogan and artwork, a play or pause button,
 * previous and next buttons, a volume bar tied to the music stream, and a position bar with
 * elapsed and total times. Play state goes out as PlaybackEvent posts on RadioApplication.sBus,
 * and the UI follows the playback and buffer events that come back while the activity is between
 * onResume and onPause. A loading overlay stays up from onCreate until the first BufferEvent.DONE,
 * which also starts a handler loop that moves the position bar once a second from
 * RadioPlayerManager.mPlayer. On destroy, the shared station database is emptied and refilled from
 * the discovery service.
 */
package com.brivotor.turkuvazradyolar.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.crashlytics.android.Crashlytics;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.brivotor.turkuvazradyolar.R;
import com.brivotor.turkuvazradyolar.RadioApplication;
import com.brivotor.turkuvazradyolar.event.BufferEvent;
import com.brivotor.turkuvazradyolar.event.DatabaseEvent;
import com.brivotor.turkuvazradyolar.event.PlaybackEvent;
import com.brivotor.turkuvazradyolar.model.Station;
import com.brivotor.turkuvazradyolar.service.RadioPlayerManager;

import io.fabric.sdk.android.Fabric;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;

public class ActivityPodcast extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private AudioManager audioManager;
    /**
     * Holds the music stream volume index; the volume bar runs from 0 to maxVolume, so its
     * progress equals that index one to one.
     */
    private int volume = 0;
    private Activity activity;
    private TextView textViewStationTitle, textViewStationSubTitle;
    private ProgressDialog progress;
    private ImageView imageRadioImage, imageButtonIleri, imageButtonGeri, imageButtonPlayWithPause;
    private CardView cardViewRadioImage;
    private int maxVolume = 0;
    private SeekBar seekBar;
    private KProgressHUD loadingSound;
    private SeekBar seekBarDuration;
    private TextView mTv_mediaCurrent, mTv_mediaTotal;
    /**
     * Created on the thread that builds the activity, so the position loop runs on that thread and
     * may touch views.
     */
    private Handler mSeekbarUpdateHandler = new Handler();
    private String CategoryName = "";
    private String Episode = "";
    private String PodcastName = "";
    private ImageView imageViewBackButton;

    /**
     * Once started, this runnable reposts itself every 1000 ms while the player plays, updating the
     * position bar and the elapsed-time text. It stops when the player is paused or gone.
     */
    private Runnable mUpdateSeekbar = new Runnable() {
        public void run() {
            try {
                // When no player exists, nothing is updated and nothing is reposted, so the loop
                // ends. Exceptions from the player are printed and also end the loop, because the
                // repost may not have happened.
                if (RadioPlayerManager.mPlayer != null) {
                    seekBarDuration.setProgress(RadioPlayerManager.mPlayer.getCurrentPosition());
                    mSeekbarUpdateHandler.postDelayed(this, 1000);
                    if (RadioPlayerManager.mPlayer.isPlaying()) {
                        int curPos = RadioPlayerManager.mPlayer.getCurrentPosition();
                        updatePlayer(curPos);
                    } else {
                        mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar);

                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podcast);
        activity = this;
        Fabric.with(activity, new Crashlytics());


        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        imageButtonPlayWithPause = findViewById(R.id.imageButtonPlayWithPause);
        cardViewRadioImage = findViewById(R.id.cardViewRadioImage);
        imageRadioImage = findViewById(R.id.imageRadioImage);
        imageButtonIleri = findViewById(R.id.img_nextPodcast);
        imageButtonGeri = findViewById(R.id.img_backPodcast);
        textViewStationTitle = findViewById(R.id.tv_podcastDetailTitle);
        textViewStationSubTitle = findViewById(R.id.tv_podcastDetailDesc);
        mTv_mediaCurrent = findViewById(R.id.tv_durationStart);
        mTv_mediaTotal = findViewById(R.id.tv_durationCurrent);

        seekBar = findViewById(R.id.seekBar);
        seekBarDuration = findViewById(R.id.seekBarDuration);
        imageViewBackButton = findViewById(R.id.imageViewBackButton);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The artwork card is a square at 60 percent of the screen width; for example, a width of
        // 1080 gives 648 by 648.
        double cardWidth = displayMetrics.widthPixels * 0.6;
        cardViewRadioImage.setLayoutParams(new LinearLayout.LayoutParams((int) cardWidth, (int) cardWidth));

        // The max is set before the progress so the current volume is not clipped to the bar's
        // default range.
        seekBar.setMax(maxVolume);
        seekBar.setProgress(volume);

        imageButtonGeri.setOnClickListener(this);
        imageButtonIleri.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        imageButtonPlayWithPause.setOnClickListener(this);

        progress = new ProgressDialog(activity);
        progress.setMessage("Mesajınız Gönderiliyor...");
        progress.setCancelable(false);


        // Fills the labels and artwork from the currently selected station before any event has
        // arrived.
        refreshSelectedRadio();

        imageViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back icon clears the PodcastAcildi flag and stops playback
                // for every bus listener before the screen closes.
                Preferences.save(ActivityPodcast.this, "PodcastAcildi", false);
                RadioApplication.sBus.post(PlaybackEvent.STOP);
                finish();
            }
        });


        // The overlay is dismissed in handleBufferEvent on DONE; it can be cancelled by the user,
        // and the isFinishing check keeps it from being shown on a closing activity.
        loadingSound = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Lütfen bekleyiniz").setDetailsLabel("Yükleniyor..").setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f);
        if (!loadingSound.isShowing() && !isFinishing()) {
            loadingSound.show();
        }

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Every key event is consumed here. Volume keys move the bar by one step on release, and
        // onProgressChanged then applies that to the stream. Back does what the back button does.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_UP) {
                    volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    // setProgress clamps to the range 0 to maxVolume, so with a max of 15 and the
                    // bar at 15 an up press leaves the bar and the stream unchanged.
                    seekBar.setProgress(seekBar.getProgress() + 1);
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_UP) {
                    volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    seekBar.setProgress(seekBar.getProgress() - 1);
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (action == KeyEvent.ACTION_UP) {
                    // performClick runs the back icon's listener, so the back key clears the flag,
                    // stops playback and finishes just as a tap would.
                    imageViewBackButton.performClick();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Reads the shared sDatabase.selectedStation; any exception, such as no station being
     * selected, is swallowed and the views keep their old contents. An empty image URL also leaves
     * the previous artwork in place.
     */
    private void refreshSelectedRadio() {
        try {
            textViewStationSubTitle.setText(RadioApplication.sDatabase.selectedStation.slogan);

            textViewStationTitle.setText(RadioApplication.sDatabase.selectedStation.name);

            if (RadioApplication.sDatabase.selectedStation.imageURL != null && !TextUtils.isEmpty(RadioApplication.sDatabase.selectedStation.imageURL)) {
                Picasso.get().load(RadioApplication.sDatabase.selectedStation.imageURL).into(imageRadioImage);

            }
        } catch (Exception ex) {
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_backPodcast:
                // The shared selection is moved first and the labels are redrawn afterward, so
                // they show the station that is now selected.
                RadioApplication.geriRadio();
                refreshSelectedRadio();
                break;
            case R.id.img_nextPodcast:
                RadioApplication.nextRadio();
                refreshSelectedRadio();

                break;
            default:
                // Any view besides the previous and next buttons reaching this listener is the
                // play button. A PLAY state posts PAUSE, and any other state posts PLAY; the
                // button icon changes only when that event comes back through handlePlaybackEvent.
                if (RadioApplication.sDatabase.playbackState == PlaybackEvent.PLAY) {
                    RadioApplication.sBus.post(PlaybackEvent.PAUSE);
                } else {
                    RadioApplication.sBus.post(PlaybackEvent.PLAY);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RadioApplication.sBus.register(this);
        // Subscribers are unregistered while paused, so refreshUi reapplies the current volume and
        // play state that may have changed in the meantime.
        refreshUi();

    }


    @Override
    public void onPause() {
        super.onPause();
        RadioApplication.sBus.unregister(this);
    }

    /**
     * Syncs the volume seek bar with the current music stream volume.
     */
    private void refreshSeekBar() {
        if (audioManager == null && seekBar == null) {
            return;
        }
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        seekBar.setProgress(volume);
    }

    /**
     * Syncs the volume seek bar and the play button with the current state.
     */
    private void refreshUi() {
        refreshSeekBar();
        // Calls the subscriber method directly with the stored state, so the button matches
        // playback without waiting for a new event.
        handlePlaybackEvent(RadioApplication.sDatabase.playbackState);
    }


    /**
     * Reflects the playback state on the play button.
     */
    @Subscribe
    public void handlePlaybackEvent(PlaybackEvent event) {
        /* Handle a change in the global playback state. */
        switch (event) {
            case PLAY:
                // PLAY also redraws the station labels, since playback may have started on a
                // different station.
                imageButtonPlayWithPause.setImageResource(R.drawable.pause_big_button);
                refreshSelectedRadio();
                break;
            case PAUSE:
                imageButtonPlayWithPause.setImageResource(R.drawable.play_big_button);
                break;
            case STOP:
                imageButtonPlayWithPause.setImageResource(R.drawable.play_big_button);
                break;
            default:
                break;
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Every change, whether from a drag, a volume key or refreshSeekBar, is written to the
        // music stream; flags of 0 mean no system volume panel is shown.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    @Subscribe
    public void handleDatabaseEvent(DatabaseEvent event) {
        /* Perform operations depending on the operation requested. */
        switch (event.operation) {
            case CREATE_STATION:
                ArrayList<Station> stations = new ArrayList<>(RadioApplication.sDatabase.getStations());
                Collections.sort(stations);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending loop keeps it from running against this activity's views after it
        // is destroyed.
        if (mSeekbarUpdateHandler != null)
            mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar);
        try {
            // The database is emptied and then refilled on the main thread from
            // sDiscovererService2, which is fetched on the io scheduler. A station is added only
            // when findMatchingStation finds no existing entry, so duplicates are skipped. Emitted
            // stations, errors and completion are all ignored.
            RadioApplication.sDatabase.removeAll();
            RadioApplication.sDiscovererService2.stations().subscribeOn(Schedulers.io()).flatMapIterable((stations) -> stations).observeOn(AndroidSchedulers.mainThread()).map((station) -> {
                // check to see if this station is in our database
                Station matchingStation = RadioApplication.sDatabase.findMatchingStation(station);

                // if not, add it
                if (matchingStation == null && RadioApplication.sDatabase != null) {
                    RadioApplication.sDatabase.addStation(station, false);
                }

                // return this station (or the matching database entry for this station)
                return (matchingStation != null) ? matchingStation : station;
            }).observeOn(AndroidSchedulers.mainThread()).subscribe((station) ->
                    {
                    },
                    throwable ->
                    {
                    },
                    () ->
                    {
                    });
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePlayer(int position) {
        // Only the elapsed-time text is set here; the position bar itself is moved by the update
        // loop.
        mTv_mediaCurrent.setText("" + milliSecondsToTimer(position));
    }

    /**
     * Hours appear only when nonzero, minutes are not padded, and seconds are padded to two
     * digits; for example, 65000 gives "1:05" and 3725000 gives "1:2:05".
     */
    public String milliSecondsToTimer(long mills) {
        int hours = (int) (mills / (1000 * 60 * 60));

        int minutes = (int) (mills % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((mills % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        return (hours > 0 ? hours + ":" : "") + minutes + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
    }

    @Subscribe
    public void handleBufferEvent(BufferEvent event) {
        try {
            if (event == BufferEvent.DONE) {
                if (loadingSound.isShowing() && !isFinishing()) {
                    loadingSound.dismiss();
                }


                final int duration = RadioPlayerManager.mPlayer.getDuration();
                // Minutes are not wrapped at the hour, so a duration of 3725000 ms gives 62
                // minutes and 5 seconds, shown as "62:05".
                int mins = (duration / 60000) % 60000;
                int secs = duration % 60000 / 1000;

                String time = String.format("%02d:%02d", mins, secs);
                mTv_mediaTotal.setText(time);

                // The bar's max is the duration in milliseconds, so progress values map directly
                // to player positions for seekTo.
                seekBarDuration.setMax(RadioPlayerManager.mPlayer.getDuration());
                // Starts the per-second position updates immediately, replacing a loop already
                // running.
                mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar);
                mSeekbarUpdateHandler.postDelayed(mUpdateSeekbar, 0);

                seekBarDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only user drags seek the player; without this check, the update loop's
                        // own setProgress calls would seek the player back to its current position
                        // every second.
                        if (fromUser) {
                            try {
                                RadioPlayerManager.mPlayer.seekTo(progress);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });


            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is also cleared whenever the screen leaves the foreground, not only when it is
        // closed through the back button.
        Preferences.save(this, "PodcastAcildi", false);

    }
}
