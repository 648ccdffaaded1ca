package com.dortavel.airlanelight.graphics;

/**
 * A four-cornered box, such as a runway's threshold area. The corners are copied in, so moving or
 * rotating the box never moves the vectors it was built from.
 */
public class RL_boundingBox
{
	private final Vector[] corners;

	/**
	 * The corners are given in order round the outline, which is the order getFloatArray keeps.
	 */
	public RL_boundingBox(Vector c0, Vector c1, Vector c2, Vector c3)
	{
		corners = new Vector[]{c0.copy(), c1.copy(), c2.copy(), c3.copy()};
	}

	/**
	 * Shifts every corner by offset.
	 */
	public void move(Vector offset)
	{
		for (Vector c : corners)
		{
			c.add(offset);
		}
	}

	/**
	 * Turns the box by degrees about pivot, in the same direction as Vector.rotate.
	 */
	public void rotate(float degrees, Vector pivot)
	{
		for (Vector c : corners)
		{
			c.subtract(pivot);
			c.rotate(degrees);
			c.add(pivot);
		}
	}

	/**
	 * Returns the corners as x0,y0,x1,y1,x2,y2,x3,y3, the layout RL_collision.pointInPoly takes.
	 */
	public float[] getFloatArray()
	{
		float[] xy = new float[corners.length * 2];
		for (int i = 0; i < corners.length; i++)
		{
			xy[i * 2] = corners[i].x;
			xy[i * 2 + 1] = corners[i].y;
		}
		return xy;
	}
}
