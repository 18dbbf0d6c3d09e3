package com.brivotor.vavradyo;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int none=0x7f010019;
    }
    public static final class color {
        private color() {}

        public static final int black=0x7f060020;
        public static final int purple_200=0x7f060062;
        public static final int purple_500=0x7f060063;
        public static final int purple_700=0x7f060064;
        public static final int teal_200=0x7f060071;
        public static final int teal_700=0x7f060072;
        public static final int white=0x7f060078;
    }
    public static final class drawable {
        private drawable() {}

        public static final int back=0x7f080057;
        public static final int category_top=0x7f080060;
        public static final int collapse=0x7f080061;
        public static final int combobox=0x7f080062;
        public static final int current_schedule_dark=0x7f080076;
        public static final int current_schedule_light=0x7f080077;
        public static final int detail_pause=0x7f080078;
        public static final int detail_play=0x7f080079;
        public static final int detail_top=0x7f08007a;
        public static final int ic_launcher_background=0x7f0800ce;
        public static final int ic_launcher_foreground=0x7f0800cf;
        public static final int listen_live=0x7f0800d0;
        public static final int logo=0x7f0800d1;
        public static final int logo_in_dark_mode=0x7f0800d2;
        public static final int logo_in_light_mode=0x7f0800d3;
        public static final int main_pattern_dark=0x7f0800d4;
        public static final int main_pattern_light=0x7f0800d5;
        public static final int mosque=0x7f0800d6;
        public static final int nav_home=0x7f0800d7;
        public static final int nav_kuran=0x7f0800d8;
        public static final int nav_more=0x7f0800d9;
        public static final int nav_podcast=0x7f0800da;
        public static final int next=0x7f0800db;
        public static final int pattern4=0x7f0800e8;
        public static final int pause=0x7f0800e9;
        public static final int pause_small=0x7f0800ea;
        public static final int play=0x7f0800eb;
        public static final int play_small=0x7f0800ec;
        public static final int previous=0x7f0800ee;
        public static final int send_message_to_live=0x7f0800ef;
        public static final int send_to_live_stream_top=0x7f0800f0;
        public static final int share=0x7f0800f1;
        public static final int share_article=0x7f0800f2;
        public static final int share_on_player=0x7f0800f3;
        public static final int template_circle_pattern_dark=0x7f0800f4;
        public static final int template_circle_pattern_light=0x7f0800f5;
        public static final int widget_play=0x7f0800f8;
    }
    public static final class font {
        private font() {}

        public static final int montserrat_bold=0x7f090000;
        public static final int montserrat_extrabold=0x7f090001;
        public static final int montserrat_medium=0x7f090002;
        public static final int montserrat_regular=0x7f090003;
        public static final int montserrat_semibold=0x7f090004;
    }
    public static final class id {
        private id() {}

        public static final int exoPlayerView=0x7f0a0063;
        public static final int exo_duration=0x7f0a0070;
        public static final int exo_position=0x7f0a0083;
        public static final int exo_progress_placeholder=0x7f0a0086;
        public static final int tvCurrentTime=0x7f0a010c;
        public static final int tvRemainingTime=0x7f0a010d;
    }
    public static final class layout {
        private layout() {}

        public static final int custom_exo_player=0x7f0d001f;
        public static final int custom_exoplayer_only_progress=0x7f0d0020;
    }
    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher=0x7f0f0000;
        public static final int ic_launcher_round=0x7f0f0001;
    }
    public static final class raw {
        private raw() {}

        public static final int loading=0x7f110001;
        public static final int splash=0x7f110002;
    }
    public static final class string {
        private string() {}

        public static final int app_name=0x7f12001c;
        public static final int com_google_firebase_crashlytics_mapping_file_id=0x7f12001f;
        public static final int default_web_client_id=0x7f120036;
        public static final int firebase_database_url=0x7f120071;
        public static final int gcm_defaultSenderId=0x7f120072;
        public static final int google_api_key=0x7f120073;
        public static final int google_app_id=0x7f120074;
        public static final int google_crash_reporting_api_key=0x7f120075;
        public static final int google_storage_bucket=0x7f120076;
        public static final int project_id=0x7f12007f;
    }
    public static final class style {
        private style() {}

        public static final int Theme_VavRadio=0x7f13014e;
    }
    public static final class xml {
        private xml() {}

        public static final int backup_rules=0x7f150000;
        public static final int data_extraction_rules=0x7f150001;
    }
}
