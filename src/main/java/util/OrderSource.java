package util;

import android.content.Context;

/**
 * Where an order comes from: the paying app's package.
 */
public class OrderSource {
    public static String get(Context context) {
        return context.getPackageName();
    }
}
