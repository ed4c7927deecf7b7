/*
 * Holds one recursive helper that switches a whole view subtree on or off.
 */
package com.lantador.fauxclock.utils;

import android.view.View;
import android.view.ViewGroup;

public class UiUtils {

	/** Enables or disables the layout and every view inside it. */
	public static void setLayoutEnabled(ViewGroup layout, boolean enabled) {
		layout.setEnabled(enabled);
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			// Nested groups are handled by recursion, which also sets the nested group's own
			// enabled state before its children.
			if (child instanceof ViewGroup)
				setLayoutEnabled((ViewGroup) child, enabled);
			else
				child.setEnabled(enabled);
		}
	}
}
