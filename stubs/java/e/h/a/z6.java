// Stand-in for the myTarget ad SDK's size helper (obfuscated z6), written for this project.
package e.h.a;

import android.content.Context;

public final class z6 {
    private z6() {}

    /** dp in pixels on this display. */
    public static int o(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
