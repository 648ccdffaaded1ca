/*
 * Sets the landing count to 30 and checks that a head of state then appears, flies without user
 * control and lands by itself. The landing raises the count to 31 and adds its gift to the funds.
 * Each pass removes all other aircraft, so nothing can meet it on its loop.
 */
package com.dortavel.airlanelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortavel.airlanelight.aircraft.Aircraft;
import com.dortavel.airlanelight.aircraft.FleetManager;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.engine.Game_world;
import com.dortavel.airlanelight.screens.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeadOfStateTest
{
	@Test
	public void at30LandingsAHeadOfStateFliesTheLoopAndLandsByItself() throws Exception
	{
		GameRun g = new GameRun(1);
		FleetManager fm = FleetManager.getInstance();
		fm.setLandCount(30);
		// Speed 3 shortens the loop in frames, and the bound of 300 passes of 10 frames is 3000
		// frames.
		GameScreen.setGameSpeed(3);
		g.app.frames(1);
		Aircraft hos = fm.getHOSaircraft();
		assertEquals(Aircraft.HOS, hos.getPayload());
		assertFalse(hos.getUserControlled());
		int funds = 0;
		// other traffic is cleared away so that nothing meets it on its long loop
		for (int i = 0; i < 300 && fm.getLandCount() == 30; i++)
		{
			for (Aircraft a : Game_world.getInstance().getAircraftList())
				if (a != hos)
					Game_world.getInstance().removeAircraft(a);
			// Funds are read before each pass, so when the loop stops on the landing, the
			// difference covers only the last 10 frames.
			funds = Airport.getInstance().getFunds();
			g.app.frames(10);
		}
		assertEquals(31, fm.getLandCount());
		assertTrue(hos.isInvalid());
		// the gift, at least $1000, less at most one operating cost
		assertTrue(Airport.getInstance().getFunds() - funds >= 980);
	}
}
