package com.dortavel.airlanelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dortavel.airlanelight.aircraft.Aircraft;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.engine.Game_engine;
import com.dortavel.airlanelight.engine.Game_world;
import com.dortavel.airlanelight.screens.IntermissionScreen;
import com.dortavel.airlanelight.screens.ScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollisionTest
{
	@Test
	public void closeAircraftSoundTheSirenAndMeetingOnesExplode() throws Exception
	{
		GameRun g = new GameRun(1);
		boolean siren = false;
		int exploded = 0;
		for (int i = 0; i < 2000 && exploded == 0; i++)
		{
			g.app.frames(1);
			siren |= Game_engine.getInstance().getSirenStat();
			for (Aircraft a : Game_world.getInstance().getAircraftList())
				if (a.getPhase() == Aircraft.COLLISION)
					exploded++;
		}
		assertTrue(siren);
		assertEquals(2, exploded);
		// with less than $20000 to pay out, the funds are gone and the game is over
		assertEquals(0, Airport.getInstance().getFunds());
		g.app.frames(60);
		assertSame(IntermissionScreen.getInstance(), ScreenManager.getInstance().getScreen());
	}
}
