/*
 * Copies the offline library's R resource ids into static int fields, grouped by resource type, so
 * its classes have one place to look ids up. Several types have two or three holders under
 * different spellings, such as StringIds and string or Ids and id, and a resource named in more
 * than one holder has the same int in each. No logic runs here: the values are set when the class
 * initializes and are read with the Resources call that fits their R type. Renaming or deleting a
 * resource breaks the build here until every holder line that names it is changed.
 */
package jp.co.ixnerex.cencplayerlib.offline;

/**
 * Resource ids of the offline library, under the names its classes use; each one is the
 * R value of the resource of that name (src/main/res/values/offline_*.xml, layout/offline_*.xml).
 */
public final class AppResources {
    /**
     * Only the static fields of the nested holders are used, so nothing creates an instance.
     */
    private AppResources() {}

    /**
     * The widest string holder, kept in alphabetical order; each field is read with getString or
     * passed wherever a string resource id is accepted.
     */
    public static final class StringIds {
        /**
         * The one entry with neither an offline_ nor a pref prefix, which is why it sorts first.
         */
        public static final int detail_activity = R.string.detail_activity;
        /**
         * The channel id and channel name entries come in matching pairs for the same four
         * foreground services: delete unnecessary content, move content, prepare download and
         * retake license.
         */
        public static final int offline_channel_id_foreground_delete_unnecessary_content_service = R.string.offline_channel_id_foreground_delete_unnecessary_content_service;
        public static final int offline_channel_id_foreground_move_content_service = R.string.offline_channel_id_foreground_move_content_service;
        public static final int offline_channel_id_foreground_prepare_download_service = R.string.offline_channel_id_foreground_prepare_download_service;
        public static final int offline_channel_id_foreground_retake_license_service = R.string.offline_channel_id_foreground_retake_license_service;
        public static final int offline_channel_name_foreground_delete_unnecessary_content_service = R.string.offline_channel_name_foreground_delete_unnecessary_content_service;
        public static final int offline_channel_name_foreground_move_content_service = R.string.offline_channel_name_foreground_move_content_service;
        public static final int offline_channel_name_foreground_prepare_download_service = R.string.offline_channel_name_foreground_prepare_download_service;
        public static final int offline_channel_name_foreground_retake_license_service = R.string.offline_channel_name_foreground_retake_license_service;
        /**
         * A string, while offline_default_media_type_mpd, which shares its stem, is a bool in
         * BoolIds.
         */
        public static final int offline_default_media_type_ext = R.string.offline_default_media_type_ext;
        public static final int offline_detail_license = R.string.offline_detail_license;
        public static final int offline_detail_running_time_value = R.string.offline_detail_running_time_value;
        /**
         * The dialog 2gb_limit pair holds canceled and move, while the offline_message_2gb_limit
         * pair further down holds canceled and pending; the four are separate resources.
         */
        public static final int offline_dialog_2gb_limit_canceled = R.string.offline_dialog_2gb_limit_canceled;
        public static final int offline_dialog_2gb_limit_move = R.string.offline_dialog_2gb_limit_move;
        public static final int offline_dialog_cancel = R.string.offline_dialog_cancel;
        public static final int offline_dialog_close = R.string.offline_dialog_close;
        public static final int offline_dialog_continue = R.string.offline_dialog_continue;
        public static final int offline_dialog_delete = R.string.offline_dialog_delete;
        public static final int offline_dialog_delete_history_message = R.string.offline_dialog_delete_history_message;
        public static final int offline_dialog_delete_history_title = R.string.offline_dialog_delete_history_title;
        public static final int offline_dialog_download_settings = R.string.offline_dialog_download_settings;
        public static final int offline_dialog_information = R.string.offline_dialog_information;
        public static final int offline_dialog_moving = R.string.offline_dialog_moving;
        public static final int offline_dialog_no_wifi_connection_message = R.string.offline_dialog_no_wifi_connection_message;
        public static final int offline_dialog_no_wifi_connection_title = R.string.offline_dialog_no_wifi_connection_title;
        public static final int offline_dialog_sd_warning_title = R.string.offline_dialog_sd_warning_title;
        public static final int offline_dialog_sd_warning_url = R.string.offline_dialog_sd_warning_url;
        /**
         * Of the offline_error_ entries, only offline_error_aborted_by_the_system is repeated in
         * the string holder.
         */
        public static final int offline_error_aborted_by_the_system = R.string.offline_error_aborted_by_the_system;
        public static final int offline_error_api_error = R.string.offline_error_api_error;
        public static final int offline_error_create_embedded_castle = R.string.offline_error_create_embedded_castle;
        public static final int offline_error_create_general_castle = R.string.offline_error_create_general_castle;
        public static final int offline_error_create_media_directory = R.string.offline_error_create_media_directory;
        public static final int offline_error_create_pmparcel = R.string.offline_error_create_pmparcel;
        public static final int offline_error_create_temp_directory = R.string.offline_error_create_temp_directory;
        public static final int offline_error_database = R.string.offline_error_database;
        public static final int offline_error_delete_content_directory = R.string.offline_error_delete_content_directory;
        public static final int offline_error_delete_temp_directory = R.string.offline_error_delete_temp_directory;
        public static final int offline_error_get_download_size = R.string.offline_error_get_download_size;
        public static final int offline_error_get_license = R.string.offline_error_get_license;
        public static final int offline_error_get_media_url = R.string.offline_error_get_media_url;
        public static final int offline_error_get_wsdcf_package_urn = R.string.offline_error_get_wsdcf_package_urn;
        public static final int offline_error_load_pmparcel = R.string.offline_error_load_pmparcel;
        public static final int offline_error_manifest_transforming_api = R.string.offline_error_manifest_transforming_api;
        public static final int offline_error_media_type_is_not_supported = R.string.offline_error_media_type_is_not_supported;
        public static final int offline_error_move_download_directory = R.string.offline_error_move_download_directory;
        public static final int offline_error_parameter_error = R.string.offline_error_parameter_error;
        public static final int offline_error_save_database = R.string.offline_error_save_database;
        public static final int offline_error_save_download_info = R.string.offline_error_save_download_info;
        public static final int offline_error_save_manifest = R.string.offline_error_save_manifest;
        /**
         * A separate resource from offline_error_manifest_transforming_api above; the two share a
         * suffix but not an id.
         */
        public static final int offline_manifest_transforming_api = R.string.offline_manifest_transforming_api;
        public static final int offline_menu_builtin_storage_msg = R.string.offline_menu_builtin_storage_msg;
        public static final int offline_menu_detail = R.string.offline_menu_detail;
        public static final int offline_menu_detail_move_to_builtin_storage = R.string.offline_menu_detail_move_to_builtin_storage;
        public static final int offline_menu_detail_move_to_sd_card = R.string.offline_menu_detail_move_to_sd_card;
        public static final int offline_menu_items_selected = R.string.offline_menu_items_selected;
        public static final int offline_menu_sd_card = R.string.offline_menu_sd_card;
        /**
         * Of the offline_message_ entries, seven are repeated in the string holder:
         * 2gb_limit_canceled, 4gb_limit, broken_data, file_not_found, out_of_disk_space,
         * system_error and unknown_error.
         */
        public static final int offline_message_2gb_limit_canceled = R.string.offline_message_2gb_limit_canceled;
        public static final int offline_message_2gb_limit_pending = R.string.offline_message_2gb_limit_pending;
        public static final int offline_message_4gb_limit = R.string.offline_message_4gb_limit;
        public static final int offline_message_broken_data = R.string.offline_message_broken_data;
        public static final int offline_message_checking_license = R.string.offline_message_checking_license;
        public static final int offline_message_deleted = R.string.offline_message_deleted;
        public static final int offline_message_download_completed = R.string.offline_message_download_completed;
        public static final int offline_message_downloading = R.string.offline_message_downloading;
        public static final int offline_message_file_not_found = R.string.offline_message_file_not_found;
        /**
         * The foreground service messages pair a title with a text for three services; move
         * content instead has three text entries, ready, progressing and completed, and no title.
         */
        public static final int offline_message_foreground_delete_unnecessary_content_service_text = R.string.offline_message_foreground_delete_unnecessary_content_service_text;
        public static final int offline_message_foreground_delete_unnecessary_content_service_title = R.string.offline_message_foreground_delete_unnecessary_content_service_title;
        public static final int offline_message_foreground_move_content_service_text_completed = R.string.offline_message_foreground_move_content_service_text_completed;
        public static final int offline_message_foreground_move_content_service_text_progressing = R.string.offline_message_foreground_move_content_service_text_progressing;
        public static final int offline_message_foreground_move_content_service_text_ready = R.string.offline_message_foreground_move_content_service_text_ready;
        public static final int offline_message_foreground_prepare_download_service_text = R.string.offline_message_foreground_prepare_download_service_text;
        public static final int offline_message_foreground_prepare_download_service_title = R.string.offline_message_foreground_prepare_download_service_title;
        public static final int offline_message_foreground_retake_license_service_text = R.string.offline_message_foreground_retake_license_service_text;
        public static final int offline_message_foreground_retake_license_service_title = R.string.offline_message_foreground_retake_license_service_title;
        public static final int offline_message_move_canceled = R.string.offline_message_move_canceled;
        public static final int offline_message_moved = R.string.offline_message_moved;
        public static final int offline_message_no_network = R.string.offline_message_no_network;
        public static final int offline_message_no_wifi_show_details = R.string.offline_message_no_wifi_show_details;
        public static final int offline_message_out_of_disk_space = R.string.offline_message_out_of_disk_space;
        public static final int offline_message_pending = R.string.offline_message_pending;
        public static final int offline_message_preparing = R.string.offline_message_preparing;
        public static final int offline_message_retry_waiting = R.string.offline_message_retry_waiting;
        public static final int offline_message_system_error = R.string.offline_message_system_error;
        public static final int offline_message_unknown_error = R.string.offline_message_unknown_error;
        public static final int offline_no_image = R.string.offline_no_image;
        /**
         * Of the status entries here, string repeats acquisition_failure, expired, never_expire
         * and not_acquired, but none of the three remaining_ ones.
         */
        public static final int offline_status_acquisition_failure = R.string.offline_status_acquisition_failure;
        public static final int offline_status_expired = R.string.offline_status_expired;
        public static final int offline_status_never_expire = R.string.offline_status_never_expire;
        public static final int offline_status_not_acquired = R.string.offline_status_not_acquired;
        public static final int offline_status_remaining_days_hours_minutes = R.string.offline_status_remaining_days_hours_minutes;
        public static final int offline_status_remaining_hours_minutes = R.string.offline_status_remaining_hours_minutes;
        public static final int offline_status_remaining_minutes = R.string.offline_status_remaining_minutes;
        public static final int offline_trustworthy_host = R.string.offline_trustworthy_host;
        public static final int offline_user_agent = R.string.offline_user_agent;
        /**
         * The seven pref_key_ entries and preference_key_path appear in no other holder.
         */
        public static final int pref_key_offline_allow_mobile_network = R.string.pref_key_offline_allow_mobile_network;
        public static final int pref_key_offline_destination_storage = R.string.pref_key_offline_destination_storage;
        public static final int pref_key_offline_number_of_queues = R.string.pref_key_offline_number_of_queues;
        public static final int pref_key_offline_require_date_and_time_settings = R.string.pref_key_offline_require_date_and_time_settings;
        public static final int pref_key_offline_sort_type = R.string.pref_key_offline_sort_type;
        public static final int pref_key_offline_use_multiple_download = R.string.pref_key_offline_use_multiple_download;
        public static final int pref_key_offline_user_agent = R.string.pref_key_offline_user_agent;
        public static final int preference_key_path = R.string.preference_key_path;
    }

    /**
     * Lowercase holder named like R's own nested class, so references read like R.string; its
     * twenty fields all match StringIds entries except four status entries that only this holder
     * has.
     */
    public static final class string {
        public static final int offline_dialog_moving = R.string.offline_dialog_moving;
        public static final int offline_error_aborted_by_the_system = R.string.offline_error_aborted_by_the_system;
        public static final int offline_menu_builtin_storage_msg = R.string.offline_menu_builtin_storage_msg;
        public static final int offline_menu_sd_card = R.string.offline_menu_sd_card;
        public static final int offline_message_2gb_limit_canceled = R.string.offline_message_2gb_limit_canceled;
        public static final int offline_message_4gb_limit = R.string.offline_message_4gb_limit;
        public static final int offline_message_broken_data = R.string.offline_message_broken_data;
        public static final int offline_message_file_not_found = R.string.offline_message_file_not_found;
        public static final int offline_message_out_of_disk_space = R.string.offline_message_out_of_disk_space;
        public static final int offline_message_system_error = R.string.offline_message_system_error;
        public static final int offline_message_unknown_error = R.string.offline_message_unknown_error;
        public static final int offline_no_image = R.string.offline_no_image;
        public static final int offline_status_acquisition_failure = R.string.offline_status_acquisition_failure;
        /**
         * offline_status_expiration, offline_status_license, offline_status_location and
         * offline_status_size exist only here, so code needing them must go through this holder.
         */
        public static final int offline_status_expiration = R.string.offline_status_expiration;
        public static final int offline_status_expired = R.string.offline_status_expired;
        public static final int offline_status_license = R.string.offline_status_license;
        public static final int offline_status_location = R.string.offline_status_location;
        public static final int offline_status_never_expire = R.string.offline_status_never_expire;
        public static final int offline_status_not_acquired = R.string.offline_status_not_acquired;
        public static final int offline_status_size = R.string.offline_status_size;
    }

    /**
     * Layout ids for inflating; offline_download_row is also in LayoutIds and offline_library_row
     * also in layout, with equal values.
     */
    public static final class Layouts {
        public static final int offline_detail_activity = R.layout.offline_detail_activity;
        public static final int offline_download_row = R.layout.offline_download_row;
        public static final int offline_library_fragment = R.layout.offline_library_fragment;
        public static final int offline_library_row = R.layout.offline_library_row;
    }

    /**
     * offline_download_fragment is named only here among the layout holders.
     */
    public static final class LayoutIds {
        public static final int offline_download_fragment = R.layout.offline_download_fragment;
        public static final int offline_download_row = R.layout.offline_download_row;
    }

    /**
     * Single-entry lowercase holder with the same value as Layouts.offline_library_row.
     */
    public static final class layout {
        public static final int offline_library_row = R.layout.offline_library_row;
    }

    /**
     * R.id values, the ids Android gives to views and menu items; the action_, item_ and view_
     * prefixes group them, and swipe_refresh stands alone.
     */
    public static final class Ids {
        public static final int action_delete = R.id.action_delete;
        public static final int action_detail_delete = R.id.action_detail_delete;
        public static final int action_detail_move_to = R.id.action_detail_move_to;
        public static final int action_detail_play = R.id.action_detail_play;
        public static final int action_download_pause = R.id.action_download_pause;
        public static final int action_download_resume = R.id.action_download_resume;
        public static final int action_search = R.id.action_search;
        public static final int action_select_all = R.id.action_select_all;
        public static final int action_sort = R.id.action_sort;
        public static final int action_sort_download_date = R.id.action_sort_download_date;
        public static final int action_sort_size = R.id.action_sort_size;
        public static final int action_sort_title = R.id.action_sort_title;
        /**
         * The eight item_ entries repeated in id are control, date, location, size, status,
         * subtitle, thumbnail and title; the other item_ entries are only here.
         */
        public static final int item_content_description = R.id.item_content_description;
        public static final int item_content_vendor = R.id.item_content_vendor;
        public static final int item_control = R.id.item_control;
        public static final int item_date = R.id.item_date;
        public static final int item_directory = R.id.item_directory;
        public static final int item_file_name = R.id.item_file_name;
        public static final int item_location = R.id.item_location;
        public static final int item_poster = R.id.item_poster;
        public static final int item_progress = R.id.item_progress;
        public static final int item_rate = R.id.item_rate;
        public static final int item_release_date = R.id.item_release_date;
        public static final int item_running_time = R.id.item_running_time;
        public static final int item_size = R.id.item_size;
        public static final int item_status = R.id.item_status;
        public static final int item_status_header = R.id.item_status_header;
        public static final int item_subtitle = R.id.item_subtitle;
        public static final int item_thumbnail = R.id.item_thumbnail;
        public static final int item_title = R.id.item_title;
        public static final int swipe_refresh = R.id.swipe_refresh;
        /**
         * Several view_ entries share a stem with an item_ entry (content_description, file_name,
         * poster, progress, release_date, running_time), but each is a separate id.
         */
        public static final int view_content_description = R.id.view_content_description;
        public static final int view_description = R.id.view_description;
        public static final int view_file_name = R.id.view_file_name;
        public static final int view_poster = R.id.view_poster;
        public static final int view_progress = R.id.view_progress;
        public static final int view_release_date = R.id.view_release_date;
        public static final int view_running_time = R.id.view_running_time;
    }

    /**
     * Lowercase subset of Ids: all eight entries appear there too, with the same values.
     */
    public static final class id {
        public static final int item_control = R.id.item_control;
        public static final int item_date = R.id.item_date;
        public static final int item_location = R.id.item_location;
        public static final int item_size = R.id.item_size;
        public static final int item_status = R.id.item_status;
        public static final int item_subtitle = R.id.item_subtitle;
        public static final int item_thumbnail = R.id.item_thumbnail;
        public static final int item_title = R.id.item_title;
    }

    /**
     * Menu resources to inflate into a Menu with MenuInflater.inflate; no other holder repeats
     * them.
     */
    public static final class Menus {
        public static final int offline_context = R.menu.offline_context;
        public static final int offline_detail_options = R.menu.offline_detail_options;
        public static final int offline_sort_provider = R.menu.offline_sort_provider;
    }

    /**
     * Drawable ids for setImageResource or getDrawable; the _l entries are separate drawables from
     * error and play_over_video.
     */
    public static final class DrawableIds {
        public static final int ic_action_checked = R.drawable.ic_action_checked;
        public static final int ic_action_download = R.drawable.ic_action_download;
        public static final int ic_action_error = R.drawable.ic_action_error;
        public static final int ic_action_error_l = R.drawable.ic_action_error_l;
        public static final int ic_action_moving = R.drawable.ic_action_moving;
        public static final int ic_action_play_over_video = R.drawable.ic_action_play_over_video;
        public static final int ic_action_play_over_video_l = R.drawable.ic_action_play_over_video_l;
        public static final int ic_action_warning = R.drawable.ic_action_warning;
        /**
         * The one entry here without the ic_action_ prefix.
         */
        public static final int notification_image = R.drawable.notification_image;
    }

    /**
     * Single-entry holder; ic_action_about appears in no other drawable holder.
     */
    public static final class Drawables {
        public static final int ic_action_about = R.drawable.ic_action_about;
    }

    /**
     * Lowercase subset of DrawableIds: checked, error, moving and play_over_video, with the same
     * values.
     */
    public static final class drawable {
        public static final int ic_action_checked = R.drawable.ic_action_checked;
        public static final int ic_action_error = R.drawable.ic_action_error;
        public static final int ic_action_moving = R.drawable.ic_action_moving;
        public static final int ic_action_play_over_video = R.drawable.ic_action_play_over_video;
    }

    /**
     * Dimension ids, read with getDimension or getDimensionPixelSize; the row image width and
     * height come in pairs for the download row and the library row.
     */
    public static final class Dimens {
        public static final int offline_download_row_image_height = R.dimen.offline_download_row_image_height;
        public static final int offline_download_row_image_width = R.dimen.offline_download_row_image_width;
        public static final int offline_library_row_image_height = R.dimen.offline_library_row_image_height;
        public static final int offline_library_row_image_width = R.dimen.offline_library_row_image_width;
        /**
         * A single size rather than a width and height pair, and only Dimens names it.
         */
        public static final int offline_notification_image_size = R.dimen.offline_notification_image_size;
    }

    /**
     * Its one field copies an R.integer id, not an R.dimen one, so Resources.getInteger reads it.
     */
    public static final class DimenIds {
        public static final int offline_download_per_ratio = R.integer.offline_download_per_ratio;
    }

    /**
     * Lowercase subset of Dimens holding the four row image sizes.
     */
    public static final class dimen {
        public static final int offline_download_row_image_height = R.dimen.offline_download_row_image_height;
        public static final int offline_download_row_image_width = R.dimen.offline_download_row_image_width;
        public static final int offline_library_row_image_height = R.dimen.offline_library_row_image_height;
        public static final int offline_library_row_image_width = R.dimen.offline_library_row_image_width;
    }

    /**
     * Bool ids, read with Resources.getBoolean; the three bool holders share no entry.
     */
    public static final class Bools {
        public static final int offline_allow_wsdcf_download_scheme = R.bool.offline_allow_wsdcf_download_scheme;
        public static final int offline_support_wsdcf = R.bool.offline_support_wsdcf;
    }

    public static final class BoolIds {
        public static final int offline_default_media_type_mpd = R.bool.offline_default_media_type_mpd;
    }

    public static final class bool {
        public static final int offline_show_subtitle_in_library = R.bool.offline_show_subtitle_in_library;
    }

    /**
     * An R.color id without the offline_ prefix, read with Resources.getColor.
     */
    public static final class ColorIds {
        public static final int colorPrimaryDark = R.color.colorPrimaryDark;
    }
}
