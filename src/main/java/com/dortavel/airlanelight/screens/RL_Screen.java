/*
 * Base type for every screen. A subclass supplies the per-frame update and render methods, hooks
 * for the start and end of fading in and out, and handlers for pointer, key, drag and long-press
 * input, while id identifies the screen.
 */
package com.dortavel.airlanelight.screens;

import android.graphics.Canvas;

public abstract class RL_Screen {
	
	protected int id;
	
	public abstract void update();

	public abstract void render(Canvas canvas);
	
	public abstract void onFadeInStart();
	
	public abstract void onFadeInEnd();
	
	public abstract void onFadeOutStart();
	
	public abstract void onFadeOutEnd();
	
	public abstract void onMouseMove(float x, float y);
	
	public abstract void onMouseUp(float x, float y);
	
	public abstract void onMouseDown(float x, float y);
	
	public abstract void onKeyPress(int I_Keycode);
	
	public abstract void onDragStart(float x, float y);
	
	public abstract void onDrag(float x, float y);
	
	public abstract void onDragStop(float x, float y);
	
	public abstract void onLongPress(float x, float y);
	
	/**
	 * Unlike the abstract hooks, the two sound hooks have empty defaults, so a subclass need not
	 * implement them.
	 */
	public void startSound() {
	}
	
	public void stopSound() {
	}

}
