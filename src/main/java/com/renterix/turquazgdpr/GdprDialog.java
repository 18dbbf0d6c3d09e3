/*
 * Shows a bottom-sheet consent dialog for either a GDPR or a KVKK policy, chosen by the user's
 * country, and stores the user's answer in GdprPreferences. Calling create() inflates the layout,
 * binds the views and starts the content fetch. The fetch callback fills both country lists and
 * passes the response to checkIp, which looks up the country code, picks the mode, fills the views
 * and calls showDialog. showDialog shows the sheet only in edit mode, when no version is stored
 * for that mode, when the stored version is older, or when the stored country differs. Accepting
 * or closing calls cancel(), and the cancel listener set in the constructor stores the version,
 * the country and the checkbox choices only when isAccept is set.
 */
package com.renterix.turquazgdpr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renterix.turquazgdpr.Model.GdprModel.GdprModel;
import com.renterix.turquazgdpr.Model.UserCountry;
import com.renterix.turquazgdpr.Retrofit2.ApiClient;
import com.renterix.turquazgdpr.Retrofit2.RestInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GdprDialog extends BottomSheetDialog {

    //PRIVATE
    private RestInterface mRestInterface, mRestInterfaceIP;
    private TextView mTv_title, mTv_privacyPolicy;
    private TextView mTv_description;
    private ImageButton mBtn_close;
    private Button mBtn_gdprAccept;
    private ImageView mImg_gdprToggle;
    private LinearLayout mLy_settings, mLy_generalStatus;
    private LinearLayout mLy_details;
    private CheckBox mCb_statistic, mCb_hedefleme;

    /**
     * isAccept is set only by the accept button, and it decides whether the cancel listener saves
     * anything. isModGDPR is set in checkIp before any content is filled, and it picks the version
     * that showDialog and the save paths use.
     */
    private boolean isAccept = false,
            isModGDPR = false;


    //PRIVATE
    private Context mContext;
    /**
     * mCurrentCountryCode stays null until the country lookup succeeds. It is written to
     * preferences on save and compared with the stored country in showDialog.
     */
    private String mGdprApiPath, mCurrentCountryCode, mPrivacyPolicyFullUrl;
    /**
     * Both lists are appended to from the policy response before the country lookup, and checkIp
     * looks the code up in them.
     */
    private ArrayList<String> mGdprCountryList = new ArrayList<>();
    private ArrayList<String> mKvkkCountryList = new ArrayList<>();
    /**
     * These versions come from the caller. showDialog compares them with the stored ones, and they
     * are the values written back on save.
     */
    private int mGdprVersion, mKvkkVersion;
    /**
     * isEditMode makes showDialog show the sheet whatever has been stored, so earlier choices can
     * be changed.
     */
    private boolean isGdprActive, isKvkkActive, isEditMode;
    private String title;

    /**
     * The constructor only stores the arguments and installs the save-on-cancel listener. No views
     * exist yet, so create() must be called before anything else.
     */
    public GdprDialog(Context context, String mGdprApiPath, String mPrivacyPolicyFullUrl, String title, int mGdprVersion, int mKvkkVersion, boolean isGdprActive, boolean isKvkkActive, boolean isEditMode) {
        super(context);
        // Back presses and outside touches cannot close the sheet, so it goes away only through
        // the cancel() calls of the close and accept buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.mContext = context;
        this.mGdprApiPath = mGdprApiPath;
        this.mPrivacyPolicyFullUrl = mPrivacyPolicyFullUrl;
        this.mGdprVersion = mGdprVersion;
        this.mKvkkVersion = mKvkkVersion;
        this.isGdprActive = isGdprActive;
        this.isKvkkActive = isKvkkActive;
        this.isEditMode = isEditMode;
        this.title = title;

        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Closing without accepting saves nothing here; the KVKK close path does its own
                // saving before it cancels.
                if (!isAccept)
                    return;

                // Only the current mode's version is stored, so accepting GDPR leaves the stored
                // KVKK version untouched, and the other way round.
                if (isModGDPR) {
                    GdprPreferences.setGdprVersion(context, mGdprVersion);
                    GdprPreferences.setCurrentCountry(context, mCurrentCountryCode);
                } else {
                    GdprPreferences.setKvkkVersion(context, mKvkkVersion);
                    GdprPreferences.setCurrentCountry(context, mCurrentCountryCode);
                }

                // The checkbox states at the moment of cancel are stored, not the response
                // defaults, so any toggling in the details panel counts.
                GdprPreferences.setAppIstatistik(context, mCb_statistic.isChecked());
                GdprPreferences.setAppHedefleme(context, mCb_hedefleme.isChecked());

                Log.e("GdprDialog -->", String.valueOf("COMPLETED --> Version: " + mGdprVersion + " -- Country: " + mCurrentCountryCode + " -- Statistic: " + mCb_statistic.isChecked() + " -- Hedefleme: " + mCb_hedefleme.isChecked()));
            }
        });
    }


    /**
     * The layout must be set before createClassObject looks up the views. The fetch is started
     * last because its callbacks write into those views.
     */
    public void create() {

        setContentView(getLayoutInflater().inflate(R.layout.bottom_gdpr_dialog, null));

        createClassObject();

        getCurrentData();
    }

    /**
     * Dialog gösterim fonksiyonu
     */
    private void showDialog() {
        // A mode that the caller switched off is never shown, not even in edit mode.
        if (isModGDPR) {// GDPR
            if (!isGdprActive)
                return;
        } else if (!isKvkkActive)// KVKK
            return;

        if (isModGDPR) {
            // mContext is cast to Activity here, so the dialog must be built with an Activity. The
            // isFinishing and isShowing checks keep it from showing on a finishing Activity or
            // showing twice.
            if (isEditMode && !((Activity) mContext).isFinishing() && !isShowing()) {
                show();
                return;
            }
            // A stored version of 0 is the preferences default and means nothing was ever
            // accepted. Example: stored 2 with mGdprVersion 3 shows the sheet through the next
            // branch, while stored 3 with an unchanged country only logs.
            if (GdprPreferences.getGdprVersion(mContext) == 0) {
                if (!((Activity) mContext).isFinishing() && !isShowing()) {
                    show();
                }
            } else if (GdprPreferences.getGdprVersion(mContext) < mGdprVersion) {
                if (!((Activity) mContext).isFinishing() && !isShowing()) {
                    show();
                }
            } else if (!GdprPreferences.getCurrentCountry(mContext).equals(mCurrentCountryCode)) {
                if (!((Activity) mContext).isFinishing() && !isShowing()) {
                    show();
                }
            } else {
                Log.e("GdprDialog -->", String.valueOf("ALREADY EXIST --> Version: " + mGdprVersion + " -- Country: " + mCurrentCountryCode + " -- Statistic: " + mCb_statistic.isChecked() + " -- Hedefleme: " + mCb_hedefleme.isChecked()));
            }
        } else {
            // Makes the same decision as the GDPR branch, using the KVKK version instead.
            if (isEditMode && !((Activity) mContext).isFinishing() && !isShowing()) {
                show();
                return;
            }
            if (GdprPreferences.getKvkkVersion(mContext) == 0) {
                if (!((Activity) mContext).isFinishing() && !isShowing()) {
                    show();
                }
            } else if (GdprPreferences.getKvkkVersion(mContext) < mKvkkVersion) {
                if (!((Activity) mContext).isFinishing() && !isShowing()) {
                    show();
                }
            } else if (!GdprPreferences.getCurrentCountry(mContext).equals(mCurrentCountryCode)) {
                if (!((Activity) mContext).isFinishing() && !isShowing()) {
                    show();
                }
            } else {
                Log.e("GdprDialog -->", String.valueOf("ALREADY EXIST --> Version: " + mGdprVersion + " -- Country: " + mCurrentCountryCode + " -- Statistic: " + mCb_statistic.isChecked() + " -- Hedefleme: " + mCb_hedefleme.isChecked()));
            }
        }
    }


    /**
     * MAPI'den gelen veriyi almanıza yarayan fonksiyon
     */
    private void getCurrentData() {
        // The request runs asynchronously. If it fails or the response is incomplete, nothing
        // happens and the sheet is never shown.
        mRestInterface.getCurrentData(mGdprApiPath).enqueue(new Callback<GdprModel>() {
            @Override
            public void onResponse(Call<GdprModel> call, Response<GdprModel> response) {
                // Both the GDPR and the KVKK blocks must be present, because checkIp may pick
                // either one and the content setters read them without null checks.
                if (response.isSuccessful() &&
                        response.body() != null &&
                        response.body().getMeta().getStatusCode() == 200 &&
                        response.body().getData().getGdpr() != null && response.body().getData().getKvkk() != null) {
                    //Get Country List
                    mGdprCountryList.addAll(response.body().getData().getGdpr().getCountryList());
                    mKvkkCountryList.addAll(response.body().getData().getKvkk().getCountryList());
                    //Check IP
                    checkIp(response.body());
                }
            }

            @Override
            public void onFailure(Call<GdprModel> call, Throwable t) {
            }
        });
    }

    /**
     * MAPI'den gelem GDPR dizisini açar ve layout üzerine yazdırır
     *
     * @param gdpr GdprModel
     */
    private void setGdprContent(GdprModel gdpr) {

        // The whole actions area is hidden when the response turns actions off.
        mLy_generalStatus.setVisibility(gdpr.getData().getGdpr().getActions().getStatus() ? View.VISIBLE : View.GONE);

        //Title
        mTv_title.setText(gdpr.getData().getGdpr().getContentTitle());
        //Description
        mTv_description.setText(gdpr.getData().getGdpr().getContentText());
        //Accept Button
        mBtn_gdprAccept.setVisibility(gdpr.getData().getGdpr().getActions().getElements().getAcceptButton().getStatus() ? View.VISIBLE : View.GONE);
        mBtn_gdprAccept.setText(gdpr.getData().getGdpr().getActions().getElements().getAcceptButton().getText());
        //Checkbox Button 1
        mCb_statistic.setChecked(gdpr.getData().getGdpr().getActions().getElements().getButton1().getDefaultValue());
        //Checkbox Button 2
        mCb_hedefleme.setChecked(gdpr.getData().getGdpr().getActions().getElements().getButton2().getDefaultValue());
        //Checkbox Button 1 Title
        mCb_statistic.setText(gdpr.getData().getGdpr().getActions().getElements().getButton1().getText());
        //Checkbox Button 2 Title
        mCb_hedefleme.setText(gdpr.getData().getGdpr().getActions().getElements().getButton2().getText());

        mCb_statistic.setVisibility(gdpr.getData().getGdpr().getActions().getElements().getButton1().getStatus() ? View.VISIBLE : View.GONE);
        mCb_hedefleme.setVisibility(gdpr.getData().getGdpr().getActions().getElements().getButton2().getStatus() ? View.VISIBLE : View.GONE);
        //PrivacyPolicy Link
        mTv_privacyPolicy.setText(title);
        mTv_privacyPolicy.setVisibility(gdpr.getData().getGdpr().getActions().getElements().getVeripolitikasiLink().getStatus() ? View.VISIBLE : View.GONE);

        //Settings Visibiliy
        mLy_settings.setVisibility(mCb_hedefleme.getVisibility() == View.GONE && mCb_statistic.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);

    }

    /**
     * MAPI'den gelen KVKK dizisini açar ve layout üzerine yazdırır
     *
     * @param gdpr GdprModel
     */
    private void setKvkkContent(GdprModel gdpr) {

        // Mirrors setGdprContent, but reads the KVKK block of the same response.
        mLy_generalStatus.setVisibility(gdpr.getData().getKvkk().getActions().getStatus() ? View.VISIBLE : View.GONE);

        //Title
        mTv_title.setText(gdpr.getData().getKvkk().getContentTitle());
        //Description
        mTv_description.setText(gdpr.getData().getKvkk().getContentText());
        //Accept Button
        mBtn_gdprAccept.setVisibility(gdpr.getData().getKvkk().getActions().getElements().getAcceptButton().getStatus() ? View.VISIBLE : View.GONE);
        mBtn_gdprAccept.setText(gdpr.getData().getKvkk().getActions().getElements().getAcceptButton().getText());
        //Checkbox Button 1
        mCb_statistic.setChecked(gdpr.getData().getKvkk().getActions().getElements().getButton1().getDefaultValue());
        //Checkbox Button 2
        mCb_hedefleme.setChecked(gdpr.getData().getKvkk().getActions().getElements().getButton2().getDefaultValue());
        //Checkbox Button 1 Title
        mCb_statistic.setText(gdpr.getData().getKvkk().getActions().getElements().getButton1().getText());
        //Checkbox Button 2 Title
        mCb_hedefleme.setText(gdpr.getData().getKvkk().getActions().getElements().getButton2().getText());

        mCb_statistic.setVisibility(gdpr.getData().getKvkk().getActions().getElements().getButton1().getStatus() ? View.VISIBLE : View.GONE);
        mCb_hedefleme.setVisibility(gdpr.getData().getKvkk().getActions().getElements().getButton2().getStatus() ? View.VISIBLE : View.GONE);

        //PrivacyPolicy
        mTv_privacyPolicy.setText(title);
        mTv_privacyPolicy.setVisibility(gdpr.getData().getKvkk().getActions().getElements().getVeripolitikasiLink().getStatus() ? View.VISIBLE : View.GONE);

        //Settings Visibiliy
        mLy_settings.setVisibility(mCb_hedefleme.getVisibility() == View.GONE && mCb_statistic.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);

    }

    /**
     * Classlar ve ondaki verileri yapılandırmak için kullanılan fonksiyon
     */
    private void createClassObject() {

        // Two clients are built: the one from getClientXml serves only the country lookup, and the
        // other serves the policy content.
        mRestInterfaceIP = ApiClient.getClientXml("https://ipcheck.gdpr.example").create(RestInterface.class);
        mRestInterface = ApiClient.getClient("https://api.gdpr.example").create(RestInterface.class);

        // These lookups depend on the layout that create() sets just before this method runs.
        mTv_title = (TextView) findViewById(R.id.tv_gdprTitle);
        mTv_description = (TextView) findViewById(R.id.tv_gdprDescription);
        mTv_privacyPolicy = (TextView) findViewById(R.id.tv_gdprPrivacyPolicy);
        mBtn_close = (ImageButton) findViewById(R.id.btn_gdprClose);
        mBtn_gdprAccept = (Button) findViewById(R.id.btn_gdprAccept);
        mImg_gdprToggle = (ImageView) findViewById(R.id.img_gdprDetailsToggle);
        mLy_settings = (LinearLayout) findViewById(R.id.ly_gdprSettings);
        mLy_details = (LinearLayout) findViewById(R.id.ly_gdprDetails);
        mCb_statistic = (CheckBox) findViewById(R.id.cb_gdprButton1);
        mCb_hedefleme = (CheckBox) findViewById(R.id.cb_gdprButton2);
        mLy_generalStatus = (LinearLayout) findViewById(R.id.ly_generalStatus);


        mBtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View View) {

                // In GDPR mode, close only cancels. With isAccept false the cancel listener stores
                // nothing, so the sheet is shown again on the next create().
                if (isModGDPR) {

                    if (isShowing()) {
                        cancel();
                    }

                } else {

                    // In KVKK mode, close itself counts as an answer. The version, country and
                    // checkbox values are stored before cancelling, so the sheet stays hidden
                    // until the version or the country changes.
                    GdprPreferences.setKvkkVersion(mContext, mKvkkVersion);
                    GdprPreferences.setCurrentCountry(mContext, mCurrentCountryCode);

                    GdprPreferences.setAppIstatistik(mContext, mCb_statistic.isChecked());
                    GdprPreferences.setAppHedefleme(mContext, mCb_hedefleme.isChecked());

                    if (isShowing()) {
                        cancel();
                    }

                    Log.e("GdprDialog", String.valueOf("Version: " + mGdprVersion + " / Country: " + mCurrentCountryCode + " / Statistic: " + mCb_statistic.isChecked() + " / Hedefleme: " + mCb_hedefleme.isChecked()));

                }
            }
        });

        mLy_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the details panel and keeps the arrow icon in step with its new
                // visibility.
                mLy_details.setVisibility(mLy_details.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mImg_gdprToggle.setImageResource(mLy_details.getVisibility() == View.VISIBLE ? R.drawable.ic_arrow_drop_up_black_24dp : R.drawable.ic_arrow_drop_down_black_24dp);
            }
        });


        mBtn_gdprAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View View) {
                // This must be set before cancel(), because the cancel listener reads it to decide
                // whether to save.
                isAccept = true;

                if (isShowing()) {
                    cancel();
                }

            }
        });

        mTv_privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPrivacyPolicy();
            }
        });
    }


    /**
     * MAPI İLE gelen adresten IP'ye göre ülke kodunu alır ve GDPR ya da KVKK modunu seçer
     */
    private void checkIp(final GdprModel gdpr) {

        // Without an IP check address in the response, no mode is chosen and nothing is shown.
        if (gdpr.getData() != null && gdpr.getData().getIpCheckUrl() != null && !TextUtils.isEmpty(gdpr.getData().getIpCheckUrl())) {
            mRestInterfaceIP.getCountryCode(gdpr.getData().getIpCheckUrl()).enqueue(new Callback<UserCountry>() {
                @Override
                public void onResponse(Call<UserCountry> call, Response<UserCountry> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getCountryCode() != null && !TextUtils.isEmpty(response.body().getCountryCode())) {

                        mCurrentCountryCode = response.body().getCountryCode();

                        // KVKK is tried first, so a code found in both lists gets KVKK. The
                        // content is filled before showDialog so that the sheet never appears
                        // empty.
                        if (mKvkkCountryList.contains(mCurrentCountryCode)) {
                            isModGDPR = false;
                            setKvkkContent(gdpr);
                            showDialog();

                        } else if (mGdprCountryList.contains(mCurrentCountryCode)) {
                            isModGDPR = true;
                            setGdprContent(gdpr);
                            showDialog();
                        } else {
                            // A country in neither list gets no dialog, and both the istatistik
                            // and the hedefleme flags are stored as true.
                            GdprPreferences.setAppHedefleme(mContext, true);
                            GdprPreferences.setAppIstatistik(mContext, true);
                        }

                    }
                }

                @Override
                public void onFailure(Call<UserCountry> call, Throwable t) {
                }
            });
        }
    }


    /**
     * Get privacy policy data and show it on a dialog
     */
    private void openPrivacyPolicy() {

        // The builder is shown only from the fetch callback, after the title and body have
        // arrived. If the fetch fails, no dialog appears.
        final AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        final WebView mWeb_privacyPolicy = new WebView(mContext);
        mWeb_privacyPolicy.getSettings().setDefaultFontSize(14);

        alert.setView(mWeb_privacyPolicy);
        alert.setNegativeButton("Anladım", new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        new PrivacyPolicyData().getPrivacyPolicy(mPrivacyPolicyFullUrl, new PrivacyPolicyData.onPrivacyPolicyListener() {
            @Override
            public void privacyPolicyData(String title, String description) {
                alert.setTitle(title);
                // The description is HTML and is rendered in the WebView with a default font size
                // of 14.
                mWeb_privacyPolicy.loadData(description, "text/html", "UTF-8");
                alert.show();
            }

        });
    }


    /**
     * sharedPreferencesda Statistic statısını döndürür
     *
     * @return boolean
     */
    //GET Data
    public static boolean getStatictic(Context context) {
        // Reads the stored statistic choice, which is false until something has been saved.
        return GdprPreferences.getAppIstatistik(context);
    }

    /**
     * sharedPreferencesda Hedefleme statısını döndürür
     *
     * @return boolean
     */
    private static boolean getHedefleme(Context context) {
        // Reads the stored hedefleme choice, which is false until something has been saved.
        return GdprPreferences.getAppHedefleme(context);
    }

}
