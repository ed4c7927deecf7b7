/*
 * Shows and edits memory settings through a shared control interface: four seek bars for cache
 * threshold, swappiness, zram priority and a fourth limit; toggles for laptop mode, cache dropping
 * and reinit on boot; zram size and algorithm controls; and pie charts of cleancache, frontswap
 * and zram counters. The constructor builds one helper for each feature the interface reports.
 * onCreateView loads the current values into the widgets before it attaches this fragment as their
 * listener, so restoring the screen writes nothing back. Each callback then forwards its change to
 * the interface. Charts come from an AsyncTask that styles renderers on the UI thread, gathers
 * counters in the background, and then attaches or hides the chart containers.
 */
package com.lantador.fauxclock.fragments;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lantador.fauxclock.R;
import com.lantador.fauxclock.activities.OCApplication;
import com.lantador.fauxclock.memory.CleanCache;
import com.lantador.fauxclock.memory.FrontSwap;
import com.lantador.fauxclock.memory.ZControlInterface;
import com.lantador.fauxclock.memory.Zram;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * One instance listens to every widget on the screen, and each callback tells its sources apart by
 * view id.
 */
public class MemoryFragment extends Fragment
	implements View.OnClickListener,
	CompoundButton.OnCheckedChangeListener,
	RadioGroup.OnCheckedChangeListener,
	SeekBar.OnSeekBarChangeListener {

	private static final String TAG = "ZControlFragment";
	/**
	 * Stays null when the interface is absent or lacks the feature; UiUpdate checks both the
	 * feature flag and this reference before touching it.
	 */
	CleanCache cleanCache = null;
	FrontSwap frontSwap = null;
	GraphicalView cleanCacheChart = null;
	/**
	 * Each chart pairs a renderer with a category series. Both are created once per fragment
	 * instance and are cleared and refilled by each UiUpdate run, not recreated.
	 */
	DefaultRenderer cleanCacheRenderer = new DefaultRenderer();
	CategorySeries cleanCacheSeries = new CategorySeries("CleanCacheStats");
	GraphicalView frontSwapChart = null;
	DefaultRenderer frontSwapRenderer = new DefaultRenderer();
	CategorySeries frontSwapSeries = new CategorySeries("FrontSwapStats");
	GraphicalView zramRwChart = null;
	DefaultRenderer zramRwRenderer = new DefaultRenderer();
	CategorySeries zramRwSeries = new CategorySeries("ZramRWStats");
	GraphicalView zramUsageChart = null;
	DefaultRenderer zramUsageRenderer = new DefaultRenderer();
	CategorySeries zramUsageSeries = new CategorySeries("ZramUsageStats");
	View rootView;
	/**
	 * Static, so all instances share it; each constructor call reassigns it from the application.
	 */
	static ZControlInterface controlInterface;
	Zram zram = null;
	private TextView cacheValueText;
	private TextView swapValueText;
	private TextView zramValueText;
	private TextView fourthValueText;
	/**
	 * Assigned only when zram is present. The apply button that reads it is wired up in that same
	 * branch.
	 */
	private EditText zramSizeEdit;

	/**
	 * Creates the cleancache, frontswap and zram helpers for each feature
	 * the control interface reports as present
	 */
	public MemoryFragment() {
		// May return null, and then no feature helpers are created and onCreateView stops after
		// setting the seek bar ranges.
		controlInterface = OCApplication.getZControlInterface();
		if (controlInterface != null) {
			if (controlInterface.hasCleanCache())
				cleanCache = new CleanCache();

			if (controlInterface.hasFrontSwap())
				frontSwap = new FrontSwap();

			if (controlInterface.hasZram()) {
				zram = new Zram(controlInterface.getZramDevice());
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// the container itself.
		rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_memory, container, false);
		cacheValueText = (TextView) rootView.findViewById(R.id.text_field_cache_threshold_val);
		SeekBar cacheSeekBar = (SeekBar) rootView.findViewById(R.id.seek_bar_cache_threshold);
		swapValueText = (TextView) rootView.findViewById(R.id.text_field_swappiness_val);
		SeekBar swapSeekBar = (SeekBar) rootView.findViewById(R.id.seek_bar_swappiness);
		zramValueText = (TextView) rootView.findViewById(R.id.text_field_zram_priority_val);
		SeekBar zramSeekBar = (SeekBar) rootView.findViewById(R.id.seek_bar_zram_priority);
		fourthValueText = (TextView) rootView.findViewById(R.id.text_field_fourth_threshold_val);
		SeekBar fourthSeekBar = (SeekBar) rootView.findViewById(R.id.seek_bar_fourth_threshold);

		// Swappiness runs from 0 to 150; the other three bars run from 0 to 100.
		cacheSeekBar.setMax(100);
		swapSeekBar.setMax(150);
		zramSeekBar.setMax(100);
		fourthSeekBar.setMax(100);
		// Without an interface the bars keep their ranges but get no values and no listeners, and
		// none of the toggles or charts below are set up.
		if (controlInterface == null)
			return rootView;

		// Labels and bars show values read from the interface, not cached ones, so they reflect
		// what the interface currently reports.
		cacheValueText.setText(Integer.toString(controlInterface.getThreshold()) + "%");
		cacheSeekBar.setProgress(controlInterface.getThreshold());

		swapValueText.setText(Integer.toString(controlInterface.getSwappiness()) + "%");
		swapSeekBar.setProgress(controlInterface.getSwappiness());

		zramValueText.setText(Integer.toString(controlInterface.getPriority()) + "%");
		zramSeekBar.setProgress(controlInterface.getPriority());

		fourthValueText.setText(Integer.toString(controlInterface.getLimit()) + "%");
		fourthSeekBar.setProgress(controlInterface.getLimit());

		cacheSeekBar.setOnSeekBarChangeListener(this);
		swapSeekBar.setOnSeekBarChangeListener(this);
		zramSeekBar.setOnSeekBarChangeListener(this);
		fourthSeekBar.setOnSeekBarChangeListener(this);

		CompoundButton forceCacheFlush = (CompoundButton) rootView.findViewById(R.id.toggle_force_cache_flush);
		CompoundButton laptopMode = (CompoundButton) rootView.findViewById(R.id.toggle_laptop_mode);

		// The stored int only decides the toggle state: any value above 0 shows it checked, and 0
		// or a missing key shows it unchecked.
		int tmpDropCaches = controlInterface.getPreferences().getInt("drop_caches", 0);
		if (tmpDropCaches > 0)
			forceCacheFlush.setChecked(true);
		else
			forceCacheFlush.setChecked(false);
		// Attached after setChecked so that restoring the state neither rewrites drop_caches nor
		// shows the flush toast.
		forceCacheFlush.setOnCheckedChangeListener(this);

		int tmpLaptopMode = controlInterface.getPreferences().getInt("laptop_mode", 0);
		if (tmpLaptopMode > 0)
			laptopMode.setChecked(true);
		else
			laptopMode.setChecked(false);
		// Attached after setChecked so that restoring the state does not call setLaptopMode.
		laptopMode.setOnCheckedChangeListener(this);


		// Always true here, since a null interface already returned above.
		if (controlInterface != null) {
			CardView zramConfigCard = (CardView) rootView.findViewById(R.id.card_memory_zram_control);

			if (controlInterface.hasZram()) {
				zramSizeEdit = (EditText) rootView.findViewById(R.id.edit_field_zram_size);
				RadioGroup zramAlgRadioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group_zram_alg);
				RadioButton zramAlgLzoRadioButton = (RadioButton) rootView.findViewById(R.id.radio_zram_lzo);
				RadioButton zramAlgLz4RadioButton = (RadioButton) rootView.findViewById(R.id.radio_zram_lz4);
				Button applyZramSettings = (Button) rootView.findViewById(R.id.button_apply_zram_settings);
				// Stored size is in bytes and shown in MiB, e.g. 536870912 / 1048576 = 512.
				zramSizeEdit.setText(Long.toString(controlInterface.getDataSize() / (1024 * 1024)));

				// The busy flag picks the initial radio: busy checks lzo, otherwise lz4. Both are
				// set before the listeners below are attached, so this does not call swapOn or
				// swapOff.
				boolean zramBusy = controlInterface.isBusy();
				if (zramBusy) {
					zramAlgLzoRadioButton.setChecked(true);
				} else {
					zramAlgLz4RadioButton.setChecked(true);
				}
				// The buttons also get the compound-button listener, but that callback's switch
				// has no case for their ids, so only the group listener acts on a change.
				zramAlgLzoRadioButton.setOnCheckedChangeListener(this);
				zramAlgLz4RadioButton.setOnCheckedChangeListener(this);
				zramAlgRadioGroup.setOnCheckedChangeListener(this);
				applyZramSettings.setOnClickListener(this);

			} else {
				zramConfigCard.setVisibility(View.GONE);
			}

			// Must run after rootView is assigned, because UiUpdate's field initializers look up
			// the chart containers in rootView when it is constructed. The three null arguments
			// are not used.
			new UiUpdate(this).execute(null, null, null);

			CompoundButton reinitOnBoot = (CompoundButton) rootView.findViewById(R.id.toggle_reinit_on_boot);
			if (controlInterface != null) {
				// Missing key defaults to false, so the toggle starts unchecked until the user
				// turns it on.
				boolean loadOnStartup = controlInterface.getPreferences().getBoolean("load_on_startup", false);
				Log.e(TAG, "load on startup is: " + loadOnStartup);
				reinitOnBoot.setChecked(loadOnStartup);
				reinitOnBoot.setOnCheckedChangeListener(this);
			}

			TextView toolboxVersionText = (TextView) rootView.findViewById(R.id.text_field_toolbox_version);
			if (controlInterface != null)
				toolboxVersionText.setText(getResources().getString(R.string.unknown_toolbox));
			else
				toolboxVersionText.setText(getResources().getString(R.string.init_toolbox_version));
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Drops the reference to the inflated hierarchy; the next onCreateView inflates a new one.
		if (rootView != null)
			rootView = null;

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.toggle_reinit_on_boot:
				// apply() saves the preference asynchronously; this value is read back in
				// onCreateView to restore the toggle.
				controlInterface.getEditor().putBoolean("load_on_startup", isChecked).apply();
				Log.e(TAG, "set load on startup to be: " + isChecked);
				break;
			case R.id.toggle_laptop_mode:
				if (isChecked) {
					// Checked maps to 1 and unchecked to 0; the second argument is true in both
					// cases.
					controlInterface.setLaptopMode(1, true);
				} else {
					controlInterface.setLaptopMode(0, true);
				}
				break;
			case R.id.toggle_force_cache_flush:
				// Checked stores 3 and unchecked 0, and both show the notice. On the next
				// onCreateView, 3 is above 0, so the toggle is restored as checked.
				controlInterface.getEditor().putInt("drop_caches", isChecked ? 3 : 0).apply();
				Toast.makeText(OCApplication.getAppContext(),
					getResources().getString(R.string.cache_will_be_flushed),
					Toast.LENGTH_LONG).show();
				break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the lz4 branch needs zram and resets it before swapping it off; the lzo branch
		// swaps it on through controlInterface alone.
		switch (checkedId) {
			case R.id.radio_zram_lzo:
				if (controlInterface != null)
					controlInterface.swapOn(controlInterface.getZramDevice(), true);
				break;
			case R.id.radio_zram_lz4:
				if (zram != null && controlInterface != null) {
					zram.reset();
					controlInterface.swapOff(controlInterface.getZramDevice(), true);
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_apply_zram_settings:
				// While the interface reports busy, the size is left unchanged and only a notice
				// is shown.
				if (controlInterface.isBusy()) {
					Toast.makeText(OCApplication.getAppContext(), getResources().getString(R.string.zram_can_not_be_modified), Toast.LENGTH_LONG).show();
				} else {
					String zramDiskSizeStr = zramSizeEdit.getText().toString();
					if (zramDiskSizeStr != null) {
						// this is the minimum and maximum sizes we will support for ZRAM
						long zramDiskSize;
						try {
							// Negative input is raised to 0, e.g. "-5" becomes 0. Empty or
							// non-numeric text throws, and the break leaves the switch without
							// resetting zram or changing the size.
							zramDiskSize = Math.max(0, Long.parseLong(zramDiskSizeStr));
						} catch (NumberFormatException e) {
							break;
						}
						// Caps the size at 1536 MiB and then converts it to bytes, e.g. "2048"
						// becomes 1536 and then 1536 × 1048576 = 1610612736.
						zramDiskSize = Math.min(1536, zramDiskSize);
						zramDiskSize *= 1024 * 1024;
						// zram is reset before the new disk size is handed to the interface.
						zram.reset();
						controlInterface.setDiskSize(zramDiskSize);
						// Reads the size back, so the field shows what the interface reports
						// rather than the typed value.
						zramSizeEdit.setText(Long.toString(controlInterface.getDataSize() / (1024 * 1024)));
					}
				}
				break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Ignores programmatic progress changes, so only a user drag writes a setting.
		if (fromUser) {
			switch (seekBar.getId()) {
				case R.id.seek_bar_cache_threshold:
					// The label is refreshed from the getter after the set, so it shows the value
					// the interface reports back, not the raw progress.
					controlInterface.setThreshold(progress);
					cacheValueText.setText(Integer.toString(controlInterface.getThreshold()) + "%");
					break;
				case R.id.seek_bar_swappiness:
					// Progress can reach 150 here, matching the larger range set on this bar.
					controlInterface.setSwappiness(progress);
					swapValueText.setText(Integer.toString(controlInterface.getSwappiness()) + "%");
					break;
				case R.id.seek_bar_zram_priority:
					controlInterface.setPriority(progress);
					zramValueText.setText(Integer.toString(controlInterface.getPriority()) + "%");
					break;
				case R.id.seek_bar_fourth_threshold:
					controlInterface.setLimit(progress);
					fourthValueText.setText(Integer.toString(controlInterface.getLimit()) + "%");
					break;
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// not necessary for anything
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// not used
	}

	/**
	 * Runs once per view creation. onPreExecute styles the renderers on the UI thread,
	 * doInBackground fills the series through collectStats, and onPostExecute builds the charts
	 * through showCharts and places them in the layout.
	 */
	class UiUpdate extends AsyncTask<Void, Void, Void> {
		MemoryFragment fragment;
		/**
		 * Display density scales the chart text sizes set in onPreExecute.
		 */
		float density = MemoryFragment.this.getResources().getDisplayMetrics().density;
		/**
		 * One colour per slice: four for the four cleancache and frontswap counters, two for the
		 * two zram values.
		 */
		int[] cleanCacheColors = {
			Color.YELLOW,
			Color.RED,
			Color.GREEN,
			Color.BLUE
		};
		int[] zramColors = {
			Color.GREEN,
			Color.RED,
		};
		/**
		 * Field initializers run at construction, on the thread that creates the task, so the
		 * containers are looked up in the rootView current at that moment.
		 */
		LinearLayout zramRwContainer = (LinearLayout) MemoryFragment.this.rootView.findViewById(R.id.chart_zram_read_write);
		LinearLayout zramUsageContainer = (LinearLayout) MemoryFragment.this.rootView.findViewById(R.id.chart_zram_usage);
		LinearLayout cleanCacheContainer = (LinearLayout) MemoryFragment.this.rootView.findViewById(R.id.chart_cleancache_statistics);
		LinearLayout frontSwapContainer = (LinearLayout) MemoryFragment.this.rootView.findViewById(R.id.chart_frontswap_statistics);
		/**
		 * Written in the background by collectStats and read by showCharts after it finishes; a
		 * false value hides the matching container.
		 */
		boolean cleanCacheEnabled = false;
		boolean frontSwapEnabled = false;
		boolean zramEnabled = false;

		protected UiUpdate(MemoryFragment fragment) {
			this.fragment = fragment;
		}

		/**
		 * Clears each series before refilling it, so repeated runs do not pile up slices. It also
		 * records whether each helper reports activity.
		 */
		protected Void collectStats(Void... voids) {
			if (controlInterface.hasCleanCache() && fragment.cleanCache != null) {
				if (fragment.cleanCacheSeries != null) {
					fragment.cleanCacheSeries.clear();
					fragment.cleanCacheSeries.add("failed_gets", fragment.cleanCache.getFailedGets());
					fragment.cleanCacheSeries.add("invalidates", fragment.cleanCache.getInvalidates());
					fragment.cleanCacheSeries.add("puts ", fragment.cleanCache.getPuts());
					fragment.cleanCacheSeries.add("succ_gets ", fragment.cleanCache.getSuccGets());
				}

				cleanCacheEnabled = fragment.cleanCache.hasActivity();
			}
			if (controlInterface.hasFrontSwap() && fragment.frontSwap != null) {
				if (fragment.frontSwapSeries != null) {
					fragment.frontSwapSeries.clear();

					// All three modes read the same four getters and change only the slice labels
					// shown in the legend.
					if (fragment.frontSwap.detectMode() == 0) {
						fragment.frontSwapSeries.add("failed_stores", fragment.frontSwap.getFailedStores());
						fragment.frontSwapSeries.add("invalidates", fragment.frontSwap.getInvalidates());
						fragment.frontSwapSeries.add("loads ", fragment.frontSwap.getLoads());
						fragment.frontSwapSeries.add("succ_stores ", fragment.frontSwap.getSuccStores());
					} else if (fragment.frontSwap.detectMode() == 1) {
						fragment.frontSwapSeries.add("gets", fragment.frontSwap.getFailedStores());
						fragment.frontSwapSeries.add("invalidates", fragment.frontSwap.getInvalidates());
						fragment.frontSwapSeries.add("puts ", fragment.frontSwap.getLoads());
						fragment.frontSwapSeries.add("succ_puts ", fragment.frontSwap.getSuccStores());
					} else {
						fragment.frontSwapSeries.add("gets", fragment.frontSwap.getFailedStores());
						fragment.frontSwapSeries.add("invalidates", fragment.frontSwap.getInvalidates());
						fragment.frontSwapSeries.add("failed_puts ", fragment.frontSwap.getLoads());
						fragment.frontSwapSeries.add("succ_puts ", fragment.frontSwap.getSuccStores());
					}
				}
				frontSwapEnabled = fragment.frontSwap.hasActivity();
			}
			if (controlInterface.hasZram() && fragment.zram != null) {
				if (fragment.zramRwSeries != null) {
					fragment.zramRwSeries.clear();
					fragment.zramRwSeries.add("reads", fragment.zram.getNumReads());
					fragment.zramRwSeries.add("writes", fragment.zram.getNumWrites());
				}
				if (fragment.zramUsageSeries != null) {
					fragment.zramUsageSeries.clear();
					fragment.zramUsageSeries.add("orig_data_size", fragment.zram.getOriginalSize());
					fragment.zramUsageSeries.add("compr_data_size", fragment.zram.getCompressedSize());
				}
				zramEnabled = fragment.zram.hasActivity();
			}
			return null;
		}

		/**
		 * Builds each chart view from the filled series and its renderer. The chart is added only
		 * when that feature is present and reported activity; otherwise its container is hidden.
		 */
		protected void showCharts(Void vo) {
			if (controlInterface.hasCleanCache() && fragment.cleanCache != null) {
				fragment.cleanCacheChart = ChartFactory.getPieChartView(OCApplication.getAppContext(), fragment.cleanCacheSeries, fragment.cleanCacheRenderer);
				LinearLayout.LayoutParams chartParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				fragment.cleanCacheChart.setLayoutParams(chartParams);

				// An inactive feature hides its container rather than showing an empty pie.
				if (cleanCacheEnabled) {
					cleanCacheContainer.addView(fragment.cleanCacheChart);
				} else {
					cleanCacheContainer.setVisibility(View.GONE);
				}
			} else {
				cleanCacheContainer.setVisibility(View.GONE);
			}

			if (controlInterface.hasFrontSwap() && fragment.frontSwap != null) {
				fragment.frontSwapChart = ChartFactory.getPieChartView(OCApplication.getAppContext(), fragment.frontSwapSeries, fragment.frontSwapRenderer);
				LinearLayout.LayoutParams chartParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				fragment.frontSwapChart.setLayoutParams(chartParams);

				if (frontSwapEnabled) {
					frontSwapContainer.addView(fragment.frontSwapChart);
				} else {
					frontSwapContainer.setVisibility(View.GONE);
				}
			} else {
				frontSwapContainer.setVisibility(View.GONE);
			}

			if (controlInterface.hasZram() && fragment.zram != null) {
				fragment.zramRwChart = ChartFactory.getPieChartView(OCApplication.getAppContext(), fragment.zramRwSeries, fragment.zramRwRenderer);
				LinearLayout.LayoutParams zramRwParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				fragment.zramRwChart.setLayoutParams(zramRwParams);

				fragment.zramUsageChart = ChartFactory.getPieChartView(OCApplication.getAppContext(), fragment.zramUsageSeries, fragment.zramUsageRenderer);
				LinearLayout.LayoutParams zramUsageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				fragment.zramUsageChart.setLayoutParams(zramUsageParams);


				// Both zram charts share one activity flag, so they are shown or hidden together.
				if (zramEnabled) {
					zramRwContainer.addView(fragment.zramRwChart);
					zramUsageContainer.addView(fragment.zramUsageChart);
				} else {
					zramRwContainer.setVisibility(View.GONE);
					zramUsageContainer.setVisibility(View.GONE);
				}
			} else {
				zramRwContainer.setVisibility(View.GONE);
				zramUsageContainer.setVisibility(View.GONE);
			}
		}

		@Override
		protected Void doInBackground(Void... voids) {
			// Runs off the UI thread, which is why it only fills the series and sets flags and
			// never touches views.
			return collectStats(voids);
		}

		@Override
		protected void onPostExecute(Void vo) {
			// Runs on the UI thread after collectStats, so the chart views can be built and
			// attached here.
			showCharts(vo);
		}

		@Override
		protected void onPreExecute() {
			if (controlInterface.hasCleanCache() && fragment.cleanCache != null && fragment.cleanCacheRenderer != null) {
				// Clearing the existing series renderers first keeps repeated runs from stacking
				// extra colour entries.
				fragment.cleanCacheRenderer.removeAllRenderers();
				for (int color : cleanCacheColors) {
					SimpleSeriesRenderer r = new SimpleSeriesRenderer();
					r.setColor(color);
					fragment.cleanCacheRenderer.addSeriesRenderer(r);
				}
				// For example, a density of 2.0 gives 20-pixel labels here and a 30-pixel title
				// below.
				fragment.cleanCacheRenderer.setLabelsTextSize(10 * density);
				fragment.cleanCacheRenderer.setShowLabels(true);
				fragment.cleanCacheRenderer.setZoomButtonsVisible(false);
				fragment.cleanCacheRenderer.setPanEnabled(false);
				fragment.cleanCacheRenderer.setZoomEnabled(false);
				fragment.cleanCacheRenderer.setChartTitle("CleanCache Statistics");
				fragment.cleanCacheRenderer.setChartTitleTextSize(15 * density);
				fragment.cleanCacheRenderer.setShowLegend(true);
			}
			if (controlInterface.hasFrontSwap() && fragment.frontSwap != null && fragment.frontSwapRenderer != null) {
				fragment.frontSwapRenderer.removeAllRenderers();
				// Frontswap reuses the four cleancache colours, one for each of its four counters.
				for (int color : cleanCacheColors) {
					SimpleSeriesRenderer r = new SimpleSeriesRenderer();
					r.setColor(color);
					fragment.frontSwapRenderer.addSeriesRenderer(r);
				}
				fragment.frontSwapRenderer.setLabelsTextSize(10 * density);
				fragment.frontSwapRenderer.setShowLabels(true);
				fragment.frontSwapRenderer.setZoomButtonsVisible(false);
				fragment.frontSwapRenderer.setPanEnabled(false);
				fragment.frontSwapRenderer.setZoomEnabled(false);
				fragment.frontSwapRenderer.setChartTitle("FrontSwap Statistics");
				fragment.frontSwapRenderer.setChartTitleTextSize(15 * density);
				fragment.frontSwapRenderer.setShowLegend(true);
			}
			if (controlInterface.hasZram() && fragment.zram != null && fragment.zramRwRenderer != null) {
				fragment.zramRwRenderer.removeAllRenderers();

				for (int color : zramColors) {
					SimpleSeriesRenderer r = new SimpleSeriesRenderer();
					r.setColor(color);
					fragment.zramRwRenderer.addSeriesRenderer(r);
				}
				fragment.zramRwRenderer.setLabelsTextSize(10 * density);
				fragment.zramRwRenderer.setShowLabels(true);
				fragment.zramRwRenderer.setZoomButtonsVisible(false);
				fragment.zramRwRenderer.setPanEnabled(false);
				fragment.zramRwRenderer.setZoomEnabled(false);
				fragment.zramRwRenderer.setChartTitle("ZRAM Read/Write Statistics");
				fragment.zramRwRenderer.setChartTitleTextSize(15 * density);
				fragment.zramRwRenderer.setShowLegend(true);

				// The usage renderer is styled only inside the zram branch, with the same two
				// colours and settings as the read/write chart.
				if (fragment.zramUsageRenderer != null) {
					fragment.zramUsageRenderer.removeAllRenderers();

					for (int color : zramColors) {
						SimpleSeriesRenderer r = new SimpleSeriesRenderer();
						r.setColor(color);
						fragment.zramUsageRenderer.addSeriesRenderer(r);
					}
					fragment.zramUsageRenderer.setLabelsTextSize(10 * density);
					fragment.zramUsageRenderer.setShowLabels(true);
					fragment.zramUsageRenderer.setZoomButtonsVisible(false);
					fragment.zramUsageRenderer.setPanEnabled(false);
					fragment.zramUsageRenderer.setZoomEnabled(false);
					fragment.zramUsageRenderer.setChartTitle("ZRAM Compression Ratio Statistics");
					fragment.zramUsageRenderer.setChartTitleTextSize(15 * density);
					fragment.zramUsageRenderer.setShowLegend(true);
				}
			}
		}
	}
}
