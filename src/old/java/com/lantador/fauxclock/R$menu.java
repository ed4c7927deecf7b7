package com.lantador.fauxclock;

/**
 * The single value 0x7f070000 is entry zero of the 0x7f07 group.
 */
public final class R$menu {
    public static final int main=0x7f070000;
}
