/*
 * Shows and edits the settings of a kernel same-page-merging control object taken from
 * OCApplication, and draws four pie charts of page-sharing and memory statistics. onCreateView
 * reads each value from that control into seekbars, text fields and switches, and only then
 * attaches listeners, so loading the screen writes nothing back. After that, seekbar moves and
 * switch flips go through onProgressChanged and onCheckedChanged, which call the matching setter
 * and then show the value the getter returns. With no control available, only the load-status text
 * is filled and no listener is wired.
 */
package com.lantador.fauxclock.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lantador.fauxclock.R;
import com.lantador.fauxclock.activities.OCApplication;
import com.lantador.fauxclock.ksm.ksmControlInterface;
import com.lantador.fauxclock.utils.Utils;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class KsmFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

	private static final String TAG = "KsmFragment";
	private View rootView;
	private EditText pagesToScanEdit;
	SeekBar pagesSeekBar;
	private EditText sleepDelayEdit;

	SeekBar sleepDelaySeekBar;

	private TextView cycleCountText;
	private TextView thresholdText;

	/**
	 * Static, so every instance of this fragment shares one control. It is reassigned each time
	 * one is constructed, and it stays null when OCApplication has none.
	 */
	static ksmControlInterface ksmControl;

	/**
	 * Each chart keeps a view, a renderer and a series. The renderers and series live as long as
	 * the fragment, so onCreateView clears and refills them on every view rebuild rather than
	 * piling up slices.
	 */
	GraphicalView sharingChart = null;
    private DefaultRenderer sharingRenderer = new DefaultRenderer();
    private CategorySeries sharingSeries = new CategorySeries("sharedSharingStats");
	
	GraphicalView unsharedChart = null;
    private DefaultRenderer unsharedRenderer = new DefaultRenderer();
    private CategorySeries unsharedSeries = new CategorySeries("unsharedShareingStats");
    
	GraphicalView ramChart = null;
    private DefaultRenderer ramRenderer = new DefaultRenderer();
    private CategorySeries ramSeries = new CategorySeries("totalRamFreeRamStats");
    
	GraphicalView memChart = null;
    private DefaultRenderer memRenderer = new DefaultRenderer();
    private CategorySeries memSeries = new CategorySeries("totalMemFreeMemStats");
    
	public KsmFragment() {
		ksmControl = OCApplication.getKsmControl();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with attachToRoot false, because the fragment manager attaches the returned
		// view itself.
		rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_ksm, container, false);
		
		// Pixels per density-independent pixel. At density 2.0 the labels below come out at 20 px
		// and the chart titles at 30 px.
		float scale = getResources().getDisplayMetrics().density;
		
		// Each chart has two slices, and slice i is drawn with colors[i]: blue for the first value
		// added to a series, magenta for the second.
		int[] colors = new int[] {Color.BLUE, Color.MAGENTA};
		thresholdText = ((TextView)rootView.findViewById(R.id.threshold_value));
		SeekBar thresholdSeekBar = ((SeekBar)rootView.findViewById(R.id.threshold_seekbar));
		pagesToScanEdit = ((EditText)rootView.findViewById(R.id.pages_to_scan_edit));
		pagesSeekBar = ((SeekBar)rootView.findViewById(R.id.pages_seekbar));
		sleepDelayEdit = ((EditText)rootView.findViewById(R.id.sleep_delay_edit));
		sleepDelaySeekBar = ((SeekBar)rootView.findViewById(R.id.sleep_delay_seekbar));
		cycleCountText = ((TextView)rootView.findViewById(R.id.cycle_count_value));
		SeekBar cycleCountSeekBar = ((SeekBar)rootView.findViewById(R.id.cycle_count_seekbar));

		EditText sharedPagesEdit = ((EditText)rootView.findViewById(R.id.shared_pages_edit));
		sharedPagesEdit.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		pagesSeekBar.setMax(200);
		pagesSeekBar.setMax(500);
		sleepDelaySeekBar.setMax(500);
		// The cycle-count seekbar runs from 0 to 10. The threshold seekbar gets no range here, so
		// it keeps the one from the layout.
		cycleCountSeekBar.setMax(10);

		CompoundButton ksmToggleSwitch = ((CompoundButton)rootView.findViewById(R.id.ksm_toggle));
		
		// ksm must be loaded to work.
		if (ksmControl != null) {
			
			int pagesToScan = ksmControl.getPagesToScan();
			Log.i(TAG, "KSM Pages to Scan => " + Integer.toString(pagesToScan));
			pagesToScanEdit.setText(Integer.toString(pagesToScan));
			// The field already holds the current value when the watcher is attached, so filling
			// it in does not reach the watcher.
			PagesWatcher pw = new PagesWatcher(this);
			pagesToScanEdit.addTextChangedListener(pw);
			
			// Progress is set while no seekbar listener is attached yet, so this does not call
			// onProgressChanged and send the same value back to the control.
			pagesSeekBar.setProgress(pagesToScan);
			int sleepDelay = ksmControl.getSleepDelay();
			Log.i(TAG, "KSM Sleep Delay => " + Integer.toString(sleepDelay));
			sleepDelayEdit.setText(Integer.toString(sleepDelay));
			SleepDelayWatcher sw = new SleepDelayWatcher(this);
			sleepDelayEdit.addTextChangedListener(sw);
			
			sleepDelaySeekBar.setProgress(sleepDelay);
			int cycleCount = ksmControl.getCycleCount();
			Log.i(TAG, "KSM Cycle Count => " + Integer.toString(cycleCount));
			cycleCountText.setText(Integer.toString(cycleCount)+" cycles");
			
			cycleCountSeekBar.setProgress(cycleCount);
			int threshold = ksmControl.getThreshold();
			Log.i(TAG, "KSM Threshold => " + Integer.toString(threshold));
			thresholdText.setText(Integer.toString(threshold)+" megabytes");
			
			thresholdSeekBar.setProgress(threshold);
			sharedPagesEdit.setEnabled(false);
			sharedPagesEdit.setText(Integer.toString(ksmControl.getFullScans()));
			
			// The switch is set to the current running state before its listener is attached at
			// the next step, so showing the state does not call setRunning.
			if (ksmControl.isRunning()) {
				ksmToggleSwitch.setChecked(true);
			}
			else {
				ksmToggleSwitch.setChecked(false);
			}
			
			ksmToggleSwitch.setOnCheckedChangeListener(this);
			
			// Slices are added in order sharing, then shared, which fixes which colour each one
			// gets.
			if (sharingSeries != null) {
				sharingSeries.clear();
				sharingSeries.add("sharing", ksmControl.getPagesSharing());
				sharingSeries.add("shared", ksmControl.getPagesShared());
			}
			
			// One SimpleSeriesRenderer per slice is rebuilt below. Without this removal, a second
			// onCreateView would leave four renderers for two slices.
			if (sharingRenderer != null)
				sharingRenderer.removeAllRenderers();
			
            for (int color : colors) {
            	SimpleSeriesRenderer r = new SimpleSeriesRenderer();
                r.setColor(color);
                sharingRenderer.addSeriesRenderer(r);
            }
            assert(sharingRenderer != null);
            sharingRenderer.setLabelsTextSize(10*scale);
			sharingRenderer.setShowLabels(true);
			sharingRenderer.setZoomButtonsVisible(false);
			sharingRenderer.setPanEnabled(false);
			sharingRenderer.setZoomEnabled(false);
			sharingRenderer.setChartTitle("Shared / Sharing Statistics (4k pages)");
			sharingRenderer.setChartTitleTextSize(15 * scale);
			sharingRenderer.setShowLegend(true);
			
			// Built with the application context rather than the activity.
			sharingChart = ChartFactory.getPieChartView(OCApplication.getAppContext(), sharingSeries, sharingRenderer);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			sharingChart.setLayoutParams(params);
			LinearLayout sharingStats = (LinearLayout)rootView.findViewById(R.id.sharing_stats);
			
			// The two sharing charts are added only after at least one full scan. Before that, the
			// layout sections stay empty while the charts are still built.
			if (ksmControl.getFullScans() != 0)
				sharingStats.addView(sharingChart);


			if (unsharedSeries != null) {
				unsharedSeries.clear();
				unsharedSeries.add("sharing", ksmControl.getPagesSharing());
				unsharedSeries.add("unshared", ksmControl.getPagesUnshared());
			}
			
			if (unsharedRenderer != null)
				unsharedRenderer.removeAllRenderers();

            for (int color : colors) {
            	SimpleSeriesRenderer r = new SimpleSeriesRenderer();
                r.setColor(color);
                unsharedRenderer.addSeriesRenderer(r);
            }
            assert(unsharedRenderer != null);
            unsharedRenderer.setLabelsTextSize(10*scale);
            unsharedRenderer.setShowLabels(true);
            unsharedRenderer.setZoomButtonsVisible(false);
            unsharedRenderer.setPanEnabled(false);
            unsharedRenderer.setZoomEnabled(false);
            unsharedRenderer.setChartTitle("Unshared / Sharing Statistics (4k pages)");
            unsharedRenderer.setChartTitleTextSize(15 * scale);
            unsharedRenderer.setShowLegend(true);
			
			unsharedChart = ChartFactory.getPieChartView(OCApplication.getAppContext(), unsharedSeries, unsharedRenderer);
			LinearLayout.LayoutParams unsharedParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			unsharedChart.setLayoutParams(unsharedParams);
			LinearLayout unsharedStats = (LinearLayout)rootView.findViewById(R.id.unshared_stats);
			if (ksmControl.getFullScans() != 0)
				unsharedStats.addView(unsharedChart);
			

			// Draw system memory statistics
			Utils.loadTotalFreeRam();
			Utils.loadTotalSystemMem();
			Utils.loadTotalFreeMem();
			// The three Utils loads above must run first, since they fill the static OCApplication
			// totals read here. The RAM and memory charts are added whatever the scan count.
			if (ramSeries != null) {
				ramSeries.clear();
				ramSeries.add("Free RAM", OCApplication.TotalFreeRam);
				ramSeries.add("Total RAM", OCApplication.TotalSystemMem);
			}
			
			if (ramRenderer != null)
				ramRenderer.removeAllRenderers();
			
            for (int color : colors) {
            	SimpleSeriesRenderer r = new SimpleSeriesRenderer();
                r.setColor(color);
                ramRenderer.addSeriesRenderer(r);
            }
            assert(ramRenderer != null);
            ramRenderer.setLabelsTextSize(10*scale);
            ramRenderer.setShowLabels(true);
            ramRenderer.setZoomButtonsVisible(false);
            ramRenderer.setPanEnabled(false);
            ramRenderer.setZoomEnabled(false);
            ramRenderer.setChartTitle("Total System RAM / Free RAM (Kilobytes)");
            ramRenderer.setChartTitleTextSize(15 * scale);
            ramRenderer.setShowLegend(true);
			
			ramChart = ChartFactory.getPieChartView(OCApplication.getAppContext(), ramSeries, ramRenderer);
			LinearLayout.LayoutParams RamParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ramChart.setLayoutParams(RamParams);
			LinearLayout ramStats = (LinearLayout)rootView.findViewById(R.id.ram_stats);
			ramStats.addView(ramChart);

			
			if (memSeries != null) {
				memSeries.clear();
				memSeries.add("Free RAM", OCApplication.TotalFreeRam);
				memSeries.add("Free Memory", OCApplication.TotalFreeMem);
			}
			
			if (memRenderer != null)
				memRenderer.removeAllRenderers();
			
            for (int color : colors) {
            	SimpleSeriesRenderer r = new SimpleSeriesRenderer();
                r.setColor(color);
                memRenderer.addSeriesRenderer(r);
            }
            assert(memRenderer != null);
            memRenderer.setLabelsTextSize(10*scale);
            memRenderer.setShowLabels(true);
            memRenderer.setZoomButtonsVisible(false);
            memRenderer.setPanEnabled(false);
            memRenderer.setZoomEnabled(false);
            memRenderer.setChartTitle("Total Free Memory / Free RAM (Kilobytes)");
            memRenderer.setChartTitleTextSize(15 * scale);
            memRenderer.setShowLegend(true);
			
			memChart = ChartFactory.getPieChartView(OCApplication.getAppContext(), memSeries, memRenderer);
			LinearLayout.LayoutParams MemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			memChart.setLayoutParams(MemParams);
			LinearLayout memStats = (LinearLayout)rootView.findViewById(R.id.mem_stats);
			memStats.addView(memChart);

			// Seekbar listeners are attached last, after every initial progress is set. From here
			// on, any progress change, including one made by code, writes to the control.
			pagesSeekBar.setOnSeekBarChangeListener(this);
			sleepDelaySeekBar.setOnSeekBarChangeListener(this);
			cycleCountSeekBar.setOnSeekBarChangeListener(this);
			thresholdSeekBar.setOnSeekBarChangeListener(this);

		}

		CompoundButton loadOnStartupToggleSwitch = ((CompoundButton)rootView.findViewById(R.id.load_on_startup));
		// The load_on_startup switch is filled from the control's preferences, falling back to
		// false, before its listener is attached. Without a control the switch keeps its layout
		// state and has no listener.
		if (ksmControl != null) {
			boolean st = ksmControl.getPreferences().getBoolean("load_on_startup", false);
			Log.e(TAG, "load on startup is: " + st);
			loadOnStartupToggleSwitch.setChecked(st);
			loadOnStartupToggleSwitch.setOnCheckedChangeListener(this);
		}
		
		TextView kernelModuleLoadStatusText = (TextView)rootView.findViewById(R.id.ksm_status);
		// This status line is the only part of the screen set up when no control is available.
		if (ksmControl != null) {
			kernelModuleLoadStatusText.setText(getResources().getString(R.string.ksm_description_loaded));
		}
		else {
			kernelModuleLoadStatusText.setText(getResources().getString(R.string.ksm_description_not_loaded));
		}

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the fragment's reference to the old view hierarchy, since the fragment instance
		// can outlive its views.
		if (rootView != null)
			rootView = null;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Both switches share this listener and are told apart by view id. It is attached only
		// when ksmControl is non-null, so the calls below never run with a null control.
		switch (buttonView.getId()) {
		case R.id.ksm_toggle:
			// A run mode of 0 is replaced with 1 before starting or stopping.
			if (ksmControl.getRunMode() == 0){
				ksmControl.setRunMode(1); // make sure a run mode is set before toggling
			}
			// The toast is shown whether the switch was turned on or off.
			ksmControl.setRunning(isChecked);
			Toast.makeText(OCApplication.getAppContext(), getResources().getString(R.string.start_stop_running), Toast.LENGTH_LONG).show();
			break;

		case R.id.load_on_startup:
			// Writes the choice into the control's preference editor and applies it at once.
			ksmControl.getEditor().putBoolean("load_on_startup", isChecked).apply();
			Log.e(TAG, "set load on startup to be: " + isChecked);
			break;
		}	
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	
		// One handler serves all four seekbars, chosen by id. Each case calls the setter with the
		// raw progress, then shows what the getter returns, so the label reflects the control's
		// value even if it differs from the progress.
		switch (seekBar.getId()) {
		case R.id.threshold_seekbar:
			ksmControl.setThreshold(progress);
			thresholdText.setText(Integer.toString(ksmControl.getThreshold())+" megabytes");
			break;
			
		case R.id.pages_seekbar:
			ksmControl.setPagesToScan(progress);
			// Setting this text also notifies the PagesWatcher attached in onCreateView. Likewise,
			// the sleep-delay case below notifies the SleepDelayWatcher.
			pagesToScanEdit.setText(Integer.toString(ksmControl.getPagesToScan()));
			break;
			
		case R.id.sleep_delay_seekbar:
			ksmControl.setSleepDelay(progress);
			sleepDelayEdit.setText(Integer.toString(ksmControl.getSleepDelay()));
			break;

		case R.id.cycle_count_seekbar:
			ksmControl.setCycleCount(progress);
			cycleCountText.setText(Integer.toString(ksmControl.getCycleCount())+" cycles");
			break;
		}
	}

	/**
	 * Left empty, as are the following callbacks. Every change is handled in onProgressChanged as
	 * the seekbar moves, not when the drag ends.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
