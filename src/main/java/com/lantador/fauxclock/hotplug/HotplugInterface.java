/*
 * Declares the operations a hotplug screen can call: reading live values from the kernel and
 * services, writing them, and saving them to SharedPreferences for later replay.
 * GenericHotplugHelper implements it, pairing each "has" check with a getter and a setter for the
 * same setting.
 */
package com.lantador.fauxclock.hotplug;

import android.content.SharedPreferences;

public interface HotplugInterface {
    public void applyHotplugSettings();
    public void setHysteresis(int hysteresis);
    public void setScreenOffMax(String max);
    public void setMpdecisionEnabled(boolean enabled);
    /**
     * Takes the flag first and the core number second.
     */
    public void setCoreOnline(boolean enabled, int core);
    public void fixPermissions();
    public void setIntelliPlugEnabled(boolean enabled);
    /**
     * In GenericHotplugHelper this reads the live state of a core; isCoreEnabled reads the saved
     * choice.
     */
    public boolean isCoreOnline(int core);
    public SharedPreferences getPreferences();
    public void setIntelliPlugSuspend(boolean suspend);
    public boolean isCoreEnabled(int core);
    public SharedPreferences.Editor getPreferencesEditor();
    public void setCpuNrRunThreshold(int threshold);
    public void setEcoMode(boolean active);
    public void setNrRunProfile(int selectedProfile);
    public void setTouchBoost(boolean active);
    public boolean isMpdecisionInstalled();
    public boolean isMpdecisionRunning();
    public boolean hasIntelliPlug();
    public boolean isIntelliPlugActive();
    /**
     * GenericHotplugHelper returns -1 when the value cannot be read as a number.
     */
    public int getHysteresis();
    public boolean hasSleepStatus();
    public boolean hasEcoMode();
    public boolean isEcoModeActive();
    public boolean hasScreenOffMax();
    public String getScreenOffMax();
    public int getCpuCount();
    public String[] getFrequencies();
    public boolean hasTouchBoost();
    public boolean isTouchBoostActive();
    public boolean hasNrRunThreshold();
    public int getNrRunThreshold();
    public boolean hasNrRunProfile();
    public int getNrRunProfile();
    public int getMaxCoreCount();
}
