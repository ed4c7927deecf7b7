/*
 * Static helpers that check for, read and write the intelli_plug sysfs switches under /sys, and
 * that start, stop or detect the mpdecision service. Every getter reads only the first line of its
 * file through Utils and maps a missing file or an unknown value to a fixed default (false or 0).
 * Setters write the value straight to the file and keep no state of their own.
 * GenericHotplugHelper calls them and saves each value it writes to its preferences.
 */
package com.lantador.fauxclock.hotplug;

import com.lantador.fauxclock.utils.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class CommonHotplugUtils {
    private static final String mpdecisionPath = "/system/bin/mpdecision";
    private static final String mpdecisionName = "mpdecision";
    /**
     * The intelli_plug on/off switch; hasIntelliPlug tests for this file, so the other
     * intelli_plug settings are only applied when it exists.
     */
    public static final String INTELLI_PLUG_PATH = "/sys/module/intelli_plug/parameters/intelli_plug_active";
    public static final String INTELLI_PLUG_SUSPEND_PATH = "/sys/kernel/intelliplug/sleep_active_status";
    public static final String CPU_ECO_MODE_PATH = "/sys/module/intelli_plug/parameters/eco_mode_active";
    public static final String NR_RUN_THRESHOLD_PATH = "/sys/module/intelli_plug/parameters/cpu_nr_run_threshold";
    public static final String NR_RUN_PROFILE_PATH = "/sys/module/intelli_plug/parameters/nr_run_profile_sel";

    /**
     * The cpu1 to cpu3 online files that isCoreOnline reads by constant; other core numbers build
     * the same path pattern.
     */
    public static final String CORE1_ONLINE = "/sys/devices/system/cpu/cpu1/online";
    public static final String CORE2_ONLINE = "/sys/devices/system/cpu/cpu2/online";
    public static final String CORE3_ONLINE = "/sys/devices/system/cpu/cpu3/online";
    public static final String[] profiles = {"Balanced (4)", "Performance (4)", "Conservative (4)", "Eco Performance (2)", "Eco Conservative (2)"};

    /**
     * Checks only that the binary is on disk, not that it runs; see isMpdecisionRunning for that.
     */
    public static boolean isMpdecisionInstalled() {
        return Utils.fileExists(CommonHotplugUtils.mpdecisionPath);
    }

    public static boolean isMpdecisionRunning() {
        boolean isRunning = false;
        try {
            // Runs through "sh -c" so that the pipe into grep is handled by the shell; this runs
            // without root.
            Process suProcess = Runtime.getRuntime().exec(new String[] {"sh", "-c", "ps | grep " + mpdecisionName});

            // The 80 is the reader's buffer size in characters, not a line length limit.
            BufferedReader reader = new BufferedReader(new InputStreamReader(suProcess.getInputStream()), 80);
            String line;

            // Stops at the first line that contains the name, so a match on any line of the ps
            // output gives true.
            while ((line = reader.readLine()) != null && !isRunning) {
                isRunning = line.contains(mpdecisionName);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRunning;
    }

    public static boolean isIntelliPlugActive() {
        boolean enabled = false;
        // A missing file, a null line or any value other than "1" after trimming all give false.
        if (Utils.fileExists(INTELLI_PLUG_PATH)) {
            String active = Utils.readFirstLine(INTELLI_PLUG_PATH);
            if (active != null) {
                active = active.trim();
                if (active.equals("1"))
                    enabled = true;
                else if (active.equals("0"))
                    enabled = false;
            }
        }
        return enabled;
    }

    public static void setIntelliPlugActive(boolean active) {
        // The kernel parameter takes "1" or "0", so the boolean is written as those digits.
        if (active)
            Utils.writeFile(INTELLI_PLUG_PATH, "1");
        else
            Utils.writeFile(INTELLI_PLUG_PATH, "0");
    }

    public static void setMpdecisionRunning(boolean running) {
        if (running) {
            // "start" and "stop" are Android init service commands and need root, hence
            // runRootCommand.
            Utils.runRootCommand("start mpdecision");
        }
        else {
            Utils.runRootCommand("stop mpdecision");
        }
    }

    public static void setSleepActiveStatus(boolean active) {
        if (active)
            Utils.writeFile(INTELLI_PLUG_SUSPEND_PATH, "1");
        else
            Utils.writeFile(INTELLI_PLUG_SUSPEND_PATH, "0");
    }

    public static boolean hasEcoMode() {
        return Utils.fileExists(CPU_ECO_MODE_PATH);
    }

    public static void setEcoModeActive(boolean active) {
        if (active) {
            Utils.writeFile(CommonHotplugUtils.CPU_ECO_MODE_PATH, "1");
        } else {
            Utils.writeFile(CommonHotplugUtils.CPU_ECO_MODE_PATH, "0");
        }
    }

    public static boolean isEcoModeActive() {
        boolean enabled = false;
        // Unlike isIntelliPlugActive there is no existence check or trim here: only the exact line
        // "1" gives true, and a null line gives false.
        String active = Utils.readFirstLine(CommonHotplugUtils.CPU_ECO_MODE_PATH);
        if (active != null) {
            if (active.equals("1"))
                enabled = true;
            else if (active.equals("0"))
                enabled = false;
        }
        return enabled;
    }

    public static boolean hasIntelliPlug() {
        return Utils.fileExists(INTELLI_PLUG_PATH);
    }

    public static boolean hasSleepStatus() {
        return Utils.fileExists(INTELLI_PLUG_SUSPEND_PATH);
    }

    public static boolean hasNrRunThreshold() {
        return Utils.fileExists(NR_RUN_THRESHOLD_PATH);
    }

    public static int getNrRunThreshold() {
        // A null line (no file) gives 0; a line that is not a plain integer makes Integer.parseInt
        // throw NumberFormatException, which is not caught here.
        String nrRunThreshold = Utils.readFirstLine(NR_RUN_THRESHOLD_PATH);
        int result = 0;

        if (nrRunThreshold != null)
            result = Integer.parseInt(nrRunThreshold);

        return result;
    }

    public static void setNrRunThreshold(int threshold) {
        // Writes the number as decimal text, for example 3 becomes "3".
        Utils.writeFile(NR_RUN_THRESHOLD_PATH, Integer.toString(threshold));
    }

    public static boolean hasNrRunProfile() {
        return Utils.fileExists(NR_RUN_PROFILE_PATH);
    }

    public static int getNrRunProfile() {
        // Same rules as getNrRunThreshold: null gives 0, and Integer.parseInt throws on text that
        // is not an integer.
        String nrRunProfile = Utils.readFirstLine(NR_RUN_PROFILE_PATH);
        int result = 0;

        if (nrRunProfile != null)
            result = Integer.parseInt(nrRunProfile);

        return result;
    }

    public static void setNrRunProfile(int selectedProfile) {
        Utils.writeFile(NR_RUN_PROFILE_PATH, Integer.toString(selectedProfile));
    }
}
