/*
 * Reads and writes nine cpufreq_hardlimit sysfs nodes (screen-on and screen-off frequency bounds,
 * wakeup kick, touchboost and the userspace DVFS lock), saving each applied value in the
 * "hardlimit" SharedPreferences. Every accessor first checks that its node exists. Setters then
 * write the value and save it, and getters parse the first line as an int or return -1 otherwise.
 * restoreLimits pairs each saved key with its setter and falls back to the live value, so a limit
 * that was never set is rewritten unchanged. The has* probes let callers learn which limits the
 * running kernel exposes.
 */
package com.lantador.fauxclock.hardlimit;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantador.fauxclock.utils.Utils;

public class HardLimitHelper implements HardLimitInterface {

    /**
     * Each writable node has a matching preference key, saved in its setter and read in
     * restoreLimits; the two touchboost keys differ from their node names.
     */
    private static final String MAX_FREQ_SCREEN_ON_PATH = "/sys/kernel/cpufreq_hardlimit/scaling_max_freq_screen_on";
    private static final String MAX_FREQ_SCREEN_OFF_PATH = "/sys/kernel/cpufreq_hardlimit/scaling_max_freq_screen_off";
    private static final String MIN_FREQ_SCREEN_ON_PATH = "/sys/kernel/cpufreq_hardlimit/scaling_min_freq_screen_on";
    private static final String MIN_FREQ_SCREEN_OFF_PATH = "/sys/kernel/cpufreq_hardlimit/scaling_min_freq_screen_off";
    private static final String WAKEUP_KICK_FREQ_PATH = "/sys/kernel/cpufreq_hardlimit/wakeup_kick_freq";
    private static final String WAKEUP_KICK_DELAY_PATH = "/sys/kernel/cpufreq_hardlimit/wakeup_kick_delay";
    private static final String TOUCHBOOST_LO_FREQ_PATH = "/sys/kernel/cpufreq_hardlimit/touchboost_lo_freq";
    private static final String TOUCHBOOST_HI_FREQ_PATH = "/sys/kernel/cpufreq_hardlimit/touchboost_hi_freq";
    private static final String USERSPACE_DVFS_LOCK_PATH = "/sys/kernel/cpufreq_hardlimit/userspace_dvfs_lock";
    /**
     * Read only by getVersion; never written, saved or restored.
     */
    private static final String VERSION_PATH = "/sys/kernel/cpufreq_hardlimit/version";

    /**
     * Opened in mode 0 (private); the editor below is created once and shared by all setters.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Only opens preferences; no node is touched until a method is called, so construction works
     * whether or not the nodes exist.
     */
    public HardLimitHelper(Context context) {
        // fetch sharedpreferences
        prefs = context.getSharedPreferences("hardlimit", 0);
        // editor
        editor = prefs.edit();
    }

    @Override
    public void restoreLimits() {
        // max_freq_on
        if (Utils.fileExists(MAX_FREQ_SCREEN_ON_PATH)) {
            setMaxFreqScreenOn(prefs.getInt("max_freq_screen_on", getMaxFreqScreenOn()));
        }

        // max_freq_off
        if (Utils.fileExists(MAX_FREQ_SCREEN_OFF_PATH)) {
            setMaxFreqScreenOff(prefs.getInt("max_freq_screen_off", getMaxFreqScreenOff()));
        }

        // min_freq_on
        if (Utils.fileExists(MIN_FREQ_SCREEN_ON_PATH)) {
            setMinFreqScreenOn(prefs.getInt("min_freq_screen_on", getMinFreqScreenOn()));
        }

        // min_freq_off
        if (Utils.fileExists(MIN_FREQ_SCREEN_OFF_PATH)) {
            setMinFreqScreenOff(prefs.getInt("min_freq_screen_off", getMinFreqScreenOff()));
        }

        // wakeup_kick_freq
        if (Utils.fileExists(WAKEUP_KICK_FREQ_PATH)) {
            setWakeupKickFreq(prefs.getInt("wakeup_kick_freq", getWakeupKickFreq()));
        }

        // wakeup_kick_delay
        if (Utils.fileExists(WAKEUP_KICK_DELAY_PATH)) {
            setWakeupKickDelay(prefs.getInt("wakeup_kick_delay", getWakeupKickDelay()));
        }

        // touchboost_lo_freq
        if (Utils.fileExists(TOUCHBOOST_LO_FREQ_PATH)) {
            // The key here is "touchboost_low_freq", not the node name; it must stay equal to the
            // key saved in setTouchboostLoFreq or the saved value is never found.
            setTouchboostLoFreq(prefs.getInt("touchboost_low_freq", getTouchboostLoFreq()));
        }

        // touchboost_hi_freq
        if (Utils.fileExists(TOUCHBOOST_HI_FREQ_PATH)) {
            setTouchboostHiFreq(prefs.getInt("touchboost_high_freq", getTouchboostHiFreq()));
        }

        // userspace_dvfs_lock
        if (Utils.fileExists(USERSPACE_DVFS_LOCK_PATH)) {
            setUserspaceDvfsLock(prefs.getInt("userspace_dvfs_lock", getUserspaceDvfsLock()));
        }
    }

    @Override
    public void setMaxFreqScreenOn(int freq) {
        if (Utils.fileExists(MAX_FREQ_SCREEN_ON_PATH)) {
            // The value is written as a decimal string, and the preference is saved only when the
            // node exists, so a missing node leaves no saved key for restoreLimits.
            Utils.writeFile(MAX_FREQ_SCREEN_ON_PATH, Integer.toString(freq));
            editor.putInt("max_freq_screen_on", freq).apply();
        }
    }
    
    @Override
    public SharedPreferences getPreferences() {
        return prefs;
    }

    @Override
    public void setMaxFreqScreenOff(int freq) {
        if (Utils.fileExists(MAX_FREQ_SCREEN_OFF_PATH)) {
            Utils.writeFile(MAX_FREQ_SCREEN_OFF_PATH, Integer.toString(freq));
            editor.putInt("max_freq_screen_off", freq).apply();
        }
    }

    @Override
    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    @Override
    public void setMinFreqScreenOn(int freq) {
        if (Utils.fileExists(MIN_FREQ_SCREEN_ON_PATH)) {
            Utils.writeFile(MIN_FREQ_SCREEN_ON_PATH, Integer.toString(freq));
            editor.putInt("min_freq_screen_on", freq).apply();
        }
    }

    @Override
    public void applyPermissions() {
        // fix permissions

        // max_freq_on
        if (Utils.fileExists(MAX_FREQ_SCREEN_ON_PATH)) {
            // Each existing node gets its own root command making it readable and writable by
            // every user; when no node exists, no command runs.
            Utils.runRootCommand("chmod 666 " + MAX_FREQ_SCREEN_ON_PATH);
        }

        // max_freq_off
        if (Utils.fileExists(MAX_FREQ_SCREEN_OFF_PATH)) {
            Utils.runRootCommand("chmod 666 " + MAX_FREQ_SCREEN_OFF_PATH);
        }

        // min_freq_on
        if (Utils.fileExists(MIN_FREQ_SCREEN_ON_PATH)) {
            Utils.runRootCommand("chmod 666 " + MIN_FREQ_SCREEN_ON_PATH);
        }

        // min_freq_off
        if (Utils.fileExists(MIN_FREQ_SCREEN_OFF_PATH)) {
            Utils.runRootCommand("chmod 666 " + MIN_FREQ_SCREEN_OFF_PATH);
        }

        // wakeup_kick_freq
        if (Utils.fileExists(WAKEUP_KICK_FREQ_PATH)) {
            Utils.runRootCommand("chmod 666 " + WAKEUP_KICK_FREQ_PATH);
        }

        // wakeup_kick_delay
        if (Utils.fileExists(WAKEUP_KICK_DELAY_PATH)) {
            Utils.runRootCommand("chmod 666 " + WAKEUP_KICK_DELAY_PATH);
        }

        // touchboost_lo_freq
        if (Utils.fileExists(TOUCHBOOST_LO_FREQ_PATH)) {
            Utils.runRootCommand("chmod 666 " + TOUCHBOOST_LO_FREQ_PATH);
        }

        // touchboost_hi_freq
        if (Utils.fileExists(TOUCHBOOST_HI_FREQ_PATH)) {
            Utils.runRootCommand("chmod 666 " + TOUCHBOOST_HI_FREQ_PATH);
        }

        // userspace_dvfs_lock
        if (Utils.fileExists(USERSPACE_DVFS_LOCK_PATH)) {
            Utils.runRootCommand("chmod 666 " + USERSPACE_DVFS_LOCK_PATH);
        }
    }

    @Override
    public void setMinFreqScreenOff(int freq) {
        if (Utils.fileExists(MIN_FREQ_SCREEN_OFF_PATH)) {
            Utils.writeFile(MIN_FREQ_SCREEN_OFF_PATH, Integer.toString(freq));
            editor.putInt("min_freq_screen_off", freq).apply();
        }
    }

    @Override
    public int getMaxFreqScreenOn() {
        if (Utils.fileExists(MAX_FREQ_SCREEN_ON_PATH)) {
            // Parses the node's first line as a decimal int; -1 marks an absent node, and
            // restoreLimits never receives it because it checks the node before calling the
            // getter.
            return Integer.parseInt(Utils.readFirstLine(MAX_FREQ_SCREEN_ON_PATH));
        }

        return -1;
    }

    @Override
    public void setWakeupKickFreq(int freq) {
        if (Utils.fileExists(WAKEUP_KICK_FREQ_PATH)) {
            Utils.writeFile(WAKEUP_KICK_FREQ_PATH, Integer.toString(freq));
            editor.putInt("wakeup_kick_freq", freq).apply();
        }
    }

    @Override
    public int getMaxFreqScreenOff() {
        if (Utils.fileExists(MAX_FREQ_SCREEN_OFF_PATH)) {
            return Integer.parseInt(Utils.readFirstLine(MAX_FREQ_SCREEN_OFF_PATH));
        }

        return -1;
    }

    @Override
    public void setWakeupKickDelay(int delay) {
        if (Utils.fileExists(WAKEUP_KICK_DELAY_PATH)) {
            Utils.writeFile(WAKEUP_KICK_DELAY_PATH, Integer.toString(delay));
            editor.putInt("wakeup_kick_delay", delay).apply();
        }
    }

    @Override
    public int getMinFreqScreenOn() {
        if (Utils.fileExists(MIN_FREQ_SCREEN_ON_PATH)) {
            return Integer.parseInt(Utils.readFirstLine(MIN_FREQ_SCREEN_ON_PATH));
        }

        return -1;
    }

    @Override
    public void setTouchboostLoFreq(int freq) {
        if (Utils.fileExists(TOUCHBOOST_LO_FREQ_PATH)) {
            Utils.writeFile(TOUCHBOOST_LO_FREQ_PATH, Integer.toString(freq));
            // Saved under "touchboost_low_freq", the key restoreLimits reads for this node.
            editor.putInt("touchboost_low_freq", freq).apply();
        }
    }

    @Override
    public int getMinFreqScreenOff() {
        if (Utils.fileExists(MIN_FREQ_SCREEN_OFF_PATH)) {
            return Integer.parseInt(Utils.readFirstLine(MIN_FREQ_SCREEN_OFF_PATH));
        }

        return -1;
    }

    @Override
    public void setTouchboostHiFreq(int freq) {
        if (Utils.fileExists(TOUCHBOOST_HI_FREQ_PATH)) {
            Utils.writeFile(TOUCHBOOST_HI_FREQ_PATH, Integer.toString(freq));
            // Saved under "touchboost_high_freq", matching the key in restoreLimits rather than
            // the node name.
            editor.putInt("touchboost_high_freq", freq).apply();
        }
    }

    @Override
    public int getWakeupKickFreq() {
        if (Utils.fileExists(WAKEUP_KICK_FREQ_PATH)) {
            return Integer.parseInt(Utils.readFirstLine(WAKEUP_KICK_FREQ_PATH));
        }

        return -1;
    }

    @Override
    public void setUserspaceDvfsLock(int lock) {
        if (Utils.fileExists(USERSPACE_DVFS_LOCK_PATH)) {
            // The lock value is written exactly as given; this class applies no range check to it.
            Utils.writeFile(USERSPACE_DVFS_LOCK_PATH, Integer.toString(lock));
            editor.putInt("userspace_dvfs_lock", lock).apply();
        }

    }

    @Override
    public int getWakeupKickDelay() {
        if (Utils.fileExists(WAKEUP_KICK_DELAY_PATH)) {
            return Integer.parseInt(Utils.readFirstLine(WAKEUP_KICK_DELAY_PATH));
        }

        return -1;
    }

    @Override
    public int getTouchboostLoFreq() {
        if (Utils.fileExists(TOUCHBOOST_LO_FREQ_PATH)) {
            return Integer.parseInt(Utils.readFirstLine(TOUCHBOOST_LO_FREQ_PATH));
        }

        return -1;
    }

    @Override
    public int getTouchboostHiFreq() {
        if (Utils.fileExists(TOUCHBOOST_HI_FREQ_PATH)) {
            return Integer.parseInt(Utils.readFirstLine(TOUCHBOOST_HI_FREQ_PATH));
        }

        return -1;
    }

    @Override
    public int getUserspaceDvfsLock() {
        // Same check-then-parse as the other getters, written as one conditional expression.
        return Utils.fileExists(USERSPACE_DVFS_LOCK_PATH) ? Integer.parseInt(Utils.readFirstLine(USERSPACE_DVFS_LOCK_PATH)) : -1;
    }

    @Override
    public String getVersion() {
        // Null when the version node is absent; otherwise its first line as read, unparsed.
        String version = null;
        if (Utils.fileExists(VERSION_PATH)) {
            version = Utils.readFirstLine(VERSION_PATH);
        }

        return version;
    }

    @Override
    public boolean hasMaxFreqScreenOn() {
        return Utils.fileExists(MAX_FREQ_SCREEN_ON_PATH);
    }

    @Override
    public boolean hasMinFreqScreenOn() {
        return Utils.fileExists(MIN_FREQ_SCREEN_ON_PATH);
    }

    @Override
    public boolean hasMaxFreqScreenOff() {
        return Utils.fileExists(MAX_FREQ_SCREEN_OFF_PATH);
    }

    @Override
    public boolean hasMinFreqScreenOff() {
        return Utils.fileExists(MIN_FREQ_SCREEN_OFF_PATH);
    }

    @Override
    public boolean hasWakeupKickFreq() {
        return Utils.fileExists(WAKEUP_KICK_FREQ_PATH);
    }

    @Override
    public boolean hasWakeupKickDelay() {
        return Utils.fileExists(WAKEUP_KICK_DELAY_PATH);
    }

    @Override
    public boolean hasTouchboostLoFreq() {
        return Utils.fileExists(TOUCHBOOST_LO_FREQ_PATH);
    }

    @Override
    public boolean hasTouchboostHiFreq() {
        return Utils.fileExists(TOUCHBOOST_HI_FREQ_PATH);
    }

    @Override
    public boolean hasUserspaceDvfsLock() {
        return Utils.fileExists(USERSPACE_DVFS_LOCK_PATH);
    }

}
