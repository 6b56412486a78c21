/*
 * Maps names to fixed int values in the same way as the dimension class beside it. Each name gets
 * one public static final int, and nothing changes after class initialization. Many fields are
 * blank finals set in the static block at the end, and the rest are initialized inline. Together
 * they make consecutive runs of values within each name-prefix group. A field's value comes from
 * one place only, its declaration or a single assignment in the static block.
 */
package app.resources;

/**
 * Final with only static fields, so it is used through the class name and cannot be extended.
 */
public final class DrawableResources
{
    /**
     * A blank final, assigned 2131230727 in the static block. Because it is not a constant
     * variable, callers read it at run time instead of having the number compiled in, and it
     * cannot serve as a switch case label.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    public static final int abc_action_bar_item_background_material = 2131230728;
    /**
     * The static block assigns these three 2131230729, 2131230730 and 2131230731, which sit
     * between the inline 2131230728 above and 2131230732 below.
     */
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    /**
     * These four blank finals take 2131230734 through 2131230737 from the static block, after the
     * inline pair ending at 2131230733.
     */
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    /**
     * Four inline values follow, 2131230738 through 2131230741.
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    /**
     * Set to 2131230742, 2131230743 and 2131230744 in the static block, leading into the inline
     * 2131230745.
     */
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = 2131230745;
    /**
     * These three get 2131230746 through 2131230748 from the static block, before the inline
     * 2131230749 and 2131230750.
     */
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_material;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    /**
     * Inline and static-block values alternate through this stretch. 2131230751 comes from the
     * static block, 2131230752 is inline, 2131230753 and 2131230754 are static, 2131230755 is
     * inline, and 2131230756 to 2131230758 are static.
     */
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    /**
     * Eleven inline values in a row, 2131230759 through 2131230769.
     */
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    /**
     * Given 2131230770 in the static block, between the inline 2131230769 and 2131230771.
     */
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    /**
     * These five take 2131230781 through 2131230785 from the static block, following the inline
     * run that ends at 2131230780.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    /**
     * Five inline values, 2131230786 through 2131230790.
     */
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    /**
     * 2131230791 through 2131230798 come from the static block, for this field through the one
     * just above the inline 2131230799.
     */
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    /**
     * Every field from here to the last blank final gets a value from the static block, 2131230800
     * through 2131230811. The run then continues inline at 2131230812.
     */
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    public static final int abc_vector_test = 2131230812;
    /**
     * The numbers jump from 2131230812 to 2131230858, so they are consecutive only within a group.
     * No value should be worked out from another by offset.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230858;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230859;
    public static final int btn_checkbox_unchecked_mtrl = 2131230860;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230861;
    /**
     * Four consecutive values starting at 2131230872, after a jump past the group ending at
     * 2131230861.
     */
    public static final int btn_radio_off_mtrl = 2131230872;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230873;
    public static final int btn_radio_on_mtrl = 2131230874;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230875;
    /**
     * Eight consecutive values, 2131231074 through 2131231081.
     */
    public static final int notification_action_background = 2131231074;
    public static final int notification_bg = 2131231075;
    public static final int notification_bg_low = 2131231076;
    public static final int notification_bg_low_normal = 2131231077;
    public static final int notification_bg_low_pressed = 2131231078;
    public static final int notification_bg_normal = 2131231079;
    public static final int notification_bg_normal_pressed = 2131231080;
    public static final int notification_icon_background = 2131231081;
    /**
     * This run starts at 2131231083. No field in this class holds 2131231082, so the two runs
     * around it are not one sequence.
     */
    public static final int notification_template_icon_bg = 2131231083;
    public static final int notification_template_icon_low_bg = 2131231084;
    public static final int notification_tile_bg = 2131231085;
    public static final int notify_panel_notification_icon_bg = 2131231086;
    /**
     * The last pair is consecutive, 2131231489 and 2131231490, after the largest jump in the
     * class.
     */
    public static final int tooltip_frame_dark = 2131231489;
    public static final int tooltip_frame_light = 2131231490;

    static {
        abc_ab_share_pack_mtrl_alpha = 2131230727;
        abc_btn_borderless_material = 2131230729;
        abc_btn_check_material = 2131230730;
        abc_btn_check_material_anim = 2131230731;
        abc_btn_colored_material = 2131230734;
        abc_btn_default_mtrl_shape = 2131230735;
        abc_btn_radio_material = 2131230736;
        abc_btn_radio_material_anim = 2131230737;
        abc_cab_background_internal_bg = 2131230742;
        abc_cab_background_top_material = 2131230743;
        abc_cab_background_top_mtrl_alpha = 2131230744;
        abc_dialog_material_background = 2131230746;
        abc_edit_text_material = 2131230747;
        abc_ic_ab_back_material = 2131230748;
        abc_ic_commit_search_api_mtrl_alpha = 2131230751;
        abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
        abc_ic_menu_cut_mtrl_alpha = 2131230754;
        abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
        abc_ic_menu_selectall_mtrl_alpha = 2131230757;
        abc_ic_menu_share_mtrl_alpha = 2131230758;
        abc_list_divider_mtrl_alpha = 2131230770;
        abc_menu_hardkey_panel_mtrl_mult = 2131230781;
        abc_popup_background_mtrl_mult = 2131230782;
        abc_ratingbar_indicator_material = 2131230783;
        abc_ratingbar_material = 2131230784;
        abc_ratingbar_small_material = 2131230785;
        abc_seekbar_thumb_material = 2131230791;
        abc_seekbar_tick_mark_material = 2131230792;
        abc_seekbar_track_material = 2131230793;
        abc_spinner_mtrl_am_alpha = 2131230794;
        abc_spinner_textfield_background_material = 2131230795;
        abc_switch_thumb_material = 2131230796;
        abc_switch_track_mtrl_alpha = 2131230797;
        abc_tab_indicator_material = 2131230798;
        abc_text_cursor_material = 2131230800;
        abc_text_select_handle_left_mtrl_dark = 2131230801;
        abc_text_select_handle_left_mtrl_light = 2131230802;
        abc_text_select_handle_middle_mtrl_dark = 2131230803;
        abc_text_select_handle_middle_mtrl_light = 2131230804;
        abc_text_select_handle_right_mtrl_dark = 2131230805;
        abc_text_select_handle_right_mtrl_light = 2131230806;
        abc_textfield_activated_mtrl_alpha = 2131230807;
        abc_textfield_default_mtrl_alpha = 2131230808;
        abc_textfield_search_activated_mtrl_alpha = 2131230809;
        abc_textfield_search_default_mtrl_alpha = 2131230810;
        abc_textfield_search_material = 2131230811;
    }
}
