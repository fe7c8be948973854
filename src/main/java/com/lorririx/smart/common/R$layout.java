package com.lorririx.smart.common;

/**
 * Each field holds the ID of a layout resource used for inflating views. The values are inlined
 * into callers at compile time, and gaps between them mean that not every number in the range
 * names a layout here.
 */
public final class R$layout {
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
