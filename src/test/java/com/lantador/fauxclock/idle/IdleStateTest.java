/*
 * Drives the "Idle states" screen over a fake sysfs layout: a cpufreq time_in_state table, four
 * cpuidle states with description and usage, and per-core pm_8x60 idle_enabled flags, all set to 0
 * before each test. The tests check the frequency list with deep sleep, percentages and durations,
 * and that refresh rereads the table. They also cover the C-state cards, each toggle writing its
 * mode on all four cores, app start making the flags writable, the saved startup preference and
 * the unsupported-kernel state. Background work is awaited by polling the views with await, which
 * pumps the main looper between checks.
 */
package com.lantador.fauxclock.idle;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantador.fauxclock.Device;
import com.lantador.fauxclock.R;
import com.lantador.fauxclock.activities.MainActivity;
import com.lantador.fauxclock.activities.OCApplication;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IdleStateTest {
    /**
     * Package-private so that CpuStateMonitorTest lays out the same file.
     */
    static final String TIME_IN_STATE = "/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state";
    /**
     * The times add up to 600000 centiseconds, which is 6000 s or 1:40:00; 384 MHz holds 360000 of
     * them.
     */
    static final String SAMPLE = "384000 360000\n702000 120000\n1026000 60000\n1242000 30000\n1512000 30000";
    private static final String CPUIDLE = "/sys/devices/system/cpu/cpu0/cpuidle/state";
    private static final String PM = "/sys/module/pm_8x60/";
    private static final String[] MODES = {"wfi", "retention", "standalone_power_collapse", "power_collapse"};
    /**
     * These are shown verbatim as the cards' usage texts; index s matches MODES[s] and TOGGLES[s].
     */
    private static final String[] USAGE = {"120400", "5300", "2200", "48000"};
    private static final int[] TOGGLES = {R.id.toggle_c0, R.id.toggle_c1, R.id.toggle_c2, R.id.toggle_c3};

    @Before
    public void layOut() {
        Device.write(TIME_IN_STATE, SAMPLE);
        for (int s = 0; s < 4; s++) {
            Device.write(CPUIDLE + s + "/desc", MODES[s].toUpperCase());
            Device.write(CPUIDLE + s + "/usage", USAGE[s]);
            for (int c = 0; c < 4; c++) {
                // Every flag starts at 0, so a toggle click shows up as its flag turning to 1.
                Device.write(PM + "modes/cpu" + c + "/" + MODES[s] + "/idle_enabled", "0");
            }
        }
    }

    @Test
    public void listsEachFrequencyWithDeepSleepAndTotal() {
        // 4000 s is 400000 centiseconds, making the total 1000000. So 384 MHz is 360000/1000000 =
        // 36% and 3600 s = 1:00:00, deep sleep is 40% and 1:06:40, and the total of 10000 s reads
        // 2:46:40.
        ShadowSystemClock.simulateDeepSleep(Duration.ofSeconds(4000));
        MainActivity a = Device.open("Idle states");
        Device.idle(600);
        await(() -> list(a).getChildCount() > 0);
        assertEquals(Arrays.asList("384 MHz 36% 1:00:00", "702 MHz 12% 0:20:00", "1026 MHz 6% 0:10:00",
                "1242 MHz 3% 0:05:00", "1512 MHz 3% 0:05:00", "Deep Sleep 40% 1:06:40"), rows(a));
        assertEquals("2:46:40", text(a, R.id.total_time));
    }

    @Test
    public void refreshRereadsTimeInStateAndKeepsRowsWhenTheFileIsGone() {
        // No deep sleep is simulated here, so the total is 600000 and 384 MHz shows 60%.
        MainActivity a = Device.open("Idle states");
        Device.idle(600);
        await(() -> list(a).getChildCount() > 0);
        assertEquals("384 MHz 60% 1:00:00", rows(a).get(0));

        // Only the 384 MHz time doubles: 720000 of a new 960000 total is 75%, 7200 s shows as
        // 2:00:00 and the 9600 s total as 2:40:00.
        Device.write(TIME_IN_STATE, SAMPLE.replace("360000", "720000"));
        refresh(a);
        assertEquals("384 MHz 75% 2:00:00", rows(a).get(0));
        assertEquals("2:40:00", text(a, R.id.total_time));

        // With the file gone the refresh still rebuilds the rows, but they keep the last good
        // values and there are still five of them.
        Device.remove(TIME_IN_STATE);
        refresh(a);
        assertEquals(5, rows(a).size());
        assertEquals("384 MHz 75% 2:00:00", rows(a).get(0));
    }

    @Test
    public void cardsShowDescriptionAndUsage() {
        MainActivity a = Device.open("Idle states");
        assertEquals("C0: WFI", text(a, R.id.label_c0));
        assertEquals("C1: RETENTION", text(a, R.id.label_c1));
        assertEquals("C2: STANDALONE_POWER_COLLAPSE", text(a, R.id.label_c2));
        assertEquals("C3: POWER_COLLAPSE", text(a, R.id.label_c3));
        assertEquals(Arrays.asList(USAGE), Arrays.asList(text(a, R.id.text_c0_time), text(a, R.id.text_c1_time),
                text(a, R.id.text_c2_time), text(a, R.id.text_c3_time)));
    }

    @Test
    public void eachToggleWritesItsModeOnEveryCore() throws InterruptedException {
        MainActivity a = Device.open("Idle states");
        // the card task reads the flags on the serial executor: let it finish before clicking
        CountDownLatch done = new CountDownLatch(1);
        // This runnable only runs once the card task queued ahead of it on the serial executor is
        // done; the 5 s bound fails the test instead of hanging it.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        Device.idle(0);
        for (int s = 0; s < 4; s++) {
            a.findViewById(TOGGLES[s]).performClick();
            for (int c = 0; c < 4; c++) {
                // One click must set the mode's flag on cpu0 through cpu3, not just on the first
                // core.
                Device.awaitFile(PM + "modes/cpu" + c + "/" + MODES[s] + "/idle_enabled", "1");
            }
        }
    }

    @Test
    public void startMakesTheFlagsOfEveryCoreWritable() {
        // Runs the app's start-up setup again on this test's layout, then polls each of the
        // sixteen flags until others may write to it.
        OCApplication.initAppInterfaces();
        for (int c = 0; c < 4; c++) {
            for (String mode : MODES) {
                Path flag = Paths.get(PM + "modes/cpu" + c + "/" + mode + "/idle_enabled");
                await(() -> {
                    try {
                        return Files.getPosixFilePermissions(flag).contains(PosixFilePermission.OTHERS_WRITE);
                    } catch (IOException e) {
                        // A read error counts as not yet writable and keeps the poll going until
                        // the 5 s limit.
                        return false;
                    }
                });
            }
        }
    }

    @Test
    public void loadOnStartupIsSaved() {
        MainActivity a = Device.open("Idle states");
        a.findViewById(R.id.idle_load_on_startup).performClick();
        // The setting is kept in the "soc_power" preferences under "load_on_startup".
        assertTrue(a.getSharedPreferences("soc_power", 0).getBoolean("load_on_startup", false));
    }

    @Test
    public void withoutPmModuleStatusIsUnsupportedAndTogglesHidden() {
        // Without the pm_8x60 module directory the status reads unsupported and all four toggles
        // are GONE.
        Device.remove("/sys/module/pm_8x60");
        MainActivity a = Device.open("Idle states");
        assertEquals("Not supported by your kernel", text(a, R.id.status));
        for (int id : TOGGLES) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
    }

    /**
     * Waits until a different view sits at index 0, which shows the list was rebuilt; a refresh
     * that reused the first row view would time out here.
     */
    private static void refresh(MainActivity a) {
        View before = list(a).getChildAt(0);
        a.findViewById(R.id.refresh_button).performClick();
        await(() -> list(a).getChildAt(0) != before);
    }

    private static ViewGroup list(MainActivity a) {
        return (ViewGroup) a.findViewById(R.id.state_list_layout);
    }

    private static List<String> rows(MainActivity a) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list(a).getChildCount(); i++) {
            View row = list(a).getChildAt(i);
            // Joins frequency, percent and duration with single spaces, e.g. "384 MHz 36%
            // 1:00:00".
            rows.add(((TextView) row.findViewById(R.id.state_freq)).getText() + " "
                    + ((TextView) row.findViewById(R.id.state_percent)).getText() + " "
                    + ((TextView) row.findViewById(R.id.state_duration)).getText());
        }
        return rows;
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets the background refresh finish and runs its result on the main looper. */
    private static void await(BooleanSupplier done) {
        // Polls every 10 ms for at most 5 s and calls Device.idle(0) after each sleep; an
        // interrupt ends the wait early and the final assert decides the result.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
            Device.idle(0);
        }
        assertTrue(done.getAsBoolean());
    }
}
