package com.renterix.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.renterix.turquazgdpr.PrivacyPolicyData;

/**
 * Privacy-policy page. The "url" extra is the policy address of the config, the same one the
 * GDPR sheet's link reads: its answer carries the title and the HTML text shown here.
 */
public class VeriPolitikasiActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LollipopFixedWebView webView = new LollipopFixedWebView(this);
        setContentView(webView);

        String url = getIntent().getStringExtra("url");
        if (url == null || url.isEmpty())
            return;
        new PrivacyPolicyData().getPrivacyPolicy(url, new PrivacyPolicyData.onPrivacyPolicyListener() {
            @Override
            public void privacyPolicyData(String title, String description) {
                setTitle(title);
                webView.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
            }
        });
    }
}
