/*
 * Shows a logo and switches to the menu screen about one hundred frames after its fade-in ends,
 * without adding itself to navigation history. The logo is loaded on the first update and released
 * in onFadeOutEnd. onFadeInEnd arms the countdown that update decrements every frame.
 */
package com.dortavel.airlanelight.screens;

import android.graphics.Canvas;

import com.dortavel.airlanelight.Blitzmax_msg_interface;
import com.dortavel.airlanelight.R;
import com.dortavel.airlanelight.RL_event;
import com.dortavel.airlanelight.ResourceManager;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.ui.RL_UIelement;

public class SplashScreen extends RL_Screen implements Blitzmax_msg_interface{
	public static SplashScreen instance = null;

	private TImage bgd;
	/**
	 * Starts at 0, so decrements before onFadeInEnd go negative and never reach 0; only the 100
	 * set there leads to a switch.
	 */
	private int timer;


	public static SplashScreen getInstance() {
		if (instance == null) {
			instance = new SplashScreen();
			 
		} 
		
		return instance;
	}


	public void render(Canvas canvas) {
		if (bgd!=null) {
		bgd.drawFillRightAlign(canvas);
		}
		
	}

	
	public void update() {
		
		if (bgd == null) {
			bgd=ResourceManager.getInstance().retrieveImageFromRes(R.drawable.logo);
		}
		
		timer--;
		if (timer==0) {
			// Afterwards the splash keeps updating during the fade-out with timer below zero, so
			// the switch is not repeated.
			ScreenManager.getInstance().switchTo(MenuScreen.getInstance(), false,0);
		}
	}

	

	@Override
	public void onFadeInStart() {

	}

	@Override
	public void onFadeInEnd() {
		timer=100;
		
	}

	@Override
	public void onFadeOutStart() {
	
		
	}

	@Override
	public void onFadeOutEnd() {
		
		bgd=null;
		
		
	}

	@Override
	public void onMouseMove(float x, float y) {

		
	}

	@Override
	public void onMouseUp(float x, float y)
	{

		
	}

	@Override
	public void onMouseDown(float x, float y)
	{

	}

	@Override
	public void onKeyPress(int key) {


	}

	@Override
	public void onDragStart(float x, float y) {

		
	}

	@Override
	public void onDrag(float x, float y) {

		
	}

	@Override
	public void onDragStop(float x, float y) {

		
	}

	@Override
	public void sendMessage(RL_event ev, RL_UIelement ui) {
	
	}

	@Override
	public void onLongPress(float x, float y) {
	
	}
}
