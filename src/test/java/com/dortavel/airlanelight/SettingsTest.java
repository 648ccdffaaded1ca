/*
 * Opens the settings from the menu and checks the listed preference keys in order, with the three
 * disabled ones marked locked. Two taps are then made on the list. The next game shows the
 * flight-number option on and the locked day/night option still off.
 */
package com.dortavel.airlanelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import com.dortavel.airlanelight.engine.Game_engine;
import com.dortavel.airlanelight.screens.GameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest
{
	@Test
	public void settingsListTheOptionsLockThreeAndAChangeTakesEffectAtTheNextGame()
	{
		AppDriver app = new AppDriver().frames(140).tap(100, 400);
		Intent i = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Activity_prefrences.class.getName(), i.getComponent().getClassName());
		Activity_prefrences prefs = Robolectric.buildActivity(Activity_prefrences.class, i).setup().get();
		// Idling the main looper lets the activity finish building its preference screen before it
		// is read.
		ShadowLooper.idleMainLooper();
		PreferenceScreen ps = prefs.getPreferenceScreen();
		String keys = "";
		// Joins each key in screen order, with "(locked)" after disabled ones, into one
		// space-separated string.
		for (int n = 0; n < ps.getPreferenceCount(); n++)
			keys += ps.getPreference(n).getKey() + (ps.getPreference(n).isEnabled() ? " " : "(locked) ");
		assertEquals("pref_daynight(locked) pref_flight_level pref_flight_number pref_head_of_state "
				+ "pref_aircraft_shadow pref_speed_beads pref_gary_shield pref_fastLife(locked) "
				+ "pref_day_phases(locked) pref_oneshot pref_increase_touch ", keys);
		// the user ticks flight numbers (row 2) and taps the locked day/night (row 0)
		ListView list = prefs.getListView();
		// Position 2 is pref_flight_number and position 0 is the locked pref_daynight, per the key
		// order checked above.
		list.performItemClick(null, 2, 2);
		list.performItemClick(null, 0, 0);
		prefs.finish();

		// Starting a game reads the options, so the flags are checked only after this.
		app.startGame();
		assertSame(GameScreen.getInstance(), MenuTest.screen());
		assertTrue(Game_engine.opt_flightNumber);
		assertFalse(Game_engine.opt_dayNight);
	}
}
