/*
 * Checks the help, credits and coming-soon screens, and the buy button, along with the back key
 * leaving each of them. It also holds two helpers other tests share. screen gives the current
 * screen, and dark counts text pixels in a box.
 */
package com.dortavel.airlanelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import com.dortavel.airlanelight.screens.ComingSoonScreen;
import com.dortavel.airlanelight.screens.CreditsScreen;
import com.dortavel.airlanelight.screens.HelpScreen;
import com.dortavel.airlanelight.screens.MenuScreen;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.ui.RL_textarea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest
{
	/**
	 * Returned as Object, since callers only compare it by identity with screen singletons.
	 */
	static Object screen()
	{
		return ScreenManager.getInstance().getScreen();
	}

	/** Count of dark (text) pixels in the box. */
	static int dark(AppDriver app, int x0, int y0, int x1, int y1)
	{
		// Samples every second pixel both ways in the box from (x0, y0) to (x1, y1), exclusive of
		// the far edges, so a box of 100 to 330 by 100 to 200 has 115 × 50 = 5750 samples. A green
		// channel below 60 counts as dark.
		int n = 0;
		for (int x = x0; x < x1; x += 2)
			for (int y = y0; y < y1; y += 2)
				n += Color.green(app.pixel(x, y)) < 60 ? 1 : 0;
		return n;
	}

	@Test
	public void helpAndCreditsShowTheirTextAndReturn()
	{
		AppDriver app = new AppDriver().frames(140).tap(100, 300).frames(30);
		assertSame(HelpScreen.getInstance(), screen());
		assertTrue(dark(app, 400, 70, 800, 340) > 100);
		// a word wider than the text area stands on a line of its own, and the text goes on
		RL_textarea t = new RL_textarea("a Wordwiderthanthearea b", 0, 0, 40, 200, 16);
		// Each line keeps its trailing space, and the over-wide word is not split.
		assertEquals(Arrays.asList("a ", "Wordwiderthanthearea ", "b "), t.linesArray);
		app.tap(752, 382).frames(30);
		assertSame(MenuScreen.getInstance(), screen());
		// Credits are reached from the menu only after the help screen's cancel returns there.
		app.tap(100, 450).frames(30);
		assertSame(CreditsScreen.getInstance(), screen());
		assertTrue(dark(app, 250, 80, 630, 290) > 100);
		// only the credits' own cancel button shows, not the help screen's above it
		assertTrue(Color.green(app.pixel(752, 360)) > 150);
		app.back().frames(30);
		assertSame(MenuScreen.getInstance(), screen());
	}

	@Test
	public void comingSoonAndBuyNowOpenTheirLinksAndBackLeaves()
	{
		AppDriver app = new AppDriver().frames(140).tap(100, 150).frames(30);
		assertSame(ComingSoonScreen.getInstance(), screen());
		app.tap(400, 440);
		Intent join = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, join.getAction());
		assertEquals("https://play.google.com/apps/testing/com.dortavel.airlane2", join.getDataString());
		app.back().frames(30);
		assertSame(MenuScreen.getInstance(), screen());
		app.tap(100, 350);
		Intent buy = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, buy.getAction());
		assertEquals("market://details?id=com.dortavel.airlane", buy.getDataString());
		app.back();
		// Back at the menu finishes the activity, not just the screen.
		assertTrue(app.activity.isFinishing());
	}
}
