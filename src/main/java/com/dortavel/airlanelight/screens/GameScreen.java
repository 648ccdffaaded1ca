/*
 * Runs a game session. It holds the shared engine, world, daylight, weather, renderer, UI and
 * gameplay-mode singletons, steps them each frame and passes touch input to the engine.
 * setGameplayMan swaps the gameplay mode and resets every subsystem in a fixed order; the default
 * mode is GP_calmDay. Fading out makes this screen the one the menu continues to and hides the
 * in-game menu, which the end of fading in shows again.
 */
package com.dortavel.airlanelight.screens;

import android.graphics.Canvas;

import com.dortavel.airlanelight.Activity_chandra;
import com.dortavel.airlanelight.Blitzmax_msg_interface;
import com.dortavel.airlanelight.Constants;
import com.dortavel.airlanelight.RL_event;
import com.dortavel.airlanelight.aircraft.FleetManager;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.engine.Game_engine;
import com.dortavel.airlanelight.engine.Game_world;
import com.dortavel.airlanelight.enviroment.CloudManager;
import com.dortavel.airlanelight.enviroment.DaylightController;
import com.dortavel.airlanelight.enviroment.WeatherSystem;
import com.dortavel.airlanelight.gamemode.GP_calmDay;
import com.dortavel.airlanelight.gamemode.Game_playManager;
import com.dortavel.airlanelight.ui.GameUI;
import com.dortavel.airlanelight.ui.RL_UIelement;
import com.dortavel.airlanelight.util.Renderer;

public class GameScreen extends RL_Screen implements Blitzmax_msg_interface {

	public static GameScreen instance;
	/**
	 * Number of simulation ticks run per update call; it is static, so it holds across sessions.
	 */
	public static int gameSpeed = 1;

	private Game_engine ge;
	private Game_world gw;
	private DaylightController dc;
	private WeatherSystem ws;
	private Renderer renderer;
	private GameUI gui;
	private Game_playManager gamePlay;
	public int frame;

	/**
	 * @return the instance
	 */
	public static GameScreen getInstance() {
		if (instance == null) {
			instance = new GameScreen();
			instance.ge = Game_engine.getInstance();

		}
		return instance;
	}

	public GameScreen() {
		if (instance != null) {
			throw new IllegalStateException(
					"Cannot create multiple instances of Singleton Type");
		}

		ge = Game_engine.getInstance();
		gw = Game_world.getInstance();
		dc = DaylightController.getInstance();
		ws = WeatherSystem.getInstance();
		renderer = ge.getRenderer();
		gui = GameUI.getInstance();

		gamePlay = GP_calmDay.getInstance();

		this.id = Constants.GAME;

	}

	public static void setGameSpeed(int speed) {
		gameSpeed = speed;
	}

	public static int getGameSpeed() {
		return gameSpeed;
	}

	/**
	 * Fleet and UI are cleared before the new mode is set, and the world is reset and set to day
	 * before the mode's reset and init, so init sees a fresh world; engine, airport, clouds and
	 * weather are reset last.
	 */
	public void setGameplayMan(Game_playManager gp) {
		FleetManager.getInstance().reset();
		GameUI.getInstance().reset();
		gamePlay = gp;
		gw.reset();
		dc.setTimeOfDay(DaylightController.TIME_DAY);
		gamePlay.reset();
		gamePlay.init();

		ge.reset();
		Airport.getInstance().reset();
		CloudManager.getInstance().reset();
		ws.reset();

	}

	public Game_playManager getGameplayMan() {
		return gamePlay;
	}

	public void onFadeInEnd() {
		Activity_chandra.showInGameMenu(true);

	}

	public void onFadeInStart() {
		Game_engine.updateGameSettings();

	}
	
	public void onFadeOutEnd() {
		
	}
	
	public void onFadeOutStart() {

		MenuScreen.getInstance().set_ctnScreen(this);
		Game_engine.getInstance().clearSiren();

		if (gamePlay != null) {
			gamePlay.updateLeaderBoard();
		}
		Activity_chandra.showInGameMenu(false);
	}

	public void onKeyPress(int k) {

	}

	public void onMouseMove(float x, float y) {
		ge.onMouseMove((int) x, (int) y);
	}

	public void onMouseUp(float x, float y) {
		// After a failed mission, lifting a touch goes back to the menu instead of reaching the
		// engine.
		if (gamePlay.getMissionStatus() == Game_playManager.FAILED) {
			ScreenManager.getInstance().switchTo(MenuScreen.getInstance(),
					false, 0);
		} else {
			ge.onMouseUp((int) x, (int) y);
		}
	}

	public void onMouseDown(float x, float y) {
		// Presses are ignored once the mission has failed.
		if (!(gamePlay.getMissionStatus() == Game_playManager.FAILED)) {
			ge.onMouseDown((int) x, (int) y);
		}

	}

	public void onDragStart(float x, float y) {
		// As on release, a drag start after failure goes back to the menu.
		if (gamePlay.getMissionStatus() == Game_playManager.FAILED) {
			ScreenManager.getInstance().switchTo(MenuScreen.getInstance(),
					false, 0);
		} else {
			ge.onDragStart((int) x, (int) y);
		}

	}

	public void onDrag(float x, float y) {

		ge.onDrag((int) x, (int) y);
	}

	public void onDragStop(float x, float y) {
		ge.onDragStop((int) x, (int) y);

	}

	public void update() {

		// With gameSpeed 3 the whole step runs three times per frame; with 0 it does not run.
		for (int c = 0; c < gameSpeed; c++) {
			ge.update();
			gw.process();
			// While paused, daylight and weather hold still, but engine, world, gameplay and UI
			// still run each tick.
			if (!ge.getPause()) {
				// Day and night advance only when the option is on and the controller reports
				// itself available.
				if (Game_engine.opt_dayNight && DaylightController.isAvailable) {
					dc.update();
				}
				ws.update();

			}
			gamePlay.update();
			gui.update();
		}
	}

	public void render(Canvas canvas) {

		renderer.update(canvas);

	}

	public void sendMessage(RL_event ev, RL_UIelement ui) {

	}

	@Override
	public void onLongPress(float x, float y) {
		ge.onLongPress((int) x, (int) y);

	}

}
