/*
 * Ends a running game by emptying the airport's funds, and checks that the intermission screen
 * follows with the funds failure mode. It then checks both ways back to the menu: the back key,
 * and a menu button that shows only after sign-in. The bankrupt helper is shared with
 * ProgressTest, which ends its games with it.
 */
package com.dortavel.airlanelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.gamemode.Game_playManager;
import com.dortavel.airlanelight.screens.GameScreen;
import com.dortavel.airlanelight.screens.IntermissionScreen;
import com.dortavel.airlanelight.screens.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameOverTest
{
	/** Sets a running game's funds to 0 and plays until they have stayed there ~150 updates. */
	static AppDriver bankrupt(AppDriver app)
	{
		Airport.getInstance().clearFunds();
		// 190 frames leave a margin over the roughly 150 updates the funds must stay at zero.
		app.frames(190);
		assertSame(IntermissionScreen.getInstance(), MenuTest.screen());
		// The failure mode shows the game ended on funds, not for some other reason.
		assertEquals(Game_playManager.FAILED_FUNDS, GameScreen.getInstance().getGameplayMan().getFailureMode());
		return app;
	}

	@Test
	public void fundsAtZeroShowTheIntermissionAndBackOrItsMenuButtonLeadToTheMenu()
	{
		AppDriver app = bankrupt(new AppDriver().frames(140).startGame());
		int white = 0;
		// Samples every second pixel of row 15 from x 100 to 699 (300 samples) and counts those
		// with red above 200 as light text.
		for (int x = 100; x < 700; x += 2)
			white += Color.red(app.pixel(x, 15)) > 200 ? 1 : 0;
		assertTrue(white > 20);
		// status, funds, landings and total landings
		assertTrue(MenuTest.dark(app, 100, 100, 330, 200) > 100);
		// Sampled while signed out, where the menu button later appears, so a change there after
		// sign-in shows the button was drawn.
		int bgd = app.pixel(752, 400);
		app.back().frames(30);
		assertSame(MenuScreen.getInstance(), MenuTest.screen());

		// signed in, the menu button shows and leads to the menu
		app.tap(720, 40);
		// (720, 40) is the sign-in button tapped at the menu just above, so this second game ends
		// with the user signed in.
		bankrupt(app.frames(30).startGame());
		assertNotEquals(bgd, app.pixel(752, 400));
		app.tap(752, 412).frames(30);
		assertSame(MenuScreen.getInstance(), MenuTest.screen());
	}
}
