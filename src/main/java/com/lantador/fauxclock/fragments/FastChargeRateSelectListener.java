/*
 * Hands the picked throttle frequency string to the fragment's fastCharge helper, after a text
 * comparison with getThrottleFrequency.
 */
package com.lantador.fauxclock.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * Throttle CPU frequency spinner.
 * Writes only on a real change: Android also fires once after layout.
 */
public class FastChargeRateSelectListener implements AdapterView.OnItemSelectedListener {
    private final BatteryFragment f;

    public FastChargeRateSelectListener(BatteryFragment f) {
        this.f = f;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = (String) parent.getItemAtPosition(position);
        // The comparison is textual, so a null stored frequency, or one written with different
        // formatting, counts as a change and triggers a write.
        if (!item.equals(f.fastCharge.getThrottleFrequency()))
            f.fastCharge.setThrottleFrequency(item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
