/*
 * Shows one news item: a title, a header image sized to the screen width, and the HTML body in a
 * WebView, with a view event logged for analytics. Everything comes from the launching intent's
 * extras, and the back icon closes the screen.
 */
package com.brivotor.turkuvazradyolar.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;
import com.brivotor.turkuvazradyolar.R;
import com.brivotor.turkuvazradyolar.metadata.UtilHelper;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

public class ActivityNewsDetail extends AppCompatActivity implements View.OnClickListener {

    private AppCompatActivity activity;

    private ImageView imageViewNewsDetail;
    private WebView webviewNews;
    private TextView textViewNewsDetailTitle;
    private ImageView imageViewBackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        activity = this;
        Fabric.with(activity, new Crashlytics());


        // The intent must carry extras, or getExtras() returns null and this line throws; a
        // missing description leaves desc null, and the later desc.toString() throws.
        String imageUrl = getIntent().getExtras().getString("imageUrl");
        String desc = getIntent().getExtras().getString("description");
        String title = getIntent().getExtras().getString("title");
        String radioAdi = getIntent().getExtras().getString("selectedRadio");
        String id = getIntent().getExtras().getString("id");


        // The analytics event carries the station name and the news id under the keys RadyoAdi and
        // NewsId.
        HashMap<String, String> params = new HashMap<>();

        params.put("RadyoAdi", radioAdi);
        params.put("NewsId", id);

        UtilHelper.sendEventName(activity, "News_Views", params);

        imageViewNewsDetail = findViewById(R.id.imageViewNewsDetail);
        webviewNews = findViewById(R.id.webviewNews);
        textViewNewsDetailTitle = findViewById(R.id.textViewNewsDetailTitle);
        imageViewBackButton = findViewById(R.id.imageViewBackButton);

        imageViewBackButton.setOnClickListener(this);
        imageViewBackButton.setVisibility(View.VISIBLE);

        textViewNewsDetailTitle.setText(title);

        // Any failure in loading the image is only printed, so the title and body still appear
        // without it.
        try {
            Picasso.get().load(imageUrl).into(imageViewNewsDetail);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Resources resources = this.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int screenWidth = metrics.widthPixels;

        // Keeps a 660:400 aspect ratio by integer division; for example, a width of 1080 gives
        // 1080 * 400 / 660 = 654.
        int height = (screenWidth * 400) / 660;
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(screenWidth, height);
        imageViewNewsDetail.setLayoutParams(imageParams);


        // JavaScript is turned on for whatever scripts the article HTML contains.
        webviewNews.getSettings().setJavaScriptEnabled(true);


        String summaryHmtl = desc.toString();

        // The body is wrapped in a full HTML page that links a stylesheet and sizes inline images
        // to the full width with their height scaled; the null base URL leaves relative links
        // unresolved against any site.
        webviewNews.loadDataWithBaseURL(null, "<HTML><HEAD><LINK href=\"http://static.example/rt/site/v2/c/c/style-radio.css?v=2798\" type=\"text/css\" rel=\"stylesheet\"/><style type=\"text/css\">img { width: 100%; height: auto; }</style></HEAD><body>" + summaryHmtl + "</body></HTML>", "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so this closes the screen and
        // returns to the previous one.
        if (v.getId() == R.id.imageViewBackButton) {
            finish();
        }
    }

}
