/*
 * Passes the picked AC level string to the fragment's fastCharge helper, skipping the write when
 * it equals getAcLevel; FastChargeFallbackThirdSelectListener reuses this unchanged.
 */
package com.lantador.fauxclock.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * AC level spinner (info branch).
 * Writes only on a real change: Android also fires once after layout.
 */
public class FastChargeThirdSelectListener implements AdapterView.OnItemSelectedListener {
    private final BatteryFragment f;

    public FastChargeThirdSelectListener(BatteryFragment f) {
        this.f = f;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = (String) parent.getItemAtPosition(position);
        // f.fastCharge is used without a null check, so this listener must only be attached while
        // the fragment holds a helper.
        if (!item.equals(f.fastCharge.getAcLevel()))
            f.fastCharge.setAcLevel(item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
