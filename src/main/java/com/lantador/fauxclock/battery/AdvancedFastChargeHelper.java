/*
 * Drives a fast-charge kernel interface through sysfs nodes under /sys/kernel/fast_charge,
 * offering a list of allowed charge levels and a three-way force mode. Each setter writes its node
 * and saves the value in the shared "fastcharge" preferences. applySettings later writes the saved
 * values back, falling back to what the node currently holds. Throttle settings live only in those
 * preferences, and the constructor starts BatteryMonitorService when throttling is saved as
 * enabled and the service is not already running. The USB, OTG and failsafe calls return false or
 * null or do nothing here.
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

public class AdvancedFastChargeHelper implements FastChargeInterface

{

    private final static String TAG = "AdvancedFastChargeHelper";
    private final static String FORCE_FAST_CHARGE_PATH = "/sys/kernel/fast_charge/force_fast_charge";
    private final static String FAST_CHARGE_LEVEL_PATH = "/sys/kernel/fast_charge/fast_charge_level";
    private final static String AVAILABLE_LEVELS_PATH = "/sys/kernel/fast_charge/available_charge_levels";
    private final static String VERSION_PATH = "/sys/kernel/fast_charge/version";
    /**
     * Index order matters: the force_fast_charge node holds 0, 1 or 2, and getFastChargeOption
     * maps that number to the entry at the same position.
     */
    private final static String[] OPTIONS = {"disabled", "force AC", "custom"};
    /**
     * Holds the last level list that parsed successfully, and is kept when a later read returns
     * null.
     */
    private String[] availableLevels;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public AdvancedFastChargeHelper(Context context)

    {

        // With a null context, prefs and editor stay null, so every preference-backed method needs
        // a helper built with a real context.
        if (context != null)

        {

            prefs = context.getSharedPreferences("fastcharge", Context.MODE_PRIVATE);
            // One editor is kept and reused, and each setter applies its own change.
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
        // Levels are re-applied only when the available-levels node exists. A saved preference
        // takes precedence; if none is saved, the node's current value is written back unchanged
        // and then saved.
        if (hasAcLevels()) {
            setFastChargeOption(prefs.getString("fastcharge_option", getFastChargeOption()));
            setAcLevel(prefs.getString("ac_level", getAcLevel()));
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
        return false;
    }

    @Override
    public void setFailsafe(boolean enable, boolean persist) {
    }

    @Override
    public String[] getAcLevels() {
        // A line "1 2 3" becomes {"1","2","3"}. If the read returns null, the previous list is
        // returned, or null before any successful read.
        String lvl = Utils.readFirstLine(AVAILABLE_LEVELS_PATH);
        if (lvl != null) {
            availableLevels = lvl.split(" ");
        }
        return availableLevels;
    }

    @Override
    public String getAcLevel() {
        return Utils.readFirstLine(FAST_CHARGE_LEVEL_PATH);
    }

    @Override
    public void setAcLevel(String level) {
        Utils.writeFile(FAST_CHARGE_LEVEL_PATH, level);
        editor.putString("ac_level", level).apply();
    }

    @Override
    public String getUsbLevel() {
        return null;
    }

    @Override
    public String[] getUsbLevels() {
        return null;
    }

    @Override
    public String getVersion() {
        return Utils.readFirstLine(VERSION_PATH);
    }

    @Override
    public void setUsbLevel(String level) {
    }

    @Override
    public boolean isFailsafe() {
        return false;
    }

    @Override
    public boolean hasAcLevels() {
        return Utils.fileExists(AVAILABLE_LEVELS_PATH);
    }

    @Override
    public String getFastChargeOption() {
        String s = Utils.readFirstLine(FORCE_FAST_CHARGE_PATH);
        // A missing reading falls back to index 0, "disabled", and a node value of "2" gives
        // "custom". A value that is not an integer from 0 to 2 throws.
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
        // Writes the position of option in OPTIONS, for example "custom" becomes "2". The order of
        // OPTIONS must therefore match the numbering getFastChargeOption reads back.
        Utils.writeFile(FORCE_FAST_CHARGE_PATH, Integer.toString(Arrays.asList(OPTIONS).indexOf(option)));
        editor.putString("fastcharge_option", option).apply();
    }

    @Override
    public String[] getThrottleFrequencies() {
        return CommonCpuUtils.getAvailableFrequencies();
    }

    @Override
    public int getThreshold() {
        // Defaults to 50 when no threshold has been saved.
        return prefs.getInt("threshold", 50);
    }

    @Override
    public void setThreshold(int threshold) {
        editor.putInt("threshold", threshold).apply();

    }

    @Override
    public String getThrottleFrequency() {
        // Falls back to the CPU's default frequency until one is saved.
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

        // The persist argument is not read, so the flag is saved on every call. The constructor
        // reads it the next time a helper is created to decide whether to start the monitor
        // service.
        editor.putBoolean("throttle_enable", enable).apply();
    }
}
