package com.veldazo.mobile.tools;

public final class R {

    public static final class anim {
        public static int fadein = 2130772003;
        public static int fadeout = 2130772004;
        public static int slide_down = 2130772012;
        public static int slide_up = 2130772013;

        private anim() {
        }
    }

    public static final class attr {
        public static int backgrounddd = 2130903099;
        public static int file_extension = 2130903175;
        public static int foreground = 2130903189;
        public static int innerShadowColor = 2130903205;
        public static int innerShadowDx = 2130903206;
        public static int innerShadowDy = 2130903207;
        public static int innerShadowRadius = 2130903208;
        public static int invokeFrom = 2130903209;
        public static int outerShadowColor = 2130903242;
        public static int outerShadowDx = 2130903243;
        public static int outerShadowDy = 2130903244;
        public static int outerShadowRadius = 2130903245;
        public static int strokeColor = 2130903286;
        public static int strokeJoinStyle = 2130903287;
        public static int strokeMiter = 2130903288;
        public static int strokeWidth = 2130903289;
        public static int typeface = 2130903342;

        private attr() {
        }
    }

    public static final class bool {
        public static int isVersionForTests = 2130968583;

        private bool() {
        }
    }

    public static final class color {
        public static int today_offer_h1 = 2131034212;
        public static int today_offer_label = 2131034213;

        private color() {
        }
    }

    public static final class drawable {
        public static int rate_button = 2131165446;
        public static int rate_cancel_button = 2131165447;
        public static int theme_rounded_corners = 2131165467;
        public static int todays_offer_bg = 2131165468;
        public static int todays_offer_cross_icon = 2131165469;

        private drawable() {
        }
    }

    public static final class id {
        public static int bevel = 2131230787;
        public static int miter = 2131230891;
        public static int rate_app_button = 2131230919;
        public static int rate_app_header_text = 2131230920;
        public static int rate_cancel_button = 2131230921;
        public static int rate_remind_button = 2131230922;
        public static int round = 2131230926;
        public static int todayOfferContainer = 2131231000;
        public static int todayOfferContainerInner = 2131231001;
        public static int todayOfferH1 = 2131231002;
        public static int todayOfferImage = 2131231003;
        public static int todayOfferLabel1 = 2131231004;
        public static int todayOfferLabel2 = 2131231005;
        public static int todaysOfferClose = 2131231006;

        private id() {
        }
    }

    public static final class layout {
        public static int app_rate = 2131427357;
        public static int todays_offer = 2131427384;

        private layout() {
        }
    }

    public static final class string {
        public static int rta_dialog_cancel = 2131558471;
        public static int rta_dialog_message = 2131558472;
        public static int rta_dialog_no = 2131558473;
        public static int rta_dialog_ok = 2131558474;
        public static int rta_dialog_title = 2131558475;
        public static int today_offer_h1 = 2131558485;
        public static int today_offer_label1 = 2131558486;
        public static int today_offer_label2 = 2131558487;

        private string() {
        }
    }

    public static final class style {
        public static int PauseDialog = 2131624097;
        public static int PauseDialogAnimation = 2131624098;
        public static int rateButtonStyle = 2131624292;
        public static int today_offer_container = 2131624294;
        public static int today_offer_h1 = 2131624295;
        public static int today_offer_image = 2131624296;
        public static int today_offer_label = 2131624297;

        private style() {
        }
    }

    public static final class styleable {
        public static int MagicTextView_backgrounddd;
        public static int MagicTextView_file_extension = 1;
        public static int MagicTextView_foreground = 2;
        public static int MagicTextView_innerShadowColor = 3;
        public static int MagicTextView_innerShadowDx = 4;
        public static int MagicTextView_innerShadowDy = 5;
        public static int MagicTextView_innerShadowRadius = 6;
        public static int MagicTextView_outerShadowColor = 7;
        public static int MagicTextView_outerShadowDx = 8;
        public static int MagicTextView_outerShadowDy = 9;
        public static int MagicTextView_outerShadowRadius = 10;
        public static int MagicTextView_strokeColor = 11;
        public static int MagicTextView_strokeJoinStyle = 12;
        public static int MagicTextView_strokeMiter = 13;
        public static int MagicTextView_strokeWidth = 14;
        public static int MagicTextView_typeface = 15;
        public static int PicassoButton_invokeFrom;
        public static int PicassoImageButton_invokeFrom;
        public static int PicassoImageView_invokeFrom;
        public static int PicassoLinearLayout_invokeFrom;
        public static int PicassoRelativeLayout_invokeFrom;
        public static int[] MagicTextView = {R.attr.backgrounddd, R.attr.file_extension, R.attr.foreground, R.attr.innerShadowColor, R.attr.innerShadowDx, R.attr.innerShadowDy, R.attr.innerShadowRadius, R.attr.outerShadowColor, R.attr.outerShadowDx, R.attr.outerShadowDy, R.attr.outerShadowRadius, R.attr.strokeColor, R.attr.strokeJoinStyle, R.attr.strokeMiter, R.attr.strokeWidth, R.attr.typeface};
        public static int[] PicassoButton = {R.attr.invokeFrom};
        public static int[] PicassoImageButton = {R.attr.invokeFrom};
        public static int[] PicassoImageView = {R.attr.invokeFrom};
        public static int[] PicassoLinearLayout = {R.attr.invokeFrom};
        public static int[] PicassoRelativeLayout = {R.attr.invokeFrom};

        private styleable() {
        }
    }

    private R() {
    }
}
