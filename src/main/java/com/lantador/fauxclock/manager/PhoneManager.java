package com.lantador.fauxclock.manager;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.lantador.fauxclock.appscontrol.AppControlInterface;
import com.lantador.fauxclock.appscontrol.QcomAppsControlHelper;
import com.lantador.fauxclock.appscontrol.SyncAppsControlHelper;
import com.lantador.fauxclock.color.ColorControlInterface;
import com.lantador.fauxclock.color.MSMColorCntrlHelper;
import com.lantador.fauxclock.color.MakoColorCalibHelper;
import com.lantador.fauxclock.color.MdnieHelper;
import com.lantador.fauxclock.color.MdnieInterface;
import com.lantador.fauxclock.color.SGS3ColorCntrlHelper;
import com.lantador.fauxclock.color.TunaColorCntrlHelper;
import com.lantador.fauxclock.cpu.AsyncCPUController;
import com.lantador.fauxclock.cpu.CPUInterface;
import com.lantador.fauxclock.cpu.SyncCPUController;
import com.lantador.fauxclock.fastcharge.AdvancedFastChargeHelper;
import com.lantador.fauxclock.fastcharge.BasicFastChargeHelper;
import com.lantador.fauxclock.fastcharge.BasicFastChargeXHelper;
import com.lantador.fauxclock.fastcharge.FastChargeInterface;
import com.lantador.fauxclock.fastcharge.SamsungFastChargeHelper;
import com.lantador.fauxclock.governors.GenericGovernorHelper;
import com.lantador.fauxclock.governors.GenericGovernorInterface;
import com.lantador.fauxclock.gpu.GPUInterface;
import com.lantador.fauxclock.gpu.MSMGPUController;
import com.lantador.fauxclock.gpu.PVRGPUController;
import com.lantador.fauxclock.gpu.Tegra3GPUController;
import com.lantador.fauxclock.iosched.IOSchedInterface;
import com.lantador.fauxclock.iosched.IOSchedulerHelper;
import com.lantador.fauxclock.lowmemkill.LowMemKillHelper;
import com.lantador.fauxclock.lowmemkill.LowMemKillInterface;
import com.lantador.fauxclock.misc.MiscHelpers;
import com.lantador.fauxclock.misc.MiscInterface;
import com.lantador.fauxclock.misc.Utils;
import com.lantador.fauxclock.power.ExynosSOCHelper;
import com.lantador.fauxclock.power.OmapSOCHelper;
import com.lantador.fauxclock.power.QualcommSOCHelper;
import com.lantador.fauxclock.power.SocPowerInterface;
import com.lantador.fauxclock.power.Tegra3SOCHelper;
import com.lantador.fauxclock.service.QcomServiceHelper;
import com.lantador.fauxclock.service.RunningAppInterface;
import com.lantador.fauxclock.service.SyncCpuServiceHelper;
import com.lantador.fauxclock.sweep2wake.S2wFalconUMTSHelper;
import com.lantador.fauxclock.sweep2wake.S2wGenericHTCHelper;
import com.lantador.fauxclock.sweep2wake.S2wHammerheadHelper;
import com.lantador.fauxclock.sweep2wake.S2wM7Helper;
import com.lantador.fauxclock.sweep2wake.S2wMakoHelper;
import com.lantador.fauxclock.sweep2wake.S2wN7FHDHelper;
import com.lantador.fauxclock.sweep2wake.S2wXHelper;
import com.lantador.fauxclock.sweep2wake.Sweep2wakeInterface;
import com.lantador.fauxclock.thermal.QualcommThermalControl;
import com.lantador.fauxclock.thermal.ThermalControlInterface;
import com.lantador.fauxclock.vibration.MakoVibrationHelper;
import com.lantador.fauxclock.vibration.SGSVibrationHelper;
import com.lantador.fauxclock.vibration.TunaVibrationHelper;
import com.lantador.fauxclock.vibration.VibrationInterface;
import com.lantador.fauxclock.vibration.m7VibrationHelper;
import com.lantador.fauxclock.voltage.SmartReflexHelper;
import com.lantador.fauxclock.voltage.UV_mVHelper;
import com.lantador.fauxclock.voltage.VoltageInterface;
import com.lantador.fauxclock.voltage.vdd_tableHelper;
import com.lantador.fauxclock.zcontrols.ZControlInterface;
import com.lantador.fauxclock.zcontrols.genericZController;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Static factory that picks one helper per feature from which kernel interface files exist. Each
 * supports* probe returns an index that its getter maps to a helper class, or -1 when no interface
 * is present.
 */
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
	private static String QualCommMagic = "0x51";
	private static List<DeviceSupport> Devices;
	private static DeviceSupport ThisDevice;
	
	/**
	 * Matches Build.DEVICE against the five similarDevice names of every entry loaded from the
	 * support XML. ThisDevice is left unchanged when nothing matches or the list is empty.
	 */
	public static void findThisDevice(){
		String thisDevice = android.os.Build.DEVICE;
		getSupportedDevices();
		if ((Devices == null) || (Devices.size() == 0))
			return;
		// The loop has no break, so when several entries match, the last one in the file wins.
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
	 * Device level 20 and above selects the Qcom variant. This is the same threshold getRai uses.
	 */
	public static AppControlInterface getAppsCon(Context c){
		if(Utils.getDeviceLevel() >= 20)
			return new QcomAppsControlHelper(c);
		else
			return new SyncAppsControlHelper(c);
	}
	
	public static ColorControlInterface getColorControl(Context c){
		// Each branch calls the probe again, so one lookup can check the filesystem up to four
		// times.
		if (supportsColorControl() == 0)
			return new TunaColorCntrlHelper(c);
		else if(supportsColorControl() == 1)
			return new MakoColorCalibHelper(c);
        else if(supportsColorControl() == 2)
        	return new SGS3ColorCntrlHelper(c);	
        else if(supportsColorControl() == 3)
        	return new MSMColorCntrlHelper(c);	
		else
			return null;
	}
	
	public static CPUInterface getCpu(Context c) {
		if (supportsCpuControl() == 0)
			return new SyncCPUController(c);
		else if (supportsCpuControl() == 1)
			return new AsyncCPUController(c);
		else
			return null;
	}
	
	public static int getDeviceSDKLevel() {
		return android.os.Build.VERSION.SDK_INT;				
	}
	/**
	 * Maps SDK levels 15 to 19 to the matching download field of the detected device. Any other
	 * level, or no detected device, gives null.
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
	
	/**
	 * A null context gives null instead of a helper.
	 */
	public static GenericGovernorInterface getGGovernor(Context c) {
		if (c != null)
			return new GenericGovernorHelper(c);
		else
			return null;
	}
	
	/**
	 * The probe is read once, so the switch sees a single value. Negative or unlisted codes give
	 * null.
	 */
	public static GPUInterface getGpu(Context c) {
		int gpuCtl = supportsGpuControl(); 
		if (gpuCtl < 0)
			return null;
		
		switch(gpuCtl){
		case 0: //msm gpu
			return new MSMGPUController(c);
		case 1: //pvr gpu
			return new PVRGPUController(c);
		case 2: //tegra3
			return new Tegra3GPUController(c);
		}
		
		return null;
	}

	public static IOSchedInterface getIOScheduler(Context c) {
		return new IOSchedulerHelper(c);
	}

	public static LowMemKillInterface getLowMemKill(Context c) {
		return new LowMemKillHelper(c);
	}

	public static MdnieInterface getMdnie(Context c) {
		return new MdnieHelper(c);
	}
	
	public static MiscInterface getMisc(Context c) {
		return new MiscHelpers(c);
	}
	
	public static RunningAppInterface getRai(Context c) {
		if (Utils.getDeviceLevel() >= 20)
			return new QcomServiceHelper(c);
		else
			return new SyncCpuServiceHelper(c);
	}
	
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
	 * Reloads the device list from kernel_support.xml on external storage each time it is called.
	 * Read or parse errors are caught, so this never throws to the caller.
	 */
	public static void getSupportedDevices() {
		
		String uri =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.lantador.fauxclock/kernel_support.xml";
		XStream xstream = new XStream();
		// NONE is added first so XStream rejects every type. Only the permissions added after it
		// can create objects from the file.
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.allowTypes(new Class[] { String.class, ArrayList.class, DeviceSupport.class });
		// The wildcard also admits any other class in the manager package that the XML names.
		xstream.allowTypesByWildcard(new String[] { "com.lantador.fauxclock.manager.*" });
		String devices = null;
		
		try {
			devices = Utils.readFile(uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The list is emptied before parsing, so a failed parse leaves an empty list rather than
		// entries from the previous load.
		if (Devices == null)
			Devices = new ArrayList<DeviceSupport>();
		else
			Devices.clear();
			
		try {
			// This is an unchecked cast of whatever the root element is. If the earlier read
			// failed, devices is still null here.
			Devices = (List<DeviceSupport>) xstream.fromXML(devices);
		} catch (Exception e){
			Log.e(TAG, "uable to access /sdcard!");
		}
	}
	
	public static Sweep2wakeInterface getSweep2Wake(Context c) {
		if (supportsSweep2Wake() == 0)
			return new S2wGenericHTCHelper(c);
		else if(supportsSweep2Wake() == 1)
			return new S2wM7Helper(c);
		else if(supportsSweep2Wake() == 2)
			return new S2wN7FHDHelper(c);
		else if(supportsSweep2Wake() == 3)
			return new S2wMakoHelper(c);
		else if(supportsSweep2Wake() == 4)
			return new S2wHammerheadHelper(c);
		else if(supportsSweep2Wake() == 5)
			return new S2wFalconUMTSHelper(c);
		else if(supportsSweep2Wake() == 6)
			return new S2wXHelper(c);
		else
			return null;
	}

	public static ThermalControlInterface getThermal(Context c) {
		if (supportsThermal() == 0)
			return new QualcommThermalControl(c);
		else
			return null;
	}		
	
	public static DeviceSupport getThisDevice(){
		return ThisDevice;
	}
	
	public static VibrationInterface getVibrationControl(Context c){
		if (supportsVibrationControl() == 0)
			return new TunaVibrationHelper(c);
		else if(supportsVibrationControl() == 1)
			return new MakoVibrationHelper(c);
		else if(supportsVibrationControl() == 2)
			return new m7VibrationHelper(c);
		else if(supportsVibrationControl() == 3)
			return new SGSVibrationHelper(c);
		else
			return null;
	}
	
	/**
	 * As with getGpu, the probe runs once. Codes outside 0 to 2 give null.
	 */
	public static VoltageInterface getVoltage(Context c)
	{
		int volCtl = supportsVoltageControl(); 
		if (volCtl < 0)
			return null;
		
		switch(volCtl){
		case 0: //uv table
			return new UV_mVHelper(c);
		case 1: //vdd table
			return new vdd_tableHelper(c);
		case 2: //smartreflex
			return new SmartReflexHelper(c);
		}
		
		return null;
	}

	public static ZControlInterface getZControl(Context c){
		if(supportsZControl() == 0)
			return new genericZController(c);
		else
			return null;
	}
		
	/**
	 * Every test runs and a later hit overwrites an earlier one, so the priority is MSM, then SGS,
	 * then mako, then tuna.
	 */
	public static int supportsColorControl() {
		int ret = -1;
		
		if (Utils.fileExists(tunaColorControlPath))
			ret = 0;
		if (Utils.fileExists(makoColorControlPath))
			ret = 1;
		// The SGS panel_colors files count only when the mdnie curve file is absent.
		if (Utils.fileExists(SGSColorControlPath) && (supportsMDNIE() < 0))
			ret = 2;
		if (Utils.fileExists(SGSColorOldControlPath) && (supportsMDNIE() < 0))
			ret = 2;
		if (Utils.fileExists(MSMColorControlPath))
			ret = 3;
				
		return ret;
	}
	
	/**
	 * Returns 1 when cpuinfo contains QualCommMagic and 0 when it does not. Either result becomes
	 * -1 if no frequency table exists.
	 */
	public static int supportsCpuControl() {
		int ret = 0;
		int times = 3;
				
		// Up to three reads of cpuinfo are made, stopping at the first match. Only all three
		// missing counts as not found.
		while (times > 0) {
			if (Utils.fileContains(CPU_INFO_PATH, QualCommMagic)) {
				ret = 1;
				break;
			}
			
			times--;
		}		
		
		// A missing frequency table overrides the cpuinfo result, so getCpu returns null.
		if (!Utils.fileExists(FREQ_AVAILABLE_PATH) && !Utils.fileExists(FREQ_AVAILABLE_BACKUP_PATH)) {
			Log.e(TAG, "Cannot find any frequency table!");
			ret = -1;
		}
		
		return ret;
	}
	
	/**
	 * Later tests override earlier ones, so the htc_battery path takes priority over every
	 * fast_charge variant.
	 */
	public static int supportsFastCharge(){
		int ret = -1;
		
		if( Utils.fileExists(fastchargePath) )  //basic fast charge
			ret = 0;
		// The Samsung and advanced variants also require force_fast_charge, so they never apply on
		// their own.
		if( Utils.fileExists(samsungFastchargePath) && Utils.fileExists(fastchargePath) ) //samsung galaxy s fast charge
			ret = 1;
		if( Utils.fileExists(advancedFastchargePath) && Utils.fileExists(fastchargePath) ) // advanced fast charge
			ret = 2;
		if(Utils.fileExists(fastchargeXPath))
			ret = 3;
		
		return ret;
	}
	
	/**
	 * If several GPU paths exist, the later one wins: tegra3 over pvr over msm.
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
	 * If several cpuidle modules exist, the last matching path wins: Exynos, then Tegra3, then
	 * Omap, then Qualcomm.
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
	 * Later tests override earlier ones. The mako and hammerhead helpers share the sweep2wake path
	 * and are told apart only by Build.DEVICE.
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
		if (Utils.fileExists(sweep2WakeN4Path) && thisDevice.equals(strFalconUMTS) || thisDevice.equals(ghost))
			ret = 5;
		if (Utils.fileExists(sweep2wakeXPath))
			ret = 6;
		return ret;
	}
	
	
	/**
	 * This always returns 0, so getZControl always returns a genericZController.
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
	 * When several vibrator files exist, the later one wins: sgs, then m7, then mako, then tuna.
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
	 * Unlike the other probes, this one returns on the first match, so UV_mV_table takes priority
	 * over vdd_levels, and vdd_levels over smartreflex.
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
