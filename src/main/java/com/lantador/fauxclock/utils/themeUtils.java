/*
 * Resolves theme names to style ids and applies the current theme to an activity.
 */
package com.lantador.fauxclock.utils;

import android.app.Activity;

import com.lantador.fauxclock.R;
import com.lantador.fauxclock.activities.OCApplication;

/**
 * Maps the OCApplication.ThemeArray names to their styles; an unknown name gives the first.
 */
public class themeUtils {

    public static int getThemeId(String themeName) {
        // Only ThemeArray[1] maps to the dark style; any other name, including null, gives
        // AppTheme.
        return OCApplication.ThemeArray[1].equals(themeName) ? R.style.AppTheme_Dark : R.style.AppTheme;
    }

    public static void applyTheme(Activity activity) {
        // Activity.setTheme only takes effect if it runs before the activity inflates its views.
        activity.setTheme(OCApplication.appTheme);
    }
}
