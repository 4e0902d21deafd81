package com.example.lib_common_sdk;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}
        public static final int ic_ft_qq = 2131165504;
        public static final int ic_ft_vip_qq = 2131165505;
        public static final int ic_item_bg = 2131165510;
        public static final int ic_left_notice_bottom_bg = 2131165513;
        public static final int ic_notice_bottom_bg = 2131165523;
        public static final int ic_notice_close = 2131165524;
        public static final int ic_notice_scode = 2131165526;
        public static final int ic_notice_title_select = 2131165527;
        public static final int ic_notice_top_bg = 2131165528;
        public static final int ic_right_notice_bottom_bg = 2131165541;
        public static final int ic_share_bottom_bg = 2131165543;
        public static final int ic_share_close = 2131165544;
        public static final int ic_taptap = 2131165546;
        public static final int ic_webview_back = 2131165560;
    }
    public static final class id {
        private id() {}
        public static final int back_image = 2131230991;
        public static final int iv_close = 2131231204;
        public static final int iv_notice_service = 2131231229;
        public static final int iv_qq = 2131231234;
        public static final int iv_qrcode = 2131231236;
        public static final int iv_tap_share = 2131231242;
        public static final int list_notice = 2131231256;
        public static final int ll_list = 2131231273;
        public static final int ll_p = 2131231278;
        public static final int title_panel = 2131231445;
        public static final int title_text = 2131231447;
        public static final int tv_bg = 2131231463;
        public static final int tv_notice_item = 2131231504;
        public static final int tv_notice_title = 2131231505;
        public static final int tv_share_close = 2131231521;
        public static final int webview = 2131231559;
        public static final int wv_notice_content = 2131231567;
    }
    public static final class layout {
        private layout() {}
        public static final int csdd_login_notice = 2131361944;
        public static final int ft_login_notice = 2131361967;
        public static final int gt_login_notice = 2131361969;
        public static final int login_notice = 2131361978;
        public static final int login_notice_item = 2131361979;
        public static final int scan_qr_code = 2131362028;
        public static final int share_dialog = 2131362033;
        public static final int webview_content = 2131362065;
    }

    public static final class xml {
        private xml() {}
        public static final int filepath = 2131689475;
    }
}
