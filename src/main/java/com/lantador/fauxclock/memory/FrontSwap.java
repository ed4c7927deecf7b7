/*
 * Reads frontswap counters from debugfs and adapts to whichever set of counter files is present.
 * detectMode, called by the constructor, probes three files and stores a mode number in a static
 * field that every instance shares. The getters then use that mode to pick which file to read, and
 * hasActivity sums four of them. Each getter returns 0 when the read yields null or text that is
 * not an int.
 */
package com.lantador.fauxclock.memory;

import com.lantador.fauxclock.utils.Utils;

public class FrontSwap {
	private static final String invalidatesPath
                = "/sys/kernel/debug/frontswap/invalidates";
        private static final String getsPath
                = "/sys/kernel/debug/frontswap/gets";
        private static final String putsPath
                = "/sys/kernel/debug/frontswap/puts";
        private static final String succPutsPath
                = "/sys/kernel/debug/frontswap/succ_puts";
        private static final String failedStoresPath
                = "/sys/kernel/debug/frontswap/failed_stores";
        private static final String loadsPath
                = "/sys/kernel/debug/frontswap/loads";
        private static final String succStoresPath
                = "/sys/kernel/debug/frontswap/succ_stores";
        private static final String failedPutsPath
                = "/sys/kernel/debug/frontswap/failed_puts";
        /**
         * Holds 0, 1 or 2. Because it is static, constructing a second instance probes again and
         * changes the mode seen by every existing instance.
         */
        private static int mode = 0;

        public FrontSwap() {
            detectMode();
        }

        /**
         * Uses != 0 rather than > 0, so a nonzero sum of either sign counts as activity.
         */
        public boolean hasActivity() {
          if (getFailedStores() + getInvalidates() + getLoads() + getSuccStores() != 0)
            return true;

          return false;
        }

        /**
         * The checks run in order and the last match wins, so with both gets and failed_puts
         * present the mode ends as 2. If none of the three files exists, mode keeps its earlier
         * value, which is 0 before any probe.
         */
        public int detectMode() {
            if (Utils.fileExists(failedStoresPath))
                mode = 0;
            if (Utils.fileExists(getsPath))
                mode = 1;
            if (Utils.fileExists(failedPutsPath))
                mode = 2;
            return mode;
        }

        /**
         * Mode 0 reads failed_stores. Modes 1 and 2 both fall to the else branch and read gets.
         */
        public int getFailedStores() {
            int ret = 0;

            if (mode == 0) {
                String val = Utils.readFileAsRoot(failedStoresPath);
                if (val != null) {
                    try {
                        ret = Integer.parseInt(val);
                    } catch(NumberFormatException ex) {
                    }
                }
            } else {
                String val = Utils.readFileAsRoot(getsPath);
                if (val != null) {
                    try {
                        ret = Integer.parseInt(val);
                    } catch(NumberFormatException ex) {
                    }
                }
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

        /**
         * Three-way choice: mode 0 reads loads, mode 1 reads puts, and any other value, which
         * detectMode only ever sets to 2, reads failed_puts.
         */
        public int getLoads() {
            int ret = 0;

            if (mode == 0) {
                String val = Utils.readFileAsRoot(loadsPath);
                if (val != null)
                    try {
                        ret = Integer.parseInt(val);
                    } catch(NumberFormatException ex) {
                    }
            } else if (mode == 1) {
                String val = Utils.readFileAsRoot(putsPath);
                if (val != null)
                    try {
                        ret = Integer.parseInt(val);
                    } catch(NumberFormatException ex) {
                    }
            } else {
                String val = Utils.readFileAsRoot(failedPutsPath);
                if (val != null)
                    try {
                        ret = Integer.parseInt(val);
                    } catch(NumberFormatException ex) {
                    }
            }
            return ret;
        }

        /**
         * Mode 0 reads succ_stores, and any other mode reads succ_puts.
         */
        public int getSuccStores() {
            int ret = 0;
            if (mode == 0) {
                String val = Utils.readFileAsRoot(succStoresPath);
                if (val != null)
                    try {
                        ret = Integer.parseInt(val);
                    } catch(NumberFormatException ex) {
                    }
            } else {
                String val = Utils.readFileAsRoot(succPutsPath);
                if (val != null)
                    try {
                        ret = Integer.parseInt(val);
                    } catch(NumberFormatException ex) {
                    }
            }

            return ret;
        }
}
