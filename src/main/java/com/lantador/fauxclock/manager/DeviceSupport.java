/*
 * Carries five similar-device names and one stable download per Android release, as public strings
 * that stay null until set.
 */
package com.lantador.fauxclock.manager;

/**
 * One device entry of kernel_support.xml, filled in by XStream.
 */
public class DeviceSupport {
	public String similarDevice1, similarDevice2, similarDevice3, similarDevice4, similarDevice5;
	public String stableDownloadICS, stableDownloadJB41, stableDownloadJB42, stableDownloadJB43, stableDownloadKK44;
}
