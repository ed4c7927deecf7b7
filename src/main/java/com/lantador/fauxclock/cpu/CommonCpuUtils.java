/*
 * Reads and writes the kernel CPU files under /sys/devices/system/cpu through Utils. cpu0 serves
 * as the reference core for reading the frequency table and the current maximum, while
 * setMaxFrequency writes to every numbered core folder it finds. getDefaultFrequency combines the
 * table with cpu0's current maximum to pick a starting value.
 */
package com.lantador.fauxclock.cpu;

import com.lantador.fauxclock.utils.Utils;

import java.io.File;
import java.util.Arrays;

/**
 * Static helpers over the per-core cpufreq and online files; frequencies are kHz strings.
 */
public class CommonCpuUtils {
    private static final String CPU_PATH = "/sys/devices/system/cpu/";
    private static final String FREQS_PATH = CPU_PATH + "cpu0/cpufreq/scaling_available_frequencies";
    private static final String TIME_IN_STATE_PATH = CPU_PATH + "cpu0/cpufreq/stats/time_in_state";

    /** cpu0's frequency table, in the kernel's order; empty when none is found. */
    public static String[] getAvailableFrequencies() {
        // scaling_available_frequencies is tried first; only when it is missing does
        // Utils.readFirstTokensOfLines read cpu0's time_in_state instead.
        String freqs = null;
        if (Utils.fileExists(FREQS_PATH))
            freqs = Utils.readFirstLine(FREQS_PATH);
        else if (Utils.fileExists(TIME_IN_STATE_PATH))
            freqs = Utils.readFirstTokensOfLines(TIME_IN_STATE_PATH);
        if (freqs == null || freqs.trim().isEmpty())
            return new String[0];
        // Trimming and splitting on runs of whitespace avoid empty tokens, e.g. " 300000
        // 600000\n" gives ["300000", "600000"].
        return freqs.trim().split("\\s+");
    }

    /** cpu0's current max if it is in the table, else the table's highest entry (null if none). */
    public static String getDefaultFrequency() {
        String[] freqs = getAvailableFrequencies();
        String max = getMaxFrequency();
        // A null max is never in the list, so an unreadable scaling_max_freq falls through to the
        // highest table entry.
        if (Arrays.asList(freqs).contains(max))
            return max;
        String highest = null;
        // The comparison is numeric, not textual: as text "960000" sorts above "1500000", but here
        // 1500000 wins; every token must be digits or parseLong throws NumberFormatException.
        for (String f : freqs)
            if (highest == null || Long.parseLong(f) > Long.parseLong(highest))
                highest = f;
        // Null when the table is empty.
        return highest;
    }

    public static void setCoreOnline(int core, boolean online) {
        Utils.writeFile(CPU_PATH + "cpu" + core + "/online", online ? "1" : "0");
    }

    /** Number of cpuN folders. */
    public static int getCpuCount() {
        // list() returns null when the folder cannot be read, which gives a count of 0; the
        // pattern matches cpu0 or cpu12 but not cpufreq or cpuidle.
        String[] cpus = new File(CPU_PATH).list();
        int count = 0;
        if (cpus != null)
            for (String name : cpus)
                if (name.matches("cpu[0-9]+"))
                    count++;
        return count;
    }

    /** cpu0's scaling_max_freq, null if unreadable. */
    public static String getMaxFrequency() {
        return Utils.readFirstLine(CPU_PATH + "cpu0/cpufreq/scaling_max_freq");
    }

    /** Writes scaling_max_freq of every core that has one (offline cores may not). */
    public static void setMaxFrequency(String freq) {
        // Cores are addressed as 0 to count-1, so this relies on the cpuN folders being numbered
        // without gaps.
        for (int i = 0; i < getCpuCount(); i++) {
            String path = CPU_PATH + "cpu" + i + "/cpufreq/scaling_max_freq";
            if (Utils.fileExists(path))
                Utils.writeFile(path, freq);
        }
    }
}
