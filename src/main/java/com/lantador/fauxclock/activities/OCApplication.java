/*
 * Application subclass that, at process start, probes the device, builds one helper per kernel
 * feature and reapplies the settings of each feature whose own "load_on_startup" flag is set, then
 * schedules the restart alarm. The helpers live in private static fields read through static
 * getters, so every screen shares the same instances; a null field means the feature's sysfs file
 * was not found or PhoneManager returned none. initScreens fills the drawer's Frags, Titles and
 * Hints lists and needs initAppInterfaces to have run, calling it itself while cpu is still null.
 * The root session is created lazily and at most once.
 */
package com.lantador.fauxclock.activities;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.lantador.fauxclock.appscontrol.AppControlInterface;
import com.lantador.fauxclock.battery.FastChargeInterface;
import com.lantador.fauxclock.fragments.BatteryFragment;
import com.lantador.fauxclock.fragments.GovernorFragment;
import com.lantador.fauxclock.fragments.HardLimitFragment;
import com.lantador.fauxclock.fragments.HotplugFragment;
import com.lantador.fauxclock.fragments.IdleStateFragment;
import com.lantador.fauxclock.fragments.KsmFragment;
import com.lantador.fauxclock.fragments.MemoryFragment;
import com.lantador.fauxclock.governors.GenericGovernorInterface;
import com.lantador.fauxclock.hardlimit.HardLimitHelper;
import com.lantador.fauxclock.hardlimit.HardLimitInterface;
import com.lantador.fauxclock.hotplug.CommonHotplugUtils;
import com.lantador.fauxclock.hotplug.GenericHotplugHelper;
import com.lantador.fauxclock.hotplug.HotplugInterface;
import com.lantador.fauxclock.idle.CpuStateMonitor;
import com.lantador.fauxclock.idle.SocPowerInterface;
import com.lantador.fauxclock.ksm.KsmHelper;
import com.lantador.fauxclock.ksm.ksmControlInterface;
import com.lantador.fauxclock.manager.PhoneManager;
import com.lantador.fauxclock.memory.ZControlInterface;
import com.lantador.fauxclock.receiver.ServiceRestartAlarmReceiver;
import com.lantador.fauxclock.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rootshell.RootSession;

/**
 * Shared state: the helpers behind the screens, the drawer's screens with their titles and help
 * queries, the root session and the values Utils fills in.
 */
public class OCApplication extends Application {

    /**
     * Each helper keeps its own SharedPreferences, and this same key is looked up in every one of
     * them, so each feature opts in to startup restore on its own.
     */
    private static final String loadOnStartupKey = "load_on_startup";
    /**
     * Frags, Titles and Hints are parallel lists: index i in each describes the same drawer entry,
     * so they must always be cleared and added to together.
     */
    public static final List<Fragment> Frags = new ArrayList<Fragment>();
    public static final List<String> Titles = new ArrayList<String>();
    public static final List<String> Hints = new ArrayList<String>();
    public static final String[] ThemeArray = { "Light", "Dark" };
    public static int appTheme;
    public static CpuStateMonitor cpu;
    public static RootSession rootSession;
    public static int selinuxState;
    public static boolean samsungKnox;
    public static int TotalFreeRam, TotalSystemMem, TotalFreeMem;
    public static boolean batteryThrottleNotified, quickChargeNotified;
    /**
     * Null until onCreate runs, so static callers such as initAppInterfaces must not run before
     * the Application has been created.
     */
    private static Context appContext;
    private static SocPowerInterface socPower;
    private static ZControlInterface zControl;
    private static FastChargeInterface fastCharge;
    private static HotplugInterface hotplug;
    private static HardLimitInterface hardLimit;
    private static GenericGovernorInterface governor;
    private static ksmControlInterface ksmControl;
    private static AppControlInterface appControl;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initAppInterfaces, which hands appContext to every helper's constructor
        // and to PhoneManager.
        appContext = this;
        Utils.updateSelinuxState();
        Utils.detectSamsungKnox();
        initAppInterfaces();
        // Each restore runs only when the helper exists and its own preferences opted in, in this
        // fixed order: fast charge, hotplug, hard limit, idle states, memory, governor, KSM.
        if (fastCharge != null && fastCharge.getPreferences().getBoolean(loadOnStartupKey, false))
            fastCharge.applySettings();
        if (hotplug != null && hotplug.getPreferences().getBoolean(loadOnStartupKey, false))
            hotplug.applyHotplugSettings();
        if (hardLimit != null && hardLimit.getPreferences().getBoolean(loadOnStartupKey, false))
            hardLimit.restoreLimits();
        if (socPower != null && socPower.getPreferences().getBoolean(loadOnStartupKey, false))
            socPower.loadSettings();
        if (zControl != null && zControl.getPreferences().getBoolean(loadOnStartupKey, false))
            zControl.reload();
        if (governor != null && governor.getPreferences().getBoolean(loadOnStartupKey, false))
            governor.restoreParameters();
        if (ksmControl != null && ksmControl.getPreferences().getBoolean(loadOnStartupKey, false))
            ksmControl.reload();
        new ServiceRestartAlarmReceiver().scheduleRepeating(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Builds every helper from the app context; null stands for a feature this phone lacks.
     */
    public static void initAppInterfaces() {
        // Every call rebuilds all helpers from scratch, replacing any instances the screens
        // obtained earlier through the getters.
        Context c = appContext;
        // cpu is never set to null here, so a non-null cpu is the sign initScreens uses to tell
        // that this method has already run.
        cpu = new CpuStateMonitor();
        socPower = PhoneManager.getSocPower(c);
        zControl = PhoneManager.getZControl(c);
        fastCharge = PhoneManager.getFastCharge(c);
        // Hotplug, hard limit and KSM are each detected by one sysfs path; the helper is built
        // only if that path exists, otherwise its getter returns null.
        hotplug = Utils.fileExists(CommonHotplugUtils.CORE1_ONLINE) ? new GenericHotplugHelper(c) : null;
        hardLimit = Utils.fileExists("/sys/kernel/cpufreq_hardlimit") ? new HardLimitHelper(c) : null;
        governor = PhoneManager.getGGovernor(c);
        // A governor with no readable tunables counts as no governor, so getGovernor returns null
        // both when PhoneManager gave none and when its parameter list was empty at this point.
        if (governor != null && governor.getParameters().isEmpty()) governor = null;
        ksmControl = Utils.fileExists("/sys/kernel/mm/ksm/run") ? new KsmHelper(c) : null;
        appControl = PhoneManager.getAppsCon(c);
        // the helpers' permission fixers have no other caller
        if (fastCharge != null) fastCharge.fixPermissions();
        if (hotplug != null) hotplug.fixPermissions();
        if (hardLimit != null) hardLimit.applyPermissions();
        if (socPower != null) socPower.chmodIdleFiles();
    }

    /**
     * Fills the drawer's three parallel lists, in drawer order; the screens read the helpers.
     */
    public static void initScreens() {
        if (cpu == null) {
            initAppInterfaces();
        }
        // Clearing first keeps repeated calls from duplicating entries; each call also creates
        // fresh fragment instances rather than reusing the old ones.
        Frags.clear();
        Titles.clear();
        Hints.clear();
        // Drawer position i maps to the i-th addScreen call, so idle states is position 0 and KSM
        // is position 6; the second string is the entry's help query.
        addScreen(new IdleStateFragment(), "Idle states", "android kernel cpuidle states");
        addScreen(new MemoryFragment(), "Memory", "android kernel zram cleancache frontswap");
        addScreen(new BatteryFragment(), "Battery", "android kernel fast charge");
        addScreen(new HotplugFragment(), "Hotplug", "android kernel cpu hotplug intelli_plug");
        addScreen(new HardLimitFragment(), "Hard limit", "android kernel cpufreq hardlimit");
        addScreen(new GovernorFragment(), "Governor", "android kernel cpufreq governor tunables");
        addScreen(new KsmFragment(), "KSM", "android kernel samepage merging ksm");
    }

    /**
     * The only place entries are added, which keeps the three lists the same length.
     */
    private static void addScreen(Fragment fragment, String title, String hint) {
        Frags.add(fragment);
        Titles.add(title);
        Hints.add(hint);
    }

    /**
     * The null check runs under the class lock, so two threads calling at once cannot both create
     * a RootSession; every later call keeps the first one.
     */
    public static synchronized void startRootSession() {
        if (rootSession == null) {
            rootSession = new RootSession();
        }
    }

    public static CpuStateMonitor getCpuStateMonitor() {
        return cpu;
    }

    public static SocPowerInterface getSocPowerInterface() {
        return socPower;
    }

    public static ZControlInterface getZControlInterface() {
        return zControl;
    }

    public static FastChargeInterface getFastCharge() {
        return fastCharge;
    }

    public static HotplugInterface getHotplugInterface() {
        return hotplug;
    }

    public static HardLimitInterface getHardLimit() {
        return hardLimit;
    }

    /**
     * Null when this phone has no governor helper or when its governor had no readable parameters
     * at init time.
     */
    public static GenericGovernorInterface getGovernor() {
        return governor;
    }

    public static ksmControlInterface getKsmControl() {
        return ksmControl;
    }

    public static AppControlInterface getAppControl() {
        return appControl;
    }
}
