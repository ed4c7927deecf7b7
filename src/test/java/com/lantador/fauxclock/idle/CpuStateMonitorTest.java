/*
 * Checks that CpuStateMonitor reads a time_in_state file of frequency and time pairs, adds deep
 * sleep as a frequency-0 state and totals the times. It also checks that a failed update throws
 * CpuStateMonitorException while getStates still returns the earlier list.
 */
package com.lantador.fauxclock.idle;

import com.lantador.fauxclock.Device;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class CpuStateMonitorTest {

    @Test
    public void parsesKhzAndCentisecondsAndKeepsTheOldListOnABadFile() throws Exception {
        // One pair is separated by a space and the other by a tab, and both must parse.
        Device.write(IdleStateTest.TIME_IN_STATE, "384000 360000\n1512000\t30000");
        // These 10 s of deep sleep become the third state below as 1000 centiseconds.
        ShadowSystemClock.simulateDeepSleep(Duration.ofSeconds(10));
        CpuStateMonitor mon = new CpuStateMonitor();
        List<CpuStateMonitor.CpuState> states = mon.updateStates();
        assertEquals(3, states.size());
        assertEquals(384000, states.get(0).freq);
        assertEquals(360000, states.get(0).duration);
        assertEquals(1512000, states.get(1).freq);
        assertEquals(30000, states.get(1).duration);
        assertEquals(0, states.get(2).freq);
        assertEquals(1000, states.get(2).duration);
        // 360000 + 30000 + 1000 = 391000.
        assertEquals(391000, mon.getTotalStateTime());

        // The bad inputs are a frequency with no time, a non-numeric time, an empty file, and null
        // standing for a removed file.
        for (String bad : new String[] {"384000", "384000 abc", "", null}) {
            if (bad == null) {
                Device.remove(IdleStateTest.TIME_IN_STATE);
            } else {
                Files.write(Paths.get(IdleStateTest.TIME_IN_STATE), bad.getBytes());
            }
            assertThrows(bad, CpuStateMonitor.CpuStateMonitorException.class, mon::updateStates);
            // This is assertSame, not assertEquals: the very list object from the first update
            // must survive each failure.
            assertSame(states, mon.getStates());
        }
    }
}
