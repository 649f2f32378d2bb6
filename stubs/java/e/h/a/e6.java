// Stand-in for the myTarget ad SDK's carousel view (obfuscated e6), written for this project: only what com.my.target.ht reads.
package e.h.a;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.target.ht;

/** A horizontal list (a, laid out by b, an ht that reports here) inside a row (c) whose gravity ht picks after each layout. */
public class e6 extends FrameLayout implements ht.a {
    public final RecyclerView a;
    public final LinearLayoutManager b;
    public final Row c;

    public e6(Context context) {
        super(context);
        ht manager = new ht(context);
        manager.G = this;
        b = manager;
        a = new RecyclerView(context);
        a.setLayoutManager(b);
        c = new Row(context);
        c.addView(a, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(c, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Redraws the row after ht changed its gravity (no new layout pass: ht calls this from inside one). */
    public void a() { c.invalidate(); }

    /** The row holding the list: q sets where the list sits in it (start or centre). */
    public static class Row extends LinearLayout {
        public Row(Context context) { super(context); }

        public void q(int gravity) { setGravity(gravity); }
    }
}
