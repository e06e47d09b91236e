// Stand-in for com.xiaopo.flying.sticker.TextSticker (sticker library), plus the app's setBG: text in a
// fixed 200dp x 80dp box.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint background = new Paint();
    private final int width, height;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

    public TextSticker(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        width = Math.round(200 * density);
        height = Math.round(80 * density);
        paint.setTextSize(24 * density);
        paint.setColor(Color.BLACK);
        background.setColor(Color.TRANSPARENT);
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    /** Background behind the text: the given colour at alpha 0x40, so same-coloured text stays readable. */
    public TextSticker setBG(int color) {
        background.setColor((color & 0x00FFFFFF) | 0x40000000);
        return this;
    }

    /** Picks the largest text size (at most the box height) at which the wrapped text fits the box. */
    public TextSticker resizeText() {
        float size = height;
        paint.setTextSize(size);
        while (size > 1 && layout().getHeight() > height) {
            paint.setTextSize(--size);
        }
        return this;
    }

    private StaticLayout layout() {
        return new StaticLayout(text, paint, width, alignment, 1, 0, false);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(0, 0, width, height, background);
        StaticLayout layout = layout();
        canvas.save();
        canvas.translate(0, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
