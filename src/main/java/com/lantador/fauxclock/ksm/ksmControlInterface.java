/*
 * Lets callers drive KSM without knowing where each value lives. In KsmHelper, counters and scan
 * settings are read from the kernel on every call, while run mode, cycle count and threshold are
 * kept only in the preferences that getPreferences returns.
 */
package com.lantador.fauxclock.ksm;

import android.content.SharedPreferences;

/**
 * Contract for the KSM controller: the kernel's KSM nodes, and the cycle count and threshold
 * settings that the KSM monitor uses.
 */
public interface ksmControlInterface {
    SharedPreferences getPreferences();

    SharedPreferences.Editor getEditor();

    boolean isRunning();

    void setRunning(boolean running);

    int getRunMode();

    void setRunMode(int mode);

    int getPagesToScan();

    void setPagesToScan(int pages);

    int getSleepDelay();

    void setSleepDelay(int millis);

    int getCycleCount();

    void setCycleCount(int cycles);

    int getThreshold();

    void setThreshold(int megabytes);

    int getFullScans();

    int getPagesShared();

    int getPagesSharing();

    int getPagesUnshared();

    void reload();
}
