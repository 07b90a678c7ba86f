package com.krux.androidsdk;

public final class R {
    public static final class attr {
        public static final int adSize = 2130968610;
        public static final int adSizes = 2130968611;
        public static final int adUnitId = 2130968612;
        public static final int buttonSize = 2130968710;
        public static final int circleCrop = 2130968732;
        public static final int colorScheme = 2130968753;
        public static final int imageAspectRatio = 2130968851;
        public static final int imageAspectRatioAdjust = 2130968852;
        public static final int scopeUris = 2130968985;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone = 2131230864;
        public static final int common_google_signin_btn_icon_dark = 2131230865;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230866;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230867;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230868;
        public static final int common_google_signin_btn_icon_disabled = 2131230869;
        public static final int common_google_signin_btn_icon_light = 2131230870;
        public static final int common_google_signin_btn_icon_light_focused = 2131230871;
        public static final int common_google_signin_btn_icon_light_normal = 2131230872;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131230873;
        public static final int common_google_signin_btn_text_dark = 2131230874;
        public static final int common_google_signin_btn_text_dark_focused = 2131230875;
        public static final int common_google_signin_btn_text_dark_normal = 2131230876;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131230877;
        public static final int common_google_signin_btn_text_disabled = 2131230878;
        public static final int common_google_signin_btn_text_light = 2131230879;
        public static final int common_google_signin_btn_text_light_focused = 2131230880;
        public static final int common_google_signin_btn_text_light_normal = 2131230881;
        public static final int common_google_signin_btn_text_light_normal_background = 2131230882;
        public static final int googleg_disabled_color_18 = 2131230893;
        public static final int googleg_standard_color_18 = 2131230894;
    }
    public static final class string {
        public static final int accept = 2131689502;
        public static final int app_name = 2131689512;
        public static final int common_google_play_services_enable_button = 2131689552;
        public static final int common_google_play_services_enable_text = 2131689553;
        public static final int common_google_play_services_enable_title = 2131689554;
        public static final int common_google_play_services_install_button = 2131689555;
        public static final int common_google_play_services_install_text = 2131689556;
        public static final int common_google_play_services_install_title = 2131689557;
        public static final int common_google_play_services_notification_ticker = 2131689559;
        public static final int common_google_play_services_unknown_issue = 2131689560;
        public static final int common_google_play_services_unsupported_text = 2131689561;
        public static final int common_google_play_services_update_button = 2131689562;
        public static final int common_google_play_services_update_text = 2131689563;
        public static final int common_google_play_services_update_title = 2131689564;
        public static final int common_google_play_services_updating_text = 2131689565;
        public static final int common_google_play_services_wear_update_text = 2131689566;
        public static final int common_open_on_phone = 2131689567;
        public static final int common_signin_button_text = 2131689568;
        public static final int common_signin_button_text_long = 2131689569;
        public static final int decline = 2131689573;
    }
    public static final class raw {
        public static final int config = 2131623956;
        public static final int segment = 2131623963;
    }
    public static final class integer {
        public static final int google_play_services_version = 2131361803;
    }
    public static final class id {
        public static final int adjust_height = 2131296287;
        public static final int adjust_width = 2131296288;
        public static final int auto = 2131296302;
        public static final int dark = 2131296379;
        public static final int icon_only = 2131296457;
        public static final int light = 2131296501;
        public static final int none = 2131296573;
        public static final int standard = 2131296700;
        public static final int wide = 2131296796;
    }
    public static final class style {
        public static final int Theme_IAPTheme = 2131755347;
    }
    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131099739;
        public static final int common_google_signin_btn_text_dark_default = 2131099740;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099741;
        public static final int common_google_signin_btn_text_dark_focused = 2131099742;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099743;
        public static final int common_google_signin_btn_text_light = 2131099744;
        public static final int common_google_signin_btn_text_light_default = 2131099745;
        public static final int common_google_signin_btn_text_light_disabled = 2131099746;
        public static final int common_google_signin_btn_text_light_focused = 2131099747;
        public static final int common_google_signin_btn_text_light_pressed = 2131099748;
        public static final int common_google_signin_btn_tint = 2131099749;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = { 2130968610, 2130968611, 2130968612 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = { 2130968732, 2130968851, 2130968852 };
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = { 2130968710, 2130968753, 2130968985 };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
