/*
 * Holds int identifiers in two nested holders, LayoutResources for layouts and IdResources for the
 * rest, which other code passes wherever an int id is expected. No method here reads or changes
 * them. Almost every field is a static final int with a literal initializer, so it is a
 * compile-time constant that the Java compiler copies into each class that uses it. The three
 * exceptions are LayoutResources.cast, IdResources.cast_button and
 * IdResources.media_route_menu_item. They are blank finals filled by static blocks, so their
 * values are read from the field at run time. Within each holder the values rise in declaration
 * order, and the two holders' ranges do not overlap.
 */
package jp.co.ixnerex.toaster.castplayer;

/**
 * Serves only as a namespace. It declares no fields or methods of its own, so every value is
 * reached through a nested holder, as in ResourceIds.LayoutResources.main or
 * ResourceIds.IdResources.toolbar.
 */
public final class ResourceIds {

    /**
     * Twenty-two layout identifiers whose values run without a gap from 2131558400 to 2131558421
     * in declaration order, one per field. The static block supplies cast with 2131558403. No two
     * layout names share a value.
     */
    public static final class LayoutResources {
        /**
         * Lowest layout value. Every value in this holder lies between 2131558400 and 2131558421,
         * while every IdResources value lies between 2131296260 and 2131296868. The range alone
         * therefore tells which holder an int came from; 2131558400 minus 2131296868 leaves a
         * margin of 261532.
         */
        public static final int activity_home_drawer = 2131558400;
        /**
         * Like every field here that has a literal initializer, this is a constant expression:
         * javac copies 2131558401 into each class that references it. After the number is changed
         * here, classes compiled earlier keep the old value until they are recompiled.
         */
        public static final int basic = 2131558401;
        public static final int browser = 2131558402;
        /**
         * Blank final: it has no initializer, so the static block below must assign it exactly
         * once, and adding a literal here as well would be a compile error. Its value, 2131558403,
         * falls between browser at 2131558402 and content at 2131558404, which keeps the layout
         * run unbroken.
         */
        public static final int cast;
        /**
         * Same simple name as IdResources.content, which holds 2131296403 rather than 2131558404.
         * Code that static-imports both holders must qualify this name. Passing one where the
         * other is expected still compiles, because both are plain ints.
         */
        public static final int content = 2131558404;
        public static final int content_move = 2131558405;
        public static final int dialog = 2131558406;
        public static final int download = 2131558407;
        public static final int download_options = 2131558408;
        public static final int expanded_controller = 2131558409;
        public static final int help = 2131558410;
        public static final int library = 2131558411;
        public static final int library_mode = 2131558412;
        public static final int library_options = 2131558413;
        public static final int main = 2131558414;
        public static final int multi_window = 2131558415;
        public static final int offline_context = 2131558416;
        public static final int offline_detail_options = 2131558417;
        public static final int offline_sort_provider = 2131558418;
        public static final int player = 2131558419;
        /**
         * Despite the _id ending, this is a layout value, 2131558420, inside the layout range;
         * IdResources has no field of the same name.
         */
        public static final int player_id = 2131558420;
        /**
         * Highest layout value, 2131558421. 2131558421 minus 2131558400 plus 1 equals 22, the
         * number of fields in this holder, so the run has no gaps and no duplicates.
         */
        public static final int selector = 2131558421;

        // Assigned here so the value is not inlined as a compile-time constant.
        static {
            // Runs once, when LayoutResources is first initialized, and reading cast is what
            // triggers that. Reading a literal field such as basic does not, because its value was
            // already copied in at compile time. As cast is not a constant expression, it cannot
            // serve as a case label in a switch, so code that matches a layout id against it has
            // to use an if test.
            cast = 2131558403;
        }
    }

    /**
     * Remaining identifiers, with values rising in declaration order from 2131296260 to
     * 2131296868. Names appear in character-code order: capitals before lower case, and digits and
     * capitals before the underscore, so action0 comes before action_about and castMiniController
     * before cast_button. Some numbers inside the range, such as 2131296261 and 2131296265, are
     * not assigned to any field here.
     */
    public static final class IdResources {
        /**
         * The four upper-case names open the list because capital letters sort before lower case;
         * their values are 2131296260 and then 2131296262 to 2131296264.
         */
        public static final int NO_DEBUG = 2131296260;
        public static final int SHOW_ALL = 2131296262;
        public static final int SHOW_PATH = 2131296263;
        public static final int SHOW_PROGRESS = 2131296264;
        /**
         * First lower-case name, at 2131296266; 2131296265, between it and SHOW_PROGRESS, is not
         * assigned here.
         */
        public static final int accelerate = 2131296266;
        public static final int action0 = 2131296267;
        public static final int action_about = 2131296268;
        public static final int action_back = 2131296269;
        public static final int action_bar = 2131296270;
        public static final int action_bar_activity_content = 2131296271;
        public static final int action_bar_container = 2131296272;
        public static final int action_bar_root = 2131296273;
        public static final int action_bar_spinner = 2131296274;
        public static final int action_bar_subtitle = 2131296275;
        public static final int action_bar_title = 2131296276;
        public static final int action_close_page = 2131296277;
        public static final int action_container = 2131296278;
        public static final int action_context_bar = 2131296279;
        public static final int action_delete = 2131296280;
        public static final int action_detail_delete = 2131296281;
        public static final int action_detail_move_to = 2131296282;
        public static final int action_detail_play = 2131296283;
        public static final int action_dialog_close = 2131296284;
        public static final int action_divider = 2131296285;
        /**
         * action_download_pause and action_download_resume are adjacent, at 2131296286 and
         * 2131296287. The ids download_pause and download_resume further down are four apart,
         * 2131296443 and 2131296447, because other download_ names sort between them.
         */
        public static final int action_download_pause = 2131296286;
        public static final int action_download_resume = 2131296287;
        public static final int action_forward = 2131296288;
        public static final int action_help = 2131296289;
        /**
         * action_help_0 through action_help_9 take ten consecutive values, 2131296290 to
         * 2131296299, so action_help_0 + n equals action_help_n for n from 0 to 9. For n = 4 that
         * is 2131296294, the value of action_help_4. action_help itself, 2131296289, sits just
         * below the run and is not part of it.
         */
        public static final int action_help_0 = 2131296290;
        public static final int action_help_1 = 2131296291;
        public static final int action_help_2 = 2131296292;
        public static final int action_help_3 = 2131296293;
        public static final int action_help_4 = 2131296294;
        public static final int action_help_5 = 2131296295;
        public static final int action_help_6 = 2131296296;
        public static final int action_help_7 = 2131296297;
        public static final int action_help_8 = 2131296298;
        public static final int action_help_9 = 2131296299;
        public static final int action_home_page = 2131296300;
        public static final int action_image = 2131296301;
        public static final int action_menu_divider = 2131296302;
        public static final int action_menu_presenter = 2131296303;
        public static final int action_mode_bar = 2131296304;
        public static final int action_mode_bar_stub = 2131296305;
        public static final int action_mode_close_button = 2131296306;
        public static final int action_navi_drawer = 2131296307;
        public static final int action_navi_tab = 2131296308;
        public static final int action_quit = 2131296309;
        public static final int action_refresh = 2131296310;
        public static final int action_reload = 2131296311;
        public static final int action_remove = 2131296312;
        public static final int action_search = 2131296313;
        public static final int action_select_all = 2131296314;
        public static final int action_settings = 2131296315;
        public static final int action_sort = 2131296316;
        /**
         * action_sort_by_date, action_sort_by_size and action_sort_by_title (2131296317 to
         * 2131296319) are separate from action_sort_download_date, action_sort_size and
         * action_sort_title (2131296320 to 2131296322). For example, action_sort_by_size is
         * 2131296318 but action_sort_size is 2131296321, so code matching one group does not match
         * the other.
         */
        public static final int action_sort_by_date = 2131296317;
        public static final int action_sort_by_size = 2131296318;
        public static final int action_sort_by_title = 2131296319;
        public static final int action_sort_download_date = 2131296320;
        public static final int action_sort_size = 2131296321;
        public static final int action_sort_title = 2131296322;
        public static final int action_text = 2131296323;
        public static final int actions = 2131296324;
        public static final int activity_chooser_view_content = 2131296325;
        /**
         * The seven ad_ fields take consecutive values 2131296326 to 2131296332. add follows at
         * 2131296333 because the underscore in ad_ sorts before the letter d.
         */
        public static final int ad_background_image_view = 2131296326;
        public static final int ad_container = 2131296327;
        public static final int ad_image_view = 2131296328;
        public static final int ad_in_progress_label = 2131296329;
        public static final int ad_label = 2131296330;
        public static final int ad_skip_button = 2131296331;
        public static final int ad_skip_text = 2131296332;
        public static final int add = 2131296333;
        public static final int adjust_height = 2131296334;
        public static final int adjust_width = 2131296335;
        public static final int alertTitle = 2131296336;
        public static final int alignBounds = 2131296337;
        public static final int alignMargins = 2131296338;
        public static final int aligned = 2131296339;
        /**
         * 2131296340, between aligned at 2131296339 and always at 2131296341, is not assigned to
         * any field here.
         */
        public static final int always = 2131296341;
        public static final int animateToEnd = 2131296342;
        public static final int animateToStart = 2131296343;
        public static final int appIcon = 2131296344;
        public static final int app_start = 2131296345;
        public static final int article = 2131296346;
        public static final int asConfigured = 2131296347;
        public static final int async = 2131296348;
        public static final int audio_list_view = 2131296349;
        public static final int auto = 2131296350;
        public static final int autoComplete = 2131296351;
        public static final int autoCompleteToEnd = 2131296352;
        public static final int autoCompleteToStart = 2131296353;
        public static final int back_button = 2131296354;
        public static final int background_image_view = 2131296355;
        public static final int background_place_holder_image_view = 2131296356;
        public static final int baseline = 2131296358;
        public static final int basename = 2131296359;
        public static final int blocking = 2131296362;
        public static final int blurred_background_image_view = 2131296363;
        public static final int bottom = 2131296364;
        public static final int bounce = 2131296365;
        public static final int button = 2131296366;
        public static final int buttonPanel = 2131296367;
        /**
         * button_0 to button_3 are consecutive, 2131296368 to 2131296371, so button_0 + 2 gives
         * 2131296370, the value of button_2. button_play_pause_toggle follows at 2131296372, which
         * is button_0 + 4.
         */
        public static final int button_0 = 2131296368;
        public static final int button_1 = 2131296369;
        public static final int button_2 = 2131296370;
        public static final int button_3 = 2131296371;
        public static final int button_play_pause_toggle = 2131296372;
        public static final int cancel_action = 2131296373;
        public static final int castMiniController = 2131296374;
        /**
         * Blank final like LayoutResources.cast, assigned 2131296375 in the static block at the
         * end of this class. That value lies between castMiniController at 2131296374 and
         * cast_button_type_closed_caption at 2131296376, so the run stays unbroken.
         */
        public static final int cast_button;
        /**
         * The nine cast_button_type_ values are consecutive, 2131296376 to 2131296384, in name
         * order. Subtracting 2131296376 gives 0 to 8; for example, cast_button_type_mute_toggle
         * gives 2131296380 - 2131296376 = 4.
         */
        public static final int cast_button_type_closed_caption = 2131296376;
        public static final int cast_button_type_custom = 2131296377;
        public static final int cast_button_type_empty = 2131296378;
        public static final int cast_button_type_forward_30_seconds = 2131296379;
        public static final int cast_button_type_mute_toggle = 2131296380;
        public static final int cast_button_type_play_pause_toggle = 2131296381;
        public static final int cast_button_type_rewind_30_seconds = 2131296382;
        public static final int cast_button_type_skip_next = 2131296383;
        public static final int cast_button_type_skip_previous = 2131296384;
        public static final int cast_featurehighlight_help_text_body_view = 2131296385;
        public static final int cast_featurehighlight_help_text_header_view = 2131296386;
        public static final int cast_featurehighlight_view = 2131296387;
        public static final int cast_notification_id = 2131296388;
        public static final int center = 2131296389;
        public static final int chain = 2131296392;
        public static final int check_mark_frame = 2131296394;
        public static final int checkbox = 2131296395;
        public static final int chronometer = 2131296396;
        public static final int container = 2131296400;
        public static final int container_all = 2131296401;
        public static final int container_current = 2131296402;
        /**
         * Counterpart by name of LayoutResources.content. The two values, 2131296403 here and
         * 2131558404 there, differ, so the holder must be named when both are in scope.
         */
        public static final int content = 2131296403;
        public static final int contentPanel = 2131296404;
        public static final int content_button_bar = 2131296405;
        public static final int content_detail = 2131296406;
        public static final int content_frame = 2131296407;
        public static final int content_link_button = 2131296408;
        public static final int content_play_button = 2131296409;
        public static final int controllers = 2131296410;
        public static final int coordinator = 2131296411;
        public static final int cos = 2131296412;
        public static final int count = 2131296413;
        public static final int custom = 2131296414;
        public static final int customPanel = 2131296415;
        public static final int dark = 2131296416;
        public static final int decelerate = 2131296417;
        public static final int decelerateAndComplete = 2131296418;
        public static final int decor_content_parent = 2131296419;
        public static final int default_activity_button = 2131296420;
        public static final int delete = 2131296421;
        public static final int deltaRelative = 2131296422;
        public static final int description = 2131296423;
        public static final int description_group = 2131296424;
        public static final int design_bottom_sheet = 2131296425;
        public static final int design_menu_item_action_area = 2131296426;
        public static final int design_menu_item_action_area_stub = 2131296427;
        public static final int design_menu_item_text = 2131296428;
        public static final int design_navigation_view = 2131296429;
        public static final int detail = 2131296430;
        public static final int dialog_check_box = 2131296431;
        public static final int dialog_message = 2131296432;
        /**
         * dialog_check_box to dialog_single_choice_list_view take 2131296431 to 2131296435; the
         * next field, domain, jumps to 2131296441.
         */
        public static final int dialog_progress_bar = 2131296433;
        public static final int dialog_progress_loading = 2131296434;
        public static final int dialog_single_choice_list_view = 2131296435;
        public static final int domain = 2131296441;
        public static final int download_item_row = 2131296442;
        public static final int download_pause = 2131296443;
        public static final int download_progress_bottom = 2131296444;
        public static final int download_progress_center = 2131296445;
        public static final int download_progress_position = 2131296446;
        public static final int download_resume = 2131296447;
        public static final int download_title = 2131296448;
        public static final int downloading_progress_view = 2131296449;
        public static final int dragDown = 2131296450;
        public static final int dragEnd = 2131296451;
        public static final int dragLeft = 2131296452;
        public static final int dragRight = 2131296453;
        public static final int dragStart = 2131296454;
        public static final int dragUp = 2131296455;
        public static final int drawer_layout = 2131296456;
        public static final int dummySettingFrame = 2131296457;
        public static final int easeIn = 2131296458;
        public static final int easeInOut = 2131296459;
        public static final int easeOut = 2131296460;
        public static final int edit_query = 2131296461;
        public static final int end = 2131296462;
        public static final int end_padder = 2131296463;
        public static final int end_text = 2131296464;
        public static final int end_text_container = 2131296465;
        /**
         * exo_ad_overlay to exo_track_selection_view take the 22 consecutive values 2131296469 to
         * 2131296490. The values just before them, 2131296466 to 2131296468, are not assigned
         * here.
         */
        public static final int exo_ad_overlay = 2131296469;
        public static final int exo_artwork = 2131296470;
        public static final int exo_buffering = 2131296471;
        public static final int exo_content_frame = 2131296472;
        public static final int exo_controller = 2131296473;
        public static final int exo_controller_placeholder = 2131296474;
        public static final int exo_duration = 2131296475;
        public static final int exo_error_message = 2131296476;
        public static final int exo_ffwd = 2131296477;
        public static final int exo_next = 2131296478;
        public static final int exo_overlay = 2131296479;
        public static final int exo_pause = 2131296480;
        public static final int exo_play = 2131296481;
        public static final int exo_position = 2131296482;
        public static final int exo_prev = 2131296483;
        public static final int exo_progress = 2131296484;
        public static final int exo_repeat_toggle = 2131296485;
        public static final int exo_rew = 2131296486;
        public static final int exo_shuffle = 2131296487;
        public static final int exo_shutter = 2131296488;
        public static final int exo_subtitles = 2131296489;
        public static final int exo_track_selection_view = 2131296490;
        public static final int expand_activities_button = 2131296491;
        public static final int expanded_controller_layout = 2131296492;
        public static final int expanded_menu = 2131296493;
        public static final int ffwd = 2131296494;
        public static final int fill = 2131296495;
        public static final int filled = 2131296498;
        public static final int find_result = 2131296499;
        public static final int fit = 2131296500;
        public static final int fixed = 2131296501;
        public static final int fixed_height = 2131296502;
        public static final int fixed_width = 2131296503;
        public static final int flip = 2131296504;
        public static final int forever = 2131296505;
        public static final int fragment_container = 2131296506;
        public static final int from = 2131296507;
        public static final int fullscreen_content_controls = 2131296508;
        public static final int fullscreen_custom_content = 2131296509;
        public static final int ghost_view = 2131296510;
        public static final int gone = 2131296511;
        public static final int group_divider = 2131296514;
        public static final int headFrom = 2131296516;
        public static final int headTo = 2131296517;
        public static final int header_size = 2131296518;
        public static final int headline = 2131296519;
        public static final int helper_container = 2131296520;
        public static final int hint = 2131296521;
        public static final int home = 2131296522;
        public static final int honorRequest = 2131296524;
        public static final int horizontal = 2131296525;
        public static final int icon = 2131296526;
        public static final int icon_group = 2131296527;
        public static final int icon_only = 2131296528;
        public static final int icon_pane = 2131296529;
        public static final int icon_view = 2131296530;
        public static final int ignore = 2131296532;
        public static final int ignoreRequest = 2131296533;
        public static final int image = 2131296534;
        public static final int info = 2131296535;
        public static final int invisible = 2131296536;
        public static final int italic = 2131296537;
        public static final int itemName = 2131296538;
        /**
         * item_content_description to item_touch_helper_previous_elevation take the 19 consecutive
         * values 2131296539 to 2131296557, in name order.
         */
        public static final int item_content_description = 2131296539;
        public static final int item_content_vendor = 2131296540;
        public static final int item_control = 2131296541;
        public static final int item_date = 2131296542;
        public static final int item_directory = 2131296543;
        public static final int item_file_name = 2131296544;
        public static final int item_location = 2131296545;
        public static final int item_poster = 2131296546;
        public static final int item_progress = 2131296547;
        public static final int item_rate = 2131296548;
        public static final int item_release_date = 2131296549;
        public static final int item_running_time = 2131296550;
        public static final int item_size = 2131296551;
        public static final int item_status = 2131296552;
        public static final int item_status_header = 2131296553;
        public static final int item_subtitle = 2131296554;
        public static final int item_thumbnail = 2131296555;
        public static final int item_title = 2131296556;
        public static final int item_touch_helper_previous_elevation = 2131296557;
        public static final int jumpToEnd = 2131296558;
        public static final int jumpToStart = 2131296559;
        public static final int labeled = 2131296560;
        public static final int largeLabel = 2131296561;
        public static final int last_modified_date = 2131296562;
        public static final int layout = 2131296563;
        public static final int left = 2131296564;
        public static final int leftSideFrame = 2131296565;
        public static final int left_drawer = 2131296566;
        public static final int library_item_row = 2131296567;
        /**
         * The four license_ values are consecutive, 2131296568 to 2131296571, in the order 1d, 1h,
         * 2d, 2h, because names sort by the digit before the letter.
         */
        public static final int license_1d = 2131296568;
        public static final int license_1h = 2131296569;
        public static final int license_2d = 2131296570;
        public static final int license_2h = 2131296571;
        public static final int light = 2131296572;
        /**
         * No line2 field exists, so line1 at 2131296573 and line3 at 2131296574 are adjacent:
         * line1 + 1 is line3.
         */
        public static final int line1 = 2131296573;
        public static final int line3 = 2131296574;
        public static final int linear = 2131296575;
        public static final int listMode = 2131296576;
        public static final int list_item = 2131296577;
        public static final int list_stub = 2131296578;
        public static final int live_indicator_dot = 2131296579;
        public static final int live_indicator_text = 2131296580;
        public static final int live_indicators = 2131296581;
        public static final int loading_indicator = 2131296582;
        public static final int loading_progress = 2131296583;
        public static final int masked = 2131296584;
        public static final int mediaControllerFrame = 2131296585;
        public static final int media_actions = 2131296586;
        /**
         * Blank final, assigned 2131296587 in the static block below, between media_actions at
         * 2131296586 and menu_group_help at 2131296588. Like cast_button, it is read at run time
         * and cannot be a case label.
         */
        public static final int media_route_menu_item;
        public static final int menu_group_help = 2131296588;
        public static final int menu_group_main = 2131296589;
        public static final int menu_main = 2131296590;
        public static final int message = 2131296591;
        public static final int middle = 2131296592;
        public static final int mini = 2131296593;
        public static final int motion_base = 2131296594;
        public static final int moveFrom = 2131296595;
        public static final int moveTo = 2131296596;
        /**
         * move_to_ext_0 to move_to_ext_3 are consecutive, 2131296597 to 2131296600, so
         * move_to_ext_0 + k is move_to_ext_k for k from 0 to 3; k = 3 gives 2131296600.
         */
        public static final int move_to_ext_0 = 2131296597;
        public static final int move_to_ext_1 = 2131296598;
        public static final int move_to_ext_2 = 2131296599;
        public static final int move_to_ext_3 = 2131296600;
        /**
         * The mr_ fields form one unbroken run of 46 values, 2131296601 to 2131296646, because no
         * other name sorts between them. The mtrl_ names that follow continue at 2131296647.
         */
        public static final int mr_art = 2131296601;
        public static final int mr_cast_checkbox = 2131296602;
        public static final int mr_cast_close_button = 2131296603;
        public static final int mr_cast_group_icon = 2131296604;
        public static final int mr_cast_group_name = 2131296605;
        public static final int mr_cast_list = 2131296606;
        public static final int mr_cast_meta = 2131296607;
        public static final int mr_cast_meta_art = 2131296608;
        public static final int mr_cast_meta_subtitle = 2131296609;
        public static final int mr_cast_meta_title = 2131296610;
        public static final int mr_cast_route_icon = 2131296611;
        public static final int mr_cast_route_name = 2131296612;
        public static final int mr_cast_stop_button = 2131296613;
        public static final int mr_cast_volume_layout = 2131296614;
        public static final int mr_cast_volume_slider = 2131296615;
        public static final int mr_chooser_list = 2131296616;
        public static final int mr_chooser_route_desc = 2131296617;
        public static final int mr_chooser_route_icon = 2131296618;
        public static final int mr_chooser_route_name = 2131296619;
        public static final int mr_chooser_title = 2131296620;
        public static final int mr_close = 2131296621;
        public static final int mr_control_divider = 2131296622;
        public static final int mr_control_playback_ctrl = 2131296623;
        public static final int mr_control_subtitle = 2131296624;
        public static final int mr_control_title = 2131296625;
        public static final int mr_control_title_container = 2131296626;
        public static final int mr_custom_control = 2131296627;
        public static final int mr_default_control = 2131296628;
        public static final int mr_dialog_area = 2131296629;
        public static final int mr_dialog_header_name = 2131296630;
        public static final int mr_expandable_area = 2131296631;
        public static final int mr_group_expand_collapse = 2131296632;
        public static final int mr_group_volume_route_name = 2131296633;
        public static final int mr_group_volume_slider = 2131296634;
        public static final int mr_media_main_control = 2131296635;
        public static final int mr_name = 2131296636;
        public static final int mr_picker_close_button = 2131296637;
        public static final int mr_picker_list = 2131296638;
        public static final int mr_picker_route_icon = 2131296639;
        public static final int mr_picker_route_name = 2131296640;
        public static final int mr_playback_control = 2131296641;
        public static final int mr_title_bar = 2131296642;
        public static final int mr_volume_control = 2131296643;
        public static final int mr_volume_group_list = 2131296644;
        public static final int mr_volume_item_icon = 2131296645;
        public static final int mr_volume_slider = 2131296646;
        public static final int mtrl_child_content_container = 2131296647;
        public static final int mtrl_internal_children_alpha_tag = 2131296648;
        public static final int multiply = 2131296649;
        public static final int name = 2131296650;
        public static final int nav_view = 2131296651;
        public static final int navigation_header_container = 2131296652;
        public static final int never = 2131296653;
        public static final int news_container = 2131296654;
        public static final int no_button_space = 2131296655;
        public static final int no_title_space = 2131296656;
        public static final int none = 2131296657;
        public static final int normal = 2131296658;
        public static final int notification_background = 2131296659;
        public static final int notification_main_column = 2131296660;
        public static final int notification_main_column_container = 2131296661;
        public static final int orientation_freeze = 2131296663;
        public static final int orientation_sensor = 2131296664;
        public static final int outline = 2131296665;
        public static final int packed = 2131296666;
        public static final int pager = 2131296667;
        public static final int parallax = 2131296668;
        public static final int parent = 2131296669;
        public static final int parentPanel = 2131296670;
        public static final int parentRelative = 2131296671;
        public static final int parent_matrix = 2131296672;
        public static final int password = 2131296673;
        public static final int path = 2131296674;
        public static final int pathRelative = 2131296675;
        public static final int pause = 2131296676;
        public static final int percent = 2131296677;
        public static final int pin = 2131296678;
        public static final int play = 2131296679;
        public static final int play_text = 2131296680;
        public static final int player_fragment = 2131296681;
        public static final int player_header = 2131296682;
        public static final int player_rate_control = 2131296683;
        public static final int player_root = 2131296684;
        public static final int player_view = 2131296685;
        public static final int popup_webview_fragment = 2131296686;
        public static final int position = 2131296687;
        public static final int postLayout = 2131296688;
        public static final int progress = 2131296689;
        public static final int progressBar = 2131296690;
        public static final int progressFrame = 2131296691;
        public static final int progressLoading = 2131296692;
        public static final int progress_bar = 2131296693;
        public static final int progress_circular = 2131296694;
        public static final int progress_horizontal = 2131296695;
        public static final int progress_indicator = 2131296696;
        public static final int progress_percent = 2131296697;
        public static final int radio = 2131296698;
        /**
         * rate_down, rate_indicator, rate_progress, rate_text and rate_up take 2131296699 to
         * 2131296703, so rate_up is rate_down + 4 and the two are not adjacent.
         */
        public static final int rate_down = 2131296699;
        public static final int rate_indicator = 2131296700;
        public static final int rate_progress = 2131296701;
        public static final int rate_text = 2131296702;
        public static final int rate_up = 2131296703;
        public static final int rectangles = 2131296705;
        public static final int reverseSawtooth = 2131296706;
        public static final int rew = 2131296707;
        public static final int right = 2131296708;
        public static final int rightSideFrame = 2131296709;
        public static final int right_icon = 2131296710;
        public static final int right_side = 2131296711;
        public static final int save_image_matrix = 2131296712;
        public static final int save_non_transition_alpha = 2131296713;
        public static final int save_scale_type = 2131296714;
        public static final int sawtooth = 2131296715;
        public static final int scale_inside = 2131296716;
        public static final int scale_outside = 2131296717;
        public static final int scale_type = 2131296718;
        public static final int screen = 2131296719;
        public static final int scrollIndicatorDown = 2131296721;
        public static final int scrollIndicatorUp = 2131296722;
        public static final int scrollView = 2131296723;
        public static final int scrollable = 2131296724;
        public static final int search_badge = 2131296725;
        public static final int search_bar = 2131296726;
        public static final int search_button = 2131296727;
        public static final int search_close_btn = 2131296728;
        public static final int search_edit_frame = 2131296729;
        public static final int search_go_btn = 2131296730;
        public static final int search_mag_icon = 2131296731;
        public static final int search_plate = 2131296732;
        public static final int search_src_text = 2131296733;
        public static final int search_voice_btn = 2131296734;
        public static final int seek_bar = 2131296735;
        public static final int seek_bar_indicators = 2131296736;
        public static final int select_dialog_listview = 2131296737;
        public static final int selected = 2131296738;
        public static final int setting_button = 2131296739;
        public static final int settings = 2131296740;
        public static final int shortcut = 2131296741;
        public static final int sideController = 2131296745;
        public static final int sideControllerStub = 2131296746;
        public static final int sin = 2131296747;
        public static final int size_text = 2131296748;
        public static final int smallLabel = 2131296749;
        public static final int snackbar_action = 2131296750;
        public static final int snackbar_text = 2131296751;
        public static final int spacer = 2131296754;
        public static final int spherical_view = 2131296755;
        public static final int spline = 2131296756;
        public static final int split_action_bar = 2131296757;
        public static final int spread = 2131296758;
        public static final int spread_inside = 2131296759;
        public static final int square = 2131296760;
        public static final int src_atop = 2131296761;
        public static final int src_in = 2131296762;
        public static final int src_over = 2131296763;
        public static final int standard = 2131296764;
        public static final int start = 2131296765;
        public static final int startHorizontal = 2131296766;
        public static final int startVertical = 2131296767;
        public static final int start_text = 2131296768;
        public static final int start_text_container = 2131296769;
        public static final int staticLayout = 2131296770;
        public static final int staticPostLayout = 2131296771;
        public static final int statusText = 2131296772;
        public static final int status_bar_latest_event_content = 2131296773;
        public static final int status_text = 2131296774;
        public static final int stop = 2131296775;
        public static final int storage = 2131296776;
        public static final int storage_header = 2131296777;
        public static final int stretch = 2131296778;
        public static final int subject = 2131296779;
        public static final int submenuarrow = 2131296780;
        public static final int submit_area = 2131296781;
        public static final int subtitle_view = 2131296782;
        public static final int summary = 2131296783;
        public static final int suppressWarning1 = 2131296784;
        public static final int suppressWarning2 = 2131296785;
        public static final int surface_view = 2131296786;
        public static final int swipe_refresh = 2131296787;
        public static final int tabMode = 2131296788;
        public static final int tab_host = 2131296789;
        public static final int tab_strip = 2131296790;
        public static final int tag_transition_group = 2131296791;
        public static final int tag_unhandled_key_event_manager = 2131296792;
        public static final int tag_unhandled_key_listeners = 2131296793;
        public static final int text = 2131296794;
        public static final int text2 = 2131296795;
        public static final int textSpacerNoButtons = 2131296796;
        public static final int textSpacerNoTitle = 2131296797;
        public static final int textTitle = 2131296799;
        public static final int text_input_password_toggle = 2131296800;
        public static final int text_list_view = 2131296801;
        public static final int textinput_counter = 2131296802;
        public static final int textinput_error = 2131296803;
        public static final int textinput_helper_text = 2131296804;
        public static final int texture_view = 2131296805;
        public static final int thumbnail = 2131296806;
        public static final int thumbnailBar = 2131296807;
        public static final int thumbnailBarStub = 2131296808;
        public static final int thumbnailImage = 2131296809;
        public static final int thumbnailPanel = 2131296810;
        public static final int thumbnailText = 2131296811;
        public static final int thumbnail_frame = 2131296812;
        public static final int time = 2131296813;
        public static final int title = 2131296814;
        public static final int titleDividerNoCustom = 2131296815;
        public static final int title_separator = 2131296816;
        public static final int title_template = 2131296817;
        public static final int title_text = 2131296818;
        public static final int title_view = 2131296819;
        public static final int to = 2131296820;
        public static final int toolbar = 2131296822;
        public static final int tooltip = 2131296823;
        public static final int tooltip_container = 2131296824;
        public static final int top = 2131296825;
        public static final int topPanel = 2131296826;
        public static final int touch_outside = 2131296827;
        public static final int transition_current_scene = 2131296830;
        public static final int transition_layout_save = 2131296831;
        public static final int transition_position = 2131296832;
        public static final int transition_scene_layoutid_cache = 2131296833;
        public static final int transition_transform = 2131296834;
        public static final int triangle = 2131296835;
        public static final int uniform = 2131296836;
        public static final int unlabeled = 2131296837;
        public static final int up = 2131296838;
        public static final int updated = 2131296839;
        public static final int username = 2131296841;
        public static final int vendor = 2131296842;
        public static final int vertical = 2131296843;
        /**
         * The ten view_ fields run from 2131296844 to 2131296853 without gaps,
         * view_content_description first and view_storage last.
         */
        public static final int view_content_description = 2131296844;
        public static final int view_description = 2131296845;
        public static final int view_file_name = 2131296846;
        public static final int view_information = 2131296847;
        public static final int view_offset_helper = 2131296848;
        public static final int view_poster = 2131296849;
        public static final int view_progress = 2131296850;
        public static final int view_release_date = 2131296851;
        public static final int view_running_time = 2131296852;
        public static final int view_storage = 2131296853;
        public static final int visible = 2131296854;
        public static final int volume_item_container = 2131296855;
        public static final int web_view = 2131296856;
        public static final int webview_fragment = 2131296857;
        public static final int when_playing = 2131296858;
        public static final int whole_frame = 2131296859;
        public static final int wide = 2131296860;
        public static final int window_title = 2131296861;
        public static final int wrap = 2131296863;
        public static final int wrap_content = 2131296864;
        public static final int wsdrm_typical_message2 = 2131296865;
        public static final int wsdrm_typical_placeholder = 2131296866;
        public static final int wsdrm_typical_warning_text = 2131296867;
        /**
         * Highest value in IdResources, 2131296868. Like every value in this file, it is a
         * positive int well below Integer.MAX_VALUE (2147483647), so the small offsets used with
         * the consecutive runs above cannot overflow.
         */
        public static final int zoom = 2131296868;

        // Assigned here so the values are not inlined as compile-time constants.
        static {
            // Runs once when IdResources is first initialized, and reading either field triggers
            // that; reading any literal field of this class does not. Because neither field is a
            // constant expression, a switch over ids cannot use them as case labels and needs if
            // tests for these two. Every other field here may be a case label.
            cast_button = 2131296375;
            media_route_menu_item = 2131296587;
        }
    }

}
