package com.valrovio.dxjld;

/**
 * Layout resource IDs. Values must match packaged resources.
 */
public final class R$layout {
    public static int activity_main = 2131427357;
    public static int activity_privacy_policy = 2131427358;
    public static int activity_terms = 2131427359;
    public static int dialog_privacy = 2131427394;
}
