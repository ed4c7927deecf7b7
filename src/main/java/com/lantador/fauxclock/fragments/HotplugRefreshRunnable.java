/*
 * Each run calls updateCoreColors and then reposts itself after 1000 ms on the fragment's handler;
 * setting handler to null ends the loop.
 */
package com.lantador.fauxclock.fragments;

/** Periodic refresh of the hotplug screen's core colours, once a second until the view goes. */
public class HotplugRefreshRunnable implements Runnable {

	private final HotplugFragment fragment;

	public HotplugRefreshRunnable(HotplugFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.handler == null)
			return;
		fragment.updateCoreColors();
		fragment.handler.postDelayed(this, 1000);
	}
}
