/*
 * Watches battery temperature and caps the CPU max frequency while the battery is hot and
 * fast-charge throttling is on. Checks run on a Timer thread, first 5 s after creation and then
 * every 20 s. savedMax is the only state kept between ticks: it is set on the first hot tick and
 * cleared once the original max is written back. check is synchronized because a tick of a
 * cancelled timer can still be running when the replacement timer's first tick starts. On Android
 * 4.4 and 4.4.2, removing the task schedules a restart of the service 10 s later.
 */
package com.lantador.fauxclock.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lantador.fauxclock.activities.OCApplication;
import com.lantador.fauxclock.battery.FastChargeInterface;
import com.lantador.fauxclock.cpu.CommonCpuUtils;
import com.lantador.fauxclock.receiver.DeleteIntentReceiver;
import com.lantador.fauxclock.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * While the battery is hotter than the fast-charge threshold, caps every core's max frequency at
 * the throttle frequency; restores the previous max when it cools. Stops once throttling is off.
 */
public class BatteryMonitorService extends Service {
    static String logTag = BatteryMonitorService.class.getSimpleName();
    static final int NOTIFICATION_ID = 1;
    private Timer timer;
    /** cpu0's max before capping; null while not capped. */
    String savedMax;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startTimer();
        Log.i(logTag, "onCreate()");
    }

    @Override
    public void onDestroy() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        Log.e(logTag, "Service exit!");
    }

    private void startTimer() {
        timer = new Timer();
        // scheduleAtFixedRate runs the task on the Timer's own thread. If a tick runs late, extra
        // runs follow to keep the 20 s rate.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                check();
            }
        }, 5000, 20000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A cancelled Timer cannot be rescheduled, so the alarm path cancels the old timer and
        // builds a new one, which keeps a single timer ticking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && intent != null && intent.getBooleanExtra("AlarmIntentFastCharge", false)) {
            if (null != timer) {
                timer.cancel();
                timer = null;
            }
            startTimer();
        }
        // START_STICKY makes the system recreate the service after it is killed, passing a null
        // intent, which is why the intent is checked above.
        return START_STICKY;
    }

    /** One tick: temperature is read in tenths of °C, so 45.1 °C is hotter than 45 and 45.0 is not. */
    synchronized void check() {
        FastChargeInterface f = OCApplication.getFastCharge();
        // With throttling off or no fast-charge support, the saved max is written back before
        // stopping, so the cap is not left in place.
        if (f == null || !f.isThrottleEnabled()) {
            if (savedMax != null) {
                CommonCpuUtils.setMaxFrequency(savedMax);
                savedMax = null;
            }
            stopSelf();
            return;
        }
        // A null receiver returns the last sticky battery broadcast without registering anything.
        // A null result means none has been sent yet, and the tick is skipped.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return;
        }
        // A missing temperature extra reads as 0, which never exceeds a non-negative threshold.
        if (battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) > f.getThreshold() * 10) {
            // The max is captured only on the first hot tick. Otherwise later ticks would save the
            // throttle value itself as the original.
            if (savedMax == null) {
                savedMax = CommonCpuUtils.getMaxFrequency();
                // The notice is posted only while OCApplication.batteryThrottleNotified is false,
                // and this tick sets it to true, so later hot spells see the same shared flag.
                if (!OCApplication.batteryThrottleNotified) {
                    notifyThrottled(f.getThrottleFrequency());
                    OCApplication.batteryThrottleNotified = true;
                }
            }
            // Written on every tick, so cores that come online while hot are capped too.
            CommonCpuUtils.setMaxFrequency(f.getThrottleFrequency());
        } else if (savedMax != null) {
            // Cooling to the threshold or below restores the saved max and clears it, so the next
            // hot spell captures the max again.
            CommonCpuUtils.setMaxFrequency(savedMax);
            savedMax = null;
        }
    }

    private void notifyThrottled(String freq) {
        // Dismissing the notification sends this intent, with action BatteryThrottle, to
        // DeleteIntentReceiver.
        Intent delete = new Intent(this, DeleteIntentReceiver.class).setAction("BatteryThrottle");
        // Posting under the fixed NOTIFICATION_ID replaces any earlier notification from this
        // service instead of adding another.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle("Charging throttled: battery too hot")
                .setContentText("CPU capped at " + freq + " kHz until the battery cools")
                .setDeleteIntent(PendingIntent.getBroadcast(this, 0, delete, 0));
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            String v = Utils.getSystemProperty("ro.build.version.release");
            // The restart applies only to SDK 19 builds that report release 4.4 or 4.4.2; a null
            // or empty property skips it.
            if (v != null && !v.equals("") && (v.equals("4.4") || v.equals("4.4.2"))) {
                Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
                restartServiceIntent.setPackage(getPackageName());
                // FLAG_ONE_SHOT lets the pending intent fire once. The alarm uses
                // ELAPSED_REALTIME, which does not wake the device, so it fires after the 10 s
                // delay once the device is awake.
                PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 2,
                        restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                alarmService.setExact(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 10000,
                        restartServicePendingIntent);
                super.onTaskRemoved(rootIntent);
            }
        }
    }
}
