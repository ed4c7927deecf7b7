/*
 * Reads KSM tuning values and page counters straight from the kernel nodes. Each write to a node
 * is also recorded in the "ksm" preferences under the node name, so reload can write it back
 * later. Run mode, cycle count and threshold never reach the kernel: they live only in the
 * preferences, where the KSM monitor reads them. Building a helper can also start the monitor
 * service.
 */
package com.lantador.fauxclock.ksm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lantador.fauxclock.service.KsmMonitorService;
import com.lantador.fauxclock.utils.Utils;

/**
 * Reads and writes the KSM nodes under /sys/kernel/mm/ksm and saves values in the "ksm"
 * preferences. Cycle count (full scans per monitored run) and threshold (MB of free RAM) are
 * settings only.
 */
public class KsmHelper implements ksmControlInterface {

    private static final String KSM_PATH = "/sys/kernel/mm/ksm/";

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Starts KsmMonitorService when the monitor is enabled and the service is not running.
     */
    public KsmHelper(Context context) {
        prefs = context.getSharedPreferences("ksm", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // The running check keeps a second start request from going out each time a helper is
        // built.
        if (prefs.getBoolean("intelli_ksm_state", false)
                && !Utils.isServiceRunning(context, KsmMonitorService.class.getName()))
            context.startService(new Intent(context, KsmMonitorService.class));
    }

    // 0 when the node is missing or not a number
    private static int readNode(String node) {
        try {
            // Integer.parseInt also throws NumberFormatException for null, so a node that cannot
            // be read lands in the same catch as bad text.
            return Integer.parseInt(Utils.readFirstLine(KSM_PATH + node));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // The preference key is the node name.
    private void writeNode(String node, int value) {
        Utils.writeFile(KSM_PATH + node, Integer.toString(value));
        // apply() stores the value asynchronously, and it stores it whether or not the kernel
        // write before it succeeded.
        editor.putInt(node, value).apply();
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
    public boolean isRunning() {
        // Only the exact text 1 counts as running; 0, 2 or a missing node all read as stopped.
        return "1".equals(Utils.readFirstLine(KSM_PATH + "run"));
    }

    @Override
    public void setRunning(boolean running) {
        // Going through writeNode saves run in the preferences, so reload restores the on or off
        // state as well.
        writeNode("run", running ? 1 : 0);
    }

    @Override
    public int getRunMode() {
        return prefs.getInt("run_mode", 0);
    }

    @Override
    public void setRunMode(int mode) {
        editor.putInt("run_mode", mode).apply();
    }

    @Override
    public int getPagesToScan() {
        return readNode("pages_to_scan");
    }

    @Override
    public void setPagesToScan(int pages) {
        writeNode("pages_to_scan", pages);
    }

    @Override
    public int getSleepDelay() {
        return readNode("sleep_millisecs");
    }

    @Override
    public void setSleepDelay(int millis) {
        writeNode("sleep_millisecs", millis);
    }

    @Override
    public int getCycleCount() {
        // Without a saved value this is one full scan per monitored run.
        return prefs.getInt("cycle_count", 1);
    }

    @Override
    public void setCycleCount(int cycles) {
        editor.putInt("cycle_count", cycles).apply();
    }

    @Override
    public int getThreshold() {
        // Without a saved value this is 50 MB of free RAM.
        return prefs.getInt("threshold", 50);
    }

    @Override
    public void setThreshold(int megabytes) {
        editor.putInt("threshold", megabytes).apply();
    }

    @Override
    public int getFullScans() {
        return readNode("full_scans");
    }

    @Override
    public int getPagesShared() {
        return readNode("pages_shared");
    }

    @Override
    public int getPagesSharing() {
        return readNode("pages_sharing");
    }

    @Override
    public int getPagesUnshared() {
        return readNode("pages_unshared");
    }

    // Writes back the nodes saved by writeNode, run last.
    @Override
    public void reload() {
        // run is written last, so KSM resumes with the saved scan size and delay already in place.
        // A node never written through writeNode has no preference and keeps the kernel's value.
        // The getInt default is never used, because contains is checked first.
        for (String node : new String[] { "pages_to_scan", "sleep_millisecs", "run" })
            if (prefs.contains(node))
                Utils.writeFile(KSM_PATH + node, Integer.toString(prefs.getInt(node, 0)));
    }
}
