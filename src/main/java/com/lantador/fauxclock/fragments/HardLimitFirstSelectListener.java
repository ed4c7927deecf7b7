/*
 * Parses the picked kHz string as an int and passes it to the static HardLimitFragment.hardLimit
 * helper only when it differs from getMaxFreqScreenOff; the fragment argument is not used.
 */
package com.lantador.fauxclock.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * Screen-off max frequency spinner (kHz).
 * Writes only on a real change: Android also fires once after layout.
 */
public class HardLimitFirstSelectListener implements AdapterView.OnItemSelectedListener {

    public HardLimitFirstSelectListener(HardLimitFragment fragment) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Every spinner item must be a plain integer string, such as "1026000", or parseInt throws
        // NumberFormatException.
        int freq = Integer.parseInt((String) parent.getItemAtPosition(position));
        if (freq != HardLimitFragment.hardLimit.getMaxFreqScreenOff())
            HardLimitFragment.hardLimit.setMaxFreqScreenOff(freq);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
