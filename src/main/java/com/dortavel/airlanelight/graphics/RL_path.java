package com.dortavel.airlanelight.graphics;

import java.util.ArrayList;

/**
 * The list of curve points an aircraft flies, read one point at a time by nextPoint.
 *
 * Indexes follow the curve point array of RL_spline, whose element 0 is the start point (the
 * aircraft's own position): the path index is the array index minus one. So getIndex() is -1 at
 * the start point, and index k * res is the spline's control point k + 1.
 */
public class RL_path
{
	private final ArrayList<Vector> points = new ArrayList<Vector>();
	/**
	 * Array index of the point last handed out by nextPoint, -1 before the first.
	 */
	private int current = -1;
	/**
	 * Where each importArray began, oldest first.
	 */
	private final ArrayList<Integer> blockStarts = new ArrayList<Integer>();

	/**
	 * Appends copies of the points after those already held. Reading goes on from the current
	 * point; RL_animate_path.continuePath moves it into the newest block.
	 */
	public void importArray(ArrayList<Vector> array)
	{
		blockStarts.add(points.size());
		for (Vector v : array)
		{
			points.add(v.copy());
		}
	}

	/**
	 * Marks the end of building. It changes nothing: nextPoint returns null past the last point
	 * either way, and a later importArray still appends.
	 */
	public void endPath()
	{
	}

	/**
	 * Moves on to the next point and returns a copy of it, or null past the end (the current
	 * point then stays the last one).
	 */
	public Vector nextPoint()
	{
		if (current + 1 >= points.size())
		{
			return null;
		}
		current++;
		return points.get(current).copy();
	}

	/**
	 * The path index of the current point: its array index minus one, so -1 at the start point.
	 */
	public int getIndex()
	{
		return current - 1;
	}

	/**
	 * The point after the current one, not copied and not moved to, or null at the end.
	 */
	Vector peek()
	{
		return (current + 1 < points.size()) ? points.get(current + 1) : null;
	}

	/**
	 * How many points lie after the current one.
	 */
	int remaining()
	{
		return Math.max(0, points.size() - 1 - current);
	}

	/**
	 * Drops every block before the newest one and puts the current point at the same place in the
	 * newest block as it had in its own (or at the newest block's end if that is shorter). A path
	 * fed a grown or changed copy of the same curve so goes on from where it was.
	 */
	void continueFromNewest()
	{
		if (blockStarts.size() < 2)
		{
			return;
		}
		int newest = blockStarts.get(blockStarts.size() - 1);
		int ownStart = 0;
		for (int s : blockStarts)
		{
			if (s <= current)
			{
				ownStart = s;
			}
		}
		int offset = current - ownStart;
		points.subList(0, newest).clear();
		blockStarts.clear();
		blockStarts.add(0);
		if (current >= 0 && !points.isEmpty())
		{
			current = Math.min(offset, points.size() - 1);
		}
		else
		{
			current = -1;
		}
	}
}
