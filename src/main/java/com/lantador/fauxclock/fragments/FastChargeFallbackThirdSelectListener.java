/*
 * Inherits the AC level handling unchanged: the picked text is compared with getAcLevel, and
 * setAcLevel is called only if it differs.
 */
package com.lantador.fauxclock.fragments;

/**
 * Level spinner (AC-levels branch): the same as FastChargeThirdSelectListener.
 */
public class FastChargeFallbackThirdSelectListener extends FastChargeThirdSelectListener {

    public FastChargeFallbackThirdSelectListener(BatteryFragment f) {
        super(f);
    }
}
