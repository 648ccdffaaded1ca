/*
 * Runs the main menu. onFadeInStart loads the background and creates the menu buttons and the two
 * game-service buttons if they are missing, and onFadeOutEnd removes most of them from the UI
 * system and clears their fields, so each visit rebuilds them. sendMessage routes button clicks to
 * other screens, the settings activity, a store page or the game-services object. The screen
 * listens for game-service events while the sign-in button exists, and onConnected dims that
 * button. Starting a new game sets a flag that ends the current gameplay only after this screen
 * has finished fading out.
 */
package com.dortavel.airlanelight.screens;

import android.graphics.Canvas;

import com.dortavel.airlanelight.Activity_chandra;
import com.dortavel.airlanelight.Activity_prefrences;
import com.dortavel.airlanelight.Blitzmax_msg_interface;
import com.dortavel.airlanelight.Constants;
import com.dortavel.airlanelight.GameServices;
import com.dortavel.airlanelight.LocalStorage;
import com.dortavel.airlanelight.RL_event;
import com.dortavel.airlanelight.ResourceManager;
import com.dortavel.airlanelight.gamemode.Game_playManager;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.ui.RL_UIelement;
import com.dortavel.airlanelight.ui.RL_button;
import com.dortavel.airlanelight.ui.RL_systemUI2;

public class MenuScreen extends RL_Screen implements Blitzmax_msg_interface, GameServices.GameServiceListener{
	
	public static final int ANDROID_MENU_BAR_HEIGHT = 30;
	public static final int BUTTON_Y_SPACING = 50;
	public static final int MARGIN = 20;
	public static final int SMALL_MARGIN = 5;
	/**
	 * Alpha given to the sign-in button while game services are connected; full alpha, 1.0, marks
	 * the disconnected state.
	 */
	public static final float DIM_LEVEL = 0.25f;
	
	private RL_button btn_continue, btn_newGame, btn_comingSoon, btn_help, btn_credits, btn_moreGames;
	private RL_button btn_settings, btn_game_services, btn_leaderboard;

	private TImage bgd;
	/**
	 * Set by the New Game button and consumed in onFadeOutEnd, so the old gameplay is ended only
	 * once the menu has faded out.
	 */
	private boolean endGamePlayOnExit;
	
	/**
	 * Target of the Continue button, supplied through set_ctnScreen; nothing else in this class
	 * assigns it.
	 */
	private RL_Screen ctnScreen;

	public static MenuScreen instance;
	
	public static MenuScreen getInstance(){
		if(instance == null){
			instance = new MenuScreen();
			return instance;
		}else{
			return instance;
		}
		
	}

	/**
	 * Throws if an instance already exists, so once getInstance has created the menu, constructing
	 * another one fails.
	 */
	public MenuScreen() {
		if(MenuScreen.instance != null){
			throw new IllegalStateException("Cannot create multiple instances of Singleton Type");
		}
		
		id = Constants.MENU;
		
	}
	
	public void sendMessage(RL_event ev, RL_UIelement ui) {
	
		if(ui == btn_continue){
			if(ev.getId() == RL_event.ONCLICK){
				ScreenManager.getInstance().switchTo(ctnScreen,true,0);
			}
		}else if(ui == btn_newGame){
			if(ev.getId() == RL_event.ONCLICK){
				endGamePlayOnExit = true;
				ScreenManager.getInstance().switchTo(WorkloadScreen.getInstance(),true,0);
		    }
		}else if(ui == btn_comingSoon){
			if(ev.getId() == RL_event.ONCLICK){
				ScreenManager.getInstance().switchTo(ComingSoonScreen.getInstance(),true,0);
			}
		}else if(ui == btn_help){
			if(ev.getId() == RL_event.ONCLICK){
				ScreenManager.getInstance().switchTo(HelpScreen.getInstance(),true,0);
			}
		}else if(ui == btn_credits){
			if(ev.getId() == RL_event.ONCLICK){
				ScreenManager.getInstance().switchTo(CreditsScreen.getInstance(),true,0);
			}
		}else  if(ui == btn_settings){
			if(ev.getId() == RL_event.ONCLICK){
				ScreenManager.getInstance().gotoAndroidScreen(Activity_prefrences.class);
				}
		}else  if(ui == btn_moreGames){
			if(ev.getId() == 1){
				ResourceManager.getInstance().openURL("market://details?id=com.dortavel.airlane");
				}
		}else if(ui==btn_game_services){
			if(ev.getId() == RL_event.ONCLICK){
				// The button toggles. When disconnected, a click starts a connection, and the
				// dimming happens later in onConnected. When connected, a click disconnects,
				// restores full alpha and records in local storage that the user is logged out.
				if(!Activity_chandra.gameServices.isConnected()){
					Activity_chandra.gameServices.connect();
				}else{
					Activity_chandra.gameServices.disconnect();
					btn_game_services.setAlpha(1.0f);
					LocalStorage.getInstance().setUserIsLoggedIn(false);
				}
				
			}
		}else if(ui==btn_leaderboard){
			if(ev.getId() == RL_event.ONCLICK){
				// When not connected, a leaderboard click starts a connection instead of showing
				// the board.
				if(Activity_chandra.gameServices.isConnected()){
					Activity_chandra.gameServices.showLeaderboard();
				}else{
					Activity_chandra.gameServices.connect();
				}				
			}
		}
	}
	
	public void set_ctnScreen(RL_Screen ctnScreen){
		this.ctnScreen = ctnScreen;
	}

	public void update() {
	
	
	}

	public void render(Canvas canvas) {
		float scale = ScreenManager.getUIDrawScale();
		
		if(bgd != null){
			bgd.drawFillRightAlign(canvas);
			// The version text is drawn at a scaled 10-point size, then the default font size is
			// restored for later text.
			String v = "version " + Activity_chandra.getVersion() + " (DEMO)";
			TImage.setFontSize(10 * scale);
			TImage.drawText(v,SMALL_MARGIN * scale,21 * scale,canvas);
			TImage.setDefaultFontSize();
		}
		

	}

	public void onFadeInEnd() {

	}

	public void onFadeInStart() {
		
		final float scale = ScreenManager.getUIDrawScale();
		bgd = ResourceManager.getInstance().getDirectImage("images","menu.jpg");
		// Buttons stack up from the screen bottom. offset is the height minus six 50-pixel rows,
		// and each button sits at offset plus its row number times 50 scaled pixels. At height 480
		// and scale 1, offset is 180, so Coming Soon is at 130, Continue at 180 and Credits at
		// 430.
		float offset = ScreenManager.getInstance().getHeight() - scale * (BUTTON_Y_SPACING * 6);
		TImage im;
		int menuLeft = 5;
		
		im = ResourceManager.getInstance().getDirectImage("images/menu","continue.png");
		// Each button is created only when its field is null, which is the case on every fade-in
		// after onFadeOutEnd has cleared them; the image is still loaded each time.
		if(btn_continue == null){
			btn_continue = RL_systemUI2.getInstance().createButton((int)(menuLeft * scale),(int)(offset +  (BUTTON_Y_SPACING * 0) * scale),im,this,id);
		}
		
		im = ResourceManager.getInstance().getDirectImage("images/menu","new_game.png");
		if(btn_newGame == null){
			btn_newGame = RL_systemUI2.getInstance().createButton((int)(menuLeft * scale),(int)(offset + (BUTTON_Y_SPACING * 1) * scale),im,this,id);
		}
		
		im = ResourceManager.getInstance().getDirectImage("images/menu","coming_soon.png");
		if(btn_comingSoon == null){
			btn_comingSoon = RL_systemUI2.getInstance().createButton((int)(menuLeft * scale),(int)(offset + (BUTTON_Y_SPACING * -1) * scale),im,this,id);
		}
		
		im = ResourceManager.getInstance().getDirectImage("images/menu","help.png");
		if(btn_help == null){
			btn_help = RL_systemUI2.getInstance().createButton((int)(menuLeft * scale),(int)(offset + (BUTTON_Y_SPACING * 2) * scale),im,this,id);
		}
		
		im = ResourceManager.getInstance().getDirectImage("images/menu","buy_now.png");
		if(btn_moreGames == null){
			btn_moreGames = RL_systemUI2.getInstance().createButton((int)(menuLeft * scale),(int)(offset + (BUTTON_Y_SPACING * 3) * scale),im,this,id);
		}
		
		im = ResourceManager.getInstance().getDirectImage("images/menu","settings.png");
		if(btn_settings == null){
			btn_settings = RL_systemUI2.getInstance().createButton((int)(menuLeft * scale),(int)(offset + (BUTTON_Y_SPACING * 4) * scale),im,this,id);
		}
		
		im = ResourceManager.getInstance().getDirectImage("images/menu","credits.png");
		if(btn_credits == null){
			btn_credits = RL_systemUI2.getInstance().createButton((int)(menuLeft * scale),(int)(offset + (BUTTON_Y_SPACING * 5) * scale),im,this,id);
		}
		
		if(GameScreen.getInstance().getGameplayMan().getMissionStatus() < Game_playManager.ACTIVE){
			btn_continue.disable();
		}
		
		// Game services buttons
		float layoutDx = scale * MARGIN;
		float layoutDy = scale * MARGIN;
		im = ResourceManager.getInstance().getDirectImage("images","gplus_signin.png");
		final float screenWidth = ScreenManager.getInstance().getWidth();
		// The sign-in button is right-aligned with a scaled 20-pixel margin: at width 800, with a
		// 40-pixel image and scale 1, rightX is 740.
		float rightX = screenWidth - im.getWidth() * scale - layoutDx;
		if(btn_game_services == null){
			btn_game_services = RL_systemUI2.getInstance().createButton((int)(rightX),(int)(layoutDy + scale),im,this,id);
			// The listener is registered only when the sign-in button is created, which pairs with
			// the unregister call in onFadeOutEnd. The button's starting alpha reflects the
			// current connection state.
			Activity_chandra.gameServices.registerGameServiceListener(this);
			if(Activity_chandra.gameServices.isConnected()){
				btn_game_services.setAlpha(DIM_LEVEL);
			}else{
				btn_game_services.setAlpha(1.0f);
			}
		}
		
		im = ResourceManager.getInstance().getDirectImage("images","games_services_icon.png");
		if(btn_leaderboard == null){
			// The leaderboard button sits left of the sign-in button, separated by an unscaled
			// MARGIN gap plus its own scaled width: with rightX 740, a 40-pixel image and scale 1,
			// it lands at 680.
			btn_leaderboard = RL_systemUI2.getInstance().createButton((int)(rightX - MARGIN - im.getWidth() * scale),(int)(layoutDy + scale),im,this,id);
		}
		
	}

	public void onFadeOutEnd() {
		bgd = null;
		
		RL_systemUI2.getInstance().removeItem(btn_continue);
		btn_continue = null;
		
		RL_systemUI2.getInstance().removeItem(btn_help);
		btn_help = null;
		
		RL_systemUI2.getInstance().removeItem(btn_newGame);
		btn_newGame = null;
	
		RL_systemUI2.getInstance().removeItem(btn_comingSoon);
		btn_comingSoon = null;
		
		RL_systemUI2.getInstance().removeItem(btn_credits);
		btn_credits = null;
		
		RL_systemUI2.getInstance().removeItem(btn_moreGames);
		btn_moreGames = null;
		
		RL_systemUI2.getInstance().removeItem(btn_settings);
		btn_settings = null;
		
		RL_systemUI2.getInstance().removeItem(btn_game_services);
		btn_game_services = null;
		
		// Only an exit through New Game ends the gameplay, and the flag is then cleared so that
		// later exits to other screens leave the game running.
		if(endGamePlayOnExit){
			Game_playManager.endGameplay();
			endGamePlayOnExit = false;
		}
		
		Activity_chandra.gameServices.unRegisterGameServiceListener(this);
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

	@Override
	public void onDrag(float x, float y) {
		
		
	}

	@Override
	public void onDragStart(float x, float y) {
		
		
	}

	@Override
	public void onDragStop(float x, float y) {
		
		
	}

	@Override
	public void onLongPress(float x, float y) {
		
		
	}
	
	/**********************************************************************
	**
	**  GAME SERVICE CALLBACKS
	**
	**********************************************************************/
	
	public void onConnected () {
		// Dims the sign-in button to show the connected state; this runs only while this screen is
		// registered as a listener.
		btn_game_services.setAlpha(DIM_LEVEL);
		
	}
}
