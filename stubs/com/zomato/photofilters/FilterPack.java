// Stand-in for com.zomato.photofilters.FilterPack (AndroidPhotoFilters library).
package com.zomato.photofilters;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterPack {
    /**
     * This stub returns its own six single colour-matrix filters, while the public library builds
     * a larger named pack from chained subfilters.
     */
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        filters.add(filter("Bright", 1, 1, 1, 40, 40, 40));
        filters.add(filter("Contrast", 1.5f, 1.5f, 1.5f, -64, -64, -64));
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0);
        filters.add(new Filter("Grey", grey));
        filters.add(new Filter("Sepia", new ColorMatrix(new float[]{
                .393f, .769f, .189f, 0, 0,
                .349f, .686f, .168f, 0, 0,
                .272f, .534f, .131f, 0, 0,
                0, 0, 0, 1, 0})));
        filters.add(filter("Cool", .85f, 1, 1.2f, 0, 0, 25));
        filters.add(filter("Warm", 1.2f, 1.05f, .85f, 25, 10, 0));
        return filters;
    }

    /** Per-channel scale and offset, alpha kept. */
    private static Filter filter(String name, float r, float g, float b, float dr, float dg, float db) {
        return new Filter(name, new ColorMatrix(new float[]{
                r, 0, 0, 0, dr,
                0, g, 0, 0, dg,
                0, 0, b, 0, db,
                0, 0, 0, 1, 0}));
    }
}
