/*
 * Exposes only the SharedPreferences object in which a per-app control helper keeps its settings.
 */
package com.lantador.fauxclock.appscontrol;

import android.content.SharedPreferences;

/**
 * Contract for per-app control: its preferences ("load_on_startup" keeps RunningAppService on).
 */
public interface AppControlInterface {
    SharedPreferences getPreferences();
}
