/*
 * Shows a grid of image files given as path strings and lets the host screen react to taps. Glide
 * loads each path into a row. A tap on a row is forwarded to the host only when the host is a
 * BucketImagesActivity. The share and delete bar is shown only when the host is a
 * CreationActivity. Delete asks for confirmation, removes the file from storage, then drops its
 * path from the shared list and redraws the grid.
 */
package com.example.photoblender.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.mihirakoliya.MihirAkoliya;
import com.example.photoblender.Activity.BucketImagesActivity;
import com.example.photoblender.Activity.CreationActivity;
import com.example.photoblender.R;

import java.io.File;
import java.util.List;

public class BucketImagesAdapter extends RecyclerView.Adapter<BucketImagesAdapter.viewHolder> {
    Activity activity;
    /**
     * The constructor keeps the caller's list object, not a copy, so a successful delete also
     * shrinks the list the caller holds.
     */
    List<String> bucketimagesList;

    public BucketImagesAdapter(Activity activity, List<String> bucketimagesList) {
        this.activity = activity;
        this.bucketimagesList = bucketimagesList;
    }

    @NonNull
    @Override
    public BucketImagesAdapter.viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.bucket_images_raw,viewGroup,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BucketImagesAdapter.viewHolder holder, final int position) {

            // The placeholder drawable stays in the row until Glide finishes loading the file at
            // this path.
            Glide.with(activity).load(bucketimagesList.get(position)).placeholder(R.drawable.ic_placeholder).into(holder.IV_BucketImages);

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is read from the holder at tap time, not taken from the bind, and
                    // other host types ignore the tap.
                    if (activity instanceof BucketImagesActivity) {
                        ((BucketImagesActivity)activity).onClick(holder.getAdapterPosition());
                    }
                }
            });

            holder.IV_Share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                        // Passes the file at this row's path, the app's package name and the share
                        // text resource to the share helper.
                        MihirAkoliya.ShareToMore(activity,new File(bucketimagesList.get(position)),activity.getPackageName(), activity.getResources().getString(R.string.shareText));

                }
            });

            holder.IV_Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    alert.setMessage("Are you sure Want to delete?");
                    alert.setPositiveButton("Sure", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Toast.makeText(activity,"Ok As Your Wish", Toast.LENGTH_SHORT).show();

                            // The row's path is checked again at confirm time, because the file
                            // may have gone since the grid was built.
                            File file = new File(bucketimagesList.get(position));

                            // A missing file and a failed delete both leave the list untouched, so
                            // the row stays visible.
                            if (file.exists()) {
                                boolean DeleteSuccessfully = file.delete();
                                if (DeleteSuccessfully) {
                                    Toast.makeText(activity,"File Deleted Successfully",Toast.LENGTH_LONG).show();
                                    // remove(Object) drops the first entry equal to this path; for
                                    // example, with [a, b, c] and position 1 the list becomes [a,
                                    // c] and the item count drops to 2.
                                    bucketimagesList.remove(bucketimagesList.get(position));
                                    // Every row is rebound, so positions captured by the remaining
                                    // rows' listeners match the shortened list again.
                                    notifyDataSetChanged();
                                }else {
                                    Toast.makeText(activity,"File Deleted UnSuccessfully",Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(activity,"File Not Exist Error",Toast.LENGTH_LONG).show();
                            }

                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Toast.makeText(activity,"Ok As Your Wish",Toast.LENGTH_LONG).show();
                            dialog.dismiss();

                        }
                    }).show();
                }
            });

    }

    @Override
    public int getItemCount() {
        return bucketimagesList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        ImageView IV_BucketImages,IV_Delete,IV_Share;
        LinearLayout layout,LL_ShareAndDelete;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            IV_BucketImages      = itemView.findViewById(R.id.IV_BucketImages);
            layout               = itemView.findViewById(R.id.layout);
            LL_ShareAndDelete    = itemView.findViewById(R.id.LL_ShareAndDelete);
            IV_Delete            = itemView.findViewById(R.id.IV_Delete);
            IV_Share             = itemView.findViewById(R.id.IV_Share);

            // Visibility is fixed once per holder from the host type; it is not re-evaluated on
            // bind.
            if (activity instanceof CreationActivity) {
                LL_ShareAndDelete.setVisibility(View.VISIBLE);
            }else {
                LL_ShareAndDelete.setVisibility(View.GONE);
            }
        }
    }
}
