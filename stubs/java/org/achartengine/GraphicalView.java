// Stand-in for the chart library, holding only the members this app calls.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/** Draws the series as a pie in the renderer's colours, with the title on top and a label per slice. */
public class GraphicalView extends View {
	private final CategorySeries series;
	private final DefaultRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Takes the series and renderer directly, unlike AChartEngine's GraphicalView, whose
	 * constructor takes a chart object.
	 */
	public GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
		super(context);
		this.series = series;
		this.renderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), top = 0;
		String title = renderer.getTitle();
		paint.setColor(Color.GRAY);
		if (title != null) {
			paint.setTextSize(renderer.getTitleSize());
			paint.setTextAlign(Paint.Align.CENTER);
			top = renderer.getTitleSize() * 1.5f;
			canvas.drawText(title, w / 2, renderer.getTitleSize(), paint);
		}
		int n = series.getItemCount();
		double total = 0;
		for (int i = 0; i < n; i++)
			total += series.getValue(i);
		if (total <= 0)
			return;
		float cx = w / 2, cy = (top + getHeight()) / 2;
		float r = Math.min(w, getHeight() - top) * 0.35f;
		RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
		paint.setTextSize(renderer.getLabelsSize());
		float start = 0;
		for (int i = 0; i < n; i++) {
			float sweep = (float) (series.getValue(i) * 360 / total);
			paint.setColor(renderer.getColor(i));
			canvas.drawArc(oval, start, sweep, true, paint);
			if (renderer.isShowLabels()) {
				double mid = Math.toRadians(start + sweep / 2);
				float x = cx + (float) Math.cos(mid) * r * 1.1f;
				paint.setColor(Color.GRAY);
				paint.setTextAlign(x < cx ? Paint.Align.RIGHT : Paint.Align.LEFT);
				canvas.drawText(series.getCategory(i), x, cy + (float) Math.sin(mid) * r * 1.1f, paint);
			}
			start += sweep;
		}
	}
}
