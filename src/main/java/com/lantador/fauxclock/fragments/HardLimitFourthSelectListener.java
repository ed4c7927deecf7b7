/*
 * Parses the picked kHz string as an int and passes it to the static HardLimitFragment.hardLimit
 * helper only when it differs from getTouchboostHiFreq; the fragment argument is not used.
 */
package com.lantador.fauxclock.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * Touchboost high frequency spinner (kHz).
 * Writes only on a real change: Android also fires once after layout.
 */
public class HardLimitFourthSelectListener implements AdapterView.OnItemSelectedListener {

    public HardLimitFourthSelectListener(HardLimitFragment fragment) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Every spinner item must be a plain integer string, or parseInt throws
        // NumberFormatException before the comparison is reached.
        int freq = Integer.parseInt((String) parent.getItemAtPosition(position));
        if (freq != HardLimitFragment.hardLimit.getTouchboostHiFreq())
            HardLimitFragment.hardLimit.setTouchboostHiFreq(freq);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
