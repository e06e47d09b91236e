/*
 * Robolectric tests of EditImageActivity with native graphics, so drawn pixels can be checked.
 * Each test resets shared state through TestSupport and puts a solid 200 by 100 photo into
 * Constant.OriginalImage. It then starts the editor, lets pending work run and drives the tools by
 * clicks, seek bars and synthetic touch events. Pixel helpers render the sticker view with
 * selection hidden and measure its visible content, so tests can compare size, position and colour
 * before and after an action.
 */
package com.example.photoblender.Activity;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.example.photoblender.R;
import com.example.photoblender.TestSupport;
import com.example.photoblender.Constant.Constant;
import com.example.photoblender.tradingapp.AppManage;
import com.example.photoblender.tradingapp.AppUtils;
import com.flask.colorpicker.ColorPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

/** The editor's tools, on a one-colour photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * The photo is fully opaque and one colour, so any alpha below 255 after drawing comes from
     * the editor's fade or opacity.
     */
    private final Bitmap photo = TestSupport.photo(200, 100, 0xFF336699);

    @Before
    public void setUp() {
        // Runs before every test, because the editor keeps views such as IMGeffect and IMGsticker
        // in static fields that outlive one activity.
        TestSupport.reset();
    }

    private EditImageActivity open() {
        // The editor reads its photo from this static field when it is created, so the field must
        // be set before buildActivity.
        Constant.OriginalImage = photo;
        EditImageActivity a = Robolectric.buildActivity(EditImageActivity.class).setup().get();
        // Lets queued main-thread work run before the test inspects the views.
        TestSupport.idle();
        return a;
    }

    @Test
    public void opacityFadesTheEdgesAndSetsAlpha() {
        EditImageActivity a = open();
        a.LL_Opacity.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.RL_OpacityControl).getVisibility());
        a.blurSeekBar.setProgress(50);
        // Progress 50 becomes a 50 pixel fade and is labelled 10%, whereas alpha 128 of 255 is
        // labelled 50%.
        assertEquals(50, a.FrontImage.getHorizontalFadingEdgeLength());
        assertEquals("10%", a.TVBlurePR.getText().toString());
        a.alphaSeekBar.setProgress(128);
        assertEquals(128, a.FrontImage.getImageAlpha());
        assertEquals("50%", a.TVAlphaPR.getText().toString());
        Bitmap b = TestSupport.draw(a.FrontImage);
        int y = b.getHeight() / 2;
        // With alpha 128 on an opaque photo the centre pixel's alpha is about 128, and the delta
        // of 2 allows for rounding.
        assertEquals(128, Color.alpha(b.getPixel(b.getWidth() / 2, y)), 2);
        // At the very left edge the fade has brought alpha almost to zero, below 32.
        assertTrue(Color.alpha(b.getPixel(0, y)) < 32);
    }

    @Test
    public void overlayFrameAndBackgroundLayers() throws Exception {
        EditImageActivity a = open();
        // Each layer tool is checked through layer(), with its own asset folder: smoke_color for
        // the overlay, a for frames, smoke_white for backgrounds.
        layer(a, R.id.LL_Overlay, R.id.RL_FilterLayout, R.id.RV_Filter, "smoke_color", EditImageActivity.IMGeffect);
        ((SeekBar) a.findViewById(R.id.SBAlphaEffect)).setProgress(51);
        // 51 of 255 is 20%, which is what the label shows.
        assertEquals(51, EditImageActivity.IMGeffect.getImageAlpha());
        assertEquals("20%", a.TVAlphaEffectPR.getText().toString());
        layer(a, R.id.LL_Frame, R.id.RL_FrameLayout, R.id.RVFrame, "a", EditImageActivity.IMGFrame);
        layer(a, R.id.LL_BackgroundLayout, R.id.RL_BackgroundLayout, R.id.RVBackground, "smoke_white", EditImageActivity.IMGBackground);
    }

    /** The tool opens its panel; entry 2 shows the second asset on the layer, entry 0 hides it. */
    private void layer(EditImageActivity a, int tool, int panel, int list, String folder, ImageView layer) throws Exception {
        a.findViewById(tool).performClick();
        assertEquals(View.VISIBLE, a.findViewById(panel).getVisibility());
        RecyclerView rv = a.findViewById(list);
        String[] files = a.getAssets().list(folder);
        // The list has one more row than the folder has files, because row 0 is the "none" entry;
        // row 2 therefore shows files[1].
        assertEquals(files.length + 1, rv.getAdapter().getItemCount());
        TestSupport.item(rv, 2).performClick();
        assertEquals(View.VISIBLE, layer.getVisibility());
        Bitmap shown = ((BitmapDrawable) layer.getDrawable()).getBitmap();
        assertTrue(BitmapFactory.decodeStream(a.getAssets().open(folder + "/" + files[1])).sameAs(shown));
        TestSupport.item(rv, 0).performClick();
        // Hiding uses INVISIBLE, not GONE, so the layer keeps its place in the layout.
        assertEquals(View.INVISIBLE, layer.getVisibility());
    }

    @Test
    public void filterRowsApplyEachFilterAndNormalRestores() throws Exception {
        EditImageActivity a = open();
        List<Filter> pack = FilterPack.getFilterPack(a);
        RecyclerView rv = a.RVImageFilter;
        // The filter list fills asynchronously, so this polls every 20 ms, up to 200 times (about
        // four seconds), until it holds the whole pack plus the none row.
        for (int i = 0; i < 200 && rv.getAdapter().getItemCount() <= pack.size(); i++) Thread.sleep(20);
        a.LL_OverlayLayout.performClick();
        assertEquals(View.VISIBLE, a.RL_Overlay.getVisibility());
        assertEquals(pack.size() + 1, rv.getAdapter().getItemCount());
        for (int i = 1; i <= pack.size(); i++) {
            TestSupport.item(rv, i).performClick();
            // Row i applies pack filter i - 1 to the original photo, not to the previous result,
            // and every filter must change the solid colour.
            assertFalse(front(a).sameAs(photo));
            assertTrue(front(a).sameAs(pack.get(i - 1).processFilter(photo)));
        }
        a.LL_Opacity.performClick();
        a.blurSeekBar.setProgress(60);
        // Changing the fade must not reset the filter: afterwards the front image still holds the
        // last filter's output.
        assertTrue(front(a).sameAs(pack.get(pack.size() - 1).processFilter(photo)));
        TestSupport.item(rv, 0).performClick();
        // Row 0 restores the unfiltered photo.
        assertTrue(front(a).sameAs(photo));
    }

    private static Bitmap front(EditImageActivity a) {
        return ((BitmapDrawable) a.FrontImage.getDrawable()).getBitmap();
    }

    @Test
    public void stickerIconsScaleFlipAndDelete() throws Exception {
        EditImageActivity a = open();
        a.LL_Sticker.performClick();
        assertEquals(View.VISIBLE, a.RL_sticker.getVisibility());
        RecyclerView rv = a.findViewById(R.id.RVsticker);
        // Unlike the layer lists, there is no none row: the count equals the number of
        // smoke_colors files.
        assertEquals(a.getAssets().list("smoke_colors").length, rv.getAdapter().getItemCount());
        TestSupport.item(rv, 2).performClick();
        StickerView v = EditImageActivity.IMGsticker;
        // p >>> 24 is the alpha byte, so this counts every non-transparent pixel; more than 100 of
        // them means the sticker really drew.
        float[] s = scan(v, p -> p >>> 24 > 0);
        assertTrue(s[5] > 100);
        float[] box = box(v);
        // Dragging the bottom-right handle by 40 pixels must widen the drawn sticker by more than
        // those 40 pixels.
        drag(v, box[2], box[3], box[2] + 40, box[3] + 40);
        float[] t = scan(v, p -> p >>> 24 > 0);
        assertTrue(t[2] - t[0] > s[2] - s[0] + 40);
        box = box(v);
        float mid = (box[0] + box[2]) / 2;
        // The mean x lies more than 5 pixels off the box centre, so the sticker is not
        // mirror-symmetric and a flip will show.
        assertTrue(Math.abs(t[4] - mid) > 5);
        drag(v, box[2], box[1], box[2], box[1]);
        // Tapping the top-right icon flips the sticker about mid, so the mean x moves from t[4] to
        // 2·mid − t[4]; for example, mid 150 and mean 140 give 160.
        assertEquals(2 * mid - t[4], scan(v, p -> p >>> 24 > 0)[4], 2);
        drag(v, box[0], box[1], box[0], box[1]);
        // Tapping the top-left icon removes the sticker, leaving no visible pixels.
        assertEquals(0, scan(v, p -> p >>> 24 > 0)[5], 0);
    }

    /** Pixels of the sticker view as saved (locked: no border, no icons). */
    private static int[] drawn(StickerView v) {
        // Locking hides the border and icons, so only sticker content is drawn; unlocking
        // afterwards lets later touches still reach the icons.
        v.setLocked(true);
        Bitmap b = TestSupport.draw(v);
        v.setLocked(false);
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return px;
    }

    /** {min x, min y, max x, max y, mean x, count} of the drawn pixels that pass. */
    private static float[] scan(StickerView v, IntPredicate on) {
        int[] px = drawn(v);
        // Min entries start high and max entries at -1, so the first passing pixel sets all four.
        // With no passing pixel the count stays 0, and the mean becomes 0/0, which is NaN.
        float[] r = {1e9f, 1e9f, -1, -1, 0, 0};
        for (int i = 0; i < px.length; i++) {
            if (!on.test(px[i])) continue;
            // px is row-major with the view width as stride; for example, width 400 and i 1203
            // give x 3, y 3.
            int x = i % v.getWidth(), y = i / v.getWidth();
            r[0] = Math.min(r[0], x);
            r[1] = Math.min(r[1], y);
            r[2] = Math.max(r[2], x);
            r[3] = Math.max(r[3], y);
            r[4] += x;
            r[5]++;
        }
        r[4] /= r[5];
        return r;
    }

    /** The handled sticker's corners: where border and icons (12dp round) are drawn, less the icon radius. */
    private static float[] box(StickerView v) {
        Bitmap open = TestSupport.draw(v);
        int[] locked = drawn(v);
        float[] b = {1e9f, 1e9f, -1, -1};
        for (int i = 0; i < locked.length; i++) {
            int x = i % v.getWidth(), y = i / v.getWidth();
            // Pixels that differ between the unlocked and the locked drawing belong only to the
            // border or the icons.
            if (open.getPixel(x, y) == locked[i]) continue;
            b[0] = Math.min(b[0], x);
            b[1] = Math.min(b[1], y);
            b[2] = Math.max(b[2], x);
            b[3] = Math.max(b[3], y);
        }
        // At density 2 the radius is 24 pixels, so each side of the box moves inward by 24.
        float r = 12 * v.getResources().getDisplayMetrics().density;
        return new float[]{b[0] + r, b[1] + r, b[2] - r, b[3] - r};
    }

    private static MotionEvent ev(int action, float... xy) {
        // xy holds one x,y pair per pointer, and pointer ids are 0, 1 and so on, in the order
        // given.
        int n = xy.length / 2;
        PointerProperties[] pp = new PointerProperties[n];
        PointerCoords[] pc = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new PointerProperties();
            pp[i].id = i;
            pc[i] = new PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, meta and button state are 0, x and y precision are 1, and
        // device, edge flags, source and flags are all 0.
        return obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        // When the start equals the end this acts as a tap, which is how the tests press sticker
        // icons and select stickers.
        v.dispatchTouchEvent(ev(ACTION_DOWN, x0, y0));
        v.dispatchTouchEvent(ev(ACTION_MOVE, x1, y1));
        v.dispatchTouchEvent(ev(ACTION_UP, x1, y1));
    }

    private static int icon(ImageView v) {
        // The Robolectric shadow records which drawable resource the image was made from, so
        // selected and unselected icons can be compared by id.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void textStickerFontColourStyleAndReselect() throws Exception {
        EditImageActivity a = open();
        StickerView v = EditImageActivity.IMGsticker;
        a.LL_TextSticker.performClick();
        TextSticker first = a.textSticker;
        // A new text sticker starts with the placeholder text and becomes the current textSticker.
        assertEquals(Constant.stickerPlaceholder, first.getText());
        a.ED_TextSticker.setText("Hi");
        // Typing in the edit field updates the current sticker directly.
        assertEquals("Hi", first.getText());

        a.TV_Font.performClick();
        String[] fonts = a.getAssets().list("font");
        // The font list has one row per font file and no none row.
        assertEquals(fonts.length, a.RV_ColorFont.getAdapter().getItemCount());
        TestSupport.item(a.RV_ColorFont, 1).performClick();
        assertEquals(Typeface.createFromAsset(a.getAssets(), "font/" + fonts[1]), Constant.typeface);
        // Choosing a font keeps the text.
        assertEquals("Hi", first.getText());

        a.TV_Color.performClick();
        // Row 7 applies getDefaultColors entry 7, so rows and that list share indices; row 0
        // instead opens a colour-wheel dialog.
        int red = EditImageActivity.getDefaultColors(a).get(7);
        TestSupport.item(a.RV_ColorFont, 7).performClick();
        // At least one drawn pixel must have exactly that colour, which shows the text was
        // repainted.
        assertTrue(scan(v, p -> p == red)[5] > 0);
        TestSupport.item(a.RV_ColorFont, 0).performClick();
        TestSupport.idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ColorPickerView wheel = (ColorPickerView) ((ViewGroup) shadowOf(d).getView()).getChildAt(0);
        // Pressing one fifth down from the top, at the horizontal centre, picks a colour away from
        // the wheel's centre. That colour must differ from the earlier one and be applied at once.
        wheel.dispatchTouchEvent(ev(ACTION_DOWN, wheel.getWidth() / 2f, wheel.getHeight() / 5f));
        int picked = wheel.getSelectedColor();
        assertNotEquals(red, picked);
        assertTrue(scan(v, p -> p == picked)[5] > 0);

        a.TV_Align.performClick();
        assertEquals(View.VISIBLE, a.LL_Align.getVisibility());
        a.IV_Bold.performClick();
        a.IV_Italic.performClick();
        // Bold and italic toggle independently, so both can be on.
        assertTrue(a.isBold && a.isItalic);
        assertEquals(R.drawable.ic_bold_select, icon(a.IV_Bold));
        assertEquals(R.drawable.ic_italic_select, icon(a.IV_Italic));
        a.IV_Capital.performClick();
        // Capital upper-cases the text, and pressing it again lower-cases all of it, so "Hi" comes
        // back as "hi", not as typed.
        assertEquals("HI", first.getText());
        a.IV_Capital.performClick();
        assertEquals("hi", first.getText());
        assertFalse(a.isCapital);
        a.IV_Normal.performClick();
        assertEquals(R.drawable.ic_left_selecte, icon(a.IV_Normal));
        // The leftmost pixel in the picked colour is compared across the alignments: left < centre
        // < opposite.
        float left = scan(v, p -> p == picked)[0];
        a.IV_Center.performClick();
        assertEquals(R.drawable.ic_center_selecte, icon(a.IV_Center));
        float centre = scan(v, p -> p == picked)[0];
        a.IV_Opposite.performClick();
        assertEquals(R.drawable.ic_rigst_select, icon(a.IV_Opposite));
        assertTrue(left < centre && centre < scan(v, p -> p == picked)[0]);

        a.LL_Opacity.performClick();
        // Switching to another tool and back adds a new text sticker instead of reusing the first.
        a.LL_TextSticker.performClick();
        TextSticker second = a.textSticker;
        assertNotSame(first, second);
        // The sticker's centre in its own coordinates is mapped through its matrix to view
        // coordinates for the touch.
        float[] c = {second.getWidth() / 2f, second.getHeight() / 2f};
        second.getMatrix().mapPoints(c);
        // The second sticker lies over the first, so it is dragged 200 pixels aside to let a tap
        // at the first one's centre hit the first.
        drag(v, c[0], c[1], c[0] + 200, c[1]);
        c = new float[]{first.getWidth() / 2f, first.getHeight() / 2f};
        first.getMatrix().mapPoints(c);
        drag(v, c[0], c[1], c[0], c[1]);
        // Tapping a text sticker makes it current and loads its text into the edit field.
        assertSame(first, a.textSticker);
        assertEquals("hi", a.ED_TextSticker.getText().toString());
        a.ED_TextSticker.setText("Yo");
        assertEquals("Yo", first.getText());
        // Edits go only to the current sticker.
        assertNotEquals("Yo", second.getText());
    }

    @Test
    public void dragScaleAndRotateThePhoto() {
        EditImageActivity a = open();
        View f = a.FrontImage;
        // A one-finger drag from (100,100) to (130,150) moves the photo through its margins, by 30
        // and 50.
        drag(f, 100, 100, 130, 150);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) f.getLayoutParams();
        assertEquals(30, lp.leftMargin);
        assertEquals(50, lp.topMargin);
        // Through the parent, as on a device: the photo gets each move in its own turned and scaled
        // coordinates, so a second move with the fingers held still changes nothing.
        ViewGroup parent = (ViewGroup) f.getParent();
        parent.dispatchTouchEvent(ev(ACTION_DOWN, 200, 100));
        // 0x100 puts pointer index 1 into the action's index bits, so a second finger goes down at
        // (100,100).
        parent.dispatchTouchEvent(ev(ACTION_POINTER_DOWN | 0x100, 200, 100, 100, 100));
        for (int i = 0; i < 2; i++) {
            // The first finger moves from (200,100) to (300,150) while the second holds still. The
            // vector between them goes from (100,0) to (200,50), so the scale is hypot(200,50)/100
            // ≈ 2.06 and the rotation is atan2(50,200) ≈ 14.0°.
            parent.dispatchTouchEvent(ev(ACTION_MOVE, 300, 150, 100, 100));
            TestSupport.idle();
            assertEquals(Math.hypot(200, 50) / 100, f.getScaleX(), 0.01);
            assertEquals(Math.toDegrees(Math.atan2(50, 200)), f.getRotation(), 0.1);
        }
    }

    @Test
    public void rateDialogOpensTheStorePageOnce() throws Exception {
        // Loads app-manage data from a local JSON file, in the same form getAppManageData reads,
        // so the editor has it when it opens.
        AppUtils.appManageArrayList = new Gson().fromJson(new FileReader("stubs/appmanage/www/app_manage.json"),
                new TypeToken<ArrayList<AppManage>>() {}.getType());
        EditImageActivity a = open();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // The next started intent is the one the rate button launched.
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link's id query parameter must be this app's package name.
        assertEquals(a.getPackageName(), store.getData().getQueryParameter("id"));
        open();
        // Rating stored showrate as 1, so the second editor shows no new dialog and only the first
        // one was ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
