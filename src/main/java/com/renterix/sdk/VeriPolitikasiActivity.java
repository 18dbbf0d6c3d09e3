/*
 * Builds its whole screen in code, with one web view as the content view and no layout resource.
 */
package com.renterix.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebViewClient;

/**
 * Privacy-policy page: loads the address given in the "url" extra.
 */
public class VeriPolitikasiActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LollipopFixedWebView webView = new LollipopFixedWebView(this);
        // A plain WebViewClient keeps tapped links loading inside this view instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        String url = getIntent().getStringExtra("url");
        // Without the extra the page stays blank, and the activity stays open.
        if (url != null)
            webView.loadUrl(url);
    }
}
