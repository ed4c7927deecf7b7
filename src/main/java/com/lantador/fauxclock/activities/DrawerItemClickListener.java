/*
 * Forwards a tap on a drawer list row to the owning NavigationDrawerFragment, passing the row's
 * position so the fragment's selectItem decides which screen to show.
 */
package com.lantador.fauxclock.activities;

import android.view.View;
import android.widget.AdapterView;

public class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    private final NavigationDrawerFragment fragment;

    public DrawerItemClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectItem(position);
    }
}
