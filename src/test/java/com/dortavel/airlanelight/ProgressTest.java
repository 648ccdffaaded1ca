/*
 * Plays a game to a set landing count and ends it by bankruptcy. It then restarts the activity
 * with the in-memory counts cleared. It checks that the total landings and saved scores are read
 * back, and that a later, higher score is announced.
 */
package com.dortavel.airlanelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dortavel.airlanelight.aircraft.FleetManager;
import com.dortavel.airlanelight.screens.ScoreScreen;
import com.dortavel.airlanelight.screens.WorkloadScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressTest
{
	/** A game that lands n aircraft (counted as the fleet counts them) and goes bankrupt. */
	static AppDriver play(AppDriver app, int n)
	{
		app.startGame();
		FleetManager.getInstance().setLandCount(n);
		// setLandCount leaves the total alone, so the total is raised by n here to match a game
		// that landed n.
		FleetManager.getInstance().setTotalLandCount(FleetManager.getInstance().getTotalLandCount() + n);
		return GameOverTest.bankrupt(app);
	}

	@Test
	public void landingsAndScoresComeBackAtTheNextStartAndABetterScoreIsNoticed()
	{
		AppDriver app = play(new AppDriver().frames(140), 5).back().frames(30);
		app.controller.pause().stop().destroy();
		// the next start reads settings.txt, not what this process still holds
		FleetManager.getInstance().setTotalLandCount(0);
		ScoreScreen.getInstance().resetScores();

		app = new AppDriver().frames(140).tap(100, 250).frames(30);
		assertSame(WorkloadScreen.getInstance(), MenuTest.screen());
		assertEquals(5, FleetManager.getInstance().getTotalLandCount());
		assertTrue(ScoreScreen.getInstance().serializeScores().startsWith("5__user__img;calmday__img;farmville__"));
		// 6 beats the stored 5, so the intermission shows the new top score message.
		play(app.back().frames(30), 6).frames(30);
		// "Congrats! New Top Score:6"
		assertTrue(MenuTest.dark(app, 250, 283, 550, 302) > 20);
	}
}
