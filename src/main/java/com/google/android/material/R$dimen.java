/*
 * Holds one public int constant per named dimension entry. Each constant is an identifier to pass
 * to Android resource lookups, not a measurement in pixels or any other unit. There is no
 * behaviour and no shared mutable state: every member is a compile-time constant, and the class
 * cannot be instantiated. Names appear in ASCII order, and the values rise strictly with them, so
 * no two constants share a value. Readers reach each value statically as R$dimen.name, with no
 * setup or call order required.
 */
package com.google.android.material;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated from outside, so it serves purely as a namespace. The dollar sign is an ordinary
 * part of this identifier, so Java source must spell it R$dimen.
 */
public final class R$dimen {

    /**
     * Every field is a public static final int set from a literal, which makes it a compile-time
     * constant under the Java language rules. Code in other classes that reads such a field gets
     * the literal copied into its own compiled form. Changing any value here therefore does not
     * reach a class that was compiled earlier until that class is rebuilt too, and a mismatch can
     * silently return the wrong entry.
     */
    public static final int abc_action_bar_content_inset_material = 2131099663;

    public static final int abc_action_bar_content_inset_with_nav = 2131099664;

    public static final int abc_action_bar_default_height_material = 2131099665;

    public static final int abc_action_bar_default_padding_end_material = 2131099666;

    public static final int abc_action_bar_default_padding_start_material = 2131099667;

    public static final int abc_action_bar_elevation_material = 2131099668;

    public static final int abc_action_bar_icon_vertical_padding_material = 2131099669;

    public static final int abc_action_bar_overflow_padding_end_material = 2131099670;

    public static final int abc_action_bar_overflow_padding_start_material = 2131099671;

    public static final int abc_action_bar_stacked_max_height = 2131099672;

    public static final int abc_action_bar_stacked_tab_max_width = 2131099673;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131099674;

    public static final int abc_action_bar_subtitle_top_margin_material = 2131099675;

    public static final int abc_action_button_min_height_material = 2131099676;

    public static final int abc_action_button_min_width_material = 2131099677;

    public static final int abc_action_button_min_width_overflow_material = 2131099678;

    public static final int abc_alert_dialog_button_bar_height = 2131099679;

    public static final int abc_alert_dialog_button_dimen = 2131099680;

    public static final int abc_button_inset_horizontal_material = 2131099681;

    public static final int abc_button_inset_vertical_material = 2131099682;

    public static final int abc_button_padding_horizontal_material = 2131099683;

    public static final int abc_button_padding_vertical_material = 2131099684;

    public static final int abc_cascading_menus_min_smallest_width = 2131099685;

    public static final int abc_config_prefDialogWidth = 2131099686;

    public static final int abc_control_corner_material = 2131099687;

    public static final int abc_control_inset_material = 2131099688;

    public static final int abc_control_padding_material = 2131099689;

    public static final int abc_dialog_corner_radius_material = 2131099690;

    public static final int abc_dialog_fixed_height_major = 2131099691;

    public static final int abc_dialog_fixed_height_minor = 2131099692;

    public static final int abc_dialog_fixed_width_major = 2131099693;

    public static final int abc_dialog_fixed_width_minor = 2131099694;

    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131099695;

    public static final int abc_dialog_list_padding_top_no_title = 2131099696;

    public static final int abc_dialog_min_width_major = 2131099697;

    public static final int abc_dialog_min_width_minor = 2131099698;

    public static final int abc_dialog_padding_material = 2131099699;

    public static final int abc_dialog_padding_top_material = 2131099700;

    public static final int abc_dialog_title_divider_material = 2131099701;

    /**
     * Despite the word alpha in this name, the field holds only the lookup identifier 2131099702,
     * not an opacity. Any fraction or factor must come from resolving the identifier, never from
     * using this int in arithmetic.
     */
    public static final int abc_disabled_alpha_material_dark = 2131099702;

    public static final int abc_disabled_alpha_material_light = 2131099703;

    public static final int abc_dropdownitem_icon_width = 2131099704;

    public static final int abc_dropdownitem_text_padding_left = 2131099705;

    public static final int abc_dropdownitem_text_padding_right = 2131099706;

    public static final int abc_edit_text_inset_bottom_material = 2131099707;

    public static final int abc_edit_text_inset_horizontal_material = 2131099708;

    public static final int abc_edit_text_inset_top_material = 2131099709;

    /**
     * The trailing z names an entry like any other. The stored number is still just the identifier
     * 2131099710, so it must not be treated as a depth or elevation value.
     */
    public static final int abc_floating_window_z = 2131099710;

    public static final int abc_list_item_height_large_material = 2131099711;

    public static final int abc_list_item_height_material = 2131099712;

    public static final int abc_list_item_height_small_material = 2131099713;

    public static final int abc_list_item_padding_horizontal_material = 2131099714;

    public static final int abc_panel_menu_list_width = 2131099715;

    public static final int abc_progress_bar_height_material = 2131099716;

    public static final int abc_search_view_preferred_height = 2131099717;

    public static final int abc_search_view_preferred_width = 2131099718;

    public static final int abc_seekbar_track_background_height_material = 2131099719;

    public static final int abc_seekbar_track_progress_height_material = 2131099720;

    public static final int abc_select_dialog_padding_start_material = 2131099721;

    public static final int abc_switch_padding = 2131099722;

    /**
     * From here through the end of the abc_text_size_ block, each field is an identifier for a
     * size entry. Passing the int itself to a text-size setter would apply a huge bogus size
     * rather than the intended one.
     */
    public static final int abc_text_size_body_1_material = 2131099723;

    public static final int abc_text_size_body_2_material = 2131099724;

    public static final int abc_text_size_button_material = 2131099725;

    public static final int abc_text_size_caption_material = 2131099726;

    public static final int abc_text_size_display_1_material = 2131099727;

    public static final int abc_text_size_display_2_material = 2131099728;

    public static final int abc_text_size_display_3_material = 2131099729;

    public static final int abc_text_size_display_4_material = 2131099730;

    public static final int abc_text_size_headline_material = 2131099731;

    public static final int abc_text_size_large_material = 2131099732;

    public static final int abc_text_size_medium_material = 2131099733;

    public static final int abc_text_size_menu_header_material = 2131099734;

    public static final int abc_text_size_menu_material = 2131099735;

    public static final int abc_text_size_small_material = 2131099736;

    public static final int abc_text_size_subhead_material = 2131099737;

    public static final int abc_text_size_subtitle_material_toolbar = 2131099738;

    public static final int abc_text_size_title_material = 2131099739;

    /**
     * This is the last of a run that climbs by exactly one from 2131099663 up to 2131099740. The
     * next field jumps to 2131099747, so the gaps between identifiers cannot be predicted, and a
     * value must never be derived by adding an offset to a neighbour.
     */
    public static final int abc_text_size_title_material_toolbar = 2131099740;

    /**
     * Names without a shared prefix still follow the same ordering. For example, action_bar_size
     * sorts after every abc_ name because the character c comes before t in abc versus action, and
     * its value 2131099747 is higher than all of theirs.
     */
    public static final int action_bar_size = 2131099747;

    public static final int appcompat_dialog_background_inset = 2131099750;

    public static final int cardview_compat_inset_shadow = 2131099759;

    public static final int cardview_default_elevation = 2131099760;

    public static final int cardview_default_radius = 2131099761;

    public static final int compat_button_inset_horizontal_material = 2131099763;

    public static final int compat_button_inset_vertical_material = 2131099764;

    public static final int compat_button_padding_horizontal_material = 2131099765;

    public static final int compat_button_padding_vertical_material = 2131099766;

    public static final int compat_control_corner_material = 2131099767;

    public static final int compat_notification_large_icon_max_height = 2131099768;

    public static final int compat_notification_large_icon_max_width = 2131099769;

    /**
     * The value is read as an identifier like the rest. Nothing in this class supplies a fallback,
     * so a lookup that uses it succeeds or fails on its own.
     */
    public static final int default_dimension = 2131099785;

    /**
     * The design_ group begins here and runs in unbroken steps of one from 2131099786 to
     * 2131099831. After that comes a jump to 2131099840 for the disabled_ pair.
     */
    public static final int design_appbar_elevation = 2131099786;

    public static final int design_bottom_navigation_active_item_max_width = 2131099787;

    public static final int design_bottom_navigation_active_item_min_width = 2131099788;

    public static final int design_bottom_navigation_active_text_size = 2131099789;

    public static final int design_bottom_navigation_elevation = 2131099790;

    public static final int design_bottom_navigation_height = 2131099791;

    public static final int design_bottom_navigation_icon_size = 2131099792;

    public static final int design_bottom_navigation_item_max_width = 2131099793;

    public static final int design_bottom_navigation_item_min_width = 2131099794;

    public static final int design_bottom_navigation_margin = 2131099795;

    public static final int design_bottom_navigation_shadow_height = 2131099796;

    public static final int design_bottom_navigation_text_size = 2131099797;

    public static final int design_bottom_sheet_elevation = 2131099798;

    public static final int design_bottom_sheet_modal_elevation = 2131099799;

    public static final int design_bottom_sheet_peek_height_min = 2131099800;

    public static final int design_fab_border_width = 2131099801;

    public static final int design_fab_elevation = 2131099802;

    public static final int design_fab_image_size = 2131099803;

    public static final int design_fab_size_mini = 2131099804;

    public static final int design_fab_size_normal = 2131099805;

    public static final int design_fab_translation_z_hovered_focused = 2131099806;

    public static final int design_fab_translation_z_pressed = 2131099807;

    public static final int design_navigation_elevation = 2131099808;

    public static final int design_navigation_icon_padding = 2131099809;

    public static final int design_navigation_icon_size = 2131099810;

    public static final int design_navigation_item_horizontal_padding = 2131099811;

    public static final int design_navigation_item_icon_padding = 2131099812;

    public static final int design_navigation_max_width = 2131099813;

    public static final int design_navigation_padding_bottom = 2131099814;

    public static final int design_navigation_separator_vertical_padding = 2131099815;

    public static final int design_snackbar_action_inline_max_width = 2131099816;

    /**
     * The color_text_alpha wording does not change the type or meaning of the field. It stores the
     * identifier 2131099817, and the colour or fraction has to be resolved elsewhere.
     */
    public static final int design_snackbar_action_text_color_alpha = 2131099817;

    public static final int design_snackbar_background_corner_radius = 2131099818;

    public static final int design_snackbar_elevation = 2131099819;

    public static final int design_snackbar_extra_spacing_horizontal = 2131099820;

    public static final int design_snackbar_max_width = 2131099821;

    public static final int design_snackbar_min_width = 2131099822;

    public static final int design_snackbar_padding_horizontal = 2131099823;

    public static final int design_snackbar_padding_vertical = 2131099824;

    public static final int design_snackbar_padding_vertical_2lines = 2131099825;

    public static final int design_snackbar_text_size = 2131099826;

    public static final int design_tab_max_width = 2131099827;

    public static final int design_tab_scrollable_min_width = 2131099828;

    public static final int design_tab_text_size = 2131099829;

    public static final int design_tab_text_size_2line = 2131099830;

    public static final int design_textinput_caption_translate_y = 2131099831;

    /**
     * This is one of several alpha-named fields, alongside highlight_, hint_ and the ripple ones
     * below. Each stores an identifier, so comparing or scaling these ints gives no information
     * about the transparency they refer to.
     */
    public static final int disabled_alpha_material_dark = 2131099840;

    public static final int disabled_alpha_material_light = 2131099841;

    /**
     * The value leaps from 2131099841 to 2131100251, a step of 410. This is the largest gap in the
     * class and shows why identifiers here must be copied exactly rather than computed.
     */
    public static final int fastscroll_default_thickness = 2131100251;

    public static final int fastscroll_margin = 2131100252;

    public static final int fastscroll_minimum_range = 2131100253;

    public static final int highlight_alpha_material_colored = 2131100270;

    public static final int highlight_alpha_material_dark = 2131100271;

    public static final int highlight_alpha_material_light = 2131100272;

    public static final int hint_alpha_material_dark = 2131100273;

    public static final int hint_alpha_material_light = 2131100274;

    public static final int hint_pressed_alpha_material_dark = 2131100275;

    public static final int hint_pressed_alpha_material_light = 2131100276;

    /**
     * These three item_touch_helper_ fields name a per-frame scroll limit and two velocities. The
     * ints themselves are identifiers only, and must not be used directly as pixels-per-frame or
     * velocity thresholds.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131100280;

    public static final int item_touch_helper_swipe_escape_max_velocity = 2131100281;

    public static final int item_touch_helper_swipe_escape_velocity = 2131100282;

    /**
     * The emphasis entries are stored as identifiers 2131100293 to 2131100295. Any emphasis level
     * they represent must come from a resource lookup, not from the ints.
     */
    public static final int material_emphasis_disabled = 2131100293;

    public static final int material_emphasis_high_type = 2131100294;

    public static final int material_emphasis_medium = 2131100295;

    /**
     * Both this entry and the override that follows are plain public constants despite the test
     * wording in their names. Removing or renaming either one breaks compilation of any class that
     * references it, and rebuilding is the only way that surfaces.
     */
    public static final int material_text_view_test_line_height = 2131100296;

    public static final int material_text_view_test_line_height_override = 2131100297;

    public static final int mtrl_alert_dialog_background_inset_bottom = 2131100300;

    public static final int mtrl_alert_dialog_background_inset_end = 2131100301;

    public static final int mtrl_alert_dialog_background_inset_start = 2131100302;

    public static final int mtrl_alert_dialog_background_inset_top = 2131100303;

    public static final int mtrl_alert_dialog_picker_background_inset = 2131100304;

    public static final int mtrl_badge_horizontal_edge_offset = 2131100305;

    public static final int mtrl_badge_long_text_horizontal_padding = 2131100306;

    public static final int mtrl_badge_radius = 2131100307;

    public static final int mtrl_badge_text_horizontal_edge_offset = 2131100308;

    public static final int mtrl_badge_text_size = 2131100309;

    public static final int mtrl_badge_with_text_radius = 2131100310;

    /**
     * This name mixes camel case into the underscore style. In ASCII order the capital O sorts
     * before the underscore of the next name, which is why it precedes
     * mtrl_bottomappbar_fab_bottom_margin and holds the smaller value, 2131100311 against
     * 2131100312.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131100311;

    public static final int mtrl_bottomappbar_fab_bottom_margin = 2131100312;

    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131100313;

    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131100314;

    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131100315;

    public static final int mtrl_bottomappbar_height = 2131100316;

    public static final int mtrl_btn_corner_radius = 2131100317;

    public static final int mtrl_btn_dialog_btn_min_width = 2131100318;

    public static final int mtrl_btn_disabled_elevation = 2131100319;

    public static final int mtrl_btn_disabled_z = 2131100320;

    public static final int mtrl_btn_elevation = 2131100321;

    public static final int mtrl_btn_focused_z = 2131100322;

    public static final int mtrl_btn_hovered_z = 2131100323;

    public static final int mtrl_btn_icon_btn_padding_left = 2131100324;

    public static final int mtrl_btn_icon_padding = 2131100325;

    public static final int mtrl_btn_inset = 2131100326;

    /**
     * A spacing name like this still maps to an int identifier, 2131100327. Any fractional spacing
     * it stands for is not representable in this field and must come from resolving the
     * identifier.
     */
    public static final int mtrl_btn_letter_spacing = 2131100327;

    public static final int mtrl_btn_padding_bottom = 2131100328;

    public static final int mtrl_btn_padding_left = 2131100329;

    public static final int mtrl_btn_padding_right = 2131100330;

    public static final int mtrl_btn_padding_top = 2131100331;

    public static final int mtrl_btn_pressed_z = 2131100332;

    public static final int mtrl_btn_stroke_size = 2131100333;

    public static final int mtrl_btn_text_btn_icon_padding = 2131100334;

    public static final int mtrl_btn_text_btn_padding_left = 2131100335;

    public static final int mtrl_btn_text_btn_padding_right = 2131100336;

    public static final int mtrl_btn_text_size = 2131100337;

    public static final int mtrl_btn_z = 2131100338;

    /**
     * The mtrl_calendar_ block spans 2131100339 to 2131100379 in steps of one. Inserting a name
     * into the middle of such a run would require every later value in the run to move, and every
     * class that copied the old values would need rebuilding.
     */
    public static final int mtrl_calendar_action_height = 2131100339;

    public static final int mtrl_calendar_action_padding = 2131100340;

    public static final int mtrl_calendar_bottom_padding = 2131100341;

    public static final int mtrl_calendar_content_padding = 2131100342;

    public static final int mtrl_calendar_day_corner = 2131100343;

    public static final int mtrl_calendar_day_height = 2131100344;

    public static final int mtrl_calendar_day_horizontal_padding = 2131100345;

    public static final int mtrl_calendar_day_today_stroke = 2131100346;

    public static final int mtrl_calendar_day_vertical_padding = 2131100347;

    public static final int mtrl_calendar_day_width = 2131100348;

    public static final int mtrl_calendar_days_of_week_height = 2131100349;

    public static final int mtrl_calendar_dialog_background_inset = 2131100350;

    public static final int mtrl_calendar_header_content_padding = 2131100351;

    public static final int mtrl_calendar_header_content_padding_fullscreen = 2131100352;

    public static final int mtrl_calendar_header_divider_thickness = 2131100353;

    public static final int mtrl_calendar_header_height = 2131100354;

    public static final int mtrl_calendar_header_height_fullscreen = 2131100355;

    public static final int mtrl_calendar_header_selection_line_height = 2131100356;

    public static final int mtrl_calendar_header_text_padding = 2131100357;

    public static final int mtrl_calendar_header_toggle_margin_bottom = 2131100358;

    public static final int mtrl_calendar_header_toggle_margin_top = 2131100359;

    public static final int mtrl_calendar_landscape_header_width = 2131100360;

    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131100361;

    public static final int mtrl_calendar_month_horizontal_padding = 2131100362;

    public static final int mtrl_calendar_month_vertical_padding = 2131100363;

    public static final int mtrl_calendar_navigation_bottom_padding = 2131100364;

    public static final int mtrl_calendar_navigation_height = 2131100365;

    public static final int mtrl_calendar_navigation_top_padding = 2131100366;

    public static final int mtrl_calendar_pre_l_text_clip_padding = 2131100367;

    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131100368;

    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131100369;

    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131100370;

    public static final int mtrl_calendar_selection_text_baseline_to_top = 2131100371;

    public static final int mtrl_calendar_text_input_padding_top = 2131100372;

    public static final int mtrl_calendar_title_baseline_to_top = 2131100373;

    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131100374;

    public static final int mtrl_calendar_year_corner = 2131100375;

    public static final int mtrl_calendar_year_height = 2131100376;

    public static final int mtrl_calendar_year_horizontal_padding = 2131100377;

    public static final int mtrl_calendar_year_vertical_padding = 2131100378;

    public static final int mtrl_calendar_year_width = 2131100379;

    public static final int mtrl_card_checked_icon_margin = 2131100380;

    public static final int mtrl_card_checked_icon_size = 2131100381;

    public static final int mtrl_card_corner_radius = 2131100382;

    public static final int mtrl_card_dragged_z = 2131100383;

    public static final int mtrl_card_elevation = 2131100384;

    public static final int mtrl_card_spacing = 2131100385;

    public static final int mtrl_chip_pressed_translation_z = 2131100386;

    public static final int mtrl_chip_text_size = 2131100387;

    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2131100388;

    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131100389;

    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131100390;

    public static final int mtrl_extended_fab_bottom_padding = 2131100391;

    public static final int mtrl_extended_fab_corner_radius = 2131100392;

    public static final int mtrl_extended_fab_disabled_elevation = 2131100393;

    public static final int mtrl_extended_fab_disabled_translation_z = 2131100394;

    public static final int mtrl_extended_fab_elevation = 2131100395;

    public static final int mtrl_extended_fab_end_padding = 2131100396;

    public static final int mtrl_extended_fab_end_padding_icon = 2131100397;

    public static final int mtrl_extended_fab_icon_size = 2131100398;

    public static final int mtrl_extended_fab_icon_text_spacing = 2131100399;

    public static final int mtrl_extended_fab_min_height = 2131100400;

    public static final int mtrl_extended_fab_min_width = 2131100401;

    public static final int mtrl_extended_fab_start_padding = 2131100402;

    public static final int mtrl_extended_fab_start_padding_icon = 2131100403;

    public static final int mtrl_extended_fab_top_padding = 2131100404;

    public static final int mtrl_extended_fab_translation_z_base = 2131100405;

    public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131100406;

    public static final int mtrl_extended_fab_translation_z_pressed = 2131100407;

    public static final int mtrl_fab_elevation = 2131100408;

    public static final int mtrl_fab_min_touch_target = 2131100409;

    public static final int mtrl_fab_translation_z_hovered_focused = 2131100410;

    public static final int mtrl_fab_translation_z_pressed = 2131100411;

    /**
     * The high and low ripple alpha entries come in sets of four: default, focused, hovered and
     * pressed. Each field is a separate identifier, and none is derived from another, so a caller
     * choosing by state must pick the matching constant explicitly.
     */
    public static final int mtrl_high_ripple_default_alpha = 2131100412;

    public static final int mtrl_high_ripple_focused_alpha = 2131100413;

    public static final int mtrl_high_ripple_hovered_alpha = 2131100414;

    public static final int mtrl_high_ripple_pressed_alpha = 2131100415;

    public static final int mtrl_large_touch_target = 2131100416;

    public static final int mtrl_low_ripple_default_alpha = 2131100417;

    public static final int mtrl_low_ripple_focused_alpha = 2131100418;

    public static final int mtrl_low_ripple_hovered_alpha = 2131100419;

    public static final int mtrl_low_ripple_pressed_alpha = 2131100420;

    /**
     * Like every other field, this touch-target entry is an identifier. Compare against the
     * resolved size, not against 2131100421.
     */
    public static final int mtrl_min_touch_target_size = 2131100421;

    public static final int mtrl_navigation_elevation = 2131100422;

    public static final int mtrl_navigation_item_horizontal_padding = 2131100423;

    public static final int mtrl_navigation_item_icon_padding = 2131100424;

    public static final int mtrl_navigation_item_icon_size = 2131100425;

    public static final int mtrl_navigation_item_shape_horizontal_margin = 2131100426;

    public static final int mtrl_navigation_item_shape_vertical_margin = 2131100427;

    public static final int mtrl_shape_corner_size_large_component = 2131100428;

    public static final int mtrl_shape_corner_size_medium_component = 2131100429;

    public static final int mtrl_shape_corner_size_small_component = 2131100430;

    public static final int mtrl_snackbar_action_text_color_alpha = 2131100431;

    public static final int mtrl_snackbar_background_corner_radius = 2131100432;

    public static final int mtrl_snackbar_background_overlay_color_alpha = 2131100433;

    public static final int mtrl_snackbar_margin = 2131100434;

    public static final int mtrl_switch_thumb_elevation = 2131100435;

    public static final int mtrl_textinput_box_corner_radius_medium = 2131100436;

    public static final int mtrl_textinput_box_corner_radius_small = 2131100437;

    public static final int mtrl_textinput_box_label_cutout_padding = 2131100438;

    public static final int mtrl_textinput_box_stroke_width_default = 2131100439;

    public static final int mtrl_textinput_box_stroke_width_focused = 2131100440;

    public static final int mtrl_textinput_end_icon_margin_start = 2131100441;

    public static final int mtrl_textinput_outline_box_expanded_padding = 2131100442;

    public static final int mtrl_textinput_start_icon_margin_end = 2131100443;

    /**
     * This closes the long mtrl_ run, which climbs by one from 2131100300 to 2131100444. The
     * notification_ group then starts at 2131100448.
     */
    public static final int mtrl_toolbar_default_height = 2131100444;

    public static final int notification_action_icon_size = 2131100448;

    public static final int notification_action_text_size = 2131100449;

    public static final int notification_big_circle_margin = 2131100450;

    public static final int notification_content_margin_start = 2131100451;

    public static final int notification_large_icon_height = 2131100452;

    public static final int notification_large_icon_width = 2131100453;

    public static final int notification_main_column_padding_top = 2131100454;

    public static final int notification_media_narrow_margin = 2131100455;

    public static final int notification_right_icon_size = 2131100456;

    public static final int notification_right_side_padding_top = 2131100457;

    public static final int notification_small_icon_background_padding = 2131100458;

    public static final int notification_small_icon_size_as_large = 2131100459;

    public static final int notification_subtext_size = 2131100460;

    public static final int notification_top_pad = 2131100461;

    public static final int notification_top_pad_large_text = 2131100462;

    /**
     * This is an ordinary public constant whose name happens to start with test_. It is distinct
     * from the non-test calendar day corner entry at 2131100343, so the two can never be mixed up
     * by value.
     */
    public static final int test_mtrl_calendar_day_cornerSize = 2131100544;

    /**
     * Because every value in the class is distinct, any of these constants can appear together as
     * case labels in a single switch statement. Being compile-time constants is what makes them
     * legal there at all.
     */
    public static final int tooltip_corner_radius = 2131100549;

    public static final int tooltip_horizontal_padding = 2131100550;

    public static final int tooltip_margin = 2131100551;

    public static final int tooltip_precise_anchor_extra_offset = 2131100552;

    public static final int tooltip_precise_anchor_threshold = 2131100553;

    public static final int tooltip_vertical_padding = 2131100554;

    public static final int tooltip_y_offset_non_touch = 2131100555;

    /**
     * This is the largest identifier here, 2131100556. It is still below Integer.MAX_VALUE of
     * 2147483647, so every field is a positive int, and none wraps when stored in an int or
     * compared with signed operators.
     */
    public static final int tooltip_y_offset_touch = 2131100556;

    /**
     * The empty private constructor is the only constructor, which keeps outside code from
     * creating instances. All access goes through the static fields above.
     */
    private R$dimen() {
    }
}
