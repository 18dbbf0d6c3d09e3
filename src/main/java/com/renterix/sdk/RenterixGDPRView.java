package com.renterix.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * GDPR state as the analytics senders see it.
 */
public class RenterixGDPRView {

    /**
     * Whether a GDPR or KVKK consent sheet is in use for this app, as the config stored it in the
     * app's "userSettings" ("GDPR_IS_ACTIVE", "KVKK_IS_ACTIVE"). While active, events go out only
     * with the statistics consent (RenterixHelper.isStatistic). Until the config has stored them
     * (a fresh install, or offline) the sheet may still come, so an unknown setting counts as active.
     */
    public static class CheckConfig {

        public boolean active;

        public CheckConfig() {
        }

        public CheckConfig get(Context context) {
            CheckConfig config = new CheckConfig();
            SharedPreferences settings = context.getSharedPreferences("userSettings", Context.MODE_PRIVATE);
            config.active = settings.getBoolean("GDPR_IS_ACTIVE", true) || settings.getBoolean("KVKK_IS_ACTIVE", true);
            return config;
        }
    }
}
