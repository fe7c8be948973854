package com.lorririx.localplayer.httpserver;

/**
 * Holds string resource ids with type byte 0x06. The wifi_ and msg_net_off names are blank finals
 * that only the static block below sets.
 */
public final class R$string {
    public static final int msg_net_off;
    public static final int wifi_link_tips;
    public static final int wifi_file_upload_status;
    /**
     * wifi_not_data (0x7f06012c) is set right here, while its neighbours 0x7f06012b and 0x7f06012d
     * are set in the static block. Changing any one of these ids means checking all three.
     */
    public static final int wifi_not_data = 0x7f06012c;
    public static final int wifi_server_not_start;
    public static final int wifi_title_name;
    public static final int wifi_server_fail;
    public static final int sdcard_memory_size;
    public static final int dialog_content_threeg = 0x7f060065;

    public static final int ok = 0x7f0600b5;
    public static final int versionName = 0x7f060162;
    /**
     * The two button ids run on from each other: btn_start is 0x7f06003e and btn_stop is
     * 0x7f06003f.
     */
    public static final int btn_start= 0x7f06003e;
    public static final int btn_stop= 0x7f06003f;
    public static final int app_name = 0x7f060029;
    public static final int artist_unknown = 0x7f06002c;
    public static final int abc_action_bar_home_description = 0x7f060000;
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
    public static final int cancel = 0x7f060040;
    public static final int dialog_notice = 0x7f06006b;
    public static final int dialog_title_online = 0x7f06006e;
    public static final int dialog_get_it = 0x7f060067;
    public static final int dialog_no_permission = 0x7f06006a;
    public static final int img_description = 0x7f060098;
    public static final int install_right_now = 0x7f060099;
    public static final int edittext_input_is_null_tips = 0x7f060079;
    public static final int player_fail = 0x7f0600b9;
    public static final int no_longer_remind = 0x7f0600aa;

    public static final int sdcard_unmount = 0x7f0600f3;
    public static final int sdcard_unmount_new = 0x7f0600f4;
    public static final int sdcard_dialog_checkbo_title = 0x7f0600f0;
    public static final int sdcard_dialog_not_notify_choose_txt = 0x7f0600f1;
    public static final int toast_download_hint = 0x7f060109;
    public static final int dialog_content_online = 0x7f060064;
    
    public static final int not_support_subtitle = 0x7f0600ab;
    public static final int player_fail_nonet = 0x7f0600ba;
    public static final int playertype_soft = 0x7f0600bb;
    public static final int playertype_sys = 0x7f0600bc;
    public static final int playertype_sysplus = 0x7f0600bd;
    public static final int playertype_unknow = 0x7f0600be;

    public static final int versionName_upload = 0x7f060116;

	public static final int scan_default_config = 0x7f06015e;
	public static final int status_bar_notification_info_overflow = 0x7f06015f;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Each blank final must be set exactly once in this block. Until the class has been
        // initialized, each of them reads as 0.
        msg_net_off = 0x7f0600a5;
        sdcard_memory_size = 0x7f0600f2;
        wifi_file_upload_status = 0x7f06012a;
        wifi_link_tips = 0x7f06012b;
        wifi_server_fail = 0x7f06012d;
        wifi_server_not_start = 0x7f06012e;
        wifi_title_name = 0x7f06012f;
    }
}
