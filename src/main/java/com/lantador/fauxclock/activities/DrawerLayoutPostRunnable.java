/*
 * When run, brings the fragment's drawerToggle indicator in line with the drawer's current open or
 * closed state by calling syncState on it.
 */
package com.lantador.fauxclock.activities;

public class DrawerLayoutPostRunnable implements Runnable {
    private final NavigationDrawerFragment fragment;

    public DrawerLayoutPostRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
