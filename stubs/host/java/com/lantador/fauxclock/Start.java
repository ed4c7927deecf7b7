/*
 * Posts a sticky battery broadcast, starts MainActivity under Robolectric, then clicks each
 * navigation drawer row and lets background work and main-looper tasks run for three rounds. It
 * then prints the action-bar title and an indented tree of each visible view's text, check state,
 * selection, progress and disabled flag, without descending into lists or spinners.
 */
package com.lantador.fauxclock;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantador.fauxclock.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (host stand-in, not the app's code): launches MainActivity under Robolectric, opens
 * each drawer row in turn and prints what each screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws InterruptedException {
        // The phone's battery, as the system reports it to every app.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4120).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer);
        for (int row = 0; row < drawer.getCount(); row++) {
            drawer.performItemClick(drawer, row, row);
            for (int i = 0; i < 3; i++) {
                Thread.sleep(300); // the screens' background tasks run in real time
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
                ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            }
            System.out.println("== " + drawer.getItemAtPosition(row) + "  [action bar: "
                    + activity.getSupportActionBar().getTitle() + "]");
            print(activity.findViewById(R.id.container), "  ");
        }
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append('"').append(((TextView) v).getText()).append('"');
        }
        if (v instanceof CompoundButton) {
            line.append(((CompoundButton) v).isChecked() ? " [on]" : " [off]");
        }
        if (v instanceof Spinner && ((Spinner) v).getSelectedItem() != null) {
            line.append("spinner: ").append(((Spinner) v).getSelectedItem());
        }
        if (v instanceof ProgressBar) {
            line.append("bar: ").append(((ProgressBar) v).getProgress()).append('/').append(((ProgressBar) v).getMax());
        }
        if (!v.isEnabled()) {
            line.append(" (disabled)");
        }
        if (v.getClass().getName().startsWith("org.achartengine")) {
            line.append("chart");
        }
        if (line.length() > 0) {
            System.out.println(indent + line);
        }
        if (v instanceof ViewGroup && !(v instanceof AbsListView) && !(v instanceof Spinner)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
