package com.example.universalcontrol;

// 동일 패키지/클래스 내부에 리소스 클래스를 중첩 선언합니다.
public final class R {
    private R() {}

    public static final class color {
        public static int black   = 2131034145;
        public static int white   = 2131034867;
        public static int joystick_base_color  = 2131034208;
        public static int joystick_stick_color = 2131034210;
        public static int joystick_border      = 2131034209;
        public static int purple_200 = 2131034844;
        public static int purple_500 = 2131034845;
        public static int purple_700 = 2131034846;
        public static int teal_200   = 2131034861;
        public static int teal_700   = 2131034862;
        public static int status_connected    = 2131034853;
        public static int status_disconnected = 2131034854;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165329;
        public static int ic_launcher_foreground = 2131165330;
        public static int joystick_base  = 2131165339;
        public static int joystick_stick = 2131165340;

        private drawable() {}
    }

    public static final class layout {
        public static int activity_main      = 2131427356;
        public static int activity_settings  = 2131427357;
        public static int dialog_edit_profile= 2131427374;
        public static int log_item           = 2131427377;
        public static int profile_item       = 2131427435;

        private layout() {}
    }

    public static final class id {
        public static int joystick        = 2131230970;
        public static int statusText      = 2131231172;
        public static int btnConnect      = 2131230821;
        public static int btnSettings     = 2131230824;
        public static int txContainer     = 2131231227;
        public static int logListView     = 2131230983;

        public static int settingsHeader  = 2131231138;
        public static int topBar          = 2131231216;
        public static int profileListView = 2131231084;
        public static int btnAddProfile   = 2131230820;
        public static int btnCopyJson     = 2131230822;
        public static int btnPasteJson    = 2131230823;
        public static int txtCurrentProfile = 2131231229;

        public static int btnAbout = 2131230819;

        public static int txtConnectedDevice = 2131231228;

        public static int rxListView = 2131231100;
        public static int rxContainer = 2131231099;

        public static int editName = 2131230904;
        public static int editFwd = 2131230902;
        public static int editBack = 2131230901;
        public static int editLeft = 2131230903;
        public static int editRight = 2131230905;
        public static int editStop = 2131230906;
        public static int infoBar = 2131230963;

        public static int radioSelected = 2131231088;
        public static int imgRobotIcon = 2131230958;
        public static int txtProfileName = 2131231230;
        public static int txtStatus = 2131231231;

        private id() {}
    }

    public static final class string {
        public static int app_name           = 2131689500;
        public static int joystick_angle     = 2131689540;
        public static int joystick_strength  = 2131689541;
        public static int bt_not_supported   = 2131689513;
        public static int bt_not_enabled     = 2131689512;
        public static int bt_connecting      = 2131689510;
        public static int bt_connected       = 2131689509;
        public static int bt_disconnected    = 2131689511;

        private string() {}
    }

    public static final class mipmap {
        public static int ic_launcher            = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round      = 2131558402;

        private mipmap() {}
    }

    public static final class style {
        public static int Theme_UniversalControl = 2131755628;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules           = 2131886080;
        public static int data_extraction_rules  = 2131886081;

        private xml() {}
    }
}
