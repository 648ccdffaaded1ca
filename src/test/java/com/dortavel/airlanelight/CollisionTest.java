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

import java.util.ArrayList;
import java.util.List;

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

		// the next game: a close pair first in the list does not hide a collision behind it
		g.app.back().frames(30).startGame();
		List<Aircraft> in = new ArrayList<>();
		for (int i = 0; i < 400 && in.size() < 3; i++)
		{
			g.app.frames(5);
			in.clear();
			for (Aircraft a : Game_world.getInstance().getAircraftList())
				if (a.getRadarContact() > 0 && a.getPhase() <= Aircraft.APPROACH && a.isSolid())
					in.add(a);
		}
		Aircraft a = in.get(0), b = in.get(1), c = in.get(2);
		// a and b inside the spacing but outside the collision distance; c on top of b
		float ab = 30 + 10 * ((a.getAcClass() == Aircraft.HEAVY ? 1 : 0) + (b.getAcClass() == Aircraft.HEAVY ? 1 : 0));
		a.getPosition().x = 300;
		b.getPosition().x = c.getPosition().x = 300 + ab;
		a.getPosition().y = b.getPosition().y = 240;
		c.getPosition().y = 245;
		a.flightLevel = b.flightLevel = c.flightLevel;
		g.app.frames(1);
		assertEquals(Aircraft.COLLISION, b.getPhase());
		assertEquals(Aircraft.COLLISION, c.getPhase());
		assertTrue(a.getPhase() <= Aircraft.APPROACH);
	}
}
