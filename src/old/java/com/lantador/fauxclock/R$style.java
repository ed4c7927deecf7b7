package com.lantador.fauxclock;

/**
 * AppTheme is 0x7f060001, one above AppBaseTheme; both share 0x7f06.
 */
public final class R$style {
    public static final int AppBaseTheme=0x7f060000;
    public static final int AppTheme=0x7f060001;
}
