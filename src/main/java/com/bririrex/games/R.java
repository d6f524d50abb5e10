package com.bririrex.games;

public final class R {
    public static final class anim {
        /** 页面启动动画 */
        public static final int hj_activity_anim_enter = 0x7f040000;
        public static final int hj_activity_anim_exit = 0x7f040001;
        /** 更多游戏弹窗动画 */
        public static final int hj_anim_popup_enter = 0x7f040002;
        public static final int hj_anim_popup_exit = 0x7f040003;
        public static final int hj_anim_translate_in = 0x7f040004;
        public static final int hj_anim_translate_out = 0x7f040005;
        /** 弹窗动画 */
        public static final int hj_dialog_enter = 0x7f040006;
        public static final int hj_dialog_exit = 0x7f040007;
        public static final int hj_slide_left_in = 0x7f040008;
        public static final int hj_slide_left_out = 0x7f040009;
        public static final int hj_slide_right_in = 0x7f04000a;
        public static final int hj_slide_right_out = 0x7f04000b;
    }
    public static final class attr {
        public static final int border_color = 0x7f010001;
        public static final int border_width = 0x7f010000;
    }
    public static final class color {
        /** 圆点被选中的颜色 */
        public static final int cs_findpwd_color_checked = 0x7f060003;
    	/** 圆点未被选中的颜色 */
        public static final int cs_findpwd_color_unchecked = 0x7f060004;
        //文字被选中的颜色
        public static final int cs_findpwd_rbtn_textcolor_checked = 0x7f060000;
    	//文字未被选中的颜色
        public static final int cs_findpwd_rbtn_textcolor_unchecked = 0x7f060001;
        public static final int holo_ill_bright = 0x7f060002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070000;
        public static final int activity_vertical_margin = 0x7f070001;
    }
    public static final class drawable {
        public static final int close = 0x7f020000;
        public static final int cs_access = 0x7f020001;
        public static final int cs_account_menu = 0x7f020002;
        public static final int cs_account_next = 0x7f020003;
        public static final int cs_accountfind_devider = 0x7f020004;
        public static final int cs_accout_back = 0x7f020005;
        public static final int cs_alipay = 0x7f020006;
        public static final int cs_back = 0x7f020007;
        public static final int cs_bind_result = 0x7f020008;
        public static final int cs_bt_register = 0x7f020009;
        public static final int cs_bulletin_close = 0x7f02000a;
        public static final int cs_close = 0x7f02000b;
        public static final int cs_cs = 0x7f02000c;
        public static final int cs_down = 0x7f02000d;
        public static final int cs_drop_down = 0x7f02000e;
        public static final int cs_emailfind_checked = 0x7f02000f;
        public static final int cs_emailfind_unchecked = 0x7f020010;
        /** 忘记密码中center按钮的选择样式 */
        public static final int cs_findpwd_rbtn_center_checked = 0x7f020011;
    	/** 忘记密码中center按钮的未选择样式 */
        public static final int cs_findpwd_rbtn_center_unchecked = 0x7f020012;
        /** 忘记密码中left按钮的选择样式 */
        public static final int cs_findpwd_rbtn_left_checked = 0x7f020013;
    	/** 忘记密码中left按钮的未选择样式 */
        public static final int cs_findpwd_rbtn_left_unchecked = 0x7f020014;
        /** 忘记密码中right按钮的选择样式 */
        public static final int cs_findpwd_rbtn_right_checked = 0x7f020015;
    	/** 忘记密码中right按钮的未选择样式 */
        public static final int cs_findpwd_rbtn_right_unchecked = 0x7f020016;
        public static final int cs_float_game_service = 0x7f020017;
        public static final int cs_float_hide = 0x7f020018;
        public static final int cs_float_noselect = 0x7f020019;
        public static final int cs_float_select = 0x7f02001a;
        public static final int cs_floatmenu_account = 0x7f02001b;
        public static final int cs_floatmenu_bg = 0x7f02001c;
        public static final int cs_floatmenu_bg_right = 0x7f02001d;
        public static final int cs_floatmenu_customerservice = 0x7f02001e;
        public static final int cs_floatmenu_game = 0x7f02001f;
        public static final int cs_floatmenu_hide = 0x7f020020;
        public static final int cs_floatmenu_leftmain = 0x7f020021;
        public static final int cs_floatmenu_rightmain = 0x7f020022;
        public static final int cs_floatmenu_whitemain = 0x7f020023;
        public static final int cs_fm_down = 0x7f020024;
        public static final int cs_forget_password = 0x7f020025;
        public static final int cs_forget_username = 0x7f020026;
        public static final int cs_forgetpassword = 0x7f020027;
        public static final int cs_hide = 0x7f020028;
        public static final int cs_hide_password = 0x7f020029;
        public static final int cs_http_progress = 0x7f02002a;
        public static final int cs_im_alipay = 0x7f02002b;
        public static final int cs_im_phone = 0x7f02002c;
        public static final int cs_im_wxpay = 0x7f02002d;
        public static final int cs_im_yibaopay = 0x7f02002e;
        public static final int cs_login = 0x7f02002f;
        public static final int cs_login_close = 0x7f020030;
        public static final int cs_login_dnsuccess = 0x7f020031;
        /** 自动登录点选择样式 */
        public static final int cs_login_dot_select = 0x7f020032;
        /** 自动登录点默认样式 */
        public static final int cs_login_dot_unselect = 0x7f020033;
        public static final int cs_login_head = 0x7f020034;
        public static final int cs_login_input = 0x7f020035;
        public static final int cs_login_moredown = 0x7f020036;
        public static final int cs_login_moreup = 0x7f020037;
        public static final int cs_login_password = 0x7f020038;
        public static final int cs_login_qq = 0x7f020039;
        public static final int cs_login_style = 0x7f02003a;
        public static final int cs_login_username = 0x7f02003b;
        public static final int cs_mobilefind_checked = 0x7f02003c;
        public static final int cs_mobilefind_unchecked = 0x7f02003d;
        public static final int cs_password = 0x7f02003e;
        public static final int cs_pay_checked = 0x7f02003f;
        public static final int cs_pay_close = 0x7f020040;
        /** 支付出错 */
        public static final int cs_pay_error = 0x7f020041;
        public static final int cs_pay_success = 0x7f020042;
        public static final int cs_pay_unchecked = 0x7f020043;
        public static final int cs_pay_wx_checked = 0x7f020044;
        public static final int cs_pay_wx_unchecked = 0x7f020045;
        public static final int cs_pay_yl_checked = 0x7f020046;
        public static final int cs_pay_yl_unchecked = 0x7f020047;
        public static final int cs_pay_zfb_checked = 0x7f020048;
        public static final int cs_pay_zfb_unchecked = 0x7f020049;
        public static final int cs_payway_no_select = 0x7f02004a;
        public static final int cs_payway_select = 0x7f02004b;
        public static final int cs_personal_account_security = 0x7f02004c;
        public static final int cs_personal_account_server = 0x7f02004d;
        public static final int cs_personal_game = 0x7f02004e;
        public static final int cs_personal_modify_password = 0x7f02004f;
        public static final int cs_personal_noselect = 0x7f020050;
        public static final int cs_personal_recharge = 0x7f020051;
        public static final int cs_personal_recharge_record = 0x7f020052;
        public static final int cs_personal_select = 0x7f020053;
        public static final int cs_post = 0x7f020054;
        public static final int cs_qq_group = 0x7f020055;
        /** 密保问题被选中的颜色 */
        public static final int cs_question_checked = 0x7f020056;
        /** 密保问题未被选中的颜色 */
        public static final int cs_question_unchecked = 0x7f020057;
        public static final int cs_recharge = 0x7f020058;
        public static final int cs_register_checed = 0x7f020059;
        public static final int cs_register_return = 0x7f02005a;
        public static final int cs_register_uncheced = 0x7f02005b;
        public static final int cs_rules = 0x7f02005c;
        public static final int cs_security_email = 0x7f02005d;
        public static final int cs_security_mobile = 0x7f02005e;
        public static final int cs_security_question = 0x7f02005f;
        public static final int cs_self = 0x7f020060;
        public static final int cs_show_password = 0x7f020061;
        public static final int cs_submit = 0x7f020062;
        public static final int cs_title_name = 0x7f020063;
        public static final int cs_toast_success = 0x7f020064;
        public static final int cs_txt_bulletin = 0x7f020065;
        public static final int cs_white_back = 0x7f020066;
        public static final int cs_wx = 0x7f020067;
        public static final int cs_wx_pay = 0x7f020068;
        public static final int cs_yibao = 0x7f020069;
        public static final int cs_yinlian = 0x7f02006a;
        public static final int cs_zfb = 0x7f02006b;
        public static final int hi_img_phone = 0x7f02006c;
        /** 自动登录点选择器 */
        public static final int hj_autologin_dot_selector = 0x7f02006d;
        public static final int hj_bt_findpwd = 0x7f02006e;
        /** 返回按钮样式 */
        public static final int hj_btn_back = 0x7f02006f;
        public static final int hj_bulletin_btn = 0x7f020070;
        /** 协议多选框样式 */
        public static final int hj_check_selector = 0x7f020071;
        public static final int hj_close_float = 0x7f020072;
        public static final int hj_email_icon = 0x7f020073;
        public static final int hj_find_pwd = 0x7f020074;
        /** 找回密码未选中的颜色 */
        public static final int hj_findpwd_color = 0x7f020075;
        public static final int hj_findpwd_et = 0x7f020076;
        public static final int hj_findpwd_icon = 0x7f020077;
        /** 中间按钮的选择器 */
        public static final int hj_findpwd_rbtn_center_selector = 0x7f020078;
        /** 左边按钮的选择器 */
        public static final int hj_findpwd_rbtn_left_selector = 0x7f020079;
        /** 右边按钮的选择器 */
        public static final int hj_findpwd_rbtn_right_selector = 0x7f02007a;
        public static final int hj_findpwd_rbtn_textcolor_selector = 0x7f02007b;
        /** radiobutton 圆点的样式 */
        public static final int hj_findpwd_selector = 0x7f02007c;
        public static final int hj_float_item = 0x7f02007d;
        /** floatmenu左右布局按钮样式 */
        public static final int hj_floatmenu_item_selector = 0x7f02007e;
        public static final int hj_frame = 0x7f02007f;
        /** 默认灰色 */
        public static final int hj_grey = 0x7f020080;
        public static final int hj_gridview_back = 0x7f020081;
        public static final int hj_icon = 0x7f020082;
        public static final int hj_id_success = 0x7f020083;
        public static final int hj_img_bind_id = 0x7f020084;
        public static final int hj_img_enter = 0x7f020085;
        public static final int hj_img_exit = 0x7f020086;
        public static final int hj_img_game = 0x7f020087;
        public static final int hj_img_id = 0x7f020088;
        public static final int hj_img_paycard = 0x7f020089;
        public static final int hj_img_pwd = 0x7f02008a;
        public static final int hj_img_service = 0x7f02008b;
        public static final int hj_login_btn_selector = 0x7f02008c;
        /** 注册页面返回样式 */
        public static final int hj_login_cancel_selector = 0x7f02008d;
        public static final int hj_login_dialog_backgroud = 0x7f02008e;
        /** 关闭按钮选择器 */
        public static final int hj_login_exit = 0x7f02008f;
        public static final int hj_msg = 0x7f020090;
        public static final int hj_multiaccount_listselector = 0x7f020091;
        /** 橙色 */
        public static final int hj_orange = 0x7f020092;
        public static final int hj_phone = 0x7f020093;
        public static final int hj_phone_success = 0x7f020094;
        public static final int hj_phonelogin = 0x7f020095;
        public static final int hj_progress_background = 0x7f020096;
        public static final int hj_progress_drawable = 0x7f020097;
        public static final int hj_pwd = 0x7f020098;
        public static final int hj_qq = 0x7f020099;
        public static final int hj_qq_group = 0x7f02009a;
        public static final int hj_question_icon = 0x7f02009b;
        public static final int hj_red_btn_selector = 0x7f02009c;
        public static final int hj_relayout_click_selector = 0x7f02009d;
        public static final int hj_scrollbar_drawable = 0x7f02009e;
        public static final int hj_service_qq = 0x7f02009f;
        public static final int hj_test_btn_selector = 0x7f0200a0;
        public static final int hj_textview_selector = 0x7f0200a1;
        public static final int hj_validatecode_btn_selector = 0x7f0200a2;
        /** 默认白色 */
        public static final int hj_while_bg = 0x7f0200a3;
        public static final int hj_zfb_style = 0x7f0200a4;
        public static final int ic_launcher = 0x7f0200a5;
        public static final int img_find_pwd = 0x7f0200a6;
        public static final int img_login_more = 0x7f0200a7;
        public static final int img_logo = 0x7f0200a8;
        public static final int img_vip = 0x7f0200a9;
        public static final int logo = 0x7f0200aa;
        public static final int pg = 0x7f0200ab;
        public static final int splash_landscape = 0x7f0200ac;
        public static final int splash_portrait = 0x7f0200ad;
        public static final int start_tv_bg = 0x7f0200ae;
        public static final int text_bg_personal_account = 0x7f0200af;
        public static final int text_bg_personal_community = 0x7f0200b0;
        public static final int text_bg_personal_customer = 0x7f0200b1;
        public static final int text_bg_personal_ll = 0x7f0200b2;
        public static final int text_bg_personal_package = 0x7f0200b3;
        /** 密码 */
        public static final int text_checkbox_password = 0x7f0200b4;
        public static final int text_checkbox_payway = 0x7f0200b5;
        public static final int text_checkbox_personal = 0x7f0200b6;
        public static final int text_edt_while_bg = 0x7f0200b7;
        public static final int text_lly_login_bg = 0x7f0200b8;
        public static final int text_lly_while_bg = 0x7f0200b9;
        public static final int text_login_success_dialog = 0x7f0200ba;
        /** 支付中心切换支付方式边框样式 */
        public static final int text_order_ly_bg = 0x7f0200bb;
        public static final int text_pay_center = 0x7f0200bc;
        public static final int text_payway_ly_bg = 0x7f0200bd;
        public static final int text_selector = 0x7f0200be;
        public static final int text_success_dialog = 0x7f0200bf;
        public static final int text_success_dialog_return = 0x7f0200c0;
        public static final int text_toast_success = 0x7f0200c1;
        public static final int text_wx_selector = 0x7f0200c2;
        public static final int text_yinlian_selector = 0x7f0200c3;
        public static final int text_zfb_selector = 0x7f0200c4;
        public static final int txt_floatmenu_hide = 0x7f0200c5;
    }
    public static final class id {
        public static final int QQ_title = 0x7f0b000c;
        public static final int action_settings = 0x7f0b012e;
        /** 协议标题 */
        public static final int agreement_title = 0x7f0b012a;
        public static final int agreement_webview = 0x7f0b012d;
        public static final int back = 0x7f0b0018;
        public static final int bind_phone = 0x7f0b009d;
        public static final int bind_pwd = 0x7f0b009e;
        public static final int bind_textview = 0x7f0b00a5;
        public static final int btn11 = 0x7f0b000b;
        public static final int btn3 = 0x7f0b0005;
        public static final int btn4 = 0x7f0b0006;
        public static final int btn5 = 0x7f0b0007;
        public static final int btn6 = 0x7f0b0008;
        public static final int btn7 = 0x7f0b0009;
        public static final int btn8 = 0x7f0b000a;
        public static final int btn_autologin_cancel = 0x7f0b00bd;
        /** 返回按钮 */
        public static final int btn_back = 0x7f0b0074;
        public static final int btn_bindemail_bind = 0x7f0b007b;
        public static final int btn_bindphone_bind = 0x7f0b0087;
        public static final int btn_bindphone_validatecode = 0x7f0b0086;
        public static final int btn_bindquestion_bind = 0x7f0b0094;
        public static final int btn_click = 0x7f0b00af;
        public static final int btn_closefloatmenu_cancel = 0x7f0b00b3;
        public static final int btn_closefloatmenu_positive = 0x7f0b00b4;
        public static final int btn_emailfindpwd_submit = 0x7f0b00f1;
        public static final int btn_emailfindpwd_validatecode = 0x7f0b00ea;
        public static final int btn_login_login = 0x7f0b010b;
        public static final int btn_login_phone = 0x7f0b0118;
        public static final int btn_mobilefindpwd_submit = 0x7f0b00f7;
        public static final int btn_mobilefindpwd_validatecode = 0x7f0b00f8;
        public static final int btn_modifypwd_modify = 0x7f0b00c2;
        public static final int btn_moregame_download = 0x7f0b006b;
        public static final int btn_qq = 0x7f0b0098;
        public static final int btn_qq_group = 0x7f0b009c;
        public static final int btn_register_register = 0x7f0b0123;
        public static final int btn_return = 0x7f0b0036;
        public static final int bulletin_title = 0x7f0b00a8;
        public static final int button1 = 0x7f0b0003;
        public static final int button2 = 0x7f0b0001;
        public static final int button3 = 0x7f0b0000;
        public static final int button5 = 0x7f0b0002;
        public static final int button9 = 0x7f0b0004;
        public static final int cb_login = 0x7f0b0051;
        /** 注册密码加密显示 */
        public static final int cbx_register = 0x7f0b0116;
        public static final int check_box = 0x7f0b0090;
        public static final int check_box1 = 0x7f0b0093;
        public static final int close = 0x7f0b000d;
        public static final int close_float = 0x7f0b00b2;
        public static final int cs_account = 0x7f0b00ed;
        public static final int cs_account_qq = 0x7f0b009f;
        public static final int cs_account_security = 0x7f0b004a;
        public static final int cs_bind_text = 0x7f0b0127;
        public static final int cs_bulletin_close = 0x7f0b00aa;
        public static final int cs_choice = 0x7f0b00ef;
        public static final int cs_emailfind_prompt = 0x7f0b00ec;
        public static final int cs_exit = 0x7f0b0053;
        public static final int cs_findpwd_accountfindpwd = 0x7f0b001f;
        public static final int cs_findpwd_mobilefindpwd = 0x7f0b001d;
        public static final int cs_findpwd_questionfindpwd = 0x7f0b001e;
        public static final int cs_findpwd_rgroup = 0x7f0b001c;
        public static final int cs_forget_password = 0x7f0b00fc;
        public static final int cs_gamepackage_title = 0x7f0b00fe;
        public static final int cs_lv_miltiaccount = 0x7f0b011f;
        public static final int cs_lv_selectquestion = 0x7f0b0120;
        public static final int cs_ly_emailfind = 0x7f0b00eb;
        public static final int cs_ly_emailfind1 = 0x7f0b00ee;
        public static final int cs_ly_security_email = 0x7f0b0061;
        public static final int cs_ly_security_mobile = 0x7f0b005c;
        public static final int cs_ly_security_question = 0x7f0b005f;
        public static final int cs_pay_alipay = 0x7f0b002e;
        public static final int cs_pay_close = 0x7f0b0022;
        public static final int cs_pay_mode = 0x7f0b002b;
        public static final int cs_pay_platform = 0x7f0b0032;
        public static final int cs_pay_wxpay = 0x7f0b0030;
        public static final int cs_pay_yinglian = 0x7f0b0034;
        public static final int cs_server = 0x7f0b00a6;
        public static final int cs_service = 0x7f0b00f2;
        public static final int cs_textview = 0x7f0b00e6;
        public static final int cs_vpager = 0x7f0b0020;
        public static final int et_bind_id_no = 0x7f0b007a;
        public static final int et_bind_name = 0x7f0b0077;
        public static final int et_bind_new_pwd = 0x7f0b0092;
        public static final int et_bindphone_phonenumber = 0x7f0b0082;
        public static final int et_bindphone_validate = 0x7f0b0085;
        public static final int et_emailfindpwd_newpwd = 0x7f0b00f0;
        public static final int et_emailfindpwd_username = 0x7f0b00e8;
        public static final int et_emailfindpwd_validatacode = 0x7f0b00e9;
        public static final int et_login_code = 0x7f0b0113;
        public static final int et_login_password = 0x7f0b0109;
        public static final int et_login_phone = 0x7f0b0111;
        public static final int et_login_phone_password = 0x7f0b0115;
        public static final int et_login_username = 0x7f0b0106;
        public static final int et_mobilefindpwd_newpwd = 0x7f0b00f6;
        public static final int et_mobilefindpwd_username = 0x7f0b00f3;
        public static final int et_mobilefindpwd_validatacode = 0x7f0b00f4;
        public static final int et_modifypwd_newpassword = 0x7f0b00c0;
        public static final int et_modifypwd_repeatpassword = 0x7f0b00c1;
        public static final int et_register_password = 0x7f0b0122;
        public static final int et_register_username = 0x7f0b0121;
        public static final int gameservice_close = 0x7f0b0101;
        public static final int gameservice_webview = 0x7f0b0100;
        public static final int gridview = 0x7f0b0019;
        public static final int head_portrait = 0x7f0b0045;
        public static final int im_forget_name = 0x7f0b00fb;
        public static final int im_forget_password = 0x7f0b00fd;
        public static final int im_qiqi = 0x7f0b0126;
        public static final int img = 0x7f0b0012;
        public static final int img_back = 0x7f0b010f;
        public static final int img_bindemail_back = 0x7f0b00a0;
        public static final int img_bindphone_back = 0x7f0b00a2;
        public static final int img_bindquestion_back = 0x7f0b00a7;
        public static final int img_find_pwd = 0x7f0b008c;
        public static final int img_findpwd_back = 0x7f0b001a;
        public static final int img_game = 0x7f0b0017;
        public static final int img_id = 0x7f0b007d;
        public static final int img_login_dnsuccess = 0x7f0b003a;
        public static final int img_login_more = 0x7f0b0107;
        public static final int img_login_qqlogin = 0x7f0b010c;
        public static final int img_login_success = 0x7f0b0039;
        public static final int img_logo = 0x7f0b0110;
        public static final int img_modifypwd_back = 0x7f0b00be;
        public static final int img_moregame_icon = 0x7f0b0069;
        public static final int img_multiaccount_appicon = 0x7f0b0065;
        public static final int img_multiaccount_delete = 0x7f0b0066;
        public static final int img_phone = 0x7f0b008a;
        public static final int img_qq = 0x7f0b0096;
        public static final int img_qq_group = 0x7f0b009a;
        public static final int img_result_back = 0x7f0b0125;
        public static final int img_shoukuan = 0x7f0b0103;
        public static final int iv_vip = 0x7f0b0014;
        public static final int jq_yibaopay_webview = 0x7f0b00ff;
        public static final int linearLayout = 0x7f0b007c;
        public static final int linearLayout1 = 0x7f0b011d;
        public static final int linearlayout = 0x7f0b00b0;
        /** 支付方式 */
        public static final int ll_payway = 0x7f0b0058;
        public static final int ll_payway1 = 0x7f0b0059;
        public static final int lly = 0x7f0b0011;
        public static final int lly1_personal = 0x7f0b003d;
        public static final int lly2_personal = 0x7f0b0040;
        public static final int lly_QQ = 0x7f0b00f9;
        public static final int lly_pay_way = 0x7f0b002a;
        public static final int lly_personal_account = 0x7f0b003e;
        public static final int lly_personal_community = 0x7f0b0041;
        public static final int lly_personal_package = 0x7f0b003f;
        public static final int lly_personal_server = 0x7f0b0042;
        public static final int lly_question = 0x7f0b00c7;
        public static final int lly_question1 = 0x7f0b00c9;
        public static final int lly_question2 = 0x7f0b00cc;
        public static final int lly_question3 = 0x7f0b00cf;
        public static final int lly_question4 = 0x7f0b00d2;
        public static final int lly_question5 = 0x7f0b00d5;
        public static final int lly_question6 = 0x7f0b00d8;
        public static final int lly_question7 = 0x7f0b00db;
        public static final int lly_question8 = 0x7f0b00de;
        public static final int lly_question9 = 0x7f0b00e1;
        public static final int login_rlayout_code = 0x7f0b0112;
        public static final int login_rlayout_password = 0x7f0b0108;
        public static final int login_rlayout_username = 0x7f0b0105;
        public static final int login_success = 0x7f0b0129;
        public static final int login_success_img = 0x7f0b0128;
        public static final int login_success_name = 0x7f0b011b;
        public static final int lv_accountfind_account = 0x7f0b00e7;
        public static final int ly_forget_username = 0x7f0b00fa;
        public static final int ly_platform = 0x7f0b0031;
        public static final int ly_wx = 0x7f0b002f;
        public static final int ly_yinlian = 0x7f0b0033;
        public static final int ly_zfb = 0x7f0b002d;
        public static final int modifypwd = 0x7f0b0048;
        public static final int myProgressBar = 0x7f0b012b;
        public static final int pay_record = 0x7f0b004e;
        public static final int pay_relativeLayout3 = 0x7f0b002c;
        public static final int pay_success_title = 0x7f0b0037;
        public static final int pay_title = 0x7f0b0021;
        public static final int paycard = 0x7f0b011e;
        public static final int payment_success_title = 0x7f0b0054;
        public static final int payway_line = 0x7f0b0057;
        public static final int personal_ll = 0x7f0b0049;
        public static final int personal_ll1 = 0x7f0b0047;
        public static final int personal_ll2 = 0x7f0b004c;
        public static final int personal_ll3 = 0x7f0b004f;
        public static final int personal_title = 0x7f0b003c;
        public static final int progressBar1 = 0x7f0b00c3;
        public static final int qq = 0x7f0b0010;
        public static final int qqgroup = 0x7f0b000f;
        public static final int radio0 = 0x7f0b00b9;
        public static final int radio1 = 0x7f0b00ba;
        public static final int radio2 = 0x7f0b00bb;
        public static final int radio3 = 0x7f0b00bc;
        public static final int relativeLayout = 0x7f0b001b;
        public static final int relativeLayout1 = 0x7f0b0023;
        public static final int relativeLayout2 = 0x7f0b008e;
        public static final int relativeLayout3 = 0x7f0b0083;
        public static final int relativeLayout4 = 0x7f0b0075;
        public static final int relativeLayout5 = 0x7f0b0078;
        public static final int relativeLayoute = 0x7f0b0076;
        public static final int relativeLayoute2 = 0x7f0b0079;
        public static final int relativeLayoutq = 0x7f0b00f5;
        public static final int relativeLayoutr = 0x7f0b0084;
        public static final int relativeLayoutr1 = 0x7f0b0091;
        public static final int rell = 0x7f0b0095;
        public static final int rell1 = 0x7f0b0099;
        public static final int relly = 0x7f0b0043;
        public static final int rgp_autologin_progress = 0x7f0b00b8;
        public static final int rl_custom = 0x7f0b005a;
        public static final int rl_game_project = 0x7f0b0025;
        public static final int rl_payway = 0x7f0b0055;
        public static final int rly_question = 0x7f0b00c6;
        public static final int shoukuan = 0x7f0b0102;
        public static final int sl_view = 0x7f0b00ad;
        public static final int text = 0x7f0b005d;
        public static final int text1 = 0x7f0b011a;
        public static final int textView1 = 0x7f0b000e;
        public static final int textView2 = 0x7f0b00a3;
        public static final int textView3 = 0x7f0b00b1;
        public static final int textView4 = 0x7f0b00b7;
        public static final int text_security = 0x7f0b004b;
        public static final int text_time = 0x7f0b0015;
        public static final int text_uid = 0x7f0b0013;
        public static final int textview = 0x7f0b0081;
        public static final int time = 0x7f0b0016;
        public static final int tv_amount = 0x7f0b0029;
        public static final int tv_custom = 0x7f0b005b;
        public static final int tv_dialog_name = 0x7f0b0024;
        public static final int tv_discount = 0x7f0b0028;
        public static final int tv_discount_amount = 0x7f0b0027;
        public static final int tv_gamename = 0x7f0b0026;
        public static final int tv_integral = 0x7f0b0046;
        public static final int tv_line = 0x7f0b00ab;
        public static final int tv_line1 = 0x7f0b00ac;
        public static final int tv_message = 0x7f0b0052;
        public static final int tv_pay_success = 0x7f0b003b;
        public static final int tv_payway = 0x7f0b0056;
        public static final int tv_personal = 0x7f0b0050;
        public static final int tv_question = 0x7f0b00c8;
        public static final int tv_question1 = 0x7f0b00cb;
        public static final int tv_question2 = 0x7f0b00ce;
        public static final int tv_question3 = 0x7f0b00d1;
        public static final int tv_question4 = 0x7f0b00d4;
        public static final int tv_question5 = 0x7f0b00d7;
        public static final int tv_question6 = 0x7f0b00da;
        public static final int tv_question7 = 0x7f0b00dd;
        public static final int tv_question8 = 0x7f0b00e0;
        public static final int tv_question9 = 0x7f0b00e3;
        public static final int tv_return = 0x7f0b0038;
        public static final int tv_return_accounts = 0x7f0b0119;
        public static final int tv_security_email = 0x7f0b0062;
        public static final int tv_security_mobile = 0x7f0b005e;
        public static final int tv_security_question = 0x7f0b0060;
        public static final int tv_username = 0x7f0b0044;
        public static final int txt1 = 0x7f0b0089;
        public static final int txt_accountfind_logintime = 0x7f0b0064;
        public static final int txt_accountfind_username = 0x7f0b0063;
        public static final int txt_autologin_title = 0x7f0b00b5;
        public static final int txt_autologin_username = 0x7f0b00b6;
        public static final int txt_bind_old_pwd = 0x7f0b008f;
        public static final int txt_bindemail_username = 0x7f0b00a1;
        public static final int txt_bindphone_username = 0x7f0b00a4;
        public static final int txt_bulletin = 0x7f0b00ae;
        public static final int txt_bulletin_title = 0x7f0b00a9;
        public static final int txt_community_close = 0x7f0b012c;
        public static final int txt_create_time = 0x7f0b006e;
        public static final int txt_find_pwd = 0x7f0b008d;
        public static final int txt_floatmenu_account = 0x7f0b00e5;
        public static final int txt_game_id = 0x7f0b006f;
        public static final int txt_group = 0x7f0b004d;
        public static final int txt_id = 0x7f0b007f;
        public static final int txt_is_pay = 0x7f0b0072;
        public static final int txt_login_forget_code = 0x7f0b0114;
        public static final int txt_login_forget_password = 0x7f0b010a;
        public static final int txt_login_phone = 0x7f0b010e;
        public static final int txt_login_register = 0x7f0b0117;
        public static final int txt_modifypwd_username = 0x7f0b00bf;
        public static final int txt_moregame_name = 0x7f0b006a;
        public static final int txt_moregame_type = 0x7f0b006c;
        public static final int txt_multiaccount_gamename = 0x7f0b0068;
        public static final int txt_multiaccount_username = 0x7f0b0067;
        public static final int txt_name = 0x7f0b007e;
        public static final int txt_pay_close = 0x7f0b011c;
        public static final int txt_pay_type = 0x7f0b0070;
        public static final int txt_phone = 0x7f0b008b;
        public static final int txt_phone_number = 0x7f0b0088;
        public static final int txt_problem = 0x7f0b0035;
        public static final int txt_progress_dialog = 0x7f0b00c4;
        public static final int txt_qq = 0x7f0b0097;
        public static final int txt_qq_group = 0x7f0b009b;
        public static final int txt_register = 0x7f0b010d;
        public static final int txt_register_back_login = 0x7f0b0124;
        public static final int txt_selectqueston_question = 0x7f0b0073;
        public static final int txt_shoukuan = 0x7f0b0104;
        public static final int txt_text = 0x7f0b0080;
        public static final int txt_total_fee = 0x7f0b0071;
        public static final int txt_uid = 0x7f0b006d;
        public static final int v_line = 0x7f0b00ca;
        public static final int v_line1 = 0x7f0b00cd;
        public static final int v_line2 = 0x7f0b00d0;
        public static final int v_line3 = 0x7f0b00d3;
        public static final int v_line4 = 0x7f0b00d6;
        public static final int v_line5 = 0x7f0b00d9;
        public static final int v_line6 = 0x7f0b00dc;
        public static final int v_line7 = 0x7f0b00df;
        public static final int v_line8 = 0x7f0b00e2;
        public static final int v_line9 = 0x7f0b00e4;
        public static final int wv_qqlogin = 0x7f0b00c5;
    }
    public static final class layout {
        public static final int activity_main = 0x7f030000;
        public static final int activity_text = 0x7f030001;
        public static final int cs_fragment_more_game = 0x7f030002;
        public static final int hj_activity_account = 0x7f030003;
        public static final int hj_activity_findpwd = 0x7f030004;
        public static final int hj_activity_login = 0x7f030005;
        public static final int hj_activity_pay_center = 0x7f030006;
        /** 支付结果页面 */
        public static final int hj_activity_pay_success = 0x7f030007;
        public static final int hj_activity_personal = 0x7f030008;
        public static final int hj_activity_place_order = 0x7f030009;
        public static final int hj_activity_security = 0x7f03000a;
        public static final int hj_adapter_accountfind = 0x7f03000b;
        public static final int hj_adapter_miltiaccount = 0x7f03000c;
        public static final int hj_adapter_more_game = 0x7f03000d;
        public static final int hj_adapter_paycard = 0x7f03000e;
        public static final int hj_adapter_record = 0x7f03000f;
        public static final int hj_adapter_selectquesion = 0x7f030010;
        public static final int hj_bind_id = 0x7f030011;
        public static final int hj_bind_id_success = 0x7f030012;
        public static final int hj_bind_phone = 0x7f030013;
        public static final int hj_bind_phone_success = 0x7f030014;
        public static final int hj_bind_pwd = 0x7f030015;
        public static final int hj_bind_service = 0x7f030016;
        public static final int hj_dialog_account = 0x7f030017;
        public static final int hj_dialog_bind_email = 0x7f030018;
        public static final int hj_dialog_bind_mobile = 0x7f030019;
        public static final int hj_dialog_bind_question = 0x7f03001a;
        public static final int hj_dialog_bulletin = 0x7f03001b;
        public static final int hj_dialog_close_floatbutton = 0x7f03001c;
        public static final int hj_dialog_login_autologin = 0x7f03001d;
        public static final int hj_dialog_modifypwd = 0x7f03001e;
        public static final int hj_dialog_progress = 0x7f03001f;
        public static final int hj_dialog_qqlogin = 0x7f030020;
        public static final int hj_findpwd_question = 0x7f030021;
        public static final int hj_floatmenu_left_item = 0x7f030022;
        public static final int hj_floatmenu_right_item = 0x7f030023;
        public static final int hj_fm_accountfind = 0x7f030024;
        public static final int hj_fm_emailfind = 0x7f030025;
        public static final int hj_fm_mobilefind = 0x7f030026;
        public static final int hj_fm_questionfind = 0x7f030027;
        public static final int hj_forgetpassword = 0x7f030028;
        public static final int hj_game_package = 0x7f030029;
        public static final int hj_gameservice = 0x7f03002a;
        public static final int hj_gridview_item = 0x7f03002b;
        public static final int hj_listview_header = 0x7f03002c;
        public static final int hj_login = 0x7f03002d;
        public static final int hj_login_phone = 0x7f03002e;
        public static final int hj_login_success = 0x7f03002f;
        public static final int hj_pay_dialog = 0x7f030030;
        public static final int hj_paycard = 0x7f030031;
        public static final int hj_popup_miltiaccount = 0x7f030032;
        public static final int hj_popup_selectquestion = 0x7f030033;
        public static final int hj_register = 0x7f030034;
        public static final int hj_safety_result = 0x7f030035;
        public static final int hj_toast_success = 0x7f030036;
        public static final int hj_webview_agreement = 0x7f030037;
    }
    public static final class menu {
        public static final int main = 0x7f0a0000;
    }
    public static final class raw {
        public static final int cert9377 = 0x7f050000;
    }
    public static final class string {
        public static final int acc = 0x7f090051;
        public static final int acclogin = 0x7f09002c;
        public static final int action_cancel = 0x7f090021;
        public static final int action_count = 0x7f09001c;
        public static final int action_pay = 0x7f09001a;
        public static final int action_settings = 0x7f090001;
        public static final int action_share = 0x7f09001d;
        public static final int action_sourch_null = 0x7f090022;
        public static final int action_stream = 0x7f09001b;
        public static final int app_name = 0x7f090000;
        public static final int app_send = 0x7f090004;
        public static final int app_tip = 0x7f090003;
        public static final int bind_mobile = 0x7f090054;
        public static final int btn_assign = 0x7f090053;
        public static final int btn_bulletin = 0x7f090071;
        public static final int btn_submit = 0x7f090067;
        public static final int btn_validatecode = 0x7f090057;
        public static final int buy = 0x7f090016;
        public static final int click_bt_submit = 0x7f090012;
        public static final int cs_email = 0x7f090028;
        public static final int cs_modify_email = 0x7f09002a;
        public static final int cs_modify_mobile = 0x7f09002b;
        public static final int cs_server = 0x7f090029;
        public static final int cs_service = 0x7f090027;
        public static final int edt_email = 0x7f090052;
        public static final int edt_newpassword = 0x7f09005d;
        public static final int edt_phone = 0x7f090055;
        public static final int edt_repeated_password = 0x7f09005e;
        public static final int edt_validate = 0x7f090056;
        public static final int et_input_money = 0x7f09000c;
        public static final int et_input_order_des = 0x7f09000d;
        public static final int eula = 0x7f090036;
        public static final int faster_login = 0x7f090024;
        public static final int floatmenu_acc = 0x7f09005f;
        public static final int floatmenu_community = 0x7f090061;
        public static final int floatmenu_hide = 0x7f090063;
        public static final int floatmenu_package = 0x7f090060;
        public static final int floatmenu_server = 0x7f090062;
        public static final int forget = 0x7f09002f;
        public static final int forget_password = 0x7f09003c;
        public static final int forget_username = 0x7f09003b;
        public static final int get_access_token_fail = 0x7f090007;
        public static final int get_access_token_succ = 0x7f090006;
        public static final int get_prepayid_fail = 0x7f090009;
        public static final int get_prepayid_succ = 0x7f090008;
        public static final int getting_access_token = 0x7f090005;
        public static final int getting_all_access = 0x7f09001e;
        public static final int getting_prepayid = 0x7f09000a;
        public static final int greater_one = 0x7f090013;
        public static final int hello_world = 0x7f090002;
        public static final int loading = 0x7f090017;
        public static final int login = 0x7f090039;
        public static final int login_phone = 0x7f090025;
        public static final int mobilelogin = 0x7f090033;
        public static final int new_token = 0x7f090015;
        public static final int newscode = 0x7f090035;
        public static final int no_token_id = 0x7f090014;
        public static final int order_id = 0x7f090019;
        public static final int order_query = 0x7f090018;
        public static final int order_success = 0x7f090020;
        public static final int password = 0x7f09002e;
        public static final int pay_result_callback_msg = 0x7f09001f;
        public static final int paying = 0x7f09000b;
        public static final int phonenumber = 0x7f090034;
        public static final int register = 0x7f090037;
        public static final int scan_text = 0x7f090023;
        public static final int select_pay_type = 0x7f090011;
        public static final int sign = 0x7f090030;
        public static final int submit_pay = 0x7f09000e;
        public static final int title_broadcast = 0x7f09006d;
        public static final int title_bulletin = 0x7f090070;
        public static final int title_package = 0x7f09006c;
        public static final int title_pay = 0x7f090072;
        public static final int title_pay_question = 0x7f09006e;
        public static final int title_pay_record = 0x7f09006f;
        public static final int txt_acc = 0x7f090047;
        public static final int txt_account = 0x7f090066;
        public static final int txt_account_security = 0x7f090041;
        public static final int txt_accountfind = 0x7f090064;
        public static final int txt_accounts = 0x7f090032;
        public static final int txt_agreement = 0x7f090069;
        public static final int txt_answers = 0x7f09005c;
        public static final int txt_appeal = 0x7f09006a;
        public static final int txt_community = 0x7f090049;
        public static final int txt_details = 0x7f09004f;
        public static final int txt_details_back = 0x7f090050;
        public static final int txt_email = 0x7f09006b;
        public static final int txt_emailfind = 0x7f090065;
        public static final int txt_exit = 0x7f090046;
        public static final int txt_forget_email = 0x7f09003f;
        public static final int txt_forget_phone = 0x7f09003d;
        public static final int txt_forget_question = 0x7f09003e;
        public static final int txt_logout = 0x7f090044;
        public static final int txt_message = 0x7f090045;
        public static final int txt_mobilefind = 0x7f090068;
        public static final int txt_modifypwd = 0x7f090040;
        public static final int txt_package = 0x7f090048;
        public static final int txt_pay_record = 0x7f090042;
        public static final int txt_qq_group = 0x7f090043;
        public static final int txt_question = 0x7f090059;
        public static final int txt_question_answers = 0x7f09005b;
        public static final int txt_question_select = 0x7f09005a;
        public static final int txt_register = 0x7f09003a;
        public static final int txt_security = 0x7f09004b;
        public static final int txt_security_email = 0x7f09004e;
        public static final int txt_security_mobile = 0x7f09004c;
        public static final int txt_security_mobilecode = 0x7f090058;
        public static final int txt_security_question = 0x7f09004d;
        public static final int txt_server = 0x7f09004a;
        public static final int txt_toast = 0x7f090031;
        public static final int user = 0x7f090038;
        public static final int user_login = 0x7f090026;
        public static final int username = 0x7f09002d;
        public static final int versions_check_no = 0x7f090010;
        public static final int versions_check_ok = 0x7f09000f;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f080002;
        public static final int AppTheme = 0x7f080003;
        /** 自定义dialog样式 */
        public static final int MyDialogStyle = 0x7f080004;
        /** 自定义dialog样式 */
        public static final int NotAnimationDialogStyle = 0x7f080005;
        /** 自定义dialog进入退出动画 */
        public static final int myDialogAnim = 0x7f080006;
        /** popwindow动画 */
        public static final int popwindow_anim_style = 0x7f080007;
        /** 活动页面启动动画切换 */
        public static final int activityAnimation = 0x7f080008;
        /** DialogBottom animation */
        public static final int DialogBottom = 0x7f080009;
        public static final int bririrex_dialog_style = 0x7f080000;
        public static final int ShareAlertDialog = 0x7f080001;
    }
    public static final class styleable {
        /** 
             Attributes that can be used with a CircleImageView.
             <p>Includes the following attributes:</p>
             <table>
             <colgroup align="left" />
             <colgroup align="left" />
             <tr><th>Attribute</th><th>Description</th></tr>
             <tr><td><code>{@link #CircleImageView_border_color com.bririrex.games:border_color}</code></td><td></td></tr>
             <tr><td><code>{@link #CircleImageView_border_width com.bririrex.games:border_width}</code></td><td></td></tr>
             </table>
             @see #CircleImageView_border_color
             @see #CircleImageView_border_width
           */
        public static final int[] CircleImageView = {
            0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the {@link com.bririrex.games.R.attr#border_color}
          attribute's value can be found in the {@link #CircleImageView} array.
          @attr name com.bririrex.games:border_color
        */
        public static final int CircleImageView_border_color = 1;
        /**
          <p>This symbol is the offset where the {@link com.bririrex.games.R.attr#border_width}
          attribute's value can be found in the {@link #CircleImageView} array.
          @attr name com.bririrex.games:border_width
        */
        public static final int CircleImageView_border_width = 0;
    }
}
