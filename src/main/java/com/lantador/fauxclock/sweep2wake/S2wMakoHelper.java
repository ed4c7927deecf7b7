/*
 * Drives a sweep2wake kernel interface that has a master on/off file and five tuning files (start,
 * mid and end position, threshold, coordinate swap). setParameter, readParameter and the two
 * preset arrays all address these five files by the same index, 0 to 4. applyProfile pushes either
 * a fixed preset or the saved custom values into the tuning files, and setParameter changes one
 * value. Both record what they did in the "sweep2wake" preferences through one shared editor.
 * restoreSettings replays those preferences, the enable switch first and then the profile. Most
 * other interface methods are empty or return false or 0.
 */
package com.lantador.fauxclock.sweep2wake;

import android.content.Context;
import android.content.SharedPreferences;

import com.stericson.RootTools.RootTools;
import com.stericson.RootTools.execution.CommandCapture;
import com.lantador.fauxclock.misc.Utils;

public class S2wMakoHelper implements Sweep2wakeInterface {

    /**
     * Constants
     */
    private final static String sweep2wakePath = "/sys/android_touch/sweep2wake"; // Master S2W toggle
    /**
     * The five tuning files; their order here matches indexes 0 to 4 in setParameter and
     * readParameter.
     */
    private final static String startPosnPath = "/sys/kernel/s2w_parameters/s2w_start_posn";
    private final static String midPosnPath = "/sys/kernel/s2w_parameters/s2w_mid_posn";
    private final static String endPosnPath = "/sys/kernel/s2w_parameters/s2w_end_posn";
    private final static String thresholdPath = "/sys/kernel/s2w_parameters/s2w_threshold";
    private final static String swapCoordPath = "/sys/kernel/s2w_parameters/s2w_swap_coord";

    /**
     * Horizontal preset in index order: start 500, mid 1000, end 1240, threshold 300, swap 0;
     * applyProfile writes these values unchanged.
     */
    private final static int[] horizontalPresets = {500, 1000, 1240, 300, 0};
    /**
     * Vertical preset in the same index order; unlike horizontal it writes 1 to the
     * coordinate-swap file.
     */
    private final static int[] verticalPresets = {1550, 2000, 2300, 20, 1};

    /**
     * Names returned by getProfiles; applyProfile recognises exactly these three strings.
     */
    private final static String[] profiles = {"horizontal", "vertical", "custom"};

    /**
     * The "sweep2wake" preference file; S2wN7FHDHelper and S2wXHelper open the same file name, and
     * S2wXHelper also stores its switch under the same "s2w" key.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context context;

    public S2wMakoHelper(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("sweep2wake", Context.MODE_PRIVATE);
        // One editor is created here and reused by each method that saves; every put is followed
        // by apply(), so each change is saved on its own.
        editor = prefs.edit();
    }

    @Override
    public void restoreSettings() {
        // The switch is restored before the support check, so it is written even where the tuning
        // files are absent; with no saved value it is turned off.
        setEnabled(prefs.getBoolean("s2w", false));

        if (isSupported()) {
            // The profile is applied first. Individually saved values are replayed over it only
            // when it is not one of the two presets, so profile "horizontal" with a saved start of
            // 800 leaves start at 500.
            String profile = prefs.getString("s2w_profile", "horizontal");
            applyProfile(profile);
            if (!profile.equals("horizontal") && !profile.equals("vertical")) {
                // persist is false so the replay does not write the same values back to
                // preferences; a missing key falls back to the value read from the kernel, which
                // simply rewrites what is already there.
                setParameter(0, prefs.getInt("s2w_start_posn", readParameter(0)), false);
                setParameter(1, prefs.getInt("s2w_mid_posn", readParameter(1)), false);
                setParameter(2, prefs.getInt("s2w_end_posn", readParameter(2)), false);
                setParameter(3, prefs.getInt("s2w_threshold", readParameter(3)), false);
                setParameter(4, prefs.getInt("s2w_orientation", readParameter(4)), false);
            }
        }
    }

    @Override
    public void setMode(int mode) {}

    @Override
    public void setParameter(int index, int value, boolean persist) {
        String valueString = Integer.toString(value);
        // Indexes outside 0 to 4 match no case and are ignored without error.
        switch (index) {
            case 0 : // startPosn
                Utils.c(startPosnPath, valueString);
                if (persist)
                    editor.putInt("s2w_start_posn", value).apply();
                break;
            case 1 : // midPosn
                Utils.c(midPosnPath, valueString);
                if (persist)
                    editor.putInt("s2w_mid_posn", value).apply();
                break;
            case 2 : // endPosn
                Utils.c(endPosnPath, valueString);
                if (persist)
                    editor.putInt("s2w_end_posn", value).apply();
                break;
            case 3 : // threshold
                Utils.c(thresholdPath, valueString);
                if (persist)
                    editor.putInt("s2w_threshold", value).apply();
                break;
            case 4 : // swapCoord / orientation invert
                Utils.c(swapCoordPath, valueString);
                if (persist)
                    editor.putInt("s2w_orientation", value).apply();
                break;
        }
    }

    @Override
    public void applyProfile(String profile) {
        if (profile.equals("horizontal")) {
            Utils.c(startPosnPath, Integer.toString(horizontalPresets[0]));
            Utils.c(midPosnPath, Integer.toString(horizontalPresets[1]));
            Utils.c(endPosnPath, Integer.toString(horizontalPresets[2]));
            Utils.c(thresholdPath, Integer.toString(horizontalPresets[3]));
            Utils.c(swapCoordPath, Integer.toString(horizontalPresets[4]));
        } else if (profile.equals("vertical")) {
            Utils.c(startPosnPath, Integer.toString(verticalPresets[0]));
            Utils.c(midPosnPath, Integer.toString(verticalPresets[1]));
            Utils.c(endPosnPath, Integer.toString(verticalPresets[2]));
            Utils.c(thresholdPath, Integer.toString(verticalPresets[3]));
            Utils.c(swapCoordPath, Integer.toString(verticalPresets[4]));
        } else if (profile.equals("custom")) {
            // Each custom value falls back to the current kernel reading when it was never saved.
            Utils.c(startPosnPath, Integer.toString(prefs.getInt("s2w_start_posn", readParameter(0))));
            Utils.c(midPosnPath, Integer.toString(prefs.getInt("s2w_mid_posn", readParameter(1))));
            Utils.c(endPosnPath, Integer.toString(prefs.getInt("s2w_end_posn", readParameter(2))));
            Utils.c(thresholdPath, Integer.toString(prefs.getInt("s2w_threshold", readParameter(3))));
            Utils.c(swapCoordPath, Integer.toString(prefs.getInt("s2w_orientation", readParameter(4))));
        }
        // The name is saved whatever it is, so an unknown name writes no files but still becomes
        // the stored profile that restoreSettings and getProfile return.
        editor.putString("s2w_profile", profile).apply();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            // Unlike setParameter, the switch value is written with a trailing newline.
            Utils.c(sweep2wakePath, "1\n");
        } else {
            Utils.c(sweep2wakePath, "0\n");
        }
        // Saved after the write as the boolean "s2w", which restoreSettings reads back.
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
        // Nothing happens unless Utils.k accepts the toggle path and RootTools.j() returns true;
        // only the toggle file gets mode 666, not the five tuning files.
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
        int value = 0;
        switch (index) {
            case 0 : // startPosn
                value = Integer.parseInt(Utils.l(startPosnPath));
                break;
            case 1 : // midPosn
                value = Integer.parseInt(Utils.l(midPosnPath));
                break;
            case 2 : // endPosn
                value = Integer.parseInt(Utils.l(endPosnPath));
                break;
            case 3 : // threshold
                value = Integer.parseInt(Utils.l(thresholdPath));
                break;
            case 4 : // swapCoord / orientation invert
                value = Integer.parseInt(Utils.l(swapCoordPath));
                break;
        }
        return value;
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
        // Defaults to "horizontal", the same default restoreSettings uses, so both agree before
        // any profile is saved.
        return prefs.getString("s2w_profile", "horizontal");
    }

    @Override
    public void setDoubleTap(int state) {}

    @Override
    public void setLevel(int level) {}

    @Override
    public boolean isSupported() {
        // Support is judged from the start-position file alone; the other four tuning files are
        // not checked.
        return Utils.k(startPosnPath);
    }

    @Override
    public void setPolicy(int policy) {}

    @Override
    public String[] getProfiles() {
        return profiles;
    }

    @Override
    public void setSensitivity(int sensitivity) {}

    /**
     * Fixed results from here on: no haptics, wake lock, inversion, short sweep or double tap, and
     * 0 from every numeric getter.
     */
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

    /**
     * Returns 0 even though the coordinate-swap value is saved as s2w_orientation;
     * readParameter(4) reads the kernel value.
     */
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
