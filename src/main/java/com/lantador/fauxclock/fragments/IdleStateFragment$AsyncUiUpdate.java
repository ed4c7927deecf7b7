package com.lantador.fauxclock.fragments;

import android.os.AsyncTask;
import android.view.View;

import com.lantador.fauxclock.manager.PhoneManager;

// asynctask for reading the current cpu states and updating the ui.
public class IdleStateFragment$AsyncUiUpdate extends AsyncTask<Void, Void, Void>{

	/**
	 * Holds the fragment strongly and touches its views in onPreExecute and onPostExecute.
	 */
	final IdleStateFragment fragment;
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask makes those writes visible.
	 */
	private boolean cState0Checked =false, cState1Checked = false, cState2Checked = false, cState3Checked = false;

	protected IdleStateFragment$AsyncUiUpdate(IdleStateFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Runs on the UI thread, including the description and usage reads. Unsupported states hide
	 * their whole card, and a negative supportsSocPower() hides only the toggle.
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
	 * Enabled flags are read only under the same condition that attached the toggle listeners.
	 * Otherwise they stay false.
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
	
	@Override
	protected void onPostExecute(Void unused){
		// The listeners are already attached by now, so each setChecked here also runs
		// onCheckedChanged and starts a WriteStateTask writing the same value back.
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
