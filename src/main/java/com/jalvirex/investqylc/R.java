package com.jalvirex.investqylc;

public final class R {
    public static final class anim {
        /** 从底部弹出
         */
        public static final int bottom_in=0x7f040000;
        /** 变消失到底部
         */
        public static final int bottom_out=0x7f040001;
        public static final int fade=0x7f040002;
        public static final int fade_in=0x7f040003;
        public static final int fade_out=0x7f040004;
        /** 从左侧弹出
         */
        public static final int left_in=0x7f040005;
        /** 变消失到左侧
         */
        public static final int left_out=0x7f040006;
        /** 下拉刷新更新进度条旋转动画
         */
        public static final int pull_to_refresh_update_loading_progressbar_anim=0x7f040007;
        /** 从右侧弹出
         */
        public static final int right_in=0x7f040008;
        /** 变消失到右侧
         */
        public static final int right_out=0x7f040009;
        /** 从顶部弹出
         */
        public static final int top_in=0x7f04000a;
        /** 变消失到顶部
         */
        public static final int top_out=0x7f04000b;
    }

    public static final class array {
        /** 财务摘要列表1
         */
        public static final int detail_table_finance_col1_cashFlow_1=0x7f0b0000;
        /** 财务摘要列表2
         */
        public static final int detail_table_finance_col1_cashFlow_2=0x7f0b0001;
        /** 财务摘要列表1
         */
        public static final int detail_table_finance_col1_debt_1=0x7f0b0002;
        /** 财务摘要列表2
         */
        public static final int detail_table_finance_col1_debt_2=0x7f0b0003;
        /** 财务摘要列表1
         */
        public static final int detail_table_finance_col1_profit_1=0x7f0b0004;
        /** 财务摘要列表2
         */
        public static final int detail_table_finance_col1_profit_2=0x7f0b0005;
        /** 财务摘要的json数据列表1
         */
        public static final int detail_table_finance_json_key_cashFlow_1=0x7f0b0006;
        /** 财务摘要的json数据列表2
         */
        public static final int detail_table_finance_json_key_cashFlow_2=0x7f0b0007;
        /** 财务摘要的json数据列表1
         */
        public static final int detail_table_finance_json_key_debt_1=0x7f0b0008;
        /** 财务摘要的json数据列表2
         */
        public static final int detail_table_finance_json_key_debt_2=0x7f0b0009;
        /** 财务摘要的json数据列表1
         */
        public static final int detail_table_finance_json_key_profit_1=0x7f0b000a;
        /** 财务摘要的json数据列表2
         */
        public static final int detail_table_finance_json_key_profit_2=0x7f0b000b;
        /** 财务摘要列表
         */
        public static final int table_finance_col1_cashFlow=0x7f0b000c;
        /** 财务摘要列表
         */
        public static final int table_finance_col1_debt=0x7f0b000d;
        /** 财务摘要列表
         */
        public static final int table_finance_col1_profit=0x7f0b000e;
        /** 财务摘要的json数据列表
         */
        public static final int table_finance_json_key_cashFlow=0x7f0b000f;
        /** 财务摘要的json数据列表
         */
        public static final int table_finance_json_key_debt=0x7f0b0010;
        /** 财务摘要的json数据列表
         */
        public static final int table_finance_json_key_profit=0x7f0b0011;
    }

    public static final class attr {
        public static final int collapsed_height=0x7f010000;
        public static final int drag_scroll_start=0x7f010001;
        /**滚动最大的速度
        */
        public static final int max_drag_scroll_speed=0x7f010002;
        /**拖拽对象的背景颜色
        */
        public static final int float_background_color=0x7f010003;
        /**滑动删除或者点击删除的模式
        */
        public static final int remove_mode=0x7f010004;
        public static final int track_drag_sort=0x7f010005;
        /**拖拽过程中拖拽对象的透明值
        */
        public static final int float_alpha=0x7f010006;
        public static final int slide_shuffle_speed=0x7f010007;
        /**删除时以动画的形式运行的时长
        */
        public static final int remove_animation_duration=0x7f010008;
        public static final int drop_animation_duration=0x7f010009;
        public static final int use_default_controller=0x7f010011;
        /**单击删除控件的id
        */
        public static final int click_remove_id=0x7f010010;
        /**启用或者禁用拖拽功能
        */
        public static final int drag_enabled=0x7f01000a;
        /*** 启用或者禁用拖拽排序
        */
        public static final int sort_enabled=0x7f01000b;
        /**启用或者禁用删除
        */
        public static final int remove_enabled=0x7f01000c;
        /**拖拽开始的模式
        */
        public static final int drag_start_mode=0x7f01000d;
        /**拖拽控件的id
        */
        public static final int drag_handle_id=0x7f01000e;
        /**抛掷删除控件的id
        */
        public static final int fling_handle_id=0x7f01000f;
    }

    public static final class color {
        
        public static final int BondsListFragment_ll_bg=0x7f050001;
        
        public static final int BondsListFragment_tv_name=0x7f050002;
        
        public static final int BondsListFragment_tv_subtitle=0x7f050003;
        /** 通用标题栏小标题的背景色
         */
        public static final int DetialFragmentActivity_nv_subtitlebar=0x7f050004;
        
        public static final int DetialFragmentActivity_pankoufragment_titlecolor=0x7f050005;
        
        public static final int DetialFragmentActivity_refreshview_background=0x7f050006;
        
        public static final int DetialFragmentActivity_rl_bottombar=0x7f050007;
        
        public static final int DetialFragmentActivity_rl_titlebar=0x7f050008;
        
        public static final int DetialFragmentActivity_tv_text=0x7f050009;
        
        public static final int EarlyWarnActivity_rl_titlebar=0x7f05000a;
        
        public static final int GGTListFragment_ll_bg=0x7f05000b;
        
        public static final int GGTListFragment_tv_name=0x7f05000c;
        
        public static final int GGTListFragment_tv_subtitle=0x7f05000d;
        
        public static final int HSListFragment_ll_bg=0x7f05000e;
        
        public static final int HSListFragment_tv_name=0x7f05000f;
        
        public static final int HSListFragment_tv_subtitle=0x7f050010;
        
        public static final int IndexListFragment_ll_bg=0x7f050011;
        
        public static final int IndexListFragment_tv_name=0x7f050012;
        
        public static final int IndexListFragment_tv_subtitle=0x7f050013;
        
        public static final int InfoListDetailsActivity_rl_titlebar=0x7f050014;
        
        public static final int InfoListMoreActivity_rl_titlebar=0x7f050015;
        
        public static final int ListFragmentActivity_nv_subtitlebar=0x7f050016;
        
        public static final int ListFragmentActivity_rl_titlebar=0x7f050017;
        
        public static final int ListFragmentActivity_tv_text=0x7f050018;
        
        public static final int ListMoreActivity_rl_titlebar=0x7f050019;
        
        public static final int NDOTargetListFragment_ll_bg=0x7f05001a;
        
        public static final int NDOTargetListFragment_tv_name=0x7f05001b;
        
        public static final int NDOTargetListFragment_tv_subtitle=0x7f05001c;
        
        public static final int NewStockListFragment_ll_bg=0x7f05001d;
        
        public static final int NewStockListFragment_tv_name=0x7f05001e;
        
        public static final int NewStockListFragment_tv_subtitle=0x7f05001f;
        
        public static final int announcement_btn_normal=0x7f050020;
        
        public static final int announcement_btn_press=0x7f050021;
        
        public static final int announcement_content=0x7f050022;
        
        public static final int black=0x7f050023;
        /** 主要色
         */
        public static final int blue=0x7f050024;
        
        public static final int btn_video_bg=0x7f050025;
        public static final int color1=0x7f050026;
        public static final int color2=0x7f050027;
        public static final int color3=0x7f050028;
        public static final int color4=0x7f050029;
        public static final int color5=0x7f05002a;
        /** 红色
         */
        public static final int color_red=0x7f05002b;
        
        public static final int editOptional_btn_finish=0x7f05002c;
       
        public static final int editOptional_ll_bg=0x7f05002d;
        
        public static final int editOptional_lv_list=0x7f05002e;
        
        public static final int editOptional_rl_titlebar=0x7f05002f;
        
        public static final int editOptional_tv_move=0x7f050030;
        
        public static final int editOptional_tv_namecode=0x7f050031;
        
        public static final int editOptional_tv_top=0x7f050032;
        
        public static final int global_bankground=0x7f050033;
        
        public static final int global_dislable_fontcolor=0x7f050034;
        /** 通用的字体颜色
         */
        public static final int global_fontcolor=0x7f050035;
        /** 通用标题栏小标题的字体颜色、指引页的字体颜色
         */
        public static final int global_light_fontcolor=0x7f050036;
        public static final int has_no_new_version=0x7f050037;
        public static final int info_color1=0x7f050038;
        public static final int info_color2=0x7f050039;
        public static final int info_color3=0x7f05003a;
        public static final int info_color4=0x7f05003b;
        
        public static final int info_divide_line=0x7f05003c;
        
        public static final int info_table_col1_text_color=0x7f05003d;
        
        public static final int info_table_title_text_color=0x7f05003e;
        /** 启动页
         */
        public static final int launcher_color1=0x7f05003f;
        /** 正常_灰色_按下_白色
         */
        public static final int normal_gray_pressed_white=0x7f05005c;
        /** 不透明的蓝色
         */
        public static final int opaque_blue=0x7f050000;
        
        public static final int optional_ll_bg=0x7f050040;
        
        public static final int optional_lv_list=0x7f050041;
        
        public static final int optional_rl_titlebar=0x7f050042;
        
        public static final int optional_tv_alert=0x7f050043;
        
        public static final int optional_tv_changeratio=0x7f050044;
        
        public static final int optional_tv_namecode=0x7f050045;
        
        public static final int optional_tv_nowprice=0x7f050046;
        public static final int price_color1=0x7f050047;
        public static final int price_color2=0x7f050048;
        public static final int price_color3=0x7f050049;
        public static final int price_color4=0x7f05004a;
        public static final int set_backgroud_color=0x7f05004b;
        /** 系统设置项分割线颜色
         */
        public static final int set_item_separation_color=0x7f05004c;
        public static final int set_value=0x7f05004d;
        public static final int share_bg=0x7f05004e;
        public static final int share_bg1=0x7f05004f;
        public static final int sliding_menu_background=0x7f050050;
        public static final int sliding_menu_body_background=0x7f050051;
        public static final int sliding_menu_item_down=0x7f050052;
        public static final int sliding_menu_item_release=0x7f050053;

        public static final int stockCodeSearch_ll_bg=0x7f050054;
        
        public static final int stockCodeSearch_ll_search=0x7f050055;
        
        public static final int stockCodeSearch_lv_list=0x7f050056;
        
        public static final int stockCodeSearch_rl_queryHistory=0x7f050057;
        
        public static final int stockCodeSearch_tv_clear=0x7f050058;
        
        public static final int stockCodeSearch_tv_queryHistory=0x7f050059;
        /** 透明
         */
        public static final int transparent=0x7f05005a;
        /** 白色
         */
        public static final int white=0x7f05005b;
    }

    public static final class dimen {
        /** 候选的字体大小
         */
        public static final int candidate_font_height=0x7f0a0000;
        /** 候选的垂直间距
         */
        public static final int candidate_vertical_padding=0x7f0a0001;
        /** 键高
         */
        public static final int key_height=0x7f0a0002;
        public static final int pankou_base_data_textsize=0x7f0a0003;
        /** 盘口数据的标题字体大小
         */
        public static final int pankou_data_title_textsize=0x7f0a0004;
        /** 盘口扩展数据的字体大小
         */
        public static final int pankou_expand_data_textsize=0x7f0a0005;
        /** 盘口现价的字体大小
         */
        public static final int pankou_now_price_textsize=0x7f0a0006;
        /** 盘口涨跌幅的字体大小
         */
        public static final int pankou_up_uppercent_price_textsize=0x7f0a0007;
        /** 通用标题栏小标题的字体大小
         */
        public static final int titlebar_sub_title_textsize=0x7f0a0008;
        /** 通用标题栏标题的字体大小
         */
        public static final int titlebar_title_textsize=0x7f0a0009;
        /** 盘口明细的价格字体大小
         */
        public static final int handicap_details_price_textsize=0x7f0a000b;
        /** 盘口明细的手数字体大小
         */
        public static final int handicap_details_volume_textsize=0x7f0a000c;
    }

    public static final class drawable {
        
        public static final int _close=0x7f020000;
        
        public static final int assist=0x7f020002;
        
        public static final int auth_follow_bg=0x7f020004;
        
        public static final int auth_follow_cb_chd=0x7f020005;
        
        public static final int auth_follow_cb_unc=0x7f020006;
        
        public static final int auth_title_back=0x7f020007;
        
        public static final int back=0x7f020008;
        
        public static final int back_gray=0x7f020009;
        
        public static final int background=0x7f02000a;
        
        public static final int bg=0x7f02000b;
        
        public static final int bg_digital_key=0x7f02000c;
        
        public static final int bg_key_preview_light=0x7f02000d;
        
        public static final int bg_key_preview_night=0x7f02000e;
        
        public static final int bg_open_imgage=0x7f02000f;

        public static final int blue=0x7f0200ec;
        
        public static final int btn_back=0x7f020010;
        
        public static final int btn_back_nor=0x7f020011;
        
        public static final int btn_back_pre=0x7f020012;
        
        public static final int btn_cancel_back=0x7f020013;
        
        public static final int btn_detail_set=0x7f020014;
        
        public static final int btn_keyboard_delete_big_light=0x7f020015;
        
        public static final int btn_keyboard_delete_big_night=0x7f020016;
        
        public static final int btn_keyboard_delete_big_white=0x7f020017;
        
        public static final int btn_keyboard_delete_small_light=0x7f020018;
        
        public static final int btn_keyboard_delete_small_night=0x7f020019;
        
        public static final int btn_keyboard_delete_small_white=0x7f02001a;
       
        public static final int btn_keyboard_shift_light=0x7f02001b;
       
        public static final int btn_keyboard_shift_night=0x7f02001c;
        
        public static final int btn_keyboard_shift_white=0x7f02001d;
        
        public static final int btn_msg=0x7f02001e;
        
        public static final int btn_refresh=0x7f02001f;

        public static final int btn_textsize_big=0x7f020020;
        
        public static final int btn_textsize_small=0x7f020021;

        public static final int button_color_blue_down=0x7f0200ed;

        public static final int button_color_blue_up=0x7f0200ee;

        public static final int button_color_gray_down=0x7f0200ef;

        public static final int button_color_gray_up=0x7f0200f0;

        public static final int button_color_green_down=0x7f0200f1;

        public static final int button_color_green_up=0x7f0200f2;

        public static final int button_color_orange_down=0x7f0200f3;

        public static final int button_color_orange_up=0x7f0200f4;
        
        public static final int cam=0x7f020022;
        
        public static final int camera_bycamera_button_press_state=0x7f020023;
        
        public static final int camera_byphoto_button_press_state=0x7f020024;
        
        public static final int camera_main_bg=0x7f020025;
        
        public static final int cancel=0x7f020026;
       
        public static final int cancel_draw=0x7f020027;
        
        public static final int cancel_land_draw=0x7f020028;
        
        public static final int cancel_land_press=0x7f020029;
        
        public static final int cancel_press=0x7f02002a;

        public static final int changecamer=0x7f02002b;
        
        public static final int chat_bg=0x7f02002c;
        
        public static final int edittext_back=0x7f02002d;
        
        public static final int gray_point=0x7f02002e;
        
        public static final int has_checked=0x7f02002f;
        
        public static final int ic_constructing=0x7f020030;
        
        public static final int ic_empty=0x7f020031;
        
        public static final int ic_invest_a=0x7f020032;
        
        public static final int ic_invest_b=0x7f020033;
        
        public static final int ic_invest_r=0x7f020034;
        
        public static final int ic_launcher=0x7f020035;

        public static final int ic_launcher_background=0x7f020036;

        public static final int ic_line=0x7f020037;
       
        public static final int ic_me_a=0x7f020038;
        
        public static final int ic_me_b=0x7f020039;
        
        public static final int ic_me_r=0x7f02003a;
        
        public static final int ic_price_a=0x7f02003b;
        
        public static final int ic_price_b=0x7f02003c;
        
        public static final int ic_price_r=0x7f02003d;
        
        public static final int ic_self_stock_a=0x7f02003e;
        
        public static final int ic_self_stock_b=0x7f02003f;
        
        public static final int ic_self_stock_r=0x7f020040;
        
        public static final int ic_share=0x7f020041;
        
        public static final int ic_share_launcher=0x7f020042;
        
        public static final int ic_trade_a=0x7f020044;
        
        public static final int ic_trade_b=0x7f020045;
        
        public static final int ic_trade_r=0x7f020046;
       
        public static final int icon=0x7f020001;
        
        public static final int img_cancel=0x7f020047;
        
        public static final int iv_alert=0x7f020048;
        
        public static final int kakalib_scan_ray=0x7f020049;
        
        public static final int launcher=0x7f02004a;
        
        public static final int line=0x7f02004b;
        
        public static final int logo_email=0x7f02004c;
        
        public static final int logo_qq=0x7f02004d;
        
        public static final int logo_qzone=0x7f02004e;
        
        public static final int logo_renren=0x7f02004f;
        
        public static final int logo_shortmessage=0x7f020050;
        
        public static final int logo_sinaweibo=0x7f020051;
        
        public static final int logo_tencentweibo=0x7f020052;
        
        public static final int logo_wechat=0x7f020053;
        
        public static final int logo_wechatmoments=0x7f020054;
        
        public static final int mp_warning_32x32_n=0x7f020003;
        
        public static final int nav_dh38x16=0x7f020055;
        
        public static final int news_content_share=0x7f020056;
        
        public static final int ok=0x7f020057;
        
        public static final int ok_draw=0x7f020058;

        public static final int ok_land=0x7f020059;
       
        public static final int ok_land_draw=0x7f02005a;
       
        public static final int ok_land_press=0x7f02005b;
        
        public static final int ok_press=0x7f02005c;
        public static final int phone=0x7f02005d;
        
        public static final int pic_share=0x7f02005e;
        
        public static final int picdemo=0x7f02005f;

        public static final int pin=0x7f020060;
       
        public static final int progress_bar=0x7f020061;
        public static final int re=0x7f020062;
        
        public static final int record_success=0x7f020063;
        
        public static final int right_arrow=0x7f020064;
        
        public static final int rotate_processbar=0x7f020065;
        
        public static final int selector_bg_menu_button=0x7f020066;
        
        public static final int selector_btn_buy_sell=0x7f020067;

        public static final int selector_btn_close_system_announcement=0x7f020068;
       
        public static final int selector_buy_sell_ll=0x7f020069;

        public static final int selector_change_text_size=0x7f02006a;
        
        public static final int selector_information=0x7f02006b;

        public static final int selector_information_r=0x7f02006c;
        
        public static final int selector_menu_text_color=0x7f02006d;
        
        public static final int selector_menu_text_color_r=0x7f02006e;
        
        public static final int selector_news_share=0x7f02006f;

        public static final int selector_price=0x7f020070;

        public static final int selector_price_r=0x7f020071;

        public static final int selector_self_stock=0x7f020072;

        public static final int selector_self_stock_r=0x7f020073;

        public static final int selector_set_item_click=0x7f020074;
        /*** 系统设置_单选按钮_选择器
         */
        public static final int selector_set_rb=0x7f020075;
        
        public static final int selector_trade=0x7f020076;
        
        public static final int selector_trade_r=0x7f020077;
        
        public static final int shape_btn_cancel=0x7f020078;

        public static final int shape_but_bule=0x7f020079;

        public static final int shape_divider_line=0x7f02007a;

        public static final int shape_key_bg=0x7f02007b;

        public static final int shape_key_bg_pressed=0x7f02007c;

        public static final int shape_share_pupupwindow=0x7f02007d;

        public static final int shape_system_setting_bg=0x7f02007e;

        public static final int share_tb_back=0x7f02007f;

        public static final int share_vp_back=0x7f020080;

        public static final int ssdk_auth_title_back=0x7f020081;

        public static final int ssdk_back_arr=0x7f020082;

        public static final int ssdk_title_div=0x7f020083;

        public static final int sym_keyboard_delete=0x7f020084;

        public static final int sym_keyboard_done=0x7f020085;

        public static final int sym_keyboard_return=0x7f020086;

        public static final int sym_keyboard_search=0x7f020087;

        public static final int sym_keyboard_shift=0x7f020088;

        public static final int sym_keyboard_space=0x7f020089;
        public static final int take_photo_draw=0x7f02008a;

        public static final int take_photo_land_draw=0x7f02008b;
       
        public static final int takephoto=0x7f02008c;

        public static final int takephoto_land=0x7f02008d;

        public static final int takephoto_land_press=0x7f02008e;

        public static final int takephoto_press=0x7f02008f;

        public static final int textsize_button_big=0x7f020090;

        public static final int textsize_button_small=0x7f020091;

        public static final int theme_blue_add_optional=0x7f020092;

        public static final int theme_blue_add_zxg=0x7f020093;

        public static final int theme_blue_add_zxg_big=0x7f020094;

        public static final int theme_blue_alertbell_drag=0x7f020095;

        public static final int theme_blue_back=0x7f020096;

        public static final int theme_blue_buy=0x7f020097;

        public static final int theme_blue_cancel=0x7f020098;

        public static final int theme_blue_checkbox_selector=0x7f020099;

        public static final int theme_blue_checkbtn_selected=0x7f02009a;

        public static final int theme_blue_common_functionbar_arrow_down=0x7f02009b;

        public static final int theme_blue_common_functionbar_arrow_up=0x7f02009c;

        public static final int theme_blue_cornner=0x7f02009d;

        public static final int theme_blue_cornner_borderline=0x7f02009e;

        public static final int theme_blue_cornner_borderline_solid=0x7f02009f;

        public static final int theme_blue_cornner_solid=0x7f0200a0;

        public static final int theme_blue_delete_optional=0x7f0200a1;

        public static final int theme_blue_deriver_line=0x7f0200a2;

        public static final int theme_blue_edit_zxg=0x7f0200a3;

        public static final int theme_blue_group_more=0x7f0200a4;
        public static final int theme_blue_ic_cyb=0x7f0200a5;
        public static final int theme_blue_ic_hk=0x7f0200a6;

        public static final int theme_blue_more=0x7f0200a7;

        public static final int theme_blue_no_cornner_borderline=0x7f0200a8;

        public static final int theme_blue_price_refresh_progressbar_drawable=0x7f0200a9;

        public static final int theme_blue_pull_to_refresh_arrow=0x7f0200aa;

        public static final int theme_blue_pull_to_refresh_loading=0x7f0200ab;

        public static final int theme_blue_pull_to_refresh_refresh=0x7f0200ac;

        public static final int theme_blue_refresh=0x7f0200ad;

        public static final int theme_blue_right_arrow=0x7f0200ae;

        public static final int theme_blue_search=0x7f0200af;

        public static final int theme_blue_searchbox_search=0x7f0200b0;

        public static final int theme_blue_select=0x7f0200b1;

        public static final int theme_blue_selector_edit=0x7f0200b2;

        public static final int theme_blue_selector_list_item_gray=0x7f0200b3;

        public static final int theme_blue_selector_ndo_target_contract_lv_item_bg=0x7f0200b4;
        public static final int theme_blue_selector_ndo_target_contract_lv_item_tc=0x7f0200b5;

        public static final int theme_blue_selector_radiobutton_textcolor=0x7f0200b6;

        public static final int theme_blue_selector_radiobutton_threeline_bg=0x7f0200b7;
        
        public static final int theme_blue_sell=0x7f0200b8;

        public static final int theme_blue_shape_cb_normal=0x7f0200b9;

        public static final int theme_blue_shape_edit_normal=0x7f0200ba;

        public static final int theme_blue_shape_edit_press=0x7f0200bb;

        public static final int theme_blue_shape_grid_list_border=0x7f0200bc;

        public static final int theme_blue_shape_progressbar=0x7f0200bd;

       public static final int theme_blue_shape_radiobutton_normal=0x7f0200be;

        public static final int theme_blue_shape_radiobutton_press=0x7f0200bf;

        public static final int theme_blue_share=0x7f0200c0;

        public static final int theme_blue_slide_close=0x7f0200c1;

        public static final int theme_blue_stocks_delete=0x7f0200c2;

        public static final int theme_blue_switch_btn_bg_green=0x7f0200c3;

        public static final int theme_blue_switch_btn_bg_white=0x7f0200c4;

        public static final int theme_blue_switch_btn_normal=0x7f0200c5;

        public static final int theme_blue_switch_btn_pressed=0x7f0200c6;

        public static final int theme_blue_unadd_zxg=0x7f0200c7;

        public static final int theme_blue_warn=0x7f0200c8;

        public static final int theme_blue_zhiding=0x7f0200c9;

        public static final int theme_red_add_zxg=0x7f0200ca;
       
        public static final int theme_red_add_zxg_big=0x7f0200cb;
        
        public static final int theme_red_cancel=0x7f0200cc;
        
        public static final int theme_red_common_functionbar_arrow_down=0x7f0200cd;
       
        public static final int theme_red_common_functionbar_arrow_up=0x7f0200ce;
        
        public static final int theme_red_cornner_borderline=0x7f0200cf;
        
        public static final int theme_red_cornner_borderline_solid=0x7f0200d0;
       
        public static final int theme_red_cornner_solid=0x7f0200d1;

        public static final int theme_red_new_stock_calendar_arrow=0x7f0200d2;

        public static final int theme_red_no_cornner_borderline=0x7f0200d3;

        public static final int theme_red_price_refresh_progressbar_drawable=0x7f0200d4;

        public static final int theme_red_select=0x7f0200d5;

        public static final int theme_red_selector_ndo_target_contract_lv_item_bg=0x7f0200d6;
        public static final int theme_red_selector_ndo_target_contract_lv_item_tc=0x7f0200d7;

        public static final int theme_red_selector_radiobutton_textcolor=0x7f0200d8;

        public static final int theme_red_selector_radiobutton_threeline_bg=0x7f0200d9;

        public static final int theme_red_shape_radiobutton_normal=0x7f0200da;

        public static final int theme_red_shape_radiobutton_press=0x7f0200db;

        public static final int theme_red_unadd_zxg=0x7f0200dc;

        public static final int title_back=0x7f0200dd;

        public static final int title_shadow=0x7f0200de;

        public static final int upload=0x7f0200df;

        public static final int upload_bg=0x7f0200e0;

        public static final int video_btn=0x7f0200e1;

        public static final int video_cancel=0x7f0200e2;

        public static final int video_ok=0x7f0200e3;

        public static final int video_photo=0x7f0200e4;

        public static final int video_reloadcode_button_press_state=0x7f0200e5;

        public static final int video_start_button_press_state=0x7f0200e6;

        public static final int white_point=0x7f0200e7;

        public static final int ys=0x7f0200e8;

        public static final int yx=0x7f0200e9;

        public static final int zs=0x7f0200ea;

        public static final int zx=0x7f0200eb;
    }

    public static final class id {

        public static final int action_bar = 0x7f080009;
        public static final int button_cancel = 0x7f08000a;

        public static final int button_ok=0x7f080015;

        public static final int empty=0x7f080008;

        public static final int file_save_button=0x7f080005;

        public static final int file_save_label=0x7f080004;

        public static final int file_save_name=0x7f080006;

        public static final int file_save_panel=0x7f080003;

        public static final int filecheck=0x7f080002;

        public static final int filename=0x7f080000;

        public static final int filepath=0x7f080001;

        public static final int list=0x7f080007;
        public static final int tv_version;
        
        public static final int et_text = 0x7f0802e8;
       
        public static final int rl_titlebar = 0x7f080073;
       
        public static final int btn_leave = 0x7f0802f7;
        public static final int bu_announce_negativeBtn;
        
        public static final int but_goto_open;
       
        public static final int tv_announce_content;
       
        public static final int tv_announce_title;
        //----------------------------------盘口beign-------------------------------------------
        /** AB股盘口现价
         */
        public static final int fragment_ab_pankou_now=0x7f08011b;
        /** AB股盘口涨跌价
         */
        public static final int fragment_ab_pankou_up=0x7f08011c;
        /** AB股盘口涨跌幅
         */
        public static final int fragment_ab_pankou_uppercent=0x7f08011d;
        /** AB股盘口开标题
         */
        public static final int fragment_ab_pankou_open_title=0x7f08011e;
        /** AB股盘口开盘值
         */
        public static final int fragment_ab_pankou_open_value=0x7f08011f;
        /** AB股盘口成交额标题
         */
        public static final int fragment_ab_pankou_dealvalue_title=0x7f080120;
        /** AB股盘口成交额值
         */
        public static final int fragment_ab_pankou_dealvalue_value=0x7f080121;
        public static final int fragment_ab_pankou_yesterday_title=0x7f080122;
        public static final int fragment_ab_pankou_yesterday_value=0x7f080123;
        public static final int fragment_ab_pankou_maxheight_title=0x7f080126;
        /** 最高值
         */
        public static final int fragment_ab_pankou_maxheight_value=0x7f080127;
        public static final int fragment_ab_pankou_swing_title=0x7f080124;
        /** 振幅
         */
        public static final int fragment_ab_pankou_swing_value=0x7f080125;
       
        public static final int fragment_ab_pankou_equity_title=0x7f08012a;
        public static final int fragment_ab_pankou_equity_value=0x7f08012b;
        public static final int fragment_ab_pankou_lowheight_title=0x7f08012c;
        /** 最低值
         */
        public static final int fragment_ab_pankou_lowheight_value=0x7f08012d;
        public static final int fragment_ab_pankou_marketvalue_title=0x7f08012e;
        /** 市值
         */
        public static final int fragment_ab_pankou_marketvalue_value=0x7f08012f;
        /** 量比标题
         */
        public static final int fragment_ab_pankou_volumeratio_title=0x7f080128;
        /** 量比
         */
        public static final int fragment_ab_pankou_volumeratio_value=0x7f080129;
        public static final int fragment_ab_pankou_flowequity_title=0x7f080130;
        public static final int fragment_ab_pankou_flowequity_value=0x7f080131;
        /** 流通市值标题
         */
        public static final int fragment_ab_pankou_flowmarketvalue_title=0x7f080134;
        /** 流通市值
         */
        public static final int fragment_ab_pankou_flowmarketvalue_value=0x7f080135;
        public static final int fragment_ab_pankou_dealnum_title=0x7f080132;
        public static final int fragment_ab_pankou_dealnum_value=0x7f080133;
        /** 市盈率标题
         */
        public static final int fragment_ab_pankou_earningsratio_title=0x7f080136;
        /** 市盈率值
         */
        public static final int fragment_ab_pankou_earningsratio_value=0x7f080137;
        //----------------------------------债券盘口beign-------------------------------------------
        public static final int fragment_bond_pankou_now=0x7f080138;
        public static final int fragment_bond_pankou_up=0x7f080139;
        public static final int fragment_bond_pankou_uppercent=0x7f08013a;
        public static final int fragment_bond_pankou_open_title=0x7f08013b;
        public static final int fragment_bond_pankou_open_value=0x7f08013c;
        /** 成交量标题
         */
        public static final int fragment_bond_pankou_dealnum_title=0x7f08013d;
        public static final int fragment_bond_pankou_dealnum_value=0x7f08013e;
        /** 成交额标题
         */
        public static final int fragment_bond_pankou_dealvalue_title=0x7f080141;
        public static final int fragment_bond_pankou_dealvalue_value=0x7f080142;
        /** 昨收标题
         */
        public static final int fragment_bond_pankou_yesterday_title=0x7f08013f;
        public static final int fragment_bond_pankou_yesterday_value=0x7f080140;
        /** 内盘标题
         */
        public static final int fragment_bond_pankou_inner_disc_title=0x7f080145;
        public static final int fragment_bond_pankou_inner_disc_value=0x7f080146;
        public static final int fragment_bond_pankou_maxheight_title=0x7f080143;
        /** 最高值
         */
        public static final int fragment_bond_pankou_maxheight_value=0x7f080144;
        public static final int fragment_bond_pankou_maxlow_title=0x7f080147;
        /** 最低值
         */
        public static final int fragment_bond_pankou_maxlow_value=0x7f080148;
        public static final int fragment_bond_pankou_outter_disc_title=0x7f080149;
        /** 外盘值
         */
        public static final int fragment_bond_pankou_outter_disc_value=0x7f08014a;
        public static final int fragment_bond_pankou_swing_title=0x7f08014b;
        /** 振幅值
         */
        public static final int fragment_bond_pankou_swing_value=0x7f08014c;
        public static final int fragment_bond_pankou_30vol_title=0x7f08014d;
        public static final int fragment_bond_pankou_30vol_value=0x7f08014e;
        
        //----------------------------------基金盘口beign-------------------------------------------
        /** 基金盘口现价
         */
        public static final int fragment_fund_pankou_now=0x7f080195;
        /** 基金盘口涨跌价
         */
        public static final int fragment_fund_pankou_up=0x7f080196;
        /** 基金盘口涨跌幅
         */
        public static final int fragment_fund_pankou_uppercent=0x7f080197;
        /** 基金盘口开标题
         */
        public static final int fragment_fund_pankou_open_title=0x7f080198;
        /** 基金盘口开盘值
         */
        public static final int fragment_fund_pankou_open_value=0x7f080199;
        /** 单位净值标题
         */
        public static final int fragment_fund_pankou_net_value_title=0x7f08019a;
        /** 单位净值
         */
        public static final int fragment_fund_pankou_net_value_value=0x7f08019b;
        public static final int fragment_fund_pankou_yesterday_title=0x7f08019c;
        /** 昨收
         */
        public static final int fragment_fund_pankou_yesterday_value=0x7f08019d;
        /** 贴水率
         */
        public static final int fragment_fund_pankou_rate_discount_title=0x7f08019e;
        /** 贴水率值
         */
        public static final int fragment_fund_pankou_rate_discount_value=0x7f08019f;
        /** 最高标题
         */
        public static final int fragment_fund_pankou_maxheight_title=0x7f0801a0;
        /** 最高值
         */
        public static final int fragment_fund_pankou_maxheight_value=0x7f0801a1;
        /** 最低标题
         */
        public static final int fragment_fund_pankou_maxlow_title=0x7f0801a4;
        /** 最低值
         */
        public static final int fragment_fund_pankou_maxlow_value=0x7f0801a5;
        public static final int fragment_fund_pankou_down_stop_title=0x7f0801a6;
        /** 跌停值
         */
        public static final int fragment_fund_pankou_down_stop_value=0x7f0801a7;
        public static final int fragment_fund_pankou_up_stop_title=0x7f0801a2;
        /** 涨停值
         */
        public static final int fragment_fund_pankou_up_stop_value=0x7f0801a3;
        /** 成交量标题
         */
        public static final int fragment_fund_pankou_dealnum_title=0x7f0801a8;
        /** 成交量
         */
        public static final int fragment_fund_pankou_dealnum_value=0x7f0801a9;
        /** 成交额标题
         */
        public static final int fragment_fund_pankou_dealvalue_title=0x7f0801aa;
        /** 成交额
         */
        public static final int fragment_fund_pankou_dealvalue_value=0x7f0801ab;
       
        //----------------------------------港股通盘口beign-------------------------------------------
        public static final int fragment_ggt_pankou_now=0x7f0801ad;
        /** 涨跌价
         */
        public static final int fragment_ggt_pankou_up=0x7f0801ae;
        /** 涨跌幅
         */
        public static final int fragment_ggt_pankou_uppercent=0x7f0801af;
        /** 开标题
         */
        public static final int fragment_ggt_pankou_open_title=0x7f0801b0;
        public static final int fragment_ggt_pankou_open_value=0x7f0801b1;
        /** 成交额标题
         */
        public static final int fragment_ggt_pankou_dealvalue_title=0x7f0801b2;
        /** 成交额
         */
        public static final int fragment_ggt_pankou_dealvalue_value=0x7f0801b3;
        /** 昨收
         */
        public static final int fragment_ggt_pankou_yesterday_title=0x7f0801b4;
        public static final int fragment_ggt_pankou_yesterday_value=0x7f0801b5;
        /** 最高标题
         */
        public static final int fragment_ggt_pankou_maxheight_title=0x7f0801b8;
        /** 最高值
         */
        public static final int fragment_ggt_pankou_maxheight_value=0x7f0801b9;
        public static final int fragment_ggt_pankou_swing_title=0x7f0801b6;
        /** 振幅值
         */
        public static final int fragment_ggt_pankou_swing_value=0x7f0801b7;
        /** 成交价标题
         */
        public static final int fragment_ggt_pankou_transactionprice_title=0x7f0801ba;
        public static final int fragment_ggt_pankou_transactionprice_value=0x7f0801bb;
        public static final int fragment_ggt_pankou_52weeklow_title=0x7f0801c2;
        public static final int fragment_ggt_pankou_52weeklow_value=0x7f0801c3;
        public static final int fragment_ggt_pankou_marketvalue_title=0x7f0801c0;
        /** 市值
         */
        public static final int fragment_ggt_pankou_marketvalue_value=0x7f0801c1;
        /** 52周最高标题
         */
        public static final int fragment_ggt_pankou_52weekmax_title=0x7f0801bc;
        /** 52周最高值
         */
        public static final int fragment_ggt_pankou_52weekmax_value=0x7f0801bd;
        public static final int fragment_ggt_pankou_lowheight_title=0x7f0801be;
        /** 最低值
         */
        public static final int fragment_ggt_pankou_lowheight_value=0x7f0801bf;
        public static final int fragment_ggt_pankou_dealnum_title=0x7f0801c4;
        public static final int fragment_ggt_pankou_dealnum_value=0x7f0801c5;
        public static final int fragment_ggt_pankou_earningsratio_title=0x7f0801c6;
        public static final int fragment_ggt_pankou_earningsratio_value=0x7f0801c7;
        public static final int fragment_ggt_pankou_yield_title=0x7f0801c8;
        public static final int fragment_ggt_pankou_yield_value=0x7f0801c9;
        //----------------------------------指数盘口beign-------------------------------------------
        /** 指数盘口现价
         */
        public static final int fragment_index_pankou_now=0x7f0801cc;
        public static final int fragment_index_pankou_up=0x7f0801cd;
        public static final int fragment_index_pankou_uppercent=0x7f0801ce;
        /** 开标题
         */
        public static final int fragment_index_pankou_open_title=0x7f0801cf;
        public static final int fragment_index_pankou_open_value=0x7f0801d0;
        public static final int fragment_index_pankou_dealvalue_title=0x7f0801d1;
        public static final int fragment_index_pankou_dealvalue_value=0x7f0801d2;
        public static final int fragment_index_pankou_yesterday_title=0x7f0801d3;
        public static final int fragment_index_pankou_yesterday_value=0x7f0801d4;
       
        public static final int fragment_index_pankou_maxheight_title=0x7f0801d7;
        public static final int fragment_index_pankou_maxheight_value=0x7f0801d8;
        /** 振幅标题
         */
        public static final int fragment_index_pankou_swing_title=0x7f0801d5;
        /** 振幅值
         */
        public static final int fragment_index_pankou_swing_value=0x7f0801d6;
        /** 最低标题
         */
        public static final int fragment_index_pankou_maxlow_title=0x7f0801db;
        public static final int fragment_index_pankou_maxlow_value=0x7f0801dc;
        public static final int fragment_index_pankou_eventnum_title=0x7f0801dd;
        public static final int fragment_index_pankou_eventnum_value=0x7f0801de;
        /** 成交量
         */
        public static final int fragment_index_pankou_dealnum_title=0x7f0801df;
        public static final int fragment_index_pankou_dealnum_value=0x7f0801e0;
        /** 下跌标题
         */
        public static final int fragment_index_pankou_downnum_title=0x7f0801e1;
        public static final int fragment_index_pankou_downnum_value=0x7f0801e2;
        /** 上涨标题
         */
        public static final int fragment_index_pankou_upnum_title=0x7f0801d9;
        public static final int fragment_index_pankou_upnum_value=0x7f0801da;
        
        //----------------------------------期权盘口beign-------------------------------------------
        //-----------------------申购-------------------------------
         //----------------------------------NDO标的物期权申购详情-------------------------------------------
        public static final int fragment_ndo_target_contract_code_value=0x7f080255;
        
        public static final int fragment_ndo_target_contract_name_value=0x7f080254;
    
        public static final int fragment_ndo_target_contract_execute_price_value=0x7f080256;
       
        public static final int fragment_ndo_target_contract_change_ratio_value=0x7f080257;
      
        public static final int fragment_ndo_target_contract_current_price_value=0x7f080258;
       
        public static final int fragment_ndo_target_contract_change_amount_value=0x7f080259;
        
        public static final int fragment_ndo_target_contract_lv=0x7f08024d;
       
        public static final int fragment_ndo_target_contract_more_list=0x7f08024e;
      
        public static final int fragment_ndo_target_contract_list_loading=0x7f08024f;
       
        public static final int fragment_ndo_target_contract_progressbar=0x7f080250;
       
        public static final int fragment_ndo_target_contract_list_loading_error=0x7f080251;
      
        public static final int fragment_ndo_target_contract_radiogroup=0x7f080245;
        public static final int fragment_ndo_target_contract_radio_subscribe=0x7f080246;
        public static final int fragment_ndo_target_contract_radio_putoption=0x7f080247;
        public static final int fragment_ndo_target_contract_radio_line=0x7f080248;
       
        public static final int fragment_ndo_target_contract_time_rl=0x7f080252;
        public static final int fragment_ndo_target_contract_select_line=0x7f08024c;
        public static final int fragment_ndo_target_contract_time_iv=0x7f08024b;
       
        public static final int fragment_ndo_target_contract_time_tv=0x7f08024a;
        public static final int fragment_ndo_target_contract_time_ll=0x7f080249;
        
        public static final int fragment_ndo_target_contract_time_lv=0x7f080253;
        public static final int fragment_ndo_target_contract_time_lv_ll=0x7f08025a;
       
        public static final int fragment_ndo_target_contract_time_lv_tv=0x7f08025c;
     
        public static final int fragment_ndo_target_contract_time_lv_line_left=0x7f08025b;
        public static final int fragment_ndo_target_contract_time_lv_line_right=0x7f08025d;
      
        public static final int fragment_ndo_target_contract_time_lv_line_bottom=0x7f08025e;
        //-----------------------期权-------------------------------
        //----------------------------------NDO盘口现价信息-------------------------------------------
        public static final int fragment_ndo_contract_pankou_now=0x7f08021c;
        
        public static final int fragment_ndo_contract_pankou_up=0x7f08021d;
      
        public static final int fragment_ndo_contract_pankou_uppercent=0x7f08021e;
    
        //----------------------------------NDO盘口详情-------------------------------------------
        public static final int fragment_ndo_contract_pankou_open_title=0x7f08021f;
        
        public static final int fragment_ndo_contract_pankou_open_value=0x7f080220;
       
        public static final int fragment_ndo_contract_pankou_close_title=0x7f080221;
      
        public static final int fragment_ndo_contract_pankou_close_value=0x7f080222;
      
        public static final int fragment_ndo_contract_pankou_invisible_fluctuate_title=0x7f080223;
       
        public static final int fragment_ndo_contract_pankou_invisible_fluctuate_value=0x7f080224;
      
        public static final int fragment_ndo_contract_pankou_clearing_title=0x7f080225;
     
        public static final int fragment_ndo_contract_pankou_clearing_value=0x7f080226;
       
        public static final int fragment_ndo_contract_pankou_surplus_title=0x7f080227;
      
        public static final int fragment_ndo_contract_pankou_surplus_value=0x7f080228;
      
        public static final int fragment_ndo_contract_pankou_expire_title=0x7f080229;
      
        public static final int fragment_ndo_contract_pankou_expire_value=0x7f08022a;
       
        public static final int fragment_ndo_contract_pankou_type_title=0x7f08022b;
      
        public static final int fragment_ndo_contract_pankou_type_value=0x7f08022c;
       
        public static final int fragment_ndo_contract_pankou_unit_title=0x7f08022d;
      
        public static final int fragment_ndo_contract_pankou_unit_value=0x7f08022e;
      
        public static final int fragment_ndo_contract_pankou_status_title=0x7f08022f;
       
        public static final int fragment_ndo_contract_pankou_status_value=0x7f080230;
     
        public static final int fragment_ndo_contract_pankou_out_vol_title=0x7f080231;
     
        public static final int fragment_ndo_contract_pankou_out_vol_value=0x7f080232;
     
        public static final int fragment_ndo_contract_pankou_in_vol_title=0x7f080233;
      
        public static final int fragment_ndo_contract_pankou_in_vol_value=0x7f080234;
      
        public static final int fragment_ndo_contract_pankou_average_price_title=0x7f080235;
      
        public static final int fragment_ndo_contract_pankou_average_price_value=0x7f080236;
       
        public static final int fragment_ndo_contract_pankou_high_title=0x7f080237;
        
        public static final int fragment_ndo_contract_pankou_high_value=0x7f080238;
       
        public static final int fragment_ndo_contract_pankou_low_title=0x7f080239;
     
        public static final int fragment_ndo_contract_pankou_low_value=0x7f08023a;
      
        public static final int fragment_ndo_contract_pankou_current_volume_title=0x7f08023b;
        
        public static final int fragment_ndo_contract_pankou_current_volume_value=0x7f08023c;
      
        public static final int fragment_ndo_contract_pankou_total_volume_title=0x7f08023d;
        
        public static final int fragment_ndo_contract_pankou_total_volume_value=0x7f08023e;
       
        public static final int fragment_ndo_contract_pankou_amount_title=0x7f08023f;
       
        public static final int fragment_ndo_contract_pankou_amount_value=0x7f080240;
       
        public static final int fragment_ndo_contract_pankou_position_title=0x7f080241;
       
        public static final int fragment_ndo_contract_pankou_position_value=0x7f080242;
    
        public static final int fragment_ndo_contract_pankou_position_difference_title=0x7f080243;
     
        public static final int fragment_ndo_contract_pankou_position_difference_value=0x7f080244;
        
        public static final int fragment_ndo_target_pankou_chartview=0x7f08026f;
        
        public static final int fragment_ndo_contract_chart_radio_fenshi=0x7f08020b;
        
        public static final int fragment_ndo_contract_chart_radio_five_fenshi=0x7f08020c;
       
        public static final int fragment_ndo_contract_chart_radio_dayk=0x7f08020d;
        public static final int fragment_ndo_contract_chart_radio_weekk=0x7f08020e;
        public static final int fragment_ndo_contract_chart_radio_monthk=0x7f08020f;
        public static final int fragment_ndo_contract_chart_radio_line=0x7f080210;
 
        public static final int fragment_ndo_contract_chart_details_rb = 0x7f080218;
        public static final int fragment_ndo_contract_chart_handicap_details_line = 0x7f080219;
        public static final int fragment_ndo_contract_chart_handicap_rb = 0x7f080217;
        public static final int fragment_ndo_contract_chart_chartview =0x7f080214;
        //----------------------------------盘口end-------------------------------------------
        //----------------------------------新股list-------------------------------------------
        public static final int fragment_new_stock_list_scroll=0x7f0801cb;
       
        public static final int activity_new_stock_calendar_list_btn_refresh=0x7f080092;
        public static final int img=0x7f0802cd;
        public static final int activity_optional_item_stock_ll=0x7f0800c4;

        public static final int tv_name=0x7f080271;
       
        public static final int activity_optional_item_buy_tv=0x7f0800c2;
        public static final int activity_optional_item_sell_tv=0x7f0800c3;
        public static final int sesrch_pro=0x7f0800e9;
        public static final int layout=0x7f0800e8;
        public static final int btn_cancel=0x7f0800ec;
        public static final int linearlayoutTitle=0x7f0800b4;
        public static final int list_type_linearlayout=0x7f0800b5;
        
        public static final int tv_value_header=0x7f0800bc;
       
        public static final int now_price_image=0x7f0800ba;
        public static final int sort_image=0x7f0800bd;
        public static final int code=0x7f0800c7;
        public static final int name=0x7f0800c6;
        public static final int line_complement=0x7f08002c;
        public static final int btn_get_photo=0x7f080117;
       
        public static final int text_notice=0x7f080115;
        public static final int title_col2=0x7f080089;
        public static final int title_col3=0x7f08008a;
        public static final int title_col1_1=0x7f08008b;
        public static final int title_col1_2=0x7f08008c;

        public static final int btn_photo_ok=0x7f080118;

        public static final int btn_photo_cancel=0x7f080119;
        
        public static final int tv_rise_fall = 0x7f080050;
        public static final int info_list_publdate_tv=0x7f080209;
        public static final int info_list_title_tv=0x7f080207;
        public static final int tv_stock_code = 0x7f08004e;
        public static final int iv_right_btn=0x7f080075;
        public static final int et_rose=0x7f080051;
        public static final int tv_stock_name = 0x7f08004d;
        public static final int tv_title=0x7f08004c;
        public static final int btn_back=0x7f08004b;
        public static final int ok_layout = 0x7f080035;
        public static final int iv_left_btn=0x7f080074;
        public static final int btn_apply_video = 0x7f080048;
        
        public static final int activity_info_list_details_back_img=0x7f080062;
        public static final int tv=0x7f08003f;
        public static final int ll_line1=0x7f080100;
        
        public static final int sfv_view=0x7f080047;
        public static final int notice_text=0x7f080037;
        
        public static final int progress_bar = 0x7f080038;
        
        public static final int img_video_photo = 0x7f080041;
        public static final int tv_alert = 0x7f080046;
        public static final int btn_delete = 0x7f08003b;
        
        public static final int Header = 0x7f08000b;
        public static final int ROW1 = 0x7f08000c;
        public static final int WarningImage = 0x7f08000d;
        public static final int ROW2 = 0x7f08000e;
        public static final int ServerName = 0x7f08000f;
        public static final int TrustQuestion = 0x7f080014;
        public static final int Line1 = 0x7f080010;
        public static final int Line2 = 0x7f080013;
        public static final int CertificateDetails = 0x7f080012;
        public static final int Footer = 0x7f080011;
        public static final int llt_no_data = 0x7f080019;
        public static final int image_zs=0x7f0802ce;
       
        public static final int vp_detailTableCol_2 = 0x7f08002f;
        public static final int tv_serialNumber=0x7f0802f2;
        public static final int userup_text=0x7f0802f3;
        public static final int userdown_text=0x7f0802f4;
       
        public static final int wr=0x7f0802f8;
        public static final int obv=0x7f0802c5;
        
        public static final int mdi=0x7f08010d;
        public static final int adx=0x7f08010e;

        public static final int pdi=0x7f08010c;
        public static final int activity_optional_item_buy_sell_ll=0x7f0800c1;

        public static final int fragment_chart_progressbar=0x7f080189;
     
        public static final int fragment_ab_list_info_progressbar=0x7f080025;
        public static final int fragment_chart_radiogroup=0x7f080181;
        
        public static final int rsi24=0x7f0802df;
        public static final int rsi12=0x7f0802de;
        public static final int rsi6=0x7f0802dd;
        public static final int ll_line3 = 0x7f080108;
        public static final int ll_line2 = 0x7f080104;
        public static final int llt_loading_data = 0x7f080018;

        //----------------------------------搜索----------------------------------------------
        public static final int search_edittext=0x7f0800eb;
        public static final int search_imageview=0x7f0800ea;

        public static final int activity_finance_details_ll = 0x7f080020;
        public static final int activity_info_finance_details_back_img = 0x7f080022;

        public static final int rl_title_detail_wrap=0x7f0800d1;

        public static final int divider=0x7f080272;
        
        public static final int k=0x7f080275;
        public static final int lv_tableBody = 0x7f0802e7;

        public static final int name_code=0x7f0800b6;

        public static final int linear= 0x7f080116;

        public static final int activity_early_ll=0x7f080049;
        public static final int activity_edit_optional_ll=0x7f080058;
        public static final int activity_info_list_details_content_tv=0x7f08006b;
        public static final int activity_info_list_details_ll=0x7f080060;
        public static final int activity_info_list_details_loading=0x7f080068;
        public static final int activity_info_list_details_loading_error=0x7f08006a;
        public static final int activity_info_list_details_media_tv=0x7f080066;
        public static final int activity_info_list_details_publate_tv=0x7f080067;
        public static final int activity_info_list_details_title_tv=0x7f080065;
        public static final int activity_info_list_more_btn_back=0x7f08006e;
        public static final int activity_info_list_more_btn_refresh=0x7f080070;
        public static final int activity_info_list_more_ll=0x7f08006c;
        public static final int activity_info_list_more_lv=0x7f080072;
        public static final int activity_info_list_more_pb_progressbar_btn=0x7f080071;
        public static final int activity_info_list_more_tv_title=0x7f08006f;
        public static final int activity_info_list_pb_progressbar_btn=0x7f080069;
        public static final int activity_list_more_btn_back=0x7f08007a;
        public static final int activity_list_more_btn_refresh=0x7f08007c;
        public static final int activity_list_more_ll=0x7f080078;
        public static final int activity_list_more_pb_progressbar_btn=0x7f08007d;
        public static final int activity_list_more_refreshview=0x7f080087;
        public static final int activity_list_more_title_col1_img=0x7f080080;
        public static final int activity_list_more_title_col1_ll=0x7f08007e;
        public static final int activity_list_more_title_col1_tv=0x7f08007f;
        public static final int activity_list_more_title_col2_img=0x7f080083;
        public static final int activity_list_more_title_col2_ll=0x7f080081;
        public static final int activity_list_more_title_col2_tv=0x7f080082;
        public static final int activity_list_more_title_col3_img=0x7f080086;
        public static final int activity_list_more_title_col3_ll=0x7f080084;
        public static final int activity_list_more_title_col3_tv=0x7f080085;
        public static final int activity_list_more_tv_title=0x7f08007b;
        public static final int activity_new_stock_calendar_deail_back_img=0x7f080097;
        public static final int activity_new_stock_calendar_detail_apply_max_online_tv=0x7f0800aa;
        public static final int activity_new_stock_calendar_detail_ballot_date_tv=0x7f0800a0;
        public static final int activity_new_stock_calendar_detail_ballot_num_tv=0x7f0800a2;
        public static final int activity_new_stock_calendar_detail_ballot_ratio_tv=0x7f0800a1;
        public static final int activity_new_stock_calendar_detail_brief_intro_text_tv=0x7f0800ac;
        public static final int activity_new_stock_calendar_detail_business_major_tv=0x7f0800ad;
        public static final int activity_new_stock_calendar_detail_diluted_pe_ratio_tv=0x7f0800a7;
        public static final int activity_new_stock_calendar_detail_issue_price_tv=0x7f0800a6;
        public static final int activity_new_stock_calendar_detail_issue_vol_tv=0x7f0800a8;
        public static final int activity_new_stock_calendar_detail_list_date_tv=0x7f0800a4;
        public static final int activity_new_stock_calendar_detail_ll=0x7f080095;
        public static final int activity_new_stock_calendar_detail_loading=0x7f080099;
        public static final int activity_new_stock_calendar_detail_loading_error=0x7f08009a;
        public static final int activity_new_stock_calendar_detail_refundment_date_tv=0x7f0800a3;
        public static final int activity_new_stock_calendar_detail_shares_online_tv=0x7f0800a9;
        public static final int activity_new_stock_calendar_detail_specification_tv=0x7f0800ae;
        public static final int activity_new_stock_calendar_detail_stock_code_tv=0x7f08009d;
        public static final int activity_new_stock_calendar_detail_stock_name_tv=0x7f08009c;
        public static final int activity_new_stock_calendar_detail_subscribe_code_tv=0x7f08009e;
        public static final int activity_new_stock_calendar_detail_subscribe_date_tv=0x7f08009f;
        public static final int activity_new_stock_calendar_detail_subscribe_max_money_tv=0x7f0800ab;
        public static final int activity_new_stock_calendar_detail_title=0x7f080098;
        public static final int activity_new_stock_calendar_list_btn_back=0x7f080090;
        public static final int activity_new_stock_calendar_list_pb_progressbar_btn=0x7f080093;
        public static final int activity_new_stock_calendar_list_tv_title=0x7f080091;
        public static final int activity_new_stock_calendar_scroll=0x7f080094;
        public static final int activity_new_stock_title_list_details_rl=0x7f080096;
        public static final int activity_stock_code_serarch_ll=0x7f0800e6;
        public static final int adxr=0x7f08010f;
        public static final int assist=0x7f080114;
        public static final int btn_digital_0=0x7f0800fe;
        public static final int btn_digital_1=0x7f080101;
        public static final int btn_digital_2=0x7f080102;
        public static final int btn_digital_3=0x7f080103;
        public static final int btn_digital_4=0x7f080105;
        public static final int btn_digital_5=0x7f080106;
        public static final int btn_digital_6=0x7f080107;
        public static final int btn_digital_7=0x7f080109;
        public static final int btn_digital_8=0x7f08010a;
        public static final int btn_digital_9=0x7f08010b;
        public static final int btn_edit_zxg=0x7f0800b1;
        public static final int btn_finish_edit=0x7f08005a;
        public static final int btn_getbehind_photo=0x7f080113;
        public static final int btn_getfront_photo=0x7f080112;
        public static final int btn_play=0x7f080036;
        public static final int btn_upload=0x7f08003e;
        public static final int btn_video=0x7f08003c;
        public static final int btn_video_cancel=0x7f08003d;
        public static final int cb_check=0x7f08005e;
        public static final int clickRemove=0x7f08001b;
        public static final int d=0x7f080276;
        public static final int dea=0x7f08027a;
        public static final int dif=0x7f080279;
        public static final int down=0x7f0800f8;
        public static final int dslv_zxg_list=0x7f08005c;
        public static final int et_fall=0x7f080053;
        public static final int et_rise_fall=0x7f080055;
        public static final int flingRemove=0x7f08001c;
        public static final int fragment_ab_f10_info_progressbar=0x7f0801f2;
        public static final int fragment_bondslist_scroll=0x7f08014f;
        public static final int fragment_chart_chart_layout_loading=0x7f080188;
        public static final int fragment_chart_chart_layout_loading_error=0x7f08018a;
        public static final int fragment_chart_chartview=0x7f08018b;
        public static final int fragment_chart_details_lv=0x7f080192;
        public static final int fragment_chart_details_rb=0x7f08018f;
        public static final int fragment_chart_handicap_details_line=0x7f080190;
        public static final int fragment_chart_handicap_details_ll=0x7f08018c;
        public static final int fragment_chart_handicap_details_rg=0x7f08018d;
        public static final int fragment_chart_handicap_lv=0x7f080191;
        public static final int fragment_chart_handicap_rb=0x7f08018e;
        public static final int fragment_chart_horizontal_BOLL=0x7f08017c;
        public static final int fragment_chart_horizontal_DMI=0x7f08017d;
        public static final int fragment_chart_horizontal_KDJ=0x7f08017a;
        public static final int fragment_chart_horizontal_MACD=0x7f08017b;
        public static final int fragment_chart_horizontal_OBV=0x7f08017f;
        public static final int fragment_chart_horizontal_RSI=0x7f080180;
        public static final int fragment_chart_horizontal_VOLUM=0x7f080179;
        public static final int fragment_chart_horizontal_WR=0x7f08017e;
        public static final int fragment_chart_horizontal_after_rehabilitation=0x7f080177;
        public static final int fragment_chart_horizontal_before_rehabilitation=0x7f080176;
        public static final int fragment_chart_horizontal_candle_close_price_tv=0x7f080162;
        public static final int fragment_chart_horizontal_candle_ll=0x7f08015d;
        public static final int fragment_chart_horizontal_candle_low_price_tv=0x7f080161;
        public static final int fragment_chart_horizontal_candle_max_price_tv=0x7f08015f;
        public static final int fragment_chart_horizontal_candle_open_tv=0x7f080160;
        public static final int fragment_chart_horizontal_candle_time_tv=0x7f08015e;
        public static final int fragment_chart_horizontal_candle_up_down_tv=0x7f080163;
        public static final int fragment_chart_horizontal_chart_layout_loading=0x7f080169;
        public static final int fragment_chart_horizontal_chart_layout_loading_error=0x7f08016b;
        public static final int fragment_chart_horizontal_chart_layout_ma10_tv=0x7f080166;
        public static final int fragment_chart_horizontal_chart_layout_ma20_tv=0x7f080167;
        public static final int fragment_chart_horizontal_chart_layout_ma5_tv=0x7f080165;
        public static final int fragment_chart_horizontal_chart_layout_ma60_tv=0x7f080168;
        public static final int fragment_chart_horizontal_chart_layout_ma_ll=0x7f080164;
        public static final int fragment_chart_horizontal_chart_layout_progressbar=0x7f08016a;
        public static final int fragment_chart_horizontal_chartview=0x7f08016c;
        public static final int fragment_chart_horizontal_details_lv=0x7f080173;
        public static final int fragment_chart_horizontal_details_rb=0x7f080170;
        public static final int fragment_chart_horizontal_handicap_details_line=0x7f080171;
        public static final int fragment_chart_horizontal_handicap_details_ll=0x7f08016d;
        public static final int fragment_chart_horizontal_handicap_details_rg=0x7f08016e;
        public static final int fragment_chart_horizontal_handicap_lv=0x7f080172;
        public static final int fragment_chart_horizontal_handicap_rb=0x7f08016f;
        public static final int fragment_chart_horizontal_no_rehabilitation=0x7f080175;
        public static final int fragment_chart_horizontal_radio_dayk=0x7f080153;
        public static final int fragment_chart_horizontal_radio_fenshi=0x7f080151;
        public static final int fragment_chart_horizontal_radio_five_fenshi=0x7f080152;
        public static final int fragment_chart_horizontal_radio_line=0x7f080156;
        public static final int fragment_chart_horizontal_radio_monthk=0x7f080155;
        public static final int fragment_chart_horizontal_radio_weekk=0x7f080154;
        public static final int fragment_chart_horizontal_radiogroup=0x7f080150;
        public static final int fragment_chart_horizontal_select_ll=0x7f080174;
        public static final int fragment_chart_horizontal_time_average_price_tv=0x7f08015c;
        public static final int fragment_chart_horizontal_time_ll=0x7f080157;
        public static final int fragment_chart_horizontal_time_price_tv=0x7f080159;
        public static final int fragment_chart_horizontal_time_tv=0x7f080158;
        public static final int fragment_chart_horizontal_time_up_down_tv=0x7f08015a;
        public static final int fragment_chart_horizontal_time_volume_tv=0x7f08015b;
        public static final int fragment_chart_radio_dayk=0x7f080184;
        public static final int fragment_chart_radio_fenshi=0x7f080182;
        public static final int fragment_chart_radio_five_fenshi=0x7f080183;
        public static final int fragment_chart_radio_line=0x7f080187;
        public static final int fragment_chart_radio_monthk=0x7f080186;
        public static final int fragment_chart_radio_weekk=0x7f080185;
        public static final int fragment_ggt_list_scroll=0x7f0801ac;
        public static final int fragment_hslist_scroll=0x7f0801ca;
        public static final int fragment_info_company_profile=0x7f0801fc;
        public static final int fragment_info_f10_loading=0x7f0801f1;
        public static final int fragment_info_f10_loading_error=0x7f0801f3;
        public static final int fragment_info_f10_radio_line=0x7f0801f0;
        public static final int fragment_info_f10_radiogroup=0x7f0801ec;
        public static final int fragment_info_financial_affairs_ll=0x7f0801fd;
        public static final int fragment_info_issueprice=0x7f0801f7;
        public static final int fragment_info_issuevol=0x7f0801f8;
        public static final int fragment_info_list_loading=0x7f0801ea;
        public static final int fragment_info_list_loading_error=0x7f0801eb;
        public static final int fragment_info_list_radio_line=0x7f0801e7;
        public static final int fragment_info_list_radiogroup=0x7f0801e3;
        public static final int fragment_info_lv=0x7f0801e8;
        public static final int fragment_info_main_business=0x7f0801fb;
        public static final int fragment_info_more_list=0x7f0801e9;
        public static final int fragment_info_onelevel_name=0x7f0801fa;
        public static final int fragment_info_profile_company_name=0x7f0801f5;
        public static final int fragment_info_profile_ll=0x7f0801f4;
        public static final int fragment_info_profile_time_to_market=0x7f0801f6;
        public static final int fragment_info_radio_financial_affairs=0x7f0801ee;
        public static final int fragment_info_radio_new=0x7f0801e4;
        public static final int fragment_info_radio_notice=0x7f0801e6;
        public static final int fragment_info_radio_profile=0x7f0801ed;
        public static final int fragment_info_radio_report=0x7f0801e5;
        public static final int fragment_info_radio_shareholder=0x7f0801ef;
        public static final int fragment_info_shareholder_flow_a=0x7f080203;
        public static final int fragment_info_shareholder_ll=0x7f080201;
        public static final int fragment_info_shareholder_number_of_shareholders=0x7f080204;
        public static final int fragment_info_shareholder_per_capita_holdings=0x7f080205;
        public static final int fragment_info_shareholder_ten_lv=0x7f080206;
        public static final int fragment_info_shareholder_total_share_capital=0x7f080202;
        public static final int fragment_info_state=0x7f0801f9;
        public static final int fragment_ndo_contract_chart_chartlayout_loading=0x7f080211;
        public static final int fragment_ndo_contract_chart_chartlayout_loading_error=0x7f080213;
        public static final int fragment_ndo_contract_chart_details_lv=0x7f08021b;
        public static final int fragment_ndo_contract_chart_handicap_details_ll=0x7f080215;
        public static final int fragment_ndo_contract_chart_handicap_details_rg=0x7f080216;
        public static final int fragment_ndo_contract_chart_handicap_lv=0x7f08021a;
        public static final int fragment_ndo_contract_chart_progressbar=0x7f080212;
        public static final int fragment_ndo_contract_chart_radiogroup=0x7f08020a;
        public static final int fragment_ndo_target_list_scroll=0x7f08025f;
        public static final int fragment_ndo_target_pankou_hsl_title=0x7f08026b;
        public static final int fragment_ndo_target_pankou_hsl_value=0x7f08026c;
        public static final int fragment_ndo_target_pankou_inside_title=0x7f080267;
        public static final int fragment_ndo_target_pankou_inside_value=0x7f080268;
        public static final int fragment_ndo_target_pankou_now=0x7f080260;
        public static final int fragment_ndo_target_pankou_open_title=0x7f080263;
        public static final int fragment_ndo_target_pankou_open_value=0x7f080264;
        public static final int fragment_ndo_target_pankou_outside_title=0x7f080269;
        public static final int fragment_ndo_target_pankou_outside_value=0x7f08026a;
        public static final int fragment_ndo_target_pankou_up=0x7f080261;
        public static final int fragment_ndo_target_pankou_uppercent=0x7f080262;
        public static final int fragment_ndo_target_pankou_volume_title=0x7f08026d;
        public static final int fragment_ndo_target_pankou_volume_value=0x7f08026e;
        public static final int fragment_ndo_target_pankou_yesterday_title=0x7f080265;
        public static final int fragment_ndo_target_pankou_yesterday_value=0x7f080266;
        public static final int ibtn_digital_del=0x7f0800fd;
        public static final int ibtn_digital_done=0x7f0800ff;
        public static final int ibtn_refresh=0x7f0800b2;
        public static final int image_delete=0x7f0802eb;
        public static final int image_line1=0x7f0802ec;
        public static final int image_line2=0x7f0802ee;
        public static final int image_photo=0x7f0802ed;
        public static final int image_ys=0x7f0802d0;
        public static final int image_yx=0x7f0802d1;
        public static final int image_zx=0x7f0802cf;
        public static final int info_list_media_tv=0x7f080208;
        public static final int iv_delete_zxgs=0x7f08005b;
        public static final int iv_drag=0x7f080016;
        public static final int iv_remove=0x7f080017;
        public static final int iv_search=0x7f0800b3;
        public static final int iv_set_top=0x7f08005f;
        public static final int iv_stock_type=0x7f0800c5;
        public static final int j=0x7f080277;
        public static final int kv_keyboard=0x7f0802e9;
        public static final int line=0x7f080178;
        public static final int linear_share=0x7f0802c6;
        public static final int linear_stop=0x7f08003a;
        public static final int ll_finance_detail_list_loading=0x7f080024;
        public static final int ll_queue_hint=0x7f080044;
        public static final int ll_title_search=0x7f0800e7;
        public static final int lv_detailTableCol_1=0x7f08002e;
        public static final int lv_detailTableCol_2=0x7f080194;
        public static final int macd=0x7f080278;
        public static final int middle=0x7f0800f7;
        public static final int module_four_col_1_datanone=0x7f08028a;
        public static final int module_four_col_1_item_col1_1=0x7f08027c;
        public static final int module_four_col_1_item_col1_2=0x7f08027d;
        public static final int module_four_col_1_item_col2=0x7f08027e;
        public static final int module_four_col_1_item_col3=0x7f08027f;
        public static final int module_four_col_1_item_col4=0x7f080280;
        public static final int module_four_col_1_listview=0x7f080289;
        public static final int module_four_col_1_more=0x7f080283;
        public static final int module_four_col_1_subtitle1=0x7f080285;
        public static final int module_four_col_1_subtitle2=0x7f080286;
        public static final int module_four_col_1_subtitle3=0x7f080287;
        public static final int module_four_col_1_subtitle4=0x7f080288;
        public static final int module_four_col_1_subtitle_layout=0x7f080284;
        public static final int module_four_col_1_title=0x7f080282;
        public static final int module_four_col_1_title_layout=0x7f080281;
        public static final int module_grid_list_1_datanone=0x7f080293;
        public static final int module_grid_list_1_gridview=0x7f080292;
        public static final int module_grid_list_1_item_col1=0x7f08028b;
        public static final int module_grid_list_1_item_col2=0x7f08028c;
        public static final int module_grid_list_1_item_col3_1=0x7f08028d;
        public static final int module_grid_list_1_item_col3_2=0x7f08028e;
        public static final int module_grid_list_1_more=0x7f080291;
        public static final int module_grid_list_1_title=0x7f080290;
        public static final int module_grid_list_1_title_layout=0x7f08028f;
        public static final int module_grid_list_2_datanone=0x7f08029d;
        public static final int module_grid_list_2_gridview=0x7f08029c;
        public static final int module_grid_list_2_item_col1=0x7f080294;
        public static final int module_grid_list_2_item_col2=0x7f080295;
        public static final int module_grid_list_2_item_col3=0x7f080296;
        public static final int module_grid_list_2_item_col4_1=0x7f080297;
        public static final int module_grid_list_2_item_col4_2=0x7f080298;
        public static final int module_grid_list_2_more=0x7f08029b;
        public static final int module_grid_list_2_title=0x7f08029a;
        public static final int module_grid_list_2_title_layout=0x7f080299;
        public static final int module_three_col_1_datanone=0x7f0802aa;
        public static final int module_three_col_1_item_col1_1=0x7f08029e;
        public static final int module_three_col_1_item_col1_2=0x7f08029f;
        public static final int module_three_col_1_item_col2=0x7f0802a0;
        public static final int module_three_col_1_item_col3=0x7f0802a1;
        public static final int module_three_col_1_listview=0x7f0802a9;
        public static final int module_three_col_1_more=0x7f0802a4;
        public static final int module_three_col_1_subtitle1=0x7f0802a6;
        public static final int module_three_col_1_subtitle2=0x7f0802a7;
        public static final int module_three_col_1_subtitle3=0x7f0802a8;
        public static final int module_three_col_1_subtitle_layout=0x7f0802a5;
        public static final int module_three_col_1_title=0x7f0802a3;
        public static final int module_three_col_1_title_layout=0x7f0802a2;
        public static final int module_three_col_2_item_buy_sell_ll=0x7f0802ab;
        public static final int module_three_col_2_item_buy_tv=0x7f0802ac;
        public static final int module_three_col_2_item_col1=0x7f0802af;
        public static final int module_three_col_2_item_col2_1=0x7f0802b0;
        public static final int module_three_col_2_item_col2_2=0x7f0802b1;
        public static final int module_three_col_2_item_col3=0x7f0802b2;
        public static final int module_three_col_2_item_col4=0x7f0802b3;
        public static final int module_three_col_2_item_sell_tv=0x7f0802ad;
        public static final int module_three_col_2_item_stock_ll=0x7f0802ae;
        public static final int module_three_col_2_listview=0x7f0802be;
        public static final int module_three_col_2_title_col1_img=0x7f0802b7;
        public static final int module_three_col_2_title_col1_ll=0x7f0802b5;
        public static final int module_three_col_2_title_col1_tv=0x7f0802b6;
        public static final int module_three_col_2_title_col2_img=0x7f0802ba;
        public static final int module_three_col_2_title_col2_ll=0x7f0802b8;
        public static final int module_three_col_2_title_col2_tv=0x7f0802b9;
        public static final int module_three_col_2_title_col3_img=0x7f0802bd;
        public static final int module_three_col_2_title_col3_ll=0x7f0802bb;
        public static final int module_three_col_2_title_col3_tv=0x7f0802bc;
        public static final int module_three_col_2_title_layout=0x7f0802b4;
        public static final int more_operate_pop_add_ware_ll=0x7f0802c0;
        public static final int more_operate_pop_cancel_optional_ll=0x7f0802c1;
        public static final int more_operate_pop_share_ll=0x7f0802bf;
        public static final int name_image=0x7f0800b7;
        public static final int new_stock_calendar_LinearLayout=0x7f0802c2;
        public static final int new_stock_calendar_count_tv=0x7f0802c4;
        public static final int new_stock_calendar_iv=0x7f0802c3;
        public static final int new_stock_calendar_layout=0x7f0800a5;
        public static final int new_stock_calendar_layout_1=0x7f08009b;
        public static final int new_stock_calendar_ll=0x7f08008e;
        public static final int notice_img=0x7f080034;
        public static final int notify_cotent_tv=0x7f0802e1;
        public static final int notify_title_tv=0x7f0802e0;
        public static final int now=0x7f0800c8;
        public static final int now_price=0x7f0800b9;
        public static final int now_price_linearlayout=0x7f0800b8;
        public static final int onDown=0x7f08001d;
        public static final int onLongPress=0x7f08001e;
        public static final int onMove=0x7f08001f;
        public static final int optionPullToRefreshListView=0x7f0800be;
        public static final int optional_add=0x7f0800c0;
        public static final int optional_layout=0x7f0800bf;
        public static final int optional_refreshview=0x7f080270;
        public static final int pb_progressbar_btn=0x7f080076;
        public static final int photo_view=0x7f0800f9;
        public static final int picture_scan_line=0x7f080111;
        public static final int pull_to_load_footer_content=0x7f0802d2;
        public static final int pull_to_load_footer_hint_textview=0x7f0802d4;
        public static final int pull_to_load_footer_progressbar=0x7f0802d3;
        public static final int pull_to_refresh_header_arrow=0x7f0802da;
        public static final int pull_to_refresh_header_content=0x7f0802d5;
        public static final int pull_to_refresh_header_hint_textview=0x7f0802d7;
        public static final int pull_to_refresh_header_progressbar=0x7f0802db;
        public static final int pull_to_refresh_header_text=0x7f0802d6;
        public static final int pull_to_refresh_header_time=0x7f0802d9;
        public static final int pull_to_refresh_last_update_time_text=0x7f0802d8;
        public static final int pull_to_refresh_scrollview_content=0x7f0802dc;
        public static final int pv_view=0x7f080110;
        public static final int quntation_detail_ll=0x7f0800d0;
        public static final int quntation_detial_horizontal_cancel=0x7f0800ce;
        public static final int quntation_detial_horizontal_fragment_container=0x7f0800cf;
        public static final int quntation_detial_horizontal_now_price=0x7f0800cc;
        public static final int quntation_detial_horizontal_stock_code=0x7f0800cb;
        public static final int quntation_detial_horizontal_stock_name=0x7f0800ca;
        public static final int quntation_detial_horizontal_turnover=0x7f0800cd;
        public static final int quntation_detial_wrap_back=0x7f0800d2;
        public static final int quntation_detial_wrap_bottombar_ll=0x7f0800d9;
        public static final int quntation_detial_wrap_buy_ll=0x7f0800da;
        public static final int quntation_detial_wrap_datanone=0x7f0800d8;
        public static final int quntation_detial_wrap_operate_img=0x7f0800dd;
        public static final int quntation_detial_wrap_operate_ll=0x7f0800dc;
        public static final int quntation_detial_wrap_operate_tv=0x7f0800de;
        public static final int quntation_detial_wrap_progressbar=0x7f0800d6;
        public static final int quntation_detial_wrap_refresh=0x7f0800d5;
        public static final int quntation_detial_wrap_scroll=0x7f0800d7;
        public static final int quntation_detial_wrap_sell_ll=0x7f0800db;
        public static final int quntation_detial_wrap_sub_title=0x7f0800d4;
        public static final int quntation_detial_wrap_title=0x7f0800d3;
        public static final int quntation_wrap_edit=0x7f0800e0;
        public static final int quntation_wrap_pagecontent=0x7f0800e5;
        public static final int quntation_wrap_progressbar=0x7f0800e3;
        public static final int quntation_wrap_refresh=0x7f0800e2;
        public static final int quntation_wrap_title=0x7f0800e1;
        public static final int quntation_wrap_titlebar=0x7f0800e4;
        public static final int rb_seasonAll=0x7f080027;
        public static final int rb_seasonFirst=0x7f08002a;
        public static final int rb_seasonHalf=0x7f080029;
        public static final int rb_seasonThird=0x7f08002b;
        public static final int rb_seasonYear=0x7f080028;
        public static final int rela__queue_hint=0x7f080040;
        public static final int rela_check=0x7f08005d;
        public static final int rela_top=0x7f080030;
        public static final int rela_video=0x7f080032;
        public static final int rg_season=0x7f080026;
        public static final int rl_title_early_warn=0x7f08004a;
        public static final int rl_title_edit_optional=0x7f080059;
        public static final int rl_title_finance_details=0x7f080021;
        public static final int rl_title_info_list_more=0x7f08006d;
        public static final int rl_title_list_details=0x7f080061;
        public static final int rl_title_list_more=0x7f080079;
        public static final int rl_title_new_stock_calendar=0x7f08008f;
        public static final int rl_title_optional=0x7f0800b0;
        public static final int rl_title_quntation_wrap=0x7f0800df;
        public static final int search_add=0x7f0800f1;
        public static final int search_history_hint=0x7f0800ed;
        public static final int search_listview=0x7f0800f0;
        public static final int search_unadd=0x7f0800f2;
        public static final int sft_cashFlow=0x7f080200;
        public static final int sft_debt=0x7f0801ff;
        public static final int sft_profit=0x7f0801fe;
        public static final int share_holder_change=0x7f0802e4;
        public static final int share_holder_name=0x7f0802e2;
        public static final int share_holder_proportion=0x7f0802e3;
        public static final int share_pyq_iv=0x7f0802cb;
        public static final int share_qq_iv=0x7f0802cc;
        public static final int share_qqkj_iv=0x7f0802c9;
        public static final int share_txwb_iv=0x7f0802c8;
        public static final int share_wx_iv=0x7f0802ca;
        public static final int share_xlwb_iv=0x7f0802c7;
        public static final int sign_notice=0x7f08011a;
        public static final int sort_linearlayout=0x7f0800bb;
        public static final int srearch_list_rl=0x7f0800ef;
        public static final int surfaceview=0x7f080033;
        public static final int sv_local=0x7f0802f6;
        public static final int sv_remote=0x7f0802f0;
        public static final int text_size_big=0x7f080064;
        public static final int text_size_small=0x7f080063;
        public static final int title_col1=0x7f080088;
        public static final int tog_fall=0x7f080054;
        public static final int tog_rise_fall=0x7f080056;
        public static final int tog_rose=0x7f080052;
        public static final int tv_clear_history=0x7f0800ee;
        public static final int tv_count=0x7f080045;
        public static final int tv_custId=0x7f0802f1;
        public static final int tv_finance_table_col1=0x7f080273;
        public static final int tv_finance_table_col2=0x7f080274;
        public static final int tv_now_price=0x7f08004f;
        public static final int tv_price=0x7f0800fb;
        public static final int tv_record_time=0x7f080031;
        public static final int tv_retry=0x7f08001a;
        public static final int tv_simpleTableTitle=0x7f0802e5;
        public static final int tv_stockNameInFinanceTable=0x7f08002d;
        public static final int tv_submit=0x7f080057;
        public static final int tv_tableKind=0x7f0802e6;
        public static final int tv_tableSeason=0x7f080193;
        public static final int tv_tableTitle=0x7f080023;
        public static final int tv_text_msg=0x7f0802f5;
        public static final int tv_time=0x7f0800fa;
        public static final int tv_upload=0x7f0802ef;
        public static final int tv_volume=0x7f0800fc;
        public static final int tv_witnessing_hint=0x7f080042;
        public static final int tv_witnessing_staff=0x7f080043;
        public static final int up=0x7f0800f6;
        public static final int update_progress=0x7f0802ea;
        public static final int uppercent=0x7f0800c9;
        public static final int videoView=0x7f080039;

        static {
            bu_announce_negativeBtn=0x7f0800f5;
            but_goto_open=0x7f0800af;
            tv_announce_content=0x7f0800f4;
            tv_announce_title=0x7f0800f3;
            tv_version=0x7f080077;
        }
    }
    public static final class layout {
        public static final int activity_lanucher;
        
        public static final int activity_info_list_more=0x7f03000b;
      
        public static final int main=0x7f030002;

        public static final int acrivity_info_finance_detail=0x7f030003;
        public static final int activity_apply_offline_video=0x7f030005;
        public static final int activity_apply_video=0x7f030006;
        public static final int activity_early_warn=0x7f030007;
        public static final int activity_edit_optional=0x7f030008;
        public static final int activity_edit_optional_item=0x7f030009;
        public static final int activity_info_list_details=0x7f03000a;
        public static final int activity_infor_titlebar=0x7f03000c;
        public static final int activity_list_more=0x7f03000f;
        public static final int activity_list_more_item_1=0x7f030010;
        public static final int activity_list_more_item_2=0x7f030011;
        public static final int activity_new_stock_calendar=0x7f030013;
        public static final int activity_new_stock_calendar_detail=0x7f030014;
        public static final int activity_open_frist;
        public static final int activity_optional=0x7f030016;
        public static final int activity_optional_item=0x7f030017;
        public static final int activity_quntation_detial_horizontal_wrap=0x7f030018;
        public static final int activity_quntation_detial_wrap=0x7f030019;
        public static final int activity_quntation_wrap=0x7f03001a;
        public static final int activity_stock_code_search=0x7f03001b;
        public static final int activity_stock_code_search_item=0x7f03001c;
        public static final int announcement_window;
        public static final int boll=0x7f03001e;
        public static final int control_photo_view=0x7f03001f;
        public static final int deal_details_item=0x7f030020;
        public static final int digital_key_board=0x7f030021;
        public static final int dmi=0x7f030022;
        public static final int expandable_chooser_row=0x7f030000;
        public static final int expandable_multiple_chooser_row=0x7f030001;
        public static final int face_photograph=0x7f030023;
        public static final int fragment_ab_pankou_layout=0x7f030024;
        public static final int fragment_bond_pankou_layout=0x7f030025;
        public static final int fragment_bonds_list_layout=0x7f030026;
        public static final int fragment_chart_horizontal_layout=0x7f030027;
        public static final int fragment_chart_layout=0x7f030028;
        public static final int fragment_finance_tablle_col2=0x7f030029;
        public static final int fragment_fund_pankou_layout=0x7f03002a;
        public static final int fragment_ggt_list_layout=0x7f03002b;
        public static final int fragment_ggt_pankou_layout=0x7f03002c;
        public static final int fragment_hs_list_layout=0x7f03002d;
        public static final int fragment_index_list_layout=0x7f03002e;
        public static final int fragment_index_pankou_layout=0x7f03002f;
        public static final int fragment_info_layout=0x7f030030;
        public static final int fragment_info_list_item=0x7f030031;
        public static final int fragment_ndo_contract_chart_layout=0x7f030032;
        public static final int fragment_ndo_contract_pankou_layout=0x7f030033;
        public static final int fragment_ndo_target_contract_item=0x7f030034;
        public static final int fragment_ndo_target_contract_layout=0x7f030035;
        public static final int fragment_ndo_target_contract_list_item=0x7f030036;
        public static final int fragment_ndo_target_contract_time_item=0x7f030037;
        public static final int fragment_ndo_target_list_layout=0x7f030038;
        public static final int fragment_ndo_target_pankou_layout=0x7f030039;
        public static final int fragment_new_stock_list_layout=0x7f03003a;
        public static final int fragment_optional_list_layout=0x7f03003b;
        public static final int handicap_horizontal_item=0x7f03003c;
        public static final int handicap_item=0x7f03003d;
        public static final int item_finance_table_col_1=0x7f03003e;
        public static final int item_finance_table_col_2=0x7f03003f;
        public static final int item_finance_table_list=0x7f030040;
        public static final int kdj=0x7f030042;
        public static final int macd=0x7f030043;
        public static final int module_four_col_list_1_item=0x7f030044;
        public static final int module_four_col_list_1_layout=0x7f030045;
        public static final int module_grid_list_1_item=0x7f030046;
        public static final int module_grid_list_1_layout=0x7f030047;
        public static final int module_grid_list_2_item=0x7f030048;
        public static final int module_grid_list_2_layout=0x7f030049;
        public static final int module_three_col_list_1_item=0x7f03004a;
        public static final int module_three_col_list_1_layout=0x7f03004b;
        public static final int module_three_col_list_2_item=0x7f03004c;
        public static final int module_three_col_list_2_layout=0x7f03004d;
        public static final int more_operate_pop=0x7f03004e;
        public static final int multiple_file_selection_panel=0x7f03004f;
        public static final int new_stock_calendar_layout=0x7f030050;
        public static final int obv=0x7f030051;
        public static final int open_account_share=0x7f030052;
        public static final int photograph=0x7f030053;
        public static final int pull_to_load_footer=0x7f030054;
        public static final int pull_to_refresh_header=0x7f030055;
        public static final int pull_to_refresh_header2=0x7f030056;
        public static final int pull_to_refresh_scrollroot=0x7f030057;
        public static final int rsi=0x7f030058;
        public static final int service_stock_warning_notify_layout=0x7f030059;
        public static final int share_holder_item=0x7f03005a;
        public static final int simple_finance_table=0x7f03005b;
        public static final int soft_keyboard=0x7f03005c;
        public static final int ssl_certificate_warning=0x7f030004;
        public static final int ui_softupdate_progress=0x7f03005d;
        public static final int uploadcard=0x7f03005e;
        public static final int video_chat=0x7f03005f;
        public static final int wr=0x7f030060;

        static {
            activity_lanucher=0x7f03000d;
            activity_open_frist=0x7f030015;
            announcement_window=0x7f03001d;
        }
    }

    public static final class raw {
        public static final int debuginfo=0x7f090000;
        public static final int debugger=0x7f090001;
        public static final int mms_cfg=0x7f090002;
        public static final int rgba8888=0x7f090003;
        public static final int ss_cfg=0x7f090004;
        public static final int ss_sgn=0x7f090005;
    }

    public static final class style {
        public static final int Dialog_Fullscreen=0x7f0c0000;
        public static final int detail_finance_listview=0x7f0c0001;
        public static final int detail_finance_radiobutton=0x7f0c0002;
        public static final int launch_dialog=0x7f0c0003;
        public static final int news_detail_footer_ll=0x7f0c0004;
        public static final int news_detail_footer_share_rl=0x7f0c0005;
        public static final int news_detail_footer_share_tv=0x7f0c0006;
        public static final int news_detail_line=0x7f0c0007;
        public static final int news_detail_time_tv=0x7f0c0008;
        public static final int optional_edit_bottom_cx=0x7f0c0009;
        public static final int set_item=0x7f0c000a;
        public static final int set_subitem=0x7f0c000b;
        public static final int set_value=0x7f0c000c;
        public static final int simple_finance_table_cols=0x7f0c000d;
        public static final int simple_finance_table_head=0x7f0c000e;
        public static final int transparent=0x7f0c000f;
    }

    public static final class string {
        public static final int IDA_APP_DEBUGGER_TIMEOUT_INFO=0x7f07001d;
        public static final int IDA_APP_UNABLE_LISTEN_ERROR=0x7f07001b;
        public static final int IDA_APP_WAITING_DEBUGGER_TITLE=0x7f07001a;
        public static final int IDA_APP_WAITING_DEBUGGER_WARNING=0x7f07001c;
        public static final int IDA_CERTIFICATE_DETAILS=0x7f070019;
        public static final int IDA_CURL_INTERFACE_ALLSESS=0x7f070013;
        public static final int IDA_CURL_INTERFACE_CERTIFICATE_DETAILS_TITLE=0x7f070018;
        public static final int IDA_CURL_INTERFACE_CNAME_MSG=0x7f070016;
        public static final int IDA_CURL_INTERFACE_NOSESS=0x7f070010;
        public static final int IDA_CURL_INTERFACE_OK=0x7f070011;
        public static final int IDA_CURL_INTERFACE_SERVER=0x7f070014;
        public static final int IDA_CURL_INTERFACE_THISSESS=0x7f07000f;
        public static final int IDA_CURL_INTERFACE_TRUSTSER=0x7f070015;
        public static final int IDA_CURL_INTERFACE_UNVERSER_2=0x7f070012;
        public static final int IDA_CURL_INTERFACE_VIEW_CERT=0x7f070017;
        public static final int IDA_CURL_SSL_SECURITY_WARNING=0x7f07000e;
        public static final int app_name=0x7f07000d;
        public static final int app_version=0x7f07001e;
        public static final int audio_files=0x7f070001;
        public static final int blank=0x7f070025;
        public static final int button_cancel=0x7f070006;
        public static final int button_continue=0x7f070007;
        public static final int button_exit=0x7f070020;
        public static final int button_install=0x7f07001f;
        public static final int button_no=0x7f07000c;
        public static final int button_ok=0x7f070005;
        public static final int button_yes=0x7f07000b;
        public static final int by_camera=0x7f070026;
        public static final int by_photo=0x7f070027;
        public static final int camera_title=0x7f070028;
        public static final int cancel=0x7f070029;
        public static final int close=0x7f07002a;
        public static final int douban=0x7f07002b;
        public static final int email=0x7f07002c;
        public static final int empty_file_list=0x7f070004;
        public static final int errorInfo_bundle_null=0x7f07002d;
        public static final int evernote=0x7f07002e;
        public static final int facebook=0x7f07002f;
        public static final int file_download=0x7f070009;
        public static final int file_save_as=0x7f070008;
        public static final int file_upload=0x7f07000a;
        public static final int finance_table_cashFlow=0x7f070030;
        public static final int finance_table_debt=0x7f070031;
        public static final int finance_table_profit=0x7f070032;
        public static final int finance_table_season_all=0x7f070033;
        public static final int finance_table_season_first=0x7f070034;
        public static final int finance_table_season_half=0x7f070035;
        public static final int finance_table_season_third=0x7f070036;
        public static final int finance_table_season_year=0x7f070037;
        public static final int finish=0x7f070038;
        public static final int flash_browser_plugin=0x7f070000;
        public static final int foursquare=0x7f070039;
        public static final int google_plus_client_inavailable=0x7f07003a;
        public static final int googleplus=0x7f07003b;
        public static final int home_button_exit=0x7f07003c;
        public static final int home_button_start=0x7f07003d;
        public static final int home_input_passcode=0x7f07003e;
        public static final int identities_fm=0x7f07003f;
        public static final int identities_fm_=0x7f070040;
        public static final int identities_zm=0x7f070041;
        public static final int identities_zm_=0x7f070042;
        public static final int image_files=0x7f070002;
        public static final int info_load_data_error=0x7f070043;
        public static final int info_loading=0x7f070044;
        public static final int info_news=0x7f070045;
        public static final int info_share=0x7f070046;
        public static final int info_source=0x7f070047;
        public static final int info_thinkvie_share=0x7f070048;
        public static final int input_pwd=0x7f070049;
        public static final int kaixin=0x7f07004a;
        public static final int launcher_version=0x7f07004b;
        public static final int linkedin=0x7f07004c;
        public static final int list_friends=0x7f07004d;
        public static final int multi_share=0x7f07004e;
        public static final int navg_input=0x7f07004f;
        public static final int navg_success=0x7f070050;
        public static final int navg_validate=0x7f070051;
        public static final int neteasemicroblog=0x7f070052;
        public static final int no_model=0x7f070053;
        public static final int portrait_=0x7f070054;
        public static final int prompt_step1=0x7f070055;
        public static final int prompt_step2=0x7f070056;
        public static final int prompt_step3=0x7f070057;
        public static final int prompt_step_ready=0x7f070058;
        public static final int prompt_title=0x7f070059;
        public static final int qq=0x7f07005a;
        public static final int qq_client_inavailable=0x7f07005b;
        public static final int qzone=0x7f07005c;
        public static final int renren=0x7f07005d;
        public static final int selectFrom=0x7f07005e;
        public static final int select_one_plat_at_least=0x7f07005f;
        public static final int set_feedback_hint=0x7f070060;
        public static final int set_feedback_submit=0x7f070061;
        public static final int set_item_changeSkin=0x7f070062;
        public static final int set_item_clearCache=0x7f070063;
        public static final int set_item_displaySetting=0x7f070064;
        public static final int set_item_feedback=0x7f070065;
        public static final int set_item_msgNoDisturbing=0x7f070066;
        public static final int set_item_nonResponsibility=0x7f070067;
        public static final int set_item_priceRefresh=0x7f070068;
        public static final int set_item_version=0x7f070069;
        public static final int set_rb_15s=0x7f07006a;
        public static final int set_rb_30s=0x7f07006b;
        public static final int set_rb_5s=0x7f07006c;
        public static final int set_rb_60s=0x7f07006d;
        public static final int set_rb_greenGroup=0x7f07006e;
        public static final int set_rb_never=0x7f07006f;
        public static final int set_rb_redGroup=0x7f070070;
        public static final int set_rb_theme_blue=0x7f070071;
        public static final int set_rb_theme_gray=0x7f070072;
        public static final int set_share_content=0x7f070073;
        public static final int set_title_systemSet=0x7f070074;
        public static final int set_tv_update=0x7f070075;
        public static final int set_version_hasNewVersion=0x7f070076;
        public static final int set_version_noNewVersion=0x7f070077;
        public static final int share=0x7f070078;
        public static final int share_canceled=0x7f070079;
        public static final int share_completed=0x7f07007a;
        public static final int share_failed=0x7f07007b;
        public static final int share_text=0x7f07007c;
        public static final int share_title=0x7f07007d;
        public static final int share_to=0x7f07007e;
        public static final int sharing=0x7f07007f;
        public static final int shortmessage=0x7f070080;
        public static final int sinaweibo=0x7f070081;
        public static final int soft_update_title=0x7f070082;
        public static final int sohumicroblog=0x7f070083;
        public static final int take=0x7f070084;
        public static final int tencentweibo=0x7f070085;
        public static final int text_install_runtime=0x7f070023;
        public static final int text_runtime_on_external_storage=0x7f070024;
        public static final int text_runtime_required=0x7f070022;
        public static final int title_adobe_air=0x7f070021;
        public static final int title_systemAnnoucement=0x7f070086;
        public static final int toast_request_error=0x7f070087;
        public static final int twitter=0x7f070088;
        public static final int video_certificate_downloadcode=0x7f070089;
        public static final int video_certificate_prompt=0x7f07008a;
        public static final int video_certificate_setup=0x7f07008b;
        public static final int video_certificate_setup_title=0x7f07008c;
        public static final int video_certified=0x7f07008d;
        public static final int video_files=0x7f070003;
        public static final int video_final=0x7f07008e;
        public static final int video_success_description=0x7f07008f;
        public static final int video_success_downloadcode=0x7f070090;
        public static final int video_success_gettingcode=0x7f070091;
        public static final int video_success_nothing=0x7f070092;
        public static final int video_success_reloadcode=0x7f070093;
        public static final int video_success_title=0x7f070094;
        public static final int website=0x7f070095;
        public static final int wechat=0x7f070096;
        public static final int wechat_client_inavailable=0x7f070097;
        public static final int wechatmoments=0x7f070098;
        public static final int weibo_oauth_regiseter=0x7f070099;
        public static final int weibo_upload_content=0x7f07009a;
        public static final int youdao=0x7f07009b;
    }
    
    public static final class xml {
        public static final int configuration=0x7f060001;
        public static final int engine_menu_define=0x7f060002;
        public static final int engine_module_define=0x7f060003;
        public static final int engine_style=0x7f060004;
        public static final int quotation_configuration=0x7f060005;
        public static final int qwerty=0x7f060006;
        public static final int symbols=0x7f060009;
    }
    
    public static final class styleable {
        public static final int DragSortListView_drag_scroll_start=1;
        /** 滚动最大的速度
        */
        public static final int DragSortListView_max_drag_scroll_speed=2;
        /** 拖拽对象的背景颜色
         */
        public static final int DragSortListView_float_background_color=3;
        /** 滑动删除或者点击删除的模式
         */
        public static final int DragSortListView_remove_mode=4;
        public static final int DragSortListView_track_drag_sort=5;
        
        public static final int[] DragSortListView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011
        };
        public static final int DragSortListView_collapsed_height=0;
        /** 拖拽对象的透明值
         */
        public static final int DragSortListView_float_alpha=6;
        /** 拖拽开始的模式
         */
        public static final int DragSortListView_drag_start_mode=13;
        /** 启用或者禁用拖拽功能
         */
        public static final int DragSortListView_drag_enabled=10;
        /** 启用或者禁用删除
         */
        public static final int DragSortListView_remove_enabled=12;
        /** 启用或者禁用拖拽排序
         */
        public static final int DragSortListView_sort_enabled=11;
        public static final int DragSortListView_drop_animation_duration=9;
        public static final int DragSortListView_use_default_controller=17;
        /**拖拽控件的id
         */
        public static final int DragSortListView_drag_handle_id=14;
        /**抛掷删除控件的id
         */
        public static final int DragSortListView_fling_handle_id=15;
        /**单击删除控件的id
         */
        public static final int DragSortListView_click_remove_id=16;
        /**删除时以动画的形式运行的时长
         */
        public static final int DragSortListView_remove_animation_duration=8;
        public static final int DragSortListView_slide_shuffle_speed=7;
    }

}
