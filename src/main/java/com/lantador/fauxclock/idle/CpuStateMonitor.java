/*
 * Parses cpu0's time_in_state table into CpuState entries and adds a deep-sleep entry, so callers
 * get the whole split of elapsed time. The list starts empty, so updateStates must run before
 * getStates or getTotalStateTime return anything. Each call replaces the list instead of adding to
 * it.
 */
package com.lantador.fauxclock.idle;

import android.os.SystemClock;

import com.lantador.fauxclock.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * cpu0's time in each frequency, plus deep sleep as frequency 0, all in 1/100 s.
 */
public class CpuStateMonitor {
	private static final String TIME_IN_STATE_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state";
	private volatile List<CpuState> states = new ArrayList<CpuState>();

	public List<CpuState> getStates() {
		return states;
	}

	public long getTotalStateTime() {
		long total = 0;
		for (CpuState state : states)
			total += state.duration;
		return total;
	}

	public List<CpuState> updateStates() throws CpuStateMonitorException {
		List<CpuState> newStates = new ArrayList<CpuState>();
		try {
			for (String line : Utils.readFileToString(TIME_IN_STATE_PATH).split("\n")) {
				String[] fields = line.trim().split("\\s+");
				// Each line must hold exactly a frequency and a time. A blank line inside the file
				// also fails here, because it splits into a single empty field.
				if (fields.length != 2)
					throw new CpuStateMonitorException("Bad time_in_state line: " + line);
				newStates.add(new CpuState(Integer.parseInt(fields[0]), Long.parseLong(fields[1])));
			}
		} catch (java.io.IOException | NumberFormatException e) {
			throw new CpuStateMonitorException("Problem reading time_in_state: " + e);
		}
		// elapsedRealtime counts time asleep and uptimeMillis does not, so their difference is the
		// milliseconds spent in deep sleep. Dividing by 10 gives the table's unit, so 25000 ms
		// becomes 2500.
		newStates.add(new CpuState(0, (SystemClock.elapsedRealtime() - SystemClock.uptimeMillis()) / 10));
		// Swapping in the finished list through the volatile field means other threads see either
		// the old list or the new one, never a half-filled one.
		states = newStates;
		return newStates;
	}

	public static class CpuState {
		public final int freq;
		public final long duration;

		public CpuState(int freq, long duration) {
			this.freq = freq;
			this.duration = duration;
		}
	}

	public static class CpuStateMonitorException extends Exception {
		public CpuStateMonitorException(String message) {
			super(message);
		}
	}
}
