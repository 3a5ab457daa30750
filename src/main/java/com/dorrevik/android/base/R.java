package com.dorrevik.android.base;

public final class R {
    public static final class array {
        public static final int pref_controller_type_options = 0x7f090008;
        public static final int pref_controller_type_values = 0x7f090009;
        public static final int pref_dz_options = 0x7f09000c;
        public static final int pref_dz_values = 0x7f09000d;
        public static final int pref_filter_options = 0x7f090000;
        public static final int pref_filter_values = 0x7f090001;
        public static final int pref_global_video_render_options = 0x7f090006;
        public static final int pref_global_video_render_values = 0x7f090007;
        public static final int pref_input_external_options = 0x7f09000a;
        public static final int pref_input_external_values = 0x7f09000b;
        public static final int pref_landscape_controllerType_options = 0x7f090004;
        public static final int pref_landscape_controllerType_values = 0x7f090005;
        public static final int pref_scaleMode_options = 0x7f090002;
        public static final int pref_scaleMode_values = 0x7f090003;
    }
    public static final class attr {
        public static final int backgroundColor = 0x7f010000;
        public static final int keywords = 0x7f010003;
        public static final int primaryTextColor = 0x7f010001;
        public static final int refreshInterval = 0x7f010004;
        public static final int secondaryTextColor = 0x7f010002;
    }
    public static final class color {
        public static final int base = 0x7f0a0007;
        public static final int base_text = 0x7f0a0006;
        public static final int base_text_item = 0x7f0a0009;
        public static final int bg = 0x7f0a0002;
        public static final int bg_activity = 0x7f0a0003;
        public static final int bg_menu = 0x7f0a0004;
        public static final int black = 0x7f0a0001;
        public static final int desc_title = 0x7f0a0005;
        public static final int detail_line = 0x7f0a000a;
        public static final int emu_back_color = 0x7f0a000b;
        public static final int grey = 0x7f0a000d;
        public static final int name = 0x7f0a0008;
        public static final int red = 0x7f0a000e;
        public static final int transparent = 0x7f0a0000;
        public static final int white = 0x7f0a000c;
    }
    public static final class drawable {
        public static final int back_portrait = 0x7f020000;
        public static final int black = 0x7f02002c;
        public static final int border = 0x7f020001;
        public static final int button_a = 0x7f020002;
        public static final int button_a_press = 0x7f020003;
        public static final int button_b = 0x7f020004;
        public static final int button_b_press = 0x7f020005;
        public static final int button_l1 = 0x7f020006;
        public static final int button_l1_press = 0x7f020007;
        public static final int button_l2 = 0x7f020008;
        public static final int button_l2_press = 0x7f020009;
        public static final int button_r1 = 0x7f02000a;
        public static final int button_r1_press = 0x7f02000b;
        public static final int button_r2 = 0x7f02000c;
        public static final int button_r2_press = 0x7f02000d;
        public static final int button_select = 0x7f02000e;
        public static final int button_select_press = 0x7f02000f;
        public static final int button_start = 0x7f020010;
        public static final int button_start_press = 0x7f020011;
        public static final int button_x = 0x7f020012;
        public static final int button_x_press = 0x7f020013;
        public static final int button_y = 0x7f020014;
        public static final int button_y_press = 0x7f020015;
        public static final int crt_1 = 0x7f020016;
        public static final int crt_2 = 0x7f020017;
        public static final int ic_launcher = 0x7f020018;
        public static final int icon2 = 0x7f020019;
        public static final int menu_feedback = 0x7f02001a;
        public static final int ptr_pulltorefresh_arrow = 0x7f02001b;
        public static final int qq = 0x7f02001c;
        public static final int scanline_1 = 0x7f02001d;
        public static final int scanline_2 = 0x7f02001e;
        public static final int sina_weibo = 0x7f02001f;
        public static final int stick_down = 0x7f020020;
        public static final int stick_down_left = 0x7f020021;
        public static final int stick_down_right = 0x7f020022;
        public static final int stick_inner = 0x7f020023;
        public static final int stick_left = 0x7f020024;
        public static final int stick_none = 0x7f020025;
        public static final int stick_outer = 0x7f020026;
        public static final int stick_right = 0x7f020027;
        public static final int stick_up = 0x7f020028;
        public static final int stick_up_left = 0x7f020029;
        public static final int stick_up_right = 0x7f02002a;
        public static final int tencent_weibo = 0x7f02002b;
        public static final int translucent = 0x7f02002d;
        public static final int transparent = 0x7f02002e;
    }
    public static final class id {
        public static final int ButtonContinue = 0x7f0c000c;
        public static final int EmulatorFrame = 0x7f0c000d;
        public static final int EmulatorViewGL = 0x7f0c0005;
        public static final int EmulatorViewHW = 0x7f0c0006;
        public static final int EmulatorViewSW = 0x7f0c0007;
        public static final int FilterView = 0x7f0c0008;
        public static final int InputView = 0x7f0c000e;
        public static final int LinearLayout01 = 0x7f0c0009;
        public static final int ScrollView01 = 0x7f0c000a;
        public static final int TextView01 = 0x7f0c000b;
        public static final int indicator = 0x7f0c0003;
        public static final int layout = 0x7f0c0002;
        public static final int menu_3 = 0x7f0c0015;
        public static final int menu_options_option = 0x7f0c0016;
        public static final int menu_quit_option = 0x7f0c0017;
        public static final int pager = 0x7f0c0004;
        public static final int ptr_id_header = 0x7f0c000f;
        public static final int ptr_id_image = 0x7f0c0010;
        public static final int ptr_id_last_updated = 0x7f0c0014;
        public static final int ptr_id_spinner = 0x7f0c0011;
        public static final int ptr_id_text = 0x7f0c0013;
        public static final int ptr_id_textwrapper = 0x7f0c0012;
        public static final int seekbar = 0x7f0c0001;
        public static final int value = 0x7f0c0000;
    }
    public static final class layout {
        public static final int bar = 0x7f030000;
        public static final int base_pager = 0x7f030001;
        public static final int emuview_gl = 0x7f030002;
        public static final int emuview_hw = 0x7f030003;
        public static final int emuview_sw = 0x7f030004;
        public static final int filterview = 0x7f030005;
        public static final int help = 0x7f030006;
        public static final int main = 0x7f030007;
        public static final int ptr_header = 0x7f030008;
    }
    public static final class menu {
        public static final int about_menu = 0x7f0b0000;
        public static final int menu = 0x7f0b0001;
    }
    public static final class raw {
        public static final int controller_landscape = 0x7f060000;
        public static final int controller_portrait = 0x7f060001;
        public static final int readme = 0x7f060002;
        public static final int roms = 0x7f060003;
    }
    public static final class string {
        public static final int about_qq = 0x7f080056;
        public static final int about_txwb = 0x7f080057;
        public static final int about_user = 0x7f080059;
        public static final int about_xlwb = 0x7f080058;
        public static final int app_name = 0x7f080000;
        public static final int btn_custom = 0x7f080065;
        public static final int btn_delete = 0x7f080037;
        public static final int btn_down = 0x7f080046;
        public static final int btn_download = 0x7f08003b;
        public static final int btn_downloading = 0x7f08003c;
        public static final int btn_exit = 0x7f080061;
        public static final int btn_hide = 0x7f080038;
        public static final int btn_left = 0x7f080047;
        public static final int btn_link = 0x7f080042;
        public static final int btn_more = 0x7f080064;
        public static final int btn_no = 0x7f08005f;
        public static final int btn_ok = 0x7f08005e;
        public static final int btn_option = 0x7f080062;
        public static final int btn_play = 0x7f08003d;
        public static final int btn_remove_download = 0x7f080039;
        public static final int btn_replay = 0x7f080063;
        public static final int btn_right = 0x7f080048;
        public static final int btn_save = 0x7f080043;
        public static final int btn_select = 0x7f080049;
        public static final int btn_setting = 0x7f080060;
        public static final int btn_shortcut = 0x7f080036;
        public static final int btn_start = 0x7f08004a;
        public static final int btn_start_game = 0x7f080041;
        public static final int btn_to_top = 0x7f08003a;
        public static final int btn_unsave = 0x7f080044;
        public static final int btn_up = 0x7f080045;
        public static final int btn_upgrade = 0x7f08003e;
        public static final int btn_upgrade_cancle = 0x7f08003f;
        public static final int btn_upgrade_no_toast = 0x7f080040;
        public static final int channel_id = 0x7f080005;
        public static final int dialog_title_deacidizing = 0x7f08006b;
        public static final int dialog_title_exit = 0x7f080068;
        public static final int dialog_title_sava_setting = 0x7f08006a;
        public static final int dialog_title_setting = 0x7f080069;
        public static final int head_setting = 0x7f08006e;
        public static final int item_categroy = 0x7f08004d;
        public static final int item_desc = 0x7f08004f;
        public static final int item_language = 0x7f08004e;
        public static final int item_loading_error = 0x7f080052;
        public static final int item_loading_loading = 0x7f080050;
        public static final int item_loading_null = 0x7f080053;
        public static final int item_loading_retry = 0x7f080051;
        public static final int item_size = 0x7f08004c;
        public static final int landscape_game = 0x7f08005d;
        public static final int left_menu_hide = 0x7f080033;
        public static final int left_menu_local = 0x7f080035;
        public static final int left_menu_more = 0x7f080034;
        public static final int left_menu_my = 0x7f080032;
        public static final int menu_about = 0x7f08002b;
        public static final int menu_feedback = 0x7f08002e;
        public static final int menu_options = 0x7f08005a;
        public static final int menu_quit = 0x7f08005b;
        public static final int menu_refresh = 0x7f08002c;
        public static final int menu_sc = 0x7f080031;
        public static final int menu_search = 0x7f08002f;
        public static final int menu_update = 0x7f08002d;
        public static final int menu_upgrade = 0x7f080030;
        public static final int no = 0x7f080055;
        public static final int portrait_game = 0x7f08005c;
        public static final int ptr_last_updated = 0x7f080004;
        public static final int ptr_pull_to_refresh = 0x7f080001;
        public static final int ptr_refreshing = 0x7f080003;
        public static final int ptr_release_to_refresh = 0x7f080002;
        public static final int search_hint = 0x7f08004b;
        public static final int set_btn_land_type = 0x7f08006c;
        public static final int set_btn_touch_type = 0x7f08006d;
        public static final int title_delete = 0x7f080021;
        public static final int title_download_xarcade = 0x7f080026;
        public static final int title_downloading = 0x7f080025;
        public static final int title_game_detail = 0x7f08001c;
        public static final int title_has_new_wersion = 0x7f08001e;
        public static final int title_hide = 0x7f080022;
        public static final int title_local_help = 0x7f080029;
        public static final int title_local_help_desc = 0x7f08002a;
        public static final int title_more_info_xarcade = 0x7f080028;
        public static final int title_msg_sc = 0x7f080024;
        public static final int title_my_game = 0x7f08001b;
        public static final int title_no_sdcard = 0x7f08001d;
        public static final int title_save_setting = 0x7f080027;
        public static final int title_sc = 0x7f080023;
        public static final int title_stop_download = 0x7f080020;
        public static final int title_upgrade = 0x7f08001f;
        public static final int toast_add_download_faild = 0x7f08000d;
        public static final int toast_can_not_delete_game = 0x7f080014;
        public static final int toast_can_not_to_top = 0x7f080018;
        public static final int toast_deacidizing_layout_succeed = 0x7f080066;
        public static final int toast_deacidizing_setting_succeed = 0x7f080067;
        public static final int toast_delete_game = 0x7f080010;
        public static final int toast_download_out_max_cnt = 0x7f08000c;
        public static final int toast_eixt = 0x7f080009;
        public static final int toast_game_hide = 0x7f080016;
        public static final int toast_game_unexists = 0x7f08000a;
        public static final int toast_game_unhide = 0x7f080017;
        public static final int toast_net_error = 0x7f080007;
        public static final int toast_no_more = 0x7f080008;
        public static final int toast_on_filing_delete = 0x7f080011;
        public static final int toast_on_filing_hide = 0x7f080013;
        public static final int toast_on_filing_remove = 0x7f080012;
        public static final int toast_page_end = 0x7f08001a;
        public static final int toast_page_start = 0x7f080019;
        public static final int toast_search_key_empty = 0x7f08000b;
        public static final int toast_stop_downloading = 0x7f080015;
        public static final int toast_to_top = 0x7f08000f;
        public static final int toast_upgrading = 0x7f08000e;
        public static final int xarcade = 0x7f080006;
        public static final int yes = 0x7f080054;
    }
    public static final class style {
        public static final int Activity_Transparent = 0x7f07000b;
        public static final int AppBaseTheme = 0x7f070007;
        public static final int AppTheme = 0x7f070008;
        public static final int Dialog = 0x7f07000a;
        public static final int Dialog_menu = 0x7f070009;
        public static final int ListText = 0x7f07000d;
        public static final int ListTextSmall = 0x7f07000e;
        public static final int Theme_MAME4ALL = 0x7f07000f;
        public static final int Theme_MAME4ALL_TitleBar = 0x7f070010;
        public static final int Theme_MainActivity = 0x7f07000c;
        public static final int ptr_arrow = 0x7f070002;
        public static final int ptr_header = 0x7f070001;
        public static final int ptr_headerContainer = 0x7f070000;
        public static final int ptr_last_updated = 0x7f070006;
        public static final int ptr_spinner = 0x7f070003;
        public static final int ptr_text = 0x7f070005;
        public static final int ptr_textwrapper = 0x7f070004;
    }
    public static final class xml {
        public static final int userpreferences = 0x7f050000;
    }
    public static final class anim {
        public static final int fade_int = 0x7f040000;
        public static final int grid_menu = 0x7f040001;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004 };
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
    }
}
