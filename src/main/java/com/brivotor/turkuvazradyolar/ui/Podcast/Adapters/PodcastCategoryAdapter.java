/*
 * Binds a list of podcast category responses to RecyclerView rows that show a title, a
 * description, an image and, when enabled, a bookmark toggle. The constructor keeps the list and
 * context and gets an inflater, onCreateViewHolder inflates one row layout, and onBindViewHolder
 * fills a holder from the response at its position. When favourites are enabled, the bookmark
 * state is read from and written to BookmarkDatabaseHelper by response id. Taps on a row go to the
 * registered onSelectListener with that row's position, so the listener must be set before any row
 * can be tapped.
 */
package com.brivotor.turkuvazradyolar.ui.Podcast.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.brivotor.turkuvazradyolar.R;
import com.brivotor.turkuvazradyolar.model.Podcast.Response;
import com.brivotor.turkuvazradyolar.ui.Bookmark.BookmarkDatabaseHelper;

import java.util.ArrayList;

public class PodcastCategoryAdapter extends RecyclerView.Adapter {

    private final byte TYPE_ONE = 0;
    private final byte TYPE_TWO = 1;
    private final byte TYPE_OTHER = 2;

    private ArrayList<Response> arrayList;
    private LayoutInflater inflater;
    private Context context;
    private boolean isFavable = false;

    private onSelectListener onSelectListener;

    public PodcastCategoryAdapter(ArrayList<Response> arrayList, Context context) {
        // With a null context the list and inflater stay null; getItemCount then reports zero, so
        // no holder is ever created or bound.
        if (context == null) return;
        this.arrayList = arrayList;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Read only while binding, so rows already on screen keep their old button state until they
     * are bound again.
     */
    public void setFavable(boolean favable) {
        isFavable = favable;
    }

    @Override
    public int getItemViewType(int position) {
        // All items share the same layout.
        return TYPE_ONE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates podcast_category_item, so holders of any type have the same
        // views and are interchangeable.
        View view = inflater.inflate(R.layout.podcast_category_item, parent, false);

        switch (viewType) {
            case TYPE_ONE: {
                view = inflater.inflate(R.layout.podcast_category_item, parent, false);
                break;
            }

            case TYPE_TWO: {
                view = inflater.inflate(R.layout.podcast_category_item, parent, false);
                break;
            }

            case TYPE_OTHER: {
                view = inflater.inflate(R.layout.podcast_category_item, parent, false);
                break;
            }
        }

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position comes from RecyclerView and is always below getItemCount, so it indexes the
        // list directly.
        Response response = arrayList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // A null title or description empties its view, so a recycled holder shows nothing of the
        // item it was last bound with.
        if (response.getTitle() != null) {
            viewHolder.mTv_title.setText(response.getTitle());
        } else {
            viewHolder.mTv_title.setText(null);
        }

        if (response.getDescription() != null) {
            viewHolder.mTv_desc.setText(response.getDescription());
        } else {
            viewHolder.mTv_desc.setText(null);
        }

        // Picasso loads asynchronously into the image view; any exception raised while starting
        // the load is only printed, and binding carries on with the text and button.
        if (response.getPrimaryImage() != null && !TextUtils.isEmpty(response.getPrimaryImage())) {
            try {
                Picasso.get().load(response.getPrimaryImage()).into(viewHolder.mImg_image);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The button shows only where rows can be favourites; its icon and click listener are set
        // only there.
        viewHolder.mBtn_favorite.setVisibility(isFavable ? View.VISIBLE : View.GONE);
        if (isFavable) {
            //Favorilere eklenmiş mi diye kontrol ediliyor.
            if (new BookmarkDatabaseHelper(context).checkBookmark(response.getId())) {
                viewHolder.mBtn_favorite.setImageResource(R.drawable.ic_fav_fill);
            } else {
                viewHolder.mBtn_favorite.setImageResource(R.drawable.ic_fav_empty);
            }

            // The click rereads the database instead of trusting the icon set at bind time, so
            // repeated taps alternate between delete and insert in step with what is stored;
            // deletion takes the whole response, insertion only its id.
            viewHolder.mBtn_favorite.setOnClickListener(view -> {
                //Favorilere eklenmiş ise çıkartalım yok ise ekleyelim.
                if (new BookmarkDatabaseHelper(context).checkBookmark(response.getId())) {
                    new BookmarkDatabaseHelper(context).deleteBookmark(response);
                    viewHolder.mBtn_favorite.setImageResource(R.drawable.ic_fav_empty);
                } else {
                    new BookmarkDatabaseHelper(context).insertBookmark(response.getId());
                    viewHolder.mBtn_favorite.setImageResource(R.drawable.ic_fav_fill);
                }
            });
        }

        // The lambda captures the position passed to this bind, so a row keeps reporting it until
        // it is bound again.
        viewHolder.mFrame_podcastItem.setOnClickListener(v -> onSelectListener.onClick(position));
    }

    public void setOnSelectListener(PodcastCategoryAdapter.onSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Receives the adapter position of the tapped row, which matches the index in the list given
     * to the constructor.
     */
    public interface onSelectListener {
        void onClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTv_title, mTv_desc;
        ImageView mImg_image;
        ImageButton mBtn_favorite;
        FrameLayout mFrame_podcastItem;

        /**
         * The views are looked up once per holder and reused on every later bind.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_title = itemView.findViewById(R.id.tv_podcastCategoryTitle);
            mTv_desc = itemView.findViewById(R.id.tv_podcastCategoryDesc);
            mImg_image = itemView.findViewById(R.id.img_podcastCategoryImage);
            mBtn_favorite = itemView.findViewById(R.id.btn_favorite);
            mFrame_podcastItem = itemView.findViewById(R.id.frame_podcastItem);
        }
    }
}
