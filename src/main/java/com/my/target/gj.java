/*
 * Horizontal, non-reversed LinearLayoutManager built without a context, whose only change from its
 * parent class is how children are measured.
 */
package com.my.target;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class gj extends LinearLayoutManager {
    protected gj() {
        // Passes a null context, orientation 0 (horizontal) and no reverse layout.
        super(null, 0, false);
    }

    // Measures each child against three quarters of the available width.
    @Override
    public void measureChildWithMargins(View view, int width, int height) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int scaledWidth = (int) (getWidth() * 0.75f);
        int widthMode = getWidthMode();
        int leftPadding = getPaddingLeft();
        // Padding, margins and the width already used are taken off the scaled width; with a
        // 1000-pixel parent, 40 of padding plus margins and nothing used, a MATCH_PARENT child
        // gets 750 - 40 = 710.
        int widthSpec = RecyclerView.LayoutManager.getChildMeasureSpec(scaledWidth, widthMode, getPaddingRight() + leftPadding + layoutParams.leftMargin + layoutParams.rightMargin + width, layoutParams.width, canScrollHorizontally());
        int parentHeight = getHeight();
        int heightMode = getHeightMode();
        int topPadding = getPaddingTop();
        // Height uses the full parent height, with the same padding, margin and used-space
        // deduction.
        view.measure(widthSpec, RecyclerView.LayoutManager.getChildMeasureSpec(parentHeight, heightMode, getPaddingBottom() + topPadding + layoutParams.topMargin + layoutParams.bottomMargin + height, layoutParams.height, canScrollVertically()));
    }

    public interface a {
    }
}
