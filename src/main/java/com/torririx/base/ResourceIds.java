/*
 * Declares fixed int identifiers, grouped by name prefix, and nothing else: there are no methods,
 * no state and no lookup logic. Every field is a public static final int set from a literal, so
 * javac copies the value into each caller at compile time. Changing a value here therefore reaches
 * already-compiled callers only after they are rebuilt. Each value is only meaningful while it
 * matches the identifier it is meant to name.
 */
package com.torririx.base;

/**
 * 资源ID相关
 */

public final class ResourceIds {
    /// androidx 相关
    public static final int abc_action_bar_home_description=0x7f11001a;

    /**
     * The abc_ constants from abc_action_bar_home_description down to
     * abc_toolbar_collapse_description take consecutive values, rising by one per declaration from
     * 0x7f11001a to 0x7f110034. This is the only long stretch of the class where declaration order
     * and value order agree.
     */
    public static final int abc_action_bar_up_description=0x7f11001b;

    public static final int abc_action_menu_overflow_description=0x7f11001c;

    public static final int abc_action_mode_done=0x7f11001d;

    public static final int abc_activity_chooser_view_see_all=0x7f11001e;

    public static final int abc_activitychooserview_choose_application=0x7f11001f;

    public static final int abc_capital_off=0x7f110020;

    public static final int abc_capital_on=0x7f110021;

    public static final int abc_menu_alt_shortcut_label=0x7f110022;

    public static final int abc_menu_ctrl_shortcut_label=0x7f110023;

    public static final int abc_menu_delete_shortcut_label=0x7f110024;

    public static final int abc_menu_enter_shortcut_label=0x7f110025;

    public static final int abc_menu_function_shortcut_label=0x7f110026;

    public static final int abc_menu_meta_shortcut_label=0x7f110027;

    public static final int abc_menu_shift_shortcut_label=0x7f110028;

    public static final int abc_menu_space_shortcut_label=0x7f110029;

    public static final int abc_menu_sym_shortcut_label=0x7f11002a;

    public static final int abc_prepend_shortcut_label=0x7f11002b;

    public static final int abc_search_hint=0x7f11002c;

    public static final int abc_searchview_description_clear=0x7f11002d;

    public static final int abc_searchview_description_query=0x7f11002e;

    public static final int abc_searchview_description_search=0x7f11002f;

    public static final int abc_searchview_description_submit=0x7f110030;

    public static final int abc_searchview_description_voice=0x7f110031;

    public static final int abc_shareactionprovider_share_with=0x7f110032;

    public static final int abc_shareactionprovider_share_with_application=0x7f110033;

    public static final int abc_toolbar_collapse_description=0x7f110034;

    /**
     * From here on, declaration order no longer follows value order. For example,
     * error_icon_content_description is larger than the appbar_scrolling_view_behavior value
     * declared after it, so lookups must go by name and never by position in this file.
     */
    public static final int error_icon_content_description = 0x7f11017b;

    public static final int appbar_scrolling_view_behavior = 0x7f110062;

    public static final int bottom_sheet_behavior = 0x7f11008a;

    /**
     * The three character_counter_ constants are consecutive, 0x7f1100a2 to 0x7f1100a4, in the
     * same order as their names.
     */
    public static final int character_counter_content_description = 0x7f1100a2;

    public static final int character_counter_overflowed_content_description = 0x7f1100a3;

    public static final int character_counter_pattern = 0x7f1100a4;

    /**
     * The two fab_transformation_ constants are adjacent values, 0x7f1101b4 and 0x7f1101b5.
     */
    public static final int fab_transformation_scrim_behavior = 0x7f1101b4;
    public static final int fab_transformation_sheet_behavior = 0x7f1101b5;

    public static final int hide_bottom_view_on_scroll_behavior = 0x7f110214;

    public static final int icon_content_description = 0x7f11023b;

    public static final int password_toggle_content_description = 0x7f110314;

    /**
     * The common_ group runs consecutively from 0x7f1100dd to 0x7f1100ee in declaration order, one
     * value per name. The extra blank lines between these declarations carry no meaning.
     */
    public static final int common_google_play_services_enable_button =0x7f1100dd;


    public static final int common_google_play_services_enable_text =0x7f1100de;


    public static final int  common_google_play_services_enable_title =0x7f1100df;


    public static final int  common_google_play_services_install_button =0x7f1100e0;


    public static final int  common_google_play_services_install_text =0x7f1100e1;


    public static final int  common_google_play_services_install_title =0x7f1100e2;


    public static final int  common_google_play_services_notification_channel_name =0x7f1100e3;


    public static final int  common_google_play_services_notification_ticker =0x7f1100e4;


    public static final int  common_google_play_services_unknown_issue =0x7f1100e5;


    public static final int  common_google_play_services_unsupported_text =0x7f1100e6;


    public static final int  common_google_play_services_update_button =0x7f1100e7;


    public static final int  common_google_play_services_update_text =0x7f1100e8;


    public static final int  common_google_play_services_update_title =0x7f1100e9;


    public static final int  common_google_play_services_updating_text =0x7f1100ea;


    public static final int  common_google_play_services_wear_update_text =0x7f1100eb;

    public static final int  common_open_on_phone =0x7f1100ec;

    public static final int  common_signin_button_text =0x7f1100ed;


    public static final int  common_signin_button_text_long =0x7f1100ee;


    public static final int  exposed_dropdown_menu_content_description =0x7f1101af;



    /**
     * The com_facebook_ group starts here at 0x7f1100c2 and continues after the two loading
     * constants below. Its values rise in declaration order, so position within this group still
     * matches value order.
     */
    public static final int  com_facebook_device_auth_instructions =0x7f1100c2;


    public static final int  com_facebook_image_download_unknown_error =0x7f1100c3;


    public static final int  com_facebook_internet_permission_error_message =0x7f1100c4;


    public static final int  com_facebook_internet_permission_error_title =0x7f1100c5;


    public static final int  com_facebook_like_button_liked =0x7f1100c6;


    public static final int  com_facebook_like_button_not_liked =0x7f1100c7;

    /**
     * load_failed and loading sit among the com_facebook_ declarations only by position: their
     * values, 0x7f11026b and 0x7f11026d, lie far outside that group's range and are not adjacent
     * to each other.
     */
    public static final int  load_failed =  0x7f11026b;

    public static final int  loading =  0x7f11026d;

    public static final int  com_facebook_loading =0x7f1100c8;


    public static final int  com_facebook_loginview_cancel_action =0x7f1100c9;


    public static final int  com_facebook_loginview_log_in_button =0x7f1100ca;


    public static final int  com_facebook_loginview_log_in_button_continue =0x7f1100cb;


    public static final int  com_facebook_loginview_log_in_button_long =0x7f1100cc;


    public static final int  com_facebook_loginview_log_out_action =0x7f1100cd;


    public static final int  com_facebook_loginview_log_out_button =0x7f1100ce;


    public static final int  com_facebook_loginview_logged_in_as =0x7f1100cf;

    public static final int  com_facebook_loginview_logged_in_using_facebook =0x7f1100d0;

    /**
     * No constant here uses the value between com_facebook_loginview_logged_in_using_facebook and
     * com_facebook_send_button_text. Code that steps through this group by adding one to a value
     * would land on an id that has no name in this class.
     */
    public static final int  com_facebook_send_button_text =0x7f1100d2;


    public static final int  com_facebook_share_button_text =0x7f1100d3;

    public static final int  com_facebook_smart_device_instructions =0x7f1100d4;

    public static final int  com_facebook_smart_device_instructions_or =0x7f1100d5;

    public static final int  com_facebook_smart_login_confirmation_cancel =0x7f1100d6;


    public static final int  com_facebook_smart_login_confirmation_continue_as =0x7f1100d7;


    public static final int  com_facebook_smart_login_confirmation_title =0x7f1100d8;


    public static final int  com_facebook_tooltip_default =0x7f1100d9;

    public static final int  status_bar_notification_info_overflow =0x7f1105d9;
    /**
     * ok and cancel are plain ints like every other field. Any int parameter accepts them, and
     * nothing checks at compile time that a given constant is the right kind of identifier for the
     * call.
     */
    public static final int  ok=0x7f1102fd;

    public static final int  cancel=0x7f11009b;

    public static final int  messenger_send_button_text =0x7f110280;

    public static final int  mtrl_badge_numberless_content_description =0x7f110297;

    public static final int  mtrl_chip_close_icon_content_description =0x7f110298;
    /**
     * The mtrl_ constants from mtrl_chip_close_icon_content_description down to
     * mtrl_picker_toggle_to_year_selection take consecutive values, 0x7f110298 to 0x7f1102b8.
     * mtrl_badge_numberless_content_description, just above, is the value before that run.
     */
    public static final int  mtrl_exceed_max_badge_number_suffix =0x7f110299;
    public static final int  mtrl_picker_a11y_next_month =0x7f11029a;
    public static final int  mtrl_picker_a11y_prev_month =0x7f11029b;
    public static final int  mtrl_picker_announce_current_selection =0x7f11029c;
    public static final int  mtrl_picker_cancel =0x7f11029d;
    public static final int  mtrl_picker_confirm =0x7f11029e;
    public static final int  mtrl_picker_date_header_selected =0x7f11029f;
    public static final int  mtrl_picker_date_header_title =0x7f1102a0;
    public static final int  mtrl_picker_date_header_unselected =0x7f1102a1;
    public static final int  mtrl_picker_day_of_week_column_header =0x7f1102a2;
    public static final int  mtrl_picker_invalid_format =0x7f1102a3;
    public static final int  mtrl_picker_invalid_format_example =0x7f1102a4;
    public static final int  mtrl_picker_invalid_format_use =0x7f1102a5;
    public static final int  mtrl_picker_invalid_range =0x7f1102a6;
    public static final int  mtrl_picker_navigate_to_year_description =0x7f1102a7;
    public static final int  mtrl_picker_out_of_range =0x7f1102a8;
    public static final int  mtrl_picker_range_header_only_end_selected =0x7f1102a9;
    public static final int  mtrl_picker_range_header_only_start_selected =0x7f1102aa;
    public static final int  mtrl_picker_range_header_selected =0x7f1102ab;
    public static final int  mtrl_picker_range_header_title =0x7f1102ac;
    public static final int  mtrl_picker_range_header_unselected =0x7f1102ad;
    public static final int  mtrl_picker_save =0x7f1102ae;
    public static final int  mtrl_picker_text_input_date_hint =0x7f1102af;
    public static final int  mtrl_picker_text_input_date_range_end_hint =0x7f1102b0;
    public static final int  mtrl_picker_text_input_date_range_start_hint =0x7f1102b1;
    public static final int  mtrl_picker_text_input_day_abbr =0x7f1102b2;
    public static final int  mtrl_picker_text_input_month_abbr =0x7f1102b3;
    public static final int  mtrl_picker_text_input_year_abbr =0x7f1102b4;
    public static final int  mtrl_picker_toggle_to_calendar_input_mode =0x7f1102b5;
    public static final int  mtrl_picker_toggle_to_day_selection =0x7f1102b6;
    public static final int  mtrl_picker_toggle_to_text_input_mode =0x7f1102b7;
    public static final int  mtrl_picker_toggle_to_year_selection =0x7f1102b8;

    /**
     * next_month and previous_month are separate from mtrl_picker_a11y_next_month and
     * mtrl_picker_a11y_prev_month and hold different values, so the two pairs cannot be swapped
     * for each other.
     */
    public static final int  next_month =0x7f1102dc;

    public static final int  previous_month =0x7f11035a;

    /**
     * The four path_ constants are consecutive, 0x7f110316 to 0x7f110319.
     * password_toggle_content_description, at 0x7f110314, is close by but is not part of this run.
     */
    public static final int path_password_eye =0x7f110316;

    public static final int path_password_eye_mask_strike_through =0x7f110317;

    public static final int path_password_eye_mask_visible =0x7f110318;

    public static final int path_password_strike_through =0x7f110319;

    public static final int  search_menu_title =0x7f11058d;

    public static final int  chip_text =0x7f1100af;

    public static final int  clear_text_end_icon_content_description =0x7f1100b7;

    /**
     * No two constants in the class share a value, so an int taken from here maps back to exactly
     * one name. The lowest value of all is abc_action_bar_home_description and the highest is
     * status_bar_notification_info_overflow.
     */
    public static final int  app_name =0x7f110060;
}
