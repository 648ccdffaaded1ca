/*
 * Long-presses a heavy arrival to climb it to flight level 20, then draws its path along the
 * runway axis. The test taps a bead on that path and checks the aircraft flies at half speed from
 * that bead to the next. It also checks that it is down to 1000 or lower before the final
 * approach.
 */
package com.dortavel.airlanelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortavel.airlanelight.aircraft.Aircraft;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.airport.Runway;
import com.dortavel.airlanelight.graphics.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeedBeadTest
{
	@Test
	public void longPressClimbsAndTappedBeadSlowsTheAircraftThere() throws Exception
	{
		GameRun g = new GameRun(4);
		Aircraft ac = g.arrival(Aircraft.HEAVY);
		// 60 frames give the climb time to reach level 20.
		g.app.longPress(ac.getPosition().x, ac.getPosition().y).frames(60);
		assertEquals(20, ac.flightLevel);
		Runway rn = Airport.getInstance().getAvailableRunway(ac);
		// The path goes to a point 100 px out on the axis, then to the runway's centre, so the
		// last leg lies on the approach line.
		Vector out = GameRun.axis(rn, 100), end = rn.getPosition();
		g.hold(ac.getPosition().x, ac.getPosition().y, out.x, out.y, end.x, end.y).release(end.x, end.y);
		ArrayList<Vector> beads = ac.getSplinePath().getPointsArray();
		// Copies keep the two bead positions fixed for the distance checks as the aircraft flies
		// on.
		Vector bead = beads.get(beads.size() - 4).copy(), next = beads.get(beads.size() - 3).copy();
		float full = ac.getVelocity().calcLength();
		g.app.tap(bead.x, bead.y);
		// half speed from the tapped bead to the next one
		for (int i = 0; i < 1000 && ac.getVelocity().calcLength() > full * 0.75f; i++)
			g.app.frames(1);
		assertEquals(full / 2, ac.getVelocity().calcLength(), 0.01f);
		assertEquals(0f, ac.getPosition().distanceTo(bead), 2f);
		for (int i = 0; i < 1000 && ac.getVelocity().calcLength() < full * 0.75f; i++)
			g.app.frames(1);
		assertEquals(0f, ac.getPosition().distanceTo(next), 2f);
		// near the path's end the approach comes down to flight level 10 before the final
		for (int i = 0; i < 1000 && ac.getPhase() < Aircraft.ONFINAL; i++)
			g.app.frames(1);
		assertTrue(ac.getHeight() <= 1000);
	}
}
