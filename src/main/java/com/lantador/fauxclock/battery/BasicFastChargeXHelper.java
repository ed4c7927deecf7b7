/*
 * Drives a single on/off fast-charge switch at a battery platform device node. Reads go through
 * readFlag, which treats a line starting with the digit 0 as off. Writes go through writeFlag,
 * which writes "1" or "0" only when the node exists and can save the state under
 * "usb_fast_charge". applySettings restores that saved state on a supported device. Throttle
 * values live in the shared "fastcharge" preferences, and the constructor starts
 * BatteryMonitorService when throttling was saved as enabled and the service is not already
 * running. The remaining interface calls return null or false or do nothing.
 */
package com.lantador.fauxclock.battery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.lantador.fauxclock.cpu.CommonCpuUtils;
import com.lantador.fauxclock.service.BatteryMonitorService;
import com.lantador.fauxclock.utils.Utils;

public class BasicFastChargeXHelper implements FastChargeInterface

{

    /**
     * This tag is the same string BasicFastChargeHelper uses, so log lines from both classes carry
     * the same tag.
     */
    private final static String TAG = "BasicFastChargeHelper";
    private final static String FAST_CHARGE_PATH = "/sys/devices/platform/htc_battery/fast_charge";
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public BasicFastChargeXHelper(Context context)

    {

        // Without a context, prefs and editor remain null, yet every preference-backed method
        // relies on them.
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
        Log.i(TAG, "fix permissions...");
    }

    @Override
    public void applySettings() {
        if (isUsbFastChargeSupported()) {
            // If no value is saved, the node's current state is written back, and persist false
            // leaves the preference unchanged.
            setUsbFastCharge(prefs.getBoolean("usb_fast_charge", isUsbFastCharge()), false);
        }
    }

    @Override
    public boolean isUsbFastCharge() {
        // false selects digit parsing: a leading "0" means off, and any other leading digit means
        // on.
        return readFlag(FAST_CHARGE_PATH, false);
    }

    @Override
    public boolean hasFastChargeInfo() {
        return false;
    }

    @Override
    public boolean isOtgSupported() {
        return false;
    }

    @Override
    public boolean isOtgCharging() {
        return false;
    }

    @Override
    public boolean isFailsafe() {
        return false;
    }

    @Override
    public boolean isUsbFastChargeSupported() {
        return Utils.fileExists(FAST_CHARGE_PATH);
    }

    @Override
    public boolean hasAcLevels() {
        return false;
    }

    @Override
    public String getFastChargeOption() {
        return null;
    }

    @Override
    public String[] getFastChargeOptions() {
        return null;
    }

    @Override
    public void setFastChargeOption(String option) {
    }

    @Override
    public String[] getThrottleFrequencies() {
        return CommonCpuUtils.getAvailableFrequencies();
    }

    @Override
    public int getThreshold() {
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

        // persist is not consulted, so the value is saved on every call.
        editor.putBoolean("throttle_enable", enable).apply();
    }

    @Override
    public String[] getAcLevels() {
        return null;
    }

    @Override
    public void setUsbFastCharge(boolean enable, boolean persist) {
        writeFlag(FAST_CHARGE_PATH, enable, "usb_fast_charge", persist);
    }

    @Override
    public void setOtgCharging(boolean enable, boolean persists) {
        //do nothing
    }

    @Override
    public void setFailsafe(boolean enable, boolean persists) {
    }

    @Override
    public String getUsbLevel() {
        return null;
    }

    @Override
    public void setAcLevel(String level) {
    }

    @Override
    public String getAcLevel() {
        return null;
    }

    @Override
    public String[] getUsbLevels() {
        return null;
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public void setUsbLevel(String level) {
    }

    private void writeFlag(String path, boolean enable, String key, boolean persists) {
        // An absent node means no write and no saved preference.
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
     * With zeroChar true, only the exact line "N" counts as off; this class calls it only with
     * false.
     */
    private boolean readFlag(String path, boolean zeroChar) {
        boolean regFlag = true;
        String reg = Utils.readFirstLine(path);
        // This runs before either branch, so a null or empty reading throws here.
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
