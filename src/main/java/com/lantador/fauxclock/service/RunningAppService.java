/*
 * On each start it looks up the app control and stops itself unless that control exists and its
 * load_on_startup preference is true. onBind returns null, so the service can be started but not
 * bound.
 */
package com.lantador.fauxclock.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lantador.fauxclock.activities.OCApplication;
import com.lantador.fauxclock.appscontrol.AppControlInterface;

/**
 * Per-app control service. It stays only while the app control's "load_on_startup" is on.
 */
public class RunningAppService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppControlInterface appControl = OCApplication.getAppControl();
        if (appControl == null || !appControl.getPreferences().getBoolean("load_on_startup", false))
            stopSelf();
        // START_STICKY asks the system to recreate the service after a kill, which runs the same
        // check again.
        return START_STICKY;
    }
}
