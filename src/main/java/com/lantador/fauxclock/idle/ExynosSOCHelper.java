/*
 * Reports the CPU idle states and temperature on an Exynos system by reading sysfs files for
 * cpu0's cpuidle states 0 to 3 and the s5p-tmu sensor. Each isStateNSupported check only tests
 * whether that state's directory exists, and the read methods append a file name to the same path
 * constants. Settings are kept in the private "soc_power" preferences file, which the constructor
 * opens once along with a single shared editor.
 */
package com.lantador.fauxclock.idle;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lantador.fauxclock.utils.Utils;

public class ExynosSOCHelper implements SocPowerInterface {

	private SharedPreferences preferences;

	/**
	 * Created once in the constructor and returned by every getPreferencesEditor call, so all
	 * callers stage their changes in this one editor.
	 */
	private Editor preferencesEditor;

	public ExynosSOCHelper(Context context) {
		this.preferences = context.getSharedPreferences("soc_power", 
				Context.MODE_PRIVATE);
		this.preferencesEditor = this.preferences.edit();
	}

	@Override
	public boolean isState0Supported() {
		return Utils.fileExists(ExynosSOCHelper.idleState0Path);
	}
	
	@Override
	public boolean isState1Supported() {
		return Utils.fileExists(ExynosSOCHelper.idleState1Path);
	}
	
	@Override
	public boolean isState2Supported() {
		return Utils.fileExists(ExynosSOCHelper.idleState2Path);
	}

	@Override
	public boolean isState3Supported() {
		return Utils.fileExists(ExynosSOCHelper.idleState3Path);
	}
	
	@Override
	public boolean isThermalSupported() {
		return Utils.fileExists(ExynosSOCHelper.tempSensorPath);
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
		// tempSensorPath already ends in a slash, so the file name is appended directly. The
		// reading is divided by ten, so a line of 456 becomes "45.6". If no line is read, null is
		// returned.
		String readLine = Utils.readFirstLine(ExynosSOCHelper.tempSensorPath + "curr_temp");
		if(readLine != null)
			temperature = Float.toString(Integer.parseInt(readLine)/10.0f);
		return temperature;
	}
	
	@Override
	public String readStateUsage(int state) {
		String usage = null;
		// State numbers outside 0 to 3 match no case, so null is returned for them.
		switch(state) {
		case 0:
			usage = Utils.readFirstLine(ExynosSOCHelper.idleState0Path + "/usage");
			break;
		case 1:
			usage = Utils.readFirstLine(ExynosSOCHelper.idleState1Path + "/usage");
			break;
		case 2:
			usage = Utils.readFirstLine(ExynosSOCHelper.idleState2Path + "/usage");
			break;
		case 3:
			usage = Utils.readFirstLine(ExynosSOCHelper.idleState3Path + "/usage");
			break;
		}
		return usage;
	}
	
	@Override
	public String readStateDesc(int state) {
		String desc = null;
		// The text is lowercased so that callers can compare it without regard to case. As with
		// usage, states outside 0 to 3 yield null.
		switch(state) {
		case 0:
			desc = Utils.readFirstLine(ExynosSOCHelper.idleState0Path + "/desc").toLowerCase();
			break;
		case 1:
			desc = Utils.readFirstLine(ExynosSOCHelper.idleState1Path + "/desc").toLowerCase();
			break;
		case 2:
			desc = Utils.readFirstLine(ExynosSOCHelper.idleState2Path + "/desc").toLowerCase();
			break;
		case 3:
			desc = Utils.readFirstLine(ExynosSOCHelper.idleState3Path + "/desc").toLowerCase();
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
	 * These paths have no trailing slash, which is why each reader puts one before the file name.
	 */
	private static final String idleState0Path = "/sys/devices/system/cpu/cpu0/cpuidle/state0";
	private static final String idleState1Path = "/sys/devices/system/cpu/cpu0/cpuidle/state1";
	private static final String idleState2Path = "/sys/devices/system/cpu/cpu0/cpuidle/state2";
	private static final String idleState3Path = "/sys/devices/system/cpu/cpu0/cpuidle/state3";
	private static final String tempSensorPath = "/sys/devices/platform/s5p-tmu/";
}
