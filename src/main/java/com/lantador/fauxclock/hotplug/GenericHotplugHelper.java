/*
 * Keeps the hotplug settings of one device in the "hotplug" SharedPreferences and replays them
 * onto sysfs and the mpdecision service. Each setter writes the hardware value first and then
 * saves the same value, so applyHotplugSettings can later put back what the user last chose. When
 * nothing is saved, applyHotplugSettings takes the live value from the matching getter instead.
 * The intelli_plug settings are only replayed when intelli_plug exists. Cores are toggled one by
 * one only when neither intelli_plug nor mpdecision is saved as enabled.
 */
package com.lantador.fauxclock.hotplug;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lantador.fauxclock.cpu.CommonCpuUtils;
import com.lantador.fauxclock.utils.Utils;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class GenericHotplugHelper implements HotplugInterface {
    private static final String TAG = "GenericHotplugHelper";

    /**
     * One editor is made once and shared by every setter; each call ends in apply(), which updates
     * the in-memory values at once and writes to disk in the background.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /* sysfs paths */
    private static final String hysteresisPath = "/sys/module/intelli_plug/parameters/nr_run_hysteresis";
    private static final String screenOffMaxPath = "/sys/module/intelli_plug/parameters/screen_off_max";
    private static final String touchBoostPath = "/sys/module/intelli_plug/parameters/touch_boost_active";
    private static final String possibleCoresPath = "/sys/module/intelli_plug/parameters/nr_possible_cores";


    /* variables */
    private ArrayList<String> frequencies;
    /**
     * Static, so all instances share it; each constructor call may overwrite it from
     * nr_possible_cores, otherwise it stays 4.
     */
    private static int maxCoreCount = 4;

    public GenericHotplugHelper(Context context) {
        prefs = context.getSharedPreferences("hotplug", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Loads the frequency list before the core count, so getFrequencies works even if the core
        // count line below throws.
        loadFrequencyTable();

        // The file's first line must be a plain integer, or Integer.parseInt throws out of the
        // constructor.
        if (Utils.fileExists(possibleCoresPath))
            maxCoreCount = Integer.parseInt(Utils.readFirstLine(possibleCoresPath));
    }

    /**
     * Builds the list with "disabled" at index 0 and the cpu0 frequencies after it; for example
     * "300000 600000" gives ["disabled", "300000", "600000"]. With no frequency file only
     * "disabled" is left.
     */
    private void loadFrequencyTable() {
        frequencies = new ArrayList<String>();

        String availableFrequencies = null;

        /* configure table with frequencies from cpu0 */
        if (Utils.fileExists("/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_frequencies")) {
            availableFrequencies = Utils.readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_frequencies");
        }
        else if(Utils.fileExists("/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state")) {
            // Fallback: time_in_state lines hold a frequency then a time, so only the first token
            // of each line is a frequency.
            availableFrequencies = Utils.readFirstTokensOfLines("/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state");
        } else {
            Log.e(TAG, "freqency table NOT found!");
        }

        /* set up default value first */
        frequencies.add("disabled");

        if (availableFrequencies != null){
            /* split the frequency table into the list */
            StringTokenizer askedFrequencyUncutted = new StringTokenizer(availableFrequencies);

            while (askedFrequencyUncutted.hasMoreTokens()) {
                String freq = askedFrequencyUncutted.nextToken();
                frequencies.add(freq);
            }
        }
    }

    /* applies all saved settings of the hotplug section */
    @Override
    public void applyHotplugSettings(){
        // Core 0 is never toggled here; the loop below starts at core 1.
        int startId = 1;

        if (isMpdecisionInstalled()) {
            /* mpdecision */
            setMpdecisionEnabled(prefs.getBoolean("mpdecision", true));
        }

        if (hasIntelliPlug()) {
            /* intelli plug */
            boolean enableIntelliPlug = prefs.getBoolean("intelliplug", !prefs.getBoolean("mpdecision", true));
            setIntelliPlugEnabled(enableIntelliPlug);

            if(hasEcoMode()) {
                setEcoMode(prefs.getBoolean("eco_mode", isEcoModeActive()));
            }

            if (hasTouchBoost()) {
                setTouchBoost(prefs.getBoolean("touch_boost", isTouchBoostActive()));
            }

            if (hasSleepStatus()) {
                setIntelliPlugSuspend(prefs.getBoolean("intelliplug_suspend", false));
            }

            if (hasScreenOffMax()) {
                // The default goes through getScreenOffMax, so a live value of 4294967295 is
                // passed on as "disabled" and written back unchanged.
                setScreenOffMax(prefs.getString("screen_off_max", getScreenOffMax()));
            }

            // There is no existence check here. If the file is unreadable and nothing is saved,
            // getHysteresis gives -1, and nothing is written.
            int hysteresis = prefs.getInt("hysteresis", getHysteresis());
            if (hysteresis != -1)
                setHysteresis(hysteresis);

            if (hasNrRunThreshold()) {
                setCpuNrRunThreshold(prefs.getInt("cpu_nr_run_threshold", getNrRunThreshold()));
            }

            if (hasNrRunProfile())
                setNrRunProfile(prefs.getInt("nr_run_profile_sel", getNrRunProfile()));
        }

        /* cores are only set by hand when no hotplug driver handles them */
        if (!prefs.getBoolean("intelliplug", false) &&
                !prefs.getBoolean("mpdecision", false)) {
            // Because apply() updates the in-memory values at once, these reads see the flags the
            // setters above just saved; if mpdecision was enabled above, this block is skipped.
            // With 4 CPUs the loop sets cores 1, 2 and 3.
            for (int i = startId; i < getCpuCount(); i++) {
                // Uses the saved state, or the live state if nothing is saved.
                setCoreOnline(prefs.getBoolean("core_" + Integer.toString(i), isCoreOnline(i)), i);
            }
        }
    }

    @Override
    public void setHysteresis(int hysteresis) {
        // The hardware is written before the value is saved, and a failed write still saves it.
        Utils.writeFile(hysteresisPath, Integer.toString(hysteresis));
        prefsEditor.putInt("hysteresis", hysteresis).apply();
    }

    @Override
    public void setScreenOffMax(String max) {
        // "disabled" is stored as the word in preferences but written to the kernel as 4294967295;
        // getScreenOffMax maps that number back to "disabled".
        if (max.equals("disabled")) {
            Utils.writeFile(screenOffMaxPath, "4294967295");
        } else {
            Utils.writeFile(screenOffMaxPath, max);
        }
        prefsEditor.putString("screen_off_max", max).apply();
    }

    @Override
    public void setMpdecisionEnabled(boolean enabled) {
        CommonHotplugUtils.setMpdecisionRunning(enabled);
        prefsEditor.putBoolean("mpdecision", enabled).apply();
    }

    @Override
    public void setCoreOnline(boolean enabled, int core) {
        // The argument order differs: this method takes (enabled, core) and CommonCpuUtils takes
        // (core, enabled).
        CommonCpuUtils.setCoreOnline(core, enabled);
        prefsEditor.putBoolean("core_" + Integer.toString(core), enabled).apply();
    }

    @Override
    public void fixPermissions() {
        // The first four paths get chmod 666 (read and write for all users) in one root batch with
        // no existence check; the optional files below are each checked first and changed by a
        // separate root command.
        ArrayList<String> commands = new ArrayList<String>();
        commands.add("chmod 666 " + hysteresisPath);
        commands.add("chmod 666 " + screenOffMaxPath);
        commands.add("chmod 666 " + CommonHotplugUtils.INTELLI_PLUG_PATH);
        commands.add("chmod 666 " + CommonHotplugUtils.CPU_ECO_MODE_PATH);

        Utils.runRootCommands(commands);

        if (hasSleepStatus())
            Utils.runRootCommand("chmod 666 " + CommonHotplugUtils.INTELLI_PLUG_SUSPEND_PATH);

        /* touch boost */
        if (hasTouchBoost()) {
            Utils.runRootCommand("chmod 666 " + touchBoostPath);
        }

        /* nr run threshold */
        if(hasNrRunThreshold()) {
            Utils.runRootCommand("chmod 666 " + CommonHotplugUtils.NR_RUN_THRESHOLD_PATH);
        }

        /* nr run profile select */
        if(hasNrRunProfile()) {
            Utils.runRootCommand("chmod 666 " + CommonHotplugUtils.NR_RUN_PROFILE_PATH);
        }

        Log.i(TAG, "fix permissions...");
    }

    @Override
    public void setIntelliPlugEnabled(boolean enabled) {
        CommonHotplugUtils.setIntelliPlugActive(enabled);
        prefsEditor.putBoolean("intelliplug", enabled).apply();
    }

    @Override
    public boolean isCoreOnline(int core) {
        String isOnline = null;
        // Cores 1 to 3 use the shared constants and every other number builds the same path, so
        // core 0 reads cpu0/online.
        switch (core) {
            case 1:
                isOnline = Utils.readFirstLine(CommonHotplugUtils.CORE1_ONLINE);
                break;
            case 2:
                isOnline = Utils.readFirstLine(CommonHotplugUtils.CORE2_ONLINE);
                break;
            case 3:
                isOnline = Utils.readFirstLine(CommonHotplugUtils.CORE3_ONLINE);
                break;
            default:
                isOnline = Utils.readFirstLine("/sys/devices/system/cpu/cpu" + core + "/online");
                break;
        }

        // Unreadable files give false.
        return isOnline != null && isOnline.equals("1");
    }

    @Override
    public SharedPreferences getPreferences(){
        return prefs;
    }

    @Override
    public void setIntelliPlugSuspend(boolean suspend) {
        CommonHotplugUtils.setSleepActiveStatus(suspend);
        prefsEditor.putBoolean("intelliplug_suspend", suspend).apply();
    }

    @Override
    public boolean isCoreEnabled(int core) {
        // Reads the saved choice, not the hardware, and a core with no saved value counts as
        // enabled; isCoreOnline gives the live state.
        return prefs.getBoolean("core_" + Integer.toString(core), true);
    }

    @Override
    public SharedPreferences.Editor getPreferencesEditor() {
        return prefsEditor;
    }

    @Override
    public void setCpuNrRunThreshold(int threshold) {
        CommonHotplugUtils.setNrRunThreshold(threshold);
        prefsEditor.putInt("cpu_nr_run_threshold", threshold).apply();
    }

    @Override
    public void setEcoMode(boolean active) {
        CommonHotplugUtils.setEcoModeActive(active);

        // With exactly 4 CPUs, eco mode saves cores 2 and 3 as off, and turning it off saves them
        // as on. No core is switched here; applyHotplugSettings applies these saved values only
        // when neither intelli_plug nor mpdecision is saved as enabled.
        if (getCpuCount() == 4) {
            prefsEditor.putBoolean("core_3", !active).apply(); // core 3
            prefsEditor.putBoolean("core_2", !active).apply(); // core 2
        }

        prefsEditor.putBoolean("eco_mode", active).apply();
    }

    @Override
    public void setNrRunProfile(int selectedProfile) {
        CommonHotplugUtils.setNrRunProfile(selectedProfile);
        prefsEditor.putInt("nr_run_profile_sel", selectedProfile).apply();
    }

    @Override
    public void setTouchBoost(boolean active) {
        if (active) {
            Utils.writeFile(GenericHotplugHelper.touchBoostPath, "1");
        } else {
            Utils.writeFile(GenericHotplugHelper.touchBoostPath, "0");
        }
        prefsEditor.putBoolean("touch_boost", active).apply();
    }

    @Override
    public boolean isMpdecisionInstalled() {
        return CommonHotplugUtils.isMpdecisionInstalled();
    }

    @Override
    public boolean isMpdecisionRunning() {
        return CommonHotplugUtils.isMpdecisionRunning();
    }

    @Override
    public boolean hasIntelliPlug() {
        return CommonHotplugUtils.hasIntelliPlug();
    }

    @Override
    public boolean isIntelliPlugActive() {
        return CommonHotplugUtils.isIntelliPlugActive();
    }

    @Override
    public int getHysteresis() {
        // On a missing file the null line makes Integer.parseInt throw NumberFormatException,
        // which is caught, so both missing and non-numeric files give -1.
        String hysteresis = Utils.readFirstLine(hysteresisPath);
        int result = -1;

        try {
            result = Integer.parseInt(hysteresis);
        } catch (NumberFormatException e) {
            Log.e(TAG, "not a number");
        }

        return result;
    }

    @Override
    public boolean hasSleepStatus() {
        return CommonHotplugUtils.hasSleepStatus();
    }

    @Override
    public boolean hasEcoMode() {
        return CommonHotplugUtils.hasEcoMode();
    }

    @Override
    public boolean isEcoModeActive() {
        return CommonHotplugUtils.isEcoModeActive();
    }

    @Override
    public boolean hasScreenOffMax() {
        return Utils.fileExists(screenOffMaxPath);
    }

    @Override
    public String getScreenOffMax() {
        String max = Utils.readFirstLine(screenOffMaxPath);

        // A missing file and the value 4294967295 both give "disabled"; any other line is returned
        // as read, for example "2".
        if (max != null) {
            if (max.equals("4294967295"))
                max = "disabled";

        } else {
            max = "disabled";
        }

        return max;
    }

    @Override
    public int getCpuCount() {
        return CommonCpuUtils.getCpuCount();
    }

    @Override
    public String[] getFrequencies() {
        // Copies into a new array, so callers may change it without changing the list; index 0 is
        // always "disabled".
        String[] frequencies = new String[this.frequencies.size()];

        for (int i = 0; i < this.frequencies.size(); i++) {
            frequencies[i] = this.frequencies.get(i);
        }

        return frequencies;
    }

    @Override
    public boolean hasTouchBoost() {
        return Utils.fileExists(touchBoostPath);
    }

    @Override
    public boolean isTouchBoostActive() {
        boolean enabled = false;
        // Only a line equal to "1" gives true; a missing file or any other text gives false.
        String active = Utils.readFirstLine(touchBoostPath);

        if (active != null) {
            active.trim();
            if (active.equals("1"))
                enabled = true;
            else if (active.equals("0"))
                enabled = false;
        }

        return enabled;
    }

    @Override
    public boolean hasNrRunThreshold() {
        return CommonHotplugUtils.hasNrRunThreshold();
    }

    @Override
    public int getNrRunThreshold() {
        return CommonHotplugUtils.getNrRunThreshold();
    }

    @Override
    public boolean hasNrRunProfile() {
        return CommonHotplugUtils.hasNrRunProfile();
    }

    @Override
    public int getNrRunProfile() {
        return CommonHotplugUtils.getNrRunProfile();
    }

    @Override
    public int getMaxCoreCount() {
        // The saved count from nr_possible_cores (default 4), which may differ from getCpuCount,
        // the CPU count reported by CommonCpuUtils.
        return maxCoreCount;
    }
}
