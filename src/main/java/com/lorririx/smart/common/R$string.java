package com.lorririx.smart.common;

/**
 * Each field holds the ID of a string resource. The text itself is chosen from the resources at
 * runtime, which can depend on the device locale. Values are inlined into callers when compiled.
 */
public final class R$string {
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
