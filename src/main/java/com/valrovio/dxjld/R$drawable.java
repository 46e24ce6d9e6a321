package com.valrovio.dxjld;

/**
 * Drawable resource IDs. Each value must equal the ID in the packaged resource table, or lookups
 * fail.
 */
public final class R$drawable {
    public static int app_start = 2131230804;
    public static int back = 2131230805;
    public static int dialog_loading = 2131230916;
    public static int dialog_loading_img = 2131230917;
    public static int dialog_privacy_bg = 2131230918;
    public static int ic_launcher = 2131230925;
    public static int ic_launcher_background = 2131230926;
    public static int loading_bg = 2131230927;
    public static int loading_icon = 2131230928;
    public static int splash = 2131230941;
}
