/*
 * Static helpers that check the running package name, convert dp to pixels, and report a named
 * event to both Answers and Firebase Analytics unless the GDPR consent check says to skip it.
 */
package com.brivotor.turkuvazradyolar.metadata;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renterix.sdk.RenterixGDPRView;
import com.renterix.sdk.RenterixHelper;

import java.util.HashMap;

public class UtilHelper {
    public static String VAV_RADYO_BUNDLE_ID = "com.brivotor.vavradyo";
    public static  String BRIVOTOR_RADYO_BUNDLE_ID  = "com.brivotor.turkuvazradyolar";
    public final static String TAG = "<*>TurkuvzRadyo";

    /**
     * Uses startsWith, so a package name that extends the id, such as one with an extra suffix,
     * still counts as a match.
     */
    public static boolean isVavRadyo(Context context){
        return (context.getPackageName().startsWith(VAV_RADYO_BUNDLE_ID));
    }

    public static boolean isBrivotorRadyo(Context context){
        return (context.getPackageName().startsWith(BRIVOTOR_RADYO_BUNDLE_ID));
    }
    public static  int getPx(Activity ac, int dimensionDp) {
        float density = ac.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 1.75 gives
        // 17.5 + 0.5 = 18.0, so 18, while 10dp at density 1.33 gives 13.3 + 0.5 = 13.8, so 13.
        int dimensionPx = (int) (dimensionDp * density + 0.5f);
        return dimensionPx;
    }
    public static void sendEventName(Context context, String eventName, HashMap<String, String> mapValues){
        try {

            RenterixGDPRView.CheckConfig config = new RenterixGDPRView.CheckConfig();
            // Skip analytics when GDPR is active and statistics consent is missing
            if(config.get(context).active && !RenterixHelper.isStatistic(context))return;
        }catch (Exception e){}
        Answers.getInstance().logCustom(new CustomEvent(eventName));
        Bundle params = new Bundle();
        for (String key : mapValues.keySet()){
            params.putString(key, mapValues.get(key));
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
    }
}
