package com.lorririx.smart.dl;

/**
 * Layout resource IDs, type 0x03. The abc_ entries fill indexes 0x0000 to 0x0018 in a row. After
 * them the indexes skip, for example from 0x0018 to 0x0035. An inflated layout provides only the
 * view IDs that its own XML declares.
 */
public final class R$layout {
    public static final int abc_action_bar_title_item = 0x7f030000;
    public static final int abc_action_bar_up_container = 0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
    public static final int abc_action_menu_item_layout = 0x7f030003;
    public static final int abc_action_menu_layout = 0x7f030004;
    public static final int abc_action_mode_bar = 0x7f030005;
    public static final int abc_action_mode_close_item_material = 0x7f030006;
    public static final int abc_activity_chooser_view = 0x7f030007;
    public static final int abc_activity_chooser_view_list_item = 0x7f030008;
    public static final int abc_alert_dialog_material = 0x7f030009;
    public static final int abc_dialog_title_material = 0x7f03000a;
    public static final int abc_expanded_menu_layout = 0x7f03000b;
    public static final int abc_list_menu_item_checkbox = 0x7f03000c;
    public static final int abc_list_menu_item_icon = 0x7f03000d;
    public static final int abc_list_menu_item_layout = 0x7f03000e;
    public static final int abc_list_menu_item_radio = 0x7f03000f;
    public static final int abc_popup_menu_item_layout = 0x7f030010;
    public static final int abc_screen_content_include = 0x7f030011;
    public static final int abc_screen_simple = 0x7f030012;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f030013;
    public static final int abc_screen_toolbar = 0x7f030014;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f030015;
    public static final int abc_search_view = 0x7f030016;
    public static final int abc_select_dialog_material = 0x7f030017;
    public static final int abc_simple_dropdown_hint = 0x7f030018;
    /**
     * The gap before this value, 0x7f030035, holds entries of this type that this class does not
     * list. The skipped numbers are still assigned, and code must not treat them as free.
     */
    public static final int common_choice_button = 0x7f030035;
    public static final int common_title_bar = 0x7f030036;
    public static final int custom_dialog1 = 0x7f030037;
    public static final int dialog_alter = 0x7f030038;
    public static final int dialog_online = 0x7f03003e;
    public static final int dialog_text = 0x7f030044;
    public static final int dialog_threeg = 0x7f030045;
    public static final int notification_layout = 0x7f030053;
    public static final int notification_media_action = 0x7f030054;
    public static final int notification_media_cancel_action = 0x7f030055;
    public static final int notification_template_big_media = 0x7f030056;
    public static final int notification_template_big_media_narrow = 0x7f030057;
    public static final int notification_template_lines = 0x7f030058;
    public static final int notification_template_media = 0x7f030059;
    public static final int notification_template_part_chronometer = 0x7f03005a;
    public static final int notification_template_part_time = 0x7f03005b;
    public static final int pubblico_toast = 0x7f030060;
    public static final int pull_refresh_head = 0x7f030061;
    public static final int sdcard_dialog = 0x7f030062;
    public static final int select_dialog_item_material = 0x7f030063;
    public static final int select_dialog_multichoice_material = 0x7f030064;
    public static final int select_dialog_singlechoice_material = 0x7f030065;
    public static final int support_simple_spinner_dropdown_item = 0x7f03006b;
    public static final int tiantian_recommend_install_dialog = 0x7f03006c;
}
