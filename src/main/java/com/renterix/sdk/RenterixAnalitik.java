/*
 * Static analytics helpers: sendEventName logs a named event with string parameters to Answers and
 * Firebase Analytics and writes a debug summary to Logcat, and coreAnalitik starts Fabric with the
 * Crashlytics kit. The event goes out unless the GDPR config is active and statistics are not
 * allowed.
 */
package com.renterix.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

public class RenterixAnalitik {

    private static final String VIEW_PAGE = "Pages_Views";
    private static final String EVENT_NAME = "event_name";

    /**
     * Sends the event with its parameters to Answers and Firebase Analytics,
     * optionally also as a page view. Skipped when the GDPR config is active
     * and statistics are not allowed.
     */
    public static void sendEventName(Context context, String Event_name, HashMap<String, String> parameters, Boolean isPageView) {

        // Any exception while reading the consent config is swallowed and the event is still sent.
        try {
            RenterixGDPRView.CheckConfig checkConfig = new RenterixGDPRView.CheckConfig();
            RenterixGDPRView.CheckConfig config = checkConfig.get(context);
            if (config.active && !RenterixHelper.isStatistic(context)) {
                return;
            }
        } catch (Exception ex) {
        }

        String message = "";
        message = message + Event_name + " => [";
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle event = new Bundle();

        CustomEvent customEvent = new CustomEvent(Event_name);
        // Null values are replaced in the caller's own map through setValue, so that map is
        // changed; parameters must be non-null.
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue(RenterixParameter.VALUE_NONE);
            }
            customEvent = customEvent.putCustomAttribute(entry.getKey().toString(), entry.getValue().toString());
            event.putString(entry.getKey().toString(), entry.getValue().toString());
            // Builds the summary, for example "play => [id -> 5,]", with a trailing comma after
            // the last pair.
            message = message + entry.getKey().toString() + " -> " + entry.getValue().toString() + ",";
        }
        Answers.getInstance().logCustom(customEvent);
        mFirebaseAnalytics.logEvent(Event_name, event);
        // isPageView is unboxed here, so it must be non-null; when true a second event named
        // Pages_Views carries the event name in two parameters.
        if (isPageView) {
            Bundle page = new Bundle();
            page.putString(RenterixParameter.PARAMETER_NAME, Event_name);
            page.putString(RenterixParameter.PARAMETER_NAMEFORURL, Event_name);
            mFirebaseAnalytics.logEvent(VIEW_PAGE, page);
        }

        Log.d("<*>TurquazSDK", message + "]");

    }

    public static void coreAnalitik(Context context) {
        // Registers the Crashlytics kit with Fabric for the given context.
        Fabric.with(context, new Crashlytics());
    }
}
