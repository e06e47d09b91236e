package com.example.photoblender.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of the picker rows and of the share screen.
 */
public class mImageview extends ImageView {
    public mImageview(Context context) {
        super(context);
    }

    public mImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
