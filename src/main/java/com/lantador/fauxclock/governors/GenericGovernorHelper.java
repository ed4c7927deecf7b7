/*
 * Works on the governor named in cpu0's scaling_governor. getParameters lists that governor's
 * tunable folder, reads each file's first line and caches the list until the governor name
 * changes. applyParameters writes the cached values back to the kernel. storeParameters saves them
 * as a set of entries, and restoreParameters reads the startup set for the running governor,
 * writes it to the kernel and drops the cache so it is read again. The one Editor is shared and
 * handed out by getEditor.
 */
package com.lantador.fauxclock.governors;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantador.fauxclock.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the governor's tunables from its sysfs folder and keeps them in the "governor" preferences
 * as "name=value" sets under key + "_" + governor name.
 */
public class GenericGovernorHelper implements GenericGovernorInterface {
    private static final String GOVERNOR_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor";
    private static final String STARTUP_KEY = "StartupParams";

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * The cached list; parametersGovernor names the governor it was read for, held as
     * String.valueOf, so a missing governor is stored as "null".
     */
    private List<GovParameter> parameters;
    private String parametersGovernor;

    public GenericGovernorHelper(Context context) {
        prefs = context.getSharedPreferences("governor", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    private static String getFolder(String governor) {
        // The folder directly under cpufreq/ is tried first; only when it is absent is cpu0's own
        // cpufreq folder used.
        String folder = "/sys/devices/system/cpu/cpufreq/" + governor + "/";
        return Utils.fileExists(folder) ? folder : "/sys/devices/system/cpu/cpu0/cpufreq/" + governor + "/";
    }

    private static void writeParameters(String folder, List<GovParameter> params) {
        if (params.isEmpty())
            return;
        ArrayList<String> cmds = new ArrayList<String>();
        // All chmod commands go to one root call before any write, so every file is writable by
        // the app by the time writeFile runs.
        for (GovParameter p : params)
            cmds.add("chmod 666 " + folder + p.Name);
        Utils.runRootCommands(cmds);
        for (GovParameter p : params)
            Utils.writeFile(folder + p.Name, p.Value);
    }

    @Override
    public String getName() {
        return Utils.readFirstLine(GOVERNOR_PATH);
    }

    @Override
    public List<GovParameter> getParameters() {
        String governor = getName();
        // String.valueOf makes a null name compare as "null", so the cache is reused while the
        // name stays the same; switching, say, from ondemand to interactive rebuilds it.
        if (parameters == null || !String.valueOf(governor).equals(parametersGovernor)) {
            parameters = new ArrayList<GovParameter>();
            parametersGovernor = String.valueOf(governor);
            if (governor != null) {
                String folder = getFolder(governor);
                String[] names = Utils.listFileNames(folder);
                // Sorting by file name keeps the order stable between reads, which index-based
                // access through getParameter relies on.
                Arrays.sort(names);
                for (String name : names) {
                    String value = Utils.readFirstLine(folder + name);
                    // Files whose first line cannot be read are left out, so list indices count
                    // only readable tunables.
                    if (value != null)
                        parameters.add(new GovParameter(name, value));
                }
            }
        }
        return parameters;
    }

    @Override
    public GovParameter getParameter(int index) {
        // Throws IndexOutOfBoundsException when index is outside the current list, including after
        // the list was rebuilt shorter for another governor.
        return getParameters().get(index);
    }

    @Override
    public void applyParameters() {
        List<GovParameter> params = getParameters();
        // getParameters has just set parametersGovernor, so the folder matches the list being
        // written.
        writeParameters(getFolder(parametersGovernor), params);
    }

    @Override
    public void storeParameters(String key) {
        Set<String> set = new HashSet<String>();
        for (GovParameter p : getParameters())
            set.add(p.Name + "=" + p.Value);
        // For governor ondemand with key "StartupParams", this stores "StartupParams_ondemand"
        // holding entries such as "up_threshold=90"; the set keeps no order, and apply writes it
        // in the background.
        editor.putStringSet(key + "_" + parametersGovernor, set).apply();
    }

    @Override
    public void saveWithStartup() {
        storeParameters(STARTUP_KEY);
    }

    @Override
    public void saveWithoutStartup() {
        storeParameters("SavedParams");
        // Removing the startup set means restoreParameters finds nothing for this governor at the
        // next launch, while the values stay stored under "SavedParams".
        editor.remove(STARTUP_KEY + "_" + parametersGovernor).apply();
    }

    @Override
    public void restoreParameters() {
        String governor = getName();
        // The lookup is keyed by the governor running now, so a set saved for a different governor
        // is never applied.
        Set<String> saved = prefs.getStringSet(STARTUP_KEY + "_" + governor, null);
        if (governor == null || saved == null)
            return;
        List<GovParameter> params = new ArrayList<GovParameter>();
        for (String entry : saved) {
            // storeParameters always writes an '=', so indexOf finds one; splitting at the first
            // '=' keeps a value that itself contains '=' whole.
            int i = entry.indexOf('=');
            params.add(new GovParameter(entry.substring(0, i), entry.substring(i + 1)));
        }
        writeParameters(getFolder(governor), params);
        // Clearing the cache makes the next getParameters read back the values just written to the
        // kernel.
        parameters = null;
    }

    @Override
    public SharedPreferences getPreferences() {
        return prefs;
    }

    @Override
    public SharedPreferences.Editor getEditor() {
        return editor;
    }
}
