/*
 * Drives a Qualcomm KGSL GPU through its sysfs nodes and saves every applied setting in the "gpu"
 * SharedPreferences so restoreSettings can reapply it later. The constructor reads the governor
 * list and calls CommonQcomGPUUtils.getGpuClks. The clock methods then work with indexes into
 * CommonQcomGPUUtils.gpuClks rather than with frequencies, and that index is what gets saved under
 * "gpu_clk_freq". Each setter writes its node first and then saves through the one shared editor,
 * so setters can only be used after construction. Simple-algorithm laziness, threshold and
 * current-clock reads are handed to CommonQcomGPUUtils.
 */
package com.lantador.fauxclock.gpu;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lantador.fauxclock.utils.Utils;
import com.lantador.fauxclock.utils.Utils.FREQ_RANGE;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class NextGenMSMGPUController implements GPUInterface {
    
    private static final String TAG = "NextGenMSMGPUController";

    /**
     * Created once in the constructor; every setter saves through it with apply(), which commits
     * the preference asynchronously.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    private static final String GPU_CLK_PATH = "/sys/class/kgsl/kgsl-3d0/gpuclk";
    private static final String MAX_GPU_CLK_PATH = "/sys/class/kgsl/kgsl-3d0/max_gpuclk";
    private static final String GOVERNOR_PATH = "/sys/class/kgsl/kgsl-3d0/devfreq/governor";
    private static final String AVAILABLE_GOVERNORS_PATH = "/sys/class/kgsl/kgsl-3d0/devfreq/available_governors";
    private static final String ACTIVE_PWRLEVEL_PATH = "/sys/class/kgsl/kgsl-3d0/active_pwrlevel";
    private static final String SIMPLE_GPU_ACTIVATE_PATH = "/sys/module/simple_gpu_algorithm/parameters/simple_gpu_activate";
    // cached available governors
    private static ArrayList<String> availableGovernors;

    @Override
    public boolean setGovernor(String governor) {
        // run command
        Utils.writeFile(GOVERNOR_PATH, governor);
        // The result does not depend on the write; true is returned in every case.
        editor.putString("gpu_gov", governor).apply(); // save
        return true;
    }

    public NextGenMSMGPUController(Context context) {
        // The governor list is read here once; getAvailableGovernors only copies this cache and
        // does not re-read the node.
        loadAvailableGovernors();
        CommonQcomGPUUtils.getGpuClks();
        // fetch SharedPreferences
        prefs = context.getSharedPreferences("gpu", 0);
        // editor
        editor = prefs.edit();
    }

    /**
     * This reads the proc node for the available governors and stores it in
     * this class.
     */
    private void loadAvailableGovernors() {
        availableGovernors = new ArrayList<String>();
        
        // The node holds one whitespace-separated line of names; if the read returns null the list
        // stays empty and getAvailableGovernors returns an empty array.
        String gov = Utils.readFirstLine(AVAILABLE_GOVERNORS_PATH);
        if (gov != null) {
            StringTokenizer govTokenizer = new StringTokenizer(gov);
            while (govTokenizer.hasMoreTokens()) {
                availableGovernors.add(govTokenizer.nextToken());
            }
        }
    }

    @Override
    public void restoreSettings() {
        // set gpu frequency limit
        int gpufreq = prefs.getInt("gpu_clk_freq", getCurrentPwrLevelIndex());
        // A saved index can exceed the table: 7 with five clocks gives a max index of 4, so 4 is
        // applied.
        if(gpufreq > getMaxFrequencyIndex()){
            // max cap gpu freq
            gpufreq = getMaxFrequencyIndex();
        }
        setGpuClock(gpufreq);

        // gpu_gov
        setGovernor(prefs.getString("gpu_gov", readGovernor()));

        // The block runs if either check passes, but the on/off switch is restored only when its
        // node exists; laziness and threshold go through CommonQcomGPUUtils in both cases.
        if(isSimpleSupported() || isSimpleAlgorithmActive()){
            // simple_algorithm
            if(isSimpleAlgorithmActive()){
                setSimpleAlgorithm(prefs.getBoolean("simple_algorithm", readSimpleAlgorithmState()));
            }

            // simple ondemand gpu params
            // gpu_simple_laziness
            setSimpleLaziness(prefs.getInt("gpu_simple_laziness", getSimpleLaziness()));
            // gpu_simple_threshold
            setSimpleThreshold(prefs.getInt("gpu_simple_threshold", getSimpleThreshold()));
        }
    }

    @Override
    public void setUnsupported(boolean consent) {
        // do nothing
        return;
    }
    
    @Override
    public SharedPreferences getPreferences() {
        // simply return
        return prefs;
    }

    @Override
    public SharedPreferences.Editor getEditor() {
        // simply return
        return editor;
    }

    @Override
    public void setGpuClock(int index) {
        //  cap in case we have too large of an index
        final int lastAvailableGpuClkIndex = getMaxFrequencyIndex();
        // Indexes above the last entry are clamped, e.g. 6 with four clocks becomes 3.
        if(index > lastAvailableGpuClkIndex) {
            index = lastAvailableGpuClkIndex;
        }

        // now write frequency
        // run command
        if(CommonQcomGPUUtils.gpuClks != null){
            Utils.writeFile(MAX_GPU_CLK_PATH, CommonQcomGPUUtils.gpuClks[index]);
        }

        // save it
        editor.putInt("gpu_clk_freq", index).apply();
    }

    @Override
    public String readGovernor() {
        // gov
        return Utils.readFirstLine(GOVERNOR_PATH);
    }

    @Override
    public String getFrequencyString(int index) {
        String str = null;

        if(CommonQcomGPUUtils.gpuClks != null){
            // Out-of-range indexes are clamped to the last entry and logged, e.g. 8 with five
            // clocks formats entry 4; with no table the result stays null.
            if(index >= CommonQcomGPUUtils.gpuClks.length) {
                index = CommonQcomGPUUtils.gpuClks.length-1;
                Log.e(TAG, "index >= gpuClks arrays! :(");
            }

            // ok assume index ok
            str = Utils.formatFrequency(CommonQcomGPUUtils.gpuClks[index], FREQ_RANGE.Hz);
        }

        return str;
    }

    @Override
    public String[] getAvailableGovernors() {
        // Copies the cached list into a new array, so callers can change the array without
        // touching the cache.
        String[] str = new String[availableGovernors.size()];

        for (int i = 0; i < availableGovernors.size(); i++) {
            str[i] = availableGovernors.get(i);
        }
        return str;
    }

    @Override
    public boolean isSimpleSupported() {
        return CommonQcomGPUUtils.isSimpleSupported();
    }

    /**
     * Checks whether the simple gpu algorithm node exists.
     * 
     * @return true if the simple gpu algorithm node exists, false otherwise.
     */
    @Override
    public boolean isSimpleAlgorithmActive() {
        return Utils.fileExists(SIMPLE_GPU_ACTIVATE_PATH);
    }

    @Override
    public boolean readSimpleAlgorithmState() {
        boolean b = false;

        String str = Utils.readFirstLine(SIMPLE_GPU_ACTIVATE_PATH);
        // Only a trimmed "1" gives true; "0", any other text or a null read leave the result
        // false.
        if (str != null) {
            str = str.trim();
            if (str.equals("1")) {
                b = true;
            } else if (str.equals("0")) {
                b = false;
            }
        }

        return b;
    }

    @Override
    public int getSimpleLaziness() {
        return CommonQcomGPUUtils.getSimpleLaziness();
    }

    @Override
    public int getSimpleThreshold() {
        return CommonQcomGPUUtils.getSimpleThreshold();
    }

    @Override
    public boolean isOverclockSupported() {
        return false;
    }

    @Override
    public void setSimpleLaziness(int laziness) {
        CommonQcomGPUUtils.setSimpleLaziness(laziness);
        
        // lastly, save it
        editor.putInt("gpu_simple_laziness", laziness).apply();
    }

    @Override
    public void setSimpleAlgorithm(boolean activate) {
        if (activate) {
            Utils.writeFile(SIMPLE_GPU_ACTIVATE_PATH, "1");
        } else {
            Utils.writeFile(SIMPLE_GPU_ACTIVATE_PATH, "0");
        }
        
        // save it
        editor.putBoolean("simple_algorithm", activate).apply();
    }

    @Override
    public void setSimpleThreshold(int threshold) {
        CommonQcomGPUUtils.setSimpleThreshold(threshold);

        // lastly, set it
        editor.putInt("gpu_simple_threshold", threshold).apply();
    }
    
    @Override
    public String getCurrentFrequency() {
        return CommonQcomGPUUtils.getCurrentFrequency();
    }

    @Override
    public int getMaxFrequencyIndex() {
        int index = 0;
        // Returns gpuClks.length - 1, e.g. 3 for four clocks; with no table it stays 0, and an
        // empty table would give -1.
        if(CommonQcomGPUUtils.getGpuClks() != null){
            // gpuClks.length give num of avail freqs.
            // last index value is always CommonQcomGPUUtils.gpuClks.length-1
            index = CommonQcomGPUUtils.gpuClks.length-1;
        }
        Log.i(TAG, "num of avail freqs => " + Integer.toString(index));
        return index;
    }

    @Override
    public int getCurrentPwrLevelIndex() {
        // get current pwr level (index as per devfreq)
        int index = 0;
        if(CommonQcomGPUUtils.gpuClks != null){
            // ACTIVE_PWRLEVEL_PATH has reverse order of what is expected..
            if(!Utils.fileExists(ACTIVE_PWRLEVEL_PATH)){
                for(int i=0; i<CommonQcomGPUUtils.gpuClks.length; i++){
                    if(getCurrentFrequency().equals(CommonQcomGPUUtils.gpuClks[i])){
                        index = i;
                        break;
                    }
                }
            } else {
                String str = Utils.readFirstLine(ACTIVE_PWRLEVEL_PATH);
                // ok pwr level
                int pwrlevel = Integer.parseInt(str);
                // devfreq has reverse of ACTIVE_PWRLEVEL_PATH so subtract
                index = getMaxFrequencyIndex() - pwrlevel;
                Log.i(TAG, "Current pwrlevel is: " + Integer.toString(index));
            }
        }

        return index;
    }

    @Override
    public String[] getCurrentGpuClock() {
        // just return current frequency
        String[] str = new String[1];
        // Reads the live gpuclk node rather than the table and wraps the formatted value in a
        // one-element array.
        str[0] = Utils.formatFrequency(Utils.readFirstLine(GPU_CLK_PATH), FREQ_RANGE.Hz);
        return str;
    }

    @Override
    public boolean isVoltageControlSupported() {
        return false;
    }
    
    @Override
    public boolean isUnderVoltageSupported() {
        return false;
    }

    @Override
    public void fixPermissions() {
        // fix devfreq permissions
        ArrayList<String> cmd = new ArrayList<String>();
        // Mode 666 makes the governor and max-clock nodes, the two this class writes directly,
        // readable and writable by every user; both commands go in one runRootCommands call, then
        // the common helper handles its own nodes.
        cmd.add("chmod 666 " + GOVERNOR_PATH);
        cmd.add("chmod 666 " + MAX_GPU_CLK_PATH);
        Utils.runRootCommands(cmd);

        CommonQcomGPUUtils.fixPermissions();

        // done
        Log.i(TAG, "fix permissions...");
    }
}
