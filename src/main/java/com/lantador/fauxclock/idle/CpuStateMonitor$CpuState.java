package com.lantador.fauxclock.idle;

public class CpuStateMonitor$CpuState {
	public final int freq;
	public final long duration;

	public CpuStateMonitor$CpuState(int freq, long duration) {
		this.freq = freq;
		this.duration = duration;
	}
}
