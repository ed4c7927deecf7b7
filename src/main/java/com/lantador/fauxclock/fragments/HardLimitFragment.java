/*
 * Shows and edits the CPU frequency limits and boost settings of the hard-limit interface that
 * OCApplication holds. onCreateView copies each current value into its widget, then attaches a
 * listener, so filling the screen does not write values back. The five frequency spinners each get
 * their own adapter over the available-frequency list and their own select listener class built
 * with this fragment. The radio group, wake-up kick delay seek bar and load-on-startup switch
 * report to this fragment's own callbacks, which skip all work when the interface is null. With no
 * interface the widgets keep their layout defaults and the header shows the no-governor text.
 */
package com.lantador.fauxclock.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantador.fauxclock.R;
import com.lantador.fauxclock.activities.OCApplication;
import com.lantador.fauxclock.cpu.CommonCpuUtils;
import com.lantador.fauxclock.hardlimit.HardLimitInterface;

public class HardLimitFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "HardLimitFragment";

    private TextView valueText;
    /**
     * Static, so all instances share one interface, replaced each time a fragment is constructed.
     */
    static HardLimitInterface hardLimit;
    private View rootView;

    public HardLimitFragment() {
        hardLimit = OCApplication.getHardLimit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_hardlimit, container, false);

        Spinner maxLimitSpinner = (Spinner) rootView.findViewById(R.id.max_limit_spinner);
        Spinner minLimitSpinner = (Spinner) rootView.findViewById(R.id.min_limit_spinner);
        RadioGroup multicore = (RadioGroup) rootView.findViewById(R.id.multicore_group);
        SeekBar wakeupKickSeekBar = (SeekBar) rootView.findViewById(R.id.wakeup_kick_delay_seek);
        valueText = (TextView) rootView.findViewById(R.id.kick_value);
        Spinner wakeupKickSpinner = (Spinner) rootView.findViewById(R.id.wakeup_kick_freq_spinner);
        Spinner touchboostLoFreqSpinner = (Spinner) rootView.findViewById(R.id.touchboost_lo_freq_spinner);
        Spinner touchboostHiFreqSpinner = (Spinner) rootView.findViewById(R.id.touchboost_hi_freq_spinner);
        CompoundButton startupSwitch = (CompoundButton) rootView.findViewById(R.id.hardlimit_load_on_startup_switch);
        RadioButton freqPref1 = (RadioButton) rootView.findViewById(R.id.freq_pref1);
        RadioButton freqPref2 = (RadioButton) rootView.findViewById(R.id.freq_pref2);
        RadioButton freqPref3 = (RadioButton) rootView.findViewById(R.id.freq_pref3);
        TextView hlVersion = (TextView) rootView.findViewById(R.id.hl_version);

        if(hardLimit !=null) {
            hlVersion.setText(hardLimit.getVersion());

            // Only lock values 0, 1 and 2 map to a radio button; any other value leaves all three
            // unchecked.
            switch(hardLimit.getUserspaceDvfsLock()) {
                case 0:
                    freqPref1.setChecked(true);
                    freqPref2.setChecked(false);
                    freqPref3.setChecked(false);
                    break;
                case 1:
                    freqPref1.setChecked(false);
                    freqPref2.setChecked(true);
                    freqPref3.setChecked(false);
                    break;
                case 2:
                    freqPref1.setChecked(false);
                    freqPref2.setChecked(false);
                    freqPref3.setChecked(true);
                    break;
            }
            // Attached after the buttons are checked, so showing the current lock does not call
            // setUserspaceDvfsLock.
            multicore.setOnCheckedChangeListener(this);

            ArrayAdapter maxLimitArrayAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, CommonCpuUtils.getAvailableFrequencies());
            maxLimitArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
            maxLimitSpinner.setAdapter(maxLimitArrayAdapter);
            // The stored frequency is turned into its decimal string before the lookup, since
            // getPosition matches by equality with the list items.
            maxLimitSpinner.setSelection(maxLimitArrayAdapter.getPosition(Integer.toString(hardLimit.getMaxFreqScreenOff())));
            maxLimitSpinner.setOnItemSelectedListener(new HardLimitFirstSelectListener(this));

            ArrayAdapter minLimitArrayAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, CommonCpuUtils.getAvailableFrequencies());
            minLimitArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
            minLimitSpinner.setAdapter(minLimitArrayAdapter);
            minLimitSpinner.setSelection(minLimitArrayAdapter.getPosition(Integer.toString(hardLimit.getMinFreqScreenOff())));
            minLimitSpinner.setOnItemSelectedListener(new HardLimitSecondSelectListener(this));

            ArrayAdapter touchboostLoFreqArrayAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, CommonCpuUtils.getAvailableFrequencies());
            touchboostLoFreqArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
            touchboostLoFreqSpinner.setAdapter(touchboostLoFreqArrayAdapter);
            touchboostLoFreqSpinner.setSelection(touchboostLoFreqArrayAdapter.getPosition(Integer.toString(hardLimit.getTouchboostLoFreq())));
            touchboostLoFreqSpinner.setOnItemSelectedListener(new HardLimitThirdSelectListener(this));

            ArrayAdapter touchboostHiFreqArrayAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, CommonCpuUtils.getAvailableFrequencies());
            touchboostHiFreqArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
            touchboostHiFreqSpinner.setAdapter(touchboostHiFreqArrayAdapter);
            touchboostHiFreqSpinner.setSelection(touchboostHiFreqArrayAdapter.getPosition(Integer.toString(hardLimit.getTouchboostHiFreq())));
            touchboostHiFreqSpinner.setOnItemSelectedListener(new HardLimitFourthSelectListener(this));

            ArrayAdapter wakeupKickArrayAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, CommonCpuUtils.getAvailableFrequencies());
            wakeupKickArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
            wakeupKickSpinner.setAdapter(wakeupKickArrayAdapter);
            wakeupKickSpinner.setSelection(wakeupKickArrayAdapter.getPosition(Integer.toString(hardLimit.getWakeupKickFreq())));
            wakeupKickSpinner.setOnItemSelectedListener(new HardLimitFifthSelectListener(this));

            // The delay bar runs from 0 to 3000 and the text beside it shows the raw number with
            // no unit.
            wakeupKickSeekBar.setMax(3000);
            wakeupKickSeekBar.setProgress(hardLimit.getWakeupKickDelay());
            valueText.setText(Integer.toString(hardLimit.getWakeupKickDelay()));
            wakeupKickSeekBar.setOnSeekBarChangeListener(this);

            // Defaults to false when the preference has never been written.
            boolean loadOnStartupEnabled = hardLimit.getPreferences().getBoolean("load_on_startup", false);
            Log.e(TAG, "load on startup is: " + loadOnStartupEnabled);
            startupSwitch.setChecked(loadOnStartupEnabled);
            startupSwitch.setOnCheckedChangeListener(this);
        }

        TextView hardlimitTitle = (TextView) rootView.findViewById(R.id.header_title);
        if(hardLimit != null){
            hardlimitTitle.setText(getResources().getString(R.string.hl_header_title));
        } else {
            hardlimitTitle.setText(getResources().getString(R.string.no_governor));
         }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(rootView != null){
            rootView = null;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(hardLimit !=null) {
            switch (buttonView.getId()) {
                case R.id.hardlimit_load_on_startup_switch:
                    hardLimit.getEditor().putBoolean("load_on_startup", isChecked).apply();
                    Log.e(TAG, "set load on startup to be: " + isChecked);
                    break;
                default:
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(hardLimit !=null) {
            switch (checkedId) {
                case R.id.freq_pref1:
                    hardLimit.setUserspaceDvfsLock(0);
                    break;
                case R.id.freq_pref2:
                    hardLimit.setUserspaceDvfsLock(1);
                    break;
                case R.id.freq_pref3:
                    hardLimit.setUserspaceDvfsLock(2);
                    break;
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // No fromUser check here, so every progress change after the listener is attached updates
        // the label and calls setWakeupKickDelay.
        if(hardLimit !=null) {

            switch (seekBar.getId()) {
                case R.id.wakeup_kick_delay_seek:
                    valueText.setText(Integer.toString(progress));
                    hardLimit.setWakeupKickDelay(progress);
                    break;
                default:
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
