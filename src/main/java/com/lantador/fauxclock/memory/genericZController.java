/*
 * Tunes the kernel's vm sysctls by writing their files directly, and drives the zram0 swap device
 * through root shell commands. Setters write the kernel and record the value in the "zcontrol"
 * preferences. save instead copies the live kernel values into the preferences, and reload writes
 * them back with persistence off, leaving the saved values untouched. Several getters and setters
 * use names unlike their sysctls: limit is dirty_background_ratio, priority is dirty_ratio,
 * threshold is vfs_cache_pressure and max pages is page-cluster.
 */
package com.lantador.fauxclock.memory;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantador.fauxclock.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * vm sysctls, zram0 and cleancache/frontswap presence; preference keys are the sysctl names.
 */
public class genericZController implements ZControlInterface {
	private static final String VM_PATH = "/proc/sys/vm/";
	private static final String BLOCK_PATH = "/sys/devices/virtual/block/";
	private static final String ZRAM_DEVICE = "zram0";
	/**
	 * The six sysctls that save copies and reload restores, in this order.
	 */
	private static final String[] VM_SETTINGS = {"vfs_cache_pressure", "swappiness", "dirty_ratio",
			"dirty_background_ratio", "laptop_mode", "page-cluster"};

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public genericZController(Context context) {
		prefs = context.getSharedPreferences("zcontrol", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	private int readVm(String name) {
		try {
			// A missing or non-numeric sysctl reads as 0, since Integer.parseInt throws
			// NumberFormatException for null too.
			return Integer.parseInt(Utils.readFirstLine(VM_PATH + name));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void writeVm(String name, int value, boolean persist) {
		// A sysctl the kernel lacks is skipped entirely, so neither the file nor the preference
		// changes.
		if (Utils.fileExists(VM_PATH + name)) {
			Utils.writeFile(VM_PATH + name, Integer.toString(value));
			if (persist)
				editor.putInt(name, value).apply();
		}
	}

	private void runRoot(String... commands) {
		// Copies the varargs into an ArrayList so Utils.runRootCommands gets the whole batch in
		// one call.
		Utils.runRootCommands(new ArrayList<String>(Arrays.asList(commands)));
	}

	@Override
	public boolean hasZram() {
		return Utils.fileExists(BLOCK_PATH + ZRAM_DEVICE);
	}

	@Override
	public boolean isAutoStart() {
		return prefs.getBoolean("load_on_startup", false);
	}

	@Override
	public boolean isBusy() {
		// zram0 counts as busy when /proc/swaps lists it, that is, when it is active swap right
		// now.
		return Utils.fileContainsText("/proc/swaps", ZRAM_DEVICE);
	}

	@Override
	public boolean hasFrontSwap() {
		return Utils.fileExists("/sys/kernel/debug/frontswap");
	}

	@Override
	public boolean isEnabled() {
		return prefs.getBoolean("zram_swap", false);
	}

	@Override
	public boolean hasCleanCache() {
		return Utils.fileExists("/sys/kernel/debug/cleancache");
	}

	@Override
	public boolean isSupported() {
		return Utils.fileExists(VM_PATH);
	}

	@Override
	public boolean isWritable() {
		// Probes one sysctl for write permission to decide whether the vm settings can be changed
		// at all.
		return new File(VM_PATH + "swappiness").canWrite();
	}

	@Override
	public String getZramDevice() {
		return ZRAM_DEVICE;
	}

	@Override
	public int getLimit() {
		return readVm("dirty_background_ratio");
	}

	@Override
	public int getMinLevel() {
		// Always 0; no kernel value backs it.
		return 0;
	}

	@Override
	public int getPriority() {
		return readVm("dirty_ratio");
	}

	@Override
	public int getThreshold() {
		return readVm("vfs_cache_pressure");
	}

	@Override
	public int getSwappiness() {
		return readVm("swappiness");
	}

	@Override
	public long getDataSize() {
		try {
			// disksize is in bytes; an unreadable or non-numeric value gives 0.
			return Long.parseLong(Utils.readFirstLine(BLOCK_PATH + ZRAM_DEVICE + "/disksize"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public SharedPreferences getPreferences() {
		return prefs;
	}

	@Override
	public SharedPreferences.Editor getEditor() {
		return editor;
	}

	@Override
	public void setDiskSize(final long bytes) {
		// The size goes through the root shell, and the preference is recorded whether or not the
		// echo succeeds.
		runRoot("echo " + bytes + " > " + BLOCK_PATH + ZRAM_DEVICE + "/disksize");
		editor.putLong("zram_disksize", bytes).apply();
	}

	@Override
	public void setLimit(final int ratio) {
		writeVm("dirty_background_ratio", ratio, true);
	}

	@Override
	public void setMaxPages(int pageCluster) {
		writeVm("page-cluster", pageCluster, true);
	}

	@Override
	public void setThreshold(int pressure) {
		writeVm("vfs_cache_pressure", pressure, true);
	}

	@Override
	public void setSwappiness(int swp) {
		writeVm("swappiness", swp, true);
	}

	@Override
	public void setLaptopMode(int laptopMode, boolean persist) {
		// laptop_mode is the only sysctl whose caller can choose not to save the preference.
		writeVm("laptop_mode", laptopMode, persist);
	}

	@Override
	public void setPriority(int ratio) {
		writeVm("dirty_ratio", ratio, true);
	}

	/** Swap off, then reset (a reset fails while the device is swap). */
	@Override
	public void swapOff(String device, boolean persist) {
		runRoot("swapoff /dev/block/" + device, "echo 1 > " + BLOCK_PATH + device + "/reset");
		// reload passes persist false, so writing back the saved state does not overwrite it.
		if (persist)
			editor.putBoolean("zram_swap", false).apply();
	}

	/** Swap on. */
	@Override
	public void swapOn(String device, boolean persist) {
		// mkswap writes a fresh swap header on every call, which a reset device needs before
		// swapon will accept it.
		runRoot("mkswap /dev/block/" + device, "swapon /dev/block/" + device);
		if (persist)
			editor.putBoolean("zram_swap", true).apply();
	}

	@Override
	public void save() {
		// All six values are gathered in the editor and stored by the single apply below.
		for (String name : VM_SETTINGS)
			editor.putInt(name, readVm(name));
		// zram_swap records whether zram0 is active swap at the moment of saving.
		editor.putLong("zram_disksize", getDataSize()).putBoolean("zram_swap", isBusy()).apply();
	}

	@Override
	public void reload() {
		// Written with persist false, so the replay leaves the preferences as they are; sysctls
		// never saved keep their kernel values.
		for (String name : VM_SETTINGS)
			if (prefs.contains(name))
				writeVm(name, prefs.getInt(name, 0), false);
		// drop_caches is only read here. sync runs first so dirty pages are written out before the
		// caches are dropped.
		int dropCaches = prefs.getInt("drop_caches", 0);
		if (dropCaches > 0)
			runRoot("sync", "echo " + dropCaches + " > " + VM_PATH + "drop_caches");
		// zram is reset and resized only when the device exists and something about it was saved.
		if (hasZram() && (prefs.contains("zram_disksize") || prefs.contains("zram_swap"))) {
			// With no saved size, the current disksize is read before swapOff, because the reset
			// clears it. For example, 268435456 is read, zram0 is reset, and 268435456 is written
			// back. setDiskSize also stores the size, so after this a zram_disksize preference
			// always exists.
			long size = prefs.getLong("zram_disksize", getDataSize());
			// The resize has to follow swapOff, since zram only takes a new disksize after a
			// reset.
			swapOff(ZRAM_DEVICE, false);
			setDiskSize(size);
			if (prefs.getBoolean("zram_swap", false))
				swapOn(ZRAM_DEVICE, false);
		}
	}
}
