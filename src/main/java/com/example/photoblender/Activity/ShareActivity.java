/*
 * Shows the final edited image stored at Constant.finalFilePath and offers share and save buttons.
 * isSave records whether the share, save or share-app buttons were used. If none was, leaving
 * through back or home deletes that file, so the image is kept only after one of those actions.
 * Home closes this screen together with the editor, bucket-images and gallery-bucket screens
 * through their static references. Back instead returns to the editor after unhiding its Done
 * button and unlocking its sticker view.
 */
package com.example.photoblender.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.example.mihirakoliya.MihirAkoliya;
import com.example.photoblender.Constant.Constant;
import com.example.photoblender.R;
import com.example.photoblender.View.mImageview;
import com.example.photoblender.tradingapp.Ads_Management_Java;

import java.io.File;
import java.io.FileInputStream;

public class ShareActivity extends BaseActivity {
    mImageview IV_FinalImage;
    /**
     * Starts false and is only ever set to true, never reset while this screen lives.
     */
    private boolean isSave = false;
    private final static int PINTEREST = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        if (MihirAkoliya.isConnected(this)) {
            Ads_Management_Java.showFullscreen(this);
            Ads_Management_Java.showGoogleLargeBannerAds(this);
        }
        IV_FinalImage = findViewById(R.id.Image);
        // The image is decoded on the main thread during onCreate, before any button is wired.
        getBitmap(Constant.finalFilePath);

        findViewById(R.id.Toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.Toolbar_Home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears the stickers from the editor's static sticker view before the screens
                // close.
                EditImageActivity.IMGsticker.removeAllStickers();

                if (!isSave) {
                    // Deletes the file only when no button has set isSave.
                    Constant.finalFilePath.delete();
                }

                finish();

                // finish is called through each static reference that is set. These references are
                // not cleared on destroy, so one may point at an instance that has already
                // finished.
                if (EditImageActivity.editImageActivity != null) {
                    EditImageActivity.editImageActivity.finish();
                }

                if (BucketImagesActivity.bucketImagesActivity != null) {
                    BucketImagesActivity.bucketImagesActivity.finish();
                }

                if (GallaryBucketActivity.gallaryBucketActivity != null) {
                    GallaryBucketActivity.gallaryBucketActivity.finish();
                }
            }
        });

        findViewById(R.id.ShareFB).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSave = true;
                MihirAkoliya.ShareToFacebook(ShareActivity.this, Constant.finalFilePath, getPackageName(), getResources().getString(R.string.shareText));
            }
        });

        findViewById(R.id.ShareInsta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSave = true;
                MihirAkoliya.ShareToInstagram(ShareActivity.this, Constant.finalFilePath, getPackageName());
            }
        });

        findViewById(R.id.ShareWP).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSave = true;
                MihirAkoliya.ShareToWhatsapp(ShareActivity.this, Constant.finalFilePath, getPackageName(), getResources().getString(R.string.shareText));
            }
        });

        findViewById(R.id.ShareTwitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSave = true;
                MihirAkoliya.ShareToTweet(ShareActivity.this, Constant.finalFilePath, getPackageName(), getResources().getString(R.string.shareText));
            }
        });

        findViewById(R.id.IV_More).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSave = true;
                MihirAkoliya.ShareToMore(ShareActivity.this, Constant.finalFilePath, getPackageName(), getResources().getString(R.string.shareText));
            }
        });

        findViewById(R.id.IV_Download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is written here, because the file already exists at finalFilePath.
                // Setting isSave only stops the delete when this screen is left.
                isSave = true;
                Toast.makeText(ShareActivity.this, "Saved Successfully", Toast.LENGTH_LONG).show();
            }
        });

        findViewById(R.id.IV_Pinetrest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSave = true;
                // Only this share call is wrapped, and any exception it throws is reported with
                // the same "Not installed" toast.
                try {
                    MihirAkoliya.ShareToPintrest(ShareActivity.this,Constant.finalFilePath,getResources().getString(R.string.shareText));
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Not installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.IV_ShareApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MihirAkoliya.ShareApp(ShareActivity.this, getResources().getString(R.string.shareText));
                // isSave is set after the share call here. If ShareApp throws, the flag stays
                // false and the file is still deleted on exit.
                isSave = true;
            }
        });

    }

    /**
     * Decodes the whole file at full size as ARGB_8888, and try-with-resources closes the stream.
     * A missing or unreadable file only prints a stack trace and leaves the view empty. Data that
     * cannot be decoded makes decodeStream return null, and that null is passed to setImageBitmap.
     */
    public void getBitmap(File imgPath) {
        try (FileInputStream in = new FileInputStream(imgPath)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            IV_FinalImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (!isSave) {
            Constant.finalFilePath.delete();
        }

        // Before the default back handling finishes this screen, it reaches into the editor's
        // static views: the Done button is made visible and the sticker view is unlocked.
        EditImageActivity.IV_Done.setVisibility(View.VISIBLE);
        EditImageActivity.IMGsticker.setLocked(false);
        super.onBackPressed();
    }
}
