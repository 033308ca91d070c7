package ir.rennodex.web;

public final class R {
    private R() {}

    public static final class anim {
        public static final int translate_from_left=0x7f010019;
        public static final int translate_from_right=0x7f01001a;
        public static final int translate_to_left=0x7f01001b;
        public static final int translate_to_right=0x7f01001c;

        private anim() {}
    }

    public static final class attr {
        public static final int dotColorBig=0x7f03006e;
        public static final int dotColorNormal=0x7f03006f;
        public static final int dotSizeBig=0x7f030070;
        public static final int dotSizeNormal=0x7f030071;
        public static final int dotSpeed=0x7f030072;
        public static final int fontPath=0x7f030088;

        private attr() {}
    }

    public static final class bool {
        public static final int new_splash_enabled=0x7f040002;
        public static final int old_splash_enabled=0x7f040003;

        private bool() {}
    }

    public static final class color {
        public static final int black=0x7f050021;
        public static final int blue=0x7f050022;
        public static final int blue_300=0x7f050023;
        public static final int blue_400=0x7f050024;
        public static final int blue_600=0x7f050025;
        public static final int blue_700=0x7f050026;
        public static final int blue_800=0x7f050027;
        public static final int brown=0x7f05002e;
        public static final int brown_300=0x7f05002f;
        public static final int brown_400=0x7f050030;
        public static final int brown_600=0x7f050031;
        public static final int brown_700=0x7f050032;
        public static final int brown_800=0x7f050033;
        public static final int colorAccent=0x7f050036;
        public static final int danger=0x7f050037;
        public static final int danger_300=0x7f050038;
        public static final int danger_400=0x7f050039;
        public static final int danger_600=0x7f05003a;
        public static final int danger_700=0x7f05003b;
        public static final int danger_800=0x7f05003c;
        public static final int dark=0x7f05003d;
        public static final int gray=0x7f050046;
        public static final int gray_100=0x7f050047;
        public static final int gray_200=0x7f050048;
        public static final int gray_25=0x7f050049;
        public static final int gray_300=0x7f05004a;
        public static final int gray_400=0x7f05004b;
        public static final int gray_50=0x7f05004c;
        public static final int gray_600=0x7f05004d;
        public static final int gray_700=0x7f05004e;
        public static final int gray_800=0x7f05004f;
        public static final int green=0x7f050050;
        public static final int green_300=0x7f050051;
        public static final int green_400=0x7f050052;
        public static final int green_600=0x7f050053;
        public static final int green_700=0x7f050054;
        public static final int green_800=0x7f050055;
        public static final int ic_launcher_background=0x7f050058;
        public static final int indigo=0x7f050059;
        public static final int indigo_300=0x7f05005a;
        public static final int indigo_400=0x7f05005b;
        public static final int indigo_600=0x7f05005c;
        public static final int indigo_700=0x7f05005d;
        public static final int indigo_800=0x7f05005e;
        public static final int info=0x7f05005f;
        public static final int info_300=0x7f050060;
        public static final int info_400=0x7f050061;
        public static final int info_600=0x7f050062;
        public static final int info_700=0x7f050063;
        public static final int info_800=0x7f050064;
        public static final int light=0x7f050065;
        public static final int light_blue_400=0x7f050066;
        public static final int light_blue_600=0x7f050067;
        public static final int orange=0x7f050076;
        public static final int orange_300=0x7f050077;
        public static final int orange_400=0x7f050078;
        public static final int orange_600=0x7f050079;
        public static final int orange_700=0x7f05007a;
        public static final int orange_800=0x7f05007b;
        public static final int pink=0x7f05007c;
        public static final int pink_300=0x7f05007d;
        public static final int pink_400=0x7f05007e;
        public static final int pink_600=0x7f05007f;
        public static final int pink_700=0x7f050080;
        public static final int pink_800=0x7f050081;
        public static final int primary=0x7f050082;
        public static final int primary_300=0x7f050083;
        public static final int primary_400=0x7f050084;
        public static final int primary_600=0x7f050085;
        public static final int primary_700=0x7f050086;
        public static final int primary_800=0x7f050087;
        public static final int purple=0x7f050090;
        public static final int purple_200=0x7f050091;
        public static final int purple_300=0x7f050092;
        public static final int purple_400=0x7f050093;
        public static final int purple_500=0x7f050094;
        public static final int purple_600=0x7f050095;
        public static final int purple_700=0x7f050096;
        public static final int purple_800=0x7f050097;
        public static final int slate=0x7f05009e;
        public static final int slate_300=0x7f05009f;
        public static final int slate_400=0x7f0500a0;
        public static final int slate_600=0x7f0500a1;
        public static final int slate_700=0x7f0500a2;
        public static final int slate_800=0x7f0500a3;
        public static final int splashBack=0x7f0500a4;
        public static final int success=0x7f0500a5;
        public static final int success_300=0x7f0500a6;
        public static final int success_400=0x7f0500a7;
        public static final int success_600=0x7f0500a8;
        public static final int success_700=0x7f0500a9;
        public static final int success_800=0x7f0500aa;
        public static final int teal=0x7f0500b1;
        public static final int teal_200=0x7f0500b2;
        public static final int teal_300=0x7f0500b3;
        public static final int teal_400=0x7f0500b4;
        public static final int teal_600=0x7f0500b5;
        public static final int teal_700=0x7f0500b6;
        public static final int teal_800=0x7f0500b7;
        public static final int transparent=0x7f0500ba;
        public static final int violet=0x7f0500bb;
        public static final int violet_300=0x7f0500bc;
        public static final int violet_400=0x7f0500bd;
        public static final int violet_600=0x7f0500be;
        public static final int violet_700=0x7f0500bf;
        public static final int violet_800=0x7f0500c0;
        public static final int warning=0x7f0500c1;
        public static final int warning_300=0x7f0500c2;
        public static final int warning_400=0x7f0500c3;
        public static final int warning_600=0x7f0500c4;
        public static final int warning_700=0x7f0500c5;
        public static final int warning_800=0x7f0500c6;
        public static final int white=0x7f0500c7;

        private color() {}
    }

    public static final class drawable {
        public static final int btn_default_background=0x7f070054;
        public static final int btn_primary_background=0x7f070055;
        public static final int ca_logo=0x7f07005a;
        public static final int ca_logo_splash=0x7f07005b;
        public static final int edittext_background=0x7f07005c;
        public static final int i_01_b=0x7f07005d;
        public static final int i_01_c=0x7f07005e;
        public static final int i_02_b=0x7f07005f;
        public static final int i_02_c=0x7f070060;
        public static final int i_03_b=0x7f070061;
        public static final int i_03_c=0x7f070062;
        public static final int i_top=0x7f070063;
        public static final int ic_launcher_foreground=0x7f070064;
        public static final int ic_settings=0x7f070065;
        public static final int ic_warning=0x7f070066;
        public static final int s01=0x7f070073;
        public static final int text_cursor=0x7f070075;

        private drawable() {}
    }

    public static final class id {
        public static final int activity_main=0x7f08003a;
        public static final int errorMsg=0x7f080052;
        public static final int errorWrapper=0x7f080053;
        public static final int flipper=0x7f080056;
        public static final int inputDialog_cancelBtn=0x7f080061;
        public static final int inputDialog_error=0x7f080062;
        public static final int inputDialog_okBtn=0x7f080063;
        public static final int inputDialog_title=0x7f080064;
        public static final int inputDialog_value=0x7f080065;
        public static final int progress=0x7f08007b;
        public static final int progressWrapper=0x7f08007c;
        public static final int retryBtn=0x7f080080;
        public static final int settingsBtn=0x7f080092;
        public static final int webview=0x7f0800bf;

        private id() {}
    }

    public static final class layout {
        public static final int activity_intro=0x7f0b001c;
        public static final int activity_main=0x7f0b001d;
        public static final int activity_splash=0x7f0b001e;
        public static final int dialog_input=0x7f0b0020;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher=0x7f0d0000;
        public static final int ic_launcher_foreground=0x7f0d0001;
        public static final int ic_launcher_round=0x7f0d0002;

        private mipmap() {}
    }

    public static final class string {
        public static final int add_admin_extra_app_text=0x7f0e001b;
        public static final int app_name=0x7f0e001d;
        public static final int app_title=0x7f0e001e;

        private string() {}
    }

    public static final class style {
        public static final int EditText=0x7f0f00a1;
        public static final int MButton=0x7f0f00a2;
        public static final int MButton_Primary=0x7f0f00a3;
        public static final int Theme_Club=0x7f0f010d;
        public static final int hline=0x7f0f0162;
        public static final int hspacer=0x7f0f0163;
        public static final int vline=0x7f0f0164;
        public static final int vspacer=0x7f0f0165;

        private style() {}
    }

    public static final class styleable {
        public static final int[] TextView={0x7f030088};
        public static final int TextView_fontPath=0;
        public static final int[] ThreeDotsProgressView={0x7f03006e, 0x7f03006f, 0x7f030070, 0x7f030071, 0x7f030072};
        public static final int ThreeDotsProgressView_dotColorBig=0;
        public static final int ThreeDotsProgressView_dotColorNormal=1;
        public static final int ThreeDotsProgressView_dotSizeBig=2;
        public static final int ThreeDotsProgressView_dotSizeNormal=3;
        public static final int ThreeDotsProgressView_dotSpeed=4;

        private styleable() {}
    }

    public static final class xml {
        public static final int device_admin_receiver=0x7f110000;

        private xml() {}
    }
}
