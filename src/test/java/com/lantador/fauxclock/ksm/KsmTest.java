/*
 * Drives the "KSM" screen over fake files in /sys/kernel/mm/ksm, set before each test to a stopped
 * KSM with 100 pages per scan, a 20 ms sleep and 3 full scans. The tests check the values and
 * charts shown and that the switch writes run. They check that each slider and its text field
 * mirror each other and write the kernel file, while bad text is ignored. They also check that
 * cycle count, threshold and the startup flag go only to the "ksm" preferences, and what the
 * status line says when the directory is missing.
 */
package com.lantador.fauxclock.ksm;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lantador.fauxclock.Device;
import com.lantador.fauxclock.R;
import com.lantador.fauxclock.activities.MainActivity;
import com.lantador.fauxclock.activities.OCApplication;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KsmTest {
    static final String K = "/sys/kernel/mm/ksm/";

    @Before
    public void layOut() {
        Device.write(K + "run", "0");
        Device.write(K + "pages_to_scan", "100");
        Device.write(K + "sleep_millisecs", "20");
        Device.write(K + "full_scans", "3");
        Device.write(K + "pages_shared", "120");
        Device.write(K + "pages_sharing", "480");
        Device.write(K + "pages_unshared", "900");
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int charts(MainActivity a, int id) {
        return ((LinearLayout) a.findViewById(id)).getChildCount();
    }

    @Test
    public void screenShowsKernelValuesAndCharts() {
        // Zeroed so that the final assert shows opening the screen fills in the memory totals
        // again.
        OCApplication.TotalSystemMem = 0;
        OCApplication.TotalFreeMem = 0;
        MainActivity a = Device.open("KSM");
        assertEquals("KSM is available", text(a, R.id.ksm_status));
        assertFalse(((CompoundButton) a.findViewById(R.id.ksm_toggle)).isChecked());
        assertEquals("100", text(a, R.id.pages_to_scan_edit));
        assertEquals(100, ((SeekBar) a.findViewById(R.id.pages_seekbar)).getProgress());
        assertEquals("20", text(a, R.id.sleep_delay_edit));
        assertEquals(20, ((SeekBar) a.findViewById(R.id.sleep_delay_seekbar)).getProgress());
        // Cycle count and threshold are not kernel files; with no saved preferences they show
        // their defaults, 1 and 50.
        assertEquals("1 cycles", text(a, R.id.cycle_count_value));
        assertEquals("50 megabytes", text(a, R.id.threshold_value));
        // This field shows full_scans (3), not pages_shared.
        assertEquals("3", text(a, R.id.shared_pages_edit));
        // Each stats container gets exactly one chart.
        assertEquals(1, charts(a, R.id.sharing_stats));
        assertEquals(1, charts(a, R.id.unshared_stats));
        assertEquals(1, charts(a, R.id.ram_stats));
        assertEquals(1, charts(a, R.id.mem_stats));
        assertTrue(OCApplication.TotalSystemMem > 0 && OCApplication.TotalFreeMem > 0);
    }

    @Test
    public void switchStartsAndStopsKsm() {
        MainActivity a = Device.open("KSM");
        CompoundButton toggle = (CompoundButton) a.findViewById(R.id.ksm_toggle);
        toggle.performClick();
        // Polled with awaitFile rather than read at once; the first click starts KSM by writing 1
        // and the second stops it by writing 0.
        Device.awaitFile(K + "run", "1");
        toggle.performClick();
        Device.awaitFile(K + "run", "0");
    }

    @Test
    public void slidersAndTextFieldsStayInStepAndIgnoreBadText() {
        MainActivity a = Device.open("KSM");
        SeekBar pagesBar = (SeekBar) a.findViewById(R.id.pages_seekbar);
        EditText pages = (EditText) a.findViewById(R.id.pages_to_scan_edit);
        // Moving the bar writes the file and copies the value into the text field.
        pagesBar.setProgress(250);
        Device.awaitFile(K + "pages_to_scan", "250");
        assertEquals("250", pages.getText().toString());
        // Typing works the other way round: the file and the bar follow the text.
        pages.setText("333");
        Device.awaitFile(K + "pages_to_scan", "333");
        assertEquals(333, pagesBar.getProgress());
        // Non-numeric text must change neither the file nor the bar.
        pages.setText("zz");
        assertEquals("333", Device.read(K + "pages_to_scan"));
        assertEquals(333, pagesBar.getProgress());

        SeekBar delayBar = (SeekBar) a.findViewById(R.id.sleep_delay_seekbar);
        EditText delay = (EditText) a.findViewById(R.id.sleep_delay_edit);
        delayBar.setProgress(40);
        Device.awaitFile(K + "sleep_millisecs", "40");
        assertEquals("40", delay.getText().toString());
        delay.setText("70");
        Device.awaitFile(K + "sleep_millisecs", "70");
        assertEquals(70, delayBar.getProgress());
        // Empty text is ignored in the same way.
        delay.setText("");
        assertEquals("70", Device.read(K + "sleep_millisecs"));
        assertEquals(70, delayBar.getProgress());
    }

    @Test
    public void cycleCountThresholdAndLoadOnStartupAreSaved() {
        MainActivity a = Device.open("KSM");
        ((SeekBar) a.findViewById(R.id.cycle_count_seekbar)).setProgress(4);
        ((SeekBar) a.findViewById(R.id.threshold_seekbar)).setProgress(80);
        ((CompoundButton) a.findViewById(R.id.load_on_startup)).performClick();
        assertEquals("4 cycles", text(a, R.id.cycle_count_value));
        assertEquals("80 megabytes", text(a, R.id.threshold_value));
        SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("ksm", 0);
        assertEquals(4, p.getInt("cycle_count", 0));
        assertEquals(80, p.getInt("threshold", 0));
        assertTrue(p.getBoolean("load_on_startup", false));
        // Saving these settings must leave the kernel files at their laid-out values.
        assertEquals("100", Device.read(K + "pages_to_scan"));
        assertEquals("0", Device.read(K + "run"));
    }

    @Test
    public void withoutKsmSaysNotAvailable() {
        // moved aside and back, so the next test's Application still finds KSM
        File ksm = new File(K), off = new File("/sys/kernel/mm/ksm-off");
        // The rename must succeed, or the screen would still find KSM; the finally block restores
        // the directory even when the assert fails.
        assertTrue(ksm.renameTo(off));
        try {
            MainActivity a = Device.open("KSM");
            assertEquals("KSM is not available in this kernel", text(a, R.id.ksm_status));
        } finally {
            off.renameTo(ksm);
        }
    }
}
