// Stand-in for the chart library, holding only the members this app calls.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
	/**
	 * Starts at 0 until set, unlike AChartEngine, where a series renderer starts blue.
	 */
	private int color;

	/** Sets the colour of this series' slice. */
	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}
}
