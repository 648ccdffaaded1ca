/*
 * Shows loading progress. update loads the logo and plane images from app resources the first time
 * it runs, and again after a fade-out has cleared them. updateImageCount raises the percentage
 * once per loaded image, and render places the plane and a percentage label along a line whose x
 * grows with that percentage.
 */
package com.dortavel.airlanelight.screens;

import android.graphics.Canvas;

import com.dortavel.airlanelight.Blitzmax_msg_interface;
import com.dortavel.airlanelight.R;
import com.dortavel.airlanelight.RL_event;
import com.dortavel.airlanelight.ResourceManager;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.ui.RL_UIelement;

public class LoadingScreen extends RL_Screen implements Blitzmax_msg_interface{

	public static LoadingScreen instance;
	private int x, percent;
	private TImage bgd, a380;
	private int imageCount;
	private float totalImageCount = 101;
	
	public static LoadingScreen getInstance(){
		if(instance == null){
			instance = new LoadingScreen();
			return instance;
		}else{
			return instance;
		}
	}
	
	public void reset(){
			
	}
	
	/**
	 * Nothing is drawn until update has loaded the background.
	 */
	public void render(Canvas canvas) {
		
		if(bgd != null){
			final float scale = ScreenManager.getUIDrawScale();
			// The global draw scale is set to the UI scale for these draws and put back to 1,1 at
			// the end, so later draws are not enlarged.
			TImage.setScale(scale, scale);
			bgd.drawFillRightAlign(canvas);
			// The plane's x is 800 scaled pixels times the fraction done: at scale 1 it is drawn
			// at 400 for 50 percent and at 800 for 100 percent.
			a380.draw(scale * 800 * ((float) percent / 100),scale * 50, canvas);
			x += 3 * scale;
			if(x > ScreenManager.getInstance().getWidth() + scale * 64){
				x = -(int)(scale * 64);
			}
			TImage.setColor(255, 255, 255);
			TImage.drawText(percent + "%", scale * 800 * ((float) percent / 100),scale * 140, canvas);
			TImage.setColor(255, 255, 255);
			TImage.setScale(1,1);
		}
	}

	public void update() {
		if(bgd == null){
			bgd = ResourceManager.getInstance().retrieveImageFromRes(R.drawable.logo);
			a380 = ResourceManager.getInstance().retrieveImageFromRes(R.drawable.a380);
		}
		
	}

	public void onFadeInStart() {
			
	}

	public void onFadeInEnd() {
		
	}

	public void onFadeOutStart() {
		
	}

	public void onFadeOutEnd() {
		bgd = null;
	}

	public void onMouseMove(float x, float y) {
		
	}

	public void onMouseUp(float x, float y) {
		
	}

	public void onMouseDown(float x, float y) {
		
	}

	public void onKeyPress(int keyCode) {
		
	}

	public void onDragStart(float x, float y) {
		
	}

	public void onDrag(float x, float y) {
		
	}

	public void onDragStop(float x, float y) {
		
	}

	public void sendMessage(RL_event ev, RL_UIelement ui) {
		
	}
	
	public void updateImageCount(){
		imageCount += 1;
		// Percent is the share of 101 calls, truncated to an int. After 50 calls, 50/101 gives
		// 49.5, stored as 49; after 100 calls it is 99, and it first reaches 100 on the 101st
		// call.
		percent = (int)(((float)imageCount / totalImageCount) * 100);
	}

	public void onLongPress(float x, float y) {
	
	}

}
