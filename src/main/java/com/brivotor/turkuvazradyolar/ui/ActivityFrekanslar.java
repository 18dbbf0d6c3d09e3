/*
 * Shows the radio frequencies page by loading a URL into a JavaScript-enabled WebView. On creation
 * it wires the back button, sends a page-view analytics event and then loads the URL returned by
 * getFrekanslarUrl. That URL comes from the private TURKUVAZRADYOLAR preferences file, with a
 * fixed default when the key has not been saved. The back button's click finishes the activity.
 */
package com.brivotor.turkuvazradyolar.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.brivotor.turkuvazradyolar.R;
import com.brivotor.turkuvazradyolar.metadata.UtilHelper;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

public class ActivityFrekanslar extends AppCompatActivity implements View.OnClickListener {

    private WebView myWebView;
    private WebChromeClient webChromeClient;
    private AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frekanslar);

        activity = this;
        Fabric.with(activity, new Crashlytics());

        getIntent().getExtras();

        webChromeClient = new WebChromeClient();
        myWebView = findViewById(R.id.webViewFrekans);
        myWebView.setWebChromeClient(webChromeClient);
        myWebView.getSettings().setJavaScriptEnabled(true);
        findViewById(R.id.imageViewBackButton).setOnClickListener(this);

        HashMap<String, String> map = new HashMap<>();
        map.put("Page", "Frekanslar");
        UtilHelper.sendEventName(activity, "Statik_Page", map);


        // The URL is read again on each creation, so a value saved to preferences takes effect the
        // next time this activity opens.
        myWebView.loadUrl(getFrekanslarUrl(this));
    }


    public String getFrekanslarUrl(Context context) {
        // When the "frekanslarUrl" key is absent, the default page URL is returned.
        SharedPreferences sharedPreferences = context.getSharedPreferences("TURKUVAZRADYOLAR", Context.MODE_PRIVATE);
        String frekanslarUrl = sharedPreferences.getString("frekanslarUrl", "http://www.radio-app.example/frekanslar/mobile");
        return frekanslarUrl;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imageViewBackButton) {
            this.finish();
        }
    }
}
