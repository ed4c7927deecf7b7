/*
 * Reports the CPU idle states and temperature on an OMAP system from sysfs, using the same cpu0
 * cpuidle state 0 to 3 directories as the Exynos helper and the omap_temp_sensor.0 device for
 * heat. Support checks only test whether a directory exists, and the readers append file names to
 * those path constants. It opens the same "soc_power" preferences file as ExynosSOCHelper, so both
 * classes share one set of stored settings.
 */
package com.lantador.fauxclock.idle;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lantador.fauxclock.utils.Utils;

public class OmapSOCHelper implements SocPowerInterface {

	private SharedPreferences preferences;

	private Editor preferencesEditor;

	public OmapSOCHelper(Context context) {
		this.preferences = context.getSharedPreferences("soc_power", 
				Context.MODE_PRIVATE);
		// A single editor is kept for the object's lifetime and handed out by
		// getPreferencesEditor.
		this.preferencesEditor = this.preferences.edit();
	}

	@Override
	public boolean isState0Supported() {
		return Utils.fileExists(OmapSOCHelper.idleState0Path);
	}
	
	@Override
	public boolean isState1Supported() {
		return Utils.fileExists(OmapSOCHelper.idleState1Path);
	}
	
	@Override
	public boolean isState2Supported() {
		return Utils.fileExists(OmapSOCHelper.idleState2Path);
	}

	@Override
	public boolean isState3Supported() {
		return Utils.fileExists(OmapSOCHelper.idleState3Path);
	}
	
	@Override
	public boolean isThermalSupported() {
		return Utils.fileExists(OmapSOCHelper.tempSensorPath);
	}
	
	@Override
	public void chmodIdleFiles() {
	}

	@Override
	public boolean isStateEnabled(int state) {
		return false;
	}
	
	@Override
	public void setStateEnabled(int state, boolean enabled) {
		
	}

	
	@Override
	public String readTemperature() {
		String temperature = null;
		// The sensor path ends in a slash, so "temperature" is appended directly. The value is
		// divided by 1000, so a line of 45000 gives "45.0". If no line is read, the result stays
		// null.
		String readLine = Utils.readFirstLine(OmapSOCHelper.tempSensorPath + "temperature");
		if(readLine != null)
			temperature = Float.toString(Integer.parseInt(readLine)/1000.0f);
		return temperature;
	}
	
	@Override
	public String readStateUsage(int state) {
		String usage = null;
		// Only states 0 to 3 are mapped. Any other number leaves usage null.
		switch(state) {
		case 0:
			usage = Utils.readFirstLine(OmapSOCHelper.idleState0Path + "/usage");
			break;
		case 1:
			usage = Utils.readFirstLine(OmapSOCHelper.idleState1Path + "/usage");
			break;
		case 2:
			usage = Utils.readFirstLine(OmapSOCHelper.idleState2Path + "/usage");
			break;
		case 3:
			usage = Utils.readFirstLine(OmapSOCHelper.idleState3Path + "/usage");
			break;
		}
		return usage;
	}
	
	@Override
	public String readStateDesc(int state) {
		String desc = null;
		// Descriptions are lowercased so that callers can match them without regard to case.
		// Unmapped state numbers return null.
		switch(state) {
		case 0:
			desc = Utils.readFirstLine(OmapSOCHelper.idleState0Path + "/desc").toLowerCase();
			break;
		case 1:
			desc = Utils.readFirstLine(OmapSOCHelper.idleState1Path + "/desc").toLowerCase();
			break;
		case 2:
			desc = Utils.readFirstLine(OmapSOCHelper.idleState2Path + "/desc").toLowerCase();
			break;
		case 3:
			desc = Utils.readFirstLine(OmapSOCHelper.idleState3Path + "/desc").toLowerCase();
			break;
		}
		return desc;
	}
	
	@Override
	public void loadSettings() {
	}
	
	@Override
	public SharedPreferences getPreferences() {
		return this.preferences;
	}

	@Override
	public Editor getPreferencesEditor() {
		return this.preferencesEditor;
	}

	/**
	 * These paths lack a trailing slash, so the readers add "/usage" or "/desc" with its leading
	 * slash.
	 */
	private static final String idleState0Path = "/sys/devices/system/cpu/cpu0/cpuidle/state0";
	private static final String idleState1Path = "/sys/devices/system/cpu/cpu0/cpuidle/state1";
	private static final String idleState2Path = "/sys/devices/system/cpu/cpu0/cpuidle/state2";
	private static final String idleState3Path = "/sys/devices/system/cpu/cpu0/cpuidle/state3";
	private static final String tempSensorPath = "/sys/devices/platform/omap/omap_temp_sensor.0/";
}
