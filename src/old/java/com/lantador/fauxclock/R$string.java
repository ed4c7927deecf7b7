package com.lantador.fauxclock;

/**
 * Every member is a compile-time int constant, so Java copies its value into each class that reads
 * it. Changing a number without rebuilding those readers leaves them with the old value. Because
 * these are constant expressions they can also be switch case labels, and two constants with the
 * same value would clash as labels in one switch. All values share the 0x7f05 upper half, which
 * keeps them apart from the 0x7f02, 0x7f03, 0x7f04, 0x7f06 and 0x7f07 groups.
 */
public final class R$string {
    /**
     * Lines run in name order, not value order. This first entry is 0x7f050003, while
     * acquire_root_loading holds 0x7f050002. By value the group climbs loading 0x02, acquired
     * 0x03, denied 0x04, busybox_not_installed 0x05, acquire_root_bosybox_check_passed 0x06,
     * setting_permissions 0x07 and no_shell_service 0x08.
     */
    public static final int acquire_root_acquired=0x7f050003;
    public static final int acquire_root_bosybox_check_passed=0x7f050006;
    public static final int acquire_root_busybox_not_installed=0x7f050005;
    public static final int acquire_root_denied=0x7f050004;
    public static final int acquire_root_loading=0x7f050002;
    public static final int acquire_root_no_shell_service=0x7f050008;
    public static final int acquire_root_setting_permissions=0x7f050007;
    public static final int action_websearch=0x7f050049;
    public static final int app_drawer_name=0x7f050001;
    /**
     * app_name holds the lowest string value, 0x7f050000 = 2131034112, and app_drawer_name sits
     * one above it. The constants span low halves 0x0000 to 0x0144, which is 324 + 1 = 325 values
     * for 325 lines. The leading byte 0x7f is below 0x80, so every value is a positive int. The
     * largest, 0x7f050144 = 2131034436, stays under Integer.MAX_VALUE, 2147483647.
     */
    public static final int app_name=0x7f050000;
    public static final int app_not_available=0x7f05004a;
    public static final int color_control_accurate_preset=0x7f0500be;
    public static final int color_control_amp0_label=0x7f0500c4;
    public static final int color_control_amp1_label=0x7f0500c5;
    public static final int color_control_apply_color_button=0x7f0500c6;
    public static final int color_control_color_temperature_label=0x7f0500c1;
    public static final int color_control_common_blue_label=0x7f0500b9;
    public static final int color_control_common_green_label=0x7f0500b8;
    public static final int color_control_common_red_label=0x7f0500b7;
    public static final int color_control_contrast_label=0x7f0500c2;
    public static final int color_control_custom_profiles=0x7f0500bc;
    public static final int color_control_enhanced_kernel_button=0x7f0500bb;
    public static final int color_control_google_stock_preset=0x7f0500c0;
    public static final int color_control_lg_factory_preset=0x7f0500bf;
    public static final int color_control_no_support_paragraph=0x7f0500ba;
    public static final int color_control_omap4_gamma_preset=0x7f0500c3;
    public static final int color_control_pop_preset=0x7f0500bd;
    public static final int color_control_reset_gamma_button=0x7f0500c7;
    /**
     * By value these run cold 0xc8, cool 0xc9, normal 0xca, warm 0xcb and hot 0xcc, which is
     * temperature order. Name order puts hot before normal, so reading the lines top to bottom
     * does not follow the scale.
     */
    public static final int color_control_sgs_cold=0x7f0500c8;
    public static final int color_control_sgs_cool=0x7f0500c9;
    public static final int color_control_sgs_hot=0x7f0500cc;
    public static final int color_control_sgs_normal=0x7f0500ca;
    public static final int color_control_sgs_warm=0x7f0500cb;
    public static final int color_control_toast_msg=0x7f0500cd;
    public static final int color_control_toast_warning=0x7f0500ce;
    public static final int common_apply=0x7f05004c;
    public static final int common_change_log=0x7f05004f;
    public static final int common_dialog_cancel=0x7f05004e;
    public static final int common_dialog_set=0x7f05004d;
    public static final int common_disabled=0x7f050050;
    public static final int common_set_on_boot=0x7f05004b;
    public static final int cpu_control_cpu_governor=0x7f050053;
    public static final int cpu_control_eco_mode_paragraph=0x7f050057;
    public static final int cpu_control_eco_mode_switch=0x7f050056;
    public static final int cpu_control_intelliplug_status=0x7f05005d;
    public static final int cpu_control_intelliplug_text=0x7f05005e;
    public static final int cpu_control_max_clock=0x7f050051;
    public static final int cpu_control_min_clock=0x7f050052;
    public static final int cpu_control_mpdecision_paragraph=0x7f050055;
    public static final int cpu_control_mpdecision_switch=0x7f050054;
    public static final int cpu_control_snake_charmer_paragraph=0x7f050059;
    public static final int cpu_control_snake_charmer_switch=0x7f050058;
    public static final int cpu_control_tegra3_cpu_quiet_governor=0x7f05005a;
    public static final int cpu_control_tegra3_user_cap_paragraph=0x7f05005c;
    public static final int cpu_control_tegra3_user_cap_switch=0x7f05005b;
    /**
     * By value the download strings run stable_label 0xcf, no_data_paragraph 0xd0, the warning
     * 0xd1, beta_label 0xd2, this changelog button 0xd3 and view_folder_button 0xd4. The reboot
     * strings continue from 0xd5 to 0xd7.
     */
    public static final int donwload_control_changelog_button=0x7f0500d3;
    public static final int download_control_beta_label=0x7f0500d2;
    public static final int download_control_franco_warning=0x7f0500d1;
    public static final int download_control_no_data_paragraph=0x7f0500d0;
    public static final int download_control_stable_label=0x7f0500cf;
    public static final int download_control_view_folder_button=0x7f0500d4;
    public static final int download_quick_reboot=0x7f0500d7;
    public static final int download_reboot_cmds_label=0x7f0500d5;
    public static final int download_reboot_to_recovery_button=0x7f0500d6;
    public static final int drawer_close=0x7f050048;
    public static final int drawer_open=0x7f050047;
    public static final int fastcharge_ac_charge_level_label=0x7f050138;
    public static final int fastcharge_bat_throttle_paragraph=0x7f050130;
    public static final int fastcharge_bat_throttle_switch=0x7f05012f;
    public static final int fastcharge_bm_toast_restored=0x7f05012e;
    public static final int fastcharge_bm_toast_throttled=0x7f05012d;
    public static final int fastcharge_charge_level_paragraph=0x7f05013b;
    public static final int fastcharge_driver_level_label=0x7f05013a;
    public static final int fastcharge_failsafe_paragraph=0x7f050137;
    public static final int fastcharge_failsafe_switch=0x7f050136;
    public static final int fastcharge_fastcharge_options_label=0x7f050135;
    public static final int fastcharge_fastcharge_switch=0x7f050133;
    public static final int fastcharge_otgcharge_switch=0x7f050134;
    public static final int fastcharge_throttle_freq_label=0x7f050132;
    public static final int fastcharge_throttle_slider_label=0x7f050131;
    public static final int fastcharge_usb_charge_level_label=0x7f050139;
    /**
     * Each fragment_* screen owns three adjacent values in the order name, detail, hint. For cpu
     * these are 0x0e, 0x0f and 0x10, and for appcontrol they are 0x3b, 0x3c and 0x3d. Java does
     * not enforce this spacing; it holds only because of this numbering.
     */
    public static final int fragment_appcontrol_detail=0x7f05003c;
    public static final int fragment_appcontrol_hint=0x7f05003d;
    public static final int fragment_appcontrol_name=0x7f05003b;
    public static final int fragment_color_detail=0x7f05002a;
    public static final int fragment_color_hint=0x7f05002b;
    public static final int fragment_color_name=0x7f050029;
    public static final int fragment_cpu_detail=0x7f05000f;
    public static final int fragment_cpu_hint=0x7f050010;
    public static final int fragment_cpu_name=0x7f05000e;
    public static final int fragment_download_detail=0x7f050033;
    public static final int fragment_download_hint=0x7f050034;
    public static final int fragment_download_name=0x7f050032;
    public static final int fragment_fastcharge_detail=0x7f050042;
    public static final int fragment_fastcharge_hint=0x7f050043;
    public static final int fragment_fastcharge_name=0x7f050041;
    public static final int fragment_governor_detail=0x7f050015;
    public static final int fragment_governor_hint=0x7f050016;
    public static final int fragment_governor_name=0x7f050014;
    public static final int fragment_gpu_detail=0x7f05001e;
    public static final int fragment_gpu_hint=0x7f05001f;
    public static final int fragment_gpu_name=0x7f05001d;
    public static final int fragment_info_detail=0x7f050036;
    public static final int fragment_info_hint=0x7f050037;
    public static final int fragment_info_name=0x7f050035;
    public static final int fragment_iosched_detail=0x7f050021;
    public static final int fragment_iosched_hint=0x7f050022;
    public static final int fragment_iosched_name=0x7f050020;
    public static final int fragment_lowmemkill_detail=0x7f050045;
    public static final int fragment_lowmemkill_hint=0x7f050046;
    public static final int fragment_lowmemkill_name=0x7f050044;
    public static final int fragment_mdnie_detail=0x7f05003f;
    public static final int fragment_mdnie_hint=0x7f050040;
    public static final int fragment_mdnie_name=0x7f05003e;
    public static final int fragment_misc_detail=0x7f050030;
    public static final int fragment_misc_hint=0x7f050031;
    public static final int fragment_misc_name=0x7f05002f;
    /**
     * This entry sits at 0x0d, just below the first screen triple (cpu_name at 0x0e), rather than
     * inside any triple.
     */
    public static final int fragment_not_supported=0x7f05000d;
    public static final int fragment_socpower_detail=0x7f050018;
    public static final int fragment_socpower_hint=0x7f050019;
    public static final int fragment_socpower_name=0x7f050017;
    public static final int fragment_sweep2wake_detail=0x7f050024;
    public static final int fragment_sweep2wake_hint=0x7f050025;
    public static final int fragment_sweep2wake_name=0x7f050023;
    public static final int fragment_theme_detail=0x7f050039;
    public static final int fragment_theme_hint=0x7f05003a;
    public static final int fragment_theme_name=0x7f050038;
    public static final int fragment_thermal_detail=0x7f05001b;
    public static final int fragment_thermal_hint=0x7f05001c;
    public static final int fragment_thermal_name=0x7f05001a;
    public static final int fragment_vibration_detail=0x7f050027;
    public static final int fragment_vibration_hint=0x7f050028;
    public static final int fragment_vibration_name=0x7f050026;
    public static final int fragment_voltage_detail=0x7f050012;
    public static final int fragment_voltage_hint=0x7f050013;
    public static final int fragment_voltage_name=0x7f050011;
    public static final int fragment_zcontrol_detail=0x7f05002d;
    public static final int fragment_zcontrol_hint=0x7f05002e;
    public static final int fragment_zcontrol_name=0x7f05002c;
    public static final int governor_control_intellidemand_eco_mode_switch=0x7f050068;
    public static final int governor_control_sampling_rate_note=0x7f050069;
    public static final int governor_control_unsupported_paragraph=0x7f050067;
    public static final int gpu_control_clock_control_label=0x7f05006e;
    public static final int gpu_control_governor_label=0x7f05006d;
    public static final int gpu_control_msm_simple_laziness_description=0x7f050072;
    public static final int gpu_control_msm_simple_laziness_label=0x7f050070;
    public static final int gpu_control_msm_simple_threshold_description=0x7f050073;
    public static final int gpu_control_msm_simple_threshold_label=0x7f050071;
    public static final int gpu_control_vsync_toggle_label=0x7f05006f;
    public static final int home2wake_control_warning_text=0x7f050096;
    public static final int home2wake_dt2w_label=0x7f0500a3;
    /**
     * The four radio labels take 0x98 to 0x9b in step with their digit, right after
     * home2wake_h2w_label at 0x97. Digit n maps to 0x7f050098 + n for n from 0 to 3 only because
     * of this spacing.
     */
    public static final int home2wake_h2w_0_radio=0x7f050098;
    public static final int home2wake_h2w_1_radio=0x7f050099;
    public static final int home2wake_h2w_2_radio=0x7f05009a;
    public static final int home2wake_h2w_3_radio=0x7f05009b;
    public static final int home2wake_h2w_label=0x7f050097;
    public static final int home2wake_l2m_2_phase_switch=0x7f0500a5;
    public static final int home2wake_l2m_active=0x7f05009d;
    public static final int home2wake_l2m_inactive=0x7f05009e;
    public static final int home2wake_l2m_label=0x7f05009c;
    public static final int home2wake_l2s_active=0x7f0500a0;
    public static final int home2wake_l2s_inactive=0x7f0500a1;
    public static final int home2wake_l2s_label=0x7f05009f;
    public static final int home2wake_pocket_detection_switch=0x7f0500a4;
    public static final int home2wake_s2w_active=0x7f0500a7;
    public static final int home2wake_s2w_inactive=0x7f0500a8;
    public static final int home2wake_s2w_label=0x7f0500a2;
    public static final int home2wake_s2w_shortsweep=0x7f0500a9;
    public static final int home2wake_sleep_wake_vib_timer_label=0x7f0500a6;
    public static final int info_app_version=0x7f0500e3;
    public static final int info_bootloader_version=0x7f0500dd;
    public static final int info_donation_link=0x7f0500e2;
    public static final int info_follow_me_on_twitter=0x7f0500d8;
    public static final int info_kernel_version=0x7f0500db;
    public static final int info_like_this_app_on_facebook=0x7f0500d9;
    public static final int info_plus_one_google_plus=0x7f0500da;
    public static final int info_radio_version=0x7f0500de;
    public static final int info_rom_version=0x7f0500dc;
    public static final int info_serial_number=0x7f0500df;
    public static final int info_xda_kernel_support=0x7f0500e0;
    /**
     * This line breaks name order: it follows the entry before it and takes the next value, 0xe1
     * after 0xe0. The list is therefore not strictly alphabetical either.
     */
    public static final int info_rootz_kernel_support=0x7f0500e1;
    public static final int io_sched_emmc_entropy=0x7f050076;
    public static final int io_sched_emmc_label=0x7f050074;
    public static final int io_sched_emmc_readahead=0x7f050075;
    public static final int io_sched_entropy_paragraph=0x7f050077;
    public static final int io_sched_sdcard_entropy=0x7f05007a;
    public static final int io_sched_sdcard_label=0x7f050078;
    public static final int io_sched_sdcard_readahead=0x7f050079;
    public static final int lowmemkill_common_minfree_label=0x7f050143;
    public static final int lowmemkill_common_oom_score_label=0x7f050142;
    public static final int lowmemkill_content_provider_label=0x7f050140;
    public static final int lowmemkill_empty_app_label=0x7f050141;
    /**
     * The six app-class labels take 0x13c to 0x141 in the order foreground, visible,
     * secondary_server, hidden, content_provider, empty. The alphabetical lines scatter that
     * sequence, and the oom_score, minfree and info strings follow at 0x142 to 0x144.
     */
    public static final int lowmemkill_foreground_app_label=0x7f05013c;
    public static final int lowmemkill_hidden_app_label=0x7f05013f;
    public static final int lowmemkill_info_paragraph=0x7f050144;
    public static final int lowmemkill_secondary_server_label=0x7f05013e;
    public static final int lowmemkill_visible_app_label=0x7f05013d;
    /**
     * License-check strings take 0x09 to 0x0b in the order checking, app_error, invalid. They
     * follow directly after the root-acquire group, which ends at 0x08.
     */
    public static final int lvl_check_app_error=0x7f05000a;
    public static final int lvl_check_invalid=0x7f05000b;
    public static final int lvl_checking_license=0x7f050009;
    public static final int mdnie_control_black_crush_label=0x7f05012b;
    public static final int mdnie_control_black_label=0x7f05012a;
    public static final int mdnie_control_blue_label=0x7f050125;
    public static final int mdnie_control_curves_label=0x7f050120;
    public static final int mdnie_control_cyan_label=0x7f050126;
    public static final int mdnie_control_green_label=0x7f050124;
    public static final int mdnie_control_hijack_switch=0x7f05012c;
    public static final int mdnie_control_magenta_label=0x7f050127;
    public static final int mdnie_control_red_label=0x7f050123;
    public static final int mdnie_control_scenarios_label=0x7f050121;
    public static final int mdnie_control_sharpen_label=0x7f050122;
    public static final int mdnie_control_white_label=0x7f050129;
    public static final int mdnie_control_yellow_label=0x7f050128;
    /**
     * The backup and restore buttons take 0x86 and 0x87. Their toasts run backup success 0x8e,
     * backup failed 0x8f, restore success 0x90 and restore failed 0x91.
     */
    public static final int misc_control_backup_button=0x7f050086;
    public static final int misc_control_backup_failed_toast=0x7f05008f;
    public static final int misc_control_backup_success_toast=0x7f05008e;
    public static final int misc_control_blink_led_button=0x7f050088;
    public static final int misc_control_blink_led_text=0x7f050089;
    public static final int misc_control_doubletap2wake_label=0x7f0500b1;
    public static final int misc_control_doubletap2wake_paragraph=0x7f0500b2;
    public static final int misc_control_dynamic_fsync_label=0x7f05007c;
    public static final int misc_control_dynamic_fsync_paragraph=0x7f05007d;
    public static final int misc_control_led_timer_label=0x7f050085;
    public static final int misc_control_ogt_hack_n4_text=0x7f05008b;
    public static final int misc_control_otg_charging_label=0x7f050082;
    public static final int misc_control_otg_charging_paragraph=0x7f050083;
    public static final int misc_control_otg_hack_n4_label=0x7f05008a;
    public static final int misc_control_power_suspend_button=0x7f05008c;
    public static final int misc_control_power_suspend_text=0x7f05008d;
    public static final int misc_control_restore_button=0x7f050087;
    public static final int misc_control_restore_failed_toast=0x7f050091;
    public static final int misc_control_restore_success_toast=0x7f050090;
    public static final int misc_control_sweep2sleep_only_label=0x7f0500b3;
    public static final int misc_control_sweep2sleep_only_paragraph=0x7f0500b4;
    public static final int misc_control_sweep2wake_label=0x7f050092;
    public static final int misc_control_sweep2wake_led_checkbox=0x7f050095;
    public static final int misc_control_sweep2wake_paragraph=0x7f050093;
    public static final int misc_control_sweep2wake_style=0x7f050094;
    public static final int misc_control_tcp_congestion_label=0x7f050084;
    public static final int misc_control_temp_warning_text=0x7f05007b;
    public static final int misc_control_usb_fastcharge_label=0x7f05007e;
    public static final int misc_control_usb_fastcharge_paragraph=0x7f05007f;
    public static final int misc_control_wifi_pm_fast_label=0x7f050080;
    public static final int misc_control_wifi_pm_fast_paragraph=0x7f050081;
    public static final int n_governor_control_save_button=0x7f05006b;
    public static final int n_governor_control_show_button=0x7f05006a;
    public static final int n_governor_control_warning_text=0x7f05006c;
    public static final int per_app_control_allow_toast=0x7f050116;
    public static final int per_app_control_enable_switch=0x7f050115;
    public static final int per_app_control_show_apps_with_profile=0x7f050118;
    public static final int per_app_control_show_system_apps=0x7f050117;
    public static final int per_app_dialog_cpu_max_freq=0x7f05011a;
    public static final int per_app_dialog_cpu_min_freq=0x7f050119;
    public static final int per_app_dialog_discard=0x7f050114;
    public static final int per_app_dialog_eco_mode_enable=0x7f05011d;
    public static final int per_app_dialog_gpu_governor=0x7f05011c;
    public static final int per_app_dialog_gpu_max_freq=0x7f05011b;
    public static final int per_app_dialog_save=0x7f050113;
    public static final int per_app_toast_activated=0x7f05011e;
    public static final int per_app_toast_restored_system=0x7f05011f;
    /**
     * By value the sweep parameter strings run parameters_label 0xaa, start 0xab, mid 0xac, end
     * 0xad, thresholds 0xae, orientations 0xaf and apply 0xb0. The lines sort end before mid
     * before start.
     */
    public static final int s2w_end_position_label=0x7f0500ad;
    public static final int s2w_mid_position_label=0x7f0500ac;
    public static final int s2w_orientations_label=0x7f0500af;
    public static final int s2w_parameters_apply_button=0x7f0500b0;
    public static final int s2w_parameters_label=0x7f0500aa;
    public static final int s2w_start_position_label=0x7f0500ab;
    public static final int s2w_thresholds_label=0x7f0500ae;
    public static final int settings_control_copyright_label=0x7f050110;
    public static final int settings_control_open_source_label=0x7f050111;
    public static final int settings_control_theme_apply_button=0x7f05010f;
    public static final int settings_control_theme_description=0x7f05010e;
    public static final int settings_control_theme_name_label=0x7f05010d;
    public static final int settings_control_translation_label=0x7f050112;
    public static final int soc_bat_temp_label=0x7f0500e7;
    public static final int soc_cpu_stats_label=0x7f0500e8;
    public static final int soc_cpu_temp_label=0x7f0500e6;
    public static final int soc_enable_switch_label=0x7f0500e5;
    public static final int soc_stats_refresh_button=0x7f0500ec;
    public static final int soc_time_in_states_label=0x7f0500ea;
    public static final int soc_total_time_stats_label=0x7f0500e9;
    public static final int soc_total_time_value=0x7f0500eb;
    public static final int soc_usage_label=0x7f0500e4;
    public static final int thermcon_core_offline_label=0x7f050101;
    public static final int thermcon_core_throttling_temp_label=0x7f0500ff;
    /**
     * Per-core checkboxes are consecutive: frequency cores 0 to 3 take 0x102 to 0x105, and offline
     * cores 1 to 3 take 0x106 to 0x108. The offline set has no core 0 entry, so its offset and
     * core digit differ by one: core 1 is 0x106, the set's base plus 0.
     */
    public static final int thermcon_freq_core_0_checkbox=0x7f050102;
    public static final int thermcon_freq_core_1_checkbox=0x7f050103;
    public static final int thermcon_freq_core_2_checkbox=0x7f050104;
    public static final int thermcon_freq_core_3_checkbox=0x7f050105;
    public static final int thermcon_freq_cores_label=0x7f050100;
    public static final int thermcon_freq_throttling_temp_label=0x7f0500fe;
    public static final int thermcon_intelli_thermal_radio=0x7f0500fa;
    public static final int thermcon_offline_core_1_checkbox=0x7f050106;
    public static final int thermcon_offline_core_2_checkbox=0x7f050107;
    public static final int thermcon_offline_core_3_checkbox=0x7f050108;
    public static final int thermcon_pnpmgr_off_radio=0x7f0500fd;
    public static final int thermcon_pnpmgr_on_radio=0x7f0500fc;
    public static final int thermcon_thermal_daemon_label=0x7f0500f9;
    public static final int thermcon_thermal_stats_label=0x7f050109;
    public static final int thermcon_thermald_radio=0x7f0500fb;
    /**
     * Legend values run normal 0x10a, throttled 0x10b and overtemp 0x10c. Line order puts overtemp
     * before throttled.
     */
    public static final int thermcon_therml_stats_legend_normal=0x7f05010a;
    public static final int thermcon_therml_stats_legend_overtemp=0x7f05010c;
    public static final int thermcon_therml_stats_legend_throttled=0x7f05010b;
    public static final int unsupported_kernel_paragraph=0x7f05000c;
    public static final int vibration_control_button=0x7f0500b6;
    public static final int vibration_control_label=0x7f0500b5;
    public static final int voltage_control_clear_all_button=0x7f050066;
    public static final int voltage_control_core_sr_label=0x7f050062;
    public static final int voltage_control_global_apply_button=0x7f050064;
    public static final int voltage_control_global_cpu_voltage_label=0x7f05005f;
    public static final int voltage_control_iva_sr_label=0x7f050061;
    public static final int voltage_control_mpu_sr_label=0x7f050063;
    public static final int voltage_control_refresh_table_button=0x7f050065;
    public static final int voltage_control_smart_reflex_label=0x7f050060;
    public static final int zcon_dirty_background_ratio_label=0x7f0500f8;
    public static final int zcon_dirty_ratio_label=0x7f0500f7;
    public static final int zcon_laptop_mode_description=0x7f0500f4;
    public static final int zcon_laptop_mode_switch=0x7f0500f3;
    public static final int zcon_swappiness_label=0x7f0500f5;
    public static final int zcon_vfs_cache_pressure_label=0x7f0500f6;
    public static final int zcon_vfs_drop_caches_description=0x7f0500f2;
    public static final int zcon_vfs_drop_caches_switch=0x7f0500f1;
    /**
     * By value the zram strings run label 0xed, swap on 0xee, swap off 0xef and apply 0xf0. The
     * lines list them as apply, label, off, on.
     */
    public static final int zcon_zram_disksize_apply_button=0x7f0500f0;
    public static final int zcon_zram_disksize_label=0x7f0500ed;
    public static final int zcon_zram_swap_off_radio=0x7f0500ef;
    public static final int zcon_zram_swap_on_radio=0x7f0500ee;
}
