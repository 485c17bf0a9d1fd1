package com.soldador.commonres;

public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 2131165270;
        public static final int activity_vertical_margin = 2131165271;
        public static final int beike_item_textsize = 2131165502;
        public static final int choosen_height = 2131165555;
        public static final int choosen_tv_size = 2131165556;
        public static final int dp_12 = 2131165630;
        public static final int dp_14 = 2131165631;
        public static final int dp_147 = 2131165632;
        public static final int dp_15 = 2131165633;
        public static final int dp_16 = 2131165635;
        public static final int dp_18 = 2131165636;
        public static final int dp_2 = 2131165637;
        public static final int dp_20 = 2131165638;
        public static final int dp_22 = 2131165639;
        public static final int dp_23 = 2131165640;
        public static final int dp_24 = 2131165641;
        public static final int dp_26 = 2131165642;
        public static final int dp_3 = 2131165643;
        public static final int dp_328 = 2131165644;
        public static final int dp_36 = 2131165645;
        public static final int dp_5 = 2131165648;
        public static final int dp_68 = 2131165650;
        public static final int dp_8 = 2131165652;
        public static final int head_detail_margin_leftright = 2131165680;
        public static final int home_work_vp_margin = 2131165688;
        public static final int padding_svprogresshuddefault = 2131165959;
        public static final int size_minwidth_svprogresshuddefault = 2131165981;
        public static final int statusbar_view_height = 2131165985;
        public static final int study_translationZ = 2131165986;
        public static final int title_height = 2131165997;
        public static final int title_pad_top = 2131165998;
        public static final int webview_padding = 2131166034;
    }

    public static final class drawable {
        private drawable() {}

        public static final int active_class_man = 2131230806;
        public static final int active_class_man_selected = 2131230807;
        public static final int active_class_women = 2131230808;
        public static final int active_class_women_selected = 2131230809;
        public static final int app_load_more_progress_circle = 2131231014;
        public static final int bg_gray_shape_44 = 2131231021;
        public static final int green_shape_16 = 2131231147;
        public static final int icon_agree_checked = 2131231425;
        public static final int icon_agree_unchecked = 2131231426;
        public static final int icon_default_header = 2131231430;
        public static final int icon_default_teacher_header = 2131231431;
        public static final int icon_load_more_progress = 2131231432;
        public static final int icon_net_error = 2131231433;
        public static final int icon_study_footer = 2131231436;
        public static final int login_icon_splashing = 2131231503;
        public static final int ripple_emptyview_button = 2131231691;
        public static final int ui_splashing = 2131231715;
    }

    public static final class id {
        private id() {
        }

        public static final int button = 2131362143;
        public static final int ivEmpty = 2131362661;
        public static final int ivLoadEnd = 2131362677;
        public static final int llLoadMore = 2131362885;
        public static final int tvEmpty = 2131363754;
        public static final int tvEmptyTitle = 2131363755;
        public static final int tvLoadMoreError = 2131363777;
        public static final int tvSubject = 2131363823;
    }

    public static final class layout {
        private layout() {
        }

        public static final int item_select_subject = 2131558782;
        public static final int ui_common_empty = 2131558970;
        public static final int ui_load_more = 2131558973;
    }

    public static final class string {
        private string() {
        }

        public static final int click_refresh = 2131886181;
        public static final int error_text_net = 2131886202;
        public static final int loading = 2131886271;
        public static final int pull_up_to_see_more = 2131886401;
    }

    public static final class style {
        private style() {
        }

        public static final int AppTheme = 2131951661;
        public static final int AppTheme_NoActionBar = 2131951662;
        public static final int CommonresTheme_Launcher = 2131951887;
        public static final int MainActivityTheme = 2131951895;
        public static final int app_LoadMoreLoading = 2131952433;
    }
}
