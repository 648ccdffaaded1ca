package com.dortavel.airlanelight.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A small round light. It starts off. In mode 2 it stays lit from on() until off(); in any other
 * mode (the default is 0) on() lights it fully and each update() fades it, so a row of lights
 * switched on one after another leaves a trail behind the newest one.
 */
public class ShapeLight
{
	private static final int MODE_STEADY = 2;
	/**
	 * Brightness lost per update in the fading mode: a light fades out 12 updates after on().
	 */
	private static final float FADE_STEP = 1f / 12f;

	private static Paint paint;

	public Vector position;
	/**
	 * Radius of the lit core in pixels. The halo around it is twice as wide.
	 */
	public int size;
	public int r, g, b;

	private int mode;
	private float brightness;

	public ShapeLight(Vector position, int size, int r, int g, int b)
	{
		this.position = position;
		this.size = size;
		changeColor(r, g, b);
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public void on()
	{
		brightness = 1f;
	}

	public void off()
	{
		brightness = 0f;
	}

	public void changeColor(int r, int g, int b)
	{
		this.r = r;
		this.g = g;
		this.b = b;
	}

	/**
	 * Fades a lit light by one step, except in mode 2.
	 */
	public void update()
	{
		if (mode != MODE_STEADY && brightness > 0f)
		{
			brightness = Math.max(0f, brightness - FADE_STEP);
		}
	}

	/**
	 * Draws a faint halo and a solid core, both dimmed by the brightness. An unlit light draws
	 * nothing.
	 */
	public void render(Canvas canvas)
	{
		if (brightness <= 0f || position == null)
		{
			return;
		}
		if (paint == null)
		{
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.FILL);
		}
		int alpha = (int)(255 * brightness);
		paint.setColor(Color.argb(alpha / 3, r, g, b));
		canvas.drawCircle(position.x, position.y, size * 2, paint);
		paint.setColor(Color.argb(alpha, r, g, b));
		canvas.drawCircle(position.x, position.y, size, paint);
	}
}
