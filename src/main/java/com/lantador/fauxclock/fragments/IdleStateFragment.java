/*
 * Shows CPU idle-state details and per-frequency residency, and lets the user switch individual
 * idle states on or off through the shared socPowerInterface. onCreateView fills the four state
 * cards via AsyncUiUpdate, attaches toggle listeners where PhoneManager.supportsSocPower() returns
 * 0, and posts refreshRunnable 500 ms later; onResume re-posts it and onPause cancels it. The
 * refresh button runs RefreshStateDataTask, which updates the shared CpuStateMonitor off the UI
 * thread and then rebuilds the frequency list in refreshViews. Toggle changes are written on new
 * threads by WriteStateTask.
 */
package com.lantador.fauxclock.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantador.fauxclock.R;
import com.lantador.fauxclock.activities.OCApplication;
import com.lantador.fauxclock.idle.CpuStateMonitor;
import com.lantador.fauxclock.idle.SocPowerInterface;
import com.lantador.fauxclock.manager.PhoneManager;

import java.util.ArrayList;
import java.util.List;

public class IdleStateFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	public static final String TAG = "SocPowerFragment";
	/**
	 * Static and shared by every instance and by the nested tasks, which read it directly. Each
	 * constructor call reassigns it, and null means the feature is unsupported.
	 */
	static SocPowerInterface socPowerInterface;
	/**
	 * Exists from onCreateView until onDestroyView; starting or stopping the periodic update does
	 * nothing while it is null.
	 */
	Handler handler;
	Runnable refreshRunnable = new IdleStateRefreshRunnable(this);
	TextView cState0Label, cState1Label, cState2Label, cState3Label;
	TextView cState0Time, cState1Time, cState2Time, cState3Time;
	CompoundButton cState0Toggle, cState1Toggle, cState2Toggle, cState3Toggle;
	CardView cState0Card, cState1Card, cState2Card, cState3Card;
	TextView socPowerText, wakeupText, voltageText, batteryText;
	private LinearLayout stateListLayout = null;
	private TextView totalTimeText = null;
	/**
	 * True from RefreshStateDataTask's onPreExecute until its onPostExecute. While it is true,
	 * refreshStateData starts no new task. The flag is saved in the instance state.
	 */
	boolean updatingData = false;

	private View rootView = null;

	public IdleStateFragment() {
		socPowerInterface = OCApplication.getSocPowerInterface();
	}

	/**
	 * Inflates one row for a CPU frequency state, fills it in and adds it to parent itself.
	 * Returns the row, or null when the fragment has no activity, in which case nothing is added.
	 */
	private View createStateRow(CpuStateMonitor.CpuState cpuState, ViewGroup parent) {
		LinearLayout row = null;

		FragmentActivity act = getActivity();
		if (act != null) {
			LayoutInflater inflater = LayoutInflater.from(act);
			row = (LinearLayout) inflater.inflate(R.layout.state_card, parent, false);

			String freqStr;
			String durationStr;
			String percentStr;
			int percent;
			final CpuStateMonitor mon = OCApplication.getCpuStateMonitor();

			// Share of the monitor's total state time as a truncated whole percent; for example, a
			// duration of 2500 out of 10000 gives 25, which also becomes the bar's progress.
			percent = (int) (cpuState.duration * 100.0f / mon.getTotalStateTime());
			percentStr = percent + "%";

			// Frequency 0 marks deep sleep. Other values are divided by 1000 for display, so
			// 1512000 shows as 1512 MHz.
			if (cpuState.freq == 0) {
				freqStr = "Deep Sleep";
			} else {
				freqStr = (cpuState.freq / 1000) + " MHz";
			}

			// Durations are divided by 100 to give the seconds that formatDuration expects; for
			// example, 366100 becomes 3661 and prints as 1:01:01.
			durationStr = formatDuration(cpuState.duration / 100);

			TextView freq = (TextView) row.findViewById(R.id.state_freq);
			TextView duration = (TextView) row.findViewById(R.id.state_duration);
			TextView percentTv = (TextView) row.findViewById(R.id.state_percent);
			ProgressBar percentBar = (ProgressBar) row.findViewById(R.id.state_percent_bar);

			freq.setText(freqStr);
			percentTv.setText(percentStr);
			duration.setText(durationStr);
			percentBar.setProgress(percent);

			parent.addView(row);
		} else {
			Log.e(TAG, "No activity context :( Why!");
		}

		return row;
	}

	/**
	 * Formats a count of seconds as hours:minutes:seconds, with minutes and seconds padded to two
	 * digits and hours unpadded. For 3661: hours is 1, remainder 61, minutes 1, and seconds 3661 %
	 * 60 = 1, giving 1:01:01. An input of 59 gives 0:00:59.
	 */
	private String formatDuration(long duration) {
		long remainder, hours, minutes, seconds;
		hours = (long) Math.floor(duration / (3600));
		remainder = duration - hours * 60 * 60;

		minutes = (long) Math.floor(remainder / 60);
		seconds = duration % 60;

		String time = hours + ":";
		if (minutes < 10)
			time += "0";
		time += minutes + ":";

		if (seconds < 10)
			time += "0";
		time += seconds;

		return time;
	}

	private void stopPeriodicUpdate() {
		if (handler != null) {
			handler.removeCallbacks(refreshRunnable);
		}
	}

	/**
	 * Removing before posting keeps a single pending refreshRunnable, even though onCreateView and
	 * onResume both call this when the fragment is shown.
	 */
	private void startPeriodicUpdate() {
		if (handler != null) {
			handler.removeCallbacks(refreshRunnable);
			handler.postDelayed(refreshRunnable, 500);
		}
	}

	/**
	 * onResume and onPause tie the periodic refresh to the fragment being in the foreground.
	 */
	@Override
	public void onResume() {
		super.onResume();
		startPeriodicUpdate();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopPeriodicUpdate();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_state, container, false);

		handler = new Handler();
		stateListLayout = (LinearLayout) rootView
				.findViewById(R.id.state_list_layout);
		totalTimeText = (TextView) rootView.findViewById(R.id.total_time);

		cState0Card = (CardView) rootView.findViewById(R.id.card_c0);
		cState1Card = (CardView) rootView.findViewById(R.id.card_c1);
		cState2Card = (CardView) rootView.findViewById(R.id.card_c2);
		cState3Card = (CardView) rootView.findViewById(R.id.card_c3);

		cState0Label = (TextView) rootView.findViewById(R.id.label_c0);
		cState1Label = (TextView) rootView.findViewById(R.id.label_c1);
		cState2Label = (TextView) rootView.findViewById(R.id.label_c2);
		cState3Label = (TextView) rootView.findViewById(R.id.label_c3);

		cState0Time = (TextView) rootView.findViewById(R.id.text_c0_time);
		cState1Time = (TextView) rootView.findViewById(R.id.text_c1_time);
		cState2Time = (TextView) rootView.findViewById(R.id.text_c2_time);
		cState3Time = (TextView) rootView.findViewById(R.id.text_c3_time);

		socPowerText = (TextView) rootView.findViewById(R.id.soc_power_text);
		wakeupText = (TextView) rootView.findViewById(R.id.wakeup_text);
		batteryText = (TextView) rootView.findViewById(R.id.battery_level);
		voltageText = (TextView) rootView.findViewById(R.id.battery_voltage);

		cState0Toggle = (CompoundButton) rootView.findViewById(R.id.toggle_c0);
		cState1Toggle = (CompoundButton) rootView.findViewById(R.id.toggle_c1);
		cState2Toggle = (CompoundButton) rootView.findViewById(R.id.toggle_c2);
		cState3Toggle = (CompoundButton) rootView.findViewById(R.id.toggle_c3);

		// Reads, listeners and the refresh are set up only with a supported interface. Otherwise
		// the toggles are hidden and only the status text changes.
		if (socPowerInterface != null) {

			// Read in the status and usage percentages.
			AsyncUiUpdate async = new AsyncUiUpdate(this);
			// execute runs onPreExecute on this thread before returning, so labels and card
			// visibility are set before onCreateView returns. The isStateEnabled reads happen in
			// the background.
			async.execute(null,null,null);
			

			// Set up each button as necessary.
			if (socPowerInterface.isState0Supported()
					&& PhoneManager.supportsSocPower() == 0) {
				// A toggle gets a listener only when its state exists and supportsSocPower()
				// returns 0. The same condition decides, in AsyncUiUpdate, whether its checked
				// state is read and applied.
				cState0Toggle.setOnCheckedChangeListener(this);
			}

			if (socPowerInterface.isState1Supported()
					&& PhoneManager.supportsSocPower() == 0) {
				cState1Toggle.setOnCheckedChangeListener(this);
			}

			if (socPowerInterface.isState2Supported()
					&& PhoneManager.supportsSocPower() == 0) {
				cState2Toggle.setOnCheckedChangeListener(this);
			}

			if (socPowerInterface.isState3Supported()
					&& PhoneManager.supportsSocPower() == 0) {
				cState3Toggle.setOnCheckedChangeListener(this);
			}

			// Without thermal support, the power text is fixed to Unknown; otherwise this method
			// leaves the layout text as it is.
			if (!socPowerInterface.isThermalSupported()) {
				socPowerText.setText("Unknown");
			}

			// Set up the update button.
			Button updateButton = (Button) rootView
					.findViewById(R.id.refresh_button);
			updateButton.setOnClickListener(this);

			
			
			startPeriodicUpdate();
			
			// for loading on  start up
		    CompoundButton loadOnStartupButton = (CompoundButton) rootView.findViewById(R.id.idle_load_on_startup);
			boolean loadOnStartup = socPowerInterface.getPreferences()
				.getBoolean("load_on_startup", false);
			Log.e(TAG, "load on startup is: " + loadOnStartup);
			// Set before the listener is attached, so showing the stored value does not write it
			// back; the key matches the write in onCheckedChanged.
			loadOnStartupButton.setChecked(loadOnStartup);
			loadOnStartupButton.setOnCheckedChangeListener(this);
			
			
		} else {

			// Configure the layout as necessary.
			cState0Toggle.setVisibility(View.GONE);
			cState1Toggle.setVisibility(View.GONE);
			cState2Toggle.setVisibility(View.GONE);
			cState3Toggle.setVisibility(View.GONE);
		}
		
		// update status text view
		TextView statusView = (TextView) rootView
			.findViewById(R.id.status);
		if (socPowerInterface != null) {
			statusView.setText(getResources().getString(R.string.status_active));
		} else {
			statusView.setText(getResources().getString(R.string.status_unsupported));
		}

		return rootView;
	}

	/**
	 * Rebuilds the frequency list from scratch: old rows are removed, then one row is added per
	 * state with a positive duration, and zero-duration states get no row. With no states at all,
	 * the total and the list are hidden. It touches views, so it runs on the UI thread after the
	 * monitor is updated, as RefreshStateDataTask does.
	 */
	public void refreshViews() {
		final CpuStateMonitor mon = OCApplication.getCpuStateMonitor();
		stateListLayout.removeAllViews();
		List<String> unusedStates = new ArrayList<String>();
		for (CpuStateMonitor.CpuState state : mon.getStates()) {
			if (state.duration > 0) {
				createStateRow(state, stateListLayout);
			} else {
				if (state.freq == 0) {
					unusedStates.add("Deep Sleep");
				} else {
					unusedStates.add((state.freq / 1000) + " MHz");
				}
			}
		}
		if (mon.getStates().size() == 0) {
			// Nothing to display. Hide everything
			totalTimeText.setVisibility(View.GONE);
			stateListLayout.setVisibility(View.GONE);
		} else {
			totalTimeText.setVisibility(View.VISIBLE);
			stateListLayout.setVisibility(View.VISIBLE);
		}
		// Divided by 100 like each row's duration, so the total and the rows are both shown in
		// seconds.
		long totalTime = mon.getTotalStateTime() / 100;
		String totalTimeStr = formatDuration(totalTime);
		totalTimeText.setText(totalTimeStr);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the in-progress flag saved by onSaveInstanceState.
			updatingData = savedInstanceState.getBoolean("updatingData");
		}
	}

	public void refreshStateData() {
		if (!updatingData) {
			// Uses the thread pool rather than the serial default executor, so this update does
			// not queue behind other AsyncTasks such as AsyncUiUpdate.
			new RefreshStateDataTask(this)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("updatingData", updatingData);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (handler != null) {
			handler.removeCallbacks(refreshRunnable);
			handler = null;
		}

		if (rootView != null) {
			rootView = null;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Each toggle starts its own thread so that setStateEnabled runs off the UI thread. The
		// toggle's number is the state index, so toggle_c2 writes state 2. Nothing orders these
		// threads relative to each other.
		switch (button.getId()) {
		case R.id.idle_load_on_startup:
			socPowerInterface.getPreferencesEditor()
				.putBoolean("load_on_startup", isChecked).apply();
			Log.e(TAG, "set load on startup to be: " + isChecked);
			break;
		case R.id.toggle_c0:
			Thread state0Write = new Thread(new WriteStateTask(this, 0, isChecked));
			state0Write.start();
			break;
		case R.id.toggle_c1:
			Thread state1Write = new Thread(new WriteStateTask(this, 1, isChecked));
			state1Write.start();
			break;
		case R.id.toggle_c2:
			Thread state2Write = new Thread(new WriteStateTask(this, 2, isChecked));
			state2Write.start();
			break;
		case R.id.toggle_c3:
			Thread state3Write = new Thread(new WriteStateTask(this, 3, isChecked));
			state3Write.start();
			break;
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.refresh_button:
			refreshStateData();
			break;
		}
	}

	// asynctask for reading the current cpu states and updating the ui.
	public static class AsyncUiUpdate extends AsyncTask<Void, Void, Void>{

		/**
		 * The fragment whose widgets onPreExecute and onPostExecute update.
		 */
		final IdleStateFragment fragment;
		/**
		 * Carry the read states from doInBackground to onPostExecute. They stay false for states
		 * whose toggle is not usable.
		 */
		private boolean cState0Checked =false, cState1Checked = false, cState2Checked = false, cState3Checked = false;

		protected AsyncUiUpdate(IdleStateFragment fragment) {
			this.fragment = fragment;
		}

		/**
		 * Runs on the UI thread before doInBackground and reads each description and usage here.
		 * An unsupported state hides its whole card; a supported one hides only its toggle, and
		 * only when supportsSocPower() is negative.
		 */
		@Override
		protected void onPreExecute(){
			// Load the text for the number and usage of each state, and hide buttons that can't be used.
			if (IdleStateFragment.socPowerInterface.isState0Supported()) {
				fragment.cState0Label.setText("C0: " + IdleStateFragment.socPowerInterface.readStateDesc(0));
				fragment.cState0Time.setText(IdleStateFragment.socPowerInterface.readStateUsage(0));

				if (PhoneManager.supportsSocPower() < 0) {
					fragment.cState0Toggle.setVisibility(View.GONE);
				}
			} else {
				fragment.cState0Card.setVisibility(View.GONE);
			}

			if (IdleStateFragment.socPowerInterface.isState1Supported()) {
				fragment.cState1Label.setText("C1: " + IdleStateFragment.socPowerInterface.readStateDesc(1));
				fragment.cState1Time.setText(IdleStateFragment.socPowerInterface.readStateUsage(1));

				if (PhoneManager.supportsSocPower() < 0) {
					fragment.cState1Toggle.setVisibility(View.GONE);
				}
			} else {
				fragment.cState1Card.setVisibility(View.GONE);
			}

			if (IdleStateFragment.socPowerInterface.isState2Supported()) {
				fragment.cState2Label.setText("C2: " + IdleStateFragment.socPowerInterface.readStateDesc(2));
				fragment.cState2Time.setText(IdleStateFragment.socPowerInterface.readStateUsage(2));

				if (PhoneManager.supportsSocPower() < 0) {
					fragment.cState2Toggle.setVisibility(View.GONE);
				}
			} else {
				fragment.cState2Card.setVisibility(View.GONE);
			}

			if (IdleStateFragment.socPowerInterface.isState3Supported()) {
				fragment.cState3Label.setText("C3: " + IdleStateFragment.socPowerInterface.readStateDesc(3));
				fragment.cState3Time.setText(IdleStateFragment.socPowerInterface.readStateUsage(3));

				if (PhoneManager.supportsSocPower() < 0) {
					fragment.cState3Toggle.setVisibility(View.GONE);
				}
			} else {
				fragment.cState3Card.setVisibility(View.GONE);
			}
		}

		/**
		 * Only the enabled-state reads run in the background, and only for states whose toggles
		 * got listeners in onCreateView.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			if (IdleStateFragment.socPowerInterface.isState0Supported()
					&& PhoneManager.supportsSocPower() == 0) {
				cState0Checked = IdleStateFragment.socPowerInterface.isStateEnabled(0);
			}

			if (IdleStateFragment.socPowerInterface.isState1Supported()
					&& PhoneManager.supportsSocPower() == 0) {
				cState1Checked = IdleStateFragment.socPowerInterface.isStateEnabled(1);
			}

			if (IdleStateFragment.socPowerInterface.isState2Supported()
					&& PhoneManager.supportsSocPower() == 0) {
				cState2Checked = IdleStateFragment.socPowerInterface.isStateEnabled(2);
			}

			if (IdleStateFragment.socPowerInterface.isState3Supported()
					&& PhoneManager.supportsSocPower() == 0) {
				cState3Checked = IdleStateFragment.socPowerInterface.isStateEnabled(3);
			}

			return null;
		}

		/**
		 * Back on the UI thread, applies the read states under the same condition, so other
		 * toggles keep their layout state.
		 */
		@Override
		protected void onPostExecute(Void unused){
			if (IdleStateFragment.socPowerInterface.isState0Supported()
					&& PhoneManager.supportsSocPower() == 0) {
				fragment.cState0Toggle.setChecked(cState0Checked);
			}

			if (IdleStateFragment.socPowerInterface.isState1Supported()
					&& PhoneManager.supportsSocPower() == 0) {
				fragment.cState1Toggle.setChecked(cState1Checked);
			}

			if (IdleStateFragment.socPowerInterface.isState2Supported()
					&& PhoneManager.supportsSocPower() == 0) {
				fragment.cState2Toggle.setChecked(cState2Checked);
			}

			if (IdleStateFragment.socPowerInterface.isState3Supported()
					&& PhoneManager.supportsSocPower() == 0) {
				fragment.cState3Toggle.setChecked(cState3Checked);
			}
		}
	}

	/**
	 * Updates the shared CpuStateMonitor in the background and then redraws the frequency list.
	 * The updatingData flag brackets the run, so refreshStateData skips calls that arrive in the
	 * meantime.
	 */
	public static class RefreshStateDataTask extends AsyncTask<Void, Void, Void> {

		final IdleStateFragment fragment;

		protected RefreshStateDataTask(IdleStateFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		protected void onPreExecute() {
			Log.i(IdleStateFragment.TAG, "starting data update");
			// Set on the UI thread before the background step starts, so a second refresh cannot
			// start in between.
			fragment.updatingData = true;
		}

		@Override
		protected Void doInBackground(Void... unused) {
			final CpuStateMonitor mon = OCApplication.getCpuStateMonitor();
			try {
				mon.updateStates();
			} catch (CpuStateMonitor.CpuStateMonitorException e) {
				// A failed update is only logged; onPostExecute still runs and redraws from
				// whatever the monitor holds.
				Log.e(IdleStateFragment.TAG, "Problem getting CPU states");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			Log.i(IdleStateFragment.TAG, "finished data update");
			// Cleared before refreshViews, so a new refresh can be requested again.
			fragment.updatingData = false;
			fragment.refreshViews();
		}
	}

	// Runnable that sets whether a cpu idle state is enabled.
	public static class WriteStateTask implements Runnable {

		final IdleStateFragment fragment;
		private boolean enabled = false;
		private int stateIndex = 0;

		public WriteStateTask(IdleStateFragment fragment, int stateIndex, boolean enabled) {
			this.fragment = fragment;
			this.enabled = enabled;
			this.stateIndex = stateIndex;
		}

		@Override
		public void run() {
			// Runs on the thread created in onCheckedChanged, not on the UI thread.
			IdleStateFragment.socPowerInterface.setStateEnabled(stateIndex, enabled);
		}
	}
}
