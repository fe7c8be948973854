package com.lorririx.smart.playsdk;

/**
 * Layout resource IDs in the 0x7F03 type range. For example, 2130903040 is 0x7F030000, entry 0,
 * and 2130903168 is 0x7F030080, entry 128. Names must match the layout file names exactly.
 */
public final class R$layout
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
