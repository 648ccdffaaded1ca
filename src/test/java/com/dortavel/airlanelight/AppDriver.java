package com.dortavel.airlanelight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dortavel.airlanelight.engine.GameView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Plays the host's part for the app under Robolectric: starts the launcher activity, runs the
 * GameView's frames and draws the window into an 800x480 bitmap each frame (Robolectric runs the
 * view's Handler but draws nothing), passes taps, drags, long presses and keys to the activity,
 * and saves what the screen shows as PNG.
 */
public class AppDriver
{
	public final ActivityController<Activity_chandra> controller;
	public final Activity_chandra activity;
	public final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(screen);

	public AppDriver()
	{
		controller = Robolectric.buildActivity(Activity_chandra.class).setup();
		activity = controller.get();
	}

	/** Runs n frames of GameView.FRAME_DELAY ms, drawing the window after each. */
	public AppDriver frames(int n)
	{
		for (int i = 0; i < n; i++)
		{
			ShadowLooper.idleMainLooper(GameView.FRAME_DELAY, java.util.concurrent.TimeUnit.MILLISECONDS);
			if (!activity.isFinishing())
				activity.getWindow().getDecorView().draw(canvas);
		}
		return this;
	}

	void touch(int action, float x, float y)
	{
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		activity.dispatchTouchEvent(e);
		e.recycle();
	}

	public AppDriver tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		return frames(2);
	}

	/** Presses at (x1, y1), moves to (x2, y2) in steps of a frame each, and lets go there. */
	public AppDriver drag(float x1, float y1, float x2, float y2, int steps)
	{
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(1);
		for (int i = 1; i <= steps; i++)
		{
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		return frames(2);
	}

	public AppDriver longPress(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(20);
		touch(MotionEvent.ACTION_UP, x, y);
		return frames(2);
	}

	public AppDriver back()
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return frames(2);
	}

	/** From the menu as a user: new game, calm day, play, the first airport. */
	public AppDriver startGame()
	{
		return tap(100, 250).frames(30).tap(118, 160).frames(3).tap(542, 412).frames(30).tap(133, 177).frames(40);
	}

	/** Taps a view of the activity's layout, as a finger on it would. */
	public AppDriver click(int viewId)
	{
		View v = activity.findViewById(viewId);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		return tap(at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
	}

	/** Saves the screen as target/run/NAME.png. */
	public File shot(String name) throws IOException
	{
		File dir = new File("target/run");
		dir.mkdirs();
		File f = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(f))
		{
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/** The colour of the screen at (x, y), as last drawn. */
	public int pixel(int x, int y)
	{
		return screen.getPixel(x, y);
	}
}
