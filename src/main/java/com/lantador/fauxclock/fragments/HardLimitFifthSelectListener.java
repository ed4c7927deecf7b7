/*
 * Parses the picked kHz string as an int and passes it to the static HardLimitFragment.hardLimit
 * helper only when it differs from getWakeupKickFreq; the fragment argument is not used.
 */
package com.lantador.fauxclock.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * Wakeup kick frequency spinner (kHz).
 * Writes only on a real change: Android also fires once after layout.
 */
public class HardLimitFifthSelectListener implements AdapterView.OnItemSelectedListener {

    public HardLimitFifthSelectListener(HardLimitFragment fragment) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // parseInt throws NumberFormatException on any item that is not a plain integer, so the
        // spinner's adapter must hold digit strings only.
        int freq = Integer.parseInt((String) parent.getItemAtPosition(position));
        if (freq != HardLimitFragment.hardLimit.getWakeupKickFreq())
            HardLimitFragment.hardLimit.setWakeupKickFreq(freq);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
