package com.dortavel.airlanelight.graphics;

/**
 * Moves a position along an RL_path at a steady speed, in pixels per update. The position glides
 * from point to point and never jumps, even when the path is changed under it.
 *
 * With overrun on, the motion flies on straight ahead past the path's end and stays active. With
 * it off, the motion stops on the last point and is no longer active.
 */
public class RL_animate_path
{
	private RL_path path;
	private boolean overrun;
	private boolean started;
	private boolean active;
	private boolean overrunning;
	private float speed;

	private final Vector position = new Vector(0, 0);
	/**
	 * Unit vector of the latest movement, or zero before the first.
	 */
	private final Vector direction = new Vector(0, 0);
	private float angle;

	public RL_animate_path(RL_path path, boolean overrun)
	{
		this.path = path;
		this.overrun = overrun;
	}

	/**
	 * Places the position on the path's first point and makes the motion active.
	 */
	public void start()
	{
		Vector first = path.nextPoint();
		if (first != null)
		{
			position.x = first.x;
			position.y = first.y;
		}
		started = true;
		active = true;
		overrunning = false;
		aimAtNext();
		if (path.peek() == null)
		{
			reachEnd();
		}
	}

	/**
	 * Advances by the speed, passing as many path points as that distance covers.
	 */
	public void update()
	{
		if (!active)
		{
			return;
		}
		float step = Math.max(0f, speed);
		if (!overrunning)
		{
			Vector target;
			while ((target = path.peek()) != null)
			{
				float d = aimAt(target);
				if (d > step)
				{
					position.x += direction.x * step;
					position.y += direction.y * step;
					step = 0f;
					break;
				}
				position.x = target.x;
				position.y = target.y;
				step -= d;
				path.nextPoint();
			}
			if (target == null)
			{
				reachEnd();
			}
		}
		if (overrunning)
		{
			position.x += direction.x * step;
			position.y += direction.y * step;
		}
		updateAngle();
	}

	public void setSpeed(float speed)
	{
		this.speed = speed;
	}

	/**
	 * The live position, moved in place by update. Vectors taken from it follow the motion.
	 */
	public Vector getPosition()
	{
		return position;
	}

	/**
	 * Heading in degrees, 0 along +x, as Vector.toAngle. It keeps its last value when stopped.
	 */
	public float getAngle()
	{
		return angle;
	}

	/**
	 * A copy of the current velocity: the heading times the speed, or zero when not active.
	 */
	public Vector getVelocity()
	{
		if (!active)
		{
			return new Vector(0, 0);
		}
		return direction.multiplyScalarCopy(speed);
	}

	public boolean isActive()
	{
		return active;
	}

	/**
	 * The path index of the last point reached (RL_path.getIndex): -1 at the start point, and
	 * k * res on reaching the spline's control point k + 1.
	 */
	public int getPathIndex()
	{
		return path.getIndex();
	}

	/**
	 * How many path points are left after the last one reached; 0 once past or at the end.
	 */
	public int fromEndPoint()
	{
		if (overrunning || !active)
		{
			return 0;
		}
		return path.remaining();
	}

	/**
	 * Takes up a path that grew or changed (normally the same path after another importArray).
	 * The motion keeps its position and goes on from the same point index in the newest points,
	 * so nothing jumps; a motion that had stopped or flown past the end follows the path again.
	 */
	public void continuePath(RL_path path)
	{
		this.path = path;
		path.continueFromNewest();
		if (!started)
		{
			return;
		}
		active = true;
		overrunning = false;
		if (path.peek() == null)
		{
			reachEnd();
		}
		updateAngle();
	}

	/**
	 * Turning overrun off while already past the end stops the motion there.
	 */
	public void setOverrun(boolean overrun)
	{
		this.overrun = overrun;
		if (!overrun && overrunning)
		{
			overrunning = false;
			active = false;
		}
	}

	private void reachEnd()
	{
		if (overrun)
		{
			overrunning = true;
		}
		else
		{
			active = false;
		}
	}

	private void aimAtNext()
	{
		Vector target = path.peek();
		if (target != null)
		{
			aimAt(target);
		}
		updateAngle();
	}

	/**
	 * Turns the direction towards the target and returns the distance to it.
	 */
	private float aimAt(Vector target)
	{
		float dx = target.x - position.x;
		float dy = target.y - position.y;
		float d = (float) Math.sqrt(dx * dx + dy * dy);
		if (d > 0f)
		{
			direction.x = dx / d;
			direction.y = dy / d;
		}
		return d;
	}

	private void updateAngle()
	{
		if (direction.x != 0f || direction.y != 0f)
		{
			angle = direction.toAngle();
		}
	}
}
