/*
 * Shows and edits the fast-charge and thermal-throttle settings of the interface that
 * OCApplication holds, writing each user change straight back to it. onCreateView copies every
 * current value from fastCharge into its widget before attaching a listener, hides cards for
 * features the interface reports as unsupported, and picks one of two layouts for the extra charge
 * card. Switch and seek-bar changes arrive in this fragment's own callbacks, while each spinner
 * gets a separate listener object built with this fragment. A Handler posts refreshTask one second
 * after the view is created and after each resume, and the post is cancelled on pause and when the
 * view is destroyed.
 */
package com.lantador.fauxclock.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lantador.fauxclock.R;
import com.lantador.fauxclock.activities.OCApplication;
import com.lantador.fauxclock.battery.FastChargeInterface;

public class BatteryFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "FastChargeFragment";
    /**
     * Top of the threshold seek bar, which runs from 0 to 55 and is shown as Celsius, so the
     * highest threshold offered is 55.0°C, or 131.0°F.
     */
    private static final int MAX_TEMP = 55;
    private View rootView;
    private TextView fahrenheitText;
    private TextView celsiusText;
    /**
     * These fields are package-private, so other classes in this package can reach them.
     */
    TextView fastChargeStatusText;
    TextView fastChargeLabelText;
    FastChargeInterface fastCharge;
    /**
     * One instance serves the whole fragment, so removeCallbacks finds the same object that
     * postDelayed queued.
     */
    Runnable refreshTask = new BatteryRefreshRunnable(this);
    /**
     * Null until onCreateView and again after onDestroyView; both refresh helpers check it, so
     * calls outside that window do nothing.
     */
    Handler handler;

    Spinner chargeSpinnerA;
    Spinner chargeSpinnerB;

    /**
     * Read once per fragment instance and may be null; every later use checks for that first.
     */
    public BatteryFragment() {
        fastCharge = OCApplication.getFastCharge();
    }

    private void stopRefresh() {
        if(handler != null){
            handler.removeCallbacks(refreshTask);
        }
    }

    /**
     * Removing before posting keeps at most one pending copy of refreshTask, because both
     * onCreateView and onResume call this.
     */
    private void startRefresh() {
        if(handler != null){
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_battery, container, false);
        // Created here rather than in the constructor, so refreshing is tied to the view's
        // lifetime.
        handler = new Handler();

        fastChargeStatusText = (TextView) rootView.findViewById(R.id.fast_charge_status);
        fastChargeLabelText = (TextView) rootView.findViewById(R.id.fast_charge_status_label);

        CompoundButton throttleSwitch = (CompoundButton) rootView.findViewById(R.id.throttle_switch);
        SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.throttle_temp_seek);
        Spinner freqSpinner = (Spinner) rootView.findViewById(R.id.fast_charge_freq_selector);
        fahrenheitText = (TextView) rootView.findViewById(R.id.fahrenheit_value);
        celsiusText = (TextView) rootView.findViewById(R.id.celsius_value);

        CardView usbFastChargeCard = (CardView) rootView.findViewById(R.id.usb_charge_rate_card);
        CompoundButton usbChargeSwitch = (CompoundButton) rootView.findViewById(R.id.fast_usb_charge_switch);

        CardView otgChargeCard = (CardView) rootView.findViewById(R.id.otg_charge_card);
        CompoundButton otgChargeSwitch = (CompoundButton) rootView.findViewById(R.id.otg_charge_switch);

        CardView extraChargeRateCard = (CardView) rootView.findViewById(R.id.extra_charge_rate_card);
        Spinner extraChargeSpinner = (Spinner) rootView.findViewById(R.id.extra_charge_selector);
        CompoundButton extraChargeFailsafeSwitch = (CompoundButton) rootView.findViewById(R.id.extra_charge_failsafe_switch);
        chargeSpinnerA = (Spinner) rootView.findViewById(R.id.charge_rate_spinner_a);
        chargeSpinnerB = (Spinner) rootView.findViewById(R.id.charge_rate_spinner_b);
        TextView fastChargeVersion = (TextView) rootView.findViewById(R.id.fast_charge_version);

        // With no interface, the switches, seek bar and spinners keep their layout defaults and
        // get no listeners.
        if (fastCharge != null) {
            throttleSwitch.setChecked(fastCharge.isThrottleEnabled());
            // The listener is attached only after setChecked, so loading the current state does
            // not write it back through onCheckedChanged.
            throttleSwitch.setOnCheckedChangeListener(this);

            float temp = fastCharge.getThreshold();
            // Float arithmetic on the Celsius threshold: 45 gives 45 * 9 / 5 + 32 = 113.0, shown
            // as "113.0°F " with a trailing space.
            fahrenheitText.setText(Float.toString((temp * 9 / 5) + 32) + "\u00B0F ");
            celsiusText.setText(Float.toString(temp) + "\u00B0C ");

            seekBar.setMax(MAX_TEMP);
            // The stored threshold is set before the listener is attached, so this setProgress
            // does not reach onProgressChanged.
            seekBar.setProgress(fastCharge.getThreshold());
            seekBar.setOnSeekBarChangeListener(this);

            ArrayAdapter freqArrayAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, fastCharge.getThrottleFrequencies());
            freqArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
            freqSpinner.setAdapter(freqArrayAdapter);
            // getPosition looks up the current frequency by equality in the same list the adapter
            // shows.
            freqSpinner.setSelection(freqArrayAdapter.getPosition(fastCharge.getThrottleFrequency()));
            freqSpinner.setOnItemSelectedListener(new FastChargeRateSelectListener(this));

            // Schedules the first refresh even before onResume; startRefresh drops any earlier
            // post, so this does not double it.
            startRefresh();

            if (fastCharge.isUsbFastChargeSupported()) {
                usbChargeSwitch.setChecked(fastCharge.isUsbFastCharge());
                usbChargeSwitch.setOnCheckedChangeListener(this);
            } else {
                // Unsupported features have their whole card removed from the layout instead of
                // being disabled.
                usbFastChargeCard.setVisibility(View.GONE);
            }

            if (fastCharge.isOtgSupported()) {
                otgChargeSwitch.setChecked(fastCharge.isOtgCharging());
                otgChargeSwitch.setOnCheckedChangeListener(this);
            } else {
                otgChargeCard.setVisibility(View.GONE);
            }

            if (fastCharge.hasFastChargeInfo()) {
                // if has info we assume has the rest of the content
                ArrayAdapter selectAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, fastCharge.getFastChargeOptions());
                selectAdapter.setDropDownViewResource(R.layout.spinner_item);
                extraChargeSpinner.setAdapter(selectAdapter);
                extraChargeSpinner.setSelection(selectAdapter.getPosition(fastCharge.getFastChargeOption()));
                extraChargeSpinner.setOnItemSelectedListener(new FastChargeSecondarySelectListener(this));

                extraChargeFailsafeSwitch.setChecked(fastCharge.isFailsafe());
                extraChargeFailsafeSwitch.setOnCheckedChangeListener(this);

                ArrayAdapter aLevelsAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, fastCharge.getAcLevels());
                aLevelsAdapter.setDropDownViewResource(R.layout.spinner_item);
                chargeSpinnerA.setAdapter(aLevelsAdapter);
                chargeSpinnerA.setSelection(aLevelsAdapter.getPosition(fastCharge.getAcLevel()));
                chargeSpinnerA.setOnItemSelectedListener(new FastChargeThirdSelectListener(this));

                ArrayAdapter usbLevelsAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, fastCharge.getUsbLevels());
                usbLevelsAdapter.setDropDownViewResource(R.layout.spinner_item);
                chargeSpinnerB.setAdapter(usbLevelsAdapter);
                chargeSpinnerB.setSelection(usbLevelsAdapter.getPosition(fastCharge.getUsbLevel()));
                chargeSpinnerB.setOnItemSelectedListener(new FastChargeFourthSelectListener(this));

                fastChargeVersion.setText(fastCharge.getVersion());

            } else if (fastCharge.hasAcLevels()) {
                //    extra charge spinner is set up and used as intended, the failsafe switch is hidden
                ArrayAdapter selectAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, fastCharge.getFastChargeOptions());
                selectAdapter.setDropDownViewResource(R.layout.spinner_item);
                extraChargeSpinner.setAdapter(selectAdapter);
                extraChargeSpinner.setSelection(selectAdapter.getPosition(fastCharge.getFastChargeOption()));
                // The fallback path uses different listener classes from the full path above, even
                // for the same spinners.
                extraChargeSpinner.setOnItemSelectedListener(new FastChargeFallbackSelectListener(this));

                extraChargeFailsafeSwitch.setVisibility(View.GONE);
                rootView.findViewById(R.id.extra_charge_failsafe_label).setVisibility(View.GONE);

                //    use charge spinner A and hide spinner B
                ArrayAdapter aLevelsAdapter = new ArrayAdapter( getActivity(), R.layout.spinner_item, fastCharge.getAcLevels());
                aLevelsAdapter.setDropDownViewResource(R.layout.spinner_item);
                chargeSpinnerA.setAdapter(aLevelsAdapter);
                chargeSpinnerA.setSelection(aLevelsAdapter.getPosition(fastCharge.getAcLevel()));
                chargeSpinnerA.setOnItemSelectedListener(new FastChargeFallbackThirdSelectListener(this));

                extraChargeFailsafeSwitch.setVisibility(View.GONE);
                rootView.findViewById(R.id.extra_charge_failsafe_label).setVisibility(View.GONE);
                rootView.findViewById(R.id.charge_rate_label_side_b).setVisibility(View.GONE);
                chargeSpinnerB.setVisibility(View.GONE);

                fastChargeVersion.setText(fastCharge.getVersion());

            } else {
                // Neither kind of charge info is available, so the whole extra charge card is
                // hidden.
                extraChargeRateCard.setVisibility(View.GONE);
            }

        }

        CompoundButton loadOnStartupSwitch = (CompoundButton) rootView.findViewById(R.id.fast_charge_load_on_startup_switch);

        if (fastCharge != null) {
            // The flag lives in the interface's own preferences and is false when it has never
            // been written.
            boolean loadOnStartupEnabled = fastCharge.getPreferences().getBoolean("load_on_startup", false);
            Log.e(TAG, "load on startup is: " + loadOnStartupEnabled);
            loadOnStartupSwitch.setChecked(loadOnStartupEnabled);
            loadOnStartupSwitch.setOnCheckedChangeListener(this);
        }

        TextView fastChargeTitle = (TextView) rootView.findViewById(R.id.header_title);
        fastChargeTitle.setText(getResources().getString(R.string.fast_charge_header_title));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(handler != null){
            handler.removeCallbacks(refreshTask);
            handler = null;
        }
        if(rootView != null){
            rootView = null;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (fastCharge == null) {
            return;
        }

        // One callback serves all five switches; the view id decides which setting changes, and
        // unknown ids are ignored.
        switch (buttonView.getId()) {
            case R.id.throttle_switch:
                fastCharge.setThrottleEnabled(isChecked, true);
                Toast.makeText(OCApplication.getAppContext(), getResources().getString(R.string.ts_toggle_throttle_tip), Toast.LENGTH_LONG).show();
                break;
            case R.id.fast_usb_charge_switch:
                fastCharge.setUsbFastCharge(isChecked, true);
                break;
            case R.id.otg_charge_switch:
                fastCharge.setOtgCharging(isChecked, true);
                break;
            case R.id.extra_charge_failsafe_switch:
                fastCharge.setFailsafe(isChecked, true);
                break;
            case R.id.fast_charge_load_on_startup_switch:
                // Written with apply, so the preference is saved without waiting for disk.
                fastCharge.getEditor().putBoolean("load_on_startup", isChecked).apply();
                Log.e(TAG, "set load on startup to be: " + isChecked);
                break;
            default:
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes that did not come from the user are ignored, so only drags and taps reach
        // setThreshold.
        if (fastCharge == null || !fromUser) {
            return;
        }
        switch (seekBar.getId()) {
            case R.id.throttle_temp_seek:
                // Example: progress 40 gives 40 * 9 / 5 + 32 = 104.0, shown as "104.0°F ", and 40
                // is then passed on as the threshold.
                fahrenheitText.setText(Float.toString((progress * 9.0F / 5.0F) + 32.0F) + "\u00B0F ");
                celsiusText.setText(Float.toString(progress) + "\u00B0C ");
                fastCharge.setThreshold(progress);
                break;
            default:
        }
    }

    /**
     * The tracking callbacks are required by SeekBar.OnSeekBarChangeListener; the value is handled
     * in onProgressChanged alone.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
