/*
 * Base activity that subclasses extend to get the shared header buttons and the send-message
 * dialog; its own onCreate only calls super. A subclass must assign activity and call setUpView
 * after setting its layout, since setUpView builds the progress dialog with activity and finds the
 * header views. In the Vav flavour setUpView selects the "vav" station in the shared database and
 * wires the car-mode and message icons to onClick. The message icon opens a dialog whose send
 * button comes back to onClick, which validates the input and posts it with mesajGonder.
 * aracModuRefresh keeps the car-mode icon in step with the playback state on setup and on each
 * resume.
 */
package com.brivotor.turkuvazradyolar.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brivotor.turkuvazradyolar.R;
import com.brivotor.turkuvazradyolar.RadioApplication;
import com.brivotor.turkuvazradyolar.discover.RetroClient;
import com.brivotor.turkuvazradyolar.event.PlaybackEvent;
import com.brivotor.turkuvazradyolar.metadata.UtilHelper;
import com.brivotor.turkuvazradyolar.model.MesajGonderResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityBase extends AppCompatActivity implements View.OnClickListener {

    private static final int REQUEST_READ_PHONE_STATE = 1011;

    /**
     * ActivityBase never assigns this; subclasses set it before setUpView or any click handling
     * uses it.
     */
    protected AppCompatActivity activity;


    private ImageView imageAracModu, imageMesajGonder, header_logo;
    /**
     * Assigned by subclasses; car-mode clicks are forwarded to it, and are ignored while it is
     * null.
     */
    protected FragmentVavRadyo fragmentVavRadyo;
    private boolean callStateRinging = false;
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    protected void setUpView() {
        imageAracModu = findViewById(R.id.imageAracModu);
        imageMesajGonder = findViewById(R.id.imageMesajGonder);
        header_logo = findViewById(R.id.header_logo);


        // Not cancelable, so the user cannot dismiss it while a message is sending; both send
        // callbacks dismiss it.
        progress = new ProgressDialog(activity);
        progress.setMessage("Mesajınız Gönderiliyor...");
        progress.setCancelable(false);

        if (UtilHelper.isVavRadyo(activity)) {
            // Stores the result in the shared database, so any other code that reads
            // selectedStation sees the vav station.
            RadioApplication.sDatabase.selectedStation = RadioApplication.sDatabase.findMatchingStationSearch("vav");
            showNavigationButton(true);

            // Listeners are attached only in the Vav flavour, so the icons do nothing elsewhere.
            imageAracModu.setOnClickListener(this);
            imageMesajGonder.setOnClickListener(this);
        } else {
            showNavigationButton(false);
        }

        aracModuRefresh();
    }

    protected void showNavigationButton(boolean isShow) {

        // The layout must contain imageViewBackButton; INVISIBLE hides it but keeps its space in
        // the header.
        findViewById(R.id.imageViewBackButton).setVisibility(View.INVISIBLE);

        if ((imageAracModu != null)) {
            // Both conditions must hold, so showNavigationButton(true) outside the Vav flavour
            // still hides the icons.
            if (isShow && UtilHelper.isVavRadyo(activity)) {
                imageAracModu.setVisibility(View.VISIBLE);
            } else {
                imageAracModu.setVisibility(View.GONE);
            }
        }

        if ((imageMesajGonder != null)) {
            if (isShow && UtilHelper.isVavRadyo(activity)) {
                imageMesajGonder.setVisibility(View.VISIBLE);
            } else {
                imageMesajGonder.setVisibility(View.GONE);
            }
        }

    }

    protected void aracModuRefresh() {
        // Stopped or paused gives a white, disabled car icon; any other state, and also a null
        // database, gives a black, enabled one.
        if (RadioApplication.sDatabase != null && (RadioApplication.sDatabase.playbackState == PlaybackEvent.STOP ||
                RadioApplication.sDatabase.playbackState == PlaybackEvent.PAUSE)) {

            if (imageAracModu != null) {
                imageAracModu.setImageResource(R.drawable.car_white);
            }
            if (imageAracModu != null) {
                imageAracModu.setEnabled(false);
            }

        } else {

            if (imageAracModu != null) {
                imageAracModu.setImageResource(R.drawable.car_black);
            }
            if (imageAracModu != null) {
                imageAracModu.setEnabled(true);
            }
        }
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();

        // This button lives in the dialog, so openMesajGonderPopup has already set both edit-text
        // fields before this branch can run.
        if (id == R.id.buttonMesaGonder) {
            String ad = editTextMesajGonderAdSoyad.getText().toString().trim();
            String text = editTextMesajGonderText.getText().toString().trim();

            // Length is checked after trimming: "  ab " becomes "ab" (2 characters) and passes,
            // while " a " becomes "a" and is rejected.
            if (ad.toString().length() < 2) {
                Toast.makeText(activity, "Adınız en az 2 karakter olmalıdır.", Toast.LENGTH_LONG).show();
                return;
            }

            if (text.toString().length() < 5) {
                Toast.makeText(activity, "Yorumunuz en az 5 karakter olmalıdır.", Toast.LENGTH_LONG).show();
                return;
            }

            // Only input that passes both length checks is sent.
            mesajGonder(ad, text);

        } else if (id == R.id.imageMesajGonder) {
            openMesajGonderPopup();
        } else if (id == R.id.imageAracModu) {

            if (fragmentVavRadyo != null) {
                fragmentVavRadyo.onClick(view);
            }

        }

    }

    private void mesajGonder(String ad, String mesaj) {

        // If the version lookup throws, the literal text "null" is sent as the version.
        String appVersionString = "null";
        try {
            appVersionString = ActivityBase.getAppVersionString(activity);
        } catch (Exception e) {
        }

        progress.show();

        String deviceId = ActivityBase.getDeviceID(activity);
        // The token is always sent as the literal text "null".
        String token = "null";

        Call<MesajGonderResponse> call = RetroClient.getApiService2().postMesajGonder(ad, mesaj, deviceId, token, appVersionString);
        call.enqueue(new Callback<MesajGonderResponse>() {

            @Override
            public void onResponse(Call<MesajGonderResponse> call, Response<MesajGonderResponse> response) {

                progress.dismiss();

                // On an unsuccessful status the dialog stays open and no toast is shown; only the
                // progress dialog has been dismissed.
                if (response.isSuccessful()) {
                    dialogMesajGonder.dismiss();

                    MesajGonderResponse m = response.body();

                    // The toast shows the reply text the server puts in data.comment.response.
                    Toast.makeText(activity, m.getData().getComment().getResponse(), Toast.LENGTH_LONG).show();

                    Log.d("<*>Radyo App", response.message());
                    Log.d("<*>Radyo App", m.getData().getComment().getResponse());

                }

            }

            @Override
            public void onFailure(Call<MesajGonderResponse> call, Throwable t) {

                progress.dismiss();

                Log.d("<*>Radyo App", String.valueOf(t.getMessage()));
                Toast.makeText(activity, "Mesajınız Gönderilememiştir. Daha sonra tekrar deneyiniz.", Toast.LENGTH_LONG).show();

                // The dialog is closed on failure too, so the typed text is lost and the user must
                // reopen the popup.
                dialogMesajGonder.dismiss();
            }
        });
    }

    /**
     * Reads ANDROID_ID through the activity's content resolver.
     */
    public static String getDeviceID(Activity activity) {
        // ANDROID_ID, sent as the DeviceId field.
        return android.provider.Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Throws NameNotFoundException when the package lookup fails; mesajGonder catches this and
     * falls back to "null".
     */
    public static String getAppVersionString(Activity activity) throws PackageManager.NameNotFoundException {
        return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
    }

    public static int getAppVersionCode(Activity activity) throws PackageManager.NameNotFoundException {
        return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
    }

    /**
     * Each time the popup opens, these fields are replaced with the new dialog and its views.
     */
    private Dialog dialogMesajGonder;
    private EditText editTextMesajGonderAdSoyad;
    private EditText editTextMesajGonderText;
    private Button buttonMesaGonder;

    private void openMesajGonderPopup() {
        dialogMesajGonder = new Dialog(activity);

        dialogMesajGonder.setContentView(R.layout.dialog_mesajgonder);
        dialogMesajGonder.show();

        buttonMesaGonder = dialogMesajGonder.findViewById(R.id.buttonMesaGonder);
        buttonMesaGonder.setOnClickListener(this);

        editTextMesajGonderAdSoyad = dialogMesajGonder.findViewById(R.id.editTextMesajGonderAdSoyad);
        editTextMesajGonderText = dialogMesajGonder.findViewById(R.id.editTextMesajGonderText);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-checked on every resume so the car icon reflects playback changes made while this
        // activity was in the background.
        aracModuRefresh();
    }
}
