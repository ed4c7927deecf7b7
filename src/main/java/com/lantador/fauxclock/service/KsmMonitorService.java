/*
 * Unbound background service that runs a MonitorTask on a java.util.Timer: first 5 seconds after
 * the timer starts, then every 20 seconds. onCreate starts the timer and onDestroy cancels it. On
 * KitKat or later, a start command carrying the AlarmIntentKsm extra replaces the timer with a
 * fresh one, which begins the 5-second delay again. On KitKat releases 4.4 and 4.4.2, removing the
 * task sets an exact alarm that starts the service again 10 seconds later.
 */
package com.lantador.fauxclock.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.lantador.fauxclock.ksm.ksmControlInterface;
import com.lantador.fauxclock.utils.Utils;

import java.util.Timer;

public class KsmMonitorService extends Service {
    static String logTag = KsmMonitorService.class.getSimpleName();
    static ksmControlInterface controlInterface;
    private Timer timer;
    
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only through start
        // commands.
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        startTimer();
        Log.i(logTag,"onCreate()");
    }
    
    @Override
    public void onDestroy() {
    	if(null!=timer) {
    		timer.cancel();
    		timer = null;
    	}
        Log.e(logTag, "Service exit!");
    }
    
    private void startTimer(){
        timer = new Timer();
        // Fixed-rate scheduling times each run from the first run's start, so a delayed run is
        // followed by quicker catch-up runs.
        timer.scheduleAtFixedRate(new MonitorTask(this),5000,20000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	// The null check matters because a sticky restart by the system delivers a null intent.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && intent != null && intent.getBooleanExtra("AlarmIntentKsm", false)) {
	        if(null!=timer){
	            timer.cancel();
	            timer = null;
	        }
	        startTimer();
        }
        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // starts a new timer.
        return START_STICKY;
    }
    
    // On KitKat 4.4 / 4.4.2 the service is restarted through an alarm after the task is removed.
    @Override
    public void onTaskRemoved(Intent rootIntent) {
    	if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			String v = Utils.getSystemProperty("ro.build.version.release");
			// Only these two release strings arm the restart alarm; any other KitKat release, or
			// an unreadable property, does nothing here.
			if (v != null && !v.equals("") && (v.equals("4.4") || v.equals("4.4.2"))) {
				Intent restartServiceIntent = new Intent(
						getApplicationContext(), this.getClass());
				restartServiceIntent.setPackage(getPackageName());
				PendingIntent restartServicePendingIntent = PendingIntent
						.getService(getApplicationContext(), 1,
								restartServiceIntent,
								PendingIntent.FLAG_ONE_SHOT);
				AlarmManager alarmService = (AlarmManager) getApplicationContext()
						.getSystemService(Context.ALARM_SERVICE);
				// ELAPSED_REALTIME does not wake the device, so the restart can wait until the
				// device is next awake.
				alarmService.setExact(AlarmManager.ELAPSED_REALTIME,
						SystemClock.elapsedRealtime() + 10000,
						restartServicePendingIntent);
				super.onTaskRemoved(rootIntent);
			}
		}
	}
 }
