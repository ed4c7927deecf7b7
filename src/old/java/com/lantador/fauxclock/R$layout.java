package com.lantador.fauxclock;

/**
 * Thirty-three values run from 0x7f030000 to 0x7f030020 with no gaps (0x20 is 32, plus the zero
 * entry), in the same order as the names. No sibling class uses the 0x7f03 upper half, so a layout
 * value never equals a string, drawable, dimen, style or menu value.
 */
public final class R$layout {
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
