/*
 * Handles the charge option spinner where both level spinners are shown: chargeSpinnerA and
 * chargeSpinnerB are enabled only for "custom", and a changed option is stored through fastCharge.
 */
package com.lantador.fauxclock.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * Charge option spinner (info branch); the level spinners apply only to "custom".
 * Writes only on a real change: Android also fires once after layout.
 */
public class FastChargeSecondarySelectListener implements AdapterView.OnItemSelectedListener {
    private final BatteryFragment f;

    public FastChargeSecondarySelectListener(BatteryFragment f) {
        this.f = f;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = (String) parent.getItemAtPosition(position);
        // Both spinners take their enabled state from the same test, so after any selection they
        // are either both on or both off, including on the layout-time callback.
        f.chargeSpinnerA.setEnabled(item.equals("custom"));
        f.chargeSpinnerB.setEnabled(item.equals("custom"));
        if (!item.equals(f.fastCharge.getFastChargeOption()))
            f.fastCharge.setFastChargeOption(item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
