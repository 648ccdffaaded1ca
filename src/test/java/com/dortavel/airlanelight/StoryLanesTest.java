package com.dortavel.airlanelight;

import static org.junit.Assert.assertEquals;

import com.dortavel.airlanelight.aircraft.FleetManager;
import com.dortavel.airlanelight.gamemode.Game_playManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A head of state that a story calls while every lane is taken. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryLanesTest
{
	@Test
	public void headOfStateCallWaitsForAFreeLane() throws Exception
	{
		AppDriver app = StoriesTest.startApp("6;5000-5;5000");
		FleetManager fm = FleetManager.getInstance();
		for (int st = 0; st < 2; st++)
		{
			Game_playManager gp = StoriesTest.story(app, st);
			app.frames(5);
			assertEquals(6 - st, gp.getPhase());
			// every lane is taken when the wait for the first head of state runs out
			for (int ln = 1; ln < 8; ln++)
				fm.lockOppositeLane(ln);
			for (int i = 0; i < 200 && (Integer) LockedModesTest.field(gp, "counter") >= 0; i++)
				app.frames(1);
			assertEquals(0, LockedModesTest.headsOfState());
			// the call comes as soon as a lane is free
			for (int ln = 1; ln < 8; ln++)
				if (ln != 4)
					fm.clearLane(ln);
			app.frames(2);
			assertEquals(1, LockedModesTest.headsOfState());
		}
	}
}
