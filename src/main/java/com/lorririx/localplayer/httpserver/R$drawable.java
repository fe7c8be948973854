package com.lorririx.localplayer.httpserver;

/**
 * Holds one int resource id per drawable. Every value here keeps the 0x7f high byte and the 0x02
 * type byte, so the low 16 bits are the only part that differs between entries. Two fields must
 * never share a value, because a lookup with a shared id returns the same image for both names.
 */
public final class R$drawable {
    /**
     * These are static final ints with constant initializers, so javac copies the value into every
     * class that reads them. If a value here changes, any class compiled against the old value
     * keeps using it until that class is recompiled too.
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
    /**
     * The low 16 bits jump from 0x003d to 0x003f after this block, so 0x02003e is not used by any
     * field in this class. The order of the names here has no effect on lookup; only the numbers
     * matter.
     */
    public static final int actionbar_back_normal = 0x7f02003b;
    public static final int actionbar_back_press = 0x7f02003c;
    public static final int actionbar_back_selector = 0x7f02003d;
    public static final int arrow_down = 0x7f02003f;
    public static final int arrow_up = 0x7f020040;
    public static final int back_down = 0x7f020041;
    public static final int back_normal = 0x7f020042;
    public static final int back_selected = 0x7f020043;
    /**
     * The next id after back_selected (0x020043) is 0x0200a0, so the range between them is not
     * taken by any field in this class. A new drawable placed in that gap has to avoid every value
     * that is already listed.
     */
    public static final int big_checkbox_selector = 0x7f0200a0;
    public static final int btn_back_selected = 0x7f0200a1;
    public static final int btn_round_border_disable = 0x7f0200a2;
    public static final int btn_round_border_normal = 0x7f0200a3;
    public static final int btn_round_border_press = 0x7f0200a4;
    public static final int btn_server_normal = 0x7f0200a5;
    public static final int btn_server_selected = 0x7f0200a6;
    public static final int btn_start_server_selected = 0x7f0200a7;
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
    /**
     * This id, 0x7f0201b9, is higher than the ids on the lines below it, such as play_loadings at
     * 0x7f020142. Code that walks these fields in order and expects the ids to rise one after
     * another would be wrong here.
     */
    public static final int notification_template_icon_bg = 0x7f0201b9;
    public static final int play_loadings = 0x7f020142;
    public static final int play_logo_progress_large = 0x7f020144;
    public static final int progressbar_bottom = 0x7f020153;
    public static final int progressbar_color = 0x7f020154;
    public static final int round_border = 0x7f020159;
    public static final int selector_cancle = 0x7f02015b;
    public static final int selector_checkbox = 0x7f02015d;
    public static final int selector_ok = 0x7f020165;
    public static final int shape_rect_lines = 0x7f020172;
    /**
     * Each site_ field has an id exactly one above the field before it. For example, site_56 is
     * 0x7f020175 and site_baofeng is 0x7f020176. Code that works out a site icon as site_56 plus
     * an offset only works while this run stays unbroken.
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
    public static final int wifi_trans = 0x7f0201b5;
}
