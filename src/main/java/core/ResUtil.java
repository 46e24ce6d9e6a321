package core;

import android.content.Context;

/**
 * Resources looked up by name, in the app that bundles the SDK.
 */
public class ResUtil {
    /** Names the SDK in the extInfo of a pay result. */
    public static String prefix = "intermodal";

    public static int identifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** A colour's id. */
    public static int id(Context context, String name) {
        return identifier(context, "color", name);
    }
}
