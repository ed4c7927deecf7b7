/*
 * Tegra 3 implementation that only reports values. It reads cpuidle state usage and descriptions
 * from cpu0, and the temperature from the tegra_thermal debug directory. The settings and chmod
 * methods do nothing, and isStateEnabled always returns false.
 */
package com.lantador.fauxclock.idle;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantador.fauxclock.utils.Utils;

public class Tegra3SOCHelper implements SocPowerInterface {
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	// CPU state path
	private static final String state0Path = "/sys/devices/system/cpu/cpu0/cpuidle/state0";
	private static final String state1Path = "/sys/devices/system/cpu/cpu0/cpuidle/state1";
	private static final String state2Path = "/sys/devices/system/cpu/cpu0/cpuidle/state2";
	private static final String state3Path = "/sys/devices/system/cpu/cpu0/cpuidle/state3";
	// Thermal path
	private static final String thermalPath = "/sys/kernel/debug/tegra_thermal/";

	/**
	 * Opens the same "soc_power" file as the Qualcomm helper, though nothing in this class writes
	 * to it.
	 */
	public Tegra3SOCHelper(Context ctx) {
		prefs = ctx.getSharedPreferences("soc_power", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}

	@Override
	public String readStateUsage(int state) {
		String usage = null;
		switch (state) {
		case 0:
			usage = Utils.readFirstLine(state0Path + "/usage");
			break;
		case 1:
			usage = Utils.readFirstLine(state1Path + "/usage");
			break;
		case 2:
			usage = Utils.readFirstLine(state2Path + "/usage");
			break;
		case 3:
			usage = Utils.readFirstLine(state3Path + "/usage");
			break;
		}
		return usage;
	}

	@Override
	public void loadSettings() {
		// Nothing to do
	}

	@Override
	public void setStateEnabled(int state, boolean enabled) {
		// Nothing to do
	}

	@Override
	public SharedPreferences getPreferences() {
		return prefs;
	}

	@Override
	public String readStateDesc(int state) {
		String desc = null;
		switch (state) {
		case 0:
			// Unlike the Qualcomm readStateDesc, the description is returned lowercased, using the
			// default locale.
			desc = Utils.readFirstLine(state0Path + "/desc").toLowerCase();
			break;
		case 1:
			desc = Utils.readFirstLine(state1Path + "/desc").toLowerCase();
			break;
		case 2:
			desc = Utils.readFirstLine(state2Path + "/desc").toLowerCase();
			break;
		case 3:
			desc = Utils.readFirstLine(state3Path + "/desc").toLowerCase();
			break;
		}
		return desc;
	}

	@Override
	public SharedPreferences.Editor getPreferencesEditor() {
		return prefsEditor;
	}

	@Override
	public boolean isStateEnabled(int state) {
		// No idle control is done here, so every state reports as disabled regardless of saved
		// preferences.
		return false;
	}

	@Override
	public void chmodIdleFiles() {
		// Nothing to do
	}

	@Override
	public boolean isState0Supported() {
		return Utils.fileExists(state0Path);
	}

	@Override
	public boolean isState1Supported() {
		return Utils.fileExists(state1Path);
	}

	@Override
	public boolean isState2Supported() {
		return Utils.fileExists(state2Path);
	}

	@Override
	public boolean isState3Supported() {
		return Utils.fileExists(state3Path);
	}

	@Override
	public boolean isThermalSupported() {
		return Utils.fileExists(thermalPath);
	}

	@Override
	public String readTemperature(){
		// The integer in temp_tj is divided by 1000, e.g. "45500" becomes "45.5". Text that is not
		// a plain integer makes parseInt throw NumberFormatException, and a missing file returns
		// null.
		String temp = Utils.readFirstLine(thermalPath + "temp_tj");
		if (temp != null)
			return Float.toString((float)Integer.parseInt(temp)/1000.0f);
		else
			return null;		
	}
}
