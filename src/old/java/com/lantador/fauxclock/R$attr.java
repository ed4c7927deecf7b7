package com.lantador.fauxclock;

/**
 * Declares no constants, so any reference to an R$attr member fails to compile.
 */
public final class R$attr {
}
