/*
 * Shows one podcast's detail screen as a RecyclerView: a header row with the podcast name and
 * image, followed by one row per sound, with paging. The constructor inserts a null placeholder at
 * index 0 of the caller's list, so the header takes position 0 and the sound at list index i
 * appears at position i. onBindViewHolder fills the header from the constructor's strings or a
 * sound row from its response, and asks the OnLoadMoreListener for more once the last row is
 * bound. The caller then appends the next page through notifyDataSet, which grows the same list.
 */
package com.brivotor.turkuvazradyolar.ui.Podcast.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.brivotor.turkuvazradyolar.R;
import com.brivotor.turkuvazradyolar.model.Sounds.Response;

import java.util.ArrayList;

public class PodcastDetailsAdapter extends RecyclerView.Adapter {

    private OnLoadMoreListener listener;
    private onSelectListener onSelectListener;

    private final byte TYPE_HEADER = 0;
    private final byte TYPE_SOUND = 1;
    private final byte TYPE_OTHER = 2;

    /**
     * Holds the last row index at which load-more fired, or -1 before any request, so rebinding
     * the same last row does not ask for the same page twice.
     */
    private int loadMoreSize = -1;
    private ArrayList<Response> arrayList;
    private LayoutInflater inflater;
    private Context mContext;
    String detailsName;
    String detailsImageUrl;

    public PodcastDetailsAdapter(ArrayList<Response> arrayList, Context context, String detailsName, String detailsImageUrl) {
        if (context == null) return;
        this.detailsName = detailsName;
        this.detailsImageUrl = detailsImageUrl;

        // The caller's list is changed in place, so it must be non-null and mutable; positions
        // reported to onSelectListener count this header, making position 1 the first sound.
        arrayList.add(0, null);
        this.arrayList = arrayList;
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        // The first item is the header, all others are sounds.
        return position == 0 ? TYPE_HEADER : TYPE_SOUND;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header uses the first-item layout and sounds use the sound layout, so a holder's
        // views depend on its type.
        View view = inflater.inflate(R.layout.podcast_details_fist_item, parent, false);

        switch (viewType) {
            case TYPE_HEADER: {
                view = inflater.inflate(R.layout.podcast_details_fist_item, parent, false);
                break;
            }

            case TYPE_SOUND: {
                view = inflater.inflate(R.layout.podcast_details_sound_item, parent, false);
                break;
            }

            case TYPE_OTHER: {
                view = inflater.inflate(R.layout.podcast_details_sound_item, parent, false);
                break;
            }
        }

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Response response = arrayList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // The header's list entry is the null placeholder, so this branch must not touch response.
        if (getItemViewType(position) == TYPE_HEADER) {
            viewHolder.mTv_title.setText(detailsName);
            if (detailsImageUrl != null && !TextUtils.isEmpty(detailsImageUrl)) {
                Picasso.get().load(detailsImageUrl).into(viewHolder.mImg_detailsImage);
            }
        } else {
            if (response.getTitle() != null) {
                viewHolder.mTv_soundTitle.setText(response.getTitle());
            }

            viewHolder.ly_sound.setOnClickListener(v -> {
                // The position includes the header offset; the matching sound is
                // arrayList.get(position), not position minus one.
                onSelectListener.onClick(position);
            });
        }

        //Loadmore işlemini yapıyoruz.
        if (position >= getItemCount() - 1 && listener != null && loadMoreSize != getItemCount() - 1) {
            loadMoreSize = getItemCount() - 1;
            listener.onLoadMore();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Items go to the end and the insert is reported from the old count; sizeTemp is used as the
     * inserted count, so it has to equal responseList.size() for RecyclerView to stay in step with
     * the list.
     */
    public void notifyDataSet(ArrayList<Response> responseList, int sizeTemp) {
        int positionStart = getItemCount();
        arrayList.addAll(responseList);
        notifyItemRangeInserted(positionStart, sizeTemp);
    }

    public void setOnSelectListener(PodcastDetailsAdapter.onSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface onSelectListener {
        void onClick(int position);
    }


    /**
     * findViewById returns null for ids missing from the inflated layout, so header holders have
     * no sound views and sound holders no header views; each bind branch uses only its own.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTv_title, mTv_soundTitle;
        ImageView mImg_detailsImage;
        LinearLayout ly_sound;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_title = itemView.findViewById(R.id.tv_podcastDetailsTitle);
            mTv_soundTitle = itemView.findViewById(R.id.tv_podcastSoundTitle);
            mImg_detailsImage = itemView.findViewById(R.id.img_podcastDetailsImage);
            ly_sound = itemView.findViewById(R.id.ly_sound);
        }
    }
}
