package com.dortavel.airlanelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dortavel.airlanelight.aircraft.Aircraft;
import com.dortavel.airlanelight.aircraft.FleetManager;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.engine.Game_world;
import com.dortavel.airlanelight.gamemode.Game_playManager;
import com.dortavel.airlanelight.graphics.Vector;
import com.dortavel.airlanelight.screens.AirportSelectScreen;
import com.dortavel.airlanelight.screens.GameScreen;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.ui.GameUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

/** The modes behind the full-version lock, started from code past the lock. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockedModesTest
{
	private AppDriver app;

	/** Scene n on the first airport, as WorkloadScreen and AirportSelectScreen start it. */
	private void start(int scene)
	{
		app = new AppDriver().frames(140);
		GameScreen.getInstance().setGameplayMan(Game_playManager.loadScene(scene));
		// No ordinary arrivals: left alone they drift off (-$5000) or collide and end the game.
		FleetManager.getInstance().setLandingType(1);
		ScreenManager.getInstance().switchTo(AirportSelectScreen.getInstance(), true, 0);
		app.frames(30).tap(130, 180).frames(30);
		assertSame(GameScreen.getInstance(), ScreenManager.getInstance().getScreen());
		GameScreen.setGameSpeed(10);
	}

	private boolean until(int frames, BooleanSupplier c)
	{
		for (int i = 0; i < frames && !c.getAsBoolean(); i++)
			app.frames(1);
		return c.getAsBoolean();
	}

	private static boolean inView(Aircraft a)
	{
		Vector p = a.getPosition();
		return a.getRadarContact() > 0 && p.x > 40 && p.y > 40 && p.x < 760 && p.y < 440;
	}

	private static Aircraft find(int payload, int acClass)
	{
		for (Aircraft a : Game_world.getInstance().getAircraftList())
			if (a.getPayload() == payload && (acClass < 0 || a.getAcClass() == acClass) && inView(a))
				return a;
		return null;
	}

	/** Heads of state in the air now. */
	static int headsOfState()
	{
		int hos = 0;
		for (Aircraft a : Game_world.getInstance().getAircraftList())
			if (a.getPayload() == Aircraft.HOS)
				hos++;
		return hos;
	}

	static Object field(Object o, String name) throws Exception
	{
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static String aux()
	{
		try
		{
			return (String) field(GameUI.getInstance(), "dsp_aux");
		}
		catch (Exception e)
		{
			throw new AssertionError(e);
		}
	}

	/** Whether white (text in the HUD colour of the first airport) shows in the box. */
	private boolean white(int x0, int y0, int w, int h)
	{
		for (int x = x0; x < x0 + w; x++)
			for (int y = y0; y < y0 + h; y++)
				if (app.pixel(x, y) == 0xffffffff)
					return true;
		return false;
	}

	private void touch(int action, float x, float y)
	{
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		app.activity.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A finger drawn through the points x0 y0 x1 y1 ..., 10 frames a leg, at game speed 1. */
	private void path(float... p)
	{
		GameScreen.setGameSpeed(1);
		touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
		app.frames(1);
		for (int i = 2; i < p.length; i += 2)
			for (int s = 1; s <= 10; s++)
			{
				touch(MotionEvent.ACTION_MOVE, p[i - 2] + (p[i] - p[i - 2]) * s / 10, p[i - 1] + (p[i + 1] - p[i - 1]) * s / 10);
				app.frames(1);
			}
		touch(MotionEvent.ACTION_UP, p[p.length - 2], p[p.length - 1]);
		app.frames(2);
		GameScreen.setGameSpeed(10);
	}

	@Test
	public void unitedNations()
	{
		start(1);
		// heads of state fly their loop to the long runway one at a time
		for (int i = 0; i < 3000 && FleetManager.getInstance().getLandCount() < 2; i++)
		{
			app.frames(1);
			assertTrue(headsOfState() <= 1);
		}
		assertEquals(2, FleetManager.getInstance().getLandCount());
		// two flags in the column: slots 1 and 2 (y 50-90, 100-140) filled, slot 3 empty
		int grass = app.pixel(38, 300);
		assertNotEquals(grass, app.pixel(38, 70));
		assertNotEquals(grass, app.pixel(38, 120));
		assertEquals(grass, app.pixel(38, 170));
	}

	@Test
	public void birdMigration() throws Exception
	{
		start(2);
		assertTrue(until(2000, () -> aux().equals("Flocks Migrated: 1")));
		// the next flock: a light aircraft steered through the centre and back along the flock's
		// line, head-on into it (clear of the runway thresholds)
		assertTrue(until(2000, () -> find(0, 2) != null));
		Aircraft flock = find(0, 2);
		Aircraft ac = FleetManager.getInstance().addLightFlight(FleetManager.getInstance().getFreeLane());
		assertTrue(until(300, () -> inView(ac)));
		Vector u = new Vector(400, 240).subtractCopy(flock.getPosition());
		u.normalise();
		path(ac.getPosition().x, ac.getPosition().y, 400 + 60 * u.x, 240 + 60 * u.y, 400 - 60 * u.x, 240 - 60 * u.y);
		assertTrue(until(300, () -> ac.getPhase() == Aircraft.ENGINE_FAILURE));
		assertFalse(Game_world.getInstance().getAircraftList().contains(flock));
		assertFalse(ac.getUserControlled());
		assertTrue((Boolean) field(ac, "smoke"));
		// a flock removed by a strike has not migrated
		assertEquals("Flocks Migrated: 1", aux());
	}

	@Test
	public void medicalEmergency() throws Exception
	{
		start(3);
		assertTrue(until(2000, () -> find(Aircraft.LIFEGUARD, -1) != null));
		Aircraft lf = find(Aircraft.LIFEGUARD, -1);
		GameScreen.setGameSpeed(1);
		int t = lf.getPayloadTimer();
		app.frames(30);
		assertEquals(t - 30, lf.getPayloadTimer());
		// the countdown is written in white above the aircraft, with the heartbeat
		assertTrue(white((int) lf.getPosition().x - 25, (int) lf.getPosition().y - 45, 40, 20));
		SoundPool pool = (SoundPool) field(SoundManager.getInstance(), "sounds");
		assertTrue(Shadows.shadowOf(pool).getResourcePlaybacks(R.raw.ekg).size() > 0);
		// a path into the threshold of the short runway lands it: a life saved
		path(lf.getPosition().x, lf.getPosition().y, 150, 60, 150, 215);
		assertTrue(until(300, () -> aux().equals("Life Saved: 1")));
		// the next one is held on a long path until its countdown runs out
		assertTrue(until(2000, () -> find(Aircraft.LIFEGUARD, -1) != null));
		Aircraft lf2 = find(Aircraft.LIFEGUARD, -1);
		path(lf2.getPosition().x, lf2.getPosition().y, 700, 60, 100, 60, 100, 420, 700, 420, 700, 60, 100, 60);
		// funds above the charge, so all of it shows (it clamps at 0)
		Airport.getInstance().setFunds(20000);
		assertTrue(until(300, () -> lf2.getPayloadTimer() == 0));
		int funds = Airport.getInstance().getFunds();
		assertTrue(funds + " after the death", funds <= 10000 && funds > 9000);
		// "Death of Patients: -$10000" at the top right
		assertTrue(white(560, 6, 240, 14));
	}
}
