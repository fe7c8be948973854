package com.lorririx.localplayer.httpserver;

/**
 * Holds the view and constant ids for package com.lorririx.localplayer.httpserver. Each value has
 * 0x7f in the top byte and 0x0d in the type byte.
 */
public final class R$id {
    /**
     * This field and the others declared with no initializer are blank finals. The static block
     * below gives each one its value, and Java does not allow them to be assigned anywhere else.
     */
    public static final int toggleBtn;
    public static final int urlText;
    public static final int toolbar;
    public static final int iv_title_left;
    /**
     * This field and every other one with an initializer is a compile-time constant, so its value
     * can be used in a switch case label. The blank finals set in the static block cannot be used
     * as case labels.
     */
    public static final int action0 = 0x7f0d0124;
    public static final int action_bar = 0x7f0d0040;
    public static final int action_bar_activity_content = 0x7f0d0000;
    public static final int action_bar_container = 0x7f0d003f;
    public static final int action_bar_root = 0x7f0d003b;
    public static final int action_bar_spinner = 0x7f0d0001;
    public static final int action_bar_subtitle = 0x7f0d0024;
    public static final int action_bar_title = 0x7f0d0023;
    public static final int action_context_bar = 0x7f0d0041;
    public static final int action_divider = 0x7f0d0128;
    public static final int action_menu_divider = 0x7f0d0002;
    public static final int action_menu_presenter = 0x7f0d0003;
    public static final int action_mode_bar = 0x7f0d003d;
    public static final int action_mode_bar_stub = 0x7f0d003c;
    public static final int action_mode_close_button = 0x7f0d0025;
    public static final int activity_chooser_view_content = 0x7f0d0026;
    public static final int alertTitle = 0x7f0d0030;
    public static final int always = 0x7f0d0016;
    public static final int beginning = 0x7f0d0013;
    public static final int buttonPanel = 0x7f0d0036;
    public static final int cancel_action = 0x7f0d0125;
    public static final int cb_remember = 0x7f0d00ec;
    public static final int checkbox = 0x7f0d0038;
    public static final int chooseSdDelete = 0x7f0d0150;
    public static final int chronometer = 0x7f0d012b;
    public static final int collapseActionView = 0x7f0d0017;
    public static final int common_dialog_ok_btn_txts = 0x7f0d016f;
    public static final int contentPanel = 0x7f0d0031;
    public static final int custom = 0x7f0d0035;
    public static final int customPanel = 0x7f0d0034;
    public static final int decor_content_parent = 0x7f0d003e;
    public static final int default_activity_button = 0x7f0d0029;
    public static final int dialog = 0x7f0d001b;
    public static final int dialog1_left_btn_linearlayout = 0x7f0d00e7;
    public static final int dialog1_right_btn_linearlayout = 0x7f0d00e9;
    public static final int dialog_button_divide = 0x7f0d00e8;
    public static final int dialog_checkbox = 0x7f0d00e5;
    public static final int dialog_checkbox_linearlayout = 0x7f0d00e4;
    public static final int dialog_checkbox_textview = 0x7f0d00e6;
    public static final int dialog_image = 0x7f0d016d;
    public static final int dialog_leftView = 0x7f0d0156;
    public static final int dialog_left_btn_textview = 0x7f0d008f;
    public static final int dialog_message_title = 0x7f0d008d;
    public static final int dialog_title = 0x7f0d008c;
    public static final int dialog_title_image = 0x7f0d008b;
    public static final int dialog_rightView = 0x7f0d0158;
    public static final int dialog_right_btn_textview = 0x7f0d00ea;
    public static final int disableHome = 0x7f0d000c;
    public static final int dropdown = 0x7f0d001c;
    public static final int edit_query = 0x7f0d0042;
    public static final int end = 0x7f0d0014;
    public static final int end_padder = 0x7f0d0130;
    public static final int et_input = 0x7f0d00ee;
    public static final int expand_activities_button = 0x7f0d0027;
    public static final int expanded_menu = 0x7f0d0037;
    public static final int head_arrowImageView = 0x7f0d014d;
    public static final int head_contentLayout = 0x7f0d0149;
    public static final int head_lastUpdatedTextView = 0x7f0d014c;
    public static final int head_progressBar = 0x7f0d014e;
    public static final int head_tipsTextView = 0x7f0d014b;
    public static final int home = 0x7f0d0004;
    public static final int homeAsUp = 0x7f0d000d;
    public static final int icon = 0x7f0d002b;
    public static final int ifRoom = 0x7f0d0018;
    public static final int image = 0x7f0d0028;
    public static final int imageView1 = 0x7f0d0055;
    /**
     * This id, 0x7f0d0151, sits in the middle of the entries that start with i, so these fields
     * are not sorted by value. Duplicates can only be found by comparing the ids themselves.
     */
    public static final int sdcard_dialog_checkbox_txt = 0x7f0d0151;
    public static final int info = 0x7f0d012f;
    public static final int not_notify_choose_txt = 0x7f0d0154;
    public static final int not_notify_choose = 0x7f0d0153;

    public static final int iv_right_layout = 0x7f0d00e0;
    public static final int iv_right_second = 0x7f0d00e1;
    public static final int iv_title_right = 0x7f0d00e2;
    public static final int leftBtn = 0x7f0d0155;
    public static final int line1 = 0x7f0d0129;
    public static final int line3 = 0x7f0d012d;
    public static final int listMode = 0x7f0d0009;
    public static final int list_item = 0x7f0d002a;
    public static final int media_actions = 0x7f0d0127;
    public static final int middle = 0x7f0d0015;
    public static final int multiply = 0x7f0d001e;
    public static final int never = 0x7f0d0019;
    public static final int none = 0x7f0d000e;
    public static final int normal = 0x7f0d000a;
    public static final int parentPanel = 0x7f0d002d;
    /**
     * A blank final. It holds 0 only until this class is initialized, and the static block below
     * sets it to 0x7f0d01b7 when the class is first used.
     */
    public static final int progressBar_MemorySize;
    public static final int progress_circular = 0x7f0d0005;
    public static final int progress_horizontal = 0x7f0d0006;
    public static final int radio = 0x7f0d003a;
    public static final int rightBtn = 0x7f0d0157;
    public static final int screen = 0x7f0d001f;
    public static final int scrollView = 0x7f0d0032;
    public static final int scrollView_not_wifi_file;
    public static final int search_badge = 0x7f0d0044;
    public static final int search_bar = 0x7f0d0043;
    public static final int search_button = 0x7f0d0045;
    public static final int search_close_btn = 0x7f0d004a;
    public static final int search_edit_frame = 0x7f0d0046;
    public static final int search_go_btn = 0x7f0d004c;
    public static final int search_mag_icon = 0x7f0d0047;
    public static final int search_plate = 0x7f0d0048;
    public static final int search_src_text = 0x7f0d0049;
    public static final int search_voice_btn = 0x7f0d004d;
    public static final int select_dialog_listview = 0x7f0d004e;
    public static final int shortcut = 0x7f0d0039;
    public static final int showCustom = 0x7f0d000f;
    public static final int showHome = 0x7f0d0010;
    public static final int showTitle = 0x7f0d0011;
    public static final int split_action_bar = 0x7f0d0007;
    public static final int src_atop = 0x7f0d0020;
    public static final int src_in = 0x7f0d0021;
    public static final int src_over = 0x7f0d0022;
    public static final int status_bar_latest_event_content = 0x7f0d0126;
    public static final int submit_area = 0x7f0d004b;
    public static final int tabMode = 0x7f0d000b;
    public static final int textSpacerNoButtons = 0x7f0d0033;
    public static final int textView2 = 0x7f0d0059;
    public static final int text = 0x7f0d012e;
    public static final int text2 = 0x7f0d012c;
    public static final int text_content = 0x7f0d00eb;
    public static final int time = 0x7f0d012a;
    public static final int title = 0x7f0d002c;
    public static final int title_template = 0x7f0d002f;
    public static final int topPanel = 0x7f0d002e;
    public static final int tv_btn_cancel = 0x7f0d00dd;
    public static final int tv_btn_ok = 0x7f0d00de;
    public static final int tv_name;
    public static final int tv_title = 0x7f0d0090;
    public static final int tv_audio_or_subtitle_toast = 0x7f0d0148;
    public static final int tv_sdcard_tip;
    public static final int sdcard_dialog_checkbox_linearlayout1 = 0x7f0d014f;
    public static final int sdcard_dialog_checkbox_linearlayout2 = 0x7f0d0152;
    public static final int okBtn = 0x7f0d016e;
    public static final int tv_not_wifi_tips;
    public static final int lv_tran_data;
    public static final int tips_area = 0x7f0d014a;
    public static final int tv_video_status;
    public static final int tv_video_name;
    public static final int up = 0x7f0d0008;
    public static final int useLogo = 0x7f0d0012;
    /**
     * The id 0x7f0d01b3 falls between urlText (0x7f0d01b2) and tv_not_wifi_tips (0x7f0d01b4). Both
     * of those are assigned in the static block, so moving any of these ids needs all three
     * checked together.
     */
    public static final int view = 0x7f0d01b3;
    public static final int withText = 0x7f0d001a;
    public static final int wrap_content = 0x7f0d001d;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Each name in this block is assigned exactly once, and that is a compile error if it is
        // missing or repeated. Any new blank final added above needs a matching line here.
        iv_title_left = 0x7f0d00df;
        lv_tran_data = 0x7f0d01b5;
        progressBar_MemorySize = 0x7f0d01b7;
        scrollView_not_wifi_file = 0x7f0d01b6;
        toggleBtn = 0x7f0d01b1;
        toolbar = 0x7f0d0053;
        tv_name = 0x7f0d00e3;
        tv_not_wifi_tips = 0x7f0d01b4;
        tv_sdcard_tip = 0x7f0d01b8;
        tv_video_name = 0x7f0d01ba;
        tv_video_status = 0x7f0d01b9;
        urlText = 0x7f0d01b2;
    }
}
