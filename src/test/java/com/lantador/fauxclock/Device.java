/*
 * Lets Robolectric tests fake kernel files with plain file I/O and drive MainActivity. write, read
 * and remove lay out the paths a test needs, and awaitFile polls for writes the app makes on
 * another thread. open rebuilds the app helpers, launches the activity and selects a drawer row.
 */
package com.lantador.fauxclock;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.lantador.fauxclock.activities.MainActivity;
import com.lantador.fauxclock.activities.OCApplication;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Tests run inside stubs/device/run: they lay out the kernel files they need and read them back. */
public final class Device {

    public static void write(String path, String value) {
        try {
            File f = new File(path);
            f.getParentFile().mkdirs();
            // A trailing newline is added, as sysfs nodes show one. read trims it off again, so
            // read returns exactly what write was given.
            Files.write(f.toPath(), (value + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write means the absolute path cannot be created outside the prepared
            // directory, so the test aborts with a message saying where to run it.
            throw new AssertionError("run the tests inside stubs/device/run: " + path, e);
        }
    }

    public static String read(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            // A missing or unreadable file reads as null, which awaitFile treats as not yet
            // written.
            return null;
        }
    }

    public static void remove(String path) {
        File f = new File(path);
        // Children are removed first because File.delete fails on a non-empty directory. A missing
        // path does nothing.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                remove(c.getPath());
            }
        }
        f.delete();
    }

    /** Waits for a write made through the root shell, which runs on its own thread. */
    public static void awaitFile(String path, String expected) {
        // Polls every 20 ms for up to 5 s; if the value never matches, the final assertEquals
        // reports the last one read.
        long end = System.currentTimeMillis() + 5000;
        while (!expected.equals(read(path)) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertEquals(path, expected, read(path));
    }

    /** Runs the main looper's due and delayed work for the given time. */
    public static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward and runs everything that falls due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts the app as the launcher does and opens the drawer row with the given title. Robolectric
     * creates the Application before @Before runs, so the helpers are built again here from the
     * files the test laid out.
     */
    public static MainActivity open(String title) {
        OCApplication.initAppInterfaces();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer);
        // The title must be an entry of OCApplication.Titles, because its index serves as both the
        // drawer position and the row id.
        int row = OCApplication.Titles.indexOf(title);
        drawer.performItemClick(drawer, row, row);
        // The click posts work to the main looper; idling runs it, so the chosen fragment is in
        // place when open returns.
        idle(0);
        return activity;
    }

    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The private constructor leaves only the static helpers.
     */
    private Device() {
    }
}
