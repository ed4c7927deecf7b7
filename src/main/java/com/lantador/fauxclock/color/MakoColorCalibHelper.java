/*
 * Controls a display's color through sysfs nodes: one kcal node holding three red, green and blue
 * levels, and three kgamma nodes that each take a checksum plus nine gamma values. Per-channel
 * gamma lives in the gammaR, gammaG and gammaB arrays. Setters and presets change these arrays,
 * buildGammaString writes a channel to its node and returns the text, and callers save that text
 * in the "color" preferences. restoreColors reads the saved strings and kcal value back onto the
 * nodes. Profiles come from a text file on external storage, parsed at construction into
 * presetData with three entries per line, while four fixed arrays serve applyPreset.
 */
package com.lantador.fauxclock.color;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.stericson.RootTools.RootTools;
import com.stericson.RootTools.execution.CommandCapture;
import com.lantador.fauxclock.manager.PhoneManager;
import com.lantador.fauxclock.misc.Utils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

public class MakoColorCalibHelper
  implements ColorControlInterface
{
  private static final String TAG = "MakoColor";
  private static final String KCAL_PATH = "/sys/devices/platform/kcal_ctrl.0/kcal";
  private static final String KCAL_CTRL_PATH = "/sys/devices/platform/kcal_ctrl.0/kcal_ctrl";
  /**
   * Whether the red node exists is the single test isGammaSupported and readGammaFromSysfs use for
   * the whole gamma feature; green, blue and apply are assumed to exist alongside it.
   */
  private static String KGAMMA_R_PATH = "/sys/devices/platform/mipi_lgit.1537/kgamma_r";
  private static String KGAMMA_G_PATH = "/sys/devices/platform/mipi_lgit.1537/kgamma_g";
  private static String KGAMMA_B_PATH = "/sys/devices/platform/mipi_lgit.1537/kgamma_b";
  private static String KGAMMA_APPLY_PATH = "/sys/devices/platform/mipi_lgit.1537/kgamma_apply";
  /**
   * Built-in sets for applyPreset, ten values per channel in the same order parseGamma produces;
   * buildGammaString sends only the first nine, so element 9 (255 here) is not written by that
   * path.
   */
  private static final int[] PRESET0_R = { 114, 21, 118, 0, 0, 0, 80, 48, 2, 255 };
  private static final int[] PRESET0_G = { 114, 21, 118, 0, 0, 0, 80, 48, 2, 255 };
  private static final int[] PRESET0_B = { 114, 21, 118, 0, 0, 0, 80, 48, 2, 255 };
  private static final int[] PRESET1_R = { 64, 68, 118, 1, 0, 0, 48, 32, 1, 255 };
  private static final int[] PRESET1_G = { 64, 68, 118, 1, 0, 0, 48, 32, 1, 255 };
  private static final int[] PRESET1_B = { 32, 35, 116, 0, 31, 16, 80, 51, 3, 255 };
  private static final int[] PRESET2_R = { 0, 112, 119, 119, 31, 0, 119, 119, 7, 255 };
  private static final int[] PRESET2_G = { 0, 112, 119, 119, 31, 0, 119, 119, 7, 255 };
  private static final int[] PRESET2_B = { 0, 112, 119, 119, 31, 0, 119, 119, 7, 255 };
  private static final int[] PRESET3_R = { 64, 68, 118, 0, 18, 6, 83, 48, 2, 255 };
  private static final int[] PRESET3_G = { 64, 68, 118, 0, 18, 6, 83, 64, 2, 255 };
  private static final int[] PRESET3_B = { 64, 68, 118, 0, 18, 6, 83, 64, 2, 255 };
  /**
   * Static, so the cached array and the name list are shared by every instance; each new instance
   * parses the file into its own presetData and appends its names to this list again.
   */
  private static String[] profileNames;
  private static ArrayList<String> profileNameList = new ArrayList();
  /**
   * Copied in order into presetNameList by buildPresetNames.
   */
  private static final String[] PRESET_NAMES = { "Lightest 08~15", "Lighter 16~23", "Light 24~31", "Dark 32~39", "Darker 40~47", "Darkest 48~55" };

  private static ArrayList<String> presetNameList = new ArrayList();
  private static final String[] GRAD_SECTION_NAMES = { "Lower Section(-)", "Upper Section(+)", "Top High Half(-)", "Top Low Half(-)", "Mid Point(+/-)", "Bottom High Half(+)", "Bottom Low Half(+)" };

  /**
   * Like presetNameList, filled at most once per process because buildPresetNames skips a list
   * that already holds entries.
   */
  private static ArrayList<String> gradSectionNameList = new ArrayList();
  /**
   * Last text read from each kgamma node by readGammaFromSysfs, kept before parsing.
   */
  private volatile String gammaRRaw = null;
  private volatile String gammaGRaw = null;
  private volatile String gammaBRaw = null;
  /**
   * Working gamma values, ten per channel. Load paths replace whole arrays while setters edit
   * single elements; volatile makes only the reference swap visible across threads, not writes to
   * elements.
   */
  private volatile int[] gammaR = new int[10];
  private volatile int[] gammaG = new int[10];
  private volatile int[] gammaB = new int[10];

  /**
   * Three entries per profile line, red then green then blue, so profile n sits at indexes 3n to
   * 3n+2.
   */
  private ArrayList<Integer[]> presetData = new ArrayList();
  /**
   * The "color" store; keys color_temp, gamma_r, gamma_g, gamma_b, preset_profile and
   * preset_profile_posn hold the state restoreColors reapplies.
   */
  private SharedPreferences prefs;
  private Context context;
  /**
   * One editor kept for the object's life; each apply commits everything put so far, which is how
   * the putInt in loadPreset gets saved.
   */
  private SharedPreferences.Editor prefsEditor;

  /**
   * Opens preferences, copies the bundled preset file to external storage when it is absent,
   * parses it, and builds the label lists only when the red gamma node exists.
   */
  public MakoColorCalibHelper(Context paramContext)
  {
    this.context = paramContext;
    this.prefs = this.context.getSharedPreferences("color", 0);
    this.prefsEditor = this.prefs.edit();

    if (!Utils.fileExists(Environment.getExternalStorageDirectory().getPath() + "/com.lantador.fauxclock/fauxdisplay.txt")) {
      Utils.copyAsset(this.context, "fauxdisplay.txt", Environment.getExternalStorageDirectory().getPath() + "/com.lantador.fauxclock/fauxdisplay.txt");
    }

    // Must run before getProfileNames, which caches the name list once it holds names. A list
    // that is still empty at that point is read again on a later call.
    loadPresetFile();
    getProfileNames();

    if (isGammaSupported())
      buildPresetNames();
    else
      Log.e("MakoColor", "Gamma support not detected!");
  }

  // Low byte of the sum of the first nine gamma values.
  private byte checksum(int[] paramArrayOfInt)
  {
    int i = 0;

    for (int j = 0; j < 9; j++) {
      i += (paramArrayOfInt[j] & 0xFF);
    }

    // Example: values summing to 300 give (byte)300 = 44, while a sum of 200 gives -56 because
    // byte is signed, and that negative number is what buildGammaString writes.
    return (byte)i;
  }

  /**
   * Unboxes a presetData entry into a new array, so later edits to a working gamma array leave
   * presetData unchanged.
   */
  private static int[] toIntArray(Integer[] paramArrayOfInteger)
  {
    int[] arrayOfInt = new int[paramArrayOfInteger.length];

    for (int i = 0; i < paramArrayOfInteger.length; i++) {
      arrayOfInt[i] = paramArrayOfInteger[i].intValue();
    }

    return arrayOfInt;
  }

  /**
   * Skips the first token, which in strings from buildGammaString is the checksum, and fills the
   * array from the rest: "12 1 2" gives {1, 2, 0, ...}. Null gives ten zeros. More than eleven
   * tokens overflows the array, and a doubled space yields an empty token that parseInt rejects.
   */
  private int[] parseGamma(String paramString)
  {
    int[] arrayOfInt = new int[10];

    if (paramString != null)
    {
      String[] arrayOfString = paramString.split(" ");

      for (int i = 0; i < arrayOfString.length - 1; i++) {
        arrayOfInt[i] = Integer.parseInt(arrayOfString[(i + 1)]);
      }

    }

    return arrayOfInt;
  }

  /**
   * Writes the chosen channel to its kgamma node as the checksum followed by nine values, each
   * with a trailing space, and returns that text so callers can store it. Values 1 to 9 sum to 45,
   * giving "45 1 2 3 4 5 6 7 8 9 ". A channel other than 0 to 2 writes nothing and returns "00 ".
   */
  private String buildGammaString(int paramInt)
  {
    String str = "00 ";

    switch (paramInt) {
    case 0:
      str = Integer.toString(checksum(this.gammaR)) + " ";

      for (int k = 0; k < 9; k++) {
        str = str + Integer.toString(this.gammaR[k]) + " ";
      }
      Utils.writeFile(KGAMMA_R_PATH, str);
      break;
    case 1:
      str = Integer.toString(checksum(this.gammaG)) + " ";

      for (int j = 0; j < 9; j++) {
        str = str + Integer.toString(this.gammaG[j]) + " ";
      }
      Utils.writeFile(KGAMMA_G_PATH, str);
      break;
    case 2:
      str = Integer.toString(checksum(this.gammaB)) + " ";

      for (int i = 0; i < 9; i++) {
        str = str + Integer.toString(this.gammaB[i]) + " ";
      }
      Utils.writeFile(KGAMMA_B_PATH, str);
    }

    return str;
  }

  // Each line of the preset file holds a profile name followed by the red, green and blue gamma values.
  private void loadPresetFile() {
    String str = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.lantador.fauxclock/fauxdisplay.txt";

    // Returns at once when this instance already holds parsed entries.
    if (this.presetData.size() != 0) return;

    Scanner localScanner = null;
    try
    {
      // A missing file raises FileNotFoundException, an IOException, so it is printed and both
      // lists stay empty; localScanner then stays null, and the NullPointerException from close in
      // finally is swallowed by the empty catch.
      localScanner = new Scanner(new FileReader(new File(str)));

      while (localScanner.hasNextLine())
      {
        String[] arrayOfString = localScanner.nextLine().split("\\s+");
        // A line needs at least 49 tokens; a shorter one, such as a blank line, is skipped before
        // its name is added.
        if (arrayOfString.length < 49) continue;
        // Added before the three entries, so name index n lines up with presetData entries 3n to
        // 3n+2 for the first instance that parses the file.
        profileNameList.add(arrayOfString[0]);

        // Each entry holds ten values. Several of them combine two tokens as low + (high << 4), so
        // 3 and 5 give 83. Element 9 comes from tokens 1 to 3 and later feeds the kcal triplet. A
        // number error is not caught by the IOException handler.
        this.presetData.add(new Integer[] { Integer.valueOf(Integer.parseInt(arrayOfString[31]) + (Integer.parseInt(arrayOfString[34]) << 4)), Integer.valueOf(Integer.parseInt(arrayOfString[37]) + (Integer.parseInt(arrayOfString[40]) << 4)), Integer.valueOf(Integer.parseInt(arrayOfString[43]) + (Integer.parseInt(arrayOfString[46]) << 4)), Integer.valueOf(Integer.parseInt(arrayOfString[10]) + (Integer.parseInt(arrayOfString[13]) << 4)), Integer.valueOf(Integer.parseInt(arrayOfString[4])), Integer.valueOf(Integer.parseInt(arrayOfString[7])), Integer.valueOf(Integer.parseInt(arrayOfString[16]) + (Integer.parseInt(arrayOfString[19]) << 4)), Integer.valueOf(Integer.parseInt(arrayOfString[25]) + (Integer.parseInt(arrayOfString[28]) << 4)), Integer.valueOf(Integer.parseInt(arrayOfString[22])), Integer.valueOf(Integer.parseInt(arrayOfString[1])) });
        // Green entry: the same layout as red with every token index shifted by one, so element 9
        // comes from token 2.
        this.presetData.add(new Integer[] { Integer.valueOf(Integer.parseInt(arrayOfString[32]) + (Integer.parseInt(arrayOfString[35]) << 4)), Integer.valueOf(Integer.parseInt(arrayOfString[38]) + (Integer.parseInt(arrayOfString[41]) << 4)), Integer.valueOf(Integer.parseInt(arrayOfString[44]) + (Integer.parseInt(arrayOfString[47]) << 4)), Integer.valueOf(Integer.parseInt(arrayOfString[11]) + (Integer.parseInt(arrayOfString[14]) << 4)), Integer.valueOf(Integer.parseInt(arrayOfString[5])), Integer.valueOf(Integer.parseInt(arrayOfString[8])), Integer.valueOf(Integer.parseInt(arrayOfString[17]) + (Integer.parseInt(arrayOfString[20]) << 4)), Integer.valueOf(Integer.parseInt(arrayOfString[26]) + (Integer.parseInt(arrayOfString[29]) << 4)), Integer.valueOf(Integer.parseInt(arrayOfString[23])), Integer.valueOf(Integer.parseInt(arrayOfString[2])) });
        // Blue entry: token indexes shifted by two from red, so element 9 comes from token 3.
        this.presetData.add(new Integer[] { Integer.valueOf(Integer.parseInt(arrayOfString[33]) + (Integer.parseInt(arrayOfString[36]) << 4)), Integer.valueOf(Integer.parseInt(arrayOfString[39]) + (Integer.parseInt(arrayOfString[42]) << 4)), Integer.valueOf(Integer.parseInt(arrayOfString[45]) + (Integer.parseInt(arrayOfString[48]) << 4)), Integer.valueOf(Integer.parseInt(arrayOfString[12]) + (Integer.parseInt(arrayOfString[15]) << 4)), Integer.valueOf(Integer.parseInt(arrayOfString[6])), Integer.valueOf(Integer.parseInt(arrayOfString[9])), Integer.valueOf(Integer.parseInt(arrayOfString[18]) + (Integer.parseInt(arrayOfString[21]) << 4)), Integer.valueOf(Integer.parseInt(arrayOfString[27]) + (Integer.parseInt(arrayOfString[30]) << 4)), Integer.valueOf(Integer.parseInt(arrayOfString[24])), Integer.valueOf(Integer.parseInt(arrayOfString[3])) });
      }
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    } finally {
      try {
        localScanner.close();
      }
      catch (Exception localException2) {
      }
    }
  }

  /**
   * Each static list is filled only when empty, so constructing more instances does not duplicate
   * labels.
   */
  private void buildPresetNames() {
    if (presetNameList.size() == 0) {
      presetNameList.add(PRESET_NAMES[0]);
      presetNameList.add(PRESET_NAMES[1]);
      presetNameList.add(PRESET_NAMES[2]);
      presetNameList.add(PRESET_NAMES[3]);
      presetNameList.add(PRESET_NAMES[4]);
      presetNameList.add(PRESET_NAMES[5]);

      Log.i("MakoColor", "FineOffset Presets names Built!");
    }

    if (gradSectionNameList.size() == 0) {
      gradSectionNameList.add(GRAD_SECTION_NAMES[0]);
      gradSectionNameList.add(GRAD_SECTION_NAMES[1]);
      gradSectionNameList.add(GRAD_SECTION_NAMES[2]);
      gradSectionNameList.add(GRAD_SECTION_NAMES[3]);
      gradSectionNameList.add(GRAD_SECTION_NAMES[4]);
      gradSectionNameList.add(GRAD_SECTION_NAMES[5]);
      gradSectionNameList.add(GRAD_SECTION_NAMES[6]);

      Log.i("MakoColor", "GradOffset Presets names Built!");
    }
  }

  /**
   * Returns the raw kcal text, or null when the node is absent; callers treat null as no reading.
   */
  private String readKcal() {
    String str = null;

    if (Utils.fileExists(KCAL_PATH)) {
      str = Utils.readFile(KCAL_PATH);
    }

    return str;
  }

  /**
   * Overwrites all three working arrays with the node values, discarding edits not yet written.
   * Green and blue are read only because red exists; when red is absent the arrays keep their
   * current values.
   */
  private void readGammaFromSysfs() {
    if (Utils.fileExists(KGAMMA_R_PATH)) {
      this.gammaRRaw = Utils.readFile(KGAMMA_R_PATH);
      this.gammaGRaw = Utils.readFile(KGAMMA_G_PATH);
      this.gammaBRaw = Utils.readFile(KGAMMA_B_PATH);

      this.gammaR = parseGamma(this.gammaRRaw);
      this.gammaG = parseGamma(this.gammaGRaw);
      this.gammaB = parseGamma(this.gammaBRaw);
    } else {
      Log.e("MakoColor", "sysfs path does NOT exist!");
    }
  }

  /**
   * Expects exactly three space-separated numbers; "255 250 240" with index 1 gives 250. A missing
   * node or any other token count gives 0, and an index outside 0 to 2 against a valid string
   * throws.
   */
  @Override
  public int getKcalValue(int paramInt) {
    String str = readKcal();
    int i = 0;

    if (str != null) {
      String[] arrayOfString = str.split(" ");

      if (arrayOfString.length == 3) {
        i = Integer.parseInt(arrayOfString[paramInt]);
      }
    }

    return i;
  }

  @Override
  public void restoreColors()
  {
    // A result of -1 skips restoring entirely.
    if (PhoneManager.supportsColorControl() == -1) {
      return;
    }

    String str1 = readKcal();

    if (str1 != null) {
      // The saved color_temp wins, and the current node text is only the fallback, so with nothing
      // saved the node gets its own value back. Each kcal write is followed by writing 1 to
      // kcal_ctrl.
      Utils.writeFile("/sys/devices/platform/kcal_ctrl.0/kcal", this.prefs.getString("color_temp", str1));
      Utils.writeFile("/sys/devices/platform/kcal_ctrl.0/kcal_ctrl", "1");
    } else {
      Log.e("MakoColor", "get read system colors!");
    }

    if (!isGammaSupported()) {
      Log.w("MakoColor", "Gamma adjustment not supported!");
    }
    else
    {
      // Reloads the saved profile by name and position; position 0 rewrites the saved gamma
      // strings, any other position writes that file profile and overwrites the saved gamma keys.
      if ((profileNames != null) && (profileNames.length != 0)) {
        loadPreset(this.prefs.getString("preset_profile", profileNames[0]), this.prefs.getInt("preset_profile_posn", 0));
      }

      // Parses the saved strings, which loadPreset may just have refreshed, and writes them again;
      // parseGamma drops each stored checksum and buildGammaString computes a new one.
      this.gammaR = parseGamma(this.prefs.getString("gamma_r", Utils.readFile(KGAMMA_R_PATH)));
      this.gammaG = parseGamma(this.prefs.getString("gamma_g", Utils.readFile(KGAMMA_G_PATH)));
      this.gammaB = parseGamma(this.prefs.getString("gamma_b", Utils.readFile(KGAMMA_B_PATH)));

      buildGammaString(0);
      buildGammaString(1);
      buildGammaString(2);

      // Writes the saved color_temp once more after the gamma writes; setKcalChannel inside
      // loadPreset also saves color_temp, so this carries any preset kcal.
      String str2 = readKcal();

      if (str2 != null) {
        Utils.writeFile("/sys/devices/platform/kcal_ctrl.0/kcal", this.prefs.getString("color_temp", str2));
        Utils.writeFile("/sys/devices/platform/kcal_ctrl.0/kcal_ctrl", "1");
      }
      else
      {
        Log.e("MakoColor", "get read system colors!");
      }
    }
  }

  /**
   * Rebuilds the three-number kcal string with one channel replaced and the other two read live
   * from the node: node "255 250 240", channel 1 and "200" give "255 200 240". Unreadable values
   * become 0, and a channel outside 0 to 2 writes an empty string. The result is also saved as
   * color_temp.
   */
  @Override
  public void setKcalChannel(int paramInt, String paramString)
  {
    String str = "";

    switch (paramInt) {
    case 0:
      str = paramString + " " + Integer.toString(getKcalValue(1)) + " " + Integer.toString(getKcalValue(2));
      break;
    case 1:
      str = Integer.toString(getKcalValue(0)) + " " + paramString + " " + Integer.toString(getKcalValue(2));
      break;
    case 2:
      str = Integer.toString(getKcalValue(0)) + " " + Integer.toString(getKcalValue(1)) + " " + paramString;
    }

    Utils.writeFile("/sys/devices/platform/kcal_ctrl.0/kcal", str);
    Utils.writeFile("/sys/devices/platform/kcal_ctrl.0/kcal_ctrl", "1");

    this.prefsEditor.putString("color_temp", str).apply();
  }

  @Override
  public void setProfile(String paramString)
  {
  }

  /**
   * Position 0 reapplies the saved gamma strings, falling back to node text, so presetData entries
   * 0 to 2 are not read here. Any other position n copies entries 3n to 3n+2 and uses element 9 of
   * each as that channel's kcal value. An n beyond the parsed profiles throws
   * IndexOutOfBoundsException.
   */
  @Override
  public void loadPreset(String paramString, int paramInt)
  {
    if (paramInt != 0) {
      this.gammaR = toIntArray((Integer[])this.presetData.get(paramInt * 3));
      this.gammaG = toIntArray((Integer[])this.presetData.get(paramInt * 3 + 1));
      this.gammaB = toIntArray((Integer[])this.presetData.get(paramInt * 3 + 2));
      setKcalChannel(0, Integer.toString(this.gammaR[9]));
      setKcalChannel(1, Integer.toString(this.gammaG[9]));
      setKcalChannel(2, Integer.toString(this.gammaB[9]));

      // Each call writes the channel's node and saves the returned string under its key.
      this.prefsEditor.putString("gamma_r", buildGammaString(0)).apply();
      this.prefsEditor.putString("gamma_g", buildGammaString(1)).apply();
      this.prefsEditor.putString("gamma_b", buildGammaString(2)).apply();
    } else {
      this.gammaR = parseGamma(this.prefs.getString("gamma_r", Utils.readFile(KGAMMA_R_PATH)));
      buildGammaString(0);
      this.gammaG = parseGamma(this.prefs.getString("gamma_g", Utils.readFile(KGAMMA_G_PATH)));
      buildGammaString(1);
      this.gammaB = parseGamma(this.prefs.getString("gamma_b", Utils.readFile(KGAMMA_B_PATH)));
      buildGammaString(2);

      // Writes each channel a second time so the stored keys hold the freshly computed checksum
      // strings.
      this.prefsEditor.putString("gamma_r", buildGammaString(0)).apply();
      this.prefsEditor.putString("gamma_g", buildGammaString(1)).apply();
      this.prefsEditor.putString("gamma_b", buildGammaString(2)).apply();
    }

    // putInt has no apply of its own; the apply on the next line commits both values.
    this.prefsEditor.putInt("preset_profile_posn", paramInt);
    this.prefsEditor.putString("preset_profile", paramString).apply();
  }

  /**
   * Writes 1 to the apply node only when it exists; the boolean argument is not read.
   */
  @Override
  public void applyGamma(boolean paramBoolean)
  {
    if (Utils.fileExists(KGAMMA_APPLY_PATH))
      Utils.writeFile(KGAMMA_APPLY_PATH, "1");
  }

  /**
   * Reads the nodes first, so edits not yet written are lost, then returns element 4 of the
   * channel masked to its low five bits: 37 (binary 100101) gives 5. Any channel besides 0 to 2
   * gives 0.
   */
  @Override
  public int getMidPoint(int paramInt)
  {
    readGammaFromSysfs();

    int i = 0;

    switch (paramInt) {
    case 0:
      i = this.gammaR[4] & 0x1F;
      break;
    case 1:
      i = this.gammaG[4] & 0x1F;
      break;
    case 2:
      i = this.gammaB[4] & 0x1F;
    }

    return i;
  }

  @Override
  public SharedPreferences getPreferences()
  {
    return this.prefs;
  }

  /**
   * Stores the parsed value without the five-bit mask getMidPoint applies, so a value above 31 is
   * written as given, then writes the channel and saves its string. It edits the arrays as they
   * are, without reading the nodes first.
   */
  @Override
  public void setMidPoint(int paramInt, String paramString)
  {
    String str = null;

    switch (paramInt) {
    case 0:
      this.gammaR[4] = Integer.parseInt(paramString);
      str = "gamma_r";
      break;
    case 1:
      this.gammaG[4] = Integer.parseInt(paramString);
      str = "gamma_g";
      break;
    case 2:
      this.gammaB[4] = Integer.parseInt(paramString);
      str = "gamma_b";
    }

    this.prefsEditor.putString(str, buildGammaString(paramInt)).apply();
  }

  @Override
  public void setPresetName(String paramString)
  {
  }

  /**
   * Same as getMidPoint but for element 5, masked to five bits.
   */
  @Override
  public int getBottomHalf(int paramInt)
  {
    readGammaFromSysfs();

    int i = 0;

    switch (paramInt) {
    case 0:
      i = this.gammaR[5] & 0x1F;
      break;
    case 1:
      i = this.gammaG[5] & 0x1F;
      break;
    case 2:
      i = this.gammaB[5] & 0x1F;
    }

    return i;
  }

  @Override
  public SharedPreferences.Editor getPreferencesEditor()
  {
    return this.prefsEditor;
  }

  /**
   * Element 5 counterpart of setMidPoint, with the same unmasked write.
   */
  @Override
  public void setBottomHalf(int paramInt, String paramString)
  {
    String str = null;

    switch (paramInt) {
    case 0:
      this.gammaR[5] = Integer.parseInt(paramString);
      str = "gamma_r";
      break;
    case 1:
      this.gammaG[5] = Integer.parseInt(paramString);
      str = "gamma_g";
      break;
    case 2:
      this.gammaB[5] = Integer.parseInt(paramString);
      str = "gamma_b";
    }

    this.prefsEditor.putString(str, buildGammaString(paramInt)).apply();
  }

  @Override
  public void fixPermissions()
  {
    // Runs only when RootTools.j() returns true. All seven commands go in one root call: the six
    // nodes are handed to this app, which alone may write them; all users may read them.
    if (RootTools.j()) {
      String str1 = "chmod 644 " + KGAMMA_R_PATH;
      String str2 = "chmod 644 " + KGAMMA_G_PATH;
      String str3 = "chmod 644 " + KGAMMA_B_PATH;
      String str4 = "chmod 644 " + KGAMMA_APPLY_PATH;
      String owner = "chown " + android.os.Process.myUid() + " " + KCAL_PATH + " " + KCAL_CTRL_PATH + " " + KGAMMA_R_PATH
          + " " + KGAMMA_G_PATH + " " + KGAMMA_B_PATH + " " + KGAMMA_APPLY_PATH;

      Utils.runRootCommand(new CommandCapture(0, owner, "chmod 644 /sys/devices/platform/kcal_ctrl.0/kcal", "chmod 644 /sys/devices/platform/kcal_ctrl.0/kcal_ctrl", str1, str2, str3, str4));
    }

    // Logged whether or not the commands ran.
    Log.i("MakoColor", "fix permissions...");
  }

  /**
   * Copies a built-in set into all three channels; clone keeps the static arrays unchanged when
   * setters later edit the working arrays. Values go to the nodes and preferences, but kcal and
   * the preset_profile keys are left as they are. An index outside 0 to 3 does nothing.
   */
  @Override
  public void applyPreset(int paramInt)
  {
    switch (paramInt) {
    case 0:
      this.gammaR = PRESET0_R.clone();
      this.gammaG = PRESET0_G.clone();
      this.gammaB = PRESET0_B.clone();

      this.prefsEditor.putString("gamma_r", buildGammaString(0)).apply();
      this.prefsEditor.putString("gamma_g", buildGammaString(1)).apply();
      this.prefsEditor.putString("gamma_b", buildGammaString(2)).apply();
      break;
    case 1:
      this.gammaR = PRESET1_R.clone();
      this.gammaG = PRESET1_G.clone();
      this.gammaB = PRESET1_B.clone();

      this.prefsEditor.putString("gamma_r", buildGammaString(0)).apply();
      this.prefsEditor.putString("gamma_g", buildGammaString(1)).apply();
      this.prefsEditor.putString("gamma_b", buildGammaString(2)).apply();
      break;
    case 2:
      this.gammaR = PRESET2_R.clone();
      this.gammaG = PRESET2_G.clone();
      this.gammaB = PRESET2_B.clone();

      this.prefsEditor.putString("gamma_r", buildGammaString(0)).apply();
      this.prefsEditor.putString("gamma_g", buildGammaString(1)).apply();
      this.prefsEditor.putString("gamma_b", buildGammaString(2)).apply();
      break;
    case 3:
      this.gammaR = PRESET3_R.clone();
      this.gammaG = PRESET3_G.clone();
      this.gammaB = PRESET3_B.clone();

      this.prefsEditor.putString("gamma_r", buildGammaString(0)).apply();
      this.prefsEditor.putString("gamma_g", buildGammaString(1)).apply();
      this.prefsEditor.putString("gamma_b", buildGammaString(2)).apply();
    }
  }

  /**
   * Fixed at 0 here, as is getMaxOffset.
   */
  @Override
  public int getMinOffset()
  {
    return 0;
  }

  @Override
  public int getMaxOffset()
  {
    return 0;
  }

  @Override
  public void reset()
  {
  }

  /**
   * Only the red kgamma node is checked.
   */
  @Override
  public boolean isGammaSupported()
  {
    return Utils.fileExists(KGAMMA_R_PATH);
  }

  @Override
  public boolean supportsPresets()
  {
    return true;
  }

  /**
   * Returns the shared static array, which is empty when the file had no usable lines.
   */
  @Override
  public String[] getProfileNames()
  {
    // Cached on the first call that finds names, so later additions to the list are not seen.
    if ((profileNames == null || profileNames.length == 0) && (profileNameList != null)) {
      profileNames = new String[profileNameList.size()];
      profileNames = (String[])profileNameList.toArray(profileNames);
    }
    return profileNames;
  }

  /**
   * Returns the saved profile name, defaulting to the first file profile; with no profiles it logs
   * and returns null. The constructor's getProfileNames call leaves profileNames non-null,
   * possibly empty.
   */
  @Override
  public String getCurrentProfile()
  {
    String str = null;

    if (profileNames.length > 0)
      str = this.prefs.getString("preset_profile", profileNames[0]);
    else
      Log.e("MakoColor", "Yikes!!! No Profiles loaded!");


    return str;
  }
}
