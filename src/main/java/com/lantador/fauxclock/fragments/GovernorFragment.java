/*
 * Lists the parameters of the governor that OCApplication holds and lets the user test and then
 * save them. onCreateView wires the test and save buttons, the load-on-startup switch and the
 * header, and then fills the list through refreshParameters. That method rebuilds one inflated row
 * per parameter index, and each value field gets its own click listener carrying the parameter's
 * name, value and index. Test applies the parameters, stores them under "WorkingParams", redraws
 * the list and shows Save. Save redraws the list and picks the saving call from the stored
 * load-on-startup flag.
 */
package com.lantador.fauxclock.fragments;

import android.os.Bundle;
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
import android.widget.TextView;

import com.lantador.fauxclock.R;
import com.lantador.fauxclock.activities.OCApplication;
import com.lantador.fauxclock.governors.GenericGovernorInterface;
import com.lantador.fauxclock.governors.GovParameter;

/**
 * Shows the current governor's parameters. Test applies and stores them and then reveals Save.
 */
public class GovernorFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "GovernorFragment";
    /**
     * Static, so every instance shares one governor, and each new fragment overwrites it from
     * OCApplication.
     */
    private static GenericGovernorInterface governor;
    private View rootView;
    private Button saveButton;
    private LinearLayout parametersLayout;
    private String governorName;

    public GovernorFragment() {
        governor = OCApplication.getGovernor();
    }

    /**
     * Returns null, adding no row, when the fragment has no activity; otherwise it returns the row
     * that was added to viewGroup.
     */
    private View addParameterView(int index, ViewGroup viewGroup) {
        LayoutInflater inflater;

        FragmentActivity activity = getActivity();
        if (activity == null) {
            Log.e(TAG, "No activity context :( Why!");
            return null;
        }
        inflater = LayoutInflater.from(activity);

        // Inflated without attaching so the row can be filled in before addView places it in the
        // list.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.item_gov_param, viewGroup, false);

        TextView paramName = (TextView) layout.findViewById(R.id.gov_param_name);
        TextView paramValue = (TextView) layout.findViewById(R.id.gov_param_value);

        GovParameter param = governor.getParameter(index);
        paramName.setText(param.Name);
        paramValue.setText(param.Value);
        // The listener gets the name and value as they were when the row was built;
        // refreshParameters rebuilds the rows so these stay current.
        paramValue.setOnClickListener(new GovernorParameterClickListener(this, param.Name, param.Value, index));
        viewGroup.addView(layout);
        return layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_governor, container, false);

        parametersLayout = (LinearLayout) rootView.findViewById(R.id.params_list);
        CompoundButton loadOnStartupSwitch = (CompoundButton) rootView.findViewById(R.id.governor_load_on_startup_switch);
        Button testButton = (Button) rootView.findViewById(R.id.governor_test_button);
        saveButton = (Button) rootView.findViewById(R.id.governor_save_button);

        testButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        saveButton.setVisibility(View.GONE); // shown once the parameters have been tested

        if (governor != null){
            governorName = governor.getName();
        }
        if (governor != null) {
            boolean loadOnStartupEnabled = governor.getPreferences().getBoolean("load_on_startup", false);
            Log.e(TAG, "load on startup is: " + loadOnStartupEnabled);
            loadOnStartupSwitch.setChecked(loadOnStartupEnabled);
            loadOnStartupSwitch.setOnCheckedChangeListener(this);
        } else {
            CardView startupCard = (CardView) rootView.findViewById(R.id.governor_load_on_startup_layout);
            startupCard.setVisibility(View.GONE);
        }

        TextView governorTitle = (TextView) rootView.findViewById(R.id.header_title);
        if(governor != null){
            // Example: a governor named "ondemand" gets "ondemand " followed by the header string.
            governorTitle.setText(governorName + " " + getResources().getString(R.string.governor_header_title));
        } else {
            governorTitle.setText(getResources().getString(R.string.no_governor));
        }
        // Needs parametersLayout, which is only set above, so refreshParameters must not be called
        // before onCreateView.
        refreshParameters();

        return rootView;
    }

    /**
     * Clears and repopulates the parameter list.  Use to update panel following a test.
     */
    public void refreshParameters(){
        // Clears the old rows first, so repeated calls do not stack duplicates.
        parametersLayout.removeAllViews();
        if (governor != null) {
            // Indexes run from 0 to size minus one and are passed to getParameter; with no
            // governor the list stays empty.
            for (int i = 0; i < governor.getParameters().size(); i++) {
                addParameterView(i, parametersLayout);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(rootView != null){
            rootView = null;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.governor_load_on_startup_switch:
                if(governor != null) {
                    governor.getEditor().putBoolean("load_on_startup", isChecked).apply();
                    Log.e(TAG, "set load on startup to be: " + isChecked);
                }
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.governor_save_button:
                if(governor != null) {
                    refreshParameters();
                    // The load-on-startup flag defaults to false, so a never-set switch leads to
                    // saveWithoutStartup.
                    if (governor.getPreferences().getBoolean("load_on_startup", false)) {
                        governor.saveWithStartup();
                    } else {
                        governor.saveWithoutStartup();
                    }
                }

                break;

            case R.id.governor_test_button:
                if (governor != null){
                    // Apply comes before store, then the list is redrawn so it shows the values as
                    // they are after the test.
                    governor.applyParameters();
                    governor.storeParameters("WorkingParams");
                    refreshParameters();
                    // Save appears only after a successful test in this view; a new view starts
                    // with it hidden again.
                    saveButton.setVisibility(View.VISIBLE);
                }
                break;

            default:
        }
    }

}
