package com.dortavel.airlanelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.dortavel.airlanelight.aircraft.FleetManager;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.gamemode.Game_playManager;
import com.dortavel.airlanelight.gamemode.StorybreakScreen;
import com.dortavel.airlanelight.screens.AirportSelectScreen;
import com.dortavel.airlanelight.screens.GameScreen;
import com.dortavel.airlanelight.screens.MenuScreen;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.screens.WorkloadScreen;
import com.dortavel.airlanelight.ui.RL_textarea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/** The two stories behind the full-version lock, started from code past the lock. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoriesTest
{
	private AppDriver app;

	/** Starts the app with the story progress "phase;funds" of both stories in settings.txt. */
	static AppDriver startApp(String progress) throws Exception
	{
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "settings.txt");
		Files.write(f.toPath(), ("0|1``" + progress + "`false-true-false-true-true-true").getBytes());
		return new AppDriver().frames(140);
	}

	/** Story st (0 forgotten port, 1 lost at sea) as WorkloadScreen starts it, fast-forwarded. */
	static Game_playManager story(AppDriver app, int st)
	{
		ScreenManager.getInstance().switchTo(WorkloadScreen.getInstance(), true, 0);
		app.frames(30);
		GameScreen.getInstance().setGameplayMan(Game_playManager.loadScene(4 + st));
		// No ordinary arrivals: left alone, a drift restarts the phase.
		FleetManager.getInstance().setLandingType(1);
		Airport.getInstance().loadData(AirportSelectScreen.getInstance().getStoryData(st));
		ScreenManager.getInstance().switchTo(GameScreen.getInstance(), false, 0);
		GameScreen.setGameSpeed(10);
		return GameScreen.getInstance().getGameplayMan();
	}

	private void waitPhase(Game_playManager gp, int phase)
	{
		for (int i = 0; i < 2000 && gp.getPhase() != phase; i++)
			app.frames(1);
		assertEquals(phase, gp.getPhase());
	}

	/** The storyboard shows speech line n, a portrait and the phase bar lit up to icon on. */
	private void storyboard(String speech, int n, int on) throws Exception
	{
		GameScreen.setGameSpeed(1);
		app.frames(30);
		assertSame(StorybreakScreen.getInstance(), ScreenManager.getInstance().getScreen());
		String line = ResourceManager.getInstance().retrieveText(speech).split("\n")[n];
		assertEquals(line, ((RL_textarea) LockedModesTest.field(StorybreakScreen.getInstance(), "textArea")).text);
		assertNotEquals(Color.BLACK, app.pixel(20, 60));
		int lit = app.pixel(18 + 56 * (on - 1), 424);
		assertTrue(Color.green(lit) > Color.red(lit) + 40);
		if (on < 11)
		{
			int off = app.pixel(18 + 56 * on, 424);
			assertTrue(Math.abs(Color.green(off) - Color.red(off)) < 20);
		}
	}

	/** Taps OK on the storyboard. */
	private void ok()
	{
		app.tap(752, 332).frames(30);
	}

	/** The phase of story st in settings.txt after the app was left. */
	private String saved(int st) throws Exception
	{
		app.controller.pause().stop();
		String s = new String(Files.readAllBytes(app.activity.getFileStreamPath("settings.txt").toPath()));
		return s.split("`")[2].split("-")[st].split(";")[0];
	}

	@Test
	public void forgottenPort() throws Exception
	{
		app = startApp("2;5000-0;3000");
		Game_playManager gp = story(app, 0);
		// the saved phase 2 is played: a head of state from Russia, whose landing is the goal
		app.frames(20);
		assertEquals(2, gp.getPhase());
		waitPhase(gp, 3);
		storyboard("speech forgotten port", 2, 3);
		ok();
		assertSame(GameScreen.getInstance(), ScreenManager.getInstance().getScreen());
		assertEquals(3, gp.getPhase());
		assertEquals("3", saved(0));
	}

	@Test
	public void lostAtSea() throws Exception
	{
		app = startApp("0;3000-11;5000");
		Game_playManager gp = story(app, 1);
		// the saved last phase: a head of state from Japan, whose landing ends the story
		waitPhase(gp, 100);
		storyboard("speech lost at sea", 11, 11);
		ok();
		assertSame(MenuScreen.getInstance(), ScreenManager.getInstance().getScreen());
		// the next start begins it again with the first speech
		story(app, 1);
		waitPhase(gp, 1);
		storyboard("speech lost at sea", 0, 1);
		ok();
		assertSame(GameScreen.getInstance(), ScreenManager.getInstance().getScreen());
		assertEquals("1", saved(1));
	}
}
