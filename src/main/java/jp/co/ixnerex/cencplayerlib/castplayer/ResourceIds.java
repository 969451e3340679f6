/*
 * Gathers Android resource identifiers from the same-package R class into five static nested
 * holders, one per resource kind: drawables, view ids, integers, layouts and strings. Each field
 * copies the R field with the same name and kind, so ResourceIds.DrawableIds.cover holds the same
 * int as R.drawable.cover and ResourceIds.StringIds.app_name the same int as R.string.app_name.
 * The holders have no methods and share no state beyond these constants. Other code reads a
 * constant wherever it needs an id, then resolves it through the usual Context, Resources,
 * LayoutInflater or View lookups. Every name listed must exist in the generated R class, or the
 * build fails.
 */
package jp.co.ixnerex.cencplayerlib.castplayer;

/**
 * Final outer class that only namespaces the nested holders and has no members of its own. Callers
 * write two levels, as in ResourceIds.ViewIds.player_view. The holders reach R without an import
 * because R lives in this same package, so moving this class to another package means importing
 * that R explicitly.
 */
public final class ResourceIds {

    /**
     * Holds ids of drawable resources, each copied from the R.drawable field with the same name. A
     * value here is an id, not an image: to get pixels, pass it to a lookup such as
     * Context.getDrawable, ContextCompat.getDrawable or ImageView.setImageResource. The fields are
     * plain ints with no resource-type annotation, so the compiler will not stop a drawable id
     * from going where a string or view id is expected. Callers must pick the matching nested
     * class themselves.
     */
    public static final class DrawableIds {

        /**
         * Every field in this holder follows the same one-line pattern: the left name repeats the
         * R field name exactly, so search and rename tools find both sides. Renaming or deleting
         * the drawable resource renames or removes the R field, and this line then stops compiling
         * until it is changed to match. Java initializes a static nested class the first time one
         * of its non-constant fields is read. If the R field is itself a compile-time constant,
         * the value is instead inlined into callers and no class initialization is needed; either
         * way callers see the same int.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = R.drawable.abc_ab_share_pack_mtrl_alpha;
        public static final int abc_action_bar_item_background_material = R.drawable.abc_action_bar_item_background_material;
        public static final int abc_btn_borderless_material = R.drawable.abc_btn_borderless_material;
        public static final int abc_btn_check_material = R.drawable.abc_btn_check_material;
        /**
         * These two fields take the 000 and 015 members of a numbered drawable series; they are
         * separate resources with separate ids, not a range, so no arithmetic between them yields
         * other members.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = R.drawable.abc_btn_check_to_on_mtrl_000;
        public static final int abc_btn_check_to_on_mtrl_015 = R.drawable.abc_btn_check_to_on_mtrl_015;
        public static final int abc_btn_colored_material = R.drawable.abc_btn_colored_material;
        public static final int abc_btn_default_mtrl_shape = R.drawable.abc_btn_default_mtrl_shape;
        /**
         * Like abc_btn_check_material above, this entry is followed by its own numbered 000/015
         * pair; each of the three names is a distinct resource and must be listed on its own.
         */
        public static final int abc_btn_radio_material = R.drawable.abc_btn_radio_material;
        public static final int abc_btn_radio_to_on_mtrl_000 = R.drawable.abc_btn_radio_to_on_mtrl_000;
        public static final int abc_btn_radio_to_on_mtrl_015 = R.drawable.abc_btn_radio_to_on_mtrl_015;
        /**
         * The numeric suffixes 00001 and 00012 are part of the resource names and say nothing
         * about the id values; the two ints are assigned independently by the resource build.
         */
        public static final int abc_btn_switch_to_on_mtrl_00001 = R.drawable.abc_btn_switch_to_on_mtrl_00001;
        public static final int abc_btn_switch_to_on_mtrl_00012 = R.drawable.abc_btn_switch_to_on_mtrl_00012;
        public static final int abc_cab_background_internal_bg = R.drawable.abc_cab_background_internal_bg;
        public static final int abc_cab_background_top_material = R.drawable.abc_cab_background_top_material;
        public static final int abc_cab_background_top_mtrl_alpha = R.drawable.abc_cab_background_top_mtrl_alpha;
        public static final int abc_control_background_material = R.drawable.abc_control_background_material;
        public static final int abc_dialog_material_background = R.drawable.abc_dialog_material_background;
        public static final int abc_edit_text_material = R.drawable.abc_edit_text_material;
        /**
         * Ids can change from one build to the next, because the resource compiler numbers entries
         * as it processes them. Code that must outlive an app update should store the resource
         * name and look it up again, rather than persisting ints such as this one.
         */
        public static final int abc_ic_ab_back_material = R.drawable.abc_ic_ab_back_material;
        public static final int abc_ic_arrow_drop_right_black_24dp = R.drawable.abc_ic_arrow_drop_right_black_24dp;
        public static final int abc_ic_clear_material = R.drawable.abc_ic_clear_material;
        public static final int abc_ic_commit_search_api_mtrl_alpha = R.drawable.abc_ic_commit_search_api_mtrl_alpha;
        public static final int abc_ic_go_search_api_material = R.drawable.abc_ic_go_search_api_material;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = R.drawable.abc_ic_menu_copy_mtrl_am_alpha;
        public static final int abc_ic_menu_cut_mtrl_alpha = R.drawable.abc_ic_menu_cut_mtrl_alpha;
        public static final int abc_ic_menu_overflow_material = R.drawable.abc_ic_menu_overflow_material;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = R.drawable.abc_ic_menu_paste_mtrl_am_alpha;
        public static final int abc_ic_menu_selectall_mtrl_alpha = R.drawable.abc_ic_menu_selectall_mtrl_alpha;
        public static final int abc_ic_menu_share_mtrl_alpha = R.drawable.abc_ic_menu_share_mtrl_alpha;
        public static final int abc_ic_search_api_material = R.drawable.abc_ic_search_api_material;
        /**
         * The star icons come in three sizes, each with a matching half variant on the following
         * lines; a caller choosing between full and half stars must read both fields.
         */
        public static final int abc_ic_star_black_16dp = R.drawable.abc_ic_star_black_16dp;
        public static final int abc_ic_star_black_36dp = R.drawable.abc_ic_star_black_36dp;
        public static final int abc_ic_star_black_48dp = R.drawable.abc_ic_star_black_48dp;
        public static final int abc_ic_star_half_black_16dp = R.drawable.abc_ic_star_half_black_16dp;
        public static final int abc_ic_star_half_black_36dp = R.drawable.abc_ic_star_half_black_36dp;
        public static final int abc_ic_star_half_black_48dp = R.drawable.abc_ic_star_half_black_48dp;
        public static final int abc_ic_voice_search_api_material = R.drawable.abc_ic_voice_search_api_material;
        /**
         * Drawables with dark and light variants, such as this pair, are two separate resources;
         * nothing in this class picks one by theme, so the caller decides which id to use.
         */
        public static final int abc_item_background_holo_dark = R.drawable.abc_item_background_holo_dark;
        public static final int abc_item_background_holo_light = R.drawable.abc_item_background_holo_light;
        public static final int abc_list_divider_material = R.drawable.abc_list_divider_material;
        public static final int abc_list_divider_mtrl_alpha = R.drawable.abc_list_divider_mtrl_alpha;
        public static final int abc_list_focused_holo = R.drawable.abc_list_focused_holo;
        public static final int abc_list_longpressed_holo = R.drawable.abc_list_longpressed_holo;
        public static final int abc_list_pressed_holo_dark = R.drawable.abc_list_pressed_holo_dark;
        public static final int abc_list_pressed_holo_light = R.drawable.abc_list_pressed_holo_light;
        public static final int abc_list_selector_background_transition_holo_dark = R.drawable.abc_list_selector_background_transition_holo_dark;
        public static final int abc_list_selector_background_transition_holo_light = R.drawable.abc_list_selector_background_transition_holo_light;
        public static final int abc_list_selector_disabled_holo_dark = R.drawable.abc_list_selector_disabled_holo_dark;
        public static final int abc_list_selector_disabled_holo_light = R.drawable.abc_list_selector_disabled_holo_light;
        public static final int abc_list_selector_holo_dark = R.drawable.abc_list_selector_holo_dark;
        public static final int abc_list_selector_holo_light = R.drawable.abc_list_selector_holo_light;
        public static final int abc_menu_hardkey_panel_mtrl_mult = R.drawable.abc_menu_hardkey_panel_mtrl_mult;
        public static final int abc_popup_background_mtrl_mult = R.drawable.abc_popup_background_mtrl_mult;
        public static final int abc_ratingbar_indicator_material = R.drawable.abc_ratingbar_indicator_material;
        public static final int abc_ratingbar_material = R.drawable.abc_ratingbar_material;
        public static final int abc_ratingbar_small_material = R.drawable.abc_ratingbar_small_material;
        /**
         * The abc_scrubber fields here and the cast_abc_scrubber fields further down have similar
         * names but read different R fields, so they are independent resources. Changing one set's
         * artwork does not touch the other.
         */
        public static final int abc_scrubber_control_off_mtrl_alpha = R.drawable.abc_scrubber_control_off_mtrl_alpha;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = R.drawable.abc_scrubber_control_to_pressed_mtrl_000;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = R.drawable.abc_scrubber_control_to_pressed_mtrl_005;
        public static final int abc_scrubber_primary_mtrl_alpha = R.drawable.abc_scrubber_primary_mtrl_alpha;
        public static final int abc_scrubber_track_mtrl_alpha = R.drawable.abc_scrubber_track_mtrl_alpha;
        public static final int abc_seekbar_thumb_material = R.drawable.abc_seekbar_thumb_material;
        public static final int abc_seekbar_tick_mark_material = R.drawable.abc_seekbar_tick_mark_material;
        public static final int abc_seekbar_track_material = R.drawable.abc_seekbar_track_material;
        public static final int abc_spinner_mtrl_am_alpha = R.drawable.abc_spinner_mtrl_am_alpha;
        public static final int abc_spinner_textfield_background_material = R.drawable.abc_spinner_textfield_background_material;
        public static final int abc_switch_thumb_material = R.drawable.abc_switch_thumb_material;
        public static final int abc_switch_track_mtrl_alpha = R.drawable.abc_switch_track_mtrl_alpha;
        public static final int abc_tab_indicator_material = R.drawable.abc_tab_indicator_material;
        public static final int abc_tab_indicator_mtrl_alpha = R.drawable.abc_tab_indicator_mtrl_alpha;
        public static final int abc_text_cursor_material = R.drawable.abc_text_cursor_material;
        public static final int abc_text_select_handle_left_mtrl_dark = R.drawable.abc_text_select_handle_left_mtrl_dark;
        public static final int abc_text_select_handle_left_mtrl_light = R.drawable.abc_text_select_handle_left_mtrl_light;
        public static final int abc_text_select_handle_middle_mtrl_dark = R.drawable.abc_text_select_handle_middle_mtrl_dark;
        public static final int abc_text_select_handle_middle_mtrl_light = R.drawable.abc_text_select_handle_middle_mtrl_light;
        public static final int abc_text_select_handle_right_mtrl_dark = R.drawable.abc_text_select_handle_right_mtrl_dark;
        public static final int abc_text_select_handle_right_mtrl_light = R.drawable.abc_text_select_handle_right_mtrl_light;
        public static final int abc_textfield_activated_mtrl_alpha = R.drawable.abc_textfield_activated_mtrl_alpha;
        public static final int abc_textfield_default_mtrl_alpha = R.drawable.abc_textfield_default_mtrl_alpha;
        public static final int abc_textfield_search_activated_mtrl_alpha = R.drawable.abc_textfield_search_activated_mtrl_alpha;
        public static final int abc_textfield_search_default_mtrl_alpha = R.drawable.abc_textfield_search_default_mtrl_alpha;
        public static final int abc_textfield_search_material = R.drawable.abc_textfield_search_material;
        /**
         * Included like every other entry; the holder keeps no notion of which drawables are used
         * at runtime, and listing an id here has no effect unless some code reads it.
         */
        public static final int abc_vector_test = R.drawable.abc_vector_test;
        /**
         * The avd_hide_password and avd_show_password entries are a pair; each reads its own
         * R.drawable field and neither refers to the other.
         */
        public static final int avd_hide_password = R.drawable.avd_hide_password;
        public static final int avd_show_password = R.drawable.avd_show_password;
        /**
         * Start of the cast_-prefixed drawables. The prefix is part of each resource name, not
         * something this class adds, so the R.drawable field carries the same prefix.
         */
        public static final int cast_abc_scrubber_control_off_mtrl_alpha = R.drawable.cast_abc_scrubber_control_off_mtrl_alpha;
        public static final int cast_abc_scrubber_control_to_pressed_mtrl_000 = R.drawable.cast_abc_scrubber_control_to_pressed_mtrl_000;
        public static final int cast_abc_scrubber_control_to_pressed_mtrl_005 = R.drawable.cast_abc_scrubber_control_to_pressed_mtrl_005;
        public static final int cast_abc_scrubber_primary_mtrl_alpha = R.drawable.cast_abc_scrubber_primary_mtrl_alpha;
        public static final int cast_album_art_placeholder = R.drawable.cast_album_art_placeholder;
        public static final int cast_album_art_placeholder_large = R.drawable.cast_album_art_placeholder_large;
        public static final int cast_expanded_controller_actionbar_bg_gradient_light = R.drawable.cast_expanded_controller_actionbar_bg_gradient_light;
        public static final int cast_expanded_controller_bg_gradient_light = R.drawable.cast_expanded_controller_bg_gradient_light;
        public static final int cast_expanded_controller_live_indicator_drawable = R.drawable.cast_expanded_controller_live_indicator_drawable;
        public static final int cast_expanded_controller_seekbar_thumb = R.drawable.cast_expanded_controller_seekbar_thumb;
        public static final int cast_expanded_controller_seekbar_track = R.drawable.cast_expanded_controller_seekbar_track;
        /**
         * Nine cast_ic_expanded_controller icons follow in a row, and the mini controller set that
         * comes after has twelve. The mini set adds large variants and a different name for skip
         * previous (skip_prev instead of skip_previous), so code that maps an action to an icon
         * cannot build one set's names from the other's by swapping the middle word.
         */
        public static final int cast_ic_expanded_controller_closed_caption = R.drawable.cast_ic_expanded_controller_closed_caption;
        public static final int cast_ic_expanded_controller_forward30 = R.drawable.cast_ic_expanded_controller_forward30;
        public static final int cast_ic_expanded_controller_mute = R.drawable.cast_ic_expanded_controller_mute;
        public static final int cast_ic_expanded_controller_pause = R.drawable.cast_ic_expanded_controller_pause;
        public static final int cast_ic_expanded_controller_play = R.drawable.cast_ic_expanded_controller_play;
        public static final int cast_ic_expanded_controller_rewind30 = R.drawable.cast_ic_expanded_controller_rewind30;
        public static final int cast_ic_expanded_controller_skip_next = R.drawable.cast_ic_expanded_controller_skip_next;
        public static final int cast_ic_expanded_controller_skip_previous = R.drawable.cast_ic_expanded_controller_skip_previous;
        public static final int cast_ic_expanded_controller_stop = R.drawable.cast_ic_expanded_controller_stop;
        public static final int cast_ic_mini_controller_closed_caption = R.drawable.cast_ic_mini_controller_closed_caption;
        public static final int cast_ic_mini_controller_forward30 = R.drawable.cast_ic_mini_controller_forward30;
        public static final int cast_ic_mini_controller_mute = R.drawable.cast_ic_mini_controller_mute;
        public static final int cast_ic_mini_controller_pause = R.drawable.cast_ic_mini_controller_pause;
        /**
         * The mini controller keeps both regular and large forms for pause, play and stop only.
         * Skip, rewind, forward, mute and caption have a single form.
         */
        public static final int cast_ic_mini_controller_pause_large = R.drawable.cast_ic_mini_controller_pause_large;
        public static final int cast_ic_mini_controller_play = R.drawable.cast_ic_mini_controller_play;
        public static final int cast_ic_mini_controller_play_large = R.drawable.cast_ic_mini_controller_play_large;
        public static final int cast_ic_mini_controller_rewind30 = R.drawable.cast_ic_mini_controller_rewind30;
        public static final int cast_ic_mini_controller_skip_next = R.drawable.cast_ic_mini_controller_skip_next;
        public static final int cast_ic_mini_controller_skip_prev = R.drawable.cast_ic_mini_controller_skip_prev;
        public static final int cast_ic_mini_controller_stop = R.drawable.cast_ic_mini_controller_stop;
        public static final int cast_ic_mini_controller_stop_large = R.drawable.cast_ic_mini_controller_stop_large;
        /**
         * cast_ic_notification_0, _1 and _2 are three separate entries; code that steps through
         * them must name each field, since ids of neighboring resources are not guaranteed to be
         * consecutive.
         */
        public static final int cast_ic_notification_0 = R.drawable.cast_ic_notification_0;
        public static final int cast_ic_notification_1 = R.drawable.cast_ic_notification_1;
        public static final int cast_ic_notification_2 = R.drawable.cast_ic_notification_2;
        public static final int cast_ic_notification_connecting = R.drawable.cast_ic_notification_connecting;
        public static final int cast_ic_notification_disconnect = R.drawable.cast_ic_notification_disconnect;
        /**
         * The notification forward and rewind icons each exist in three forms: plain, 10 and 30.
         * Choosing by a seek length means mapping that length to one of these fields, with plain
         * as the only option not tied to a number in its name.
         */
        public static final int cast_ic_notification_forward = R.drawable.cast_ic_notification_forward;
        public static final int cast_ic_notification_forward10 = R.drawable.cast_ic_notification_forward10;
        public static final int cast_ic_notification_forward30 = R.drawable.cast_ic_notification_forward30;
        public static final int cast_ic_notification_on = R.drawable.cast_ic_notification_on;
        public static final int cast_ic_notification_pause = R.drawable.cast_ic_notification_pause;
        public static final int cast_ic_notification_play = R.drawable.cast_ic_notification_play;
        public static final int cast_ic_notification_rewind = R.drawable.cast_ic_notification_rewind;
        public static final int cast_ic_notification_rewind10 = R.drawable.cast_ic_notification_rewind10;
        public static final int cast_ic_notification_rewind30 = R.drawable.cast_ic_notification_rewind30;
        public static final int cast_ic_notification_skip_next = R.drawable.cast_ic_notification_skip_next;
        public static final int cast_ic_notification_skip_prev = R.drawable.cast_ic_notification_skip_prev;
        public static final int cast_ic_notification_small_icon = R.drawable.cast_ic_notification_small_icon;
        public static final int cast_ic_notification_stop_live_stream = R.drawable.cast_ic_notification_stop_live_stream;
        /**
         * The two stop-circle icons differ only in the colour word of their names; each is its own
         * resource.
         */
        public static final int cast_ic_stop_circle_filled_grey600 = R.drawable.cast_ic_stop_circle_filled_grey600;
        public static final int cast_ic_stop_circle_filled_white = R.drawable.cast_ic_stop_circle_filled_white;
        public static final int cast_mini_controller_gradient_light = R.drawable.cast_mini_controller_gradient_light;
        public static final int cast_mini_controller_progress_drawable = R.drawable.cast_mini_controller_progress_drawable;
        public static final int cast_rounded_corner = R.drawable.cast_rounded_corner;
        public static final int cast_skip_ad_label_border = R.drawable.cast_skip_ad_label_border;
        /**
         * The common_-prefixed drawables from here through
         * common_google_signin_btn_text_light_normal_background are eighteen separate entries.
         * Each icon and text button has dark, light and disabled forms plus focused, normal and
         * normal_background sub-forms for dark and light.
         */
        public static final int common_full_open_on_phone = R.drawable.common_full_open_on_phone;
        public static final int common_google_signin_btn_icon_dark = R.drawable.common_google_signin_btn_icon_dark;
        public static final int common_google_signin_btn_icon_dark_focused = R.drawable.common_google_signin_btn_icon_dark_focused;
        public static final int common_google_signin_btn_icon_dark_normal = R.drawable.common_google_signin_btn_icon_dark_normal;
        public static final int common_google_signin_btn_icon_dark_normal_background = R.drawable.common_google_signin_btn_icon_dark_normal_background;
        public static final int common_google_signin_btn_icon_disabled = R.drawable.common_google_signin_btn_icon_disabled;
        public static final int common_google_signin_btn_icon_light = R.drawable.common_google_signin_btn_icon_light;
        public static final int common_google_signin_btn_icon_light_focused = R.drawable.common_google_signin_btn_icon_light_focused;
        public static final int common_google_signin_btn_icon_light_normal = R.drawable.common_google_signin_btn_icon_light_normal;
        public static final int common_google_signin_btn_icon_light_normal_background = R.drawable.common_google_signin_btn_icon_light_normal_background;
        public static final int common_google_signin_btn_text_dark = R.drawable.common_google_signin_btn_text_dark;
        public static final int common_google_signin_btn_text_dark_focused = R.drawable.common_google_signin_btn_text_dark_focused;
        public static final int common_google_signin_btn_text_dark_normal = R.drawable.common_google_signin_btn_text_dark_normal;
        public static final int common_google_signin_btn_text_dark_normal_background = R.drawable.common_google_signin_btn_text_dark_normal_background;
        public static final int common_google_signin_btn_text_disabled = R.drawable.common_google_signin_btn_text_disabled;
        public static final int common_google_signin_btn_text_light = R.drawable.common_google_signin_btn_text_light;
        public static final int common_google_signin_btn_text_light_focused = R.drawable.common_google_signin_btn_text_light_focused;
        public static final int common_google_signin_btn_text_light_normal = R.drawable.common_google_signin_btn_text_light_normal;
        public static final int common_google_signin_btn_text_light_normal_background = R.drawable.common_google_signin_btn_text_light_normal_background;
        /**
         * A short, unprefixed name: the R.drawable field must be named exactly cover, so a
         * drawable file with any other base name will not satisfy this line.
         */
        public static final int cover = R.drawable.cover;
        /**
         * The design_-prefixed drawables sit next to the exo_ ones only because the list is in
         * alphabetical order; the order of fields has no meaning to the compiler or at runtime.
         */
        public static final int design_bottom_navigation_item_background = R.drawable.design_bottom_navigation_item_background;
        public static final int design_fab_background = R.drawable.design_fab_background;
        public static final int design_ic_visibility = R.drawable.design_ic_visibility;
        public static final int design_ic_visibility_off = R.drawable.design_ic_visibility_off;
        public static final int design_password_eye = R.drawable.design_password_eye;
        public static final int design_snackbar_background = R.drawable.design_snackbar_background;
        /**
         * Twelve exo_controls drawables start here. Next come seven exo_icon and eight
         * exo_notification drawables for overlapping actions; the three sets are distinct
         * resources, so updating the play icon in one set leaves the others unchanged.
         */
        public static final int exo_controls_fastforward = R.drawable.exo_controls_fastforward;
        public static final int exo_controls_fullscreen_enter = R.drawable.exo_controls_fullscreen_enter;
        public static final int exo_controls_fullscreen_exit = R.drawable.exo_controls_fullscreen_exit;
        public static final int exo_controls_next = R.drawable.exo_controls_next;
        public static final int exo_controls_pause = R.drawable.exo_controls_pause;
        public static final int exo_controls_play = R.drawable.exo_controls_play;
        public static final int exo_controls_previous = R.drawable.exo_controls_previous;
        public static final int exo_controls_repeat_all = R.drawable.exo_controls_repeat_all;
        public static final int exo_controls_repeat_off = R.drawable.exo_controls_repeat_off;
        public static final int exo_controls_repeat_one = R.drawable.exo_controls_repeat_one;
        public static final int exo_controls_rewind = R.drawable.exo_controls_rewind;
        public static final int exo_controls_shuffle = R.drawable.exo_controls_shuffle;
        /**
         * Listed among the exo_ drawables but not part of the controls, icon or notification sets;
         * it is read only through this field or R directly.
         */
        public static final int exo_edit_mode_logo = R.drawable.exo_edit_mode_logo;
        public static final int exo_icon_fastforward = R.drawable.exo_icon_fastforward;
        public static final int exo_icon_next = R.drawable.exo_icon_next;
        public static final int exo_icon_pause = R.drawable.exo_icon_pause;
        public static final int exo_icon_play = R.drawable.exo_icon_play;
        public static final int exo_icon_previous = R.drawable.exo_icon_previous;
        public static final int exo_icon_rewind = R.drawable.exo_icon_rewind;
        public static final int exo_icon_stop = R.drawable.exo_icon_stop;
        public static final int exo_notification_fastforward = R.drawable.exo_notification_fastforward;
        public static final int exo_notification_next = R.drawable.exo_notification_next;
        public static final int exo_notification_pause = R.drawable.exo_notification_pause;
        public static final int exo_notification_play = R.drawable.exo_notification_play;
        public static final int exo_notification_previous = R.drawable.exo_notification_previous;
        public static final int exo_notification_rewind = R.drawable.exo_notification_rewind;
        public static final int exo_notification_small_icon = R.drawable.exo_notification_small_icon;
        public static final int exo_notification_stop = R.drawable.exo_notification_stop;
        /**
         * The googleg disabled and standard entries are a pair of independent resources, like the
         * other enabled and disabled variants in this list.
         */
        public static final int googleg_disabled_color_18 = R.drawable.googleg_disabled_color_18;
        public static final int googleg_standard_color_18 = R.drawable.googleg_standard_color_18;
        public static final int ic_arrow_back_white_24dp = R.drawable.ic_arrow_back_white_24dp;
        public static final int ic_arrow_downward_white_24dp = R.drawable.ic_arrow_downward_white_24dp;
        /**
         * The numbers ending these arrow names belong to the resource names and are not read by
         * this class; any meaning they carry lives in the code that picks between them.
         */
        public static final int ic_arrow_fast_forward_10000 = R.drawable.ic_arrow_fast_forward_10000;
        public static final int ic_arrow_fast_forward_30000 = R.drawable.ic_arrow_fast_forward_30000;
        public static final int ic_arrow_forward_white_24dp = R.drawable.ic_arrow_forward_white_24dp;
        public static final int ic_arrow_quick_rewind_10000 = R.drawable.ic_arrow_quick_rewind_10000;
        public static final int ic_arrow_quick_rewind_30000 = R.drawable.ic_arrow_quick_rewind_30000;
        public static final int ic_arrow_upward_white_24dp = R.drawable.ic_arrow_upward_white_24dp;
        /**
         * From here the ic_-prefixed drawables come largely in dark and light pairs, each variant
         * a separate R field.
         */
        public static final int ic_audiotrack_dark = R.drawable.ic_audiotrack_dark;
        public static final int ic_audiotrack_light = R.drawable.ic_audiotrack_light;
        public static final int ic_close_white_24dp = R.drawable.ic_close_white_24dp;
        public static final int ic_dialog_close_dark = R.drawable.ic_dialog_close_dark;
        public static final int ic_dialog_close_light = R.drawable.ic_dialog_close_light;
        /**
         * Sixteen numbered collapse drawables, ic_group_collapse_00 through _15, followed by
         * sixteen expand drawables with the same numbering. Code that walks a series must list
         * every field by name; ids are ints, and adding one to an id is not guaranteed to reach
         * the next number in the series.
         */
        public static final int ic_group_collapse_00 = R.drawable.ic_group_collapse_00;
        public static final int ic_group_collapse_01 = R.drawable.ic_group_collapse_01;
        public static final int ic_group_collapse_02 = R.drawable.ic_group_collapse_02;
        public static final int ic_group_collapse_03 = R.drawable.ic_group_collapse_03;
        public static final int ic_group_collapse_04 = R.drawable.ic_group_collapse_04;
        public static final int ic_group_collapse_05 = R.drawable.ic_group_collapse_05;
        public static final int ic_group_collapse_06 = R.drawable.ic_group_collapse_06;
        public static final int ic_group_collapse_07 = R.drawable.ic_group_collapse_07;
        public static final int ic_group_collapse_08 = R.drawable.ic_group_collapse_08;
        public static final int ic_group_collapse_09 = R.drawable.ic_group_collapse_09;
        public static final int ic_group_collapse_10 = R.drawable.ic_group_collapse_10;
        public static final int ic_group_collapse_11 = R.drawable.ic_group_collapse_11;
        public static final int ic_group_collapse_12 = R.drawable.ic_group_collapse_12;
        public static final int ic_group_collapse_13 = R.drawable.ic_group_collapse_13;
        public static final int ic_group_collapse_14 = R.drawable.ic_group_collapse_14;
        public static final int ic_group_collapse_15 = R.drawable.ic_group_collapse_15;
        /**
         * The expand series mirrors the collapse series above, index for index; keeping both at
         * sixteen entries matters only to code that pairs them by index.
         */
        public static final int ic_group_expand_00 = R.drawable.ic_group_expand_00;
        public static final int ic_group_expand_01 = R.drawable.ic_group_expand_01;
        public static final int ic_group_expand_02 = R.drawable.ic_group_expand_02;
        public static final int ic_group_expand_03 = R.drawable.ic_group_expand_03;
        public static final int ic_group_expand_04 = R.drawable.ic_group_expand_04;
        public static final int ic_group_expand_05 = R.drawable.ic_group_expand_05;
        public static final int ic_group_expand_06 = R.drawable.ic_group_expand_06;
        public static final int ic_group_expand_07 = R.drawable.ic_group_expand_07;
        public static final int ic_group_expand_08 = R.drawable.ic_group_expand_08;
        public static final int ic_group_expand_09 = R.drawable.ic_group_expand_09;
        public static final int ic_group_expand_10 = R.drawable.ic_group_expand_10;
        public static final int ic_group_expand_11 = R.drawable.ic_group_expand_11;
        public static final int ic_group_expand_12 = R.drawable.ic_group_expand_12;
        public static final int ic_group_expand_13 = R.drawable.ic_group_expand_13;
        public static final int ic_group_expand_14 = R.drawable.ic_group_expand_14;
        public static final int ic_group_expand_15 = R.drawable.ic_group_expand_15;
        /**
         * The ic_media pause, play and stop icons each have a dark and a light form, six fields in
         * total.
         */
        public static final int ic_media_pause_dark = R.drawable.ic_media_pause_dark;
        public static final int ic_media_pause_light = R.drawable.ic_media_pause_light;
        public static final int ic_media_play_dark = R.drawable.ic_media_play_dark;
        public static final int ic_media_play_light = R.drawable.ic_media_play_light;
        public static final int ic_media_stop_dark = R.drawable.ic_media_stop_dark;
        public static final int ic_media_stop_light = R.drawable.ic_media_stop_light;
        /**
         * The connected series runs from index 00 to 30, and each index has a dark and a light
         * field, giving 62 entries. Adding or removing an index means editing both variants here
         * and in the resources, or the two themes will fall out of step.
         */
        public static final int ic_mr_button_connected_00_dark = R.drawable.ic_mr_button_connected_00_dark;
        public static final int ic_mr_button_connected_00_light = R.drawable.ic_mr_button_connected_00_light;
        public static final int ic_mr_button_connected_01_dark = R.drawable.ic_mr_button_connected_01_dark;
        public static final int ic_mr_button_connected_01_light = R.drawable.ic_mr_button_connected_01_light;
        public static final int ic_mr_button_connected_02_dark = R.drawable.ic_mr_button_connected_02_dark;
        public static final int ic_mr_button_connected_02_light = R.drawable.ic_mr_button_connected_02_light;
        public static final int ic_mr_button_connected_03_dark = R.drawable.ic_mr_button_connected_03_dark;
        public static final int ic_mr_button_connected_03_light = R.drawable.ic_mr_button_connected_03_light;
        public static final int ic_mr_button_connected_04_dark = R.drawable.ic_mr_button_connected_04_dark;
        public static final int ic_mr_button_connected_04_light = R.drawable.ic_mr_button_connected_04_light;
        public static final int ic_mr_button_connected_05_dark = R.drawable.ic_mr_button_connected_05_dark;
        public static final int ic_mr_button_connected_05_light = R.drawable.ic_mr_button_connected_05_light;
        public static final int ic_mr_button_connected_06_dark = R.drawable.ic_mr_button_connected_06_dark;
        public static final int ic_mr_button_connected_06_light = R.drawable.ic_mr_button_connected_06_light;
        public static final int ic_mr_button_connected_07_dark = R.drawable.ic_mr_button_connected_07_dark;
        public static final int ic_mr_button_connected_07_light = R.drawable.ic_mr_button_connected_07_light;
        public static final int ic_mr_button_connected_08_dark = R.drawable.ic_mr_button_connected_08_dark;
        public static final int ic_mr_button_connected_08_light = R.drawable.ic_mr_button_connected_08_light;
        public static final int ic_mr_button_connected_09_dark = R.drawable.ic_mr_button_connected_09_dark;
        public static final int ic_mr_button_connected_09_light = R.drawable.ic_mr_button_connected_09_light;
        public static final int ic_mr_button_connected_10_dark = R.drawable.ic_mr_button_connected_10_dark;
        public static final int ic_mr_button_connected_10_light = R.drawable.ic_mr_button_connected_10_light;
        public static final int ic_mr_button_connected_11_dark = R.drawable.ic_mr_button_connected_11_dark;
        public static final int ic_mr_button_connected_11_light = R.drawable.ic_mr_button_connected_11_light;
        public static final int ic_mr_button_connected_12_dark = R.drawable.ic_mr_button_connected_12_dark;
        public static final int ic_mr_button_connected_12_light = R.drawable.ic_mr_button_connected_12_light;
        public static final int ic_mr_button_connected_13_dark = R.drawable.ic_mr_button_connected_13_dark;
        public static final int ic_mr_button_connected_13_light = R.drawable.ic_mr_button_connected_13_light;
        public static final int ic_mr_button_connected_14_dark = R.drawable.ic_mr_button_connected_14_dark;
        public static final int ic_mr_button_connected_14_light = R.drawable.ic_mr_button_connected_14_light;
        public static final int ic_mr_button_connected_15_dark = R.drawable.ic_mr_button_connected_15_dark;
        public static final int ic_mr_button_connected_15_light = R.drawable.ic_mr_button_connected_15_light;
        public static final int ic_mr_button_connected_16_dark = R.drawable.ic_mr_button_connected_16_dark;
        public static final int ic_mr_button_connected_16_light = R.drawable.ic_mr_button_connected_16_light;
        public static final int ic_mr_button_connected_17_dark = R.drawable.ic_mr_button_connected_17_dark;
        public static final int ic_mr_button_connected_17_light = R.drawable.ic_mr_button_connected_17_light;
        public static final int ic_mr_button_connected_18_dark = R.drawable.ic_mr_button_connected_18_dark;
        public static final int ic_mr_button_connected_18_light = R.drawable.ic_mr_button_connected_18_light;
        public static final int ic_mr_button_connected_19_dark = R.drawable.ic_mr_button_connected_19_dark;
        public static final int ic_mr_button_connected_19_light = R.drawable.ic_mr_button_connected_19_light;
        public static final int ic_mr_button_connected_20_dark = R.drawable.ic_mr_button_connected_20_dark;
        public static final int ic_mr_button_connected_20_light = R.drawable.ic_mr_button_connected_20_light;
        public static final int ic_mr_button_connected_21_dark = R.drawable.ic_mr_button_connected_21_dark;
        public static final int ic_mr_button_connected_21_light = R.drawable.ic_mr_button_connected_21_light;
        public static final int ic_mr_button_connected_22_dark = R.drawable.ic_mr_button_connected_22_dark;
        public static final int ic_mr_button_connected_22_light = R.drawable.ic_mr_button_connected_22_light;
        public static final int ic_mr_button_connected_23_dark = R.drawable.ic_mr_button_connected_23_dark;
        public static final int ic_mr_button_connected_23_light = R.drawable.ic_mr_button_connected_23_light;
        public static final int ic_mr_button_connected_24_dark = R.drawable.ic_mr_button_connected_24_dark;
        public static final int ic_mr_button_connected_24_light = R.drawable.ic_mr_button_connected_24_light;
        public static final int ic_mr_button_connected_25_dark = R.drawable.ic_mr_button_connected_25_dark;
        public static final int ic_mr_button_connected_25_light = R.drawable.ic_mr_button_connected_25_light;
        public static final int ic_mr_button_connected_26_dark = R.drawable.ic_mr_button_connected_26_dark;
        public static final int ic_mr_button_connected_26_light = R.drawable.ic_mr_button_connected_26_light;
        public static final int ic_mr_button_connected_27_dark = R.drawable.ic_mr_button_connected_27_dark;
        public static final int ic_mr_button_connected_27_light = R.drawable.ic_mr_button_connected_27_light;
        public static final int ic_mr_button_connected_28_dark = R.drawable.ic_mr_button_connected_28_dark;
        public static final int ic_mr_button_connected_28_light = R.drawable.ic_mr_button_connected_28_light;
        public static final int ic_mr_button_connected_29_dark = R.drawable.ic_mr_button_connected_29_dark;
        public static final int ic_mr_button_connected_29_light = R.drawable.ic_mr_button_connected_29_light;
        public static final int ic_mr_button_connected_30_dark = R.drawable.ic_mr_button_connected_30_dark;
        public static final int ic_mr_button_connected_30_light = R.drawable.ic_mr_button_connected_30_light;
        /**
         * Same shape as the connected series: indices 00 through 30, each with dark and light,
         * another 62 fields. The two series are separate resources, so connecting frame 05 and
         * connected frame 05 have unrelated ids.
         */
        public static final int ic_mr_button_connecting_00_dark = R.drawable.ic_mr_button_connecting_00_dark;
        public static final int ic_mr_button_connecting_00_light = R.drawable.ic_mr_button_connecting_00_light;
        public static final int ic_mr_button_connecting_01_dark = R.drawable.ic_mr_button_connecting_01_dark;
        public static final int ic_mr_button_connecting_01_light = R.drawable.ic_mr_button_connecting_01_light;
        public static final int ic_mr_button_connecting_02_dark = R.drawable.ic_mr_button_connecting_02_dark;
        public static final int ic_mr_button_connecting_02_light = R.drawable.ic_mr_button_connecting_02_light;
        public static final int ic_mr_button_connecting_03_dark = R.drawable.ic_mr_button_connecting_03_dark;
        public static final int ic_mr_button_connecting_03_light = R.drawable.ic_mr_button_connecting_03_light;
        public static final int ic_mr_button_connecting_04_dark = R.drawable.ic_mr_button_connecting_04_dark;
        public static final int ic_mr_button_connecting_04_light = R.drawable.ic_mr_button_connecting_04_light;
        public static final int ic_mr_button_connecting_05_dark = R.drawable.ic_mr_button_connecting_05_dark;
        public static final int ic_mr_button_connecting_05_light = R.drawable.ic_mr_button_connecting_05_light;
        public static final int ic_mr_button_connecting_06_dark = R.drawable.ic_mr_button_connecting_06_dark;
        public static final int ic_mr_button_connecting_06_light = R.drawable.ic_mr_button_connecting_06_light;
        public static final int ic_mr_button_connecting_07_dark = R.drawable.ic_mr_button_connecting_07_dark;
        public static final int ic_mr_button_connecting_07_light = R.drawable.ic_mr_button_connecting_07_light;
        public static final int ic_mr_button_connecting_08_dark = R.drawable.ic_mr_button_connecting_08_dark;
        public static final int ic_mr_button_connecting_08_light = R.drawable.ic_mr_button_connecting_08_light;
        public static final int ic_mr_button_connecting_09_dark = R.drawable.ic_mr_button_connecting_09_dark;
        public static final int ic_mr_button_connecting_09_light = R.drawable.ic_mr_button_connecting_09_light;
        public static final int ic_mr_button_connecting_10_dark = R.drawable.ic_mr_button_connecting_10_dark;
        public static final int ic_mr_button_connecting_10_light = R.drawable.ic_mr_button_connecting_10_light;
        public static final int ic_mr_button_connecting_11_dark = R.drawable.ic_mr_button_connecting_11_dark;
        public static final int ic_mr_button_connecting_11_light = R.drawable.ic_mr_button_connecting_11_light;
        public static final int ic_mr_button_connecting_12_dark = R.drawable.ic_mr_button_connecting_12_dark;
        public static final int ic_mr_button_connecting_12_light = R.drawable.ic_mr_button_connecting_12_light;
        public static final int ic_mr_button_connecting_13_dark = R.drawable.ic_mr_button_connecting_13_dark;
        public static final int ic_mr_button_connecting_13_light = R.drawable.ic_mr_button_connecting_13_light;
        public static final int ic_mr_button_connecting_14_dark = R.drawable.ic_mr_button_connecting_14_dark;
        public static final int ic_mr_button_connecting_14_light = R.drawable.ic_mr_button_connecting_14_light;
        public static final int ic_mr_button_connecting_15_dark = R.drawable.ic_mr_button_connecting_15_dark;
        public static final int ic_mr_button_connecting_15_light = R.drawable.ic_mr_button_connecting_15_light;
        public static final int ic_mr_button_connecting_16_dark = R.drawable.ic_mr_button_connecting_16_dark;
        public static final int ic_mr_button_connecting_16_light = R.drawable.ic_mr_button_connecting_16_light;
        public static final int ic_mr_button_connecting_17_dark = R.drawable.ic_mr_button_connecting_17_dark;
        public static final int ic_mr_button_connecting_17_light = R.drawable.ic_mr_button_connecting_17_light;
        public static final int ic_mr_button_connecting_18_dark = R.drawable.ic_mr_button_connecting_18_dark;
        public static final int ic_mr_button_connecting_18_light = R.drawable.ic_mr_button_connecting_18_light;
        public static final int ic_mr_button_connecting_19_dark = R.drawable.ic_mr_button_connecting_19_dark;
        public static final int ic_mr_button_connecting_19_light = R.drawable.ic_mr_button_connecting_19_light;
        public static final int ic_mr_button_connecting_20_dark = R.drawable.ic_mr_button_connecting_20_dark;
        public static final int ic_mr_button_connecting_20_light = R.drawable.ic_mr_button_connecting_20_light;
        public static final int ic_mr_button_connecting_21_dark = R.drawable.ic_mr_button_connecting_21_dark;
        public static final int ic_mr_button_connecting_21_light = R.drawable.ic_mr_button_connecting_21_light;
        public static final int ic_mr_button_connecting_22_dark = R.drawable.ic_mr_button_connecting_22_dark;
        public static final int ic_mr_button_connecting_22_light = R.drawable.ic_mr_button_connecting_22_light;
        public static final int ic_mr_button_connecting_23_dark = R.drawable.ic_mr_button_connecting_23_dark;
        public static final int ic_mr_button_connecting_23_light = R.drawable.ic_mr_button_connecting_23_light;
        public static final int ic_mr_button_connecting_24_dark = R.drawable.ic_mr_button_connecting_24_dark;
        public static final int ic_mr_button_connecting_24_light = R.drawable.ic_mr_button_connecting_24_light;
        public static final int ic_mr_button_connecting_25_dark = R.drawable.ic_mr_button_connecting_25_dark;
        public static final int ic_mr_button_connecting_25_light = R.drawable.ic_mr_button_connecting_25_light;
        public static final int ic_mr_button_connecting_26_dark = R.drawable.ic_mr_button_connecting_26_dark;
        public static final int ic_mr_button_connecting_26_light = R.drawable.ic_mr_button_connecting_26_light;
        public static final int ic_mr_button_connecting_27_dark = R.drawable.ic_mr_button_connecting_27_dark;
        public static final int ic_mr_button_connecting_27_light = R.drawable.ic_mr_button_connecting_27_light;
        public static final int ic_mr_button_connecting_28_dark = R.drawable.ic_mr_button_connecting_28_dark;
        public static final int ic_mr_button_connecting_28_light = R.drawable.ic_mr_button_connecting_28_light;
        public static final int ic_mr_button_connecting_29_dark = R.drawable.ic_mr_button_connecting_29_dark;
        public static final int ic_mr_button_connecting_29_light = R.drawable.ic_mr_button_connecting_29_light;
        public static final int ic_mr_button_connecting_30_dark = R.drawable.ic_mr_button_connecting_30_dark;
        public static final int ic_mr_button_connecting_30_light = R.drawable.ic_mr_button_connecting_30_light;
        /**
         * Single-state button drawables follow: disabled and disconnected in dark and light, plus
         * one grey variant with no theme pair.
         */
        public static final int ic_mr_button_disabled_dark = R.drawable.ic_mr_button_disabled_dark;
        public static final int ic_mr_button_disabled_light = R.drawable.ic_mr_button_disabled_light;
        public static final int ic_mr_button_disconnected_dark = R.drawable.ic_mr_button_disconnected_dark;
        public static final int ic_mr_button_disconnected_light = R.drawable.ic_mr_button_disconnected_light;
        public static final int ic_mr_button_grey = R.drawable.ic_mr_button_grey;
        /**
         * The three mtrl chip icons are independent drawables, not states of one selector, as far
         * as this holder is concerned; each reads its own R field.
         */
        public static final int ic_mtrl_chip_checked_black = R.drawable.ic_mtrl_chip_checked_black;
        public static final int ic_mtrl_chip_checked_circle = R.drawable.ic_mtrl_chip_checked_circle;
        public static final int ic_mtrl_chip_close_circle = R.drawable.ic_mtrl_chip_close_circle;
        /**
         * ic_pause_white and ic_play_white have no dark or light counterpart in this class;
         * callers on either theme use the same id.
         */
        public static final int ic_pause_white = R.drawable.ic_pause_white;
        public static final int ic_play_white = R.drawable.ic_play_white;
        public static final int ic_refresh_white_24dp = R.drawable.ic_refresh_white_24dp;
        public static final int ic_settings_white_24dp = R.drawable.ic_settings_white_24dp;
        /**
         * Speaker, speaker group and TV volume icons each appear in dark and light, six fields in
         * total, listed alphabetically by name rather than grouped by theme.
         */
        public static final int ic_vol_type_speaker_dark = R.drawable.ic_vol_type_speaker_dark;
        public static final int ic_vol_type_speaker_group_dark = R.drawable.ic_vol_type_speaker_group_dark;
        public static final int ic_vol_type_speaker_group_light = R.drawable.ic_vol_type_speaker_group_light;
        public static final int ic_vol_type_speaker_light = R.drawable.ic_vol_type_speaker_light;
        public static final int ic_vol_type_tv_dark = R.drawable.ic_vol_type_tv_dark;
        public static final int ic_vol_type_tv_light = R.drawable.ic_vol_type_tv_light;
        /**
         * The mr_-prefixed drawables from here to mr_vol_type_audiotrack_light are dark and light
         * pairs: button states, dialog close and background, group expand and collapse, media
         * controls and an audio track icon.
         */
        public static final int mr_button_connected_dark = R.drawable.mr_button_connected_dark;
        public static final int mr_button_connected_light = R.drawable.mr_button_connected_light;
        public static final int mr_button_connecting_dark = R.drawable.mr_button_connecting_dark;
        public static final int mr_button_connecting_light = R.drawable.mr_button_connecting_light;
        public static final int mr_button_dark = R.drawable.mr_button_dark;
        public static final int mr_button_light = R.drawable.mr_button_light;
        public static final int mr_dialog_close_dark = R.drawable.mr_dialog_close_dark;
        public static final int mr_dialog_close_light = R.drawable.mr_dialog_close_light;
        public static final int mr_dialog_material_background_dark = R.drawable.mr_dialog_material_background_dark;
        public static final int mr_dialog_material_background_light = R.drawable.mr_dialog_material_background_light;
        /**
         * mr_group_collapse and mr_group_expand are single entries with no dark or light suffix,
         * unlike most of their neighbours.
         */
        public static final int mr_group_collapse = R.drawable.mr_group_collapse;
        public static final int mr_group_expand = R.drawable.mr_group_expand;
        public static final int mr_media_pause_dark = R.drawable.mr_media_pause_dark;
        public static final int mr_media_pause_light = R.drawable.mr_media_pause_light;
        public static final int mr_media_play_dark = R.drawable.mr_media_play_dark;
        public static final int mr_media_play_light = R.drawable.mr_media_play_light;
        public static final int mr_media_stop_dark = R.drawable.mr_media_stop_dark;
        public static final int mr_media_stop_light = R.drawable.mr_media_stop_light;
        public static final int mr_vol_type_audiotrack_dark = R.drawable.mr_vol_type_audiotrack_dark;
        public static final int mr_vol_type_audiotrack_light = R.drawable.mr_vol_type_audiotrack_light;
        /**
         * The mtrl snackbar and tab indicator entries are separate from design_snackbar_background
         * above; each name reads its own R.drawable field.
         */
        public static final int mtrl_snackbar_background = R.drawable.mtrl_snackbar_background;
        public static final int mtrl_tabs_default_indicator = R.drawable.mtrl_tabs_default_indicator;
        public static final int navigation_empty_icon = R.drawable.navigation_empty_icon;
        /**
         * The notification_ drawables from here through notify_panel_notification_icon_bg are
         * thirteen separate entries, including normal and pressed forms and low-priority variants,
         * each copied by name.
         */
        public static final int notification_action_background = R.drawable.notification_action_background;
        public static final int notification_bg = R.drawable.notification_bg;
        public static final int notification_bg_low = R.drawable.notification_bg_low;
        public static final int notification_bg_low_normal = R.drawable.notification_bg_low_normal;
        public static final int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;
        public static final int notification_bg_normal = R.drawable.notification_bg_normal;
        public static final int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;
        public static final int notification_icon_background = R.drawable.notification_icon_background;
        public static final int notification_image = R.drawable.notification_image;
        public static final int notification_template_icon_bg = R.drawable.notification_template_icon_bg;
        public static final int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;
        public static final int notification_tile_bg = R.drawable.notification_tile_bg;
        public static final int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;

        /**
         * Forty-one quantum_-prefixed drawables follow, many in several colour and size forms. The
         * numeric suffixes are part of each name, so picking a size means picking a different
         * field, not passing a size anywhere.
         */
        public static final int quantum_ic_art_track_grey600_48 = R.drawable.quantum_ic_art_track_grey600_48;
        public static final int quantum_ic_bigtop_updates_white_24 = R.drawable.quantum_ic_bigtop_updates_white_24;
        public static final int quantum_ic_cast_connected_white_24 = R.drawable.quantum_ic_cast_connected_white_24;
        public static final int quantum_ic_cast_white_36 = R.drawable.quantum_ic_cast_white_36;
        public static final int quantum_ic_clear_white_24 = R.drawable.quantum_ic_clear_white_24;
        public static final int quantum_ic_closed_caption_grey600_36 = R.drawable.quantum_ic_closed_caption_grey600_36;
        public static final int quantum_ic_closed_caption_white_36 = R.drawable.quantum_ic_closed_caption_white_36;
        /**
         * forward_10 exists only in white at one size, while forward_30 has grey and white forms
         * in more than one size; code that swaps 10 and 30 cannot assume every form exists for
         * both.
         */
        public static final int quantum_ic_forward_10_white_24 = R.drawable.quantum_ic_forward_10_white_24;
        public static final int quantum_ic_forward_30_grey600_36 = R.drawable.quantum_ic_forward_30_grey600_36;
        public static final int quantum_ic_forward_30_white_24 = R.drawable.quantum_ic_forward_30_white_24;
        public static final int quantum_ic_forward_30_white_36 = R.drawable.quantum_ic_forward_30_white_36;
        public static final int quantum_ic_keyboard_arrow_down_white_36 = R.drawable.quantum_ic_keyboard_arrow_down_white_36;
        public static final int quantum_ic_pause_circle_filled_grey600_36 = R.drawable.quantum_ic_pause_circle_filled_grey600_36;
        public static final int quantum_ic_pause_circle_filled_white_36 = R.drawable.quantum_ic_pause_circle_filled_white_36;
        public static final int quantum_ic_pause_grey600_36 = R.drawable.quantum_ic_pause_grey600_36;
        public static final int quantum_ic_pause_grey600_48 = R.drawable.quantum_ic_pause_grey600_48;
        public static final int quantum_ic_pause_white_24 = R.drawable.quantum_ic_pause_white_24;
        public static final int quantum_ic_play_arrow_grey600_36 = R.drawable.quantum_ic_play_arrow_grey600_36;
        public static final int quantum_ic_play_arrow_grey600_48 = R.drawable.quantum_ic_play_arrow_grey600_48;
        public static final int quantum_ic_play_arrow_white_24 = R.drawable.quantum_ic_play_arrow_white_24;
        public static final int quantum_ic_play_circle_filled_grey600_36 = R.drawable.quantum_ic_play_circle_filled_grey600_36;
        public static final int quantum_ic_play_circle_filled_white_36 = R.drawable.quantum_ic_play_circle_filled_white_36;
        public static final int quantum_ic_refresh_white_24 = R.drawable.quantum_ic_refresh_white_24;
        /**
         * replay_10 likewise has a single white form, while replay_30 comes in grey and two white
         * sizes, and a plain replay icon exists without a number.
         */
        public static final int quantum_ic_replay_10_white_24 = R.drawable.quantum_ic_replay_10_white_24;
        public static final int quantum_ic_replay_30_grey600_36 = R.drawable.quantum_ic_replay_30_grey600_36;
        public static final int quantum_ic_replay_30_white_24 = R.drawable.quantum_ic_replay_30_white_24;
        public static final int quantum_ic_replay_30_white_36 = R.drawable.quantum_ic_replay_30_white_36;
        public static final int quantum_ic_replay_white_24 = R.drawable.quantum_ic_replay_white_24;
        public static final int quantum_ic_skip_next_grey600_36 = R.drawable.quantum_ic_skip_next_grey600_36;
        public static final int quantum_ic_skip_next_white_24 = R.drawable.quantum_ic_skip_next_white_24;
        public static final int quantum_ic_skip_next_white_36 = R.drawable.quantum_ic_skip_next_white_36;
        public static final int quantum_ic_skip_previous_grey600_36 = R.drawable.quantum_ic_skip_previous_grey600_36;
        public static final int quantum_ic_skip_previous_white_24 = R.drawable.quantum_ic_skip_previous_white_24;
        public static final int quantum_ic_skip_previous_white_36 = R.drawable.quantum_ic_skip_previous_white_36;
        public static final int quantum_ic_stop_grey600_36 = R.drawable.quantum_ic_stop_grey600_36;
        public static final int quantum_ic_stop_grey600_48 = R.drawable.quantum_ic_stop_grey600_48;
        public static final int quantum_ic_stop_white_24 = R.drawable.quantum_ic_stop_white_24;
        public static final int quantum_ic_volume_off_grey600_36 = R.drawable.quantum_ic_volume_off_grey600_36;
        public static final int quantum_ic_volume_off_white_36 = R.drawable.quantum_ic_volume_off_white_36;
        public static final int quantum_ic_volume_up_grey600_36 = R.drawable.quantum_ic_volume_up_grey600_36;
        public static final int quantum_ic_volume_up_white_36 = R.drawable.quantum_ic_volume_up_white_36;
        /**
         * The last three drawables are a button shape and two tooltip frames; tooltip_frame_dark
         * and tooltip_frame_light are a theme pair like the others.
         */
        public static final int shape_rounded_corner_button = R.drawable.shape_rounded_corner_button;
        public static final int tooltip_frame_dark = R.drawable.tooltip_frame_dark;
        public static final int tooltip_frame_light = R.drawable.tooltip_frame_light;
    }

    /**
     * Holds ids from R.id, copied by name. These are the ints passed to View.findViewById,
     * Activity.findViewById or compared against View.getId; a lookup returns null when the
     * inflated layout has no view with that id. Android resource ids encode the resource type, so
     * an R.id value and an R.string value never collide even where names match, such as the fill
     * and fit entries here and the resize mode strings in StringIds.
     */
    public static final class ViewIds {

        /**
         * The action_ ids that follow are plain ints like every other entry; being listed here
         * does not make any view exist, which depends on the layout inflated.
         */
        public static final int action0 = R.id.action0;
        public static final int action_bar = R.id.action_bar;
        public static final int action_bar_activity_content = R.id.action_bar_activity_content;
        public static final int action_bar_container = R.id.action_bar_container;
        public static final int action_bar_root = R.id.action_bar_root;
        public static final int action_bar_spinner = R.id.action_bar_spinner;
        public static final int action_bar_subtitle = R.id.action_bar_subtitle;
        public static final int action_bar_title = R.id.action_bar_title;
        public static final int action_container = R.id.action_container;
        public static final int action_context_bar = R.id.action_context_bar;
        public static final int action_divider = R.id.action_divider;
        public static final int action_image = R.id.action_image;
        public static final int action_menu_divider = R.id.action_menu_divider;
        public static final int action_menu_presenter = R.id.action_menu_presenter;
        public static final int action_mode_bar = R.id.action_mode_bar;
        public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
        public static final int action_mode_close_button = R.id.action_mode_close_button;
        public static final int action_text = R.id.action_text;
        public static final int actions = R.id.actions;
        public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
        /**
         * Seven ad_-prefixed view ids follow; a view with one of these ids is found only after a
         * layout containing it has been inflated into the hierarchy being searched.
         */
        public static final int ad_background_image_view = R.id.ad_background_image_view;
        public static final int ad_container = R.id.ad_container;
        public static final int ad_image_view = R.id.ad_image_view;
        public static final int ad_in_progress_label = R.id.ad_in_progress_label;
        public static final int ad_label = R.id.ad_label;
        public static final int ad_skip_button = R.id.ad_skip_button;
        public static final int ad_skip_text = R.id.ad_skip_text;
        /**
         * Short, generic names such as add, always, auto and bottom are listed alongside view ids;
         * each still needs an R.id field of exactly that name, whatever declares it.
         */
        public static final int add = R.id.add;
        public static final int adjust_height = R.id.adjust_height;
        public static final int adjust_width = R.id.adjust_width;
        public static final int alertTitle = R.id.alertTitle;
        public static final int always = R.id.always;
        public static final int async = R.id.async;
        public static final int audio_list_view = R.id.audio_list_view;
        public static final int auto = R.id.auto;
        /**
         * back_button, setting_button and the other button ids in this holder are independent;
         * nothing here ties a button id to a click handler.
         */
        public static final int back_button = R.id.back_button;
        public static final int background_image_view = R.id.background_image_view;
        public static final int background_place_holder_image_view = R.id.background_place_holder_image_view;
        public static final int blocking = R.id.blocking;
        public static final int blurred_background_image_view = R.id.blurred_background_image_view;
        public static final int bottom = R.id.bottom;
        public static final int button = R.id.button;
        public static final int buttonPanel = R.id.buttonPanel;
        /**
         * Four numbered ids, button_0 through button_3. Like the numbered drawables, they are
         * separate entries; looping over them means listing the four fields, not counting upward
         * from button_0.
         */
        public static final int button_0 = R.id.button_0;
        public static final int button_1 = R.id.button_1;
        public static final int button_2 = R.id.button_2;
        public static final int button_3 = R.id.button_3;
        /**
         * button_play_pause_toggle and cast_button_type_play_pause_toggle a few lines down read
         * different R.id fields, so they are two distinct ids.
         */
        public static final int button_play_pause_toggle = R.id.button_play_pause_toggle;
        public static final int cancel_action = R.id.cancel_action;
        /**
         * Nine cast_button_type_ ids follow cast_button, naming slots such as closed caption,
         * custom, empty, skip and thirty-second seek. They are ints like the rest; any mapping
         * from a slot to behaviour lives in code that reads them.
         */
        public static final int cast_button = R.id.cast_button;
        public static final int cast_button_type_closed_caption = R.id.cast_button_type_closed_caption;
        public static final int cast_button_type_custom = R.id.cast_button_type_custom;
        public static final int cast_button_type_empty = R.id.cast_button_type_empty;
        public static final int cast_button_type_forward_30_seconds = R.id.cast_button_type_forward_30_seconds;
        public static final int cast_button_type_mute_toggle = R.id.cast_button_type_mute_toggle;
        public static final int cast_button_type_play_pause_toggle = R.id.cast_button_type_play_pause_toggle;
        public static final int cast_button_type_rewind_30_seconds = R.id.cast_button_type_rewind_30_seconds;
        public static final int cast_button_type_skip_next = R.id.cast_button_type_skip_next;
        public static final int cast_button_type_skip_previous = R.id.cast_button_type_skip_previous;
        public static final int cast_featurehighlight_help_text_body_view = R.id.cast_featurehighlight_help_text_body_view;
        public static final int cast_featurehighlight_help_text_header_view = R.id.cast_featurehighlight_help_text_header_view;
        public static final int cast_featurehighlight_view = R.id.cast_featurehighlight_view;
        /**
         * Listed with the view ids because it comes from R.id; an R.id value can identify anything
         * an int id is needed for, not only a view.
         */
        public static final int cast_notification_id = R.id.cast_notification_id;
        public static final int center = R.id.center;
        public static final int checkbox = R.id.checkbox;
        public static final int chronometer = R.id.chronometer;
        /**
         * container, container_all and container_current are three separate ids; a lookup for one
         * never returns a view tagged with another.
         */
        public static final int container = R.id.container;
        public static final int container_all = R.id.container_all;
        public static final int container_current = R.id.container_current;
        public static final int content = R.id.content;
        public static final int contentPanel = R.id.contentPanel;
        public static final int controllers = R.id.controllers;
        public static final int coordinator = R.id.coordinator;
        public static final int custom = R.id.custom;
        public static final int customPanel = R.id.customPanel;
        public static final int dark = R.id.dark;
        public static final int decor_content_parent = R.id.decor_content_parent;
        public static final int default_activity_button = R.id.default_activity_button;
        public static final int design_bottom_sheet = R.id.design_bottom_sheet;
        public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;
        public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;
        public static final int design_menu_item_text = R.id.design_menu_item_text;
        public static final int design_navigation_view = R.id.design_navigation_view;
        /**
         * The name dummySettingFrame is used as it stands; like every entry it must match the R.id
         * field exactly, including case.
         */
        public static final int dummySettingFrame = R.id.dummySettingFrame;
        public static final int edit_query = R.id.edit_query;
        public static final int end = R.id.end;
        public static final int end_padder = R.id.end_padder;
        public static final int end_text = R.id.end_text;
        public static final int end_text_container = R.id.end_text_container;
        /**
         * Twenty-two exo_-prefixed view ids follow. A layout that should work with code reading
         * these ids must give its views exactly these R.id names, since lookups compare ids, not
         * view types.
         */
        public static final int exo_ad_overlay = R.id.exo_ad_overlay;
        public static final int exo_artwork = R.id.exo_artwork;
        public static final int exo_buffering = R.id.exo_buffering;
        public static final int exo_content_frame = R.id.exo_content_frame;
        public static final int exo_controller = R.id.exo_controller;
        public static final int exo_controller_placeholder = R.id.exo_controller_placeholder;
        public static final int exo_duration = R.id.exo_duration;
        public static final int exo_error_message = R.id.exo_error_message;
        public static final int exo_ffwd = R.id.exo_ffwd;
        public static final int exo_next = R.id.exo_next;
        public static final int exo_overlay = R.id.exo_overlay;
        /**
         * exo_pause and exo_play are separate ids; code that shows one and hides the other has to
         * find both views.
         */
        public static final int exo_pause = R.id.exo_pause;
        public static final int exo_play = R.id.exo_play;
        public static final int exo_position = R.id.exo_position;
        public static final int exo_prev = R.id.exo_prev;
        public static final int exo_progress = R.id.exo_progress;
        public static final int exo_repeat_toggle = R.id.exo_repeat_toggle;
        public static final int exo_rew = R.id.exo_rew;
        public static final int exo_shuffle = R.id.exo_shuffle;
        public static final int exo_shutter = R.id.exo_shutter;
        public static final int exo_subtitles = R.id.exo_subtitles;
        public static final int exo_track_selection_view = R.id.exo_track_selection_view;
        /**
         * The remaining ids in this stretch are unprefixed or carry other prefixes; the list is
         * alphabetical, so related ids can sit far apart.
         */
        public static final int expand_activities_button = R.id.expand_activities_button;
        public static final int expanded_controller_layout = R.id.expanded_controller_layout;
        public static final int expanded_menu = R.id.expanded_menu;
        /**
         * fill, filled, fit, fixed, fixed_height and fixed_width are all R.id entries; the
         * StringIds entries item_name_resize_mode_fill and the like are different resources with
         * different ids, so one cannot be passed where the other is expected.
         */
        public static final int fill = R.id.fill;
        public static final int filled = R.id.filled;
        public static final int fit = R.id.fit;
        public static final int fixed = R.id.fixed;
        public static final int fixed_height = R.id.fixed_height;
        public static final int fixed_width = R.id.fixed_width;
        public static final int forever = R.id.forever;
        public static final int fullscreen_content_controls = R.id.fullscreen_content_controls;
        public static final int ghost_view = R.id.ghost_view;
        public static final int group_divider = R.id.group_divider;
        public static final int home = R.id.home;
        public static final int icon = R.id.icon;
        public static final int icon_group = R.id.icon_group;
        public static final int icon_only = R.id.icon_only;
        public static final int icon_view = R.id.icon_view;
        public static final int image = R.id.image;
        public static final int info = R.id.info;
        public static final int italic = R.id.italic;
        public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
        public static final int labeled = R.id.labeled;
        /**
         * largeLabel and smallLabel keep their mixed-case names; Java field names are case
         * sensitive, so the R field must use the same case.
         */
        public static final int largeLabel = R.id.largeLabel;
        public static final int left = R.id.left;
        public static final int light = R.id.light;
        /**
         * line1 and line3 are the only line-numbered ids listed here; each is looked up on its
         * own.
         */
        public static final int line1 = R.id.line1;
        public static final int line3 = R.id.line3;
        public static final int listMode = R.id.listMode;
        public static final int list_item = R.id.list_item;
        /**
         * Three live indicator ids: the dot, the text, and their container live_indicators; hiding
         * the container is a separate call from hiding either child.
         */
        public static final int live_indicator_dot = R.id.live_indicator_dot;
        public static final int live_indicator_text = R.id.live_indicator_text;
        public static final int live_indicators = R.id.live_indicators;
        public static final int loading_indicator = R.id.loading_indicator;
        public static final int masked = R.id.masked;
        public static final int media_actions = R.id.media_actions;
        public static final int media_route_menu_item = R.id.media_route_menu_item;
        public static final int message = R.id.message;
        public static final int mini = R.id.mini;
        /**
         * The mr_-prefixed view ids from here through mr_volume_slider cover art, cast list
         * entries, chooser and picker rows, control areas, dialog parts and volume sliders. Each
         * is a separate R.id field copied by name.
         */
        public static final int mr_art = R.id.mr_art;
        public static final int mr_cast_checkbox = R.id.mr_cast_checkbox;
        public static final int mr_cast_close_button = R.id.mr_cast_close_button;
        public static final int mr_cast_group_icon = R.id.mr_cast_group_icon;
        public static final int mr_cast_group_name = R.id.mr_cast_group_name;
        public static final int mr_cast_list = R.id.mr_cast_list;
        public static final int mr_cast_meta = R.id.mr_cast_meta;
        public static final int mr_cast_meta_art = R.id.mr_cast_meta_art;
        public static final int mr_cast_meta_subtitle = R.id.mr_cast_meta_subtitle;
        public static final int mr_cast_meta_title = R.id.mr_cast_meta_title;
        public static final int mr_cast_route_icon = R.id.mr_cast_route_icon;
        public static final int mr_cast_route_name = R.id.mr_cast_route_name;
        public static final int mr_cast_stop_button = R.id.mr_cast_stop_button;
        public static final int mr_cast_volume_layout = R.id.mr_cast_volume_layout;
        public static final int mr_cast_volume_slider = R.id.mr_cast_volume_slider;
        /**
         * Chooser and picker ids are two separate sets with parallel names: mr_chooser_route_icon
         * and mr_picker_route_icon do not share an id.
         */
        public static final int mr_chooser_list = R.id.mr_chooser_list;
        public static final int mr_chooser_route_desc = R.id.mr_chooser_route_desc;
        public static final int mr_chooser_route_icon = R.id.mr_chooser_route_icon;
        public static final int mr_chooser_route_name = R.id.mr_chooser_route_name;
        public static final int mr_chooser_title = R.id.mr_chooser_title;
        public static final int mr_close = R.id.mr_close;
        public static final int mr_control_divider = R.id.mr_control_divider;
        public static final int mr_control_playback_ctrl = R.id.mr_control_playback_ctrl;
        public static final int mr_control_subtitle = R.id.mr_control_subtitle;
        public static final int mr_control_title = R.id.mr_control_title;
        public static final int mr_control_title_container = R.id.mr_control_title_container;
        public static final int mr_custom_control = R.id.mr_custom_control;
        public static final int mr_default_control = R.id.mr_default_control;
        public static final int mr_dialog_area = R.id.mr_dialog_area;
        public static final int mr_dialog_header_name = R.id.mr_dialog_header_name;
        public static final int mr_expandable_area = R.id.mr_expandable_area;
        public static final int mr_group_expand_collapse = R.id.mr_group_expand_collapse;
        public static final int mr_group_volume_route_name = R.id.mr_group_volume_route_name;
        public static final int mr_group_volume_slider = R.id.mr_group_volume_slider;
        public static final int mr_media_main_control = R.id.mr_media_main_control;
        public static final int mr_name = R.id.mr_name;
        public static final int mr_picker_close_button = R.id.mr_picker_close_button;
        public static final int mr_picker_list = R.id.mr_picker_list;
        public static final int mr_picker_route_icon = R.id.mr_picker_route_icon;
        public static final int mr_picker_route_name = R.id.mr_picker_route_name;
        public static final int mr_playback_control = R.id.mr_playback_control;
        public static final int mr_title_bar = R.id.mr_title_bar;
        public static final int mr_volume_control = R.id.mr_volume_control;
        public static final int mr_volume_group_list = R.id.mr_volume_group_list;
        public static final int mr_volume_item_icon = R.id.mr_volume_item_icon;
        public static final int mr_volume_slider = R.id.mr_volume_slider;
        /**
         * The two mtrl_ ids differ in purpose by name only; as ints they behave like any other
         * R.id value.
         */
        public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;
        public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;
        public static final int multiply = R.id.multiply;
        public static final int navigation_header_container = R.id.navigation_header_container;
        public static final int never = R.id.never;
        public static final int none = R.id.none;
        public static final int normal = R.id.normal;
        public static final int notification_background = R.id.notification_background;
        public static final int notification_main_column = R.id.notification_main_column;
        public static final int notification_main_column_container = R.id.notification_main_column_container;
        public static final int outline = R.id.outline;
        public static final int parallax = R.id.parallax;
        public static final int parentPanel = R.id.parentPanel;
        public static final int parent_matrix = R.id.parent_matrix;
        public static final int pin = R.id.pin;
        /**
         * Five player_ ids follow; player_fragment, player_header, player_rate_control,
         * player_root and player_view are looked up separately, and finding player_root does not
         * yield its children.
         */
        public static final int player_fragment = R.id.player_fragment;
        public static final int player_header = R.id.player_header;
        public static final int player_rate_control = R.id.player_rate_control;
        public static final int player_root = R.id.player_root;
        public static final int player_view = R.id.player_view;
        /**
         * progressBar, progressLoading, progress_circular and progress_horizontal are four
         * distinct ids despite the overlap in meaning of their names.
         */
        public static final int progressBar = R.id.progressBar;
        public static final int progressLoading = R.id.progressLoading;
        public static final int progress_circular = R.id.progress_circular;
        public static final int progress_horizontal = R.id.progress_horizontal;
        public static final int radio = R.id.radio;
        /**
         * rate_down, rate_indicator and rate_up are three independent ids, listed apart from
         * player_rate_control; code updating a rate display must find each view it touches.
         */
        public static final int rate_down = R.id.rate_down;
        public static final int rate_indicator = R.id.rate_indicator;
        public static final int rate_up = R.id.rate_up;
        public static final int right = R.id.right;
        public static final int right_icon = R.id.right_icon;
        public static final int right_side = R.id.right_side;
        /**
         * Names such as save_image_matrix, save_non_transition_alpha and save_scale_type are R.id
         * entries like the rest; whether they identify views or serve another use is decided by
         * the code that reads them.
         */
        public static final int save_image_matrix = R.id.save_image_matrix;
        public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;
        public static final int save_scale_type = R.id.save_scale_type;
        public static final int screen = R.id.screen;
        public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
        public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
        public static final int scrollView = R.id.scrollView;
        public static final int scrollable = R.id.scrollable;
        /**
         * Ten search_ ids follow, one per part of a search bar; a lookup for any one of them
         * returns null unless the current layout contains it.
         */
        public static final int search_badge = R.id.search_badge;
        public static final int search_bar = R.id.search_bar;
        public static final int search_button = R.id.search_button;
        public static final int search_close_btn = R.id.search_close_btn;
        public static final int search_edit_frame = R.id.search_edit_frame;
        public static final int search_go_btn = R.id.search_go_btn;
        public static final int search_mag_icon = R.id.search_mag_icon;
        public static final int search_plate = R.id.search_plate;
        public static final int search_src_text = R.id.search_src_text;
        public static final int search_voice_btn = R.id.search_voice_btn;
        /**
         * seek_bar and seek_bar_indicators are separate ids; the indicators view is not found
         * through the seek bar.
         */
        public static final int seek_bar = R.id.seek_bar;
        public static final int seek_bar_indicators = R.id.seek_bar_indicators;
        public static final int select_dialog_listview = R.id.select_dialog_listview;
        public static final int selected = R.id.selected;
        public static final int setting_button = R.id.setting_button;
        public static final int shortcut = R.id.shortcut;
        public static final int smallLabel = R.id.smallLabel;
        public static final int snackbar_action = R.id.snackbar_action;
        public static final int snackbar_text = R.id.snackbar_text;
        public static final int spacer = R.id.spacer;
        public static final int spherical_view = R.id.spherical_view;
        public static final int split_action_bar = R.id.split_action_bar;
        /**
         * src_atop, src_in and src_over are R.id entries, not blend-mode constants; their values
         * are resource ids and must not be used where a numeric mode is expected.
         */
        public static final int src_atop = R.id.src_atop;
        public static final int src_in = R.id.src_in;
        public static final int src_over = R.id.src_over;
        public static final int standard = R.id.standard;
        public static final int start = R.id.start;
        public static final int start_text = R.id.start_text;
        public static final int start_text_container = R.id.start_text_container;
        public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
        public static final int status_text = R.id.status_text;
        public static final int stretch = R.id.stretch;
        public static final int submenuarrow = R.id.submenuarrow;
        public static final int submit_area = R.id.submit_area;
        /**
         * subtitle_view, surface_view and texture_view, with spherical_view above, are four
         * different ids; code that supports more than one output view needs a lookup for each.
         */
        public static final int subtitle_view = R.id.subtitle_view;
        public static final int surface_view = R.id.surface_view;
        public static final int tabMode = R.id.tabMode;
        public static final int tab_host = R.id.tab_host;
        /**
         * The tag_ and transition_ ids in this holder are also plain R.id values; when an int id
         * is used as a View tag key, Android requires it to be a resource id, which these are.
         */
        public static final int tag_transition_group = R.id.tag_transition_group;
        public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
        public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
        public static final int text = R.id.text;
        public static final int text2 = R.id.text2;
        public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
        public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
        public static final int textTitle = R.id.textTitle;
        public static final int text_input_password_toggle = R.id.text_input_password_toggle;
        public static final int text_list_view = R.id.text_list_view;
        public static final int textinput_counter = R.id.textinput_counter;
        public static final int textinput_error = R.id.textinput_error;
        public static final int textinput_helper_text = R.id.textinput_helper_text;
        public static final int texture_view = R.id.texture_view;
        public static final int time = R.id.time;
        public static final int title = R.id.title;
        public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
        public static final int title_template = R.id.title_template;
        public static final int title_text = R.id.title_text;
        /**
         * title, title_text and title_view, with textTitle above, are four separate ids with
         * similar names; using the wrong one returns a different view or null.
         */
        public static final int title_view = R.id.title_view;
        public static final int toolbar =  R.id.toolbar;
        public static final int tooltip = R.id.tooltip;
        public static final int tooltip_container = R.id.tooltip_container;
        public static final int top = R.id.top;
        public static final int topPanel = R.id.topPanel;
        public static final int touch_outside = R.id.touch_outside;
        public static final int transition_current_scene = R.id.transition_current_scene;
        public static final int transition_layout_save = R.id.transition_layout_save;
        public static final int transition_position = R.id.transition_position;
        public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
        public static final int transition_transform = R.id.transition_transform;
        public static final int uniform = R.id.uniform;
        public static final int unlabeled = R.id.unlabeled;
        public static final int up = R.id.up;
        public static final int view_offset_helper = R.id.view_offset_helper;
        public static final int visible = R.id.visible;
        /**
         * The last view ids run to zoom in alphabetical order; a new id is added by placing a line
         * of the same form here, keeping the name identical to its R.id field.
         */
        public static final int volume_item_container = R.id.volume_item_container;
        public static final int when_playing = R.id.when_playing;
        public static final int wide = R.id.wide;
        public static final int wrap_content = R.id.wrap_content;
        public static final int zoom = R.id.zoom;
    }

    /**
     * Holds ids of integer resources from R.integer, not the numbers themselves. To get a number,
     * pass the id to Resources.getInteger: for example,
     * getResources().getInteger(ResourceIds.IntegerIds.MAX_INITIAL_BITRATE) returns whatever value
     * the integer resource defines. Using the field directly as a count, bitrate or duration would
     * use the id instead, which is unrelated to the configured value.
     */
    public static final class IntegerIds {

        /**
         * The quick rewind and fast forward ranges are read the same way as every entry here,
         * through Resources.getInteger; the id itself carries no information about the range.
         */
        public static final int value_quick_rewind_range = R.integer.value_quick_rewind_range;
        public static final int value_fast_forward_range = R.integer.value_fast_forward_range;
        /**
         * The three upper-case names match their R.integer fields exactly; Java field names are
         * case sensitive, so a resource declared in lower case would not satisfy these lines.
         */
        public static final int MAX_INITIAL_BITRATE = R.integer.MAX_INITIAL_BITRATE;
        /**
         * Any unit suggested by a name ending in _MS applies to the resource value read through
         * Resources.getInteger, never to this id.
         */
        public static final int MAX_DURATION_FOR_QUALITY_DECREASE_MS = R.integer.MAX_DURATION_FOR_QUALITY_DECREASE_MS;
        public static final int MIN_DURATION_FOR_QUALITY_INCREASE_MS = R.integer.MIN_DURATION_FOR_QUALITY_INCREASE_MS;
        public static final int cast_libraries_material_featurehighlight_pulse_base_alpha = R.integer.cast_libraries_material_featurehighlight_pulse_base_alpha;
        /**
         * Like every entry here, this is the id of an integer resource; code comparing against the
         * number it names must read the value through Resources.getInteger first.
         */
        public static final int google_play_services_version = R.integer.google_play_services_version;
        /**
         * Three mr_controller volume group list entries and mr_update_routes_delay_ms follow; each
         * is a separate integer resource resolved by its own lookup.
         */
        public static final int mr_controller_volume_group_list_animation_duration_ms = R.integer.mr_controller_volume_group_list_animation_duration_ms;
        public static final int mr_controller_volume_group_list_fade_in_duration_ms = R.integer.mr_controller_volume_group_list_fade_in_duration_ms;
        public static final int mr_controller_volume_group_list_fade_out_duration_ms = R.integer.mr_controller_volume_group_list_fade_out_duration_ms;
        public static final int mr_update_routes_delay_ms = R.integer.mr_update_routes_delay_ms;
        /**
         * Integer resources can have per-configuration values, so the same id can yield different
         * numbers on different devices or screen sizes; read the value where it is used rather
         * than caching it across configuration changes.
         */
        public static final int abc_config_activityShortDur = R.integer.abc_config_activityShortDur;
        public static final int cancel_button_image_alpha = R.integer.cancel_button_image_alpha;
        public static final int abc_config_activityDefaultDur = R.integer.abc_config_activityDefaultDur;
        /**
         * The mtrl_ and design_ animation entries are independent resources; changing one duration
         * in resources does not affect the others even where names are alike.
         */
        public static final int mtrl_btn_anim_delay_ms = R.integer.mtrl_btn_anim_delay_ms;
        public static final int mtrl_btn_anim_duration_ms = R.integer.mtrl_btn_anim_duration_ms;
        public static final int mtrl_chip_anim_duration = R.integer.mtrl_chip_anim_duration;
        public static final int mtrl_tab_indicator_anim_duration_ms = R.integer.mtrl_tab_indicator_anim_duration_ms;
        public static final int design_snackbar_text_max_lines = R.integer.design_snackbar_text_max_lines;
        public static final int design_tab_indicator_anim_duration_ms = R.integer.design_tab_indicator_anim_duration_ms;
        public static final int app_bar_elevation_anim_duration = R.integer.app_bar_elevation_anim_duration;
        public static final int bottom_sheet_slide_duration = R.integer.bottom_sheet_slide_duration;
        public static final int hide_password_duration = R.integer.hide_password_duration;
        public static final int show_password_duration = R.integer.show_password_duration;
        /**
         * status_bar_notification_info_maxnum is an integer id, read with Resources.getInteger
         * like its neighbours; the matching string status_bar_notification_info_overflow in
         * StringIds has a different id.
         */
        public static final int status_bar_notification_info_maxnum = R.integer.status_bar_notification_info_maxnum;
        public static final int config_tooltipAnimTime = R.integer.config_tooltipAnimTime;
    }

    /**
     * Holds the single layout id in this class. It is passed to LayoutInflater.inflate or
     * Activity.setContentView, which builds the view tree whose views the ViewIds entries can then
     * find.
     */
    public static final class LayoutIds {

        /**
         * The only layout listed; the name must match a layout resource, and inflating it is what
         * makes ids such as expanded_controller_layout findable.
         */
        public static final int expanded_controller = R.layout.expanded_controller;
    }

    /**
     * Holds ids of string resources from R.string. A value here is not text: Context.getString or
     * Resources.getString turns it into the localized string, and TextView.setText accepts the id
     * directly. Passing one of these ints to String.valueOf or concatenation yields the digits of
     * the id, not the message.
     */
    public static final class StringIds {

        /**
         * Like every entry, resolving this id gives the text for the current locale, so the same
         * id can yield different text on different devices.
         */
        public static final int app_name = R.string.app_name;

        /**
         * The value here is a string resource id, so anything that needs the cast application
         * identifier must first call getString with it; using this int as the identifier passes
         * the wrong value.
         */
        public static final int cast_app_id = R.string.cast_app_id;

        /**
         * The cast_ strings that follow, through cast_stop_live_stream, are each a separate
         * resource; changing one label in resources leaves the others untouched.
         */
        public static final int cast_ad_label = R.string.cast_ad_label;

        public static final int cast_casting_to_device = R.string.cast_casting_to_device;

        public static final int cast_closed_captions = R.string.cast_closed_captions;

        public static final int cast_closed_captions_unavailable = R.string.cast_closed_captions_unavailable;

        public static final int cast_connecting_to_device = R.string.cast_connecting_to_device;

        public static final int cast_disconnect = R.string.cast_disconnect;

        /**
         * The cast_expanded_controller_ strings are spread through this holder rather than
         * grouped, so a search by prefix finds them faster than reading in order.
         */
        public static final int cast_expanded_controller_ad_image_description = R.string.cast_expanded_controller_ad_image_description;

        public static final int cast_expanded_controller_ad_in_progress = R.string.cast_expanded_controller_ad_in_progress;

        public static final int cast_expanded_controller_background_image = R.string.cast_expanded_controller_background_image;

        public static final int cast_live_label = R.string.cast_live_label;

        public static final int cast_expanded_controller_live_head_description = R.string.cast_expanded_controller_live_head_description;

        public static final int cast_expanded_controller_live_stream_indicator = R.string.cast_expanded_controller_live_stream_indicator;

        public static final int cast_expanded_controller_skip_ad_label = R.string.cast_expanded_controller_skip_ad_label;

        public static final int cast_expanded_controller_skip_ad_text = R.string.cast_expanded_controller_skip_ad_text;

        public static final int cast_forward = R.string.cast_forward;

        /**
         * cast_forward, cast_forward_10 and cast_forward_30 are three strings, with a matching
         * rewind set below; choosing by seek length means choosing the field.
         */
        public static final int cast_forward_10 = R.string.cast_forward_10;

        public static final int cast_forward_30 = R.string.cast_forward_30;

        public static final int cast_mute = R.string.cast_mute;

        public static final int cast_pause = R.string.cast_pause;

        public static final int cast_play = R.string.cast_play;

        public static final int cast_rewind = R.string.cast_rewind;

        public static final int cast_rewind_10 = R.string.cast_rewind_10;

        public static final int cast_rewind_30 = R.string.cast_rewind_30;

        public static final int cast_seek_bar = R.string.cast_seek_bar;

        /**
         * The message_introduction_cast pair is a title and a body string with unrelated ids; both
         * must be resolved to build a message that uses them.
         */
        public static final int message_introduction_cast = R.string.message_introduction_cast;

        public static final int message_introduction_cast_title = R.string.message_introduction_cast_title;

        public static final int cast_skip_next = R.string.cast_skip_next;

        public static final int cast_skip_prev = R.string.cast_skip_prev;

        public static final int cast_stop = R.string.cast_stop;

        public static final int cast_stop_live_stream = R.string.cast_stop_live_stream;

        public static final int cast_unmute = R.string.cast_unmute;

        /**
         * The message_ and error_ strings from here are read the same way as the rest, through
         * getString with the id.
         */
        public static final int message_on_cast_error = R.string.message_on_cast_error;

        public static final int message_media_type_invalid_title = R.string.message_media_type_invalid_title;

        public static final int message_media_type_invalid_body = R.string.message_media_type_invalid_body;

        public static final int error_dialog_title = R.string.error_dialog_title;

        public static final int error_bad_contents = R.string.error_bad_contents;

        public static final int error_cast_connection = R.string.error_cast_connection;

        public static final int error_connection_failure = R.string.error_connection_failure;

        /**
         * Sixteen error_code_ strings follow, from bad_contents to unsupported_video. Whatever
         * text each holds, these fields are resource ids; any numeric code in the text is read by
         * resolving the string, not from the id.
         */
        public static final int error_code_bad_contents = R.string.error_code_bad_contents;

        public static final int error_code_bad_response = R.string.error_code_bad_response;

        public static final int error_code_cast_exception = R.string.error_code_cast_exception;

        public static final int error_code_connection_failure = R.string.error_code_connection_failure;

        /**
         * The three drm error strings, like the decoder ones below, are separate resources, so
         * code that maps a failure to a message must pick the field for each case.
         */
        public static final int error_code_drm_not_supported = R.string.error_code_drm_not_supported;

        public static final int error_code_drm_unknown = R.string.error_code_drm_unknown;

        public static final int error_code_drm_unsupported_scheme = R.string.error_code_drm_unsupported_scheme;

        public static final int error_code_instantiating_decoder = R.string.error_code_instantiating_decoder;

        public static final int error_code_io_exception = R.string.error_code_io_exception;

        public static final int error_code_no_decoder = R.string.error_code_no_decoder;

        public static final int error_code_no_secure_decoder = R.string.error_code_no_secure_decoder;

        public static final int error_code_querying_decoders = R.string.error_code_querying_decoders;

        public static final int error_code_some_other = R.string.error_code_some_other;

        public static final int error_code_unknown_failure = R.string.error_code_unknown_failure;

        public static final int error_code_unsupported_audio = R.string.error_code_unsupported_audio;

        public static final int error_code_unsupported_video = R.string.error_code_unsupported_video;

        /**
         * error_unsupported_device is not part of the error_code_ series, even though it sits
         * beside it.
         */
        public static final int error_unsupported_device = R.string.error_unsupported_device;

        /**
         * The cast_notification strings that follow are four separate resources, resolved one by
         * one wherever a notification needs them.
         */
        public static final int cast_notification_default_channel_name = R.string.cast_notification_default_channel_name;
        public static final int cast_notification_connected_message = R.string.cast_notification_connected_message;
        public static final int cast_notification_disconnect = R.string.cast_notification_disconnect;
        public static final int cast_notification_connecting_message = R.string.cast_notification_connecting_message;
        public static final int cast_expanded_controller_loading = R.string.cast_expanded_controller_loading;
        public static final int cast_intro_overlay_button_text = R.string.cast_intro_overlay_button_text;
        /**
         * The invalid stream position and duration strings are separate resources; code showing
         * one in place of a time value must resolve it with getString first.
         */
        public static final int cast_invalid_stream_position_text = R.string.cast_invalid_stream_position_text;
        public static final int cast_invalid_stream_duration_text = R.string.cast_invalid_stream_duration_text;

        /**
         * Seven cast_tracks_chooser_dialog strings follow: ok and cancel, a none entry, closed
         * captions, a default track name, and the audio and subtitles headings, each a separate
         * resource.
         */
        public static final int cast_tracks_chooser_dialog_ok = R.string.cast_tracks_chooser_dialog_ok;

        public static final int cast_tracks_chooser_dialog_cancel = R.string.cast_tracks_chooser_dialog_cancel;
        public static final int cast_tracks_chooser_dialog_none = R.string.cast_tracks_chooser_dialog_none;
        public static final int cast_tracks_chooser_dialog_closed_captions = R.string.cast_tracks_chooser_dialog_closed_captions;
        public static final int cast_tracks_chooser_dialog_default_track_name = R.string.cast_tracks_chooser_dialog_default_track_name;
        public static final int cast_tracks_chooser_dialog_audio = R.string.cast_tracks_chooser_dialog_audio;
        public static final int cast_tracks_chooser_dialog_subtitles = R.string.cast_tracks_chooser_dialog_subtitles;

        /**
         * The exo_ strings in this part cover a download channel name, an item list, eight track
         * descriptions from bitrate to unknown, five track selection entries, and four download
         * states; each is looked up on its own.
         */
        public static final int exo_download_notification_channel_name = R.string.exo_download_notification_channel_name;
        public static final int exo_item_list = R.string.exo_item_list;
        /**
         * Some string resources are format patterns that expect arguments; when so, they must be
         * resolved with getString(id, args...) so the placeholders are filled, and with the plain
         * getString the placeholders stay in the text.
         */
        public static final int exo_track_bitrate = R.string.exo_track_bitrate;
        public static final int exo_track_mono = R.string.exo_track_mono;
        public static final int exo_track_resolution = R.string.exo_track_resolution;
        public static final int exo_track_stereo = R.string.exo_track_stereo;
        public static final int exo_track_surround = R.string.exo_track_surround;
        public static final int exo_track_surround_5_point_1 = R.string.exo_track_surround_5_point_1;
        public static final int exo_track_surround_7_point_1 = R.string.exo_track_surround_7_point_1;
        public static final int exo_track_unknown = R.string.exo_track_unknown;
        /**
         * The exo_track_selection strings offer auto and none entries plus titles for audio, text
         * and video, five in total.
         */
        public static final int exo_track_selection_auto = R.string.exo_track_selection_auto;
        public static final int exo_track_selection_none = R.string.exo_track_selection_none;
        public static final int exo_track_selection_title_audio = R.string.exo_track_selection_title_audio;
        public static final int exo_track_selection_title_text = R.string.exo_track_selection_title_text;
        public static final int exo_track_selection_title_video = R.string.exo_track_selection_title_video;
        public static final int exo_download_downloading = R.string.exo_download_downloading;
        public static final int exo_download_removing = R.string.exo_download_removing;
        public static final int exo_download_completed = R.string.exo_download_completed;
        public static final int exo_download_failed = R.string.exo_download_failed;
        /**
         * The mr_ strings from here through mr_user_route_category_name cover dialog titles,
         * chooser text, controller labels and route names; each field repeats its R.string name.
         */
        public static final int mr_cast_dialog_title_view_placeholder = R.string.mr_cast_dialog_title_view_placeholder;
        public static final int mr_chooser_searching = R.string.mr_chooser_searching;
        public static final int mr_chooser_title = R.string.mr_chooser_title;
        public static final int mr_controller_album_art = R.string.mr_controller_album_art;
        public static final int mr_controller_casting_screen = R.string.mr_controller_casting_screen;
        public static final int mr_controller_close_description = R.string.mr_controller_close_description;
        public static final int mr_controller_collapse_group = R.string.mr_controller_collapse_group;
        public static final int mr_controller_disconnect = R.string.mr_controller_disconnect;
        public static final int mr_controller_expand_group = R.string.mr_controller_expand_group;
        public static final int mr_controller_no_info_available = R.string.mr_controller_no_info_available;
        public static final int mr_controller_no_media_selected = R.string.mr_controller_no_media_selected;
        public static final int mr_controller_stop_casting = R.string.mr_controller_stop_casting;
        public static final int mr_controller_volume_slider = R.string.mr_controller_volume_slider;
        public static final int mr_dialog_device_header = R.string.mr_dialog_device_header;
        public static final int mr_dialog_route_header = R.string.mr_dialog_route_header;
        public static final int mr_system_route_name = R.string.mr_system_route_name;
        public static final int mr_user_route_category_name = R.string.mr_user_route_category_name;
        /**
         * Fifteen common_google_play_services strings follow, plus three other common_ strings;
         * they are resolved like any other string resource and carry no behaviour in this class.
         */
        public static final int common_google_play_services_enable_button = R.string.common_google_play_services_enable_button;
        public static final int common_google_play_services_enable_text = R.string.common_google_play_services_enable_text;
        public static final int common_google_play_services_enable_title = R.string.common_google_play_services_enable_title;
        public static final int common_google_play_services_install_button = R.string.common_google_play_services_install_button;
        public static final int common_google_play_services_install_text = R.string.common_google_play_services_install_text;
        public static final int common_google_play_services_install_title = R.string.common_google_play_services_install_title;
        public static final int common_google_play_services_notification_channel_name = R.string.common_google_play_services_notification_channel_name;
        public static final int common_google_play_services_notification_ticker = R.string.common_google_play_services_notification_ticker;
        public static final int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;
        public static final int common_google_play_services_unsupported_text = R.string.common_google_play_services_unsupported_text;
        public static final int common_google_play_services_update_button = R.string.common_google_play_services_update_button;
        public static final int common_google_play_services_update_text = R.string.common_google_play_services_update_text;
        public static final int common_google_play_services_update_title = R.string.common_google_play_services_update_title;
        public static final int common_google_play_services_updating_text = R.string.common_google_play_services_updating_text;
        public static final int common_google_play_services_wear_update_text = R.string.common_google_play_services_wear_update_text;
        public static final int common_open_on_phone = R.string.common_open_on_phone;
        public static final int common_signin_button_text = R.string.common_signin_button_text;
        public static final int common_signin_button_text_long = R.string.common_signin_button_text_long;
        /**
         * Twelve exo_controls_*_description strings follow, one per control; they are resource ids
         * for text, often used as view content descriptions, and like any string id can be passed
         * to View.setContentDescription only after being resolved to text.
         */
        public static final int exo_controls_fastforward_description = R.string.exo_controls_fastforward_description;
        public static final int exo_controls_fullscreen_description = R.string.exo_controls_fullscreen_description;
        public static final int exo_controls_next_description = R.string.exo_controls_next_description;
        public static final int exo_controls_pause_description = R.string.exo_controls_pause_description;
        public static final int exo_controls_play_description = R.string.exo_controls_play_description;
        public static final int exo_controls_previous_description = R.string.exo_controls_previous_description;
        public static final int exo_controls_repeat_all_description = R.string.exo_controls_repeat_all_description;
        public static final int exo_controls_repeat_off_description = R.string.exo_controls_repeat_off_description;
        public static final int exo_controls_repeat_one_description = R.string.exo_controls_repeat_one_description;
        public static final int exo_controls_rewind_description = R.string.exo_controls_rewind_description;
        public static final int exo_controls_shuffle_description = R.string.exo_controls_shuffle_description;
        public static final int exo_controls_stop_description = R.string.exo_controls_stop_description;
        public static final int exo_download_description = R.string.exo_download_description;
        /**
         * The behavior strings here and at bottom_sheet_behavior and
         * appbar_scrolling_view_behavior are string resources like the rest; any code that uses
         * their text must resolve them with getString.
         */
        public static final int fab_transformation_scrim_behavior = R.string.fab_transformation_scrim_behavior;
        public static final int fab_transformation_sheet_behavior = R.string.fab_transformation_sheet_behavior;
        public static final int hide_bottom_view_on_scroll_behavior = R.string.hide_bottom_view_on_scroll_behavior;
        /**
         * The mr_cast_button strings cover connected, connecting and disconnected, one per state,
         * and are followed by one content description and three controller labels.
         */
        public static final int mr_cast_button_connected = R.string.mr_cast_button_connected;
        public static final int mr_cast_button_connecting = R.string.mr_cast_button_connecting;
        public static final int mr_cast_button_disconnected = R.string.mr_cast_button_disconnected;
        public static final int mr_button_content_description = R.string.mr_button_content_description;
        public static final int mr_controller_pause = R.string.mr_controller_pause;
        public static final int mr_controller_play = R.string.mr_controller_play;
        public static final int mr_controller_stop = R.string.mr_controller_stop;
        /**
         * Thirty-nine abc_-prefixed strings follow, among them twelve font family names and nine
         * menu shortcut labels; each is a separate resource copied by name.
         */
        public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
        public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
        public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
        public static final int abc_action_mode_done = R.string.abc_action_mode_done;
        public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
        public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
        public static final int abc_capital_off = R.string.abc_capital_off;
        public static final int abc_capital_on = R.string.abc_capital_on;
        /**
         * Each abc_font_family string is a resource whose text must be read with getString; the id
         * itself is not a font or typeface.
         */
        public static final int abc_font_family_body_1_material = R.string.abc_font_family_body_1_material;
        public static final int abc_font_family_body_2_material = R.string.abc_font_family_body_2_material;
        public static final int abc_font_family_button_material = R.string.abc_font_family_button_material;
        public static final int abc_font_family_caption_material = R.string.abc_font_family_caption_material;
        public static final int abc_font_family_display_1_material = R.string.abc_font_family_display_1_material;
        public static final int abc_font_family_display_2_material = R.string.abc_font_family_display_2_material;
        public static final int abc_font_family_display_3_material = R.string.abc_font_family_display_3_material;
        public static final int abc_font_family_display_4_material = R.string.abc_font_family_display_4_material;
        public static final int abc_font_family_headline_material = R.string.abc_font_family_headline_material;
        public static final int abc_font_family_menu_material = R.string.abc_font_family_menu_material;
        public static final int abc_font_family_subhead_material = R.string.abc_font_family_subhead_material;
        public static final int abc_font_family_title_material = R.string.abc_font_family_title_material;
        public static final int abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;
        public static final int abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;
        public static final int abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;
        public static final int abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;
        public static final int abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;
        public static final int abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;
        public static final int abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;
        public static final int abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;
        public static final int abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;
        public static final int abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;
        public static final int abc_search_hint = R.string.abc_search_hint;
        public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
        public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
        public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
        public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
        public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
        public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
        public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
        public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
        public static final int bottom_sheet_behavior = R.string.bottom_sheet_behavior;
        public static final int character_counter_content_description = R.string.character_counter_content_description;
        public static final int character_counter_pattern = R.string.character_counter_pattern;
        public static final int password_toggle_content_description = R.string.password_toggle_content_description;
        /**
         * The three playback_speed strings are a default, a dialog title and a display text; if
         * the display text is a pattern, it is resolved with getString(id, args...).
         */
        public static final int playback_speed_default = R.string.playback_speed_default;
        public static final int playback_speed_dialog_title = R.string.playback_speed_dialog_title;
        public static final int playback_speed_text = R.string.playback_speed_text;
        public static final int media_route_menu_title = R.string.media_route_menu_title;
        public static final int mtrl_chip_close_icon_content_description = R.string.mtrl_chip_close_icon_content_description;
        public static final int menu_button = R.string.menu_button;
        public static final int config_button = R.string.config_button;
        public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
        /**
         * Four resize mode item names, fill, fit, fixed_height and fixed_width. They parallel the
         * ViewIds entries of similar names, but as R.string ids their values differ from those
         * R.id ids.
         */
        public static final int item_name_resize_mode_fill = R.string.item_name_resize_mode_fill;
        public static final int item_name_resize_mode_fit = R.string.item_name_resize_mode_fit;
        public static final int item_name_resize_mode_fixed_height = R.string.item_name_resize_mode_fixed_height;
        public static final int item_name_resize_mode_fixed_width = R.string.item_name_resize_mode_fixed_width;
        /**
         * The two pref_key_ entries are string ids; if the text is used as a preferences key, it
         * must first be resolved with getString, and editing that string resource changes which
         * stored value is read.
         */
        public static final int pref_key_playback_when_ready = R.string.pref_key_playback_when_ready;
        public static final int pref_key_resize_mode = R.string.pref_key_resize_mode;
        /**
         * Like every entry, this resolves to the text of its string resource; the id is what is
         * stored here, and the content is read at runtime through getString.
         */
        public static final int app_players_provider = R.string.app_players_provider;
        public static final int app_no_connection_page_url = R.string.app_no_connection_page_url;
        /**
         * Four setting title and summary strings follow, two for resize mode and two for auto
         * play, then a default for resize mode; each pair is looked up separately.
         */
        public static final int setting_title_resize_mode = R.string.setting_title_resize_mode;
        public static final int setting_title_auto_play_when_ready = R.string.setting_title_auto_play_when_ready;
        public static final int setting_summary_resize_mode = R.string.setting_summary_resize_mode;
        public static final int setting_summary_auto_play_when_ready = R.string.setting_summary_auto_play_when_ready;
        public static final int setting_resize_mode_default = R.string.setting_resize_mode_default;
        public static final int search_menu_title = R.string.search_menu_title;
        public static final int player_config_title = R.string.player_config_title;
        public static final int appbar_scrolling_view_behavior = R.string.appbar_scrolling_view_behavior;
        /**
         * The four path_password strings are string resources; whatever their text encodes is read
         * through getString, the ids here carry none of it.
         */
        public static final int path_password_eye =  R.string.path_password_eye;
        public static final int path_password_strike_through =  R.string.path_password_strike_through;
        public static final int path_password_eye_mask_strike_through =  R.string.path_password_eye_mask_strike_through;
        public static final int path_password_eye_mask_visible =  R.string.path_password_eye_mask_visible;
        /**
         * The last entries are plain string ids like the rest; adding one means declaring the
         * string resource and then a field here with the same name.
         */
        public static final int storage_permission_denied = R.string.storage_permission_denied;
        public static final int error_cannot_playback = R.string.error_cannot_playback;
        public static final int player_activity = R.string.player_activity;
        public static final int leanback_player_activity = R.string.leanback_player_activity;
    }
}
