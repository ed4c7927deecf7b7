/*
 * Shows and controls CPU hotplugging through the shared hotplugInterface. onCreateView reads the
 * current state into the widgets, hides controls the device lacks, and only then registers this
 * fragment as a listener, so later user changes are written straight back through that interface.
 * One radio group offers three modes: mpdecision, IntelliPlug, or fixed presets with per-core
 * toggles. The chosen mode decides which of manualLayout and presetLayout is enabled. A handler
 * posts updateRunnable 500 ms after the view is created, and onDestroyView cancels it. When
 * hotplugInterface is null, nothing is wired and only the unsupported status is shown.
 */
package com.lantador.fauxclock.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantador.fauxclock.R;
import com.lantador.fauxclock.activities.OCApplication;
import com.lantador.fauxclock.hotplug.CommonHotplugUtils;
import com.lantador.fauxclock.hotplug.HotplugInterface;
import com.lantador.fauxclock.utils.UiUtils;

public class HotplugFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener , SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "HotplugFragment";

    /**
     * Static, so every instance shares one reference, and each constructor call replaces it with
     * the application's current value. Null means hotplug is unsupported: each handler then either
     * returns early or is never registered.
     */
    static HotplugInterface hotplugInterface;
    
    /**
     * Created fresh in each onCreateView and set to null in onDestroyView, so it exists only while
     * the view does.
     */
    Handler handler;
    /**
     * Kept as one instance for the fragment's life, which lets removeCallbacks find and cancel the
     * pending post.
     */
    Runnable updateRunnable = new HotplugRefreshRunnable(this);
    
    private View rootView = null;
    private RelativeLayout manualLayout;
    private RelativeLayout presetLayout;
    private TextView valueText;

    private CheckBox core1CheckBox;
    private CheckBox core2CheckBox;
    private CheckBox core3CheckBox;

    public HotplugFragment() {
	hotplugInterface = OCApplication.getHotplugInterface();
    }

    /**
     * Colors each secondary core's checkbox green when the core is online and red when it is
     * offline; core 0 has no checkbox. A count of 3 enters at case 3 and colors core 2, then core
     * 1. A count of 1, or above 4, matches no case and changes nothing.
     */
    final void updateCoreColors() {
	if (hotplugInterface == null)
	    return;
	
	// Falls through so every core below the highest one is updated too.
	switch (hotplugInterface.getCpuCount()) {
	case 4:
	    core3CheckBox.setTextColor(hotplugInterface.isCoreOnline(3) ? Color.GREEN : Color.RED);
	case 3:
	    core2CheckBox.setTextColor(hotplugInterface.isCoreOnline(2) ? Color.GREEN : Color.RED);
	case 2:
	    core1CheckBox.setTextColor(hotplugInterface.isCoreOnline(1) ? Color.GREEN : Color.RED);
	}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	
	// Inflated without attaching to container, because the fragment framework attaches the view
	// this method returns.
	rootView = getActivity().getLayoutInflater().inflate(
		R.layout.fragment_hotplug, container, false);
	handler = new Handler();

	TextView optionTextView = (TextView) rootView.findViewById(R.id.text_option);
	Spinner optionSpinner = (Spinner) rootView.findViewById(R.id.spinner_option);
	RadioGroup hotplugMode = (RadioGroup) rootView
		.findViewById(R.id.selection_hotplug_mode);
	CompoundButton ecoModeButton = (CompoundButton) rootView.findViewById(R.id.button_eco_mode);
	TextView ecoModeLabel = (TextView) rootView.findViewById(R.id.text_eco_mode);
	CompoundButton touchBoostButton = (CompoundButton) rootView
		.findViewById(R.id.button_touch_boost);
	SeekBar hysteresisSeekbar = (SeekBar) rootView
		.findViewById(R.id.seekbar_hysteresis);

	valueText = (TextView) rootView.findViewById(R.id.textview_hysteresis);

	core1CheckBox = (CheckBox) rootView.findViewById(R.id.core1_toggle);
	core2CheckBox = (CheckBox) rootView.findViewById(R.id.core2_toggle);
	core3CheckBox = (CheckBox) rootView.findViewById(R.id.core3_toggle);
	
	manualLayout = (RelativeLayout) rootView.findViewById(R.id.manual_layout);
	presetLayout = (RelativeLayout) rootView.findViewById(R.id.preset_layout);
	
	
	CompoundButton loadOnStartupButton = (CompoundButton) rootView.findViewById(R.id.load_on_startup);
	
	
	RadioButton mpdecisionRadio = (RadioButton) rootView
		.findViewById(R.id.radio_mpdecision);
	RadioButton intelliPlugRadio = (RadioButton) rootView
		.findViewById(R.id.radio_intelli_plug);
	
	RadioButton presetRadio = (RadioButton) rootView
		.findViewById(R.id.radio_preset);
	
	TextView profileSelectTextView = (TextView) rootView.findViewById(R.id.text_run_profile);
	TextView threasholdTextView = (TextView) rootView.findViewById(R.id.text_threshold);
	Spinner profileSelectSpinner = (Spinner) rootView.findViewById(R.id.spinner_run_profile);
	
	EditText threasholdEditText = (EditText) rootView.findViewById(R.id.edittext_threshold);
	

	// Everything that reads or writes hotplug state sits inside this check. Without an interface,
	// the widgets keep their layout defaults and get no listeners.
	if (hotplugInterface != null) {

	    // Set up the hotplug mode button.
	    hotplugMode.setOnCheckedChangeListener(this);

	    // Handle MPDecision mode.
	    if (hotplugInterface.isMpdecisionInstalled()) {

		if (hotplugInterface.isMpdecisionRunning()) {
		    // The group listener is already registered, so checking this radio also runs
		    // onCheckedChanged(RadioGroup, int). That call writes the mode back to the interface
		    // and enables or disables the two layouts.
		    mpdecisionRadio.setChecked(true);
		}
	    } else {
		mpdecisionRadio.setVisibility(View.GONE);
	    }

	    // Handle IntelliPlug mode.
	    if (hotplugInterface.hasIntelliPlug()) {
		if (hotplugInterface.hasEcoMode()) {
		    if (hotplugInterface.isEcoModeActive()) {
			// Checked before the listener is attached, so showing the current state does not call
			// setEcoMode.
			ecoModeButton.setChecked(true);
		    }

		    // Set up the eco mode checkbox.
		    ecoModeButton.setOnCheckedChangeListener(this);
		    
		} else {
		    ecoModeButton.setVisibility(View.GONE);
		    ecoModeLabel.setVisibility(View.GONE);
		}
		
		// Set up the profile selection spinner
		if (hotplugInterface.hasNrRunProfile()) {
                    // Spinner items come from CommonHotplugUtils.profiles, and getNrRunProfile()
                    // is used as an index into that same array, so its value must lie within the
                    // array's bounds. getPosition then turns the profile name back into an adapter
                    // position.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, CommonHotplugUtils.profiles);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    profileSelectSpinner.setAdapter(adapter);
                    int idx = adapter.getPosition(CommonHotplugUtils.profiles[hotplugInterface.getNrRunProfile()]);

                    /* Display current selection in spinner */
                    profileSelectSpinner.setSelection(idx);
                    profileSelectSpinner.setOnItemSelectedListener(new RunProfileSelectedListener(this));
		} else {
		    profileSelectTextView.setVisibility(View.GONE);
		    profileSelectSpinner.setVisibility(View.GONE);
		}
		
		// Set up the threshold setting
		if (hotplugInterface.hasNrRunThreshold()) {
		    int current_threshold = hotplugInterface.getNrRunThreshold();
		    threasholdEditText.setText(Integer.toString(current_threshold));
		    // The watcher is added after setText, so filling in the current threshold never
		    // reaches ThresholdTextWatcher.
		    threasholdEditText.addTextChangedListener(new ThresholdTextWatcher(this));
		} else {
		    threasholdTextView.setVisibility(View.GONE);
		    threasholdEditText.setVisibility(View.GONE);
		}

		// Handle Touch Boost
		if (hotplugInterface.hasTouchBoost()) {
		    if (hotplugInterface.isTouchBoostActive()) {
			touchBoostButton.setChecked(true);
		    }

		    // Set up the touch boost checkbox.
		    touchBoostButton.setOnCheckedChangeListener(this);
		} else {
		    touchBoostButton.setVisibility(View.GONE);
		}

		// Set up the option selection spinner
		if (hotplugInterface.hasScreenOffMax()) {
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, hotplugInterface.getFrequencies());
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    optionSpinner.setAdapter(adapter);
                    optionSpinner.setSelection(adapter.getPosition(hotplugInterface.getScreenOffMax()));
                    optionSpinner.setOnItemSelectedListener(new OptionSelectedListener(this));
		} else {
		    optionTextView.setVisibility(View.GONE);
		    optionSpinner.setVisibility(View.GONE);
		}


		// Set up the hysteresis value slider.
		hysteresisSeekbar.setMax(16);
		// After setMax above, progress runs from 0 to 16. The value is set while no listener is
		// attached, so only the label shows it and setHysteresis is not called.
		hysteresisSeekbar.setProgress(hotplugInterface.getHysteresis());
		valueText.setText(Integer.toString(hotplugInterface
			.getHysteresis()));
		hysteresisSeekbar.setOnSeekBarChangeListener(this);

		// When IntelliPlug is active, checking its radio runs the group listener, which enables
		// manualLayout; otherwise the manual controls start disabled.
		if (hotplugInterface.isIntelliPlugActive()) {
		    intelliPlugRadio.setChecked(true);
		} else {
		    UiUtils.setLayoutEnabled(manualLayout, false);
		}
	    } else {
		intelliPlugRadio.setVisibility(View.GONE);
		UiUtils.setLayoutEnabled(manualLayout, false);
	    }
	    
		// Handle auto hotplug disabled
		if (!(hotplugInterface.isIntelliPlugActive() || hotplugInterface.isMpdecisionRunning())) {
			// Preset mode is assumed when neither automatic mechanism is active. Checking this
			// radio runs the group listener, which turns both mechanisms off and enables
			// presetLayout.
			presetRadio.setChecked(true);
		} else {
			UiUtils.setLayoutEnabled(presetLayout, false);	
		}

		// Checkbox i stands for core i, and boxes for cores the device lacks are disabled; for
		// example, a count of 2 leaves only core 1 usable. A count outside 2 to 4 leaves all three
		// boxes as laid out.
		switch (hotplugInterface.getCpuCount()) {
		case 2:
			core3CheckBox.setEnabled(false);
			core2CheckBox.setEnabled(false);
			core1CheckBox.setChecked(hotplugInterface.isCoreEnabled(1));
			break;
		case 3:
			core3CheckBox.setEnabled(false);
			core2CheckBox.setChecked(hotplugInterface.isCoreEnabled(2));
			core1CheckBox.setChecked(hotplugInterface.isCoreEnabled(1));
			break;
		case 4:
			core3CheckBox.setChecked(hotplugInterface.isCoreEnabled(3));
			core2CheckBox.setChecked(hotplugInterface.isCoreEnabled(2));
			core1CheckBox.setChecked(hotplugInterface.isCoreEnabled(1));
			break;
		}

		// These are click listeners, not checked-change listeners, so the setChecked calls above
		// never switch cores on or off; only a user tap reaches onClick.
		core3CheckBox.setOnClickListener(this);
		core2CheckBox.setOnClickListener(this);
		core1CheckBox.setOnClickListener(this);

		// Start the periodic refresh.
		handler.removeCallbacks(updateRunnable);
		// Removing first leaves at most one pending post of updateRunnable, which runs 500 ms
		// later on this fragment's handler.
		handler.postDelayed(updateRunnable, 500);
		
		// load on startup
		boolean loadOnStartup = hotplugInterface.getPreferences()
			.getBoolean("load_on_startup", false);
		Log.e(TAG, "load on startup is: " + loadOnStartup);
		// Uses the same preference key that onCheckedChanged writes. It is set before the listener
		// is attached, so loading the stored value causes no write.
		loadOnStartupButton.setChecked(loadOnStartup);
		loadOnStartupButton.setOnCheckedChangeListener(this);

	}
	
	// update status text view
	TextView statusView = (TextView) rootView
		.findViewById(R.id.status);
	if (hotplugInterface != null) {
		statusView.setText(getResources().getString(R.string.status_hotplug_active));
	} else {
		statusView.setText(getResources().getString(R.string.status_unsupported));
	}
	
	return rootView;
    }

    @Override
    public void onDestroyView() {
	super.onDestroyView();

	// Cancels the pending refresh so updateRunnable does not run after the view is gone. A later
	// onCreateView creates a new handler and posts again.
	if (handler != null) {
	    handler.removeCallbacks(updateRunnable);
	    handler = null;
	}

	if (rootView != null) {
	    rootView = null;
	}
    }
    
    /**
     * Method that handles listening for CheckBox input.
     *
     * @param button
     *            the button view
     * @param isChecked
     *            the checked state of the button
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
	// Eco mode and touch boost only get this listener when the interface reports the feature, so
	// those two calls are reached only on supporting devices.
	if (hotplugInterface == null) return;
	
	switch (button.getId()) {
	case R.id.button_touch_boost:
	    hotplugInterface.setTouchBoost(isChecked);
	    break;
	case R.id.button_eco_mode:
	    hotplugInterface.setEcoMode(isChecked);
	    break;
	case R.id.load_on_startup:
		hotplugInterface.getPreferencesEditor()
			.putBoolean("load_on_startup", isChecked).apply();
		Log.e(TAG, "set load on startup to be: " + isChecked);
		break;
	}
    }

    /**
     * Method that handles listening for Radio Group input.
     *
     * @param group
     *            the radio group view
     * @param checkedId
     *            the id of the checked radio button.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
	if (hotplugInterface == null) return;
	
	// Each mode writes both mechanisms' states and enables at most one layout: mpdecision enables
	// neither, IntelliPlug enables manualLayout, and preset enables presetLayout.
	switch (checkedId) {
	case R.id.radio_mpdecision:
	    hotplugInterface.setMpdecisionEnabled(true);
	    hotplugInterface.setIntelliPlugEnabled(false);
	    
	    if (manualLayout != null)
		UiUtils.setLayoutEnabled(manualLayout, false);
	    if (presetLayout != null)
		UiUtils.setLayoutEnabled(presetLayout, false);
	    break;
	case R.id.radio_intelli_plug:
	    hotplugInterface.setMpdecisionEnabled(false);
	    hotplugInterface.setIntelliPlugEnabled(true);
	    
	    if (manualLayout != null)
		UiUtils.setLayoutEnabled(manualLayout, true);
	    if (presetLayout != null)
		UiUtils.setLayoutEnabled(presetLayout, false);
	    break;
	case R.id.radio_preset:
	    hotplugInterface.setMpdecisionEnabled(false);
	    hotplugInterface.setIntelliPlugEnabled(false);
	 
	   if (manualLayout != null)
		UiUtils.setLayoutEnabled(manualLayout, false);
	   if (presetLayout != null)
		UiUtils.setLayoutEnabled(presetLayout, true);
	   break;
	}
    }

    /**
     * Method that handles listening for regular Button input (specifically the
     * core on/off buttons).
     *
     * @param view
     *            the button view
     */
    @Override
    public void onClick(View view) {
	// There is no null check on hotplugInterface here, because the core checkboxes receive this
	// listener only inside onCreateView's non-null branch. The checked state read here is already
	// the state after the tap, so checking core 2 calls setCoreOnline(true, 2).
	switch (view.getId()) {
	case R.id.core1_toggle:
	    if (((CheckBox) view).isChecked()) {
		hotplugInterface.setCoreOnline(true, 1);
	    } else {
		hotplugInterface.setCoreOnline(false, 1);
	    }
	    break;
	case R.id.core2_toggle:
	    if (((CheckBox) view).isChecked()) {
		hotplugInterface.setCoreOnline(true, 2);
	    } else {
		hotplugInterface.setCoreOnline(false, 2);
	    }
	    break;
	case R.id.core3_toggle:
	    if (((CheckBox) view).isChecked()) {
		hotplugInterface.setCoreOnline(true, 3);
	    } else {
		hotplugInterface.setCoreOnline(false, 3);
	    }
	    break;
	}
    }

    /**
     * Method that responds to seek bar input changes.
     *
     * @param seekBar
     *            the seek bar view
     * @param progress
     *            the current changed value
     * @param fromUser
     *            whether the value was changed by the user
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	if (hotplugInterface == null) return;
	
	// Runs for every reported change, whether or not fromUser is set. Each time, it updates the
	// label and writes the value through setHysteresis, rather than only when the drag ends.
	switch (seekBar.getId()) {
	case R.id.seekbar_hysteresis:
	    valueText.setText(Integer.toString(progress));
	    hotplugInterface.setHysteresis(progress);
	    break;
	}
    }

    /**
     * Left empty because the value is applied in onProgressChanged, not at touch start or stop.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
