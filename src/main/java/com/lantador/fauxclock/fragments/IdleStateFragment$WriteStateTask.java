package com.lantador.fauxclock.fragments;

// Runnable that sets whether a cpu idle state is enabled.
public class IdleStateFragment$WriteStateTask implements Runnable {

	final IdleStateFragment fragment;
	private boolean enabled = false;
	private int stateIndex = 0;

	public IdleStateFragment$WriteStateTask(IdleStateFragment fragment, int stateIndex, boolean enabled) {
		this.fragment = fragment;
		this.enabled = enabled;
		this.stateIndex = stateIndex;
	}

	/**
	 * Runs on its own thread, off the UI thread. The index and value are fixed when the task is
	 * constructed.
	 */
	@Override
	public void run() {
		IdleStateFragment.socPowerInterface.setStateEnabled(stateIndex, enabled);
	}
}
