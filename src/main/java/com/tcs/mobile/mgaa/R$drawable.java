/*
 * Maps several hundred descriptive names to fixed int values, grouped in the source by name prefix
 * such as abc_, common_google_signin_, design_, mtrl_, notification_ and ic_, plus many unprefixed
 * names. Other code reads a field by name instead of writing the raw number. The class keeps no
 * state beyond these constants and computes nothing. The values rise in step with the names sorted
 * by character code, but the source order follows the prefix groups, so a field's position in the
 * file says nothing about its value.
 */
package com.tcs.mobile.mgaa;

/** @noinspection ALL*/
public final class R$drawable {
  /**
   * The common_google_signin_btn_ fields hold the unbroken run 2131165359 to 2131165376, numbered
   * in name order. For example, icon_dark is 2131165359 and icon_dark_focused is 2131165360,
   * because a name that is a prefix of another sorts first. Every text_ name comes after every
   * icon_ name because 'i' sorts before 't'. The value just below the run, 2131165358, belongs to
   * common_full_open_on_phone, declared much further down, since "full" sorts before "google".
   */
  public static final int common_google_signin_btn_icon_dark = 2131165359;

  /**
   * Within each colour, focused (2131165360) precedes normal (2131165361) because 'f' sorts before
   * 'n'. normal_background (2131165362) comes right after normal because it only extends that
   * name. The light_ fields repeat the same pattern at 2131165365 to 2131165367.
   */
  public static final int common_google_signin_btn_icon_dark_focused = 2131165360;

  public static final int common_google_signin_btn_icon_dark_normal = 2131165361;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131165362;

  /**
   * icon_disabled takes 2131165363, between icon_dark_normal_background (2131165362) and
   * icon_light (2131165364). "di" sorts after "da" and before "l", so the disabled entry sits
   * between the two colour groups. The text_ fields follow the same pattern at 2131165372.
   */
  public static final int common_google_signin_btn_icon_disabled = 2131165363;

  public static final int common_google_signin_btn_icon_light = 2131165364;

  public static final int common_google_signin_btn_icon_light_focused = 2131165365;

  public static final int common_google_signin_btn_icon_light_normal = 2131165366;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131165367;

  public static final int common_google_signin_btn_text_dark = 2131165368;

  public static final int common_google_signin_btn_text_dark_focused = 2131165369;

  public static final int common_google_signin_btn_text_dark_normal = 2131165370;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131165371;

  public static final int common_google_signin_btn_text_disabled = 2131165372;

  public static final int common_google_signin_btn_text_light = 2131165373;

  public static final int common_google_signin_btn_text_light_focused = 2131165374;

  public static final int common_google_signin_btn_text_light_normal = 2131165375;

  public static final int common_google_signin_btn_text_light_normal_background = 2131165376;

  /**
   * The googleg_ fields are declared here beside the sign-in entries, yet their values, 2131165409
   * and 2131165410, continue from gg_ic_touch (2131165408), declared far below. "gg_" sorts before
   * "goo" because 'g' comes before 'o'. ic_accident (2131165411) follows them.
   */
  public static final int googleg_disabled_color_18 = 2131165409;

  public static final int googleg_standard_color_18 = 2131165410;

  /**
   * These four ic_mtrl_ values, 2131165484 to 2131165487, fill the gap between ic_menu_workshop
   * (2131165483) and ic_my_location (2131165488). Those two fields are declared in other parts of
   * the file, so finding a field's numeric neighbours means searching by value, not scrolling.
   */
  public static final int ic_mtrl_checked_circle = 2131165484;

  public static final int ic_mtrl_chip_checked_black = 2131165485;

  public static final int ic_mtrl_chip_checked_circle = 2131165486;

  public static final int ic_mtrl_chip_close_circle = 2131165487;

  /**
   * 2131165190 is the smallest value in the class. The abc_ fields that follow run one by one up
   * to abc_vector_test at 2131165275, with no other prefix mixed in, because no other name here
   * sorts between "abc_ab" and "abc_v".
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;

  public static final int abc_action_bar_item_background_material = 2131165191;

  public static final int abc_btn_borderless_material = 2131165192;

  public static final int abc_btn_check_material = 2131165193;

  public static final int abc_btn_check_material_anim = 2131165194;

  /**
   * The numeric-looking suffixes are ordered as text, one character at a time, not as numbers.
   * _000 gets 2131165195 and _015 gets 2131165196 because the second character, '0' against '1',
   * decides. The radio pair below follows the same rule at 2131165201 and 2131165202.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;

  public static final int abc_btn_colored_material = 2131165197;

  public static final int abc_btn_default_mtrl_shape = 2131165198;

  /**
   * abc_btn_radio_material (2131165199) comes before abc_btn_radio_material_anim (2131165200)
   * because a name sorts ahead of any longer name that begins with it. The check pair above
   * follows the same rule at 2131165193 and 2131165194.
   */
  public static final int abc_btn_radio_material = 2131165199;

  public static final int abc_btn_radio_material_anim = 2131165200;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;

  /**
   * _00001 is 2131165203 and _00012 is 2131165204. The two suffixes first differ at the fourth
   * digit, '0' against '1', which sets the order. A suffix such as _00100 would also sort between
   * them if compared as text.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;

  public static final int abc_cab_background_internal_bg = 2131165205;

  public static final int abc_cab_background_top_material = 2131165206;

  public static final int abc_cab_background_top_mtrl_alpha = 2131165207;

  public static final int abc_control_background_material = 2131165208;

  public static final int abc_dialog_material_background = 2131165209;

  public static final int abc_edit_text_material = 2131165210;

  public static final int abc_ic_ab_back_material = 2131165211;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;

  public static final int abc_ic_clear_material = 2131165213;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;

  public static final int abc_ic_go_search_api_material = 2131165215;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;

  public static final int abc_ic_menu_overflow_material = 2131165218;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;

  public static final int abc_ic_search_api_material = 2131165222;

  /**
   * The star sizes 16dp, 36dp and 48dp take 2131165223 to 2131165225. Here text order and numeric
   * order happen to agree. All three plain star entries come before the star_half_ ones
   * (2131165226 to 2131165228) because "star_b" sorts before "star_h".
   */
  public static final int abc_ic_star_black_16dp = 2131165223;

  public static final int abc_ic_star_black_36dp = 2131165224;

  public static final int abc_ic_star_black_48dp = 2131165225;

  public static final int abc_ic_star_half_black_16dp = 2131165226;

  public static final int abc_ic_star_half_black_36dp = 2131165227;

  public static final int abc_ic_star_half_black_48dp = 2131165228;

  public static final int abc_ic_voice_search_api_material = 2131165229;

  public static final int abc_item_background_holo_dark = 2131165230;

  public static final int abc_item_background_holo_light = 2131165231;

  public static final int abc_list_divider_material = 2131165232;

  public static final int abc_list_divider_mtrl_alpha = 2131165233;

  public static final int abc_list_focused_holo = 2131165234;

  public static final int abc_list_longpressed_holo = 2131165235;

  public static final int abc_list_pressed_holo_dark = 2131165236;

  public static final int abc_list_pressed_holo_light = 2131165237;

  public static final int abc_list_selector_background_transition_holo_dark = 2131165238;

  public static final int abc_list_selector_background_transition_holo_light = 2131165239;

  public static final int abc_list_selector_disabled_holo_dark = 2131165240;

  public static final int abc_list_selector_disabled_holo_light = 2131165241;

  public static final int abc_list_selector_holo_dark = 2131165242;

  public static final int abc_list_selector_holo_light = 2131165243;

  /**
   * abc_menu_hardkey_panel_mtrl_mult (2131165244) and abc_popup_background_mtrl_mult (2131165245)
   * are adjacent, even though their names share only the abc_ prefix. Nothing in this file sorts
   * between "abc_m" and "abc_p".
   */
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;

  public static final int abc_popup_background_mtrl_mult = 2131165245;

  public static final int abc_ratingbar_indicator_material = 2131165246;

  public static final int abc_ratingbar_material = 2131165247;

  public static final int abc_ratingbar_small_material = 2131165248;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;

  public static final int abc_scrubber_track_mtrl_alpha = 2131165253;

  public static final int abc_seekbar_thumb_material = 2131165254;

  public static final int abc_seekbar_tick_mark_material = 2131165255;

  public static final int abc_seekbar_track_material = 2131165256;

  public static final int abc_spinner_mtrl_am_alpha = 2131165257;

  public static final int abc_spinner_textfield_background_material = 2131165258;

  public static final int abc_switch_thumb_material = 2131165259;

  public static final int abc_switch_track_mtrl_alpha = 2131165260;

  public static final int abc_tab_indicator_material = 2131165261;

  public static final int abc_tab_indicator_mtrl_alpha = 2131165262;

  public static final int abc_text_cursor_material = 2131165263;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;

  public static final int abc_text_select_handle_left_mtrl_light = 2131165265;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;

  public static final int abc_text_select_handle_right_mtrl_light = 2131165269;

  public static final int abc_textfield_activated_mtrl_alpha = 2131165270;

  public static final int abc_textfield_default_mtrl_alpha = 2131165271;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;

  public static final int abc_textfield_search_material = 2131165274;

  /**
   * abc_vector_test (2131165275) ends the abc_ run. The next value, 2131165276, belongs to
   * accident__non_claim, declared about halfway down the file. Adjacent values therefore do not
   * imply adjacent declarations anywhere in the class.
   */
  public static final int abc_vector_test = 2131165275;

  /**
   * The design_ fields hold 2131165383 to 2131165388. They fit between del_image_click
   * (2131165382) and done_ic (2131165389), both declared far below, because "des" sorts after
   * "del" and "design" sorts before "do".
   */
  public static final int design_bottom_navigation_item_background = 2131165383;

  public static final int design_fab_background = 2131165384;

  public static final int design_ic_visibility = 2131165385;

  public static final int design_ic_visibility_off = 2131165386;

  public static final int design_password_eye = 2131165387;

  public static final int design_snackbar_background = 2131165388;

  /**
   * The notification_ run, 2131165585 to 2131165595, plus notify_panel_notification_icon_bg at
   * 2131165596, sits between note_ic (2131165584) and null_bg (2131165597). "note" sorts before
   * "noti", and "notify" sorts after every "notification" name because 'y' follows 'i'.
   */
  public static final int notification_action_background = 2131165585;

  public static final int notification_bg = 2131165586;

  public static final int notification_bg_low = 2131165587;

  public static final int notification_bg_low_normal = 2131165588;

  public static final int notification_bg_low_pressed = 2131165589;

  public static final int notification_bg_normal = 2131165590;

  public static final int notification_bg_normal_pressed = 2131165591;

  public static final int notification_icon_background = 2131165592;

  public static final int notification_template_icon_bg = 2131165593;

  public static final int notification_template_icon_low_bg = 2131165594;

  public static final int notification_tile_bg = 2131165595;

  public static final int notify_panel_notification_icon_bg = 2131165596;

  /**
   * tooltip_frame_dark and tooltip_frame_light take 2131165670 and 2131165671, between toast_frame
   * (2131165669) and towing (2131165672). "toa" sorts before "too", which sorts before "tow".
   */
  public static final int tooltip_frame_dark = 2131165670;

  public static final int tooltip_frame_light = 2131165671;

  /**
   * The mtrl_ fields hold 2131165570 to 2131165578, after mobile (2131165569) and before
   * my_location_ic (2131165579). "mo" sorts before "mt", which sorts before "my". They are
   * numerically separate from the ic_mtrl_ fields declared earlier.
   */
  public static final int mtrl_dialog_background = 2131165570;

  public static final int mtrl_dropdown_arrow = 2131165571;

  public static final int mtrl_ic_arrow_drop_down = 2131165572;

  public static final int mtrl_ic_arrow_drop_up = 2131165573;

  public static final int mtrl_ic_cancel = 2131165574;

  public static final int mtrl_ic_error = 2131165575;

  public static final int mtrl_popupmenu_background = 2131165576;

  public static final int mtrl_popupmenu_background_dark = 2131165577;

  public static final int mtrl_tabs_default_indicator = 2131165578;

  /**
   * The ic_ names are declared in two separate groups, this one and the one starting at
   * ic_accident, and their values interleave. For example, ic_app_logo (2131165412) falls between
   * ic_accident (2131165411) and ic_arrow_back (2131165413). The values 2131165415 to 2131165418
   * belong to ic_attach, ic_avatar, ic_back_orange and ic_back_white further down.
   */
  public static final int ic_app_logo = 2131165412;

  public static final int ic_arrow_back = 2131165413;

  public static final int ic_arrow_down = 2131165414;

  /**
   * ic_break_down is 2131165419. The next value, 2131165420, is ic_calendar in the second ic_
   * group, and ic_cash (2131165428) skips seven values used there. When adding or checking an ic_
   * entry, both groups need to be searched.
   */
  public static final int ic_break_down = 2131165419;

  public static final int ic_cash = 2131165428;

  public static final int ic_check_connection = 2131165431;

  public static final int ic_check_white_48dp = 2131165432;

  public static final int ic_china_flag = 2131165433;

  public static final int ic_clear_black_24dp = 2131165434;

  public static final int ic_clear_white_48dp = 2131165435;

  public static final int ic_credits = 2131165436;

  public static final int ic_current_location = 2131165437;

  public static final int ic_edit_black_24dp = 2131165439;

  public static final int ic_error_outline_white_48dp = 2131165441;

  public static final int ic_flag_english = 2131165443;

  public static final int ic_happy = 2131165444;

  public static final int ic_image_96dp = 2131165448;

  public static final int ic_info_outline_white_48dp = 2131165450;

  public static final int ic_launch_divider = 2131165453;

  public static final int ic_launch_logo = 2131165454;

  /**
   * ic_launcher (2131165455) precedes ic_launcher_background (2131165456) because the shorter name
   * is a prefix of the longer. ic_launch_divider and ic_launch_logo (2131165453, 2131165454) come
   * before both because '_' (code 95) sorts before 'e' (code 101).
   */
  public static final int ic_launcher = 2131165455;

  public static final int ic_launcher_background = 2131165456;

  public static final int ic_malaysia_flag = 2131165459;

  /**
   * ic_menu_add is 2131165460. ic_menu_appointment takes 2131165461 from the other ic_ group, and
   * only then comes ic_menu_arrow_down_black_24dp at 2131165462. The text order add, appointment,
   * arrow sets this sequence.
   */
  public static final int ic_menu_add = 2131165460;

  public static final int ic_menu_arrow_down_black_24dp = 2131165462;

  public static final int ic_menu_arrow_up_black_24dp = 2131165463;

  public static final int ic_menu_request_support = 2131165475;

  public static final int ic_menu_workshop = 2131165483;

  public static final int ic_my_location = 2131165488;

  public static final int ic_normal = 2131165489;

  public static final int ic_note = 2131165490;

  public static final int ic_sad = 2131165506;

  public static final int ic_type_news = 2131165511;

  public static final int ic_type_promotion = 2131165512;

  public static final int ic_type_reminder = 2131165513;

  public static final int ic_type_service = 2131165514;

  public static final int ic_unsecure = 2131165515;

  public static final int ic_user_temp = 2131165523;

  public static final int ic_vietnam_flag = 2131165525;

  public static final int ic_warning_outline_white = 2131165526;

  public static final int ic_warning_white_48dp = 2131165527;

  /**
   * avt (2131165280) is declared here, after the ic_ fields, but its value follows
   * avd_show_password (2131165279) because 't' sorts after 'd'. background_toolbar_translucent
   * (2131165281) follows avt.
   */
  public static final int avt = 2131165280;

  /**
   * accident__non_claim (2131165276) comes before accident_claim (2131165277). After the shared
   * "accident_", the next characters are '_' (code 95) and 'c' (code 99). The name is used exactly
   * as written, double underscore included.
   */
  public static final int accident__non_claim = 2131165276;

  public static final int accident_claim = 2131165277;

  public static final int avd_hide_password = 2131165278;

  public static final int avd_show_password = 2131165279;

  public static final int background_toolbar_translucent = 2131165281;

  public static final int balloon_incoming_normal = 2131165282;

  public static final int balloon_outgoing_normal = 2131165283;

  public static final int bg_blur_round = 2131165284;

  public static final int bg_btn_black = 2131165285;

  public static final int bg_btn_black_selected = 2131165286;

  public static final int bg_btn_disable = 2131165287;

  public static final int bg_btn_radius_black = 2131165288;

  public static final int bg_btn_rate_happy_default = 2131165289;

  public static final int bg_btn_rate_happy_selected = 2131165290;

  public static final int bg_btn_rate_normal_default = 2131165291;

  public static final int bg_btn_rate_normal_selected = 2131165292;

  public static final int bg_btn_rate_sad_default = 2131165293;

  public static final int bg_btn_rate_sad_selected = 2131165294;

  public static final int bg_btn_submit_inactive = 2131165295;

  public static final int bg_btn_white = 2131165296;

  public static final int bg_btn_white_selected = 2131165297;

  public static final int bg_circle = 2131165298;

  public static final int bg_circle_white = 2131165299;

  public static final int bg_color = 2131165300;

  public static final int bg_marker_info = 2131165301;

  public static final int bg_radius_negative = 2131165302;

  public static final int bg_radius_negative_selected = 2131165303;

  public static final int bg_radius_positive = 2131165304;

  public static final int bg_radius_positive_selected = 2131165305;

  public static final int bg_user_info = 2131165306;

  public static final int blue_circle = 2131165307;

  public static final int blue_cursor = 2131165308;

  public static final int border_bottom = 2131165309;

  public static final int border_top_grey = 2131165310;

  public static final int btn_border_black = 2131165311;

  public static final int btn_border_white = 2131165312;

  public static final int btn_cancel_normal = 2131165313;

  public static final int btn_cancel_press = 2131165314;

  /**
   * The four btn_checkbox_ fields run 2131165315 to 2131165318 as checked, checked_to_unchecked,
   * unchecked, unchecked_to_checked. A name sorts before its own longer variants, so each state
   * precedes its transition.
   */
  public static final int btn_checkbox_checked_mtrl = 2131165315;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165316;

  public static final int btn_checkbox_unchecked_mtrl = 2131165317;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165318;

  public static final int btn_common_normal = 2131165319;

  public static final int btn_common_press = 2131165320;

  public static final int btn_common_white_normal = 2131165321;

  public static final int btn_my_location = 2131165322;

  public static final int btn_radio_off_mtrl = 2131165323;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131165324;

  public static final int btn_radio_on_mtrl = 2131165325;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131165326;

  public static final int btn_radius_negative = 2131165327;

  public static final int btn_radius_positive = 2131165328;

  public static final int button_background = 2131165329;

  public static final int button_color_secondary = 2131165330;

  public static final int button_text_color = 2131165331;

  public static final int call = 2131165332;

  public static final int call_agent = 2131165333;

  public static final int call_grey = 2131165334;

  public static final int camera = 2131165335;

  public static final int camera_ic = 2131165336;

  public static final int camera_request_ic = 2131165337;

  public static final int cancel_logo = 2131165338;

  public static final int capture_ic = 2131165339;

  public static final int car_break = 2131165340;

  public static final int car_drop = 2131165341;

  public static final int card = 2131165342;

  public static final int card_black = 2131165343;

  public static final int cash = 2131165344;

  public static final int cash_grey = 2131165345;

  public static final int cash_ic = 2131165346;

  public static final int change_pwd_ic = 2131165347;

  public static final int circle_cancelled = 2131165348;

  public static final int circle_cancelled_small = 2131165349;

  public static final int circle_completed = 2131165350;

  public static final int circle_completed_small = 2131165351;

  public static final int circle_on_hold = 2131165352;

  public static final int circle_on_hold_small = 2131165353;

  public static final int clear_text_ic = 2131165354;

  public static final int close_bt = 2131165355;

  public static final int close_ic = 2131165356;

  public static final int close_white_ic = 2131165357;

  public static final int common_full_open_on_phone = 2131165358;

  public static final int dark_gradient = 2131165377;

  public static final int del = 2131165378;

  public static final int del_bt = 2131165379;

  public static final int del_bt_touch = 2131165380;

  public static final int del_image = 2131165381;

  public static final int del_image_click = 2131165382;

  public static final int done_ic = 2131165389;

  public static final int done_service_click_ic = 2131165390;

  public static final int done_service_ic = 2131165391;

  public static final int drawer_menu_divider = 2131165392;

  /**
   * Each initializer is a literal, so every field is a compile-time constant and javac copies the
   * number into any class that reads it. Editing a value here changes what those classes see only
   * after they are compiled again.
   */
  public static final int drop_down_ic = 2131165393;

  public static final int edit = 2131165394;

  public static final int edit_account_masking = 2131165395;

  public static final int edit_click_ic = 2131165396;

  public static final int edit_ic = 2131165397;

  public static final int edittext_underline_common = 2131165398;

  public static final int email = 2131165399;

  public static final int email_black_ic = 2131165400;

  public static final int email_white_ic = 2131165401;

  public static final int fb_ic = 2131165402;

  public static final int fb_ic_touch = 2131165403;

  public static final int flat_battery_ic = 2131165404;

  public static final int flat_tire_ic = 2131165405;

  public static final int gallery_ic = 2131165406;

  public static final int gg_ic = 2131165407;

  public static final int gg_ic_touch = 2131165408;

  public static final int ic_accident = 2131165411;

  public static final int ic_attach = 2131165415;

  public static final int ic_avatar = 2131165416;

  public static final int ic_back_orange = 2131165417;

  public static final int ic_back_white = 2131165418;

  public static final int ic_calendar = 2131165420;

  public static final int ic_calendar_black_24dp = 2131165421;

  public static final int ic_call_phone = 2131165422;

  public static final int ic_camera = 2131165423;

  public static final int ic_camera_grey600_24dp = 2131165424;

  public static final int ic_car_accident = 2131165425;

  public static final int ic_car_broken = 2131165426;

  public static final int ic_car_workshop = 2131165427;

  public static final int ic_change_language = 2131165429;

  public static final int ic_chassis_no = 2131165430;

  public static final int ic_driver_marker = 2131165438;

  public static final int ic_employees = 2131165440;

  public static final int ic_file_grey600_24dp = 2131165442;

  public static final int ic_history_grey600_24dp = 2131165445;

  public static final int ic_home_black_24dp = 2131165446;

  public static final int ic_id_no = 2131165447;

  public static final int ic_images = 2131165449;

  public static final int ic_keyboard_arrow_left_black_24dp = 2131165451;

  public static final int ic_keyboard_arrow_right_black_24dp = 2131165452;

  public static final int ic_local_movies_black_24dp = 2131165457;

  public static final int ic_location = 2131165458;

  public static final int ic_menu_appointment = 2131165461;

  public static final int ic_menu_call = 2131165464;

  public static final int ic_menu_camera = 2131165465;

  public static final int ic_menu_gallery = 2131165466;

  public static final int ic_menu_help = 2131165467;

  public static final int ic_menu_history = 2131165468;

  public static final int ic_menu_inbox = 2131165469;

  public static final int ic_menu_logout = 2131165470;

  public static final int ic_menu_manage = 2131165471;

  public static final int ic_menu_notification = 2131165472;

  public static final int ic_menu_profile = 2131165473;

  public static final int ic_menu_register = 2131165474;

  public static final int ic_menu_send = 2131165476;

  public static final int ic_menu_settings = 2131165477;

  public static final int ic_menu_share = 2131165478;

  public static final int ic_menu_signout = 2131165479;

  public static final int ic_menu_slideshow = 2131165480;

  public static final int ic_menu_support = 2131165481;

  public static final int ic_menu_user_info = 2131165482;

  public static final int ic_notification_mg = 2131165491;

  public static final int ic_notifications_black_24dp = 2131165492;

  public static final int ic_pencil_16 = 2131165493;

  public static final int ic_pencil_orange = 2131165494;

  public static final int ic_phone = 2131165495;

  public static final int ic_photo_library_black_24dp = 2131165496;

  public static final int ic_plusone_medium_off_client = 2131165497;

  public static final int ic_plusone_small_off_client = 2131165498;

  public static final int ic_plusone_standard_off_client = 2131165499;

  public static final int ic_plusone_tall_off_client = 2131165500;

  public static final int ic_quotes = 2131165501;

  public static final int ic_request_support = 2131165502;

  public static final int ic_reuse_message = 2131165503;

  public static final int ic_review = 2131165504;

  public static final int ic_review_grey = 2131165505;

  public static final int ic_settings_black_24dp = 2131165507;

  public static final int ic_show_my_location = 2131165508;

  public static final int ic_show_my_location_selected = 2131165509;

  public static final int ic_time_left = 2131165510;

  public static final int ic_user_settings_account = 2131165516;

  public static final int ic_user_settings_categories = 2131165517;

  public static final int ic_user_settings_notifications = 2131165518;

  public static final int ic_user_settings_quote_templates = 2131165519;

  public static final int ic_user_settings_referrals = 2131165520;

  public static final int ic_user_settings_travel = 2131165521;

  public static final int ic_user_settings_widgets = 2131165522;

  public static final int ic_video = 2131165524;

  public static final int ic_website = 2131165528;

  public static final int ic_year = 2131165529;

  public static final int icon_search = 2131165530;

  public static final int id_card = 2131165531;

  public static final int id_card_ic = 2131165532;

  public static final int idcard = 2131165533;

  public static final int im_launch_1 = 2131165534;

  public static final int img_holder = 2131165535;

  public static final int img_not_found = 2131165536;

  public static final int img_placeholder = 2131165537;

  public static final int imv_default = 2131165538;

  public static final int indicator = 2131165539;

  public static final int indicator_selected = 2131165540;

  public static final int indicator_unselected = 2131165541;

  public static final int info = 2131165542;

  public static final int info_ic = 2131165543;

  public static final int infowindow_background = 2131165544;

  public static final int item_selector = 2131165545;

  public static final int layout_box_shadow_bottom = 2131165546;

  public static final int layout_box_shadow_left = 2131165547;

  public static final int layout_box_shadow_left_bottom = 2131165548;

  public static final int layout_car_info_active = 2131165549;

  public static final int layout_car_info_expiring_soon = 2131165550;

  /**
   * layout_car_info_expried (2131165551) follows layout_car_info_expiring_soon (2131165550)
   * because "expi" sorts before "expr". The name is used exactly as written, and code elsewhere
   * must spell it the same way to compile.
   */
  public static final int layout_car_info_expried = 2131165551;

  public static final int layout_car_location_box_shadow_blue = 2131165552;

  public static final int layout_circle_cash = 2131165553;

  public static final int layout_common_border = 2131165554;

  public static final int layout_common_dash_border = 2131165555;

  public static final int layout_common_no_border = 2131165556;

  public static final int layout_payment_box_shadow_dark_blue = 2131165557;

  public static final int layout_provider_info = 2131165558;

  public static final int layout_service_type_box_shadow_orange = 2131165559;

  public static final int location = 2131165560;

  public static final int location_big_ic = 2131165561;

  public static final int location_ic = 2131165562;

  public static final int logout_ic = 2131165563;

  public static final int marker = 2131165564;

  public static final int mask = 2131165565;

  /**
   * masking_masking_01 (2131165566) follows mask (2131165565) because a name sorts ahead of any
   * longer name that begins with it. menu_ic (2131165567) comes next.
   */
  public static final int masking_masking_01 = 2131165566;

  public static final int menu_ic = 2131165567;

  public static final int menu_ic_white = 2131165568;

  public static final int mobile = 2131165569;

  public static final int my_location_ic = 2131165579;

  public static final int navigation_empty_icon = 2131165580;

  public static final int next = 2131165581;

  public static final int next_float_ic = 2131165582;

  public static final int none_avatar = 2131165583;

  public static final int note_ic = 2131165584;

  public static final int null_bg = 2131165597;

  public static final int other = 2131165598;

  public static final int out_of_fuel = 2131165599;

  public static final int phone_ic = 2131165600;

  public static final int places_ic_clear = 2131165601;

  public static final int places_ic_search = 2131165602;

  public static final int powered_by_google_dark = 2131165603;

  public static final int powered_by_google_light = 2131165604;

  public static final int prev_ic = 2131165605;

  public static final int provider_accept_ic = 2131165606;

  public static final int pw = 2131165607;

  public static final int pw_white_ic = 2131165608;

  public static final int re_pw = 2131165609;

  public static final int reg_email_ic = 2131165610;

  public static final int reg_no = 2131165611;

  public static final int reg_no_ic = 2131165612;

  public static final int reg_phone_ic = 2131165613;

  public static final int reg_pwd_ic = 2131165614;

  public static final int reg_repwd_ic = 2131165615;

  public static final int reg_user_ic = 2131165616;

  public static final int registration = 2131165617;

  public static final int registration_ic = 2131165618;

  public static final int request_album_ic = 2131165619;

  public static final int request_album_null_ic = 2131165620;

  public static final int request_asistance_ic = 2131165621;

  public static final int request_contact_support_click_ic = 2131165622;

  public static final int request_contact_support_ic = 2131165623;

  public static final int reset_pw_ic = 2131165624;

  public static final int round_layout = 2131165625;

  public static final int rounded_olive = 2131165626;

  public static final int rounded_white_2dp = 2131165627;

  public static final int rquest_bt = 2131165628;

  public static final int rquest_bt_touch = 2131165629;

  /**
   * The selector_ fields run without a break from 2131165630 to 2131165656. side_nav_bar
   * (2131165657) follows the last of them because "sel" sorts before "sid".
   */
  public static final int selector_btn_rate_happy = 2131165630;

  public static final int selector_btn_rate_normal = 2131165631;

  public static final int selector_btn_rate_sad = 2131165632;

  public static final int selector_btn_submit = 2131165633;

  public static final int selector_cancel_btn = 2131165634;

  public static final int selector_common_btn = 2131165635;

  public static final int selector_common_btn_text_color = 2131165636;

  public static final int selector_common_white_btn = 2131165637;

  public static final int selector_common_white_btn_text_color = 2131165638;

  public static final int selector_contact_support = 2131165639;

  public static final int selector_delete_car = 2131165640;

  public static final int selector_delete_image = 2131165641;

  public static final int selector_done_service = 2131165642;

  public static final int selector_edit_user = 2131165643;

  public static final int selector_emergency_call = 2131165644;

  public static final int selector_facebook_signin = 2131165645;

  public static final int selector_general_submit = 2131165646;

  public static final int selector_google_signin = 2131165647;

  public static final int selector_request_assistance = 2131165648;

  public static final int selector_request_contact_support = 2131165649;

  public static final int selector_signin_btn = 2131165650;

  public static final int selector_skip_btn = 2131165651;

  public static final int selector_text_cancel = 2131165652;

  public static final int selector_text_change_pwd = 2131165653;

  public static final int selector_text_common = 2131165654;

  public static final int selector_text_link = 2131165655;

  public static final int selector_text_white_black = 2131165656;

  public static final int side_nav_bar = 2131165657;

  public static final int spinner_background = 2131165658;

  public static final int spot_mask = 2131165659;

  public static final int star = 2131165660;

  public static final int star_grey_ic = 2131165661;

  public static final int star_ic = 2131165662;

  public static final int success_ic = 2131165663;

  /**
   * successx256 (2131165664) follows success_ic (2131165663) because '_' (code 95) sorts before
   * 'x' (code 120). The support_ names after it follow the same rule: support_click, then
   * support_clickx256, then support_ic.
   */
  public static final int successx256 = 2131165664;

  public static final int support_click = 2131165665;

  public static final int support_clickx256 = 2131165666;

  public static final int support_ic = 2131165667;

  public static final int test_custom_background = 2131165668;

  public static final int toast_frame = 2131165669;

  public static final int towing = 2131165672;

  /**
   * urgent_call_grey__ic (2131165673) precedes urgent_call_ic (2131165674) because 'g' sorts
   * before 'i'. The double underscore has no effect here since the names already differ earlier.
   */
  public static final int urgent_call_grey__ic = 2131165673;

  public static final int urgent_call_ic = 2131165674;

  public static final int urgent_call_touch_ic = 2131165675;

  public static final int user = 2131165676;

  public static final int user_id_ic = 2131165677;

  public static final int warning_grey_ic = 2131165678;

  public static final int warning_ic = 2131165679;

  public static final int white_circle = 2131165680;

  public static final int white_radius = 2131165681;

  /**
   * workshop_ic holds 2131165682, the largest value in the class. Together with
   * abc_ab_share_pack_mtrl_alpha at 2131165190, it bounds the range, and the other fields take
   * distinct values inside it.
   */
  public static final int workshop_ic = 2131165682;

  /**
   * The private, empty constructor, together with the class being final, means no instances or
   * subclasses can be made. All access goes through the static fields, for example
   * R$drawable.ic_launcher, which reads 2131165455.
   */
  private R$drawable() {}
}
