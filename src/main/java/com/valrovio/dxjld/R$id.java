package com.valrovio.dxjld;

/**
 * View IDs used by layouts. Each value must match the compiled resource table, or view lookups
 * fail.
 */
public final class R$id {
    public static int btn_close = 2131296346;
    public static int btn_enter = 2131296347;
    public static int btn_exit = 2131296348;
    public static int layout_privacy_title = 2131296478;
    public static int layout_terms_title = 2131296479;
    public static int layout_to_do = 2131296480;
    public static int line = 2131296490;
    public static int line2 = 2131296492;
    public static int text_privacy_title = 2131296637;
    public static int tv_note = 2131296688;
    public static int tv_privacy_tips = 2131296692;
    public static int web_view_container = 2131296729;
}
