// Stand-in for com.zomato.photofilters.imageprocessors.Filter (AndroidPhotoFilters library); pure Java, no native code.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/** A named 4x5 colour matrix applied pixel by pixel. The empty Filter leaves the picture unchanged. */
public class Filter {
    private String name;
    private float[] m;

    public Filter() {
    }

    public Filter(String name, ColorMatrix matrix) {
        this.name = name;
        this.m = matrix.getArray();
    }

    public String getName() {
        return name;
    }

    /**
     * This stub applies one colour matrix to a copy of the bitmap, while the public Filter instead
     * runs each of its added subfilters in turn.
     */
    public Bitmap processFilter(Bitmap input) {
        if (m == null || input == null) return input;
        Bitmap out = input.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth(), h = out.getHeight();
        int[] px = new int[w * h];
        out.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            float a = c >>> 24, r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
            int res = 0;
            for (int row = 0; row < 4; row++) {
                int k = row * 5;
                float v = m[k] * r + m[k + 1] * g + m[k + 2] * b + m[k + 3] * a + m[k + 4];
                res |= Math.max(0, Math.min(255, Math.round(v))) << (row == 3 ? 24 : 16 - 8 * row);
            }
            px[i] = res;
        }
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }
}
