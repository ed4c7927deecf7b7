/*
 * A contract shared by the fast-charge helpers. It covers on/off switches for USB fast charge, OTG
 * charging and failsafe, AC and USB charge levels, a force mode, version text and throttle
 * settings. The support checks let callers skip features a kernel lacks. In the shown helpers,
 * unsupported calls return null or false or do nothing.
 */
package com.lantador.fauxclock.battery;

import android.content.SharedPreferences;

public interface FastChargeInterface

{
    public SharedPreferences getPreferences();

    public SharedPreferences.Editor getEditor();

    public void fixPermissions();

    public void applySettings();

    public boolean isUsbFastCharge();

    public void setUsbFastCharge(boolean enable, boolean persist);

    public boolean isOtgCharging();

    public boolean isUsbFastChargeSupported();

    public void setOtgCharging(boolean enable, boolean persist);

    public boolean isOtgSupported();

    public boolean hasFastChargeInfo();

    public void setFailsafe(boolean enable, boolean persist);

    public String[] getAcLevels();

    public String getAcLevel();

    public void setAcLevel(String level);

    public String getUsbLevel();

    public String[] getUsbLevels();

    public String getVersion();

    public void setUsbLevel(String level);

    public boolean isFailsafe();

    public boolean hasAcLevels();

    public String getFastChargeOption();

    public String[] getFastChargeOptions();

    public void setFastChargeOption(String option);

    public String[] getThrottleFrequencies();

    public int getThreshold();

    public void setThreshold(int threshold);

    public String getThrottleFrequency();

    public void setThrottleFrequency(String frequency);

    public boolean isThrottleEnabled();

    /**
     * The shown helpers save the flag whatever persist holds.
     */
    public void setThrottleEnabled(boolean enable, boolean persist);

}
