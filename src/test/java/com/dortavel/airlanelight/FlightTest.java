/*
 * Flies a heavy arrival along a path drawn to its runway. It checks that the aircraft starts its
 * approach at once, heading along the path and without a jump, and that a green runway light
 * shows. It then checks that the aircraft lands, the landing is counted and the funds grow.
 */
package com.dortavel.airlanelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.dortavel.airlanelight.aircraft.Aircraft;
import com.dortavel.airlanelight.aircraft.FleetManager;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.airport.Runway;
import com.dortavel.airlanelight.enviroment.DaylightController;
import com.dortavel.airlanelight.graphics.Vector;
import com.dortavel.airlanelight.screens.ScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlightTest
{
	@Test
	public void pathToItsRunwayLandsTheAircraft() throws Exception
	{
		GameRun g = new GameRun(4);
		// the morning fades into day: the time of day reads as day, not as the fade's colour
		assertEquals(DaylightController.TIME_DAY, DaylightController.getInstance().getTimeOfDay());
		Aircraft ac = g.arrival(Aircraft.HEAVY);
		Runway rn = Airport.getInstance().getAvailableRunway(ac);
		Vector out = GameRun.axis(rn, 100), end = rn.getPosition();
		int funds = Airport.getInstance().getFunds();
		Vector start = ac.getPosition().copy();
		int frame = ScreenManager.getInstance().getFrameCount();
		// The path runs from the aircraft's position through out to the runway centre end; release
		// comes below, after the checks.
		g.hold(start.x, start.y, out.x, out.y, end.x, end.y);
		// the path into the threshold box clears it to land; it is flown at once, with no jump
		assertEquals(Aircraft.APPROACH, ac.getPhase());
		Vector leg = out.subtractCopy(start), v = ac.getVelocity();
		// The velocity must lie within about 18 degrees of the first leg, since a dot product
		// above 0.95 times both lengths means the angle's cosine exceeds 0.95.
		assertTrue(leg.x * v.x + leg.y * v.y > 0.95f * leg.calcLength() * v.calcLength());
		// With no jump, the distance moved is at most the speed times the frames run since frame;
		// for example, speed 2 over 30 frames allows 60 pixels.
		assertTrue(ac.getPosition().distanceTo(start) <= ac.getSpeed() * (ScreenManager.getInstance().getFrameCount() - frame));
		assertTrue(greenOn(g.app, end));
		g.release(end.x, end.y);
		// At most 100 rounds of 10 frames, ending once the aircraft is invalid.
		for (int i = 0; i < 100 && !ac.isInvalid(); i++)
			g.app.frames(10);
		assertEquals(0f, ac.getHeight(), 0f);
		assertEquals(1, FleetManager.getInstance().getLandCount());
		assertTrue(Airport.getInstance().getFunds() > funds);
	}

	/** Whether a runway light shows green near the runway's centre. */
	private static boolean greenOn(AppDriver app, Vector c)
	{
		// Scans a 360 by 360 square centred on c, so c must lie at least 180 pixels inside the
		// 800x480 bitmap or getPixel is asked for a point outside it.
		for (int x = (int) c.x - 180; x < c.x + 180; x++)
			for (int y = (int) c.y - 180; y < c.y + 180; y++)
			{
				int p = app.pixel(x, y);
				if (Color.green(p) > 200 && Color.red(p) < 80 && Color.blue(p) < 80)
					return true;
			}
		return false;
	}
}
