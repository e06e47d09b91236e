/*
 * Static helpers an activity calls to check the network and storage access and to hand images,
 * text or store links to other apps. Each per-app share method passes a fixed target package and
 * display name to shareToApp. shareToApp first checks that the package is installed; if it is
 * missing, it shows a toast and returns, and otherwise it starts the intent from imageIntent,
 * limited to that package. imageIntent wraps the file as a FileProvider content URI and grants
 * read access so the receiving app can open it. ShareToMore builds the same intent but sends it
 * through a chooser, and the connectivity check and store-page opening are handed to
 * ViraniConstant.
 */
package com.example.mihirakoliya;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.virani.socialshare.ViraniConstant;

import java.io.File;

/**
 * Connectivity, storage permission, and the share, more-apps and rate actions of every screen.
 * Images are shared as content URIs of the app's FileProvider, whose authority is the package name
 * the caller passes plus ".provider".
 */
public class MihirAkoliya {

    public static boolean isConnected(Context context) {
        return ViraniConstant.isConnected(context);
    }

    /**
     * True when storage can be read. Otherwise storage permission is requested, with code 2 (read
     * and write, where write still applies) or 3 (read), and false is returned.
     */
    public static boolean IsReadStoragePermissionGranted(Activity activity) {
        // Below Android 6.0 permissions are granted at install time, so the short-circuit returns
        // true there before checkSelfPermission, which exists only from that level, is called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // From Android 10 on, WRITE_EXTERNAL_STORAGE no longer gives access to shared storage, so
        // only read is requested. The request code, 2 or 3, is what the activity's
        // permission-result callback receives.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
        }
        // False means a request is now pending, so the caller must wait for the permission result
        // before reading storage.
        return false;
    }

    public static void ShareToFacebook(Activity activity, File file, String packageName, String text) {
        shareToApp(activity, file, packageName, text, "com.facebook.katana", "Facebook");
    }

    public static void ShareToInstagram(Activity activity, File file, String packageName) {
        shareToApp(activity, file, packageName, null, "com.instagram.android", "Instagram");
    }

    public static void ShareToWhatsapp(Activity activity, File file, String packageName, String text) {
        shareToApp(activity, file, packageName, text, "com.whatsapp", "WhatsApp");
    }

    public static void ShareToTweet(Activity activity, File file, String packageName, String text) {
        shareToApp(activity, file, packageName, text, "com.twitter.android", "Twitter");
    }

    /**
     * Throws PackageManager.NameNotFoundException when Pinterest is not installed.
     */
    public static void ShareToPintrest(Activity activity, File file, String text) throws PackageManager.NameNotFoundException {
        // Unlike shareToApp, a missing app is not caught here: getPackageInfo throws and the
        // exception reaches the caller. The provider authority comes from this app's own package
        // name rather than a parameter.
        activity.getPackageManager().getPackageInfo("com.pinterest", 0);
        activity.startActivity(imageIntent(activity, file, activity.getPackageName(), text).setPackage("com.pinterest"));
    }

    public static void ShareToMore(Activity activity, File file, String packageName, String text) {
        // The intent is not limited to a package, so any app that accepts images can be picked.
        activity.startActivity(Intent.createChooser(imageIntent(activity, file, packageName, text), "Share via"));
    }

    public static void ShareApp(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // For example, for package com.example.photoblender the text gets a line break and then
        // the store link ending in ?id=com.example.photoblender.
        intent.putExtra(Intent.EXTRA_TEXT, text + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void MoreApp(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void RateApp(String packageName, Activity activity) {
        ViraniConstant.rateApp(activity, packageName);
    }

    private static void shareToApp(Activity activity, File file, String packageName, String text, String appPackage, String appName) {
        try {
            // The call serves only as an installed check, and the returned info is discarded.
            activity.getPackageManager().getPackageInfo(appPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(activity, appName + " is not installed", Toast.LENGTH_LONG).show();
            return;
        }
        // setPackage limits resolution to the target app, so no chooser appears.
        activity.startActivity(imageIntent(activity, file, packageName, text).setPackage(appPackage));
    }

    private static Intent imageIntent(Activity activity, File file, String packageName, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The authority must match the provider declared in the manifest, for example
        // com.example.photoblender.provider, and the file must lie under a path that provider
        // exposes.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, packageName + ".provider", file));
        // ShareToInstagram passes null, so no caption extra is added.
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // Without this grant the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
