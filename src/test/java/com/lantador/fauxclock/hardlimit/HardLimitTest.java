/*
 * Drives the Hard limit screen against cpufreq_hardlimit nodes written as plain files. It checks
 * that opening the screen only shows the kernel values and that each control then writes just its
 * own node. SPINNERS, NODES and VALUES line up by index: spinner i shows node i, which layOut
 * fills with value i. All spinners choose among the five frequencies in
 * scaling_available_frequencies.
 */
package com.lantador.fauxclock.hardlimit;

import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantador.fauxclock.Device;
import com.lantador.fauxclock.R;
import com.lantador.fauxclock.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HardLimitTest {
    private static final String HL = "/sys/kernel/cpufreq_hardlimit/";
    private static final int[] SPINNERS = {R.id.max_limit_spinner, R.id.min_limit_spinner,
            R.id.touchboost_lo_freq_spinner, R.id.touchboost_hi_freq_spinner, R.id.wakeup_kick_freq_spinner};
    private static final String[] NODES = {"scaling_max_freq_screen_off", "scaling_min_freq_screen_off",
            "touchboost_lo_freq", "touchboost_hi_freq", "wakeup_kick_freq"};
    /**
     * Every value here also appears in the available-frequency list, so each spinner can select
     * it.
     */
    private static final String[] VALUES = {"702000", "384000", "1026000", "1242000", "1242000"};

    private MainActivity activity;

    @Before
    public void layOut() {
        // Position 4 in this list is 1512000, the frequency eachSpinnerWritesItsNode picks for
        // every spinner.
        Device.write("/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_frequencies",
                "384000 702000 1026000 1242000 1512000");
        Device.write(HL + "version", "1.6");
        Device.write(HL + "scaling_max_freq_screen_on", "1512000");
        Device.write(HL + "scaling_min_freq_screen_on", "384000");
        for (int i = 0; i < NODES.length; i++)
            Device.write(HL + NODES[i], VALUES[i]);
        Device.write(HL + "wakeup_kick_delay", "500");
        Device.write(HL + "userspace_dvfs_lock", "1");
    }

    @After
    public void restore() {
        // Lays the nodes out again so values a test writes, or the folder it removes, do not carry
        // into the next test.
        layOut();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensShowingTheKernelValuesAndWritesNothing() {
        activity = Device.open("Hard limit");
        Device.idle(100);
        assertEquals("1.6", text(R.id.hl_version));
        assertEquals(activity.getString(R.string.hl_header_title), text(R.id.header_title));
        for (int i = 0; i < SPINNERS.length; i++)
            assertEquals(NODES[i], VALUES[i], ((Spinner) activity.findViewById(SPINNERS[i])).getSelectedItem());
        // userspace_dvfs_lock 1 checks the second radio, while freq_pref1 and freq_pref3 map to 0
        // and 2.
        assertTrue(((RadioButton) activity.findViewById(R.id.freq_pref2)).isChecked());
        SeekBar delay = (SeekBar) activity.findViewById(R.id.wakeup_kick_delay_seek);
        assertEquals(500, delay.getProgress());
        // The seek bar runs from 0 to 3000, and its progress is the kick delay node's value
        // unchanged.
        assertEquals(3000, delay.getMax());
        assertEquals("500", text(R.id.kick_value));
        // An empty preferences map shows that filling the screen stored nothing.
        assertEquals("{}", activity.getSharedPreferences("hardlimit", 0).getAll().toString());
    }

    @Test
    public void eachSpinnerWritesItsNode() {
        activity = Device.open("Hard limit");
        for (int i = 0; i < SPINNERS.length; i++) {
            ((Spinner) activity.findViewById(SPINNERS[i])).setSelection(4);
            Device.idle(100);
            // After spinner i writes its node, the nodes of later spinners still hold their
            // laid-out values, so a selection touches only its own node. Earlier nodes were
            // already set to 1512000 on earlier turns, which is why only j > i is checked.
            Device.awaitFile(HL + NODES[i], "1512000");
            for (int j = i + 1; j < NODES.length; j++)
                assertEquals(VALUES[j], Device.read(HL + NODES[j]));
        }
    }

    @Test
    public void kickDelayRadiosAndStartupSwitchWrite() {
        activity = Device.open("Hard limit");
        ((SeekBar) activity.findViewById(R.id.wakeup_kick_delay_seek)).setProgress(1200);
        // setProgress reports a change not made by the user, yet the node is still written, so
        // this listener acts on any progress change.
        Device.awaitFile(HL + "wakeup_kick_delay", "1200");
        assertEquals("1200", text(R.id.kick_value));

        activity.findViewById(R.id.freq_pref3).performClick();
        Device.awaitFile(HL + "userspace_dvfs_lock", "2");
        activity.findViewById(R.id.freq_pref1).performClick();
        Device.awaitFile(HL + "userspace_dvfs_lock", "0");

        activity.findViewById(R.id.hardlimit_load_on_startup_switch).performClick();
        assertTrue(activity.getSharedPreferences("hardlimit", 0).getBoolean("load_on_startup", false));
    }

    @Test
    public void withoutTheNodesTheHeaderSaysUnsupported() {
        Device.remove(HL);
        activity = Device.open("Hard limit");
        // Without the folder, the header falls back to the no_governor text and the version stays
        // empty.
        assertEquals(activity.getString(R.string.no_governor), text(R.id.header_title));
        assertEquals("", text(R.id.hl_version));
    }
}
