// Stand-in for com.xiaopo.flying.sticker.BitmapStickerIcon (sticker library): a control drawn at one
// corner of the handled sticker.
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {
    final Drawable drawable;
    /** 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom. */
    final int position;
    StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }
}
