/*
 * Shows a three-level podcast browser in one RecyclerView: home categories, then a category's
 * subcategories, then a paged episode list for one subcategory. pageType records the level on
 * screen, and the shared onClick reads it to decide whether a tap goes down a level or plays an
 * episode. Each level arrives through a Retrofit callback that puts a new adapter on the list. Bus
 * events with the messages "homeCategoryCall" and "subCategoryCall" reload a level, but only while
 * the fragment is resumed. Playing an episode refills the shared station store, sets the selected
 * station, posts PLAY and opens the podcast activity.
 */
package com.brivotor.turkuvazradyolar.ui.Podcast;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.brivotor.turkuvazradyolar.R;
import com.brivotor.turkuvazradyolar.RadioApplication;
import com.brivotor.turkuvazradyolar.discover.RetroClient;
import com.brivotor.turkuvazradyolar.event.PlaybackEvent;
import com.brivotor.turkuvazradyolar.event.VisibleBackIconEvent;
import com.brivotor.turkuvazradyolar.model.Podcast.PodcastCategoryModel;
import com.brivotor.turkuvazradyolar.model.Podcast.Response;
import com.brivotor.turkuvazradyolar.model.Sounds.PodcastSoundModel;
import com.brivotor.turkuvazradyolar.model.Station;
import com.brivotor.turkuvazradyolar.ui.ActivityPodcast;
import com.brivotor.turkuvazradyolar.ui.Podcast.Adapters.PodcastCategoryAdapter;
import com.brivotor.turkuvazradyolar.ui.Podcast.Adapters.PodcastDetailsAdapter;
import com.brivotor.turkuvazradyolar.ui.Preferences;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Both adapters send taps to the same onClick, so a position means a category item or an episode
 * depending on pageType when the tap happens.
 */
public class FragmentPodcast extends Fragment implements PodcastDetailsAdapter.OnLoadMoreListener, PodcastCategoryAdapter.onSelectListener, PodcastDetailsAdapter.onSelectListener {
    RecyclerView mRec_podcastCategoryList;
    PodcastCategoryAdapter podcastCategoryAdapter;
    PodcastDetailsAdapter podcastDetailsAdapter;
    ProgressBar pb_podcastLoading;
    /**
     * The ID last passed to getPodcastCategory, which is null at the home level; "subCategoryCall"
     * reloads this list.
     */
    private String currentSubCategoryID;
    /**
     * The subcategory whose episodes are shown; onLoadMore asks for its next page.
     */
    private String currentCategoryID;
    /**
     * Holds one of "homeCategory", "subCategory" or "soundPage".
     */
    String pageType;
    private ArrayList<Response> categoryList;
    private ArrayList<com.brivotor.turkuvazradyolar.model.Sounds.Response> soundList;
    /**
     * The last requested episode page, counted from 1.
     */
    private int mPageIndex;
    /**
     * A subcategory tap fills the images and name, and a home tap fills title; together they label
     * the episode adapter and every Station built from it.
     */
    String primaryImage, secondaryImage, detailsName, episode = "", title = "";

    public FragmentPodcast() {
        categoryList = new ArrayList<>();
        soundList = new ArrayList<>();
        pageType = "homeCategory";
        mPageIndex = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_podcast, container, false);
        pb_podcastLoading = view.findViewById(R.id.pb_podcastLoading);
        mRec_podcastCategoryList = view.findViewById(R.id.rec_podcastCategoryList);
        mRec_podcastCategoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The first load asks for the home level by passing a null ID.
        getPodcastCategory(null);
        return view;
    }

    private void getPodcastCategory(String categoryListID) {
        // Stored before the request, so a later "subCategoryCall" reloads this ID even if the
        // request fails.
        currentSubCategoryID = categoryListID;

        // A null ID means the home level; any other ID means a subcategory level, which also posts
        // the event for the back icon.
        if (categoryListID == null) {
            pageType = "homeCategory";
            mPageIndex = 1;
        } else {
            pageType = "subCategory";
            mPageIndex = 1;
            RadioApplication.sBus.post(new VisibleBackIconEvent("subCategoryVisible"));
        }

        pb_podcastLoading.setVisibility(View.VISIBLE);

        RetroClient.getApiService2().getPodcastCategory(categoryListID).enqueue(new Callback<PodcastCategoryModel>() {
            @Override
            public void onResponse(Call<PodcastCategoryModel> call, retrofit2.Response<PodcastCategoryModel> response) {
                // The spinner goes once an answer is in, whatever it holds.
                pb_podcastLoading.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    try {
                        if (response.body() != null) {
                            if (response.body().getData().getPodcastList() != null) {
                                if (response.body().getData().getPodcastList().getResponse() != null) {
                                    // The old adapter is detached before the new list replaces
                                    // categoryList.
                                    mRec_podcastCategoryList.setAdapter(null);
                                    categoryList = response.body().getData().getPodcastList().getResponse();
                                    podcastCategoryAdapter = new PodcastCategoryAdapter(categoryList, getActivity());
                                    podcastCategoryAdapter.setOnSelectListener(FragmentPodcast.this::onClick);
                                    // Only items at the subcategory level are marked favable.
                                    podcastCategoryAdapter.setFavable(pageType.equals("subCategory"));
                                    mRec_podcastCategoryList.setAdapter(podcastCategoryAdapter);
                                }
                            }
                        }
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<PodcastCategoryModel> call, Throwable t) {
                // Hides the spinner on a network failure too, then shows a short error toast.
                pb_podcastLoading.setVisibility(View.GONE);
                Toast.makeText(pb_podcastLoading.getContext(), "Podcastler alınamadı.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getPodcastSound(String categoryListID, final int pageId) {
        // Episode loads show no spinner; only the back-icon event is posted.
        RadioApplication.sBus.post(new VisibleBackIconEvent("soundCategoryVisible"));
        currentCategoryID = categoryListID;
        RetroClient.getApiService2().getPodcastSounds(categoryListID, pageId).enqueue(new Callback<PodcastSoundModel>() {
            @Override
            public void onResponse(Call<PodcastSoundModel> call, retrofit2.Response<PodcastSoundModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().getData().getPodCast().getResponse() != null) {
                                // pageType becomes "soundPage" only after a non-null episode list
                                // arrives, so if the first page fails, taps are still read as
                                // subcategory taps.
                                pageType = "soundPage";
                                // Page 1 builds a fresh adapter; later pages are added to the
                                // existing one. Example: a subcategory tap loads page 1, then each
                                // load-more asks for page 2, 3 and so on.
                                if (pageId == 1) {
                                    mRec_podcastCategoryList.setAdapter(null);
                                    soundList = response.body().getData().getPodCast().getResponse();
                                    podcastDetailsAdapter = new PodcastDetailsAdapter(soundList, getContext(), detailsName, secondaryImage);
                                    podcastDetailsAdapter.setOnLoadMoreListener(FragmentPodcast.this::onLoadMore);
                                    podcastDetailsAdapter.setOnSelectListener(FragmentPodcast.this::onClick);
                                    mRec_podcastCategoryList.setAdapter(podcastDetailsAdapter);
                                } else {
                                    ArrayList<com.brivotor.turkuvazradyolar.model.Sounds.Response> nextPage = response.body().getData().getPodCast().getResponse();
                                    // Appends to the adapter created for page 1, passing the new
                                    // items and their count.
                                    podcastDetailsAdapter.notifyDataSet(nextPage, nextPage.size());
                                }
                            }
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PodcastSoundModel> call, Throwable t) {
                // There is no spinner to hide here, so only the toast is shown.
                Toast.makeText(pb_podcastLoading.getContext(), "Podcastler alınamadı.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Advances first, so the request asks for the page after the last one requested.
        mPageIndex++;
        getPodcastSound(currentCategoryID, mPageIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is registered only between onResume and onPause, so bus events posted while
        // it is paused do not reach it.
        RadioApplication.sBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        RadioApplication.sBus.unregister(this);
    }

    @Subscribe
    public void visibleBackIcon(VisibleBackIconEvent visibleBackIconEvent) {
        // "homeCategoryCall" returns to the top level; "subCategoryCall" reloads the last
        // subcategory list, for example when leaving the episode list.
        if (visibleBackIconEvent.message.equals("homeCategoryCall")) {
            getPodcastCategory(null);
        } else if (visibleBackIconEvent.message.equals("subCategoryCall")) {
            getPodcastCategory(currentSubCategoryID);
        }
    }

    @Override
    public void onClick(int position) {
        try {
            // A click that opens a list resets paging, so it starts again at page 1; playing an
            // episode keeps the pages already loaded.
            if (!pageType.equals("soundPage"))
                mPageIndex = 1;
            if (pageType.equals("homeCategory")) {
                // The home category's title is kept and later passed as the last Station argument.
                title = categoryList.get(position).getTitle();
                getPodcastCategory(categoryList.get(position).getId());
            } else {
                if (pageType.equals("soundPage")) {

                    // The station store is emptied and refilled from the current episode list
                    // before the chosen episode is played, and only when it can be played.
                    boolean playable = soundList.get(position).getPodcastUrl() != null && !TextUtils.isEmpty(soundList.get(position).getPodcastUrl());
                    if (playable)
                        RadioApplication.sDatabase.removeAll();

                    for (int i = 1; playable && i < soundList.size(); i++) {
                        // Episodes without a URL are not added to the station store.
                        if (soundList.get(i).getPodcastUrl() != null && !TextUtils.isEmpty(soundList.get(i).getPodcastUrl())) {
                            // Each Station gets two empty leading strings, the episode title and
                            // URL, the subcategory image and name, two false flags and the home
                            // category title.
                            RadioApplication.sDatabase.addStation(new Station("", "",
                                    soundList.get(i).getTitle(),
                                    soundList.get(i).getPodcastUrl(),
                                    primaryImage, detailsName, false, false, title), true);
                        }
                    }

                    if (soundList.get(position).getPodcastUrl() != null && !TextUtils.isEmpty(soundList.get(position).getPodcastUrl())) {
                        // Saves the "PodcastAcildi" preference flag as true before playback
                        // starts.
                        Preferences.save(getActivity(), "PodcastAcildi", true);
                        // The selected station is set before PLAY is posted, so it is already in
                        // place when the event goes out.
                        RadioApplication.sDatabase.selectedStation = new Station("", "",
                                soundList.get(position).getTitle(),
                                soundList.get(position).getPodcastUrl(),
                                primaryImage, detailsName, false, false, title);
                        RadioApplication.sBus.post(PlaybackEvent.PLAY);
                        startActivity(new Intent(getActivity(), ActivityPodcast.class));
                    } else {
                        Toast.makeText(getContext(), "Podcast bulunamadı.", Toast.LENGTH_SHORT).show();
                    }
                } else if (pageType.equals("subCategory")) {
                    // Keeps the subcategory's images and title for the episode adapter and for
                    // Stations, then loads page mPageIndex, which the reset above has set to 1.
                    primaryImage = categoryList.get(position).getPrimaryImage();
                    secondaryImage = categoryList.get(position).getSecondaryImage();
                    detailsName = categoryList.get(position).getTitle();
                    episode = categoryList.get(position).getTitle();
                    getPodcastSound(categoryList.get(position).getId(), mPageIndex);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
