/*
 * Checks the in-game menu from the menu screen onward. Continue is inert before a game. Pause,
 * sound mute, music mute and speed each change game state and their icon or label. Back leaves to
 * the menu, and continue then returns to the running game.
 */
package com.dortavel.airlanelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.engine.Game_engine;
import com.dortavel.airlanelight.screens.GameScreen;
import com.dortavel.airlanelight.screens.MenuScreen;
import com.dortavel.airlanelight.screens.ScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InGameControlsTest
{
	@Test
	public void continueGreyedThenControlsFollowTheirStateThenBackAndContinue()
	{
		// continue does nothing before a game ran
		AppDriver app = new AppDriver().frames(140).tap(100, 200).frames(30);
		assertSame(MenuScreen.getInstance(), ScreenManager.getInstance().getScreen());
		app.startGame();
		View row = app.activity.findViewById(R.id.ll_menu_buttons);
		TextView speed = app.activity.findViewById(R.id.tv_speed);
		assertEquals(View.VISIBLE, app.activity.findViewById(R.id.ll_in_game_menu).getVisibility());
		app.click(R.id.iv_menu_button);
		assertEquals(View.VISIBLE, row.getVisibility());

		// The play icon's pixel is kept so a change after the tap shows the icon was swapped, and
		// its return after the second tap shows it was restored.
		int icon = app.pixel(72, 438);
		app.click(R.id.iv_menu_play);
		// Funds are read after pausing, so equal funds 70 frames later show no costs are charged
		// while paused.
		int funds = Airport.getInstance().getFunds();
		app.frames(70);
		assertTrue(Game_engine.getInstance().getPause());
		assertEquals(funds, Airport.getInstance().getFunds());
		assertNotEquals(icon, app.pixel(72, 438));
		app.click(R.id.iv_menu_play).frames(70);
		// After resuming, 70 frames of operating costs lower the funds.
		assertTrue(Airport.getInstance().getFunds() < funds);
		assertEquals(icon, app.pixel(72, 438));

		icon = app.pixel(120, 438);
		app.click(R.id.iv_menu_mute);
		assertTrue(SoundManager.getInstance().getMute());
		assertNotEquals(icon, app.pixel(120, 438));
		icon = app.pixel(168, 438);
		app.click(R.id.iv_menu_music);
		assertTrue(Airport.getInstance().getMusicMute());
		assertNotEquals(icon, app.pixel(168, 438));

		// Each tap moves the speed one step through 2, 3 and back to 1; the label and GameScreen's
		// speed must agree at every step.
		for (int g : new int[] {2, 3, 1})
		{
			app.click(R.id.tv_speed);
			assertEquals("Speed " + g + "x", speed.getText().toString());
			assertEquals(g, GameScreen.getGameSpeed());
		}
		app.click(R.id.iv_menu_button);
		assertEquals(View.GONE, row.getVisibility());

		app.back().frames(30);
		assertSame(MenuScreen.getInstance(), ScreenManager.getInstance().getScreen());
		// The same tap that did nothing at the start now continues the game left by back.
		app.tap(100, 200).frames(30);
		assertSame(GameScreen.getInstance(), ScreenManager.getInstance().getScreen());
	}
}
