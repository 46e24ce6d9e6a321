package com.valrovio.dxjld;

/**
 * Mipmap resource IDs. Value must match packaged resources.
 */
public final class R$mipmap {
    public static int ic_launcher = 2131492864;
}
