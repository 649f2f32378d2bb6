// Small replacement for the rating-dialog library's star click listener, written for this project.
package f.a;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

/** Lights the tapped star and those before it, enables OK with "N/5\n<taps>" and keeps N in OK's tag for c_2. */
public final class b_2 implements View.OnClickListener {
    private final ImageButton[] stars;
    private final int activeRes, inactiveRes;
    private final Button ok;
    private final String taps;

    public b_2(ImageButton[] stars, int activeRes, int inactiveRes, Button ok, String taps) {
        this.stars = stars;
        this.activeRes = activeRes;
        this.inactiveRes = inactiveRes;
        this.ok = ok;
        this.taps = taps;
    }

    @Override
    public void onClick(View v) {
        int n = 0;
        for (int i = 0; i < stars.length; i++) if (stars[i] == v) n = i + 1;
        if (n == 0) return;
        for (int i = 0; i < stars.length; i++) stars[i].setImageResource(i < n ? activeRes : inactiveRes);
        ok.setTag(n);
        ok.setEnabled(true);
        ok.setText(n + "/5\n" + taps);
    }
}
