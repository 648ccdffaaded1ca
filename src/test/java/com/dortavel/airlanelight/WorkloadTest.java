/*
 * Drives the running app through taps and checks, by screen identity and sampled pixels, that only
 * cell 0 of the workload screen opens a panel, that the panel's cancel closes it and its OK leads
 * to airport selection, and that two back steps return through the workload screen to the menu.
 */
package com.dortavel.airlanelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dortavel.airlanelight.screens.AirportSelectScreen;
import com.dortavel.airlanelight.screens.MenuScreen;
import com.dortavel.airlanelight.screens.WorkloadScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkloadTest
{
	@Test
	public void onlyCellZeroOpensItsPanelAndCancelAndBackReturn()
	{
		AppDriver app = new AppDriver().frames(140).tap(100, 250).frames(30);
		assertSame(WorkloadScreen.getInstance(), MenuTest.screen());
		// the cover of cell 1 lies on its cell (82..238), not above it
		assertEquals(app.pixel(210, 76), app.pixel(300, 76));
		assertEquals(app.pixel(300, 150), app.pixel(300, 234));
		int ok = app.pixel(542, 395);
		// Tapping cell 1 and then the OK spot must change nothing: the screen stays and the pixel
		// at 542,395 keeps the colour sampled before any panel opened.
		app.tap(305, 160).tap(542, 412).frames(30);
		assertSame(WorkloadScreen.getInstance(), MenuTest.screen());
		assertEquals(ok, app.pixel(542, 395));

		app.tap(118, 160);
		assertNotEquals(ok, app.pixel(542, 395));
		assertTrue(MenuTest.dark(app, 340, 84, 460, 110) > 10);
		// Tapping 462,412 closes the panel, so the pixel at 542,395 returns to its closed colour.
		app.tap(462, 412);
		assertEquals(ok, app.pixel(542, 395));
		app.tap(118, 160).tap(542, 412).frames(30);
		assertSame(AirportSelectScreen.getInstance(), MenuTest.screen());
		app.back().frames(30);
		assertSame(WorkloadScreen.getInstance(), MenuTest.screen());
		app.back().frames(30);
		assertSame(MenuScreen.getInstance(), MenuTest.screen());
	}
}
