/*
 * Queries the media store for images whose bucket display name equals the "path" extra, keeps the
 * rows whose file still exists, and shows them in a three-column grid through BucketImagesAdapter.
 * The activity passes itself to the adapter. onClick(position) decodes the chosen file into
 * Constant.OriginalImage, where EditImageActivity reads it when it opens.
 */
package com.example.photoblender.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.photoblender.Adapter.BucketImagesAdapter;
import com.example.photoblender.Constant.Constant;
import com.example.photoblender.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The images of one folder, whose name comes in the "path" extra, skipping rows whose file is gone.
 * A tap opens that image in the editor.
 */
public class BucketImagesActivity extends AppCompatActivity {
    /**
     * Holds the most recently created instance, set in onCreate.
     */
    public static BucketImagesActivity bucketImagesActivity;
    List<String> bucketImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bucket_images);
        bucketImagesActivity = this;

        findViewById(R.id.IV_ToolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        String[] projection = {MediaStore.Images.Media.DATA};
        // Only the file-path column is projected, so index 0 in the loop below is that path. The
        // extra is compared with the bucket display name, not with a directory path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{getIntent().getStringExtra("path")}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String imgPath = cursor.getString(0);
                // Rows whose file no longer exists are dropped before the adapter sees the list,
                // so grid positions always match indices of bucketImages.
                if (new File(imgPath).exists()) {
                    bucketImages.add(imgPath);
                }
            }
            cursor.close();
        }

        RecyclerView RV_BucketImages = findViewById(R.id.RV_BucketImages);
        RV_BucketImages.setLayoutManager(new GridLayoutManager(this, 3));
        RV_BucketImages.setAdapter(new BucketImagesAdapter(this, bucketImages));
    }

    public void onClick(int position) {
        // position indexes bucketImages, the same list the adapter shows, and the file is decoded
        // at full size.
        Constant.OriginalImage = BitmapFactory.decodeFile(bucketImages.get(position));
        startActivity(new Intent(this, EditImageActivity.class));
    }
}
