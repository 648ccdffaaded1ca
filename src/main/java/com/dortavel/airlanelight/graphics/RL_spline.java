package com.dortavel.airlanelight.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

/**
 * The path a player draws: control points, with a smooth Catmull-Rom curve through them.
 *
 * Point 0 is the start (the aircraft's position); points 1 on are the beads. Each point carries an
 * aux value, the slow-down set by tapping its bead (0 = none, 0.5 = half speed).
 *
 * The curve point array is offset by one from the path index that RL_path and RL_animate_path
 * count: element 0 is the start point and control point k (k >= 1) is element 1 + (k - 1) * res,
 * so path index (k - 1) * res is control point k.
 */
public class RL_spline
{
	private static final int DEFAULT_RES = 10;
	/**
	 * Bead radius and touch radius, as multiples of the line width.
	 */
	private static final float BEAD_RADIUS = 2f;
	private static final float HANDLE_RADIUS = 9f;
	/**
	 * Size factor for render(true, ...), used for heavy aircraft.
	 */
	private static final float LARGE_SCALE = 1.5f;

	private static Paint paint;
	private static Path line;

	private final ArrayList<Vector> points = new ArrayList<Vector>();
	private final ArrayList<Float> auxData = new ArrayList<Float>();
	private int res = DEFAULT_RES;
	private int minIndex;

	private int red = 255, green = 255, blue = 255;
	private float lineAlpha = 1f;
	private float lineWidth = 2f;

	/**
	 * Adds a control point with aux 0. The vector is kept, not copied, and the spline never
	 * changes it, so a live vector such as an aircraft's position keeps the start on the aircraft.
	 */
	public void addPoint(Vector v)
	{
		points.add(v);
		auxData.add(0f);
	}

	/**
	 * The control points themselves, not a copy.
	 */
	public ArrayList<Vector> getPointsArray()
	{
		return points;
	}

	/**
	 * Puts point index at (x, y). A new vector replaces the old one, which is left as it was. The
	 * start point (0) stays on the aircraft and is not moved.
	 */
	public void movePoint(int index, float x, float y)
	{
		if (index > 0 && index < points.size())
		{
			points.set(index, new Vector(x, y));
		}
	}

	/**
	 * Keeps points 0 to index (with their aux values), drops the rest and appends v.
	 */
	public void trimTo(int index, Vector v)
	{
		int keep = Math.max(0, Math.min(index + 1, points.size()));
		points.subList(keep, points.size()).clear();
		auxData.subList(keep, auxData.size()).clear();
		addPoint(v);
	}

	/**
	 * Curve points per segment; at least 1.
	 */
	public void setRes(int res)
	{
		this.res = Math.max(1, res);
	}

	public int getRes()
	{
		return res;
	}

	/**
	 * The aux value of a point, or 0 for an index outside the path.
	 */
	public float getPointAuxData(int index)
	{
		if (index >= 0 && index < auxData.size())
		{
			return auxData.get(index);
		}
		return 0f;
	}

	public void setPointAuxData(int index, float value)
	{
		if (index >= 0 && index < auxData.size())
		{
			auxData.set(index, value);
		}
	}

	/**
	 * A new list of new vectors: the start point, then a straight lead-in to point 1, then res
	 * Catmull-Rom points per segment from each control point on, then the last point. Control
	 * point k (k >= 1) is element 1 + (k - 1) * res; n >= 2 points give 2 + (n - 2) * res elements.
	 */
	public ArrayList<Vector> getCurvePoints()
	{
		int n = points.size();
		ArrayList<Vector> curve = new ArrayList<Vector>(n < 2 ? n : 2 + (n - 2) * res);
		if (n == 0)
		{
			return curve;
		}
		curve.add(points.get(0).copy());
		if (n == 1)
		{
			return curve;
		}
		for (int s = 1; s < n - 1; s++)
		{
			Vector p0 = points.get(s - 1);
			Vector p1 = points.get(s);
			Vector p2 = points.get(s + 1);
			Vector p3 = points.get(Math.min(s + 2, n - 1));
			for (int t = 0; t < res; t++)
			{
				curve.add(catmullRom(p0, p1, p2, p3, (float) t / res));
			}
		}
		curve.add(points.get(n - 1).copy());
		return curve;
	}

	/**
	 * The bead nearest to v within touch reach, or -1. Only beads still ahead of the aircraft
	 * count; the start point and the last point are not beads.
	 */
	public int getHandleIndex(Vector v)
	{
		float reach = HANDLE_RADIUS * lineWidth;
		float best = reach * reach;
		int found = -1;
		for (int k = Math.max(1, firstPointAhead()); k < points.size() - 1; k++)
		{
			float d = points.get(k).distanceSqrTo(v);
			if (d <= best)
			{
				best = d;
				found = k;
			}
		}
		return found;
	}

	/**
	 * Tells the spline how far the aircraft has come: index is the curve point array index of
	 * the last curve point reached (RL_path.getIndex() + 1).
	 */
	public void setMinIndex(int index)
	{
		minIndex = index;
	}

	/**
	 * How many control points the aircraft has not reached yet.
	 */
	public int getPointsRemaining()
	{
		return Math.max(0, points.size() - firstPointAhead());
	}

	public void setDspColor(int r, int g, int b)
	{
		red = r;
		green = g;
		blue = b;
	}

	public void setLine_width(float width)
	{
		lineWidth = width;
	}

	/**
	 * 0 is invisible, 1 opaque.
	 */
	public void setLine_alpha(float alpha)
	{
		lineAlpha = Math.max(0f, Math.min(1f, alpha));
	}

	/**
	 * Draws the curve still ahead of the aircraft and its beads. A slowed bead gets a ring whose
	 * size grows with its slow-down. mustScale draws line and beads half as large again.
	 */
	public void render(boolean mustScale, Canvas canvas)
	{
		if (points.size() < 2)
		{
			return;
		}
		if (paint == null)
		{
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
			line = new Path();
		}
		float scale = mustScale ? LARGE_SCALE : 1f;
		ArrayList<Vector> curve = getCurvePoints();
		int from = Math.max(0, Math.min(minIndex, curve.size() - 1));

		paint.setColor(Color.argb((int)(255 * lineAlpha), red, green, blue));
		paint.setStrokeWidth(lineWidth * scale);
		paint.setStyle(Paint.Style.STROKE);
		line.reset();
		line.moveTo(curve.get(from).x, curve.get(from).y);
		for (int i = from + 1; i < curve.size(); i++)
		{
			line.lineTo(curve.get(i).x, curve.get(i).y);
		}
		canvas.drawPath(line, paint);

		float beadRadius = BEAD_RADIUS * lineWidth * scale;
		for (int k = Math.max(1, firstPointAhead()); k < points.size() - 1; k++)
		{
			Vector p = points.get(k);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(p.x, p.y, beadRadius, paint);
			float slow = getPointAuxData(k);
			if (slow > 0f)
			{
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawCircle(p.x, p.y, beadRadius * (1f + 4f * slow), paint);
			}
		}
		paint.setStyle(Paint.Style.FILL);
	}

	/**
	 * The first control point the aircraft has not reached, from minIndex: point k (k >= 1) is
	 * curve element 1 + (k - 1) * res.
	 */
	private int firstPointAhead()
	{
		int k;
		if (minIndex < 0)
		{
			k = 0;
		}
		else if (minIndex == 0)
		{
			k = 1;
		}
		else
		{
			k = (minIndex - 1) / res + 2;
		}
		return Math.min(k, points.size());
	}

	/**
	 * Uniform Catmull-Rom between p1 (t = 0) and p2 (t = 1), with p0 and p3 as neighbours.
	 */
	private static Vector catmullRom(Vector p0, Vector p1, Vector p2, Vector p3, float t)
	{
		float t2 = t * t;
		float t3 = t2 * t;
		float x = 0.5f * (2f * p1.x + (p2.x - p0.x) * t + (2f * p0.x - 5f * p1.x + 4f * p2.x - p3.x) * t2 + (3f * p1.x - p0.x - 3f * p2.x + p3.x) * t3);
		float y = 0.5f * (2f * p1.y + (p2.y - p0.y) * t + (2f * p0.y - 5f * p1.y + 4f * p2.y - p3.y) * t2 + (3f * p1.y - p0.y - 3f * p2.y + p3.y) * t3);
		return new Vector(x, y);
	}
}
