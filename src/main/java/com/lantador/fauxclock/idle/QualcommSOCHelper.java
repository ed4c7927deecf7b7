/*
 * Controls Qualcomm CPU idle modes through sysfs and keeps the user's choices in the "soc_power"
 * preferences. Each cpuidle state of cpu0 is matched to a mode by reading its desc file. That
 * lowercased name picks the modes/cpuN/<name>/idle_enabled file under the power-management module
 * directory, which is found at construction. setStateEnabled writes that flag for all four CPUs
 * and saves it as "c_state_N"; isStateEnabled prefers the saved value, and loadSettings replays
 * saved values onto the kernel files. chmodIdleFiles makes the flag files writable through root
 * commands, and readTemperature picks a thermal zone from kernel_max and device properties.
 */
package com.lantador.fauxclock.idle;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lantador.fauxclock.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class QualcommSOCHelper implements SocPowerInterface {
	private static final String TAG = "QualcommSOCHelper";
	/**
	 * Exposed to callers through getPreferences and getPreferencesEditor; the editor is created
	 * once in the constructor and reused for every save.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	// CPU state path
	private static final String state0Path = "/sys/devices/system/cpu/cpu0/cpuidle/state0";
	/**
	 * Only cpu0's cpuidle directories are read; the desc of a state names a mode that
	 * setStateEnabled then applies to all four CPUs.
	 */
	private static final String state1Path = "/sys/devices/system/cpu/cpu0/cpuidle/state1";
	private static final String state2Path = "/sys/devices/system/cpu/cpu0/cpuidle/state2";
	private static final String state3Path = "/sys/devices/system/cpu/cpu0/cpuidle/state3";
	// Highest CPU index of the kernel
	private static final String kernelMaxPath = "/sys/devices/system/cpu/kernel_max";
	// CPUS count on your SOC
	private static final int cpuCount = 4;
	// idle states
	private static final String cpu0WfiIdleEnabled = "modes/cpu0/wfi/idle_enabled";
	private static final String cpu0RetentionIdleEnabled = "modes/cpu0/retention/idle_enabled";
	private static final String cpu0StandalonePowerCollapseIdleEnabled = "modes/cpu0/standalone_power_collapse/idle_enabled";
	private static final String cpu0PowerCollapseIdleEnabled = "modes/cpu0/power_collapse/idle_enabled";

	/**
	 * These paths are relative to pmModulePath; readIdleState reads only the cpu0 set, while
	 * chmodIdleFiles uses all sixteen.
	 */
	private static final String cpu1WfiIdleEnabled = "modes/cpu1/wfi/idle_enabled";
	private static final String cpu1RetentionIdleEnabled = "modes/cpu1/retention/idle_enabled";
	private static final String cpu1StandalonePowerCollapseIdleEnabled = "modes/cpu1/standalone_power_collapse/idle_enabled";
	private static final String cpu1PowerCollapseIdleEnabled = "modes/cpu1/power_collapse/idle_enabled";

	private static final String cpu2WfiIdleEnabled = "modes/cpu2/wfi/idle_enabled";
	private static final String cpu2RetentionIdleEnabled = "modes/cpu2/retention/idle_enabled";
	private static final String cpu2StandalonePowerCollapseIdleEnabled = "modes/cpu2/standalone_power_collapse/idle_enabled";
	private static final String cpu2PowerCollapseIdleEnabled = "modes/cpu2/power_collapse/idle_enabled";

	private static final String cpu3WfiIdleEnabled = "modes/cpu3/wfi/idle_enabled";
	private static final String cpu3RetentionIdleEnabled = "modes/cpu3/retention/idle_enabled";
	private static final String cpu3StandalonePowerCollapseIdleEnabled = "modes/cpu3/standalone_power_collapse/idle_enabled";
	private static final String cpu3PowerCollapseIdleEnabled = "modes/cpu3/power_collapse/idle_enabled";
	// cpu idle modes
	private static final String cpu0ModesPrefix = "modes/cpu0/";
	/**
	 * Joined with a lowercased state desc and "/idle_enabled" in setStateEnabled, e.g. a desc of
	 * "WFI" gives modes/cpu1/wfi/idle_enabled.
	 */
	private static final String cpu1ModesPrefix = "modes/cpu1/";
	private static final String cpu2ModesPrefix = "modes/cpu2/";
	private static final String cpu3ModesPrefix = "modes/cpu3/";

	/**
	 * Default module directory, kept when detectPmModulePath finds neither candidate.
	 */
	private String pmModulePath = "/sys/module/pm_8x60/";

	public QualcommSOCHelper(Context ctx) {
		prefs = ctx.getSharedPreferences("soc_power", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// Must run before any method builds a path, since every idle_enabled path is prefixed with
		// pmModulePath.
		detectPmModulePath();
	}

	/**
	 * Writes "1" or "0" to path under pmModulePath. A null path writes nothing and only logs.
	 */
	private void writeEnabledFlag(String path, boolean isEnable) {
		if (path != null) {
			if (isEnable) {
				Utils.writeFile(pmModulePath + path, "1");
			} else
				Utils.writeFile(pmModulePath + path, "0");
		} else {
			Log.e(TAG, "SetEnabled: Bad Path!");
		}
	}

	/**
	 * Maps a lowercased cpuidle desc to cpu0's idle_enabled flag and returns true only when its
	 * first line is exactly "1". An unknown name leaves ret null, so both errors are logged and
	 * false is returned. The case labels must match the kernel's desc strings, because
	 * isStateEnabled passes them in unchanged apart from case.
	 */
	private boolean readIdleState(String option) {
		String ret = null;
		switch (option) {
		case "wfi":
			ret = Utils.readFirstLine(pmModulePath + cpu0WfiIdleEnabled);
			break;
		case "retention":
			ret = Utils.readFirstLine(pmModulePath + cpu0RetentionIdleEnabled);
			break;
		case "standalone_power_collapse":
			ret = Utils.readFirstLine(pmModulePath
					+ cpu0StandalonePowerCollapseIdleEnabled);
			break;
		case "power_collapse":
			ret = Utils.readFirstLine(pmModulePath + cpu0PowerCollapseIdleEnabled);
			break;
		default:
			Log.e(TAG, "ReadIdleState: Bad input name!");
			break;
		}

		if (ret != null) {
			return ret.equals("1");
		} else {
			Log.e(TAG, "ReadIdleState: Null string!");
			return false;
		}
	}

	/**
	 * Returns the lowercased desc of cpu0 state 0 to 3, or null when the desc file is missing or
	 * the state is outside that range; lowercasing turns a desc such as "WFI" into the "wfi"
	 * directory name used under modes/cpuN/.
	 */
	private String readLowerStateDesc(int state) {
		String desc = null;
		switch (state) {
		case 0:
			if (Utils.fileExists(state0Path + "/desc")) {
				desc = Utils.readFirstLine(state0Path + "/desc").toLowerCase(Locale.getDefault());
			}
			break;
		case 1:
			if (Utils.fileExists(state1Path + "/desc")) {
				desc = Utils.readFirstLine(state1Path + "/desc").toLowerCase(Locale.getDefault());
			}
			break;
		case 2:
			if (Utils.fileExists(state2Path + "/desc")) {
				desc = Utils.readFirstLine(state2Path + "/desc").toLowerCase(Locale.getDefault());
			}
			break;
		case 3:
			if (Utils.fileExists(state3Path + "/desc")) {
				desc = Utils.readFirstLine(state3Path + "/desc").toLowerCase(Locale.getDefault());
			}
			break;
		}
		return desc;
	}

	/**
	 * Prefers pm_8x60 when both module directories exist; with neither present, pmModulePath keeps
	 * its initial value.
	 */
	private void detectPmModulePath() {
		if (Utils.fileExists("/sys/module/pm_8x60/"))
			pmModulePath = "/sys/module/pm_8x60/";
		else if (Utils.fileExists("/sys/module/msm_pm/"))
			pmModulePath = "/sys/module/msm_pm/";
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
		// Replays saved choices for states 0 to 3, with cpuCount used as the state count. The
		// fallback comes from isStateEnabled, which returns the saved value if one exists and
		// otherwise the current kernel flag. A state that was never saved is therefore written
		// back with its present value and stored by setStateEnabled.
		for (int state = 0; state < cpuCount; state++)
			setStateEnabled(
					state,
					prefs.getBoolean("c_state_" + Integer.toString(state),
							isStateEnabled(state)));

		Log.i(TAG, "Load Soc Power Settings");
	}

	@Override
	public void setStateEnabled(int state, boolean enabled) {
		String desc;
		switch (state) {
		case 0:
			// The lowercased desc picks the mode directory, and the same mode flag is written
			// under each of cpu0 to cpu3.
			desc = readLowerStateDesc(state);
			writeEnabledFlag(cpu0ModesPrefix + desc + "/idle_enabled", enabled);
			writeEnabledFlag(cpu1ModesPrefix + desc + "/idle_enabled", enabled);
			writeEnabledFlag(cpu2ModesPrefix + desc + "/idle_enabled", enabled);
			writeEnabledFlag(cpu3ModesPrefix + desc + "/idle_enabled", enabled);
			break;
		case 1:
			desc = readLowerStateDesc(state);
			writeEnabledFlag(cpu0ModesPrefix + desc + "/idle_enabled", enabled);
			writeEnabledFlag(cpu1ModesPrefix + desc + "/idle_enabled", enabled);
			writeEnabledFlag(cpu2ModesPrefix + desc + "/idle_enabled", enabled);
			writeEnabledFlag(cpu3ModesPrefix + desc + "/idle_enabled", enabled);
			break;
		case 2:
			desc = readLowerStateDesc(state);
			writeEnabledFlag(cpu0ModesPrefix + desc + "/idle_enabled", enabled);
			writeEnabledFlag(cpu1ModesPrefix + desc + "/idle_enabled", enabled);
			writeEnabledFlag(cpu2ModesPrefix + desc + "/idle_enabled", enabled);
			writeEnabledFlag(cpu3ModesPrefix + desc + "/idle_enabled", enabled);
			break;
		case 3:
			desc = readLowerStateDesc(state);
			writeEnabledFlag(cpu0ModesPrefix + desc + "/idle_enabled", enabled);
			writeEnabledFlag(cpu1ModesPrefix + desc + "/idle_enabled", enabled);
			writeEnabledFlag(cpu2ModesPrefix + desc + "/idle_enabled", enabled);
			writeEnabledFlag(cpu3ModesPrefix + desc + "/idle_enabled", enabled);
			break;
		}

		// Saved even for a state outside 0 to 3, where no file was written; apply() stores
		// asynchronously, and from then on isStateEnabled returns this value.
		prefsEditor.putBoolean("c_state_" + Integer.toString(state), enabled)
				.apply();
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
			desc = Utils.readFirstLine(state0Path + "/desc");
			break;
		case 1:
			desc = Utils.readFirstLine(state1Path + "/desc");
			break;
		case 2:
			desc = Utils.readFirstLine(state2Path + "/desc");
			break;
		case 3:
			desc = Utils.readFirstLine(state3Path + "/desc");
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
		// Stays false when the desc file is missing or unreadable, or the state is out of range.
		boolean ret = false;
		String desc;
		switch (state) {
		case 0:
			if (Utils.fileExists(state0Path + "/desc")) {
				desc = Utils.readFirstLine(state0Path + "/desc");
				if (desc != null) {
					ret = readIdleState(desc.toLowerCase(Locale.getDefault()));
				} else
					Log.e(TAG, "C0: Bad Read!");
			}
			break;
		case 1:
			if (Utils.fileExists(state1Path + "/desc")) {
				desc = Utils.readFirstLine(state1Path + "/desc");
				if (desc != null)
					ret = readIdleState(desc.toLowerCase(Locale.getDefault()));
				else
					Log.e(TAG, "C1: Bad Read!");
			}
			break;
		case 2:
			if (Utils.fileExists(state2Path + "/desc")) {
				desc = Utils.readFirstLine(state2Path + "/desc");
				if (desc != null)
					ret = readIdleState(desc.toLowerCase(Locale.getDefault()));
				else
					Log.e(TAG, "C2: Bad read!");
			}
			break;
		case 3:
			if (Utils.fileExists(state3Path + "/desc")) {
				desc = Utils.readFirstLine(state3Path + "/desc");
				if (desc != null)
					ret = readIdleState(desc.toLowerCase(Locale.getDefault()));
				else
					Log.e(TAG, "C3: Bad read!");
			}
			break;
		default:
			Log.e(TAG, "getStateEnable: WTF, Bad state number!");
			break;
		}
		// The saved "c_state_N" value wins whenever present, so the kernel reading above only
		// matters before the first save of that state.
		return prefs
				.getBoolean("c_state_" + Integer.toString(state), ret);
	}

	@Override
	public void chmodIdleFiles() {
		// Builds sixteen "chmod 666" commands, four modes for each of cpu0 to cpu3, and runs them
		// together through Utils.runRootCommands; the paths use pmModulePath as detected at
		// construction.
		ArrayList<String> cmds = new ArrayList<String>();

		cmds.add("chmod 666 " + pmModulePath + cpu0WfiIdleEnabled);
		cmds.add("chmod 666 " + pmModulePath + cpu1WfiIdleEnabled);
		cmds.add("chmod 666 " + pmModulePath + cpu0RetentionIdleEnabled);
		cmds.add("chmod 666 " + pmModulePath + cpu1RetentionIdleEnabled);
		cmds.add("chmod 666 " + pmModulePath
				+ cpu0StandalonePowerCollapseIdleEnabled);
		cmds.add("chmod 666 " + pmModulePath
				+ cpu1StandalonePowerCollapseIdleEnabled);
		cmds.add("chmod 666 " + pmModulePath + cpu0PowerCollapseIdleEnabled);
		cmds.add("chmod 666 " + pmModulePath + cpu1PowerCollapseIdleEnabled);
		cmds.add("chmod 666 " + pmModulePath + cpu2WfiIdleEnabled);
		cmds.add("chmod 666 " + pmModulePath + cpu3WfiIdleEnabled);
		cmds.add("chmod 666 " + pmModulePath + cpu2RetentionIdleEnabled);
		cmds.add("chmod 666 " + pmModulePath + cpu3RetentionIdleEnabled);
		cmds.add("chmod 666 " + pmModulePath
				+ cpu2StandalonePowerCollapseIdleEnabled);
		cmds.add("chmod 666 " + pmModulePath
				+ cpu3StandalonePowerCollapseIdleEnabled);
		cmds.add("chmod 666 " + pmModulePath + cpu2PowerCollapseIdleEnabled);
		cmds.add("chmod 666 " + pmModulePath + cpu3PowerCollapseIdleEnabled);

		Utils.runRootCommands(cmds);
	}

	@Override
	public boolean isState0Supported() {
		// A state counts as supported when its cpuidle directory exists for cpu0.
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
		return Utils.fileExists("/sys/devices/virtual/thermal/");
	}

	@Override
	public String readTemperature() {
		String temp = null;
		// The first line of kernel_max is compared as a string: "3" means CPU indices up to 3 and
		// "1" up to 1. Any other value or a failed read returns null. The zone value is returned
		// exactly as read, without scaling.
		String kernelMax = Utils.readFirstLine(kernelMaxPath);
		if ("3".equals(kernelMax)) {
			int cpuVersion = Utils.getCpuVersion();
			// Both of these CPU versions read thermal_zone0.
			if (cpuVersion == 41) {
				temp = Utils
						.readFirstLine("/sys/devices/virtual/thermal/thermal_zone0/temp");
			} else if (cpuVersion == 20) {
				temp = Utils
						.readFirstLine("/sys/devices/virtual/thermal/thermal_zone0/temp");
			} else {
				String device = Utils.getSystemProperty("ro.product.device");
				// With no device property the method returns null at once instead of picking a
				// zone.
				if (device == null) {
					return null;
				}

				// Only this device name, in either of the two spellings, uses zone0; every other
				// device on this branch reads thermal_zone7.
				if (device.equals("FIND5") || device.equals("find5")) {
					temp = Utils.readFirstLine("/sys/devices/virtual/thermal/thermal_zone0/temp");
				} else {
					temp = Utils.readFirstLine("/sys/devices/virtual/thermal/thermal_zone7/temp");
				}
			}
		} else if ("1".equals(kernelMax)) {
			String manufacturer = Utils.getSystemProperty("ro.product.manufacturer");
			// A missing manufacturer falls back to zone0, the same as any manufacturer other than
			// the one matched next.
			if (manufacturer == null) {
				// default
				temp = Utils
						.readFirstLine("/sys/devices/virtual/thermal/thermal_zone0/temp");
			} else if (manufacturer.equals("HTC")) {
				temp = Utils
						.readFirstLine("/sys/devices/virtual/thermal/thermal_zone1/temp");
			} else {
				temp = Utils
						.readFirstLine("/sys/devices/virtual/thermal/thermal_zone0/temp");
			}
		}
		return temp;
	}
}
