/*
 * Shows the about page: on creation it finds the views, enables JavaScript in the WebView and
 * starts an asynchronous request for the About item through RetroClient's API service. The
 * response callback hides the progress bar and, when a body arrives, wraps the item's description
 * in a fixed HTML shell that links an external stylesheet, then loads it into the WebView. The
 * page-view analytics event is sent right after the request is queued, so it does not wait for the
 * response.
 */
package com.brivotor.turkuvazradyolar.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.brivotor.turkuvazradyolar.R;
import com.brivotor.turkuvazradyolar.discover.RetroClient;
import com.brivotor.turkuvazradyolar.metadata.UtilHelper;
import com.brivotor.turkuvazradyolar.model.About;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityAbout extends AppCompatActivity implements View.OnClickListener {

    protected WebView staticWebView;
    private WebChromeClient webChromeClient;
    private ImageView imageViewBackButton;
    protected ProgressBar progressBar;

    /**
     * Set by the response callback, including to null when the response has no body; stays null
     * until a response arrives.
     */
    protected About about;

    private AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        activity = this;
        Fabric.with(activity, new Crashlytics());

        progressBar = findViewById(R.id.progressBar);

        imageViewBackButton = findViewById(R.id.imageViewBackButton);

        webChromeClient = new WebChromeClient();
        staticWebView = findViewById(R.id.staticWebView);
        staticWebView.setWebChromeClient(webChromeClient);
        // JavaScript is enabled so any scripts inside the description HTML can run.
        staticWebView.getSettings().setJavaScriptEnabled(true);

        imageViewBackButton.setOnClickListener(this);
        imageViewBackButton.setVisibility(View.VISIBLE);

        // Must come after progressBar and staticWebView are looked up, because both the call setup
        // and its callbacks use them.
        startWebService();


        HashMap<String, String> map = new HashMap<>();
        map.put("Page", "Hakkimizda");
        UtilHelper.sendEventName(activity, "Statik_Page", map);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.imageViewBackButton) {
            this.finish();
        }
    }

    private void startWebService() {


        // Shown here and hidden in both callbacks, so it stays visible only while the request is
        // pending.
        progressBar.setVisibility(View.VISIBLE);


        Call<About> call = RetroClient.getApiService().getHakkimizda();
        call.enqueue(new Callback<About>() {
            @Override
            public void onResponse(Call<About> call, Response<About> response) {

                About about = response.body();
                ActivityAbout.this.about = about;

                progressBar.setVisibility(View.GONE);
                // An unsuccessful status carries no body: the page stays empty.
                if (about == null)
                    return;

                String template = "<HTML><HEAD><LINK href=\"http://static.radio-app.example/css/style.css?v=2798\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>";
                String closing = "</body></HTML>";

                // The description becomes the body of the page as-is, so any markup in it is
                // rendered by the WebView.
                String content = about.getItem().getDescription().toString();

                String html = template + content + closing;

                // The stylesheet link is absolute, so a null base URL does not stop it from
                // loading; the history URL is also null.
                staticWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

            }

            // On failure the progress bar goes and the WebView stays empty.
            @Override
            public void onFailure(Call<About> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ActivityAbout.this, "Hakkımızda alınamadı.", Toast.LENGTH_LONG).show();
            }
        });


    }

}
