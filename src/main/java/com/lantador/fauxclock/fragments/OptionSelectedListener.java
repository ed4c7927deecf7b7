/*
 * Compares the picked text with the hotplug helper's getScreenOffMax and sets it only when
 * different. The helper comes from HotplugFragment's static field; the fragment argument is not
 * used.
 */
package com.lantador.fauxclock.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * Screen-off max spinner ("disabled" or a kHz string).
 * Writes only on a real change: Android also fires once after layout.
 */
public class OptionSelectedListener implements AdapterView.OnItemSelectedListener {

	public OptionSelectedListener(HotplugFragment fragment) {
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String item = (String) parent.getItemAtPosition(position);
		// hotplugInterface is used without a null check, so the listener must only be attached
		// while the helper exists.
		if (!item.equals(HotplugFragment.hotplugInterface.getScreenOffMax()))
			HotplugFragment.hotplugInterface.setScreenOffMax(item);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
