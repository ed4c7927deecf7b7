/*
 * Each instance holds one parameter's name, displayed value and list index. A click opens a dialog
 * with an EditText prefilled with that value; OK stores the trimmed text into the governor
 * helper's GovParameter at that index and asks GovernorFragment to refresh. Cancel changes
 * nothing.
 */
package com.lantador.fauxclock.fragments;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.lantador.fauxclock.activities.OCApplication;

/**
 * Opens a dialog to edit one governor parameter. The value reaches the kernel only on Test.
 */
public class GovernorParameterClickListener implements View.OnClickListener {
    final GovernorFragment fragment;
    private final String name;
    /**
     * Fixed at construction, so the dialog always opens with this text, even after an OK has
     * changed the parameter, unless a new listener is created.
     */
    private final String value;
    private final int index;

    public GovernorParameterClickListener(GovernorFragment fragment, String name, String value, int index) {
        this.fragment = fragment;
        this.name = name;
        this.value = value;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        final EditText input = new EditText(fragment.getActivity());
        input.setText(value);
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(name)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the in-memory GovParameter changes here; index must still match the
                        // list that getParameters currently returns, or a different entry is
                        // edited.
                        OCApplication.getGovernor().getParameter(index).Value = input.getText().toString().trim();
                        fragment.refreshParameters();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
