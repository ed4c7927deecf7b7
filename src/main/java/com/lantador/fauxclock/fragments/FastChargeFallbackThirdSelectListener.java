package com.lantador.fauxclock.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * Level spinner (AC-levels branch).
 * Writes only on a real change: Android also fires once after layout.
 */
public class FastChargeFallbackThirdSelectListener implements AdapterView.OnItemSelectedListener {
    private final BatteryFragment f;

    public FastChargeFallbackThirdSelectListener(BatteryFragment f) {
        this.f = f;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = (String) parent.getItemAtPosition(position);
        if (!item.equals(f.fastCharge.getAcLevel()))
            f.fastCharge.setAcLevel(item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
