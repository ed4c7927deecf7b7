package com.lantador.fauxclock;

/**
 * Values 0x7f040000 and 0x7f040001 share the 0x7f04 upper half and differ only in the low 16 bits.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin=0x7f040000;
    public static final int activity_vertical_margin=0x7f040001;
}
