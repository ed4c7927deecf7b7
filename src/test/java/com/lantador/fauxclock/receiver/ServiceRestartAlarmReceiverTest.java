/*
 * Checks the app's KSM monitor and its service restart alarm over fake KSM run and full_scans
 * files. MonitorTask is run by hand on a KsmMonitorService to watch it start and stop KSM by
 * threshold and scan cycles. The alarm scheduled at app start is inspected and fired through the
 * shadow AlarmManager, with the running services set on the shadow ActivityManager, to see which
 * services it restarts. Settings and controls are reached through OCApplication's static helpers,
 * which are rebuilt with initAppInterfaces whenever the file layout or settings change.
 */
package com.lantador.fauxclock.receiver;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.lantador.fauxclock.Device;
import com.lantador.fauxclock.activities.OCApplication;
import com.lantador.fauxclock.service.KsmMonitorService;
import com.lantador.fauxclock.service.MonitorTask;
import com.lantador.fauxclock.service.RunningAppService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceRestartAlarmReceiverTest {
    static final String K = "/sys/kernel/mm/ksm/";
    Application app;

    @Before
    public void layOut() {
        Device.write(K + "run", "0");
        // Three scans are already done, and the monitor's cycles are counted from this value.
        Device.write(K + "full_scans", "3");
        // Robolectric creates the Application before @Before: rebuild the helpers on this layout
        OCApplication.initAppInterfaces();
        app = RuntimeEnvironment.getApplication();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Marks the given services as started, as the system would list them. */
    private void running(Class<?>... services) {
        // Each service is marked as started; called with no arguments the list is empty, meaning
        // nothing runs.
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (Class<?> c : services) {
            ActivityManager.RunningServiceInfo i = new ActivityManager.RunningServiceInfo();
            i.service = new ComponentName(app, c);
            i.started = true;
            list.add(i);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
    }

    /** Fires the alarm the app scheduled when it started and returns the services it started. */
    private List<Intent> fire() {
        // Earlier start records are cleared first, so the result holds only what this alarm
        // started, in start order.
        ShadowApplication sa = shadowOf(app);
        sa.clearStartedServices();
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        Device.idle(0);
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = sa.getNextStartedService()) != null; )
            started.add(i);
        return started;
    }

    @Test
    public void monitorRunsKsmUnderThresholdForTheSetCycles() {
        // Enables the intelli KSM setting with a two-cycle run and a 1 MB threshold.
        OCApplication.getKsmControl().getEditor().putBoolean("intelli_ksm_state", true)
                .putInt("cycle_count", 2).putInt("threshold", 1).commit();
        shadowOf(app).clearStartedServices();
        // Setting up again with that setting on starts KsmMonitorService.
        OCApplication.initAppInterfaces();
        assertEquals(KsmMonitorService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        KsmMonitorService service = Robolectric.buildService(KsmMonitorService.class).get();
        // Runs the task directly on a built service instead of waiting for its schedule.
        MonitorTask task = new MonitorTask(service);
        task.run();
        assertEquals("0", Device.read(K + "run"));   // 1 MB: more RAM is free
        // A threshold of 2000000 MB exceeds the free memory, so the next run starts KSM.
        OCApplication.getKsmControl().setThreshold(2000000);
        task.run();
        Device.awaitFile(K + "run", "1");
        Device.write(K + "full_scans", "4");
        task.run();
        // One scan since KSM started (3 to 4) is below the cycle count of 2, so KSM keeps running.
        assertEquals("1", Device.read(K + "run"));
        Device.write(K + "full_scans", "5");
        // The second scan reaches two cycles, so KSM is stopped while the service itself keeps
        // going.
        task.run();
        Device.awaitFile(K + "run", "0");
        assertFalse(shadowOf(service).isStoppedBySelf());
        OCApplication.getKsmControl().getEditor().putBoolean("intelli_ksm_state", false).commit();
        task.run();
        // With the setting off, the next run stops the service.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void appSchedulesRepeatingAlarmAndCancelAndOneTimeWork() {
        ServiceRestartAlarmReceiver receiver = new ServiceRestartAlarmReceiver();
        // The repeating alarm set at app start fires every 600000 ms, which is ten minutes.
        assertEquals(600000, alarms().peekNextScheduledAlarm().interval);
        receiver.scheduleOneTime(app);
        // The one-time alarm is added beside the repeating one, and a single cancel removes both.
        assertEquals(2, alarms().getScheduledAlarms().size());   // beside the repeating one
        receiver.cancelAlarm(app);
        assertNull(alarms().peekNextScheduledAlarm());
        receiver.scheduleOneTime(app);
        // A one-time alarm on its own has interval 0.
        assertEquals(0, alarms().peekNextScheduledAlarm().interval);
        receiver.cancelAlarm(app);
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void alarmRestartsOnlyEnabledRunningServices() {
        running(RunningAppService.class, KsmMonitorService.class);
        // Both services are listed as running, but neither setting is on, so nothing restarts.
        assertTrue(fire().isEmpty());   // settings off

        OCApplication.getKsmControl().getEditor().putBoolean("intelli_ksm_state", true).commit();
        // Turns on both settings: intelli KSM in the KSM control and load_on_startup in the app
        // control.
        OCApplication.getAppControl().getPreferences().edit().putBoolean("load_on_startup", true).commit();
        running();
        // The settings are on but no service is listed as running, so still nothing restarts.
        assertTrue(fire().isEmpty());   // on but not running

        running(RunningAppService.class, KsmMonitorService.class);
        List<Intent> started = fire();
        assertEquals(2, started.size());
        // The per-app service comes first and then KSM, each marked by its own boolean extra.
        assertTrue(started.get(0).getBooleanExtra("AlarmIntentPerApp", false));
        assertTrue(started.get(1).getBooleanExtra("AlarmIntentKsm", false));

        // no KSM: its control is null and skipped (moved aside and back for the next test)
        File ksm = new File(K), off = new File("/sys/kernel/mm/ksm-off");
        assertTrue(ksm.renameTo(off));
        try {
            // The helpers are rebuilt while the directory is away, so the alarm fired next sees
            // that layout.
            OCApplication.initAppInterfaces();
            started = fire();
        } finally {
            off.renameTo(ksm);
        }
        // Only the per-app service restarts.
        assertEquals(1, started.size());
        assertEquals(RunningAppService.class.getName(), started.get(0).getComponent().getClassName());
    }
}
