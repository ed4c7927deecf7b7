/*
 * Passes the picked USB level string to the fragment's fastCharge helper, skipping the write when
 * it equals the value getUsbLevel returns.
 */
package com.lantador.fauxclock.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * USB level spinner (info branch).
 * Writes only on a real change: Android also fires once after layout.
 */
public class FastChargeFourthSelectListener implements AdapterView.OnItemSelectedListener {
    private final BatteryFragment f;

    public FastChargeFourthSelectListener(BatteryFragment f) {
        this.f = f;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = (String) parent.getItemAtPosition(position);
        // Compares as strings against the stored value; a null stored level never equals the item,
        // so it always counts as a change.
        if (!item.equals(f.fastCharge.getUsbLevel()))
            f.fastCharge.setUsbLevel(item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
