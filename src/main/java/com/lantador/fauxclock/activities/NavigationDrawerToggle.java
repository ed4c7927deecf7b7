/*
 * Extends the support library's ActionBarDrawerToggle so that drawer open and close events reach
 * the fragment's activity, which then redraws its options menu. The first open also sets the
 * fragment's drawerLearned flag and saves it in the default shared preferences under
 * NavigationDrawerFragment.drawerLearnedKey, so the flag holds across launches.
 */
package com.lantador.fauxclock.activities;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

/**
 * Swaps the options menu when the drawer opens or closes, and marks the drawer learned the first
 * time it opens.
 */
public class NavigationDrawerToggle extends ActionBarDrawerToggle {
    private final NavigationDrawerFragment fragment;

    public NavigationDrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, int openRes, int closeRes) {
        super(activity, drawerLayout, openRes, closeRes);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // The base toggle has already updated by this point; once the fragment is detached,
        // getActivity() has no activity to edit preferences or refresh the menu on, so stop here.
        if (!fragment.isAdded()) {
            return;
        }
        // Checking the in-memory flag first means only the first open writes the preference; later
        // opens skip the edit entirely.
        if (!fragment.drawerLearned) {
            fragment.drawerLearned = true;
            PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).edit()
                    .putBoolean(NavigationDrawerFragment.drawerLearnedKey, true).apply();
        }
        fragment.getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (fragment.isAdded()) {
            fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }
}
