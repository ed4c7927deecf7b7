/*
 * Reads statistics of one zram block device from its sysfs folder and can reset the device through
 * root shell commands. The constructor fixes the device folder under basePath and, for a non-null
 * name, runs chmod and chown on it before any read. Every getter returns 0 when no device name was
 * given, when the read returns null, or when the text does not parse.
 */
package com.lantador.fauxclock.memory;

import com.lantador.fauxclock.utils.Utils;

import java.util.ArrayList;

public class Zram {

        /**
         * Holds the sysfs block root until the constructor appends the device name and a trailing
         * slash, so zram0 gives /sys/devices/virtual/block/zram0/.
         */
        private String basePath = "/sys/devices/virtual/block/";
        private String deviceName = null;

        /**
         * A null name returns early: deviceName stays null, basePath stays the bare root, and no
         * permission commands run.
         */
        public Zram(String devName) {
          if (devName != null) {
              this.deviceName = devName;
              this.basePath = (basePath + devName + "/");
          } else {
            return;
          }
          configurePermissions();
        }

        /**
         * The three commands go to Utils.runRootCommands as one list, in the order they were
         * added.
         */
        private void configurePermissions() {
          ArrayList<String> commands = new ArrayList<String>();

          // make sure folder is readable and executable
          // and files are readable and writeable to the system user
          commands.add("chmod 755 " + basePath);
          commands.add("chmod 644 " + basePath + "disksize");

          // hand the file to the system user
          commands.add("chown system.system " + basePath + "disksize");

          Utils.runRootCommands(commands);
        }

        /**
         * Reports no activity only when reads plus writes total 0. For example, 0 reads and 5
         * writes counts as activity.
         */
        public boolean hasActivity() {
          if (getNumReads() + getNumWrites() == 0)
            return false;

          return true;
        }

        /**
         * The reset file is first handed to the system user and then written with 1.
         */
        public void reset() {
          ArrayList<String> commands = new ArrayList<String>();

          commands.add("chown system.system " + basePath + "reset");
          commands.add("echo 1 > " + basePath + "reset");

          Utils.runRootCommands(commands);
        }

        public long getCompressedSize() {
          long ret = 0;

          if (deviceName != null) {
                String val = Utils.readFileAsRoot(basePath + "compr_data_size");
                if (val != null)
                  try {
                    ret = Long.parseLong(val);
                  } catch(NumberFormatException ex) {
                  }
            }
            return ret;
        }

        public int getNumReads() {
            int ret = 0;

            if (deviceName != null) {
                String val = Utils.readFileAsRoot(basePath + "num_reads");
                if (val != null)
                    try {
                        ret = Integer.parseInt(val);
                    } catch(NumberFormatException ex) {
                    }
            }

            return ret;
        }

        public int getNumWrites() {
            int ret = 0;

            if (deviceName != null) {
                String val = Utils.readFileAsRoot(basePath + "num_writes");
                if (val != null)
                    try {
                        ret = Integer.parseInt(val);
                    } catch(NumberFormatException ex) {
                    }
            }

            return ret;
        }

        public long getOriginalSize() {
            long ret = 0;

            if (deviceName != null) {
                String val = Utils.readFileAsRoot(basePath + "orig_data_size");
                if (val != null)
                    try {
                        ret = Long.parseLong(val);
                    } catch(NumberFormatException ex) {
                    }
            }

            return ret;
        }
}
