/*
 * Converts dp, or sp, to whole pixels by the screen density, or the font-scaled density, and
 * rounds; for example, 10dp at density 1.5 gives 15.
 */
package util;

import android.content.Context;

public class DisplayUtil {
    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int sp(Context context, float sp) {
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }
}
