/*
 * Reuses the view's built-in fading-edge drawing. Each setter records which side should fade and
 * turns on the fading edge for that axis. The strength overrides return full strength only for the
 * chosen sides, so the other end of an enabled axis stays sharp. setEdgeLength sets how many
 * pixels the fade covers.
 */
package com.example.photoblender.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The front photo of the blend: each enabled side fades out to transparency over the edge
 * length, so the layers behind show through.
 */
public class blureImageView extends ImageView {
    private boolean fadeTop, fadeBottom, fadeLeft, fadeRight;

    public blureImageView(Context context) {
        super(context);
    }

    public blureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFadeTop(boolean fadeTop) {
        this.fadeTop = fadeTop;
        // Enabling the axis alone would allow both ends to fade; the strength methods decide which
        // ones do. Setting a side back to false leaves the axis on but gives that side strength 0.
        setVerticalFadingEdgeEnabled(true);
    }

    public void setFadeBottom(boolean fadeBottom) {
        this.fadeBottom = fadeBottom;
        setVerticalFadingEdgeEnabled(true);
    }

    public void setFadeLeft(boolean fadeLeft) {
        this.fadeLeft = fadeLeft;
        setHorizontalFadingEdgeEnabled(true);
    }

    public void setFadeRight(boolean fadeRight) {
        this.fadeRight = fadeRight;
        setHorizontalFadingEdgeEnabled(true);
    }

    public void setEdgeLength(int edgeLength) {
        setFadingEdgeLength(edgeLength);
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        // The default strength depends on the scroll offset, which stays 0 for an unscrolled image
        // view, so without these overrides nothing would fade.
        return fadeTop ? 1f : 0f;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return fadeBottom ? 1f : 0f;
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        return fadeLeft ? 1f : 0f;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        return fadeRight ? 1f : 0f;
    }
}
