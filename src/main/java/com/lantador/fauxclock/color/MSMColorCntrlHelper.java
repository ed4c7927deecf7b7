/*
 * Drives a display color and gamma control through four sysfs nodes under DIAG0.0, keeping
 * settings in the "color" SharedPreferences. setKcalChannel writes an RGB triple to power_rail and
 * saves it as "color_temp". setMidPoint only saves a gamma percentage and sets gammaPending.
 * applyGamma(false) then turns the saved percentages into a 256-entry packed RGB table, one power
 * curve per channel, sends it entry by entry to power_line, and rewrites power_rail from the saved
 * triple. restoreColors replays both steps, while the preset, profile and bottom-half methods do
 * nothing or return fixed values.
 */
package com.lantador.fauxclock.color;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.stericson.RootTools.RootTools;
import com.stericson.RootTools.execution.CommandCapture;
import com.lantador.fauxclock.misc.Utils;

public class MSMColorCntrlHelper implements ColorControlInterface {
	private static final String tag = "MSMColor";

	private Context context;
	/**
	 * Set by setMidPoint and restoreColors, and cleared by applyGamma(false) once all three
	 * channel tables are written; while it is false, applyGamma(false) skips the rebuild and only
	 * rewrites power_rail.
	 */
	private boolean gammaPending = false;

	private SharedPreferences prefs;
	/**
	 * One editor is created in the constructor and reused for every write; each put is followed by
	 * apply(), and getPreferencesEditor hands out this same instance.
	 */
	private SharedPreferences.Editor prefsEditor;

	private static final String powerRailPath = "/sys/devices/platform/DIAG0.0/power_rail";
	private static final String powerRailCtrlPath = "/sys/devices/platform/DIAG0.0/power_rail_ctrl";
	private static final String powerLinePath = "/sys/devices/platform/DIAG0.0/power_line";
	private static final String powerResetPath = "/sys/devices/platform/DIAG0.0/power_reset";

	/**
	 * Starts as 256 zeros, but applyGamma(boolean) points it at defaultLut before any curve is
	 * built, so from then on both names refer to one array.
	 */
	private int[] workingLut = new int[256];

	/**
	 * Mutable table of packed colors, with red in bits 16-23, green in 8-15 and blue in 0-7,
	 * matching the shifts in lutValue. It starts as the identity and is overwritten from
	 * originalLut before each rebuild.
	 */
	private int[] defaultLut = {0x000000, 0x010101, 0x020202, 0x030303,
			0x040404, 0x050505, 0x060606, 0x070707, 0x080808, 0x090909, 0x0a0a0a, 0x0b0b0b, 0x0c0c0c, 0x0d0d0d, 0x0e0e0e, 0x0f0f0f,
			0x101010, 0x111111, 0x121212, 0x131313, 0x141414, 0x151515, 0x161616, 0x171717, 0x181818, 0x191919, 0x1a1a1a, 0x1b1b1b, 0x1c1c1c, 0x1d1d1d,	0x1e1e1e, 0x1f1f1f,
			0x202020, 0x212121, 0x222222, 0x232323, 0x242424, 0x252525, 0x262626, 0x272727, 0x282828, 0x292929, 0x2a2a2a, 0x2b2b2b, 0x2c2c2c, 0x2d2d2d,	0x2e2e2e, 0x2f2f2f,
			0x303030, 0x313131, 0x323232, 0x333333, 0x343434, 0x353535, 0x363636, 0x373737, 0x383838, 0x393939, 0x3a3a3a, 0x3b3b3b, 0x3c3c3c, 0x3d3d3d,	0x3e3e3e, 0x3f3f3f,
			0x404040, 0x414141, 0x424242, 0x434343, 0x444444, 0x454545, 0x464646, 0x474747, 0x484848, 0x494949, 0x4a4a4a, 0x4b4b4b, 0x4c4c4c, 0x4d4d4d,	0x4e4e4e, 0x4f4f4f, 
			0x505050, 0x515151, 0x525252, 0x535353, 0x545454, 0x555555, 0x565656, 0x575757, 0x585858, 0x595959, 0x5a5a5a, 0x5b5b5b, 0x5c5c5c, 0x5d5d5d, 0x5e5e5e, 0x5f5f5f,
			0x606060, 0x616161, 0x626262, 0x636363, 0x646464, 0x656565, 0x666666, 0x676767, 0x686868, 0x696969, 0x6a6a6a, 0x6b6b6b, 0x6c6c6c, 0x6d6d6d, 0x6e6e6e, 0x6f6f6f,	
			0x707070, 0x717171, 0x727272, 0x737373, 0x747474, 0x757575, 0x767676, 0x777777, 0x787878, 0x797979, 0x7a7a7a, 0x7b7b7b, 0x7c7c7c, 0x7d7d7d, 0x7e7e7e, 0x7f7f7f,
			0x808080, 0x818181, 0x828282, 0x838383, 0x848484, 0x858585, 0x868686, 0x878787, 0x888888, 0x898989, 0x8a8a8a, 0x8b8b8b, 0x8c8c8c, 0x8d8d8d, 0x8e8e8e, 0x8f8f8f,
			0x909090, 0x919191, 0x929292, 0x939393, 0x949494, 0x959595, 0x969696, 0x979797, 0x989898, 0x999999, 0x9a9a9a, 0x9b9b9b, 0x9c9c9c, 0x9d9d9d, 0x9e9e9e, 0x9f9f9f,
			0xa0a0a0, 0xa1a1a1, 0xa2a2a2, 0xa3a3a3, 0xa4a4a4, 0xa5a5a5, 0xa6a6a6, 0xa7a7a7, 0xa8a8a8, 0xa9a9a9, 0xaaaaaa, 0xababab, 0xacacac, 0xadadad, 0xaeaeae, 0xafafaf,
			0xb0b0b0, 0xb1b1b1, 0xb2b2b2, 0xb3b3b3, 0xb4b4b4, 0xb5b5b5, 0xb6b6b6, 0xb7b7b7, 0xb8b8b8, 0xb9b9b9, 0xbababa, 0xbbbbbb, 0xbcbcbc, 0xbdbdbd, 0xbebebe, 0xbfbfbf,
			0xc0c0c0, 0xc1c1c1, 0xc2c2c2, 0xc3c3c3, 0xc4c4c4, 0xc5c5c5, 0xc6c6c6, 0xc7c7c7, 0xc8c8c8, 0xc9c9c9, 0xcacaca, 0xcbcbcb, 0xcccccc, 0xcdcdcd, 0xcecece, 0xcfcfcf,
			0xd0d0d0, 0xd1d1d1, 0xd2d2d2, 0xd3d3d3, 0xd4d4d4, 0xd5d5d5, 0xd6d6d6, 0xd7d7d7, 0xd8d8d8, 0xd9d9d9, 0xdadada, 0xdbdbdb, 0xdcdcdc, 0xdddddd, 0xdedede, 0xdfdfdf,
			0xe0e0e0, 0xe1e1e1, 0xe2e2e2, 0xe3e3e3, 0xe4e4e4, 0xe5e5e5, 0xe6e6e6, 0xe7e7e7, 0xe8e8e8, 0xe9e9e9, 0xeaeaea, 0xebebeb, 0xececec, 0xededed, 0xeeeeee, 0xefefef,
			0xf0f0f0, 0xf1f1f1, 0xf2f2f2, 0xf3f3f3, 0xf4f4f4, 0xf5f5f5, 0xf6f6f6, 0xf7f7f7, 0xf8f8f8, 0xf9f9f9, 0xfafafa, 0xfbfbfb, 0xfcfcfc, 0xfdfdfd, 0xfefefe, 0xffffff };

	/**
	 * Read-only identity table, where entry i holds i in all three bytes (entry 0x80 is 0x808080);
	 * it resets defaultLut so a rebuild or restore starts from an unchanged table.
	 */
	private final int[] originalLut = { 0x000000, 0x010101, 0x020202, 0x030303,
			0x040404, 0x050505, 0x060606, 0x070707, 0x080808, 0x090909, 0x0a0a0a, 0x0b0b0b, 0x0c0c0c, 0x0d0d0d, 0x0e0e0e, 0x0f0f0f,
			0x101010, 0x111111, 0x121212, 0x131313, 0x141414, 0x151515, 0x161616, 0x171717, 0x181818, 0x191919, 0x1a1a1a, 0x1b1b1b, 0x1c1c1c, 0x1d1d1d,	0x1e1e1e, 0x1f1f1f,
			0x202020, 0x212121, 0x222222, 0x232323, 0x242424, 0x252525, 0x262626, 0x272727, 0x282828, 0x292929, 0x2a2a2a, 0x2b2b2b, 0x2c2c2c, 0x2d2d2d,	0x2e2e2e, 0x2f2f2f,
			0x303030, 0x313131, 0x323232, 0x333333, 0x343434, 0x353535, 0x363636, 0x373737, 0x383838, 0x393939, 0x3a3a3a, 0x3b3b3b, 0x3c3c3c, 0x3d3d3d,	0x3e3e3e, 0x3f3f3f,
			0x404040, 0x414141, 0x424242, 0x434343, 0x444444, 0x454545, 0x464646, 0x474747, 0x484848, 0x494949, 0x4a4a4a, 0x4b4b4b, 0x4c4c4c, 0x4d4d4d,	0x4e4e4e, 0x4f4f4f, 
			0x505050, 0x515151, 0x525252, 0x535353, 0x545454, 0x555555, 0x565656, 0x575757, 0x585858, 0x595959, 0x5a5a5a, 0x5b5b5b, 0x5c5c5c, 0x5d5d5d, 0x5e5e5e, 0x5f5f5f,
			0x606060, 0x616161, 0x626262, 0x636363, 0x646464, 0x656565, 0x666666, 0x676767, 0x686868, 0x696969, 0x6a6a6a, 0x6b6b6b, 0x6c6c6c, 0x6d6d6d, 0x6e6e6e, 0x6f6f6f,	
			0x707070, 0x717171, 0x727272, 0x737373, 0x747474, 0x757575, 0x767676, 0x777777, 0x787878, 0x797979, 0x7a7a7a, 0x7b7b7b, 0x7c7c7c, 0x7d7d7d, 0x7e7e7e, 0x7f7f7f,
			0x808080, 0x818181, 0x828282, 0x838383, 0x848484, 0x858585, 0x868686, 0x878787, 0x888888, 0x898989, 0x8a8a8a, 0x8b8b8b, 0x8c8c8c, 0x8d8d8d, 0x8e8e8e, 0x8f8f8f,
			0x909090, 0x919191, 0x929292, 0x939393, 0x949494, 0x959595, 0x969696, 0x979797, 0x989898, 0x999999, 0x9a9a9a, 0x9b9b9b, 0x9c9c9c, 0x9d9d9d, 0x9e9e9e, 0x9f9f9f,
			0xa0a0a0, 0xa1a1a1, 0xa2a2a2, 0xa3a3a3, 0xa4a4a4, 0xa5a5a5, 0xa6a6a6, 0xa7a7a7, 0xa8a8a8, 0xa9a9a9, 0xaaaaaa, 0xababab, 0xacacac, 0xadadad, 0xaeaeae, 0xafafaf,
			0xb0b0b0, 0xb1b1b1, 0xb2b2b2, 0xb3b3b3, 0xb4b4b4, 0xb5b5b5, 0xb6b6b6, 0xb7b7b7, 0xb8b8b8, 0xb9b9b9, 0xbababa, 0xbbbbbb, 0xbcbcbc, 0xbdbdbd, 0xbebebe, 0xbfbfbf,
			0xc0c0c0, 0xc1c1c1, 0xc2c2c2, 0xc3c3c3, 0xc4c4c4, 0xc5c5c5, 0xc6c6c6, 0xc7c7c7, 0xc8c8c8, 0xc9c9c9, 0xcacaca, 0xcbcbcb, 0xcccccc, 0xcdcdcd, 0xcecece, 0xcfcfcf,
			0xd0d0d0, 0xd1d1d1, 0xd2d2d2, 0xd3d3d3, 0xd4d4d4, 0xd5d5d5, 0xd6d6d6, 0xd7d7d7, 0xd8d8d8, 0xd9d9d9, 0xdadada, 0xdbdbdb, 0xdcdcdc, 0xdddddd, 0xdedede, 0xdfdfdf,
			0xe0e0e0, 0xe1e1e1, 0xe2e2e2, 0xe3e3e3, 0xe4e4e4, 0xe5e5e5, 0xe6e6e6, 0xe7e7e7, 0xe8e8e8, 0xe9e9e9, 0xeaeaea, 0xebebeb, 0xececec, 0xededed, 0xeeeeee, 0xefefef,
			0xf0f0f0, 0xf1f1f1, 0xf2f2f2, 0xf3f3f3, 0xf4f4f4, 0xf5f5f5, 0xf6f6f6, 0xf7f7f7, 0xf8f8f8, 0xf9f9f9, 0xfafafa, 0xfbfbfb, 0xfcfcfc, 0xfdfdfd, 0xfefefe, 0xffffff };

	@Override
	public void fixPermissions() {
		// Runs only when RootTools.j() returns true. It hands the four nodes to this app, which
		// alone may write them; all users may read them.
		if (RootTools.j()) {
			Utils.runCommand(
					new CommandCapture(0, "chown " + android.os.Process.myUid() + " " + powerRailPath + " " + powerRailCtrlPath
							+ " " + powerLinePath + " " + powerResetPath,
							"chmod 644 " + powerRailPath, "chmod 644 " + powerRailCtrlPath,
							"chmod 644 " + powerLinePath, "chmod 644 " + powerResetPath));
		}
		// The message is logged whether or not the root branch ran.
		Log.i(tag, "fix permissions...");
	}

	public MSMColorCntrlHelper(Context context) {
		this.context = context;
		// Mode 0 is Context.MODE_PRIVATE; this one store holds every key the class reads: gamma_r,
		// gamma_g, gamma_b and color_temp.
		prefs = this.context.getSharedPreferences("color", 0);
		prefsEditor = prefs.edit();
	}

	/**
	 * Matches the preset and profile methods below, which are empty or return null.
	 */
	@Override
	public boolean supportsPresets() {
		return false;
	}

	/**
	 * Any index other than 0, 1 or 2 returns 100, the same as the default for a missing key, which
	 * applyGamma(false) turns into a factor of 1.0.
	 */
	@Override
	public int getMidPoint(int index) {
		int value = 100;

		switch (index) {
		case 0: {
			value = Integer.parseInt(prefs.getString("gamma_r", "100"));
			break;
		}
		case 1: {
			value = Integer.parseInt(prefs.getString("gamma_g", "100"));
			break;
		}
		case 2: {
			value = Integer.parseInt(prefs.getString("gamma_b", "100"));
			break;
		}
		}

		return value;
	}	

	@Override
	public int getMinOffset() {
		return 0;
	}

	@Override
	public int getMaxOffset() {
		return 0;
	}

	@Override
	public int getBottomHalf(int index) {
		return 0;
	}

	/**
	 * Reads power_rail afresh on every call and splits it on single spaces; only when exactly
	 * three fields appear is the one at index parsed, so a missing node or a differently shaped
	 * line yields 0.
	 */
	@Override
	public int getKcalValue(int index) {
		int rgb = 0;
		String colorString = readPowerRail();

		if (colorString != null) {
			String[] rgbArr = colorString.split(" ");
			if (rgbArr.length == 3)
				rgb = Integer.parseInt(rgbArr[index]);
		}

		return rgb;
	}

	/**
	 * Expects at least three space-separated integers, such as "255 200 180", and passes them in
	 * order to Utils.rgbToColor.
	 */
	private int parseRgb(String rgbString) {
		String[] rgbArr = rgbString.split(" ");
		return Utils.rgbToColor(Integer.parseInt(rgbArr[0]),
				Integer.parseInt(rgbArr[1]),
				Integer.parseInt(rgbArr[2]));
	}

	/**
	 * Rebuilds the full triple by putting value in one slot and re-reading the other two from
	 * power_rail. With the node at "255 200 180", color 1 and value "128" give "255 128 180"; if
	 * the node is absent, the other slots read as 0, giving "0 128 0".
	 */
	@Override
	public void setKcalChannel(int color, String value) {
		String colorString = "";

		switch (color) {
		case 0:
			colorString = value + " " + Integer.toString(getKcalValue(1))
					+ " " + Integer.toString(getKcalValue(2));
			break;
		case 1:
			colorString = Integer.toString(getKcalValue(0)) + " " + value + " "
					+ Integer.toString(getKcalValue(2));
			break;
		case 2:
			colorString = Integer.toString(getKcalValue(0)) + " "
					+ Integer.toString(getKcalValue(1)) + " " + value;
			break;
		}
		
		// When power_line exists, a fourth field is appended in decimal: bits 0xFF00FF of
		// Utils.convertColor(0xFFFFFF), ORed with the parsed triple shifted left by 8. Either way,
		// only the triple is saved as color_temp.
		if (isGammaSupported()) {
			int argb = Utils.convertColor(0xFFFFFF) & 0xFF00FF;
			int rgb = parseRgb(colorString);
			argb |= (rgb << 8);
			
			Utils.writeValue(powerRailPath, colorString + " " + argb);

			prefsEditor.putString("color_temp", colorString).apply();
		} else {
			Utils.writeValue(powerRailPath, colorString);
			prefsEditor.putString("color_temp", colorString).apply();
		}
	}

	@Override
	public SharedPreferences getPreferences() {
		return prefs;
	}

	@Override
	public SharedPreferences.Editor getPreferencesEditor() {
		return prefsEditor;
	}

	/**
	 * Rewrites one channel byte of every entry with (v/255)^factor*255, where v is the current
	 * byte. andMask clears that byte, and orMask serves as the shift that places the new value.
	 * For factor 1.2 and v 128, this gives about 111.5, truncated to 111. Channels outside 0..2
	 * get mask 0 and shift 0, leaving only the new value in the low byte.
	 */
	private void applyGamma(int channel, float factor) {
		int andMask, orMask, index;

		switch (channel) {
		case 0:
			andMask = 0x0000FFFF;
			orMask = 16;
			break;
		case 1:
			andMask = 0x00FF00FF;
			orMask = 8;
			break;
		case 2:
			andMask = 0x00FFFF00;
			orMask = 0;
			break;
		default:
			andMask = 0x00000000;
			orMask = 0;
		}

		if (workingLut.length != 256) {
			// restore the lut
			workingLut = defaultLut;
			Log.e(tag, "empty working lut!?!?");
		}
		for (index = 0; index < 256; index++) {
			int newColor = (int) (Math.pow(
					(double) lutValue(channel, index) / 255, (double) factor) * 255);
			// The clamp matters for negative factors: any base above 0 then gives more than 1, and
			// pow(0, negative) is infinity, whose int cast is Integer.MAX_VALUE; both end at 255.
			if (newColor > 255)
				newColor = 255;

			// Because workingLut and defaultLut are the same array here, this keeps the bytes set
			// by earlier passes, so the red, blue and green passes accumulate into one table.
			workingLut[index] = defaultLut[index] & andMask;
			workingLut[index] |= newColor << orMask;
		}
	}

	/**
	 * Extracts one 8-bit channel; the shift binds tighter than the mask, so 0x6F8080 on channel 0
	 * gives 0x6F, which is 111. Any channel other than 0 or 1 reads the low byte.
	 */
	private int lutValue(int channel, int index) {
		int orMask, value;

		switch (channel) {
		case 0:
			orMask = 16;
			break;
		case 1:
			orMask = 8;
			break;
		default:
			orMask = 0;
		}

		if (workingLut.length != 256) {
			// restore the lut
			workingLut = defaultLut;
			Log.e(tag, "empty working lut!?");
		}
		value = workingLut[index];
		value = value >> orMask & 0xFF;

		return value;
	}

	/**
	 * Sends all 256 entries of one channel to power_line, one write per entry, each followed by
	 * reads that repeat while the node answers "NG"; a null or any other reply moves on to the
	 * next entry.
	 */
	private void writeLut(int channel) {
		int value;

		for (int index = 0; index < 256; index++) {
			// In the checksum below, + binds tighter than &, so the sum is masked. For example,
			// value 200, index 200 and channel 2 give 402 & 0xFF = 146.
			value = lutValue(channel, index);
			// value, channel, index and a checksum byte
			Utils.writeValue(powerLinePath, Integer.toString(value) + " "
					+ Integer.toString(channel) + " " + Integer.toString(index) + " "
					+ Integer.toString(value + index + channel & 0xFF));

			// keep reading while the driver answers "NG"
			while (true) {				
				String mResponse = Utils.readOneLine(powerLinePath);
				if (mResponse != null) {
					if (mResponse.equals("NG")) {
						continue;
					}
				}
				
				break;
			}
		}
	}

	/**
	 * Returns null when power_rail is not found, which makes restoreColors and applyGamma(boolean)
	 * log an error instead of writing, and makes getKcalValue return 0.
	 */
	private String readPowerRail() {
		String result = null;		

		if (Utils.fileExists(powerRailPath))
		{
			result = Utils.readOneLine(powerRailPath);
		}
		
		return result;
	}

	/**
	 * Writes the saved color_temp to power_rail, falling back to the node's current line, then
	 * waits one second and forces a gamma rebuild, which also writes power_rail a second time.
	 */
	@Override
	public void restoreColors() {
		String powerRail = readPowerRail();
		if (powerRail != null) {
			int argb = Utils.convertColor(0xFFFFFF) & 0xFF00FF;			
			String rgbString = prefs.getString("color_temp", powerRail);
			int rgb = parseRgb(rgbString);
		
			argb |= (rgb << 8);
			Utils.writeValue(powerRailPath, rgbString + " " + argb);
		} else {
			Log.e(tag, "can't get system colors!");
		}

		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Without this, the loop in applyGamma(false) would be skipped whenever no setMidPoint
		// call came first, and no table would be sent.
		gammaPending = true;
		applyGamma(false);
	}

	/**
	 * Only records the percentage and marks gamma as pending; nothing reaches the driver until
	 * applyGamma(false) runs.
	 */
	@Override
	public void setMidPoint(int color, String value) {
		String key = null;

		switch (color) {
		case 0:
			key = "gamma_r";
			break;
		case 1:
			key = "gamma_g";
			break;
		case 2:
			key = "gamma_b";
			break;
		}
		gammaPending = true;
		prefsEditor.putString(key, value).apply();
	}

	@Override
	public void setBottomHalf(int color, String value) {

	}

	@Override
	public String[] getProfileNames() {
		return null;
	}

	@Override
	public void loadPreset(String presetName, int value) {
	}

	/**
	 * With restore set, it resets defaultLut to the identity and writes "1" to power_reset;
	 * otherwise it rebuilds and sends the table if gamma is pending. Both paths then rewrite
	 * power_rail as restoreColors does and wait 850 ms. Only for the exact, case-sensitive brand
	 * "Samsung", and only when RootTools.j() returns true, it then echoes 1 into power_rail_ctrl.
	 */
	@Override
	public void applyGamma(boolean restore) {		

		// put lut in a predictable state
		workingLut = defaultLut;

		if (restore) {
			System.arraycopy(originalLut, 0, defaultLut, 0, defaultLut.length);
			Utils.writeValue(powerResetPath, "1");						
		} else {
			// The flag is cleared at the end of the body, so within one thread this loop runs at
			// most once per call.
			while (gammaPending) {
				float gamma_r, gamma_g, gamma_b;
				// Each curve is built from the identity table, so corrections do not compound.
				System.arraycopy(originalLut, 0, defaultLut, 0, defaultLut.length);

				// Dividing by 100 turns stored percentages into exponents, so "100" becomes 1.0
				// and "120" becomes 1.2.
				gamma_r = (float) Float.parseFloat(prefs.getString("gamma_r", "100")) / 100;
				gamma_g = (float) Float.parseFloat(prefs.getString("gamma_g", "100")) / 100;
				gamma_b = (float) Float.parseFloat(prefs.getString("gamma_b", "100")) / 100;
				
				// Channels are built in the order red, blue, green (0, 2, 1). writeLut reads the
				// shared table, so all three passes finish before the first write.
				applyGamma(0, gamma_r);
				applyGamma(2, gamma_b);
				applyGamma(1, gamma_g);

				writeLut(0);
				writeLut(2);
				writeLut(1);

				Log.i(tag, "Set Gamma Settings now!");
				gammaPending = false;
			}
		}		

		String powerRail = readPowerRail();
		if (powerRail != null) {
			int argb = Utils.convertColor(0xFFFFFF) & 0xFF00FF;	
			String rgbString = prefs.getString("color_temp", powerRail);
			int rgb = parseRgb(rgbString);		
			argb |= (rgb << 8);						
			Utils.writeValue(powerRailPath, rgbString + " " + argb);
		} else {
			Log.e(tag, "can't get system colors!");
		}

		try {
			Thread.sleep(850);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		if(Utils.getProp("ro.product.brand").equals("Samsung"))
		{
			if (RootTools.j()) {
				Utils.runCommand(new CommandCapture(0, "echo 1 > /sys/devices/platform/DIAG0.0/power_rail_ctrl"));
			}
		}
	}

	/**
	 * Logs the brand and model properties and, when RootTools.j() returns true, echoes 1 into
	 * power_rail_ctrl; it leaves the table and preferences untouched.
	 */
	@Override
	public void reset() {
		// get the device info
		String Brand = Utils.getProp("ro.product.brand");
		String Model = Utils.getProp("ro.product.model");
		Log.i(tag, "Brand is:" + Brand);
		Log.i(tag, "Model is:" + Model);

		if (RootTools.j())
			Utils.runCommand(new CommandCapture(0, "echo 1 > /sys/devices/platform/DIAG0.0/power_rail_ctrl"));

		Log.i(tag, "update LUT");
	}

	@Override
	public void setPresetName(String presetName) {

	}

	@Override
	public String getCurrentProfile() {
		return null;
	}

	@Override
	public void setProfile(String profile) {

	}

	@Override
	public void applyPreset(int kernelVersionCode) {

	}

	/**
	 * setKcalChannel picks its write format from this, so the four-field form is sent only when
	 * power_line exists.
	 */
	@Override
	public boolean isGammaSupported() {		
		return Utils.fileExists(powerLinePath);
	}
}
