/*
 * Reads four counters from the cleancache debugfs directory through Utils.readFileAsRoot and turns
 * each into an int, so callers can tell whether the feature has been used. The four getters share
 * no state, and each call reads its file again, so values can change between calls. hasActivity
 * calls all four and reports activity when their sum is positive.
 */
package com.lantador.fauxclock.memory;

import com.lantador.fauxclock.utils.Utils;

public class CleanCache {
	private static final String failedGetsPath
                = "/sys/kernel/debug/cleancache/failed_gets";
        private static final String invalidatesPath
                = "/sys/kernel/debug/cleancache/invalidates";
        private static final String putsPath
                = "/sys/kernel/debug/cleancache/puts";
        private static final String succGetsPath
                = "/sys/kernel/debug/cleancache/succ_gets";

        /**
         * All four files are read on each call, and one counter above zero is enough: puts at 3
         * with the rest at 0 gives a sum of 3 and true.
         */
        public boolean hasActivity() {
          if (getFailedGets() + getInvalidates() + getPuts() + getSuccGets() > 0)
            return true;

          return false;
        }

        public int getFailedGets() {
            int ret = 0;

            String val = Utils.readFileAsRoot(failedGetsPath);
            // A null read, or text that parseInt rejects, leaves the result at 0. Rejected text
            // includes a trailing newline or a number beyond int range.
            if (val != null)
                try {
                    ret = Integer.parseInt(val);
                } catch(NumberFormatException ex) {
                }
            return ret;
        }

        public int getInvalidates() {
            int ret = 0;

            String val = Utils.readFileAsRoot(invalidatesPath);
            if (val != null)
                try {
                    ret = Integer.parseInt(val);
                } catch(NumberFormatException ex) {
                }
            return ret;
        }

        public int getPuts() {
            int ret = 0;

            String val = Utils.readFileAsRoot(putsPath);
            if (val != null)
                try {
                    ret = Integer.parseInt(val);
                } catch(NumberFormatException ex) {
                }
            return ret;
        }

        public int getSuccGets() {
            int ret = 0;

            String val = Utils.readFileAsRoot(succGetsPath);
            if (val != null)
                try {
                    ret = Integer.parseInt(val);
                } catch(NumberFormatException ex) {
                }
            return ret;
        }
}
