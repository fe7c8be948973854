package com.lorririx.smart.common;

/**
 * Each field holds the view ID used with findViewById and in layout XML. Several names, such as
 * always, never, ifRoom and withText, are also IDs used as attribute values by support-library
 * layouts, so they must stay unique within this type.
 */
public final class R$id {
    /**
     * As compile-time constants, these values are inlined into callers. Any change needs every
     * user recompiled together with this class.
     */
    public static final int action0 = 2131558692;
    public static final int action_bar = 2131558464;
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
    public static final int alertTitle = 2131558448;
    public static final int always = 2131558422;
    public static final int beginning = 2131558419;
    public static final int buttonPanel = 2131558454;
    public static final int cancel_action = 2131558693;
    public static final int cb_remember = 2131558636;
    public static final int checkbox = 2131558456;
    public static final int chooseSdDelete = 2131558736;
	/**
	 * Indentation changes from here on. It has no effect on the values.
	 */
	public static final int chronometer = 2131558699;
	public static final int collapseActionView = 2131558423;
	public static final int common_dialog_ok_btn_txts = 2131558767;
	public static final int contentPanel = 2131558449;
	public static final int custom = 2131558453;
	public static final int customPanel = 2131558452;
	public static final int decor_content_parent = 2131558462;
	public static final int default_activity_button = 2131558441;
	/**
	 * Short, generic names like dialog, custom and title are shared with support-library layouts.
	 * Renaming one breaks lookups in those layouts, not just in this module's code.
	 */
	public static final int dialog = 2131558427;
	public static final int dialog1_left_btn_linearlayout = 2131558631;
	public static final int dialog1_right_btn_linearlayout = 2131558633;
	public static final int dialog_button_divide = 2131558632;
	public static final int dialog_checkbox = 2131558629;
	public static final int dialog_checkbox_linearlayout = 2131558628;
	public static final int dialog_checkbox_textview = 2131558630;
	public static final int dialog_image = 2131558765;
	public static final int dialog_leftView = 2131558742;
	public static final int dialog_left_btn_textview = 2131558543;
	public static final int dialog_message_title = 2131558541;
	public static final int dialog_rightView = 2131558744;
	public static final int dialog_right_btn_textview = 2131558634;
	public static final int dialog_title = 2131558540;
	public static final int dialog_title_image = 2131558539;
	public static final int disableHome = 2131558412;
	public static final int dropdown = 2131558428;
	public static final int edit_query = 2131558466;
	public static final int end = 2131558420;
	public static final int end_padder = 2131558704;
	public static final int et_input = 2131558638;
	public static final int expand_activities_button = 2131558439;
	public static final int expanded_menu = 2131558455;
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
	public static final int media_actions = 2131558695;
	public static final int middle = 2131558421;
	public static final int multiply = 2131558430;
	public static final int never = 2131558425;
	public static final int none = 2131558414;
	public static final int normal = 2131558410;
	public static final int not_notify_choose = 2131558739;
	public static final int not_notify_choose_txt = 2131558740;
	public static final int okBtn = 2131558766;
	public static final int parentPanel = 2131558445;
	public static final int progress_circular = 2131558405;
	public static final int progress_horizontal = 2131558406;
	public static final int radio = 2131558458;
	public static final int rightBtn = 2131558743;
	public static final int screen = 2131558431;
	public static final int scrollView = 2131558450;
	/**
	 * The two checkbox layout IDs and the text ID between them have separate values. A view found
	 * by one of them is never the view of another.
	 */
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
	public static final int tabMode = 2131558411;
	public static final int text = 2131558702;
	public static final int text2 = 2131558700;
	public static final int textSpacerNoButtons = 2131558451;
	public static final int textView2 = 2131558489;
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
	public static final int tv_title = 2131558544;
	public static final int up = 2131558408;
	public static final int useLogo = 2131558418;
	public static final int withText = 2131558426;
	public static final int wrap_content = 2131558429;
}
