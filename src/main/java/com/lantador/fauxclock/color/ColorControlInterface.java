/*
 * Contract for display color control: per-channel kcal levels, gamma elements read and written as
 * midpoint and bottom half, built-in presets, named profiles chosen from a list, and the
 * preferences store holding these settings. MakoColorCalibHelper implements it through sysfs
 * nodes, preferences and a root shell.
 */
package com.lantador.fauxclock.color;

import android.content.SharedPreferences;

public abstract interface ColorControlInterface
{
  /**
   * In MakoColorCalibHelper the int picks red, green or blue as 0, 1 or 2.
   */
  public abstract int getKcalValue(int paramInt);

  public abstract void restoreColors();

  public abstract void setKcalChannel(int paramInt, String paramString);

  public abstract void setProfile(String paramString);

  public abstract void loadPreset(String paramString, int paramInt);

  public abstract void applyGamma(boolean paramBoolean);

  public abstract int getMidPoint(int paramInt);

  public abstract SharedPreferences getPreferences();

  public abstract void setMidPoint(int paramInt, String paramString);

  public abstract void setPresetName(String paramString);

  public abstract int getBottomHalf(int paramInt);

  public abstract SharedPreferences.Editor getPreferencesEditor();

  public abstract void setBottomHalf(int paramInt, String paramString);

  public abstract void fixPermissions();

  public abstract void applyPreset(int paramInt);

  public abstract int getMinOffset();

  public abstract int getMaxOffset();

  public abstract void reset();

  public abstract boolean isGammaSupported();

  public abstract boolean supportsPresets();

  public abstract String[] getProfileNames();

  public abstract String getCurrentProfile();
}
