/*
 * Shows filter preview thumbnails and reports the chosen filter through a callback. Each row loads
 * its item's preview image with Glide. A tap passes that item's Filter to the listener given at
 * construction, which applies it.
 */
package com.example.photoblender.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.photoblender.R;
import com.example.photoblender.View.mImageview;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.List;

public class filterListAdapter extends RecyclerView.Adapter<filterListAdapter.MyViewHolder> {

    private Context mContext;
    private List<ThumbnailItem> thumbnailItemList;
    private ThumbnailsAdapterListener listener;

    /**
     * Each row holds only the thumbnail image view, which is also the tap target.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        mImageview thumbnail;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }

    public filterListAdapter(Context context, List<ThumbnailItem> thumbnailItems,
                           ThumbnailsAdapterListener listener) {
        mContext = context;
        this.thumbnailItemList = thumbnailItems;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.thumbnail_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Captured as final so the click listener keeps this row's item.
        final ThumbnailItem thumbnailItem = thumbnailItemList.get(position);
        Glide.with(mContext).load(thumbnailItem.image).placeholder(R.drawable.ic_placeholder).into(holder.thumbnail);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter keeps no selection state; applying the filter is left entirely to
                // the listener.
                listener.onFilterSelected(thumbnailItem.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbnailItemList.size();
    }

    /**
     * Implemented by the screen that owns the list; it receives the Filter object from the tapped
     * thumbnail.
     */
    public interface ThumbnailsAdapterListener {
        void onFilterSelected(Filter filter);
    }
}
