package com.lorririx.smart.playsdk;

/**
 * Each field holds an Android string resource ID that code passes wherever a string resource is
 * expected. A value has to match the ID the packaged resources assign to that name. Otherwise
 * lookups return a different string or fail to resolve.
 */
public final class R$string {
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
