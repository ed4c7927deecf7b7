/*
 * Parses the picked kHz string as an int and passes it to the static HardLimitFragment.hardLimit
 * helper only when it differs from getTouchboostLoFreq; the fragment argument is not used.
 */
package com.lantador.fauxclock.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * Touchboost low frequency spinner (kHz).
 * Writes only on a real change: Android also fires once after layout.
 */
public class HardLimitThirdSelectListener implements AdapterView.OnItemSelectedListener {

    public HardLimitThirdSelectListener(HardLimitFragment fragment) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Every spinner item must be a plain integer string, or parseInt throws
        // NumberFormatException before anything is written.
        int freq = Integer.parseInt((String) parent.getItemAtPosition(position));
        if (freq != HardLimitFragment.hardLimit.getTouchboostLoFreq())
            HardLimitFragment.hardLimit.setTouchboostLoFreq(freq);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
