package com.lorririx.smart.common;

/**
 * Each field holds the integer ID that Android resource lookups take for one drawable. The field
 * name must match the drawable resource's name, so spellings here are kept exactly as they are.
 * Because these are static final int constants, javac copies the values into every class that
 * reads them. Changing a value without recompiling those classes leaves them holding the old
 * number.
 */
public final class R$drawable {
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
