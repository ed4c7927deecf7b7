/*
 * Unlike the KSM watchers, every edit that parses is written through
 * HotplugFragment.hotplugInterface without comparing with the current threshold, and no other view
 * is updated; the fragment argument is not used.
 */
package com.lantador.fauxclock.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/** Writes a typed run threshold; text that is not a number is ignored. */
public class ThresholdTextWatcher implements TextWatcher {

	public ThresholdTextWatcher(HotplugFragment fragment) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			// Trimming lets " 42 " parse as 42; an empty field or "4x" throws and is swallowed.
			HotplugFragment.hotplugInterface.setCpuNrRunThreshold(Integer.parseInt(s.toString().trim()));
		} catch (NumberFormatException e) {
			// not a number yet: leave the value alone
		}
	}
}
