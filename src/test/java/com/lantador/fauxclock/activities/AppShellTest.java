/*
 * Checks MainActivity's shell under Robolectric: the drawer open at launch with one row per
 * screen, the help action's web search and its toast fallback, a saved theme being applied,
 * hardlimit settings restored at application start, and the service-restart alarm. Tests that
 * touch kernel paths write real files, so they must run inside stubs/device/run, as Device
 * requires.
 */
package com.lantador.fauxclock.activities;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;

import com.lantador.fauxclock.Device;
import com.lantador.fauxclock.R;
import com.lantador.fauxclock.fragments.BatteryFragment;
import com.lantador.fauxclock.fragments.GovernorFragment;
import com.lantador.fauxclock.fragments.HardLimitFragment;
import com.lantador.fauxclock.fragments.HotplugFragment;
import com.lantador.fauxclock.fragments.IdleStateFragment;
import com.lantador.fauxclock.fragments.KsmFragment;
import com.lantador.fauxclock.fragments.MemoryFragment;
import com.lantador.fauxclock.receiver.ServiceRestartAlarmReceiver;
import com.lantador.fauxclock.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    /**
     * Hardlimit node for the screen-on max frequency, used by the startup restore test.
     */
    private static final String MAX_ON = "/sys/kernel/cpufreq_hardlimit/scaling_max_freq_screen_on";

    @Test
    public void startOpensDrawerAndEachRowShowsItsScreen() {
        // The order must match OCApplication.Titles and Frags, since row i is checked against
        // screens[i].
        Class<?>[] screens = { IdleStateFragment.class, MemoryFragment.class, BatteryFragment.class,
                HotplugFragment.class, HardLimitFragment.class, GovernorFragment.class, KsmFragment.class };
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer);
        DrawerLayout layout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The drawer is already open right after launch, before any row is picked.
        assertTrue(layout.isDrawerOpen(drawer));
        assertEquals(screens.length, drawer.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            assertEquals(OCApplication.Titles.get(i), drawer.getAdapter().getItem(i));
            drawer.performItemClick(drawer, i, i);
            Device.idle(0);
            assertEquals(OCApplication.Titles.get(i), activity.getSupportActionBar().getTitle());
            // assertSame shows the activity reuses the fragment instance held in
            // OCApplication.Frags instead of building a new one.
            assertSame(OCApplication.Frags.get(i), Device.shown(activity));
            assertEquals(screens[i], Device.shown(activity).getClass());
        }
    }

    @Test
    public void helpSearchesShownScreensHintOrToastsWithoutBrowser() {
        MainActivity activity = Device.open("Memory");
        int row = OCApplication.Titles.indexOf("Memory");
        // The drawer is open when help is pressed, yet the query must still be the Memory screen's
        // hint.
        View drawer = activity.findViewById(R.id.navigation_drawer);
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(drawer, false);
        Device.idle(0);

        // No activity handles ACTION_WEB_SEARCH yet, so help shows the no-browser toast and starts
        // nothing.
        shadowOf(activity).clickMenuItem(R.id.action_help);
        assertEquals(activity.getString(R.string.app_search_no_web_browser), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Search");
        IntentFilter filter = new IntentFilter(Intent.ACTION_WEB_SEARCH);
        // An implicit startActivity only resolves activities whose filter includes
        // CATEGORY_DEFAULT, so the fake browser needs it to be found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        shadowOf(activity).clickMenuItem(R.id.action_help);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        // The query must be the hint at the shown screen's drawer row.
        assertEquals(OCApplication.Hints.get(row), search.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void savedDarkThemeIsApplied() {
        // commit writes synchronously, so the value is in place when open runs initAppInterfaces
        // again. The test relies on "Dark" being the name mapped to AppTheme_Dark.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("fauxclock_theme", "Dark").commit();
        MainActivity activity = Device.open("Memory");
        assertEquals(R.style.AppTheme_Dark, OCApplication.appTheme);
        TypedValue light = new TypedValue();
        // isLightTheme resolving to 0 shows that the activity's own theme is dark, not just the
        // stored id.
        assertTrue(activity.getTheme().resolveAttribute(R.attr.isLightTheme, light, true));
        assertEquals(0, light.data);
    }

    @Test
    public void startRestoresSavedSettingsOnlyWithLoadOnStartup() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("hardlimit", 0);
        Device.write(MAX_ON, "1512000");
        // The saved 1134000 differs from the file's 1512000, so any restore would show up;
        // load_on_startup false must block it.
        prefs.edit().putInt("max_freq_screen_on", 1134000).putBoolean("load_on_startup", false).commit();
        // onCreate is called by hand to run the startup path again with these preferences.
        app.onCreate();
        // the root shell runs in order: this read follows anything the start queued
        assertEquals("1512000", Utils.readFileAsRoot(MAX_ON));
        // The file is also read directly to confirm it still holds the old value.
        assertEquals("1512000", Device.read(MAX_ON));

        prefs.edit().putBoolean("load_on_startup", true).commit();
        // With the flag on, the restore goes through the root shell on its own thread, so the test
        // polls instead of reading once.
        app.onCreate();
        Device.awaitFile(MAX_ON, "1134000");
    }

    @Test
    public void startSchedulesRepeatingServiceRestartAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Exactly one alarm shows the application start scheduled it once, before the test body
        // ran.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // 10 * 60 * 1000 is 600000 ms, a ten-minute repeat.
        assertEquals(10 * 60 * 1000, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ServiceRestartAlarmReceiver.class.getName(), fired.getComponent().getClassName());
        // The default of true means a missing ONE_TIME extra fails the check, so the alarm must
        // say it repeats.
        assertFalse(fired.getBooleanExtra(ServiceRestartAlarmReceiver.ONE_TIME, true));
        // The receiver must be declared, or the broadcast would not reach it.
        assertFalse(app.getPackageManager().queryBroadcastReceivers(fired, 0).isEmpty());
    }
}
