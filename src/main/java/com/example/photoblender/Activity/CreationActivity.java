/*
 * Collects the path of every file in the app's private "profile" directory and shows them in a
 * two-column grid through BucketImagesAdapter. The toolbar back icon acts as the back button.
 */
package com.example.photoblender.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.photoblender.Adapter.BucketImagesAdapter;
import com.example.photoblender.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved pictures (the "profile" folder EditImageActivity.store() writes), each with share
 * and delete.
 */
public class CreationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);

        findViewById(R.id.IV_ToolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        List<String> creations = new ArrayList<>();
        // getDir creates the directory if it is missing, so with no saved pictures the list is
        // empty. Files come in whatever order listFiles returns, which is unsorted.
        for (File file : getDir("profile", Context.MODE_PRIVATE).listFiles()) {
            creations.add(file.getPath());
        }

        RecyclerView RV_Creation = findViewById(R.id.RV_Creation);
        RV_Creation.setLayoutManager(new GridLayoutManager(this, 2));
        RV_Creation.setAdapter(new BucketImagesAdapter(this, creations));
    }
}
