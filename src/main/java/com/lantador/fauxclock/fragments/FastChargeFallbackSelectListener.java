/*
 * Handles a pick in the charge option spinner by enabling chargeSpinnerA only for "custom", then
 * passes the option to the fragment's fastCharge helper when it differs from the stored one.
 */
package com.lantador.fauxclock.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * Charge option spinner (AC-levels branch, spinner B hidden); the level applies only to "custom".
 * Writes only on a real change: Android also fires once after layout.
 */
public class FastChargeFallbackSelectListener implements AdapterView.OnItemSelectedListener {
    private final BatteryFragment f;

    public FastChargeFallbackSelectListener(BatteryFragment f) {
        this.f = f;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = (String) parent.getItemAtPosition(position);
        // The enabled state is set even when the option is unchanged, so the layout-time callback
        // also brings the level spinner in line with the stored option.
        f.chargeSpinnerA.setEnabled(item.equals("custom"));
        if (!item.equals(f.fastCharge.getFastChargeOption()))
            f.fastCharge.setFastChargeOption(item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
