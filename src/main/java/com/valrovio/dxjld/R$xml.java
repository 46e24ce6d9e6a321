package com.valrovio.dxjld;

/**
 * XML resource IDs. Values must match packaged resources.
 */
public final class R$xml {
    public static int file_path = 2131820544;
    public static int file_paths = 2131820545;
}
