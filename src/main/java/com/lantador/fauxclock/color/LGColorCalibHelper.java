/*
 * Controls display color on a rooted Android device by reading and writing kernel sysfs nodes.
 * These are a kcal "R G B" triple with its control node, per-channel gamma tables under the mipi
 * path, a group of kgamma nodes committed by writing kgamma_send, and optional hue, saturation,
 * contrast and value nodes. Gamma tables live in three in-memory arrays that presets and setters
 * change; formatGammaChannel then writes a channel to its node and returns the string that is
 * saved in the "color" SharedPreferences. The constructor must run first: it copies
 * fauxdisplay.txt to external storage when absent, then parses it into presetTables and the static
 * preset name list. restoreColorSettings and reapplyColors replay saved preferences onto the
 * nodes, falling back to each node's current contents when nothing was saved.
 */
package com.lantador.fauxclock.color;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.lantador.fauxclock.manager.PhoneManager;
import com.lantador.fauxclock.utils.Utils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class LGColorCalibHelper implements ColorControlInterface {
    private static final String TAG = "LGColor";

	/**
	 * kcal holds a space-separated "R G B" triple; every kcal write in this class is followed by
	 * writing "1" to kcalCtrl.
	 */
	private static final String kcal = "/sys/devices/platform/kcal_ctrl.0/kcal";
	private static final String kcalCtrl = "/sys/devices/platform/kcal_ctrl.0/kcal_ctrl";
	/**
	 * The kgamma nodes are written one by one, from profile lines or preferences, and then
	 * committed together by triggerGammaSend; hasGammaSend gates their use on kgammaSend existing.
	 */
	private static final String kgammaSend = "/sys/module/dsi_panel/kgamma_send";
	private static final String kgammaW = "/sys/module/dsi_panel/kgamma_w";
	private static final String kgammaBp = "/sys/module/dsi_panel/kgamma_bp";
	private static final String kgammaRp = "/sys/module/dsi_panel/kgamma_rp";
	private static final String kgammaGp = "/sys/module/dsi_panel/kgamma_gp";
	private static final String kgammaBn = "/sys/module/dsi_panel/kgamma_bn";
	private static final String kgammaRn = "/sys/module/dsi_panel/kgamma_rn";
	private static final String kgammaGn = "/sys/module/dsi_panel/kgamma_gn";

	/**
	 * Whether gammaRPath exists is all that isGammaSupported checks, yet restore and preset code
	 * write all three channel nodes.
	 */
	private static String gammaRPath = "/sys/devices/platform/mipi_lgit.1537/kgamma_r";
	private static String gammaGPath = "/sys/devices/platform/mipi_lgit.1537/kgamma_g";
	private static String gammaBPath = "/sys/devices/platform/mipi_lgit.1537/kgamma_b";
	private static String gammaApplyPath = "/sys/devices/platform/mipi_lgit.1537/kgamma_apply";
	/**
	 * Each optional node has its own exists check and is clamped to a fixed range on both read and
	 * write.
	 */
	private static String huePath = "/sys/devices/platform/kcal_ctrl.0/kcal_hue";
	private static String satPath = "/sys/devices/platform/kcal_ctrl.0/kcal_sat";
	private static String contPath = "/sys/devices/platform/kcal_ctrl.0/kcal_cont";
	private static String valPath = "/sys/devices/platform/kcal_ctrl.0/kcal_val";

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * Factory tables for applyFactoryPreset, one per channel. formatGammaChannel sends and
	 * checksums only entries 0 to 8, so entry 9 never reaches the node.
	 */
	private static final int[] GAMMA_PRESET_0_R = {
    	0x72, 0x15, 0x76, 0x00, 0x00,
    	0x00, 0x50, 0x30, 0x02, 0xff };
	private static final int[] GAMMA_PRESET_0_G = {
    	0x72, 0x15, 0x76, 0x00, 0x00,
    	0x00, 0x50, 0x30, 0x02, 0xff };
	private static final int[] GAMMA_PRESET_0_B = {
    	0x72, 0x15, 0x76, 0x00, 0x00,
    	0x00, 0x50, 0x30, 0x02, 0xff };

	private static final int[] GAMMA_PRESET_1_R = {
    	0x40, 0x44, 0x76, 0x01, 0x00,
    	0x00, 0x30, 0x20, 0x01, 0xff };
	private static final int[] GAMMA_PRESET_1_G = {
    	0x40, 0x44, 0x76, 0x01, 0x00,
    	0x00, 0x30, 0x20, 0x01, 0xff };
	private static final int[] GAMMA_PRESET_1_B = {
    	0x20, 0x23, 0x74, 0x00, 0x1f,
    	0x10, 0x50, 0x33, 0x03, 0xff };

	private static final int[] GAMMA_PRESET_2_R = {
    	0x00, 0x70, 0x77, 0x77, 0x1f,
    	0x00, 0x77, 0x77, 0x07, 0xff };
	private static final int[] GAMMA_PRESET_2_G = {
    	0x00, 0x70, 0x77, 0x77, 0x1f,
    	0x00, 0x77, 0x77, 0x07, 0xff };
	private static final int[] GAMMA_PRESET_2_B = {
    	0x00, 0x70, 0x77, 0x77, 0x1f,
    	0x00, 0x77, 0x77, 0x07, 0xff };

	private static final int[] GAMMA_PRESET_3_R = {
    	0x40, 0x44, 0x76, 0x00, 0x12,
    	0x06, 0x53, 0x30, 0x02, 0xff };
	private static final int[] GAMMA_PRESET_3_G = {
    	0x40, 0x44, 0x76, 0x00, 0x12,
    	0x06, 0x53, 0x40, 0x02, 0xff };
	private static final int[] GAMMA_PRESET_3_B = {
    	0x40, 0x44, 0x76, 0x00, 0x12,
    	0x06, 0x53, 0x40, 0x02, 0xff };
		
	/**
	 * Only whole-array assignments replace these tables, except setMidPointGamma and
	 * setBottomHighGamma, which change index 4 or 5 in place; volatile covers the reference, not
	 * the elements.
	 */
	private volatile int[] gammaR = new int[10];
	private volatile int[] gammaG = new int[10];
	private volatile int[] gammaB = new int[10];

	private String[] advProfileNames;
	private ArrayList<String> advProfiles;
	/**
	 * A flat list with three rows per fauxdisplay.txt line, in R, G, B order, so preset n occupies
	 * indices 3n, 3n+1 and 3n+2.
	 */
	private ArrayList<Integer[]> presetTables;
	/**
	 * Static, so shared by every instance; getPresetNames snapshots presetProfileNames into this
	 * array the first time it finds it null.
	 */
	private static String[] presetNames;
	private static ArrayList<String> presetProfileNames = new ArrayList<String>();
	private static final String[] FINE_OFFSET_LABELS = new String[] {
		"Lightest 08~15", "Lighter 16~23", "Light 24~31", "Dark 32~39",
		"Darker 40~47", "Darkest 48~55" };
	/**
	 * Filled from the label array only once, by buildPresetNames.
	 */
	private static ArrayList<String> fineOffsetNames = new ArrayList<String>();
	private static final String[] GRAD_OFFSET_LABELS = new String[] {
		"Lower Section(-)", "Upper Section(+)", "Top High Half(-)",
		"Top Low Half(-)", "Mid Point(+/-)", "Bottom High Half(+)",
		"Bottom Low Half(+)" };
	private static ArrayList<String> gradOffsetNames = new ArrayList<String>();
	/**
	 * Cleared and refilled by scanProfileDir; getAdvProfileNames may adopt this same list object
	 * as advProfiles.
	 */
	private ArrayList<String> profileFiles = new ArrayList<String>(); // list of profile filenames

	/**
	 * The order of steps matters: the asset copy must come before loadPresetTables reads the file,
	 * and getPresetNames must come after it, because presetNames is a one-time snapshot.
	 */
	public LGColorCalibHelper(Context context) {
		// Mode 0 is MODE_PRIVATE. The single editor made here is shared by every setter, so an
		// apply on one edit also commits any edits still pending.
		prefs = context.getSharedPreferences("color", 0);
		prefsEditor = prefs.edit();
		
		presetTables = new ArrayList<Integer[]>();
		
		if (!Utils.fileExists(Environment.getExternalStorageDirectory().getPath() + "/com.lantador.fauxclock/fauxdisplay.txt")) {
			Utils.copyAssetToFile(context, "fauxdisplay.txt", Environment.getExternalStorageDirectory().getPath() + "/com.lantador.fauxclock/fauxdisplay.txt");
		}
		loadPresetTables();
		getPresetNames();

		if (isGammaSupported()) {
			buildPresetNames();
		} else {
			Log.e(TAG, "Gamma support not detected!");
		}
		if (hasGammaSend()) {
			Utils.installFauxDisplayProfiles();
		}
	}

	/**
	 * Replaces all three arrays with the current node contents, discarding in-memory edits. If the
	 * red node is missing, the arrays are left unchanged.
	 */
	private void refreshGammaFromSysfs() {
		if (Utils.fileExists(gammaRPath)) {
			String red = Utils.readFirstLine(gammaRPath);
			String green = Utils.readFirstLine(gammaGPath);
			String blue = Utils.readFirstLine(gammaBPath);
			gammaR = parseGammaString(red);
			gammaG = parseGammaString(green);
			gammaB = parseGammaString(blue);
		} else {
			Log.e(TAG, "sysfs path does NOT exist!");
		}
	}

	private List<String> listProfileFiles() {
		scanProfileDir(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/com.lantador.fauxdisplay/profiles"));
		return profileFiles;
	}
	/**
	 * Sums entries 0 to 8 as unsigned bytes and keeps the low 8 bits as a signed byte. For
	 * example, a sum of 300 gives 44, and a sum of 200 gives -56, which formatGammaChannel writes
	 * as "-56".
	 */
	private byte checksum(int[] b) {
        int check = 0;
        for (int i = 0; i < 9; i++) {
            check += (b[i] & 0xFF);
        }
        return (byte) check;
    }

	/**
	 * listFiles returns null for a missing directory or a non-directory; the list is cleared
	 * first, so it is then left empty. Subdirectory names are added along with file names.
	 */
	private void scanProfileDir(File root) {
		File[] list = root.listFiles();
		profileFiles.clear();
		if (list == null) return;
		for ( File f : list ) {
			profileFiles.add(f.getName());
		}
	}
	private static int[] toIntArray(Integer[] array){
		int[] result = new int[array.length];
		for (int i = 0; i < array.length; i++)
		{
			result[i] = array[i].intValue();
		}
		return result;
	}
	/**
	 * Token 0, the checksum that formatGammaChannel puts first, is skipped, and tokens 1 onward go
	 * to indices 0 onward; "44 1 2 3" gives {1, 2, 3, 0, ...}. A string from formatGammaChannel
	 * has ten tokens, so index 9 comes back as 0. Null input gives all zeros.
	 */
	private int[] parseGammaString(String gamma) {
		int[] array = new int[10];
		if (gamma != null) {
			String[] tokens = gamma.split(" ");
	
			for (int i = 0; i < tokens.length - 1; i++) {
				array[i] = Integer.parseInt(tokens[i+1]);
			}
		}
		return array;
	}
	/**
	 * Builds "checksum v0 ... v8 " with a trailing space, writes it to the channel's node and
	 * returns it so callers can save it under gamma_r, gamma_g or gamma_b. A channel outside 0 to
	 * 2 writes nothing and returns "00 ".
	 */
	private String formatGammaChannel(int channel) {

		String tmp = "00 ";

		switch (channel) {
			case 0: {
				tmp = Integer.toString(checksum(gammaR)) + " ";
				for (int i = 0; i < 9; i++) {
					tmp += Integer.toString(gammaR[i]) + " ";
				}
				Utils.writeFile(gammaRPath, tmp);
				break;
			}
			case 1: {
				tmp = Integer.toString(checksum(gammaG)) + " ";
				for (int i = 0; i < 9; i++) {
					tmp += Integer.toString(gammaG[i]) + " ";
				}
				Utils.writeFile(gammaGPath, tmp);
				break;
			}
			case 2: {
				tmp = Integer.toString(checksum(gammaB)) + " ";
				for (int i = 0; i < 9; i++) {
					tmp += Integer.toString(gammaB[i]) + " ";
				}
				Utils.writeFile(gammaBPath, tmp);
				break;
			}
		}
		return tmp;
	}
	/**
	 * Writes each line of the profile file verbatim to the kgamma node for its line number; lines
	 * after the seventh have no node and are skipped. No send is triggered here. Returns true only
	 * if reading finished without an IOException.
	 */
	private boolean loadProfile(String profile) {
		boolean ret = false;
		Scanner sc = null;
		String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();

		try {
			File profileFile = new File(sdcard+"/com.lantador.fauxdisplay/profiles/" + profile);
			sc = new Scanner(new FileReader(profileFile));

			int currLine = 0;
			while (sc.hasNextLine()) {
				String line = sc.nextLine();
				String path = getGammaPathForSlot(currLine);
				if (path != null)
					Utils.writeFile(path, line);
				currLine++;
			}
			ret = true;
		}
		catch ( IOException e ) {
			e.printStackTrace( );
		} finally {
			try {
				assert sc != null;
				sc.close();
			} catch (Exception e) {
			}
		}
		return ret;
	}
	/**
	 * Only the odd keys 5 to 17 map to a node; any other key gives null. readGammaValue and
	 * restoreColorSettings use these same keys.
	 */
	private String getGammaPathForIndex(int index) {
		String path = null;
		switch (index) {
			case 5: {
				path = kgammaW;
				break;
			}
			case 7: {
				path = kgammaRp;
				break;
			}
			case 9: {
				path = kgammaRn;
				break;
			}
			case 11: {
				path = kgammaGp;
				break;
			}
			case 13: {
				path = kgammaGn;
				break;
			}
			case 15: {
				path = kgammaBp;
				break;
			}
			case 17: {
				path = kgammaBn;
				break;
			}
		}
		return path;
	}
	/**
	 * Does nothing unless the file exists under the profiles directory. It records the name in
	 * advProfiles, the list that getAdvProfileNames returns, once only, and then writes the file
	 * to the kgamma nodes.
	 */
	private void selectAdvancedProfile(String advProfile) {
		String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
		if (Utils.fileExists(sdcard+"/com.lantador.fauxdisplay/profiles/" + advProfile)) {
			if (!advProfiles.contains(advProfile)) {
				advProfiles.add(advProfile);
			}
			loadProfile(advProfile);
		}
	}
	
	private String getGammaPathForSlot(int slot) {
		String result = null;

		// Maps a profile line number to its kgamma sysfs file
        switch (slot) {
			case 0: {
				result = getGammaPathForIndex(15);
				break;
			}
			case 1: {
				result = getGammaPathForIndex(17);
				break;
			}
			case 2: {
				result = getGammaPathForIndex(11);
				break;
			}
			case 3: {
				result = getGammaPathForIndex(13);
				break;
			}
			case 4: {
				result = getGammaPathForIndex(7);
				break;
			}
			case 5: {
				result = getGammaPathForIndex(9);
				break;
			}
			case 6: {
				result = getGammaPathForIndex(5);
				break;
			}
		}
		return result;
	}
	/**
	 * The parameter is a getGammaPathForIndex key, not a path, and it shadows the static valPath
	 * field.
	 */
	private String readGammaValue(int valPath) {
		return Utils.readFirstLine(getGammaPathForIndex(valPath));
	}
	/**
	 * Each line must have a name token and then at least 48 numeric tokens, with channels
	 * interleaved: tokens 1, 2 and 3 feed R, G and B, and so on. Paired entries combine as low +
	 * (high << 4); for example, tokens 31 = 5 and 34 = 3 give 5 + 48 = 53. A malformed number or a
	 * short line throws an exception that the IOException catch does not handle.
	 */
	private void loadPresetTables() {
		Scanner sc = null;
		String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
		String path = sdcard+"/com.lantador.fauxclock/fauxdisplay.txt";
		String presetRow;
		if (presetTables.size() == 0) {
			try {
				sc = new Scanner(new FileReader(new File(path)));
				while (sc.hasNextLine()) {
					presetRow = sc.nextLine();
					String[] tokens = presetRow.split("\\s+");
					presetProfileNames.add(tokens[0]);

					// Entry 9 of each row comes from tokens 1 to 3; applyPreset writes it to kcal
					// as that channel's component instead of sending it with the gamma table.
					Integer[] aR = {Integer.parseInt(tokens[31])+(Integer.parseInt(tokens[34])<<4),
									Integer.parseInt(tokens[37])+(Integer.parseInt(tokens[40])<<4),
									Integer.parseInt(tokens[43])+(Integer.parseInt(tokens[46])<<4),
									Integer.parseInt(tokens[10])+(Integer.parseInt(tokens[13])<<4),
									Integer.parseInt(tokens[4]),
									Integer.parseInt(tokens[7]),
									Integer.parseInt(tokens[16])+(Integer.parseInt(tokens[19])<<4),
									Integer.parseInt(tokens[25])+(Integer.parseInt(tokens[28])<<4),
									Integer.parseInt(tokens[22]),
									Integer.parseInt(tokens[1])};
					presetTables.add(aR);

					Integer[] aG = {Integer.parseInt(tokens[32])+(Integer.parseInt(tokens[35])<<4),
									Integer.parseInt(tokens[38])+(Integer.parseInt(tokens[41])<<4),
									Integer.parseInt(tokens[44])+(Integer.parseInt(tokens[47])<<4),
									Integer.parseInt(tokens[11])+(Integer.parseInt(tokens[14])<<4),
									Integer.parseInt(tokens[5]),
									Integer.parseInt(tokens[8]),
									Integer.parseInt(tokens[17])+(Integer.parseInt(tokens[20])<<4),
									Integer.parseInt(tokens[26])+(Integer.parseInt(tokens[29])<<4),
									Integer.parseInt(tokens[23]),
									Integer.parseInt(tokens[2])};
					presetTables.add(aG);

					Integer[] aB = {Integer.parseInt(tokens[33])+(Integer.parseInt(tokens[36])<<4),
									Integer.parseInt(tokens[39])+(Integer.parseInt(tokens[42])<<4),
									Integer.parseInt(tokens[45])+(Integer.parseInt(tokens[48])<<4),
									Integer.parseInt(tokens[12])+(Integer.parseInt(tokens[15])<<4),
									Integer.parseInt(tokens[6]),
									Integer.parseInt(tokens[9]),
									Integer.parseInt(tokens[18])+(Integer.parseInt(tokens[21])<<4),
									Integer.parseInt(tokens[27])+(Integer.parseInt(tokens[30])<<4),
									Integer.parseInt(tokens[24]),
									Integer.parseInt(tokens[3])};
					presetTables.add(aB);
				}
			} catch ( IOException e ) {
				e.printStackTrace( );
			} finally {
				try {
					assert sc != null;
					sc.close();
				} catch (Exception e) {
				}
			}
		}
	}
	/**
	 * The lists are static, so the size checks keep a second instance from adding the labels
	 * again.
	 */
	private void buildPresetNames() {
		if (fineOffsetNames.size() == 0) {
			fineOffsetNames.add(FINE_OFFSET_LABELS[0]);
			fineOffsetNames.add(FINE_OFFSET_LABELS[1]);
			fineOffsetNames.add(FINE_OFFSET_LABELS[2]);
			fineOffsetNames.add(FINE_OFFSET_LABELS[3]);
			fineOffsetNames.add(FINE_OFFSET_LABELS[4]);
			fineOffsetNames.add(FINE_OFFSET_LABELS[5]);
			Log.i(TAG, "FineOffset Presets names Built!");
		}
		if (gradOffsetNames.size() == 0) {
			gradOffsetNames.add(GRAD_OFFSET_LABELS[0]);
			gradOffsetNames.add(GRAD_OFFSET_LABELS[1]);
			gradOffsetNames.add(GRAD_OFFSET_LABELS[2]);
			gradOffsetNames.add(GRAD_OFFSET_LABELS[3]);
			gradOffsetNames.add(GRAD_OFFSET_LABELS[4]);
			gradOffsetNames.add(GRAD_OFFSET_LABELS[5]);
			gradOffsetNames.add(GRAD_OFFSET_LABELS[6]);
			Log.i(TAG, "GradOffset Presets names Built!");
		}
	}
	private String readKcalString() {
		return (Utils.fileExists(kcal)) ? Utils.readFirstLine(kcal) : null;
	}
	//-------------------------------------------------------------------//
	// ColorControlInterface functions.

	@Override
	public int getKcalComponent(int color) {
		String krgb = readKcalString();
		int retVal = 0;
		if (krgb != null) {
			String kSlice[] = krgb.split(" ");
			if (kSlice.length == 3) retVal = Integer.parseInt(kSlice[color]);
		}
		return retVal;
	}

	@Override
	public void restoreColorSettings() {
		// Nothing is replayed unless PhoneManager reports color control as available, that is,
		// anything other than -1.
		if (PhoneManager.supportsColorControl() != -1) {
			String rgb = readKcalString();
			if (rgb != null) {
				// With no saved color_temp, the current kcal value is written back unchanged.
				Utils.writeFile(kcal, prefs.getString("color_temp", rgb));
				Utils.writeFile(kcalCtrl, "1");
			} else {
				Log.e(TAG, "get read system colors!");
			}
			if (isGammaSupported()) {
				if (presetNames != null && presetNames.length != 0) {
					// applyPreset may itself rewrite kcal and color_temp and save new gamma
					// strings, so the gamma and kcal writes below read preferences that may have
					// just changed.
					applyPreset(prefs.getString("preset_profile", presetNames[0]), prefs.getInt("preset_profile_posn", 0));
				}
				gammaR = parseGammaString(prefs.getString("gamma_r", Utils.readFirstLine(gammaRPath)));
				gammaG = parseGammaString(prefs.getString("gamma_g", Utils.readFirstLine(gammaGPath)));
				gammaB = parseGammaString(prefs.getString("gamma_b", Utils.readFirstLine(gammaBPath)));
				formatGammaChannel(0);
				formatGammaChannel(1);
				formatGammaChannel(2);
				// Writing kcal a second time leaves the node matching color_temp after
				// applyPreset's setKcalComponent calls.
				rgb = readKcalString();
				if (rgb != null) {
					Utils.writeFile(kcal, prefs.getString("color_temp", rgb));
					Utils.writeFile(kcalCtrl, "1");
				} else {
					Log.e(TAG, "get read system colors!");
				}
			} else {
				Log.w(TAG, "Gamma adjustment not supported!");
			}
			if (hasGammaSend()) {
				Utils.installFauxDisplayProfiles();
				// Each kgamma node gets its saved string, or its own current value when none was
				// saved; triggerGammaSend then commits the group.
				Utils.writeFile(kgammaW, prefs.getString("gamma_w", readGammaValue(5)));
				Utils.writeFile(kgammaRp, prefs.getString("gamma_rp", readGammaValue(7)));
				Utils.writeFile(kgammaGp, prefs.getString("gamma_gp", readGammaValue(11)));
				Utils.writeFile(kgammaBp, prefs.getString("gamma_bp", readGammaValue(15)));
				Utils.writeFile(kgammaRn, prefs.getString("gamma_rn", readGammaValue(9)));
				Utils.writeFile(kgammaGn, prefs.getString("gamma_gn", readGammaValue(13)));
				Utils.writeFile(kgammaBn, prefs.getString("gamma_bn", readGammaValue(17)));
				triggerGammaSend();
			}
			if (isContrastSupported()) {
				// Passing persist false keeps the replay from rewriting preferences; the default
				// is the node's current clamped value.
				setContrast(prefs.getInt("mdss_contrast", getContrast()), false);
			}
			if (isHueSupported()) {
				setHue(prefs.getInt("mdss_hue", getHue()), false);
			}
			if (isGammaControlSupported()) {
				setGammaValue(prefs.getInt("mdss_gamma", getGammaValue()), false);
			}
			if (isSaturationSupported()) {
				setSaturation(prefs.getInt("mdss_saturation", getSaturation()), false);
			}
		}
	}

	@Override
	public void setKcalComponent(int color, String krgb) {
		String newCustomString = "";
		switch(color){
			case 0: //Red
				newCustomString = krgb + " " +
						Integer.toString(getKcalComponent(1)) + " " +
						Integer.toString(getKcalComponent(2));
				break;
			case 1: //Green
				newCustomString = Integer.toString(getKcalComponent(0)) + " " +
						krgb + " " +
						Integer.toString(getKcalComponent(2));
				break;
			case 2: //Blue
				newCustomString = Integer.toString(getKcalComponent(0)) + " " +
						Integer.toString(getKcalComponent(1)) + " " +
						krgb;
				break;
		}
		Utils.writeFile(kcal, newCustomString);
		Utils.writeFile(kcalCtrl, "1");
		prefsEditor.putString("color_temp", newCustomString).apply();
	}

	@Override
	public void setSaturation(int value, boolean persist) {
		if (isSaturationSupported()) {
			int toWrite = value;
	
			// The value is clamped to 224..383 only when the node exists, so 500 is written and
			// saved as 383. Without the node, the raw value is saved.
			if (toWrite < 224) {
				toWrite = 224;
			}
	
			if (toWrite > 383) {
				toWrite = 383;
			}
			Utils.writeFile(satPath, Integer.toString(toWrite));
			value = toWrite;
		}
		if (persist) {
			prefsEditor.putInt("mdss_saturation", value).apply();
		}
	}

	@Override
	public void onProfileChanged(String val) {
	}

	@Override
	public void applyPreset(String profileName, int byPass) {
		if (byPass != 0 ) {
			gammaR = toIntArray(presetTables.get(byPass * 3));
			gammaG = toIntArray(presetTables.get(byPass * 3 + 1));
			gammaB = toIntArray(presetTables.get(byPass * 3 + 2));
			setKcalComponent(0, Integer.toString(gammaR[9]));
			setKcalComponent(1, Integer.toString(gammaG[9]));
			setKcalComponent(2, Integer.toString(gammaB[9]));
			prefsEditor.putString("gamma_r", formatGammaChannel(0)).apply();
			prefsEditor.putString("gamma_g", formatGammaChannel(1)).apply();
			prefsEditor.putString("gamma_b", formatGammaChannel(2)).apply();
		} else {
			gammaR = parseGammaString(prefs.getString("gamma_r", Utils.readFirstLine(gammaRPath)));
			formatGammaChannel(0);
			gammaG = parseGammaString(prefs.getString("gamma_g", Utils.readFirstLine(gammaGPath)));
			formatGammaChannel(1);
			gammaB = parseGammaString(prefs.getString("gamma_b", Utils.readFirstLine(gammaBPath)));
			formatGammaChannel(2);
			prefsEditor.putString("gamma_r", formatGammaChannel(0)).apply();
			prefsEditor.putString("gamma_g", formatGammaChannel(1)).apply();
			prefsEditor.putString("gamma_b", formatGammaChannel(2)).apply();
		}
		// Nothing is applied on this line; the apply on the next line commits both edits, because
		// they share one editor.
		prefsEditor.putInt("preset_profile_posn", byPass);
		prefsEditor.putString("preset_profile", profileName).apply();
	}

	@Override
	public void triggerGammaApply(boolean applyGamma) {
		// Writes "1" only when the apply node exists.
		if (Utils.fileExists(gammaApplyPath)) {
			Utils.writeFile(gammaApplyPath, "1");
		}
	}

	@Override
	public int getMidPointGamma(int color) {
		// Reads the nodes fresh and returns the low 5 bits of index 4; for example, 0x76 gives
		// 0x16, which is 22. A color outside 0 to 2 returns 0.
		refreshGammaFromSysfs();
		int gamma = 0;

		switch (color) {
			case 0:
				gamma = gammaR[4] & 0x1f;
				break;
			case 1:
				gamma = gammaG[4] & 0x1f;
				break;
			case 2:
				gamma = gammaB[4] & 0x1f;
				break;
		}
		return gamma;
	}

	@Override
	public SharedPreferences getPrefs() {
		return prefs;
	}

	@Override
	public void setMidPointGamma(int color, String gamma) {
		String key = null;
		switch (color) {
			case 0: {
				// The full parsed value is stored unmasked, and the array is not refreshed first,
				// so the other entries written come from the last load or preset.
				gammaR[4] = Integer.parseInt(gamma);
				key = "gamma_r";
				break;
			}
			case 1: {
				gammaG[4] = Integer.parseInt(gamma);
				key = "gamma_g";
				break;
			}
			case 2: {
				gammaB[4] = Integer.parseInt(gamma);
				key = "gamma_b";
				break;
			}
		}
		prefsEditor.putString(key, formatGammaChannel(color)).apply();
	}

	@Override
	public void setHue(int value, boolean persist) {
		if (isHueSupported()) {
			int toWrite = value;

			// Clamped to 0..1536 when the node exists.
			if (toWrite < 0) {
				toWrite = 0;
			}

			if (toWrite > 1536) {
				toWrite = 1536;
			}
			Utils.writeFile(huePath, Integer.toString(toWrite));
			value = toWrite;
		}
		if (persist) {
			prefsEditor.putInt("mdss_hue", value).apply();
		}
	}

	@Override
	public void onAdvProfileChanged(String val) {
	}

	@Override
	public int getBottomHighGamma(int color) {
		// Same as getMidPointGamma, but uses index 5.
		refreshGammaFromSysfs();
		int gamma = 0;

		switch (color) {
			case 0:
				gamma = gammaR[5] & 0x1f;
				break;
			case 1:
				gamma = gammaG[5] & 0x1f;
				break;
			case 2:
				gamma = gammaB[5] & 0x1f;
				break;
		}
		return gamma;
	}

	@Override
	public SharedPreferences.Editor getPrefsEditor() {
		return prefsEditor;
	}

	@Override
	public void setBottomHighGamma(int color, String gamma) {
		String key = null;

		switch (color) {
			case 0: {
				// Like setMidPointGamma, this changes only index 5 of the in-memory table before
				// the whole channel is rewritten and saved.
				gammaR[5] = Integer.parseInt(gamma);
				key = "gamma_r";
				break;
			}
			case 1: {
				gammaG[5] = Integer.parseInt(gamma);
				key = "gamma_g";
				break;
			}
			case 2: {
				gammaB[5] = Integer.parseInt(gamma);
				key = "gamma_b";
				break;
			}
		}
		prefsEditor.putString(key, formatGammaChannel(color)).apply();
	}

	@Override
	public void setContrast(int value, boolean persist) {
		if (isContrastSupported()) {
			int toWrite = value;

			// Clamped to 128..383 when the node exists; for example, 100 becomes 128.
			if (toWrite < 128) {
				toWrite = 128;
			}

			if (toWrite > 383) {
				toWrite = 383;
			}

			Utils.writeFile(contPath, Integer.toString(toWrite));
			value = toWrite;
		}
		if (persist) {
			prefsEditor.putInt("mdss_contrast", value).apply();
		}
	}

	@Override
	public void saveAdvancedProfile(String profileName) {
		// Writes the profile file to the nodes and then reads each node back into preferences, so
		// restoreColorSettings can replay them later. The single apply at the end commits all
		// eight edits. No send is triggered.
		selectAdvancedProfile(profileName);
		prefsEditor.putString("gamma_w", readGammaValue(5));
		prefsEditor.putString("gamma_rp", readGammaValue(7));
		prefsEditor.putString("gamma_gp", readGammaValue(11));
		prefsEditor.putString("gamma_bp", readGammaValue(15));
		prefsEditor.putString("gamma_rn", readGammaValue(9));
		prefsEditor.putString("gamma_gn", readGammaValue(13));
		prefsEditor.putString("gamma_bn", readGammaValue(17));
		prefsEditor.putString("adv_profile", profileName).apply();
	}

	@Override
	public void fixPermissions() {
		// The kcal files are always included. The mipi gamma files are added only when gamma is
		// supported, and the kgamma files run as a separate batch only when kgamma_send exists.
		// Each node is handed to this app, which alone may write it; all users may read it.
		final int uid = android.os.Process.myUid();
		final ArrayList<String> commands = new ArrayList<String>();
		commands.add("chown " + uid + " " + kcal + " " + kcalCtrl);
		commands.add("chmod 644 " + kcal);
		commands.add("chmod 644 " + kcalCtrl);
		if (isGammaSupported()) {
			commands.add("chown " + uid + " " + gammaRPath + " " + gammaGPath + " " + gammaBPath + " " + gammaApplyPath);
			commands.add("chmod 644 " + gammaRPath);
			commands.add("chmod 644 " + gammaGPath);
			commands.add("chmod 644 " + gammaBPath);
			commands.add("chmod 644 " + gammaApplyPath);
			Utils.runRootCommands(commands);
		} else {
			Utils.runRootCommands(commands);
		}

		final ArrayList<String> commands2 = new ArrayList<String>();
		if (hasGammaSend()) {
			commands2.add("chown " + uid + " " + kgammaW + " " + kgammaBn + " " + kgammaBp + " " + kgammaGn + " "
					+ kgammaGp + " " + kgammaRn + " " + kgammaRp + " " + kgammaSend);
			commands2.add("chmod 644 " + kgammaW);
			commands2.add("chmod 644 " + kgammaBn);
			commands2.add("chmod 644 " + kgammaBp);
			commands2.add("chmod 644 " + kgammaGn);
			commands2.add("chmod 644 " + kgammaGp);
			commands2.add("chmod 644 " + kgammaRn);
			commands2.add("chmod 644 " + kgammaRp);
			commands2.add("chmod 644 " + kgammaSend);
			Utils.runRootCommands(commands2);
		}
		Log.i(TAG, "fix permissions...");
	}

	/**
	 * The preset arrays are copied, so later calls to setMidPointGamma or setBottomHighGamma leave
	 * the factory values as they are. A presetNumber outside 0–3 changes nothing.
	 */
	@Override
	public void applyFactoryPreset(int presetNumber) {
		switch (presetNumber) {
			case 0: {
				gammaR = GAMMA_PRESET_0_R.clone();
				gammaG = GAMMA_PRESET_0_G.clone();
				gammaB = GAMMA_PRESET_0_B.clone();
				// The string that is saved is the same one just written to the node, so the node
				// and preference agree.
				prefsEditor.putString("gamma_r", formatGammaChannel(0)).apply();
				prefsEditor.putString("gamma_g", formatGammaChannel(1)).apply();
				prefsEditor.putString("gamma_b", formatGammaChannel(2)).apply();
				break;
			}
			case 1: {
				gammaR = GAMMA_PRESET_1_R.clone();
				gammaG = GAMMA_PRESET_1_G.clone();
				gammaB = GAMMA_PRESET_1_B.clone();
				prefsEditor.putString("gamma_r", formatGammaChannel(0)).apply();
				prefsEditor.putString("gamma_g", formatGammaChannel(1)).apply();
				prefsEditor.putString("gamma_b", formatGammaChannel(2)).apply();
				break;
			}
			case 2: {
				gammaR = GAMMA_PRESET_2_R.clone();
				gammaG = GAMMA_PRESET_2_G.clone();
				gammaB = GAMMA_PRESET_2_B.clone();
				prefsEditor.putString("gamma_r", formatGammaChannel(0)).apply();
				prefsEditor.putString("gamma_g", formatGammaChannel(1)).apply();
				prefsEditor.putString("gamma_b", formatGammaChannel(2)).apply();
				break;
			}
			case 3: {
				gammaR = GAMMA_PRESET_3_R.clone();
				gammaG = GAMMA_PRESET_3_G.clone();
				gammaB = GAMMA_PRESET_3_B.clone();
				prefsEditor.putString("gamma_r", formatGammaChannel(0)).apply();
				prefsEditor.putString("gamma_g", formatGammaChannel(1)).apply();
				prefsEditor.putString("gamma_b", formatGammaChannel(2)).apply();
				break;
			}
		}
	}
	@Override
	public int getLowestLevel() {
		return 0;
	}
	@Override
	public int getHighestLevel() {
		return 0;
	}
	@Override
	public boolean isGammaSupported() {
		// Checks only the red node.
		return Utils.fileExists(gammaRPath);
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public void setGammaValue(int value, boolean persist) {
		if (isGammaControlSupported()) {
			int toWrite = value;

			if (toWrite < 128) {
				toWrite = 128;
			}

			if (toWrite > 383) {
				toWrite = 383;
			}

			Utils.writeFile(valPath, Integer.toString(toWrite));
			value = toWrite;
		}
		if (persist) {
			prefsEditor.putInt("mdss_gamma", value).apply();
		}
	}
	@Override
	public String[] getPresetNames() {
		// presetProfileNames is never null, so after the constructor presetNames is non-null;
		// names added to the list later do not appear in the snapshot.
		if (presetNames == null && presetProfileNames != null) {
			presetNames = presetProfileNames.toArray(new String[presetProfileNames.size()]);
		}
		return presetNames;
	}
	@Override
	public String getCurrentPresetName() {
		String preset;
		// Returns the saved preset name or the first preset, or null when fauxdisplay.txt gave no
		// lines.
		if (presetNames.length > 0) {
			preset = prefs.getString("preset_profile", presetNames[0]);
		} else {
			Log.e(TAG, "Yikes!!! No Profiles loaded!");
			return null;
		}
		return preset;
	}
	@Override
	public void reapplyColors() {
		// Repeats the kcal and gamma part of restoreColorSettings, without the kgamma nodes or the
		// hue, saturation, contrast and value nodes.
		if (PhoneManager.supportsColorControl() != -1) {
			String rgb = readKcalString();
			if (rgb != null) {
				Utils.writeFile(kcal, prefs.getString("color_temp", rgb));
				Utils.writeFile(kcalCtrl, "1");
			} else {
				Log.e(TAG, "get read system colors!");
			}
			if (isGammaSupported()) {
				if (presetNames != null && presetNames.length != 0) {
					applyPreset(prefs.getString("preset_profile", presetNames[0]), prefs.getInt("preset_profile_posn", 0));
				}
				gammaR = parseGammaString(prefs.getString("gamma_r", Utils.readFirstLine(gammaRPath)));
				gammaG = parseGammaString(prefs.getString("gamma_g", Utils.readFirstLine(gammaGPath)));
				gammaB = parseGammaString(prefs.getString("gamma_b", Utils.readFirstLine(gammaBPath)));
				formatGammaChannel(0);
				formatGammaChannel(1);
				formatGammaChannel(2);
				rgb = readKcalString();
				if (rgb != null) {
					Utils.writeFile(kcal, prefs.getString("color_temp", rgb));
					Utils.writeFile(kcalCtrl, "1");
				} else {
					Log.e(TAG, "get read system colors!");
				}
			} else {
				Log.w(TAG, "Gamma adjustment not supported!");
			}
		}
	}

	@Override
	public boolean hasGammaSend() {
		return Utils.fileExists(kgammaSend);
	}

	@Override
	public String[] getAdvProfileNames() {
		// The first call scans the profiles directory and adopts profileFiles itself as
		// advProfiles. Later calls return that cached list plus any names selectAdvancedProfile
		// has added.
		if (advProfiles != null) {
			advProfileNames = advProfiles.toArray(new String[advProfiles.size()]);
		} else {
			listProfileFiles();
			advProfiles = profileFiles;
			advProfileNames = advProfiles.toArray(new String[advProfiles.size()]);
		}
		return advProfileNames;
	}
	@Override
	public String getCurrentAdvProfileName() {
		String prof;
		// advProfileNames is set only by getAdvProfileNames, so that method must have run first.
		if (advProfileNames.length > 0) {
			prof = prefs.getString("adv_profile", advProfileNames[0]);
		} else {
			Log.e(TAG, "Yikes!!! No Profiles loaded!");
			return null;
		}
		return prof;
	}
	@Override
	public void triggerGammaSend() {
		// Writes without checking that the node exists; restoreColorSettings checks hasGammaSend
		// before calling it.
		Utils.writeFile(kgammaSend, "1");
	}
	@Override
	public boolean isSaturationSupported() {
		return Utils.fileExists(satPath);
	}

	@Override
	public int getSaturation() {
		// Returns 255 when the node is missing or unreadable; otherwise returns the node's value
		// clamped to 224..383. A non-numeric value throws NumberFormatException.
		int saturation = 255;

		if (isSaturationSupported()) {
			String sat = Utils.readFirstLine(satPath);
			if (sat != null) {
				saturation = Integer.parseInt(sat);
				if (saturation < 224) {
					saturation = 224;
				}
				if (saturation > 383) {
					return 383;
				}
			}
		}
		return saturation;

	}

	@Override
	public boolean isHueSupported() {
		return Utils.fileExists(huePath);
	}

	@Override
	public int getHue() {
		// Returns 0 when the node is missing or unreadable; otherwise returns the value clamped to
		// 0..1536.
		int hue = 0;

		if (isHueSupported()) {
			String h = Utils.readFirstLine(huePath);
			if (h != null) {
				hue = Integer.parseInt(h);
				if (hue < 0) {
					hue = 0;
				}
				if (hue > 1536) {
					return 1536;
				}
			}
		}
		return hue;
	}

	@Override
	public boolean isContrastSupported() {
		return Utils.fileExists(contPath);
	}

	@Override
	public int getContrast() {
		// Returns 255 when the node is missing or unreadable; otherwise returns the value clamped
		// to 128..383.
		int contrast = 255;

		if (isContrastSupported()) {
			String cont = Utils.readFirstLine(contPath);
			if (cont != null) {
				contrast = Integer.parseInt(cont);
				if (contrast < 128) {
					contrast = 128;
				}
				if (contrast > 383) {
					return 383;
				}
			}
		}
		return contrast;

	}
	@Override
	public boolean isGammaControlSupported() {
		return Utils.fileExists(valPath);
	}

	@Override
	public int getGammaValue() {
		// Reads the kcal_val node, with the same default of 255 and the same clamp to 128..383 as
		// getContrast.
		int value = 255;

		if (isGammaControlSupported()) {
			String val = Utils.readFirstLine(valPath);
			if (val != null) {
				value = Integer.parseInt(val);
				if (value < 128) {
					value = 128;
				}
				if (value > 383) {
					return 383;
				}
			}
		}
		return value;

	}
}
