// Stand-in for com.flask.colorpicker.ColorPickerView (ColorPicker library), written from this app's callers.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/** A colour wheel of dots on density rings: hue by angle, saturation by distance from the centre. */
public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private static int color(float hue, float sat) {
        return Color.HSVToColor(new float[]{(hue + 360) % 360, Math.min(1f, sat), 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius(), step = r / density, dot = step / 2;
        for (int i = 0; i < density; i++) {
            float ring = i * step;
            int n = Math.max(1, (int) (2 * Math.PI * i));
            for (int j = 0; j < n; j++) {
                double a = 2 * Math.PI * j / n;
                paint.setColor(color((float) Math.toDegrees(a), ring / (r - step)));
                canvas.drawCircle(getWidth() / 2f + ring * (float) Math.cos(a),
                        getHeight() / 2f + ring * (float) Math.sin(a), dot, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) return true;
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        float r = radius(), edge = r - r / density;
        float sat = edge > 0 ? (float) Math.hypot(dx, dy) / edge : 0;
        selectedColor = color((float) Math.toDegrees(Math.atan2(dy, dx)), sat);
        invalidate();
        // The library calls onColorSelected on ACTION_UP with the colour of the nearest drawn dot.
        // This stub instead calls it on every down and move, with a colour worked out straight
        // from the touch point.
        if (listener != null) listener.onColorSelected(selectedColor);
        return true;
    }
}
