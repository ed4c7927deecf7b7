/*
 * Each run first refreshes the fragment's state data, then fills the temperature, battery, voltage
 * and awake-time labels, and reposts itself after 1000 ms while fragment.handler is non-null.
 * Battery values come from the sticky ACTION_BATTERY_CHANGED intent, read through registerReceiver
 * with a null receiver, so no receiver is ever registered.
 */
package com.lantador.fauxclock.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.lantador.fauxclock.activities.OCApplication;

// Periodic refresh of the idle screen: time in state, SoC temperature, battery and awake time.
public class IdleStateRefreshRunnable implements Runnable {

	final IdleStateFragment fragment;

	public IdleStateRefreshRunnable(IdleStateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.handler == null)
			return;
		fragment.refreshStateData();
		// The temperature label keeps its last text when thermal reading is unsupported or
		// readTemperature returns null.
		if (IdleStateFragment.socPowerInterface != null && IdleStateFragment.socPowerInterface.isThermalSupported()) {
			String temp = IdleStateFragment.socPowerInterface.readTemperature();
			if (temp != null)
				fragment.socPowerText.setText(temp + "°C");
		}
		Intent battery = OCApplication.getAppContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery != null) {
			// Level over scale as a whole percentage, using integer math: level 57 with scale 100
			// gives 57%, level 3 with scale 4 gives 75%; a missing scale falls back to 100.
			fragment.batteryText.setText(battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
					/ battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100) + "%");
			fragment.voltageText.setText(battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + " mV");
		}
		// uptimeMillis does not count deep sleep, so this shows awake time; 3725000 ms becomes
		// 3725 s, shown as "1:02:05".
		fragment.wakeupText.setText(DateUtils.formatElapsedTime(SystemClock.uptimeMillis() / 1000));
		fragment.handler.postDelayed(this, 1000);
	}
}
