/*
 * Checks BatteryMonitorService's thermal throttle under Robolectric. Every test starts with all
 * four cores' scaling_max_freq at 1512000 and with "fastcharge" prefs that turn throttling on at
 * 45 with a 702000 cap. It then feeds temperatures by posting a sticky ACTION_BATTERY_CHANGED
 * broadcast and calling check() by hand, checks the files with Device.awaitFile, and counts
 * notifications through the shadow NotificationManager. The static
 * OCApplication.batteryThrottleNotified flag is shared by every test, so it is reset around each
 * one.
 */
package com.lantador.fauxclock.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.lantador.fauxclock.Device;
import com.lantador.fauxclock.activities.OCApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BatteryMonitorService service;

    /**
     * Runs both before and after each test, so cores left at 702000 are put back and the notified
     * flag is cleared for whatever runs next.
     */
    @Before
    @After
    public void layOut() {
        for (int i = 0; i < 4; i++) {
            Device.write(max(i), "1512000");
        }
        OCApplication.batteryThrottleNotified = false;
    }

    @Before
    public void throttleAt45() {
        app.getSharedPreferences("fastcharge", Context.MODE_PRIVATE).edit().putBoolean("throttle_enable", true)
                .putInt("threshold", 45).putString("throttle_freq", "702000").commit();
        // the timer's task, driven by hand
        service = Robolectric.buildService(BatteryMonitorService.class).get();
    }

    private static String max(int core) {
        return "/sys/devices/system/cpu/cpu" + core + "/cpufreq/scaling_max_freq";
    }

    /**
     * EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 451 means 45.1 against the threshold
     * of 45.
     */
    private void tick(int tenthsC) {
        // The broadcast is sticky, so it stays the current battery state when check() runs right
        // after.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsC));
        service.check();
    }

    private void assertMax(String freq) {
        for (int i = 0; i < 4; i++) {
            Device.awaitFile(max(i), freq);
        }
    }

    @Test
    public void throttlesAboveThresholdAndNotifiesOnce() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notes = shadowOf(nm);
        // 450 is exactly 45.0, which neither caps the cores nor notifies, so the threshold is
        // crossed only by a higher reading.
        tick(450);
        assertMax("1512000");
        assertEquals(0, notes.size());
        tick(451);
        assertMax("702000");
        assertEquals(1, notes.size());
        Notification n = notes.getAllNotifications().get(0);
        // Posted notifications are cleared so the count of 0 below shows that a second throttle
        // does not notify again, while n is kept to fire its delete intent.
        nm.cancelAll();
        // Dropping to 44.9 lifts the cap and 46.0 sets it again, and the flag set by the first
        // notice holds.
        tick(449);
        assertMax("1512000");
        tick(460);
        assertMax("702000");
        assertEquals(0, notes.size());

        // dismissing the notification lets the next throttle notify again
        n.deleteIntent.send();
        Device.idle(0);
        assertFalse(OCApplication.batteryThrottleNotified);
        tick(449);
        // Going under and then over the threshold again after the flag was cleared posts one fresh
        // notice.
        tick(451);
        assertEquals(1, notes.size());
    }

    @Test
    public void throttlingOffRestoresAndStops() {
        // At 50.0 the cap applies; after throttle_enable is switched off, the next check puts the
        // cores back to 1512000 and the service stops itself.
        tick(500);
        assertMax("702000");
        app.getSharedPreferences("fastcharge", Context.MODE_PRIVATE).edit().putBoolean("throttle_enable", false).commit();
        tick(500);
        assertMax("1512000");
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
