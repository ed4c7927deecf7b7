/*
 * Opens the private "apps_control" preferences and, at construction, starts RunningAppService when
 * the startup flag is on; callers then read the same preferences object through getPreferences.
 */
package com.lantador.fauxclock.appscontrol;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lantador.fauxclock.service.RunningAppService;
import com.lantador.fauxclock.utils.Utils;

/**
 * Per-app control for devices of CPU level 20 and above, on the "apps_control" preferences.
 */
public class QcomAppsControlHelper implements AppControlInterface {

    private SharedPreferences prefs;

    /**
     * Starts RunningAppService when "load_on_startup" is on and the service is not running.
     */
    public QcomAppsControlHelper(Context context) {
        prefs = context.getSharedPreferences("apps_control", Context.MODE_PRIVATE);
        // Both conditions must hold: the flag must be on and Utils must not find the service
        // running, so building a second helper does not send another start request to a live
        // service.
        if (prefs.getBoolean("load_on_startup", false)
                && !Utils.isServiceRunning(context, RunningAppService.class.getName()))
            context.startService(new Intent(context, RunningAppService.class));
    }

    @Override
    public SharedPreferences getPreferences() {
        return prefs;
    }
}
