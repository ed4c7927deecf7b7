/*
 * Reads the battery state through registerReceiver with a null receiver, which returns the last
 * sticky ACTION_BATTERY_CHANGED intent without registering anything, and writes two of
 * BatteryFragment's labels. Each run schedules the next on the fragment's handler, so the loop
 * lasts until the fragment clears handler.
 */
package com.lantador.fauxclock.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.lantador.fauxclock.activities.OCApplication;

import java.util.Locale;

/**
 * Shows the charger state and the battery temperature (°C and °F) from the sticky battery
 * broadcast, then reposts itself every second while the fragment has a handler.
 */
public class BatteryRefreshRunnable implements Runnable {
    private final BatteryFragment f;

    public BatteryRefreshRunnable(BatteryFragment f) {
        this.f = f;
    }

    @Override
    public void run() {
        // Returning without reposting ends the loop, so setting handler to null is how the
        // fragment stops it; a null fastCharge stops it too.
        if (f.handler == null || f.fastCharge == null) {
            return;
        }
        Intent battery = OCApplication.getAppContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            // EXTRA_TEMPERATURE is in tenths of a degree: 312 becomes 31.2°C, and 31.2 * 9 / 5 +
            // 32 = 88.16, shown as "88.2°F".
            float temp = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
            f.fastChargeLabelText.setText(plugged == BatteryManager.BATTERY_PLUGGED_AC ? "Charging (AC)"
                    : plugged == BatteryManager.BATTERY_PLUGGED_USB ? "Charging (USB)"
                    : plugged != 0 ? "Charging" : "Not charging");
            // Locale.US keeps the decimal separator a dot whatever locale the device uses.
            f.fastChargeStatusText.setText(String.format(Locale.US, "%.1f\u00B0C / %.1f\u00B0F", temp, temp * 9 / 5 + 32));
        }
        f.handler.postDelayed(this, 1000);
    }
}
