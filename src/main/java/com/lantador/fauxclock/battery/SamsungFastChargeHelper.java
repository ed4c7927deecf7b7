/*
 * Drives a fast-charge kernel interface under /sys/kernel/fast_charge that exposes a force mode,
 * separate AC and USB charge levels with lists of allowed values, a failsafe switch and a version
 * string. Support is detected through the info node. applySettings uses that check to push the
 * saved force mode, failsafe, AC level and USB level back to the kernel, each defaulting to the
 * node's current value. Setters write their node and store the value in the shared "fastcharge"
 * preferences. Throttle values live only in those preferences, and the constructor starts
 * BatteryMonitorService when throttling was saved as enabled.
 */
package com.lantador.fauxclock.battery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.lantador.fauxclock.cpu.CommonCpuUtils;
import com.lantador.fauxclock.service.BatteryMonitorService;
import com.lantador.fauxclock.utils.Utils;

import java.util.Arrays;

public class SamsungFastChargeHelper implements FastChargeInterface

{

    private final static String TAG = "SamsungFastChargeHelper";
    private final static String FORCE_FAST_CHARGE_PATH = "/sys/kernel/fast_charge/force_fast_charge";
    private final static String AC_CHARGE_LEVEL_PATH = "/sys/kernel/fast_charge/ac_charge_level";
    private final static String AC_LEVELS_PATH = "/sys/kernel/fast_charge/ac_levels";
    private final static String FAILSAFE_PATH = "/sys/kernel/fast_charge/failsafe";
    private final static String USB_CHARGE_LEVEL_PATH = "/sys/kernel/fast_charge/usb_charge_level";
    private final static String USB_LEVELS_PATH = "/sys/kernel/fast_charge/usb_levels";
    private final static String VERSION_PATH = "/sys/kernel/fast_charge/version";
    private final static String INFO_PATH = "/sys/kernel/fast_charge/info";
    /**
     * Positions must match the 0, 1 and 2 values of the force_fast_charge node, which
     * getFastChargeOption and setFastChargeOption convert by index.
     */
    private final static String[] OPTIONS = {"disabled", "force AC", "custom"};
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Both lists keep the last successful parse, so a failed read returns the earlier result, or
     * null before any successful read.
     */
    private String[] availableAcLevels;
    private String[] availableUsbLevels;

    public SamsungFastChargeHelper(Context context)

    {

        // A null context leaves prefs and editor null, so the preference-backed methods require a
        // helper built with a real context.
        if (context != null)

        {

            prefs = context.getSharedPreferences("fastcharge", Context.MODE_PRIVATE);
            editor = prefs.edit();
            if (prefs.getBoolean("throttle_enable", false)) {
                if (!Utils.isServiceRunning(context, BatteryMonitorService.class.getName()))
                    context.startService(new Intent(context, BatteryMonitorService.class));
            }

        }

        else

        {

            Log.e(TAG, "oops, null pointer :(");

        }
    }

    @Override
    public SharedPreferences getPreferences() {
        return prefs;
    }

    @Override
    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    @Override
    public void fixPermissions() {
    }

    @Override
    public void applySettings() {
        // This is gated on the info node, not on the individual nodes written below. Failsafe uses
        // persist false because its value comes from preferences or the node itself, while the
        // level setters and setFastChargeOption save their value on every call.
        if (hasFastChargeInfo()) {
            setFastChargeOption(prefs.getString("fastcharge_option", getFastChargeOption()));
            setFailsafe(prefs.getBoolean("failsafe", isFailsafe()), false);
            setAcLevel(prefs.getString("ac_level", getAcLevel()));
            setUsbLevel(prefs.getString("usb_level", getUsbLevel()));
        }
    }

    @Override
    public boolean isUsbFastCharge() {
        return false;
    }

    @Override
    public void setUsbFastCharge(boolean enable, boolean persist) {
        //do nothing
    }


    @Override
    public boolean isOtgCharging() {
        return false;
    }

    @Override
    public boolean isUsbFastChargeSupported() {
        return false;
    }

    @Override
    public void setOtgCharging(boolean enable, boolean persist) {
        //do nothing
    }

    @Override
    public boolean isOtgSupported() {
        return false;
    }

    @Override
    public boolean hasFastChargeInfo() {
        return Utils.fileExists(INFO_PATH);
    }

    @Override
    public void setFailsafe(boolean enable, boolean persist) {
        // Writes "1" or "0" only if the failsafe node exists, and with persist true saves the
        // state under "failsafe".
        writeFlag(FAILSAFE_PATH, enable, "failsafe", persist);
    }

    @Override
    public String[] getAcLevels() {
        // A line "1 2 3" splits on single spaces into {"1","2","3"}.
        String lvl = Utils.readFirstLine(AC_LEVELS_PATH);
        if (lvl != null) {
            availableAcLevels = lvl.split(" ");
        }
        return availableAcLevels;
    }

    @Override
    public String getAcLevel() {
        return Utils.readFirstLine(AC_CHARGE_LEVEL_PATH);
    }

    @Override
    public void setAcLevel(String acLevel) {
        Utils.writeFile(AC_CHARGE_LEVEL_PATH, acLevel);
        editor.putString("ac_level", acLevel).apply();
    }

    @Override
    public String getUsbLevel() {
        return Utils.readFirstLine(USB_CHARGE_LEVEL_PATH);
    }

    @Override
    public String[] getUsbLevels() {
        String lvl = Utils.readFirstLine(USB_LEVELS_PATH);
        if (lvl != null) {
            availableUsbLevels = lvl.split(" ");
        }
        return availableUsbLevels;
    }

    @Override
    public String getVersion() {
        return Utils.readFirstLine(VERSION_PATH);
    }

    @Override
    public void setUsbLevel(String level) {
        Utils.writeFile(USB_CHARGE_LEVEL_PATH, level);
        editor.putString("usb_level", level).apply();
    }

    @Override
    public boolean isFailsafe() {
        // Uses the digit form: a line starting with 0 means off, and a missing node reads as off.
        return readFlag(FAILSAFE_PATH, false);
    }

    @Override
    public boolean hasAcLevels() {
        // Returns false regardless of the AC level nodes; applySettings here checks
        // hasFastChargeInfo instead.
        return false;
    }

    @Override
    public String getFastChargeOption() {
        String s = Utils.readFirstLine(FORCE_FAST_CHARGE_PATH);
        // An unreadable node maps to index 0, "disabled", and "2" gives "custom". A value that is
        // not an integer from 0 to 2 throws.
        int option = 0;
        if (s != null) {
            option = Integer.parseInt(s);
        }
        return OPTIONS[option];
    }

    @Override
    public String[] getFastChargeOptions() {
        return OPTIONS;
    }

    @Override
    public void setFastChargeOption(String option) {
        // Writes the position of option in OPTIONS, for example "force AC" becomes "1", matching the
        // index getFastChargeOption reads.
        Utils.writeFile(FORCE_FAST_CHARGE_PATH, Integer.toString(Arrays.asList(OPTIONS).indexOf(option)));
        editor.putString("fastcharge_option", option).apply();
    }

    @Override
    public String[] getThrottleFrequencies() {
        return CommonCpuUtils.getAvailableFrequencies();
    }

    @Override
    public int getThreshold() {
        // Defaults to 50 until a threshold is saved.
        return prefs.getInt("threshold", 50);
    }

    @Override
    public void setThreshold(int threshold) {
        editor.putInt("threshold", threshold).apply();

    }

    @Override
    public String getThrottleFrequency() {
        return prefs.getString("throttle_freq", CommonCpuUtils.getDefaultFrequency());
    }


    @Override
    public void setThrottleFrequency(String frequency) {
        editor.putString("throttle_freq", frequency).apply();
    }

    @Override
    public boolean isThrottleEnabled() {
        return prefs.getBoolean("throttle_enable", false);
    }

    @Override
    public void setThrottleEnabled(boolean enable, boolean persist) {

        // persist is not read, so the flag is saved on every call. The saved flag decides at the
        // next construction whether the monitor service starts.
        editor.putBoolean("throttle_enable", enable).apply();
    }

    private void writeFlag(String path, boolean enable, String key, boolean persists) {
        // If the node is absent, nothing is written and nothing is saved.
        if (Utils.fileExists(path)) {
            if (enable) {
                Utils.writeFile(path, "1");
            } else {
                Utils.writeFile(path, "0");
            }

            if (persists) {
                editor.putBoolean(key, enable).apply();
            }
        }
    }

    /**
     * With zeroChar false, the first character must be a digit and 0 means off. With zeroChar
     * true, only the exact line "N" means off. The first character is taken before branching, so
     * the line must be non-empty. A missing or unreadable node counts as off.
     */
    private boolean readFlag(String path, boolean zeroChar) {
        boolean regFlag = true;
        String reg = Utils.readFirstLine(path);
        if (reg == null)
            return false;
        String bit = reg.substring(0, 1);

        if (!zeroChar) {
            if (Integer.parseInt(bit) == 0) {
                regFlag = false;
            }
        } else {
            if (reg.equals("N")) {
                regFlag = false;
            }
        }

        return regFlag;
    }

}
