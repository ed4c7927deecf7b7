// Stand-in for the chart library, holding only the members this app calls.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class ChartFactory {
	/** A pie chart view of the series. */
	public static GraphicalView getPieChartView(Context context, CategorySeries series, DefaultRenderer renderer) {
		// No check is made that the series and renderer counts match, unlike AChartEngine, which
		// throws IllegalArgumentException.
		return new GraphicalView(context, series, renderer);
	}
}
