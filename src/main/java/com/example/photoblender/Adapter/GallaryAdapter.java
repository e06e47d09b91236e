/*
 * Lists gallery buckets, each shown as a cover image and a name, and reports the tapped bucket to
 * its host. Each row's cover is the first image path the bucket model holds. A tap passes the
 * row's index to the host's onClick.
 */
package com.example.photoblender.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.photoblender.Activity.GallaryBucketActivity;
import com.example.photoblender.R;
import com.example.photoblender.model.ImageListModel;

import java.util.List;

public class GallaryAdapter extends RecyclerView.Adapter<GallaryAdapter.viewHolder> {
    Activity activity;
    List<ImageListModel> imageListModels;

    public GallaryAdapter(Activity activity, List<ImageListModel> imageListModels) {
        this.activity = activity;
        this.imageListModels = imageListModels;
    }

    @NonNull
    @Override
    public GallaryAdapter.viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.gallary_bucket_raw,viewGroup,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GallaryAdapter.viewHolder holder, final int position) {

        // The cover is only the bucket's first contained image path; the other images are not
        // loaded here.
        Glide.with(activity).load(imageListModels.get(position).getFirstImageContainedPath()).placeholder(R.drawable.ic_placeholder).into(holder.IV_BucketLogo);
        holder.TV_BucketName.setText(imageListModels.get(position).getName());

        // The cast has no type check, so the host must be a GallaryBucketActivity or a tap throws
        // ClassCastException. The index passed is the one captured when the row was bound.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GallaryBucketActivity)activity).onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageListModels.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        ImageView IV_BucketLogo;
        TextView TV_BucketName;
        RelativeLayout layout;
        public viewHolder(@NonNull View itemView) {
            super(itemView);
            IV_BucketLogo = itemView.findViewById(R.id.IV_BucketLogo);
            TV_BucketName = itemView.findViewById(R.id.TV_BucketName);
            layout        = itemView.findViewById(R.id.layout);
        }
    }
}
