package com.lantador.fauxclock.fragments;

import android.os.AsyncTask;
import android.util.Log;

import com.lantador.fauxclock.activities.OCApplication;
import com.lantador.fauxclock.idle.CpuStateMonitor;
import com.lantador.fauxclock.idle.CpuStateMonitor$CpuStateMonitorException;

public class IdleStateFragment$RefreshStateDataTask extends AsyncTask<Void, Void, Void> {

	final IdleStateFragment fragment;

	protected IdleStateFragment$RefreshStateDataTask(IdleStateFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Both callbacks run on the UI thread, so updatingData is only touched there.
	 */
	@Override
	protected void onPreExecute() {
		Log.i(IdleStateFragment.TAG, "starting data update");
		fragment.updatingData = true;
	}

	@Override
	protected Void doInBackground(Void... unused) {
		final CpuStateMonitor mon = OCApplication.getCpuStateMonitor();
		try {
			// On failure the error is only logged, and the views still refresh from whatever the
			// monitor holds.
			mon.updateStates();
		} catch (CpuStateMonitor$CpuStateMonitorException e) {
			Log.e(IdleStateFragment.TAG, "Problem getting CPU states");
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void unused) {
		Log.i(IdleStateFragment.TAG, "finished data update");
		fragment.updatingData = false;
		fragment.refreshViews();
	}
}
