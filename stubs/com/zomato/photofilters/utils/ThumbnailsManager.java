// Stand-in for com.zomato.photofilters.utils.ThumbnailsManager (AndroidPhotoFilters library).
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Collects thumbnails, then scales each to 100dp square and applies its filter. */
public class ThumbnailsManager {
    private static final List<ThumbnailItem> thumbs = new ArrayList<>();

    public static void addThumb(ThumbnailItem item) {
        thumbs.add(item);
    }

    public static void clearThumbs() {
        thumbs.clear();
    }

    public static List<ThumbnailItem> processThumbs(Context context) {
        // This stub uses a fixed 100dp, while the library reads the thumbnail size from a
        // dimension resource.
        int size = (int) (100 * context.getResources().getDisplayMetrics().density);
        List<ThumbnailItem> processed = new ArrayList<>();
        for (ThumbnailItem item : thumbs) {
            Bitmap small = Bitmap.createScaledBitmap(item.image, size, size, false);
            item.image = item.filter.processFilter(small);
            processed.add(item);
        }
        thumbs.clear();
        return processed;
    }
}
