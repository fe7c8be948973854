package com.lorririx.smart.playsdk;

/**
 * Resource ID constants for id entries, one per name. Each value is unique within this class.
 * Names must match the id names in the layout XML exactly, including spellings such as
 * "contorller" and "seleceted". Renaming a field without renaming its XML entry breaks every
 * lookup that uses it. Every value has 0x7F0D in its upper 16 bits, which are the package and type
 * parts of an Android resource ID. The low 16 bits hold the entry index. Lookup is by name, so the
 * order of fields here does not matter.
 */
public final class R$id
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
