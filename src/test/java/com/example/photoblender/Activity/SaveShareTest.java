/*
 * Covers the editor's Done button, which saves the composed picture to a file and opens the share
 * screen two seconds later, and the share screen's buttons. setUp gives Constant.OriginalImage a
 * known 300×200 single-colour picture before the editor is built. The tests read the saved file
 * and bitmap back from Constant.finalFilePath and Constant.finalBitmap. Time moves only when
 * idleFor advances the main looper, which makes the two-second delay exact to test.
 */
package com.example.photoblender.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.example.photoblender.Constant.Constant;
import com.example.photoblender.R;
import com.example.photoblender.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

/** The editor's Done saves the picture, and the share screen's buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi") // a screen wider than the faded edges
public class SaveShareTest {
    /**
     * Fully opaque, so a saved pixel can be compared with this value exactly.
     */
    static final int COLOR = 0xFF3366CC;
    EditImageActivity editor;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        Constant.OriginalImage = TestSupport.photo(300, 200, COLOR);
        editor = Robolectric.buildActivity(EditImageActivity.class).setup().get();
    }

    void idleFor(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due, so delayed
        // posts fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    ShareActivity save() {
        editor.findViewById(R.id.IV_Done).performClick();
        // 2000 ms is the delay the done test measures before the share screen starts.
        idleFor(2000);
        return TestSupport.next(editor, ShareActivity.class);
    }

    @Test
    public void doneSavesTheComposedPictureAndShowsItTwoSecondsLater() {
        editor.findViewById(R.id.IV_Done).performClick();
        File file = Constant.finalFilePath;
        // The file lands in the private "profile" directory, the same folder the creations screen
        // lists.
        assertEquals(editor.getDir("profile", Context.MODE_PRIVATE), file.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath()), shot = Constant.finalBitmap;
        int w = shot.getWidth(), h = shot.getHeight();
        assertTrue(shot.sameAs(saved));
        // Only the centre pixel is checked: the picture is a single colour, and the centre lies
        // away from any faded edge.
        assertEquals(COLOR, saved.getPixel(w / 2, h / 2));

        // Nothing has started after 1900 ms, but the share screen has after 100 ms more, so the
        // delay ends between 1900 and 2000 ms.
        idleFor(1900);
        assertNull(shadowOf(editor).getNextStartedActivity());
        idleFor(100);
        ShareActivity share = TestSupport.next(editor, ShareActivity.class);
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.Image)).getDrawable()).getBitmap();
        assertEquals(w, shown.getWidth());
        assertEquals(h, shown.getHeight());
    }

    void assertSends(ShareActivity share, Intent send, String text) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be served by the app's FileProvider, and the bytes read through it must
        // equal the saved file.
        assertEquals("com.example.photoblender.provider", uri.getAuthority());
        try (InputStream in = share.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(Constant.finalFilePath.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void shareButtonsSendTheFileToTheirAppOrSayItIsMissing() throws Exception {
        ShareActivity share = save();
        String text = share.getString(R.string.shareText);
        int[] ids = {R.id.ShareWP, R.id.ShareFB, R.id.ShareInsta, R.id.ShareTwitter, R.id.IV_Pinetrest};
        String[] apps = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "com.twitter.android", "com.pinterest"};
        String[] missing = {"WhatsApp is not installed", "Facebook is not installed", "Instagram is not installed",
                "Twitter is not installed", "Not installed"};
        for (int i = 0; i < ids.length; i++) {
            share.findViewById(ids[i]).performClick();
            // Before the target package is installed, a tap shows that app's toast and starts
            // nothing.
            assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(share).getNextStartedActivity());
            PackageInfo app = new PackageInfo();
            app.packageName = apps[i];
            // Registers a package with the shadow package manager, so the second tap finds the
            // target app installed.
            shadowOf(share.getPackageManager()).installPackage(app);
            share.findViewById(ids[i]).performClick();
            Intent send = shadowOf(share).getNextStartedActivity();
            // The send intent is aimed straight at that package instead of going through a
            // chooser.
            assertEquals(apps[i], send.getPackage());
            // Instagram takes no text
            assertSends(share, send, i == 2 ? null : text);
        }
        // More opens a chooser that wraps the same send intent, with the text.
        share.findViewById(R.id.IV_More).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSends(share, chooser.getParcelableExtra(Intent.EXTRA_INTENT), text);
    }

    @Test
    public void downloadKeepsTheFileLeavingUnsavedDeletesItHomeClosesTheEditor() {
        ShareActivity share = save();
        File file = Constant.finalFilePath;
        share.findViewById(R.id.IV_Download).performClick();
        // The download toast is checked only after the tap; the checks below show the file
        // survives leaving the share screen.
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.Toolbar_back).performClick();
        assertTrue(share.isFinishing());
        assertTrue(file.exists());
        // Back returns to the editor with its Done button shown again for another save.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.IV_Done).getVisibility());

        // Each save writes a new file, so Constant.finalFilePath is read again after every save.
        share = save();
        file = Constant.finalFilePath;
        assertTrue(file.exists());
        share.findViewById(R.id.Toolbar_back).performClick();
        // Leaving without a download deletes the file just saved.
        assertFalse(file.exists());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.IV_Done).getVisibility());

        share = save();
        file = Constant.finalFilePath;
        share.findViewById(R.id.Toolbar_Home).performClick();
        assertFalse(file.exists());
        assertTrue(share.isFinishing());
        // Home deletes the unsaved file and closes both the share screen and the editor.
        assertTrue(editor.isFinishing());
    }
}
