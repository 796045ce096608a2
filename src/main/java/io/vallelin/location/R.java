package io.vallelin.location;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int adSize = 0x7f040023;
    public static final int adSizes = 0x7f040024;
    public static final int adUnitId = 0x7f040025;
    public static final int buttonSize = 0x7f040078;
    public static final int circleCrop = 0x7f0400be;
    public static final int colorScheme = 0x7f0400e8;
    public static final int font = 0x7f04017e;
    public static final int fontProviderAuthority = 0x7f040180;
    public static final int fontProviderCerts = 0x7f040181;
    public static final int fontProviderFetchStrategy = 0x7f040182;
    public static final int fontProviderFetchTimeout = 0x7f040183;
    public static final int fontProviderPackage = 0x7f040184;
    public static final int fontProviderQuery = 0x7f040185;
    public static final int fontStyle = 0x7f040186;
    public static final int fontWeight = 0x7f040188;
    public static final int imageAspectRatio = 0x7f0401ac;
    public static final int imageAspectRatioAdjust = 0x7f0401ad;
    public static final int scopeUris = 0x7f0402e7;
  }

  public static final class bool {
    private bool() {}

    public static final int abc_action_bar_embed_tabs = 0x7f050000;
  }

  public static final class color {
    private color() {}

    public static final int common_google_signin_btn_text_dark = 0x7f060051;
    public static final int common_google_signin_btn_text_dark_default = 0x7f060052;
    public static final int common_google_signin_btn_text_dark_disabled = 0x7f060053;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f060054;
    public static final int common_google_signin_btn_text_dark_pressed = 0x7f060055;
    public static final int common_google_signin_btn_text_light = 0x7f060056;
    public static final int common_google_signin_btn_text_light_default = 0x7f060057;
    public static final int common_google_signin_btn_text_light_disabled = 0x7f060058;
    public static final int common_google_signin_btn_text_light_focused = 0x7f060059;
    public static final int common_google_signin_btn_text_light_pressed = 0x7f06005a;
    public static final int common_google_signin_btn_tint = 0x7f06005b;
    public static final int notification_action_color_filter = 0x7f0600f0;
    public static final int notification_icon_bg_color = 0x7f0600f1;
    public static final int notification_material_background_media_default_color = 0x7f0600f2;
    public static final int primary_text_default_material_dark = 0x7f0600fa;
    public static final int ripple_material_light = 0x7f060104;
    public static final int secondary_text_default_material_dark = 0x7f060105;
    public static final int secondary_text_default_material_light = 0x7f060106;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 0x7f070079;
    public static final int compat_button_inset_vertical_material = 0x7f07007a;
    public static final int compat_button_padding_horizontal_material = 0x7f07007b;
    public static final int compat_button_padding_vertical_material = 0x7f07007c;
    public static final int compat_control_corner_material = 0x7f07007d;
    public static final int notification_action_icon_size = 0x7f0701ac;
    public static final int notification_action_text_size = 0x7f0701ad;
    public static final int notification_big_circle_margin = 0x7f0701ae;
    public static final int notification_content_margin_start = 0x7f0701af;
    public static final int notification_large_icon_height = 0x7f0701b0;
    public static final int notification_large_icon_width = 0x7f0701b1;
    public static final int notification_main_column_padding_top = 0x7f0701b2;
    public static final int notification_media_narrow_margin = 0x7f0701b3;
    public static final int notification_right_icon_size = 0x7f0701b4;
    public static final int notification_right_side_padding_top = 0x7f0701b5;
    public static final int notification_small_icon_background_padding = 0x7f0701b6;
    public static final int notification_small_icon_size_as_large = 0x7f0701b7;
    public static final int notification_subtext_size = 0x7f0701b8;
    public static final int notification_top_pad = 0x7f0701b9;
    public static final int notification_top_pad_large_text = 0x7f0701ba;
  }

  public static final class drawable {
    private drawable() {}

    public static final int common_full_open_on_phone = 0x7f0800b4;
    public static final int common_google_signin_btn_icon_dark = 0x7f0800b5;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800b6;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800b7;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800b8;
    public static final int common_google_signin_btn_icon_disabled = 0x7f0800b9;
    public static final int common_google_signin_btn_icon_light = 0x7f0800ba;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f0800bb;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f0800bc;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800bd;
    public static final int common_google_signin_btn_text_dark = 0x7f0800be;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0800bf;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f0800c0;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800c1;
    public static final int common_google_signin_btn_text_disabled = 0x7f0800c2;
    public static final int common_google_signin_btn_text_light = 0x7f0800c3;
    public static final int common_google_signin_btn_text_light_focused = 0x7f0800c4;
    public static final int common_google_signin_btn_text_light_normal = 0x7f0800c5;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800c6;
    public static final int googleg_disabled_color_18 = 0x7f08011a;
    public static final int googleg_standard_color_18 = 0x7f08011b;
    public static final int notification_action_background = 0x7f080198;
    public static final int notification_bg = 0x7f080199;
    public static final int notification_bg_low = 0x7f08019a;
    public static final int notification_bg_low_normal = 0x7f08019b;
    public static final int notification_bg_low_pressed = 0x7f08019c;
    public static final int notification_bg_normal = 0x7f08019d;
    public static final int notification_bg_normal_pressed = 0x7f08019e;
    public static final int notification_icon_background = 0x7f0801a1;
    public static final int notification_template_icon_bg = 0x7f0801a5;
    public static final int notification_template_icon_low_bg = 0x7f0801a6;
    public static final int notification_tile_bg = 0x7f0801a7;
    public static final int notify_panel_notification_icon_bg = 0x7f0801a9;
  }

  public static final class id {
    private id() {}

    public static final int action0 = 0x7f0a002f;
    public static final int action_container = 0x7f0a003a;
    public static final int action_divider = 0x7f0a003c;
    public static final int action_image = 0x7f0a003f;
    public static final int action_text = 0x7f0a0049;
    public static final int actions = 0x7f0a004a;
    public static final int adjust_height = 0x7f0a004f;
    public static final int adjust_width = 0x7f0a0050;
    public static final int async = 0x7f0a005b;
    public static final int auto = 0x7f0a0062;
    public static final int blocking = 0x7f0a0072;
    public static final int button = 0x7f0a00d0;
    public static final int cancel_action = 0x7f0a00d5;
    public static final int center = 0x7f0a00dc;
    public static final int chronometer = 0x7f0a00e8;
    public static final int dark = 0x7f0a0119;
    public static final int end_padder = 0x7f0a0154;
    public static final int forever = 0x7f0a019b;
    public static final int icon = 0x7f0a01c4;
    public static final int icon_group = 0x7f0a01c9;
    public static final int icon_only = 0x7f0a01ca;
    public static final int info = 0x7f0a0230;
    public static final int italic = 0x7f0a023a;
    public static final int light = 0x7f0a02f2;
    public static final int line1 = 0x7f0a02f4;
    public static final int line3 = 0x7f0a02f5;
    public static final int media_actions = 0x7f0a0328;
    public static final int none = 0x7f0a0373;
    public static final int normal = 0x7f0a0374;
    public static final int notification_background = 0x7f0a0375;
    public static final int notification_main_column = 0x7f0a0376;
    public static final int notification_main_column_container = 0x7f0a0377;
    public static final int progressBar = 0x7f0a0399;
    public static final int radio = 0x7f0a03a3;
    public static final int right_icon = 0x7f0a03ba;
    public static final int right_side = 0x7f0a03bb;
    public static final int slide = 0x7f0a03ee;
    public static final int standard = 0x7f0a0412;
    public static final int status_bar_latest_event_content = 0x7f0a0415;
    public static final int text = 0x7f0a0448;
    public static final int text2 = 0x7f0a0449;
    public static final int time = 0x7f0a0472;
    public static final int title = 0x7f0a0473;
    public static final int toolbar = 0x7f0a0478;
    public static final int wide = 0x7f0a056c;
    public static final int wrap_content = 0x7f0a0571;
  }

  public static final class integer {
    private integer() {}

    public static final int cancel_button_image_alpha = 0x7f0b0004;
    public static final int google_play_services_version = 0x7f0b0009;
    public static final int status_bar_notification_info_maxnum = 0x7f0b0016;
  }

  public static final class layout {
    private layout() {}

    public static final int notification_action = 0x7f0d0121;
    public static final int notification_action_tombstone = 0x7f0d0122;
    public static final int notification_media_action = 0x7f0d0123;
    public static final int notification_media_cancel_action = 0x7f0d0124;
    public static final int notification_template_big_media = 0x7f0d0125;
    public static final int notification_template_big_media_custom = 0x7f0d0126;
    public static final int notification_template_big_media_narrow = 0x7f0d0127;
    public static final int notification_template_big_media_narrow_custom = 0x7f0d0128;
    public static final int notification_template_custom_big = 0x7f0d0129;
    public static final int notification_template_icon_group = 0x7f0d012a;
    public static final int notification_template_lines_media = 0x7f0d012b;
    public static final int notification_template_media = 0x7f0d012c;
    public static final int notification_template_media_custom = 0x7f0d012d;
    public static final int notification_template_part_chronometer = 0x7f0d012e;
    public static final int notification_template_part_time = 0x7f0d012f;
  }

  public static final class string {
    private string() {}

    public static final int common_google_play_services_enable_button = 0x7f120054;
    public static final int common_google_play_services_enable_text = 0x7f120055;
    public static final int common_google_play_services_enable_title = 0x7f120056;
    public static final int common_google_play_services_install_button = 0x7f120057;
    public static final int common_google_play_services_install_text = 0x7f120058;
    public static final int common_google_play_services_install_title = 0x7f120059;
    public static final int common_google_play_services_notification_channel_name = 0x7f12005a;
    public static final int common_google_play_services_notification_ticker = 0x7f12005b;
    public static final int common_google_play_services_unknown_issue = 0x7f12005c;
    public static final int common_google_play_services_unsupported_text = 0x7f12005d;
    public static final int common_google_play_services_update_button = 0x7f12005e;
    public static final int common_google_play_services_update_text = 0x7f12005f;
    public static final int common_google_play_services_update_title = 0x7f120060;
    public static final int common_google_play_services_updating_text = 0x7f120061;
    public static final int common_google_play_services_wear_update_text = 0x7f120062;
    public static final int common_open_on_phone = 0x7f120063;
    public static final int common_signin_button_text = 0x7f120064;
    public static final int common_signin_button_text_long = 0x7f120065;
    public static final int fcm_fallback_notification_channel_label = 0x7f1200ba;
    public static final int s1 = 0x7f120136;
    public static final int s2 = 0x7f120137;
    public static final int s3 = 0x7f120138;
    public static final int s4 = 0x7f120139;
    public static final int s5 = 0x7f12013a;
    public static final int s6 = 0x7f12013b;
    public static final int s7 = 0x7f12013c;
    public static final int status_bar_notification_info_overflow = 0x7f120156;
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 0x7f1301ae;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f1301af;
    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f1301b0;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f1301b1;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f1301b2;
    public static final int TextAppearance_Compat_Notification_Media = 0x7f1301b3;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f1301b4;
    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f1301b5;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f1301b6;
    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f1301b7;
    public static final int Theme_IAPTheme = 0x7f1301f6;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f1302b1;
    public static final int Widget_Compat_NotificationActionText = 0x7f1302b2;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] AdsAttrs = { 0x7f040023, 0x7f040024, 0x7f040025 };

    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] FontFamily = {
      0x7f040180, 0x7f040181, 0x7f040182, 0x7f040183,
      0x7f040184, 0x7f040185
    };
    public static final int[] FontFamilyFont = {
      android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
      android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, 0x7f04017e,
      0x7f040186, 0x7f040187, 0x7f040188, 0x7f0403bf
    };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int[] LoadingImageView = { 0x7f0400be, 0x7f0401ac, 0x7f0401ad };

    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
    public static final int[] SignInButton = { 0x7f040078, 0x7f0400e8, 0x7f0402e7 };

    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
  }
}
