package com.my.target;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e.h.a.e6;
import e.h.a.z6;

public class ht extends LinearLayoutManager {
    public ht.a G;

    public ht(Context context) {
        super(context, 0, false);
    }

    @Override
    public void measureChildWithMargins(View view, int widthSpec, int heightSpec) {
        int margin = z6.o(10, view.getContext());
        if (getPosition(view) > 0) {
            ((RecyclerView.LayoutParams) view.getLayoutParams()).leftMargin = margin;
            ((RecyclerView.LayoutParams) view.getLayoutParams()).rightMargin = 0;
        }
        // AT_MOST lets the child come out narrower; the margin is taken off the allowed width.
        view.measure(View.MeasureSpec.makeMeasureSpec(((int) (getWidth() * 0.7f)) - margin, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.AT_MOST));
        // Shrink the width proportionally when the child is taller than the available height.
        if (view.getMeasuredHeight() > getHeight()) {
            // Example: getWidth() 1000, getHeight() 500, margin 20, measured height 920 gives (460 * 0.7) /
            // 920 = 0.35, so the width limit is 350 - 20 = 330.
            view.measure(View.MeasureSpec.makeMeasureSpec(((int) (getWidth() * (((getHeight() - (margin * 2)) * 0.7f) / view.getMeasuredHeight()))) - margin, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.AT_MOST));
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        ht.a listener = this.G;
        if (listener != null) {
            // Throws ClassCastException if the listener is not an e6.
            e6 host = (e6) listener;
            int position = host.b.findFirstVisibleItemPosition();
            View view;
            if (position >= 0) {
                view = host.b.findViewByPosition(position);
            } else {
                view = null;
            }
            // Align to the start when the items do not fit, otherwise center them.
            if (host.a.getChildCount() == 0 || view == null || host.getWidth() > view.getWidth() * 1.7d) {
                host.c.q(Gravity.START);
            } else {
                host.c.q(Gravity.CENTER);
            }
            host.a();
        }
    }

    public interface a {
    }
}
