/*
 * Gives each item half the gap on its left and on its right, so two neighbours end up space pixels
 * apart.
 */
package com.example.photoblender.Activity;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a gap of the given pixels between neighbouring items.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division drops the remainder: a space of 5 gives 2 on each side, a 4 pixel gap.
        outRect.left = space / 2;
        outRect.right = space / 2;
    }
}
