package com.lorririx.smart.playsdk;

public final class R {
    /**
     * Each constant is an Android resource id for one drawable, read as 0xPPTTEEEE: package byte, type
     * byte, entry index. The ids must match the packaged resource table exactly, so a changed value
     * makes the lookup return a different image or throw Resources.NotFoundException. The class is
     * final with only static constants, so it is never meant to be subclassed or instantiated for
     * state.
     */
    public static final class drawable {

    	/**
    	 * Worked example: 2130837504 is 0x7F020000, so package 0x7F, type 0x02 and entry index 0. This
    	 * is the lowest id here, and every other entry's index is its value minus 2130837504.
    	 */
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
    	 * The ids are not contiguous. This entry is 2130837563 (index 59), and 2130837566 (index 62)
    	 * is skipped before arrow_down, so code must never derive one id from another by adding an
    	 * offset.
    	 */
    	public static final int actionbar_back_normal = 2130837563;
    	public static final int actionbar_back_press = 2130837564;
    	public static final int actionbar_back_selector = 2130837565;
    	public static final int arrow_down = 2130837567;
    	public static final int arrow_up = 2130837568;
    	public static final int back_down = 2130837569;
    	public static final int back_normal = 2130837570;
    	/**
    	 * Another gap: index 67 (2130837571) is skipped, so neighbouring names in this list do not
    	 * imply neighbouring ids.
    	 */
    	public static final int bf_album_btn_normal = 2130837572;
    	public static final int bf_album_btn_selected = 2130837573;
    	public static final int bf_album_btn_selector = 2130837574;
    	public static final int bf_album_play = 2130837575;
    	public static final int bf_backward_btn_normal = 2130837576;
    	public static final int bf_backward_btn_selected = 2130837577;
    	public static final int bf_backward_btn_selector = 2130837578;
    	public static final int bf_battery_bg = 2130837579;
    	public static final int bf_battery_bg_selector = 2130837580;
    	public static final int bf_battery_save = 2130837581;
    	public static final int bf_battery_save_full = 2130837582;
    	public static final int bf_dialog_close_normal = 2130837583;
    	public static final int bf_dialog_close_press = 2130837584;
    	public static final int bf_dialog_close_selector = 2130837585;
    	public static final int bf_favorite_btn_selector = 2130837586;
    	public static final int bf_favorite_normal = 2130837587;
    	public static final int bf_favorite_pressed = 2130837588;
    	public static final int bf_favorite_selected = 2130837589;
    	public static final int bf_fit_screen_btn_normal = 2130837590;
    	public static final int bf_fit_screen_btn_selected = 2130837591;
    	public static final int bf_foreward_btn_normal = 2130837592;
    	public static final int bf_foreward_btn_selected = 2130837593;
    	public static final int bf_foreward_btn_selector = 2130837594;
    	public static final int bf_full_screen_btn_normal = 2130837595;
    	public static final int bf_full_screen_btn_selected = 2130837596;
    	public static final int bf_icon = 2130837597;
    	public static final int bf_lefteye_close_btn_normal = 2130837598;
    	public static final int bf_lefteye_close_btn_selected = 2130837599;
    	public static final int bf_lefteye_tip = 2130837600;
    	public static final int bf_lefteye_tip_close = 2130837601;
    	public static final int bf_light_btn_normal = 2130837602;
    	public static final int bf_light_max = 2130837603;
    	public static final int bf_light_min = 2130837604;
    	public static final int bf_lock_btn_selector = 2130837605;
    	public static final int bf_movie_ctrlbar_bottom_bg = 2130837606;
    	public static final int bf_movie_ctrlbar_progress = 2130837607;
    	public static final int bf_movie_ctrlbar_progress_thumb = 2130837608;
    	public static final int bf_movie_ctrlbar_progress_thumb_in_detail = 2130837609;
    	public static final int bf_movie_ctrlbar_progress_thumb_normal_in_detail = 2130837610;
    	public static final int bf_movie_ctrlbar_progress_thumb_selected = 2130837611;
    	public static final int bf_movie_ctrlbar_separator = 2130837612;
    	public static final int bf_movie_ctrlbar_top_bg = 2130837613;
    	public static final int bf_no_video_bg_lower = 2130837614;
    	public static final int bf_notification_background = 2130837615;
    	public static final int bf_notification_default_icon = 2130837616;
    	public static final int bf_notification_progressbar = 2130837617;
    	public static final int bf_pause_btn_normal = 2130837618;
    	public static final int bf_pause_btn_selected = 2130837619;
    	/**
    	 * The field name is spelled bf_play_btn_normla, and callers must use that exact spelling. A
    	 * reference that uses a different spelling does not compile against this class.
    	 */
    	public static final int bf_play_btn_normla = 2130837620;
    	public static final int bf_play_btn_selected = 2130837621;
    	public static final int bf_play_decode_btn_selector = 2130837622;
    	public static final int bf_play_loading_logo = 2130837623;
    	public static final int bf_play_lock_btn_selector = 2130837624;
    	public static final int bf_play_next_btn_selector = 2130837625;
    	public static final int bf_progress_img = 2130837626;
    	public static final int bf_progressbar = 2130837627;
    	public static final int bf_round_border = 2130837628;
    	public static final int bf_rounded_edittext = 2130837629;
    	public static final int bf_rounded_edittext_selector = 2130837630;
    	public static final int bf_rounded_focused = 2130837631;
    	public static final int bf_samll_thumb = 2130837632;
    	public static final int bf_seeking_bg = 2130837633;
    	public static final int bf_small_progress_thumb = 2130837634;
    	public static final int bf_sound_btn_normal = 2130837635;
    	public static final int bf_sound_btn_selected = 2130837636;
    	public static final int bf_sound_btn_selector = 2130837637;
    	public static final int bf_sound_max = 2130837638;
    	public static final int bf_sound_min = 2130837639;
    	public static final int bf_transparent_btn_selector = 2130837640;
    	public static final int bf_video_back = 2130837641;
    	public static final int bf_video_back_selected_bg = 2130837642;
    	public static final int bf_video_center_bright = 2130837643;
    	public static final int bf_video_center_volume = 2130837644;
    	public static final int bf_video_ctrlbar_back_bg_selector = 2130837645;
    	public static final int bf_video_decode_normal = 2130837646;
    	public static final int bf_video_decode_selected = 2130837647;
    	public static final int bf_video_lock_bg = 2130837648;
    	public static final int bf_video_lock_normal = 2130837649;
    	public static final int bf_video_lock_selected = 2130837650;
    	public static final int bf_video_next_normal = 2130837651;
    	public static final int bf_video_next_selected = 2130837652;
    	public static final int bf_video_player_ad_back = 2130837653;
    	public static final int bf_video_pop_disable = 2130837654;
    	public static final int bf_video_pop_normal = 2130837655;
    	public static final int bf_video_pop_selected = 2130837656;
    	public static final int bf_video_subtitle_normal = 2130837657;
    	public static final int bf_video_subtitle_selected = 2130837658;
    	public static final int bf_video_tips_bg = 2130837659;
    	public static final int bf_video_unlock = 2130837660;
    	/**
    	 * The names bf_videoplayer_cetner_play and, further down, videoplayer_cetner_play are used as
    	 * they stand. Lookups by name through Resources.getIdentifier must pass the same string.
    	 */
    	public static final int bf_videoplayer_cetner_play = 2130837661;
    	/**
    	 * From here the indices jump more often, for example 2130837661 to 2130837664. The set of ids
    	 * is sparse, so code that iterates must go through these named fields and never through a
    	 * numeric range.
    	 */
    	public static final int big_checkbox_selector = 2130837664;
    	public static final int btn_round_border_disable = 2130837666;
    	public static final int btn_round_border_normal = 2130837667;
    	public static final int btn_round_border_press = 2130837668;
    	public static final int button_bg_selector = 2130837672;
    	public static final int button_big_selector = 2130837673;
    	/**
    	 * The resource names use "cancle", as in button_cancle, button_cancle_selected and
    	 * selector_cancle. Any lookup by name has to use that spelling.
    	 */
    	public static final int button_cancle = 2130837674;
    	public static final int button_cancle_selected = 2130837675;
    	public static final int button_ok = 2130837680;
    	public static final int button_ok_selected = 2130837681;
    	public static final int checkbox_no = 2130837692;
    	public static final int checkbox_select = 2130837693;
    	public static final int choice_topic_sort_shadow = 2130837694;
    	public static final int clip_screen_btn_disable = 2130837695;
    	public static final int clip_screen_btn_normal = 2130837696;
    	public static final int clip_screen_btn_selected = 2130837697;
    	public static final int clip_screen_btn_selector = 2130837698;
    	public static final int close_test_img_normal = 2130837699;
    	public static final int close_test_img_press = 2130837700;
    	/**
    	 * The name starts with "clost", unlike close_test_img_normal and close_test_img_press above
    	 * it. Reflection or name-based lookups must keep the difference.
    	 */
    	public static final int clost_test_img_selector = 2130837701;
    	public static final int common_transfering = 2130837702;
    	public static final int ctrlbar_progress_thumb_normal = 2130837707;
    	public static final int ctrlbar_progress_thumb_selected = 2130837708;
    	public static final int decode_check_selected = 2130837709;
    	public static final int decode_close_normal = 2130837710;
    	public static final int decode_close_press = 2130837711;
    	public static final int decode_normal = 2130837712;
    	public static final int decode_press = 2130837713;
    	public static final int delete_one = 2130837717;
    	public static final int dialog_click = 2130837720;
    	public static final int dlna_change_btn_close_select = 2130837721;
    	public static final int dlna_no_device_retry_btn_normal = 2130837722;
    	public static final int dlna_no_device_retry_btn_press = 2130837723;
    	public static final int dlna_no_device_retry_btn_select = 2130837724;
    	public static final int download_fail_button = 2130837725;
    	public static final int fit_screen_btn_disable = 2130837730;
    	public static final int fit_screen_btn_normal = 2130837731;
    	public static final int fit_screen_btn_selected = 2130837732;
    	public static final int fit_screen_btn_selector = 2130837733;
    	public static final int full_screen_btn_disable = 2130837734;
    	public static final int full_screen_btn_normal = 2130837735;
    	public static final int full_screen_btn_selected = 2130837736;
    	public static final int full_screen_btn_selector = 2130837737;
    	public static final int hide_gridview_yellow_selector = 2130837738;
    	public static final int ic_launcher = 2130837742;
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
    	public static final int movie_ctrlbar_btn_next_disable = 2130837800;
    	public static final int movie_ctrlbar_btn_next_normal = 2130837801;
    	public static final int movie_ctrlbar_btn_next_selected = 2130837802;
    	public static final int movie_ctrlbar_btn_next_selector = 2130837803;
    	public static final int movie_ctrlbar_btn_pause_disable = 2130837804;
    	public static final int movie_ctrlbar_btn_pause_normal = 2130837805;
    	public static final int movie_ctrlbar_btn_pause_selected = 2130837806;
    	public static final int movie_ctrlbar_btn_pause_selector = 2130837807;
    	public static final int movie_ctrlbar_btn_play_disable = 2130837808;
    	public static final int movie_ctrlbar_btn_play_normal = 2130837809;
    	public static final int movie_ctrlbar_btn_play_selected = 2130837810;
    	public static final int movie_ctrlbar_btn_play_selector = 2130837811;
    	public static final int movie_ctrlbar_btn_previous_normal = 2130837812;
    	public static final int movie_ctrlbar_btn_previous_selected = 2130837813;
    	public static final int movie_ctrlbar_btn_previous_selector = 2130837814;
    	/**
    	 * The notification_* ids sit next to the bf_notification_* ids above (2130837615 to
    	 * 2130837617), but they are separate entries. Swapping one name for the other changes which
    	 * image is shown.
    	 */
    	public static final int notification_background = 2130837815;
    	public static final int notification_default_icon = 2130837816;
    	public static final int notification_progressbar = 2130837817;
    	/**
    	 * This value, 2130837945, is index 441 (0x7F0201B9), which is above the next field's
    	 * 2130837820. The declaration order here does not follow numeric order, so a search that
    	 * assumes sorted ids would miss entries.
    	 */
    	public static final int notification_template_icon_bg = 2130837945;
    	/**
    	 * Numeric order resumes here at index 316 (2130837820 - 2130837504).
    	 */
    	public static final int original_screen_btn_disable = 2130837820;
    	public static final int original_screen_btn_normal = 2130837821;
    	public static final int original_screen_btn_selected = 2130837822;
    	public static final int original_screen_btn_selector = 2130837823;
    	public static final int play_background = 2130837824;
    	public static final int play_decode_btn_close_selector = 2130837825;
    	public static final int play_loadings = 2130837826;
    	public static final int play_lock_btn_selector = 2130837827;
    	public static final int play_logo_progress_large = 2130837828;
    	public static final int play_pop_btn_selector = 2130837829;
    	public static final int play_subtitle_btn_selector = 2130837830;
    	public static final int play_unlock_bg_normal = 2130837831;
    	public static final int play_unlock_bg_press = 2130837832;
    	public static final int play_unlock_bg_selector = 2130837833;
    	public static final int pop_close_normal = 2130837834;
    	public static final int pop_close_press = 2130837835;
    	public static final int pop_movie_btn_pause_normal = 2130837836;
    	public static final int pop_movie_btn_pause_selected = 2130837837;
    	public static final int pop_movie_btn_play_normal = 2130837838;
    	public static final int pop_movie_btn_play_selected = 2130837839;
    	public static final int pop_movie_btn_play_selector = 2130837840;
    	public static final int pop_movie_pause_selector = 2130837841;
    	/**
    	 * The double underscore in pop_play__close_selector is part of the name and must be kept in
    	 * every reference.
    	 */
    	public static final int pop_play__close_selector = 2130837842;
    	public static final int progressbar_bottom = 2130837843;
    	public static final int round_border = 2130837849;
    	public static final int selector_cancle = 2130837851;
    	public static final int selector_checkbox = 2130837853;
    	public static final int selector_ok = 2130837861;
    	public static final int shape_rect_lines = 2130837874;
    	/**
    	 * The site_* ids share a name prefix. Code that picks one by building the name at runtime
    	 * needs a fallback, and site_default is the only generic entry shown.
    	 */
    	public static final int site_56 = 2130837877;
    	public static final int site_baofeng = 2130837878;
    	public static final int site_baofeng_h5 = 2130837879;
    	public static final int site_cntv = 2130837880;
    	/**
    	 * site_default is the one site_* entry without a specific site name, so it fits as the
    	 * fallback when a runtime name lookup returns 0.
    	 */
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
    	public static final int storm_dialog_click = 2130837900;
    	public static final int subtitle_image_selector = 2130837901;
    	public static final int subtitle_listview_selector = 2130837902;
    	public static final int subtitle_pop_select = 2130837903;
    	public static final int top_bar_common_bg = 2130837907;
    	public static final int track_check_selected = 2130837908;
    	public static final int track_normal = 2130837909;
    	public static final int track_press = 2130837910;
    	public static final int user_system_more_dots_normal = 2130837931;
    	public static final int user_system_more_dots_press = 2130837932;
    	public static final int video_bg_ver = 2130837933;
    	public static final int video_center_bright = 2130837934;
    	public static final int video_center_volume = 2130837935;
    	public static final int video_decode_background = 2130837936;
    	public static final int video_unlock_normal = 2130837937;
    	public static final int video_unlock_press = 2130837938;
    	public static final int videoplayer_cetner_play = 2130837939;
    	/**
    	 * warn has the highest id in numeric order after index 441: 2130837940 is index 436. Any table
    	 * sized from these indices needs at least 442 slots to hold index 441.
    	 */
    	public static final int warn = 2130837940;
    }

    /**
     * Resource ID constants for id entries, one per name. Each value is unique within this class.
     * Names must match the id names in the layout XML exactly, including spellings such as
     * "contorller" and "seleceted". Renaming a field without renaming its XML entry breaks every
     * lookup that uses it. Every value has 0x7F0D in its upper 16 bits, which are the package and type
     * parts of an Android resource ID. The low 16 bits hold the entry index. Lookup is by name, so the
     * order of fields here does not matter.
     */
    public static final class id
    {
      /**
       * A static final int with a constant initializer is a compile-time constant, so javac copies the
       * number into every class that reads it. Changing a value here does not reach callers already
       * compiled against the old one until they are rebuilt. Reading these fields does not trigger
       * this class's static block. They can serve as switch case labels.
       */
      public static final int action0 = 2131558692;
      public static final int action_bar = 2131558464;
      /**
       * This is the lowest value in the class: 2131558400 is 0x7F0D0000, entry 0. By the same layout,
       * action0 above (2131558692) is 0x7F0D0124, entry 292.
       */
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
      public static final int activity_head = 2131558537;
      public static final int albumList_seq = 2131558559;
      public static final int alertTitle = 2131558448;
      public static final int always = 2131558422;
      public static final int baofenglogLoading = 2131558597;
      public static final int beginning = 2131558419;
      public static final int bf_album_gridview = 2131558606;
      public static final int bf_lefteye_tip_close = 2131558548;
      /**
       * These are declared final without an initializer, so they are not compile-time constants. Each
       * is assigned once in the static block and read from this class at run time. Every such field
       * must be assigned there exactly once, or compilation fails. They cannot be used as switch case
       * labels.
       */
      public static final int bf_light_seekbar;
      /**
       * This field is an id (2131558549). R$layout has a field with the same name and a different
       * value (2130903080). The two belong to different resource types and are not interchangeable;
       * this value does not name a layout.
       */
      public static final int bf_light_seekbar_layout;
      public static final int bf_sound_seekbar;
      public static final int bf_sound_seekbar_layout;
  
      public static final int bf_lefteye_tip_text = 2131558547;
      public static final int bf_videoPlayer_ctrlbar_album_text = 2131558609;
      public static final int bf_videoPlayer_ctrlbar_btn_album = 2131558608;
      public static final int bf_videoPlayer_ctrlbar_btn_album_layout = 2131558607;
      public static final int bf_videoPlayer_ctrlbar_btn_light = 2131558610;
      public static final int bf_videoplayer_controller_leftview = 2131558603;
      public static final int bf_videoplayer_controller_rightview = 2131558605;
      public static final int bright_volume_image;
      public static final int bright_volume_layout;
      public static final int bright_volume_percentage;
      public static final int btn_first = 2131558545;
      public static final int btn_second = 2131558546;
      public static final int buttonPanel = 2131558454;
      public static final int cancel_action = 2131558693;
      public static final int cb_remember = 2131558636;
      public static final int checkbox = 2131558456;
      public static final int chooseSdDelete = 2131558736;
      public static final int chronometer = 2131558699;
      public static final int collapseActionView = 2131558423;
      public static final int common_back = 2131558762;
      public static final int common_dialog_ok_btn_txts = 2131558767;
      public static final int container = 2131558509;
      public static final int contentPanel = 2131558449;
      public static final int custom = 2131558453;
      public static final int customPanel = 2131558452;
      public static final int decor_content_parent = 2131558462;
      public static final int default_activity_button = 2131558441;
      public static final int dialog = 2131558427;
      public static final int dialog1_left_btn_linearlayout = 2131558631;
      public static final int dialog1_right_btn_linearlayout = 2131558633;
      public static final int dialog_button_divide = 2131558632;
      public static final int dialog_checkbox = 2131558629;
      public static final int dialog_checkbox_linearlayout = 2131558628;
      public static final int dialog_checkbox_textview = 2131558630;
      public static final int dialog_image = 2131558765;
      public static final int dialog_leftView = 2131558742;
      public static final int dialog_left_btn_linearlayout = 2131558542;
      public static final int dialog_left_btn_textview = 2131558543;
      public static final int dialog_message_title = 2131558541;
      public static final int dialog_rightView = 2131558744;
      public static final int dialog_right_btn_textview = 2131558634;
      public static final int dialog_title = 2131558540;
      public static final int dialog_title_image = 2131558539;
      public static final int disableHome = 2131558412;
      public static final int downloaded_imageview = 2131558558;
      public static final int dropdown = 2131558428;
      public static final int edit_query = 2131558466;
      public static final int end = 2131558420;
      public static final int end_padder = 2131558704;
      public static final int et_input = 2131558638;
      public static final int expand_activities_button = 2131558439;
      public static final int expanded_menu = 2131558455;
      public static final int fl_video;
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
      public static final int img_decode_close;
      public static final int img_videoplayer_loading;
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
      public static final int ll_control;
      public static final int loading_info = 2131558598;
      public static final int media_actions = 2131558695;
      public static final int middle = 2131558421;
      public static final int movie_ctrlbar_text_name;
      public static final int multiply = 2131558430;
      public static final int never = 2131558425;
      public static final int no_subtitle_layout;
      public static final int none = 2131558414;
      public static final int normal = 2131558410;
      public static final int not_notify_choose = 2131558739;
      public static final int not_notify_choose_txt = 2131558740;
      public static final int notification_appIcon = 2131558551;
      public static final int notification_cancel = 2131558555;
      public static final int notification_progress_bar = 2131558553;
      public static final int notification_retry_text = 2131558554;
      public static final int notification_title_text = 2131558552;
      public static final int okBtn = 2131558766;
      public static final int parentPanel = 2131558445;
      public static final int playBtn = 2131558536;
      public static final int progress_circular = 2131558405;
      public static final int progress_horizontal = 2131558406;
      public static final int radio = 2131558458;
      public static final int rb_decode_seleceted_auto;
      public static final int rb_decode_seleceted_soft;
      public static final int rb_decode_seleceted_strong;
      public static final int relativeLayout_bottom_bar = 2131558566;
      public static final int rightBtn = 2131558743;
      public static final int rl_show_time = 2131558563;
      public static final int rl_decode_soft;
      public static final int rl_decode_sys;
      public static final int rl_decode_sysplus;
      public static final int rl_videoplay_bottom_more_setting;
      public static final int rl_videoplay_bottom_play_setting;
      public static final int screen = 2131558431;
      public static final int scrollView = 2131558450;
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
      public static final int subtitle_image;
      public static final int subtitle_list;
      public static final int subtitle_title;
      public static final int tabMode = 2131558411;
      public static final int text = 2131558702;
      public static final int text2 = 2131558700;
      public static final int textSpacerNoButtons = 2131558451;
      public static final int textView1 = 2131558486;
      public static final int textView2 = 2131558489;
      public static final int textView3 = 2131558646;
      public static final int textView4 = 2131558746;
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
      public static final int tv_time;
      public static final int tv_title = 2131558544;
      public static final int tv_warm;
      public static final int tv_warm_title;
      public static final int up = 2131558408;
      public static final int useLogo = 2131558418;
      public static final int videoPlayer_RxRates_init_loading = 2131558600;
      public static final int videoPlayer_contorller_subtitle_layout = 2131558822;
      public static final int videoPlayer_controlBar_top_layout;
      public static final int videoPlayer_ctlbar_text_curtime;
      public static final int videoPlayer_ctrbar_btn_decode;
      public static final int videoPlayer_ctrbar_btn_lock;
      public static final int videoPlayer_ctrbar_btn_playnext;
      public static final int videoPlayer_ctrbar_btn_playprevious;
      public static final int videoPlayer_ctrbar_btn_pop;
      public static final int videoPlayer_ctrbar_btn_subtitle;
      public static final int videoPlayer_ctrlbar_RxRates;
      public static final int videoPlayer_ctrlbar_batteryBar_lowMobile;
      public static final int videoPlayer_ctrlbar_batteryBar_lowMobile_text;
      public static final int videoPlayer_ctrlbar_bottom_layout;
      public static final int videoPlayer_ctrlbar_btn_back;
      public static final int videoPlayer_ctrlbar_btn_playpause;
      public static final int videoPlayer_ctrlbar_btn_track;
      public static final int videoPlayer_ctrlbar_btn_viewpoint;
      public static final int videoPlayer_ctrlbar_gesture_center;
      public static final int videoPlayer_ctrlbar_gesture_left;
      public static final int videoPlayer_ctrlbar_gesture_right;
      public static final int videoPlayer_ctrlbar_seekbar;
      public static final int videoPlayer_ctrlbar_text_duration;
      public static final int videoPlayer_ctrlbar_text_systime;
      public static final int videoPlayer_screen_mode;
      public static final int videoPlayer_seek_loadingLayout;
      /**
       * This differs from videoPlayer_loadinglayout only in letter case. The two are separate IDs,
       * 0x7F0D00C4 and 0x7F0D00C7, so using one in place of the other finds a different view or none.
       */
      public static final int videoPlayer_loadingLayout = 2131558596;
      public static final int videoPlayer_loadinglayout = 2131558599;
      public static final int videoPlayer_loadingText = 2131558601;
      public static final int videoPlayer_siteText = 2131558602;
      public static final int video_lock_screen = 2131558604;
      public static final int video_player_currposition_text;
      public static final int video_player_gesture_layout2;
      public static final int video_player_root_layout;
      public static final int video_player_subtitle_text;
      public static final int video_player_subtitle_text_layout;
      public static final int video_player_subtitle_text_left;
      public static final int video_player_subtitle_text_right;
      public static final int video_unlock_screen_layout;
      /**
       * This is adjacent to video_unlock_screen_layout (2131558589) but is a distinct ID; the two are
       * not aliases.
       */
      public static final int video_unlock_screen = 2131558590;
      public static final int videoplayer_bfsurface;
      public static final int videoplayer_contorller_center_play;
      public static final int videoplayer_contorller_subtitle_close;
      public static final int videoplayer_contorller_subtitle_loading;
      public static final int videoplayer_contorller_subtitle_shadow = 2131558826;
      public static final int videoplayer_contorller_subtitle_text;
      public static final int videoplayer_contorller_subtitle_top_layout = 2131558824;
      public static final int webView = 2131558538;
      public static final int withText = 2131558426;
      public static final int wrap_content = 2131558429;

      /**
       * This runs once, at class initialization, which the first read of one of the non-constant
       * fields triggers. Only after that do the blank finals hold their values.
       */
      static
      {
        // Values here follow the same 0x7F0D layout; for example, 2131558550 is 0x7F0D0096, entry 150.
        bf_light_seekbar = 2131558550;
        bf_light_seekbar_layout = 2131558549;
        bf_sound_seekbar = 2131558557;
        bf_sound_seekbar_layout = 2131558556;
        bright_volume_image = 2131558820;
        bright_volume_layout = 2131558819;
        bright_volume_percentage = 2131558821;
        fl_video = 2131558706;
        img_decode_close = 2131558492;
        img_videoplayer_loading = 2131558595;
        ll_control = 2131558707;
        movie_ctrlbar_text_name = 2131558583;
        no_subtitle_layout = 2131558827;
        rb_decode_seleceted_auto = 2131558747;
        rb_decode_seleceted_soft = 2131558752;
        rb_decode_seleceted_strong = 2131558749;
        rl_decode_soft = 2131558751;
        rl_decode_sys = 2131558814;
        rl_decode_sysplus = 2131558813;
        rl_videoplay_bottom_more_setting = 2131558571;
        rl_videoplay_bottom_play_setting = 2131558567;
        subtitle_image = 2131558763;
        subtitle_list = 2131558830;
        subtitle_title = 2131558764;
        tv_time = 2131558708;
        tv_warm = 2131558829;
        tv_warm_title = 2131558828;
        videoPlayer_controlBar_top_layout = 2131558578;
        videoPlayer_ctlbar_text_curtime = 2131558564;
        videoPlayer_ctrbar_btn_decode = 2131558572;
        videoPlayer_ctrbar_btn_lock = 2131558577;
        videoPlayer_ctrbar_btn_playnext = 2131558570;
        videoPlayer_ctrbar_btn_playprevious = 2131558568;
        videoPlayer_ctrbar_btn_pop = 2131558573;
        videoPlayer_ctrbar_btn_subtitle = 2131558574;
        videoPlayer_ctrlbar_RxRates = 2131558591;
        videoPlayer_ctrlbar_batteryBar_lowMobile = 2131558581;
        videoPlayer_ctrlbar_batteryBar_lowMobile_text = 2131558582;
        videoPlayer_ctrlbar_bottom_layout = 2131558561;
        videoPlayer_ctrlbar_btn_back = 2131558579;
        videoPlayer_ctrlbar_btn_playpause = 2131558569;
        videoPlayer_ctrlbar_btn_track = 2131558575;
        videoPlayer_ctrlbar_btn_viewpoint = 2131558576;
        videoPlayer_ctrlbar_gesture_center = 2131558818;
        videoPlayer_ctrlbar_gesture_left = 2131558816;
        videoPlayer_ctrlbar_gesture_right = 2131558817;
        videoPlayer_ctrlbar_seekbar = 2131558562;
        videoPlayer_ctrlbar_text_duration = 2131558565;
        videoPlayer_ctrlbar_text_systime = 2131558580;
        videoPlayer_screen_mode = 2131558592;
        videoPlayer_seek_loadingLayout = 2131558611;
        video_player_currposition_text = 2131558593;
        video_player_gesture_layout2 = 2131558815;
        video_player_root_layout = 2131558584;
        video_player_subtitle_text = 2131558585;
        video_player_subtitle_text_layout = 2131558586;
        video_player_subtitle_text_left = 2131558587;
        video_player_subtitle_text_right = 2131558588;
        video_unlock_screen_layout = 2131558589;
        videoplayer_bfsurface = 2131558560;
        videoplayer_contorller_center_play = 2131558594;
        videoplayer_contorller_subtitle_close = 2131558709;
        videoplayer_contorller_subtitle_loading = 2131558823;
        videoplayer_contorller_subtitle_text = 2131558825;
      }
    }

    /**
     * These fields hold resource IDs of integer resources, not the integers themselves; read the
     * values through Resources.getInteger.
     */
    public static final class integer
    {
      public static final int abc_config_activityDefaultDur = 2131427329;
      public static final int abc_config_activityShortDur = 2131427330;
      public static final int abc_max_action_buttons = 2131427328;
      public static final int cancel_button_image_alpha = 2131427331;
      public static final int status_bar_notification_info_maxnum = 2131427332;
    }

    /**
     * Layout resource IDs in the 0x7F03 type range. For example, 2130903040 is 0x7F030000, entry 0,
     * and 2130903168 is 0x7F030080, entry 128. Names must match the layout file names exactly.
     */
    public static final class layout
    {
      /**
       * This is a compile-time constant, inlined into any class that reads it. Callers compiled
       * against an older value keep that value until they are rebuilt.
       */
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
      public static final int bf_activity_main = 2130903074;
      public static final int bf_activity_player = 2130903075;
      public static final int bf_activity_storm_android = 2130903076;
      public static final int bf_custom_dialog = 2130903077;
      public static final int bf_layout_download_dialog = 2130903078;
      public static final int bf_lefteye_tip = 2130903079;
      /**
       * This shares its name with R$id.bf_light_seekbar_layout, and the next-but-one field shares its
       * name with R$id.bf_sound_seekbar_layout. The values differ, so passing the id where a layout is
       * expected does not find this layout.
       */
      public static final int bf_light_seekbar_layout = 2130903080;
      public static final int bf_notification_layout = 2130903081;
      public static final int bf_sound_seekbar_layout = 2130903082;
      public static final int bf_video_grid_item = 2130903083;
      /**
       * This is a blank final assigned in the static block below. It is not a compile-time constant,
       * so it is read from this class at run time and cannot be a switch case label.
       */
      public static final int bf_videoplayer;
      public static final int bf_videoplayer_contorller_bar_bottom = 2130903085;
      public static final int bf_videoplayer_contorller_bar_top = 2130903086;
      public static final int bf_videoplayer_controller = 2130903087;
      public static final int bf_videoplayer_init_loading = 2130903088;
      public static final int bf_videoplayer_leftview = 2130903089;
      public static final int bf_videoplayer_rightview = 2130903090;
      public static final int bf_videoplayer_seekloading = 2130903091;
      public static final int common_choice_button = 2130903093;
      public static final int common_title_bar = 2130903094;
      public static final int custom_dialog1 = 2130903095;
      public static final int dialog_alter = 2130903096;
      public static final int dialog_online = 2130903102;
      public static final int dialog_text = 2130903108;
      public static final int dialog_threeg = 2130903109;
      public static final int notification_layout = 2130903123;
      public static final int notification_media_action = 2130903124;
      public static final int notification_media_cancel_action = 2130903125;
      public static final int notification_template_big_media = 2130903126;
      public static final int notification_template_big_media_narrow = 2130903127;
      public static final int notification_template_lines = 2130903128;
      public static final int notification_template_media = 2130903129;
      public static final int notification_template_part_chronometer = 2130903130;
      public static final int notification_template_part_time = 2130903131;
      public static final int pop_windows;
      public static final int pubblico_toast = 2130903136;
      public static final int pull_refresh_head = 2130903137;
      public static final int sdcard_dialog = 2130903138;
      public static final int select_dialog_item_material = 2130903139;
      public static final int select_dialog_multichoice_material = 2130903140;
      public static final int select_dialog_singlechoice_material = 2130903141;
      public static final int storm_activity_head_back = 2130903145;
      public static final int subtitle_item_list;
      public static final int support_simple_spinner_dropdown_item = 2130903147;
      public static final int tiantian_recommend_install_dialog = 2130903148;
      public static final int video_decode_popupwind;
      public static final int video_player_gesture_layout = 2130903167;
      public static final int videoplayer_contorller_subtitle;

      /**
       * This runs once at class initialization, triggered by the first read of one of the non-constant
       * fields. Reading a field with a constant initializer does not trigger it.
       */
      static
      {
        bf_videoplayer = 2130903084;
        pop_windows = 2130903133;
        subtitle_item_list = 2130903146;
        video_decode_popupwind = 2130903166;
        videoplayer_contorller_subtitle = 2130903168;
      }
    }

    /**
     * Raw resource ID in the 0x7F05 type range; 2131034112 is 0x7F050000, entry 0.
     */
    public static final class raw
    {
      public static final int libstp = 2131034112;
    }

    /**
     * Each field holds an Android string resource ID that code passes wherever a string resource is
     * expected. A value has to match the ID the packaged resources assign to that name. Otherwise
     * lookups return a different string or fail to resolve.
     */
    public static final class string {
        /**
         * Fields given a literal initializer are compile-time constants. Java copies their values into
         * any class that reads them, so changing one here has no effect on already compiled callers
         * until those callers are rebuilt.
         */
        public static final int abc_action_bar_home_description = 2131099648;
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
        public static final int action_settings = 2131099674;
        public static final int activity_dlna_content_down = 2131099676;
        public static final int activity_dlna_content_up = 2131099677;
        public static final int activity_dlna_no_device_down = 2131099678;
        public static final int activity_dlna_no_device_retry_txt = 2131099679;
        public static final int activity_dlna_no_device_up = 2131099680;
        public static final int activity_dlna_text = 2131099681;
        public static final int activity_dlna_title = 2131099682;
        public static final int app_name = 2131099689;
        public static final int app_name_shortening = 2131099691;
        public static final int artist_unknown = 2131099692;
        public static final int bf_album = 2131099694;
        public static final int bf_download = 2131099695;
        public static final int bf_favorite = 2131099696;
        public static final int bf_favorited = 2131099697;
        public static final int bf_lefteye_tip_text = 2131099698;
        public static final int bf_light = 2131099699;
        public static final int bf_share = 2131099700;
        public static final int cancel = 2131099712;
        public static final int common_loading = 2131099714;
        public static final int decode_soft = 2131099741;
        public static final int decode_sys = 2131099744;
        public static final int decode_sysplus = 2131099745;
        public static final int decode_title = 2131099746;
        public static final int dialog_content_online = 2131099748;
        public static final int dialog_content_threeg = 2131099749;
        public static final int dialog_get_it = 2131099751;
        public static final int dialog_notice = 2131099755;
        public static final int dialog_title_online = 2131099758;
        public static final int edittext_input_is_null_tips = 2131099769;
        public static final int img_description = 2131099800;
        public static final int install_right_now = 2131099801;
        public static final int no_longer_remind = 2131099818;
        public static final int notification_download_cancel_text = 2131099820;
        public static final int notification_download_click_install = 2131099821;
        public static final int notification_download_click_pause = 2131099822;
        public static final int notification_download_click_resume = 2131099823;
        public static final int notification_download_complete = 2131099824;
        public static final int notification_download_fail = 2131099825;
        public static final int notification_download_pause = 2131099826;
        public static final int notification_download_retry_text = 2131099827;
        public static final int notification_downloading = 2131099828;
        public static final int ok = 2131099829;
        // play_error
        public static final int play_error = 2131099830;
        // player_decode
        public static final int player_decode = 2131099832;
        // playertype_soft
        public static final int playertype_soft = 2131099835;
        public static final int playertype_sys = 2131099836;
        public static final int playertype_sysplus = 2131099837;
        public static final int playertype_unknow = 2131099838;
        public static final int sdcard_unmount = 2131099891;

        /**
         * This field is declared blank and assigned in the static block. That makes it a runtime value
         * rather than a compile-time constant: callers read it from this class when it loads. It also
         * cannot serve as a switch case label.
         */
        public static final int play_from_memery;

        public static final int previous_video_first;

        public static final int sdcard_unmount_new = 2131099892;
        public static final int storm_loading = 2131099902;
        public static final int storm_ok = 2131099903;
        public static final int storm_play_error = 2131099904;
        public static final int storm_play_error_nonet = 2131099905;
        public static final int storm_play_error_nosource = 2131099906;
        public static final int storm_web_title = 2131099907;
        /**
         * The numbers here are not in ascending order, and neither is the field order elsewhere in the
         * class. Lookups go by value, so the ordering of declarations carries no meaning and can be
         * rearranged freely.
         */
        public static final int storm_get_episodes = 2131099901;
        public static final int storm_dialog_title = 2131099900;
        public static final int storm_dialog_content = 2131099899;
        public static final int subtitle_title = 2131099910;
        public static final int sdcard_dialog_checkbo_title = 2131099888;
        public static final int sdcard_dialog_not_notify_choose_txt = 2131099889;

        public static final int video_player_webplay = 2131099941;

        /**
         * These three are blank finals like the ones above. Each must be assigned exactly once in the
         * static block, or the class will not compile.
         */
        public static final int video_play_fail;
        public static final int video_play_switch_failed;
        public static final int player_fail_nonet;

        public static final int versionName_upload = 2131099926;
        /**
         * Like the other blank finals, this one gets its value only in the static block. Moving a
         * literal onto the declaration would turn it into an inlined constant.
         */
        public static final int screen_clip;
        public static final int videoplayer_contorller_dlna_mask = 2131099944;

        public static final int next_video_play_tips;
        public static final int dialog_no_permission;
        public static final int not_support_subtitle;
        public static final int subtitle_title_no;
        public static final int subtitle_title_embedd;

        public static final int next_video_last;

        public static final int video_track_select;
        public static final int video_track_no;

        public static final int webvideo_loading_title = 2131099945;
        public static final int subtitle_no_top = 2131099909;
        public static final int subtitle_no_bottom = 2131099908;
        public static final int alter_pop;

        public static final int player_fail;

        public static final int toast_download_hint;
        public static final int scan_default_config = 2131099998;
        public static final int status_bar_notification_info_overflow = 2131099999;
        public static final int screen_org;
        public static final int screen_fit;
        public static final int videoPlayer_timeZero = 2131099928;
        public static final int videoPlayer_video_set = 2131099930;
        public static final int videoPlayer_video_period = 2131099929;
        public static final int versionName = 2131100002;
        public static final int screen_full;

        static {
            // The static block assigns every blank final field exactly once. Adding a blank final
            // without an assignment here, or assigning one twice, is a compile error. The assignments
            // run when the class initializes, before any code can read these fields.
            alter_pop = 2131099688;
            dialog_no_permission = 2131099754;
            next_video_last = 2131099815;
            next_video_play_tips = 2131099816;
            not_support_subtitle = 2131099819;
            play_from_memery = 2131099831;
            player_fail = 2131099833;
            player_fail_nonet = 2131099834;
            previous_video_first = 2131099839;
            screen_clip = 2131099884;
            screen_fit = 2131099885;
            screen_full = 2131099886;
            screen_org = 2131099887;
            subtitle_title_embedd = 2131099911;
            subtitle_title_no = 2131099912;
            toast_download_hint = 2131099913;
            // video_play_fail and player_fail are separate resources with different IDs, so the two
            // cannot be used in place of each other.
            video_play_fail = 2131099935;
            video_play_switch_failed = 2131099940;
            video_track_no = 2131099942;
            video_track_select = 2131099943;
        }
    }
}
