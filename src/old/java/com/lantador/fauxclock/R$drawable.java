package com.lantador.fauxclock;

/**
 * Twelve values run from 0x7f020000 to 0x7f02000b with no gaps, and here line order matches value
 * order: 0x0b is entry 11.
 */
public final class R$drawable {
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
