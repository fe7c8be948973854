package com.lorririx.smart.dl;

/**
 * String resource IDs, type 0x06. Each field is a resource ID, not the text, so it must be
 * resolved through Resources or Context.getString before display. Passing the int where a
 * CharSequence is expected prints the number instead of the text.
 */
public final class R$string {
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
