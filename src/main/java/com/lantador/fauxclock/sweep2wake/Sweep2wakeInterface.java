/*
 * Common contract for the sweep2wake helpers, so callers can hold any of them through one type;
 * each helper fills in what its kernel offers and leaves the rest empty or returning null, false
 * or 0.
 */
package com.lantador.fauxclock.sweep2wake;

import android.content.SharedPreferences;

public interface Sweep2wakeInterface {

    void restoreSettings();

    void setMode(int mode);

    /**
     * index picks a tuning value, 0 to 4 in S2wMakoHelper; persist false writes without saving to
     * preferences.
     */
    void setParameter(int index, int value, boolean persist);
    void applyProfile(String profile);

    void setEnabled(boolean enabled);

    SharedPreferences getPreferences();
    void setStrength(int strength);
    void setHapticFeedback(boolean enabled);
    SharedPreferences.Editor getEditor();

    void setShortSweep(int state);
    void grantAccess();

    void setSweep2wake(int state);
    int readParameter(int index);
    boolean isEnabledInKernel();
    String getProfile();

    void setDoubleTap(int state);
    void setLevel(int level);
    boolean isSupported();
    void setPolicy(int policy);
    String[] getProfiles();
    void setSensitivity(int sensitivity);
    boolean isHapticEnabled();
    void setTimeout(int timeout);
    boolean isWakeLocked();
    boolean isInverted();
    int getMinimum();
    int getMaximum();

    int getShortSweepState();
    int getSweep2wakeState();
    boolean supportsShortSweep();
    boolean supportsDoubleTap();
    boolean isCustomProfileAllowed();
    boolean isExtended();

    int getDoubleTapState();
    int getSensitivity();
    int getTimeout();
    int getOrientation();
    boolean isReversed();
    int getStatus();

}
