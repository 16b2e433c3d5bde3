package com.elnera.yjsg.yhquick;

public final class R {

    public static final class string {
        public static final int app_name = 0x7f040000;


    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f030000;
        public static final int ic_launcher_background = 0x7f030001;
        public static final int ic_launcher_foreground = 0x7f030002;
        public static final int ic_launcher_round = 0x7f030003;
    }

    public static final class layout {
        public static final int qk_game_view_loading = 0x7f020001;
        public static final int zq_activity_permissions = 0x7f020000;
        public static final int zq_ad_webview_activity = 0x7f020002;
        public static final int zq_base_webview_activity = 0x7f020003;
        public static final int zq_dialog_protocol = 0x7f020004;
        public static final int zq_loading_process_dialog_anim = 0x7f020005;
    }

    public static final class id {

        public static final int image = 0x7f010000;
        public static final int base_cancelBtn = 0x7f010001;
        public static final int base_okBtn = 0x7f010002;
        public static final int basedialoglayout = 0x7f010003;
        public static final int button_layout = 0x7f010004;
        public static final int center_layout = 0x7f010005;
        public static final int dialog_title = 0x7f010006;
        public static final int dialog_view = 0x7f010007;
        public static final int gameWebView = 0x7f010008;
        public static final int img = 0x7f010009;
        public static final int loading_text = 0x7f01000a;
        public static final int login_entry_header = 0x7f01000b;
        public static final int qk_img_loading = 0x7f01000c;
        public static final int uniform_dialog_title = 0x7f01000d;
        public static final int webview_back = 0x7f01000e;
        public static final int webview_close = 0x7f01000f;
        public static final int webview_title = 0x7f010010;
        public static final int zq_base_gameWebView = 0x7f010011;
        public static final int zq_base_webview_back = 0x7f010012;
        public static final int zq_base_webview_close = 0x7f010013;
    }

    public static final class drawable {
        public static final int choice_bg = 0x7f070000;
        public static final int qk_game_load01 = 0x7f070001;
        public static final int qk_game_load02 = 0x7f070002;
        public static final int qk_game_load03 = 0x7f070003;
        public static final int qk_game_load04 = 0x7f070004;
        public static final int qk_game_load05 = 0x7f070005;
        public static final int qk_game_load06 = 0x7f070006;
        public static final int qk_game_load07 = 0x7f070007;
        public static final int qk_game_load08 = 0x7f070008;
        public static final int qk_game_loadbg = 0x7f070009;
        public static final int qk_game_loading = 0x7f07000a;
        public static final int zq_bottom = 0x7f07000b;
        public static final int zq_btn_default_disabled_emui = 0x7f07000c;
        public static final int zq_btn_default_normal_emui = 0x7f07000d;
        public static final int zq_btn_default_pressed_emui = 0x7f07000e;
        public static final int zq_dialog_bg = 0x7f07000f;
        public static final int zq_dialog_buttom_bg = 0x7f070010;
        public static final int zq_emui_button_select = 0x7f070011;
        public static final int zq_ico_back = 0x7f070012;
        public static final int zq_ico_close = 0x7f070013;
        public static final int zq_loading_01 = 0x7f070014;
        public static final int zq_loading_02 = 0x7f070015;
        public static final int zq_loading_03 = 0x7f070016;
        public static final int zq_loading_04 = 0x7f070017;
        public static final int zq_loading_05 = 0x7f070018;
        public static final int zq_loading_06 = 0x7f070019;
        public static final int zq_loading_07 = 0x7f07001a;
        public static final int zq_loading_bg = 0x7f07001b;
        public static final int zq_popup_full_bright_emui = 0x7f07001c;
        public static final int zq_shape_corner = 0x7f07001d;
    }

    public static final class style {
        public static final int protocol_dialog = 0x7f080000;
        public static final int qk_game_style_loading = 0x7f080001;
    }

    public static final class xml {
        public static final int xg_network_security_config = 0X7f050000;
    }

    public static final class anim {

        public static final int zq_loading = 0x7f060000;
        public static final int zq_loading_anim = 0x7f060001;
    }
}
