/*
 * Declares 2037 named int constants inside a final class that has no methods, so other code can
 * only read these values by name. The names are laid out in character-code order, with the
 * uppercase names ahead of the lowercase ones. The values climb by exactly one in that same order,
 * from 0x7f090000 up to 0x7f0907f4. One name, linkTitle, sits last and out of that order, but it
 * still takes the next number. Because the values form one unbroken run with no repeats, no two
 * names share a value.
 */
package com.ixbeno;

/**
 * 视图ID常量
 */
public final class ViewIds {

    /**
     * Each field here is a constant variable in the Java sense: static, final, primitive and set
     * from a constant expression. The compiler therefore copies its value into every class that
     * reads it. Editing a number in this file changes nothing in callers that are already compiled
     * until they are rebuilt too. The first value, 0x7f090000, is 2131296256 in decimal. The top
     * byte, 0x7f, is below 0x80, so every value in this run stays positive as a signed int.
     */
    public static final int ALT = 0x7f090000;
    /**
     * Uppercase names come ahead of all lowercase ones because the letters A to Z have codes 65 to
     * 90 and a to z have 97 to 122. BOTTOM_END takes offset 1 here, while TOP_END takes offset 17.
     * A similar lowercase name such as top is a different identifier, since Java names are
     * case-sensitive, and it lands far away at 0x7f090757, offset 1879.
     */
    public static final int BOTTOM_END = 0x7f090001;
    public static final int BOTTOM_START = 0x7f090002;
    /**
     * Names are ordered by comparing characters from the left, and a name that is a prefix of a
     * longer one comes first. So C takes offset 3 and CE offset 4. CTRL then takes offset 5,
     * because E (69) sorts below T (84).
     */
    public static final int C = 0x7f090003;
    public static final int CE = 0x7f090004;
    public static final int CTRL = 0x7f090005;
    /**
     * Java rejects two case labels with equal constant values, and no two values here are equal. A
     * switch statement that lists any of these names therefore compiles as far as duplicate labels
     * go. EC at offset 6, FUNCTION at 7 and META at 8 continue the run.
     */
    public static final int EC = 0x7f090006;
    public static final int FUNCTION = 0x7f090007;
    public static final int META = 0x7f090008;
    public static final int NO_DEBUG = 0x7f090009;
    /**
     * SC and SCE take offsets 10 and 11, and SHIFT takes 12, because their third characters C and
     * H compare that way. The order is purely by character codes, with no grouping by meaning.
     */
    public static final int SC = 0x7f09000a;
    public static final int SCE = 0x7f09000b;
    public static final int SHIFT = 0x7f09000c;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take 0x7f09000d to 0x7f09000f, offsets 13 to 15. The
     * last hex digit then wraps from f to 10 at SYM, offset 16.
     */
    public static final int SHOW_ALL = 0x7f09000d;
    public static final int SHOW_PATH = 0x7f09000e;
    public static final int SHOW_PROGRESS = 0x7f09000f;
    public static final int SYM = 0x7f090010;
    public static final int TOP_END = 0x7f090011;
    /**
     * TOP_START, at 0x7f090012 or offset 18, closes the uppercase block of 19 names. The next
     * value, 0x7f090013, goes to the first lowercase name.
     */
    public static final int TOP_START = 0x7f090012;
    /**
     * aboutMe takes offset 19, decimal 2131296275. It comes before ac_about_icon because the
     * second characters b (98) and c (99) differ, so none of the ac_ names can sort ahead of it.
     */
    public static final int aboutMe = 0x7f090013;
    /**
     * Names starting with ac_ form one unbroken run of 115 constants, from 0x7f090014 here to
     * 0x7f090086 at ac_visitor_upgrade. The underscore (95) sorts below every lowercase letter,
     * which is why the whole run precedes accelerate and the other acc names.
     */
    public static final int ac_about_icon = 0x7f090014;
    public static final int ac_about_version_layout = 0x7f090015;
    /**
     * Inside the ac_ run, order follows the full name and not a shared topic.
     * ac_change_email_current_email_layout at 0x16 lands between the about and earn entries. The
     * ac_email_ names, at 0x22, sit twelve places further on.
     */
    public static final int ac_change_email_current_email_layout = 0x7f090016;
    public static final int ac_earn_free_coins_anim_fragment = 0x7f090017;
    public static final int ac_edit_profile_add_contact = 0x7f090018;
    public static final int ac_edit_profile_add_contact_divider = 0x7f090019;
    /**
     * The numbered names ac_edit_profile_contact_info_1 to _3 take consecutive values 0x7f09001a
     * to 0x7f09001c. For this trio, the value equals 0x7f090019 plus the suffix, so _2 is
     * 0x7f09001b. The sibling ac_edit_profile_contact_info_add follows at 0x7f09001d, because
     * digits (48 to 57) sort below letters.
     */
    public static final int ac_edit_profile_contact_info_1 = 0x7f09001a;
    public static final int ac_edit_profile_contact_info_2 = 0x7f09001b;
    public static final int ac_edit_profile_contact_info_3 = 0x7f09001c;
    public static final int ac_edit_profile_contact_info_add = 0x7f09001d;
    public static final int ac_edit_profile_contact_info_icon_layout = 0x7f09001e;
    public static final int ac_edit_profile_main_layout = 0x7f09001f;
    public static final int ac_edit_profile_scroll_view = 0x7f090020;
    public static final int ac_edit_profile_scroll_view_layout = 0x7f090021;
    /**
     * ac_email_change_email through ac_email_verify_text occupy 0x22 to 0x26. ac_email_ sorts
     * after ac_edit_ because m (109) is above d (100). It sorts before ac_get_coins_ at 0x27
     * because e sorts below g.
     */
    public static final int ac_email_change_email = 0x7f090022;
    public static final int ac_email_email = 0x7f090023;
    public static final int ac_email_main_layout = 0x7f090024;
    public static final int ac_email_verify_email = 0x7f090025;
    public static final int ac_email_verify_text = 0x7f090026;
    public static final int ac_get_coins_enter_free_layout = 0x7f090027;
    public static final int ac_get_coins_fragment = 0x7f090028;
    public static final int ac_input_email_email = 0x7f090029;
    public static final int ac_input_email_submit = 0x7f09002a;
    /**
     * ac_iv_search_loading (0x2b) and ac_ll_filter_view (0x2c) sit where they do only because of
     * their fourth and fifth characters. Their values do not group them with the ac_sudy_filter_
     * names further on.
     */
    public static final int ac_iv_search_loading = 0x7f09002b;
    public static final int ac_ll_filter_view = 0x7f09002c;
    public static final int ac_mail_send_verification_email = 0x7f09002d;
    /**
     * ac_main_layout (0x2e) and ac_main_main_layout (0x2f) differ only by the repeated word. The
     * first sorts earlier because l (108) is below m (109) at the ninth character. Mixing them up
     * still compiles but yields a value one apart.
     */
    public static final int ac_main_layout = 0x7f09002e;
    public static final int ac_main_main_layout = 0x7f09002f;
    public static final int ac_main_me_red_circle = 0x7f090030;
    public static final int ac_main_moment_tip = 0x7f090031;
    public static final int ac_main_pop_flag = 0x7f090032;
    public static final int ac_main_send_gift_layout = 0x7f090033;
    /**
     * The ac_main_tab_ names run from 0x34 to 0x39. ac_main_tab_message (0x35) and
     * ac_main_tab_message_view (0x36) are adjacent because the shorter name is a prefix of the
     * longer one.
     */
    public static final int ac_main_tab_layout = 0x7f090034;
    public static final int ac_main_tab_message = 0x7f090035;
    public static final int ac_main_tab_message_view = 0x7f090036;
    public static final int ac_main_tab_profile = 0x7f090037;
    public static final int ac_main_tab_sudy = 0x7f090038;
    public static final int ac_main_tab_tapit = 0x7f090039;
    public static final int ac_main_title_layout = 0x7f09003a;
    public static final int ac_main_title_nearby = 0x7f09003b;
    public static final int ac_main_title_tapit = 0x7f09003c;
    public static final int ac_main_toolbar_filter = 0x7f09003d;
    public static final int ac_main_unread_text = 0x7f09003e;
    public static final int ac_map_location = 0x7f09003f;
    public static final int ac_notification_message_layout = 0x7f090040;
    public static final int ac_post_moment_edit = 0x7f090041;
    public static final int ac_post_moment_location = 0x7f090042;
    public static final int ac_post_moment_main_layout = 0x7f090043;
    /**
     * ac_post_moment_pic_1 to _4 take 0x44 to 0x47, so picture index n maps to 0x7f090043 plus n.
     * For example, pic_3 is 0x7f090046. ac_post_moment_switch closes this stem at 0x48.
     */
    public static final int ac_post_moment_pic_1 = 0x7f090044;
    public static final int ac_post_moment_pic_2 = 0x7f090045;
    public static final int ac_post_moment_pic_3 = 0x7f090046;
    public static final int ac_post_moment_pic_4 = 0x7f090047;
    public static final int ac_post_moment_switch = 0x7f090048;
    public static final int ac_report_scroll_view = 0x7f090049;
    public static final int ac_report_upload_text = 0x7f09004a;
    public static final int ac_reset_password_current_password_layout = 0x7f09004b;
    public static final int ac_send_gifts_anim_bg = 0x7f09004c;
    public static final int ac_send_gifts_anim_layout = 0x7f09004d;
    public static final int ac_send_gifts_anim_light = 0x7f09004e;
    public static final int ac_send_gifts_anim_plus = 0x7f09004f;
    public static final int ac_send_gifts_send_guide = 0x7f090050;
    public static final int ac_send_sugar_anim_sugar = 0x7f090051;
    /**
     * The ac_setting_ names fill 0x52 to 0x62, 17 constants in all. ac_setting_email,
     * ac_setting_email_divider and ac_setting_email_layout stay adjacent (0x54, 0x55, 0x56)
     * because each extends the one before it. ac_setting_sid and its layout sit apart from them,
     * at 0x61 and 0x62.
     */
    public static final int ac_setting_about_sudy = 0x7f090052;
    public static final int ac_setting_block_user = 0x7f090053;
    public static final int ac_setting_email = 0x7f090054;
    public static final int ac_setting_email_divider = 0x7f090055;
    public static final int ac_setting_email_layout = 0x7f090056;
    public static final int ac_setting_log_out = 0x7f090057;
    public static final int ac_setting_message_layout = 0x7f090058;
    public static final int ac_setting_message_me = 0x7f090059;
    public static final int ac_setting_message_me_line = 0x7f09005a;
    public static final int ac_setting_my_count = 0x7f09005b;
    public static final int ac_setting_my_count_arrow = 0x7f09005c;
    public static final int ac_setting_my_failed_payment = 0x7f09005d;
    public static final int ac_setting_my_failed_payment_divider = 0x7f09005e;
    public static final int ac_setting_my_failed_payment_layout = 0x7f09005f;
    public static final int ac_setting_rate_sudy = 0x7f090060;
    public static final int ac_setting_sid = 0x7f090061;
    public static final int ac_setting_sid_layout = 0x7f090062;
    public static final int ac_share_sugar_story_image = 0x7f090063;
    public static final int ac_share_sugar_story_refresh_layout = 0x7f090064;
    public static final int ac_share_sugar_story_web_view = 0x7f090065;
    /**
     * The ac_socially_share_ names run from 0x66 to 0x6b and are ordered by their own letters. The
     * entries at 0x68 and 0x6a are split by ac_socially_share_image at 0x69.
     */
    public static final int ac_socially_share_anim_fragment = 0x7f090066;
    public static final int ac_socially_share_content = 0x7f090067;
    public static final int ac_socially_share_facebook = 0x7f090068;
    public static final int ac_socially_share_image = 0x7f090069;
    public static final int ac_socially_share_instagram = 0x7f09006a;
    public static final int ac_socially_share_twitter = 0x7f09006b;
    /**
     * The ac_sudy_ run spans 0x6c to 0x83, 24 constants. The ac_sudy_filter_ entries, from 0x6d to
     * 0x7e, are nested inside it between ac_sudy_data and ac_sudy_platform.
     */
    public static final int ac_sudy_data = 0x7f09006c;
    public static final int ac_sudy_filter_contact = 0x7f09006d;
    public static final int ac_sudy_filter_contact_layout = 0x7f09006e;
    public static final int ac_sudy_filter_content_title = 0x7f09006f;
    public static final int ac_sudy_filter_location = 0x7f090070;
    public static final int ac_sudy_filter_location_layout = 0x7f090071;
    public static final int ac_sudy_filter_mask = 0x7f090072;
    /**
     * ac_sudy_filter_max_age (0x73) comes before ac_sudy_filter_min_age (0x74) because a sorts
     * below i. The max name therefore holds the smaller value of the pair.
     */
    public static final int ac_sudy_filter_max_age = 0x7f090073;
    public static final int ac_sudy_filter_min_age = 0x7f090074;
    public static final int ac_sudy_filter_range_slider = 0x7f090075;
    /**
     * The five ac_sudy_filter_search_ suffixes sort as 1d, 3d, 3h, 7d, all, giving 0x76 to 0x7a.
     * 3d comes before 3h because d (100) is below h (104). The order is purely textual.
     */
    public static final int ac_sudy_filter_search_1d = 0x7f090076;
    public static final int ac_sudy_filter_search_3d = 0x7f090077;
    public static final int ac_sudy_filter_search_3h = 0x7f090078;
    public static final int ac_sudy_filter_search_7d = 0x7f090079;
    public static final int ac_sudy_filter_search_all = 0x7f09007a;
    /**
     * ac_sudy_filter_show_all, _female and _male take 0x7b, 0x7c and 0x7d. The same three suffixes
     * recur as separate constants under pop_filter_moment_show_, at 0x4ed to 0x4ef, and under
     * pop_filter_near_by_show_, at 0x4fa to 0x4fc.
     */
    public static final int ac_sudy_filter_show_all = 0x7f09007b;
    public static final int ac_sudy_filter_show_female = 0x7f09007c;
    public static final int ac_sudy_filter_show_male = 0x7f09007d;
    public static final int ac_sudy_filter_verify = 0x7f09007e;
    public static final int ac_sudy_platform = 0x7f09007f;
    public static final int ac_sudy_renew = 0x7f090080;
    public static final int ac_sudy_time = 0x7f090081;
    public static final int ac_sudy_user_id = 0x7f090082;
    public static final int ac_sudy_user_name = 0x7f090083;
    public static final int ac_unavailable_profile_modify = 0x7f090084;
    public static final int ac_verify_email_layout = 0x7f090085;
    public static final int ac_visitor_upgrade = 0x7f090086;
    /**
     * accelerate is a prefix of the three accelerated names, and acceleratedLayout is a prefix of
     * acceleratedLayoutLine. Each shorter form therefore comes first, giving accelerate 0x87
     * through acceleratedLayoutLine 0x8a.
     */
    public static final int accelerate = 0x7f090087;
    public static final int acceleratedCheck = 0x7f090088;
    public static final int acceleratedLayout = 0x7f090089;
    public static final int acceleratedLayoutLine = 0x7f09008a;
    public static final int accessLocation = 0x7f09008b;
    /**
     * accessibility_action_clickable_span (0x8c) comes after accessLocation (0x8b). After the
     * shared "access", the uppercase L (76) sorts below the lowercase i (105). This is the same
     * rule that put every uppercase constant at the top.
     */
    public static final int accessibility_action_clickable_span = 0x7f09008c;
    /**
     * The 32 accessibility_custom_action_ constants, suffixes 0 to 31, fill 0x8d to 0xac in text
     * order, not numeric order. The sequence is 0, 1, 10 to 19, then 2, 20 to 29, then 3, 30, 31,
     * then 4 to 9. The value minus 0x7f09008d equals the suffix only for 0 and 1; suffix 10, for
     * example, is at 0x8f, offset 2.
     */
    public static final int accessibility_custom_action_0 = 0x7f09008d;
    public static final int accessibility_custom_action_1 = 0x7f09008e;
    public static final int accessibility_custom_action_10 = 0x7f09008f;
    public static final int accessibility_custom_action_11 = 0x7f090090;
    public static final int accessibility_custom_action_12 = 0x7f090091;
    public static final int accessibility_custom_action_13 = 0x7f090092;
    public static final int accessibility_custom_action_14 = 0x7f090093;
    public static final int accessibility_custom_action_15 = 0x7f090094;
    public static final int accessibility_custom_action_16 = 0x7f090095;
    public static final int accessibility_custom_action_17 = 0x7f090096;
    public static final int accessibility_custom_action_18 = 0x7f090097;
    public static final int accessibility_custom_action_19 = 0x7f090098;
    /**
     * Suffix 2 sits here at 0x7f090099, one above suffix 19 at 0x7f090098. Adding 2 to the value
     * of suffix 0 gives 0x8f, which is suffix 10. Each of these names has to be taken as written.
     */
    public static final int accessibility_custom_action_2 = 0x7f090099;
    public static final int accessibility_custom_action_20 = 0x7f09009a;
    public static final int accessibility_custom_action_21 = 0x7f09009b;
    public static final int accessibility_custom_action_22 = 0x7f09009c;
    public static final int accessibility_custom_action_23 = 0x7f09009d;
    public static final int accessibility_custom_action_24 = 0x7f09009e;
    public static final int accessibility_custom_action_25 = 0x7f09009f;
    public static final int accessibility_custom_action_26 = 0x7f0900a0;
    public static final int accessibility_custom_action_27 = 0x7f0900a1;
    public static final int accessibility_custom_action_28 = 0x7f0900a2;
    public static final int accessibility_custom_action_29 = 0x7f0900a3;
    /**
     * Suffix 3 at 0xa4 is followed by 30 at 0xa5 and 31 at 0xa6, because 3 is a prefix of both.
     * The single digits 4 to 9 then close the run at 0xa7 to 0xac.
     */
    public static final int accessibility_custom_action_3 = 0x7f0900a4;
    public static final int accessibility_custom_action_30 = 0x7f0900a5;
    public static final int accessibility_custom_action_31 = 0x7f0900a6;
    public static final int accessibility_custom_action_4 = 0x7f0900a7;
    public static final int accessibility_custom_action_5 = 0x7f0900a8;
    public static final int accessibility_custom_action_6 = 0x7f0900a9;
    public static final int accessibility_custom_action_7 = 0x7f0900aa;
    public static final int accessibility_custom_action_8 = 0x7f0900ab;
    public static final int accessibility_custom_action_9 = 0x7f0900ac;
    /**
     * account (0xad) and accountCoins (0xae) come after the whole accessibility block. At the
     * fourth character, o (111) is above e (101).
     */
    public static final int account = 0x7f0900ad;
    public static final int accountCoins = 0x7f0900ae;
    public static final int action = 0x7f0900af;
    /**
     * action (0xaf) and action0 (0xb0) come first, then the action_ names from action_bar (0xb1)
     * onward, because the digit 0 (48) sorts below the underscore (95). actions at 0xc3 follows
     * all eighteen action_ names because the underscore sorts below s.
     */
    public static final int action0 = 0x7f0900b0;
    /**
     * The seven action_bar names run from 0xb1 to 0xb7, with action_bar itself first as the shared
     * prefix. action_bar_activity_content precedes action_bar_container because a sorts below c.
     */
    public static final int action_bar = 0x7f0900b1;
    public static final int action_bar_activity_content = 0x7f0900b2;
    public static final int action_bar_container = 0x7f0900b3;
    public static final int action_bar_root = 0x7f0900b4;
    public static final int action_bar_spinner = 0x7f0900b5;
    public static final int action_bar_subtitle = 0x7f0900b6;
    public static final int action_bar_title = 0x7f0900b7;
    public static final int action_container = 0x7f0900b8;
    public static final int action_context_bar = 0x7f0900b9;
    public static final int action_divider = 0x7f0900ba;
    public static final int action_image = 0x7f0900bb;
    public static final int action_menu_divider = 0x7f0900bc;
    public static final int action_menu_presenter = 0x7f0900bd;
    public static final int action_mode_bar = 0x7f0900be;
    public static final int action_mode_bar_stub = 0x7f0900bf;
    public static final int action_mode_close_button = 0x7f0900c0;
    public static final int action_search = 0x7f0900c1;
    public static final int action_text = 0x7f0900c2;
    public static final int actions = 0x7f0900c3;
    public static final int activity_chooser_view_content = 0x7f0900c4;
    /**
     * add (0xc5) is the prefix of addInfo, addQuestionLayout and addSecretImage (0xc6 to 0xc8).
     * Those come before address at 0xc9 because their fourth characters I, Q and S are uppercase
     * and sort below r.
     */
    public static final int add = 0x7f0900c5;
    public static final int addInfo = 0x7f0900c6;
    public static final int addQuestionLayout = 0x7f0900c7;
    public static final int addSecretImage = 0x7f0900c8;
    /**
     * address, addressLayout, addressTitle and address_layout take 0xc9 to 0xcc. addressLayout
     * (0xca) and address_layout (0xcc) are distinct identifiers two apart. Confusing one spelling
     * for the other compiles and yields a different value.
     */
    public static final int address = 0x7f0900c9;
    public static final int addressLayout = 0x7f0900ca;
    public static final int addressTitle = 0x7f0900cb;
    public static final int address_layout = 0x7f0900cc;
    public static final int adjust_height = 0x7f0900cd;
    public static final int adjust_width = 0x7f0900ce;
    public static final int ageExtra = 0x7f0900cf;
    public static final int ageLayout = 0x7f0900d0;
    public static final int agree = 0x7f0900d1;
    public static final int album = 0x7f0900d2;
    public static final int albumCover = 0x7f0900d3;
    public static final int alertTitle = 0x7f0900d4;
    public static final int aligned = 0x7f0900d5;
    public static final int alipay_box = 0x7f0900d6;
    public static final int all = 0x7f0900d7;
    public static final int always = 0x7f0900d8;
    public static final int ampm_hitspace = 0x7f0900d9;
    public static final int ampm_label = 0x7f0900da;
    public static final int animLayout = 0x7f0900db;
    public static final int animateToEnd = 0x7f0900dc;
    public static final int animateToStart = 0x7f0900dd;
    public static final int animator = 0x7f0900de;
    public static final int answer = 0x7f0900df;
    public static final int answerCount = 0x7f0900e0;
    public static final int appBarLayout = 0x7f0900e1;
    public static final int apply = 0x7f0900e2;
    public static final int arrow = 0x7f0900e3;
    /**
     * arrow is followed by arrow1 to arrow4 at 0xe4 to 0xe7. Here the value equals 0x7f0900e3 plus
     * the suffix, so arrow3 is 0x7f0900e6.
     */
    public static final int arrow1 = 0x7f0900e4;
    public static final int arrow2 = 0x7f0900e5;
    public static final int arrow3 = 0x7f0900e6;
    public static final int arrow4 = 0x7f0900e7;
    public static final int asConfigured = 0x7f0900e8;
    public static final int async = 0x7f0900e9;
    public static final int audioCount = 0x7f0900ea;
    public static final int auto = 0x7f0900eb;
    public static final int autoComplete = 0x7f0900ec;
    public static final int autoCompleteToEnd = 0x7f0900ed;
    public static final int autoCompleteToStart = 0x7f0900ee;
    public static final int automatic = 0x7f0900ef;
    /**
     * The order is avatar (0xf0), avatar1, avatar2, then avatarBg (0xf3). Digits sort below
     * uppercase letters, so numbered variants precede camel-case extensions of the same stem.
     */
    public static final int avatar = 0x7f0900f0;
    public static final int avatar1 = 0x7f0900f1;
    public static final int avatar2 = 0x7f0900f2;
    public static final int avatarBg = 0x7f0900f3;
    public static final int avatarLayout = 0x7f0900f4;
    public static final int avatarScrollView = 0x7f0900f5;
    public static final int baby = 0x7f0900f6;
    public static final int back = 0x7f0900f7;
    public static final int backBtn = 0x7f0900f8;
    public static final int backInfoSwitch = 0x7f0900f9;
    public static final int background1 = 0x7f0900fa;
    public static final int background2 = 0x7f0900fb;
    public static final int backgroundView = 0x7f0900fc;
    public static final int barrier = 0x7f0900fd;
    /**
     * baseInfo, baseInfo1, baseInfo2, base_info and base_layout occupy 0xfe to 0x102. baseInfo
     * (0xfe) and base_info (0x101) are separate constants three apart, and they are not
     * interchangeable.
     */
    public static final int baseInfo = 0x7f0900fe;
    public static final int baseInfo1 = 0x7f0900ff;
    public static final int baseInfo2 = 0x7f090100;
    public static final int base_info = 0x7f090101;
    public static final int base_layout = 0x7f090102;
    public static final int baseline = 0x7f090103;
    public static final int beginning = 0x7f090104;
    public static final int bg = 0x7f090105;
    public static final int birthday = 0x7f090106;
    public static final int birthdayLayout = 0x7f090107;
    public static final int blockLayout = 0x7f090108;
    public static final int blockSwitch = 0x7f090109;
    public static final int block_him = 0x7f09010a;
    public static final int blocking = 0x7f09010b;
    public static final int bodyTitle = 0x7f09010c;
    public static final int bodyType = 0x7f09010d;
    public static final int bodyTypeGroup = 0x7f09010e;
    public static final int bodyTypeLayout = 0x7f09010f;
    /**
     * bottom (0x110) starts a run that ends at bottom_bar (0x114). bottomBar (0x111) and
     * bottom_bar differ only in spelling style. Neither equals BOTTOM_END or BOTTOM_START, at
     * offsets 1 and 2, because Java treats case as significant.
     */
    public static final int bottom = 0x7f090110;
    public static final int bottomBar = 0x7f090111;
    public static final int bottomNavigation = 0x7f090112;
    public static final int bottomToolbar = 0x7f090113;
    public static final int bottom_bar = 0x7f090114;
    public static final int bounce = 0x7f090115;
    /**
     * box1 to box5 take 0x116 to 0x11a, and box_count follows at 0x11b. The value minus 0x7f090115
     * gives the digit, so box4 is 0x7f090119. The underscore name comes last because 95 is above
     * every digit code.
     */
    public static final int box1 = 0x7f090116;
    public static final int box2 = 0x7f090117;
    public static final int box3 = 0x7f090118;
    public static final int box4 = 0x7f090119;
    public static final int box5 = 0x7f09011a;
    public static final int box_count = 0x7f09011b;
    public static final int browser_actions_header_text = 0x7f09011c;
    public static final int browser_actions_menu_item_icon = 0x7f09011d;
    public static final int browser_actions_menu_item_text = 0x7f09011e;
    public static final int browser_actions_menu_items = 0x7f09011f;
    public static final int browser_actions_menu_view = 0x7f090120;
    /**
     * bt_by_step, bt_cancel and bt_combine (0x121 to 0x123) precede btn_left and btn_right (0x124,
     * 0x125). At the third character, the underscore sorts below n.
     */
    public static final int bt_by_step = 0x7f090121;
    public static final int bt_cancel = 0x7f090122;
    public static final int bt_combine = 0x7f090123;
    public static final int btn_left = 0x7f090124;
    public static final int btn_right = 0x7f090125;
    public static final int button = 0x7f090126;
    public static final int buttonPanel = 0x7f090127;
    public static final int buy = 0x7f090128;
    public static final int camera = 0x7f090129;
    public static final int cameraLayout = 0x7f09012a;
    public static final int cameraView = 0x7f09012b;
    public static final int camera_mask = 0x7f09012c;
    /**
     * can_swipe (0x12d) comes before cancel (0x12e) because the underscore (95) sorts below c (99)
     * at the fourth character. cancel, cancel_action and cancel_button then follow in prefix
     * order, up to 0x130.
     */
    public static final int can_swipe = 0x7f09012d;
    public static final int cancel = 0x7f09012e;
    public static final int cancel_action = 0x7f09012f;
    public static final int cancel_button = 0x7f090130;
    public static final int captcha = 0x7f090131;
    public static final int card = 0x7f090132;
    public static final int cardView = 0x7f090133;
    public static final int catalog_listview = 0x7f090134;
    public static final int catalog_window = 0x7f090135;
    public static final int center = 0x7f090136;
    public static final int centerCrop = 0x7f090137;
    public static final int centerInside = 0x7f090138;
    public static final int center_horizontal = 0x7f090139;
    public static final int center_vertical = 0x7f09013a;
    public static final int center_view = 0x7f09013b;
    public static final int chain = 0x7f09013c;
    public static final int chains = 0x7f09013d;
    public static final int champion = 0x7f09013e;
    public static final int change = 0x7f09013f;
    /**
     * checkBox (0x140) and checkbox (0x149) are nine places apart. Between them come checkBox1 to
     * checkBox6, checkBoxLayout and checkOut, each with an uppercase character at a point where
     * checkbox has a lowercase one. The numbered runs also differ: checkBox1 to 6 against
     * checkbox0 to 7.
     */
    public static final int checkBox = 0x7f090140;
    public static final int checkBox1 = 0x7f090141;
    public static final int checkBox2 = 0x7f090142;
    public static final int checkBox3 = 0x7f090143;
    public static final int checkBox4 = 0x7f090144;
    public static final int checkBox5 = 0x7f090145;
    public static final int checkBox6 = 0x7f090146;
    public static final int checkBoxLayout = 0x7f090147;
    public static final int checkOut = 0x7f090148;
    /**
     * checkbox0 to checkbox7 take 0x14a to 0x151, so checkboxN equals 0x7f09014a plus N. For
     * example, checkbox5 is 0x7f09014f.
     */
    public static final int checkbox = 0x7f090149;
    public static final int checkbox0 = 0x7f09014a;
    public static final int checkbox1 = 0x7f09014b;
    public static final int checkbox2 = 0x7f09014c;
    public static final int checkbox3 = 0x7f09014d;
    public static final int checkbox4 = 0x7f09014e;
    public static final int checkbox5 = 0x7f09014f;
    public static final int checkbox6 = 0x7f090150;
    public static final int checkbox7 = 0x7f090151;
    public static final int checked = 0x7f090152;
    public static final int children = 0x7f090153;
    public static final int childrenLayout = 0x7f090154;
    public static final int chinaSocialLayout = 0x7f090155;
    /**
     * chip (0x156), chip1 to chip3 (0x157 to 0x159), chip_group (0x15a), and chips with
     * chipsLayout (0x15b, 0x15c) show all three tiers of the ordering at once: digits, then the
     * underscore, then lowercase letters.
     */
    public static final int chip = 0x7f090156;
    public static final int chip1 = 0x7f090157;
    public static final int chip2 = 0x7f090158;
    public static final int chip3 = 0x7f090159;
    public static final int chip_group = 0x7f09015a;
    public static final int chips = 0x7f09015b;
    public static final int chipsLayout = 0x7f09015c;
    public static final int chronometer = 0x7f09015d;
    public static final int circle = 0x7f09015e;
    public static final int circle1 = 0x7f09015f;
    public static final int circle2 = 0x7f090160;
    public static final int city = 0x7f090161;
    public static final int cityLayout = 0x7f090162;
    public static final int cityRecyclerView = 0x7f090163;
    public static final int cl = 0x7f090164;
    public static final int clearCache = 0x7f090165;
    public static final int clear_text = 0x7f090166;
    public static final int clip_horizontal = 0x7f090167;
    public static final int clip_vertical = 0x7f090168;
    public static final int close = 0x7f090169;
    public static final int code = 0x7f09016a;
    /**
     * coin (0x16b), coinNumber (0x16c), coins (0x16d), coinsLayout (0x16e) and coinsNumber (0x16f)
     * follow that order. coinNumber and coinsNumber differ by one letter and hold values three
     * apart.
     */
    public static final int coin = 0x7f09016b;
    public static final int coinNumber = 0x7f09016c;
    public static final int coins = 0x7f09016d;
    public static final int coinsLayout = 0x7f09016e;
    public static final int coinsNumber = 0x7f09016f;
    public static final int collapseActionView = 0x7f090170;
    public static final int collapsingToolbarLayout = 0x7f090171;
    /**
     * The ten names starting with com_ run from 0x172 to 0x17b. They sort after
     * collapsingToolbarLayout (0x171) because l sorts below m at the third character. They sort
     * before comment (0x17c) because the underscore sorts below m at the fourth character.
     */
    public static final int com_facebook_body_frame = 0x7f090172;
    public static final int com_facebook_button_xout = 0x7f090173;
    public static final int com_facebook_device_auth_instructions = 0x7f090174;
    public static final int com_facebook_fragment_container = 0x7f090175;
    public static final int com_facebook_login_fragment_progress_bar = 0x7f090176;
    public static final int com_facebook_smart_instructions_0 = 0x7f090177;
    public static final int com_facebook_smart_instructions_or = 0x7f090178;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f090179;
    public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f09017a;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f09017b;
    /**
     * The comment names have separate avatar, content, layout and name constants for each index 0
     * to 2, but they are not a fixed distance apart. For index 1, commentAvatar1 is 0x17f,
     * commentContent1 is 0x182, commentLayout1 is 0x186 and commentName1 is 0x189, gaps of 3, 4
     * and 3. The extra gap comes from commentLayout at 0x184, which has no digit and sits ahead of
     * commentLayout0.
     */
    public static final int comment = 0x7f09017c;
    public static final int commentAll = 0x7f09017d;
    public static final int commentAvatar0 = 0x7f09017e;
    public static final int commentAvatar1 = 0x7f09017f;
    public static final int commentAvatar2 = 0x7f090180;
    public static final int commentContent0 = 0x7f090181;
    public static final int commentContent1 = 0x7f090182;
    public static final int commentContent2 = 0x7f090183;
    public static final int commentLayout = 0x7f090184;
    public static final int commentLayout0 = 0x7f090185;
    public static final int commentLayout1 = 0x7f090186;
    public static final int commentLayout2 = 0x7f090187;
    public static final int commentName0 = 0x7f090188;
    public static final int commentName1 = 0x7f090189;
    public static final int commentName2 = 0x7f09018a;
    /**
     * commentNumber (0x18b) and commentNumberLayout (0x18c) close the comment block.
     * completeLayout and completed follow at 0x18d and 0x18e because m sorts below p at the fourth
     * character.
     */
    public static final int commentNumber = 0x7f09018b;
    public static final int commentNumberLayout = 0x7f09018c;
    public static final int completeLayout = 0x7f09018d;
    public static final int completed = 0x7f09018e;
    public static final int compressVideoBar = 0x7f09018f;
    public static final int confirm_button = 0x7f090190;
    public static final int confirmation_code = 0x7f090191;
    public static final int constraintLayout = 0x7f090192;
    /**
     * contact (0x193), contact1 and contact2 come first, then contactInfo1 to contactInfo3 at
     * 0x196 to 0x198. contactSudy (0x19a) and contact_sudy (0x19f) are separate values five apart.
     * contactSwitch, contactText, contactType and contactTypeLayout fill the four places between
     * them.
     */
    public static final int contact = 0x7f090193;
    public static final int contact1 = 0x7f090194;
    public static final int contact2 = 0x7f090195;
    public static final int contactInfo1 = 0x7f090196;
    public static final int contactInfo2 = 0x7f090197;
    public static final int contactInfo3 = 0x7f090198;
    public static final int contactLayout = 0x7f090199;
    public static final int contactSudy = 0x7f09019a;
    public static final int contactSwitch = 0x7f09019b;
    public static final int contactText = 0x7f09019c;
    public static final int contactType = 0x7f09019d;
    public static final int contactTypeLayout = 0x7f09019e;
    public static final int contact_sudy = 0x7f09019f;
    /**
     * container (0x1a0) precedes content (0x1a1) because a sorts below e at the fifth character.
     * content1 to content3 are 0x1a2 to 0x1a4, and contentPanel follows at 0x1a5.
     */
    public static final int container = 0x7f0901a0;
    public static final int content = 0x7f0901a1;
    public static final int content1 = 0x7f0901a2;
    public static final int content2 = 0x7f0901a3;
    public static final int content3 = 0x7f0901a4;
    public static final int contentPanel = 0x7f0901a5;
    public static final int continueTapit = 0x7f0901a6;
    /**
     * conversation (0x1a7), conversation_add_member (0x1a8) and conversationlist (0x1a9) follow
     * that order. The underscore name comes before the all-lowercase one because 95 sorts below l
     * (108).
     */
    public static final int conversation = 0x7f0901a7;
    public static final int conversation_add_member = 0x7f0901a8;
    public static final int conversationlist = 0x7f0901a9;
    public static final int coordinator = 0x7f0901aa;
    public static final int copyCode = 0x7f0901ab;
    public static final int copyEmail = 0x7f0901ac;
    public static final int cos = 0x7f0901ad;
    public static final int count = 0x7f0901ae;
    /**
     * countdown_time_receive (0x1af) precedes countdown_time_send (0x1b0) because r sorts below s.
     * country and its layout and recycler view follow at 0x1b1 to 0x1b3 because d sorts below r at
     * the sixth character.
     */
    public static final int countdown_time_receive = 0x7f0901af;
    public static final int countdown_time_send = 0x7f0901b0;
    public static final int country = 0x7f0901b1;
    public static final int countryLayout = 0x7f0901b2;
    public static final int countryRecyclerView = 0x7f0901b3;
    public static final int coverImage = 0x7f0901b4;
    public static final int create = 0x7f0901b5;
    public static final int currentEmail = 0x7f0901b6;
    public static final int currentPassword = 0x7f0901b7;
    /**
     * current_date, current_month and current_year (0x1b8 to 0x1ba) follow currentEmail and
     * currentPassword (0x1b6, 0x1b7), because uppercase E and P sort below the underscore.
     */
    public static final int current_date = 0x7f0901b8;
    public static final int current_month = 0x7f0901b9;
    public static final int current_year = 0x7f0901ba;
    public static final int custom = 0x7f0901bb;
    public static final int customPanel = 0x7f0901bc;
    public static final int cut = 0x7f0901bd;
    public static final int daddy = 0x7f0901be;
    public static final int daddyTitle = 0x7f0901bf;
    public static final int dark = 0x7f0901c0;
    /**
     * date (0x1c1) starts a run. dateNumber, dateSwitch, dateTimePickerPager and dateTitle (0x1c2
     * to 0x1c5) come first, followed by the date_picker_ names (0x1c6 to 0x1cb).
     * datetimeDatePicker, datetimePickerPagerDots and datetimeTimePicker (0x1cc to 0x1ce) come
     * last, because lowercase t is above the underscore. So dateTimePickerPager (0x1c4) and
     * datetimePickerPagerDots (0x1cd) are nine places apart despite their similar spelling.
     */
    public static final int date = 0x7f0901c1;
    public static final int dateNumber = 0x7f0901c2;
    public static final int dateSwitch = 0x7f0901c3;
    public static final int dateTimePickerPager = 0x7f0901c4;
    public static final int dateTitle = 0x7f0901c5;
    public static final int date_picker_actions = 0x7f0901c6;
    public static final int date_picker_day = 0x7f0901c7;
    public static final int date_picker_header = 0x7f0901c8;
    public static final int date_picker_month = 0x7f0901c9;
    public static final int date_picker_month_and_day = 0x7f0901ca;
    public static final int date_picker_year = 0x7f0901cb;
    public static final int datetimeDatePicker = 0x7f0901cc;
    public static final int datetimePickerPagerDots = 0x7f0901cd;
    public static final int datetimeTimePicker = 0x7f0901ce;
    /**
     * day1 to day3 at 0x1cf to 0x1d1 come before day_list and day_picker_selected_date_layout
     * (0x1d2, 0x1d3). days and daysLayout, at 0x1d4 and 0x1d5, close the group, following the
     * digit, underscore, letter order.
     */
    public static final int day1 = 0x7f0901cf;
    public static final int day2 = 0x7f0901d0;
    public static final int day3 = 0x7f0901d1;
    public static final int day_list = 0x7f0901d2;
    public static final int day_picker_selected_date_layout = 0x7f0901d3;
    public static final int days = 0x7f0901d4;
    public static final int daysLayout = 0x7f0901d5;
    /**
     * de_fr_public_service (0x1d6) and its _subscribe_list extension (0x1d7) sort ahead of
     * deactivate_image (0x1d8), because the underscore sorts below a at the third character.
     */
    public static final int de_fr_public_service = 0x7f0901d6;
    public static final int de_fr_public_service_subscribe_list = 0x7f0901d7;
    public static final int deactivate_image = 0x7f0901d8;
    public static final int deactivate_layout = 0x7f0901d9;
    public static final int deactivate_text = 0x7f0901da;
    public static final int decelerate = 0x7f0901db;
    public static final int decelerateAndComplete = 0x7f0901dc;
    public static final int decor_content_parent = 0x7f0901dd;
    public static final int default_activity_button = 0x7f0901de;
    /**
     * The order is delete (0x1df), delete1 to delete3 (0x1e0 to 0x1e2), then deleteAccount and
     * deleteLayout (0x1e3, 0x1e4). deleteN equals 0x7f0901df plus N, so delete2 is 0x7f0901e1.
     */
    public static final int delete = 0x7f0901df;
    public static final int delete1 = 0x7f0901e0;
    public static final int delete2 = 0x7f0901e1;
    public static final int delete3 = 0x7f0901e2;
    public static final int deleteAccount = 0x7f0901e3;
    public static final int deleteLayout = 0x7f0901e4;
    public static final int deltaRelative = 0x7f0901e5;
    public static final int description = 0x7f0901e6;
    public static final int descriptionNumber = 0x7f0901e7;
    /**
     * design_bottom_sheet through design_navigation_view take 0x1e8 to 0x1ec.
     * design_menu_item_action_area (0x1e9) and its _stub extension (0x1ea) are adjacent because
     * one is a prefix of the other.
     */
    public static final int design_bottom_sheet = 0x7f0901e8;
    public static final int design_menu_item_action_area = 0x7f0901e9;
    public static final int design_menu_item_action_area_stub = 0x7f0901ea;
    public static final int design_menu_item_text = 0x7f0901eb;
    public static final int design_navigation_view = 0x7f0901ec;
    public static final int dialog_button = 0x7f0901ed;
    public static final int dimensions = 0x7f0901ee;
    public static final int direct = 0x7f0901ef;
    public static final int disableHome = 0x7f0901f0;
    public static final int dismissContainer = 0x7f0901f1;
    public static final int displayLocation = 0x7f0901f2;
    public static final int display_always = 0x7f0901f3;
    public static final int distance = 0x7f0901f4;
    public static final int distanceImage = 0x7f0901f5;
    public static final int distanceLayout = 0x7f0901f6;
    /**
     * distance, distanceImage, distanceLayout and distanceSlider take 0x1f4 to 0x1f7. divider
     * follows at 0x1f8 because s sorts below v at the third character.
     */
    public static final int distanceSlider = 0x7f0901f7;
    public static final int divider = 0x7f0901f8;
    /**
     * Names starting with dl_ form a run of 52 constants, from 0x7f0901f9 here to 0x7f09022c at
     * dl_upload_video_video. Within dl_contact_info_, the sub-stems sort as content, copy, layout,
     * me_, number, type. So content_1 to _3 are 0x1f9 to 0x1fb, copy_1 to _3 are 0x1fc to 0x1fe,
     * and type_1 to _3 end the stem at 0x20d to 0x20f.
     */
    public static final int dl_contact_info_content_1 = 0x7f0901f9;
    public static final int dl_contact_info_content_2 = 0x7f0901fa;
    public static final int dl_contact_info_content_3 = 0x7f0901fb;
    public static final int dl_contact_info_copy_1 = 0x7f0901fc;
    public static final int dl_contact_info_copy_2 = 0x7f0901fd;
    public static final int dl_contact_info_copy_3 = 0x7f0901fe;
    public static final int dl_contact_info_layout_1 = 0x7f0901ff;
    public static final int dl_contact_info_layout_2 = 0x7f090200;
    public static final int dl_contact_info_layout_3 = 0x7f090201;
    /**
     * The dl_contact_info_me_ names are grouped by sub-stem rather than by digit: me_content_1 to
     * _3 (0x202 to 0x204), me_layout_1 to _3 (0x205 to 0x207) and me_type_1 to _3 (0x208 to
     * 0x20a). Entry N of each trio is three above entry N of the trio before, so me_layout_2 is
     * 0x206 and me_type_2 is 0x209.
     */
    public static final int dl_contact_info_me_content_1 = 0x7f090202;
    public static final int dl_contact_info_me_content_2 = 0x7f090203;
    public static final int dl_contact_info_me_content_3 = 0x7f090204;
    public static final int dl_contact_info_me_layout_1 = 0x7f090205;
    public static final int dl_contact_info_me_layout_2 = 0x7f090206;
    public static final int dl_contact_info_me_layout_3 = 0x7f090207;
    public static final int dl_contact_info_me_type_1 = 0x7f090208;
    public static final int dl_contact_info_me_type_2 = 0x7f090209;
    public static final int dl_contact_info_me_type_3 = 0x7f09020a;
    public static final int dl_contact_info_number = 0x7f09020b;
    public static final int dl_contact_info_number_layout = 0x7f09020c;
    /**
     * dl_contact_info_type_1 to _3 (0x20d to 0x20f) sit five places after the matching me_type
     * names. The two number names at 0x20b and 0x20c come in between. For example, type_1 minus
     * me_type_1 is 0x20d minus 0x208, which is 5.
     */
    public static final int dl_contact_info_type_1 = 0x7f09020d;
    public static final int dl_contact_info_type_2 = 0x7f09020e;
    public static final int dl_contact_info_type_3 = 0x7f09020f;
    /**
     * dl_moments_send_retry_delete (0x210) precedes dl_moments_send_retry_retry (0x211) because d
     * sorts below r. The dl_other_verify_ names follow at 0x212 to 0x219 because m sorts below o.
     */
    public static final int dl_moments_send_retry_delete = 0x7f090210;
    public static final int dl_moments_send_retry_retry = 0x7f090211;
    public static final int dl_other_verify_beauty_date = 0x7f090212;
    public static final int dl_other_verify_beauty_name = 0x7f090213;
    public static final int dl_other_verify_image = 0x7f090214;
    public static final int dl_other_verify_info = 0x7f090215;
    public static final int dl_other_verify_invite = 0x7f090216;
    public static final int dl_other_verify_layout = 0x7f090217;
    public static final int dl_other_verify_none_layout = 0x7f090218;
    public static final int dl_other_verify_owner = 0x7f090219;
    /**
     * The two dl_payment_ names take 0x21a and 0x21b. The dl_send_ names follow at 0x21c to 0x220,
     * with dl_send_moment_ ahead of dl_send_sugar because m sorts below s.
     */
    public static final int dl_payment_alipay = 0x7f09021a;
    public static final int dl_payment_wechat = 0x7f09021b;
    public static final int dl_send_moment_cancel = 0x7f09021c;
    public static final int dl_send_moment_premium = 0x7f09021d;
    public static final int dl_send_moment_verify = 0x7f09021e;
    public static final int dl_send_sugar = 0x7f09021f;
    public static final int dl_send_sugar_vip = 0x7f090220;
    /**
     * The dl_sudy_ and dl_sudy_visitor_ names run from 0x221 to 0x228. dl_sudy_title (0x225)
     * precedes dl_sudy_visitor_cancel (0x226) because t sorts below v. The visitor trio therefore
     * sits apart from the plain dl_sudy_cancel at 0x221.
     */
    public static final int dl_sudy_cancel = 0x7f090221;
    public static final int dl_sudy_content = 0x7f090222;
    public static final int dl_sudy_neutral = 0x7f090223;
    public static final int dl_sudy_positive = 0x7f090224;
    public static final int dl_sudy_title = 0x7f090225;
    public static final int dl_sudy_visitor_cancel = 0x7f090226;
    public static final int dl_sudy_visitor_premium = 0x7f090227;
    public static final int dl_sudy_visitor_verify_now = 0x7f090228;
    /**
     * dl_upload_video_camera, _description, _photo and _video fill 0x229 to 0x22c and are the last
     * dl_ names. done follows at 0x22d because l sorts below o at the second character.
     */
    public static final int dl_upload_video_camera = 0x7f090229;
    public static final int dl_upload_video_description = 0x7f09022a;
    public static final int dl_upload_video_photo = 0x7f09022b;
    public static final int dl_upload_video_video = 0x7f09022c;
    public static final int done = 0x7f09022d;
    public static final int done_button = 0x7f09022e;
    /**
     * dot (0x22f) is followed by dot1 to dot5 (0x230 to 0x234), so dotN is 0x7f09022f plus N. For
     * example, dot3 is 0x7f090232.
     */
    public static final int dot = 0x7f09022f;
    public static final int dot1 = 0x7f090230;
    public static final int dot2 = 0x7f090231;
    public static final int dot3 = 0x7f090232;
    public static final int dot4 = 0x7f090233;
    public static final int dot5 = 0x7f090234;
    /**
     * drag (0x235) is followed by dragDown, dragLeft, dragRight and dragUp (0x236 to 0x239), which
     * sort by their capitals D, L, R, U. drinking follows at 0x23a because a sorts below i at the
     * third character.
     */
    public static final int drag = 0x7f090235;
    public static final int dragDown = 0x7f090236;
    public static final int dragLeft = 0x7f090237;
    public static final int dragRight = 0x7f090238;
    public static final int dragUp = 0x7f090239;
    public static final int drinking = 0x7f09023a;
    public static final int drinkingGroup = 0x7f09023b;
    public static final int drinkingLayout = 0x7f09023c;
    public static final int drinkingTitle = 0x7f09023d;
    public static final int dropdown_menu = 0x7f09023e;
    public static final int duration = 0x7f09023f;
    /**
     * easeIn (0x240), easeInOut (0x241) and easeOut (0x242) are fixed in that order. easeIn is a
     * prefix of easeInOut, and I (73) sorts below O (79).
     */
    public static final int easeIn = 0x7f090240;
    public static final int easeInOut = 0x7f090241;
    public static final int easeOut = 0x7f090242;
    /**
     * edit (0x243) leads editBtn, editLayout, editProfile and editText (0x244 to 0x247), followed
     * by edit_profile_image_layout (0x248) and edit_query (0x249). editProfile (0x246) and
     * edit_profile_image_layout (0x248) are different names two places apart.
     */
    public static final int edit = 0x7f090243;
    public static final int editBtn = 0x7f090244;
    public static final int editLayout = 0x7f090245;
    public static final int editProfile = 0x7f090246;
    public static final int editText = 0x7f090247;
    public static final int edit_profile_image_layout = 0x7f090248;
    public static final int edit_query = 0x7f090249;
    public static final int email = 0x7f09024a;
    public static final int emailLayout = 0x7f09024b;
    public static final int emailLogin = 0x7f09024c;
    public static final int empty = 0x7f09024d;
    /**
     * end (0x24e) and end_padder (0x24f) precede enter (0x250) because d sorts below t at the
     * third character. enterAlways, enterAlwaysCollapsed and enterSudy follow at 0x251 to 0x253,
     * each extending enter.
     */
    public static final int end = 0x7f09024e;
    public static final int end_padder = 0x7f09024f;
    public static final int enter = 0x7f090250;
    public static final int enterAlways = 0x7f090251;
    public static final int enterAlwaysCollapsed = 0x7f090252;
    public static final int enterSudy = 0x7f090253;
    public static final int escortSwitch = 0x7f090254;
    public static final int ethnicity = 0x7f090255;
    public static final int ethnicityLayout = 0x7f090256;
    public static final int evaluate_text = 0x7f090257;
    public static final int exitUntilCollapsed = 0x7f090258;
    /**
     * Names starting with exo_ run 24 constants, 0x259 to 0x270. exo_controller (0x25d) and
     * exo_controller_placeholder (0x25e) are adjacent because one is a prefix of the other. The
     * same holds for exo_progress (0x268) and exo_progress_placeholder (0x269).
     */
    public static final int exo_ad_overlay = 0x7f090259;
    public static final int exo_artwork = 0x7f09025a;
    public static final int exo_buffering = 0x7f09025b;
    public static final int exo_content_frame = 0x7f09025c;
    public static final int exo_controller = 0x7f09025d;
    public static final int exo_controller_placeholder = 0x7f09025e;
    public static final int exo_duration = 0x7f09025f;
    public static final int exo_error_message = 0x7f090260;
    public static final int exo_ffwd = 0x7f090261;
    public static final int exo_next = 0x7f090262;
    public static final int exo_overlay = 0x7f090263;
    public static final int exo_pause = 0x7f090264;
    public static final int exo_play = 0x7f090265;
    public static final int exo_position = 0x7f090266;
    public static final int exo_prev = 0x7f090267;
    public static final int exo_progress = 0x7f090268;
    public static final int exo_progress_placeholder = 0x7f090269;
    public static final int exo_repeat_toggle = 0x7f09026a;
    public static final int exo_rew = 0x7f09026b;
    public static final int exo_shuffle = 0x7f09026c;
    public static final int exo_shutter = 0x7f09026d;
    public static final int exo_subtitles = 0x7f09026e;
    public static final int exo_track_selection_view = 0x7f09026f;
    public static final int exo_vr = 0x7f090270;
    public static final int expand_activities_button = 0x7f090271;
    public static final int expanded_menu = 0x7f090272;
    /**
     * expiry (0x273) and expiryDateLayout (0x274) come first, then ext_common_phrases and
     * ext_main_bar (0x275, 0x276), because p sorts below t at the third character.
     * extraDescription (0x277) follows them because the underscore sorts below r.
     */
    public static final int expiry = 0x7f090273;
    public static final int expiryDateLayout = 0x7f090274;
    public static final int ext_common_phrases = 0x7f090275;
    public static final int ext_main_bar = 0x7f090276;
    public static final int extraDescription = 0x7f090277;
    public static final int extraTitle = 0x7f090278;
    public static final int eye = 0x7f090279;
    public static final int eyeColor = 0x7f09027a;
    public static final int eyeColorLayout = 0x7f09027b;
    public static final int facebook = 0x7f09027c;
    public static final int fade = 0x7f09027d;
    /**
     * The fb names, fbContent to fbTitle, take 0x27e to 0x288, eleven constants. fbLeftProgress
     * (0x280) and fbRightProgress (0x285) are five apart. fbMessage, fbNegativeAction,
     * fbPositiveAction and fbPrimaryAction fall between them, because M, N and P sort between L
     * and R.
     */
    public static final int fbContent = 0x7f09027e;
    public static final int fbIcon = 0x7f09027f;
    public static final int fbLeftProgress = 0x7f090280;
    public static final int fbMessage = 0x7f090281;
    public static final int fbNegativeAction = 0x7f090282;
    public static final int fbPositiveAction = 0x7f090283;
    public static final int fbPrimaryAction = 0x7f090284;
    public static final int fbRightProgress = 0x7f090285;
    public static final int fbRoot = 0x7f090286;
    public static final int fbSecondaryActionContainer = 0x7f090287;
    public static final int fbTitle = 0x7f090288;
    public static final int feature = 0x7f090289;
    /**
     * featureBoost0 to 3 (0x28a to 0x28d), featureCoins0 to 3 (0x28e to 0x291) and featureOff0 to
     * 3 (0x293 to 0x296) do not line up at one stride. featureLayout, at 0x292, sits between the
     * Coins and Off names. For index 2 the values are 0x28c, 0x290 and 0x295, gaps of 4 and 5.
     */
    public static final int featureBoost0 = 0x7f09028a;
    public static final int featureBoost1 = 0x7f09028b;
    public static final int featureBoost2 = 0x7f09028c;
    public static final int featureBoost3 = 0x7f09028d;
    public static final int featureCoins0 = 0x7f09028e;
    public static final int featureCoins1 = 0x7f09028f;
    public static final int featureCoins2 = 0x7f090290;
    public static final int featureCoins3 = 0x7f090291;
    public static final int featureLayout = 0x7f090292;
    public static final int featureOff0 = 0x7f090293;
    public static final int featureOff1 = 0x7f090294;
    public static final int featureOff2 = 0x7f090295;
    public static final int featureOff3 = 0x7f090296;
    public static final int feedback = 0x7f090297;
    /**
     * The order is female (0x298), then fill, fill_horizontal and fill_vertical (0x299 to 0x29b),
     * then filled (0x29c). The underscore variants precede filled because 95 sorts below e (101).
     */
    public static final int female = 0x7f090298;
    public static final int fill = 0x7f090299;
    public static final int fill_horizontal = 0x7f09029a;
    public static final int fill_vertical = 0x7f09029b;
    public static final int filled = 0x7f09029c;
    public static final int filter = 0x7f09029d;
    public static final int filterContent = 0x7f09029e;
    public static final int filterLayout = 0x7f09029f;
    /**
     * fit (0x2a0) leads fitCenter, fitEnd, fitStart, fitToContents and fitXY (0x2a1 to 0x2a5),
     * which are ordered by their capitals C, E, S, T, X. fixed, fixed_height and fixed_width
     * follow at 0x2a6 to 0x2a8 because t sorts below x.
     */
    public static final int fit = 0x7f0902a0;
    public static final int fitCenter = 0x7f0902a1;
    public static final int fitEnd = 0x7f0902a2;
    public static final int fitStart = 0x7f0902a3;
    public static final int fitToContents = 0x7f0902a4;
    public static final int fitXY = 0x7f0902a5;
    public static final int fixed = 0x7f0902a6;
    public static final int fixed_height = 0x7f0902a7;
    public static final int fixed_width = 0x7f0902a8;
    /**
     * fl_receiver_fire (0x2a9) and fl_send_fire (0x2aa) come before flag (0x2ab) because the
     * underscore sorts below a at the third character.
     */
    public static final int fl_receiver_fire = 0x7f0902a9;
    public static final int fl_send_fire = 0x7f0902aa;
    public static final int flag = 0x7f0902ab;
    public static final int flagView = 0x7f0902ac;
    public static final int flip = 0x7f0902ad;
    public static final int floating = 0x7f0902ae;
    /**
     * Names starting with fm_ run 13 constants, from 0x2af to 0x2bb. The order is
     * fm_conversion_list_ (0x2af to 0x2b1), fm_get_coins_anim_ (0x2b2 to 0x2b6) and fm_hotter_
     * (0x2b7, 0x2b8), then one name each for moments, nearby and star weekly.
     */
    public static final int fm_conversion_list_banned_layout = 0x7f0902af;
    public static final int fm_conversion_list_banned_text = 0x7f0902b0;
    public static final int fm_conversion_list_contact_sudy = 0x7f0902b1;
    public static final int fm_get_coins_anim_bg = 0x7f0902b2;
    public static final int fm_get_coins_anim_coins = 0x7f0902b3;
    public static final int fm_get_coins_anim_left_star = 0x7f0902b4;
    public static final int fm_get_coins_anim_right_star = 0x7f0902b5;
    public static final int fm_get_coins_anim_text = 0x7f0902b6;
    public static final int fm_hotter_recycler_view = 0x7f0902b7;
    public static final int fm_hotter_refresh_layout = 0x7f0902b8;
    public static final int fm_moments_home_title = 0x7f0902b9;
    public static final int fm_nearby_on_data = 0x7f0902ba;
    public static final int fm_star_weekly_recycler_view = 0x7f0902bb;
    public static final int focusCrop = 0x7f0902bc;
    public static final int follow = 0x7f0902bd;
    public static final int forever = 0x7f0902be;
    public static final int forgot = 0x7f0902bf;
    public static final int forgotPassword = 0x7f0902c0;
    public static final int fragment_container_view_tag = 0x7f0902c1;
    /**
     * freeCoins (0x2c2) heads the free names. freeVideoLayout, freeVideoNumber and freeVideoText
     * (0x2c3 to 0x2c5) precede freeViewNumber and freeViewText (0x2c6, 0x2c7) because d sorts
     * below e at the seventh character. freeViewingLayout then follows at 0x2c8, because lowercase
     * i sorts above N and T.
     */
    public static final int freeCoins = 0x7f0902c2;
    public static final int freeVideoLayout = 0x7f0902c3;
    public static final int freeVideoNumber = 0x7f0902c4;
    public static final int freeVideoText = 0x7f0902c5;
    public static final int freeViewNumber = 0x7f0902c6;
    public static final int freeViewText = 0x7f0902c7;
    public static final int freeViewingLayout = 0x7f0902c8;
    public static final int freeViewingUnlock = 0x7f0902c9;
    public static final int front = 0x7f0902ca;
    public static final int func = 0x7f0902cb;
    public static final int gdpr = 0x7f0902cc;
    /**
     * gender, genderGroup and genderLayout take 0x2cd to 0x2cf. getCoins and getIt follow at 0x2d0
     * and 0x2d1, because n sorts below t at the third character.
     */
    public static final int gender = 0x7f0902cd;
    public static final int genderGroup = 0x7f0902ce;
    public static final int genderLayout = 0x7f0902cf;
    public static final int getCoins = 0x7f0902d0;
    public static final int getIt = 0x7f0902d1;
    public static final int ghost_view = 0x7f0902d2;
    public static final int ghost_view_holder = 0x7f0902d3;
    public static final int glide_custom_view_target_tag = 0x7f0902d4;
    public static final int gone = 0x7f0902d5;
    public static final int googleSocialLayout = 0x7f0902d6;
    public static final int graph = 0x7f0902d7;
    public static final int graph_wrap = 0x7f0902d8;
    public static final int greetingTitle = 0x7f0902d9;
    public static final int greetingWords = 0x7f0902da;
    public static final int greetingWordsNumber = 0x7f0902db;
    public static final int greetingWordsTitle = 0x7f0902dc;
    public static final int gridlist = 0x7f0902dd;
    public static final int group_divider = 0x7f0902de;
    public static final int groups = 0x7f0902df;
    /**
     * hairColor and hairColorLayout take 0x2e0 and 0x2e1, then hashTag and hashTags take 0x2e2 and
     * 0x2e3. hashTag is a prefix of hashTags, so it comes first, one value below.
     */
    public static final int hairColor = 0x7f0902e0;
    public static final int hairColorLayout = 0x7f0902e1;
    public static final int hashTag = 0x7f0902e2;
    public static final int hashTags = 0x7f0902e3;
    public static final int headerLayout = 0x7f0902e4;
    public static final int height = 0x7f0902e5;
    public static final int heightLayout = 0x7f0902e6;
    public static final int heightPicker = 0x7f0902e7;
    public static final int hide = 0x7f0902e8;
    public static final int hideable = 0x7f0902e9;
    /**
     * home (0x2ea), homeAsUp (0x2eb) and honorRequest (0x2ec) follow that order. m sorts below n
     * at the third character, so both home names come first.
     */
    public static final int home = 0x7f0902ea;
    public static final int homeAsUp = 0x7f0902eb;
    public static final int honorRequest = 0x7f0902ec;
    public static final int horizontal = 0x7f0902ed;
    public static final int hot = 0x7f0902ee;
    public static final int hour_space = 0x7f0902ef;
    public static final int hours = 0x7f0902f0;
    public static final int hybrid = 0x7f0902f1;
    /**
     * icon (0x2f2) is followed by iconPopularity (0x2f3), then icon_group and icon_only (0x2f4,
     * 0x2f5). P (80) sorts below the underscore, so the camel-case name precedes both underscore
     * names.
     */
    public static final int icon = 0x7f0902f2;
    public static final int iconPopularity = 0x7f0902f3;
    public static final int icon_group = 0x7f0902f4;
    public static final int icon_only = 0x7f0902f5;
    public static final int idealDating = 0x7f0902f6;
    public static final int ifRoom = 0x7f0902f7;
    public static final int ignore = 0x7f0902f8;
    public static final int ignoreRequest = 0x7f0902f9;
    /**
     * image (0x2fa) is followed by image1 to image6 (0x2fb to 0x300), imageCount (0x301), then
     * imageLayout, imageLayout1 and imageLayout2 (0x302 to 0x304). imageN equals 0x7f0902fa plus
     * N, so image6 is 0x7f090300.
     */
    public static final int image = 0x7f0902fa;
    public static final int image1 = 0x7f0902fb;
    public static final int image2 = 0x7f0902fc;
    public static final int image3 = 0x7f0902fd;
    public static final int image4 = 0x7f0902fe;
    public static final int image5 = 0x7f0902ff;
    public static final int image6 = 0x7f090300;
    public static final int imageCount = 0x7f090301;
    public static final int imageLayout = 0x7f090302;
    public static final int imageLayout1 = 0x7f090303;
    public static final int imageLayout2 = 0x7f090304;
    public static final int imageView = 0x7f090305;
    /**
     * The imageView names are laid out in text order. After imageView (0x305) come suffixes 11 to
     * 14, then 16 to 19, then imageView2 at 0x30e, then 20 to 28, then 3, 4, 7, 8 and 9, ending at
     * 0x31c. Suffixes such as 1, 5, 6, 10 and 15 are not declared, so imageView5 does not compile.
     * The suffix gives no way to compute the value.
     */
    public static final int imageView11 = 0x7f090306;
    public static final int imageView12 = 0x7f090307;
    public static final int imageView13 = 0x7f090308;
    public static final int imageView14 = 0x7f090309;
    public static final int imageView16 = 0x7f09030a;
    public static final int imageView17 = 0x7f09030b;
    public static final int imageView18 = 0x7f09030c;
    public static final int imageView19 = 0x7f09030d;
    public static final int imageView2 = 0x7f09030e;
    public static final int imageView20 = 0x7f09030f;
    public static final int imageView21 = 0x7f090310;
    public static final int imageView22 = 0x7f090311;
    public static final int imageView23 = 0x7f090312;
    public static final int imageView24 = 0x7f090313;
    public static final int imageView25 = 0x7f090314;
    public static final int imageView26 = 0x7f090315;
    public static final int imageView27 = 0x7f090316;
    public static final int imageView28 = 0x7f090317;
    public static final int imageView3 = 0x7f090318;
    public static final int imageView4 = 0x7f090319;
    public static final int imageView7 = 0x7f09031a;
    public static final int imageView8 = 0x7f09031b;
    public static final int imageView9 = 0x7f09031c;
    /**
     * imageViews (0x31d) follows imageView9 because digits sort below s. image_layout (0x31e)
     * comes after it because uppercase V sorts below the underscore. image_view_crop through
     * image_view_state_scale then take 0x31f to 0x323.
     */
    public static final int imageViews = 0x7f09031d;
    public static final int image_layout = 0x7f09031e;
    public static final int image_view_crop = 0x7f09031f;
    public static final int image_view_logo = 0x7f090320;
    public static final int image_view_state_aspect_ratio = 0x7f090321;
    public static final int image_view_state_rotate = 0x7f090322;
    public static final int image_view_state_scale = 0x7f090323;
    /**
     * imagesPager (0x324) comes after all image_ names because the underscore sorts below s. The
     * include_ names then take 0x325 to 0x329, because m sorts below n at the second character.
     */
    public static final int imagesPager = 0x7f090324;
    public static final int include_moment_chat_edit = 0x7f090325;
    public static final int include_moment_chat_edit_layout = 0x7f090326;
    public static final int include_moment_chat_send = 0x7f090327;
    public static final int include_moments_tip_layout = 0x7f090328;
    public static final int include_no_location = 0x7f090329;
    /**
     * income, incomeImage, incomeLayout and incomeTitle (0x32a to 0x32d) follow the include_ names
     * because l sorts below o at the fourth character.
     */
    public static final int income = 0x7f09032a;
    public static final int incomeImage = 0x7f09032b;
    public static final int incomeLayout = 0x7f09032c;
    public static final int incomeTitle = 0x7f09032d;
    public static final int index_total = 0x7f09032e;
    public static final int indicator = 0x7f09032f;
    public static final int info = 0x7f090330;
    public static final int inline = 0x7f090331;
    public static final int input = 0x7f090332;
    public static final int inputBg = 0x7f090333;
    public static final int interceptLayout = 0x7f090334;
    /**
     * interestBoth, interestFemale, interestGroup, interestLayout, interestMale and
     * interestScrollView (0x335 to 0x33a) are ordered by their capitals B, F, G, L, M, S.
     * interested, interestedIn, interestedLayout and interestedTitle (0x33b to 0x33e) come after
     * them, because lowercase e sorts above every capital.
     */
    public static final int interestBoth = 0x7f090335;
    public static final int interestFemale = 0x7f090336;
    public static final int interestGroup = 0x7f090337;
    public static final int interestLayout = 0x7f090338;
    public static final int interestMale = 0x7f090339;
    public static final int interestScrollView = 0x7f09033a;
    public static final int interested = 0x7f09033b;
    public static final int interestedIn = 0x7f09033c;
    public static final int interestedLayout = 0x7f09033d;
    public static final int interestedTitle = 0x7f09033e;
    public static final int introduction = 0x7f09033f;
    public static final int invisible = 0x7f090340;
    public static final int invite = 0x7f090341;
    public static final int inviteLayout = 0x7f090342;
    public static final int inviteText = 0x7f090343;
    public static final int invite_friends = 0x7f090344;
    public static final int isVerify = 0x7f090345;
    public static final int isVip = 0x7f090346;
    public static final int italic = 0x7f090347;
    /**
     * itemLoadMoreProgress and itemLoadMoreRetry (0x348, 0x349) come before all item_ names
     * because L sorts below the underscore. The item_ run then spans 121 constants, from
     * item_choose_address_check at 0x34a to item_visitor_name_layout at 0x3c2.
     */
    public static final int itemLoadMoreProgress = 0x7f090348;
    public static final int itemLoadMoreRetry = 0x7f090349;
    public static final int item_choose_address_check = 0x7f09034a;
    public static final int item_choose_address_name = 0x7f09034b;
    public static final int item_fm_hotter_avatar = 0x7f09034c;
    public static final int item_fm_hotter_divider_up = 0x7f09034d;
    public static final int item_fm_hotter_layout = 0x7f09034e;
    public static final int item_fm_hotter_name = 0x7f09034f;
    public static final int item_fm_hotter_no_image = 0x7f090350;
    public static final int item_fm_hotter_no_text = 0x7f090351;
    public static final int item_fm_hotter_number = 0x7f090352;
    public static final int item_fm_hotter_user_verify = 0x7f090353;
    public static final int item_fm_hotter_user_vip = 0x7f090354;
    /**
     * The item_fm_star_weekly_ names place hottest before richest, each with avatar, name, sugar,
     * user_verify and user_vip. Hottest spans 0x356 to 0x35a and richest spans 0x35b to 0x35f, so
     * matching fields are exactly five apart; the two avatar names, for example, are at 0x356 and
     * 0x35b.
     */
    public static final int item_fm_star_weekly_date = 0x7f090355;
    public static final int item_fm_star_weekly_hottest_avatar = 0x7f090356;
    public static final int item_fm_star_weekly_hottest_name = 0x7f090357;
    public static final int item_fm_star_weekly_hottest_sugar = 0x7f090358;
    public static final int item_fm_star_weekly_hottest_user_verify = 0x7f090359;
    public static final int item_fm_star_weekly_hottest_user_vip = 0x7f09035a;
    public static final int item_fm_star_weekly_richest_avatar = 0x7f09035b;
    public static final int item_fm_star_weekly_richest_name = 0x7f09035c;
    public static final int item_fm_star_weekly_richest_sugar = 0x7f09035d;
    public static final int item_fm_star_weekly_richest_user_verify = 0x7f09035e;
    public static final int item_fm_star_weekly_richest_user_vip = 0x7f09035f;
    public static final int item_fm_sudy_load_more_progress = 0x7f090360;
    public static final int item_fm_sudy_load_more_txt = 0x7f090361;
    public static final int item_free_coins_task_layout = 0x7f090362;
    public static final int item_image_view_new_progress = 0x7f090363;
    public static final int item_image_view_new_view = 0x7f090364;
    public static final int item_lbs_location_address = 0x7f090365;
    public static final int item_lbs_location_check = 0x7f090366;
    public static final int item_lbs_location_info = 0x7f090367;
    public static final int item_me_moment_char = 0x7f090368;
    /**
     * The item_moment_ names run from item_moment_avatar at 0x369 to item_moment_vip at 0x39e, 54
     * constants. item_me_moment_char (0x368) sits just before them because e sorts below o at the
     * seventh character.
     */
    public static final int item_moment_avatar = 0x7f090369;
    public static final int item_moment_base_info = 0x7f09036a;
    public static final int item_moment_char = 0x7f09036b;
    public static final int item_moment_comment_avatar = 0x7f09036c;
    public static final int item_moment_comment_content = 0x7f09036d;
    public static final int item_moment_comment_layout = 0x7f09036e;
    /**
     * item_moment_comment_layout (0x36e) is followed directly by item_moment_comment_layout_1 to
     * _3 (0x36f to 0x371), so layout_N is 0x7f09036e plus N. item_moment_comment_name resumes the
     * stem at 0x372.
     */
    public static final int item_moment_comment_layout_1 = 0x7f09036f;
    public static final int item_moment_comment_layout_2 = 0x7f090370;
    public static final int item_moment_comment_layout_3 = 0x7f090371;
    public static final int item_moment_comment_name = 0x7f090372;
    public static final int item_moment_comment_time = 0x7f090373;
    public static final int item_moment_comment_view_all = 0x7f090374;
    public static final int item_moment_content = 0x7f090375;
    /**
     * item_moment_content_multi_image_0 to _3 take 0x376 to 0x379, and the two multi_image_layout_
     * names take 0x37a and 0x37b. These are separate from multiImage0 to multiImage3 at 0x47f to
     * 0x482, which carry the same indices under a different spelling.
     */
    public static final int item_moment_content_multi_image_0 = 0x7f090376;
    public static final int item_moment_content_multi_image_1 = 0x7f090377;
    public static final int item_moment_content_multi_image_2 = 0x7f090378;
    public static final int item_moment_content_multi_image_3 = 0x7f090379;
    public static final int item_moment_content_multi_image_layout_0 = 0x7f09037a;
    public static final int item_moment_content_multi_image_layout_1 = 0x7f09037b;
    public static final int item_moment_content_single_image = 0x7f09037c;
    public static final int item_moment_content_single_layout = 0x7f09037d;
    public static final int item_moment_content_video_play = 0x7f09037e;
    public static final int item_moment_distance = 0x7f09037f;
    public static final int item_moment_footer_flag_text = 0x7f090380;
    public static final int item_moment_footer_layout = 0x7f090381;
    public static final int item_moment_footer_normal_layout = 0x7f090382;
    public static final int item_moment_header_layout = 0x7f090383;
    public static final int item_moment_info_layout = 0x7f090384;
    public static final int item_moment_location = 0x7f090385;
    /**
     * The item_moment_me_ names (0x386 to 0x38c) sit inside the item_moment_ run between
     * item_moment_location and item_moment_more, because e sorts below o.
     * item_moment_me_praise_number is 0x38b and item_moment_praise_number is 0x396, eleven apart.
     */
    public static final int item_moment_me_comment_layout = 0x7f090386;
    public static final int item_moment_me_delete = 0x7f090387;
    public static final int item_moment_me_delete_layout = 0x7f090388;
    public static final int item_moment_me_footer_layout = 0x7f090389;
    public static final int item_moment_me_praise_image = 0x7f09038a;
    public static final int item_moment_me_praise_number = 0x7f09038b;
    public static final int item_moment_me_praise_number_layout = 0x7f09038c;
    public static final int item_moment_more = 0x7f09038d;
    public static final int item_moment_name = 0x7f09038e;
    public static final int item_moment_news_avatar = 0x7f09038f;
    public static final int item_moment_news_content = 0x7f090390;
    public static final int item_moment_news_moment = 0x7f090391;
    public static final int item_moment_news_moment_video = 0x7f090392;
    public static final int item_moment_news_name = 0x7f090393;
    public static final int item_moment_praise_chat_layout = 0x7f090394;
    public static final int item_moment_praise_image = 0x7f090395;
    public static final int item_moment_praise_number = 0x7f090396;
    public static final int item_moment_praise_number_layout = 0x7f090397;
    public static final int item_moment_report = 0x7f090398;
    public static final int item_moment_sugar_story_layout = 0x7f090399;
    public static final int item_moment_time = 0x7f09039a;
    public static final int item_moment_time_dot = 0x7f09039b;
    public static final int item_moment_top_flag = 0x7f09039c;
    public static final int item_moment_verify = 0x7f09039d;
    public static final int item_moment_vip = 0x7f09039e;
    public static final int item_no_data_filter = 0x7f09039f;
    public static final int item_payment_retry = 0x7f0903a0;
    public static final int item_payment_time = 0x7f0903a1;
    public static final int item_payment_title = 0x7f0903a2;
    /**
     * item_photo_directory_ (0x3a3 to 0x3a7) comes before item_photo_picker_ (0x3a8 to 0x3aa)
     * because d sorts below p.
     */
    public static final int item_photo_directory_check = 0x7f0903a3;
    public static final int item_photo_directory_cover = 0x7f0903a4;
    public static final int item_photo_directory_layout = 0x7f0903a5;
    public static final int item_photo_directory_name = 0x7f0903a6;
    public static final int item_photo_directory_number = 0x7f0903a7;
    public static final int item_photo_picker_check = 0x7f0903a8;
    public static final int item_photo_picker_check_layout = 0x7f0903a9;
    public static final int item_photo_picker_image = 0x7f0903aa;
    public static final int item_profile_image_secret_view = 0x7f0903ab;
    public static final int item_profile_image_secret_view_layout = 0x7f0903ac;
    /**
     * item_send_gifts_image, _number, _price, _send and _title (0x3ad to 0x3b1) follow text order.
     * The send name at 0x3b0 therefore sits between price and title.
     */
    public static final int item_send_gifts_image = 0x7f0903ad;
    public static final int item_send_gifts_number = 0x7f0903ae;
    public static final int item_send_gifts_price = 0x7f0903af;
    public static final int item_send_gifts_send = 0x7f0903b0;
    public static final int item_send_gifts_title = 0x7f0903b1;
    /**
     * The item_sudy_user_ names take 0x3b2 to 0x3b9. item_sudy_user_name (0x3b5) and
     * item_sudy_user_name_layout (0x3b6) are adjacent because one is a prefix of the other.
     */
    public static final int item_sudy_user_avatar = 0x7f0903b2;
    public static final int item_sudy_user_base_info = 0x7f0903b3;
    public static final int item_sudy_user_location_time = 0x7f0903b4;
    public static final int item_sudy_user_name = 0x7f0903b5;
    public static final int item_sudy_user_name_layout = 0x7f0903b6;
    public static final int item_sudy_user_signature = 0x7f0903b7;
    public static final int item_sudy_user_verify = 0x7f0903b8;
    public static final int item_sudy_user_vip = 0x7f0903b9;
    /**
     * The item_tapit_card_ names (0x3ba, 0x3bb) precede item_tapit_next_round_time (0x3bc) because
     * c sorts below n. item_tapit_upgrade closes that stem at 0x3bd.
     */
    public static final int item_tapit_card_content = 0x7f0903ba;
    public static final int item_tapit_card_next_round = 0x7f0903bb;
    public static final int item_tapit_next_round_time = 0x7f0903bc;
    public static final int item_tapit_upgrade = 0x7f0903bd;
    public static final int item_touch_helper_previous_elevation = 0x7f0903be;
    public static final int item_version_guide_enter_btn = 0x7f0903bf;
    public static final int item_version_guide_enter_image = 0x7f0903c0;
    public static final int item_visitor_info_layout = 0x7f0903c1;
    public static final int item_visitor_name_layout = 0x7f0903c2;
    /**
     * itemsRecycler (0x3c3) comes after the last item_ name because the underscore sorts below s.
     * The iv_ names follow at 0x3c4 to 0x3c8 because t sorts below v at the second character.
     */
    public static final int itemsRecycler = 0x7f0903c3;
    public static final int iv_complete = 0x7f0903c4;
    public static final int iv_no = 0x7f0903c5;
    public static final int iv_receiver_fire = 0x7f0903c6;
    public static final int iv_send_fire = 0x7f0903c7;
    public static final int iv_yes = 0x7f0903c8;
    /**
     * joinDate, joinDateLayout, jumpToEnd and jumpToStart take 0x3c9 to 0x3cc, because o sorts
     * below u at the second character.
     */
    public static final int joinDate = 0x7f0903c9;
    public static final int joinDateLayout = 0x7f0903ca;
    public static final int jumpToEnd = 0x7f0903cb;
    public static final int jumpToStart = 0x7f0903cc;
    public static final int kik = 0x7f0903cd;
    public static final int label_text = 0x7f0903ce;
    public static final int labeled = 0x7f0903cf;
    public static final int language = 0x7f0903d0;
    public static final int languageLayout = 0x7f0903d1;
    public static final int large = 0x7f0903d2;
    public static final int largeLabel = 0x7f0903d3;
    public static final int lastAnswer = 0x7f0903d4;
    public static final int lastSpace = 0x7f0903d5;
    public static final int layout = 0x7f0903d6;
    /**
     * layout (0x3d6) is followed by layout0 to layout7 (0x3d7 to 0x3de), so layoutN equals
     * 0x7f0903d7 plus N and layout7 is 0x7f0903de. layout_aspect_ratio and the other layout_ names
     * follow at 0x3df to 0x3e5.
     */
    public static final int layout0 = 0x7f0903d7;
    public static final int layout1 = 0x7f0903d8;
    public static final int layout2 = 0x7f0903d9;
    public static final int layout3 = 0x7f0903da;
    public static final int layout4 = 0x7f0903db;
    public static final int layout5 = 0x7f0903dc;
    public static final int layout6 = 0x7f0903dd;
    public static final int layout7 = 0x7f0903de;
    public static final int layout_aspect_ratio = 0x7f0903df;
    public static final int layout_container = 0x7f0903e0;
    public static final int layout_head = 0x7f0903e1;
    public static final int layout_praise = 0x7f0903e2;
    public static final int layout_praise_area = 0x7f0903e3;
    public static final int layout_rotate_wheel = 0x7f0903e4;
    public static final int layout_scale_wheel = 0x7f0903e5;
    public static final int left = 0x7f0903e6;
    /**
     * left (0x3e6) is followed by leftAvatar, leftImage, leftSpace (0x3e7 to 0x3e9) and
     * left_chevron (0x3ea). Their right counterparts do not share one offset: leftAvatar to
     * rightAvatar (0x654) is 0x26d, but leftSpace to rightSpace (0x655) is 0x26c.
     */
    public static final int leftAvatar = 0x7f0903e7;
    public static final int leftImage = 0x7f0903e8;
    public static final int leftSpace = 0x7f0903e9;
    public static final int left_chevron = 0x7f0903ea;
    public static final int length = 0x7f0903eb;
    public static final int letter = 0x7f0903ec;
    public static final int level = 0x7f0903ed;
    public static final int light = 0x7f0903ee;
    /**
     * like (0x3ef) starts the like names, which run through likeUnread (0x3f8). like_image and
     * like_text (0x3f9, 0x3fa) come after them because each camel-case capital sorts below the
     * underscore. likeImage (0x3f4) and like_image (0x3f9) are five apart.
     */
    public static final int like = 0x7f0903ef;
    public static final int likeCommentLayout = 0x7f0903f0;
    public static final int likeCount = 0x7f0903f1;
    public static final int likeCountText = 0x7f0903f2;
    public static final int likeIcon = 0x7f0903f3;
    public static final int likeImage = 0x7f0903f4;
    public static final int likeLayout = 0x7f0903f5;
    public static final int likeNumber = 0x7f0903f6;
    public static final int likeSpace = 0x7f0903f7;
    public static final int likeUnread = 0x7f0903f8;
    public static final int like_image = 0x7f0903f9;
    public static final int like_text = 0x7f0903fa;
    /**
     * line (0x3fb) is followed by line1 to line3, then linear, linearLayout and linearLayout2
     * (0x3ff to 0x401), then link (0x402). By spelling, linkTitle belongs between link and
     * listMode (0x403), but it is declared at the end with 0x7f0907f4.
     */
    public static final int line = 0x7f0903fb;
    public static final int line1 = 0x7f0903fc;
    public static final int line2 = 0x7f0903fd;
    public static final int line3 = 0x7f0903fe;
    public static final int linear = 0x7f0903ff;
    public static final int linearLayout = 0x7f090400;
    public static final int linearLayout2 = 0x7f090401;
    public static final int link = 0x7f090402;
    public static final int listMode = 0x7f090403;
    public static final int list_item = 0x7f090404;
    public static final int literal = 0x7f090405;
    public static final int live = 0x7f090406;
    public static final int liveGroup = 0x7f090407;
    public static final int liveLayout = 0x7f090408;
    public static final int liveStatus = 0x7f090409;
    public static final int liveTitle = 0x7f09040a;
    public static final int ll_message_check = 0x7f09040b;
    public static final int loading = 0x7f09040c;
    public static final int loadingLayout = 0x7f09040d;
    /**
     * location (0x40e) is followed by locationExtra, locationFlipper, locationImage,
     * locationLayout, locationNext, locationText and locationTitle (0x40f to 0x415). They are
     * ordered by capital letter and then by later characters, so locationText precedes
     * locationTitle because e sorts below i.
     */
    public static final int location = 0x7f09040e;
    public static final int locationExtra = 0x7f09040f;
    public static final int locationFlipper = 0x7f090410;
    public static final int locationImage = 0x7f090411;
    public static final int locationLayout = 0x7f090412;
    public static final int locationNext = 0x7f090413;
    public static final int locationText = 0x7f090414;
    public static final int locationTitle = 0x7f090415;
    public static final int loginIn = 0x7f090416;
    /**
     * looking (0x417) is followed by lookingFor (0x418), then lookingGroup, lookingLayout,
     * lookingScrollView and lookingTitle (0x419 to 0x41c). The capitals F, G, L, S and T fix the
     * order.
     */
    public static final int looking = 0x7f090417;
    public static final int lookingFor = 0x7f090418;
    public static final int lookingGroup = 0x7f090419;
    public static final int lookingLayout = 0x7f09041a;
    public static final int lookingScrollView = 0x7f09041b;
    public static final int lookingTitle = 0x7f09041c;
    public static final int mainLayout = 0x7f09041d;
    /**
     * male (0x41e) is 0x186, or 390 places, after female (0x298), because the order follows
     * spelling and not pairing. maleTitle, married and mask follow at 0x41f to 0x421.
     */
    public static final int male = 0x7f09041e;
    public static final int maleTitle = 0x7f09041f;
    public static final int married = 0x7f090420;
    public static final int mask = 0x7f090421;
    public static final int masked = 0x7f090422;
    /**
     * maxAge (0x423) and minAge (0x44e) are 43 apart, and so are maxDistance (0x424) and
     * minDistance (0x44f). The two pairs share that gap because each max name and each min name
     * sit side by side in their own blocks.
     */
    public static final int maxAge = 0x7f090423;
    public static final int maxDistance = 0x7f090424;
    /**
     * Names starting with md_ run 19 constants, 0x425 to 0x437. md_button_layout (0x425) comes
     * before md_button_negative, md_button_neutral and md_button_positive (0x426 to 0x428).
     * negative precedes neutral because g sorts below u.
     */
    public static final int md_button_layout = 0x7f090425;
    public static final int md_button_negative = 0x7f090426;
    public static final int md_button_neutral = 0x7f090427;
    public static final int md_button_positive = 0x7f090428;
    public static final int md_checkbox_prompt = 0x7f090429;
    public static final int md_content_layout = 0x7f09042a;
    public static final int md_control = 0x7f09042b;
    public static final int md_grid_icon = 0x7f09042c;
    public static final int md_grid_title = 0x7f09042d;
    public static final int md_icon_title = 0x7f09042e;
    public static final int md_recyclerview_content = 0x7f09042f;
    public static final int md_root = 0x7f090430;
    public static final int md_root_bottom_sheet = 0x7f090431;
    public static final int md_scrollview_content = 0x7f090432;
    public static final int md_scrollview_frame_content = 0x7f090433;
    public static final int md_text_message = 0x7f090434;
    public static final int md_text_title = 0x7f090435;
    public static final int md_title = 0x7f090436;
    public static final int md_title_layout = 0x7f090437;
    public static final int me = 0x7f090438;
    public static final int media_actions = 0x7f090439;
    public static final int media_number = 0x7f09043a;
    public static final int meetupTypes = 0x7f09043b;
    public static final int member = 0x7f09043c;
    public static final int memberItem = 0x7f09043d;
    /**
     * The menu_ names take 0x43e to 0x446, nine constants. The menu_ac_ entries fill 0x43e to
     * 0x443. menu_crop, menu_delete and menu_loader follow because a sorts below c, d and l.
     */
    public static final int menu_ac_change_info_save = 0x7f09043e;
    public static final int menu_ac_edit_info_photo_submit = 0x7f09043f;
    public static final int menu_ac_photo_picker = 0x7f090440;
    public static final int menu_ac_sudy = 0x7f090441;
    public static final int menu_ac_sugar_boom_help = 0x7f090442;
    public static final int menu_ac_verify_email_skip = 0x7f090443;
    public static final int menu_crop = 0x7f090444;
    public static final int menu_delete = 0x7f090445;
    public static final int menu_loader = 0x7f090446;
    /**
     * message (0x447) is followed by messageLayout (0x448), then message_check and message_layout
     * (0x449, 0x44a). messageLayout and message_layout are distinct values two apart.
     */
    public static final int message = 0x7f090447;
    public static final int messageLayout = 0x7f090448;
    public static final int message_check = 0x7f090449;
    public static final int message_layout = 0x7f09044a;
    public static final int messenger_send_button = 0x7f09044b;
    public static final int mic = 0x7f09044c;
    public static final int middle = 0x7f09044d;
    public static final int minAge = 0x7f09044e;
    public static final int minDistance = 0x7f09044f;
    /**
     * mini (0x450), mins (0x451), minutes (0x452) and minutes_space (0x453) follow that order. i
     * sorts below s and u at the fourth character, and minutes is a prefix of minutes_space.
     */
    public static final int mini = 0x7f090450;
    public static final int mins = 0x7f090451;
    public static final int minutes = 0x7f090452;
    public static final int minutes_space = 0x7f090453;
    public static final int mixed = 0x7f090454;
    public static final int moments = 0x7f090455;
    public static final int momentsImage = 0x7f090456;
    public static final int momentsLayout = 0x7f090457;
    /**
     * month (0x458) and monthNumber (0x459) come first, then the month_ names from month_grid
     * (0x45a) to month_title (0x461). The four month_navigation_ names sit at 0x45c to 0x45f.
     */
    public static final int month = 0x7f090458;
    public static final int monthNumber = 0x7f090459;
    public static final int month_grid = 0x7f09045a;
    public static final int month_list = 0x7f09045b;
    public static final int month_navigation_bar = 0x7f09045c;
    public static final int month_navigation_fragment_toggle = 0x7f09045d;
    public static final int month_navigation_next = 0x7f09045e;
    public static final int month_navigation_previous = 0x7f09045f;
    public static final int month_text_view = 0x7f090460;
    public static final int month_title = 0x7f090461;
    public static final int more = 0x7f090462;
    public static final int moreImage = 0x7f090463;
    public static final int moreLayout = 0x7f090464;
    public static final int most = 0x7f090465;
    public static final int motion_base = 0x7f090466;
    /**
     * The mpm_popup_menu_ names take 0x467 to 0x46a. item_icon precedes item_label because i sorts
     * below l, and both precede the section_ names because i sorts below s.
     */
    public static final int mpm_popup_menu_item_icon = 0x7f090467;
    public static final int mpm_popup_menu_item_label = 0x7f090468;
    public static final int mpm_popup_menu_section_header_label = 0x7f090469;
    public static final int mpm_popup_menu_section_separator = 0x7f09046a;
    /**
     * Names starting with mtrl_ run 20 constants, 0x46b to 0x47e. The mtrl_calendar_ names fill
     * 0x46b to 0x472, mtrl_card_checked_layer_id takes 0x473, and the nine mtrl_picker_ names take
     * 0x476 to 0x47e.
     */
    public static final int mtrl_calendar_day_selector_frame = 0x7f09046b;
    public static final int mtrl_calendar_days_of_week = 0x7f09046c;
    public static final int mtrl_calendar_frame = 0x7f09046d;
    public static final int mtrl_calendar_main_pane = 0x7f09046e;
    public static final int mtrl_calendar_months = 0x7f09046f;
    public static final int mtrl_calendar_selection_frame = 0x7f090470;
    public static final int mtrl_calendar_text_input_frame = 0x7f090471;
    public static final int mtrl_calendar_year_selector_frame = 0x7f090472;
    public static final int mtrl_card_checked_layer_id = 0x7f090473;
    public static final int mtrl_child_content_container = 0x7f090474;
    public static final int mtrl_internal_children_alpha_tag = 0x7f090475;
    public static final int mtrl_picker_fullscreen = 0x7f090476;
    public static final int mtrl_picker_header = 0x7f090477;
    public static final int mtrl_picker_header_selection_text = 0x7f090478;
    public static final int mtrl_picker_header_title_and_selection = 0x7f090479;
    public static final int mtrl_picker_header_toggle = 0x7f09047a;
    public static final int mtrl_picker_text_input_date = 0x7f09047b;
    public static final int mtrl_picker_text_input_range_end = 0x7f09047c;
    public static final int mtrl_picker_text_input_range_start = 0x7f09047d;
    public static final int mtrl_picker_title_text = 0x7f09047e;
    /**
     * multiImage0 to multiImage3 take 0x47f to 0x482, and multiImageLayout0 and multiImageLayout1
     * take 0x483 and 0x484. multiImageN is 0x7f09047f plus N, and multiImageLayoutN is 0x7f090483
     * plus N.
     */
    public static final int multiImage0 = 0x7f09047f;
    public static final int multiImage1 = 0x7f090480;
    public static final int multiImage2 = 0x7f090481;
    public static final int multiImage3 = 0x7f090482;
    public static final int multiImageLayout0 = 0x7f090483;
    public static final int multiImageLayout1 = 0x7f090484;
    public static final int multiply = 0x7f090485;
    public static final int myMeetup = 0x7f090486;
    public static final int myMoments = 0x7f090487;
    /**
     * name (0x488) is followed by nameLayout, nameNext, nameScrollView and nameTitle (0x489 to
     * 0x48c), which are ordered by the capitals L, N, S and T.
     */
    public static final int name = 0x7f090488;
    public static final int nameLayout = 0x7f090489;
    public static final int nameNext = 0x7f09048a;
    public static final int nameScrollView = 0x7f09048b;
    public static final int nameTitle = 0x7f09048c;
    public static final int navigation_header_container = 0x7f09048d;
    /**
     * nearby1 and nearby2 take 0x48e and 0x48f, then nearbyChip takes 0x490, then nearby_online_1
     * to _3 take 0x491 to 0x493. The order is digit, then capital, then underscore.
     */
    public static final int nearby1 = 0x7f09048e;
    public static final int nearby2 = 0x7f09048f;
    public static final int nearbyChip = 0x7f090490;
    public static final int nearby_online_1 = 0x7f090491;
    public static final int nearby_online_2 = 0x7f090492;
    public static final int nearby_online_3 = 0x7f090493;
    public static final int never = 0x7f090494;
    public static final int never_display = 0x7f090495;
    public static final int newEmail = 0x7f090496;
    public static final int newPassword = 0x7f090497;
    public static final int next = 0x7f090498;
    public static final int nextRound = 0x7f090499;
    public static final int nickName = 0x7f09049a;
    /**
     * noDataFilter, noDataImage, noDataLayout and noDataText (0x49b to 0x49e) come first, then
     * noScroll and noTag (0x49f, 0x4a0), then no_data (0x4a1). noDataText and no_data are
     * different constants three apart.
     */
    public static final int noDataFilter = 0x7f09049b;
    public static final int noDataImage = 0x7f09049c;
    public static final int noDataLayout = 0x7f09049d;
    public static final int noDataText = 0x7f09049e;
    public static final int noScroll = 0x7f09049f;
    public static final int noTag = 0x7f0904a0;
    public static final int no_data = 0x7f0904a1;
    public static final int none = 0x7f0904a2;
    public static final int normal = 0x7f0904a3;
    /**
     * normalImage1 to normalImage6 take 0x4a4 to 0x4a9, so normalImageN is 0x7f0904a3 plus N;
     * 0x7f0904a3 itself belongs to normal.
     */
    public static final int normalImage1 = 0x7f0904a4;
    public static final int normalImage2 = 0x7f0904a5;
    public static final int normalImage3 = 0x7f0904a6;
    public static final int normalImage4 = 0x7f0904a7;
    public static final int normalImage5 = 0x7f0904a8;
    public static final int normalImage6 = 0x7f0904a9;
    public static final int notice = 0x7f0904aa;
    public static final int notification_background = 0x7f0904ab;
    public static final int notification_main_column = 0x7f0904ac;
    public static final int notification_main_column_container = 0x7f0904ad;
    public static final int number = 0x7f0904ae;
    public static final int occupation = 0x7f0904af;
    public static final int occupationLayout = 0x7f0904b0;
    public static final int occupationTitle = 0x7f0904b1;
    public static final int off = 0x7f0904b2;
    public static final int on = 0x7f0904b3;
    public static final int one = 0x7f0904b4;
    /**
     * The online names sort textually. online15d (0x4b5) comes before online1d (0x4b6) because 5
     * (53) sorts below d (100), and online30d (0x4b7) comes before online3h (0x4b8) for the same
     * reason. onlineAll and the other capitalised names follow at 0x4ba to 0x4be.
     */
    public static final int online15d = 0x7f0904b5;
    public static final int online1d = 0x7f0904b6;
    public static final int online30d = 0x7f0904b7;
    public static final int online3h = 0x7f0904b8;
    public static final int online7d = 0x7f0904b9;
    public static final int onlineAll = 0x7f0904ba;
    public static final int onlineChip = 0x7f0904bb;
    public static final int onlineExtra = 0x7f0904bc;
    public static final int onlineLayout = 0x7f0904bd;
    public static final int onlineTextLayout = 0x7f0904be;
    public static final int openLocation = 0x7f0904bf;
    public static final int open_graph = 0x7f0904c0;
    /**
     * operatingLayout through operatingWriteAnswer take 0x4c1 to 0x4c7. operatingLikeImage,
     * operatingLikeLayout and operatingLikeNumber (0x4c2 to 0x4c4) share the Like stem and stay
     * adjacent.
     */
    public static final int operatingLayout = 0x7f0904c1;
    public static final int operatingLikeImage = 0x7f0904c2;
    public static final int operatingLikeLayout = 0x7f0904c3;
    public static final int operatingLikeNumber = 0x7f0904c4;
    public static final int operatingShowIdea = 0x7f0904c5;
    public static final int operatingSpace = 0x7f0904c6;
    public static final int operatingWriteAnswer = 0x7f0904c7;
    public static final int or = 0x7f0904c8;
    public static final int originPassword = 0x7f0904c9;
    public static final int origin_check = 0x7f0904ca;
    public static final int outline = 0x7f0904cb;
    public static final int packed = 0x7f0904cc;
    public static final int page = 0x7f0904cd;
    public static final int parallax = 0x7f0904ce;
    public static final int parent = 0x7f0904cf;
    public static final int parentPanel = 0x7f0904d0;
    public static final int parentRelative = 0x7f0904d1;
    public static final int parent_matrix = 0x7f0904d2;
    public static final int password = 0x7f0904d3;
    public static final int passwordLayout = 0x7f0904d4;
    public static final int password_toggle = 0x7f0904d5;
    public static final int path = 0x7f0904d6;
    public static final int pathRelative = 0x7f0904d7;
    public static final int peekHeight = 0x7f0904d8;
    public static final int pending = 0x7f0904d9;
    public static final int percent = 0x7f0904da;
    public static final int photo = 0x7f0904db;
    public static final int photo_number = 0x7f0904dc;
    public static final int pic_camera = 0x7f0904dd;
    public static final int pic_type = 0x7f0904de;
    public static final int picture1 = 0x7f0904df;
    public static final int picture2 = 0x7f0904e0;
    public static final int pin = 0x7f0904e1;
    public static final int play = 0x7f0904e2;
    public static final int playButton = 0x7f0904e3;
    public static final int playView = 0x7f0904e4;
    public static final int playerView = 0x7f0904e5;
    /**
     * Names starting with pop_filter_ run 23 constants, 0x4e6 to 0x4fc. pop_filter_moment_ fills
     * 0x4e6 to 0x4ef and pop_filter_near_by_ fills 0x4f0 to 0x4fc, because m sorts below n.
     */
    public static final int pop_filter_moment_browsing_all = 0x7f0904e6;
    public static final int pop_filter_moment_browsing_baby = 0x7f0904e7;
    public static final int pop_filter_moment_browsing_daddy = 0x7f0904e8;
    public static final int pop_filter_moment_content = 0x7f0904e9;
    public static final int pop_filter_moment_content_layout = 0x7f0904ea;
    public static final int pop_filter_moment_max_distance = 0x7f0904eb;
    public static final int pop_filter_moment_range_slider = 0x7f0904ec;
    public static final int pop_filter_moment_show_all = 0x7f0904ed;
    public static final int pop_filter_moment_show_female = 0x7f0904ee;
    public static final int pop_filter_moment_show_male = 0x7f0904ef;
    public static final int pop_filter_near_by_content_layout = 0x7f0904f0;
    public static final int pop_filter_near_by_content_title = 0x7f0904f1;
    public static final int pop_filter_near_by_max_age = 0x7f0904f2;
    public static final int pop_filter_near_by_min_age = 0x7f0904f3;
    public static final int pop_filter_near_by_range_slider = 0x7f0904f4;
    /**
     * pop_filter_near_by_search_1d, 3d, 3h, 7d and all take 0x4f5 to 0x4f9, in the same suffix
     * order as ac_sudy_filter_search_ at 0x76 to 0x7a. Because both runs are unbroken, each
     * matching pair is 0x47f apart; for the 3h pair, 0x4f7 minus 0x78 is 0x47f.
     */
    public static final int pop_filter_near_by_search_1d = 0x7f0904f5;
    public static final int pop_filter_near_by_search_3d = 0x7f0904f6;
    public static final int pop_filter_near_by_search_3h = 0x7f0904f7;
    public static final int pop_filter_near_by_search_7d = 0x7f0904f8;
    public static final int pop_filter_near_by_search_all = 0x7f0904f9;
    public static final int pop_filter_near_by_show_all = 0x7f0904fa;
    public static final int pop_filter_near_by_show_female = 0x7f0904fb;
    public static final int pop_filter_near_by_show_male = 0x7f0904fc;
    public static final int popularity = 0x7f0904fd;
    public static final int popularityLayout = 0x7f0904fe;
    /**
     * The popup_dialog_ names take 0x4ff to 0x503. button_cancel and button_ok come first, then
     * message, prompt_button and title.
     */
    public static final int popup_dialog_button_cancel = 0x7f0904ff;
    public static final int popup_dialog_button_ok = 0x7f090500;
    public static final int popup_dialog_message = 0x7f090501;
    public static final int popup_dialog_prompt_button = 0x7f090502;
    public static final int popup_dialog_title = 0x7f090503;
    public static final int portrait = 0x7f090504;
    public static final int position = 0x7f090505;
    public static final int post = 0x7f090506;
    public static final int postLayout = 0x7f090507;
    public static final int postToMoment = 0x7f090508;
    public static final int premium = 0x7f090509;
    public static final int premiumLayout = 0x7f09050a;
    public static final int premium_layout = 0x7f09050b;
    public static final int prevent = 0x7f09050c;
    public static final int preview = 0x7f09050d;
    public static final int preview_text = 0x7f09050e;
    public static final int price = 0x7f09050f;
    /**
     * priceLayout1 to priceLayout4 take 0x510 to 0x513, so priceLayoutN is 0x7f09050f plus N, and
     * price itself is at 0x7f09050f.
     */
    public static final int priceLayout1 = 0x7f090510;
    public static final int priceLayout2 = 0x7f090511;
    public static final int priceLayout3 = 0x7f090512;
    public static final int priceLayout4 = 0x7f090513;
    public static final int privacyPolicy = 0x7f090514;
    public static final int profile_secret_image = 0x7f090515;
    public static final int progress = 0x7f090516;
    public static final int progressBar = 0x7f090517;
    public static final int progress_bar = 0x7f090518;
    public static final int progress_circular = 0x7f090519;
    public static final int progress_horizontal = 0x7f09051a;
    public static final int purchase = 0x7f09051b;
    public static final int qTitle = 0x7f09051c;
    public static final int qq = 0x7f09051d;
    public static final int question = 0x7f09051e;
    public static final int question1 = 0x7f09051f;
    public static final int question2 = 0x7f090520;
    public static final int question3 = 0x7f090521;
    public static final int quickLetter = 0x7f090522;
    public static final int radio = 0x7f090523;
    public static final int rangeSlider = 0x7f090524;
    public static final int ranking = 0x7f090525;
    public static final int rankingImage = 0x7f090526;
    public static final int rankingNumber = 0x7f090527;
    public static final int rankingNumberText = 0x7f090528;
    public static final int ratio = 0x7f090529;
    /**
     * Names starting with rc_ form the largest run in the table: 261 constants, from 0x52a here to
     * 0x62e at rc_wi_ad_tv_file_name. The same ordering applies inside it. The rc_ac_ names (0x52a
     * to 0x540) come before rc_action_bar_ (0x541 to 0x543) because the underscore sorts below t
     * at the sixth character.
     */
    public static final int rc_ac_btn_download_button = 0x7f09052a;
    public static final int rc_ac_fl_storage_folder_list_fragment = 0x7f09052b;
    public static final int rc_ac_iv_file_type_image = 0x7f09052c;
    public static final int rc_ac_layout_preview_container = 0x7f09052d;
    public static final int rc_ac_ll_base_title = 0x7f09052e;
    public static final int rc_ac_ll_content_container = 0x7f09052f;
    public static final int rc_ac_ll_download_file_detail_info = 0x7f090530;
    public static final int rc_ac_ll_progress_view = 0x7f090531;
    public static final int rc_ac_ll_sd_card = 0x7f090532;
    public static final int rc_ac_ll_sd_card_one = 0x7f090533;
    public static final int rc_ac_ll_sd_card_two = 0x7f090534;
    public static final int rc_ac_pb_download_progress = 0x7f090535;
    public static final int rc_ac_tv_download_progress = 0x7f090536;
    /**
     * rc_ac_tv_file_manager_SD_card (0x537), _SD_card_one and _SD_card_two come before
     * rc_ac_tv_file_manager_audio (0x53a), because uppercase S (83) sorts below lowercase a (97).
     */
    public static final int rc_ac_tv_file_manager_SD_card = 0x7f090537;
    public static final int rc_ac_tv_file_manager_SD_card_one = 0x7f090538;
    public static final int rc_ac_tv_file_manager_SD_card_two = 0x7f090539;
    public static final int rc_ac_tv_file_manager_audio = 0x7f09053a;
    public static final int rc_ac_tv_file_manager_file = 0x7f09053b;
    public static final int rc_ac_tv_file_manager_mobile_memory = 0x7f09053c;
    public static final int rc_ac_tv_file_manager_picture = 0x7f09053d;
    public static final int rc_ac_tv_file_manager_video = 0x7f09053e;
    public static final int rc_ac_tv_file_name = 0x7f09053f;
    public static final int rc_ac_tv_file_size = 0x7f090540;
    public static final int rc_action_bar_back = 0x7f090541;
    public static final int rc_action_bar_ok = 0x7f090542;
    public static final int rc_action_bar_title = 0x7f090543;
    public static final int rc_actionbar = 0x7f090544;
    public static final int rc_ad_iv_file_list_go_back = 0x7f090545;
    public static final int rc_ad_ll_file_list_title = 0x7f090546;
    public static final int rc_ad_tv_file_list_select_state = 0x7f090547;
    public static final int rc_ad_tv_file_list_title = 0x7f090548;
    public static final int rc_audio_input_toggle = 0x7f090549;
    public static final int rc_audio_state_image = 0x7f09054a;
    public static final int rc_audio_state_text = 0x7f09054b;
    public static final int rc_audio_timer = 0x7f09054c;
    public static final int rc_back = 0x7f09054d;
    public static final int rc_base_container = 0x7f09054e;
    public static final int rc_btn_cancel = 0x7f09054f;
    public static final int rc_btn_ok = 0x7f090550;
    public static final int rc_checkbox = 0x7f090551;
    public static final int rc_close_button = 0x7f090552;
    public static final int rc_container_layout = 0x7f090553;
    public static final int rc_content = 0x7f090554;
    public static final int rc_conversation_content = 0x7f090555;
    public static final int rc_conversation_list_empty_layout = 0x7f090556;
    public static final int rc_conversation_msg_block = 0x7f090557;
    public static final int rc_conversation_notification_container = 0x7f090558;
    public static final int rc_conversation_notification_textView = 0x7f090559;
    public static final int rc_conversation_status = 0x7f09055a;
    public static final int rc_conversation_time = 0x7f09055b;
    public static final int rc_conversation_title = 0x7f09055c;
    public static final int rc_count_down = 0x7f09055d;
    /**
     * The rc_cs_ names take 0x55e to 0x56e, seventeen constants. rc_cs_resolved (0x565) and its
     * _or_not extension (0x566) come before rc_cs_resolving (0x567), because e sorts below i at
     * the seventh character of the suffix.
     */
    public static final int rc_cs_btn_cancel = 0x7f09055e;
    public static final int rc_cs_btn_ok = 0x7f09055f;
    public static final int rc_cs_btn_select = 0x7f090560;
    public static final int rc_cs_evaluate_content = 0x7f090561;
    public static final int rc_cs_group_checkBox = 0x7f090562;
    public static final int rc_cs_group_dialog_listView = 0x7f090563;
    public static final int rc_cs_msg = 0x7f090564;
    public static final int rc_cs_resolved = 0x7f090565;
    public static final int rc_cs_resolved_or_not = 0x7f090566;
    public static final int rc_cs_resolving = 0x7f090567;
    public static final int rc_cs_rootView = 0x7f090568;
    public static final int rc_cs_stars = 0x7f090569;
    public static final int rc_cs_tv_divide = 0x7f09056a;
    public static final int rc_cs_tv_group_name = 0x7f09056b;
    public static final int rc_cs_tv_title = 0x7f09056c;
    public static final int rc_cs_unresolved = 0x7f09056d;
    public static final int rc_cs_yes_no = 0x7f09056e;
    public static final int rc_debounceClick_last_timestamp = 0x7f09056f;
    public static final int rc_description = 0x7f090570;
    public static final int rc_destruct_click = 0x7f090571;
    public static final int rc_destruct_click_hint = 0x7f090572;
    public static final int rc_dialog_popup_item_name = 0x7f090573;
    public static final int rc_divider = 0x7f090574;
    public static final int rc_download_failed = 0x7f090575;
    public static final int rc_download_progress = 0x7f090576;
    public static final int rc_edit = 0x7f090577;
    public static final int rc_edit_text = 0x7f090578;
    public static final int rc_emoticon_tab_add = 0x7f090579;
    public static final int rc_emoticon_tab_iv = 0x7f09057a;
    public static final int rc_emoticon_tab_setting = 0x7f09057b;
    public static final int rc_emoticon_toggle = 0x7f09057c;
    public static final int rc_emotion_scroll_tab = 0x7f09057d;
    public static final int rc_emotion_tab_bar = 0x7f09057e;
    public static final int rc_empty_tv = 0x7f09057f;
    public static final int rc_et_search = 0x7f090580;
    public static final int rc_evaluate_level = 0x7f090581;
    public static final int rc_ext_amap = 0x7f090582;
    public static final int rc_ext_emoji_item = 0x7f090583;
    public static final int rc_ext_loading = 0x7f090584;
    public static final int rc_ext_location_marker = 0x7f090585;
    public static final int rc_ext_my_location = 0x7f090586;
    public static final int rc_ext_plugin_icon = 0x7f090587;
    public static final int rc_ext_plugin_title = 0x7f090588;
    public static final int rc_extension = 0x7f090589;
    public static final int rc_filtered_location_list = 0x7f09058a;
    public static final int rc_fm_ll_storage_folder_list_load = 0x7f09058b;
    public static final int rc_fm_lv_storage_folder_list_files = 0x7f09058c;
    public static final int rc_fm_pb_storage_folder_list_load_progress = 0x7f09058d;
    public static final int rc_fm_tv_no_file_message = 0x7f09058e;
    public static final int rc_fm_tv_storage_folder_list_load_message = 0x7f09058f;
    public static final int rc_fragment = 0x7f090590;
    public static final int rc_frame = 0x7f090591;
    public static final int rc_gif_preview = 0x7f090592;
    public static final int rc_gif_progress = 0x7f090593;
    public static final int rc_gifview = 0x7f090594;
    public static final int rc_icon = 0x7f090595;
    public static final int rc_img = 0x7f090596;
    public static final int rc_img_header_network = 0x7f090597;
    public static final int rc_indicator = 0x7f090598;
    public static final int rc_input_extension = 0x7f090599;
    public static final int rc_input_main = 0x7f09059a;
    public static final int rc_input_switch = 0x7f09059b;
    /**
     * rc_item0 to rc_item9 take 0x59c to 0x5a5, so rc_itemN is 0x7f09059c plus N.
     * rc_item_conversation follows at 0x5a6 because all digits sort below the underscore.
     */
    public static final int rc_item0 = 0x7f09059c;
    public static final int rc_item1 = 0x7f09059d;
    public static final int rc_item2 = 0x7f09059e;
    public static final int rc_item3 = 0x7f09059f;
    public static final int rc_item4 = 0x7f0905a0;
    public static final int rc_item5 = 0x7f0905a1;
    public static final int rc_item6 = 0x7f0905a2;
    public static final int rc_item7 = 0x7f0905a3;
    public static final int rc_item8 = 0x7f0905a4;
    public static final int rc_item9 = 0x7f0905a5;
    public static final int rc_item_conversation = 0x7f0905a6;
    public static final int rc_iv_press_back = 0x7f0905a7;
    public static final int rc_layout = 0x7f0905a8;
    public static final int rc_layout_item_message = 0x7f0905a9;
    public static final int rc_layout_msg_list = 0x7f0905aa;
    public static final int rc_layout_network = 0x7f0905ab;
    public static final int rc_left = 0x7f0905ac;
    public static final int rc_length = 0x7f0905ad;
    public static final int rc_list = 0x7f0905ae;
    public static final int rc_list_dialog_popup_options = 0x7f0905af;
    public static final int rc_list_nearby = 0x7f0905b0;
    public static final int rc_location_marker_title = 0x7f0905b1;
    public static final int rc_logo = 0x7f0905b2;
    public static final int rc_main = 0x7f0905b3;
    public static final int rc_masking = 0x7f0905b4;
    public static final int rc_menu_bar = 0x7f0905b5;
    public static final int rc_menu_icon = 0x7f0905b6;
    public static final int rc_menu_item_text = 0x7f0905b7;
    public static final int rc_menu_line = 0x7f0905b8;
    public static final int rc_menu_title = 0x7f0905b9;
    public static final int rc_message = 0x7f0905ba;
    public static final int rc_message_send_failed = 0x7f0905bb;
    public static final int rc_msg = 0x7f0905bc;
    public static final int rc_msg_canceled = 0x7f0905bd;
    public static final int rc_msg_iv_file_type_image = 0x7f0905be;
    public static final int rc_msg_iv_reference = 0x7f0905bf;
    public static final int rc_msg_pb_file_upload_progress = 0x7f0905c0;
    public static final int rc_msg_tv_file_name = 0x7f0905c1;
    public static final int rc_msg_tv_file_size = 0x7f0905c2;
    public static final int rc_msg_tv_reference_content = 0x7f0905c3;
    public static final int rc_msg_tv_reference_file_name = 0x7f0905c4;
    public static final int rc_msg_tv_reference_name = 0x7f0905c5;
    public static final int rc_msg_tv_reference_send_content = 0x7f0905c6;
    public static final int rc_nearby_address = 0x7f0905c7;
    public static final int rc_nearby_checked = 0x7f0905c8;
    public static final int rc_nearby_name = 0x7f0905c9;
    public static final int rc_new = 0x7f0905ca;
    /**
     * rc_new (0x5ca), rc_new_message_count (0x5cb) and rc_new_message_number (0x5cc) follow that
     * order. The prefix comes first, and count precedes number because c sorts below n.
     */
    public static final int rc_new_message_count = 0x7f0905cb;
    public static final int rc_new_message_number = 0x7f0905cc;
    public static final int rc_notification_container = 0x7f0905cd;
    public static final int rc_pager = 0x7f0905ce;
    public static final int rc_pager_fragment = 0x7f0905cf;
    public static final int rc_photoView = 0x7f0905d0;
    public static final int rc_phrases_tv = 0x7f0905d1;
    public static final int rc_play_video = 0x7f0905d2;
    public static final int rc_plugin_layout = 0x7f0905d3;
    public static final int rc_plugin_toggle = 0x7f0905d4;
    public static final int rc_popup_bg = 0x7f0905d5;
    public static final int rc_portrait = 0x7f0905d6;
    public static final int rc_portrait_right = 0x7f0905d7;
    public static final int rc_pre_progress = 0x7f0905d8;
    public static final int rc_progress = 0x7f0905d9;
    public static final int rc_ps_search = 0x7f0905da;
    public static final int rc_rating_bar = 0x7f0905db;
    /**
     * rc_read_receipt (0x5dc) comes first as the prefix, then rc_read_receipt_request (0x5dd) and
     * rc_read_receipt_status (0x5de), because r sorts below s.
     */
    public static final int rc_read_receipt = 0x7f0905dc;
    public static final int rc_read_receipt_request = 0x7f0905dd;
    public static final int rc_read_receipt_status = 0x7f0905de;
    public static final int rc_reference = 0x7f0905df;
    public static final int rc_reference_horizontal_mark = 0x7f0905e0;
    public static final int rc_reference_root_view = 0x7f0905e1;
    public static final int rc_reference_vertical_mark = 0x7f0905e2;
    public static final int rc_refresh = 0x7f0905e3;
    public static final int rc_resolve_progress = 0x7f0905e4;
    public static final int rc_right = 0x7f0905e5;
    public static final int rc_scroll = 0x7f0905e6;
    public static final int rc_scroll_item = 0x7f0905e7;
    public static final int rc_search = 0x7f0905e8;
    public static final int rc_search_address = 0x7f0905e9;
    public static final int rc_search_btn = 0x7f0905ea;
    public static final int rc_search_ed = 0x7f0905eb;
    public static final int rc_search_list = 0x7f0905ec;
    public static final int rc_search_name = 0x7f0905ed;
    public static final int rc_send = 0x7f0905ee;
    public static final int rc_send_toggle = 0x7f0905ef;
    public static final int rc_sent_status = 0x7f0905f0;
    public static final int rc_setting_item = 0x7f0905f1;
    public static final int rc_sidebar = 0x7f0905f2;
    public static final int rc_sight_duration = 0x7f0905f3;
    public static final int rc_sight_operation = 0x7f0905f4;
    public static final int rc_sight_operation_icon = 0x7f0905f5;
    public static final int rc_sight_progress = 0x7f0905f6;
    public static final int rc_sight_tag = 0x7f0905f7;
    public static final int rc_sight_thumb = 0x7f0905f8;
    public static final int rc_start_download = 0x7f0905f9;
    public static final int rc_status_bar = 0x7f0905fa;
    public static final int rc_status_bar_image = 0x7f0905fb;
    public static final int rc_status_bar_text = 0x7f0905fc;
    public static final int rc_sub_menu_divider_line = 0x7f0905fd;
    public static final int rc_sub_menu_title = 0x7f0905fe;
    public static final int rc_submit_button = 0x7f0905ff;
    public static final int rc_submit_message = 0x7f090600;
    public static final int rc_switch_divider = 0x7f090601;
    public static final int rc_switch_layout = 0x7f090602;
    public static final int rc_switch_to_keyboard = 0x7f090603;
    public static final int rc_switch_to_menu = 0x7f090604;
    public static final int rc_text_header_network = 0x7f090605;
    public static final int rc_time = 0x7f090606;
    public static final int rc_tips = 0x7f090607;
    public static final int rc_title = 0x7f090608;
    public static final int rc_title_layout = 0x7f090609;
    public static final int rc_toolbar = 0x7f09060a;
    public static final int rc_toolbar_close = 0x7f09060b;
    public static final int rc_toolbar_hide = 0x7f09060c;
    public static final int rc_tv_search_no_results = 0x7f09060d;
    public static final int rc_txt = 0x7f09060e;
    /**
     * rc_unread_message (0x60f) heads the six rc_unread_message_ names, which run up to 0x614.
     * rc_unread_message_icon (0x611) and rc_unread_message_icon_right (0x612) are adjacent.
     * rc_unread_message_right comes later, at 0x614, after the layout name.
     */
    public static final int rc_unread_message = 0x7f09060f;
    public static final int rc_unread_message_count = 0x7f090610;
    public static final int rc_unread_message_icon = 0x7f090611;
    public static final int rc_unread_message_icon_right = 0x7f090612;
    public static final int rc_unread_message_layout = 0x7f090613;
    public static final int rc_unread_message_right = 0x7f090614;
    public static final int rc_unread_view_left = 0x7f090615;
    public static final int rc_unread_view_right = 0x7f090616;
    public static final int rc_user_icons = 0x7f090617;
    public static final int rc_user_name = 0x7f090618;
    public static final int rc_user_portrait = 0x7f090619;
    public static final int rc_user_text = 0x7f09061a;
    public static final int rc_view_iv_reference_cancel = 0x7f09061b;
    public static final int rc_view_iv_reference_content = 0x7f09061c;
    public static final int rc_view_pager = 0x7f09061d;
    public static final int rc_view_reference_bar = 0x7f09061e;
    public static final int rc_view_sv_reference_content = 0x7f09061f;
    public static final int rc_view_tv_reference_content = 0x7f090620;
    public static final int rc_view_tv_reference_name = 0x7f090621;
    public static final int rc_voice_download_error = 0x7f090622;
    public static final int rc_voice_toggle = 0x7f090623;
    public static final int rc_voice_unread = 0x7f090624;
    public static final int rc_warning = 0x7f090625;
    public static final int rc_web_download_failed = 0x7f090626;
    public static final int rc_web_download_text = 0x7f090627;
    public static final int rc_web_progress = 0x7f090628;
    public static final int rc_web_progressbar = 0x7f090629;
    public static final int rc_webview = 0x7f09062a;
    public static final int rc_wi_ad_iv_file_check_state = 0x7f09062b;
    public static final int rc_wi_ad_iv_file_icon = 0x7f09062c;
    public static final int rc_wi_ad_tv_file_details = 0x7f09062d;
    public static final int rc_wi_ad_tv_file_name = 0x7f09062e;
    /**
     * reVerify (0x62f) follows the last rc_ name because c sorts below e at the second character.
     * It sits ahead of readMore (0x630) because uppercase V sorts below a.
     */
    public static final int reVerify = 0x7f09062f;
    public static final int readMore = 0x7f090630;
    public static final int real_time_location_bar = 0x7f090631;
    public static final int real_time_location_text = 0x7f090632;
    public static final int reasonText = 0x7f090633;
    public static final int recommend = 0x7f090634;
    public static final int recommendTips = 0x7f090635;
    public static final int recordButton = 0x7f090636;
    public static final int recordLayout = 0x7f090637;
    public static final int recordLengthText = 0x7f090638;
    public static final int recordText = 0x7f090639;
    public static final int rectangles = 0x7f09063a;
    /**
     * recyclerView (0x63b) and recycler_view (0x63c) are adjacent but distinct values.
     * refreshLayout (0x63f) and refresh_layout (0x641) are two apart, with refreshTimes between
     * them.
     */
    public static final int recyclerView = 0x7f09063b;
    public static final int recycler_view = 0x7f09063c;
    public static final int redCircle = 0x7f09063d;
    public static final int refresh = 0x7f09063e;
    public static final int refreshLayout = 0x7f09063f;
    public static final int refreshTimes = 0x7f090640;
    public static final int refresh_layout = 0x7f090641;
    public static final int refresh_loading_indicator = 0x7f090642;
    public static final int rel_group_intro = 0x7f090643;
    public static final int relationship = 0x7f090644;
    public static final int relationshipGroup = 0x7f090645;
    public static final int relationshipLayout = 0x7f090646;
    public static final int relationshipTitle = 0x7f090647;
    public static final int remark = 0x7f090648;
    public static final int repeatPassword = 0x7f090649;
    public static final int report = 0x7f09064a;
    public static final int resetPassword = 0x7f09064b;
    public static final int retake = 0x7f09064c;
    /**
     * retry (0x64d) is followed by retryImage, retryImageView, retryLayout and retryText (0x64e to
     * 0x651). retryImage is a prefix of retryImageView, so those two are adjacent.
     */
    public static final int retry = 0x7f09064d;
    public static final int retryImage = 0x7f09064e;
    public static final int retryImageView = 0x7f09064f;
    public static final int retryLayout = 0x7f090650;
    public static final int retryText = 0x7f090651;
    public static final int reverseSawtooth = 0x7f090652;
    public static final int right = 0x7f090653;
    public static final int rightAvatar = 0x7f090654;
    public static final int rightSpace = 0x7f090655;
    public static final int rightVip = 0x7f090656;
    public static final int right_chevron = 0x7f090657;
    public static final int right_icon = 0x7f090658;
    public static final int right_side = 0x7f090659;
    public static final int rise = 0x7f09065a;
    public static final int rl_popup_dialog_prompt_message = 0x7f09065b;
    public static final int rl_popup_dialog_title = 0x7f09065c;
    public static final int rootContainer = 0x7f09065d;
    public static final int rotate_scroll_wheel = 0x7f09065e;
    public static final int rounded = 0x7f09065f;
    public static final int row_index_key = 0x7f090660;
    public static final int sampleAnswer = 0x7f090661;
    public static final int satellite = 0x7f090662;
    /**
     * save (0x663) is followed by save_non_transition_alpha (0x664) and save_overlay_view (0x665),
     * then sawtooth (0x666), because v sorts below w at the third character. reverseSawtooth, at
     * 0x652, is a separate name far earlier.
     */
    public static final int save = 0x7f090663;
    public static final int save_non_transition_alpha = 0x7f090664;
    public static final int save_overlay_view = 0x7f090665;
    public static final int sawtooth = 0x7f090666;
    public static final int scale = 0x7f090667;
    public static final int scale_scroll_wheel = 0x7f090668;
    public static final int score = 0x7f090669;
    public static final int screen = 0x7f09066a;
    public static final int scroll = 0x7f09066b;
    /**
     * scroll (0x66b) is followed by scrollIndicatorDown and scrollIndicatorUp (0x66c, 0x66d),
     * scrollView (0x66e), then scrollable (0x66f). The capitalised extensions come before the
     * lowercase one.
     */
    public static final int scrollIndicatorDown = 0x7f09066c;
    public static final int scrollIndicatorUp = 0x7f09066d;
    public static final int scrollView = 0x7f09066e;
    public static final int scrollable = 0x7f09066f;
    /**
     * The search_ names take 0x670 to 0x679, ten constants, starting with search_badge and ending
     * with search_voice_btn.
     */
    public static final int search_badge = 0x7f090670;
    public static final int search_bar = 0x7f090671;
    public static final int search_button = 0x7f090672;
    public static final int search_close_btn = 0x7f090673;
    public static final int search_edit_frame = 0x7f090674;
    public static final int search_go_btn = 0x7f090675;
    public static final int search_mag_icon = 0x7f090676;
    public static final int search_plate = 0x7f090677;
    public static final int search_src_text = 0x7f090678;
    public static final int search_voice_btn = 0x7f090679;
    public static final int seconds = 0x7f09067a;
    /**
     * secretImage1 to secretImage6 take 0x67b to 0x680, so secretImageN is 0x7f09067a plus N;
     * 0x7f09067a itself belongs to seconds.
     */
    public static final int secretImage1 = 0x7f09067b;
    public static final int secretImage2 = 0x7f09067c;
    public static final int secretImage3 = 0x7f09067d;
    public static final int secretImage4 = 0x7f09067e;
    public static final int secretImage5 = 0x7f09067f;
    public static final int secretImage6 = 0x7f090680;
    public static final int select_check = 0x7f090681;
    public static final int select_dialog_listview = 0x7f090682;
    public static final int selected = 0x7f090683;
    public static final int selectedImg = 0x7f090684;
    /**
     * send (0x685) is followed by sendEmail (0x686), sendEmailDescription (0x687), sendLayout
     * (0x688) and sendNullText (0x689). sendEmail is a prefix of sendEmailDescription, so it comes
     * first.
     */
    public static final int send = 0x7f090685;
    public static final int sendEmail = 0x7f090686;
    public static final int sendEmailDescription = 0x7f090687;
    public static final int sendLayout = 0x7f090688;
    public static final int sendNullText = 0x7f090689;
    public static final int separator = 0x7f09068a;
    public static final int setting = 0x7f09068b;
    public static final int settingRecyclerView = 0x7f09068c;
    public static final int shortcut = 0x7f09068d;
    public static final int showCustom = 0x7f09068e;
    public static final int showHome = 0x7f09068f;
    public static final int showIdea = 0x7f090690;
    public static final int showTitle = 0x7f090691;
    public static final int sin = 0x7f090692;
    public static final int sina = 0x7f090693;
    public static final int single = 0x7f090694;
    public static final int singleImage = 0x7f090695;
    public static final int singleImageLayout = 0x7f090696;
    public static final int size = 0x7f090697;
    public static final int skip = 0x7f090698;
    public static final int skipCollapsed = 0x7f090699;
    public static final int skipLayout = 0x7f09069a;
    public static final int slide = 0x7f09069b;
    public static final int small = 0x7f09069c;
    public static final int smallLabel = 0x7f09069d;
    /**
     * smoking (0x69e) is followed by smokingGroup, smokingLayout and smokingTitle (0x69f to
     * 0x6a1). The same four-name shape appears for drinking at 0x23a to 0x23d and for relationship
     * at 0x644 to 0x647.
     */
    public static final int smoking = 0x7f09069e;
    public static final int smokingGroup = 0x7f09069f;
    public static final int smokingLayout = 0x7f0906a0;
    public static final int smokingTitle = 0x7f0906a1;
    public static final int snackbar_action = 0x7f0906a2;
    public static final int snackbar_text = 0x7f0906a3;
    public static final int snap = 0x7f0906a4;
    public static final int snapMargins = 0x7f0906a5;
    public static final int socialIcon = 0x7f0906a6;
    public static final int soundCircleView = 0x7f0906a7;
    public static final int soundView = 0x7f0906a8;
    public static final int space = 0x7f0906a9;
    public static final int spacer = 0x7f0906aa;
    public static final int special_effects_controller_view_tag = 0x7f0906ab;
    public static final int spend = 0x7f0906ac;
    public static final int spendCoins = 0x7f0906ad;
    public static final int spherical_gl_surface_view = 0x7f0906ae;
    public static final int spinner = 0x7f0906af;
    public static final int spline = 0x7f0906b0;
    public static final int split_action_bar = 0x7f0906b1;
    public static final int spread = 0x7f0906b2;
    public static final int spread_inside = 0x7f0906b3;
    public static final int square = 0x7f0906b4;
    public static final int src_atop = 0x7f0906b5;
    public static final int src_in = 0x7f0906b6;
    public static final int src_over = 0x7f0906b7;
    public static final int standard = 0x7f0906b8;
    public static final int star = 0x7f0906b9;
    public static final int start = 0x7f0906ba;
    public static final int startHorizontal = 0x7f0906bb;
    public static final int startVertical = 0x7f0906bc;
    public static final int started = 0x7f0906bd;
    /**
     * state (0x6be) is followed by stateLayout and stateRecyclerView (0x6bf, 0x6c0), then
     * state_aspect_ratio, state_rotate and state_scale (0x6c1 to 0x6c3). Those last three share
     * their suffixes with image_view_state_ at 0x321 to 0x323 but hold different values.
     */
    public static final int state = 0x7f0906be;
    public static final int stateLayout = 0x7f0906bf;
    public static final int stateRecyclerView = 0x7f0906c0;
    public static final int state_aspect_ratio = 0x7f0906c1;
    public static final int state_rotate = 0x7f0906c2;
    public static final int state_scale = 0x7f0906c3;
    public static final int staticLayout = 0x7f0906c4;
    public static final int staticPostLayout = 0x7f0906c5;
    public static final int status = 0x7f0906c6;
    public static final int statusImage = 0x7f0906c7;
    public static final int statusText = 0x7f0906c8;
    /**
     * status_bar_latest_event_content (0x6c9) comes before the two statusbarutil_ names (0x6ca,
     * 0x6cb), because the underscore sorts below b at the seventh character.
     */
    public static final int status_bar_latest_event_content = 0x7f0906c9;
    public static final int statusbarutil_fake_status_bar_view = 0x7f0906ca;
    public static final int statusbarutil_translucent_view = 0x7f0906cb;
    /**
     * step1 (0x6cc), step1Btn (0x6cd), step2, step2Btn, step3 and step3Btn (0x6ce to 0x6d1) follow
     * that order. Each step name is a prefix of its Btn name, so the pairs alternate and stepNBtn
     * is always one above stepN.
     */
    public static final int step1 = 0x7f0906cc;
    public static final int step1Btn = 0x7f0906cd;
    public static final int step2 = 0x7f0906ce;
    public static final int step2Btn = 0x7f0906cf;
    public static final int step3 = 0x7f0906d0;
    public static final int step3Btn = 0x7f0906d1;
    public static final int stop = 0x7f0906d2;
    public static final int stopped = 0x7f0906d3;
    public static final int story = 0x7f0906d4;
    public static final int storyTime = 0x7f0906d5;
    public static final int stretch = 0x7f0906d6;
    public static final int subTitle = 0x7f0906d7;
    public static final int submenuarrow = 0x7f0906d8;
    public static final int submit = 0x7f0906d9;
    public static final int submit_area = 0x7f0906da;
    public static final int subscription = 0x7f0906db;
    public static final int subtitle = 0x7f0906dc;
    public static final int success = 0x7f0906dd;
    public static final int sudy = 0x7f0906de;
    public static final int sudy_filter = 0x7f0906df;
    /**
     * sugar (0x6e0) leads the sugar names. sugar_image, sugar_layout, sugar_text and sugar_unread
     * (0x6e9 to 0x6ec) follow all the camel-case ones. sugatTitle comes last at 0x6ed because r
     * sorts below t at the fifth character. sugarTitle (0x6e7) and sugatTitle are separate
     * constants six apart.
     */
    public static final int sugar = 0x7f0906e0;
    public static final int sugarCount = 0x7f0906e1;
    public static final int sugarDescription = 0x7f0906e2;
    public static final int sugarLayout = 0x7f0906e3;
    public static final int sugarPhotosLayout = 0x7f0906e4;
    public static final int sugarTalkLayout = 0x7f0906e5;
    public static final int sugarTalks = 0x7f0906e6;
    public static final int sugarTitle = 0x7f0906e7;
    public static final int sugarUnread = 0x7f0906e8;
    public static final int sugar_image = 0x7f0906e9;
    public static final int sugar_layout = 0x7f0906ea;
    public static final int sugar_text = 0x7f0906eb;
    public static final int sugar_unread = 0x7f0906ec;
    public static final int sugatTitle = 0x7f0906ed;
    public static final int summary = 0x7f0906ee;
    public static final int support = 0x7f0906ef;
    public static final int supportEmail = 0x7f0906f0;
    public static final int surface_view = 0x7f0906f1;
    public static final int switchCompat = 0x7f0906f2;
    public static final int switchLayout = 0x7f0906f3;
    /**
     * tab1 to tab4 take 0x6f4 to 0x6f7, so tabN is 0x7f0906f3 plus N.
     */
    public static final int tab1 = 0x7f0906f4;
    public static final int tab2 = 0x7f0906f5;
    public static final int tab3 = 0x7f0906f6;
    public static final int tab4 = 0x7f0906f7;
    public static final int tabImage = 0x7f0906f8;
    public static final int tabLayout = 0x7f0906f9;
    public static final int tabMode = 0x7f0906fa;
    public static final int tabs = 0x7f0906fb;
    /**
     * The eight tag_ names take 0x6fc to 0x703, with the four tag_accessibility_ names first, at
     * 0x6fc to 0x6ff.
     */
    public static final int tag_accessibility_actions = 0x7f0906fc;
    public static final int tag_accessibility_clickable_spans = 0x7f0906fd;
    public static final int tag_accessibility_heading = 0x7f0906fe;
    public static final int tag_accessibility_pane_title = 0x7f0906ff;
    public static final int tag_screen_reader_focusable = 0x7f090700;
    public static final int tag_transition_group = 0x7f090701;
    public static final int tag_unhandled_key_event_manager = 0x7f090702;
    public static final int tag_unhandled_key_listeners = 0x7f090703;
    public static final int take = 0x7f090704;
    public static final int talkRankingImage = 0x7f090705;
    public static final int talkToolbar = 0x7f090706;
    public static final int talksContent = 0x7f090707;
    public static final int talksImage = 0x7f090708;
    public static final int talksView = 0x7f090709;
    public static final int tapit = 0x7f09070a;
    public static final int termsOfServices = 0x7f09070b;
    public static final int terrain = 0x7f09070c;
    public static final int test_checkbox_android_button_tint = 0x7f09070d;
    public static final int test_checkbox_app_button_tint = 0x7f09070e;
    public static final int text = 0x7f09070f;
    public static final int text2 = 0x7f090710;
    public static final int textCount = 0x7f090711;
    public static final int textEnd = 0x7f090712;
    public static final int textSpacerNoButtons = 0x7f090713;
    public static final int textSpacerNoTitle = 0x7f090714;
    public static final int textStart = 0x7f090715;
    public static final int textToggle = 0x7f090716;
    /**
     * textView (0x717) heads a run in text order: textView10 to textView17 (0x718 to 0x71f), then
     * textView2 to textView9 (0x720 to 0x727). There is no textView1, and textView2 sits right
     * after textView17, so subtracting a base value does not recover the suffix.
     */
    public static final int textView = 0x7f090717;
    public static final int textView10 = 0x7f090718;
    public static final int textView11 = 0x7f090719;
    public static final int textView12 = 0x7f09071a;
    public static final int textView13 = 0x7f09071b;
    public static final int textView14 = 0x7f09071c;
    public static final int textView15 = 0x7f09071d;
    public static final int textView16 = 0x7f09071e;
    public static final int textView17 = 0x7f09071f;
    public static final int textView2 = 0x7f090720;
    public static final int textView3 = 0x7f090721;
    public static final int textView4 = 0x7f090722;
    public static final int textView5 = 0x7f090723;
    public static final int textView6 = 0x7f090724;
    public static final int textView7 = 0x7f090725;
    public static final int textView8 = 0x7f090726;
    public static final int textView9 = 0x7f090727;
    public static final int text_input_end_icon = 0x7f090728;
    public static final int text_input_start_icon = 0x7f090729;
    public static final int text_right = 0x7f09072a;
    public static final int text_view_rotate = 0x7f09072b;
    public static final int text_view_scale = 0x7f09072c;
    /**
     * The textinput_ names (0x72d to 0x732) come after text_view_scale (0x72c) because the
     * underscore sorts below i at the fifth character.
     */
    public static final int textinput_counter = 0x7f09072d;
    public static final int textinput_error = 0x7f09072e;
    public static final int textinput_helper_text = 0x7f09072f;
    public static final int textinput_placeholder = 0x7f090730;
    public static final int textinput_prefix_text = 0x7f090731;
    public static final int textinput_suffix_text = 0x7f090732;
    public static final int texture_view = 0x7f090733;
    public static final int thanks = 0x7f090734;
    public static final int time = 0x7f090735;
    public static final int time_display = 0x7f090736;
    public static final int time_display_background = 0x7f090737;
    public static final int time_picker = 0x7f090738;
    public static final int time_picker_dialog = 0x7f090739;
    public static final int times = 0x7f09073a;
    public static final int tip = 0x7f09073b;
    /**
     * tip (0x73b) is followed by tip1 to tip4 (0x73c to 0x73f) and tipDescription1 to
     * tipDescription4 (0x740 to 0x743). For each N from 1 to 4, tipN and tipDescriptionN are
     * exactly four apart.
     */
    public static final int tip1 = 0x7f09073c;
    public static final int tip2 = 0x7f09073d;
    public static final int tip3 = 0x7f09073e;
    public static final int tip4 = 0x7f09073f;
    public static final int tipDescription1 = 0x7f090740;
    public static final int tipDescription2 = 0x7f090741;
    public static final int tipDescription3 = 0x7f090742;
    public static final int tipDescription4 = 0x7f090743;
    /**
     * title (0x744) is followed by titleDividerNoCustom, titleLayout and titleText (0x745 to
     * 0x747), then title_template (0x748). The underscore name comes last because 95 is above
     * every capital.
     */
    public static final int title = 0x7f090744;
    public static final int titleDividerNoCustom = 0x7f090745;
    public static final int titleLayout = 0x7f090746;
    public static final int titleText = 0x7f090747;
    public static final int title_template = 0x7f090748;
    public static final int toggle = 0x7f090749;
    public static final int toggleLike = 0x7f09074a;
    public static final int tomorrow_tapit_image = 0x7f09074b;
    public static final int tomorrow_tapit_layout = 0x7f09074c;
    public static final int tomorrow_tapit_text = 0x7f09074d;
    /**
     * toolbar (0x74e) leads toolbarFlag, toolbarLayout, toolbarLine and toolbarTitle (0x74f to
     * 0x752), followed by toolbar_bottom, toolbar_layout, toolbar_title and toolbar_top (0x753 to
     * 0x756). toolbarLayout and toolbar_layout are four apart, and toolbarTitle and toolbar_title
     * are three apart.
     */
    public static final int toolbar = 0x7f09074e;
    public static final int toolbarFlag = 0x7f09074f;
    public static final int toolbarLayout = 0x7f090750;
    public static final int toolbarLine = 0x7f090751;
    public static final int toolbarTitle = 0x7f090752;
    public static final int toolbar_bottom = 0x7f090753;
    public static final int toolbar_layout = 0x7f090754;
    public static final int toolbar_title = 0x7f090755;
    public static final int toolbar_top = 0x7f090756;
    public static final int top = 0x7f090757;
    public static final int topBarLayout = 0x7f090758;
    public static final int topLayout = 0x7f090759;
    public static final int topLine = 0x7f09075a;
    public static final int topPanel = 0x7f09075b;
    public static final int top_layout = 0x7f09075c;
    public static final int top_line = 0x7f09075d;
    public static final int top_line_height = 0x7f09075e;
    public static final int totalMoney = 0x7f09075f;
    public static final int touch_outside = 0x7f090760;
    public static final int transformation = 0x7f090761;
    public static final int transitionImageContainer = 0x7f090762;
    public static final int transitionImageView = 0x7f090763;
    /**
     * transitionToEnd and transitionToStart (0x764, 0x765) precede the five transition_ names
     * (0x766 to 0x76a), because uppercase T sorts below the underscore.
     */
    public static final int transitionToEnd = 0x7f090764;
    public static final int transitionToStart = 0x7f090765;
    public static final int transition_current_scene = 0x7f090766;
    public static final int transition_layout_save = 0x7f090767;
    public static final int transition_position = 0x7f090768;
    public static final int transition_scene_layoutid_cache = 0x7f090769;
    public static final int transition_transform = 0x7f09076a;
    public static final int triangle = 0x7f09076b;
    public static final int tryPurchase = 0x7f09076c;
    public static final int trySellingSwitch = 0x7f09076d;
    public static final int tryStaySwitch = 0x7f09076e;
    /**
     * The tv_ names take 0x76f to 0x779, eleven constants, from tv_album to tv_unread.
     */
    public static final int tv_album = 0x7f09076f;
    public static final int tv_cancel = 0x7f090770;
    public static final int tv_confirm = 0x7f090771;
    public static final int tv_content = 0x7f090772;
    public static final int tv_divider_message = 0x7f090773;
    public static final int tv_line = 0x7f090774;
    public static final int tv_prompt = 0x7f090775;
    public static final int tv_receiver_fire = 0x7f090776;
    public static final int tv_sight = 0x7f090777;
    public static final int tv_title = 0x7f090778;
    public static final int tv_unread = 0x7f090779;
    public static final int twitter = 0x7f09077a;
    public static final int type = 0x7f09077b;
    /**
     * type1 to type8 take 0x77c to 0x783, so typeN is 0x7f09077b plus N, and type itself is
     * 0x7f09077b.
     */
    public static final int type1 = 0x7f09077c;
    public static final int type2 = 0x7f09077d;
    public static final int type3 = 0x7f09077e;
    public static final int type4 = 0x7f09077f;
    public static final int type5 = 0x7f090780;
    public static final int type6 = 0x7f090781;
    public static final int type7 = 0x7f090782;
    public static final int type8 = 0x7f090783;
    public static final int typeGroup = 0x7f090784;
    public static final int typeTitle = 0x7f090785;
    public static final int type_image = 0x7f090786;
    public static final int type_text = 0x7f090787;
    public static final int ucrop = 0x7f090788;
    public static final int ucrop_frame = 0x7f090789;
    public static final int ucrop_photobox = 0x7f09078a;
    public static final int unchecked = 0x7f09078b;
    public static final int underline = 0x7f09078c;
    public static final int unfollow = 0x7f09078d;
    public static final int uniform = 0x7f09078e;
    public static final int unknown = 0x7f09078f;
    public static final int unlabeled = 0x7f090790;
    public static final int unreadNum = 0x7f090791;
    public static final int up = 0x7f090792;
    public static final int upgrade = 0x7f090793;
    public static final int upgradeLayout = 0x7f090794;
    /**
     * upgrade (0x793) is followed by upgradeLayout (0x794), then upgrade_layout (0x795),
     * upgrade_layout_upgrade and its _text extension (0x796, 0x797), then upgrade_premium_layout
     * (0x798).
     */
    public static final int upgrade_layout = 0x7f090795;
    public static final int upgrade_layout_upgrade = 0x7f090796;
    public static final int upgrade_layout_upgrade_text = 0x7f090797;
    public static final int upgrade_premium_layout = 0x7f090798;
    public static final int upload = 0x7f090799;
    public static final int upper = 0x7f09079a;
    public static final int useLogo = 0x7f09079b;
    public static final int userBaseInfo = 0x7f09079c;
    public static final int userIdButton = 0x7f09079d;
    public static final int userIdSpace = 0x7f09079e;
    /**
     * userName (0x79f) comes before username (0x7a0) because N (78) sorts below n (110). username1
     * and username2 follow at 0x7a1 and 0x7a2.
     */
    public static final int userName = 0x7f09079f;
    public static final int username = 0x7f0907a0;
    public static final int username1 = 0x7f0907a1;
    public static final int username2 = 0x7f0907a2;
    public static final int value = 0x7f0907a3;
    /**
     * verification (0x7a4) precedes verifiedGroup (0x7a5) because c sorts below e. Both come
     * before verify (0x7a6) and its extensions up to verifyTime (0x7ad), because i sorts below y.
     */
    public static final int verification = 0x7f0907a4;
    public static final int verifiedGroup = 0x7f0907a5;
    public static final int verify = 0x7f0907a6;
    public static final int verify1 = 0x7f0907a7;
    public static final int verify2 = 0x7f0907a8;
    public static final int verifyGroup = 0x7f0907a9;
    public static final int verifyImage = 0x7f0907aa;
    public static final int verifyLayout = 0x7f0907ab;
    public static final int verifyText = 0x7f0907ac;
    public static final int verifyTime = 0x7f0907ad;
    public static final int version = 0x7f0907ae;
    public static final int vertical = 0x7f0907af;
    /**
     * video (0x7b0) is followed by video1, video2 and the capitalised names up to videoView
     * (0x7b7), then video_container through video_play (0x7b8 to 0x7bc).
     */
    public static final int video = 0x7f0907b0;
    public static final int video1 = 0x7f0907b1;
    public static final int video2 = 0x7f0907b2;
    public static final int videoCount = 0x7f0907b3;
    public static final int videoCover = 0x7f0907b4;
    public static final int videoImage = 0x7f0907b5;
    public static final int videoLayout = 0x7f0907b6;
    public static final int videoView = 0x7f0907b7;
    public static final int video_container = 0x7f0907b8;
    public static final int video_decoder_gl_surface_view = 0x7f0907b9;
    public static final int video_duration = 0x7f0907ba;
    public static final int video_frame_image = 0x7f0907bb;
    public static final int video_play = 0x7f0907bc;
    /**
     * view (0x7bd) is followed by view2 to view5 (0x7be to 0x7c1), so viewN is 0x7f0907bc plus N
     * for N from 2 to 5. There is no view1.
     */
    public static final int view = 0x7f0907bd;
    public static final int view2 = 0x7f0907be;
    public static final int view3 = 0x7f0907bf;
    public static final int view4 = 0x7f0907c0;
    public static final int view5 = 0x7f0907c1;
    public static final int viewFlipper = 0x7f0907c2;
    public static final int viewMore = 0x7f0907c3;
    /**
     * viewPager (0x7c4) and viewpager (0x7cb) are distinct values seven apart, separated by
     * viewPagerLayout and the view_ names.
     */
    public static final int viewPager = 0x7f0907c4;
    public static final int viewPagerLayout = 0x7f0907c5;
    public static final int view_horizontal = 0x7f0907c6;
    public static final int view_more = 0x7f0907c7;
    public static final int view_offset_helper = 0x7f0907c8;
    public static final int view_overlay = 0x7f0907c9;
    public static final int view_tree_lifecycle_owner = 0x7f0907ca;
    public static final int viewpager = 0x7f0907cb;
    /**
     * vip (0x7cc) is followed by vip1, vip2 and vipMedal (0x7cd to 0x7cf), in the order digits,
     * then capital.
     */
    public static final int vip = 0x7f0907cc;
    public static final int vip1 = 0x7f0907cd;
    public static final int vip2 = 0x7f0907ce;
    public static final int vipMedal = 0x7f0907cf;
    public static final int visible = 0x7f0907d0;
    public static final int visible_removing_fragment_view_tag = 0x7f0907d1;
    public static final int visitorLayout = 0x7f0907d2;
    public static final int visitorUnread = 0x7f0907d3;
    public static final int visitor_image = 0x7f0907d4;
    public static final int visitor_layout = 0x7f0907d5;
    public static final int visitor_text = 0x7f0907d6;
    public static final int visitor_unread = 0x7f0907d7;
    public static final int voice1 = 0x7f0907d8;
    public static final int voice2 = 0x7f0907d9;
    public static final int voiceImage = 0x7f0907da;
    public static final int voiceLayout = 0x7f0907db;
    public static final int voiceText = 0x7f0907dc;
    public static final int voice_number = 0x7f0907dd;
    public static final int volume_animation = 0x7f0907de;
    /**
     * weChat (0x7df) precedes we_chat_box (0x7e0) because C sorts below the underscore.
     */
    public static final int weChat = 0x7f0907df;
    public static final int we_chat_box = 0x7f0907e0;
    public static final int webview = 0x7f0907e1;
    public static final int when_playing = 0x7f0907e2;
    public static final int whole_layout = 0x7f0907e3;
    public static final int why = 0x7f0907e4;
    public static final int wide = 0x7f0907e5;
    public static final int withText = 0x7f0907e6;
    public static final int withinBounds = 0x7f0907e7;
    /**
     * wrap (0x7e8) and wrap_content (0x7e9) come first, then the wrapper_ names (0x7ea to 0x7ed),
     * because the underscore sorts below p.
     */
    public static final int wrap = 0x7f0907e8;
    public static final int wrap_content = 0x7f0907e9;
    public static final int wrapper_controls = 0x7f0907ea;
    public static final int wrapper_reset_rotate = 0x7f0907eb;
    public static final int wrapper_rotate_by_angle = 0x7f0907ec;
    public static final int wrapper_states = 0x7f0907ed;
    public static final int writeAnswer = 0x7f0907ee;
    public static final int year_list = 0x7f0907ef;
    public static final int year_month_list_divider = 0x7f0907f0;
    public static final int your_popularity = 0x7f0907f1;
    public static final int zero_corner_chip = 0x7f0907f2;
    /**
     * zoom, at 0x7f0907f3 (decimal 2131298291, offset 2035), is the last name in alphabetical
     * position.
     */
    public static final int zoom = 0x7f0907f3;
    /**
     * linkTitle takes 0x7f0907f4 (decimal 2131298292, offset 2036), the highest value in the table
     * and the 2037th constant. Appending a name here with the next number leaves every earlier
     * value unchanged. Inserting it between link and listMode and renumbering would move the 1,009
     * values from listMode to zoom up by one.
     */
    public static final int linkTitle = 0x7f0907f4;
}
