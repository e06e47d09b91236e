/*
 * Starts the system camera with an output URI for the cache file camera.jpg. On a successful
 * result it decodes that file into Constant.OriginalImage and opens EditImageActivity. The
 * activity finishes after any result, so it does not stay on the back stack.
 */
package com.example.photoblender.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.example.photoblender.Constant.Constant;

import java.io.File;

/**
 * Takes a photo with the camera app into a cache file shared through the app's FileProvider,
 * then opens it in the editor. A cancelled capture just closes.
 */
public class CameraActivity extends AppCompatActivity {
    private static final int CAPTURE = 1;
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The name is the same every time, so each new capture overwrites the previous one.
        photoFile = new File(getCacheDir(), "camera.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, MainActivity.FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile));
        // This lets the camera app write to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE && resultCode == RESULT_OK) {
            Constant.OriginalImage = BitmapFactory.decodeFile(photoFile.getPath());
            startActivity(new Intent(this, EditImageActivity.class));
        }
        // This also runs after a cancelled capture, and it means back from the editor skips this
        // screen.
        finish();
    }
}
