/*
 * Lists the device's image folders, one row per folder, and opens a folder's images when a row is
 * tapped. onCreate calls getImageBuckets, which fills both the returned model list and bucketSet,
 * then hands the model list to a GallaryAdapter shown in a one-column grid. onClick(position) maps
 * a row back to its folder name through bucketSet. A static reference to the running instance lets
 * ShareActivity finish this screen.
 */
package com.example.photoblender.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mihirakoliya.MihirAkoliya;
import com.example.photoblender.Adapter.GallaryAdapter;
import com.example.photoblender.R;
import com.example.photoblender.model.ImageListModel;
import com.example.photoblender.tradingapp.Ads_Management_Java;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GallaryBucketActivity extends AppCompatActivity {

    RecyclerView RV_Bucket;
    LinearLayoutManager layoutManager;
    List<ImageListModel> imageListModels;
    ArrayList<String> bucketSet;
    /**
     * Set in onCreate and never cleared; ShareActivity's home button finishes this screen through
     * it.
     */
    public static GallaryBucketActivity gallaryBucketActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallary_bucket);

        gallaryBucketActivity = this;
        if (MihirAkoliya.isConnected(this)) {
            Ads_Management_Java.showFullscreen(this);
            Ads_Management_Java.showGoogleLargeBannerAds(this);
        }

        findViewById(R.id.IV_ToolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.IV_Camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBackPressed runs before startActivity, so this screen is already leaving the
                // stack as the camera screen opens.
                onBackPressed();
                Intent intent = new Intent(GallaryBucketActivity.this, CameraActivity.class);
                startActivity(intent);
            }
        });

        // bucketSet must exist and be empty before getImageBuckets runs, because that method reads
        // it and appends to it, and row positions index into it.
        bucketSet = new ArrayList<>();
        imageListModels = getImageBuckets(this);

        RV_Bucket = findViewById(R.id.RV_Bucket);
        // A span count of 1 makes the grid a single vertical column.
        layoutManager = new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false);
        RV_Bucket.setLayoutManager(layoutManager);
        final GallaryAdapter adapter = new GallaryAdapter(this, imageListModels);
        RV_Bucket.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the first existing image path the cursor yields for each distinct folder name. For
     * example, rows (Camera, a.jpg missing), (Camera, b.jpg), (Shots, c.png), (Camera, d.jpg) give
     * [Camera:b.jpg, Shots:c.png], with bucketSet set to [Camera, Shots]. Because duplicates are
     * checked against the instance field bucketSet, a second call on the same instance returns
     * only folders not seen before.
     */
    public List<ImageListModel> getImageBuckets(Context context) {
        List<ImageListModel> buckets = new ArrayList<>();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        // A null selection and null sort order query every image in the provider's default order.
        // A null cursor yields an empty list.
        Cursor cursor = context.getContentResolver().query(images, projection, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String bucket = cursor.getString(cursor.getColumnIndex(projection[0]));
                String imgPath = cursor.getString(cursor.getColumnIndex(projection[1]));
                File file = new File(imgPath);
                if (file.exists()) {
                    if (!bucketSet.contains(bucket)) {
                        buckets.add(new ImageListModel(bucket, imgPath));
                        bucketSet.add(bucket);
                    }
                }
            }
            cursor.close();
        }
        return buckets;
    }


    /**
     * The row position indexes bucketSet only because bucketSet and the adapter list
     * are filled in lockstep. A position past the end throws.
     */
    public void onClick(int position) {
        // The extra under the key "path" carries the folder display name, not a file path.
        Intent intent = new Intent(GallaryBucketActivity.this, BucketImagesActivity.class);
        intent.putExtra("path", bucketSet.get(position));
        startActivity(intent);
    }
}
