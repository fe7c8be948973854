package com.lorririx.smart.common;

public final class R {
    /**
     * Each field holds the integer ID that Android resource lookups take for one drawable. The field
     * name must match the drawable resource's name, so spellings here are kept exactly as they are.
     * Because these are static final int constants, javac copies the values into every class that
     * reads them. Changing a value without recompiling those classes leaves them holding the old
     * number.
     */
    public static final class drawable {
        public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
        public static final int abc_btn_borderless_material = 2130837505;
        public static final int abc_btn_check_material = 2130837506;
        public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
        public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
        public static final int abc_btn_default_mtrl_shape = 2130837509;
        public static final int abc_btn_radio_material = 2130837510;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
        public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
        public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
        public static final int abc_cab_background_internal_bg = 2130837517;
        public static final int abc_cab_background_top_material = 2130837518;
        public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
        public static final int abc_dialog_material_background_dark = 2130837520;
        public static final int abc_dialog_material_background_light = 2130837521;
        public static final int abc_edit_text_material = 2130837522;
        public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
        public static final int abc_ic_clear_mtrl_alpha = 2130837524;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
        public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
        public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
        public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
        public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
        public static final int abc_item_background_holo_dark = 2130837535;
        public static final int abc_item_background_holo_light = 2130837536;
        public static final int abc_list_divider_mtrl_alpha = 2130837537;
        public static final int abc_list_focused_holo = 2130837538;
        public static final int abc_list_longpressed_holo = 2130837539;
        public static final int abc_list_pressed_holo_dark = 2130837540;
        public static final int abc_list_pressed_holo_light = 2130837541;
        public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
        public static final int abc_list_selector_background_transition_holo_light = 2130837543;
        public static final int abc_list_selector_disabled_holo_dark = 2130837544;
        public static final int abc_list_selector_disabled_holo_light = 2130837545;
        public static final int abc_list_selector_holo_dark = 2130837546;
        public static final int abc_list_selector_holo_light = 2130837547;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
        public static final int abc_popup_background_mtrl_mult = 2130837549;
        public static final int abc_ratingbar_full_material = 2130837550;
        public static final int abc_spinner_mtrl_am_alpha = 2130837551;
        public static final int abc_spinner_textfield_background_material = 2130837552;
        public static final int abc_switch_thumb_material = 2130837553;
        public static final int abc_switch_track_mtrl_alpha = 2130837554;
        public static final int abc_tab_indicator_material = 2130837555;
        public static final int abc_tab_indicator_mtrl_alpha = 2130837556;
        public static final int abc_text_cursor_mtrl_alpha = 2130837557;
        public static final int abc_textfield_activated_mtrl_alpha = 2130837558;
        public static final int abc_textfield_default_mtrl_alpha = 2130837559;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;
        public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;
        public static final int abc_textfield_search_material = 2130837562;
        /**
         * The values are not consecutive. Some numbers between neighbouring fields are missing here,
         * for example between actionbar_back_selector and arrow_down, so nothing may assume that
         * consecutive fields differ by one.
         */
        public static final int actionbar_back_normal = 2130837563;
        public static final int actionbar_back_press = 2130837564;
        public static final int actionbar_back_selector = 2130837565;
        public static final int arrow_down = 2130837567;
        public static final int arrow_up = 2130837568;
        public static final int back_down = 2130837569;
        public static final int back_normal = 2130837570;
        /**
         * Fields are listed by name, not by value. A loop or range check over "first to last" field
         * values would not cover exactly this set of drawables.
         */
        public static final int big_checkbox_selector = 2130837664;
        public static final int btn_round_border_disable = 2130837666;
        public static final int btn_round_border_normal = 2130837667;
        public static final int btn_round_border_press = 2130837668;
        public static final int button_bg_selector = 2130837672;
        public static final int button_big_selector = 2130837673;
        public static final int button_cancle = 2130837674;
        public static final int button_cancle_selected = 2130837675;
        public static final int button_ok = 2130837680;
        public static final int button_ok_selected = 2130837681;
        public static final int checkbox_no = 2130837692;
        public static final int checkbox_select = 2130837693;
        public static final int close_test_img_normal = 2130837699;
        public static final int close_test_img_press = 2130837700;
        public static final int clost_test_img_selector = 2130837701;
        public static final int common_transfering = 2130837702;
        public static final int dialog_click = 2130837720;
        public static final int dlna_no_device_retry_btn_normal = 2130837722;
        public static final int dlna_no_device_retry_btn_press = 2130837723;
        public static final int dlna_no_device_retry_btn_select = 2130837724;
        public static final int listview_bottom_loading = 2130837788;
        public static final int loading_blue_big = 2130837789;
        public static final int loading_blue_middle = 2130837790;
        public static final int loading_blue_small = 2130837791;
        public static final int loading_white = 2130837792;
        public static final int local_delete = 2130837793;
        public static final int local_muti_choose_normal = 2130837794;
        public static final int local_muti_choose_press = 2130837795;
        public static final int local_select = 2130837796;
        public static final int local_unselect = 2130837797;
        /**
         * This value is larger than the fields that follow it, which shows again that name order and
         * numeric order differ.
         */
        public static final int notification_template_icon_bg = 2130837945;
        public static final int play_loadings = 2130837826;
        public static final int play_logo_progress_large = 2130837828;
        public static final int progressbar_bottom = 2130837843;
        public static final int round_border = 2130837849;
        public static final int selector_cancle = 2130837851;
        public static final int selector_checkbox = 2130837853;
        public static final int selector_ok = 2130837861;
        public static final int shape_rect_lines = 2130837874;
        /**
         * The site_ drawables form one block with consecutive values. Code must still look each one up
         * by its field, not by adding an offset to site_56.
         */
        public static final int site_56 = 2130837877;
        public static final int site_baofeng = 2130837878;
        public static final int site_baofeng_h5 = 2130837879;
        public static final int site_cntv = 2130837880;
        public static final int site_default = 2130837881;
        public static final int site_funshion = 2130837882;
        public static final int site_imgo = 2130837883;
        public static final int site_letv = 2130837884;
        public static final int site_m1905 = 2130837885;
        public static final int site_netease = 2130837886;
        public static final int site_pps = 2130837887;
        public static final int site_pptv = 2130837888;
        public static final int site_qiyi = 2130837889;
        public static final int site_sina = 2130837890;
        public static final int site_sohu = 2130837891;
        public static final int site_tencent = 2130837892;
        public static final int site_tudou = 2130837893;
        public static final int site_wasu = 2130837894;
        public static final int site_xunlei = 2130837895;
        public static final int site_yinyuetai = 2130837896;
        public static final int site_youku = 2130837897;
        public static final int slide_login_img = 2130837898;
        public static final int top_bar_common_bg = 2130837907;
        public static final int user_system_more_dots_normal = 2130837931;
        public static final int user_system_more_dots_press = 2130837932;
        public static final int video_bg_ver = 2130837933;
        public static final int warn = 2130837940;
    }

    /**
     * Each field holds the view ID used with findViewById and in layout XML. Several names, such as
     * always, never, ifRoom and withText, are also IDs used as attribute values by support-library
     * layouts, so they must stay unique within this type.
     */
    public static final class id {
        /**
         * As compile-time constants, these values are inlined into callers. Any change needs every
         * user recompiled together with this class.
         */
        public static final int action0 = 2131558692;
        public static final int action_bar = 2131558464;
        public static final int action_bar_activity_content = 2131558400;
        public static final int action_bar_container = 2131558463;
        public static final int action_bar_root = 2131558459;
        public static final int action_bar_spinner = 2131558401;
        public static final int action_bar_subtitle = 2131558436;
        public static final int action_bar_title = 2131558435;
        public static final int action_context_bar = 2131558465;
        public static final int action_divider = 2131558696;
        public static final int action_menu_divider = 2131558402;
        public static final int action_menu_presenter = 2131558403;
        public static final int action_mode_bar = 2131558461;
        public static final int action_mode_bar_stub = 2131558460;
        public static final int action_mode_close_button = 2131558437;
        public static final int activity_chooser_view_content = 2131558438;
        public static final int alertTitle = 2131558448;
        public static final int always = 2131558422;
        public static final int beginning = 2131558419;
        public static final int buttonPanel = 2131558454;
        public static final int cancel_action = 2131558693;
        public static final int cb_remember = 2131558636;
        public static final int checkbox = 2131558456;
        public static final int chooseSdDelete = 2131558736;
    	/**
    	 * Indentation changes from here on. It has no effect on the values.
    	 */
    	public static final int chronometer = 2131558699;
    	public static final int collapseActionView = 2131558423;
    	public static final int common_dialog_ok_btn_txts = 2131558767;
    	public static final int contentPanel = 2131558449;
    	public static final int custom = 2131558453;
    	public static final int customPanel = 2131558452;
    	public static final int decor_content_parent = 2131558462;
    	public static final int default_activity_button = 2131558441;
    	/**
    	 * Short, generic names like dialog, custom and title are shared with support-library layouts.
    	 * Renaming one breaks lookups in those layouts, not just in this module's code.
    	 */
    	public static final int dialog = 2131558427;
    	public static final int dialog1_left_btn_linearlayout = 2131558631;
    	public static final int dialog1_right_btn_linearlayout = 2131558633;
    	public static final int dialog_button_divide = 2131558632;
    	public static final int dialog_checkbox = 2131558629;
    	public static final int dialog_checkbox_linearlayout = 2131558628;
    	public static final int dialog_checkbox_textview = 2131558630;
    	public static final int dialog_image = 2131558765;
    	public static final int dialog_leftView = 2131558742;
    	public static final int dialog_left_btn_textview = 2131558543;
    	public static final int dialog_message_title = 2131558541;
    	public static final int dialog_rightView = 2131558744;
    	public static final int dialog_right_btn_textview = 2131558634;
    	public static final int dialog_title = 2131558540;
    	public static final int dialog_title_image = 2131558539;
    	public static final int disableHome = 2131558412;
    	public static final int dropdown = 2131558428;
    	public static final int edit_query = 2131558466;
    	public static final int end = 2131558420;
    	public static final int end_padder = 2131558704;
    	public static final int et_input = 2131558638;
    	public static final int expand_activities_button = 2131558439;
    	public static final int expanded_menu = 2131558455;
    	public static final int head_arrowImageView = 2131558733;
    	public static final int head_contentLayout = 2131558729;
    	public static final int head_lastUpdatedTextView = 2131558732;
    	public static final int head_progressBar = 2131558734;
    	public static final int head_tipsTextView = 2131558731;
    	public static final int home = 2131558404;
    	public static final int homeAsUp = 2131558413;
    	public static final int icon = 2131558443;
    	public static final int ifRoom = 2131558424;
    	public static final int image = 2131558440;
    	public static final int info = 2131558703;
    	public static final int iv_right_layout = 2131558624;
    	public static final int iv_right_second = 2131558625;
    	public static final int iv_title_left = 2131558623;
    	public static final int iv_title_right = 2131558626;
    	public static final int leftBtn = 2131558741;
    	public static final int line1 = 2131558697;
    	public static final int line3 = 2131558701;
    	public static final int listMode = 2131558409;
    	public static final int list_item = 2131558442;
    	public static final int media_actions = 2131558695;
    	public static final int middle = 2131558421;
    	public static final int multiply = 2131558430;
    	public static final int never = 2131558425;
    	public static final int none = 2131558414;
    	public static final int normal = 2131558410;
    	public static final int not_notify_choose = 2131558739;
    	public static final int not_notify_choose_txt = 2131558740;
    	public static final int okBtn = 2131558766;
    	public static final int parentPanel = 2131558445;
    	public static final int progress_circular = 2131558405;
    	public static final int progress_horizontal = 2131558406;
    	public static final int radio = 2131558458;
    	public static final int rightBtn = 2131558743;
    	public static final int screen = 2131558431;
    	public static final int scrollView = 2131558450;
    	/**
    	 * The two checkbox layout IDs and the text ID between them have separate values. A view found
    	 * by one of them is never the view of another.
    	 */
    	public static final int sdcard_dialog_checkbox_linearlayout1 = 2131558735;
    	public static final int sdcard_dialog_checkbox_linearlayout2 = 2131558738;
    	public static final int sdcard_dialog_checkbox_txt = 2131558737;
    	public static final int search_badge = 2131558468;
    	public static final int search_bar = 2131558467;
    	public static final int search_button = 2131558469;
    	public static final int search_close_btn = 2131558474;
    	public static final int search_edit_frame = 2131558470;
    	public static final int search_go_btn = 2131558476;
    	public static final int search_mag_icon = 2131558471;
    	public static final int search_plate = 2131558472;
    	public static final int search_src_text = 2131558473;
    	public static final int search_voice_btn = 2131558477;
    	public static final int select_dialog_listview = 2131558478;
    	public static final int shortcut = 2131558457;
    	public static final int showCustom = 2131558415;
    	public static final int showHome = 2131558416;
    	public static final int showTitle = 2131558417;
    	public static final int split_action_bar = 2131558407;
    	public static final int src_atop = 2131558432;
    	public static final int src_in = 2131558433;
    	public static final int src_over = 2131558434;
    	public static final int status_bar_latest_event_content = 2131558694;
    	public static final int submit_area = 2131558475;
    	public static final int tabMode = 2131558411;
    	public static final int text = 2131558702;
    	public static final int text2 = 2131558700;
    	public static final int textSpacerNoButtons = 2131558451;
    	public static final int textView2 = 2131558489;
    	public static final int text_content = 2131558635;
    	public static final int time = 2131558698;
    	public static final int tips_area = 2131558730;
    	public static final int title = 2131558444;
    	public static final int title_template = 2131558447;
    	public static final int toolbar = 2131558483;
    	public static final int topPanel = 2131558446;
    	public static final int tv_audio_or_subtitle_toast = 2131558728;
    	public static final int tv_btn_cancel = 2131558621;
    	public static final int tv_btn_ok = 2131558622;
    	public static final int tv_name = 2131558627;
    	public static final int tv_title = 2131558544;
    	public static final int up = 2131558408;
    	public static final int useLogo = 2131558418;
    	public static final int withText = 2131558426;
    	public static final int wrap_content = 2131558429;
    }

    /**
     * Each field holds the ID that integer resource lookups take. The actual numbers they resolve to
     * live in the resources, not here.
     */
    public static final class integer {
        public static final int abc_config_activityDefaultDur = 2131427329;
        public static final int abc_config_activityShortDur = 2131427330;
        public static final int abc_max_action_buttons = 2131427328;
        public static final int cancel_button_image_alpha = 2131427331;
        public static final int status_bar_notification_info_maxnum = 2131427332;
    }

    /**
     * Each field holds the ID of a layout resource used for inflating views. The values are inlined
     * into callers at compile time, and gaps between them mean that not every number in the range
     * names a layout here.
     */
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
        public static final int common_choice_button = 2130903093;
        public static final int common_title_bar = 2130903094;
        public static final int custom_dialog1 = 2130903095;
    	/**
    	 * This field and the three after it are declared "final static" rather than "static final".
    	 * The modifier order does not change their meaning.
    	 */
    	public final static int dialog_alter      = 2130903096;
    	public final static int dialog_online     = 2130903102;
    	public final static int dialog_text       = 2130903108;
    	public final static int dialog_threeg     = 2130903109;
        public static final int notification_media_action = 2130903124;
        public static final int notification_media_cancel_action = 2130903125;
        public static final int notification_template_big_media = 2130903126;
        public static final int notification_template_big_media_narrow = 2130903127;
        public static final int notification_template_lines = 2130903128;
        public static final int notification_template_media = 2130903129;
        public static final int notification_template_part_chronometer = 2130903130;
        public static final int notification_template_part_time = 2130903131;
    	/**
    	 * The field name must match the layout file's name exactly, so it stays as written.
    	 */
    	public final static int pubblico_toast = 2130903136;
        public static final int pull_refresh_head = 2130903137;
        public final static int sdcard_dialog = 2130903138;
        public static final int select_dialog_item_material = 2130903139;
        public static final int select_dialog_multichoice_material = 2130903140;
        public static final int select_dialog_singlechoice_material = 2130903141;
        public static final int support_simple_spinner_dropdown_item = 2130903147;
        public static final int tiantian_recommend_install_dialog = 2130903148;
    }

    /**
     * Each field holds the ID of a string resource. The text itself is chosen from the resources at
     * runtime, which can depend on the device locale. Values are inlined into callers when compiled.
     */
    public static final class string {
        public static final int abc_action_bar_home_description = 2131099648;
        /**
         * This value falls far outside the run of neighbouring values. Name order and numeric order
         * differ, so no code may iterate these IDs as a range.
         */
        public static final int abc_action_bar_home_description_format = 2131099989;
        public static final int abc_action_bar_home_subtitle_description_format = 2131099990;
        public static final int abc_action_bar_up_description = 2131099649;
        public static final int abc_action_menu_overflow_description = 2131099650;
        public static final int abc_action_mode_done = 2131099651;
        public static final int abc_activity_chooser_view_see_all = 2131099652;
        public static final int abc_activitychooserview_choose_application = 2131099653;
        public static final int abc_search_hint = 2131099991;
        public static final int abc_searchview_description_clear = 2131099654;
        public static final int abc_searchview_description_query = 2131099655;
        public static final int abc_searchview_description_search = 2131099656;
        public static final int abc_searchview_description_submit = 2131099657;
        public static final int abc_searchview_description_voice = 2131099658;
        public static final int abc_shareactionprovider_share_with = 2131099659;
        public static final int abc_shareactionprovider_share_with_application = 2131099660;
        public static final int abc_toolbar_collapse_description = 2131099992;
    	public final static int artist_unknown = 2131099692;
    	public final static int cancel = 2131099712;
    	public final static int dialog_content_online = 2131099748;
    	public final static int dialog_content_threeg = 2131099749;
    	public final static int dialog_get_it = 2131099751;
    	public final static int dialog_no_permission = 2131099754;
    	public final static int dialog_notice = 2131099755;
    	public final static int dialog_title_online   = 2131099758;
        public final static int edittext_input_is_null_tips = 2131099769;
        public final static int img_description = 2131099800;
    	public final static int install_right_now = 2131099801;
    	public final static int no_longer_remind = 2131099818;
        public static final int not_support_subtitle = 2131099819;
        public static final int ok = 2131099829;
        public static final int player_fail = 2131099833;
        public static final int player_fail_nonet = 2131099834;
        public static final int playertype_soft = 2131099835;
        public static final int playertype_sys = 2131099836;
        public static final int playertype_sysplus = 2131099837;
        public static final int playertype_unknow = 2131099838;
        /**
         * The name must stay spelled as it is to match the string resource.
         */
        public final static int sdcard_dialog_checkbo_title = 2131099888;
        public final static int sdcard_dialog_not_notify_choose_txt = 2131099889;
        public static final int status_bar_notification_info_overflow = 2131099999;
        public final static int toast_download_hint = 2131099913;
    	/**
    	 * This field is a string resource ID, not the version text. Reading the text requires a
    	 * resource lookup with this ID.
    	 */
    	public final static int versionName = 2131100002;
        public final static int versionName_upload = 2131099926;
    }
}
