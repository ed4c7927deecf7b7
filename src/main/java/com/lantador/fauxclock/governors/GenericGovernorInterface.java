/*
 * Declares what a governor handler provides: its name, its tunables as an ordered list of
 * GovParameter name and value pairs that can also be reached by index, calls to apply and store
 * them, and access to its preferences.
 */
package com.lantador.fauxclock.governors;

import android.content.SharedPreferences;

import java.util.List;

/**
 * The current cpufreq governor's tunables. Sets are saved per governor; restoreParameters writes
 * back the set saved with startup.
 */
public interface GenericGovernorInterface {
    String getName();

    List<GovParameter> getParameters();

    GovParameter getParameter(int index);

    void applyParameters();

    void storeParameters(String key);

    void saveWithStartup();

    void saveWithoutStartup();

    void restoreParameters();

    SharedPreferences getPreferences();

    SharedPreferences.Editor getEditor();
}
