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

  public static final class attr {
    public static int allowStacking = 2130968614;

    public static int buttonIconDimen = 2130968640;

    public static int buttonPanelSideLayout = 2130968641;

    public static int layout = 2130968729;

    public static int listItemLayout = 2130968789;

    public static int listLayout = 2130968790;

    public static int multiChoiceItemLayout = 2130968802;

    public static int paddingBottomNoButtons = 2130968808;

    public static int paddingTopNoTitle = 2130968811;

    public static int showTitle = 2130968836;

    public static int singleChoiceItemLayout = 2130968837;

    private attr() {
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

    public static int emui_color_gray_1 = 2131099763;

    public static int emui_color_gray_10 = 2131099764;

    public static int emui_color_gray_7 = 2131099765;

    public static int upsdk_color_gray_1 = 2131099816;

    public static int upsdk_color_gray_10 = 2131099817;

    public static int upsdk_color_gray_7 = 2131099818;

    private color() {
    }
  }

  public static final class dimen {
    public static int upsdk_margin_l = 2131165347;

    public static int upsdk_margin_m = 2131165348;

    public static int upsdk_margin_xs = 2131165349;

    public static int upsdk_master_body_2 = 2131165350;

    public static int upsdk_master_subtitle = 2131165351;

    private dimen() {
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

    public static int upsdk_cancel_bg = 2131230960;

    public static int upsdk_cancel_normal = 2131230961;

    public static int upsdk_cancel_pressed_bg = 2131230962;

    public static int upsdk_third_download_bg = 2131230963;

    private drawable() {
    }
  }

  public static final class id {
    public static int action = 2131296283;

    public static int alertTitle = 2131296306;

    public static int allsize_textview = 2131296310;

    public static int appsize_textview = 2131296316;

    public static int btn_close = 2131296346;

    public static int btn_enter = 2131296347;

    public static int btn_exit = 2131296348;

    public static int buttonPanel = 2131296350;

    public static int cancel_bg = 2131296353;

    public static int cancel_imageview = 2131296354;

    public static int contentPanel = 2131296393;

    public static int content_layout = 2131296394;

    public static int content_textview = 2131296395;

    public static int custom = 2131296396;

    public static int customPanel = 2131296397;

    public static int divider = 2131296404;

    public static int enable_service_text = 2131296406;

    public static int layout_privacy_title = 2131296478;

    public static int layout_terms_title = 2131296479;

    public static int layout_to_do = 2131296480;

    public static int line = 2131296490;

    public static int line2 = 2131296492;

    public static int message = 2131296507;

    public static int name_layout = 2131296511;

    public static int name_textview = 2131296513;

    public static int parentPanel = 2131296523;

    public static int scrollIndicatorDown = 2131296567;

    public static int scrollIndicatorUp = 2131296568;

    public static int scrollView = 2131296569;

    public static int scroll_layout = 2131296570;

    public static int select_dialog_listview = 2131296582;

    public static int size_layout = 2131296612;

    public static int spacer = 2131296613;

    public static int textSpacerNoButtons = 2131296634;

    public static int textSpacerNoTitle = 2131296635;

    public static int text_privacy_title = 2131296637;

    public static int third_app_dl_progress_text = 2131296640;

    public static int third_app_dl_progressbar = 2131296641;

    public static int third_app_warn_text = 2131296642;

    public static int title = 2131296644;

    public static int titleDividerNoCustom = 2131296645;

    public static int title_template = 2131296648;

    public static int topPanel = 2131296651;

    public static int tv_note = 2131296688;

    public static int tv_privacy_tips = 2131296692;

    public static int version_layout = 2131296724;

    public static int version_textview = 2131296725;

    public static int web_view_container = 2131296729;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_endisable_service = 2131427356;

    public static int activity_main = 2131427357;

    public static int activity_privacy_policy = 2131427358;

    public static int activity_terms = 2131427359;

    public static int dialog_privacy = 2131427394;

    public static int upsdk_app_dl_progress_dialog = 2131427425;

    public static int upsdk_ota_update_view = 2131427426;

    private layout() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131492864;

    private mipmap() {
    }
  }

  public static final class string {
    public static int ag_sdk_cbg_root = 2131623978;

    public static int app_name = 2131623981;

    public static int confirmed = 2131624672;

    public static int hms_apk_not_installed_hints = 2131624676;

    public static int hms_bindfaildlg_message = 2131624677;

    public static int hms_bindfaildlg_title = 2131624678;

    public static int hms_confirm = 2131624679;

    public static int hms_is_spoof = 2131624680;

    public static int hms_spoof_hints = 2131624681;

    public static int opt_privacy = 2131624689;

    public static int opt_terms = 2131624690;

    public static int privacy_agree = 2131624691;

    public static int privacy_exit = 2131624692;

    public static int privacy_tips = 2131624693;

    public static int privacy_tips_key1 = 2131624694;

    public static int privacy_tips_key2 = 2131624695;

    public static int upsdk_app_download_info_new = 2131624806;

    public static int upsdk_app_download_installing = 2131624807;

    public static int upsdk_app_size = 2131624808;

    public static int upsdk_app_version = 2131624809;

    public static int upsdk_appstore_install = 2131624810;

    public static int upsdk_cancel = 2131624811;

    public static int upsdk_checking_update_prompt = 2131624812;

    public static int upsdk_choice_update = 2131624813;

    public static int upsdk_detail = 2131624814;

    public static int upsdk_getting_message_fail_prompt_toast = 2131624815;

    public static int upsdk_mobile_dld_warn = 2131624816;

    public static int upsdk_no_available_network_prompt_toast = 2131624817;

    public static int upsdk_ota_app_name = 2131624818;

    public static int upsdk_ota_cancel = 2131624819;

    public static int upsdk_ota_force_cancel_new = 2131624820;

    public static int upsdk_ota_notify_updatebtn = 2131624821;

    public static int upsdk_ota_title = 2131624822;

    public static int upsdk_storage_utils = 2131624823;

    public static int upsdk_third_app_dl_cancel_download_prompt_ex = 2131624824;

    public static int upsdk_third_app_dl_install_failed = 2131624825;

    public static int upsdk_third_app_dl_sure_cancel_download = 2131624826;

    public static int upsdk_update_check_no_new_version = 2131624827;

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

    public static int Base_Translucent = 2131689633;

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
