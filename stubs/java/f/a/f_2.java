// Small replacement for the rating-dialog library's shared state and colour helper, written for this project.
package f.a;

import java.util.Locale;

public final class f_2 {
    /** True once the rating in the shown dialog was confirmed with OK; rating() clears it before showing. */
    public static boolean b;

    private f_2() {}

    /** "#RRGGBB" (or "#AARRGGBB", alpha dropped) with amount added to each channel, clamped to 0..255. */
    public static String a(String hex, int amount) {
        int rgb = (int) Long.parseLong(hex.startsWith("#") ? hex.substring(1) : hex, 16);
        int[] c = new int[3];
        for (int i = 0; i < 3; i++) c[i] = Math.max(0, Math.min(255, ((rgb >> (16 - 8 * i)) & 0xFF) + amount));
        return String.format(Locale.ROOT, "#%02X%02X%02X", c[0], c[1], c[2]);
    }
}
