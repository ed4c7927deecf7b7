/*
 * Declares what a CPU hard-limit backend offers: a setter, a getter and a has* probe for each
 * limit, plus restore, permission and preference access. HardLimitHelper implements it over the
 * cpufreq_hardlimit sysfs nodes.
 */
package com.lantador.fauxclock.hardlimit;

import android.content.SharedPreferences;

public interface HardLimitInterface {
    /**
     * In HardLimitHelper, reapplies each saved limit whose node exists, falling back to the live
     * value.
     */
    public void restoreLimits();

    public void setMaxFreqScreenOn(int freq);

    public void setMaxFreqScreenOff(int freq);

    public void setMinFreqScreenOn(int freq);

    public void setMinFreqScreenOff(int freq);

    public void setWakeupKickFreq(int freq);

    public void setWakeupKickDelay(int delay);

    public void setTouchboostLoFreq(int freq);

    public void setTouchboostHiFreq(int freq);

    public void setUserspaceDvfsLock(int lock);

    public void applyPermissions();
    
    /**
     * HardLimitHelper returns -1 from these getters when the node is missing.
     */
    public int getMaxFreqScreenOn();

    public int getMaxFreqScreenOff();

    public int getMinFreqScreenOn();

    public int getMinFreqScreenOff();

    public int getWakeupKickFreq();

    public int getWakeupKickDelay();

    public int getTouchboostLoFreq();

    public int getTouchboostHiFreq();

    public int getUserspaceDvfsLock();

    public String getVersion();

    public boolean hasMaxFreqScreenOn();

    public boolean hasMaxFreqScreenOff();

    public boolean hasMinFreqScreenOn();

    public boolean hasMinFreqScreenOff();

    public boolean hasWakeupKickFreq();

    public boolean hasWakeupKickDelay();

    public boolean hasTouchboostLoFreq();

    public boolean hasTouchboostHiFreq();

    public boolean hasUserspaceDvfsLock();
    
    public SharedPreferences getPreferences();

    public SharedPreferences.Editor getEditor();
}
