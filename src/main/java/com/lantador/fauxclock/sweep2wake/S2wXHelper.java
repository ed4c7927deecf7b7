/*
 * Manages a single kernel sweep2wake switch with no tuning files. setEnabled writes "1\n" or "0\n"
 * and saves the boolean "s2w", restoreSettings replays that saved value, and isEnabledInKernel
 * reads the file back. Most other interface methods are empty or return null, false or 0.
 */
package com.lantador.fauxclock.sweep2wake;

import android.content.Context;
import android.content.SharedPreferences;

import com.stericson.RootTools.RootTools;
import com.stericson.RootTools.execution.CommandCapture;
import com.lantador.fauxclock.misc.Utils;

public class S2wXHelper implements Sweep2wakeInterface {

    /**
     * Constants
     */
    private final static String sweep2wakePath = "/sys/android_touch/sweep2wake";

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context context;

    /**
     * Opens the same "sweep2wake" preference file as the other helpers; the "s2w" key is also the
     * one S2wMakoHelper uses.
     */
    public S2wXHelper(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("sweep2wake", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    @Override
    public void restoreSettings() {
        // With nothing saved, the default false is written, so a first restore turns the switch
        // off.
        setEnabled(prefs.getBoolean("s2w", false));
    }

    @Override
    public void setMode(int mode) {}

    @Override
    public void setParameter(int index, int value, boolean persist) {}

    @Override
    public void applyProfile(String profile) {}

    @Override
    public void setEnabled(boolean enabled) {
        // true writes "1\n" and false writes "0\n"; the saved boolean is what restoreSettings
        // later replays.
        if (enabled) {
            Utils.c(sweep2wakePath, "1\n");
        } else {
            Utils.c(sweep2wakePath, "0\n");
        }
        editor.putBoolean("s2w", enabled).apply();
    }

    @Override
    public SharedPreferences getPreferences() {
        return prefs;
    }

    @Override
    public void setStrength(int strength) {}

    @Override
    public void setHapticFeedback(boolean enabled) {}

    @Override
    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    @Override
    public void setShortSweep(int state) {}

    @Override
    public void grantAccess() {
        // Runs the chmod only when Utils.k accepts the path and RootTools.j() returns true;
        // otherwise it does nothing.
        if (Utils.k(sweep2wakePath)) {
            if (RootTools.j()) {
                Utils.a(new CommandCapture(0, "chmod 666 " + sweep2wakePath));
            }
        }
    }

    @Override
    public void setSweep2wake(int state) {}

    @Override
    public int readParameter(int index) {
        return 0;
    }

    @Override
    public boolean isEnabledInKernel() {
        boolean result = false;
        String raw = Utils.l(sweep2wakePath);
        if (raw != null) {
            String first = raw.substring(0, 1).trim();
            if (raw.equals("Y") || raw.equals("N")) { // boolean-style kernel value
                if (!raw.equals("N"))
                    result = true;
            } else {
                if (Integer.parseInt(first) != 0)
                    result = true;
            }
        }
        return result;
    }

    @Override
    public String getProfile() {
        // No profiles exist here: getProfile and getProfiles return null and isSupported returns
        // false.
        return null;
    }

    @Override
    public void setDoubleTap(int state) {}

    @Override
    public void setLevel(int level) {}

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void setPolicy(int policy) {}

    @Override
    public String[] getProfiles() {
        return null;
    }

    @Override
    public void setSensitivity(int sensitivity) {}

    @Override
    public boolean isHapticEnabled() {
        return false;
    }

    @Override
    public void setTimeout(int timeout) {}

    @Override
    public boolean isWakeLocked() {
        return false;
    }

    @Override
    public boolean isInverted() {
        return false;
    }

    @Override
    public int getMinimum() {
        return 0;
    }

    @Override
    public int getMaximum() {
        return 0;
    }

    @Override
    public int getShortSweepState() {
        return 0;
    }

    @Override
    public int getSweep2wakeState() {
        // Returns 0 regardless of the file; isEnabledInKernel is the reader for this switch.
        return 0;
    }

    @Override
    public boolean supportsShortSweep() {
        return false;
    }

    @Override
    public boolean supportsDoubleTap() {
        return false;
    }

    @Override
    public boolean isCustomProfileAllowed() {
        return false;
    }

    @Override
    public boolean isExtended() {
        return false;
    }

    @Override
    public int getDoubleTapState() {
        return 0;
    }

    @Override
    public int getSensitivity() {
        return 0;
    }

    @Override
    public int getTimeout() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return 0;
    }

    @Override
    public boolean isReversed() {
        return false;
    }

    @Override
    public int getStatus() {
        return 0;
    }

}
