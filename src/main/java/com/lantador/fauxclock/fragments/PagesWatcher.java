/*
 * After each edit, parses the whole text of the field; a number different from getPagesToScan is
 * written through ksmControl, and the fragment's pagesSeekBar is moved to it.
 */
package com.lantador.fauxclock.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Writes a typed pages-to-scan value through KsmFragment.ksmControl and moves the seek bar to it.
 * Text that is not a number is ignored.
 */
public class PagesWatcher implements TextWatcher {

	private final KsmFragment fragment;

	public PagesWatcher(KsmFragment fragment) {
		this.fragment = fragment;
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
			// Trimming lets " 64 " parse as 64; an empty field or "6a" throws and is skipped.
			int v = Integer.parseInt(s.toString().trim());
			if (v != KsmFragment.ksmControl.getPagesToScan())
				KsmFragment.ksmControl.setPagesToScan(v);
			// Runs even when the value is unchanged, so the bar always follows the text;
			// setProgress clamps to the bar's range, so a value above its maximum still reaches
			// ksmControl while the bar stops at its end.
			fragment.pagesSeekBar.setProgress(v);
		} catch (NumberFormatException e) {
			// not a number yet: leave the value alone
		}
	}
}
