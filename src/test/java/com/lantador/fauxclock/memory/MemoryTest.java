/*
 * Drives the "Memory" screen over fake /proc/sys/vm tunables, a zram0 block device, cleancache and
 * frontswap debug counters, and /proc/swaps. open waits until the screen's chart task has added or
 * hidden each chart, and every lookup goes through the root view of Device.shown(a). The tests
 * check that sliders show and write the vm values and save them in the "zcontrol" preferences, and
 * cover the laptop mode and cache flush toggles. They also cover the zram size in MiB with
 * clamping, refusal while zram is swapped on, the compression radios that swap zram on and off,
 * which charts appear, and the startup preference.
 */
package com.lantador.fauxclock.memory;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lantador.fauxclock.Device;
import com.lantador.fauxclock.R;
import com.lantador.fauxclock.activities.MainActivity;

import org.achartengine.model.CategorySeries;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MemoryTest {
    private static final String VM = "/proc/sys/vm/";
    private static final String ZRAM = "/sys/devices/virtual/block/zram0/";
    private static final String CC = "/sys/kernel/debug/cleancache/";
    private static final String FS = "/sys/kernel/debug/frontswap/";
    /**
     * A header with no rows means no swap is active; appending ZRAM_SWAP lists zram0 as in use.
     */
    private static final String SWAPS = "Filename\t\t\t\tType\t\tSize\tUsed\tPriority";
    private static final String ZRAM_SWAP = "/dev/block/zram0\t\t\t\tpartition\t262144\t0\t-1";
    private static final int[] CHARTS = {R.id.chart_zram_read_write, R.id.chart_zram_usage,
            R.id.chart_cleancache_statistics, R.id.chart_frontswap_statistics};

    /**
     * Runs both before and after each test, so a test that changes these files leaves the defaults
     * for the next one.
     */
    @Before
    @After
    public void layOut() {
        Device.write(VM + "vfs_cache_pressure", "100");
        Device.write(VM + "swappiness", "60");
        Device.write(VM + "dirty_ratio", "20");
        Device.write(VM + "dirty_background_ratio", "5");
        Device.write(VM + "laptop_mode", "0");
        Device.write(VM + "drop_caches", "0");
        // 268435456 bytes is 256 MiB, the size the edit field shows.
        Device.write(ZRAM + "disksize", "268435456");
        Device.write(ZRAM + "reset", "0");
        Device.write("/proc/swaps", SWAPS);
        // With value 1 every counter reads 100, so every chart has activity to show.
        counters(CC, 1, "puts", "succ_gets", "failed_gets", "invalidates");
        counters(FS, 1, "puts", "succ_puts", "failed_puts", "gets", "loads", "succ_stores", "failed_stores", "invalidates");
        counters(ZRAM, 1, "num_reads", "num_writes", "orig_data_size", "compr_data_size");
    }

    /**
     * Writes value * 100 to each named file: 1 gives "100" and 0 gives "0".
     */
    private static void counters(String dir, int value, String... names) {
        for (String n : names)
            Device.write(dir + n, Integer.toString(value * 100));
    }

    /** Opens the screen and waits for its chart task to add or hide every chart. */
    private static MainActivity open() {
        MainActivity a = Device.open("Memory");
        // Polls every 20 ms for up to 20 s, pumping the main looper between checks; an interrupt
        // ends the wait and the assert then reports the result.
        long end = System.currentTimeMillis() + 20000;
        while (!chartsSettled(a) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
            Device.idle(0);
        }
        assertTrue("chart task finished", chartsSettled(a));
        return a;
    }

    /**
     * A chart counts as settled once it is GONE or holds at least one child; any visible empty
     * chart means the task is still running.
     */
    private static boolean chartsSettled(MainActivity a) {
        for (int id : CHARTS)
            if (view(a, id).getVisibility() != View.GONE && ((ViewGroup) view(a, id)).getChildCount() == 0)
                return false;
        return true;
    }

    private static View view(MainActivity a, int id) {
        return Device.shown(a).getView().findViewById(id);
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    private static void click(MainActivity a, int id) {
        view(a, id).performClick();
        Device.idle(0);
    }

    private static void apply(MainActivity a, String size) {
        ((EditText) view(a, R.id.edit_field_zram_size)).setText(size);
        click(a, R.id.button_apply_zram_settings);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("zcontrol", 0);
    }

    private static String shown(MainActivity a, int id) {
        View v = view(a, id);
        // Reports "gone" for a hidden chart and otherwise its child count, so a drawn chart reads
        // "1".
        return v.getVisibility() == View.GONE ? "gone" : Integer.toString(((ViewGroup) v).getChildCount());
    }

    @Test
    public void slidersShowTheKernelValuesAndAUserDragWritesUpToTheirMaxima() {
        // each value sits just under its slider's top, so one key step right lands on the maximum
        Device.write(VM + "vfs_cache_pressure", "98");
        Device.write(VM + "swappiness", "148");
        Device.write(VM + "dirty_ratio", "97");
        Device.write(VM + "dirty_background_ratio", "99");
        MainActivity a = open();
        // The columns are seek bar, value text, laid-out value and the slider's maximum, which is
        // 100 except for swappiness at 150.
        int[][] sliders = {
                {R.id.seek_bar_cache_threshold, R.id.text_field_cache_threshold_val, 98, 100},
                {R.id.seek_bar_swappiness, R.id.text_field_swappiness_val, 148, 150},
                {R.id.seek_bar_zram_priority, R.id.text_field_zram_priority_val, 97, 100},
                {R.id.seek_bar_fourth_threshold, R.id.text_field_fourth_threshold_val, 99, 100}};
        String[] files = {"vfs_cache_pressure", "swappiness", "dirty_ratio", "dirty_background_ratio"};
        for (int i = 0; i < 4; i++) {
            assertEquals(sliders[i][2] + "%", text(a, sliders[i][1]));
            // A DPAD_RIGHT key press moves the bar one step, as a user would.
            view(a, sliders[i][0]).onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            Device.awaitFile(VM + files[i], Integer.toString(sliders[i][3]));
            // The new value is also stored in "zcontrol" under the file's own name.
            assertEquals(sliders[i][3], prefs().getInt(files[i], -1));
            assertEquals(sliders[i][3] + "%", text(a, sliders[i][1]));
        }
    }

    @Test
    public void laptopModeWritesOneAndZero() {
        MainActivity a = open();
        assertFalse(((CompoundButton) view(a, R.id.toggle_laptop_mode)).isChecked());
        click(a, R.id.toggle_laptop_mode);
        Device.awaitFile(VM + "laptop_mode", "1");
        click(a, R.id.toggle_laptop_mode);
        Device.awaitFile(VM + "laptop_mode", "0");
        // The saved setting follows the toggle back to 0.
        assertEquals(0, prefs().getInt("laptop_mode", -1));
    }

    @Test
    public void cacheFlushToggleStoresItsSettingAndShowsItsToast() {
        MainActivity a = open();
        assertFalse(((CompoundButton) view(a, R.id.toggle_force_cache_flush)).isChecked());
        click(a, R.id.toggle_force_cache_flush);
        // Checking the toggle saves 3 under "drop_caches" and announces the flush with a toast.
        assertEquals(3, prefs().getInt("drop_caches", 0));
        assertEquals(a.getString(R.string.cache_will_be_flushed), ShadowToast.getTextOfLatestToast());
        click(a, R.id.toggle_force_cache_flush);
        // A fresh open shows the toggle unchecked after the second click.
        assertFalse(((CompoundButton) view(open(), R.id.toggle_force_cache_flush)).isChecked());
    }

    @Test
    public void zramSizeShowsMibAndApplyWritesBytes() {
        MainActivity a = open();
        // 268435456 / 1048576 = 256.
        assertEquals("256", text(a, R.id.edit_field_zram_size));
        apply(a, "512");
        // 512 MiB * 1048576 = 536870912 bytes, and apply also writes 1 to reset.
        Device.awaitFile(ZRAM + "disksize", "536870912");
        assertEquals("1", Device.read(ZRAM + "reset"));
    }

    @Test
    public void zramSizeIsClampedTo0To1536Mib() {
        MainActivity a = open();
        apply(a, "2000");
        // 2000 MiB is clamped to 1536, and 1536 * 1048576 = 1610612736 bytes.
        Device.awaitFile(ZRAM + "disksize", "1610612736");
        apply(a, "-5");
        // A negative size is clamped to 0.
        Device.awaitFile(ZRAM + "disksize", "0");
    }

    @Test
    public void applyIgnoresBadTextAndIsRefusedWhileZramIsBusy() throws InterruptedException {
        MainActivity a = open();
        int toasts = ShadowToast.shownToastCount();
        apply(a, "");
        apply(a, "abc");
        // Empty and non-numeric sizes are dropped without a toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
        // With zram0 listed as a swap device, apply must refuse with exactly one toast.
        Device.write("/proc/swaps", SWAPS + "\n" + ZRAM_SWAP);
        apply(a, "100");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(a.getString(R.string.zram_can_not_be_modified), ShadowToast.getTextOfLatestToast());
        // Gives any background write time to land before checking that disksize and reset kept
        // their laid-out values.
        Thread.sleep(500);
        assertEquals("268435456", Device.read(ZRAM + "disksize"));
        assertEquals("0", Device.read(ZRAM + "reset"));
    }

    @Test
    public void lzoRadioSwapsOnZramAndLz4SwapsItOffAndResetsIt() {
        MainActivity a = open();
        // LZ4 starts checked.
        assertTrue(((CompoundButton) view(a, R.id.radio_zram_lz4)).isChecked());
        click(a, R.id.radio_zram_lzo);
        // Choosing LZO adds zram0 to /proc/swaps, saves zram_swap as true and leaves reset at 0.
        Device.awaitFile("/proc/swaps", SWAPS + "\n" + ZRAM_SWAP);
        assertTrue(prefs().getBoolean("zram_swap", false));
        assertEquals("0", Device.read(ZRAM + "reset"));
        // Choosing LZ4 removes it from /proc/swaps, writes 1 to reset and saves zram_swap as
        // false.
        click(a, R.id.radio_zram_lz4);
        Device.awaitFile("/proc/swaps", SWAPS);
        Device.awaitFile(ZRAM + "reset", "1");
        assertFalse(prefs().getBoolean("zram_swap", true));
    }

    @Test
    public void chartsAppearOnlyForFeaturesWithActivity() {
        MainActivity a = open();
        for (int id : CHARTS)
            assertEquals("1", shown(a, id));
        // Zeroes the cleancache counters and the zram read and write counts, but leaves the zram
        // size files at 100.
        counters(CC, 0, "puts", "succ_gets", "failed_gets", "invalidates");
        counters(ZRAM, 0, "num_reads", "num_writes");
        a = open();
        assertEquals("gone", shown(a, R.id.chart_cleancache_statistics));
        assertEquals("gone", shown(a, R.id.chart_zram_read_write));
        // The zram usage chart hides too, so its visibility follows the zeroed read and write
        // counts and not the size files.
        assertEquals("gone", shown(a, R.id.chart_zram_usage));
        // The frontswap counters are untouched, so its chart stays.
        assertEquals("1", shown(a, R.id.chart_frontswap_statistics));
    }

    @Test
    public void chartsTakeZramSizesPast2GibAndAFailedPutsCountThatIsNotABareNumber() {
        // 3221225472 bytes is 3 GiB, beyond the int range, and "5 " carries a trailing space.
        Device.write(ZRAM + "orig_data_size", "3221225472");
        Device.write(FS + "failed_puts", "5 ");
        MainActivity a = open();
        assertEquals("1", shown(a, R.id.chart_frontswap_statistics));
        // Reads the private zramUsageSeries field; its first value must hold the whole 3 GiB as a
        // double.
        CategorySeries usage = ReflectionHelpers.getField(Device.shown(a), "zramUsageSeries");
        assertEquals(3221225472.0, usage.getValue(0), 0);
    }

    @Test
    public void reinitOnBootIsSaved() {
        MainActivity a = open();
        click(a, R.id.toggle_reinit_on_boot);
        // The reinit toggle is saved as "load_on_startup" in "zcontrol".
        assertTrue(prefs().getBoolean("load_on_startup", false));
    }
}
