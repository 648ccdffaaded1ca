package com.dortavel.airlanelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameServicesTest
{
	private AppDriver app;

	/** The sign-in button's red, dimmed while signed in. */
	private boolean signInDimmed()
	{
		return Color.red(app.pixel(675, 30)) < 120;
	}

	@Test
	public void signInLeaderboardsAndOfflineScores()
	{
		app = new AppDriver().frames(140);
		GameServices gs = Activity_chandra.gameServices;
		LocalStorage ls = LocalStorage.getInstance();
		app.tap(720, 40);
		assertTrue(gs.isConnected());
		assertTrue(signInDimmed());
		app.tap(620, 40);
		assertEquals(128, shadowOf(app.activity).getNextStartedActivityForResult().requestCode);
		app.tap(720, 40);
		assertFalse(gs.isConnected() || ls.getUserIsLoggedIn() || signInDimmed());
		// a signed-out user's score is neither kept nor sent
		gs.submitLeaderboardScore("lb_green_pasture", 5);
		assertFalse(gs.isConnected());
		assertEquals(0, ls.getLeaderboardScore("lb_green_pasture"));

		// after the app left the foreground, the leaderboard button connects instead, and the
		// sign-in button dims
		app.controller.pause().stop();
		app.controller.restart().resume();
		app.frames(2).tap(620, 40);
		assertTrue(gs.isConnected() && signInDimmed());
		assertNull(shadowOf(app.activity).getNextStartedActivityForResult());

		// offline (onStop disconnects) a signed-in user's score is kept and sent on the next
		// connection
		app.controller.pause().stop();
		assertFalse(gs.isConnected());
		gs.submitLeaderboardScore("lb_green_pasture", 12);
		app.controller.restart().resume();
		app.frames(2).tap(620, 40);
		IntentForResult board = shadowOf(app.activity).getNextStartedActivityForResult();
		assertEquals(12, board.intent.getBundleExtra("best_scores").getLong("lb_green_pasture"));
		assertEquals(0, ls.getLeaderboardScore("lb_green_pasture"));
	}
}
