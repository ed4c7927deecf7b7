// Stand-in for the chart library, holding only the members this app calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {
	/**
	 * Stored but never exposed, unlike AChartEngine's CategorySeries, which offers getTitle().
	 */
	private final String title;
	private final List<String> categories = new ArrayList<String>();
	private final List<Double> values = new ArrayList<Double>();

	public CategorySeries(String title) {
		this.title = title;
	}

	/** Adds a category with its value. */
	public synchronized void add(String category, double value) {
		categories.add(category);
		values.add(value);
	}

	/** Removes every category. */
	public synchronized void clear() {
		categories.clear();
		values.clear();
	}

	public synchronized int getItemCount() {
		return values.size();
	}

	public synchronized String getCategory(int i) {
		return categories.get(i);
	}

	public synchronized double getValue(int i) {
		return values.get(i);
	}
}
