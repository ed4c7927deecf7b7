/*
 * Drives two on/off kernel switches: forced fast charging through the fast_charge node, and
 * charging while in OTG mode through a module parameter. Both go through writeFlag, which writes
 * "1" or "0" only if the node exists and can save the state, and through readFlag, which turns the
 * node's text into a boolean. applySettings pushes saved states back to each supported node.
 * Throttle settings are kept only in the shared "fastcharge" preferences, and the constructor
 * starts BatteryMonitorService when throttling was saved as enabled. The level, option, version
 * and failsafe calls return null or false or do nothing.
 */
package com.lantador.fauxclock.battery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.lantador.fauxclock.cpu.CommonCpuUtils;
import com.lantador.fauxclock.service.BatteryMonitorService;
import com.lantador.fauxclock.utils.Utils;

public class BasicFastChargeHelper implements FastChargeInterface

{

    private final static String TAG = "BasicFastChargeHelper";
    private final static String FORCE_FAST_CHARGE_PATH = "/sys/kernel/fast_charge/force_fast_charge";
    private final static String OTG_CHARGING_PATH = "/sys/module/tegra_otg/parameters/tegra_otg_on_charging";
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public BasicFastChargeHelper(Context context)

    {

        // A null context leaves prefs and editor null, and the preference-backed methods then
        // cannot work.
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
        // Runs only when the OTG node exists, and makes that node writable by all users through a
        // root shell.
        if (isOtgSupported()) {
            Utils.runRootCommand("chmod 666 /sys/module/tegra_otg/parameters/tegra_otg_on_charging");
        }
        Log.i(TAG, "fix permissions...");
    }

    @Override
    public void applySettings() {
        if (isUsbFastChargeSupported()) {
            // persist is false because the value either came from preferences already or is the
            // node's own current state.
            setUsbFastCharge(prefs.getBoolean("usb_fast_charge", isUsbFastCharge()), false);
        }
        if (isOtgSupported()) {
            setOtgCharging(prefs.getBoolean("otg_charging", isOtgCharging()), false);
        }
    }

    @Override
    public boolean isUsbFastCharge() {
        // Uses the digit form: a node reading that starts with 0 means off.
        return readFlag(FORCE_FAST_CHARGE_PATH, false);
    }

    @Override
    public void setUsbFastCharge(boolean enable, boolean persist) {
        writeFlag(FORCE_FAST_CHARGE_PATH, enable, "usb_fast_charge", persist);
    }


    @Override
    public boolean isOtgCharging() {
        // Uses the text form: the node reports Y or N, and only "N" means off.
        return readFlag(OTG_CHARGING_PATH, true);
    }

    @Override
    public boolean isUsbFastChargeSupported() {
        return Utils.fileExists(FORCE_FAST_CHARGE_PATH);
    }

    @Override
    public void setOtgCharging(boolean enable, boolean persists) {
        writeFlag(OTG_CHARGING_PATH, enable, "otg_charging", persists);
    }

    @Override
    public boolean isOtgSupported() {
        return Utils.fileExists(OTG_CHARGING_PATH);
    }

    @Override
    public boolean hasFastChargeInfo() {
        return false;
    }

    @Override
    public void setFailsafe(boolean enable, boolean persists) {
    }

    @Override
    public String[] getAcLevels() {
        return null;
    }

    @Override
    public String getAcLevel() {
        return null;
    }

    @Override
    public void setAcLevel(String level) {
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
        return null;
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

        // persist is ignored, so the flag is saved on every call.
        editor.putBoolean("throttle_enable", enable).apply();
    }

    private void writeFlag(String path, boolean enable, String key, boolean persists) {
        // Nothing is written or saved when the node is absent, so no preference is stored for a
        // switch the kernel lacks.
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
     * zeroChar picks the format: false parses the first character as a digit, and true compares
     * the whole line to "N". For example, "1" with false gives true, "N" with true gives false,
     * and "Y" with true gives true.
     */
    private boolean readFlag(String path, boolean zeroChar) {
        boolean regFlag = true;
        String reg = Utils.readFirstLine(path);
        // This runs before either branch, so in both modes the node must be readable and its line
        // non-empty; a null or empty line throws here.
        String bit = reg.substring(0, 1);

        if (!zeroChar) {
            // A first character that is not a digit makes parseInt throw NumberFormatException.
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
