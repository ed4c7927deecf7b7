package com.lantador.fauxclock;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
