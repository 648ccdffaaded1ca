/*
 * Starts the app and checks that the splash screen shows at 20 frames and the menu at 140. It
 * checks an 800 px screen width, and the new game button's colour at its place in the menu.
 */
package com.dortavel.airlanelight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dortavel.airlanelight.screens.MenuScreen;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.screens.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest
{
	@Test
	public void startShowsSplashThenMenu()
	{
		AppDriver app = new AppDriver().frames(20);
		assertSame(SplashScreen.getInstance(), ScreenManager.getInstance().getScreen());
		app.frames(120);
		assertSame(MenuScreen.getInstance(), ScreenManager.getInstance().getScreen());
		// The tap and pixel coordinates used across these tests assume this 800 px width.
		assertEquals(800, ScreenManager.getInstance().getWidth());
		// the new game button's green shows at its place in the menu column
		int c = app.pixel(100, 240);
		assertEquals(true, android.graphics.Color.green(c) > android.graphics.Color.red(c));
	}
}
