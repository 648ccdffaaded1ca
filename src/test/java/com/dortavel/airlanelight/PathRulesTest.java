/*
 * Draws a heavy arrival's path so it ends in the light runway's threshold box. It checks that the
 * path is accepted but the aircraft stays in flight instead of landing. Released, it flies past
 * the path's end and off the screen, costing about 5000 and adding no landing.
 */
package com.dortavel.airlanelight;

import static org.junit.Assert.assertEquals;

import com.dortavel.airlanelight.aircraft.Aircraft;
import com.dortavel.airlanelight.aircraft.FleetManager;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.graphics.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PathRulesTest
{
	@Test
	public void pathIntoAnotherClassBoxIsFlownButNotLandedAndDriftCosts5000() throws Exception
	{
		GameRun g = new GameRun(4);
		// High funds keep the 5000 charge from running the airport into bankruptcy before it is
		// counted.
		Airport.getInstance().setFunds(100000);
		Aircraft ac = g.arrival(Aircraft.HEAVY);
		// up into the threshold box of the light runway (150, 250), heading 0
		g.hold(ac.getPosition().x, ac.getPosition().y, 150, 330, 150, 150);
		ArrayList<Vector> points = ac.getSplinePath().getPointsArray();
		assertEquals(Aircraft.LIGHT, Airport.getInstance().inThreshold(points.get(points.size() - 2)).getAcClass());
		assertEquals(Aircraft.INFLIGHT, ac.getPhase());
		g.release(150, 150);
		// past the path's end it flies on, leaves the screen and is charged as drifted
		int funds = 0;
		// Funds are read before each frame, so when the aircraft turns invalid, the difference is
		// what that last frame charged, within 20 for operating costs.
		for (int i = 0; i < 2000 && !ac.isInvalid(); i++)
		{
			funds = Airport.getInstance().getFunds();
			g.app.frames(1);
		}
		assertEquals(5000, funds - Airport.getInstance().getFunds(), 20);
		assertEquals(0, FleetManager.getInstance().getLandCount());
	}
}
