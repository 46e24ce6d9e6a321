package com.valrovio.dxjld;

/**
 * Colour resource IDs. Each value must match the compiled resource table.
 */
public final class R$color {
    public static int colorAccent = 2131099686;
    public static int colorBlack = 2131099687;
    public static int colorBlue = 2131099688;
    public static int colorGray = 2131099689;
    public static int colorOrange = 2131099690;
    public static int colorPrimary = 2131099691;
    public static int colorPrimaryDark = 2131099692;
    public static int colorWhite = 2131099693;
}
