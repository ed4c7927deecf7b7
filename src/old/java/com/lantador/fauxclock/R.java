package com.lantador.fauxclock;

public final class R {
}
