/*
 * Static helpers for a device-tuning app that formats values, reads and writes files, queries
 * memory and system properties, copies assets and backs up preferences. Most privileged work goes
 * through the shared root session held in OCApplication.rootSession, which any root helper starts
 * on first use. Commands are either queued without waiting or queued and then waited on for at
 * most 250 ms. Results and detected state are kept in OCApplication static fields (selinuxState,
 * samsungKnox, TotalSystemMem, TotalFreeMem, TotalFreeRam). writeFile reads selinuxState and
 * samsungKnox to choose between a direct write and a root write, so updateSelinuxState and
 * detectSamsungKnox should have run before it.
 */
package com.lantador.fauxclock.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.lantador.fauxclock.activities.OCApplication;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.conn.util.InetAddressUtils;

public class Utils {
	private static final String TAG = "Utils";
	
	/**
	 * Tar archive name, placed under the app's directory on external storage by backupPreferences
	 * and read by restorePreferences.
	 */
	private static final String BACKUP_FILE_NAME = "fauxclock_backup.tar";
	/**
	 * Left unquoted in the tar commands so the root shell expands the glob to every shared
	 * preferences file of the app.
	 */
	private static final String SHARED_PREFS_GLOB_PATH = "/data/data/com.lantador.fauxclock/shared_prefs/*";
	
	private static final String CPUINFO_PATH = "/proc/cpuinfo";
	private static final String SELINUX_ENFORCE_PATH = "/sys/fs/selinux/enforce";
	
	/**
	 * Substrings searched for in /proc/cpuinfo by getCpuVersion; their meaning is not given here.
	 */
	private static final String CPU_ID_06F = "0x06f";
	private static final String CPU_ID_04D = "0x04d";
	
	private static final String CPU_REV_1 = "0x1";
	private static final String CPU_REV_2 = "0x2";
	
	/**
	 * Returns a value from 1 to max inclusive: nextInt(max) gives 0..max-1, and adding 1 shifts it
	 * up. nextInt throws when max is 0 or negative.
	 */
	public static int randomBetweenOneAnd(int max) {
	    return new Random().nextInt((max - 1) + 1) + 1;
	}
	
    /**
     * Adds the low bytes of the three values, inverts the sum and keeps the low 8 bits. Example:
     * 1, 2, 3 sum to 6, ~6 masked with 0xFF gives 0xF9 (249).
     */
    public static final int checksumByte(final int a, final int b, final int c) {
        return ~((a & 0xFF) + (b & 0xFF) + (c & 0xFF)) & 0xFF;
    }
    
    /**
     * Returns the first running service whose class name equals serviceName exactly, or null when
     * none matches.
     */
    public static ActivityManager.RunningServiceInfo findRunningService(Context context, String serviceName) {
	        ActivityManager am = 
	                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	        for (ActivityManager.RunningServiceInfo service :
	                am.getRunningServices(Integer.MAX_VALUE)) {
	            if (serviceName.equals(service.service.getClassName())) {
	                return service;
	            }
	        }
	        return null;
	}
	    
    /**
     * With negShow set the value is divided by 1000 before formatting; otherwise it is formatted
     * unchanged. Positive results get a leading '+', zero and negative results get none, and " mV"
     * is always appended.
     */
    public static String formatMillivolts(int mV, boolean negShow) {
	         double volts = negShow ? mV/1000.0 : mV;
	         DecimalFormat df = new DecimalFormat("###.###");
	         String voltr = df.format(volts);
	         if(volts > 0)
	        	 voltr = '+' + voltr;
	         return voltr + " mV";
    }
    
    /**
     * Each line gets "\n" appended, so the result always ends in a newline when there is any text,
     * and "\r\n" line ends come back as "\n". The stream is not closed here.
     */
    public static String readStreamToString(InputStream stream) throws java.io.IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(
                stream));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = in.readLine()) != null) {
            builder = builder.append(line).append("\n");
        }
        return builder.toString();
    }
    
	/**
	 * The string length decides the output unit. In Hz, length below 6 is shown in mhz with
	 * decimals, below 10 as a whole number of mhz, and otherwise in ghz. Example: "384000000" (9
	 * chars) gives "384 mhz", and "1512000000" (10 chars) is parsed as a long and gives "1.512
	 * ghz". In KHz the thresholds are 4 and 7: "384000" gives "384 mhz" and "1512000" gives "1.512
	 * ghz". A null string gives "offline".
	 */
	public static String formatFrequency(String freq, FREQ_RANGE range) {
		if(freq == null)
			return "offline";
		else {
			switch(range) {
			case Hz:
				if(freq.length() < 6) {
					double mHz = Integer.parseInt((freq))/1e6;
					return (new DecimalFormat("###.00#").format(mHz) + " mhz");
				}
				else if(freq.length() < 10) {
	        		// Integer division drops the remainder, so "384500000" shows as "384 mhz".
	        		return (Integer.parseInt(freq)/(1000000)) + " mhz";
	        	} else {
	        		double gHz = Long.parseLong(freq)/1e9;
	        		return (new DecimalFormat("###.00#").format(gHz) + " ghz");
	        	}
			case KHz:
				if(freq.length() < 4) {
					double mHz = Integer.parseInt(freq)/1e3;
					return (new DecimalFormat("###.00#").format(mHz) + " mhz");
				}
				else if(freq.length() < 7) {
						return (Integer.parseInt(freq)/1000) + " mhz";	
				} else {
	        		double gHz = Integer.parseInt(freq)/1e6;
	        		return (new DecimalFormat("###.00#").format(gHz) + " ghz");
	        	}
			}
			// Reached only for MHz and GHz, which the switch has no case for.
			return "###";
		}
	}
	
	/**
	 * Walks all interfaces and returns the first non-loopback address of the requested family, in
	 * upper case. Any exception, or no match, yields an empty string.
	 */
	public static String getLocalIpAddress(boolean useIPv4) {
	    try {
	        List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
	        for (NetworkInterface intf : interfaces) {
	            List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
	            for (InetAddress addr : addrs) {
	                if (!addr.isLoopbackAddress()) {
	                    String sAddr = addr.getHostAddress().toUpperCase(Locale.getDefault());
	                    boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr); 
	                    if (useIPv4) {
	                        if (isIPv4) 
	                            return sAddr;
	                    } else {
	                        if (!isIPv4) {
	                            int delim = sAddr.indexOf('%'); // drop IPv6 zone suffix
	                            // Example: "FE80::1%WLAN0" becomes "FE80::1".
	                            return delim<0 ? sAddr : sAddr.substring(0, delim);
	                        }
	                    }
	                }
	            }
	        }
	    } catch (Exception ex) { } // for now eat exceptions
	    return "";
	}

	
	 /**
	  * Each byte becomes two upper-case hex digits, with a zero added below 16. Example: {0x0A,
	  * (byte) 0xFF} gives "0AFF".
	  */
	 public static String bytesToHexString(byte[] data) {
	        StringBuilder sb = new StringBuilder();
	        for (byte b : data) {
	            int val = b & 0xff;
	            if (val < 16) {
	                sb.append("0");
	            }
	            sb.append(Integer.toHexString(val).toUpperCase(Locale
	                    .getDefault()));
	        }
	        return sb.toString();
	    }
	    
	    public static void updateSelinuxState() {
	    	// 0 or 1 as read from the enforce flag, 2 when it is missing, unreadable or holds anything else
	        if (fileExists(SELINUX_ENFORCE_PATH)) {
	            // The file is read again for each comparison, so a value of "1" costs two reads.
	            if ("0".equals(readFirstLine(SELINUX_ENFORCE_PATH))) {
	            	OCApplication.selinuxState = 0;
	            }
	            else if ("1".equals(readFirstLine(SELINUX_ENFORCE_PATH))) {
	            	OCApplication.selinuxState = 1;
	            }
	            else {
	            	OCApplication.selinuxState = 2;
	            }
	        }
	        else {
            	OCApplication.selinuxState = 2;
	        }
	    }
	    
	    /**
	     * Stores in the default shared preferences whether the package com.lantador.fauxdisplay is
	     * installed. A missing package raises NameNotFoundException, which is printed and leaves
	     * info null, so false is stored. The toast appears only when it is found.
	     */
	    public static void checkFauxDisplayInstalled(Context context) {
	    	PackageManager pm = context.getPackageManager();
	    	PackageInfo info = null;
	    	boolean installed = false;
	    	SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(OCApplication.getAppContext()).edit();
			try {
				info = pm.getPackageInfo("com.lantador.fauxdisplay", 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			if(editor != null) {
				installed = (info != null);
				editor.putBoolean("fauxdisplay_installed", installed).apply();
			}
			else
				Log.e(TAG, "why is context null :(");
			if(installed)
				Toast.makeText(context, "FauxDisplay detected!", Toast.LENGTH_LONG).show();
	    }
	    
		/**
		 * Any exception is swallowed, so callers cannot tell whether the copy happened or whether
		 * the destination file is complete.
		 */
		public static void copyAssetToFile(Context context, String filename, String destination_path) {
				AssetManager assetManager = context.getAssets();

				InputStream in = null;
				OutputStream out = null;
				try {
					in = assetManager.open(filename);
					out = new FileOutputStream(destination_path);
					
					byte[] buffer = new byte[1024];
					int read;
					while((read = in.read(buffer)) != -1){
						out.write(buffer, 0, read);
					}
					in.close();
					out.flush();
					out.close();
					
				  } catch(Exception e) {
					
				  }       
			}
		
		/**
		 * Copies until end of input in 1 KB chunks. Neither stream is closed or flushed; the
		 * caller owns both.
		 */
		public static void copyStream(InputStream input, OutputStream output) throws IOException
		{
			byte[] buffer = new byte[1024];
			int read;
			while((read = input.read(buffer)) != -1){
				output.write(buffer, 0, read);
			}
		}
	
        /**
         * Queues the list with a random request id (0 to 999) and a callback holding a fresh lock
         * object, starting the root session if none exists. The caller then waits on that lock for
         * at most 250 ms, so the method can return before the commands have finished.
         */
        public static void runRootCommands(ArrayList<String> filesToProcess) {
        	int nextRequest = new Random().nextInt(1000);
        	Object token = new Object();
        	ExecCallback callback = new ExecCallback(nextRequest, token);
        	if (OCApplication.rootSession != null) {
        		OCApplication.rootSession.addCommand(filesToProcess, nextRequest, callback);
            } else {
            	OCApplication.startRootSession();
            	OCApplication.rootSession.addCommand(filesToProcess, nextRequest, callback);
            }
        	
            synchronized (token) {
                try {
                    // Ends after 250 ms or earlier if the lock is notified; the method returns
                    // either way without reporting which.
                    token.wait(250);
                } catch (InterruptedException e) {
                    Log.e(TAG, "writeSuCmds: interrupted " + filesToProcess.get(filesToProcess.size() - 1));
                }
            }
            return;

	}
        /**
         * Copies the bundled kernel_support.xml to the app directory on external storage when it
         * is absent or when override is true, creating the directory first.
         */
        public static void ensureKernelSupportFile(boolean override, Context context) {
        	if(!Utils.fileExists(Environment.getExternalStorageDirectory().getPath() + "/com.lantador.fauxclock/kernel_support.xml") || override) {
        		File dirToCreate = Environment.getExternalStorageDirectory();
        		new File(dirToCreate.getAbsolutePath() + "/com.lantador.fauxclock").mkdirs();
        		copyAssetToFile(context, "kernel_support.xml", Environment.getExternalStorageDirectory().getPath() + "/com.lantador.fauxclock/kernel_support.xml");
        	}
        }
        
        /**
         * Extracts the archive where/file into where, using each entry's name as a relative path.
         * Directory entries are created with mkdirs; a file entry whose parent does not yet exist
         * fails with an IOException. Any IOException prints its trace and returns false.
         */
        public static boolean unzipFile(String where, String file) {
    		try {
    			FileInputStream fis = new FileInputStream(where + "/" + file);
    			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
    			ZipEntry ze;
    			byte[] buffer = new byte[1024];
    			int count;
    			while ((ze = zis.getNextEntry()) != null) {
    				final String current = ze.getName();
    				if (ze.isDirectory()) {
    					final File dir = new File(where + "/" + current);
    					dir.mkdirs();
    				} else {
    					FileOutputStream fos = new FileOutputStream(where + "/" + current);
    					while((count = zis.read(buffer)) != -1) {
    						fos.write(buffer, 0, count);
    					}
    					fos.close();
    					// Closing the entry before the next getNextEntry call moves the stream on
    					// to the following entry.
    					zis.closeEntry();
    				}
    			}
    			zis.close();
    		} catch (IOException e) {
    			e.printStackTrace();
    			return false;
    		}
    		return true;
    	}
    	
    	/**
    	 * Returns null instead of throwing when encoding fails.
    	 */
    	public static byte[] getUtf8Bytes(String value) {
    		byte[] utf8Bytes = null;
    		try {
    			utf8Bytes = value.getBytes("UTF-8");
    		} catch (Exception e) {
    			 
    		}
    		return utf8Bytes;
    	}
    			
    	/**
    	 * Reads the whole file into memory. If the first chunk read starts with the UTF-8 byte
    	 * order mark EF BB BF, those three bytes are dropped and the text is decoded as UTF-8;
    	 * otherwise the platform default charset is used.
    	 */
    	public static String readTextFile(String path) throws IOException {
    		int BUFFER_SIZE = 1024;
    		boolean hadBOM = false;
    		
    		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(path), BUFFER_SIZE);
    		try {
    			final ByteArrayOutputStream baos = new ByteArrayOutputStream(BUFFER_SIZE);
    			final byte[] buffer = new byte[BUFFER_SIZE];
    
    			int count;
    			int n = 0;
    			while ((count = bis.read(buffer)) != -1) {
    				// n is 0 only for the first chunk, so a mark later in the file is kept as
    				// data.
    				if (n == 0 && buffer[0] == ((byte)0xEF) && buffer[1] == ((byte)0xBB) && buffer[2] == ((byte)0xBF)) {
    					hadBOM = true;
    					baos.write(buffer, 3, count - 3);
    				} else
    					baos.write(buffer, 0, count);
    				n += count;
    			}
    			return hadBOM ? new String(baos.toByteArray(), "UTF-8") : new String(baos.toByteArray());
    		}
    		finally {
    			try {
    				bis.close();
    			} catch (Exception e) { 
    				
    			}
    		}
    	}

       /**
        * Creates the profiles directory on external storage if missing. When it holds no entries,
        * the bundled profiles.zip is copied in, extracted there and then removed through the root
        * shell.
        */
       public static void installFauxDisplayProfiles() {
    	   String directory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.lantador.fauxdisplay/profiles";
    	   if(!Utils.fileExists(directory)) {
    		   Utils.createExternalDirectory("/com.lantador.fauxdisplay/profiles");
    	   }
    	   
    	   // isDirectoryEmpty returns false when the directory could not be listed, so nothing is
    	   // installed in that case.
    	   if(isDirectoryEmpty(directory)) {
    		   Utils.copyAssetToFile(OCApplication.getAppContext(), "profiles.zip", Environment.getExternalStorageDirectory().getPath() + "/com.lantador.fauxdisplay/profiles/profiles.zip");
    		   Utils.unzipFile(directory, "profiles.zip");
    		   String fn = Environment.getExternalStorageDirectory().getPath() + "/com.lantador.fauxdisplay/profiles/profiles.zip";

    		   ArrayList<String> cmds = new ArrayList<String>();
    		   cmds.add("rm " + fn);
    		   // The same zip is removed again by a literal /sdcard path, in case it differs from
    		   // the external storage path used above.
    		   cmds.add("rm /sdcard/com.lantador.fauxdisplay/profiles/profiles.zip");
    		   runRootCommands(cmds);
    	   }
       }
       
       /**
        * Type 0 is a normal reboot, 1 recovery and 2 bootloader; any other value leaves the
        * command null. Above SDK 19 the command is "su -c reboot", otherwise the reboot binary in
        * the app's files directory that installExecutableAsset sets executable.
        */
       public static void reboot(int rebootType) {
    	   String rebootPath = OCApplication.getAppContext().getFilesDir().getPath() + "/reboot";
    	   if (Build.VERSION.SDK_INT > 19)
    		   rebootPath = "su -c reboot";
    	   String rebootCommand = null;
    	   switch(rebootType) {
    	   case 0: // normal
    		   rebootCommand = rebootPath;
    		   break;
    	   case 1: // recovery
    		   rebootCommand = rebootPath + " recovery";
    		   break;
    	   case 2: // bootloader
    		   rebootCommand = rebootPath + " bootloader";
    		   break;
    	   }
    	   
    	   Utils.runRootCommand(rebootCommand);
       }

        /**
         * Compares the installed versionCode with "app_version" in the private "global_state"
         * preferences, where 0 means nothing stored yet. On first run or a higher code,
         * kernel_support.xml is re-extracted and the new code stored. Example: stored 12 and
         * installed 13 re-extracts and stores 13; stored 13 and installed 13 does nothing.
         */
        public static void checkAppVersionUpgrade(Context context) {
            PackageManager pm = context.getPackageManager();
            SharedPreferences preferences = context.getSharedPreferences("global_state", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if(info != null) {
                int oldVers = preferences.getInt("app_version", 0);
                if(oldVers != 0) {
                    if (info.versionCode > oldVers) {
                        // app has been updated,
                        // reextract kernel support file
                        ensureKernelSupportFile(true, context);
                        editor.putInt("app_version", info.versionCode).apply();
                    }
                }
                else {
                    // no version stored yet
                    ensureKernelSupportFile(true, context);
                    editor.putInt("app_version", info.versionCode).apply();
                }
            }
        }
	
	/**
	 * Same exact class name match as findRunningService, reduced to a boolean.
	 */
	public static boolean isServiceRunning(Context context, String serviceName){
	    boolean serviceRunning = false;
	    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningServiceInfo> l = am.getRunningServices(Integer.MAX_VALUE);
	    Iterator<ActivityManager.RunningServiceInfo> i = l.iterator();
	    while (i.hasNext()) {
	      ActivityManager.RunningServiceInfo runningServiceInfo = i.next();

	      if(serviceName.equals(runningServiceInfo.service.getClassName())){
	        serviceRunning = true;
	        return serviceRunning;
	      }
	    }
	    return serviceRunning;
	  }
		    
	    /**
	     * Reads line by line and stops at the first line containing searchterm. A missing or
	     * unreadable file prints its trace and returns false.
	     */
	    public static boolean fileContainsText(String fileName, String searchterm){
	    	java.util.Scanner s = null;
	    	boolean result = false;
	        try {
	            s = new java.util.Scanner(new java.io.FileReader(new java.io.File(fileName)));
	            while (s.hasNextLine() && result == false) {
	            	result = s.nextLine().contains(searchterm);
	            }
	        } catch (IOException e) {
	        	e.printStackTrace();
	        } finally {
	            if (s != null) {
	            	try {
	            		s.close();
	            	} catch (Exception e) {}
	            }
	        }
	        return result;
	    }
	    
	    /**
	     * With a null name only the first enumerated interface is checked; otherwise names match
	     * case-insensitively. An interface without a hardware address returns "" at once.
	     */
	    public static String getMacAddress(String interfaceName) {
	        try {
	            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
	            for (NetworkInterface intf : interfaces) {
	                if (interfaceName != null) {
	                    if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;
	                }
	                byte[] mac = intf.getHardwareAddress();
	                if (mac==null) return "";
	                StringBuilder buf = new StringBuilder();
	                // Each byte becomes two upper-case hex digits and a colon; the last colon is
	                // removed below. Example: bytes 00 1A give "00:1A".
	                for (byte aMac : mac) buf.append(String.format("%02X:",aMac));  
	                if (buf.length()>0) buf.deleteCharAt(buf.length()-1);
	                return buf.toString();
	            }
	        } catch (Exception ex) {
	     }
	        return "";
	    }
	    
		/**
		 * Sums the MemTotal value from /proc/meminfo (kB) with awk and stores it in
		 * OCApplication.TotalSystemMem. Empty output stores Integer.MAX_VALUE. Without busybox the
		 * field is left unchanged and an error logged. Non-numeric output makes parseInt throw.
		 */
		public static void loadTotalSystemMem() {
			if(isBusyboxAvailable()) {
			    ShellCommand cmd = ShellCommand.getInstance();
			    cmd.execute("awk '/^(MemTotal):/ {free += $2}; END {print free}' /proc/meminfo", false);
			    if(!cmd.getOutputLines().isEmpty())
			    	OCApplication.TotalSystemMem = Integer.parseInt(cmd.getOutputLines().get(0));
			    else
			    	OCApplication.TotalSystemMem = Integer.MAX_VALUE;
			  }
			else {
				Log.e(TAG, "busybox cmd failed!");
			}
		}
	   
		/**
		 * Builds "echo 'value' > 'file'" and queues it on the root session without waiting,
		 * starting the session if needed.
		 */
		public static void writeFileAsRoot(String fileName, String value) {
			String cmd = "";
	        if (OCApplication.rootSession != null) {
	        	cmd = "echo " + shellQuote(value) + " > " + shellQuote(fileName) + "\n";
	        	
	        	OCApplication.rootSession.addCommand(cmd);
	        } else {
	        	OCApplication.startRootSession();
	        	cmd = "echo " + shellQuote(value) + " > " + shellQuote(fileName) + "\n";
	 
	        	OCApplication.rootSession.addCommand(cmd);
	        }
		}
		
		/**
		 * Wraps the text in single quotes and turns each inner quote into '\'' so the shell reads
		 * it literally. Example: it's becomes 'it'\''s'. A null input becomes 'null' through
		 * String.valueOf.
		 */
		private static String shellQuote(String s) {
			return "'" + String.valueOf(s).replace("'", "'\\''") + "'";
		}
		
		/**
		 * Sums MemFree, Buffers and Cached (kB); example 100000 + 20000 + 300000 stores 420000 in
		 * OCApplication.TotalFreeMem. Empty output and missing busybox are handled as in
		 * loadTotalSystemMem.
		 */
		public static void loadTotalFreeMem() {
			if(isBusyboxAvailable()) {
			    ShellCommand cmd = ShellCommand.getInstance();
			    cmd.execute("awk '/^(MemFree|Buffers|Cached):/ {free += $2}; END {print free}' /proc/meminfo", false);
			    if(!cmd.getOutputLines().isEmpty())
			    	OCApplication.TotalFreeMem = Integer.parseInt(cmd.getOutputLines().get(0));
			    else
			    	OCApplication.TotalFreeMem = Integer.MAX_VALUE;
			  }
			else {
				Log.e(TAG, "busybox cmd failed!");
			}
		}
	   
	   
	    /**
	     * Writes directly only when selinuxState is 2 or more, meaning the enforce flag was
	     * missing or unrecognised, and Knox was not detected; in every other case the write goes
	     * through the root shell. Directly, value plus a newline is written, while a null value
	     * leaves the file truncated to empty.
	     */
	    public static void writeFile(String fileName, String value) {
	    		if (OCApplication.selinuxState >= 2 && !OCApplication.samsungKnox) {
	    	        try {
		    	        FileWriter file = new FileWriter(fileName);
		    	        if (value != null) {
			    	        try {
			    	            file.write(value);
			    	            file.write("\n");
			    	        } finally {
			    	            file.close();
			    	        }
		    	        }
		    	        file.close();
	                } catch (java.io.IOException e) {
	                        Log.e(TAG, "Write IO Exception: " + fileName);
	                }
	    		}
	    		else {
	    			writeFileAsRoot(fileName, value);
	    		}

	    }
	    
        /**
         * Returns names of plain files directly inside pathName, skipping subdirectories. A path
         * that is not a directory gives an empty array.
         */
        public static String[] listFileNames(String pathName) {
            File folder = new File(pathName);
            Collection<String> kidNames = new ArrayList<String>();
            if (folder != null && folder.isDirectory()) {
                File[] kids = folder.listFiles();
                for (File kid : kids) {
                    if (kid.isFile()) {
                        kidNames.add(kid.getName());
                    }
                }
            }
            String[] result = new String[kidNames.size()];
            return kidNames.toArray(result);
        }
        
        /**
         * Reads MemFree alone (kB) into OCApplication.TotalFreeRam, with the same fallbacks as
         * loadTotalSystemMem.
         */
        public static void loadTotalFreeRam() {
			if(isBusyboxAvailable()) {
			    ShellCommand cmd = ShellCommand.getInstance();
			    cmd.execute("awk '/^(MemFree):/ {free += $2}; END {print free}' /proc/meminfo", false);
			    if(!cmd.getOutputLines().isEmpty())
			    	OCApplication.TotalFreeRam = Integer.parseInt(cmd.getOutputLines().get(0));
			    else
			    	OCApplication.TotalFreeRam = Integer.MAX_VALUE;
			  }
			else {
				Log.e(TAG, "busybox cmd failed!");
			}
		}   
	    
		/**
		 * fileName is appended to the external storage path as is, so it should begin with "/".
		 * mkdirs also returns false when the directory already exists, so the error is logged then
		 * too.
		 */
		public static void createExternalDirectory(String fileName) {
			File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + fileName);
			
			if (!f.mkdirs()) {
				Log.e(TAG, "directory create FAILED!");
			}
		}
		
		/**
		 * True only when the first output line of "busybox echo 1" is exactly "1"; no output or
		 * any other text gives false.
		 */
		public static boolean isBusyboxAvailable() {
			ShellCommand cmd = ShellCommand.getInstance();
			cmd.execute("busybox echo 1\n", false);
			
			if(!cmd.getOutputLines().isEmpty()) {
				String str = cmd.getOutputLines().get(0);
				if(str != null) {
					return (str.equals("1"));
				}
			}
			return false;
		}
		
		/**
		 * True only for a directory that lists no entries. A missing path or a plain file lists as
		 * null and gives false.
		 */
		public static boolean isDirectoryEmpty(String path) {
		    File f = new File(path);
		    File[] files = f.listFiles();
		    if ((files != null) && (files.length == 0)) {
		        return true;
		    }
		    return false;
		}

		
		/**
		 * Each check is a substring search anywhere in /proc/cpuinfo. With CPU_ID_06F present the
		 * base is 40, 41 if "0x1" also appears, and 42 if "0x2" appears; the revision 2 check runs
		 * last, so it wins when both match. CPU_ID_04D alone gives 20, and neither gives -1.
		 */
		public static int getCpuVersion()
		{
            if (Utils.fileContainsText(CPUINFO_PATH, CPU_ID_06F))
            {
                int cpu = 40;
                if (Utils.fileContainsText(CPUINFO_PATH, CPU_REV_1))
                    cpu = 41;
                if (Utils.fileContainsText(CPUINFO_PATH, CPU_REV_2))
                    cpu = 42;
                return cpu;
            } else if (Utils.fileContainsText(CPUINFO_PATH, CPU_ID_04D))
                return 20;
            else
                return -1;
		}
		
		
        /**
         * Copies the named asset into the app's files directory under the same name. The
         * executable bit is then set on files/reboot whatever filename was copied. Nothing happens
         * when the application context is null.
         */
        public static void installExecutableAsset(String filename) {
            Context context = OCApplication.getAppContext();
            if (context != null) {
                String outDir = context.getFilesDir().getPath();
                String rebootPath = outDir + "/reboot";
                AssetManager assetManager = context.getAssets();

                InputStream in = null;
                OutputStream out = null;

                File outFile = null;
                Log.d(TAG, "Attempting to copy this file: " + filename);
                try {
                    in = assetManager.open(filename);
                    Log.d(TAG, "outDir: " + outDir);

                    outFile = new File(outDir, filename);
                    out = new FileOutputStream(outFile);
                    Utils.copyStream(in, out);
                    in.close();
                    out.flush();
                    out.close();
                } catch (IOException e1) {
                    // The failure is only logged; the steps below still run.
                    Log.e(TAG, "Failed to copy asset file: " + filename, e1);
                }
                Log.d(TAG, "Copy success: " + filename);

                // make the file executable
                File reboot = new File(rebootPath);
                reboot.setExecutable(true);
                Log.d(TAG, "Permissions set: " + filename);
            }

        }
        
        /**
         * Inherits readStreamToString's trailing newline on every line.
         */
        public static String readFileToString(String filePath) throws java.io.IOException {
        	File file = new File(filePath);
        	FileInputStream fis = new FileInputStream(file);

        	String fileContents = readStreamToString(fis);

        	// readStreamToString does not close the stream, so close it here
        	if (fis != null) {
        		fis.close();
        	}

        	return fileContents;
        }
        
        /**
         * Archives the app's shared preferences with tar as root, once to the external storage
         * path and once to the literal /sdcard path. The result is whether the archive exists when
         * runRootCommands returns, which is at most 250 ms after queuing.
         */
        public static boolean backupPreferences() {
        	String fn = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.lantador.fauxclock/" + Utils.BACKUP_FILE_NAME;
            ArrayList<String> cmds = new ArrayList<String>();
            cmds.add("tar cvf " + fn + " " + Utils.SHARED_PREFS_GLOB_PATH);
            cmds.add("tar cvf /sdcard/com.lantador.fauxclock/" + Utils.BACKUP_FILE_NAME + " " + Utils.SHARED_PREFS_GLOB_PATH);
            Utils.runRootCommands(cmds);
            if(Utils.fileExists(fn))
            	return true;
            else return false;
        }
        
        /**
         * Returns true as soon as the extract commands are queued, if the archive exists; it does
         * not wait for or check their result.
         */
        public static boolean restorePreferences() {
        	String fn = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.lantador.fauxclock/" + Utils.BACKUP_FILE_NAME;
        	if(Utils.fileExists(fn)) {
        		ArrayList<String> cmds = new ArrayList<String>();
        		// tar stores the glob's paths without their leading slash, so extracting under /
        		// puts the files back at their original paths.
        		cmds.add("tar xvf " + fn + " -C /");
        		cmds.add("tar xvf /sdcard/com.lantador.fauxclock/" + Utils.BACKUP_FILE_NAME + " " + Utils.SHARED_PREFS_GLOB_PATH);
        		Utils.runRootCommands(cmds);
        		return true;
        	}
        	else return false;
        }
        
        /**
         * Same result as listFileNames: names of plain files only, or an empty array when strPath
         * is not a directory.
         */
        public static String[] listRegularFileNames(String strPath) {
            File dir = new File(strPath);
            Collection<String> files = new ArrayList<String>();
            if (dir != null && dir.isDirectory()) {
                File[] listFiles = dir.listFiles();
                for (File file : listFiles) {
                    if (file.isFile()) {
                        files.add(file.getName());
                    }
                }
            }
            String[] result = new String[files.size()];
            return files.toArray(result);
        }
        
        /**
         * Runs getprop with no arguments and scans its output for a token equal to str, returning
         * the token after it. Returns null when nothing matches or an exception occurs.
         */
        public static String findSystemProperty(String str) {
            try {

            	Process process = Runtime.getRuntime().exec("getprop");
      
            	BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            
            	String line = null;
            	while ((line = reader.readLine()) != null) {
            		StringTokenizer st = new StringTokenizer(line);
            		while (st.hasMoreTokens()) {
            			// The argument is a set of delimiter characters ('[', ']', ' ', ':' and
            			// '+'), not a regex. Example: "[ro.build.type]: [user]" splits into
            			// "ro.build.type" and "user", so a value containing spaces or '+' yields
            			// only its first piece.
            			if (str.equals(st.nextToken("[ []:]+"))) {
            				reader.close();
            				return st.nextToken("[ []:]+");
            			}
            		}
            	}
            	reader.close();
            } 
            catch (Exception e) { 
            	e.printStackTrace();
            }	
            return null;

        }
        
        /**
         * Sets OCApplication.samsungKnox when the property's first output line is non-empty; it
         * never clears the flag.
         */
        public static void detectSamsungKnox() {
        	String knox = getSystemProperty("ro.config.knox");
        	if (knox != null) {
	        	if (!knox.equals("") && knox.length() >= 1) {
	        		OCApplication.samsungKnox = true;
	        		Log.i(TAG, "Samsung Knox detected!");
	        	}
        	}
        	
        }        
        
        /**
         * Returns the first output line of "getprop <prop>", or null when there is no output or
         * the process cannot be run.
         */
        public static String getSystemProperty(String prop) {
            try {
            	final Process process = Runtime.getRuntime().exec("getprop " + prop);            	
            	BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            	String line = null;
            	if ((line = reader.readLine()) != null) {        		
            		reader.close();
            		return line;
            	}
            	reader.close();
            } 
            catch (Exception e) { 
            	e.printStackTrace();
            }	
            return null;
        }
             
        /**
         * Joins the first space-separated token of each line, each followed by a space. Example:
         * lines "a b" and "c d" give "a c ". A missing file gives "".
         */
        public static String readFirstTokensOfLines(String fileName) {
        	Scanner s = null;
        	String concated = "";
            try {
                s = new java.util.Scanner(new java.io.FileReader(new java.io.File(fileName)));
                while (s.hasNextLine()) {
                	concated += s.nextLine().split(" ")[0] + " ";
                }
            } catch (IOException e) {
            	e.printStackTrace();
            } finally {
                if (s != null) {
                	try {
                		s.close();
                	} catch (Exception e) {}
                }
            }
            return concated;
        }
        
        
        /**
         * Counts '\n' bytes, so a final line without a newline is not counted, except that a
         * non-empty file with no newline at all counts as 1. Example: "a\nb" gives 1, "abc" gives
         * 1, and an empty file 0.
         */
        public static int countLines(String filename) throws IOException {
            InputStream is = new BufferedInputStream(new FileInputStream(filename));
            try {
                byte[] c = new byte[1024];
                int count = 0;
                int readChars = 0;
                boolean empty = true;
                while ((readChars = is.read(c)) != -1) {
                    empty = false;
                    for (int i = 0; i < readChars; ++i) {
                        if (c[i] == '\n') {
                            ++count;
                        }
                    }
                }
                return (count == 0 && !empty) ? 1 : count;
            } finally {
                is.close();
            }
        }

              
        /**
         * Queues a single command on the root session without waiting, starting the session first
         * if needed.
         */
        public static void runRootCommand(String command) {
			if(OCApplication.rootSession != null) {
				OCApplication.rootSession.addCommand(command);
			}
			else {
				OCApplication.startRootSession();
				OCApplication.rootSession.addCommand(command);
			}
        }
        
        public static boolean fileExists(String filename) {
        	File file = new File(filename);
        	return file.exists();
        }
        /**
         * Queues "cat 'file'" with a random request id and a ReadCallback holding output and a
         * lock object, then waits on the lock for at most 250 ms. Whatever output holds after that
         * wait is returned, which can be empty if the read has not reported in time.
         */
        public static String readFileAsRoot(String filename) {
        	int nextRequest = new Random().nextInt(1000);
            StringBuilder output = new StringBuilder();
            Object token = new Object();
            String cmd = "cat " + shellQuote(filename) + "\n";
            ReadCallback c = new ReadCallback(nextRequest, output, token);
			if(OCApplication.rootSession != null) {
				OCApplication.rootSession.addCommand(cmd, nextRequest, c);
				Log.i(TAG, "fileReadOneLineRoot: " + nextRequest + " posted!");
			}
			else {
				OCApplication.startRootSession();
				OCApplication.rootSession.addCommand(cmd, nextRequest, c);
			}
        	
            synchronized (token) {
                try {
                    token.wait(250);
                } catch (InterruptedException e) {
                    Log.e(TAG, "fileReadOneLineRoot: interrupted " + cmd);
                }
            }
            return output.toString();

        }

    	/**
    	 * Returns only the first output line of cat, or null when the command printed nothing.
    	 */
    	public static String readFileFirstLineWithShell(String filename) {
    		String fileResult = null;
		    ShellCommand cmd = ShellCommand.getInstance();
		    String fixedFileName = filename;
		    cmd.execute("cat " + shellQuote(fixedFileName) + "\n", true);
		    if(!cmd.getOutputLines().isEmpty())
		    	fileResult = cmd.getOutputLines().get(0);
		    
		    return fileResult;
    	}
        
    	
        /**
         * Scans through a root fs file and returns the first line.
         * 
         * @param path The path of the file to be read
         * @return Returns the first line, null if the file does not exist or the app cannot read from it
         */
        public static String readFirstLine(String path) {

                if(!Utils.fileExists(path)) return null;
                BufferedReader br = null;

                try {
                            br = new BufferedReader(new FileReader(path), 512);

                            try {
                                    // An empty file also yields null, since readLine returns null
                                    // at end of stream.
                                    return br.readLine();
                            } finally {
                                    br.close();
                            }

                } catch (Exception e) {
                        /* ignored. the file doesn't exist, or we can't read it */
                        return null;
                }
                
                

        }
}
