package com.valrovio.dxjld;

/**
 * Style resource IDs. Values must match packaged resources.
 */
public final class R$style {
    public static int AppTheme = 2131689477;
    public static int ImageSplashStyle = 2131689635;
    public static int MyDialogStyle = 2131689637;
    public static int PopWindowAnimStyle = 2131689648;
    public static int PrivacyThemeDialog = 2131689649;
    public static int dialogStyle = 2131689865;
}
