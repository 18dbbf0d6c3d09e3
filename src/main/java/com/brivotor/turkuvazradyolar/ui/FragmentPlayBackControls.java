/*
 * Shows a playback bar with a play/pause button, station texts and an image, and keeps it in step
 * with the shared playback state. Between onResume and onPause the fragment is registered on the
 * application bus, and handlePlaybackEvent sets the button icon and the bar's visibility for each
 * PLAY, PAUSE or STOP event. Clicks only post the opposite event to the bus and never touch the
 * views themselves. From onCreateView until onDestroyView the fragment is also the application's
 * trackRadioListener, through which refreshSelectRadioTrack can rewrite the texts.
 */
package com.brivotor.turkuvazradyolar.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.brivotor.turkuvazradyolar.R;
import com.brivotor.turkuvazradyolar.RadioApplication;
import com.brivotor.turkuvazradyolar.event.PlaybackEvent;
import com.brivotor.turkuvazradyolar.event.TrackRadioListener;
import com.brivotor.turkuvazradyolar.metadata.UtilHelper;

import io.fabric.sdk.android.Fabric;

public class FragmentPlayBackControls extends Fragment implements View.OnClickListener, TrackRadioListener {

    /**
     * Both icons are loaded once in onCreateView and swapped onto the button: the play icon while
     * paused or stopped, the pause icon while playing.
     */
    private Drawable mPlayDrawable;
    private Drawable mPauseDrawable;
    private FloatingActionButton mFloatingActionButton;
    private TextView textViewPlayBack;
    private TextView textViewPlayBackSub;
    private ImageView imageViewPlayBack;
    private RelativeLayout relativeLayoutPlayBack;
    /**
     * Kept from onCreateView so every later event can pass it to the UtilHelper checks.
     */
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_playback_controls, container, false);
        activity = getActivity();
        Fabric.with(activity, new Crashlytics());
        mFloatingActionButton = (FloatingActionButton) root.findViewById(R.id.fab);
        textViewPlayBack = (TextView) root.findViewById(R.id.textViewPlayBack);
        textViewPlayBackSub = (TextView) root.findViewById(R.id.textViewPlayBackSub);
        imageViewPlayBack = (ImageView) root.findViewById(R.id.imageViewPlayBack);
        relativeLayoutPlayBack = (RelativeLayout) root.findViewById(R.id.relativeLayoutPlayBack);
        mFloatingActionButton.setOnClickListener(this);
        mPlayDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_play);
        mPauseDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_pause);

        // The bar starts hidden when isVavRadyo is true. PLAY and PAUSE show it again only when
        // isBrivotorRadyo is true.
        if (UtilHelper.isVavRadyo(activity))
            relativeLayoutPlayBack.setVisibility(View.GONE);

        // Onward calls reach this instance; onDestroyView clears the field only if it still points
        // here, so a newer fragment that replaced it is kept.
        RadioApplication.trackRadioListener = this;
        return root;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Events posted while paused are not delivered here, so the next call redraws from the
        // stored state instead.
        RadioApplication.sBus.register(this);
        // Sends sDatabase.playbackState through the same handler as bus events, so a stored PLAY,
        // for example, gives the pause icon and fresh texts and image.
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
        // Track callbacks stop reaching these views once they are gone.
        if (RadioApplication.trackRadioListener == this)
            RadioApplication.trackRadioListener = null;
    }

    private void refreshUi() {
        handlePlaybackEvent(RadioApplication.sDatabase.playbackState);
    }

    @Override
    public void onClick(View v) {
        // A stored PLAY posts PAUSE; any other state, PAUSE or STOP alike, posts PLAY. The icon
        // changes only when an event then reaches handlePlaybackEvent.
        if (RadioApplication.sDatabase.playbackState == PlaybackEvent.PLAY) {
            RadioApplication.sBus.post(PlaybackEvent.PAUSE);
        } else {
            RadioApplication.sBus.post(PlaybackEvent.PLAY);
        }
    }

    /**
     * Texts are set before the image, so a failing image load leaves the new texts in place;
     * caught exceptions are printed and the calling event handler carries on.
     */
    private void setRadioView() {
        try {
            refreshSelectRadioTrack();
            try {
                Picasso.get().load(RadioApplication.sDatabase.selectedStation.imageURL).into(imageViewPlayBack);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

        }

    }

    @Subscribe
    public void handlePlaybackEvent(PlaybackEvent event) {
        // PAUSE and PLAY differ only in the icon. STOP hides the bar whatever isBrivotorRadyo
        // returns and leaves the texts and image as they were.
        switch (event) {
            case PAUSE:
                mFloatingActionButton.setImageDrawable(mPlayDrawable);
                setRadioView();
                if (UtilHelper.isBrivotorRadyo(activity))
                    relativeLayoutPlayBack.setVisibility(View.VISIBLE);
                break;
            case PLAY:
                mFloatingActionButton.setImageDrawable(mPauseDrawable);
                setRadioView();
                if (UtilHelper.isBrivotorRadyo(activity))
                    relativeLayoutPlayBack.setVisibility(View.VISIBLE);
                break;
            case STOP:
                mFloatingActionButton.setImageDrawable(mPlayDrawable);
                relativeLayoutPlayBack.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    public void refreshSelectRadioTrack() {
        // Any exception, such as a null selectedStation, leaves both texts unchanged.
        try {
            String title;
            String subtitle;
            // A null or empty SI falls back to name, and SO falls back to slogan in the same way;
            // with SI "" and name "X" the title is "X".
            if (RadioApplication.sDatabase.selectedStation.SI != null && !RadioApplication.sDatabase.selectedStation.SI.equals(""))
                title = RadioApplication.sDatabase.selectedStation.SI;
            else
                title = RadioApplication.sDatabase.selectedStation.name;
            if (RadioApplication.sDatabase.selectedStation.SO != null && !RadioApplication.sDatabase.selectedStation.SO.equals(""))
                subtitle = RadioApplication.sDatabase.selectedStation.SO;
            else
                subtitle = RadioApplication.sDatabase.selectedStation.slogan;

            textViewPlayBack.setText(title);
            textViewPlayBackSub.setText(subtitle);
            Log.d("<*>TurkuvzRadyo", "title :" + title + " - subtitle :" + subtitle);
        } catch (Exception e) {

        }

    }

}
