/*
 * Shows news for radio stations. A spinner lists the stations, and selecting one fetches that
 * station's news into a list. onCreateView collects the stations, tries fallback sources when a
 * source comes back empty, and keeps only stations flagged to show news. In vav mode it reduces
 * the list to a single station. Each spinner selection calls startNewsService, whose response
 * callback stores newsList and binds it to NewsAdapter. A row tap then reads from newsList, and
 * from stationList at the spinner's current position, to open the detail screen. Both lists are
 * shared between these callbacks, so their positions must match the spinner's and the list's rows.
 */
package com.brivotor.turkuvazradyolar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.activeandroid.query.Select;
import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;
import com.brivotor.turkuvazradyolar.R;
import com.brivotor.turkuvazradyolar.RadioApplication;
import com.brivotor.turkuvazradyolar.discover.RetroClient;
import com.brivotor.turkuvazradyolar.metadata.UtilHelper;
import com.brivotor.turkuvazradyolar.model.NewsResponse;
import com.brivotor.turkuvazradyolar.model.Station;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentNews extends Fragment {

    private Activity activity;
    private ListView listViewNews;
    private ProgressBar progressBar2;
    private Spinner spinnerRadioList;
    /**
     * Spinner positions index straight into this list in the selection listener, the row click and
     * the adapter, so it must not change after the adapter is built.
     */
    private List<Station> stationList;
    /**
     * Stays null until the first successful response with a list. Rows only exist after that, so a
     * row click always finds it set.
     */
    private List<NewsResponse.News> newsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_news, container, false);
        activity = getActivity();
        Fabric.with(activity, new Crashlytics());

        // Get station list from app database
        stationList = new LinkedList<>(RadioApplication.sDatabase.getStations());
        // If the database's list is empty, the Station table is queried directly.
        if (stationList.size() == 0) {
            stationList = new Select().from(Station.class).execute();
        }
        // If both sources are empty, the database's list is used as a last fallback.
        if (stationList.size() == 0) {
            stationList = RadioApplication.sDatabase.getStations();
        }


        // Keep only stations that show news
        try {
            // The iterator's remove() lets stations be dropped while the loop is running. If an
            // exception is thrown, it is printed and the list keeps whatever filtering had been
            // done so far.
            Iterator<Station> iterator = stationList.iterator();
            while (iterator.hasNext()) {
                if (!iterator.next().haberlergoster) {
                    iterator.remove();
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        spinnerRadioList = view.findViewById(R.id.spinnerRadioList);
        listViewNews = view.findViewById(R.id.listViewNews);
        progressBar2 = view.findViewById(R.id.progressBar2);


        // In vav mode the list becomes just the station found by searching "vav". If no station is
        // found, the list is empty and the spinner has no items.
        if (UtilHelper.isVavRadyo(activity)) {
            stationList = new ArrayList<>();
            Station station = RadioApplication.sDatabase.findMatchingStationSearch("vav");
            if (station != null)
                stationList.add(station);
        }


        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity(), stationList);
        spinnerRadioList.setAdapter(spinnerAdapter);

        // Posting delays the selection until the spinner has been laid out. indexOf returns -1
        // when the currently selected station was filtered out of this list.
        spinnerRadioList.post(new Runnable() {
            public void run() {
                spinnerRadioList.setSelection(stationList.indexOf(RadioApplication.sDatabase.selectedStation), false);
            }
        });


        spinnerRadioList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                if (stationList != null) {
                    if (stationList.get(position) != null && stationList.size() > 0) {
                        startNewsService(stationList.get(position).radioId != null ? stationList.get(position).radioId : "", stationList.get(position).name != null ? stationList.get(position).name : "");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        listViewNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), ActivityNewsDetail.class);
                    intent.putExtra("imageUrl", newsList.get(position).getPath());
                    intent.putExtra("description", newsList.get(position).getDescription());
                    intent.putExtra("title", newsList.get(position).getTitle());
                    intent.putExtra("id", newsList.get(position).getId() != null ? newsList.get(position).getId() : "null");
                    Station station = stationList.get(spinnerRadioList.getSelectedItemPosition());
                    intent.putExtra("selectedRadio", station.name != null ? station.name : "null");
                    getActivity().startActivity(intent);

            }
        });

        // Disabling the spinner in vav mode keeps the single station fixed.
        if (UtilHelper.isVavRadyo(activity)) {
            spinnerRadioList.setEnabled(false);
        }
        return view;
    }

    private void startNewsService(String stationRadioId, final String radioName) {

        // The spinner stays visible and the list hidden until a successful response with a
        // non-null list. A failure hides the spinner and says so.
        progressBar2.setVisibility(View.VISIBLE);
        listViewNews.setVisibility(View.GONE);

        Call<NewsResponse> call;
        // The fetch is sent with the station's radioId and the fixed argument "25".
        call = RetroClient.getApiService().getNews(stationRadioId,"25");
        call.enqueue(new Callback<NewsResponse>() {
            @Override
            public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                // An unsuccessful response changes nothing, and no message is shown.
                if(response.isSuccessful()) {

                    newsList = response.body().getList();

                    if (newsList != null) {

                        // NewsAdapter overrides getView and inflates its own row layout, so the
                        // list id passed here is never used as a layout.
                        listViewNews.setAdapter(new NewsAdapter(activity, R.id.listViewNews, newsList));

                        progressBar2.setVisibility(View.GONE);
                        listViewNews.setVisibility(View.VISIBLE);

                    } else {
                        Toast.makeText(getActivity(), "Hiç haber yok", Toast.LENGTH_LONG).show();
                    }

                    // The view event is logged for every successful response, even when the body
                    // holds no list.
                    HashMap<String,String> params = new HashMap<>();
                    params.put("RadyoAdi", radioName != null ? radioName : "null");
                    UtilHelper.sendEventName(activity,"Category_News_Views" , params);

                }
            }

            @Override
            public void onFailure(Call<NewsResponse> call, Throwable t) {
                progressBar2.setVisibility(View.GONE);
                Toast.makeText(activity, "Haberler alınamadı.", Toast.LENGTH_LONG).show();
            }
        });
    }





    /**
     * Builds each spinner row from scratch and ignores the recycled view. Because getItem returns
     * null and getItemId returns 0, callers find the selected station by position in the list.
     * BaseAdapter's getDropDownView also calls getView, so the dropdown uses the same rows.
     */
    public class SpinnerAdapter extends BaseAdapter {
        Context context;
        private LayoutInflater inflter;
        private List<Station> list;

        public SpinnerAdapter(Context applicationContext, List<Station> list) {
            this.context = applicationContext;
            this.list = list;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = inflter.inflate(R.layout.item_spinner, viewGroup, false);

            TextView textView = view.findViewById(R.id.textViewSpinnerTitle);
            if (list != null) {
                if (list.get(i) != null) {
                    if (list.get(i).name != null) {
                        textView.setText(list.get(i).name.toString());
                    }
                }
            }

            // Load errors, such as Picasso rejecting an empty image path, are printed rather than
            // crashing the spinner.
            try {
                ImageView imageView = view.findViewById(R.id.imageViewSpinnerLogo);
                Picasso.get().load(list.get(i).imageURL).into(imageView);
            }catch (NullPointerException e) {
                e.printStackTrace();
            }catch (IllegalStateException e) {
                e.printStackTrace();
            }catch (IllegalArgumentException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }
    }

    /**
     * Reuses convertView when one is available, so everything set on a row must be reset for each
     * position.
     */
    public class NewsAdapter extends ArrayAdapter<NewsResponse.News> {

        private List<NewsResponse.News> list;
        private Context context;

        public NewsAdapter(Context context, int resource, List<NewsResponse.News> newsList) {
            super(context, resource, newsList);
            this.list = newsList;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(this.context);
                view = layoutInflater.inflate(R.layout.item_news, parent, false);
            }

            ImageView imageViewNews = view.findViewById(R.id.imageViewNews);
            // A recycled row drops the previous item's image and any load still running for it.
            Picasso.get().cancelRequest(imageViewNews);
            imageViewNews.setImageDrawable(null);
            try {
                // The image loads only when path2 is neither null nor empty. Otherwise the row
                // keeps the cleared image.
                if (list.get(position).getPath2() != null) {
                    if (!list.get(position).getPath2().isEmpty()) {
                        if (!(list.get(position).getPath2().toString().equalsIgnoreCase(""))) {
                            Picasso.get().load(list.get(position).getPath2()).into(imageViewNews);
                        }
                    }
                }
            }catch (NullPointerException e) {
                e.printStackTrace();
            }catch (IllegalStateException e) {
                e.printStackTrace();
            }catch (IllegalArgumentException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }


            TextView textViewNewsTitle = view.findViewById(R.id.textViewNewsTitle);
            textViewNewsTitle.setText(list.get(position).getTitle());

            // The image fills the screen width and is half as tall. For example, a 1080-pixel
            // width gives 1080×540, and because of integer division a 1081-pixel width gives
            // 1081×540.
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = width / 2;

            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width,height);
            imageViewNews.setLayoutParams(parms);

            TextView textViewNewsSummary = view.findViewById(R.id.textViewNewsSummary);
            // Before the HTML is rendered, img tags and their attributes, closing img tags, and
            // strong and blockquote tags are removed. For example, "<strong>Son</strong>
            // dakika<img src=a>" becomes "Son dakika".
            textViewNewsSummary.setText(Html.fromHtml(list.get(position).getDescription().toString().toString().replaceAll("(<img[^>]+)>", "").replace("</img>","").toString().replaceAll("</img>","").toString().replaceAll("<strong>","").toString().replaceAll("</strong>","").toString().replaceAll("<blockquote>","").toString().replaceAll("</blockquote>","").toString()));

            return view;
        }

    }


}
