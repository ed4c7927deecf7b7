/*
 * Parses the picked kHz string as an int and passes it to the static HardLimitFragment.hardLimit
 * helper only when it differs from getMinFreqScreenOff; the fragment argument is not used.
 */
package com.lantador.fauxclock.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * Screen-off min frequency spinner (kHz).
 * Writes only on a real change: Android also fires once after layout.
 */
public class HardLimitSecondSelectListener implements AdapterView.OnItemSelectedListener {

    public HardLimitSecondSelectListener(HardLimitFragment fragment) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Integer compare, so "0300000" and "300000" count as the same value; every item must
        // parse as an int.
        int freq = Integer.parseInt((String) parent.getItemAtPosition(position));
        if (freq != HardLimitFragment.hardLimit.getMinFreqScreenOff())
            HardLimitFragment.hardLimit.setMinFreqScreenOff(freq);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
