/*
 * Walks the menus by taps to the airport choice and checks that the six buttons' texts follow the
 * airport data. It then plays the third airport and checks its title, a value from the data, and
 * where each runway's threshold box lies. Last, it leaves the game and checks that the board
 * request names this airport.
 */
package com.dortavel.airlanelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.airport.Runway;
import com.dortavel.airlanelight.graphics.Vector;
import com.dortavel.airlanelight.screens.AirportSelectScreen;
import com.dortavel.airlanelight.screens.GameScreen;
import com.dortavel.airlanelight.screens.MenuScreen;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.screens.WorkloadScreen;
import com.dortavel.airlanelight.ui.GameUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AirportSelectTest
{
	@Test
	public void newGameToAirportAndItsBoard()
	{
		AppDriver app = new AppDriver().frames(140).tap(720, 40);
		ScreenManager sm = ScreenManager.getInstance();
		app.tap(100, 250).frames(40);
		assertSame(WorkloadScreen.getInstance(), sm.getScreen());
		app.tap(118, 160).frames(10).tap(542, 412).frames(40);
		AirportSelectScreen as = AirportSelectScreen.getInstance();
		assertSame(as, sm.getScreen());
		// Each line of the airport data is one airport, with fields split by "/"; line c belongs
		// to button c.
		String[] lines = ResourceManager.getInstance().retrieveText("airport data").split("\n");
		assertEquals(6, as.airportButtons.length);
		// Only the first three airports show their description, field 17; the other three show the
		// full-version notice.
		for (int c = 0; c < 6; c++)
			assertEquals(c < 3 ? lines[c].split("/")[17] : "Available in Full version only", as.descAreaArray[c].text);
		app.tap(790, 178).frames(40);	// Harbour City, locked
		assertSame(as, sm.getScreen());

		app.tap(644, 178).frames(40);	// Vladimir Station
		assertSame(GameScreen.getInstance(), sm.getScreen());
		String[] f = lines[2].split("/");
		assertEquals(f[0], Airport.getInstance().getTitle());
		assertEquals(Integer.parseInt(f[11]), GameUI.b);
		// each runway's threshold box lies at the end its centre and heading put it
		for (int r = 0; r < 2; r++)
		{
			// Fields 3 to 5 hold runway 0's centre x, centre y and heading in degrees; fields 6 to
			// 8 hold runway 1's.
			float x = Float.parseFloat(f[3 + 3 * r]), y = Float.parseFloat(f[4 + 3 * r]);
			double h = Math.toRadians(Float.parseFloat(f[5 + 3 * r])), d = (r == 0 ? 145 : 93);
			// The probe lies d pixels from the centre along the heading, with 0 degrees towards
			// -y: heading 90 puts it at (x + d, y). It must fall in the box of runway 0 (class 1)
			// or runway 1 (class 0).
			Runway rw = Airport.getInstance().inThreshold(new Vector((float) (x + d * Math.sin(h)), (float) (y - d * Math.cos(h))));
			assertEquals(1 - r, rw.getAcClass());
			assertEquals(x, rw.getPosition().x, 1);
			assertEquals(y, rw.getPosition().y, 1);
		}

		// leaving the game sends its landings to the airport's board
		app.back().frames(40);
		assertSame(MenuScreen.getInstance(), sm.getScreen());
		app.tap(620, 40);
		// The landings go out in the "best_scores" bundle of the activity started for a result,
		// keyed by the airport's leaderboard name.
		assertTrue(shadowOf(app.activity).getNextStartedActivityForResult().intent
				.getBundleExtra("best_scores").containsKey(app.activity.getString(R.string.lb_vladimir_station)));
	}
}
