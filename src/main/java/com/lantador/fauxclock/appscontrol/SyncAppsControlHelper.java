/*
 * Adds nothing to its parent: constructing it opens the same preferences and may start the same
 * service under the same condition.
 */
package com.lantador.fauxclock.appscontrol;

import android.content.Context;

/**
 * Per-app control for devices below CPU level 20: the same as QcomAppsControlHelper.
 */
public class SyncAppsControlHelper extends QcomAppsControlHelper {

    public SyncAppsControlHelper(Context context) {
        super(context);
    }
}
