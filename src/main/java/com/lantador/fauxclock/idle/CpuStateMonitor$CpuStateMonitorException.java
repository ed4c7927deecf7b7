package com.lantador.fauxclock.idle;

public class CpuStateMonitor$CpuStateMonitorException extends Exception {
	public CpuStateMonitor$CpuStateMonitorException(String message) {
		super(message);
	}
}
