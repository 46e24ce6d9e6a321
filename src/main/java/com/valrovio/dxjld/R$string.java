package com.valrovio.dxjld;

/**
 * String resource IDs. Each value must match the packaged resource table. A mismatched ID resolves
 * to the wrong text or throws at lookup.
 */
public final class R$string {
    public static int app_name = 2131623981;
    public static int confirmed = 2131624672;
    public static int opt_privacy = 2131624689;
    public static int opt_terms = 2131624690;
    public static int privacy_agree = 2131624691;
    public static int privacy_exit = 2131624692;
    public static int privacy_tips = 2131624693;
    public static int privacy_tips_key1 = 2131624694;
    public static int privacy_tips_key2 = 2131624695;
    public static int users_note = 2131624828;
    public static int web_privacy = 2131624829;
    public static int web_privacy_gf = 2131624830;
    public static int web_user = 2131624831;
    public static int web_user_gf = 2131624832;
}
