/*
 * Runs a story mode as eleven numbered phases, each a small state machine advanced once per frame
 * by update through the shared step and counter fields. A phase ends by putting an image and a
 * line of speech on the story screen and then calling setPhase. setPhase clears every aircraft,
 * shows that screen, resets the per-phase fields and saves the phase and funds to story slot 1.
 * Calling setPhase with the current phase is how any failure restarts a phase. The landed, drift
 * and collision callbacks feed game events back by moving step on from a waiting value, counting
 * medical landings and missile kills, or restarting the phase.
 */
package com.dortavel.airlanelight.gamemode;

import com.dortavel.airlanelight.NationItem;
import com.dortavel.airlanelight.ResourceManager;
import com.dortavel.airlanelight.SettingsManager;
import com.dortavel.airlanelight.SoundManager;
import com.dortavel.airlanelight.aircraft.Aircraft;
import com.dortavel.airlanelight.aircraft.FleetManager;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.engine.Game_world;
import com.dortavel.airlanelight.enviroment.DaylightController;
import com.dortavel.airlanelight.enviroment.WeatherSystem;
import com.dortavel.airlanelight.screens.GameScreen;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.ui.GameUI;
import com.dortavel.airlanelight.util.BasicFunctions;
import com.dortavel.airlanelight.util.RandomGen;

//Lost at sea story mode
public class GS_lost_at_sea extends Game_playManager{
	
	
	/**
	 * Lazily created shared instance; getInstance creates it on first call, and every other method
	 * works on this one object's fields.
	 */
	public static GS_lost_at_sea instance = null;
	/**
	 * Story lines split from the loaded text, one per array entry; phases pick entries by fixed
	 * index, so the text must hold at least as many lines as the highest index used.
	 */
	private String[] speech;
	/**
	 * Multi-use per-phase value: a countdown decremented once per update in most phases, but a
	 * tally of medical landings in phase 8; setPhase zeroes it on every phase change or restart.
	 */
	private int counter;//for timing general
	/**
	 * Only shown to the player in phase 5, where it starts at 3 and drops by one after each of the
	 * first two head-of-state landings.
	 */
	private int headsOfState;
	/**
	 * Counted up by onCollision in phases 7 and 10 when a UAV and a fighter collide; phase 7 needs
	 * 10 of them, phase 10 reacts at 6 and finishes at 10.
	 */
	private int missileKills;
	
	public static GS_lost_at_sea getInstance() {
		if (instance == null) {
			instance = new GS_lost_at_sea();
		}
		return instance;
	}	
	
	/**
	 * Sets up the mode before play: places story screen elements, restores saved progress, loads
	 * the speech lines and flags the mission active.
	 */
	public void init() {
		//stops story screen from mucking up readable width
		float s = ScreenManager.getUIDrawScale();
		
		
		// Text and image boxes are given in base pixels and multiplied by the UI draw scale, e.g.
		// a scale of 2 puts the text box at x 560 with width 1000.
		StorybreakScreen.getInstance().setTextLocation((int) (280 * s), (int) (60*s), (int) (500*s), (int) (250*s));
		StorybreakScreen.getInstance().setImageLocation((int) (5*s), (int) (50*s));
		
		
		// Saved data is only read when no phase is set yet, so re-entering with a phase already
		// set keeps that phase and the current funds.
		if (phase == 0) {
			//load saved phase
			String sd = SettingsManager.getInstance().getStoryData(1);
			// Saved data has the form "phase;funds"; with nothing saved the story starts at phase
			// 0 with 3000 funds.
			if (sd.equals("")) {sd = "0;3000";}
			String[] dArray = sd.split(";");
			phase = Integer.parseInt(dArray[0]);
			
			int funds = Integer.parseInt(dArray[1]);
			// A saved funds value of 0 is treated as unset and replaced by the starting funds
			// constant.
			if (funds == 0) {funds = INITIAL_FUNDS;}
			Airport.getInstance().setFunds(funds);
		}
		
		// Any phase above 99 starts the story over at phase 0.
		if (phase > 99) {phase = 0;}//msg displays complete
		
		// Goes through setPhase so that even a resumed phase gets a cleared world, a fresh step
		// and an immediate save.
		setPhase(phase);
		
		String sa = ResourceManager.getInstance().retrieveText("speech lost at sea");
		if (sa != "") {
			speech = sa.split("\n");
		}
		
		//set flags
		HOScrash = false;
		storyMode = STORY;
		
		
		
		
		GameScreen.getInstance().getGameplayMan().setMissionStatus(ACTIVE);
		
		DaylightController.isAvailable = false;
		// Tells the story screen there are eleven phases in all, matching the switch in update.
		StorybreakScreen.getInstance().setPhaseCount(11);
	}
	
	
	public int getPhase() {
		return phase;
	}
	
	

	/**
	 * Called once per frame; runs the shared game update, then only the handler for the current
	 * phase.
	 */
	public void update() {
		globalUpdate();
		
		
		// Phase 0 lasts a single update: it queues the opening speech and moves to phase 1, so the
		// switch below then runs phase 1 in this same update.
		if (phase == 0) {
			//start of game
			StorybreakScreen.getInstance().setImage("Sarah_Rice.jpg");
			StorybreakScreen.getInstance().setText(speech[0]);
			setPhase(1);
		}
		
		
		//update the phases
		switch (phase) {
			case 1:	
				updatephase_1();
				break;
			case 2:
				updatephase_2();
				break;
			case 3:
				updatephase_3();
				break;
			case 4:
				updatephase_4();
				break;
			case 5:
				updatephase_5();
				break;
			case 6:
				updatephase_6();
				break;
			case 7:
				updatephase_7();
				break;
			case 8:
				updatephase_8();
				break;
			case 9:
				updatephase_9();
				break;
			case 10:
				updatephase_10();
				break;
			case 11:
				updatephase_11();
				break;
		}			
	}
	
	

	/**
	 * Starts or restarts a phase; every phase transition and every failure restart passes through
	 * here.
	 */
	public void setPhase(int ph) {
		phase = ph;
		StorybreakScreen.getInstance().setPhase(phase);
		
		
		// Removing all aircraft means a restart begins with an empty sky rather than the traffic
		// that caused the failure.
		Game_world.getInstance().removeAllAircrafts();
		ScreenManager.getInstance().switchTo(StorybreakScreen.getInstance(), false, 0);
		
		
		//reset phase based vars
		FleetManager.getInstance().setLandCount(0);
		// Zeroing step makes the next update run the phase's case 0 setup again.
		step = 0;
		counter = 0;
		headsOfState = 0;
		missileKills = 0;
		
		
		if (phase > 0) {
			//update msg
			String m = "PHASE " + phase;
			// Briefly shows "PHASE n" right-aligned with a margin of 10 scaled pixels, for example
			// "PHASE 3" at scale 1 is placed 10 pixels left of right-aligned.
			GameUI.getInstance().addText((int) (ScreenManager.getInstance().textRightAlignX(m) - (10 * ScreenManager.getUIDrawScale())), (int) (20 * ScreenManager.getUIDrawScale()), m, 400);
		}
		
		
		
		// Clears runway lights, the aux status line and all current sound, then reloads the mode's
		// background sound without starting it; the phase's case 0 starts it.
		Airport.getInstance().clearRunwaysLights();
		//clear layout
		GameUI.getInstance().setAuxMsg("");
		//clear audio
		Airport.getInstance().stopBGsound();
		SoundManager.getInstance().endMusic(false);
		//restore sound
		Airport.getInstance().setBGsound("lost_at_sea", false);
		
		
		// Saving here, after callers have changed funds, makes the saved funds include any reward
		// given just before the transition.
		saveDataToSettings();
	}

	//slot 1 -- lost at sea
	private void saveDataToSettings() {
		// Story slot 1 belongs to this mode and holds the same "phase;funds" text that init
		// parses.
		int money = Airport.getInstance().getFunds();
		//slot = data index
		SettingsManager.getInstance().setStoryData(1, phase + ";" + money);
	}
	private void resetSettingsData() {
		int money = Airport.getInstance().getFunds();
		//slot = data index
		SettingsManager.getInstance().setStoryData(0, phase + ";" + money);
	}
	
	///////////////////////////////////////////////////////////////////////////////
	
	private void updateBasics() {}
	
	/**
	 * Medical phase: 15 lifeguard landings must be made before a flat line occurs.
	 */
	private void updatephase_1() {
		updateBasics();
		
		// Counts down from 15 and never below zero, e.g. 17 landings still show 0.
		GameUI.getInstance().setAuxMsg("Landings Remaining: " + Math.max(0, (15 - FleetManager.getInstance().getLandCount())));
		
		switch (step) {
			case 0:
				//begin flights
				FleetManager.getInstance().startMedicalBeat();
				FleetManager.getInstance().setLandingType(Aircraft.LIFEGUARD);
				Airport.getInstance().startBGsound();
				step ++;
				break;
			
			case 1:
				// A flat line fails the phase: setPhase with the same number restarts it and
				// resets the land count to 0.
				if (FleetManager.getInstance().getFlatLine()) {
					SoundManager.getInstance().playChannel(7, SoundManager.flatline, 0);
					StorybreakScreen.getInstance().setImage("Sarah_Rice.jpg");
					StorybreakScreen.getInstance().setText(speech[12]);
					setPhase(phase);
					FleetManager.getInstance().setLandingType(Aircraft.LIFEGUARD);
				}
				// Success pays 100000 before setPhase, so the saved funds already contain the
				// reward.
				if (FleetManager.getInstance().getLandCount() >= 15) {
					FleetManager.getInstance().stopMedicalBeat();
					Airport.getInstance().startBGsound();
					StorybreakScreen.getInstance().setImage("Sarah_Rice.jpg");
					StorybreakScreen.getInstance().setText(speech[1]);
					FleetManager.getInstance().setLandingType(Aircraft.LIGHT);
					Airport.getInstance().addToFunds(100000);
					setPhase(2);
				}
				break;
		}		
	}
	
	
	
	/**
	 * Waits a random delay, sends one head-of-state flight, then waits at step 2 until
	 * onAircraftLanded sets step to 3.
	 */
	private void updatephase_2() {
		updateBasics();
				
		switch (step) {
		case 0: 
			//immediate call
			FleetManager.getInstance().setLandingType(Aircraft.LIGHT);
			Airport.getInstance().startBGsound();
			// At the 30 updates per second assumed elsewhere in this file, 450 to 900 updates
			// gives the 15 to 30 second delay.
			counter = RandomGen.between(450, 900); //15s to 30s
			step ++;
			break;
		
		case 1:
			//wait for call
			counter --;
			if (counter <= 0) {
				int ln = FleetManager.getInstance().getFreeLane();
				// With no free lane step stays 1 and the spent countdown, now at or below zero,
				// retries the lane every update.
				if (ln != -1) {
					Airport.getInstance().stopBGsound();
					NationItem nation = Game_world.getInstance().getNationById("usa");
					FleetManager.getInstance().addHeadOfState(nation, ln, 1);
					step ++;
				}
			}
			break;
		case 3:
			//Call responded to
			Airport.getInstance().startBGsound();
			StorybreakScreen.getInstance().setImage("Sarah_Rice.jpg");
			StorybreakScreen.getInstance().setText(speech[2]);
			setPhase(3);
			break;
		}
	}
	

	/**
	 * Plain traffic of any landing type (-1) until 20 landings are made.
	 */
	private void updatephase_3() {
		updateBasics();
		
		GameUI.getInstance().setAuxMsg("Landings Remaining: " + Math.max(0, (20 - FleetManager.getInstance().getLandCount())));
		
		switch (step) {
			case 0:
				//begin landings
				FleetManager.getInstance().setLandingType(-1);
				Airport.getInstance().startBGsound();
				step ++;
				break;
			case 1: 
				if (FleetManager.getInstance().getLandCount() >= 20) {
					StorybreakScreen.getInstance().setImage("Sarah_Rice.jpg");
					StorybreakScreen.getInstance().setText(speech[3]);
					setPhase(4);
					//next case is immediate
				}
				break;
		}
	}
	

	/**
	 * Storm phase: light cloud for a random delay, then a thunderstorm lasting 4000 updates, then
	 * a background change and phase 5.
	 */
	private void updatephase_4() {
		updateBasics();
		
		switch(step) {
		case 0: 
			//clear fleet
			FleetManager.getInstance().setLandingType(-1);
			FleetManager.getInstance().setLandCount(0);
			Airport.getInstance().startBGsound();
			WeatherSystem.getInstance().setCloudCover(WeatherSystem.CLOUD_LIGHT);
			counter = RandomGen.between(450, 900);
			step++;
			break;
		case 1: 
			counter --;
			// Counter starts at 450 or more and drops by one each update, so it reaches exactly 0
			// and this equality test fires once.
			if (counter == 0) {
				step = 2; //incomming storm
				
			}
			break;
		case 2: 
			//storm hits
			Airport.getInstance().stopBGsound();
			SoundManager.getInstance().playMusic("wind", true);
			WeatherSystem.getInstance().setCloudCover(WeatherSystem.CLOUD_THUNDER);
			String m3 = "THUNDER STORM IMMINENT";
			GameUI.getInstance().addText(ScreenManager.getInstance().textRightAlignX(m3), 0, m3, 200);
			
			SoundManager.getInstance().playChannel(4, SoundManager.warning, 0);
			
			counter = 4000;
			step = 3;
			break;
		case 3:
			counter --;
			// Shows the remaining storm time by converting the frame count at 30 frames per
			// second, e.g. 4000 frames is about 2 minutes 13 seconds.
			GameUI.getInstance().setAuxMsg("End of storm ~~ " + BasicFunctions.formatFrameCountForTime(counter, 30));
			if (counter == 0) {
				step = 4;
			}
			break;
		case 4: 
			//tidy up
			SoundManager.getInstance().endMusic(false);
			WeatherSystem.getInstance().setCloudCover(WeatherSystem.CLOUD_NONE);
			Airport.getInstance().switchBgdTo(1);
			
			StorybreakScreen.getInstance().setImage("Sarah_Rice.jpg");
			StorybreakScreen.getInstance().setText(speech[4]);
			
			setPhase(5);
			break;
		}
	}
	
	/**
	 * Three heads of state are sent one after another; each waits for its own landing before the
	 * next delay starts.
	 */
	private void updatephase_5() {
		updateBasics();
		
		GameUI.getInstance().setAuxMsg("Remaining Heads of State: " + headsOfState);
		
		switch (step) {
			// Step values 2, 5 and 8 have no case: they are waits that onAircraftLanded ends by
			// adding one to step.
			case 0: //wait for UK head of state request
				counter = RandomGen.between(450, 900); //15s to 30s
				headsOfState = 3;
				Airport.getInstance().startBGsound();
				step ++;
				break;
			case 1: 
				counter --;
				if (counter <= 0) {
					int ln = FleetManager.getInstance().getFreeLane();
					if (ln != -1) {
						Airport.getInstance().stopBGsound();
						NationItem nation = Game_world.getInstance().getNationById("england");
						FleetManager.getInstance().addHeadOfState(nation, ln, 1);
						step ++;
					}
				}
				break;
			// Background sound is set again before starting because the head-of-state arrival
			// stopped it.
			case 3://UK HOS landed
				headsOfState --;
				Airport.getInstance().setBGsound("lost_at_sea", false);
				Airport.getInstance().startBGsound();
				
				counter = RandomGen.between(450, 900);
				step ++;
				break;
			case 4: 
				counter --;
				if (counter <= 0) {
					int ln = FleetManager.getInstance().getFreeLane();
					if (ln != -1) {
						Airport.getInstance().stopBGsound();
						NationItem nation = Game_world.getInstance().getNationById("canada");
						FleetManager.getInstance().addHeadOfState(nation, ln, 1);
						step ++;
					}
				}
				break;
			case 6: 
				headsOfState --;
				Airport.getInstance().setBGsound("lost_at_sea", false);
				Airport.getInstance().startBGsound();
				
				counter = RandomGen.between(450, 900);
				step ++;
				break;
			case 7:
				counter --;
				if (counter <= 0) {
					int ln = FleetManager.getInstance().getFreeLane();
					if (ln != -1) {
						Airport.getInstance().stopBGsound();
						NationItem nation = Game_world.getInstance().getNationById("australia");
						FleetManager.getInstance().addHeadOfState(nation, ln, 1);
						step ++;
					}
				}
				break;
			// Reached when the third head of state lands and onAircraftLanded moves step from 8 to
			// 9.
			case 9: //last aircraft passed
				StorybreakScreen.getInstance().setImage("Sarah_Rice.jpg");
				StorybreakScreen.getInstance().setText(speech[5]);
				setPhase(6);
				break;
		}
	}
	
	
	/**
	 * Traffic of any type with fog rolling in after a random delay; 20 landings end the phase.
	 */
	private void updatephase_6() {
		updateBasics();
		
		GameUI.getInstance().setAuxMsg("Landings Remaining: " + Math.max(0, (20 - FleetManager.getInstance().getLandCount())));
		
		switch (step) {
			case 0:
				//begin landings
				FleetManager.getInstance().setLandingType(-1);
				Airport.getInstance().startBGsound();
				counter = RandomGen.between(450, 900);
				step ++;
				break;
			case 1: 
				counter --;
				// Fog starts once, when the countdown hits exactly 0; only step 2 checks the
				// landing target, so landings made before the fog still count toward it.
				if (counter == 0) {
					//fog
					WeatherSystem.getInstance().setGlobalFog();
					step ++;
				}
				break;
			
			case 2: 
				if (FleetManager.getInstance().getLandCount() >= 20) {
					StorybreakScreen.getInstance().setImage("Sarah_Rice.jpg");
					StorybreakScreen.getInstance().setText(speech[6]);
					// Fog is removed gradually with a small negative rate rather than at once.
					WeatherSystem.getInstance().endFog(-0.003f); //slow fade remove
					setPhase(7);
				}
				break;
		}
	}
	
	
	/**
	 * Missile phase: a UAV and a fighter are spawned at random and 10 of their collisions must be
	 * counted before the fighter drifts.
	 */
	private void updatephase_7() {
		updateBasics();
		
		switch (step) {
		case 0: 
			FleetManager.getInstance().setLandCount(0);
			
			Airport.getInstance().startBGsound();
			WeatherSystem.getInstance().setCloudCover(WeatherSystem.CLOUD_LIGHT);
			GameUI.getInstance().setAuxMsg("Missile kills Remaining: " + Math.max(0, (10 - missileKills)));
			headsOfState = 1;
			step ++;
			break;
			
		case 1:
			// Kills arrive only through onCollision; step 3 is set instead by onAircraftDrift when
			// a fighter drifts.
			if (missileKills >= 10) {
				step ++;
			}
			break;
			
		case 2:
			SoundManager.getInstance().endMusic(false);
			StorybreakScreen.getInstance().setImage("Tony_Sterling.jpg");
			StorybreakScreen.getInstance().setText(speech[7]);
			
			GameUI.getInstance().setAuxMsg("");
			setPhase(8);
			break;
		case 3: //crash game over
			SoundManager.getInstance().endMusic(false);
			StorybreakScreen.getInstance().setImage("Sarah_Rice.jpg");
			StorybreakScreen.getInstance().setText(speech[13]);
			GameUI.getInstance().setAuxMsg("");
			// Shows the crash text and restarts phase 7, resetting missileKills to 0.
			setPhase(phase);
			break;
		}
		
	

		
		//spawn every so often a basic patrol craft
		int bCount = Game_world.getInstance().getUAVFlightCount();
		// Runs every update regardless of step; a UAV is added only when none is flying and a
		// random draw hits one value, so spawns come at random intervals.
		if (bCount < 1 && RandomGen.between(0, 200) == 102) {
			//place if no lane
			if (FleetManager.getInstance().laneAvailable()) {
				FleetManager.getInstance().addUAVFlight(FleetManager.getInstance().getFreeLane());
				// Counting the new UAV locally lets the fighter check below pass in this same
				// update.
				bCount ++;
			}
		}
		
		
		int bCount2 = Game_world.getInstance().getFighterFlightCount();
		// spawn a figher to kill the missiles
		if (bCount > 0 && bCount2 < 1 && RandomGen.between(0, 200) == 12) {
			//place if no lane
			if (FleetManager.getInstance().laneAvailable()) {
				FleetManager.getInstance().addFighterFlight(FleetManager.getInstance().getFreeLane());
			}
		}
	}
	
	
	/**
	 * Medivac phase: up to four life flights fly at once and counter tallies lifeguard landings,
	 * 12 being needed with no flat line.
	 */
	private void updatephase_8() {
		updateBasics();
		
		switch (step) {
		case 0:
			FleetManager.getInstance().startMedicalBeat();
			Airport.getInstance().stopBGsound();
			step ++;
			break;
		
		case 1:
			//create life flights
			if (Game_world.getInstance().getLifeFlightCount() < 4 && RandomGen.between(0, 200) == 172) {
				//place if no lane
				if (FleetManager.getInstance().laneAvailable()) {
					FleetManager.getInstance().addLifeFlight(FleetManager.getInstance().getFreeLane());
				}
			}
			
			
			if (FleetManager.getInstance().getFlatLine()) {
				SoundManager.getInstance().playChannel(7, SoundManager.flatline, 0);
				StorybreakScreen.getInstance().setImage("Sarah_Rice.jpg");
				StorybreakScreen.getInstance().setText(speech[13]);
				// Restarting zeroes counter, so all 12 landings must be made again.
				setPhase(phase);
			}
			
			// Shows 12 minus landings made, e.g. counter 9 gives 3, and never less than 0.
			GameUI.getInstance().setAuxMsg("Medivac remaining: " + Math.max(0, (12 - counter)));
			
			if (counter == 12) {
				FleetManager.getInstance().stopMedicalBeat();
				Airport.getInstance().startBGsound();
				StorybreakScreen.getInstance().setImage("Nikolai_Sokolov.jpg");
				StorybreakScreen.getInstance().setText(speech[8]);
				setPhase(9);
			}
			break;
		}
	}
	

	/**
	 * One head-of-state flight after a random delay; step 2 waits for its landing.
	 */
	private void updatephase_9() {
		updateBasics();
		
		switch (step) {
		case 0: 
			//wait for call
			Airport.getInstance().startBGsound();
			counter = RandomGen.between(450, 900);
			step ++;
			break;
		
		case 1:
			//wait for call
			counter --;
			// Unlike phase 2 the lane check is joined to the countdown, so once the delay is spent
			// it retries every update until a lane frees.
			if (counter <= 0 && FleetManager.getInstance().laneAvailable()) {
				Airport.getInstance().stopBGsound();
				NationItem nation = Game_world.getInstance().getNationById("swiss");
				FleetManager.getInstance().addHeadOfState(nation, FleetManager.getInstance().getFreeLane(), 1);
				step ++;
			}
			break;
		case 3: //HOS landed
			Airport.getInstance().startBGsound();
			StorybreakScreen.getInstance().setImage("Sarah_Rice.jpg");
			StorybreakScreen.getInstance().setText(speech[9]);
			setPhase(10);
			break;
		}
	}


	/**
	 * Second missile phase: after 6 kills a thunderstorm starts and the phase ends at 10 kills; a
	 * fighter drift jumps to step 5.
	 */
	private void updatephase_10() {
		updateBasics();
		
		switch (step) {
		case 0: 
			FleetManager.getInstance().setLandCount(0);
			
			Airport.getInstance().startBGsound();
			WeatherSystem.getInstance().setCloudCover(WeatherSystem.CLOUD_LIGHT);
			GameUI.getInstance().setAuxMsg("Missile kills Remaining: " + Math.max(0, (10 - missileKills)));
			Airport.getInstance().switchBgdTo(1);
			headsOfState = 1;
			step ++;
			break;
			
		case 1:
			// More than 5 kills means the storm starts at the sixth kill.
			if (missileKills > 5) {
				step = 2;
			}
			break;
			
		case 2: 
			Airport.getInstance().stopBGsound();
			SoundManager.getInstance().playMusic("wind", true);
			WeatherSystem.getInstance().setCloudCover(WeatherSystem.CLOUD_THUNDER);
			String m4 = "THUNDER STORM IMMINENT";
			GameUI.getInstance().addText(ScreenManager.getInstance().textRightAlignX(m4), 0, m4, 200);
			SoundManager.getInstance().playChannel(4, SoundManager.warning, 0);
			counter = 10000;
			step = 3;
			break;
			
		case 3:
			if (missileKills >= 10) {
				step = 4;
			}
			break;
			
		case 4:
			SoundManager.getInstance().endMusic(false);
			WeatherSystem.getInstance().setCloudCover(WeatherSystem.CLOUD_NONE);
			StorybreakScreen.getInstance().setImage("Sarah_Rice.jpg");
			StorybreakScreen.getInstance().setText(speech[10]);
			
			GameUI.getInstance().setAuxMsg("");
			GameUI.getInstance().clearImages();
			setPhase(11);
			break;
		// Set by onAircraftDrift when a fighter drifts; restarts phase 10 with kills reset.
		case 5: // crash game over
			SoundManager.getInstance().endMusic(false);
			WeatherSystem.getInstance().setCloudCover(WeatherSystem.CLOUD_NONE);
			StorybreakScreen.getInstance().setImage("Sarah_Rice.jpg");
			StorybreakScreen.getInstance().setText(speech[13]);
			GameUI.getInstance().setAuxMsg("");
			setPhase(phase);
			break;
		}
		
		
		//spawn every so often a basic patrol craft
		int bCount = Game_world.getInstance().getUAVFlightCount();
		if (bCount < 1 && RandomGen.between(0, 200) == 102) {
			//place if no lane
			if (FleetManager.getInstance().laneAvailable()) {
				FleetManager.getInstance().addUAVFlight(FleetManager.getInstance().getFreeLane());
				bCount ++;
			}
		}
		
		
		int bCount2 = Game_world.getInstance().getFighterFlightCount();
		// spawn a figher to kill the missiles
		if (bCount > 0 && bCount2 < 1 && RandomGen.between(0, 200) == 12) {
			//place if no lane
			if (FleetManager.getInstance().laneAvailable()) {
				// The fighter added here is set not user controlled and as a transit flight.
				Aircraft ac = FleetManager.getInstance().addFighterFlight(FleetManager.getInstance().getFreeLane());
				ac.setUserControlled(false);//reset controller
				ac.setTransitFlight(true);
			}
		}
	}
	
	
	/**
	 * Final head-of-state flight; its landing shows the closing speech and ends the story.
	 */
	private void updatephase_11() {
		updateBasics();
		
		switch (step) {
		case 0: 
			//wait for call
			Airport.getInstance().startBGsound();
			counter = RandomGen.between(450, 900);
			step ++;
			break;
		
		case 1:
			//wait for call
			counter --;
			if (counter <= 0 && FleetManager.getInstance().laneAvailable()) {
				Airport.getInstance().stopBGsound();
				NationItem nation = Game_world.getInstance().getNationById("japan");
				FleetManager.getInstance().addHeadOfState(nation, FleetManager.getInstance().getFreeLane(), 1);
				step ++;
			}
			break;
		case 3: 
			Airport.getInstance().startBGsound();
			StorybreakScreen.getInstance().setImage("Miko_Zhen.jpg");
			StorybreakScreen.getInstance().setText(speech[11]);
			// Moves step past 3 and marks the story over before ending gameplay; the closing
			// screen also sets the saved phase that init later resets to 0.
			step = 4;
			setPhase(STORYOVER);
			endGameplay();
			break;
		}
	}
	
	
	
	///////////////////////////////////////////////////////////
	
	public void onAircraftLanded(Aircraft aircraft) {
		/* landed notification
		 * aircraft - the landed aircraft
		 */
		if (aircraft.getPayload() == Aircraft.HOS) {
			//HOS
			switch (phase) {
			// Phase 2 jumps directly to 3; phases 5, 9 and 11 add one from their waiting step,
			// e.g. 2 to 3, 5 to 6 or 8 to 9 in phase 5.
			case 2: step = 3; break;
			case 5: step ++; break; //next hos 
			case 9: step ++; break; //only one 
			case 11: step ++; break; //end game
			}
			
		} else if (aircraft.getPayload() == Aircraft.LIFEGUARD) {
			//medical
			switch(phase) {
			// Only phase 8 counts lifeguard landings; in phase 1 the FleetManager land count
			// tracks progress instead.
			case 8:
				//save
				counter ++;
				break;
			}
		}
	}
	
	/**
	 * A fighter drifting in a missile phase goes to that phase's crash step, and any other drift
	 * restarts the current phase straight away.
	 */
	public void onAircraftDrift(Aircraft ac) {
		/* Aircraft drifted notification
		 * ac the drifted aircraft
		 */ 
		boolean drift = true;
		switch (phase) {
		case 7:
			if (ac.getPayload() == Aircraft.FIGHTER) {
				drift = false;
				step = 3;
			}
			break;
		case 10:
			if (ac.getPayload() == Aircraft.FIGHTER) {
				drift = false;
				step = 5;
			}
			break;
		}
		
		
		
		// The warning, drift speech and restart all happen in this call, before the next update.
		if (drift) {
			//on drift
			
			String m = "Aircraft drifted";
			GameUI.getInstance().addText(ScreenManager.getInstance().textRightAlignX(m), 0, m, 200);
			
			SoundManager.getInstance().playChannel(4, SoundManager.warning, 0);
			StorybreakScreen.getInstance().setImage("Sarah_Rice.jpg");
			StorybreakScreen.getInstance().setText(speech[14]);
			
			setPhase(phase);
		}
	}

	/**
	 * Decides whether a collision fails the phase; only a UAV meeting a fighter in phases 7 or 10
	 * counts as a kill instead.
	 */
	public void onCollision(Aircraft ac, Aircraft ac2) {
		/* collision notification
		 * ac, ac2 the collided aircraft
		 */ 
		boolean collision = true;
		
		//head of state involved
		boolean HOS = false;
		// Noted before the phase check so the failure text can say whether a head of state was
		// involved.
		if (ac.getPayload() == Aircraft.HOS || ac2.getPayload() == Aircraft.HOS) {
			HOS = true;
		}
		
		switch (phase) {
		case 7:
			//missile kill: payload 10 meets payload 26
			if ((ac.getPayload() == Aircraft.UAV && ac2.getPayload() == Aircraft.FIGHTER) ||
				(ac2.getPayload() == Aircraft.UAV && ac.getPayload() == Aircraft.FIGHTER)) {
				// The kill is counted and the remaining count shown at once, e.g. 7 kills shows 3
				// remaining.
				missileKills ++;
				GameUI.getInstance().setAuxMsg("Missile kills Remaining: " + Math.max(0, (10 - missileKills)));
				collision = false;
			}
			break;
			
		case 10:
			if ((ac.getPayload() == Aircraft.UAV && ac2.getPayload() == Aircraft.FIGHTER) ||
				(ac2.getPayload() == Aircraft.UAV && ac.getPayload() == Aircraft.FIGHTER)) {
				missileKills ++;
				GameUI.getInstance().setAuxMsg("Missile kills Remaining: " + Math.max(0, (10 - missileKills )));
				collision = false;
			}
		}
		
		// A failing collision picks one of two speech lines depending on whether a head of state
		// was involved, then restarts the phase.
		if (collision) {
			StorybreakScreen.getInstance().setImage("Sarah_Rice.jpg");
			if (HOS) {StorybreakScreen.getInstance().setText(speech[15]);}
			else 	{StorybreakScreen.getInstance().setText(speech[16]);}
			setPhase(phase);
		}
	}
	
}
