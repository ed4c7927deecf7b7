/*
 * Drives the Battery screen under Robolectric against fast-charge nodes that Device writes as
 * plain files, and checks what the screen shows and what it writes back to those nodes and to the
 * "fastcharge" preferences. layOut gives every test the full node set, and each test removes nodes
 * to pick which kind of card appears. Without info and fast_charge_level the USB and OTG cards
 * show, info alone gives the two-spinner card with failsafe, and fast_charge_level present gives
 * the one-spinner card. Tests open the screen through open() and reach its views through v and
 * shown, while flagParsing calls the helper classes directly to check how node text is read.
 */
package com.lantador.fauxclock.battery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantador.fauxclock.Device;
import com.lantador.fauxclock.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {
    /**
     * Every fast-charge node lives under this folder, and the node name is appended to it.
     */
    private static final String FC = "/sys/kernel/fast_charge/";
    private static final String OTG = "/sys/module/tegra_otg/parameters/tegra_otg_on_charging";
    private static final String HTC = "/sys/devices/platform/htc_battery/fast_charge";
    private View root;

    /** The sample phone's fast-charge nodes (the Advanced kind). */
    @Before
    @After
    public void layOut() {
        // Tests that write this node leave it behind, so it is removed both before and after each
        // test.
        Device.remove(HTC);
        // Each entry is a node name, a space, then the node's text, which may itself hold spaces:
        // "available_charge_levels 500 900 1200" writes "500 900 1200" to available_charge_levels.
        String[] nodes = {"force_fast_charge 0", "info 1", "fast_charge_level 500", "available_charge_levels 500 900 1200",
                "ac_charge_level 1200", "ac_levels 1000 1100 1200", "usb_charge_level 500", "usb_levels 460 500 700",
                "failsafe 1", "version 1.2"};
        for (String n : nodes) {
            // Splitting at the first space only keeps the rest of the entry intact as the node's
            // text.
            Device.write(FC + n.substring(0, n.indexOf(' ')), n.substring(n.indexOf(' ') + 1));
        }
        // The OTG node uses "N"/"Y" text, so starting from "N" makes the OTG switch open
        // unchecked.
        Device.write(OTG, "N");
    }

    private void open() {
        // Keeps the root of the newly opened screen, and calling open again replaces it, so views
        // fetched earlier belong to the old screen.
        root = Device.shown(Device.open("Battery")).getView();
    }

    /**
     * The cast is unchecked, so the assigned variable's type picks T, and a mismatched id fails
     * with ClassCastException at the caller.
     */
    private <T extends View> T v(int id) {
        return (T) root.findViewById(id);
    }

    private boolean shown(int id) {
        return v(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Selects every item equal to the text, so the last match wins, and with no match the
     * selection stays as it was. The idle gives the spinner's posted selection callback time to
     * run before the caller checks files or preferences.
     */
    private static void select(Spinner s, String item) {
        for (int i = 0; i < s.getCount(); i++) {
            if (item.equals(s.getItemAtPosition(i))) {
                s.setSelection(i);
            }
        }
        Device.idle(100);
    }

    private static SharedPreferences prefs() {
        // The preferences file the screen stores choices in, which tests read to see what was
        // saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("fastcharge", Context.MODE_PRIVATE);
    }

    @Test
    public void usbAndOtgKinds() {
        // With neither info nor fast_charge_level present, the screen shows the USB and OTG cards
        // and hides the extra-rate card.
        Device.remove(FC + "info");
        Device.remove(FC + "fast_charge_level");
        open();
        assertTrue(shown(R.id.usb_charge_rate_card) && shown(R.id.otg_charge_card));
        assertFalse(shown(R.id.extra_charge_rate_card));
        CompoundButton usb = v(R.id.fast_usb_charge_switch), otg = v(R.id.otg_charge_switch);
        // Both start off because layOut wrote force_fast_charge 0 and OTG "N".
        assertFalse(usb.isChecked() || otg.isChecked());
        usb.performClick();
        otg.performClick();
        Device.awaitFile(FC + "force_fast_charge", "1");
        // The OTG node is written as "1" even though layOut and flagParsing give it "Y"/"N" text.
        Device.awaitFile(OTG, "1");
        assertTrue(prefs().getBoolean("usb_fast_charge", false) && prefs().getBoolean("otg_charging", false));

        // With this node present the screen hides the OTG card and reads the USB switch from it:
        // the "1" written here shows checked, and clicking writes "0" back to it.
        Device.write(HTC, "1");
        open();
        assertTrue(shown(R.id.usb_charge_rate_card));
        assertFalse(shown(R.id.otg_charge_card) || shown(R.id.extra_charge_rate_card));
        usb = v(R.id.fast_usb_charge_switch);
        assertTrue(usb.isChecked());
        usb.performClick();
        Device.awaitFile(HTC, "0");
    }

    @Test
    public void infoBranch() {
        // Keeping info while removing fast_charge_level selects the card with two spinners and the
        // failsafe switch.
        Device.remove(FC + "fast_charge_level");
        open();
        assertFalse(shown(R.id.usb_charge_rate_card) || shown(R.id.otg_charge_card));
        assertTrue(shown(R.id.extra_charge_failsafe_switch) && shown(R.id.charge_rate_spinner_b));
        assertEquals("1.2", ((TextView) v(R.id.fast_charge_version)).getText().toString());
        Spinner option = v(R.id.extra_charge_selector), a = v(R.id.charge_rate_spinner_a), b = v(R.id.charge_rate_spinner_b);
        CompoundButton failsafe = v(R.id.extra_charge_failsafe_switch);
        // The option shows "disabled" for force_fast_charge 0, spinner a shows ac_charge_level
        // 1200 and b shows usb_charge_level 500, and both stay disabled until "custom" is chosen.
        assertEquals("disabled", option.getSelectedItem());
        assertEquals("1200", a.getSelectedItem());
        assertEquals("500", b.getSelectedItem());
        assertTrue(failsafe.isChecked());
        assertFalse(a.isEnabled() || b.isEnabled());
        // filling the screen writes nothing back
        assertTrue(prefs().getAll().isEmpty());

        // Choosing "custom" writes 2 to force_fast_charge and enables both spinners, whose picks
        // then go to ac_charge_level and usb_charge_level, while the failsafe click writes 0.
        select(option, "custom");
        Device.awaitFile(FC + "force_fast_charge", "2");
        assertTrue(a.isEnabled() && b.isEnabled());
        select(a, "1000");
        select(b, "700");
        failsafe.performClick();
        Device.awaitFile(FC + "ac_charge_level", "1000");
        Device.awaitFile(FC + "usb_charge_level", "700");
        Device.awaitFile(FC + "failsafe", "0");
    }

    @Test
    public void acLevelsBranch() {
        // With fast_charge_level present the card shows only spinner a, set from fast_charge_level
        // 500, and hides the failsafe and the second spinner.
        open();
        assertFalse(shown(R.id.extra_charge_failsafe_switch) || shown(R.id.extra_charge_failsafe_label));
        assertFalse(shown(R.id.charge_rate_spinner_b) || shown(R.id.charge_rate_label_side_b));
        Spinner option = v(R.id.extra_charge_selector), a = v(R.id.charge_rate_spinner_a);
        assertEquals("500", a.getSelectedItem());
        assertFalse(a.isEnabled());
        assertNull(prefs().getString("fastcharge_option", null));

        select(option, "custom");
        Device.awaitFile(FC + "force_fast_charge", "2");
        assertTrue(a.isEnabled());
        select(a, "900");
        Device.awaitFile(FC + "fast_charge_level", "900");
        // The chosen level is also kept under "ac_level" in the preferences.
        assertEquals("900", prefs().getString("ac_level", null));
    }

    @Test
    public void throttleControls() {
        open();
        TextView c = v(R.id.celsius_value), f = v(R.id.fahrenheit_value);
        // No node laid out here holds these values. 50.0 °C converts as 50 × 9 / 5 + 32 = 122.0
        // °F, and both texts end in a space.
        assertEquals("50.0\u00B0C ", c.getText().toString());
        assertEquals("122.0\u00B0F ", f.getText().toString());
        Spinner freq = v(R.id.fast_charge_freq_selector);
        assertEquals("1512000", freq.getSelectedItem());
        assertTrue(prefs().getAll().isEmpty());

        // a user drag, as the seek bar reports it
        ReflectionHelpers.callInstanceMethod(ProgressBar.class, v(R.id.throttle_temp_seek), "setProgressInternal",
                ClassParameter.from(int.class, 40), ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, false));
        // The reflective call above passes fromUser true, as a real drag does and plain
        // setProgress does not. 40 °C then shows as 40 × 9 / 5 + 32 = 104.0 °F.
        assertEquals("40.0\u00B0C ", c.getText().toString());
        assertEquals("104.0\u00B0F ", f.getText().toString());
        select(freq, "702000");
        // These switches only store their state in the preferences, next to the dragged threshold
        // kept as the int 40 and the frequency kept as text.
        v(R.id.throttle_switch).performClick();
        v(R.id.fast_charge_load_on_startup_switch).performClick();
        assertEquals(40, prefs().getInt("threshold", 0));
        assertEquals("702000", prefs().getString("throttle_freq", null));
        assertTrue(prefs().getBoolean("throttle_enable", false) && prefs().getBoolean("load_on_startup", false));
    }

    private void battery(int tenthsC, int plugged) {
        // Sent sticky, so it is still delivered to a receiver that registers after it. The
        // temperature extra is in tenths of a degree Celsius.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsC).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        // The one-second idle lets the screen's periodic refresh pick up the new state.
        Device.idle(1000);
    }

    @Test
    public void refreshShowsBatteryState() {
        open();
        battery(312, BatteryManager.BATTERY_PLUGGED_USB);
        TextView label = v(R.id.fast_charge_status_label), status = v(R.id.fast_charge_status);
        assertEquals("Charging (USB)", label.getText().toString());
        // 312 tenths is 31.2 °C, and 31.2 × 9 / 5 + 32 = 88.16, shown to one place as 88.2 °F.
        assertEquals("31.2\u00B0C / 88.2\u00B0F", status.getText().toString());
        // it keeps refreshing every second
        battery(0, 0);
        // Plugged 0 reads as not charging, and 0 tenths gives 0.0 °C and 32.0 °F.
        assertEquals("Not charging", label.getText().toString());
        assertEquals("0.0\u00B0C / 32.0\u00B0F", status.getText().toString());
    }

    @Test
    public void flagParsing() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The helpers read the nodes on each call, since every check below follows a fresh write
        // without building a new helper.
        BasicFastChargeHelper basic = new BasicFastChargeHelper(ctx);
        Device.write(OTG, "Y");
        Device.write(FC + "force_fast_charge", "0");
        assertTrue(basic.isOtgCharging());
        assertFalse(basic.isUsbFastCharge());
        Device.write(OTG, "N");
        Device.write(FC + "force_fast_charge", "1");
        assertFalse(basic.isOtgCharging());
        assertTrue(basic.isUsbFastCharge());
        SamsungFastChargeHelper samsung = new SamsungFastChargeHelper(ctx);
        assertTrue(samsung.isFailsafe());
        // force_fast_charge was set to 1 above, which this helper reports as "force AC".
        assertEquals("force AC", samsung.getFastChargeOption());
        Device.write(FC + "failsafe", "0");
        assertFalse(samsung.isFailsafe());
        // A missing failsafe node reads as off, the same as "0".
        Device.remove(FC + "failsafe");
        assertFalse(samsung.isFailsafe());
        Device.write(HTC, "0");
        assertFalse(new BasicFastChargeXHelper(ctx).isUsbFastCharge());
        Device.remove(FC + "force_fast_charge");
        // With force_fast_charge gone, the option falls back to "disabled".
        assertEquals("disabled", new AdvancedFastChargeHelper(ctx).getFastChargeOption());
    }
}
