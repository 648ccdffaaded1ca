package com.dortavel.airlanelight;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.MotionEvent;

import com.dortavel.airlanelight.aircraft.Aircraft;
import com.dortavel.airlanelight.airport.Runway;
import com.dortavel.airlanelight.engine.Game_world;
import com.dortavel.airlanelight.graphics.Vector;
import com.dortavel.airlanelight.screens.GameScreen;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.util.RandomGen;

import java.lang.reflect.Field;
import java.util.Random;

/**
 * A calm day at Green Pastures reached as a user does: menu, new game, cell 0, play, the first
 * airport. The game's random numbers are seeded at the menu, so the traffic is the same each run.
 */
class GameRun
{
	final AppDriver app = new AppDriver().frames(140);

	GameRun(long seed) throws Exception
	{
		Field f = RandomGen.class.getDeclaredField("generator");
		f.setAccessible(true);
		f.set(null, new Random(seed));
		app.startGame();
		assertSame(GameScreen.getInstance(), ScreenManager.getInstance().getScreen());
	}

	/** Runs frames until an aircraft of class cls is on the screen, 40 px in, and returns it. */
	Aircraft arrival(int cls)
	{
		for (int i = 0; i < 200; i++, app.frames(5))
			for (Aircraft a : Game_world.getInstance().getAircraftList())
				if (a.getAcClass() == cls && a.getRadarContact() > 0 && a.getPosition().xyIsWithinArea(40, 40, 760, 440))
					return a;
		fail("no arrival");
		return null;
	}

	/** The point on the runway's axis d px before its threshold (the approach end). */
	static Vector axis(Runway r, float d)
	{
		Vector v = new Vector(0, -r.getLength() / 2f - d);
		v.rotate(r.getHeading());
		v.add(r.getPosition());
		return v;
	}

	/** Presses at the first point and moves through the others, about 8 px a frame, keeping the finger down. */
	GameRun hold(float... xy)
	{
		app.touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		app.frames(1);
		for (int i = 2; i < xy.length; i += 2)
		{
			float dx = xy[i] - xy[i - 2], dy = xy[i + 1] - xy[i - 1];
			int n = (int) Math.max(1, Math.hypot(dx, dy) / 8);
			for (int k = 1; k <= n; k++)
			{
				app.touch(MotionEvent.ACTION_MOVE, xy[i - 2] + dx * k / n, xy[i - 1] + dy * k / n);
				app.frames(1);
			}
		}
		return this;
	}

	/** Lets go of a hold at (x, y). */
	void release(float x, float y)
	{
		app.touch(MotionEvent.ACTION_UP, x, y);
		app.frames(2);
	}
}
