package com.valrovio.dxjld2;

public final class R {

  private R() {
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

  public static final class color {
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

    public static int third_app_dl_progress_text = 2131296640;

    public static int third_app_dl_progressbar = 2131296641;

    public static int third_app_warn_text = 2131296642;

    public static int title = 2131296644;

    public static int titleDividerNoCustom = 2131296645;

    public static int title_template = 2131296648;

    public static int topPanel = 2131296651;

    public static int version_layout = 2131296724;

    public static int version_textview = 2131296725;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_endisable_service = 2131427356;

    public static int upsdk_app_dl_progress_dialog = 2131427425;

    public static int upsdk_ota_update_view = 2131427426;

    private layout() {
    }
  }

  public static final class string {
    public static int ag_sdk_cbg_root = 2131623978;

    public static int app_name = 2131623981;

    public static int hms_apk_not_installed_hints = 2131624676;

    public static int hms_bindfaildlg_message = 2131624677;

    public static int hms_bindfaildlg_title = 2131624678;

    public static int hms_confirm = 2131624679;

    public static int hms_is_spoof = 2131624680;

    public static int hms_spoof_hints = 2131624681;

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

    private string() {
    }
  }

  public static final class style {
    public static int Base_Translucent = 2131689633;

    private style() {
    }
  }
}
