package com.example.fsoooxo;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ico=0x7f020000;
        public static final int ico2=0x7f020001;
        public static final int img_conn_fail=0x7f020002;
        public static final int ring2=0x7f020003;
        public static final int ring3=0x7f020004;
        public static final int welcome=0x7f020005;
    }
    public static final class id {
        public static final int img_conn_fail=0x7f070000;
        public static final int menu_settings=0x7f070004;
        public static final int menu_settings1=0x7f070005;
        public static final int menu_settings2=0x7f070006;
        public static final int menu_settings3=0x7f070007;
        public static final int tab1=0x7f070002;
        public static final int wv=0x7f070003;
        public static final int wv1=0x7f070001;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_main_page=0x7f030001;
        public static final int main=0x7f030002;
    }
    public static final class menu {
        public static final int activity_main=0x7f060000;
        public static final int activity_main_page=0x7f060001;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int hello_world=0x7f040001;
        public static final int menu_settings=0x7f040002;
        public static final int title_activity_main_page=0x7f040003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050001;
        public static final int AppTheme=0x7f050002;
        public static final int concealTitle=0x7f050000;
    }
}
