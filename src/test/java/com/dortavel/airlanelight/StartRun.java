package com.dortavel.airlanelight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (not a test; the test command leaves it out). Starts
 * Activity_chandra and plays the steps given in -Dsteps, separated by ';':
 * wait N (frames), tap X Y, drag X1 Y1 X2 Y2, longpress X Y, back, pause, resume, shot NAME.
 * Pictures go to target/run/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun
{
	@Test
	public void run() throws Exception
	{
		String steps = System.getProperty("steps", "wait 20; shot splash; wait 120; shot menu");
		AppDriver app = new AppDriver();
		for (String step : steps.split(";"))
		{
			String[] w = step.trim().split("\\s+");
			float[] n = new float[w.length];
			for (int i = 1; i < w.length; i++)
				n[i] = w[0].equals("shot") ? 0 : Float.parseFloat(w[i]);
			switch (w[0])
			{
				case "wait": app.frames((int) n[1]); break;
				case "tap": app.tap(n[1], n[2]); break;
				case "drag": app.drag(n[1], n[2], n[3], n[4], 10); break;
				case "longpress": app.longPress(n[1], n[2]); break;
				case "back": app.back(); break;
				case "pause": app.controller.pause().stop(); break;
				case "resume": app.controller.restart().resume(); app.frames(1); break;
				case "shot": System.out.println("saved " + app.shot(w[1]).getAbsolutePath()); break;
				case "": break;
				default: throw new IllegalArgumentException("unknown step: " + step);
			}
		}
	}
}
