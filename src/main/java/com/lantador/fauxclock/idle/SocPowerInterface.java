/*
 * Common contract for per-chip helpers that read and toggle cpuidle states 0 to 3, expose the
 * shared preferences and report temperature; the Qualcomm and Tegra 3 classes implement it.
 */
package com.lantador.fauxclock.idle;

import android.content.SharedPreferences;

public interface SocPowerInterface {
	public String readStateUsage(int state);

	public void setStateEnabled(int state, boolean enabled);

	public SharedPreferences getPreferences();

	public String readStateDesc(int state);

	public SharedPreferences.Editor getPreferencesEditor();

	public boolean isStateEnabled(int state);

	public void loadSettings();

	public void chmodIdleFiles();

	public boolean isState0Supported();

	public boolean isState1Supported();

	public boolean isState2Supported();

	public boolean isState3Supported();

	public boolean isThermalSupported();

	public String readTemperature();
}
