package com.facebook.ads;

public final class R {

    public static final class id {
        public static final int action0 = 2131296279;
        public static final int action_container = 2131296287;
        public static final int action_divider = 2131296289;
        public static final int action_image = 2131296294;
        public static final int action_text = 2131296333;
        public static final int actions = 2131296344;
        public static final int async = 2131296388;
        public static final int auto = 2131296389;
        public static final int blocking = 2131296395;
        public static final int cancel_action = 2131296424;
        public static final int center = 2131296454;
        public static final int chronometer = 2131296471;
        public static final int end_padder = 2131296521;
        public static final int forever = 2131296537;
        public static final int icon = 2131296552;
        public static final int icon_group = 2131296554;
        public static final int info = 2131296558;
        public static final int italic = 2131296560;
        public static final int item_touch_helper_previous_elevation = 2131296565;
        public static final int line1 = 2131296591;
        public static final int line3 = 2131296592;
        public static final int media_actions = 2131296727;
        public static final int none = 2131296747;
        public static final int normal = 2131296748;
        public static final int notification_background = 2131296749;
        public static final int notification_main_column = 2131296755;
        public static final int notification_main_column_container = 2131296756;
        public static final int radio = 2131296770;
        public static final int right_icon = 2131296778;
        public static final int right_side = 2131296779;
        public static final int standard = 2131296835;
        public static final int status_bar_latest_event_content = 2131296837;
        public static final int text = 2131296842;
        public static final int text2 = 2131296843;
        public static final int time = 2131296849;
        public static final int title = 2131296850;
        public static final int wrap_content = 2131296916;
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131623995;
        public static final int common_google_play_services_enable_text = 2131623996;
        public static final int common_google_play_services_enable_title = 2131623997;
        public static final int common_google_play_services_install_button = 2131623998;
        public static final int common_google_play_services_install_text = 2131623999;
        public static final int common_google_play_services_install_title = 2131624000;
        public static final int common_google_play_services_notification_ticker = 2131624001;
        public static final int common_google_play_services_unknown_issue = 2131624002;
        public static final int common_google_play_services_unsupported_text = 2131624003;
        public static final int common_google_play_services_update_button = 2131624004;
        public static final int common_google_play_services_update_text = 2131624005;
        public static final int common_google_play_services_update_title = 2131624006;
        public static final int common_google_play_services_updating_text = 2131624007;
        public static final int common_google_play_services_wear_update_text = 2131624008;
        public static final int common_open_on_phone = 2131624009;
        public static final int common_signin_button_text = 2131624010;
        public static final int common_signin_button_text_long = 2131624011;
        public static final int status_bar_notification_info_overflow = 2131624060;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark_default = 2131099721;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099722;
        public static final int common_google_signin_btn_text_dark_focused = 2131099723;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099724;
        public static final int common_google_signin_btn_text_light_default = 2131099725;
        public static final int common_google_signin_btn_text_light_disabled = 2131099726;
        public static final int common_google_signin_btn_text_light_focused = 2131099727;
        public static final int common_google_signin_btn_text_light_pressed = 2131099728;
        public static final int notification_action_color_filter = 2131099767;
        public static final int notification_icon_bg_color = 2131099768;
        public static final int notification_material_background_media_default_color = 2131099769;
        public static final int primary_text_default_material_dark = 2131099774;
        public static final int ripple_material_light = 2131099779;
        public static final int secondary_text_default_material_dark = 2131099780;
        public static final int secondary_text_default_material_light = 2131099781;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165265;
        public static final int compat_button_inset_vertical_material = 2131165266;
        public static final int compat_button_padding_horizontal_material = 2131165267;
        public static final int compat_button_padding_vertical_material = 2131165268;
        public static final int compat_control_corner_material = 2131165269;
        public static final int fastscroll_default_thickness = 2131165310;
        public static final int fastscroll_margin = 2131165311;
        public static final int fastscroll_minimum_range = 2131165312;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165321;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165322;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165323;
        public static final int notification_action_icon_size = 2131165324;
        public static final int notification_action_text_size = 2131165325;
        public static final int notification_big_circle_margin = 2131165326;
        public static final int notification_content_margin_start = 2131165327;
        public static final int notification_large_icon_height = 2131165328;
        public static final int notification_large_icon_width = 2131165329;
        public static final int notification_main_column_padding_top = 2131165330;
        public static final int notification_media_narrow_margin = 2131165331;
        public static final int notification_right_icon_size = 2131165332;
        public static final int notification_right_side_padding_top = 2131165333;
        public static final int notification_small_icon_background_padding = 2131165334;
        public static final int notification_small_icon_size_as_large = 2131165335;
        public static final int notification_subtext_size = 2131165336;
        public static final int notification_top_pad = 2131165337;
        public static final int notification_top_pad_large_text = 2131165338;
    }

    public static final class attr {
        public static final int adSize = 2130968612;
        public static final int adSizes = 2130968613;
        public static final int adUnitId = 2130968614;
        public static final int fastScrollEnabled = 2130968748;
        public static final int fastScrollHorizontalThumbDrawable = 2130968749;
        public static final int fastScrollHorizontalTrackDrawable = 2130968750;
        public static final int fastScrollVerticalThumbDrawable = 2130968751;
        public static final int fastScrollVerticalTrackDrawable = 2130968752;
        public static final int font = 2130968755;
        public static final int fontProviderAuthority = 2130968757;
        public static final int fontProviderCerts = 2130968758;
        public static final int fontProviderFetchStrategy = 2130968759;
        public static final int fontProviderFetchTimeout = 2130968760;
        public static final int fontProviderPackage = 2130968761;
        public static final int fontProviderQuery = 2130968762;
        public static final int fontStyle = 2130968763;
        public static final int fontWeight = 2130968764;
        public static final int layoutManager = 2130968797;
        public static final int reverseLayout = 2130968924;
        public static final int spanCount = 2130968950;
        public static final int stackFromEnd = 2130968970;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131230827;
        public static final int notification_action_background = 2131230943;
        public static final int notification_bg = 2131230944;
        public static final int notification_bg_low = 2131230945;
        public static final int notification_bg_low_normal = 2131230946;
        public static final int notification_bg_low_pressed = 2131230947;
        public static final int notification_bg_normal = 2131230948;
        public static final int notification_bg_normal_pressed = 2131230949;
        public static final int notification_icon_background = 2131230951;
        public static final int notification_template_icon_bg = 2131230952;
        public static final int notification_template_icon_low_bg = 2131230953;
        public static final int notification_tile_bg = 2131230954;
        public static final int notify_panel_notification_icon_bg = 2131230955;
    }

    public static final class layout {
        public static final int notification_action = 2131427417;
        public static final int notification_action_tombstone = 2131427418;
        public static final int notification_media_action = 2131427419;
        public static final int notification_media_cancel_action = 2131427420;
        public static final int notification_template_big_media = 2131427421;
        public static final int notification_template_big_media_custom = 2131427422;
        public static final int notification_template_big_media_narrow = 2131427423;
        public static final int notification_template_big_media_narrow_custom = 2131427424;
        public static final int notification_template_custom_big = 2131427425;
        public static final int notification_template_icon_group = 2131427426;
        public static final int notification_template_lines_media = 2131427427;
        public static final int notification_template_media = 2131427428;
        public static final int notification_template_media_custom = 2131427429;
        public static final int notification_template_part_chronometer = 2131427430;
        public static final int notification_template_part_time = 2131427431;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int google_play_services_version = 2131361801;
        public static final int status_bar_notification_info_maxnum = 2131361804;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689727;
        public static final int TextAppearance_Compat_Notification_Info = 2131689728;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689729;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689730;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689731;
        public static final int TextAppearance_Compat_Notification_Media = 2131689732;
        public static final int TextAppearance_Compat_Notification_Time = 2131689733;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689734;
        public static final int TextAppearance_Compat_Notification_Title = 2131689735;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689736;
        public static final int Theme_IAPTheme = 2131689779;
        public static final int Widget_Compat_NotificationActionContainer = 2131689860;
        public static final int Widget_Compat_NotificationActionText = 2131689861;
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] AdsAttrs = new int[]{R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
        public static final int[] RecyclerView = new int[]{android.R.attr.orientation, android.R.attr.descendantFocusability, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;

        public static final int[] FontFamilyFont = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, R.attr.font, R.attr.fontStyle, R.attr.fontWeight};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;

        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }

}
