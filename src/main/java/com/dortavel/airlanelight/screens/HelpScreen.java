/*
 * Shows a static help page with a text area holding the "help data" text and a back button, both
 * built once in the constructor, plus four images that are loaded in onFadeInStart and released in
 * onFadeOutEnd. A back-button click reaches sendMessage, which returns to the previous screen
 * through the screen manager. Render draws the background, banner, paper and aircraft images, then
 * the text in black.
 */
package com.dortavel.airlanelight.screens;

import android.graphics.Canvas;

import com.dortavel.airlanelight.Blitzmax_msg_interface;
import com.dortavel.airlanelight.Constants;
import com.dortavel.airlanelight.RL_event;
import com.dortavel.airlanelight.ResourceManager;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.ui.RL_UIelement;
import com.dortavel.airlanelight.ui.RL_button;
import com.dortavel.airlanelight.ui.RL_systemUI2;
import com.dortavel.airlanelight.ui.RL_textarea;

public class HelpScreen extends RL_Screen implements Blitzmax_msg_interface{

	public static HelpScreen instance;
	private RL_textarea dscArea;
	private RL_button btn_back;
	private TImage bgd, img_banner,img_paper, img_aircrafts; 
	
	/**
	 * Creates the single shared instance on the first call; every later call returns that same
	 * object.
	 */
	public static HelpScreen getInstance(){
		if(instance == null){
			instance = new HelpScreen();
			return instance;
		}else{
			return instance;
		}
	}
	
	public HelpScreen(){
		// Every position and size below is a base layout value multiplied by the UI scale. At
		// scale 1.5, for example, the text area sits at 600,129, measures 600 by 600 and uses a
		// 24-point font.
		final float s = ScreenManager.getUIDrawScale();
		
		id = Constants.HELP;
		final int midFontSize = 16;
		dscArea = new RL_textarea(ResourceManager.getInstance().retrieveText("help data"), (int)(400*s),(int)(86*s), (int)(400*s),(int)(400*s), midFontSize*s);
		btn_back = RL_systemUI2.getInstance().createButton((int)(720*s),(int)(350*s),ResourceManager.getInstance().retrieveImage("cancel button"),this,id);
	}
	
	public void sendMessage(RL_event ev, RL_UIelement ui) {
		if(ui == btn_back){
			if(ev.getId() == RL_event.ONCLICK){
				ScreenManager.getInstance().navBack();
			}
		}
	}

	public void onFadeInEnd() {
		
	}

	public void onFadeInStart() {
		bgd = ResourceManager.getInstance().getDirectImage("images/screens/workload","bgd.jpg");
		img_banner = ResourceManager.getInstance().getDirectImage("images/screens/help","banner.png");
		img_paper = ResourceManager.getInstance().getDirectImage("images","paper.png");
		img_aircrafts = ResourceManager.getInstance().getDirectImage("images/screens/help","aircrafts.png");
	}

	public void onFadeOutEnd() {
		bgd = null;
		img_banner = null;
		img_paper = null;
		img_aircrafts = null;
	}

	public void onFadeOutStart() {
	
	}

	public void onMouseMove(float x, float y) {
		
	}

	public void onMouseUp(float x, float y) {
		
	}

	public void onMouseDown(float x, float y) {
		
	}

	public void onKeyPress(int I_Keycode) {
		
	}

	public void onDragStart(float x, float y) {
		
	}

	public void onDrag(float x, float yt) {
		
	}

	public void onDragStop(float x, float y) {
		
	}

	public void update() {
		
	}

	/**
	 * Expects onFadeInStart to have loaded the four images. None is checked for null here, and all
	 * of them are null again after onFadeOutEnd.
	 */
	public void render(Canvas canvas) {
		final float scale = ScreenManager.getUIDrawScale();
		bgd.drawFillRightAlign(canvas);
		img_banner.draw(0,12 * scale, canvas);
		img_paper.draw(0,60*scale, canvas);
		img_aircrafts.draw(20*scale,90*scale, canvas);
		// Color is shared drawing state, so the text is drawn in black and white is restored
		// afterwards for whatever draws next.
		TImage.setColor(0,0,0);
		dscArea.render(canvas);
		TImage.setColor(255, 255, 255);
	}

	public void onLongPress(float x, float y) {
	
	}

}
