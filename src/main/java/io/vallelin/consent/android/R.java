package io.vallelin.consent.android;

public final class R {
  private R() {}

  public static final class bool {
    private bool() {}

    public static final int saveToVisualizer = 0x7f05000b;
  }

  public static final class color {
    private color() {}

    public static final int consent_divider = 0x7f06005c;
  }

  public static final class dimen {
    private dimen() {}

    public static final int xdk_margin_default = 0x7f070287;
    public static final int xdk_margin_large = 0x7f070288;
    public static final int xdk_margin_small = 0x7f070289;
    public static final int xdk_padding_default = 0x7f07028a;
    public static final int xdk_padding_small = 0x7f07028b;
  }

  public static final class drawable {
    private drawable() {}

    public static final int circular = 0x7f080099;
    public static final int custom_rotate = 0x7f0800cb;
  }

  public static final class id {
    private id() {}

    public static final int consentDialogProgress = 0x7f0a0106;
    public static final int consentDialogProgressInclude = 0x7f0a0107;
    public static final int dynamicLinearLayoutParent = 0x7f0a0136;
  }

  public static final class layout {
    private layout() {}

    public static final int dynamic_consent_dialog_content = 0x7f0d0085;
    public static final int progress_bar = 0x7f0d0132;
  }

  public static final class string {
    private string() {}

    public static final int consent_dialog_retry = 0x7f120069;
    public static final int consent_title = 0x7f12006b;
    public static final int fallback_accept = 0x7f1200b1;
    public static final int fallback_decline = 0x7f1200b2;
    public static final int fallback_do_not_sell_my_info_button_text = 0x7f1200b3;
    public static final int fallback_do_not_sell_url = 0x7f1200b4;
    public static final int fallback_notice_at_collection = 0x7f1200b5;
    public static final int fallback_privacy_policy = 0x7f1200b6;
    public static final int fallback_privacy_policy_button_text = 0x7f1200b7;
    public static final int fallback_privacy_url = 0x7f1200b8;
    public static final int fallback_settings = 0x7f1200b9;
  }
}
