package com.lorririx.localplayer;

public final class R {

    public static final class integer {
        public static final int abc_config_activityDefaultDur = 2131427329;
        public static final int abc_config_activityShortDur = 2131427330;
        public static final int abc_max_action_buttons = 2131427328;
        public static final int cancel_button_image_alpha = 2131427331;
        public static final int status_bar_notification_info_maxnum = 2131427332;
    }

    public static final class layout {
        public static final int abc_action_bar_title_item = 2130903040;
        public static final int abc_action_bar_up_container = 2130903041;
        public static final int abc_action_bar_view_list_nav_layout = 2130903042;
        public static final int abc_action_menu_item_layout = 2130903043;
        public static final int abc_action_menu_layout = 2130903044;
        public static final int abc_action_mode_bar = 2130903045;
        public static final int abc_action_mode_close_item_material = 2130903046;
        public static final int abc_activity_chooser_view = 2130903047;
        public static final int abc_activity_chooser_view_list_item = 2130903048;
        public static final int abc_alert_dialog_material = 2130903049;
        public static final int abc_dialog_title_material = 2130903050;
        public static final int abc_expanded_menu_layout = 2130903051;
        public static final int abc_list_menu_item_checkbox = 2130903052;
        public static final int abc_list_menu_item_icon = 2130903053;
        public static final int abc_list_menu_item_layout = 2130903054;
        public static final int abc_list_menu_item_radio = 2130903055;
        public static final int abc_popup_menu_item_layout = 2130903056;
        public static final int abc_screen_content_include = 2130903057;
        public static final int abc_screen_simple = 2130903058;
        public static final int abc_screen_simple_overlay_action_mode = 2130903059;
        public static final int abc_screen_toolbar = 2130903060;
        public static final int abc_search_dropdown_item_icons_2line = 2130903061;
        public static final int abc_search_view = 2130903062;
        public static final int abc_select_dialog_material = 2130903063;
        public static final int abc_simple_dropdown_hint = 2130903064;
        public static final int actionbar_default = 2130903065;
        public static final int activity_about = 2130903066;
        public static final int activity_config = 2130903067;
        public static final int activity_feedback = 2130903068;
        public static final int activity_logo = 2130903069;
        public static final int activity_main = 2130903070;
        public static final int activity_private_mode_config = 2130903071;
        public static final int activity_scan_config = 2130903072;
        public static final int activity_videoplayer = 2130903073;
        public static final int bf_activity_main = 2130903074;
        public static final int bf_activity_player = 2130903075;
        public static final int bf_activity_storm_android = 2130903076;
        public static final int bf_custom_dialog = 2130903077;
        public static final int bf_layout_download_dialog = 2130903078;
        public static final int bf_lefteye_tip = 2130903079;
        public static final int bf_light_seekbar_layout = 2130903080;
        public static final int bf_notification_layout = 2130903081;
        public static final int bf_sound_seekbar_layout = 2130903082;
        public static final int bf_video_grid_item = 2130903083;
        public static final int bf_videoplayer = 2130903084;
        public static final int bf_videoplayer_contorller_bar_bottom = 2130903085;
        public static final int bf_videoplayer_contorller_bar_top = 2130903086;
        public static final int bf_videoplayer_controller = 2130903087;
        public static final int bf_videoplayer_init_loading = 2130903088;
        public static final int bf_videoplayer_leftview = 2130903089;
        public static final int bf_videoplayer_rightview = 2130903090;
        public static final int bf_videoplayer_seekloading = 2130903091;
        public static final int common_bottom_bar = 2130903092;
        public static final int common_choice_button = 2130903093;
        public static final int common_title_bar = 2130903094;
        public static final int custom_dialog1 = 2130903095;
        public static final int dialog_alter = 2130903096;
        public static final int dialog_del_file_warm = 2130903097;
        public static final int dialog_download_baofeng_apk_file = 2130903098;
        public static final int dialog_feedback_contact_information = 2130903099;
        public static final int dialog_hide_history_folder_hint = 2130903100;
        public static final int dialog_hide_private_folder_hint = 2130903101;
        public static final int dialog_online = 2130903102;
        public static final int dialog_private_create_password = 2130903103;
        public static final int dialog_private_forget_password = 2130903104;
        public static final int dialog_private_in_password = 2130903105;
        public static final int dialog_private_modification_password = 2130903106;
        public static final int dialog_rename_file = 2130903107;
        public static final int dialog_text = 2130903108;
        public static final int dialog_threeg = 2130903109;
        public static final int dialog_update = 2130903110;
        public static final int extension_dialog = 2130903111;
        public static final int frag_feedback = 2130903112;
        public static final int fragment_local_film = 2130903113;
        public static final int fragment_navigation_drawer = 2130903114;
        public static final int item_list_film_folder = 2130903115;
        public static final int item_list_film_folders = 2130903116;
        public static final int item_list_films = 2130903117;
        public static final int item_list_home_menu = 2130903118;
        public static final int item_list_rank = 2130903119;
        public static final int item_progress = 2130903120;
        public static final int listitem_feedback_reply_dev = 2130903121;
        public static final int listitem_feedback_reply_user = 2130903122;
        public static final int notification_layout = 2130903123;
        public static final int notification_media_action = 2130903124;
        public static final int notification_media_cancel_action = 2130903125;
        public static final int notification_template_big_media = 2130903126;
        public static final int notification_template_big_media_narrow = 2130903127;
        public static final int notification_template_lines = 2130903128;
        public static final int notification_template_media = 2130903129;
        public static final int notification_template_part_chronometer = 2130903130;
        public static final int notification_template_part_time = 2130903131;
        public static final int pop_list_rank = 2130903132;
        public static final int pop_windows = 2130903133;
        public static final int private_mode_dialog = 2130903134;
        public static final int pubblico_loading = 2130903135;
        public static final int pubblico_toast = 2130903136;
        public static final int pull_refresh_head = 2130903137;
        public static final int sdcard_dialog = 2130903138;
        public static final int select_dialog_item_material = 2130903139;
        public static final int select_dialog_multichoice_material = 2130903140;
        public static final int select_dialog_singlechoice_material = 2130903141;
        public static final int setting_decode_activity = 2130903142;
        public static final int setting_frame_rotate_activity = 2130903143;
        public static final int spinner_dropdown_item = 2130903144;
        public static final int storm_activity_head_back = 2130903145;
        public static final int subtitle_item_list = 2130903146;
        public static final int support_simple_spinner_dropdown_item = 2130903147;
        public static final int tiantian_recommend_install_dialog = 2130903148;
        public static final int umeng_fb_activity_conversation = 2130903149;
        public static final int umeng_fb_activity_help = 2130903150;
        public static final int umeng_fb_audio_dialog = 2130903151;
        public static final int umeng_fb_contact = 2130903152;
        public static final int umeng_fb_contact_spinner = 2130903153;
        public static final int umeng_fb_fragment = 2130903154;
        public static final int umeng_fb_fragment_question = 2130903155;
        public static final int umeng_fb_image_dialog = 2130903156;
        public static final int umeng_fb_input_contact = 2130903157;
        public static final int umeng_fb_input_conversation = 2130903158;
        public static final int umeng_fb_input_conversation_audio = 2130903159;
        public static final int umeng_fb_reply_item_audio = 2130903160;
        public static final int umeng_fb_reply_item_image = 2130903161;
        public static final int umeng_fb_reply_item_text = 2130903162;
        public static final int umeng_fb_welcome_item = 2130903163;
        public static final int update_dialog = 2130903164;
        public static final int update_dialog_item = 2130903165;
        public static final int video_decode_popupwind = 2130903166;
        public static final int video_player_gesture_layout = 2130903167;
        public static final int videoplayer_contorller_subtitle = 2130903168;
        public static final int view_extension_extend_item = 2130903169;
        public static final int wifi_main = 2130903170;
        public static final int wifi_trans_item = 2130903171;
    }

    public static final class menu {
        public static final int main = 2131623936;
    }

    public static final class raw {
        public static final int libstp = 2131034112;
    }
}
