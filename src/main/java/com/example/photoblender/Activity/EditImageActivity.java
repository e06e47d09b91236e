/*
 * Runs the photo editing screen. It shows Constant.OriginalImage in a fading-edge view that the
 * user can drag, pinch-scale and twist, and offers tool buttons that each toggle one bottom panel
 * while closing the others. The panels change the picture through asset-image lists in
 * effect_Adapter, a filter thumbnail strip built on a worker thread, opacity and blur seek bars,
 * and a text-sticker editor that ties an EditText and style buttons to one TextSticker inside a
 * StickerView. State is shared through static Constant fields (source bitmap, typeface, result
 * bitmap and file) and public static views. Done captures the main view, writes it as a PNG and
 * opens ShareActivity two seconds later.
 */
package com.example.photoblender.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mihirakoliya.MihirAkoliya;
import com.example.photoblender.Adapter.effect_Adapter;
import com.example.photoblender.Adapter.filterListAdapter;
import com.example.photoblender.Adapter.textBackground_adapter;
import com.example.photoblender.Adapter.text_adapter;
import com.example.photoblender.Constant.Constant;
import com.example.photoblender.R;
import com.example.photoblender.View.blureImageView;
import com.example.photoblender.tradingapp.Ads_Management_Java;
import com.example.photoblender.tradingapp.AppUtils;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Receives filter taps from filterListAdapter through onFilterSelected. rateDialog and
 * viraniPrefUtils are used without being declared here, so they come from BaseActivity.
 */
public class EditImageActivity extends BaseActivity implements filterListAdapter.ThumbnailsAdapterListener {
    /**
     * Adapters for the asset-image lists. Each is built again from its asset folder every time its
     * tool button is tapped, including the tap that closes the panel.
     */
    effect_Adapter filteradapter, frameadapter, stickeradapter;
    private effect_Adapter Backgroundadapter;
    /**
     * Adapter for the filter thumbnail strip; it wraps thumbnailItemList, which the worker thread
     * in prepareThumbnail refills.
     */
    private filterListAdapter ImageFilteradapter;
    /**
     * Layout managers are replaced along with their adapters on each panel or tab click rather
     * than reused.
     */
    LinearLayoutManager filterlayoutManager, framelayoutManager, ImageFilterlayoutManager, stickerlayoutManager,textLayoutManager,textBackgroundLayoutManager;
    /**
     * Set in onCreate after init has run, so it refers to the most recently created instance of
     * this screen. Nothing in this class clears it.
     */
    public static EditImageActivity editImageActivity;
    static {
        // Runs once, when the class is first initialised and before any instance exists. If the
        // NativeImageProcessor library cannot be found, System.loadLibrary throws
        // UnsatisfiedLinkError and the class fails to load.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * The text sticker that the font, colour, style and alignment handlers act on. It is null
     * until the text panel is opened, which makes a new one, or until an existing TextSticker is
     * tapped, which makes that one current.
     */
    TextSticker textSticker;
    /**
     * Kept so that the next text-button click can remove this watcher before it adds a new one.
     * Otherwise every click would stack another watcher on ED_TextSticker.
     */
    private TextWatcher textWatcher;
    /**
     * The tab label (TV_Font, TV_Color or TV_Align) drawn as selected. A tab click clears this
     * label's highlight and then takes its place.
     */
    private TextView oldView;
    /**
     * Last pinch scale that passed the 0.1 lower bound. Rejected steps leave it unchanged, and the
     * zoom branch adds it to both margins.
     */
    float lastScale;
    private ImageView IV_BackgroundIcon;
    /**
     * LL_ fields are the tool buttons and RL_ fields the panels they open. init binds them by id,
     * and some names do not match their ids.
     */
    LinearLayout LL_Opacity, LL_Filter, LL_Frame,LL_Sticker,LL_TextSticker,mainLayout,LL_Align,LL_OverlayLayout;
    private LinearLayout LL_BackgroundLayout;
    RelativeLayout RL_Overlay,RL_TextSticker,RL_effect,RL_frame,RL_sticker;
    EditText ED_TextSticker;
    LinearLayout RL_filter;
    private RelativeLayout mainView,RL_BackgroundLayout;
    private List<ThumbnailItem> thumbnailItemList;
    /**
     * blurSeekBar sets the fade edge length, alphaSeekBar sets FrontImage's alpha, and
     * FilterAlphaSB sets IMGeffect's alpha.
     */
    SeekBar blurSeekBar, alphaSeekBar, FilterAlphaSB;

    private RecyclerView RVBackground;
    RecyclerView RVEffect, RVframe, RVsticker,RVfilter,RVImageFilter,RV_ColorFont;
    ImageView IV_OpacityIcon, IV_FilterIcon,Iv_FrameIcon, IV_OverlayIcon,IV_StickerIcon,IV_TextStickerIcon;
    TextView TV_Font,TV_Color,TV_Align;
    /**
     * Percentage labels written beside the three seek bars by their listeners.
     */
    TextView TVAlphaPR, TVBlurePR, TVAlphaEffectPR;

    //Text Sticker
    ImageView IV_Bold,IV_Italic,IV_Capital,IV_Normal,IV_Center,IV_Opposite;
    text_adapter textAdapter;
    textBackground_adapter textBackground_adapter;

    /**
     * Public static so they can be reached through the class without an instance. They hold views
     * of whichever instance ran init last.
     */
    public static ImageView IMGeffect, IMGFrame, IMGBackground,IV_Done;
    public static StickerView IMGsticker;
    /**
     * The main picture. It is moved by layout margins and scaled and rotated through view
     * properties in the touch listener.
     */
    blureImageView FrontImage;

    /**
     * Gesture modes for FrontImage. ACTION_DOWN starts DRAG, a second finger more than 10 px away
     * switches to ZOOM, and lifting a non-last finger drops back to NONE, in which moves do
     * nothing.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;

    /**
     * Finger distance when the last extra pointer went down. The zoom ratio divides by it, and
     * ZOOM is only entered when it is over 10 px, which keeps the divisor away from zero.
     */
    private float oldDist = 1f;
    /**
     * startRotation is the angle of the finger pair at ACTION_POINTER_DOWN, and newRot is the
     * angle on the latest move. Their difference is the angle passed to rotationBy.
     */
    private float startRotation = 0f;
    private float newRot = 0f;

    /**
     * Style toggles for the text sticker. Bold and Italic read each other so that both together
     * give BOLD_ITALIC. They belong to the activity, so they carry over to a newly created or
     * newly tapped sticker.
     */
    boolean isBold=false;
    boolean isItalic=false;
    boolean isCapital=false;
    boolean isNormal=false;
    boolean isCenter=false;
    boolean isOpposite=false;

    private TextView TV_ToolbarTitle;
    private static final String TAG = "EditImageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        // The rating dialog appears only when the device is online, the first app-management entry
        // has a show_rate flag of value 1, and the preference under AppUtils.showrate is still 0.
        // The chain of null checks stops at the first missing link instead of throwing.
        if (MihirAkoliya.isConnected(EditImageActivity.this)) {
            if (AppUtils.appManageArrayList != null && AppUtils.appManageArrayList.size() > 0 && AppUtils.appManageArrayList.get(0).getFlags() != null && AppUtils.appManageArrayList.get(0).getFlags().getShow_rate() != null && AppUtils.appManageArrayList.get(0).getFlags().getShow_rate().getValue() == 1 && viraniPrefUtils.getInt(AppUtils.showrate, 0) == 0){
                rateDialog();
            }
        }
        // Full-screen and banner ads are requested only when the connection check passes. When
        // offline, the screen opens without them.
        if (MihirAkoliya.isConnected(EditImageActivity.this)) {
            Ads_Management_Java.showFullscreen(EditImageActivity.this);
            Ads_Management_Java.showGoogleBannerAds(EditImageActivity.this);
        }
        // init must run first, because every view field used below is null until it binds them.
        init();
        editImageActivity=EditImageActivity.this;
        // All four edges fade, with a starting edge length of 250. The blur bar later replaces the
        // length with its own value.
        FrontImage.setFocusable(true);
        FrontImage.setFadeBottom(true);
        FrontImage.setFadeLeft(true);
        FrontImage.setFadeRight(true);
        FrontImage.setFadeTop(true);
        FrontImage.setEdgeLength(250);
        FrontImage.hasOverlappingRendering();
        // The same bitmap was already set in init. Setting it again after the fade settings starts
        // the view from the untouched original.
        FrontImage.setImageBitmap(Constant.OriginalImage);
        // The toolbar back arrow goes through onBackPressed, so it also clears the stickers.
        findViewById(R.id.IV_ToolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // IMGeffect is an ImageView, whose int alpha runs from 0 to 255. 175 is about 68 percent
        // ((175*100)/255 = 68 in integer math), so the overlay image starts partly see-through
        // until FilterAlphaSB is moved.
        IMGeffect.setAlpha(175);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Every change reapplies the fade settings and the bitmap shown, using the bar
                // value as the new edge length.
                FrontImage.setFocusable(true);
                FrontImage.setFadeBottom(true);
                FrontImage.setFadeLeft(true);
                FrontImage.setFadeRight(true);
                FrontImage.setFadeTop(true);
                FrontImage.setEdgeLength(i);
                FrontImage.hasOverlappingRendering();
                // Reuses the bitmap already shown, so a filter applied through onFilterSelected
                // stays in place. The cast holds because setImageBitmap stores the bitmap as a
                // BitmapDrawable.
                FrontImage.setImageBitmap(((BitmapDrawable) FrontImage.getDrawable()).getBitmap());
                // Treats 500 as the full bar: a value of 250 shows (250*100)/500 = 50%. Integer
                // division truncates, so a value of 3 shows 0%.
                TVBlurePR.setText((i * 100) / 500 + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The bar value goes straight to FrontImage.setAlpha. The label reads it against
                // 255, so 128 shows (128*100)/255 = 50% after truncation.
                FrontImage.setAlpha(i);
                TVAlphaPR.setText((i * 100) / 255 + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // FrontImage is sized to the full display in pixels. For example, a 1080 by 2340 screen
        // gives a 1080 by 2340 view before any margins are applied.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        RelativeLayout.LayoutParams parms1 = new RelativeLayout.LayoutParams(width, height);
        FrontImage.setLayoutParams(parms1);
        // Moves FrontImage by editing its layout margins, and scales and turns it through view
        // properties. The mode field chooses which of these a move event does.
        FrontImage.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture state kept in the anonymous listener. parms is the params object
            // captured on ACTION_DOWN, and it is then edited in place on every move.
            RelativeLayout.LayoutParams parms;
            int startwidth;
            int startheight;
            float dx = 0, dy = 0, x = 0, y = 0;
            float angle = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the image closes every tool panel except the text panel and hides
                // the keyboard.
                RL_Overlay.setVisibility(View.GONE);
                RL_frame.setVisibility(View.GONE);
                RL_effect.setVisibility(View.GONE);
                RL_sticker.setVisibility(View.GONE);
                RL_filter.setVisibility(View.GONE);
                RL_BackgroundLayout.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = EditImageActivity.this.getCurrentFocus();
                // When nothing has focus, a throwaway View stands in, so getWindowToken is never
                // called on null.
                if (view == null) {
                    view = new View(EditImageActivity.this);
                }
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Constrained mode goes off here, as it does on the mainLayout tap and on Done.
                // The text-sticker paths turn it back on.
                IMGsticker.setConstrained(false);
                blureImageView iv = (blureImageView) v;
                // Masking drops the pointer-index bits, so ACTION_POINTER_DOWN and
                // ACTION_POINTER_UP match whichever finger caused them.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Records the finger's offset from the view's margins. A touch at rawX 300
                        // with leftMargin 100 gives dx 200, so a later move to 350 puts leftMargin
                        // at 150 and the image follows the finger.
                        parms = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                        startwidth = parms.width;
                        startheight = parms.height;
                        dx = event.getRawX() - parms.leftMargin;
                        dy = event.getRawY() - parms.topMargin;
                        mode = DRAG;
                        break;
                    // Lifting the last finger leaves mode as it is. The next ACTION_DOWN sets it
                    // to DRAG in any case.
                    case MotionEvent.ACTION_UP:
                        break;
                    // Lifting one finger of a pinch ends zooming. Moves are then ignored until a
                    // fresh ACTION_DOWN starts a new drag.
                    case MotionEvent.ACTION_POINTER_UP:
                        mode = NONE;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // A distance of 10 px or less keeps the previous mode, so a pinch with
                        // fingers that close stays a drag. The start angle is recorded either way.
                        oldDist = spacing(event);
                        if (oldDist > 10f) {
                            mode = ZOOM;
                        }

                        startRotation = rotation(event);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        if (mode == DRAG) {
                            // Raw screen coordinates are used because the view itself moves.
                            // Coordinates relative to the view would shift under the finger as the
                            // margins change.
                            x = event.getRawX();
                            y = event.getRawY();
                            parms.leftMargin = (int) (x - dx);
                            parms.topMargin = (int) (y - dy);
                            parms.rightMargin = 0;
                            parms.bottomMargin = 0;
                            // Right and bottom margins are set well past the view, at 5 and 10
                            // times its size beyond the left and top margins. For example,
                            // leftMargin 150 with width 1080 gives rightMargin 5550.
                            parms.rightMargin = parms.leftMargin + (5 * parms.width);
                            parms.bottomMargin = parms.topMargin + (10 * parms.height);
                            iv.setLayoutParams(parms);
                        } else if (mode == ZOOM) {
                            // Only exactly two pointers count. With a third finger down, the zoom
                            // step is skipped.
                            if (event.getPointerCount() == 2) {
                                newRot = rotation(event);
                                angle = (newRot - startRotation);
                                x = event.getRawX();
                                y = event.getRawY();
                                float newDist = spacing(event);
                                if (newDist > 10f) {
                                    // The scale is taken relative to the current scale. Fingers
                                    // moving from 100 to 120 px apart with scaleX 1.0 give 1.2,
                                    // which is applied to both axes so the aspect ratio is kept.
                                    float scale = (newDist / oldDist) * iv.getScaleX();
                                    // Results of 0.1 or below are dropped, which keeps the image
                                    // from shrinking to nothing or flipping through zero.
                                    if (scale > 0.1) {
                                        lastScale = scale;
                                        iv.setScaleX(scale);
                                        iv.setScaleY(scale);
                                    }
                                }
                                // With a duration of 0, the rotation takes effect at once.
                                // rotationBy adds angle to the view's current rotation rather than
                                // setting it.
                                iv.animate().rotationBy(angle).setDuration(0).setInterpolator(new LinearInterpolator()).start();
                                x = event.getRawX();
                                y = event.getRawY();
                                // lastScale holds the last accepted scale and is added to both
                                // margins.
                                parms.leftMargin = (int) ((x - dx) + lastScale);
                                parms.topMargin = (int) ((y - dy) + lastScale);
                                parms.rightMargin = 0;
                                parms.bottomMargin = 0;
                                parms.rightMargin = parms.leftMargin + (5 * parms.width);
                                parms.bottomMargin = parms.topMargin + (10 * parms.height);
                                iv.setLayoutParams(parms);
                            }
                        }
                        break;
                }
                // Returning true for every event, ACTION_DOWN included, keeps the following move
                // and pointer events coming to this listener.
                return true;
            }
        });

        // Opacity button. If its panel is open, the click closes it. Otherwise the click opens it,
        // hides every other panel and the sticker text box, and marks only its own icon as
        // selected. The other tool buttons below follow the same pattern.
        LL_Opacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (RL_effect.getVisibility() == View.VISIBLE) {
                    RL_effect.setVisibility(View.GONE);
                    IV_OpacityIcon.setImageResource(R.drawable.ic_blue);
                } else {
                    TV_ToolbarTitle.setVisibility(View.VISIBLE);
                    ED_TextSticker.setVisibility(View.GONE);
                    RL_effect.setVisibility(View.VISIBLE);
                    RL_frame.setVisibility(View.GONE);
                    RL_Overlay.setVisibility(View.GONE);
                    RL_TextSticker.setVisibility(View.GONE);
                    RL_sticker.setVisibility(View.GONE);
                    RL_filter.setVisibility(View.GONE);
                    RL_BackgroundLayout.setVisibility(View.GONE);
                    IV_BackgroundIcon.setImageResource(R.drawable.ic_background);
                    IV_OpacityIcon.setImageResource(R.drawable.ic_blue_opacity_select);
                    IV_FilterIcon.setImageResource(R.drawable.ic_filter);
                    IV_OverlayIcon.setImageResource(R.drawable.ic_overlay);
                    Iv_FrameIcon.setImageResource(R.drawable.ic_frame);
                    IV_StickerIcon.setImageResource(R.drawable.sticker);
                    IV_TextStickerIcon.setImageResource(R.drawable.ic_add_text);
                }
            }
        });

        // Opening RL_Overlay marks IV_FilterIcon as selected. Which icon goes with which button is
        // set by these calls, not by the field names.
        LL_OverlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RL_Overlay.getVisibility() == View.VISIBLE) {
                    RL_Overlay.setVisibility(View.GONE);
                    IV_FilterIcon.setImageResource(R.drawable.ic_filter);

                } else {
                    TV_ToolbarTitle.setVisibility(View.VISIBLE);
                    ED_TextSticker.setVisibility(View.GONE);
                    RL_Overlay.setVisibility(View.VISIBLE);
                    RL_frame.setVisibility(View.GONE);
                    RL_TextSticker.setVisibility(View.GONE);
                    RL_effect.setVisibility(View.GONE);
                    RL_sticker.setVisibility(View.GONE);
                    RL_filter.setVisibility(View.GONE);
                    RL_BackgroundLayout.setVisibility(View.GONE);

                    IV_BackgroundIcon.setImageResource(R.drawable.ic_background);
                    IV_OverlayIcon.setImageResource(R.drawable.ic_overlay);
                    IV_OpacityIcon.setImageResource(R.drawable.ic_blue);
                    IV_FilterIcon.setImageResource(R.drawable.ic_filter_select);
                    Iv_FrameIcon.setImageResource(R.drawable.ic_frame);
                    IV_StickerIcon.setImageResource(R.drawable.sticker);
                    IV_TextStickerIcon.setImageResource(R.drawable.ic_add_text);
                }
            }
        });
        // thumbnailItemList must exist before prepareThumbnail starts its thread. The worker posts
        // its results to the main thread, which is busy in onCreate, so they cannot arrive before
        // ImageFilteradapter is assigned a few lines below.
        Bitmap originalImage = Constant.OriginalImage;
        thumbnailItemList = new ArrayList<>();
        prepareThumbnail(EditImageActivity.this, originalImage);
        ImageFilteradapter = new filterListAdapter(EditImageActivity.this, thumbnailItemList, EditImageActivity.this);
        RVImageFilter = findViewById(R.id.RVImageFilter);
        // A one-row horizontal grid shows the thumbnails as a strip that scrolls sideways.
        ImageFilterlayoutManager = new GridLayoutManager(EditImageActivity.this, 1, LinearLayoutManager.HORIZONTAL, false);
        RVImageFilter.setLayoutManager(ImageFilterlayoutManager);
        RVImageFilter.setItemAnimator(new DefaultItemAnimator());
        // 8 dp is converted to pixels for the current screen density, for example 16 px at density
        // 2.0.
        int spacingInPixels1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        RVImageFilter.addItemDecoration(new SpacesItemDecoration(spacingInPixels1));
        RVImageFilter.setAdapter(ImageFilteradapter);
        ImageFilteradapter.notifyDataSetChanged();

        // LL_Filter opens RL_filter, which holds the list from the smoke_color asset folder and
        // the FilterAlphaSB bar.
        LL_Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (RL_filter.getVisibility() == View.VISIBLE) {
                    RL_filter.setVisibility(View.GONE);
                    IV_OverlayIcon.setImageResource(R.drawable.ic_overlay);
                } else {
                    TV_ToolbarTitle.setVisibility(View.VISIBLE);
                    ED_TextSticker.setVisibility(View.GONE);
                    RL_filter.setVisibility(View.VISIBLE);
                    RL_frame.setVisibility(View.GONE);
                    RL_Overlay.setVisibility(View.GONE);
                    RL_TextSticker.setVisibility(View.GONE);
                    RL_effect.setVisibility(View.GONE);
                    RL_sticker.setVisibility(View.GONE);
                    RL_BackgroundLayout.setVisibility(View.GONE);
                    IV_BackgroundIcon.setImageResource(R.drawable.ic_background);

                    IV_FilterIcon.setImageResource(R.drawable.ic_filter);
                    IV_OpacityIcon.setImageResource(R.drawable.ic_blue);
                    IV_OverlayIcon.setImageResource(R.drawable.ic_overlay_select);
                    Iv_FrameIcon.setImageResource(R.drawable.ic_frame);
                    IV_StickerIcon.setImageResource(R.drawable.sticker);
                    IV_TextStickerIcon.setImageResource(R.drawable.ic_add_text);
                }
                // This setup runs on every click, including the one that closes the panel, so the
                // folder is listed and decoded again each time.
                RVfilter = findViewById(R.id.RV_Filter);

                filterlayoutManager = new GridLayoutManager(EditImageActivity.this, 1, LinearLayoutManager.HORIZONTAL, false);
                RVfilter.setLayoutManager(filterlayoutManager);
                try {
                    // An IOException from listing or opening the assets is printed. The list then
                    // keeps its previous adapter, or has none on the first try.
                    filteradapter = new effect_Adapter(EditImageActivity.this, getImage(EditImageActivity.this, "smoke_color"), "smoke_color");
                    RVfilter.setAdapter(filteradapter);
                    filteradapter.notifyDataSetChanged();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The bar gets its listener only here, so moving it before the first LL_Filter
                // click changes nothing. It sets IMGeffect's 0 to 255 alpha and shows it as a
                // percentage, for example 255 gives 100%.
                FilterAlphaSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        IMGeffect.setAlpha(i);
                        TVAlphaEffectPR.setText((i * 100) / 255 + "%");
                    }
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        });

        // Frame button. Unlike the others, opening it leaves the background panel and its icon as
        // they are. Its list comes from the asset folder named a, with a placeholder entry first.
        LL_Frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RL_frame.getVisibility() == View.VISIBLE) {
                    RL_frame.setVisibility(View.GONE);
                    Iv_FrameIcon.setImageResource(R.drawable.ic_frame);
                } else {
                    TV_ToolbarTitle.setVisibility(View.VISIBLE);
                    ED_TextSticker.setVisibility(View.GONE);
                    RL_frame.setVisibility(View.VISIBLE);
                    RL_Overlay.setVisibility(View.GONE);
                    RL_effect.setVisibility(View.GONE);
                    RL_sticker.setVisibility(View.GONE);
                    RL_filter.setVisibility(View.GONE);
                    RL_TextSticker.setVisibility(View.GONE);


                    IV_OpacityIcon.setImageResource(R.drawable.ic_blue);
                    IV_FilterIcon.setImageResource(R.drawable.ic_filter);
                    IV_OverlayIcon.setImageResource(R.drawable.ic_overlay);
                    Iv_FrameIcon.setImageResource(R.drawable.ic_frame_select);
                    IV_StickerIcon.setImageResource(R.drawable.sticker);
                    IV_TextStickerIcon.setImageResource(R.drawable.ic_add_text);

                }

                RVframe = findViewById(R.id.RVFrame);
                // Like the other lists, the frames are decoded on the main thread during the
                // click.
                framelayoutManager = new GridLayoutManager(EditImageActivity.this, 1, LinearLayoutManager.HORIZONTAL, false);
                RVframe.setLayoutManager(framelayoutManager);
                try {
                    frameadapter = new effect_Adapter(EditImageActivity.this, getImage(EditImageActivity.this, "a"), "a");
                    RVframe.setAdapter(frameadapter);
                    frameadapter.notifyDataSetChanged();

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        // Sticker button. Its panel shows images from the smoke_colors folder, the only folder
        // loaded without the placeholder.
        LL_Sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RL_sticker.getVisibility() == View.VISIBLE) {
                    RL_sticker.setVisibility(View.GONE);
                    IV_StickerIcon.setImageResource(R.drawable.sticker);
                } else {
                    TV_ToolbarTitle.setVisibility(View.VISIBLE);
                    ED_TextSticker.setVisibility(View.GONE);
                    RL_sticker.setVisibility(View.VISIBLE);
                    RL_Overlay.setVisibility(View.GONE);
                    RL_effect.setVisibility(View.GONE);
                    RL_frame.setVisibility(View.GONE);
                    RL_filter.setVisibility(View.GONE);
                    RL_TextSticker.setVisibility(View.GONE);
                    RL_BackgroundLayout.setVisibility(View.GONE);
                    IV_BackgroundIcon.setImageResource(R.drawable.ic_background);
                    IV_TextStickerIcon.setImageResource(R.drawable.ic_add_text);
                    IV_OpacityIcon.setImageResource(R.drawable.ic_blue);
                    IV_FilterIcon.setImageResource(R.drawable.ic_filter);
                    IV_OverlayIcon.setImageResource(R.drawable.ic_overlay);
                    Iv_FrameIcon.setImageResource(R.drawable.ic_frame);
                    IV_StickerIcon.setImageResource(R.drawable.ic_sticker_select);
                }



                RVsticker = findViewById(R.id.RVsticker);
                // Stickers show in a vertical grid of 5 columns. The other asset lists are single
                // horizontal rows.
                stickerlayoutManager = new GridLayoutManager(EditImageActivity.this, 5, LinearLayoutManager.VERTICAL, false);
                RVsticker.setLayoutManager(stickerlayoutManager);
                try {
                    stickeradapter = new effect_Adapter(EditImageActivity.this, getImage(EditImageActivity.this, "smoke_colors"), "smoke_colors");
                    RVsticker.setAdapter(stickeradapter);
                    stickeradapter.notifyDataSetChanged();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // Text button. Each time it opens the panel, it creates a new TextSticker with
        // Constant.stickerPlaceholder and Constant.selectedColors and adds it to IMGsticker, so
        // repeated opens add more stickers. The watcher and tab listeners below are installed
        // again on every click.
        LL_TextSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Font tab is treated as the selected one again, so the next tab click clears
                // its highlight.
                oldView=TV_Font;
                if (RL_TextSticker.getVisibility() == View.VISIBLE) {
                    RL_TextSticker.setVisibility(View.GONE);
                    IV_TextStickerIcon.setImageResource(R.drawable.ic_add_text);
                } else {
                    ED_TextSticker.setVisibility(View.VISIBLE);
                    TV_ToolbarTitle.setVisibility(View.GONE);
                    RL_TextSticker.setVisibility(View.VISIBLE);
                    RL_Overlay.setVisibility(View.GONE);
                    RL_sticker.setVisibility(View.GONE);
                    RL_effect.setVisibility(View.GONE);
                    RL_frame.setVisibility(View.GONE);
                    RL_filter.setVisibility(View.GONE);
                    RL_BackgroundLayout.setVisibility(View.GONE);
                    IV_BackgroundIcon.setImageResource(R.drawable.ic_background);
                    IV_TextStickerIcon.setImageResource(R.drawable.ic_add_text_select);
                    IV_OpacityIcon.setImageResource(R.drawable.ic_blue);
                    IV_FilterIcon.setImageResource(R.drawable.ic_filter);
                    IV_OverlayIcon.setImageResource(R.drawable.ic_overlay);
                    Iv_FrameIcon.setImageResource(R.drawable.ic_frame);
                    IV_StickerIcon.setImageResource(R.drawable.sticker);
                    textSticker = new TextSticker(EditImageActivity.this);
                    textSticker.setText(Constant.stickerPlaceholder);
                    textSticker.setTextColor(Constant.selectedColors);
                    textSticker.resizeText();
                    // The sticker view is unlocked so the new sticker can be handled, and
                    // constrained mode is on while the text is being edited.
                    IMGsticker.setLocked(false);
                    IMGsticker.setConstrained(true);
                    IMGsticker.addSticker(textSticker);
                    IMGsticker.invalidate();
                    // Setting the text here fires any watcher left from an earlier click, and that
                    // watcher writes this space onto the new sticker. On the first click no
                    // watcher exists yet, so the sticker keeps the placeholder until the user
                    // types.
                    ED_TextSticker.setText(" ");
                    ED_TextSticker.requestFocus();
                    InputMethodManager inputMethodManager=
                            (InputMethodManager)EditImageActivity.this.getSystemService(
                                    Activity.INPUT_METHOD_SERVICE);
                    // SHOW_FORCED brings the keyboard up even though focus was requested from code
                    // rather than by a tap.
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                }

                // Removing the previous watcher first keeps exactly one watcher on the box. That
                // watcher acts on whatever textSticker holds when the text changes.
                ED_TextSticker.removeTextChangedListener(textWatcher);
                ED_TextSticker.addTextChangedListener(textWatcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // If the box text equals the placeholder, the box is reset to a space.
                        // That setText call fires this watcher again with the new text.
                        if (s.toString().equals(Constant.stickerPlaceholder)) {
                            ED_TextSticker.setText(" ");
                        }
                        // An empty box puts a single space on the sticker rather than empty text.
                        // Otherwise the full box text is copied after every change, and replace
                        // and resizeText refresh the sticker in the view.
                        if (s.length() == 0){
                            IMGsticker.setSelected(true);
                            textSticker.setText(" ");
                            IMGsticker.replace(textSticker);
                            textSticker.resizeText();
                            IMGsticker.setSelected(true);
                        }else {
                            IMGsticker.setSelected(true);
                            textSticker.setText(ED_TextSticker.getText().toString());
                            IMGsticker.replace(textSticker);
                            textSticker.resizeText();
                            IMGsticker.setSelected(true);
                        }
                    }
                    @Override
                    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                    }
                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });


                // The Font tab is shown first, as a 2-row horizontal grid of the file names in the
                // font asset folder.
                ArrayList<String> font = new ArrayList<>(getAssetFiles("font"));
                RV_ColorFont.setVisibility(View.VISIBLE);
                textLayoutManager = new GridLayoutManager(EditImageActivity.this, 2, GridLayoutManager.HORIZONTAL, false);
                RV_ColorFont.setLayoutManager(textLayoutManager);
                textAdapter = new text_adapter(EditImageActivity.this, font);
                RV_ColorFont.setAdapter(textAdapter);
                textAdapter.notifyDataSetChanged();


                // Repeats the font-list setup so the Font tab can be shown again after Color or
                // Align has replaced the list.
                TV_Font.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        oldView.setBackground(null);
                        // Clearing the previous tab's background and resetting its text colour to
                        // white before highlighting this tab keeps exactly one tab drawn as
                        // selected.
                        oldView.setTextColor(getResources().getColor(R.color.white));
                        TV_Font.setBackground(getResources().getDrawable(R.drawable.selected_rounded_corner));
                        TV_Font.setTextColor(getResources().getColor(R.color.textStickerselectedclor));
                        oldView=TV_Font;
                        RV_ColorFont.setVisibility(View.VISIBLE);
                        LL_Align.setVisibility(View.GONE);
                        ArrayList<String> font = new ArrayList<>(getAssetFiles("font"));
                        RV_ColorFont.setVisibility(View.VISIBLE);
                        textLayoutManager = new GridLayoutManager(EditImageActivity.this, 2, GridLayoutManager.HORIZONTAL, false);
                        RV_ColorFont.setLayoutManager(textLayoutManager);
                        textAdapter = new text_adapter(EditImageActivity.this, font);
                        RV_ColorFont.setAdapter(textAdapter);
                        textAdapter.notifyDataSetChanged();
                    }
                });

                // The Color tab shares RV_ColorFont with the font list. It swaps in a one-row
                // layout and the 55 colours from getDefaultColors.
                TV_Color.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        RV_ColorFont.setVisibility(View.VISIBLE);
                        LL_Align.setVisibility(View.GONE);

                        oldView.setBackground(null);
                        oldView.setTextColor(getResources().getColor(R.color.white));
                        TV_Color.setBackground(getResources().getDrawable(R.drawable.selected_rounded_corner));
                        TV_Color.setTextColor(getResources().getColor(R.color.textStickerselectedclor));
                        oldView=TV_Color;

                         textBackgroundLayoutManager = new GridLayoutManager(EditImageActivity.this, 1, GridLayoutManager.HORIZONTAL, false);
                        RV_ColorFont.setLayoutManager(textBackgroundLayoutManager);
                        textBackground_adapter = new textBackground_adapter(EditImageActivity.this, getDefaultColors(EditImageActivity.this));
                        RV_ColorFont.setAdapter(textBackground_adapter);
                        textBackground_adapter.notifyDataSetChanged();
                    }
                });

                // The Align tab shows LL_Align in place of the list. The Bold, Italic, Capital and
                // alignment buttons only get their listeners here, so they do nothing until this
                // tab has been opened at least once.
                TV_Align.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LL_Align.setVisibility(View.VISIBLE);
                        RV_ColorFont.setVisibility(View.GONE);

                        oldView.setBackground(null);
                        oldView.setTextColor(getResources().getColor(R.color.white));
                        TV_Align.setBackground(getResources().getDrawable(R.drawable.selected_rounded_corner));
                        TV_Align.setTextColor(getResources().getColor(R.color.textStickerselectedclor));
                        oldView=TV_Align;

                        IV_Bold.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The two flags map to a style on Constant.typeface: neither gives
                                // NORMAL, bold only gives BOLD, italic only gives ITALIC, and both
                                // give BOLD_ITALIC. Starting from the chosen font each time keeps
                                // the font while the style changes.
                                if (isBold){
                                    IV_Bold.setImageResource(R.drawable.ic_bold);
                                    if (isItalic){
                                        IMGsticker.setSelected(true);
                                        textSticker.setTypeface(Typeface.create(Constant.typeface,Typeface.ITALIC));
                                        IMGsticker.replace(textSticker);
                                        IMGsticker.setSelected(true);
                                        isBold=false;
                                    }else {
                                        IMGsticker.setSelected(true);
                                        textSticker.setTypeface(Typeface.create(Constant.typeface,Typeface.NORMAL));
                                        IMGsticker.replace(textSticker);
                                        IMGsticker.setSelected(true);
                                        isBold=false;
                                    }
                                }else {
                                    IV_Bold.setImageResource(R.drawable.ic_bold_select);
                                    if (isItalic){
                                        IMGsticker.setSelected(true);
                                        textSticker.setTypeface(Typeface.create(Constant.typeface,Typeface.BOLD_ITALIC));
                                        IMGsticker.replace(textSticker);
                                        IMGsticker.setSelected(true);
                                        isBold=true;
                                    }else {
                                        IMGsticker.setSelected(true);
                                        textSticker.setTypeface(Typeface.create(Constant.typeface,Typeface.BOLD));
                                        IMGsticker.replace(textSticker);
                                        IMGsticker.setSelected(true);
                                        isBold=true;
                                    }
                                }
                            }
                        });

                        // Italic mirrors Bold: it flips its own flag first, then reads isBold to
                        // pick the style.
                        IV_Italic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (isItalic){
                                    IV_Italic.setImageResource(R.drawable.ic_italic);
                                    isItalic=false;
                                    if (isBold){
                                        IMGsticker.setSelected(true);
                                        textSticker.setTypeface(Typeface.create(Constant.typeface,Typeface.BOLD));
                                        IMGsticker.replace(textSticker);
                                        IMGsticker.setSelected(true);
                                    }else {
                                        IMGsticker.setSelected(true);
                                        textSticker.setTypeface(Typeface.create(Constant.typeface,Typeface.NORMAL));
                                        IMGsticker.replace(textSticker);
                                        IMGsticker.setSelected(true);
                                    }

                                }else {
                                    IV_Italic.setImageResource(R.drawable.ic_italic_select);
                                    isItalic =true;
                                    if (isBold){
                                        IMGsticker.setSelected(true);
                                        textSticker.setTypeface(Typeface.create(Constant.typeface,Typeface.BOLD_ITALIC));
                                        IMGsticker.replace(textSticker);
                                        IMGsticker.setSelected(true);
                                        isItalic=true;
                                    }else {
                                        IMGsticker.setSelected(true);
                                        textSticker.setTypeface(Typeface.create(Constant.typeface,Typeface.ITALIC));
                                        IMGsticker.replace(textSticker);
                                        IMGsticker.setSelected(true);
                                        isItalic=true;
                                    }
                                }
                            }
                        });

                        // Capital changes the sticker's stored text, not only how it is shown. "Hi
                        // There" becomes "HI THERE", and turning it off gives "hi there", so the
                        // original case is not restored. ED_TextSticker is not updated.
                        IV_Capital.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (isCapital){
                                    isCapital=false;
                                    IV_Capital.setImageResource(R.drawable.ic_aa);
                                    IMGsticker.setSelected(true);
                                    textSticker.setText(textSticker.getText().toLowerCase());
                                    textSticker.resizeText();
                                    IMGsticker.replace(textSticker);
                                    IMGsticker.setConstrained(true);
                                    IMGsticker.setSelected(true);
                                }else {
                                    isCapital=true;
                                    IV_Capital.setImageResource(R.drawable.ic_aa_select);
                                    IMGsticker.setSelected(true);
                                    textSticker.setText(textSticker.getText().toUpperCase());
                                    textSticker.resizeText();
                                    IMGsticker.replace(textSticker);
                                    IMGsticker.setConstrained(true);
                                    IMGsticker.setSelected(true);
                                }
                            }
                        });

                        // The three alignment buttons set the sticker's Layout.Alignment and mark
                        // only the chosen icon as selected. The text is set again to its own value
                        // before replace and resizeText.
                        IV_Normal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                IV_Center.setImageResource(R.drawable.ic_center);
                                IV_Opposite.setImageResource(R.drawable.ic_rigst);
                                IV_Normal.setImageResource(R.drawable.ic_left_selecte);

                                IMGsticker.setSelected(true);
                                textSticker.setTextAlign(Layout.Alignment.ALIGN_NORMAL);
                                textSticker.setText(textSticker.getText());
                                IMGsticker.replace(textSticker);
                                textSticker.resizeText();
                                IMGsticker.setSelected(true);
                            }
                        });

                        // Centre alignment. It takes the same steps as the left button.
                        IV_Center.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                IV_Center.setImageResource(R.drawable.ic_center_selecte);
                                IV_Opposite.setImageResource(R.drawable.ic_rigst);
                                IV_Normal.setImageResource(R.drawable.ic_left);

                                IMGsticker.setSelected(true);
                                textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                                textSticker.setText(textSticker.getText());
                                IMGsticker.replace(textSticker);
                                textSticker.resizeText();
                                IMGsticker.setSelected(true);
                            }
                        });

                        // ALIGN_OPPOSITE puts the text against the right edge for left-to-right
                        // text.
                        IV_Opposite.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                IV_Center.setImageResource(R.drawable.ic_center);
                                IV_Opposite.setImageResource(R.drawable.ic_rigst_select);
                                IV_Normal.setImageResource(R.drawable.ic_left);

                                IMGsticker.setSelected(true);
                                textSticker.setTextAlign(Layout.Alignment.ALIGN_OPPOSITE);
                                textSticker.setText(textSticker.getText());
                                IMGsticker.replace(textSticker);
                                textSticker.resizeText();
                                IMGsticker.setSelected(true);
                            }
                        });

                    }
                });
            }
        });

        // Only taps on text stickers do anything. The other callbacks, double tap included, have
        // empty bodies.
        IMGsticker.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {

            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                // Tapping any sticker turns constrained mode on, as opening the text panel does.
                IMGsticker.setConstrained(true);
                // A tapped TextSticker becomes textSticker, so the style, font and colour handlers
                // switch to it. The text panel opens with the Font tab counted as selected.
                if (sticker instanceof TextSticker) {
                    textSticker = (TextSticker) sticker;
                    oldView=TV_Font;
                    ED_TextSticker.setVisibility(View.VISIBLE);
                    RL_TextSticker.setVisibility(View.VISIBLE);
                    ED_TextSticker.setVisibility(View.VISIBLE);
                    TV_ToolbarTitle.setVisibility(View.GONE);

                    RL_Overlay.setVisibility(View.GONE);
                    RL_sticker.setVisibility(View.GONE);
                    RL_effect.setVisibility(View.GONE);
                    RL_frame.setVisibility(View.GONE);
                    RL_filter.setVisibility(View.GONE);
                    RL_BackgroundLayout.setVisibility(View.GONE);
                    IV_BackgroundIcon.setImageResource(R.drawable.ic_background);
                    IV_TextStickerIcon.setImageResource(R.drawable.ic_add_text_select);
                    IV_OpacityIcon.setImageResource(R.drawable.ic_blue);
                    IV_FilterIcon.setImageResource(R.drawable.ic_filter);
                    IV_OverlayIcon.setImageResource(R.drawable.ic_overlay);
                    Iv_FrameIcon.setImageResource(R.drawable.ic_frame);
                    IV_StickerIcon.setImageResource(R.drawable.sticker);
                    ED_TextSticker.requestFocus();
                    // Loading the sticker's text into the box fires the current watcher, if one is
                    // attached, and it writes the same text back. The cursor then moves to the
                    // end, so typing appends.
                    ED_TextSticker.setText(textSticker.getText());
                    ED_TextSticker.setSelection(ED_TextSticker.getText().length());
                    InputMethodManager inputMethodManager=
                            (InputMethodManager)EditImageActivity.this.getSystemService(
                                    Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                if (sticker instanceof TextSticker) {
                }

            }
        });
        // Background button. Its list comes from the smoke_white folder with a leading placeholder
        // and is rebuilt on every click.
        LL_BackgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RL_BackgroundLayout.getVisibility() == View.VISIBLE) {
                    RL_BackgroundLayout.setVisibility(View.GONE);
                    IV_BackgroundIcon.setImageResource(R.drawable.ic_background);
                } else {
                    RL_BackgroundLayout.setVisibility(View.VISIBLE);
                    ED_TextSticker.setVisibility(View.GONE);
                    TV_ToolbarTitle.setVisibility(View.VISIBLE);
                    RL_sticker.setVisibility(View.GONE);
                    RL_Overlay.setVisibility(View.GONE);
                    RL_effect.setVisibility(View.GONE);
                    RL_frame.setVisibility(View.GONE);
                    RL_filter.setVisibility(View.GONE);
                    RL_TextSticker.setVisibility(View.GONE);
                    IV_BackgroundIcon.setImageResource(R.drawable.ic_un_background);
                    IV_TextStickerIcon.setImageResource(R.drawable.ic_add_text);
                    IV_OpacityIcon.setImageResource(R.drawable.ic_blue);
                    IV_FilterIcon.setImageResource(R.drawable.ic_filter);
                    IV_OverlayIcon.setImageResource(R.drawable.ic_overlay);
                    Iv_FrameIcon.setImageResource(R.drawable.ic_frame);
                    IV_StickerIcon.setImageResource(R.drawable.sticker);
                }

                // A local one-row horizontal grid is made on each click. No field keeps it.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(EditImageActivity.this, 1, LinearLayoutManager.HORIZONTAL, false);
                RVBackground.setLayoutManager(gridLayoutManager);
                try {
                    Backgroundadapter = new effect_Adapter(EditImageActivity.this, getImage(EditImageActivity.this, "smoke_white"), "smoke_white");
                    RVBackground.setAdapter(Backgroundadapter);
                    Backgroundadapter.notifyDataSetChanged();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        // A tap on the main layout turns constrained mode off and hides the keyboard, but leaves
        // the panels as they are.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IMGsticker.setConstrained(false);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View view1 = EditImageActivity.this.getCurrentFocus();
                if (view1 == null) {
                    view1 = new View(EditImageActivity.this);
                }
                imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
            }
        });

        // Done hides its own button, closes the keyboard and every panel, locks the sticker view,
        // then captures mainView, saves it, and opens the share screen after a delay.
        findViewById(R.id.IV_Done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.IV_Done).setVisibility(View.INVISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The window token comes from the text box even when another view has focus.
                View view1 = ED_TextSticker;
                if (view1 == null) {
                    view1 = new View(EditImageActivity.this);
                }
                imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                TV_ToolbarTitle.setVisibility(View.VISIBLE);
                IMGsticker.setConstrained(false);
                RL_Overlay.setVisibility(View.GONE);
                RL_sticker.setVisibility(View.GONE);
                RL_effect.setVisibility(View.GONE);
                RL_frame.setVisibility(View.GONE);
                RL_filter.setVisibility(View.GONE);
                RL_BackgroundLayout.setVisibility(View.GONE);
                RL_TextSticker.setVisibility(View.GONE);
                IMGsticker.setConstrained(false);
                IMGsticker.setLocked(true);
                // The capture is stored in Constant.finalBitmap, and the File returned by store is
                // stored in Constant.finalFilePath.
                Constant.finalBitmap=getScreenShot(mainView);
                Calendar now = Calendar.getInstance();
                // The name suffix is the current time in milliseconds, so each save gets its own file.
                long millies = now.getTimeInMillis();
                // For example, a save at millisecond 123456789 writes "photo
                // Overlay_123456789.png" into the profile folder.
                Constant.finalFilePath= store(Constant.finalBitmap, "photo Overlay_" + millies + ".png");

                // A Handler built with no arguments on the main thread posts back to it.
                // ShareActivity opens 2000 ms later, and this screen is not finished here.
                new Handler().postDelayed(() -> {

                    Intent intent = new Intent(EditImageActivity.this, ShareActivity.class);
                    startActivity(intent);


                }, 2000);


            }
        });



    }

    /**
     * Draws the view through its drawing cache, and the bitmap is made from the cache before the
     * cache is switched off again. The result matches the view's current size and contents,
     * stickers included when they are children of it.
     */
    public Bitmap getScreenShot(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG into the app-private directory named profile and returns the File
     * in every case. A failed write is only logged, so the returned File may be missing or
     * incomplete.
     */
    public File store(Bitmap bm, final String fileName) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("profile", Context.MODE_PRIVATE);
        // The exists check with mkdir makes sure the folder is present before the write.
        if (!directory.exists()) {
            directory.mkdir();
        }
        File file = new File(directory, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 does not change the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

        } catch (Exception e) {
            Log.e("SAVE_IMAGE", e.getMessage(), e);
        }
        return file;
    }

    /**
     * Straight-line distance between the first two pointers in view coordinates; points at (0,0)
     * and (30,40) give 50. Callers only call it when at least two pointers are down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, from atan2, in the range -180 to
     * 180. A difference of (10,10) gives 45.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Makes off the main thread one unfiltered item, then one item per filter in FilterPack order,
     * and puts them in thumbnailItemList and refreshes the adapter on the UI thread. It crops
     * Constant.OriginalImage, not the bitmap argument.
     */
    public void prepareThumbnail(final Activity context, final Bitmap bitmap) {
        // The whole job runs on a new Thread started at the end of the method, and nothing here
        // waits for it.
        Runnable r = new Runnable() {
            public void run() {
                // Square center crop of the original image used for every thumbnail
                Bitmap thumbImage;
                Bitmap bitmap = Constant.OriginalImage;
                // For a landscape or square image, 1200 by 800 gives an 800 by 800 square starting
                // at x = 600 - 400 = 200. For a portrait image, 800 by 1200 gives the same square
                // starting at y = 200.
                if (bitmap.getWidth() >= bitmap.getHeight()) {
                    thumbImage = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2 - bitmap.getHeight() / 2, 0, bitmap.getHeight(), bitmap.getHeight());
                } else {
                    thumbImage = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() / 2 - bitmap.getWidth() / 2, bitmap.getWidth(), bitmap.getWidth());
                }

                if (thumbImage == null)
                    return;
                // Clearing first means only this run's items are handed to processThumbs.
                ThumbnailsManager.clearThumbs();

                //add normal bitmap first
                ThumbnailItem thumbnailItem = new ThumbnailItem();
                // The unfiltered item has no filter set, only the cropped image and the normal
                // name.
                thumbnailItem.image = thumbImage;
                thumbnailItem.filterName = getString(R.string.filter_normal);
                ThumbnailsManager.addThumb(thumbnailItem);

                List<Filter> filters = FilterPack.getFilterPack(EditImageActivity.this);

                for (Filter filter : filters) {
                    ThumbnailItem tI = new ThumbnailItem();
                    // Every item points at the same cropped bitmap. The filter is attached here,
                    // and the list is processed below.
                    tI.image = thumbImage;
                    tI.filter = filter;
                    tI.filterName = filter.getName();
                    ThumbnailsManager.addThumb(tI);
                    Log.d(TAG, "run: "+filter.getName());

                }

                // Processing runs on the worker thread. Its result replaces the list contents on
                // the main thread below.
                List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(context.getApplicationContext());

                // RecyclerView and the list it shows may only be touched on the main thread, hence
                // the switch back to it.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and refilling the same list object keeps the adapter bound to
                        // it, so one notifyDataSetChanged is enough.
                        thumbnailItemList.clear();
                        thumbnailItemList.addAll(thumbs);
                        ImageFilteradapter.notifyDataSetChanged();
                    }
                });
            }
        };

        new Thread(r).start();
    }

    /**
     * Decodes every file in an asset folder into a list, in the order AssetManager.list returns
     * them. For every folder except smoke_colors a placeholder comes first, so asset i sits at
     * position i+1. Listing or opening failures throw IOException to the caller.
     */
    private List<Bitmap> getImage(Context context, String folderName) throws IOException {
        Bitmap bitmap;
        List<Bitmap> bitmaps = new ArrayList<>();

        if (!folderName.equals("smoke_colors")) {
            // Placeholder entry first
            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_placeholder));
        }

        AssetManager assetManager = context.getAssets();
        List<String> files = Arrays.asList(assetManager.list(folderName));
        for (int i = 0; i < files.size(); i++) {
            // try-with-resources closes each stream after decoding, even when decoding throws.
            try (InputStream in = assetManager.open(folderName + "/" + files.get(i))) {
                // BitmapFactory returns null for a file it cannot decode, and that null is still
                // added, so positions stay in line with the file list.
                bitmap = BitmapFactory.decodeStream(in);
            }
            bitmaps.add(bitmap);
        }
        return bitmaps;
    }

    /**
     * Called with the chosen font. It stores the font as Constant.typeface, the base for later
     * bold and italic changes; the sticker keeps its text.
     */
    public void onTextTypefaceClick(Typeface typeface) {
        IMGsticker.setSelected(true);
        Constant.typeface=typeface;
        textSticker.setTypeface(Constant.typeface);
        // The text is set to its own value before replace, as in the other style handlers. Bold
        // and italic are not applied to the new font here.
        textSticker.setText(textSticker.getText());
        IMGsticker.replace(textSticker);
        IMGsticker.setSelected(true);
    }

    /**
     * The colour is used for both the text and its background.
     */
    public void ontextcolorClick(int color) {
        IMGsticker.setSelected(true);
        // Neither Constant.selectedColors nor any stored value changes, so a sticker made later
        // still starts with Constant.selectedColors.
        textSticker.setTextColor(color);
        textSticker.setBG(color);
        IMGsticker.replace(textSticker);
        IMGsticker.setSelected(true);

    }


    /**
     * Lists a folder under assets and returns the names as a new list. It returns null, not an
     * empty list, when the folder has no entries or listing throws IOException. Each name is
     * logged at error level.
     */
    public ArrayList<String> getAssetFiles(String path){
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list(path);
            if(files.length==0){
                return null;
            }else{
                ArrayList<String>strings=new ArrayList<>();
                for (int i = 0; i < files.length; ++i) {
                    Log.e(EditImageActivity.TAG, "emoji: "+files[i]);
                    strings.add(files[i]);
                }
                return strings;
            }
        } catch (IOException e) {
            Log.e("tag", "I/O Exception", e);
            return null;
        }
    }

    /**
     * Binds views and sets up the sticker icons, and must run before any listener setup. Names and
     * ids differ in places: LL_Filter is the view LL_Overlay, LL_OverlayLayout is LL_FilterLayout,
     * RL_effect is RL_OpacityControl, and RVEffect and RVfilter both use RV_Filter.
     */
    public void init(){
        TV_ToolbarTitle=findViewById(R.id.TV_ToolbarTitle);

        mainLayout = findViewById(R.id.mainLayout);
        FrontImage = findViewById(R.id.FrontImage);
        // The bitmap and four fades are set again in onCreate straight after init, along with
        // focus and edge length.
        FrontImage.setImageBitmap(Constant.OriginalImage);
        FrontImage.setFadeBottom(true);
        FrontImage.setFadeLeft(true);
        FrontImage.setFadeRight(true);
        FrontImage.setFadeTop(true);

        LL_Opacity =  findViewById(R.id.LL_Opacity);
        LL_Filter =  findViewById(R.id.LL_Overlay);
        LL_Frame = findViewById(R.id.LL_Frame);

        blurSeekBar=findViewById(R.id.SBBlure);
        alphaSeekBar=findViewById(R.id.SBAlpha);

        IV_OpacityIcon = findViewById(R.id.IV_OpacityIcon);
        IMGBackground = findViewById(R.id.imgBackground);
        RL_effect =  findViewById(R.id.RL_OpacityControl);
        TVAlphaPR =  findViewById(R.id.TVAlphaPR);
        TVBlurePR =  findViewById(R.id.TVBlurePR);

        IV_FilterIcon = findViewById(R.id.IV_FilterIcon);
        LL_OverlayLayout = findViewById(R.id.LL_FilterLayout);

        IMGeffect = findViewById(R.id.filters);
        IV_OverlayIcon=findViewById(R.id.IV_OverlayIcon);
        RL_filter=findViewById(R.id.RL_FilterLayout);

        FilterAlphaSB=findViewById(R.id.SBAlphaEffect);
        RVEffect = findViewById(R.id.RV_Filter);
        TVAlphaEffectPR = findViewById(R.id.TVAlphaEffectPR);

        RL_Overlay =  findViewById(R.id.RL_Overlay);
        IMGFrame = findViewById(R.id.frame);
        Iv_FrameIcon = findViewById(R.id.Iv_FrameIcon);
        RL_frame =  findViewById(R.id.RL_FrameLayout);

        IMGsticker=findViewById(R.id.sticker_view);
        IV_StickerIcon=findViewById(R.id.IV_StickerIcon);
        RL_sticker=findViewById(R.id.RL_StickerLayout);
        LL_Sticker=findViewById(R.id.LL_Sticker);

        IV_Bold=findViewById(R.id.IV_Bold);
        IV_Italic=findViewById(R.id.IV_Italic);
        IV_Capital=findViewById(R.id.IV_Capital);
        IV_Normal=findViewById(R.id.IV_Normal);
        IV_Center=findViewById(R.id.IV_Center);
        IV_Opposite=findViewById(R.id.IV_Opposite);

        // Icon positions: 0 = left top, 3 = right bottom, 1 = right top
        Drawable drawableclose = ContextCompat.getDrawable(EditImageActivity.this,R.drawable.sticker_ic_close_white_18dp);
        BitmapStickerIcon closeIcon = new BitmapStickerIcon(drawableclose, 0);
        // The three corner icons are wired to the library's delete, zoom and horizontal-flip
        // events. setIcons then hands exactly these three to IMGsticker.
        closeIcon.setIconEvent(new DeleteIconEvent());

        Drawable drawableresize = ContextCompat.getDrawable(EditImageActivity.this,R.drawable.sticker_ic_scale_white_18dp);
        BitmapStickerIcon resizeIcon = new BitmapStickerIcon(drawableresize, 3);
        resizeIcon.setIconEvent(new ZoomIconEvent());

        Drawable drawableflip = ContextCompat.getDrawable(EditImageActivity.this,R.drawable.sticker_ic_flip_white_18dp);
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(drawableflip, 1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        IMGsticker.setIcons(Arrays.asList(closeIcon, resizeIcon, flipIcon));

        IV_TextStickerIcon=findViewById(R.id.IV_TextStickerIcon);
        LL_TextSticker=findViewById(R.id.LL_TextSticker);

        TV_Font=findViewById(R.id.TV_Font);
        TV_Color=findViewById(R.id.TV_Color);
        TV_Align=findViewById(R.id.TV_Align);
        RV_ColorFont=findViewById(R.id.RV_ColorFont);
        RL_TextSticker=findViewById(R.id.RL_TextSticker);
        LL_Align=findViewById(R.id.LL_Align);

        ED_TextSticker=findViewById(R.id.ED_TextSticker);


        IV_BackgroundIcon=findViewById(R.id.IV_BackgroundIcon);
        RL_BackgroundLayout=findViewById(R.id.RL_BackgroundLayout);
        RVBackground=findViewById(R.id.RVBackground);
        LL_BackgroundLayout=findViewById(R.id.LL_BackgroundLayout);
        mainView=findViewById(R.id.mainView);

        IV_Done=findViewById(R.id.IV_Done);
    }

    /**
     * Builds a new list of 55 colours, one1 to one55 in that order, resolved against the given
     * context on every call. The Color tab shows them as choices.
     */
    public static List<Integer> getDefaultColors(Context context) {
        List<Integer> colorList = new ArrayList<>();
        colorList.add(ContextCompat.getColor(context, R.color.one1));
        colorList.add(ContextCompat.getColor(context, R.color.one2));
        colorList.add(ContextCompat.getColor(context, R.color.one3));
        colorList.add(ContextCompat.getColor(context, R.color.one4));
        colorList.add(ContextCompat.getColor(context, R.color.one5));
        colorList.add(ContextCompat.getColor(context, R.color.one6));
        colorList.add(ContextCompat.getColor(context, R.color.one7));
        colorList.add(ContextCompat.getColor(context, R.color.one8));
        colorList.add(ContextCompat.getColor(context, R.color.one9));
        colorList.add(ContextCompat.getColor(context, R.color.one10));
        colorList.add(ContextCompat.getColor(context, R.color.one11));
        colorList.add(ContextCompat.getColor(context, R.color.one12));
        colorList.add(ContextCompat.getColor(context, R.color.one13));
        colorList.add(ContextCompat.getColor(context, R.color.one14));
        colorList.add(ContextCompat.getColor(context, R.color.one15));
        colorList.add(ContextCompat.getColor(context, R.color.one16));
        colorList.add(ContextCompat.getColor(context, R.color.one17));
        colorList.add(ContextCompat.getColor(context, R.color.one18));
        colorList.add(ContextCompat.getColor(context, R.color.one19));
        colorList.add(ContextCompat.getColor(context, R.color.one20));
        colorList.add(ContextCompat.getColor(context, R.color.one21));
        colorList.add(ContextCompat.getColor(context, R.color.one22));
        colorList.add(ContextCompat.getColor(context, R.color.one23));
        colorList.add(ContextCompat.getColor(context, R.color.one24));
        colorList.add(ContextCompat.getColor(context, R.color.one25));
        colorList.add(ContextCompat.getColor(context, R.color.one26));
        colorList.add(ContextCompat.getColor(context, R.color.one27));
        colorList.add(ContextCompat.getColor(context, R.color.one28));
        colorList.add(ContextCompat.getColor(context, R.color.one29));
        colorList.add(ContextCompat.getColor(context, R.color.one30));
        colorList.add(ContextCompat.getColor(context, R.color.one31));
        colorList.add(ContextCompat.getColor(context, R.color.one32));
        colorList.add(ContextCompat.getColor(context, R.color.one33));
        colorList.add(ContextCompat.getColor(context, R.color.one34));
        colorList.add(ContextCompat.getColor(context, R.color.one35));
        colorList.add(ContextCompat.getColor(context, R.color.one36));
        colorList.add(ContextCompat.getColor(context, R.color.one37));
        colorList.add(ContextCompat.getColor(context, R.color.one38));
        colorList.add(ContextCompat.getColor(context, R.color.one39));
        colorList.add(ContextCompat.getColor(context, R.color.one40));
        colorList.add(ContextCompat.getColor(context, R.color.one41));
        colorList.add(ContextCompat.getColor(context, R.color.one42));
        colorList.add(ContextCompat.getColor(context, R.color.one43));
        colorList.add(ContextCompat.getColor(context, R.color.one44));
        colorList.add(ContextCompat.getColor(context, R.color.one45));
        colorList.add(ContextCompat.getColor(context, R.color.one46));
        colorList.add(ContextCompat.getColor(context, R.color.one47));
        colorList.add(ContextCompat.getColor(context, R.color.one48));
        colorList.add(ContextCompat.getColor(context, R.color.one49));
        colorList.add(ContextCompat.getColor(context, R.color.one50));
        colorList.add(ContextCompat.getColor(context, R.color.one51));
        colorList.add(ContextCompat.getColor(context, R.color.one52));
        colorList.add(ContextCompat.getColor(context, R.color.one53));
        colorList.add(ContextCompat.getColor(context, R.color.one54));
        colorList.add(ContextCompat.getColor(context, R.color.one55));
        return colorList;
    }

    @Override
    public void onFilterSelected(Filter filter) {
        // Each filter starts from a fresh mutable ARGB_8888 copy of Constant.OriginalImage.
        // Picking another filter replaces the previous one instead of stacking on it, and the
        // original stays as it was for thumbnails and later picks.
        Bitmap copy=Constant.OriginalImage.copy(Bitmap.Config.ARGB_8888, true);
        // The filtered bitmap replaces FrontImage's content, and the blur bar keeps it when it
        // sets the edge length.
        FrontImage.setImageBitmap(filter.processFilter(copy));
    }

    @Override
    public void onBackPressed() {
        // The inherited back handling runs first. Then every sticker is removed from IMGsticker,
        // which is static and would otherwise keep them.
        super.onBackPressed();
        IMGsticker.removeAllStickers();
    }
}
