/*
 * Clears the notified flag in OCApplication that matches the broadcast action, BatteryThrottle or
 * QuickCharge20; any other action changes neither flag.
 */
package com.lantador.fauxclock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantador.fauxclock.activities.OCApplication;

public class DeleteIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action strings must match exactly, because equals is case-sensitive.
        if (intent.getAction().equals("BatteryThrottle")) {
            OCApplication.batteryThrottleNotified = false;
        }
        if (intent.getAction().equals("QuickCharge20")) {
            OCApplication.quickChargeNotified = false;
        }
     }
}
