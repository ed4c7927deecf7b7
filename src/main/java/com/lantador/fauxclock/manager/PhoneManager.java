/*
 * Detects which kernel tuning features this device exposes by probing fixed sysfs and procfs
 * paths, and returns the matching helper object for each feature. Each supportsX method returns an
 * integer code, with -1 meaning unsupported, and the getX factories turn those codes into helper
 * instances. A device table is read from an XML file on external storage with XStream.
 * findThisDevice must run before getThisDevice or getDeviceSupportURL can return anything but
 * null. The table and the matched device live in static fields shared by every caller.
 */
package com.lantador.fauxclock.manager;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.lantador.fauxclock.appscontrol.AppControlInterface;
import com.lantador.fauxclock.appscontrol.QcomAppsControlHelper;
import com.lantador.fauxclock.appscontrol.SyncAppsControlHelper;
import com.lantador.fauxclock.battery.AdvancedFastChargeHelper;
import com.lantador.fauxclock.battery.BasicFastChargeHelper;
import com.lantador.fauxclock.battery.BasicFastChargeXHelper;
import com.lantador.fauxclock.battery.FastChargeInterface;
import com.lantador.fauxclock.battery.SamsungFastChargeHelper;
import com.lantador.fauxclock.governors.GenericGovernorHelper;
import com.lantador.fauxclock.governors.GenericGovernorInterface;
import com.lantador.fauxclock.utils.Utils;
import com.lantador.fauxclock.idle.ExynosSOCHelper;
import com.lantador.fauxclock.idle.OmapSOCHelper;
import com.lantador.fauxclock.idle.QualcommSOCHelper;
import com.lantador.fauxclock.idle.SocPowerInterface;
import com.lantador.fauxclock.idle.Tegra3SOCHelper;
import com.lantador.fauxclock.memory.ZControlInterface;
import com.lantador.fauxclock.memory.genericZController;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.ArrayList;
import java.util.List;

public class PhoneManager {
	private static final String TAG = "PhoneManager";
	private static final String CPU_INFO_PATH = "/proc/cpuinfo";
	private static final String FREQ_AVAILABLE_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_frequencies";
	private static final String FREQ_AVAILABLE_BACKUP_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state";
	
	// Fast Charge functions
	private static final String fastchargePath = "/sys/kernel/fast_charge/force_fast_charge";
	private static final String samsungFastchargePath = "/sys/kernel/fast_charge/info";
	private static final String advancedFastchargePath= "/sys/kernel/fast_charge/fast_charge_level";
	private static final String fastchargeXPath = "/sys/devices/platform/htc_battery/fast_charge";
	
	//Vibration Control
	private static final String tunaVibrationPath = "/sys/vibrator/pwmvalue";
	private static final String makoVibrationPath = "/sys/class/timed_output/vibrator/amp";
	private static final String m7VibrationPath = "/sys/devices/virtual/timed_output/vibrator/voltage_level";
	private static final String sgsVibrationPath = "/sys/vibrator/pwm_val";
	
	
	private static final String msmGPUPath = "/sys/class/kgsl/kgsl-3d0/pwrscale/policy";
	private static final String pvrGPUPath = "/sys/kernel/pvr_simple_gov/simple_governor";
	private static final String tegra3GPUPath = "/sys/kernel/debug/clock/3d/rate";
	
	// Smart Reflex Definitions
	private static final String SR_CONTROL_PATH = "/sys/kernel/debug/smartreflex/sr_mpu/autocomp";
	private static final String UV_mV_TABLE_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table";
	private static final String VDD_TABLE_PATH = "/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels";

	// Color Control
	private static final String tunaColorControlPath = "/sys/devices/virtual/misc/samoled_color/red_multiplier";
	private static final String makoColorControlPath = "/sys/devices/platform/kcal_ctrl.0/kcal";
	private static final String MSMColorControlPath = "/sys/devices/platform/DIAG0.0/power_rail";
	
	// Sweep2Wake
	private static final String sweep2WakeN4Path = "/sys/android_touch/sweep2wake";
	private static final String sweep2wakeN7Path = "/sys/android_touch/shortsweep";
	private static final String sweep2wakeXPath = "/sys/android_touch/s2w_allow_stroke";
	private static final String sweep2WakePath = "/sys/android_touch/sweep2wake/s2w_switch";
	private static final String home2WakePath  = "/sys/android_touch/home2wake";
	
	//Cpu Soc Power Display
	private static final String QualcommSocPowerPath = "/sys/module/pm_8x60/";
	private static final String OmapSocPowerPath = "/sys/module/cpuidle44xx/parameters";
	private static final String Tegra3SocPowerPath = "/sys/module/cpuidle_t3/parameters";
	private static final String ExynosSocPowerPath = "/sys/module/cpuidle_exynos4/parameters";
	private static final String SGSColorControlPath = "/sys/class/lcd/panel/panel_colors";
	private static final String SGSColorOldControlPath = "/sys/devices/virtual/sec/tsp/panel_colors";
	private static final String ioschedPath = "/sys/block/mmcblk0/queue/scheduler";
	private static final String curvePath = "/sys/class/mdnie/mdnie/curve";
	private static final String ThermalControlPath = "/sys/module/msm_thermal/thermal_stats/statistics";
	/**
	 * Text searched for in /proc/cpuinfo by supportsCpuControl; a match sets its result to 1.
	 */
	private static String QualCommMagic = "0x51";
	/**
	 * Replaced on every getSupportedDevices call, so it always holds the most recently parsed
	 * table, or an empty list if parsing failed.
	 */
	private static List<DeviceSupport> Devices;
	/**
	 * Set only when findThisDevice finds a match and never cleared, so a later call that matches
	 * nothing keeps the earlier device.
	 */
	private static DeviceSupport ThisDevice;
	
	/**
	 * Reloads the XML table, then compares Build.DEVICE with each entry's five similarDevice
	 * names. The loop does not break, so if several entries match, the last one in the list
	 * becomes ThisDevice.
	 */
	public static void findThisDevice(){
		String thisDevice = android.os.Build.DEVICE;
		getSupportedDevices();
		if ((Devices == null) || (Devices.size() == 0))
			return;
		for (int pos = 0; pos<Devices.size(); pos++) {
			if (Devices.get(pos).similarDevice1.equals(thisDevice) ||
				Devices.get(pos).similarDevice2.equals(thisDevice) ||
				Devices.get(pos).similarDevice3.equals(thisDevice) ||
				Devices.get(pos).similarDevice4.equals(thisDevice) ||
				Devices.get(pos).similarDevice5.equals(thisDevice)) {
				ThisDevice = Devices.get(pos);
			}
		}	
	}
	/**
	 * Device level 20 and above selects the Qcom variant.
	 */
	public static AppControlInterface getAppsCon(Context c){
		if(Utils.getCpuVersion() >= 20)
			return new QcomAppsControlHelper(c);
		else
			return new SyncAppsControlHelper(c);
	}
	
	public static int getDeviceSDKLevel() {
		return android.os.Build.VERSION.SDK_INT;				
	}
	/**
	 * Maps an SDK level to one stored download field: 15 to ICS, 16 to 4.1, 17 to 4.2, 18 to 4.3
	 * and 19 to 4.4. For example, 17 returns stableDownloadJB42. Any other level, or no matched
	 * device, returns null.
	 */
	public static String getDeviceSupportURL(int sdkID){
		if (ThisDevice != null) {
			switch (sdkID) {
			case 15:
				return ThisDevice.stableDownloadICS;
			case 16:
				return ThisDevice.stableDownloadJB41;
			case 17:
				return ThisDevice.stableDownloadJB42;
			case 18:
				return ThisDevice.stableDownloadJB43;
			case 19:
				return ThisDevice.stableDownloadKK44;
			}
		}
		return null;
	}
	
	/**
	 * Re-probes the file system once per branch through supportsFastCharge and builds the helper
	 * for codes 0 to 3. Code -1, meaning no fast-charge file, yields null, so callers must check
	 * the result.
	 */
	public static FastChargeInterface getFastCharge(Context c){
		if (supportsFastCharge() == 0)
			return new BasicFastChargeHelper(c);
		else if (supportsFastCharge() == 1)
			return new SamsungFastChargeHelper(c);
		else if (supportsFastCharge() == 2)
			return new AdvancedFastChargeHelper(c);
		else if (supportsFastCharge() == 3)
			return new BasicFastChargeXHelper(c);
		else
			return null;
	}
	
	public static GenericGovernorInterface getGGovernor(Context c) {
		if (c != null)
			return new GenericGovernorHelper(c);
		else
			return null;
	}
	
	/**
	 * Follows the same pattern as getFastCharge, using the supportsSocPower codes. When none of
	 * the four cpuidle module paths exists, it returns null.
	 */
	public static SocPowerInterface getSocPower(Context c) {
		if(supportsSocPower() == 0)
			return new QualcommSOCHelper(c);
		else if(supportsSocPower() == 1)
			return new OmapSOCHelper(c);
		else if(supportsSocPower() == 2)
			return new Tegra3SOCHelper(c);
		else if(supportsSocPower() == 3)
			return new ExynosSOCHelper(c);
		else 
			return null;
	}
	
	/**
	 * Security permissions start by denying every type, then allow only null, primitives, String,
	 * ArrayList, DeviceSupport and classes in this package. Only the listed types can be built
	 * from the XML.
	 */
	public static void getSupportedDevices() {
		
		String uri =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.lantador.fauxclock/kernel_support.xml";
		XStream xstream = new XStream();
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.allowTypes(new Class[] { String.class, ArrayList.class, DeviceSupport.class });
		xstream.allowTypesByWildcard(new String[] { "com.lantador.fauxclock.manager.*" });
		String devices = null;
		
		try {
			// A read failure is only printed, which leaves devices null for the parse step below.
			devices = Utils.readTextFile(uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Resetting before parsing means a failed load leaves an empty table rather than the
		// previous one.
		if (Devices == null)
			Devices = new ArrayList<DeviceSupport>();
		else
			Devices.clear();
			
		try {
			// The cast is unchecked: the root of the XML decides the actual object, and only the
			// permitted types above can appear.
			Devices = (List<DeviceSupport>) xstream.fromXML(devices);
		} catch (Exception e){
			Log.e(TAG, "uable to access /sdcard!");
		}
	}
	
	public static DeviceSupport getThisDevice(){
		return ThisDevice;
	}
	
	public static ZControlInterface getZControl(Context c){
		if(supportsZControl() == 0)
			return new genericZController(c);
		else
			return null;
	}
		
	/**
	 * Checks run in order and later matches overwrite earlier ones, so the last existing path
	 * wins. The two panel_colors paths count only when the mDNIe curve file is absent. For
	 * example, with both kcal and power_rail present the result is 3.
	 */
	public static int supportsColorControl() {
		int ret = -1;
		
		if (Utils.fileExists(tunaColorControlPath))
			ret = 0;
		if (Utils.fileExists(makoColorControlPath))
			ret = 1;
		if (Utils.fileExists(SGSColorControlPath) && (supportsMDNIE() < 0))
			ret = 2;
		if (Utils.fileExists(SGSColorOldControlPath) && (supportsMDNIE() < 0))
			ret = 2;
		if (Utils.fileExists(MSMColorControlPath))
			ret = 3;
				
		return ret;
	}
	
	/**
	 * Reads cpuinfo up to three times and stops at the first match, giving 1 for a match and 0
	 * otherwise.
	 */
	public static int supportsCpuControl() {
		int ret = 0;
		int times = 3;
				
		while (times > 0) {
			if (Utils.fileContainsText(CPU_INFO_PATH, QualCommMagic)) {
				ret = 1;
				break;
			}
			
			times--;
		}		
		
		// A missing frequency table overrides the cpuinfo result.
		if (!Utils.fileExists(FREQ_AVAILABLE_PATH) && !Utils.fileExists(FREQ_AVAILABLE_BACKUP_PATH)) {
			Log.e(TAG, "Cannot find any frequency table!");
			ret = -1;
		}
		
		return ret;
	}
	
	/**
	 * Codes 1 and 2 also require the basic force_fast_charge file, while code 3 depends only on
	 * the HTC path and overrides the rest. For example, with force_fast_charge and
	 * fast_charge_level present, the result goes 0, then 2.
	 */
	public static int supportsFastCharge(){
		int ret = -1;
		
		if( Utils.fileExists(fastchargePath) )  //basic fast charge
			ret = 0;
		if( Utils.fileExists(samsungFastchargePath) && Utils.fileExists(fastchargePath) ) //samsung galaxy s fast charge
			ret = 1;
		if( Utils.fileExists(advancedFastchargePath) && Utils.fileExists(fastchargePath) ) // advanced fast charge
			ret = 2;
		if(Utils.fileExists(fastchargeXPath))
			ret = 3;
		
		return ret;
	}
	
	/**
	 * The last existing path wins: 0 for kgsl, 1 for the PowerVR governor, 2 for the Tegra 3
	 * clock.
	 */
	public static int supportsGpuControl(){
		int ret = -1;
		
		if (Utils.fileExists(msmGPUPath)) //msm
			ret = 0;
		if (Utils.fileExists(pvrGPUPath)) //powervr
			ret = 1;
		if (Utils.fileExists(tegra3GPUPath)) //tegra3
			ret = 2;
		
		return ret;
	}
	
	public static int supportsIOSched() {
		if (Utils.fileExists(ioschedPath))
			return 0;	
		else
			return -1;
	}
	
	public static int supportsMDNIE() {
		if (Utils.fileExists(curvePath))
			return 0;	
		else
			return -1;
	}
	
	/**
	 * The last matching module directory wins. getSocPower relies on these codes, 0 to 3, to pick
	 * Qualcomm, OMAP, Tegra 3 or Exynos.
	 */
	public static int supportsSocPower(){
		int ret = -1;
		
		if(Utils.fileExists(QualcommSocPowerPath))
			ret = 0;
		if(Utils.fileExists(OmapSocPowerPath))
			ret = 1;
		if(Utils.fileExists(Tegra3SocPowerPath))
			ret = 2;
		if(Utils.fileExists(ExynosSocPowerPath))
			ret = 3;
		
		return ret;
	}
	
	/**
	 * Codes 3 to 5 need both the plain sweep2wake path and a matching Build.DEVICE name, and code
	 * 6 overrides everything. For example, on "hammerhead" with both shortsweep and sweep2wake
	 * present, the result goes 2, then 4.
	 */
	public static int supportsSweep2Wake() {
		int ret = -1;
		String strMako = "mako";
		String strHH = "hammerhead";
		String ghost = "ghost";
		String strFalconUMTS = "falcon_umts";
		String thisDevice = android.os.Build.DEVICE;
		
			
		if (Utils.fileExists(sweep2WakePath))
			ret = 0;
		if (Utils.fileExists(home2WakePath))
			ret = 1;
		if (Utils.fileExists(sweep2wakeN7Path))
			ret = 2;
		if (Utils.fileExists(sweep2WakeN4Path) && thisDevice.equals(strMako))
			ret = 3;
		if (Utils.fileExists(sweep2WakeN4Path) && thisDevice.equals(strHH))
			ret = 4;
		if (Utils.fileExists(sweep2WakeN4Path) && (thisDevice.equals(strFalconUMTS) || thisDevice.equals(ghost)))
			ret = 5;
		if (Utils.fileExists(sweep2wakeXPath))
			ret = 6;
		return ret;
	}
	
	
	/**
	 * Fixed at 0, so getZControl always returns a genericZController.
	 */
	public static int supportsZControl() {
		return 0;
	}
	
	public static int supportsThermal(){
		int ret = -1;
		
		if (Utils.fileExists(ThermalControlPath)) //qualcomm
			ret = 0;
		
		return ret;
	}
	
	/**
	 * Later checks overwrite earlier ones; if several vibrator paths exist, the pwm_val path, code
	 * 3, takes precedence.
	 */
	public static int supportsVibrationControl(){
		int ret = -1;
		
		if (Utils.fileExists(tunaVibrationPath))
			ret = 0;
		if (Utils.fileExists(makoVibrationPath))
			ret = 1;
		if (Utils.fileExists(m7VibrationPath))
			ret = 2;
		if (Utils.fileExists(sgsVibrationPath))
			ret = 3;
		
		return ret;
		
	}
	
	/**
	 * Unlike the other probes, this one returns at the first match, so the priority is
	 * UV_mV_table, then vdd_levels, then smartreflex autocomp.
	 */
	public static int supportsVoltageControl() {
		if (Utils.fileExists(UV_mV_TABLE_PATH))
			return 0;
		else if (Utils.fileExists(VDD_TABLE_PATH))
			return 1;
		else if (Utils.fileExists(SR_CONTROL_PATH))
			return 2;
		else
			return -1;
	}

}
