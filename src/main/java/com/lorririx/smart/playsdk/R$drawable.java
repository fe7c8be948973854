package com.lorririx.smart.playsdk;

/**
 * Each constant is an Android resource id for one drawable, read as 0xPPTTEEEE: package byte, type
 * byte, entry index. The ids must match the packaged resource table exactly, so a changed value
 * makes the lookup return a different image or throw Resources.NotFoundException. The class is
 * final with only static constants, so it is never meant to be subclassed or instantiated for
 * state.
 */
public final class R$drawable {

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
