/*
 * Declares named int constants listed in alphabetical order, with values that increase down the
 * list and leave gaps. Most constants are initialised where they are declared. Five of them are
 * blank finals that the static block assigns. The two kinds are read the same way, but only the
 * first kind are compile-time constants, so the difference matters when changing a declaration.
 */
package app.sticker;

/**
 * String resource identifiers.
 */
public final class StringResources {
    /**
     * Each value is greater than the one above it, so a new entry placed by name also needs a
     * value between its neighbours. The values here need not run without gaps.
     */
    public static final int abc_action_bar_home_description = 2131886086;
    public static final int abc_action_bar_up_description = 2131886087;
    public static final int abc_action_menu_overflow_description = 2131886088;
    public static final int abc_action_mode_done = 2131886089;
    public static final int abc_activity_chooser_view_see_all = 2131886090;
    public static final int abc_activitychooserview_choose_application = 2131886091;
    public static final int abc_capital_off = 2131886092;
    public static final int abc_capital_on = 2131886093;
    public static final int abc_menu_alt_shortcut_label = 2131886094;
    public static final int abc_menu_ctrl_shortcut_label = 2131886095;
    public static final int abc_menu_delete_shortcut_label = 2131886096;
    public static final int abc_menu_enter_shortcut_label = 2131886097;
    public static final int abc_menu_function_shortcut_label = 2131886098;
    public static final int abc_menu_meta_shortcut_label = 2131886099;
    public static final int abc_menu_shift_shortcut_label = 2131886100;
    public static final int abc_menu_space_shortcut_label = 2131886101;
    public static final int abc_menu_sym_shortcut_label = 2131886102;
    public static final int abc_prepend_shortcut_label = 2131886103;
    public static final int abc_search_hint = 2131886104;
    public static final int abc_searchview_description_clear = 2131886105;
    public static final int abc_searchview_description_query = 2131886106;
    public static final int abc_searchview_description_search = 2131886107;
    public static final int abc_searchview_description_submit = 2131886108;
    public static final int abc_searchview_description_voice = 2131886109;
    public static final int abc_shareactionprovider_share_with = 2131886110;
    public static final int abc_shareactionprovider_share_with_application = 2131886111;
    public static final int abc_toolbar_collapse_description = 2131886112;
    /**
     * This value skips 2131886113, which follows abc_toolbar_collapse_description's 2131886112.
     * Not every integer in the covered range belongs to a constant in this class.
     */
    public static final int add_sticker = 2131886114;
    public static final int all = 2131886116;
    public static final int appbar_scrolling_view_behavior = 2131886118;
    public static final int auto_delete_after_viewed = 2131886120;
    /**
     * The step from 2131886120 to 2131886126 is larger. Gaps between neighbours vary in size, so
     * no value can be worked out from its position in the list.
     */
    public static final int bottom_sheet_behavior = 2131886126;
    public static final int bundle_sticker_download = 2131886131;
    public static final int bundle_sticker_download_text = 2131886132;
    public static final int character_counter_content_description = 2131886134;
    public static final int character_counter_overflowed_content_description = 2131886135;
    public static final int character_counter_pattern = 2131886136;
    public static final int chip_text = 2131886137;
    public static final int clear_text_end_icon_content_description = 2131886138;
    /**
     * The run of eighteen common_* entries from here takes every value from 2131886164 to
     * 2131886181 with no gap. Inserting a name inside the run would leave no free value between
     * its neighbours.
     */
    public static final int common_google_play_services_enable_button = 2131886164;
    public static final int common_google_play_services_enable_text = 2131886165;
    public static final int common_google_play_services_enable_title = 2131886166;
    public static final int common_google_play_services_install_button = 2131886167;
    public static final int common_google_play_services_install_text = 2131886168;
    public static final int common_google_play_services_install_title = 2131886169;
    public static final int common_google_play_services_notification_channel_name = 2131886170;
    public static final int common_google_play_services_notification_ticker = 2131886171;
    public static final int common_google_play_services_unknown_issue = 2131886172;
    public static final int common_google_play_services_unsupported_text = 2131886173;
    public static final int common_google_play_services_update_button = 2131886174;
    public static final int common_google_play_services_update_text = 2131886175;
    public static final int common_google_play_services_update_title = 2131886176;
    public static final int common_google_play_services_updating_text = 2131886177;
    public static final int common_google_play_services_wear_update_text = 2131886178;
    public static final int common_open_on_phone = 2131886179;
    public static final int common_signin_button_text = 2131886180;
    public static final int common_signin_button_text_long = 2131886181;
    public static final int delete = 2131886192;
    public static final int done = 2131886194;
    public static final int downloaded_sticker_bundle = 2131886195;
    public static final int downloading_sticker_bundle = 2131886196;
    public static final int error_icon_content_description = 2131886203;
    public static final int exposed_dropdown_menu_content_description = 2131886249;
    public static final int fab_transformation_scrim_behavior = 2131886250;
    public static final int fab_transformation_sheet_behavior = 2131886251;
    public static final int free = 2131886269;
    /**
     * gb_hold_to_talk (2131886271) and gb_release_to_send (2131886276) bracket the four blank
     * finals below. The static block gives those four 2131886272 through 2131886275, which keeps
     * the rising order.
     */
    public static final int gb_hold_to_talk = 2131886271;
    /**
     * This is a blank final: Java requires it to be assigned exactly once, in the static
     * initializer, or the class does not compile. Because it is not a compile-time constant, other
     * classes read it at run time, which first initializes this class. It also cannot serve as a
     * switch case label, unlike the constants that have an initializer.
     */
    public static final int gb_limit_audio;
    public static final int gb_limit_content;
    public static final int gb_limit_photo;
    public static final int gb_limit_video;
    public static final int gb_release_to_send = 2131886276;
    /**
     * Also a blank final. It receives 2131886277, one more than gb_release_to_send and two less
     * than get_sticker's 2131886279.
     */
    public static final int gb_type_something;
    public static final int get_sticker = 2131886279;
    public static final int global_a_few_seconds = 2131886281;
    public static final int global_ago = 2131886282;
    public static final int global_day_s = 2131886283;
    public static final int global_hour_s = 2131886284;
    public static final int global_just_now = 2131886285;
    public static final int global_message_save_photo_failed = 2131886286;
    public static final int global_message_save_photo_success = 2131886287;
    public static final int global_min_s = 2131886288;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886294;
    public static final int icon_content_description = 2131886295;
    public static final int item_view_role_description = 2131886314;
    public static final int material_slider_range_end = 2131886328;
    public static final int material_slider_range_start = 2131886329;
    public static final int mtrl_badge_numberless_content_description = 2131886331;
    public static final int mtrl_chip_close_icon_content_description = 2131886332;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886333;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886334;
    /**
     * The mtrl_picker_* entries from here through mtrl_picker_toggle_to_year_selection are
     * thirty-one names taking every value from 2131886335 to 2131886365.
     */
    public static final int mtrl_picker_a11y_next_month = 2131886335;
    public static final int mtrl_picker_a11y_prev_month = 2131886336;
    public static final int mtrl_picker_announce_current_selection = 2131886337;
    public static final int mtrl_picker_cancel = 2131886338;
    public static final int mtrl_picker_confirm = 2131886339;
    public static final int mtrl_picker_date_header_selected = 2131886340;
    public static final int mtrl_picker_date_header_title = 2131886341;
    public static final int mtrl_picker_date_header_unselected = 2131886342;
    public static final int mtrl_picker_day_of_week_column_header = 2131886343;
    public static final int mtrl_picker_invalid_format = 2131886344;
    public static final int mtrl_picker_invalid_format_example = 2131886345;
    public static final int mtrl_picker_invalid_format_use = 2131886346;
    public static final int mtrl_picker_invalid_range = 2131886347;
    public static final int mtrl_picker_navigate_to_year_description = 2131886348;
    public static final int mtrl_picker_out_of_range = 2131886349;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886350;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886351;
    public static final int mtrl_picker_range_header_selected = 2131886352;
    public static final int mtrl_picker_range_header_title = 2131886353;
    public static final int mtrl_picker_range_header_unselected = 2131886354;
    public static final int mtrl_picker_save = 2131886355;
    public static final int mtrl_picker_text_input_date_hint = 2131886356;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886357;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886358;
    public static final int mtrl_picker_text_input_day_abbr = 2131886359;
    public static final int mtrl_picker_text_input_month_abbr = 2131886360;
    public static final int mtrl_picker_text_input_year_abbr = 2131886361;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886362;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886363;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886364;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886365;
    public static final int my_stickers = 2131886366;
    public static final int no_sticker = 2131886372;
    public static final int password_toggle_content_description = 2131886374;
    public static final int path_password_eye = 2131886375;
    public static final int path_password_eye_mask_strike_through = 2131886376;
    public static final int path_password_eye_mask_visible = 2131886377;
    public static final int path_password_strike_through = 2131886378;
    public static final int price = 2131886380;
    /**
     * s1 to s7 take seven consecutive values, 2131886390 through 2131886396. s1 is 2131886390 and
     * each following entry adds one.
     */
    public static final int s1 = 2131886390;
    public static final int s2 = 2131886391;
    public static final int s3 = 2131886392;
    public static final int s4 = 2131886393;
    public static final int s5 = 2131886394;
    public static final int s6 = 2131886395;
    public static final int s7 = 2131886396;
    /**
     * The value jumps from s7's 2131886396 to 2131886402, so the names are not packed tightly
     * against each other.
     */
    public static final int search_gif_hint = 2131886402;
    public static final int search_menu_title = 2131886404;
    public static final int server_error = 2131886405;
    /**
     * This is the last entry and the largest value in the class. A name sorting after it would
     * need a larger value.
     */
    public static final int status_bar_notification_info_overflow = 2131886422;

    static {
        // These five assignments complete the blank finals declared above. Each fills the gap its
        // neighbours leave, for example 2131886272 between 2131886271 and 2131886276. The
        // assignments run once, when the class is initialized. Deleting one makes its field
        // unassigned, which the compiler rejects.
        gb_limit_audio = 2131886272;
        gb_limit_content = 2131886273;
        gb_limit_photo = 2131886274;
        gb_limit_video = 2131886275;
        // gb_type_something is assigned last, but it could go anywhere in this block. Each
        // assignment sets a different field and none reads another.
        gb_type_something = 2131886277;
    }
}
