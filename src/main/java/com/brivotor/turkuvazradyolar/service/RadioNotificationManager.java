/*
 * Builds and reposts one playback notification under a fixed ID. The constructor creates broadcast
 * PendingIntents for play, pause, dismiss, next and previous, all aimed at
 * BroadcastToEventAdapter, plus one that opens ActivityMain, and then posts the first
 * notification. Each setter stores its value and rebuilds the whole notification through
 * showNotification, which takes the text, buttons and ongoing flag from the stored station,
 * playback state and extra text. A station logo loads asynchronously and reposts the notification
 * only if its builder is still the latest one, and hideNotification cancels the notification and
 * clears that builder.
 */
package com.brivotor.turkuvazradyolar.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.session.MediaSession;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.brivotor.turkuvazradyolar.R;
import com.brivotor.turkuvazradyolar.RadioApplication;
import com.brivotor.turkuvazradyolar.event.PlaybackEvent;
import com.brivotor.turkuvazradyolar.event.adapter.BroadcastToEventAdapter;
import com.brivotor.turkuvazradyolar.metadata.UtilHelper;
import com.brivotor.turkuvazradyolar.model.Station;
import com.brivotor.turkuvazradyolar.ui.ActivityMain;

public class RadioNotificationManager {
    public static final String ACTION_NOTIFICATION_PLAY = "com.brivotor.vavradyo.ACTION_NOTIFICATION_PLAY";
    public static final String ACTION_NOTIFICATION_PAUSE = "com.brivotor.vavradyo.ACTION_NOTIFICATION_PAUSE";
    public static final String ACTION_NOTIFICATION_DISMISS = "com.brivotor.vavradyo.ACTION_NOTIFICATION_DISMISS";
    public static final String ACTION_NOTIFICATION_ILERI = "com.brivotor.vavradyo.ACTION_NOTIFICATION_ILERI";
    public static final String ACTION_NOTIFICATION_GERI = "com.brivotor.vavradyo.ACTION_NOTIFICATION_GERI";
    /**
     * Every post, update and cancel uses this same ID, so each call replaces the one notification
     * instead of adding another.
     */
    private static final int NOTIFICATION_ID = 0x1;
    private static final String CHANNEL_ID = "playback";
    private final String PRIMARY_CHANNEL = "PRIMARY_CHANNEL_ID";
    private final String PRIMARY_CHANNEL_NAME = "PRIMARY";
    private PendingIntent mGeriIntent;
    private NotificationManager mNotificationManager;
    private PendingIntent mPlayIntent;
    private PendingIntent mPauseIntent;
    private PendingIntent mDismissIntent;
    private PendingIntent mMainIntent;
    private PendingIntent mIleriIntent;
    /**
     * Null means the station slogan is shown instead, and clearExtraText restores that.
     */
    private String mExtraText;
    /**
     * Placeholder with empty strings, so the constructor's first showNotification can build a
     * title before setStation is called.
     */
    private Station mStation = new Station("", "", "", "", "", "", false, false);
    /**
     * Starts as PLAY, so the first notification shows a pause button and is marked ongoing.
     */
    private PlaybackEvent mPlaybackState = PlaybackEvent.PLAY;
    private Context mContext;
    private MediaSessionCompat mMediaSession;
    private Notification mNotification;
    /**
     * Builder of the last notification posted; a logo that arrives for an older one is dropped.
     */
    private Notification.Builder mBuilder;

    // using a pendingIntent with flagUpdateCurrent will help in updating the intents in notification
    // and on lockscreenmedia controls
    RadioNotificationManager(Context context, MediaSessionCompat mediaSession) {

        mContext = context;
        mMediaSession = mediaSession;

        mPlayIntent = createBroadcastIntent(ACTION_NOTIFICATION_PLAY);
        mPauseIntent = createBroadcastIntent(ACTION_NOTIFICATION_PAUSE);
        mDismissIntent = createBroadcastIntent(ACTION_NOTIFICATION_DISMISS);
        mIleriIntent = createBroadcastIntent(ACTION_NOTIFICATION_ILERI);
        mGeriIntent = createBroadcastIntent(ACTION_NOTIFICATION_GERI);

        Intent open = new Intent(mContext, ActivityMain.class);
        open.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        open.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping the notification starts ActivityMain in a fresh task; CLEAR_TASK together with
        // NEW_TASK clears any existing task first.
        mMainIntent = PendingIntent.getActivity(mContext, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Posts at once with the placeholder station and the PLAY state.
        showNotification();
    }

    private PendingIntent createBroadcastIntent(String action) {
        Intent intent = new Intent(mContext, BroadcastToEventAdapter.class);
        intent.setAction(action);
        // All actions share request code 1 and the same component and differ only in the action
        // string. Intent matching includes the action, so each action gets its own PendingIntent,
        // and FLAG_UPDATE_CURRENT refreshes an existing one.
        return PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    }

    private void showNotification() {
        String extraInfo;
        // Extra text takes precedence over the slogan. Once clearExtraText sets it back to null,
        // the slogan returns.
        if (mExtraText == null)
            extraInfo = mStation.slogan;
        else
            extraInfo = mExtraText;

        final Notification.Builder builder = new Notification.Builder(mContext)
                .setLargeIcon((Bitmap) null)
                .setSmallIcon(R.drawable.renterix_logo)
                .setContentTitle(mStation.name)
                .setContentText(extraInfo)
                .setContentIntent(mMainIntent)
                .setDeleteIntent(mDismissIntent)
                .setWhen(0).setPriority(Notification.PRIORITY_HIGH)
                .setOnlyAlertOnce(true);
        // Recorded before any logo load starts, so the callback can tell whether this builder is
        // still the newest.
        mBuilder = builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Unwraps the compat token into the framework MediaSession.Token that
            // Notification.MediaStyle expects, so system media controls can attach to the session.
            MediaSession.Token token = (MediaSession.Token) mMediaSession.getSessionToken().getToken();
            // Indexes 0, 1 and 2 refer to the actions in the order they are added below: previous,
            // play/pause and next.
            Notification.MediaStyle style = new Notification.MediaStyle()
                    .setMediaSession(token)
                    .setShowActionsInCompactView(0, 1, 2);

            // Without the previous and next actions (every app but BrivotorRadyo) the compact view
            // shows only the first action, play/pause.
            if (!UtilHelper.isBrivotorRadyo(mContext)) {
                style = new Notification.MediaStyle()
                        .setMediaSession(token)
                        .setShowActionsInCompactView(0);
            }

            // Action order fixes the compact-view indexes. In BrivotorRadyo play/pause sits at
            // index 1, between previous and next; in other apps it is the only action, at index 0.
            if (UtilHelper.isBrivotorRadyo(mContext)) {
                builder.addAction(R.drawable.ic_skip_previous_black_32dp,
                        mContext.getString(R.string.geri), mGeriIntent).setOngoing(true);
            }

            if (mPlaybackState == PlaybackEvent.PLAY) {
                builder.addAction(R.drawable.ic_pause_black_32dp, mContext.getString(R.string.pause), mPauseIntent).setOngoing(true);

            } else {
                builder.addAction(R.drawable.ic_play_arrow_black_32dp, mContext.getString(R.string.play), mPlayIntent).setOngoing(false);
            }

            if (UtilHelper.isBrivotorRadyo(mContext)) {
                builder.addAction(R.drawable.ic_skip_next_black_32dp,
                        mContext.getString(R.string.ileri), mIleriIntent).setOngoing(true);
            }

            // Resets the ongoing flag from the playback state, overriding the setOngoing(true)
            // from the previous and next actions. For example, when paused in BrivotorRadyo the
            // next action would otherwise leave the notification ongoing.
            if (mPlaybackState == PlaybackEvent.PLAY) {
                builder.setOngoing(true);

            } else {
                builder.setOngoing(false);
            }

            builder.setStyle(style).setCategory(Notification.CATEGORY_TRANSPORT)
                    .setShowWhen(false);

        } else {
            // Before Lollipop a RemoteViews layout holds the title, extra text and one play/pause
            // button, whose icon and intent follow the playback state.
            final RemoteViews views = new RemoteViews(mContext.getPackageName(),
                    R.layout.notification_playback_controls);
            views.setTextViewText(R.id.title, mStation.name);
            views.setTextViewText(R.id.extra_info, extraInfo);

            if (mPlaybackState == PlaybackEvent.PLAY) {
                views.setImageViewResource(R.id.play_pause, R.drawable.ic_pause);
                views.setOnClickPendingIntent(R.id.play_pause, mPauseIntent);
                builder.setOngoing(true);
            } else {
                views.setImageViewResource(R.id.play_pause, R.drawable.ic_play);
                views.setOnClickPendingIntent(R.id.play_pause, mPlayIntent);
                builder.setOngoing(false);
            }
            builder.setContent(views);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created once with low importance; later calls find it and only set
            // the channel ID on the builder.
            if (mNotificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                String channelName = mContext.getString(R.string.channel);
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        channelName, NotificationManager.IMPORTANCE_LOW);
                mNotificationManager.createNotificationChannel(channel);
            }
            builder.setChannelId(CHANNEL_ID);
        }

        // Off-screen ImageView used only as Picasso's target, so the loaded drawable can be read
        // back as a bitmap.
        final ImageView radioLogo = new ImageView(mContext);
        if (RadioApplication.sDatabase.selectedStation != null) {
            try {
                String url = RadioApplication.sDatabase.selectedStation.imageURL;
                // A null URL is replaced before loading, and any exception raised while starting
                // the load is caught below. The notification is then still posted, just without a
                // logo.
                if (url == null) {
                    url = "";
                }
                // Loads asynchronously and must run on the main thread. The notification is posted
                // below without a logo first, and onSuccess reposts it under the same ID with the
                // logo, unless a later call has posted or hidden the notification meanwhile.
                Picasso.get()
                        .load(url)
                        .into(radioLogo, new Callback() {
                            @Override
                            public void onSuccess() {
                                // A later showNotification or hideNotification replaces mBuilder.
                                // A logo for an older station or state is then dropped instead of
                                // overwriting the newer notification.
                                if (builder != mBuilder)
                                    return;
                                radioLogo.setBackgroundColor(Color.BLACK);
                                // The loaded drawable is cast to BitmapDrawable so its bitmap can
                                // become the large icon.
                                final Bitmap bitmap = ((BitmapDrawable)radioLogo.getDrawable()).getBitmap();
                                builder.setLargeIcon(bitmap);
                                // Reposts under the same ID, so the version with the logo replaces
                                // the text-only one and becomes what getNotification returns.
                                mNotification = builder.build();
                                mNotificationManager.notify(NOTIFICATION_ID, mNotification);
                            }

                            @Override
                            public void onError(Exception e) {
                                Log.d("<*>TMG",e.toString());
                            }
                        });
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Posts immediately without waiting for the logo; a load that finishes later reposts with
        // the icon.
        mNotification = builder.build();

        mNotificationManager.notify(NOTIFICATION_ID, mNotification);
    }

    void hideNotification() {
        // Clearing mBuilder makes any pending logo callback fail its identity check, so the
        // callback cannot bring the notification back after the cancel.
        mBuilder = null;
        mNotificationManager.cancel(NOTIFICATION_ID);
    }

    void setStation(Station station) {
        // Each setter changes one field and rebuilds the full notification, so the other stored
        // values, such as extra text, persist across the change.
        mStation = station;
        showNotification();
    }

    void setPlaybackState(PlaybackEvent playbackState) {
        mPlaybackState = playbackState;
        showNotification();
    }

    void setExtraText(String extraText) {
        mExtraText = extraText;
        showNotification();
    }

    void clearExtraText() {
        mExtraText = null;
        showNotification();
    }

    Notification getNotification() {
        // Returns the most recently built notification, which is the logo version once a load has
        // completed for the current builder.
        return mNotification;
    }

    int getNotificationId() {
        return NOTIFICATION_ID;
    }
}
