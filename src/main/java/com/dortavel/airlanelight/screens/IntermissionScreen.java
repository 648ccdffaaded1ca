/*
 * Shows the result screen after a failed game: a headline chosen from the gameplay manager's
 * failure mode, the funds and landing counts, and a top-score line when the score screen reports a
 * new record. onFadeInStart loads the background and decides whether the menu button is visible,
 * and onFadeInEnd then sets the top-score flag and plays the reward sound. The menu button
 * switches to the menu screen, and the top-scores button opens the leaderboard. Render draws
 * nothing until the background is loaded.
 */
package com.dortavel.airlanelight.screens;

import android.graphics.Canvas;

import com.dortavel.airlanelight.Activity_chandra;
import com.dortavel.airlanelight.Blitzmax_msg_interface;
import com.dortavel.airlanelight.Constants;
import com.dortavel.airlanelight.RL_event;
import com.dortavel.airlanelight.ResourceManager;
import com.dortavel.airlanelight.SoundManager;
import com.dortavel.airlanelight.aircraft.FleetManager;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.gamemode.Game_playManager;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.ui.RL_UIelement;
import com.dortavel.airlanelight.ui.RL_button;
import com.dortavel.airlanelight.ui.RL_systemUI2;

public class IntermissionScreen extends RL_Screen implements Blitzmax_msg_interface{

	public static IntermissionScreen instance;
	private RL_button btn_menu;
	private RL_button btn_topScore;
	private TImage bgd;
	private boolean isTopScore = false;
	private String topScoreText = "Congrats! New Top Score:";
	
	public static IntermissionScreen getInstance(){
		if(instance == null){
			instance = new IntermissionScreen();
			return instance;
		}else{
			return instance;
		}		
	}
	
	/**
	 * Does nothing.
	 * @param sceneID
	 */
	public void setSceneID(int sceneID) {
	}
	
	/**
	 * Both buttons are created once, here, at base positions scaled by the UI draw scale; later,
	 * only the menu button's visibility is toggled, and it is never recreated.
	 */
	public IntermissionScreen(){
		id = Constants.INTERMISSION;
		float s = ScreenManager.getUIDrawScale();
		
		btn_menu = RL_systemUI2.getInstance().createButton((int)(720*s),(int)(380*s),ResourceManager.getInstance().retrieveImage("menu button"),this,id);
		btn_topScore = RL_systemUI2.getInstance().createButton((int)(270*s),(int)(330*s),ResourceManager.getInstance().getDirectImage("images/menu","top_scores.png"),this,id);
	}
	
	public void sendMessage(RL_event ev, RL_UIelement ui) {
		if(ui == btn_menu){
			if(ev.getId() == RL_event.ONCLICK){
				ScreenManager.getInstance().switchTo(MenuScreen.getInstance(),false,0);
			}
		}if(ui == btn_topScore){
			if(ev.getId() == RL_event.ONCLICK){
				// Without a game-services connection, a click on the top-scores button does
				// nothing.
				if(Activity_chandra.gameServices.isConnected()){
					Activity_chandra.gameServices.showLeaderboard();
				}
			}
		}
	}

	public void onFadeInEnd() {
		
		// The flag is reset in onFadeInStart and only set here, so the top-score line and the
		// reward sound appear only once the fade-in has finished.
		if(ScoreScreen.getInstance().isTopScore()){
			isTopScore = true;
			SoundManager.getInstance().playChannel(9,SoundManager.reward,0);
		}else{
			isTopScore = false;
		}
		
	}

	public void onFadeInStart() {
		final Game_playManager gm =  GameScreen.getInstance().getGameplayMan();
		bgd = ResourceManager.getInstance().getDirectImage("images", "intermission.jpg");
		isTopScore = false;
		// The menu button is shown only when the failure mode is not FAILED_PAYOUT and game
		// services are connected; after a payout failure, or with no connection, it is hidden.
		if(!(gm.getFailureMode() == Game_playManager.FAILED_PAYOUT)){
			if(Activity_chandra.gameServices.isConnected()){
				btn_menu.show();
			}else{
				btn_menu.hide();
			}
		}else{
			btn_menu.hide();
		}
		
	}

	public void onFadeOutEnd() {
		bgd = null;
	}

	public void onFadeOutStart() {
		
	}

	public void onKeyPress(int I_Keycode) {
		
	}

	public void onMouseMove(float x, float y) {
		
	}

	public void onMouseUp(float x, float y) {
		
	}

	public void onMouseDown(float x, float y) {
		
	}

	public void onDrag(float x, float y) {
		
	}

	public void onDragStart(float x, float y) {
		
	}

	public void onDragStop(float x, float y) {
		
	}

	public void update() {
		
		
	}

	public void render(Canvas canvas) {
		// bgd is set in onFadeInStart and cleared in onFadeOutEnd, so this guard skips all drawing
		// outside that window.
		if(bgd != null){
			TImage.setDefaultFontSize();
			final float s = ScreenManager.getUIDrawScale();
			bgd.drawFillRightAlign(canvas);
			final Game_playManager gm =  GameScreen.getInstance().getGameplayMan();
			String heading = "";
			switch(gm.getFailureMode()){
			// Failure mode 0 leaves the heading empty, and any mode not listed does the same, so
			// the top band is drawn with no text.
			case 0:
				
			break;
			case Game_playManager.FAILED_HOS:
				heading = "Death of Head of State in mid-air collision sparks international crisis.";
			break;
			case Game_playManager.FAILED_FUNDS:
				heading = "Local airport goes backrupt due to a series of mistakes. Airport closed.";
			break;
			case Game_playManager.FAILED_COLLISION:
				heading = "Sleeping controller causes mid-air collision. Airport closed.";
			break;
			case Game_playManager.FAILED_PAYOUT:
				heading = "Insurance company settles with victims. Airport stays open.";
			break;
			}
			
			// The color stays black for the stats and the top band rectangle, then switches to
			// white so the heading reads white on the black band.
			TImage.setColor(0,0,0);
			
			TImage.drawText("Status: FAILED", 100 * s, 120 * s, canvas);
			TImage.drawText("Funds: $" + Airport.getInstance().getFunds(), 100 * s, 145 * s, canvas);
			TImage.drawText("Aircraft Landed: " + FleetManager.getInstance().getLandCount(), 100 * s, 170 * s, canvas);
			TImage.drawText("Total Aircraft Landed: " + FleetManager.getInstance().getTotalLandCount(), 100 * s, 195 * s, canvas);
			
			TImage.drawRect(0,0,ScreenManager.getInstance().getWidth(),50 * s,canvas);
			TImage.setColor(255,255,255);
			TImage.drawText(heading, ScreenManager.getInstance().textCenterAlignX(heading), 20 * s, canvas);
			
			if(isTopScore){
				// The landing count is appended straight after the fixed text, giving for example
				// "Congrats! New Top Score:12" for 12 landings, and the line is centred 300 scaled
				// pixels down.
				final String ls = topScoreText +  FleetManager.getInstance().getLandCount();
				TImage.setColor(0,0,0);
				TImage.drawText(ls, ScreenManager.getInstance().textCenterAlignX(ls), 300 * s, canvas);
				TImage.setColor(255, 255, 255);
			}
		}
	}

	public void onLongPress(float x, float y) {
		
	}

}
