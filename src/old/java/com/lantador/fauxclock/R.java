package com.lantador.fauxclock;

public final class R {
    public static final class id {
		public static final int C0StateRelativeLayout = 2131231074;
		public static final int C1StateRelativeLayout = 2131231079;
		public static final int C2StateRelativeLayout = 2131231084;
		public static final int C3StateRelativeLayout = 2131231089;
		public static final int CPUStatsRelativeLayout = 2131231101;
		public static final int ColorChartImageViewLeft = 2131230743;
		public static final int ColorChartImageViewRight = 2131230744;
		public static final int GS_3_4_color_adjust_label = 2131230749;
		public static final int GS_3_4_color_temp_seekbar = 2131230750;
		public static final int GS_3_4_color_temp_val = 2131230751;
		public static final int GS_3_4_temperature_layout = 2131230748;
		public static final int SOCTempRelativeLayout = 2131231094;
		public static final int ac_cpu_max_freq = 2131230728;
		public static final int ac_cpu_max_freq_spinner = 2131230729;
		public static final int ac_cpu_min_freq = 2131230726;
		public static final int ac_cpu_min_freq_spinner = 2131230727;
		public static final int ac_eco_mode_checkbox = 2131230734;
		public static final int ac_enable_switch = 2131230856;
		public static final int ac_gpu_gov = 2131230732;
		public static final int ac_gpu_gov_spinner = 2131230733;
		public static final int ac_gpu_max_freq = 2131230731;
		public static final int ac_gpu_max_freq_spinner = 2131230730;
		public static final int ac_show_only_profiles = 2131230859;
		public static final int ac_show_system_apps = 2131230858;
		public static final int ac_toast_enable_checkbox = 2131230857;
		public static final int acquire_progress_bar = 2131230725;
		public static final int action_websearch = 2131231273;
		public static final int app_ver_label = 2131230941;
		public static final int app_ver_value = 2131230942;
		public static final int appicon = 2131231070;
		public static final int appslist = 2131230860;
		public static final int apptitle = 2131231071;
		public static final int auto_laptop_mode_description = 2131231254;
		public static final int auto_laptop_mode_switch = 2131231268;
		public static final int avp_voltage_control = 2131231221;
		public static final int avp_voltage_delta = 2131231223;
		public static final int avp_voltage_label = 2131231222;
		public static final int avp_voltage_seekbar = 2131231224;
		public static final int backup_settings_button = 2131231053;
		public static final int bat_temperature_f_value = 2131231099;
		public static final int bat_temperature_label = 2131231097;
		public static final int bat_temperature_value = 2131231096;
		public static final int beta_label = 2131230848;
		public static final int blink_button_led_button = 2131231057;
		public static final int blink_button_led_text = 2131231059;
		public static final int boot_complete_cache_flush_switch = 2131231265;
		public static final int boot_label = 2131230934;
		public static final int boot_value = 2131230935;
		public static final int c0_state_enable = 2131231077;
		public static final int c0_state_label = 2131231075;
		public static final int c0_state_stats_label = 2131231076;
		public static final int c0_state_stats_value1 = 2131231078;
		public static final int c1_state_enable = 2131231082;
		public static final int c1_state_label = 2131231080;
		public static final int c1_state_stats_label = 2131231081;
		public static final int c1_state_stats_value1 = 2131231083;
		public static final int c2_state_enable = 2131231087;
		public static final int c2_state_label = 2131231085;
		public static final int c2_state_stats_label = 2131231086;
		public static final int c2_state_stats_value1 = 2131231088;
		public static final int c3_state_enable = 2131231092;
		public static final int c3_state_label = 2131231090;
		public static final int c3_state_stats_label = 2131231091;
		public static final int c3_state_stats_value1 = 2131231093;
		public static final int cache_flush_description = 2131231266;
		public static final int change_log_button = 2131230843;
		public static final int clean_cache_layout = 2131231269;
		public static final int color_adjust_label = 2131230754;
		public static final int color_apply_button = 2131230794;
		public static final int color_b_label = 2131230760;
		public static final int color_b_seekbar = 2131230761;
		public static final int color_b_value = 2131230789;
		public static final int color_boot_layout = 2131230740;
		public static final int color_boot_switch = 2131230741;
		public static final int color_control = 2131230753;
		public static final int color_control_scrollview = 2131230752;
		public static final int color_g_label = 2131230758;
		public static final int color_g_seekbar = 2131230759;
		public static final int color_g_value = 2131230788;
		public static final int color_image_layout = 2131230742;
		public static final int color_profiles_label = 2131230790;
		public static final int color_profiles_spinner = 2131230755;
		public static final int color_r_label = 2131230756;
		public static final int color_r_seekbar = 2131230757;
		public static final int color_r_value = 2131230787;
		public static final int content_frame = 2131230736;
		public static final int contrast_adjust_label = 2131230769;
		public static final int contrast_seekbar = 2131230770;
		public static final int contrast_value = 2131230791;
		public static final int copyright_description = 2131231161;
		public static final int copyright_label = 2131231159;
		public static final int core_label = 2131231235;
		public static final int core_offline_label = 2131231191;
		public static final int core_throttling_temp_f_val = 2131231199;
		public static final int core_throttling_temp_label = 2131231173;
		public static final int core_throttling_temp_seekbar = 2131231172;
		public static final int core_throttling_temp_val = 2131231196;
		public static final int core_toggle_button = 2131231233;
		public static final int cpu0_freq = 2131230799;
		public static final int cpu1_freq = 2131230801;
		public static final int cpu2_freq = 2131230803;
		public static final int cpu3_freq = 2131230805;
		public static final int cpuControl = 2131230795;
		public static final int cpu_boot_layout = 2131230796;
		public static final int cpu_boot_switch = 2131230797;
		public static final int cpu_control_scrollview = 2131230806;
		public static final int cpu_divider1 = 2131230800;
		public static final int cpu_divider2 = 2131230802;
		public static final int cpu_divider3 = 2131230804;
		public static final int cpu_eco_mode_switch = 2131230823;
		public static final int cpu_gov_label = 2131230815;
		public static final int cpu_gov_spacer = 2131230816;
		public static final int cpu_gov_spinner = 2131230818;
		public static final int cpu_main_controls = 2131230808;
		public static final int cpu_max_clock = 2131230810;
		public static final int cpu_max_label = 2131230809;
		public static final int cpu_max_seek = 2131230811;
		public static final int cpu_min_clock = 2131230813;
		public static final int cpu_min_label = 2131230812;
		public static final int cpu_min_seek = 2131230814;
		public static final int cpu_optional_controls = 2131230827;
		public static final int cpu_stats_label = 2131231103;
		public static final int cpu_temperature_f_value = 2131231100;
		public static final int cpu_temperature_label = 2131231095;
		public static final int cpu_temperature_value = 2131231098;
		public static final int cpuquiet_gov_label = 2131230828;
		public static final int cpuquiet_gov_spacer = 2131230829;
		public static final int cpuquiet_gov_spinner = 2131230831;
		public static final int dirty_background_ratio_seekbar = 2131231263;
		public static final int dirty_background_ratio_val = 2131231264;
		public static final int dirty_ratio_seekbar = 2131231260;
		public static final int dirty_ratio_val = 2131231261;
		public static final int divider = 2131230807;
		public static final int divider_2 = 2131230851;
		public static final int divider_screen_off = 2131230826;
		public static final int dload_progressbar = 2131230835;
		public static final int dload_status = 2131230834;
		public static final int dload_statuslayout = 2131230833;
		public static final int doubletap2wake_switch = 2131231153;
		public static final int doubletap_to_wake_switch = 2131231121;
		public static final int doubletap_to_wake_text = 2131231122;
		public static final int download_beta_scrollview = 2131230846;
		public static final int download_layout = 2131230847;
		public static final int download_stable_scrollview = 2131230836;
		public static final int drawer_layout = 2131230735;
		public static final int dyn_fsync_switch = 2131231046;
		public static final int dyn_fsync_text = 2131231045;
		public static final int eco_mode_text = 2131230822;
		public static final int emc_voltage_control = 2131231225;
		public static final int emc_voltage_delta = 2131231227;
		public static final int emc_voltage_label = 2131231226;
		public static final int emc_voltage_seekbar = 2131231228;
		public static final int emmc_entropy_switch = 2131230957;
		public static final int emmc_entropy_text = 2131230958;
		public static final int emmc_iosched_spinner = 2131230954;
		public static final int emmc_iosched_text = 2131230953;
		public static final int emmc_ra_spinner = 2131230956;
		public static final int emmc_ra_text = 2131230955;
		public static final int emmc_sched_control = 2131230952;
		public static final int enhanced_stock_button = 2131230746;
		public static final int entry_layout = 2131230720;
		public static final int facebook_imageButton = 2131230940;
		public static final int facebook_like_label = 2131230927;
		public static final int fastcharge_boot_layout = 2131230861;
		public static final int fastcharge_boot_switch = 2131230862;
		public static final int fc_ac_charge_level_label = 2131230883;
		public static final int fc_ac_charge_level_spinner = 2131230882;
		public static final int fc_adv_options_RelativeLayout = 2131230881;
		public static final int fc_bat_temperature_c_value = 2131230874;
		public static final int fc_bat_temperature_f_value = 2131230866;
		public static final int fc_bat_temperature_label = 2131230864;
		public static final int fc_bat_throttle_paragraph = 2131230867;
		public static final int fc_bat_throttle_switch = 2131230865;
		public static final int fc_battery_throttle_RelativeLayout = 2131230863;
		public static final int fc_charge_level_paragraph = 2131230891;
		public static final int fc_driver_level_label = 2131230890;
		public static final int fc_driver_level_value = 2131230892;
		public static final int fc_failsafe_paragraph = 2131230889;
		public static final int fc_failsafe_switch = 2131230888;
		public static final int fc_fastcharge_RelativeLayout = 2131230875;
		public static final int fc_fastcharge_options_label = 2131230886;
		public static final int fc_fastcharge_options_spinner = 2131230887;
		public static final int fc_fastcharge_paragraph = 2131230877;
		public static final int fc_fastcharge_switch = 2131230876;
		public static final int fc_otgcharge_RelativeLayout = 2131230878;
		public static final int fc_otgcharge_paragraph = 2131230880;
		public static final int fc_otgcharge_switch = 2131230879;
		public static final int fc_throttle_freq_label = 2131230872;
		public static final int fc_throttle_freq_spinner = 2131230873;
		public static final int fc_throttle_seekbar = 2131230869;
		public static final int fc_throttle_slider_label = 2131230868;
		public static final int fc_throttle_temp_c_value = 2131230870;
		public static final int fc_throttle_temp_f_value = 2131230871;
		public static final int fc_usb_charge_level_label = 2131230885;
		public static final int fc_usb_charge_level_spinner = 2131230884;
		public static final int franco_warning_label = 2131230844;
		public static final int freq_core_0_checkbox = 2131231186;
		public static final int freq_core_1_checkbox = 2131231187;
		public static final int freq_core_2_checkbox = 2131231188;
		public static final int freq_core_3_checkbox = 2131231189;
		public static final int freq_core_participation_controls = 2131231184;
		public static final int freq_cores_label = 2131231185;
		public static final int freq_throttling_temp_f_val = 2131231198;
		public static final int freq_throttling_temp_label = 2131231169;
		public static final int freq_throttling_temp_seekbar = 2131231171;
		public static final int freq_throttling_temp_val = 2131231197;
		public static final int front_swap_layout = 2131231270;
		public static final int gamma_adjust_label = 2131230762;
		public static final int gamma_b_label = 2131230767;
		public static final int gamma_b_seekbar = 2131230768;
		public static final int gamma_b_value = 2131230786;
		public static final int gamma_g_label = 2131230765;
		public static final int gamma_g_seekbar = 2131230766;
		public static final int gamma_g_value = 2131230785;
		public static final int gamma_r_label = 2131230763;
		public static final int gamma_r_seekbar = 2131230764;
		public static final int gamma_r_value = 2131230784;
		public static final int gamma_reset_button = 2131230793;
		public static final int gamma_warn_text = 2131230747;
		public static final int global_voltage_apply_button = 2131231214;
		public static final int global_voltage_seekbar = 2131231213;
		public static final int gov_apply_tunables_button = 2131231066;
		public static final int gov_divider = 2131230895;
		public static final int gov_horizontal_divider = 2131230897;
		public static final int gov_name = 2131230894;
		public static final int gov_show_tunables_button = 2131231067;
		public static final int gov_tunable_row = 2131230893;
		public static final int gov_value = 2131230896;
		public static final int gov_warning_label = 2131231064;
		public static final int governor_val_edittext = 2131230898;
		public static final int gplus_imageButton = 2131230929;
		public static final int gplus_label = 2131230928;
		public static final int gpu1_freq = 2131230901;
		public static final int gpu2_freq = 2131230903;
		public static final int gpuClockControl = 2131230908;
		public static final int gpuGovControl = 2131230905;
		public static final int gpuSimpleControl = 2131230915;
		public static final int gpuVsyncControl = 2131230912;
		public static final int gpu_boot_layout = 2131230899;
		public static final int gpu_boot_switch = 2131230900;
		public static final int gpu_clk_label = 2131230910;
		public static final int gpu_clk_value = 2131230911;
		public static final int gpu_clock_seekbar = 2131230909;
		public static final int gpu_divider1 = 2131230902;
		public static final int gpu_gov_spinner = 2131230907;
		public static final int gpu_governor_label = 2131230906;
		public static final int gpu_vsync_label = 2131230914;
		public static final int gpu_vsync_toggle_button = 2131230913;
		public static final int h2w_0_radio_button = 2131231141;
		public static final int h2w_1_radio_button = 2131231142;
		public static final int h2w_2_radio_button = 2131231143;
		public static final int h2w_3_radio_button = 2131231144;
		public static final int h2w_new_control_relativelayout = 2131231138;
		public static final int h2w_radio_group = 2131231139;
		public static final int h2w_radio_label = 2131231140;
		public static final int imageView1 = 2131230724;
		public static final int include1 = 2131230739;
		public static final int info = 2131230798;
		public static final int intelli_thermal_radio = 2131231179;
		public static final int intelliplug_status_radioButton = 2131230824;
		public static final int intelliplug_text = 2131230825;
		public static final int io_sched_boot_layout = 2131230950;
		public static final int io_sched_boot_switch = 2131230951;
		public static final int iva_label = 2131231232;
		public static final int iva_toggle_button = 2131231231;
		public static final int kernel_donation_button = 2131230948;
		public static final int kernel_label = 2131230931;
		public static final int kernel_value = 2131230930;
		public static final int l2m_2_phase_switch = 2131231147;
		public static final int latest_beta_button = 2131230849;
		public static final int latest_stable0_button = 2131230838;
		public static final int latest_stable1_button = 2131230839;
		public static final int latest_stable2_button = 2131230840;
		public static final int latest_stable3_button = 2131230841;
		public static final int led_duration_seekbar = 2131231051;
		public static final int led_duration_text = 2131231049;
		public static final int led_duration_xtimes_text = 2131231052;
		public static final int left_drawer = 2131230737;
		public static final int license_check_progress_bar = 2131230966;
		public static final int license_status = 2131230967;
		public static final int lmk_apply_button = 2131231000;
		public static final int lmk_boot_switch = 2131230969;
		public static final int lmk_content_adj_edittext = 2131230991;
		public static final int lmk_content_adj_label = 2131230992;
		public static final int lmk_content_minfree_edittext = 2131230993;
		public static final int lmk_content_minfree_label = 2131230994;
		public static final int lmk_content_provider_label = 2131230990;
		public static final int lmk_empty_adj_edittext = 2131230996;
		public static final int lmk_empty_adj_label = 2131230997;
		public static final int lmk_empty_app_label = 2131230995;
		public static final int lmk_empty_minfree_edittext = 2131230998;
		public static final int lmk_empty_minfree_label = 2131230999;
		public static final int lmk_foreground_adj_edittext = 2131230973;
		public static final int lmk_foreground_adj_label = 2131230974;
		public static final int lmk_foreground_app_label = 2131230970;
		public static final int lmk_foreground_minfree_edittext = 2131230972;
		public static final int lmk_foreground_minfree_label = 2131230975;
		public static final int lmk_hidden_adj_edittext = 2131230986;
		public static final int lmk_hidden_adj_label = 2131230987;
		public static final int lmk_hidden_app_label = 2131230978;
		public static final int lmk_hidden_minfree_edittext = 2131230988;
		public static final int lmk_hidden_minfree_label = 2131230989;
		public static final int lmk_info_paragraph = 2131231001;
		public static final int lmk_secondary_adj_edittext = 2131230983;
		public static final int lmk_secondary_adj_label = 2131230984;
		public static final int lmk_secondary_minfree_edittext = 2131230979;
		public static final int lmk_secondary_minfree_label = 2131230985;
		public static final int lmk_secondary_server_label = 2131230976;
		public static final int lmk_visible_adj_edittext = 2131230980;
		public static final int lmk_visible_adj_label = 2131230981;
		public static final int lmk_visible_app_label = 2131230971;
		public static final int lmk_visible_minfree_edittext = 2131230977;
		public static final int lmk_visible_minfree_label = 2131230982;
		public static final int logo2menu_switch = 2131231150;
		public static final int logo2sleep_delay_switch = 2131231151;
		public static final int lowmemkill_boot_layout = 2131230968;
		public static final int lp_voltage_control = 2131231217;
		public static final int lp_voltage_delta = 2131231219;
		public static final int lp_voltage_label = 2131231218;
		public static final int lp_voltage_seekbar = 2131231220;
		public static final int mdnie_black_blue_value = 2131231036;
		public static final int mdnie_black_crush_label = 2131231040;
		public static final int mdnie_black_crush_value = 2131231041;
		public static final int mdnie_black_green_value = 2131231035;
		public static final int mdnie_black_label = 2131231033;
		public static final int mdnie_black_red_value = 2131231034;
		public static final int mdnie_blue_blue_value = 2131231016;
		public static final int mdnie_blue_green_value = 2131231015;
		public static final int mdnie_blue_label = 2131231013;
		public static final int mdnie_blue_red_value = 2131231014;
		public static final int mdnie_curves_label = 2131231037;
		public static final int mdnie_curves_spinner = 2131231038;
		public static final int mdnie_cyan_blue_value = 2131231020;
		public static final int mdnie_cyan_green_value = 2131231019;
		public static final int mdnie_cyan_label = 2131231017;
		public static final int mdnie_cyan_red_value = 2131231018;
		public static final int mdnie_green_blue_value = 2131231012;
		public static final int mdnie_green_green_value = 2131231011;
		public static final int mdnie_green_label = 2131231009;
		public static final int mdnie_green_red_value = 2131231010;
		public static final int mdnie_hijack_switch = 2131231039;
		public static final int mdnie_magenta_blue_value = 2131231024;
		public static final int mdnie_magenta_green_value = 2131231023;
		public static final int mdnie_magenta_label = 2131231021;
		public static final int mdnie_magenta_red_value = 2131231022;
		public static final int mdnie_red_blue_value = 2131231008;
		public static final int mdnie_red_green_value = 2131231007;
		public static final int mdnie_red_label = 2131231005;
		public static final int mdnie_red_red_value = 2131231006;
		public static final int mdnie_set_on_boot_switch = 2131231002;
		public static final int mdnie_sharpen_label = 2131231004;
		public static final int mdnie_sharpen_value = 2131231003;
		public static final int mdnie_white_blue_value = 2131231032;
		public static final int mdnie_white_green_value = 2131231031;
		public static final int mdnie_white_label = 2131231029;
		public static final int mdnie_white_red_value = 2131231030;
		public static final int mdnie_yellow_blue_value = 2131231028;
		public static final int mdnie_yellow_green_value = 2131231027;
		public static final int mdnie_yellow_label = 2131231025;
		public static final int mdnie_yellow_red_value = 2131231026;
		public static final int misc_boot_layout = 2131231042;
		public static final int misc_boot_switch = 2131231043;
		public static final int misc_control = 2131231044;
		public static final int mpdecision_switch = 2131230817;
		public static final int mpdecision_text = 2131230821;
		public static final int mpu_label = 2131231236;
		public static final int mpu_toggle_button = 2131231234;
		public static final int msm_simple_laziness_description = 2131230919;
		public static final int msm_simple_laziness_label = 2131230916;
		public static final int msm_simple_laziness_seekbar = 2131230917;
		public static final int msm_simple_laziness_val = 2131230921;
		public static final int msm_simple_threhsold_label = 2131230918;
		public static final int msm_simple_threshold_description = 2131230923;
		public static final int msm_simple_threshold_seekbar = 2131230920;
		public static final int msm_simple_threshold_val = 2131230922;
		public static final int n_gov_tunables_control = 2131231069;
		public static final int n_governor_boot_layout = 2131231062;
		public static final int n_governor_boot_switch = 2131231063;
		public static final int n_governor_control_relativelayout = 2131231065;
		public static final int n_governor_control_scrollview = 2131231068;
		public static final int no_support_layout = 2131230745;
		public static final int offline_core_1_checkbox = 2131231192;
		public static final int offline_core_2_checkbox = 2131231194;
		public static final int offline_core_3_checkbox = 2131231193;
		public static final int offline_core_participation_controls = 2131231190;
		public static final int omap_adjust_label = 2131230771;
		public static final int omap_gamma_seekbar = 2131230772;
		public static final int omap_gamma_value = 2131230792;
		public static final int open_source_license_description = 2131231162;
		public static final int open_source_licenses_label = 2131231160;
		public static final int opt_gamma_adjust_label = 2131230774;
		public static final int opt_gamma_b_label = 2131230779;
		public static final int opt_gamma_b_seekbar = 2131230780;
		public static final int opt_gamma_b_value = 2131230783;
		public static final int opt_gamma_g_label = 2131230777;
		public static final int opt_gamma_g_seekbar = 2131230778;
		public static final int opt_gamma_g_value = 2131230782;
		public static final int opt_gamma_r_label = 2131230775;
		public static final int opt_gamma_r_seekbar = 2131230776;
		public static final int opt_gamma_r_value = 2131230781;
		public static final int optional_color_control = 2131230773;
		public static final int otg_hack_n4_switch = 2131231055;
		public static final int otg_hack_n4_text = 2131231056;
		public static final int paypal_imageButton = 2131230949;
		public static final int piclayout = 2131230722;
		public static final int pie_chart_layout = 2131231244;
		public static final int pngmgr_radioGroup = 2131231181;
		public static final int pnpmgr_off_radio = 2131231183;
		public static final int pnpmgr_on_radio = 2131231182;
		public static final int pocket_detection_switch = 2131231149;
		public static final int polling_interval_label = 2131231174;
		public static final int polling_interval_seekbar = 2131231175;
		public static final int polling_interval_val = 2131231176;
		public static final int power_boot_switch = 2131231073;
		public static final int power_suspend_switch = 2131231060;
		public static final int power_suspend_text = 2131231061;
		public static final int qualcomm_controls = 2131231170;
		public static final int radio_label = 2131230936;
		public static final int radio_value = 2131230937;
		public static final int reboot_button = 2131230854;
		public static final int reboot_label = 2131230852;
		public static final int reboot_recovery_button = 2131230853;
		public static final int relativeLayout1 = 2131230855;
		public static final int restore_settings_button = 2131231054;
		public static final int right_drawer = 2131230738;
		public static final int rom_label = 2131230932;
		public static final int rom_value = 2131230933;
		public static final int rootz_imageButton = 2131230947;
		public static final int rootz_support_label = 2131230946;
		public static final int s2w_apply_button = 2131231137;
		public static final int s2w_boot_layout = 2131231113;
		public static final int s2w_boot_switch = 2131231114;
		public static final int s2w_control_relativelayout = 2131231115;
		public static final int s2w_end_posn_label = 2131231131;
		public static final int s2w_end_posn_value = 2131231132;
		public static final int s2w_mid_posn_label = 2131231129;
		public static final int s2w_mid_posn_value = 2131231130;
		public static final int s2w_orientation_label = 2131231135;
		public static final int s2w_orientation_value = 2131231136;
		public static final int s2w_param_control_relativelayout = 2131231125;
		public static final int s2w_param_label = 2131231126;
		public static final int s2w_start_posn_label = 2131231127;
		public static final int s2w_start_posn_value = 2131231128;
		public static final int s2w_threshold_label = 2131231133;
		public static final int s2w_threshold_value = 2131231134;
		public static final int scrollView1 = 2131230904;
		public static final int sdcard_entropy_switch = 2131230964;
		public static final int sdcard_entropy_text = 2131230965;
		public static final int sdcard_iosched_spinner = 2131230961;
		public static final int sdcard_iosched_text = 2131230960;
		public static final int sdcard_ra_spinner = 2131230963;
		public static final int sdcard_ra_text = 2131230962;
		public static final int sdcard_sched_control = 2131230959;
		public static final int serial_label = 2131230938;
		public static final int serial_value = 2131230939;
		public static final int sleep_wake_vib_label = 2131231146;
		public static final int sleep_wake_vib_seekbar = 2131231145;
		public static final int sleep_wake_vib_value = 2131231148;
		public static final int smart_reflex_control = 2131231229;
		public static final int snake_charmer_switch = 2131230820;
		public static final int snake_charmer_text = 2131230819;
		public static final int soc_boot_layout = 2131231072;
		public static final int soc_stats_refresh_button = 2131231107;
		public static final int social_r_layout = 2131230924;
		public static final int sr_label = 2131231230;
		public static final int stable_label = 2131230837;
		public static final int status = 2131230723;
		public static final int statuslayout = 2131230721;
		public static final int support_r_layout = 2131230943;
		public static final int swappiness_seekbar = 2131231255;
		public static final int swappiness_val = 2131231267;
		public static final int sweep2wake_switch = 2131231152;
		public static final int sweep_to_sleep_only_switch = 2131231123;
		public static final int sweep_to_sleep_only_text = 2131231124;
		public static final int sweep_to_wake_led_checkbox = 2131231120;
		public static final int sweep_to_wake_spinner = 2131231118;
		public static final int sweep_to_wake_style_text = 2131231119;
		public static final int sweep_to_wake_switch = 2131231116;
		public static final int sweep_to_wake_text = 2131231117;
		public static final int sysctl_dirty_background_ratio_label = 2131231262;
		public static final int sysctl_dirty_ratio_label = 2131231259;
		public static final int sysctl_swappiness_label = 2131231253;
		public static final int sysctl_vfs_cache_pressure_label = 2131231257;
		public static final int tab_title = 2131231154;
		public static final int tcp_congest_label = 2131231058;
		public static final int tcp_congestion_spinner = 2131231050;
		public static final int theme_apply_button = 2131231158;
		public static final int theme_description = 2131231157;
		public static final int theme_name_label = 2131231155;
		public static final int theme_spinner = 2131231156;
		public static final int thermal_boot_layout = 2131231165;
		public static final int thermal_boot_switch = 2131231166;
		public static final int thermal_daemon_control = 2131231168;
		public static final int thermal_daemon_label = 2131231177;
		public static final int thermal_pie_chart_layout = 2131231167;
		public static final int thermal_stats_layout = 2131231195;
		public static final int thermald_radio = 2131231180;
		public static final int thermald_radioGroup = 2131231178;
		public static final int time_in_state_label = 2131231105;
		public static final int total_time_stats_label = 2131231102;
		public static final int translation_description = 2131231164;
		public static final int translation_label = 2131231163;
		public static final int twitterImageButton = 2131230926;
		public static final int twitter_follow_label = 2131230925;
		public static final int ui_bar = 2131231112;
		public static final int ui_duration_text = 2131231110;
		public static final int ui_freq_text = 2131231109;
		public static final int ui_percentage_text = 2131231111;
		public static final int ui_state_row = 2131231108;
		public static final int ui_states_view = 2131231106;
		public static final int ui_total_state_time = 2131231104;
		public static final int unsupported_label = 2131230842;
		public static final int unsupported_text = 2131231200;
		public static final int user_cap_switch = 2131230830;
		public static final int user_cap_text = 2131230832;
		public static final int v_dec_button = 2131231239;
		public static final int v_inc_button = 2131231241;
		public static final int vfs_cache_pressure_seekbar = 2131231256;
		public static final int vfs_cache_pressure_val = 2131231258;
		public static final int vib_boot_layout = 2131231201;
		public static final int vib_boot_switch = 2131231202;
		public static final int vib_test_button = 2131231207;
		public static final int vibration_control_layout = 2131231203;
		public static final int vibration_seekbar = 2131231205;
		public static final int vibration_text = 2131231204;
		public static final int vibration_value = 2131231206;
		public static final int view_beta_folder_button = 2131230850;
		public static final int view_stable_folder_button = 2131230845;
		public static final int volt_freq_list_control = 2131231237;
		public static final int voltage_boot_layout = 2131231208;
		public static final int voltage_boot_switch = 2131231209;
		public static final int voltage_clear_button = 2131231212;
		public static final int voltage_control = 2131231210;
		public static final int voltage_delta = 2131231216;
		public static final int voltage_freq_list = 2131231238;
		public static final int voltage_label = 2131231211;
		public static final int voltage_refresh_button = 2131231215;
		public static final int voltage_val_edittext = 2131231240;
		public static final int wifi_pm_fast_switch = 2131231047;
		public static final int wifi_pm_fast_text = 2131231048;
		public static final int xda_imageButton = 2131230945;
		public static final int xda_support_label = 2131230944;
		public static final int z_controls_relativelayout = 2131231245;
		public static final int zcon_boot_layout = 2131231242;
		public static final int zcon_boot_switch = 2131231243;
		public static final int zram_1_layout = 2131231271;
		public static final int zram_2_layout = 2131231272;
		public static final int zram_disk_size_label = 2131231247;
		public static final int zram_disksize_apply_button = 2131231252;
		public static final int zram_disksize_edittext = 2131231249;
		public static final int zram_radioGroup = 2131231248;
		public static final int zram_relative_layout = 2131231246;
		public static final int zram_swap_off_radio = 2131231251;
		public static final int zram_swap_on_radio = 2131231250;
	}

    /**
     * Declares no constants, so any reference to an R$attr member fails to compile.
     */
    public static final class attr {
    }

    /**
     * Values 0x7f040000 and 0x7f040001 share the 0x7f04 upper half and differ only in the low 16 bits.
     */
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }

    /**
     * Twelve values run from 0x7f020000 to 0x7f02000b with no gaps, and here line order matches value
     * order: 0x0b is entry 11.
     */
    public static final class drawable {
        public static final int action_search=0x7f020000;
        public static final int drawer_shadow=0x7f020001;
        public static final int ic_drawer=0x7f020002;
        public static final int ic_empty_app=0x7f020003;
        public static final int ic_facebook=0x7f020004;
        public static final int ic_fauxclock=0x7f020005;
        public static final int ic_gplus=0x7f020006;
        public static final int ic_paypal32=0x7f020007;
        public static final int ic_rootz=0x7f020008;
        public static final int ic_twitter=0x7f020009;
        public static final int ic_xda=0x7f02000a;
        public static final int small_color_chart=0x7f02000b;
    }

    /**
     * Thirty-three values run from 0x7f030000 to 0x7f030020 with no gaps (0x20 is 32, plus the zero
     * entry), in the same order as the names. No sibling class uses the 0x7f03 upper half, so a layout
     * value never equals a string, drawable, dimen, style or menu value.
     */
    public static final class layout {
        public static final int acquire_root=0x7f030000;
        public static final int apps_control_dialog=0x7f030001;
        public static final int awesome=0x7f030002;
        public static final int changelog_dialog=0x7f030003;
        public static final int color_control=0x7f030004;
        public static final int cpu_control=0x7f030005;
        public static final int dowload_wait=0x7f030006;
        public static final int download_control=0x7f030007;
        public static final int drawer_list_item=0x7f030008;
        public static final int eco_apps_control=0x7f030009;
        public static final int fastcharge_control=0x7f03000a;
        public static final int gov_row=0x7f03000b;
        public static final int governor_dialog=0x7f03000c;
        public static final int gpu_control=0x7f03000d;
        public static final int info=0x7f03000e;
        public static final int io_sched_control=0x7f03000f;
        public static final int license_check=0x7f030010;
        public static final int lowmemkill_control=0x7f030011;
        public static final int mdnie_control=0x7f030012;
        public static final int misc_control=0x7f030013;
        public static final int n_governor_control=0x7f030014;
        public static final int row=0x7f030015;
        public static final int soc_power_control=0x7f030016;
        public static final int state_row=0x7f030017;
        public static final int sweep2wake_control=0x7f030018;
        public static final int tab_header=0x7f030019;
        public static final int theme_control=0x7f03001a;
        public static final int thermal_control=0x7f03001b;
        public static final int unspported_kernel=0x7f03001c;
        public static final int vibration_control=0x7f03001d;
        public static final int voltage_control=0x7f03001e;
        public static final int voltage_dialog=0x7f03001f;
        public static final int zcontrol=0x7f030020;
    }

    /**
     * The single value 0x7f070000 is entry zero of the 0x7f07 group.
     */
    public static final class menu {
        public static final int main=0x7f070000;
    }

    /**
     * Every member is a compile-time int constant, so Java copies its value into each class that reads
     * it. Changing a number without rebuilding those readers leaves them with the old value. Because
     * these are constant expressions they can also be switch case labels, and two constants with the
     * same value would clash as labels in one switch. All values share the 0x7f05 upper half, which
     * keeps them apart from the 0x7f02, 0x7f03, 0x7f04, 0x7f06 and 0x7f07 groups.
     */
    public static final class string {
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

    /**
     * AppTheme is 0x7f060001, one above AppBaseTheme; both share 0x7f06.
     */
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
