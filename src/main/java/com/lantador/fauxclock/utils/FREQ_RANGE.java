/*
 * Units a raw frequency string may be expressed in; formatFrequency handles only Hz and KHz.
 */
package com.lantador.fauxclock.utils;

public enum FREQ_RANGE {
	Hz,
	KHz,
	MHz,
	GHz
}
