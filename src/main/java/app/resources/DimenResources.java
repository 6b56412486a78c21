/*
 * Maps names to fixed int values, one public static final field per name, with no methods and no
 * state that changes after class initialization. Most fields are given a literal where they are
 * declared. Twelve are blank finals that the static block at the end assigns. Within each
 * name-prefix group the values rise by one in declaration order. The values set in the static
 * block fill the holes left between the fields that are initialized inline, so together the two
 * kinds form one unbroken sequence per group.
 */
package app.resources;

/**
 * Final and made up only of static fields, so callers read the values through the class name and
 * cannot subclass it to change them.
 */
public final class DimenResources
{
    /**
     * Values run upward by one from here, 2131165225 through 2131165233, before the sequence
     * continues in the static block.
     */
    public static final int abc_action_bar_content_inset_material = 2131165225;
    public static final int abc_action_bar_content_inset_with_nav = 2131165226;
    public static final int abc_action_bar_default_height_material = 2131165227;
    public static final int abc_action_bar_default_padding_end_material = 2131165228;
    public static final int abc_action_bar_default_padding_start_material = 2131165229;
    public static final int abc_action_bar_elevation_material = 2131165230;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165231;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165232;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165233;
    /**
     * A blank final, so it is not a constant variable: javac does not inline it into callers, each
     * read loads the field and first runs this class's initializer, and it cannot be a switch case
     * label. The static block sets it to 2131165234 and the next field to 2131165235, filling the
     * gap between 2131165233 above and 2131165236 below.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;
    /**
     * The sequence resumes at 2131165236, right after the two values assigned in the static block.
     */
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165236;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165237;
    public static final int abc_action_button_min_height_material = 2131165238;
    public static final int abc_action_button_min_width_material = 2131165239;
    public static final int abc_action_button_min_width_overflow_material = 2131165240;
    public static final int abc_alert_dialog_button_bar_height = 2131165241;
    public static final int abc_alert_dialog_button_dimen = 2131165242;
    public static final int abc_button_inset_horizontal_material = 2131165243;
    public static final int abc_button_inset_vertical_material = 2131165244;
    public static final int abc_button_padding_horizontal_material = 2131165245;
    public static final int abc_button_padding_vertical_material = 2131165246;
    /**
     * These two get 2131165247 and 2131165248 in the static block, between 2131165246 above and
     * 2131165249 below. The same non-inlining rule applies.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = 2131165249;
    public static final int abc_control_inset_material = 2131165250;
    public static final int abc_control_padding_material = 2131165251;
    public static final int abc_dialog_corner_radius_material = 2131165252;
    public static final int abc_dialog_fixed_height_major = 2131165253;
    public static final int abc_dialog_fixed_height_minor = 2131165254;
    public static final int abc_dialog_fixed_width_major = 2131165255;
    public static final int abc_dialog_fixed_width_minor = 2131165256;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165257;
    public static final int abc_dialog_list_padding_top_no_title = 2131165258;
    public static final int abc_dialog_min_width_major = 2131165259;
    public static final int abc_dialog_min_width_minor = 2131165260;
    public static final int abc_dialog_padding_material = 2131165261;
    public static final int abc_dialog_padding_top_material = 2131165262;
    public static final int abc_dialog_title_divider_material = 2131165263;
    public static final int abc_disabled_alpha_material_dark = 2131165264;
    public static final int abc_disabled_alpha_material_light = 2131165265;
    /**
     * The static block gives these two 2131165266 and 2131165267, bridging 2131165265 above and
     * 2131165268 below.
     */
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = 2131165268;
    public static final int abc_edit_text_inset_bottom_material = 2131165269;
    public static final int abc_edit_text_inset_horizontal_material = 2131165270;
    public static final int abc_edit_text_inset_top_material = 2131165271;
    public static final int abc_floating_window_z = 2131165272;
    public static final int abc_list_item_height_large_material = 2131165273;
    public static final int abc_list_item_height_material = 2131165274;
    public static final int abc_list_item_height_small_material = 2131165275;
    public static final int abc_list_item_padding_horizontal_material = 2131165276;
    public static final int abc_panel_menu_list_width = 2131165277;
    public static final int abc_progress_bar_height_material = 2131165278;
    /**
     * Assigned 2131165279 and 2131165280 in the static block, between 2131165278 and 2131165281.
     */
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material = 2131165281;
    public static final int abc_seekbar_track_progress_height_material = 2131165282;
    public static final int abc_select_dialog_padding_start_material = 2131165283;
    public static final int abc_switch_padding = 2131165284;
    public static final int abc_text_size_body_1_material = 2131165285;
    public static final int abc_text_size_body_2_material = 2131165286;
    public static final int abc_text_size_button_material = 2131165287;
    public static final int abc_text_size_caption_material = 2131165288;
    public static final int abc_text_size_display_1_material = 2131165289;
    public static final int abc_text_size_display_2_material = 2131165290;
    public static final int abc_text_size_display_3_material = 2131165291;
    public static final int abc_text_size_display_4_material = 2131165292;
    public static final int abc_text_size_headline_material = 2131165293;
    public static final int abc_text_size_large_material = 2131165294;
    public static final int abc_text_size_medium_material = 2131165295;
    public static final int abc_text_size_menu_header_material = 2131165296;
    public static final int abc_text_size_menu_material = 2131165297;
    public static final int abc_text_size_small_material = 2131165298;
    public static final int abc_text_size_subhead_material = 2131165299;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165300;
    public static final int abc_text_size_title_material = 2131165301;
    public static final int abc_text_size_title_material_toolbar = 2131165302;
    /**
     * The values jump from 2131165302 to 2131165332 here, so the numbers are contiguous only
     * within a group. Deriving one field's value from another by adding an offset would land on
     * values no field in this class holds.
     */
    public static final int compat_button_inset_horizontal_material = 2131165332;
    public static final int compat_button_inset_vertical_material = 2131165333;
    public static final int compat_button_padding_horizontal_material = 2131165334;
    public static final int compat_button_padding_vertical_material = 2131165335;
    public static final int compat_control_corner_material = 2131165336;
    public static final int compat_notification_large_icon_max_height = 2131165337;
    public static final int compat_notification_large_icon_max_width = 2131165338;
    /**
     * A second jump, to 2131165399, and the pair is consecutive.
     */
    public static final int disabled_alpha_material_dark = 2131165399;
    public static final int disabled_alpha_material_light = 2131165400;
    /**
     * Another group, seven consecutive values from 2131165433 through 2131165439.
     */
    public static final int highlight_alpha_material_colored = 2131165433;
    public static final int highlight_alpha_material_dark = 2131165434;
    public static final int highlight_alpha_material_light = 2131165435;
    public static final int hint_alpha_material_dark = 2131165436;
    public static final int hint_alpha_material_light = 2131165437;
    public static final int hint_pressed_alpha_material_dark = 2131165438;
    public static final int hint_pressed_alpha_material_light = 2131165439;
    /**
     * Fifteen consecutive values, 2131165671 through 2131165685, one per field in declaration
     * order.
     */
    public static final int notification_action_icon_size = 2131165671;
    public static final int notification_action_text_size = 2131165672;
    public static final int notification_big_circle_margin = 2131165673;
    public static final int notification_content_margin_start = 2131165674;
    public static final int notification_large_icon_height = 2131165675;
    public static final int notification_large_icon_width = 2131165676;
    public static final int notification_main_column_padding_top = 2131165677;
    public static final int notification_media_narrow_margin = 2131165678;
    public static final int notification_right_icon_size = 2131165679;
    public static final int notification_right_side_padding_top = 2131165680;
    public static final int notification_small_icon_background_padding = 2131165681;
    public static final int notification_small_icon_size_as_large = 2131165682;
    public static final int notification_subtext_size = 2131165683;
    public static final int notification_top_pad = 2131165684;
    public static final int notification_top_pad_large_text = 2131165685;
    /**
     * 2131165757 to 2131165759 are inline. The static block supplies 2131165760 and 2131165761 for
     * the next two fields. 2131165762 is inline again, and the last two fields take 2131165763 and
     * 2131165764 from the static block.
     */
    public static final int tooltip_corner_radius = 2131165757;
    public static final int tooltip_horizontal_padding = 2131165758;
    public static final int tooltip_margin = 2131165759;
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = 2131165762;
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;

    static {
        abc_action_bar_stacked_max_height = 2131165234;
        abc_action_bar_stacked_tab_max_width = 2131165235;
        abc_cascading_menus_min_smallest_width = 2131165247;
        abc_config_prefDialogWidth = 2131165248;
        abc_dropdownitem_icon_width = 2131165266;
        abc_dropdownitem_text_padding_left = 2131165267;
        abc_search_view_preferred_height = 2131165279;
        abc_search_view_preferred_width = 2131165280;
        tooltip_precise_anchor_extra_offset = 2131165760;
        tooltip_precise_anchor_threshold = 2131165761;
        tooltip_y_offset_non_touch = 2131165763;
        tooltip_y_offset_touch = 2131165764;
    }
}
