/*
 * The spinner position itself is the run profile number, so the adapter's order must match the
 * profile numbering; the value is written only when it differs from getNrRunProfile, and the
 * fragment argument is not used.
 */
package com.lantador.fauxclock.fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * Run profile spinner; the position is the profile index.
 * Writes only on a real change: Android also fires once after layout.
 */
public class RunProfileSelectedListener implements AdapterView.OnItemSelectedListener {

	public RunProfileSelectedListener(HotplugFragment fragment) {
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (position != HotplugFragment.hotplugInterface.getNrRunProfile())
			HotplugFragment.hotplugInterface.setNrRunProfile(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
