/*
 * Drives the Governor screen against cpufreq files written as plain files. It checks the parameter
 * list the screen builds, how an edited value moves from its row to the file and into the
 * "governor" preferences, and how save and startup restore use those preferences. Each test lays
 * out an ondemand governor with four tunables in the shared cpufreq folder, restarts the
 * Application so it sees them, and reads the screen back through rows and view.
 */
package com.lantador.fauxclock.governors;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantador.fauxclock.Device;
import com.lantador.fauxclock.R;
import com.lantador.fauxclock.activities.MainActivity;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GovernorTest {
    private static final String CPU = "/sys/devices/system/cpu/";
    private static final String GOV = CPU + "cpufreq/ondemand/";

    @Before
    @After
    public void layOut() {
        // Removes the shared folder and both per-cpu governor folders so tunables written by one
        // test never show up in another, and runs after each test too.
        Device.remove(CPU + "cpufreq");
        Device.remove(CPU + "cpu0/cpufreq/ondemand");
        Device.remove(CPU + "cpu0/cpufreq/interactive");
        Device.write(CPU + "cpu0/cpufreq/scaling_governor", "ondemand");
        Device.write(GOV + "sampling_rate", "50000");
        Device.write(GOV + "up_threshold", "90");
        Device.write(GOV + "io_is_busy", "1");
        Device.write(GOV + "sampling_down_factor", "4");
    }

    /** The Application is created before the test method: start it again on the laid-out files. */
    private static MainActivity start() {
        RuntimeEnvironment.getApplication().onCreate();
        return Device.open("Governor");
    }

    private static View view(MainActivity a, int id) {
        // Each lookup goes through whatever Device.shown returns at that moment, so views fetched
        // after the list is rebuilt come from the new list.
        return Device.shown(a).getView().findViewById(id);
    }

    private static String rows(MainActivity a) {
        LinearLayout list = (LinearLayout) view(a, R.id.params_list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row becomes name=value followed by a space, and the trim drops the last space,
            // so the five laid-out rows read as one line and an empty list reads as "".
            s.append(((TextView) list.getChildAt(i).findViewById(R.id.gov_param_name)).getText()).append('=')
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.gov_param_value)).getText()).append(' ');
        }
        return s.toString().trim();
    }

    private static void click(MainActivity a, int id) {
        view(a, id).performClick();
        // Idling lets work posted by the click, such as rebuilding the list, finish before the
        // caller asserts.
        Device.idle(0);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("governor", 0);
    }

    /**
     * Depth-first search for the first EditText under v, returning null when the tree has none. It
     * is used to reach the input inside the edit dialog.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    @Test
    public void parameterListIsReadFromTheGovernorFolder() {
        // A subfolder is not listed as a parameter, and a multi-line file shows only its first
        // line, as powersave_bias=0 below.
        Device.write(GOV + "sub/x", "1");
        Device.write(GOV + "powersave_bias", "0\nextra");
        MainActivity a = start();
        assertEquals("ondemand Governor Parameters", ((TextView) view(a, R.id.header_title)).getText().toString());
        assertEquals(View.GONE, view(a, R.id.governor_save_button).getVisibility());
        // Rows come in name order, not in the order the files were written.
        assertEquals("io_is_busy=1 powersave_bias=0 sampling_down_factor=4 sampling_rate=50000 up_threshold=90", rows(a));
        // a governor switched in the kernel is re-read; its tunables may sit in the per-cpu folder
        Device.write(CPU + "cpu0/cpufreq/interactive/hispeed_freq", "1026000");
        Device.write(CPU + "cpu0/cpufreq/scaling_governor", "interactive");
        // The test button re-reads scaling_governor, and since interactive has no folder under the
        // shared cpufreq path, its one tunable is read from cpu0's folder.
        click(a, R.id.governor_test_button);
        assertEquals("hispeed_freq=1026000", rows(a));
    }

    @Test
    public void editedValueIsAppliedAndStoredOnTest() {
        MainActivity a = start();
        LinearLayout list = (LinearLayout) view(a, R.id.params_list);
        // Child 3 is up_threshold, the fourth row in name order.
        list.getChildAt(3).findViewById(R.id.gov_param_value).performClick();
        Device.idle(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText("70");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(0);
        // Confirming the dialog changes only the row, and the file keeps 90 until the test button
        // writes it.
        assertTrue(rows(a).endsWith("up_threshold=70"));
        assertEquals("90", Device.read(GOV + "up_threshold"));
        click(a, R.id.governor_test_button);
        assertEquals("70", Device.read(GOV + "up_threshold"));
        assertEquals("50000", Device.read(GOV + "sampling_rate"));
        // The test button stores every row as a "name=value" set under WorkingParams_ followed by
        // the governor name, and only then shows the save button.
        assertEquals(new HashSet<>(Arrays.asList("io_is_busy=1", "sampling_down_factor=4", "sampling_rate=50000",
                "up_threshold=70")), prefs().getStringSet("WorkingParams_ondemand", null));
        assertEquals(View.VISIBLE, view(a, R.id.governor_save_button).getVisibility());
    }

    @Test
    public void saveFollowsTheStartupSwitchAndStartupRestoresIt() {
        MainActivity a = start();
        ((CompoundButton) view(a, R.id.governor_load_on_startup_switch)).setChecked(true);
        // Toggling the switch stores load_on_startup at once, before any save.
        assertTrue(prefs().getBoolean("load_on_startup", false));
        click(a, R.id.governor_test_button);
        // Saving with the switch on writes StartupParams_ondemand, and the Application start then
        // writes those values back, so the 60 written below returns to 90.
        click(a, R.id.governor_save_button);
        assertTrue(prefs().getStringSet("StartupParams_ondemand", null).contains("up_threshold=90"));
        Device.write(GOV + "up_threshold", "60");
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("90", Device.read(GOV + "up_threshold"));

        ((CompoundButton) view(a, R.id.governor_load_on_startup_switch)).setChecked(false);
        assertFalse(prefs().getBoolean("load_on_startup", true));
        click(a, R.id.governor_save_button);
        assertTrue(prefs().getStringSet("SavedParams_ondemand", null).contains("up_threshold=90"));
        assertNull(prefs().getStringSet("StartupParams_ondemand", null));
    }

    @Test
    public void withoutGovernorFolderTheScreenSaysSo() {
        // Removing only the shared ondemand folder leaves scaling_governor naming ondemand with no
        // tunables to show.
        Device.remove(GOV);
        MainActivity a = start();
        assertEquals(a.getString(R.string.no_governor), ((TextView) view(a, R.id.header_title)).getText().toString());
        assertEquals(View.GONE, view(a, R.id.governor_load_on_startup_layout).getVisibility());
        click(a, R.id.governor_test_button);
        assertEquals(View.GONE, view(a, R.id.governor_save_button).getVisibility());
    }
}
