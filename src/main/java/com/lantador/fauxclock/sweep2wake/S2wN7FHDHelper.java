/*
 * Controls three on/off kernel switches, sweep2wake, short sweep and double-tap-to-wake, each
 * through its own file. setSweep2wake, setShortSweep and setDoubleTap write "1\n" or "0\n" and
 * save the int state under s2w_state, s2w_short and dt2w_state. The matching get...State methods
 * read each file back as 1 or 0. restoreSettings replays the saved states, using those getters as
 * defaults. The profile, parameter and enable methods are empty, isSupported returns false, and
 * getProfile and getProfiles return null.
 */
package com.lantador.fauxclock.sweep2wake;

import android.content.Context;
import android.content.SharedPreferences;

import com.stericson.RootTools.RootTools;
import com.stericson.RootTools.execution.CommandCapture;
import com.lantador.fauxclock.misc.Utils;

public class S2wN7FHDHelper implements Sweep2wakeInterface {

    /**
     * Constants
     */
    private final static String sweep2wakePath = "/sys/android_touch/sweep2wake";
    /**
     * Optional switches; supportsShortSweep and supportsDoubleTap test these paths before
     * restoreSettings touches them.
     */
    private final static String shortSweepPath = "/sys/android_touch/shortsweep";
    private final static String doubleTap2wakePath = "/sys/android_touch/doubletap2wake";

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context context;

    public S2wN7FHDHelper(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("sweep2wake", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    @Override
    public void restoreSettings() {
        // The sweep2wake switch is restored whenever its file exists, short sweep only when it is
        // supported. A missing key defaults to the current kernel state, and the setters save it,
        // so restoring also fills in the prefs.
        if (Utils.k(sweep2wakePath)) {
            setSweep2wake(prefs.getInt("s2w_state", getSweep2wakeState()));
        }
        if (supportsShortSweep()) {
            setShortSweep(prefs.getInt("s2w_short", getShortSweepState()));
        }

        // Double tap follows the same pattern: it is restored only when supportsDoubleTap is true,
        // and setDoubleTap saves it under dt2w_state.
        if (supportsDoubleTap()) {
            setDoubleTap(prefs.getInt("dt2w_state", getDoubleTapState()));
        }
    }

    @Override
    public void setMode(int mode) {}

    /**
     * setParameter, applyProfile and setEnabled do nothing here; the main switch goes through
     * setSweep2wake instead.
     */
    @Override
    public void setParameter(int index, int value, boolean persist) {}

    @Override
    public void applyProfile(String profile) {}

    @Override
    public void setEnabled(boolean enabled) {}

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
    public void setShortSweep(int state) {
        if (state == 1) {
            Utils.c(shortSweepPath, "1\n");
        } else {
            Utils.c(shortSweepPath, "0\n");
        }
        editor.putInt("s2w_short", state).apply();
    }

    @Override
    public void grantAccess() {
        // Gated on the sweep2wake file only, yet one CommandCapture carries chmod 666 for all
        // three paths.
        if (Utils.k(sweep2wakePath)) {
            if (RootTools.j()) {
                Utils.a(new CommandCapture(0, "chmod 666 " + sweep2wakePath, "chmod 666 " + shortSweepPath, "chmod 666 " + doubleTap2wakePath));
            }
        }
    }

    @Override
    public void setSweep2wake(int state) {
        if (state == 1) {
            Utils.c(sweep2wakePath, "1\n");
        } else {
            Utils.c(sweep2wakePath, "0\n");
        }
        editor.putInt("s2w_state", state).apply();
    }

    @Override
    public int readParameter(int index) {
        return 0;
    }

    @Override
    public boolean isEnabledInKernel() {
        // Returns false whatever the file holds; getSweep2wakeState reads the kernel value.
        return false;
    }

    @Override
    public String getProfile() {
        return null;
    }

    @Override
    public void setDoubleTap(int state) {
        if (state == 1) {
            Utils.c(doubleTap2wakePath, "1\n");
        } else {
            Utils.c(doubleTap2wakePath, "0\n");
        }
        editor.putInt("dt2w_state", state).apply();
    }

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
        // Returns 1 only when Utils.l gives exactly "1"; "0", null or any other text gives 0.
        String line = Utils.l(shortSweepPath);
        if (line != null) {
            if (!line.equals("0") && line.equals("1")) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getSweep2wakeState() {
        // Exact comparison with "1"; null or any other text, such as "Y", gives 0.
        String line = Utils.l(sweep2wakePath);
        if (line != null) {
            if (line.equals("1")) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public boolean supportsShortSweep() {
        // True when Utils.k accepts the short sweep path; otherwise restoreSettings skips short
        // sweep.
        return Utils.k(shortSweepPath);
    }

    @Override
    public boolean supportsDoubleTap() {
        return Utils.k(doubleTap2wakePath);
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
        String line = Utils.l(doubleTap2wakePath);
        if (line != null) {
            if (line.equals("1")) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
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
