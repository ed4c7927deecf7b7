// Stand-in for the chart library, holding only the members this app calls.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	private String title;
	private float titleSize = 15;
	private float labelsSize = 10;
	private boolean showLabels = true;
	// Kept only: the stand-in draws no legend and offers no zoom or pan.
	boolean showLegend = true, zoomButtons, pan = true, zoom = true;

	/** Adds the renderer (colour) of the next value. */
	public synchronized void addSeriesRenderer(SimpleSeriesRenderer r) {
		renderers.add(r);
	}

	/** Removes every series renderer. */
	public synchronized void removeAllRenderers() {
		renderers.clear();
	}

	/** Sets the chart title. */
	public void setChartTitle(String title) {
		this.title = title;
	}

	/** Sets the chart title's text size. */
	public void setChartTitleTextSize(float size) {
		titleSize = size;
	}

	/** Sets the labels' text size. */
	public void setLabelsTextSize(float size) {
		labelsSize = size;
	}

	public void setShowLabels(boolean show) {
		showLabels = show;
	}

	public void setShowLegend(boolean show) {
		showLegend = show;
	}

	public void setZoomButtonsVisible(boolean visible) {
		zoomButtons = visible;
	}

	public void setPanEnabled(boolean enabled) {
		pan = enabled;
	}

	public void setZoomEnabled(boolean enabled) {
		zoom = enabled;
	}

	/** Colour of value i, the renderers taken in turn. */
	public synchronized int getColor(int i) {
		// AChartEngine's DefaultRenderer has no such lookup; here value i cycles through the
		// renderers, so with two renderers value 3 takes renderer 1's colour, and with none every
		// slice is gray.
		return renderers.isEmpty() ? Color.GRAY : renderers.get(i % renderers.size()).getColor();
	}

	public String getTitle() {
		return title;
	}

	public float getTitleSize() {
		return titleSize;
	}

	public float getLabelsSize() {
		return labelsSize;
	}

	public boolean isShowLabels() {
		return showLabels;
	}
}
