/*
 * Lists live-broadcast apps and opens the chosen one. On creation it shows a progress bar and
 * asynchronously requests the app list, choosing the endpoint by the app flavour. The response
 * callback stores the list in a field and gives that same list to an ArrayAdapter whose rows show
 * each entry's image, title and subtitle. A row click uses its position to look up the package
 * name in the stored list and starts that app's activity, or opens its store page when no activity
 * is found.
 */
package com.brivotor.turkuvazradyolar.ui;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;
import com.brivotor.turkuvazradyolar.R;
import com.brivotor.turkuvazradyolar.discover.ApiService;
import com.brivotor.turkuvazradyolar.discover.RetroClient;
import com.brivotor.turkuvazradyolar.metadata.UtilHelper;
import com.brivotor.turkuvazradyolar.model.CanliYayinApp;
import com.brivotor.turkuvazradyolar.model.CanliYayinAppResponse;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityCanliYayinApp extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private AppCompatActivity activity;

    private ListView listViewCanliApp;
    private ImageView imageViewBackButton;
    private ProgressBar progressBar;


    /**
     * The tag uses FragmentRadioListStations' class name, so this activity's log lines appear
     * under that tag.
     */
    private static final String TAG = FragmentRadioListStations.class.getSimpleName();


    /**
     * Null until the first response; after that it is the same list the adapter shows, so row
     * positions index it directly.
     */
    private List<CanliYayinApp> canliYayinAppArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canli_yayin_app);

        activity = this;
        Fabric.with(activity, new Crashlytics());

        listViewCanliApp = findViewById(R.id.listViewCanliApp);
        imageViewBackButton = findViewById(R.id.imageViewBackButton);
        progressBar = findViewById(R.id.progressBar);

        listViewCanliApp.setOnItemClickListener(this);

        imageViewBackButton.setOnClickListener(this);
        imageViewBackButton.setVisibility(View.VISIBLE);

        startWebService();


        HashMap<String, String> map = new HashMap<>();
        map.put("Page", "CanliYayinlar");
        UtilHelper.sendEventName(activity, "Statik_Page", map);
    }

    private void startWebService() {

        progressBar.setVisibility(View.VISIBLE);

        ApiService apiService = RetroClient.getApiService2();

        Call<CanliYayinAppResponse> call;

        // The Brivotor flavour requests one list and every other flavour requests the Vav list.
        if (UtilHelper.isBrivotorRadyo(activity)) {
            call = apiService.getCanliYayinAppList();
        } else {
            call = apiService.getVavCanliYayinAppList();
        }


        call.enqueue(new Callback<CanliYayinAppResponse>() {
            @Override
            public void onResponse(Call<CanliYayinAppResponse> call, Response<CanliYayinAppResponse> response) {

                // Starting from an empty list means an unsuccessful status still sets an adapter,
                // just with zero rows.
                canliYayinAppArrayList = new ArrayList<>();

                if (response.isSuccessful()) {
                    CanliYayinAppResponse canliYayinApps = response.body();
                    canliYayinAppArrayList = canliYayinApps.getData();
                }

                progressBar.setVisibility(View.GONE);
                // The resource id passed here is the ListView id; the overridden getView inflates
                // item_canli_app itself, so the adapter's default row layout is never used.
                listViewCanliApp.setAdapter(new CanliYayinAppAdapter(activity, R.id.listViewCanliApp, canliYayinAppArrayList));

            }

            // On failure no adapter is set and the progress bar goes, so there are no rows to
            // click.
            @Override
            public void onFailure(Call<CanliYayinAppResponse> call, Throwable t) {
                Log.d(TAG, "<*>APP -> error: " + t.getMessage());
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ActivityCanliYayinApp.this, "Canlı yayınlar alınamadı.", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i matches the list index because the adapter was built from this same list.
        launchApp(canliYayinAppArrayList.get(i).getPackageName());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imageViewBackButton) {

            this.finish();
        }
    }


    public void launchApp(String packageName) {
        Intent intent = new Intent();
        // The query intent carries only the package, so the result lists activities of that
        // package that match it.
        intent.setPackage(packageName);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        // Entries are sorted by display label and the last one is picked: with labels "A", "B" and
        // "C", the activity labelled "C" starts.
        Collections.sort(list, new ResolveInfo.DisplayNameComparator(pm));
        if (list.size() > 0) {
            ResolveInfo rInfo = list.get(list.size() - 1);
            ActivityInfo info = rInfo.activityInfo;
            ComponentName name = new ComponentName(info.applicationInfo.packageName, info.name);
            Intent i = new Intent(Intent.ACTION_MAIN);
            // NEW_TASK with RESET_TASK_IF_NEEDED starts the other app in its own task, resetting
            // that task if needed.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            i.setComponent(name);
            startActivity(i);
        } else {
            // Uygulama yüklü değilse mağaza sayfası açılır
            try {
                // The market scheme is tried first; if nothing handles it, the web store page is
                // opened instead, and a failure there is not caught here.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    /**
     * An inner class, so each adapter holds a reference to this activity as well as to the list it
     * displays.
     */
    public class CanliYayinAppAdapter extends ArrayAdapter<CanliYayinApp> {

        private Context context;
        private List<CanliYayinApp> list;

        public CanliYayinAppAdapter(Context context, int resource, List<CanliYayinApp> list) {
            super(context, resource, list);

            this.list = list;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row is reused; a new one is inflated only when convertView is null.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.item_canli_app, parent, false);
            }

            ImageView imageViewCanliApp = convertView.findViewById(R.id.imageViewCanliApp);

            // Any exception from the image load is printed and the row still gets its title and
            // subtitle.
            try {
                Picasso.get().load(list.get(position).getImage()).into(imageViewCanliApp);
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            TextView textViewCanliYayinTitle = convertView.findViewById(R.id.textViewCanliYayinTitle);
            textViewCanliYayinTitle.setText(list.get(position).getTitle());

            TextView textViewCanliYayinSubtitle = convertView.findViewById(R.id.textViewCanliYayinSubtitle);
            textViewCanliYayinSubtitle.setText(list.get(position).getSubtitle());

            return convertView;
        }

    }

}
