/*
 * Hosts the app's screens inside a navigation drawer and swaps the main content whenever the
 * drawer reports a selection. On create it reads the saved theme, applies it, then inflates the
 * layout and hands the drawer view to the drawer fragment. It also rebuilds the shared
 * OCApplication interfaces when `cpu` is null and records a `boot_completed` flag. The options
 * menu here is shown only while the drawer is closed.
 */
package com.lantador.fauxclock.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.lantador.fauxclock.R;
import com.lantador.fauxclock.utils.themeUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends ActionBarActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    private static final String logTag = "MainActivity";
    private NavigationDrawerFragment drawerFragment;

    @Override
    protected void attachBaseContext(Context base) {
        // Calligraphy wraps the base context so that views inflated later get its font handling.
        super.attachBaseContext(new CalligraphyContextWrapper(base));
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // `position` indexes OCApplication.Frags, the same order as the drawer's Titles list, so
        // item 2 in the drawer shows Frags.get(2).
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, OCApplication.Frags.get(position))
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Toast.makeText(this, "Patched by Apkmos.com", Toast.LENGTH_LONG).show();
        super.onCreate(savedInstanceState);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The stored theme name falls back to the first ThemeArray entry when the preference is
        // missing. It is applied before setContentView so that the layout inflates with that
        // theme.
        OCApplication.appTheme = themeUtils.getThemeId(pref.getString("fauxclock_theme", OCApplication.ThemeArray[0]));
        themeUtils.applyTheme(this);
        setContentView(R.layout.activity_main);
        // The fragment comes from the inflated layout, so it exists only after setContentView.
        // setUp must run before the drawer's toggle and open state work.
        drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        drawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout)
        );

        // A null `cpu` is taken as the sign that the shared interfaces are not set up, so all of
        // them are re-initialized.
        if(OCApplication.cpu == null) {
            Log.i(logTag, "App interfaces was NULL!");
            OCApplication.initAppInterfaces();
            Log.i(logTag, "Re-initialized App Interfaces");
        }

        pref.edit().putBoolean("boot_completed", true).apply();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the drawer is open, the fragment adds its own help menu instead of this one.
        if (!drawerFragment.isDrawerOpen()) {
            getMenuInflater().inflate(R.menu.main, menu);
            enableHomeButton();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed but starts nothing.
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void enableHomeButton() {
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

}
