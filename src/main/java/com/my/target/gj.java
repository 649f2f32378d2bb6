package com.my.target;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class gj extends LinearLayoutManager {
    protected gj() {
        super(0, false);
    }

    // Measures each child against three quarters of the available width.
    @Override
    public void a0(View view, int width, int height) {
        RecyclerView.n layoutParams = (RecyclerView.n) view.getLayoutParams();
        // Truncates toward zero: 1001 * 0.75 = 750.75 gives 750.
        int scaledWidth = (int) (this.p * 0.75f);
        int widthMode = this.n;
        int leftPadding = N();
        // Padding, both margins and the extra width passed in all count as used space when the
        // spec is built.
        int widthSpec = RecyclerView.m.z(scaledWidth, widthMode, O() + leftPadding + layoutParams.leftMargin + layoutParams.rightMargin + width, layoutParams.width, e());
        int parentHeight = this.q;
        int heightMode = this.o_2;
        int topPadding = P();
        view.measure(widthSpec, RecyclerView.m.z(parentHeight, heightMode, M() + topPadding + layoutParams.topMargin + layoutParams.bottomMargin + height, layoutParams.height, f()));
    }

    public interface a {
    }
}
