package com.valrovio.dxjld;

public final class R {

  private R() {
  }

  public static final class anim {
    public static int dialog_enter = 2130771981;

    public static int dialog_exit = 2130771982;

    public static int rotate_animation = 2130771983;

    private anim() {
    }
  }

  public static final class bool {
    public static int isTablet = 2131034115;

    private bool() {
    }
  }

  public static final class color {
    public static int colorAccent = 2131099686;

    public static int colorBlack = 2131099687;

    public static int colorBlue = 2131099688;

    public static int colorGray = 2131099689;

    public static int colorOrange = 2131099690;

    public static int colorPrimary = 2131099691;

    public static int colorPrimaryDark = 2131099692;

    public static int colorWhite = 2131099693;

    private color() {
    }
  }

  public static final class drawable {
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

    private drawable() {
    }
  }

  public static final class id {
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

    private id() {
    }
  }

  public static final class layout {
    public static int activity_main = 2131427357;

    public static int activity_privacy_policy = 2131427358;

    public static int activity_terms = 2131427359;

    public static int dialog_privacy = 2131427394;

    private layout() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131492864;

    private mipmap() {
    }
  }

  public static final class string {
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

    private string() {
    }
  }

  public static final class style {
    public static int AppTheme = 2131689477;

    public static int ImageSplashStyle = 2131689635;

    public static int MyDialogStyle = 2131689637;

    public static int PopWindowAnimStyle = 2131689648;

    public static int PrivacyThemeDialog = 2131689649;

    public static int dialogStyle = 2131689865;

    private style() {
    }
  }

  public static final class xml {
    public static int file_path = 2131820544;

    public static int file_paths = 2131820545;

    private xml() {
    }
  }
}
