// Stand-in for com.xiaopo.flying.sticker.StickerView (sticker library): a FrameLayout that draws movable
// stickers over its children, with corner icons on the handled one.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * Starts empty, so no corner icons show until setIcons is called. The library's StickerView
     * sets up its default delete, zoom and flip icons in its constructor.
     */
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private final int touchSlop;
    private OnStickerOperationListener listener;
    private boolean locked, constrained;

    /** The sticker being handled, and the gesture state from the last ACTION_DOWN. */
    private Sticker handling;
    private BitmapStickerIcon currentIcon;
    private final Matrix downMatrix = new Matrix();
    private float downX, downY;
    private boolean dragged;
    private long lastClickTime = -1;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
    }

    public void addSticker(Sticker sticker) {
        addSticker(sticker, 1);
    }

    /** Adds the sticker at the centre (the only placement used), shrunk to about half the view if larger. */
    public void addSticker(Sticker sticker, int position) {
        // The sticker is placed at once, even before layout. At size zero the scale stays 1 and
        // the centring offsets go negative. The library's view waits for layout before adding, and
        // scales the sticker to half the view even when that enlarges it.
        float w = getWidth(), h = getHeight();
        float scale = 1;
        if (w > 0 && h > 0) {
            scale = Math.min(1, Math.min(w / 2 / sticker.getWidth(), h / 2 / sticker.getHeight()));
        }
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((w - sticker.getWidth() * scale) / 2, (h - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        handling = sticker;
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
    }

    /** Puts the sticker in the list slot and at the matrix of the handled one, and handles it instead. */
    public void replace(Sticker sticker) {
        if (handling != null) {
            sticker.matrix.set(handling.matrix);
            stickers.set(stickers.indexOf(handling), sticker);
            handling = sticker;
        }
        invalidate();
    }

    public void removeAllStickers() {
        stickers.clear();
        handling = null;
        invalidate();
    }

    /** Locked: touches are ignored and no border or icons are drawn. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** Constrained: dragging keeps the sticker's centre inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.matrix);
            sticker.draw(canvas);
            canvas.restore();
        }
        if (locked || handling == null) return;
        int[] edges = {0, 1, 1, 3, 3, 2, 2, 0};
        float[] lines = new float[16];
        for (int i = 0; i < edges.length; i++) {
            System.arraycopy(corner(edges[i]), 0, lines, i * 2, 2);
        }
        canvas.drawLines(lines, borderPaint);
        for (BitmapStickerIcon icon : icons) {
            float[] c = corner(icon.position);
            icon.drawable.setBounds(Math.round(c[0] - iconRadius), Math.round(c[1] - iconRadius),
                    Math.round(c[0] + iconRadius), Math.round(c[1] + iconRadius));
            icon.drawable.draw(canvas);
        }
    }

    /** View position of corner 0 left-top, 1 right-top, 2 left-bottom or 3 right-bottom of the handled sticker. */
    private float[] corner(int position) {
        float[] m = new float[9];
        handling.matrix.getValues(m);
        // a flipped sticker keeps its icons where they were: left and right swap in its own box
        boolean flipped = m[Matrix.MSCALE_X] * m[Matrix.MSCALE_Y] - m[Matrix.MSKEW_X] * m[Matrix.MSKEW_Y] < 0;
        return handling.map(position % 2 == 1 != flipped ? handling.getWidth() : 0, position >= 2 ? handling.getHeight() : 0);
    }

    /** Centre of the handled sticker in the view, as it was at ACTION_DOWN. */
    private float[] downCentre() {
        float[] c = {handling.getWidth() / 2f, handling.getHeight() / 2f};
        downMatrix.mapPoints(c);
        return c;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                dragged = false;
                currentIcon = null;
                if (handling != null) {
                    for (BitmapStickerIcon icon : icons) {
                        float[] c = corner(icon.position);
                        if (Math.hypot(x - c[0], y - c[1]) <= iconRadius) currentIcon = icon;
                    }
                }
                if (currentIcon == null) {
                    handling = null;
                    for (int i = stickers.size() - 1; i >= 0 && handling == null; i--) {
                        if (stickers.get(i).contains(x, y)) handling = stickers.get(i);
                    }
                }
                invalidate();
                if (handling == null) return false;
                downMatrix.set(handling.matrix);
                if (currentIcon != null) currentIcon.iconEvent.onActionDown(this, event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(x - downX, y - downY) > touchSlop) dragged = true;
                if (currentIcon != null) {
                    currentIcon.iconEvent.onActionMove(this, event);
                } else if (handling != null) {
                    float dx = x - downX, dy = y - downY;
                    if (constrained) {
                        float[] c = downCentre();
                        dx = Math.max(0, Math.min(getWidth(), c[0] + dx)) - c[0];
                        dy = Math.max(0, Math.min(getHeight(), c[1] + dy)) - c[1];
                    }
                    handling.matrix.set(downMatrix);
                    handling.matrix.postTranslate(dx, dy);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.iconEvent.onActionUp(this, event);
                    currentIcon = null;
                } else if (handling != null && listener != null) {
                    if (dragged) {
                        listener.onStickerDragFinished(handling);
                    } else {
                        listener.onStickerClicked(handling);
                        long time = event.getEventTime();
                        if (lastClickTime >= 0 && time - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                            listener.onStickerDoubleTapped(handling);
                            time = -1;
                        }
                        lastClickTime = time;
                    }
                }
                invalidate();
                return true;
            // Second-finger events end here, so there is no two-finger zoom or rotate, which the
            // library's view supports.
            default:
                return true;
        }
    }

    /** Removes the handled sticker (delete icon). */
    public void removeCurrentSticker() {
        if (handling == null) return;
        Sticker removed = handling;
        stickers.remove(removed);
        handling = null;
        if (listener != null) listener.onStickerDeleted(removed);
        invalidate();
    }

    /**
     * Scales the handled sticker by the ratio of the finger's distance to its centre now and at
     * ACTION_DOWN, and rotates it by the change of angle, about its centre (zoom icon).
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (handling == null) return;
        float[] c = downCentre();
        double startDistance = Math.hypot(downX - c[0], downY - c[1]);
        if (startDistance == 0) return;
        float scale = (float) (Math.hypot(event.getX() - c[0], event.getY() - c[1]) / startDistance);
        double degrees = Math.toDegrees(Math.atan2(event.getY() - c[1], event.getX() - c[0])
                - Math.atan2(downY - c[1], downX - c[0]));
        handling.matrix.set(downMatrix);
        handling.matrix.postScale(scale, scale, c[0], c[1]);
        handling.matrix.postRotate((float) degrees, c[0], c[1]);
        invalidate();
    }

    /** Reports the end of a zoom (zoom icon released). */
    public void zoomCurrentStickerFinished() {
        if (handling != null && listener != null) listener.onStickerZoomFinished(handling);
    }

    /** Mirrors the handled sticker horizontally about its centre (flip icon). */
    public void flipCurrentSticker() {
        if (handling == null) return;
        // Horizontal only. The library's flipCurrentSticker takes a direction and can also flip
        // vertically.
        handling.matrix.preScale(-1, 1, handling.getWidth() / 2f, handling.getHeight() / 2f);
        if (listener != null) listener.onStickerFlipped(handling);
        invalidate();
    }
}
