package com.lorririx.smart.dl;

public final class R {
    /**
     * Drawable resource IDs for this package. Each value follows the Android layout 0xPPTTEEEE: 0x7f
     * is the application package, the next byte (0x02) is the drawable type, and the low 16 bits are
     * the entry index. For example, 0x7f02003b splits into package 0x7f, type 0x02 and entry 0x003b.
     * Every field is a compile-time constant, so Java copies the number into each class that reads it.
     * If a value here changes, any class compiled against the old number keeps using it until it is
     * rebuilt. Code should pass these values to Resources or view APIs and never build or compare them
     * by arithmetic.
     */
    public static final class drawable {
        /**
         * The entries starting with abc_ fill the first entry indexes, 0x0000 to 0x003a, without gaps.
         * The lines after them are still sorted by name, but their indexes skip values: the entry
         * after 0x7f02003d is 0x7f02003f. So a drawable's ID cannot be worked out from its neighbour's
         * ID plus one.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f020000;
        public static final int abc_btn_borderless_material = 0x7f020001;
        public static final int abc_btn_check_material = 0x7f020002;
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f020003;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f020004;
        public static final int abc_btn_default_mtrl_shape = 0x7f020005;
        public static final int abc_btn_radio_material = 0x7f020006;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f020007;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f020008;
        public static final int abc_btn_rating_star_off_mtrl_alpha = 0x7f020009;
        public static final int abc_btn_rating_star_on_mtrl_alpha = 0x7f02000a;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f02000b;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f02000c;
        public static final int abc_cab_background_internal_bg = 0x7f02000d;
        public static final int abc_cab_background_top_material = 0x7f02000e;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f02000f;
        public static final int abc_dialog_material_background_dark = 0x7f020010;
        public static final int abc_dialog_material_background_light = 0x7f020011;
        public static final int abc_edit_text_material = 0x7f020012;
        public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7f020013;
        public static final int abc_ic_clear_mtrl_alpha = 0x7f020014;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f020015;
        public static final int abc_ic_go_search_api_mtrl_alpha = 0x7f020016;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f020017;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f020018;
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0x7f020019;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f02001a;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f02001b;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f02001c;
        public static final int abc_ic_search_api_mtrl_alpha = 0x7f02001d;
        public static final int abc_ic_voice_search_api_mtrl_alpha = 0x7f02001e;
        public static final int abc_item_background_holo_dark = 0x7f02001f;
        public static final int abc_item_background_holo_light = 0x7f020020;
        public static final int abc_list_divider_mtrl_alpha = 0x7f020021;
        public static final int abc_list_focused_holo = 0x7f020022;
        public static final int abc_list_longpressed_holo = 0x7f020023;
        public static final int abc_list_pressed_holo_dark = 0x7f020024;
        public static final int abc_list_pressed_holo_light = 0x7f020025;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f020026;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f020027;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f020028;
        public static final int abc_list_selector_disabled_holo_light = 0x7f020029;
        public static final int abc_list_selector_holo_dark = 0x7f02002a;
        public static final int abc_list_selector_holo_light = 0x7f02002b;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f02002c;
        public static final int abc_popup_background_mtrl_mult = 0x7f02002d;
        public static final int abc_ratingbar_full_material = 0x7f02002e;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f02002f;
        public static final int abc_spinner_textfield_background_material = 0x7f020030;
        public static final int abc_switch_thumb_material = 0x7f020031;
        public static final int abc_switch_track_mtrl_alpha = 0x7f020032;
        public static final int abc_tab_indicator_material = 0x7f020033;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f020034;
        public static final int abc_text_cursor_mtrl_alpha = 0x7f020035;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f020036;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f020037;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f020038;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f020039;
        public static final int abc_textfield_search_material = 0x7f02003a;
        public static final int actionbar_back_normal = 0x7f02003b;
        public static final int actionbar_back_press = 0x7f02003c;
        public static final int actionbar_back_selector = 0x7f02003d;
        public static final int arrow_down = 0x7f02003f;
        public static final int arrow_up = 0x7f020040;
        public static final int back_down = 0x7f020041;
        public static final int back_normal = 0x7f020042;
        /**
         * From here the values jump from 0x...0042 to 0x...00a0. The skipped indexes belong to entries
         * of this resource type that this class does not list. A number between two listed IDs must
         * not be treated as unused or free.
         */
        public static final int big_checkbox_selector = 0x7f0200a0;
        public static final int btn_round_border_disable = 0x7f0200a2;
        public static final int btn_round_border_normal = 0x7f0200a3;
        public static final int btn_round_border_press = 0x7f0200a4;
        public static final int button_bg_selector = 0x7f0200a8;
        public static final int button_big_selector = 0x7f0200a9;
        public static final int button_cancle = 0x7f0200aa;
        public static final int button_cancle_selected = 0x7f0200ab;
        public static final int button_ok = 0x7f0200b0;
        public static final int button_ok_selected = 0x7f0200b1;
        public static final int checkbox_no = 0x7f0200bc;
        public static final int checkbox_select = 0x7f0200bd;
        public static final int close_test_img_normal = 0x7f0200c3;
        public static final int close_test_img_press = 0x7f0200c4;
        public static final int clost_test_img_selector = 0x7f0200c5;
        public static final int common_transfering = 0x7f0200c6;
        public static final int dialog_click = 0x7f0200d8;
        public static final int dlna_no_device_retry_btn_normal = 0x7f0200da;
        public static final int dlna_no_device_retry_btn_press = 0x7f0200db;
        public static final int dlna_no_device_retry_btn_select = 0x7f0200dc;
        public static final int ic_launcher = 0x7f0200ee;
        public static final int listview_bottom_loading = 0x7f02011c;
        public static final int loading_blue_big = 0x7f02011d;
        public static final int loading_blue_middle = 0x7f02011e;
        public static final int loading_blue_small = 0x7f02011f;
        public static final int loading_white = 0x7f020120;
        public static final int local_delete = 0x7f020121;
        public static final int local_muti_choose_normal = 0x7f020122;
        public static final int local_muti_choose_press = 0x7f020123;
        public static final int local_select = 0x7f020124;
        public static final int local_unselect = 0x7f020125;
        public static final int notification_background = 0x7f020137;
        public static final int notification_default_icon = 0x7f020138;
        public static final int notification_progressbar = 0x7f020139;
        /**
         * This value, 0x7f0201b9, is larger than the ones on the lines after it. Field order follows
         * the name, not the number. Sorting or binary-searching these fields by value will not give
         * the source order.
         */
        public static final int notification_template_icon_bg = 0x7f0201b9;
        public static final int play_loadings = 0x7f020142;
        public static final int play_logo_progress_large = 0x7f020144;
        public static final int progressbar_bottom = 0x7f020153;
        public static final int round_border = 0x7f020159;
        public static final int selector_cancle = 0x7f02015b;
        public static final int selector_checkbox = 0x7f02015d;
        public static final int selector_ok = 0x7f020165;
        public static final int shape_rect_lines = 0x7f020172;
        /**
         * The site_ entries differ only in their name suffix. Code that chooses one from a runtime
         * string has to map each name to its field explicitly, or look it up by name at runtime. No
         * value can be derived from another, because each suffix has its own fixed index.
         */
        public static final int site_56 = 0x7f020175;
        public static final int site_baofeng = 0x7f020176;
        public static final int site_baofeng_h5 = 0x7f020177;
        public static final int site_cntv = 0x7f020178;
        public static final int site_default = 0x7f020179;
        public static final int site_funshion = 0x7f02017a;
        public static final int site_imgo = 0x7f02017b;
        public static final int site_letv = 0x7f02017c;
        public static final int site_m1905 = 0x7f02017d;
        public static final int site_netease = 0x7f02017e;
        public static final int site_pps = 0x7f02017f;
        public static final int site_pptv = 0x7f020180;
        public static final int site_qiyi = 0x7f020181;
        public static final int site_sina = 0x7f020182;
        public static final int site_sohu = 0x7f020183;
        public static final int site_tencent = 0x7f020184;
        public static final int site_tudou = 0x7f020185;
        public static final int site_wasu = 0x7f020186;
        public static final int site_xunlei = 0x7f020187;
        public static final int site_yinyuetai = 0x7f020188;
        public static final int site_youku = 0x7f020189;
        public static final int slide_login_img = 0x7f02018a;
        public static final int top_bar_common_bg = 0x7f020193;
        public static final int user_system_more_dots_normal = 0x7f0201ab;
        public static final int user_system_more_dots_press = 0x7f0201ac;
        public static final int video_bg_ver = 0x7f0201ad;
        public static final int warn = 0x7f0201b4;
    }

    /**
     * View and constant IDs in the id type (0x0d), in the same 0xPPTTEEEE layout: for example
     * 0x7f0d0124 is package 0x7f, type 0x0d, entry 0x0124. A value from this class only finds the
     * right view inside the inflated layout that declares it. Two different layouts can reuse one
     * name, and findViewById returns null when the current hierarchy has no view with that ID. Like
     * every R field, these constants are inlined into callers at compile time.
     */
    public static final class id {
        /**
         * Fields are in name order, so their values are not ascending. This one is 0x0124, while the
         * next is 0x0040. Do not rely on numeric order when iterating or comparing.
         */
        public static final int action0 = 0x7f0d0124;
        public static final int action_bar = 0x7f0d0040;
        public static final int action_bar_activity_content = 0x7f0d0000;
        public static final int action_bar_container = 0x7f0d003f;
        public static final int action_bar_root = 0x7f0d003b;
        public static final int action_bar_spinner = 0x7f0d0001;
        public static final int action_bar_subtitle = 0x7f0d0024;
        public static final int action_bar_title = 0x7f0d0023;
        public static final int action_context_bar = 0x7f0d0041;
        public static final int action_divider = 0x7f0d0128;
        public static final int action_menu_divider = 0x7f0d0002;
        public static final int action_menu_presenter = 0x7f0d0003;
        public static final int action_mode_bar = 0x7f0d003d;
        public static final int action_mode_bar_stub = 0x7f0d003c;
        public static final int action_mode_close_button = 0x7f0d0025;
        public static final int activity_chooser_view_content = 0x7f0d0026;
        public static final int alertTitle = 0x7f0d0030;
        /**
         * Names such as always, never, ifRoom, beginning, middle and end are also id-type entries.
         * They take values from the same 0x7f0d number range as view IDs. Only the name separates them
         * from view IDs, and a matching number does not mean they are related.
         */
        public static final int always = 0x7f0d0016;
        public static final int beginning = 0x7f0d0013;
        public static final int buttonPanel = 0x7f0d0036;
        public static final int cancel_action = 0x7f0d0125;
        public static final int cb_remember = 0x7f0d00ec;
        public static final int checkbox = 0x7f0d0038;
        public static final int chooseSdDelete = 0x7f0d0150;
        public static final int chronometer = 0x7f0d012b;
        public static final int collapseActionView = 0x7f0d0017;
        public static final int common_dialog_ok_btn_txts = 0x7f0d016f;
        public static final int contentPanel = 0x7f0d0031;
        public static final int custom = 0x7f0d0035;
        public static final int customPanel = 0x7f0d0034;
        public static final int decor_content_parent = 0x7f0d003e;
        public static final int default_activity_button = 0x7f0d0029;
        public static final int dialog = 0x7f0d001b;
        public static final int dialog1_left_btn_linearlayout = 0x7f0d00e7;
        public static final int dialog1_right_btn_linearlayout = 0x7f0d00e9;
        public static final int dialog_button_divide = 0x7f0d00e8;
        public static final int dialog_checkbox = 0x7f0d00e5;
        public static final int dialog_checkbox_linearlayout = 0x7f0d00e4;
        public static final int dialog_checkbox_textview = 0x7f0d00e6;
        public static final int dialog_image = 0x7f0d016d;
        public static final int dialog_leftView = 0x7f0d0156;
        public static final int dialog_left_btn_textview = 0x7f0d008f;
        public static final int dialog_message_title = 0x7f0d008d;
        public static final int dialog_rightView = 0x7f0d0158;
        public static final int dialog_right_btn_textview = 0x7f0d00ea;
        public static final int dialog_title = 0x7f0d008c;
        public static final int dialog_title_image = 0x7f0d008b;
        public static final int disableHome = 0x7f0d000c;
        public static final int dropdown = 0x7f0d001c;
        public static final int edit_query = 0x7f0d0042;
        public static final int end = 0x7f0d0014;
        public static final int end_padder = 0x7f0d0130;
        public static final int et_input = 0x7f0d00ee;
        public static final int expand_activities_button = 0x7f0d0027;
        public static final int expanded_menu = 0x7f0d0037;
        public static final int head_arrowImageView = 0x7f0d014d;
        public static final int head_contentLayout = 0x7f0d0149;
        public static final int head_lastUpdatedTextView = 0x7f0d014c;
        public static final int head_progressBar = 0x7f0d014e;
        public static final int head_tipsTextView = 0x7f0d014b;
        public static final int home = 0x7f0d0004;
        public static final int homeAsUp = 0x7f0d000d;
        public static final int icon = 0x7f0d002b;
        public static final int ifRoom = 0x7f0d0018;
        public static final int image = 0x7f0d0028;
        public static final int info = 0x7f0d012f;
        public static final int iv_right_layout = 0x7f0d00e0;
        public static final int iv_right_second = 0x7f0d00e1;
        public static final int iv_title_left = 0x7f0d00df;
        public static final int iv_title_right = 0x7f0d00e2;
        public static final int leftBtn = 0x7f0d0155;
        public static final int line1 = 0x7f0d0129;
        public static final int line3 = 0x7f0d012d;
        public static final int listMode = 0x7f0d0009;
        public static final int list_item = 0x7f0d002a;
        public static final int media_actions = 0x7f0d0127;
        public static final int middle = 0x7f0d0015;
        public static final int multiply = 0x7f0d001e;
        public static final int never = 0x7f0d0019;
        public static final int none = 0x7f0d000e;
        public static final int normal = 0x7f0d000a;
        public static final int not_notify_choose = 0x7f0d0153;
        public static final int not_notify_choose_txt = 0x7f0d0154;
        public static final int notification_appIcon = 0x7f0d0097;
        public static final int notification_cancel = 0x7f0d009b;
        public static final int notification_progress_bar = 0x7f0d0099;
        public static final int notification_retry_text = 0x7f0d009a;
        public static final int notification_title_text = 0x7f0d0098;
        public static final int okBtn = 0x7f0d016e;
        public static final int parentPanel = 0x7f0d002d;
        public static final int progress_circular = 0x7f0d0005;
        public static final int progress_horizontal = 0x7f0d0006;
        public static final int radio = 0x7f0d003a;
        public static final int rightBtn = 0x7f0d0157;
        public static final int screen = 0x7f0d001f;
        public static final int scrollView = 0x7f0d0032;
        public static final int sdcard_dialog_checkbox_linearlayout1 = 0x7f0d014f;
        public static final int sdcard_dialog_checkbox_linearlayout2 = 0x7f0d0152;
        public static final int sdcard_dialog_checkbox_txt = 0x7f0d0151;
        public static final int search_badge = 0x7f0d0044;
        public static final int search_bar = 0x7f0d0043;
        public static final int search_button = 0x7f0d0045;
        public static final int search_close_btn = 0x7f0d004a;
        public static final int search_edit_frame = 0x7f0d0046;
        public static final int search_go_btn = 0x7f0d004c;
        public static final int search_mag_icon = 0x7f0d0047;
        public static final int search_plate = 0x7f0d0048;
        public static final int search_src_text = 0x7f0d0049;
        public static final int search_voice_btn = 0x7f0d004d;
        public static final int select_dialog_listview = 0x7f0d004e;
        public static final int shortcut = 0x7f0d0039;
        public static final int showCustom = 0x7f0d000f;
        public static final int showHome = 0x7f0d0010;
        public static final int showTitle = 0x7f0d0011;
        public static final int split_action_bar = 0x7f0d0007;
        /**
         * The src_atop, src_in and src_over entries sit at adjacent indexes, 0x0020 to 0x0022. That
         * adjacency comes from allocation order, and no code should depend on it.
         */
        public static final int src_atop = 0x7f0d0020;
        public static final int src_in = 0x7f0d0021;
        public static final int src_over = 0x7f0d0022;
        public static final int status_bar_latest_event_content = 0x7f0d0126;
        public static final int submit_area = 0x7f0d004b;
        public static final int tabMode = 0x7f0d000b;
        public static final int text = 0x7f0d012e;
        public static final int text2 = 0x7f0d012c;
        public static final int textSpacerNoButtons = 0x7f0d0033;
        public static final int textView2 = 0x7f0d0059;
        public static final int text_content = 0x7f0d00eb;
        public static final int time = 0x7f0d012a;
        public static final int tips_area = 0x7f0d014a;
        public static final int title = 0x7f0d002c;
        public static final int title_template = 0x7f0d002f;
        public static final int toolbar = 0x7f0d0053;
        public static final int topPanel = 0x7f0d002e;
        public static final int tv_audio_or_subtitle_toast = 0x7f0d0148;
        public static final int tv_btn_cancel = 0x7f0d00dd;
        public static final int tv_btn_ok = 0x7f0d00de;
        public static final int tv_name = 0x7f0d00e3;
        public static final int tv_title = 0x7f0d0090;
        public static final int up = 0x7f0d0008;
        public static final int useLogo = 0x7f0d0012;
        public static final int withText = 0x7f0d001a;
        public static final int wrap_content = 0x7f0d001d;
    }

    /**
     * Integer resource IDs, type 0x0b. Each field holds a resource ID, not the integer itself, so the
     * actual number must be read through Resources.getInteger.
     */
    public static final class integer {
        public static final int abc_config_activityDefaultDur = 0x7f0b0001;
        public static final int abc_config_activityShortDur = 0x7f0b0002;
        public static final int abc_max_action_buttons = 0x7f0b0000;
        public static final int cancel_button_image_alpha = 0x7f0b0003;
        public static final int status_bar_notification_info_maxnum = 0x7f0b0004;
    }

    /**
     * Layout resource IDs, type 0x03. The abc_ entries fill indexes 0x0000 to 0x0018 in a row. After
     * them the indexes skip, for example from 0x0018 to 0x0035. An inflated layout provides only the
     * view IDs that its own XML declares.
     */
    public static final class layout {
        public static final int abc_action_bar_title_item = 0x7f030000;
        public static final int abc_action_bar_up_container = 0x7f030001;
        public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
        public static final int abc_action_menu_item_layout = 0x7f030003;
        public static final int abc_action_menu_layout = 0x7f030004;
        public static final int abc_action_mode_bar = 0x7f030005;
        public static final int abc_action_mode_close_item_material = 0x7f030006;
        public static final int abc_activity_chooser_view = 0x7f030007;
        public static final int abc_activity_chooser_view_list_item = 0x7f030008;
        public static final int abc_alert_dialog_material = 0x7f030009;
        public static final int abc_dialog_title_material = 0x7f03000a;
        public static final int abc_expanded_menu_layout = 0x7f03000b;
        public static final int abc_list_menu_item_checkbox = 0x7f03000c;
        public static final int abc_list_menu_item_icon = 0x7f03000d;
        public static final int abc_list_menu_item_layout = 0x7f03000e;
        public static final int abc_list_menu_item_radio = 0x7f03000f;
        public static final int abc_popup_menu_item_layout = 0x7f030010;
        public static final int abc_screen_content_include = 0x7f030011;
        public static final int abc_screen_simple = 0x7f030012;
        public static final int abc_screen_simple_overlay_action_mode = 0x7f030013;
        public static final int abc_screen_toolbar = 0x7f030014;
        public static final int abc_search_dropdown_item_icons_2line = 0x7f030015;
        public static final int abc_search_view = 0x7f030016;
        public static final int abc_select_dialog_material = 0x7f030017;
        public static final int abc_simple_dropdown_hint = 0x7f030018;
        /**
         * The gap before this value, 0x7f030035, holds entries of this type that this class does not
         * list. The skipped numbers are still assigned, and code must not treat them as free.
         */
        public static final int common_choice_button = 0x7f030035;
        public static final int common_title_bar = 0x7f030036;
        public static final int custom_dialog1 = 0x7f030037;
        public static final int dialog_alter = 0x7f030038;
        public static final int dialog_online = 0x7f03003e;
        public static final int dialog_text = 0x7f030044;
        public static final int dialog_threeg = 0x7f030045;
        public static final int notification_layout = 0x7f030053;
        public static final int notification_media_action = 0x7f030054;
        public static final int notification_media_cancel_action = 0x7f030055;
        public static final int notification_template_big_media = 0x7f030056;
        public static final int notification_template_big_media_narrow = 0x7f030057;
        public static final int notification_template_lines = 0x7f030058;
        public static final int notification_template_media = 0x7f030059;
        public static final int notification_template_part_chronometer = 0x7f03005a;
        public static final int notification_template_part_time = 0x7f03005b;
        public static final int pubblico_toast = 0x7f030060;
        public static final int pull_refresh_head = 0x7f030061;
        public static final int sdcard_dialog = 0x7f030062;
        public static final int select_dialog_item_material = 0x7f030063;
        public static final int select_dialog_multichoice_material = 0x7f030064;
        public static final int select_dialog_singlechoice_material = 0x7f030065;
        public static final int support_simple_spinner_dropdown_item = 0x7f03006b;
        public static final int tiantian_recommend_install_dialog = 0x7f03006c;
    }

    /**
     * String resource IDs, type 0x06. Each field is a resource ID, not the text, so it must be
     * resolved through Resources or Context.getString before display. Passing the int where a
     * CharSequence is expected prints the number instead of the text.
     */
    public static final class string {
        public static final int abc_action_bar_home_description = 0x7f060000;
        /**
         * This ID, 0x7f060155, falls far above its neighbours even though it sits in name order.
         * Values here are not sorted, so the order of names says nothing about the order of numbers.
         */
        public static final int abc_action_bar_home_description_format = 0x7f060155;
        public static final int abc_action_bar_home_subtitle_description_format = 0x7f060156;
        public static final int abc_action_bar_up_description = 0x7f060001;
        public static final int abc_action_menu_overflow_description = 0x7f060002;
        public static final int abc_action_mode_done = 0x7f060003;
        public static final int abc_activity_chooser_view_see_all = 0x7f060004;
        public static final int abc_activitychooserview_choose_application = 0x7f060005;
        public static final int abc_search_hint = 0x7f060157;
        public static final int abc_searchview_description_clear = 0x7f060006;
        public static final int abc_searchview_description_query = 0x7f060007;
        public static final int abc_searchview_description_search = 0x7f060008;
        public static final int abc_searchview_description_submit = 0x7f060009;
        public static final int abc_searchview_description_voice = 0x7f06000a;
        public static final int abc_shareactionprovider_share_with = 0x7f06000b;
        public static final int abc_shareactionprovider_share_with_application = 0x7f06000c;
        public static final int abc_toolbar_collapse_description = 0x7f060158;
        public static final int artist_unknown = 0x7f06002c;
        public static final int cancel = 0x7f060040;
        public static final int dialog_content_online = 0x7f060064;
        public static final int dialog_content_threeg = 0x7f060065;
        public static final int dialog_get_it = 0x7f060067;
        public static final int dialog_no_permission = 0x7f06006a;
        public static final int dialog_notice = 0x7f06006b;
        public static final int dialog_title_online = 0x7f06006e;
        public static final int edittext_input_is_null_tips = 0x7f060079;
        public static final int img_description = 0x7f060098;
        public static final int install_right_now = 0x7f060099;
        public static final int no_longer_remind = 0x7f0600aa;
        public static final int not_support_subtitle = 0x7f0600ab;
        public static final int notification_download_cancel_text = 0x7f0600ac;
        public static final int notification_download_click_install = 0x7f0600ad;
        public static final int notification_download_click_pause = 0x7f0600ae;
        public static final int notification_download_click_resume = 0x7f0600af;
        public static final int notification_download_complete = 0x7f0600b0;
        public static final int notification_download_fail = 0x7f0600b1;
        public static final int notification_download_pause = 0x7f0600b2;
        public static final int notification_download_retry_text = 0x7f0600b3;
        public static final int notification_downloading = 0x7f0600b4;
        public static final int ok = 0x7f0600b5;
        public static final int player_fail = 0x7f0600b9;
        public static final int player_fail_nonet = 0x7f0600ba;
        public static final int playertype_soft = 0x7f0600bb;
        public static final int playertype_sys = 0x7f0600bc;
        public static final int playertype_sysplus = 0x7f0600bd;
        public static final int playertype_unknow = 0x7f0600be;
        public static final int sdcard_dialog_checkbo_title = 0x7f0600f0;
        public static final int sdcard_dialog_not_notify_choose_txt = 0x7f0600f1;
        public static final int status_bar_notification_info_overflow = 0x7f06015f;
        public static final int toast_download_hint = 0x7f060109;
        /**
         * versionName and versionName_upload are string resource IDs, not version numbers. Their text
         * comes only from the string resource, at runtime.
         */
        public static final int versionName = 0x7f060162;
        public static final int versionName_upload = 0x7f060116;
    }
}
