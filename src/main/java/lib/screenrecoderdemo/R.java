package lib.screenrecoderdemo;

public final class R {
    private R() {}

    public static final class anim {
        public static final int activity_alpha_in = 2130771980;
        public static final int activity_alpha_out = 2130771981;
        public static final int pulse_animation = 2130772040;

        private anim() {}
    }

    public static final class array {
        public static final int screen_orientation = 2130903045;

        private array() {}
    }

    public static final class attr {
        public static final int whRatio = 2130969947;

        private attr() {}
    }

    public static final class color {
        public static final int TRANSPARENT = 2131099648;
        public static final int accentColor = 2131099674;
        public static final int banner_bg_color = 2131099709;
        public static final int black = 2131099710;
        public static final int bottom_nav_menu_icons_color = 2131099720;
        public static final int colorAccent = 2131099739;
        public static final int colorNavigationViewItemSelected = 2131099740;
        public static final int colorPrimary = 2131099741;
        public static final int colorPrimaryDark = 2131099742;
        public static final int color_bg = 2131099743;
        public static final int color_primary = 2131099744;
        public static final int color_primary_variant = 2131099745;
        public static final int color_text = 2131099746;
        public static final int color_text_ = 2131099747;
        public static final int color_text_5 = 2131099748;
        public static final int edit_mode_color_bg = 2131099803;
        public static final int edit_mode_text_color = 2131099804;
        public static final int empty_icon_bg = 2131099805;
        public static final int icon_bg = 2131099820;
        public static final int item_bg_color = 2131099821;
        public static final int layout_notify_color = 2131099822;
        public static final int main_background = 2131100158;
        public static final int main_background_permission = 2131100159;
        public static final int menu_adapter_color_bg = 2131100350;
        public static final int notify_text_color = 2131100413;
        public static final int perms_color = 2131100414;
        public static final int purple_200 = 2131100426;
        public static final int purple_500 = 2131100427;
        public static final int purple_700 = 2131100428;
        public static final int remote_view_btn_color = 2131100430;
        public static final int sec_text = 2131100433;
        public static final int select_all_bg = 2131100438;
        public static final int snack_text = 2131100448;
        public static final int splash_color = 2131100449;
        public static final int text_holder = 2131100456;
        public static final int tool_bar_bg = 2131100457;
        public static final int total_trash = 2131100460;
        public static final int trim_bg_color = 2131100461;
        public static final int unselected_color = 2131100481;
        public static final int video_item_bg = 2131100484;
        public static final int white = 2131100485;

        private color() {}
    }

    public static final class dimen {
        public static final int allow_btn = 2131165279;
        public static final int audio_source_item_padding = 2131165291;
        public static final int card_margin = 2131165298;
        public static final int close_size = 2131165303;
        public static final int dialog_banner_size = 2131165364;
        public static final int drawable_margin = 2131165370;
        public static final int frame_size = 2131165410;
        public static final int home_page_space = 2131165418;
        public static final int home_thumbnail_space = 2131165419;
        public static final int home_thumbnail_width = 2131165420;
        public static final int material_dialog_margin = 2131165734;
        public static final int radio_button_size = 2131165983;
        public static final int remote_icon_size = 2131165984;
        public static final int remote_view_text_size = 2131165985;
        public static final int splash_logo_size = 2131166003;
        public static final int splash_screen_padding_version = 2131166004;
        public static final int text_margin = 2131166012;
        public static final int text_size = 2131166013;
        public static final int thumbnail_name_size = 2131166014;
        public static final int thumbnail_round = 2131166015;
        public static final int toolbar_size = 2131166016;
        public static final int toolbar_text_btn_size = 2131166017;
        public static final int type_icon_size = 2131166026;
        public static final int video_thumbnail_height = 2131166027;
        public static final int video_thumbnail_width = 2131166028;

        private dimen() {}
    }

    public static final class drawable {
        public static final int allow_btn_ = 2131230856;
        public static final int audio48 = 2131230909;
        public static final int back_ = 2131230912;
        public static final int banner_g = 2131230913;
        public static final int bg_color = 2131230914;
        public static final int circle_bg = 2131231088;
        public static final int close = 2131231091;
        public static final int close_ = 2131231092;
        public static final int close__1_ = 2131231093;
        public static final int control = 2131231116;
        public static final int cut = 2131231117;
        public static final int delete_fill = 2131231118;
        public static final int editor = 2131231124;
        public static final int empty_box = 2131231125;
        public static final int end = 2131231126;
        public static final int error = 2131231127;
        public static final int folder = 2131231223;
        public static final int grid_item_checkbox_checked = 2131231226;
        public static final int grid_item_checkbox_normal = 2131231227;
        public static final int help = 2131231228;
        public static final int home_fill = 2131231229;
        public static final int ic_cancel_s = 2131231239;
        public static final int ic_check_white_24dp = 2131231240;
        public static final int ic_close = 2131231243;
        public static final int ic_delete = 2131231244;
        public static final int ic_delete_2 = 2131231245;
        public static final int ic_desktop_windows_24dp = 2131231246;
        public static final int ic_diamond = 2131231247;
        public static final int ic_email = 2131231248;
        public static final int ic_high_quality_24dp = 2131231249;
        public static final int ic_hourglass_empty_black_24dp = 2131231250;
        public static final int ic_insert_drive_file_black_24dp = 2131231252;
        public static final int ic_language_black_24dp = 2131231254;
        public static final int ic_launcher_background = 2131231255;
        public static final int ic_launcher_foreground = 2131231256;
        public static final int ic_local_movies_black_24dp = 2131231257;
        public static final int ic_phone_iphone = 2131231268;
        public static final int ic_play = 2131231269;
        public static final int ic_rec__background = 2131231270;
        public static final int ic_record = 2131231271;
        public static final int ic_recording = 2131231272;
        public static final int ic_screenshot = 2131231278;
        public static final int ic_share = 2131231280;
        public static final int ic_share_ = 2131231281;
        public static final int ic_stop_black_24dp = 2131231282;
        public static final int ic_translate_black_24dp = 2131231283;
        public static final int image = 2131231296;
        public static final int item_bg = 2131231298;
        public static final int logo = 2131231299;
        public static final int logo_apps = 2131231300;
        public static final int menu__ = 2131231476;
        public static final int microphone = 2131231477;
        public static final int no_ads = 2131231531;
        public static final int pause_ = 2131231548;
        public static final int pause__ = 2131231549;
        public static final int photo = 2131231550;
        public static final int photo_ = 2131231551;
        public static final int photo_icon = 2131231552;
        public static final int pic_______ = 2131231553;
        public static final int play = 2131231554;
        public static final int playon_fill = 2131231555;
        public static final int rec_button = 2131231558;
        public static final int record_background = 2131231559;
        public static final int record_bg = 2131231560;
        public static final int rectangle_background = 2131231561;
        public static final int restore = 2131231562;
        public static final int select2 = 2131231563;
        public static final int send = 2131231564;
        public static final int send_un = 2131231565;
        public static final int setting = 2131231566;
        public static final int share = 2131231567;
        public static final int share_fill = 2131231568;
        public static final int show_on_top_icon = 2131231569;
        public static final int sound = 2131231594;
        public static final int splash_background = 2131231595;
        public static final int splash_icon = 2131231596;
        public static final int start = 2131231597;
        public static final int support = 2131231598;
        public static final int trash_icon = 2131231603;
        public static final int trim_video = 2131231604;
        public static final int un_select2 = 2131231692;
        public static final int video_ = 2131231694;
        public static final int video_fill = 2131231695;
        public static final int video_fill_2 = 2131231696;
        public static final int video_icon = 2131231697;

        private drawable() {}
    }

    public static final class id {
        public static final int allow_btn = 2131361903;
        public static final int allow_notify_btn = 2131361904;
        public static final int appIcon = 2131361911;
        public static final int app_name = 2131361912;
        public static final int audio_source = 2131361935;
        public static final int back_btn = 2131361940;
        public static final int back_btn_ = 2131361941;
        public static final int bitrate_id = 2131362006;
        public static final int bitrate_view = 2131362007;
        public static final int bottomNavView = 2131362015;
        public static final int btnFrameRate = 2131362028;
        public static final int btnPopupMenu = 2131362032;
        public static final int btnProVersion = 2131362033;
        public static final int btn_close = 2131362036;
        public static final int btn_delete = 2131362037;
        public static final int btn_record = 2131362039;
        public static final int btn_share = 2131362041;
        public static final int cancel_btn = 2131362053;
        public static final int cardView_btn = 2131362055;
        public static final int change_language = 2131362066;
        public static final int change_language_text = 2131362067;
        public static final int checkBoxLayout = 2131362068;
        public static final int check_all_files = 2131362069;
        public static final int choose_btn = 2131362072;
        public static final int close_btn = 2131362085;
        public static final int close_text = 2131362086;
        public static final int content = 2131362097;
        public static final int content_list = 2131362100;
        public static final int content_view = 2131362101;
        public static final int count_down_ = 2131362106;
        public static final int count_down_layout = 2131362107;
        public static final int countdown_container = 2131362108;
        public static final int current_time = 2131362113;
        public static final int empty_layout = 2131362160;
        public static final int empty_video_list = 2131362161;
        public static final int empty_view = 2131362162;
        public static final int end_btn = 2131362165;
        public static final int frames_ = 2131362244;
        public static final int frames_views = 2131362245;
        public static final int grid_view = 2131362255;
        public static final int head = 2131362259;
        public static final int home_btn = 2131362270;
        public static final int home_text = 2131362271;
        public static final int imageView = 2131362288;
        public static final int imageView2 = 2131362289;
        public static final int imageView3 = 2131362290;
        public static final int image_view = 2131362291;
        public static final int info_video = 2131362296;
        public static final int internal_audio_view = 2131362502;
        public static final int internal_text = 2131362503;
        public static final int is_mic_switch = 2131362508;
        public static final int item_layout = 2131362512;
        public static final int iv_close = 2131362519;
        public static final int iv_delete = 2131362520;
        public static final int iv_preview = 2131362524;
        public static final int iv_share = 2131362525;
        public static final int iv_thumbnail = 2131362526;
        public static final int iv_video_play = 2131362527;
        public static final int layout_view = 2131362536;
        public static final int left_btn = 2131362539;
        public static final int left_btn_icon = 2131362540;
        public static final int linearLayout = 2131362547;
        public static final int loading_videos = 2131362560;
        public static final int main_container = 2131362563;
        public static final int materialToolbar = 2131362568;
        public static final int menu_item_1 = 2131362781;
        public static final int menu_item_2 = 2131362782;
        public static final int mic_and_internal = 2131362784;
        public static final int mic_btn = 2131362785;
        public static final int mic_layout = 2131362786;
        public static final int mute_btn = 2131362829;
        public static final int my_trim_view = 2131362830;
        public static final int my_video_item = 2131362831;
        public static final int my_view = 2131362832;
        public static final int navigation_stats = 2131362847;
        public static final int no_permissions = 2131362853;
        public static final int no_video_selected = 2131362854;
        public static final int notify_pem_info = 2131362861;
        public static final int ok_btn = 2131362866;
        public static final int ok_icon = 2131362867;
        public static final int ok_text = 2131362868;
        public static final int pause_btn = 2131362886;
        public static final int pause_image = 2131362887;
        public static final int pause_record = 2131362888;
        public static final int pause_text = 2131362889;
        public static final int perms_layout = 2131362892;
        public static final int progressBar = 2131362903;
        public static final int progress_bar = 2131362905;
        public static final int promotion_banner = 2131362909;
        public static final int promotion_card = 2131362910;
        public static final int promotion_description = 2131362911;
        public static final int promotion_icon = 2131362912;
        public static final int promotion_install = 2131362913;
        public static final int promotion_title = 2131362914;
        public static final int record_floating_btn = 2131362917;
        public static final int recording_time = 2131362918;
        public static final int remove_ads = 2131362921;
        public static final int removing_bar_tool = 2131362922;
        public static final int restore_btn = 2131362925;
        public static final int restore_btn_text = 2131362926;
        public static final int resulation_id = 2131362927;
        public static final int right_btn = 2131362933;
        public static final int right_btn_icon = 2131362934;
        public static final int rotationS = 2131362937;
        public static final int save_location = 2131362941;
        public static final int screenshot = 2131362947;
        public static final int screenshot_item = 2131362948;
        public static final int screenshot_text = 2131362949;
        public static final int seekBarTime = 2131362980;
        public static final int select_all_bg = 2131362983;
        public static final int selected_files = 2131362986;
        public static final int settings_item = 2131362988;
        public static final int share_app = 2131362989;
        public static final int share_btn = 2131362990;
        public static final int share_menu_btn = 2131362991;
        public static final int size = 2131363001;
        public static final int splash_body_text = 2131363034;
        public static final int splash_logo = 2131363036;
        public static final int splash_root = 2131363038;
        public static final int start_btn = 2131363056;
        public static final int start_recording = 2131363057;
        public static final int stop_btn = 2131363063;
        public static final int stop_image = 2131363064;
        public static final int stop_text = 2131363065;
        public static final int support_btn = 2131363071;
        public static final int support_item = 2131363072;
        public static final int textView = 2131363096;
        public static final int textView1 = 2131363097;
        public static final int textView2 = 2131363098;
        public static final int textView3 = 2131363099;
        public static final int textView4 = 2131363100;
        public static final int textView5 = 2131363101;
        public static final int thumbnail = 2131363113;
        public static final int time = 2131363114;
        public static final int time_notification = 2131363115;
        public static final int title_text_view = 2131363120;
        public static final int tool_bar = 2131363122;
        public static final int toolbar = 2131363123;
        public static final int toolbar_title = 2131363124;
        public static final int toolbars = 2131363125;
        public static final int tools_item = 2131363126;
        public static final int total_selected_files = 2131363129;
        public static final int total_size = 2131363130;
        public static final int total_trash = 2131363131;
        public static final int translation_assistance_btn = 2131363140;
        public static final int trash_btn = 2131363141;
        public static final int trim_video_btn = 2131363143;
        public static final int trimming_control_view = 2131363144;
        public static final int tvCountDown = 2131363145;
        public static final int txtCurrentDelayTime = 2131363151;
        public static final int txtName = 2131363152;
        public static final int txtScreenori = 2131363153;
        public static final int txtVideoSize = 2131363154;
        public static final int type = 2131363155;
        public static final int under_29 = 2131363157;
        public static final int version_btn = 2131363168;
        public static final int version_view = 2131363169;
        public static final int videoThumbnail = 2131363174;
        public static final int video_view = 2131363177;
        public static final int videos_item = 2131363178;

        private id() {}
    }

    public static final class layout {
        public static final int activity_befor_splash = 2131558428;
        public static final int activity_main = 2131558430;
        public static final int activity_play_video = 2131558431;
        public static final int activity_pro = 2131558432;
        public static final int activity_trim_video = 2131558433;
        public static final int activity_view_screenshot = 2131558434;
        public static final int choose_file_layout = 2131558619;
        public static final int content_main = 2131558621;
        public static final int controll_view = 2131558622;
        public static final int count_view = 2131558624;
        public static final int custom_player_controls = 2131558627;
        public static final int denied_forever = 2131558628;
        public static final int dialog_media_action = 2131558644;
        public static final int edit_mode_title = 2131558645;
        public static final int empty_holder = 2131558646;
        public static final int frame = 2131558661;
        public static final int main_toolbars = 2131558675;
        public static final int no_permissions = 2131558796;
        public static final int notify_perm = 2131558812;
        public static final int record_button_layout_items = 2131558833;
        public static final int recording_guide_1 = 2131558834;
        public static final int recording_remote_view = 2131558835;
        public static final int screenshot_fragment = 2131558836;
        public static final int settings_fragment = 2131558840;
        public static final int support_fragment = 2131558849;
        public static final int test = 2131558852;
        public static final int test_fragment = 2131558853;
        public static final int time_delay_layout = 2131558854;
        public static final int tools_fragment = 2131558856;
        public static final int trash_activity = 2131558857;
        public static final int trash_item = 2131558858;
        public static final int trash_item_2 = 2131558859;
        public static final int trim_view = 2131558860;
        public static final int under_29_mic_config = 2131558861;
        public static final int video_item = 2131558863;
        public static final int video_picker_item = 2131558864;
        public static final int videos_fragment = 2131558865;

        private layout() {}
    }

    public static final class menu {
        public static final int bottom_nav_menu_tablet = 2131689472;
        public static final int menu_main = 2131689475;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755009;
        public static final int ic_rec_ = 2131755010;
        public static final int ic_rec__foreground = 2131755011;
        public static final int ic_rec__round = 2131755012;

        private mipmap() {}
    }

    public static final class plurals {
        public static final int delete_confirm_text = 2131820544;
        public static final int home_title_selected = 2131820547;

        private plurals() {}
    }

    public static final class raw {
        public static final int raw_camera_shutter_click = 2131886090;

        private raw() {}
    }

    public static final class string {
        public static final int IRSC_ID = 2131951617;
        public static final int Tools = 2131951618;
        public static final int aa = 2131951619;
        public static final int allow_btn = 2131951650;
        public static final int allow_notifications = 2131951651;
        public static final int allow_perms = 2131951652;
        public static final int allow_show_top = 2131951653;
        public static final int app_name = 2131951657;
        public static final int audio_settings = 2131951671;
        public static final int cancel = 2131951748;
        public static final int canceled_record = 2131951749;
        public static final int change_language = 2131951750;
        public static final int check_out_my_ids = 2131951754;
        public static final int check_out_my_screenshot = 2131951755;
        public static final int click_to_open = 2131951757;
        public static final int close = 2131951758;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131951762;
        public static final int confirm_delete_item = 2131951783;
        public static final int confirm_video_deletion = 2131951784;
        public static final int confrim_exist = 2131951785;
        public static final int confrim_exist_desc = 2131951786;
        public static final int control_settings = 2131951788;
        public static final int count_down = 2131951791;
        public static final int current_time_delay = 2131951792;
        public static final int cutting_failed = 2131951796;
        public static final int cutting_vid = 2131951797;
        public static final int delete = 2131951801;
        public static final int delete_item = 2131951802;
        public static final int deselect_all = 2131951803;
        public static final int dialog_blocked_text = 2131951804;
        public static final int dialog_blocked_text_2 = 2131951805;
        public static final int duration = 2131951807;
        public static final int email = 2131951825;
        public static final int empty_screenshots_list = 2131951826;
        public static final int empty_video_list = 2131951827;
        public static final int faild_to_play_video = 2131951888;
        public static final int failed = 2131951889;
        public static final int failed_reward = 2131951890;
        public static final int failed_screenshot = 2131951891;
        public static final int failed_to_create_video_uri = 2131951892;
        public static final int failed_to_remove_file = 2131951893;
        public static final int folder_name = 2131951899;
        public static final int fps = 2131951900;
        public static final int gcm_defaultSenderId = 2131951901;
        public static final int google_api_key = 2131951902;
        public static final int google_app_id = 2131951903;
        public static final int google_crash_reporting_api_key = 2131951904;
        public static final int google_storage_bucket = 2131951905;
        public static final int head_text = 2131951906;
        public static final int home = 2131951909;
        public static final int home_title_none = 2131951910;
        public static final int install = 2131951914;
        public static final int internal_support = 2131951915;
        public static final int language = 2131951917;
        public static final int mic_and_internal = 2131952002;
        public static final int mic_sound = 2131952003;
        public static final int mute = 2131952067;
        public static final int no = 2131952073;
        public static final int no_file_seletec = 2131952075;
        public static final int no_files = 2131952076;
        public static final int no_recorder_info = 2131952077;
        public static final int no_recorder_info2 = 2131952078;
        public static final int no_thanks = 2131952079;
        public static final int not_loaded = 2131952080;
        public static final int not_video = 2131952083;
        public static final int notify_text_befor_media_projection = 2131952087;
        public static final int off = 2131952088;
        public static final int ok = 2131952097;
        public static final int open_settings = 2131952098;
        public static final int operation_delete = 2131952099;
        public static final int orientation = 2131952100;
        public static final int other = 2131952101;
        public static final int pause = 2131952107;
        public static final int permissions = 2131952108;
        public static final int project_id = 2131952110;
        public static final int record = 2131952113;
        public static final int record_floating_button = 2131952114;
        public static final int recording_completed = 2131952115;
        public static final int remote_view_btn_text = 2131952116;
        public static final int remove_ads = 2131952117;
        public static final int remove_ads_body = 2131952118;
        public static final int remove_ads_title = 2131952119;
        public static final int remove_confirm = 2131952120;
        public static final int removed_file = 2131952121;
        public static final int required_perm = 2131952122;
        public static final int required_perm_body_text = 2131952123;
        public static final int resolution_view = 2131952124;
        public static final int restore = 2131952125;
        public static final int restored_succ = 2131952126;
        public static final int resume = 2131952127;
        public static final int save_location = 2131952135;
        public static final int screenshot = 2131952136;
        public static final int screenshots = 2131952137;
        public static final int select = 2131952142;
        public static final int select_all = 2131952143;
        public static final int settings = 2131952145;
        public static final int share = 2131952146;
        public static final int share_app = 2131952147;
        public static final int show_on_top = 2131952148;
        public static final int size = 2131952151;
        public static final int splash_body_text = 2131952165;
        public static final int stop = 2131952170;
        public static final int support = 2131952188;
        public static final int support_translate = 2131952189;
        public static final int support_translate_description = 2131952190;
        public static final int system_audio = 2131952192;
        public static final int template_record = 2131952195;
        public static final int time_delay_title = 2131952196;
        public static final int title_activity_choose_videos = 2131952197;
        public static final int translation_assistance = 2131952201;
        public static final int trash = 2131952202;
        public static final int trim = 2131952203;
        public static final int trim_video = 2131952204;
        public static final int trimmed_successfully = 2131952205;
        public static final int undo = 2131952328;
        public static final int version = 2131952332;
        public static final int version_format = 2131952333;
        public static final int video_bit_rate = 2131952334;
        public static final int video_frame_rate_description = 2131952335;
        public static final int video_loading = 2131952336;
        public static final int video_settings = 2131952337;
        public static final int video_size = 2131952338;
        public static final int videos = 2131952339;
        public static final int watch_ad = 2131952340;
        public static final int yes = 2131952342;

        private string() {}
    }

    public static final class style {
        public static final int BaseFillWidthStyle = 2132017442;
        public static final int BaseFillWidthStyle_ButtonTextView = 2132017443;
        public static final int BaseFillWidthStyle_CardSettings = 2132017444;
        public static final int BaseFillWidthStyle_SettingItemLayout = 2132017445;
        public static final int BaseWrapContentStyle = 2132017446;
        public static final int CardViewStyle = 2132017453;
        public static final int DetailSettingLayout = 2132017454;
        public static final int DialogLightNoTitle = 2132017456;
        public static final int ImageViewSettingStyle = 2132017499;
        public static final int PlayerTheme = 2132017542;
        public static final int Splash = 2132017651;
        public static final int SubTitleStyle = 2132017652;
        public static final int SwitchCompatStyle = 2132017653;
        public static final int TextViewVideoInfoStyle = 2132017779;
        public static final int ThemeTransparentFullScreen = 2132018004;
        public static final int TitleTextStyle = 2132018005;
        public static final int Theme_App_Starting = 2132017780;
        public static final int Theme_MelodyVideoPlayer = 2132017885;
        public static final int Theme_ScreenRecoderDemo = 2132017887;
        public static final int Theme_ScreenRecoderDemo_NoActionBar = 2132017888;
        public static final int Theme_ScreenRecorder_NoActionBar = 2132017889;
        public static final int buttomShape = 2132018390;
        public static final int p2 = 2132018424;
        public static final int toolbar_style = 2132018428;

        private style() {}
    }

    public static final class xml {
        public static final int adgem_config = 2132148224;
        public static final int backup_rules = 2132148225;
        public static final int data_extraction_rules = 2132148226;
        public static final int file_paths = 2132148227;
        public static final int xml_sec = 2132148231;

        private xml() {}
    }
}
