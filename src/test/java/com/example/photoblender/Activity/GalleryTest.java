/*
 * Drives the gallery, camera and creations screens from the home screen under Robolectric, with
 * every media query answered by the Media provider below from the static rows list. setUp writes
 * real PNG files into the app's files directory and lists them as rows, adding two paths in Birds
 * and Dogs that are never written, so the tests can check that folders and images are built only
 * from files that exist. Permission checks go through denied, which taps a button without the
 * permission, checks the request and then delivers a denial. Each test starts from
 * TestSupport.reset and a freshly filled rows list.
 */
package com.example.photoblender.Activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.provider.MediaStore.Images.Media.DATA;
import static android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.example.photoblender.Constant.Constant;
import com.example.photoblender.R;
import com.example.photoblender.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A photo from the gallery or the camera, and the saved creations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * Static because Robolectric creates the Media provider itself, so the provider can reach the
     * test data only through a shared field; each entry is {folder name, file path}, and setUp
     * clears and refills it before every test.
     */
    static final List<String[]> rows = new ArrayList<>();
    final Application app = RuntimeEnvironment.getApplication();
    File dog, dog2;

    /** Stand-in MediaStore: image rows {folder, path}, honouring "bucket = ?". */
    public static class Media extends ContentProvider {
        /**
         * Returning true marks the provider as loaded; it keeps no state of its own.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Any URI other than external images gets null, so a query aimed elsewhere reads no
            // rows.
            if (!uri.equals(EXTERNAL_CONTENT_URI)) return null;
            MatrixCursor cursor = new MatrixCursor(columns);
            for (String[] row : rows) {
                // Any non-null selection is treated as a folder filter on its first argument, so a
                // query for "Dogs" returns only the three Dogs rows, the missing gone.png
                // included.
                if (where != null && !row[0].equals(args[0])) continue;
                Object[] values = new Object[columns.length];
                // The DATA column gets the path and every other requested column gets the folder
                // name, so columns {bucket, DATA} yield {"Dogs", ".../Dogs/c.png"}.
                for (int i = 0; i < columns.length; i++) values[i] = columns[i].equals(DATA) ? row[1] : row[0];
                cursor.addRow(values);
            }
            return cursor;
        }
        /**
         * Reads are all the screens under test need, so the write methods do nothing.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    static File png(File dir, String name, int w, int h, int color) throws Exception {
        File file = new File(dir, name);
        // Creates the folder on first use, for example Dogs for both c.png and d.png.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the single colour survives and later pixel checks can compare
            // exact values.
            TestSupport.photo(w, h, color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Registers Media under the "media" authority, where EXTERNAL_CONTENT_URI points, so the
        // app's image queries reach the rows list.
        Robolectric.setupContentProvider(Media.class, "media");
        File dir = app.getFilesDir();
        File cat = png(dir, "Cats/a.png", 40, 30, Color.RED);
        dog = png(dir, "Dogs/c.png", 50, 60, Color.BLUE);
        dog2 = png(dir, "Dogs/d.png", 30, 20, Color.GREEN);
        rows.clear();
        // Row order sets the expected results: Cats comes first, so the folder list reads Cats
        // then Dogs, and Dogs/gone.png sits ahead of c.png, so the blue c.png can become the Dogs
        // cover only if missing files are skipped.
        for (File f : new File[]{cat, new File(dir, "Birds/gone.png"), new File(dir, "Dogs/gone.png"), dog, dog2, png(dir, "Cats/b.png", 9, 9, Color.BLACK)})
            rows.add(new String[]{f.getParentFile().getName(), f.getPath()});
    }

    MainActivity home() {
        // setup() runs the home screen through create, start and resume, so its buttons are live.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    GallaryBucketActivity gallery(MainActivity home) {
        // Granting storage first lets the tap skip the permission request and start the folder
        // screen at once.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.IV_Gallary).performClick();
        return TestSupport.next(home, GallaryBucketActivity.class);
    }

    /** A tap without the permission asks for it and opens nothing; a denial shows the toast. */
    static void denied(MainActivity home, int button, int code, String permission, String toast) {
        home.findViewById(button).performClick();
        PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(code, asked.requestCode);
        assertEquals(permission, asked.requestedPermissions[0]);
        // Robolectric records a permission request as a started activity with this action, so the
        // first started intent is the request and the following null shows the tap opened nothing
        // else.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());
        // Replays the system's denial for the same request code and permission.
        home.onRequestPermissionsResult(code, asked.requestedPermissions, new int[]{PERMISSION_DENIED});
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryAsksForStorageThenListsOneRowPerFolder() throws Exception {
        MainActivity home = home();
        denied(home, R.id.IV_Gallary, 3, READ_EXTERNAL_STORAGE, "please Give permission Read from storage permission");

        RecyclerView list = gallery(home).findViewById(R.id.RV_Bucket);
        // Rows name six files but only two folders hold existing files: Birds lists only a missing
        // file and drops out.
        assertEquals(2, list.getAdapter().getItemCount());
        String[] names = {"Cats", "Dogs"};
        // Red is Cats/a.png, the first Cats row; blue is Dogs/c.png, the first Dogs file that
        // exists.
        int[] covers = {Color.RED, Color.BLUE};
        for (int i = 0; i < 2; i++) {
            View row = TestSupport.item(list, i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.TV_BucketName)).getText().toString());
            ImageView cover = row.findViewById(R.id.IV_BucketLogo);
            int pixel = 0;
            // Glide shows the placeholder until the cover is loaded
            for (int k = 0; k < 200 && pixel != covers[i]; k++) {
                Thread.sleep(10);
                TestSupport.idle();
                if (cover.getDrawable() instanceof BitmapDrawable) pixel = ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(0, 0);
            }
            assertEquals(covers[i], pixel);
        }
    }

    @Test
    public void folderShowsItsImagesAndAnImageOpensTheEditor() throws Exception {
        GallaryBucketActivity gallery = gallery(home());
        // Row 1 is Dogs, given the Cats-then-Dogs order checked above.
        TestSupport.item(gallery.findViewById(R.id.RV_Bucket), 1).performClick();
        BucketImagesActivity folder = TestSupport.next(gallery, BucketImagesActivity.class);
        assertEquals("Dogs", folder.getIntent().getStringExtra("path"));
        // Only the two Dogs files on disk are listed, in row order, so Dogs/gone.png must be left
        // out.
        assertEquals(Arrays.asList(dog.getPath(), dog2.getPath()), folder.bucketImages);
        int[][] sizes = {{50, 60}, {30, 20}};
        for (int i = 0; i < 2; i++) {
            TestSupport.item(folder.findViewById(R.id.RV_BucketImages), i).performClick();
            // Each tap loads the chosen file at full size into Constant.OriginalImage before
            // starting the editor: 50×60 for c.png, then 30×20 for d.png.
            assertEquals(sizes[i][0], Constant.OriginalImage.getWidth());
            assertEquals(sizes[i][1], Constant.OriginalImage.getHeight());
            assertEquals(EditImageActivity.class.getName(), shadowOf(folder).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void cameraAsksPermissionsThenItsPhotoOpensTheEditor() throws Exception {
        MainActivity home = home();
        // Below Android 6 the permissions come with the install, so the camera opens without asking.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 22 for this one tap and restored in finally, so the permission
        // steps below, and any later test, see the real version even if the tap throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            home.findViewById(R.id.IV_Camera).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(CameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        denied(home, R.id.IV_Camera, 4, CAMERA, "please give camera permission");

        // Storage is granted with the camera because the gallery(home) step at the end of this
        // test needs it too.
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.IV_Camera).performClick();
        CameraActivity camera = TestSupport.next(home, CameraActivity.class);
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture target must be a FileProvider URI under the app's ".provider" authority so a
        // camera app can write into it.
        assertEquals(app.getPackageName() + ".provider", output.getAuthority());
        // The test writes the photo itself, as a camera app would, before sending the result back.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            TestSupport.photo(24, 18, Color.MAGENTA).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        // A 24×18 magenta PNG read back through the output URI is what a magenta pixel at (5,5)
        // shows.
        assertEquals(Color.MAGENTA, Constant.OriginalImage.getPixel(5, 5));
        assertEquals(EditImageActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        assertTrue(camera.isFinishing());

        GallaryBucketActivity gallery = gallery(home);
        gallery.findViewById(R.id.IV_Camera).performClick();
        // The gallery's own camera button closes the gallery and opens the camera screen.
        assertTrue(gallery.isFinishing());
        TestSupport.next(gallery, CameraActivity.class);
    }

    @Test
    public void creationsListSavedPicturesToShareAndDelete() throws Exception {
        // getDir returns the app's private "profile" directory, the folder the creations list
        // reads in this test.
        File dir = app.getDir("profile", 0);
        File one = png(dir, "one.png", 10, 10, Color.RED), two = png(dir, "two.png", 12, 12, Color.BLUE);
        MainActivity home = home();
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.IV_Creation).performClick();
        CreationActivity creations = TestSupport.next(home, CreationActivity.class);
        RecyclerView list = creations.findViewById(R.id.RV_Creation);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = TestSupport.item(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.LL_ShareAndDelete).getVisibility());

        row.findViewById(R.id.IV_Share).performClick();
        Intent chooser = shadowOf(creations).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI ends with the file name, which maps it back to one of the two files;
        // which file is row 0 is not fixed, so later checks use this file.
        File shared = new File(dir, uri.getLastPathSegment());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            // Reading through the content resolver proves the URI serves the file's exact bytes.
            assertArrayEquals(Files.readAllBytes(shared.toPath()), in.readAllBytes());
        }

        row.findViewById(R.id.IV_Delete).performClick();
        Button sure = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Sure", sure.getText().toString());
        sure.performClick();
        // Runs any work posted by the delete before checking the disk and the list.
        TestSupport.idle();
        assertFalse(shared.exists());
        // Only the tapped creation is deleted; the other stays on disk and the list shrinks from
        // two to one.
        assertTrue((shared.equals(one) ? two : one).exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
