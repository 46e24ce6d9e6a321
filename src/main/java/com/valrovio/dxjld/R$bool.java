package com.valrovio.dxjld;

/**
 * Boolean resource IDs. Values must match packaged resources.
 */
public final class R$bool {
    public static int isTablet = 2131034115;
}
