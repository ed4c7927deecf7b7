/*
 * Drives the Hotplug screen against per-cpu online files and intelli_plug parameters written as
 * plain files. It checks which control groups each mode enables, what each control writes, and the
 * core colours a periodic refresh sets. layOut gives four cores with cpu0 and cpu1 online and
 * intelli_plug off, and tests remove files to shrink or hide that set. One test looks for a
 * running mpdecision process through pgrep, and one calls GenericHotplugHelper directly to apply
 * stored settings.
 */
package com.lantador.fauxclock.hotplug;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantador.fauxclock.Device;
import com.lantador.fauxclock.R;
import com.lantador.fauxclock.activities.MainActivity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HotplugTest {
    private static final String CPU = "/sys/devices/system/cpu/";
    private static final String IP = "/sys/module/intelli_plug/parameters/";

    private MainActivity activity;

    @Before
    public void layOut() {
        Device.write(CPU + "cpu0/cpufreq/scaling_available_frequencies", "384000 702000 1026000 1242000 1512000");
        // Cores 0 and 1 start online ("1") and cores 2 and 3 offline ("0"), all with the same
        // frequency range.
        for (int i = 0; i < 4; i++) {
            Device.write(CPU + "cpu" + i + "/online", i < 2 ? "1" : "0");
            Device.write(CPU + "cpu" + i + "/cpufreq/scaling_max_freq", "1512000");
            Device.write(CPU + "cpu" + i + "/cpufreq/scaling_min_freq", "384000");
        }
        // screen_off_max starts at the value the screen shows as "disabled".
        String[][] nodes = {{"intelli_plug_active", "0"}, {"eco_mode_active", "0"}, {"touch_boost_active", "1"},
                {"nr_run_hysteresis", "8"}, {"cpu_nr_run_threshold", "3"}, {"nr_run_profile_sel", "0"},
                {"screen_off_max", "4294967295"}, {"nr_possible_cores", "4"}};
        for (String[] n : nodes)
            Device.write(IP + n[0], n[1]);
    }

    @After
    public void restore() {
        // Lays out again so files a test writes or removes do not reach the next test.
        layOut();
    }

    private <T extends View> T view(int id) {
        // The cast is unchecked, so the caller's variable type picks T.
        return (T) activity.findViewById(id);
    }

    /** The stand-in daemon started from this run's root shell (other runs share the process table). */
    private static boolean mpdecisionRunning(boolean expected) throws Exception {
        // Reads this process's mount namespace. A pid counts only when its namespace link matches,
        // so mpdecision processes running in other namespaces are ignored.
        Path ns = Files.readSymbolicLink(Paths.get("/proc/self/ns/mnt"));
        // Polls for up to five seconds, every 50 ms, and returns as soon as the answer matches
        // expected. On timeout it returns the last answer, which the caller's assertion then
        // rejects.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            boolean running = false;
            Process pgrep = new ProcessBuilder("pgrep", "-x", "mpdecision").start();
            // pgrep prints one pid per line. With no match the output is empty and split yields
            // one empty string, which the isEmpty check skips.
            for (String pid : new String(pgrep.getInputStream().readAllBytes()).split("\\s+")) {
                try {
                    // A process can exit between pgrep and this read. The IOException that follows
                    // is swallowed and the pid is simply not counted.
                    running |= !pid.isEmpty() && ns.equals(Files.readSymbolicLink(Paths.get("/proc", pid, "ns/mnt")));
                } catch (IOException gone) {
                }
            }
            if (running == expected || System.currentTimeMillis() > end)
                return running;
            Thread.sleep(50);
        }
    }

    @Test
    public void modesSwitchDaemonAndIntelliPlugAndEnableTheirGroups() throws Exception {
        activity = Device.open("Hotplug");
        assertEquals("Hotplug control active", ((TextView) view(R.id.status)).getText().toString());
        // With intelli_plug_active 0 the preset mode is shown: its core toggles are enabled and
        // the intelli_plug group is not.
        assertTrue(((RadioButton) view(R.id.radio_preset)).isChecked());
        assertFalse(view(R.id.button_eco_mode).isEnabled());
        assertTrue(view(R.id.core2_toggle).isEnabled());

        ((RadioButton) view(R.id.radio_intelli_plug)).performClick();
        // The intelli_plug radio writes 1 to intelli_plug_active, enables that group and disables
        // the core toggles.
        Device.awaitFile(IP + "intelli_plug_active", "1");
        assertTrue(view(R.id.button_eco_mode).isEnabled());
        assertTrue(view(R.id.seekbar_hysteresis).isEnabled());
        assertFalse(view(R.id.core2_toggle).isEnabled());

        ((RadioButton) view(R.id.radio_mpdecision)).performClick();
        // The mpdecision radio writes 0 back to intelli_plug_active and starts the process,
        // leaving both groups disabled.
        Device.awaitFile(IP + "intelli_plug_active", "0");
        assertTrue("mpdecision started", mpdecisionRunning(true));
        assertFalse(view(R.id.button_eco_mode).isEnabled());
        assertFalse(view(R.id.core2_toggle).isEnabled());

        ((RadioButton) view(R.id.radio_preset)).performClick();
        // Back in preset mode the process stops and only the core toggles come back.
        assertFalse("mpdecision stopped", mpdecisionRunning(false));
        assertTrue(view(R.id.core2_toggle).isEnabled());
        assertFalse(view(R.id.button_eco_mode).isEnabled());
    }

    @Test
    public void intelliPlugSettingsWriteTheirNodes() {
        activity = Device.open("Hotplug");
        ((RadioButton) view(R.id.radio_intelli_plug)).performClick();

        view(R.id.button_eco_mode).performClick();
        // Eco mode and touch boost each flip their node, which starts at 0 for eco and at 1 for
        // touch boost.
        Device.awaitFile(IP + "eco_mode_active", "1");
        view(R.id.button_touch_boost).performClick();
        Device.awaitFile(IP + "touch_boost_active", "0");
        ((SeekBar) view(R.id.seekbar_hysteresis)).setProgress(5);
        Device.awaitFile(IP + "nr_run_hysteresis", "5");
        assertEquals("5", ((TextView) view(R.id.textview_hysteresis)).getText().toString());
        ((EditText) view(R.id.edittext_threshold)).setText("6");
        // Text changes are written straight away, without any confirm step.
        Device.awaitFile(IP + "cpu_nr_run_threshold", "6");
        ((Spinner) view(R.id.spinner_run_profile)).setSelection(3);
        Device.idle(100);
        // The spinner position itself, 3, is written as the profile.
        Device.awaitFile(IP + "nr_run_profile_sel", "3");

        Spinner offMax = view(R.id.spinner_option);
        assertEquals("disabled", offMax.getSelectedItem());
        // There are six items: "disabled" plus the five available frequencies. Position 1 is
        // 384000, so position 2 writes 702000.
        assertEquals(6, offMax.getCount());
        offMax.setSelection(2);
        Device.idle(100);
        Device.awaitFile(IP + "screen_off_max", "702000");
        offMax.setSelection(0);
        Device.idle(100);
        // Going back to "disabled" writes the same value layOut put there.
        Device.awaitFile(IP + "screen_off_max", "4294967295");
    }

    @Test
    public void thresholdIgnoresTextThatIsNotANumber() {
        activity = Device.open("Hotplug");
        EditText threshold = view(R.id.edittext_threshold);
        assertEquals("3", threshold.getText().toString());
        threshold.setText("6");
        Device.awaitFile(IP + "cpu_nr_run_threshold", "6");
        // None of "six", "" and " 7x" parses as an int, so each is ignored. The idle lets any
        // posted write run before the node and the stored int are checked to still be 6.
        threshold.setText("six");
        threshold.setText("");
        threshold.setText(" 7x");
        Device.idle(300);
        Device.awaitFile(IP + "cpu_nr_run_threshold", "6");
        assertEquals(6, activity.getSharedPreferences("hotplug", 0).getInt("cpu_nr_run_threshold", -1));
    }

    @Test
    public void coreToggleTakesCoreOffAndOnAndColoursFollow() {
        // Putting cpu2 online makes its toggle start checked.
        Device.write(CPU + "cpu2/online", "1");
        activity = Device.open("Hotplug");
        CheckBox core2 = view(R.id.core2_toggle);
        assertTrue(core2.isChecked());
        // A periodic refresh sets the colours, so the test idles a second first. An online core
        // turns green and an offline one, such as cpu3, turns red.
        Device.idle(1000);
        assertEquals(Color.GREEN, ((CheckBox) view(R.id.core1_toggle)).getCurrentTextColor());
        assertEquals(Color.GREEN, core2.getCurrentTextColor());
        assertEquals(Color.RED, ((CheckBox) view(R.id.core3_toggle)).getCurrentTextColor());

        core2.performClick();
        // Unchecking writes 0 to cpu2/online, and the colour turns red only after the next
        // refresh.
        Device.awaitFile(CPU + "cpu2/online", "0");
        Device.idle(1000);
        assertEquals(Color.RED, core2.getCurrentTextColor());

        core2.performClick();
        Device.awaitFile(CPU + "cpu2/online", "1");
        Device.idle(1000);
        assertEquals(Color.GREEN, core2.getCurrentTextColor());
    }

    @Test
    public void coreColoursCoverOnlyTheCoresPresent() {
        // With cpu2 and cpu3 gone, their toggles are disabled and take neither colour.
        Device.remove(CPU + "cpu3");
        Device.remove(CPU + "cpu2");
        activity = Device.open("Hotplug");
        Device.idle(1000);
        CheckBox core1 = view(R.id.core1_toggle), core2 = view(R.id.core2_toggle), core3 = view(R.id.core3_toggle);
        assertEquals(Color.GREEN, core1.getCurrentTextColor());
        for (CheckBox box : new CheckBox[] {core2, core3}) {
            assertFalse(box.isEnabled());
            assertNotEquals(Color.GREEN, box.getCurrentTextColor());
            assertNotEquals(Color.RED, box.getCurrentTextColor());
        }

        // Writing cpu2/online brings that file back as offline, and the refresh then colours core2
        // red too, so each tick checks again which cores exist. core3 stays uncoloured.
        Device.write(CPU + "cpu2/online", "0");
        Device.write(CPU + "cpu1/online", "0");
        Device.idle(1000);
        assertEquals(Color.RED, core1.getCurrentTextColor());
        assertEquals(Color.RED, core2.getCurrentTextColor());
        assertNotEquals(Color.RED, core3.getCurrentTextColor());
    }

    @Test
    public void applyingSettingsKeepsCoresPastTheFourthAsTheyAre() {
        Device.write(CPU + "cpu4/online", "1");
        try {
            Context ctx = RuntimeEnvironment.getApplication();
            SharedPreferences prefs = ctx.getSharedPreferences("hotplug", 0);
            // With both modes off, the helper applies the per-core settings.
            prefs.edit().putBoolean("mpdecision", false).putBoolean("intelliplug", false).commit();
            new GenericHotplugHelper(ctx).applyHotplugSettings();
            // cpu4 lies past the four cores layOut creates, yet its online state is recorded under
            // core_4 and its file is left at "1".
            assertTrue(prefs.getBoolean("core_4", false));
            assertEquals("1", Device.read(CPU + "cpu4/online"));
        } finally {
            // Removed in finally so the fifth core never reaches another test, even when an
            // assertion fails.
            Device.remove(CPU + "cpu4");
        }
    }

    @Test
    public void withoutCoreFilesTheScreenSaysUnsupported() {
        // Removing the online files of cores 1 to 3 and the intelli_plug module folder leaves
        // nothing the screen can control.
        for (int i = 1; i < 4; i++)
            Device.remove(CPU + "cpu" + i + "/online");
        Device.remove("/sys/module/intelli_plug");
        activity = Device.open("Hotplug");
        assertEquals("Not supported by your kernel", ((TextView) view(R.id.status)).getText().toString());
        // No mode radio is checked, and a core click writes nothing: cpu1/online is still absent
        // after 1.5 s.
        assertFalse(((RadioButton) view(R.id.radio_preset)).isChecked());
        view(R.id.core1_toggle).performClick();
        Device.idle(1500);
        assertEquals(null, Device.read(CPU + "cpu1/online"));
    }
}
