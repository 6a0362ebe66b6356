package com.quatetix.calculatorvault;

public final class R {

    private R() {
    }

    public static final class color {

        public static int vault_background = 0x7f020006;

        private color() {
        }
    }

    public static final class drawable {

        public static int ic_disguise_browser = 0x7f040006;

        public static int ic_disguise_calculator = 0x7f040007;

        public static int ic_disguise_calendar = 0x7f040008;

        public static int ic_disguise_files = 0x7f040009;

        public static int ic_disguise_music = 0x7f04000a;

        public static int ic_disguise_photos = 0x7f04000b;

        public static int ic_disguise_settings = 0x7f04000c;

        public static int ic_disguise_tools = 0x7f04000d;

        public static int ic_disguise_video = 0x7f04000e;

        public static int ic_disguise_weather = 0x7f04000f;

        public static int ic_launcher = 0x7f040010;

        public static int ic_payment_alipay = 0x7f040011;

        public static int ic_payment_wechat = 0x7f040012;

        public static int ic_wechat = 0x7f040013;

        private drawable() {
        }
    }

    public static final class mipmap {

        public static int ic_launcher = 0x7f080000;

        public static int ic_launcher_foreground = 0x7f080001;

        private mipmap() {
        }
    }

    public static final class string {

        public static int about_app = 0x7f090000;

        public static int about_group = 0x7f090001;

        public static int account_logged_in = 0x7f090002;

        public static int account_login_description = 0x7f090003;

        public static int account_logout = 0x7f090004;

        public static int account_logout_cancel = 0x7f090005;

        public static int account_logout_confirm = 0x7f090006;

        public static int account_logout_message = 0x7f090007;

        public static int account_logout_placeholder = 0x7f090008;

        public static int account_logout_title = 0x7f090009;

        public static int account_open_vip = 0x7f09000a;

        public static int account_open_vip_description = 0x7f09000b;

        public static int account_trial_active = 0x7f09000c;

        public static int account_trial_expired_description = 0x7f09000d;

        public static int account_trial_remaining = 0x7f09000e;

        public static int account_vip_expires = 0x7f09000f;

        public static int account_vip_inactive = 0x7f090010;

        public static int account_vip_permanent = 0x7f090011;

        public static int account_wechat_login = 0x7f090012;

        public static int account_wechat_user = 0x7f090013;

        public static int add_app = 0x7f090014;

        public static int add_disguise = 0x7f090015;

        public static int agree_and_continue = 0x7f090016;

        public static int agreement_behavior_body = 0x7f090017;

        public static int agreement_behavior_title = 0x7f090018;

        public static int agreement_contact_body = 0x7f090019;

        public static int agreement_contact_title = 0x7f09001a;

        public static int agreement_effective_date = 0x7f09001b;

        public static int agreement_local_body = 0x7f09001c;

        public static int agreement_local_title = 0x7f09001d;

        public static int agreement_risk_body = 0x7f09001e;

        public static int agreement_risk_title = 0x7f09001f;

        public static int agreement_service_body = 0x7f090020;

        public static int agreement_service_title = 0x7f090021;

        public static int app_disguise = 0x7f090023;

        public static int app_disguise_add_again = 0x7f090024;

        public static int app_disguise_add_to_desktop = 0x7f090025;

        public static int app_disguise_check_configuration = 0x7f090026;

        public static int app_disguise_coming_soon = 0x7f090027;

        public static int app_disguise_continue_add = 0x7f090028;

        public static int app_disguise_count = 0x7f090029;

        public static int app_disguise_create = 0x7f09002a;

        public static int app_disguise_create_shortcut = 0x7f09002b;

        public static int app_disguise_create_shortcut_content_description = 0x7f09002c;

        public static int app_disguise_created_at = 0x7f09002d;

        public static int app_disguise_custom_name = 0x7f09002e;

        public static int app_disguise_delete = 0x7f09002f;

        public static int app_disguise_delete_content_description = 0x7f090030;

        public static int app_disguise_delete_failed = 0x7f090031;

        public static int app_disguise_delete_message = 0x7f090032;

        public static int app_disguise_delete_title = 0x7f090033;

        public static int app_disguise_deleted = 0x7f090034;

        public static int app_disguise_desktop_entry = 0x7f090035;

        public static int app_disguise_desktop_preview = 0x7f090036;

        public static int app_disguise_details = 0x7f090037;

        public static int app_disguise_disabled_action = 0x7f090038;

        public static int app_disguise_duplicate_message = 0x7f090039;

        public static int app_disguise_duplicate_title = 0x7f09003a;

        public static int app_disguise_edit = 0x7f09003b;

        public static int app_disguise_edit_content_description = 0x7f09003c;

        public static int app_disguise_empty_description = 0x7f09003d;

        public static int app_disguise_empty_title = 0x7f09003e;

        public static int app_disguise_entries_title = 0x7f09003f;

        public static int app_disguise_entry_card_description = 0x7f090040;

        public static int app_disguise_entry_description = 0x7f090041;

        public static int app_disguise_entry_safe_note = 0x7f090042;

        public static int app_disguise_finish = 0x7f090043;

        public static int app_disguise_icon = 0x7f090044;

        public static int app_disguise_icon_browser = 0x7f090045;

        public static int app_disguise_icon_calculator = 0x7f090046;

        public static int app_disguise_icon_calendar = 0x7f090047;

        public static int app_disguise_icon_files = 0x7f090048;

        public static int app_disguise_icon_launcher_note = 0x7f090049;

        public static int app_disguise_icon_music = 0x7f09004a;

        public static int app_disguise_icon_photos = 0x7f09004b;

        public static int app_disguise_icon_settings = 0x7f09004c;

        public static int app_disguise_icon_tools = 0x7f09004d;

        public static int app_disguise_icon_video = 0x7f09004e;

        public static int app_disguise_icon_weather = 0x7f09004f;

        public static int app_disguise_launcher_unsupported_message = 0x7f090050;

        public static int app_disguise_launcher_unsupported_title = 0x7f090051;

        public static int app_disguise_load_failed = 0x7f090052;

        public static int app_disguise_manual_delete_shortcut = 0x7f090053;

        public static int app_disguise_name_counter = 0x7f090054;

        public static int app_disguise_no_entries = 0x7f090055;

        public static int app_disguise_preview_description = 0x7f090056;

        public static int app_disguise_preview_title = 0x7f090057;

        public static int app_disguise_recreate_shortcut = 0x7f090058;

        public static int app_disguise_recreate_shortcut_content_description = 0x7f090059;

        public static int app_disguise_remove_configuration = 0x7f09005a;

        public static int app_disguise_request_failed = 0x7f09005b;

        public static int app_disguise_request_submitted_message = 0x7f09005c;

        public static int app_disguise_request_submitted_title = 0x7f09005d;

        public static int app_disguise_requesting = 0x7f09005e;

        public static int app_disguise_retry_add = 0x7f09005f;

        public static int app_disguise_save = 0x7f090060;

        public static int app_disguise_save_failed = 0x7f090061;

        public static int app_disguise_saved = 0x7f090062;

        public static int app_disguise_saved_description = 0x7f090063;

        public static int app_disguise_saved_title = 0x7f090064;

        public static int app_disguise_scan_failed = 0x7f090065;

        public static int app_disguise_scope_note = 0x7f090066;

        public static int app_disguise_screen_description = 0x7f090067;

        public static int app_disguise_search = 0x7f090068;

        public static int app_disguise_select_app_description = 0x7f090069;

        public static int app_disguise_select_app_title = 0x7f09006a;

        public static int app_disguise_select_icon_description = 0x7f09006b;

        public static int app_disguise_select_icon_title = 0x7f09006c;

        public static int app_disguise_set_name_description = 0x7f09006d;

        public static int app_disguise_set_name_title = 0x7f09006e;

        public static int app_disguise_shortcut_accepted = 0x7f09006f;

        public static int app_disguise_shortcut_delete_failed = 0x7f090070;

        public static int app_disguise_shortcut_delete_notice_title = 0x7f090071;

        public static int app_disguise_shortcut_failed = 0x7f090072;

        public static int app_disguise_shortcut_not_requested = 0x7f090073;

        public static int app_disguise_shortcut_requested = 0x7f090074;

        public static int app_disguise_shortcut_unsupported = 0x7f090075;

        public static int app_disguise_shortcut_update_failed = 0x7f090076;

        public static int app_disguise_shortcut_update_success = 0x7f090077;

        public static int app_disguise_sort = 0x7f090078;

        public static int app_disguise_sort_created = 0x7f090079;

        public static int app_disguise_sort_name = 0x7f09007a;

        public static int app_disguise_sort_updated = 0x7f09007b;

        public static int app_disguise_state_save_failed = 0x7f09007c;

        public static int app_disguise_status_config_invalid = 0x7f09007d;

        public static int app_disguise_status_created = 0x7f09007e;

        public static int app_disguise_status_need_recreate = 0x7f09007f;

        public static int app_disguise_status_not_created = 0x7f090080;

        public static int app_disguise_status_target_disabled = 0x7f090081;

        public static int app_disguise_status_target_uninstalled = 0x7f090082;

        public static int app_disguise_step_progress = 0x7f090083;

        public static int app_disguise_target_app = 0x7f090084;

        public static int app_disguise_update = 0x7f090085;

        public static int app_disguise_update_shortcut = 0x7f090086;

        public static int app_disguise_update_shortcut_content_description = 0x7f090087;

        public static int app_disguise_updated = 0x7f090088;

        public static int app_disguise_updated_at = 0x7f090089;

        public static int app_lock_app_list_title = 0x7f09008a;

        public static int app_lock_compatibility_note = 0x7f09008b;

        public static int app_lock_confirm = 0x7f09008c;

        public static int app_lock_description = 0x7f09008d;

        public static int app_lock_empty_description = 0x7f09008e;

        public static int app_lock_empty_title = 0x7f09008f;

        public static int app_lock_formal_subtitle = 0x7f090090;

        public static int app_lock_go_settings = 0x7f090091;

        public static int app_lock_load_failed = 0x7f090092;

        public static int app_lock_locked_app_fallback = 0x7f090093;

        public static int app_lock_monitor_channel = 0x7f090094;

        public static int app_lock_monitor_notification_text = 0x7f090095;

        public static int app_lock_monitor_notification_title = 0x7f090096;

        public static int app_lock_monitor_start_requested = 0x7f090097;

        public static int app_lock_monitor_stop_requested = 0x7f090098;

        public static int app_lock_open_overlay_settings = 0x7f090099;

        public static int app_lock_open_usage_settings = 0x7f09009a;

        public static int app_lock_overlay_permission_granted = 0x7f09009b;

        public static int app_lock_overlay_permission_missing = 0x7f09009c;

        public static int app_lock_overlay_reason = 0x7f09009d;

        public static int app_lock_overlay_subtitle = 0x7f09009e;

        public static int app_lock_overlay_title = 0x7f09009f;

        public static int app_lock_package_rejected = 0x7f0900a0;

        public static int app_lock_password_incorrect = 0x7f0900a1;

        public static int app_lock_permission_note = 0x7f0900a2;

        public static int app_lock_permission_off = 0x7f0900a3;

        public static int app_lock_permission_on = 0x7f0900a4;

        public static int app_lock_permission_required_message = 0x7f0900a5;

        public static int app_lock_permission_required_title = 0x7f0900a6;

        public static int app_lock_permission_summary = 0x7f0900a7;

        public static int app_lock_protect_title = 0x7f0900a8;

        public static int app_lock_retry_load_hint = 0x7f0900a9;

        public static int app_lock_save_failed = 0x7f0900aa;

        public static int app_lock_search_placeholder = 0x7f0900ab;

        public static int app_lock_service_running = 0x7f0900ac;

        public static int app_lock_service_stopped = 0x7f0900ad;

        public static int app_lock_start_monitor = 0x7f0900ae;

        public static int app_lock_status_needs_permission = 0x7f0900af;

        public static int app_lock_status_no_locked_apps = 0x7f0900b0;

        public static int app_lock_status_not_running = 0x7f0900b1;

        public static int app_lock_status_protecting = 0x7f0900b2;

        public static int app_lock_status_title = 0x7f0900b3;

        public static int app_lock_stop_monitor = 0x7f0900b4;

        public static int app_lock_subtitle = 0x7f0900b5;

        public static int app_lock_usage_access_granted = 0x7f0900b6;

        public static int app_lock_usage_access_missing = 0x7f0900b7;

        public static int app_lock_usage_access_reason = 0x7f0900b8;

        public static int app_lock_validation_pending = 0x7f0900b9;

        public static int app_lock_validation_status = 0x7f0900ba;

        public static int app_lock_verification_channel = 0x7f0900bb;

        public static int app_lock_verification_notification_text = 0x7f0900bc;

        public static int app_lock_verification_notification_title = 0x7f0900bd;

        public static int app_lock_verify_description = 0x7f0900be;

        public static int app_lock_verify_invalid_request = 0x7f0900bf;

        public static int app_lock_verify_title = 0x7f0900c0;

        public static int app_lock_verifying = 0x7f0900c1;

        public static int app_management_description = 0x7f0900c2;

        public static int app_management_no_private_apps = 0x7f0900c3;

        public static int app_management_private_app_count = 0x7f0900c4;

        public static int app_management_scope_note = 0x7f0900c5;

        public static int app_management_view_apps = 0x7f0900c6;

        public static int app_name = 0x7f0900c7;

        public static int auto_lock = 0x7f0900c8;

        public static int auto_lock_enabled = 0x7f0900c9;

        public static int back = 0x7f0900ca;

        public static int calculator_cd_0 = 0x7f0900cb;

        public static int calculator_cd_1 = 0x7f0900cc;

        public static int calculator_cd_2 = 0x7f0900cd;

        public static int calculator_cd_3 = 0x7f0900ce;

        public static int calculator_cd_4 = 0x7f0900cf;

        public static int calculator_cd_5 = 0x7f0900d0;

        public static int calculator_cd_6 = 0x7f0900d1;

        public static int calculator_cd_7 = 0x7f0900d2;

        public static int calculator_cd_8 = 0x7f0900d3;

        public static int calculator_cd_9 = 0x7f0900d4;

        public static int calculator_cd_add = 0x7f0900d5;

        public static int calculator_cd_clear = 0x7f0900d6;

        public static int calculator_cd_decimal = 0x7f0900d7;

        public static int calculator_cd_delete = 0x7f0900d8;

        public static int calculator_cd_divide = 0x7f0900d9;

        public static int calculator_cd_equals = 0x7f0900da;

        public static int calculator_cd_multiply = 0x7f0900db;

        public static int calculator_cd_percent = 0x7f0900dc;

        public static int calculator_cd_subtract = 0x7f0900dd;

        public static int calculator_cd_toggle_sign = 0x7f0900de;

        public static int calculator_display_description = 0x7f0900df;

        public static int calculator_error_division_by_zero = 0x7f0900e0;

        public static int calculator_error_invalid_operation = 0x7f0900e1;

        public static int calculator_expression_description = 0x7f0900e2;

        public static int calculator_key_0 = 0x7f0900e3;

        public static int calculator_key_1 = 0x7f0900e4;

        public static int calculator_key_2 = 0x7f0900e5;

        public static int calculator_key_3 = 0x7f0900e6;

        public static int calculator_key_4 = 0x7f0900e7;

        public static int calculator_key_5 = 0x7f0900e8;

        public static int calculator_key_6 = 0x7f0900e9;

        public static int calculator_key_7 = 0x7f0900ea;

        public static int calculator_key_8 = 0x7f0900eb;

        public static int calculator_key_9 = 0x7f0900ec;

        public static int calculator_key_add = 0x7f0900ed;

        public static int calculator_key_clear = 0x7f0900ee;

        public static int calculator_key_decimal = 0x7f0900ef;

        public static int calculator_key_delete = 0x7f0900f0;

        public static int calculator_key_divide = 0x7f0900f1;

        public static int calculator_key_equals = 0x7f0900f2;

        public static int calculator_key_multiply = 0x7f0900f3;

        public static int calculator_key_percent = 0x7f0900f4;

        public static int calculator_key_subtract = 0x7f0900f5;

        public static int calculator_key_toggle_sign = 0x7f0900f6;

        public static int cancel = 0x7f0900fe;

        public static int change_password = 0x7f0900ff;

        public static int children_privacy_policy = 0x7f090100;

        public static int clear_action = 0x7f090101;

        public static int clear_cache = 0x7f090102;

        public static int clear_recent_history = 0x7f090103;

        public static int clear_recent_history_description = 0x7f090104;

        public static int coming_soon = 0x7f090107;

        public static int confirm = 0x7f090108;

        public static int confirm_action = 0x7f090109;

        public static int confirm_new_password_description = 0x7f09010a;

        public static int confirm_new_password_title = 0x7f09010b;

        public static int confirm_password_change = 0x7f09010c;

        public static int confirm_password_description = 0x7f09010d;

        public static int confirm_password_title = 0x7f09010e;

        public static int contact_email = 0x7f09010f;

        public static int contact_email_copied = 0x7f090110;

        public static int continue_action = 0x7f090111;

        public static int continue_editing = 0x7f090112;

        public static int continue_same_password_action = 0x7f090113;

        public static int create_password_description = 0x7f090114;

        public static int create_password_title = 0x7f090115;

        public static int current_password_incorrect = 0x7f090116;

        public static int data_backup = 0x7f090117;

        public static int data_group = 0x7f090118;

        public static int data_not_configured = 0x7f090119;

        public static int decline_and_exit = 0x7f09011a;

        public static int delete = 0x7f09011d;

        public static int developer_name = 0x7f09011e;

        public static int dialog_message = 0x7f09011f;

        public static int dialog_title = 0x7f090120;

        public static int disguise_description = 0x7f090121;

        public static int disguise_examples = 0x7f090122;

        public static int disguise_shortcut_invalid_request = 0x7f090123;

        public static int disguise_shortcut_invalid_request_description = 0x7f090124;

        public static int disguise_shortcut_launch_blocked = 0x7f090125;

        public static int disguise_shortcut_launch_failed = 0x7f090126;

        public static int disguise_shortcut_missing_description = 0x7f090127;

        public static int disguise_shortcut_missing_title = 0x7f090128;

        public static int disguise_shortcut_no_launcher = 0x7f090129;

        public static int disguise_shortcut_open_calculator = 0x7f09012a;

        public static int disguise_shortcut_opening = 0x7f09012b;

        public static int disguise_shortcut_password_incorrect = 0x7f09012c;

        public static int disguise_shortcut_security_description = 0x7f09012d;

        public static int disguise_shortcut_security_title = 0x7f09012e;

        public static int disguise_shortcut_session_expired = 0x7f09012f;

        public static int disguise_shortcut_session_expired_description = 0x7f090130;

        public static int disguise_shortcut_target_disabled = 0x7f090131;

        public static int disguise_shortcut_target_disabled_description = 0x7f090132;

        public static int disguise_shortcut_target_unavailable = 0x7f090133;

        public static int disguise_shortcut_target_uninstalled = 0x7f090134;

        public static int disguise_shortcut_verifying = 0x7f090135;

        public static int disguise_status_note = 0x7f090136;

        public static int empty_description = 0x7f090138;

        public static int empty_title = 0x7f090139;

        public static int example_browser = 0x7f09013a;

        public static int example_calendar = 0x7f09013b;

        public static int example_document = 0x7f09013c;

        public static int example_files = 0x7f09013d;

        public static int example_focus = 0x7f09013e;

        public static int example_mail = 0x7f09013f;

        public static int example_music = 0x7f090140;

        public static int example_notes = 0x7f090141;

        public static int example_weather = 0x7f090142;

        public static int forgot_password = 0x7f090143;

        public static int forgot_password_intro = 0x7f090144;

        public static int forgot_password_local_note = 0x7f090145;

        public static int forgot_password_no_recovery = 0x7f090146;

        public static int forgot_password_title = 0x7f090147;

        public static int forgot_password_warning = 0x7f090148;

        public static int got_it = 0x7f090149;

        public static int guide_acknowledge = 0x7f09014a;

        public static int guide_app_lock_body = 0x7f09014b;

        public static int guide_app_lock_support = 0x7f09014c;

        public static int guide_app_lock_title = 0x7f09014d;

        public static int guide_disguise_created_body = 0x7f09014e;

        public static int guide_disguise_created_support = 0x7f09014f;

        public static int guide_disguise_created_title = 0x7f090150;

        public static int guide_disguise_intro_body = 0x7f090151;

        public static int guide_disguise_intro_support = 0x7f090152;

        public static int guide_disguise_intro_title = 0x7f090153;

        public static int guide_disguise_organize_steps = 0x7f090154;

        public static int guide_disguise_organize_support = 0x7f090155;

        public static int guide_disguise_organize_title = 0x7f090156;

        public static int guide_disguise_view_organization = 0x7f090157;

        public static int guide_private_album_body = 0x7f090158;

        public static int guide_private_album_support = 0x7f090159;

        public static int guide_private_album_title = 0x7f09015a;

        public static int guide_vault_entry_body = 0x7f09015b;

        public static int guide_vault_entry_support = 0x7f09015c;

        public static int guide_vault_entry_title = 0x7f09015d;

        public static int guide_vault_entry_visual = 0x7f09015e;

        public static int help_center = 0x7f09015f;

        public static int help_group = 0x7f090160;

        public static int hidden_app_added_success = 0x7f090161;

        public static int hidden_app_added_time = 0x7f090162;

        public static int hidden_app_adjust_order = 0x7f090163;

        public static int hidden_app_all_apps = 0x7f090164;

        public static int hidden_app_all_count = 0x7f090165;

        public static int hidden_app_all_unavailable = 0x7f090166;

        public static int hidden_app_already_added = 0x7f090167;

        public static int hidden_app_available = 0x7f090168;

        public static int hidden_app_batch_manage = 0x7f090169;

        public static int hidden_app_batch_remove_count = 0x7f09016a;

        public static int hidden_app_batch_remove_failed = 0x7f09016b;

        public static int hidden_app_batch_remove_message = 0x7f09016c;

        public static int hidden_app_batch_remove_title = 0x7f09016d;

        public static int hidden_app_batch_removed = 0x7f09016e;

        public static int hidden_app_cannot_open_title = 0x7f09016f;

        public static int hidden_app_clear_recent_failed = 0x7f090170;

        public static int hidden_app_clear_recent_message = 0x7f090171;

        public static int hidden_app_clear_recent_title = 0x7f090172;

        public static int hidden_app_clear_search = 0x7f090173;

        public static int hidden_app_complete = 0x7f090174;

        public static int hidden_app_complete_count = 0x7f090175;

        public static int hidden_app_current_status = 0x7f090176;

        public static int hidden_app_deselect_all = 0x7f090177;

        public static int hidden_app_details = 0x7f090178;

        public static int hidden_app_disabled = 0x7f090179;

        public static int hidden_app_disabled_message = 0x7f09017a;

        public static int hidden_app_discard = 0x7f09017b;

        public static int hidden_app_discard_order_message = 0x7f09017c;

        public static int hidden_app_discard_order_title = 0x7f09017d;

        public static int hidden_app_dismiss_notice = 0x7f09017e;

        public static int hidden_app_drag_handle = 0x7f09017f;

        public static int hidden_app_empty_description = 0x7f090180;

        public static int hidden_app_empty_description_new = 0x7f090181;

        public static int hidden_app_empty_title = 0x7f090182;

        public static int hidden_app_empty_title_new = 0x7f090183;

        public static int hidden_app_go_to_settings = 0x7f090184;

        public static int hidden_app_icon_description = 0x7f090185;

        public static int hidden_app_launch_blocked = 0x7f090186;

        public static int hidden_app_launch_failed = 0x7f090187;

        public static int hidden_app_load_failed = 0x7f090188;

        public static int hidden_app_load_failed_description = 0x7f090189;

        public static int hidden_app_manual_sort_failed = 0x7f09018a;

        public static int hidden_app_manual_sort_hint = 0x7f09018b;

        public static int hidden_app_never_opened = 0x7f09018c;

        public static int hidden_app_no_available = 0x7f09018d;

        public static int hidden_app_no_invalid_apps = 0x7f09018e;

        public static int hidden_app_no_launcher_message = 0x7f09018f;

        public static int hidden_app_no_launcher_status = 0x7f090190;

        public static int hidden_app_no_search_description = 0x7f090191;

        public static int hidden_app_no_search_result = 0x7f090192;

        public static int hidden_app_open = 0x7f090193;

        public static int hidden_app_open_description = 0x7f090194;

        public static int hidden_app_package_name = 0x7f090195;

        public static int hidden_app_picker_title = 0x7f090196;

        public static int hidden_app_preference_save_failed = 0x7f090197;

        public static int hidden_app_recent_cleared = 0x7f090198;

        public static int hidden_app_recent_time = 0x7f090199;

        public static int hidden_app_remove_action = 0x7f09019a;

        public static int hidden_app_remove_confirm = 0x7f09019b;

        public static int hidden_app_remove_description = 0x7f09019c;

        public static int hidden_app_remove_failed = 0x7f09019d;

        public static int hidden_app_remove_message = 0x7f09019e;

        public static int hidden_app_remove_title = 0x7f09019f;

        public static int hidden_app_removed_success = 0x7f0901a0;

        public static int hidden_app_retry_scan = 0x7f0901a1;

        public static int hidden_app_save_failed = 0x7f0901a2;

        public static int hidden_app_scan_failed = 0x7f0901a3;

        public static int hidden_app_search = 0x7f0901a4;

        public static int hidden_app_search_name = 0x7f0901a5;

        public static int hidden_app_select_all = 0x7f0901a6;

        public static int hidden_app_select_description = 0x7f0901a7;

        public static int hidden_app_select_invalid = 0x7f0901a8;

        public static int hidden_app_selected = 0x7f0901a9;

        public static int hidden_app_selected_count = 0x7f0901aa;

        public static int hidden_app_selected_items = 0x7f0901ab;

        public static int hidden_app_sort = 0x7f0901ac;

        public static int hidden_app_sort_manual = 0x7f0901ad;

        public static int hidden_app_sort_name_asc = 0x7f0901ae;

        public static int hidden_app_sort_name_desc = 0x7f0901af;

        public static int hidden_app_sort_newest = 0x7f0901b0;

        public static int hidden_app_sort_oldest = 0x7f0901b1;

        public static int hidden_app_switch_grid = 0x7f0901b2;

        public static int hidden_app_switch_list = 0x7f0901b3;

        public static int hidden_app_uninstalled = 0x7f0901b4;

        public static int hidden_app_uninstalled_message = 0x7f0901b5;

        public static int hidden_app_uninstalled_short = 0x7f0901b6;

        public static int hidden_app_unknown_status = 0x7f0901b7;

        public static int hidden_app_unselected = 0x7f0901b8;

        public static int hidden_app_usage_guide = 0x7f0901b9;

        public static int hidden_app_usage_notice = 0x7f0901ba;

        public static int hidden_app_usage_title = 0x7f0901bb;

        public static int hidden_description = 0x7f0901bc;

        public static int import_media = 0x7f0901bd;

        public static int legal_document_load_failed = 0x7f0901c0;

        public static int legal_permission_description = 0x7f0901c1;

        public static int legal_personal_information_list = 0x7f0901c2;

        public static int legal_third_party_sdk_list = 0x7f0901c3;

        public static int loading = 0x7f0901c4;

        public static int lock_status_title = 0x7f0901c5;

        public static int lock_status_value = 0x7f0901c6;

        public static int media_description = 0x7f090200;

        public static int media_overview = 0x7f090201;

        public static int media_placeholder = 0x7f090202;

        public static int more_actions = 0x7f090203;

        public static int my_apps = 0x7f090204;

        public static int new_password_hint = 0x7f090206;

        public static int new_password_mismatch = 0x7f090207;

        public static int next = 0x7f090208;

        public static int next_step = 0x7f090209;

        public static int no_recent_history = 0x7f09020a;

        public static int password_cd_0 = 0x7f09020c;

        public static int password_cd_1 = 0x7f09020d;

        public static int password_cd_2 = 0x7f09020e;

        public static int password_cd_3 = 0x7f09020f;

        public static int password_cd_4 = 0x7f090210;

        public static int password_cd_5 = 0x7f090211;

        public static int password_cd_6 = 0x7f090212;

        public static int password_cd_7 = 0x7f090213;

        public static int password_cd_8 = 0x7f090214;

        public static int password_cd_9 = 0x7f090215;

        public static int password_cd_delete = 0x7f090216;

        public static int password_change_failed = 0x7f090217;

        public static int password_change_success = 0x7f090218;

        public static int password_dots_description = 0x7f090219;

        public static int password_hash_failed = 0x7f09021a;

        public static int password_key_0 = 0x7f09021b;

        public static int password_key_1 = 0x7f09021c;

        public static int password_key_2 = 0x7f09021d;

        public static int password_key_3 = 0x7f09021e;

        public static int password_key_4 = 0x7f09021f;

        public static int password_key_5 = 0x7f090220;

        public static int password_key_6 = 0x7f090221;

        public static int password_key_7 = 0x7f090222;

        public static int password_key_8 = 0x7f090223;

        public static int password_key_9 = 0x7f090224;

        public static int password_length_hint = 0x7f090225;

        public static int password_mismatch = 0x7f090226;

        public static int password_non_numeric = 0x7f090227;

        public static int password_recovery_change_hint = 0x7f090228;

        public static int password_recovery_setup_hint = 0x7f090229;

        public static int password_reveal_message = 0x7f09022a;

        public static int password_reveal_title = 0x7f09022b;

        public static int password_reveal_unavailable_message = 0x7f09022c;

        public static int password_reveal_unavailable_title = 0x7f09022d;

        public static int password_save_failed = 0x7f09022e;

        public static int password_saving = 0x7f09022f;

        public static int password_too_long = 0x7f090230;

        public static int password_too_short = 0x7f090231;

        public static int password_updating = 0x7f090232;

        public static int password_verification_failed = 0x7f090233;

        public static int password_verifying = 0x7f090234;

        public static int password_weak_hint = 0x7f090235;

        public static int photo_count = 0x7f090236;

        public static int photos = 0x7f090237;

        public static int previous = 0x7f090238;

        public static int privacy_children_policy_link = 0x7f090239;

        public static int privacy_collection_body = 0x7f09023a;

        public static int privacy_collection_title = 0x7f09023b;

        public static int privacy_contact_body = 0x7f09023c;

        public static int privacy_contact_title = 0x7f09023d;

        public static int privacy_deletion_body = 0x7f09023e;

        public static int privacy_deletion_title = 0x7f09023f;

        public static int privacy_effective_date = 0x7f090240;

        public static int privacy_intro = 0x7f090241;

        public static int privacy_local_note = 0x7f090242;

        public static int privacy_management = 0x7f090243;

        public static int privacy_permission_body = 0x7f090244;

        public static int privacy_permission_title = 0x7f090245;

        public static int privacy_policy = 0x7f090246;

        public static int privacy_policy_link = 0x7f090247;

        public static int privacy_save_failed = 0x7f090248;

        public static int privacy_saving = 0x7f090249;

        public static int privacy_sdk_body = 0x7f09024a;

        public static int privacy_sdk_title = 0x7f09024b;

        public static int privacy_storage_body = 0x7f09024c;

        public static int privacy_storage_title = 0x7f09024d;

        public static int privacy_title = 0x7f09024e;

        public static int privacy_user_agreement_link = 0x7f09024f;

        public static int privacy_withdraw_confirm = 0x7f090250;

        public static int privacy_withdraw_failed = 0x7f090251;

        public static int privacy_withdraw_message = 0x7f090252;

        public static int privacy_withdraw_restart = 0x7f090253;

        public static int privacy_withdraw_return = 0x7f090254;

        public static int privacy_withdraw_title = 0x7f090255;

        public static int private_apps = 0x7f090256;

        public static int private_apps_back = 0x7f090257;

        public static int private_apps_description = 0x7f090258;

        public static int private_apps_entry_count_description = 0x7f090259;

        public static int private_apps_entry_empty_description = 0x7f09025a;

        public static int private_media_all_count = 0x7f09025b;

        public static int private_media_back_to_folders = 0x7f09025c;

        public static int private_media_create_folder = 0x7f09025d;

        public static int private_media_default_folder_cannot_delete = 0x7f09025e;

        public static int private_media_default_folder_cannot_delete_message = 0x7f09025f;

        public static int private_media_delete_batch_message = 0x7f090260;

        public static int private_media_delete_batch_title = 0x7f090261;

        public static int private_media_delete_failed = 0x7f090262;

        public static int private_media_delete_folder_message = 0x7f090263;

        public static int private_media_delete_folder_title = 0x7f090264;

        public static int private_media_delete_partial = 0x7f090265;

        public static int private_media_delete_single_message = 0x7f090266;

        public static int private_media_delete_single_title = 0x7f090267;

        public static int private_media_delete_success = 0x7f090268;

        public static int private_media_deleting = 0x7f090269;

        public static int private_media_description = 0x7f09026a;

        public static int private_media_empty_description = 0x7f09026b;

        public static int private_media_empty_title = 0x7f09026c;

        public static int private_media_folder_count = 0x7f09026d;

        public static int private_media_folder_create_failed = 0x7f09026e;

        public static int private_media_folder_created = 0x7f09026f;

        public static int private_media_folder_delete_failed = 0x7f090270;

        public static int private_media_folder_deleted = 0x7f090271;

        public static int private_media_folder_detail_count = 0x7f090272;

        public static int private_media_folder_home_description = 0x7f090273;

        public static int private_media_folder_item_count = 0x7f090274;

        public static int private_media_folder_media = 0x7f090275;

        public static int private_media_folder_name = 0x7f090276;

        public static int private_media_folder_not_empty = 0x7f090277;

        public static int private_media_folder_not_empty_message = 0x7f090278;

        public static int private_media_folder_not_empty_title = 0x7f090279;

        public static int private_media_folder_picker_item = 0x7f09027a;

        public static int private_media_folder_rename_failed = 0x7f09027b;

        public static int private_media_folder_renamed = 0x7f09027c;

        public static int private_media_image_unavailable = 0x7f09027d;

        public static int private_media_import_failed = 0x7f09027e;

        public static int private_media_import_partial = 0x7f09027f;

        public static int private_media_import_success = 0x7f090280;

        public static int private_media_importing = 0x7f090281;

        public static int private_media_importing_progress = 0x7f090282;

        public static int private_media_move_failed = 0x7f090283;

        public static int private_media_move_success = 0x7f090284;

        public static int private_media_move_to_folder = 0x7f090285;

        public static int private_media_original_keep_action = 0x7f090286;

        public static int private_media_original_kept = 0x7f090287;

        public static int private_media_original_remove_action = 0x7f090288;

        public static int private_media_original_remove_failed = 0x7f090289;

        public static int private_media_original_remove_message = 0x7f09028a;

        public static int private_media_original_remove_partial = 0x7f09028b;

        public static int private_media_original_remove_permission_required = 0x7f09028c;

        public static int private_media_original_remove_title = 0x7f09028d;

        public static int private_media_original_remove_unsupported = 0x7f09028e;

        public static int private_media_original_removed = 0x7f09028f;

        public static int private_media_preview_image = 0x7f090290;

        public static int private_media_preview_index = 0x7f090291;

        public static int private_media_rename_folder = 0x7f090292;

        public static int private_media_restore_action = 0x7f090293;

        public static int private_media_restore_failed = 0x7f090294;

        public static int private_media_restore_message_batch = 0x7f090295;

        public static int private_media_restore_message_single = 0x7f090296;

        public static int private_media_restore_partial = 0x7f090297;

        public static int private_media_restore_success = 0x7f090298;

        public static int private_media_restore_title = 0x7f090299;

        public static int private_media_restore_to_gallery_action = 0x7f09029a;

        public static int private_media_restoring = 0x7f09029b;

        public static int private_media_select_import_folder = 0x7f09029c;

        public static int private_media_select_move_folder = 0x7f09029d;

        public static int private_media_selected_count = 0x7f09029e;

        public static int private_media_thumbnail = 0x7f09029f;

        public static int private_media_unnamed = 0x7f0902a0;

        public static int private_media_video_unavailable = 0x7f0902a1;

        public static int protected_space = 0x7f0902a2;

        public static int recent_imports = 0x7f0902a5;

        public static int recent_opened = 0x7f0902a6;

        public static int reset_password_action = 0x7f0902a7;

        public static int retry = 0x7f0902a8;

        public static int same_password_message = 0x7f0902a9;

        public static int same_password_title = 0x7f0902aa;

        public static int save = 0x7f0902ab;

        public static int search_apps = 0x7f0902ac;

        public static int secure_screen = 0x7f0902ad;

        public static int security_data_invalid = 0x7f0902ae;

        public static int security_group = 0x7f0902af;

        public static int set_new_password_description = 0x7f0902b1;

        public static int set_new_password_title = 0x7f0902b2;

        public static int setting_placeholder = 0x7f0902b3;

        public static int settings_about_app_name = 0x7f0902b4;

        public static int settings_about_developer = 0x7f0902b5;

        public static int settings_about_product_intro = 0x7f0902b6;

        public static int settings_about_product_intro_text = 0x7f0902b7;

        public static int settings_about_us = 0x7f0902b8;

        public static int settings_about_version = 0x7f0902b9;

        public static int settings_about_version_value = 0x7f0902ba;

        public static int settings_account_group = 0x7f0902bb;

        public static int settings_app_detail_open_failed = 0x7f0902bc;

        public static int settings_contact_email = 0x7f0902bd;

        public static int settings_contact_us = 0x7f0902be;

        public static int settings_description = 0x7f0902bf;

        public static int settings_permission_view = 0x7f0902c0;

        public static int settings_privacy_documents = 0x7f0902c1;

        public static int splash_subtitle = 0x7f0902c2;

        public static int splash_title = 0x7f0902c3;

        public static int startup_read_failed = 0x7f0902c4;

        public static int storage_overview = 0x7f0902c9;

        public static int tab_app_lock = 0x7f0902cc;

        public static int tab_app_management = 0x7f0902cd;

        public static int tab_disguise = 0x7f0902ce;

        public static int tab_hidden_app = 0x7f0902cf;

        public static int tab_private_media = 0x7f0902d0;

        public static int tab_settings = 0x7f0902d1;

        public static int user_agreement = 0x7f0902d5;

        public static int verify_current_password_description = 0x7f0902d6;

        public static int verify_current_password_title = 0x7f0902d7;

        public static int version = 0x7f0902d8;

        public static int video_count = 0x7f0902d9;

        public static int videos = 0x7f0902da;

        public static int vip_agreement_and = 0x7f0902db;

        public static int vip_agreement_prefix = 0x7f0902dc;

        public static int vip_agreement_privacy = 0x7f0902dd;

        public static int vip_agreement_required = 0x7f0902de;

        public static int vip_agreement_service = 0x7f0902df;

        public static int vip_annual = 0x7f0902e0;

        public static int vip_benefit_album = 0x7f0902e1;

        public static int vip_benefit_album_description = 0x7f0902e2;

        public static int vip_benefit_clean = 0x7f0902e3;

        public static int vip_benefit_clean_description = 0x7f0902e4;

        public static int vip_benefit_lock = 0x7f0902e5;

        public static int vip_benefit_lock_description = 0x7f0902e6;

        public static int vip_benefit_restore = 0x7f0902e7;

        public static int vip_benefit_restore_description = 0x7f0902e8;

        public static int vip_benefits_title = 0x7f0902e9;

        public static int vip_duration_days = 0x7f0902ea;

        public static int vip_duration_lifetime = 0x7f0902eb;

        public static int vip_intro_description = 0x7f0902ec;

        public static int vip_intro_title = 0x7f0902ed;

        public static int vip_lifetime = 0x7f0902ee;

        public static int vip_local_data_notice = 0x7f0902ef;

        public static int vip_monthly = 0x7f0902f0;

        public static int vip_non_renewing = 0x7f0902f1;

        public static int vip_non_renewing_notice = 0x7f0902f2;

        public static int vip_payment_alipay = 0x7f0902f3;

        public static int vip_payment_placeholder = 0x7f0902f4;

        public static int vip_payment_title = 0x7f0902f5;

        public static int vip_payment_wechat = 0x7f0902f6;

        public static int vip_plan_recommended = 0x7f0902f7;

        public static int vip_plans_title = 0x7f0902f8;

        public static int vip_price = 0x7f0902f9;

        public static int vip_purchase_action = 0x7f0902fa;

        public static int vip_purchase_subtitle = 0x7f0902fb;

        public static int vip_purchase_title = 0x7f0902fc;

        public static int vip_restore_scope_notice = 0x7f0902fd;

        public static int vip_service_pending = 0x7f0902fe;

        public static int vip_special_notice = 0x7f0902ff;

        public static int vip_title = 0x7f090300;

        public static int wechat_auth_app_id_missing = 0x7f090301;

        public static int wechat_auth_authorizing = 0x7f090302;

        public static int wechat_auth_cancelled = 0x7f090303;

        public static int wechat_auth_code_received = 0x7f090304;

        public static int wechat_auth_expired = 0x7f090305;

        public static int wechat_auth_failed = 0x7f090306;

        public static int wechat_auth_initialization_failed = 0x7f090307;

        public static int wechat_auth_invalid_callback = 0x7f090308;

        public static int wechat_auth_launch_failed = 0x7f090309;

        public static int wechat_auth_privacy_required = 0x7f09030a;

        public static int wechat_auth_storage_failed = 0x7f09030b;

        public static int wechat_auth_unavailable = 0x7f09030c;

        public static int wechat_login_agreement_and = 0x7f09030d;

        public static int wechat_login_agreement_prefix = 0x7f09030e;

        public static int wechat_login_agreement_required = 0x7f09030f;

        public static int wechat_login_description = 0x7f090310;

        public static int wechat_login_placeholder = 0x7f090311;

        public static int wechat_login_privacy_policy = 0x7f090312;

        public static int wechat_login_skip = 0x7f090313;

        public static int wechat_login_title = 0x7f090314;

        public static int wechat_login_user_agreement = 0x7f090315;

        public static int wechat_login_welcome = 0x7f090316;

        public static int vip_benefit_all_strategies_detail = 0x7f090317;

        public static int vip_benefit_all_strategies_title = 0x7f090318;

        public static int vip_benefit_cloud_sync_detail = 0x7f090319;

        public static int vip_benefit_cloud_sync_title = 0x7f09031a;

        public static int vip_benefit_lan_transfer_detail = 0x7f09031b;

        public static int vip_benefit_lan_transfer_title = 0x7f09031c;

        public static int vip_benefit_local_boundary_detail = 0x7f09031d;

        public static int vip_benefit_local_boundary_title = 0x7f09031e;

        public static int vip_benefit_three_workspaces_detail = 0x7f09031f;

        public static int vip_benefit_three_workspaces_title = 0x7f090320;

        public static int app_lock_danger_apps_message = 0x7f090321;

        public static int app_lock_danger_apps_title = 0x7f090322;

        public static int app_lock_exclude = 0x7f090323;

        public static int app_lock_permission_rationale = 0x7f090324;

        private string() {
        }
    }

    public static final class style {

        public static int Theme_CalculatorVault = 0x7f0a000a;

        public static int Theme_CalculatorVault_ShortcutEntry = 0x7f0a000b;

        private style() {
        }
    }
}
