package com.britelor.pgxddlb.mi.resources;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int guanggao1_close = 2131165319;
        public static final int pld_mi_dialog_protocol_bg = 2131165560;
        public static final int privacy_dialog_bg = 2131165562;
        public static final int round_corner_bg = 2131165563;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ad_container = 2131230780;
        public static final int ad_layout = 2131230781;
        public static final int agree_button = 2131230783;
        public static final int bottom_layout = 2131230800;
        public static final int close_image = 2131230821;
        public static final int fl_container = 2131230860;
        public static final int image_container = 2131230885;
        public static final int iv_ad_img = 2131230894;
        public static final int iv_close = 2131230896;
        public static final int iv_logo = 2131230899;
        public static final int logo_image = 2131230941;
        public static final int native_ad_frame = 2131231153;
        public static final int privacy_close_image = 2131231180;
        public static final int privacy_content_text = 2131231181;
        public static final int privacy_detail_layout = 2131231182;
        public static final int privacy_tip_layout = 2131231183;
        public static final int privacy_title_text = 2131231184;
        public static final int refuse_button = 2131231195;
        public static final int rl_ad_container = 2131231199;
        public static final int rl_ad_content = 2131231200;
        public static final int rl_ad_txt = 2131231202;
        public static final int skip_text = 2131231222;
        public static final int splash_image = 2131231227;
        public static final int tips_text = 2131231257;
        public static final int tv_ad_button = 2131231714;
        public static final int tv_ad_desc = 2131231715;
        public static final int tv_ad_title = 2131231716;

        private id() {
        }
    }

    public static final class layout {
        public static final int pld_mi_activity_privacy = 2131427511;
        public static final int pld_mi_activity_splash = 2131427512;
        public static final int pld_mi_auto_ad = 2131427513;
        public static final int pld_mi_dialog_protocol = 2131427514;
        public static final int pld_mi_float_icon = 2131427515;
        public static final int pld_mi_native_banner1 = 2131427516;
        public static final int pld_mi_native_banner2 = 2131427517;
        public static final int pld_mi_native_interstitial_new1 = 2131427518;
        public static final int pld_mi_native_interstitial_new2 = 2131427519;
        public static final int pld_mi_native_interstitial_new3 = 2131427520;
        public static final int pld_mi_native_interstitial_new4 = 2131427521;
        public static final int pld_mi_native_interstitial_new_mis1 = 2131427522;
        public static final int pld_mi_native_interstitial_new_mis2 = 2131427523;
        public static final int pld_mi_native_interstitial_new_mis3 = 2131427524;
        public static final int pld_mi_native_interstitial_new_mis4 = 2131427525;
        public static final int pld_mi_native_patch1 = 2131427526;
        public static final int pld_mi_splash_image = 2131427527;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int agree = 2131492864;
        public static final int close = 2131492867;
        public static final int default_logo = 2131492868;
        public static final int guanggao1_bg = 2131492869;
        public static final int guanggao1_button_bg = 2131492870;
        public static final int guanggao1_close = 2131492871;
        public static final int guanggao1_title_bg = 2131492872;
        public static final int guanggao2_bg = 2131492873;
        public static final int guanggao2_btn = 2131492874;
        public static final int guanggao2_close = 2131492875;
        public static final int guanggao2_img_bg = 2131492876;
        public static final int guanggao3_bg = 2131492877;
        public static final int guanggao3_btn = 2131492878;
        public static final int guanggao3_close = 2131492879;
        public static final int guanggao_mis2_bg = 2131492880;
        public static final int guanggao_mis2_btn = 2131492881;
        public static final int guanggao_mis2_close = 2131492882;
        public static final int refuse = 2131492883;
        public static final int slogan = 2131492884;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int age_tip = 2131558427;
        public static final int app_name = 2131558445;
        public static final int customer_service_content = 2131558453;

        private string() {
        }
    }

    public static final class style {
        public static final int PrivacyDialog = 2131624118;

        private style() {
        }
    }

    public static final class xml {
        public static final int apk_file_paths = 2131755008;
        public static final int file_paths = 2131755009;
        public static final int gdt_file_path = 2131755010;
        public static final int mimo_file_paths = 2131755011;
        public static final int network_security_config = 2131755012;

        private xml() {
        }
    }
}
