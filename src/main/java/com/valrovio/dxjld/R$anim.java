package com.valrovio.dxjld;

/**
 * Animation resource IDs. Values must match the packaged resource table.
 */
public final class R$anim {
    public static int dialog_enter = 2130771981;
    public static int dialog_exit = 2130771982;
    public static int rotate_animation = 2130771983;
}
