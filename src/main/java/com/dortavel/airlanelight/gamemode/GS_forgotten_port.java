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

/**
 * Story-mode mission driver. Phases 1 to 12 each run a small state machine on `step`, one tick per
 * update call. Landing, drift and collision events move `step` or `counter` forward, or restart
 * the phase.
 */
public class GS_forgotten_port extends Game_playManager {	
	
	public static GS_forgotten_port instance = null;
	
	private String[] speech;
	private int counter;
	
	private int headsRemaining;

	// missile guided kills

	private int missileKills;
	
	
	// returns the instance of this class is not present it will be instantiated

	public static GS_forgotten_port getInstance() {
		// Created on first call and kept in the public static field, so every caller shares one
		// instance and its phase state.
		if (instance == null) instance = new GS_forgotten_port();
		return instance;
	}
	
	
	
	@Override
	public void init() {
		// set up images
		
		Airport.getInstance().loadBgd(2, "forgotten_port_2.jpg");

		// set up stroy text area, used for info posted not during gameplay
		
		float s = ScreenManager.getUIDrawScale();
		// Each value is a base-layout pixel value times s; at s = 1.5, 280 becomes 420 and 60
		// becomes 90.
		StorybreakScreen.getInstance().setTextLocation((int)(280 * s), (int)(60 * s), (int)(500 * s), (int)(250 * s)); 
		StorybreakScreen.getInstance().setImageLocation((int)(5 * s), (int)(50 * s));
		
		
		
		if (phase == 0) {
			
			// Story slot 0 must hold "phase;funds" as two integers, the form written by
			// saveDataToSettings. A missing field or non-number throws here.
			String[] dArray = SettingsManager.getInstance().getStoryData(0).split(";");
			// set phase
			phase = Integer.parseInt(dArray[0]);
			
			// set funds
			
			Airport.getInstance().setFunds(Integer.parseInt(dArray[1]));
		}
		
		
		// a finished story starts over

		if (phase > 99) phase = 0;

		// intro/reset phase 
		
		setPhase(phase);
		
		// load speech text
		
		String sa = ResourceManager.getInstance().retrieveText("speech forgotten port");
		// The phase loops read speech lines 0 to 18, so the text must split into at least 19
		// lines.
		if (!sa.isEmpty()) speech = sa.split("\n");	

		HOScrash = false;

		storyMode = STORY;

		GameScreen.getInstance().getGameplayMan().setMissionStatus(ACTIVE);

		// no day/night cycle in this mission

		DaylightController.isAvailable = false;

		// set up phase count

		StorybreakScreen.getInstance().setPhaseCount(12);
	}
	
	
	
	@Override
	public int getPhase() {
		return phase;
	}
	
	
	
	/**
	 * Called once per frame. Frame counts in this class become time through the 30 per second rate
	 * passed to the storm timer formatter.
	 */
	@Override
	public void update() {	
		
		
		// all global updates 

		globalUpdate();
		
		// automatic run of intro loop
			
		if (phase == 0) {

			// speech setup

			StorybreakScreen.getInstance().setImage("Nikolai_Sokolov.jpg");
			// setPhase(1) changes `phase` before the switch below, so phase 1's first step runs in
			// this same tick.
			StorybreakScreen.getInstance().setText(speech[0]);
			// next phase
			setPhase(1);
		}
		
		
		
		// used to call phase specific update loops

		switch (phase) {

			// landings

			case 1:
				updatephase_1();
			break;

			// head of state

			case 2:
				updatephase_2();
			break;

			// medivac

			case 3:
				updatephase_3();
			break;

			// storm

			case 4:
				updatephase_4();
			break;

			// installation

			case 5:
				updatephase_5();
			break;

			// heads of state

			case 6:
				updatephase_6();
			break;

			// bird flocks

			case 7:
				updatephase_7();
			break;

			// storm

			case 8:
				updatephase_8();
			break;

			// head of state

			case 9:
				updatephase_9();
			break;

			// medivac

			case 10:
				updatephase_10();
			break;

			// missile kills

			case 11:
				updatephase_11();
			break;

			// head of state

			case 12:
				updatephase_12();
			break;		
		}
	}


	// override for phase system. do specific house keek/init only on phase changes
	
	@Override
	public void setPhase(int ph) {
		// Used both to advance and, with the current value, to restart a phase after a failure.
		// Callers set the storyboard image and text first, because this switches to the storyboard
		// screen. Everything a phase counts is zeroed here, and the aircraft are removed.
		phase = ph;

		StorybreakScreen.getInstance().setPhase(phase);

		// reset all aircrafts

		Game_world.getInstance().removeAllAircrafts();	
		
		// screen switch to story board...

		ScreenManager.getInstance().switchTo(StorybreakScreen.getInstance(), false, 0);
		
		// reset landing count

		FleetManager.getInstance().setLandCount(0);

		// reset step 

		step = 0;
        counter = 0;

		// head count

        headsRemaining = 0;

		// missule kill counter

        missileKills = 0;

		
		if (phase > 0) {
			String m = "PHASE " + phase;
			// Right-aligned with a margin of 10 base pixels scaled by the UI draw scale.
			GameUI.getInstance().addText((int)(ScreenManager.getInstance().textRightAlignX(m) - (10 * ScreenManager.getUIDrawScale())) ,
										(int)(20 * ScreenManager.getUIDrawScale()),
										m, 400);
		}
		
		Airport.getInstance().clearRunwaysLights();
		
		// clear aux msg 

		GameUI.getInstance().setAuxMsg("");
		// stop sound etc from last phase

		Airport.getInstance().stopBGsound();
		SoundManager.getInstance().endMusic(false);

		// bg sound for this mission

		Airport.getInstance().setBGsound("forgotton_port", false);


		// save phase

		saveDataToSettings();

	}




	private void saveDataToSettings() {

		// Saved at every phase change, restart included, so progress resumes at the start of the
		// current phase. Phase 1 adds its reward before calling setPhase(2), so the saved funds
		// include it.
		SettingsManager.getInstance().setStoryData(0, phase+";"+Airport.getInstance().getFunds());

	}
	
	private void updateBasics() {

	}
	

	
	
	
	
	
	
	/**
	 * Twenty landings are required: the test below passes at 20. The remaining count is clamped,
	 * so 23 landings shows 0, not -3.
	 */
	private void updatephase_1() { // start / intro

		updateBasics();
		// Set count of remaining landings

		GameUI.getInstance().setAuxMsg("Landings Remaining: " + Math.max(0,(20 - FleetManager.getInstance().getLandCount())) );
	
		switch (step) {

			case 0:			
				// bg sounds 

				Airport.getInstance().startBGsound();

				// set random delay

				counter = RandomGen.between(450, 900);

				step++;
			break;	


			case 1:

				// test for completion

				if (FleetManager.getInstance().getLandCount() > 19) {

					// image 
						
					StorybreakScreen.getInstance().setImage("Nikolai_Sokolov.jpg");
		
					StorybreakScreen.getInstance().setText(speech[1]); 


					// funds reward

					Airport.getInstance().addToFunds(100000);
			
					// next phase

					setPhase(2);
				}

			break;

		}

	}




	/**
	 * Step 2 has no case. It waits for the head of state to land, and onAircraftLanded then sets
	 * step 3.
	 */
	private void updatephase_2() {

		updateBasics();

		switch (step) {

			case 0:			

				// bg sounds 

				Airport.getInstance().startBGsound();

				// set random delay for the head of state

				counter = RandomGen.between(450, 900);

				step++;

			break;	

			case 1: // delay to release of head of state

				// count down 

				counter--;

				// Tested with <= so that if no lane is free, the counter keeps falling and the
				// spawn is retried every tick until a lane opens.
				if (counter <= 0) {
					int ln = FleetManager.getInstance().getFreeLane();
		
					// test if landing is possible
		
					if (ln != -1) {
						Airport.getInstance().stopBGsound();
		
						// add the head of state
		
                        NationItem nation = Game_world.getInstance().getNationById("russia");
                        FleetManager.getInstance().addHeadOfState(nation, ln, 1);
					
						step++;																				
					}
				} 

			break;


			case 3: // level complete. call phase 3


				Airport.getInstance().startBGsound();

				// image 
						
				StorybreakScreen.getInstance().setImage("Nikolai_Sokolov.jpg");
	
				StorybreakScreen.getInstance().setText(speech[2]);

				// switch phase
		
				setPhase(3);

			break;

		}
								

	}

		

	/**
	 * `counter` counts medic landings, raised in onAircraftLanded. Only one life flight is kept in
	 * the air at a time, and six landings finish the phase.
	 */
	private void updatephase_3() {

		updateBasics();

		switch (step) {

			case 0:			

				// start the medical heartbeat

				FleetManager.getInstance().startMedicalBeat();

				// clear bg sounds 

				Airport.getInstance().stopBGsound();

				step++;

			break;	

			case 1: // count

				// get life flights in the air

				int bCount = Game_world.getInstance().getLifeFlightCount();

				// add one when none is in the air

				if (bCount == 0 && FleetManager.getInstance().laneAvailable()) {
					// laneAvailable is checked first, so a free lane exists when getFreeLane is
					// called.
					FleetManager.getInstance().addLifeFlight(FleetManager.getInstance().getFreeLane());
				}

				// flatline - goto abort

				if (FleetManager.getInstance().getFlatLine()) {

					// FAIL NOTE
					SoundManager.getInstance().playChannel(7, SoundManager.flatline, 0);

					// failed mission image
					
					StorybreakScreen.getInstance().setImage("Nikolai_Sokolov.jpg");

					StorybreakScreen.getInstance().setText(speech[13]); 

					// A flatline restarts this phase and resets the medic count to 0.
					setPhase(phase);

				}

				// update msg to reflect life count

				GameUI.getInstance().setAuxMsg("Medivac remaining: " + Math.max(0,(6 - counter)));

				

				// next level
					
				if (counter == 6) {

					// stop the heartbeat

				FleetManager.getInstance().stopMedicalBeat();
						
					Airport.getInstance().startBGsound();


					// image 
						
					StorybreakScreen.getInstance().setImage("Nikolai_Sokolov.jpg");
		
					StorybreakScreen.getInstance().setText(speech[3]);

					// switch phase
		
					setPhase(4);
				}

			break;

		}
	}

	
	

	/**
	 * Storm phase. The delay is 450 to 900 frames (15 to 30 s at 30 per second), followed by a
	 * 4000-frame storm (about 133 s). Cloud cover goes 1, 3, 0 and the background goes 1, 2, 1.
	 */
	private void updatephase_4() {

		updateBasics();

		switch (step) {

			case 0:		

				// reset landing count

				FleetManager.getInstance().setLandCount(0);
				
				// bg sounds 

				Airport.getInstance().startBGsound();

				WeatherSystem.getInstance().setCloudCover(WeatherSystem.CLOUD_LIGHT);
					
				Airport.getInstance().switchBgdTo(1);

				// set random delay before the storm

				counter = RandomGen.between(450, 900);

				step++;

			break;


			case 1: // count down to the storm

				counter--;

				// Case 0 sets the counter to at least 450, so the exact-zero test is reached on
				// the way down.
				if (counter == 0) step = 2;

			break;			



			case 2: // intro. to storm setup

				Airport.getInstance().stopBGsound();


				// hard wind sounds 

				SoundManager.getInstance().playMusic("wind",true);
		
				// clouds opacity

				WeatherSystem.getInstance().setCloudCover(WeatherSystem.CLOUD_THUNDER);
					
				// warning text

				String m = "THUNDER STORM IMMINENT";
		
				GameUI.getInstance().addText(ScreenManager.getInstance().textRightAlignX(m),
											0,
											m, 200);

				// bolt thunders sounds

				SoundManager.getInstance().playChannel(4, SoundManager.warning, 0);

				Airport.getInstance().switchBgdTo(2);

				// set clear up time

				counter = 4000;

				// done

				step = 3;

			break;	


		
			case 3: // storm and count...

				counter--;

				// The remaining frame count is shown as time at 30 frames per second.
				GameUI.getInstance().setAuxMsg("End of storm ~~ "+BasicFunctions.formatFrameCountForTime(counter,30.0f));

				if (counter == 0) step = 4;
					
			break;



			case 4: // switch to next 

				
				SoundManager.getInstance().endMusic(false);
		
				WeatherSystem.getInstance().setCloudCover(WeatherSystem.CLOUD_NONE);

				Airport.getInstance().switchBgdTo(1);

									
				// image 
						
				StorybreakScreen.getInstance().setImage("Nikolai_Sokolov.jpg");
		
				StorybreakScreen.getInstance().setText(speech[4]);


				// switch phase
		
				setPhase(5);

			break;

		}
		
	}
														
	
	
	
	
	
	
	/**
	 * Thirty landings are required. The percentage is lc / 30 * 100, truncated, so 14 landings
	 * shows 46%.
	 */
	private void updatephase_5() {

		updateBasics();


		// landed count

		int lc = FleetManager.getInstance().getLandCount();

		// This runs before the switch, so in step 0 it is overwritten by the explicit 0% message.
		GameUI.getInstance().setAuxMsg("Installation at "+(int)(( ((double)lc / 30 ) * 100 ))+"%");

		switch (step) {

			case 0:

				// count 

				FleetManager.getInstance().setLandCount(0);

				GameUI.getInstance().setAuxMsg("Installation at 0%");

				// next

				FleetManager.getInstance().removeAircraftType(Aircraft.LIGHT);

				Airport.getInstance().startBGsound();

				step = 1;


			break;

	
			case 1:

				// Stopping the sound and showing the text are split over two ticks: step 2 runs on
				// the next update.
				if (lc > 29) {
				
					Airport.getInstance().stopBGsound();
				
					step = 2;


				}
			break;


			case 2:

					
				// image 
						
				StorybreakScreen.getInstance().setImage("Nikolai_Sokolov.jpg");
		
				StorybreakScreen.getInstance().setText(speech[5]);


				// switch phase
		
				setPhase(6);


			break;
			

			case 10:

				// image 
						
				StorybreakScreen.getInstance().setImage("Nikolai_Sokolov.jpg");
		
				StorybreakScreen.getInstance().setText(speech[18]);


				// restart phase
		
				setPhase(5);


			break;
				
		}
	}
						
	
	/**
	 * Three heads of state, one at a time. Steps 2, 5 and 8 have no case; each is left only when a
	 * head-of-state landing raises `step` by one. The displayed count goes 3, 2, 1 and is reset to
	 * 0 by setPhase when the phase ends.
	 */
	private void updatephase_6() {

		updateBasics();

		// head counter

		GameUI.getInstance().setAuxMsg("Remaining Heads of State: "+headsRemaining);

		switch (step) {

			case 0:	// delay time [first] and counter

						// set random delay for the head of state

						counter = RandomGen.between(450, 900);

						headsRemaining = 3;


						Airport.getInstance().startBGsound();

						step++;

			break;


			case 1: // count

				// count down 

				counter--;

				if (counter <= 0) {

					// get free lane

					int ln = FleetManager.getInstance().getFreeLane();

					// test if landing is possible

					if (ln != -1) {


						Airport.getInstance().stopBGsound();

						// add the head of state
						
                        NationItem nation = Game_world.getInstance().getNationById("china");
                        FleetManager.getInstance().addHeadOfState(nation, ln, 1);

						step++;																			


					}

				} 

			break;


			case 3: // first head of state landed. 2nd call

					headsRemaining--;

				// The background sound is set again before starting it, after the head-of-state
				// arrival stopped it.
				Airport.getInstance().setBGsound("forgotton_port", false);

				Airport.getInstance().startBGsound();

				// set random delay for the head of state

				counter = RandomGen.between(450, 900);

				step++;

			break;


			case 4: // delay for 2nd

				// count down 

				counter--;

				if (counter <= 0) {

					// get free lane

					int ln = FleetManager.getInstance().getFreeLane();

					// test if landing is possible

					if (ln != -1) {


						Airport.getInstance().stopBGsound();

						// add the head of state
						
                        NationItem nation = Game_world.getInstance().getNationById("brazil");
                        FleetManager.getInstance().addHeadOfState(nation, ln, 1);


						step++;																			


					}

				} 


			break;




			case 6: // second head of state landed. 3rd call

				headsRemaining--;

				Airport.getInstance().setBGsound("forgotton_port", false);

				Airport.getInstance().startBGsound();

				// set random delay for the head of state

				counter = RandomGen.between(450, 900);

				step++;

			break;

		
			case 7: // delay for 3rd

				// count down 

				counter--;

				if (counter <= 0) {

					// get free lane

					int ln = FleetManager.getInstance().getFreeLane();

					// test if landing is possible

					if (ln != -1) {


						Airport.getInstance().stopBGsound();

						// add the head of state
						
                        NationItem nation = Game_world.getInstance().getNationById("venezuela");
                        FleetManager.getInstance().addHeadOfState(nation, ln, 1);

						step++;																			


					}

				}


			break;

			case 9: // level complete. call phase 7

				// image 
						

				StorybreakScreen.getInstance().setImage("Nikolai_Sokolov.jpg");
		
				StorybreakScreen.getInstance().setText(speech[6]);

				// switch phase
		
				setPhase(7);

			break;					
		}
	}


	/**
	 * `counter` counts flocks guided away (class 2 drifts in onAircraftDrift). Five finish the
	 * phase, and the shown remainder is clamped at 0.
	 */
	private void updatephase_7() {

		updateBasics();

		GameUI.getInstance().setAuxMsg("Flocks Remaining: "+ Math.max(0,(5 - counter)) );


		switch (step) {

			case 0:

				
				step++;


			break;
			
			case 1: // spawn bird flocks

			int ln;

			// flock count

			if (Game_world.getInstance().getBirdCount() < 3) {
				
					// random delay

					if (RandomGen.between(0, 2000) == 1226)  {
						
						ln = FleetManager.getInstance().getFreeLane();
							
						// add
							
						if (ln != -1) {
							FleetManager.getInstance().addBirdFlock(ln);
						}
					}


			}

			// all flocks guided away

				if (counter == 5) {

					Airport.getInstance().startBGsound();

					StorybreakScreen.getInstance().setImage("Miko_Zhen.jpg");
		
					StorybreakScreen.getInstance().setText(speech[7]);

					// next phase
			
					setPhase(8);

				} 

			break;		
		}
	}
	
	
   
	
	
	/**
	 * Same sequence as phase 4, but the storm lasts 8000 frames (about 267 s at 30 per second).
	 */
	private void updatephase_8() {

		updateBasics();


		switch (step) {

			case 0:		

				// reset landing count

				FleetManager.getInstance().setLandCount(0);
				
				// bg sounds 

				Airport.getInstance().startBGsound();

				WeatherSystem.getInstance().setCloudCover(WeatherSystem.CLOUD_LIGHT);
					
				Airport.getInstance().switchBgdTo(1);

				// set random delay before the storm

				counter = RandomGen.between(450, 900);

				step++;

			break;


			case 1: // count down to the storm

				counter--;

				if (counter == 0) step = 2;

			break;			



			case 2: // intro. to storm setup

				Airport.getInstance().stopBGsound();


				// hard wind sounds 

				SoundManager.getInstance().playMusic("wind",true);
		
				// clouds opacity

				WeatherSystem.getInstance().setCloudCover(WeatherSystem.CLOUD_THUNDER);
					
				// warning text

				String m = "THUNDER STORM IMMINENT";
		
				GameUI.getInstance().addText(ScreenManager.getInstance().textRightAlignX(m),
											0,
											m, 200);

				// bolt thunders sounds

				SoundManager.getInstance().playChannel(4, SoundManager.warning, 0);

				Airport.getInstance().switchBgdTo(2);

				// set clear up time

				counter = 8000;

				// done

				step = 3;

			break;	


		
			case 3: // storm and count...

				counter--;

				GameUI.getInstance().setAuxMsg("End of storm ~~ "+BasicFunctions.formatFrameCountForTime(counter,30.0f));

				if (counter == 0) step = 4;
					
			break;



			case 4: // switch to next 

				
				SoundManager.getInstance().endMusic(false);
		
				WeatherSystem.getInstance().setCloudCover(WeatherSystem.CLOUD_NONE);

				Airport.getInstance().switchBgdTo(1);

									
				// image 
						
				StorybreakScreen.getInstance().setImage("Sarah_Rice.jpg");
		
				StorybreakScreen.getInstance().setText(speech[8]);


				// switch phase
		
				setPhase(9);

			break;

		}
	
	}
	
							
														
   
	/**
	 * Single head of state. Step 2 has no case and waits for the landing event to raise it to 3.
	 */
	private void updatephase_9() {
        
		updateBasics();


		switch (step) {

			case 0: // delay time [first] and counter
        // set random delay for the head of state

				Airport.getInstance().startBGsound();

				counter = RandomGen.between(450, 900);

				step++;

      break;


			case 1: // count

				// count down 

				counter--;


				if (counter <= 0 && FleetManager.getInstance().laneAvailable()) {

					// stop other bg sound

					Airport.getInstance().stopBGsound();

					// add the head of state

                    NationItem nation = Game_world.getInstance().getNationById("usa");
                    FleetManager.getInstance().addHeadOfState(nation, FleetManager.getInstance().getFreeLane(), 1);
				  
					step++;																					

				} // counter

			break;
		
			
			case 3: // level complete. call phase 10

                Airport.getInstance().startBGsound();

				StorybreakScreen.getInstance().setImage("Nikolai_Sokolov.jpg");
		
                StorybreakScreen.getInstance().setText(speech[9]); 

				// next phase
			
				setPhase(10);



            break;
            
            
		}
		
    }

    /**
     * Up to 3 life flights at once, each spawned on one exact random value out of 0 to 200. Twenty
     * medic landings are required.
     */
    private void updatephase_10() {
        
		updateBasics();

		switch (step) {

			case 0:		

				// start the medical heartbeat

				FleetManager.getInstance().startMedicalBeat();

				// clear bg sounds 

			Airport.getInstance().stopBGsound();

				step++;

			break;	

			case 1: // count

				// get life flights in the air

				if (Game_world.getInstance().getLifeFlightCount() < 3) {

					// add a new life flight

					if (RandomGen.between(0, 200) == 172)  
						if (FleetManager.getInstance().laneAvailable())
							FleetManager.getInstance().addLifeFlight(FleetManager.getInstance().getFreeLane());

				}

				// flatline - goto abort

				if (FleetManager.getInstance().getFlatLine()) {

					// FAIL NOTE
					SoundManager.getInstance().playChannel(4, SoundManager.flatline, 0);

					// failed mission image
					
					StorybreakScreen.getInstance().setImage("Nikolai_Sokolov.jpg");

					StorybreakScreen.getInstance().setText(speech[13]); 

					setPhase(phase);

				}

				// update msg to reflect life count

				GameUI.getInstance().setAuxMsg("Medivac remaining: " + Math.max(0,(20 - counter)));
									
				// next level
					
				if (counter == 20) {

					// stop the heartbeat

					FleetManager.getInstance().stopMedicalBeat();
						
					Airport.getInstance().startBGsound();


					// image 
						
					StorybreakScreen.getInstance().setImage("Nikolai_Sokolov.jpg");
		
					StorybreakScreen.getInstance().setText(speech[10]); 

					GameUI.getInstance().removeImage(5);


					// switch phase
		
					setPhase(11);
				}

			break;


		}
        
    }
						
   
	/**
	 * Missile phase. Step 1 waits for a sixth kill, step 3 waits for the tenth, and step 5 is the
	 * abort set by a life-flight drift. Kills are counted in onCollision.
	 */
	private void updatephase_11() {
        
		updateBasics();

		switch (step) {

			case 0:		

				// reset landing count

				FleetManager.getInstance().setLandCount(0);
				
				// bg sounds 

				Airport.getInstance().startBGsound();

				WeatherSystem.getInstance().setCloudCover(WeatherSystem.CLOUD_LIGHT);
					


			// Shows 10 here, because setPhase zeroed missileKills.
			GameUI.getInstance().setAuxMsg("Missile kills Remaining: "+Math.max(0,(10 - missileKills )));

			Airport.getInstance().switchBgdTo(1);


				// set heads of states remaining

				headsRemaining = 1;


				step++;

			break;


			case 1: // wait for more than five missile kills



				// Strictly greater than 5, so the storm starts on the sixth kill.
				if (missileKills > 5) step = 2;


			break;			



			case 2: // storm setup



				Airport.getInstance().stopBGsound();


				// hard wind sounds 

				SoundManager.getInstance().playMusic("wind",true);
		
				// clouds opacity

				WeatherSystem.getInstance().setCloudCover(WeatherSystem.CLOUD_THUNDER);
					
				// warning text

				String m = "THUNDER STORM IMMINENT";
		
				GameUI.getInstance().addText(ScreenManager.getInstance().textRightAlignX(m),
											0,
											m, 200);

				// bolt thunders sounds

				SoundManager.getInstance().playChannel(4, SoundManager.warning, 0);

				Airport.getInstance().switchBgdTo(2);

				// set clear up time

				counter = 10000;

				// done

				step++;

			break;	


		
			case 3: // storm, wait for ten missile kills


			if (missileKills >= 10) step = 4;

			break;



			case 4: // switch to next 

				
				SoundManager.getInstance().endMusic(false);
		
				WeatherSystem.getInstance().setCloudCover(WeatherSystem.CLOUD_NONE);

				Airport.getInstance().switchBgdTo(1);

									
				// image 
						
				StorybreakScreen.getInstance().setImage("Nikolai_Sokolov.jpg");
		
				StorybreakScreen.getInstance().setText(speech[11]);

				// clear msg

				GameUI.getInstance().setAuxMsg("");


				GameUI.getInstance().clearImages();

				// switch phase
		
				setPhase(12);

			break;


			
			case 5: // life flight drifted - abort

				
				SoundManager.getInstance().endMusic(false);
		
				WeatherSystem.getInstance().setCloudCover(WeatherSystem.CLOUD_NONE);

				Airport.getInstance().switchBgdTo(1);

									
				// image 
						
				StorybreakScreen.getInstance().setImage("Nikolai_Sokolov.jpg");
		
				StorybreakScreen.getInstance().setText(speech[14]);

				// clear msg

				GameUI.getInstance().setAuxMsg("");


							// restart phase
		
							setPhase(phase);

			break;


		}

		// add additional traffic

		// get UAV flights in the air

		int bCount = Game_world.getInstance().getUAVFlightCount();

		// create and add to fleet

		if (bCount < 1) {

			// val + timer delay

			if (RandomGen.between(0, 200) == 102)  
					if (FleetManager.getInstance().laneAvailable())
						FleetManager.getInstance().addUAVFlight(FleetManager.getInstance().getFreeLane());
		}


		
				// get life flights

		if (Game_world.getInstance().getLifeFlightCount() < 1) {

			// val + timer delay

			if (RandomGen.between(0, 200) == 12)  
					if (FleetManager.getInstance().laneAvailable()) {

						Aircraft ac = FleetManager.getInstance().addLifeFlight(FleetManager.getInstance().getFreeLane());

						// These life flights are not user controlled and fly as transit flights;
						// in this phase, a drift of one aborts the phase.
						ac.setUserControlled(false);

						ac.setTransitFlight(true);
					}

		}
		


        
	}
	
							
														
   
	private void updatephase_12() {
        
		updateBasics();


		switch (step) {


			case 0: // delay time [first] and counter
		// set random delay for the head of state

			Airport.getInstance().startBGsound();

			counter = RandomGen.between(450, 900);

			step++;

	break;


		case 1: // count

			// count down 

			counter--;


			if (counter <= 0 && FleetManager.getInstance().laneAvailable()) {

				// stop other bg sound

				Airport.getInstance().stopBGsound();

				// add the head of state

                    NationItem nation = Game_world.getInstance().getNationById("england");
                    FleetManager.getInstance().addHeadOfState(nation, FleetManager.getInstance().getFreeLane(), 1);
				  
				step++;																			

			} // counter

		break;
	
		
		case 3: // level complete. end of story

            Airport.getInstance().startBGsound();

			StorybreakScreen.getInstance().setImage("Tony_Sterling.jpg");
		
            StorybreakScreen.getInstance().setText(speech[12]); // end of story
		
			// setPhase(STORYOVER) below leaves update with no matching case, so no phase loop runs after
			// the story ends.
			step = 4;

            // next phase
			
			setPhase(STORYOVER);
				
			// end the gameplay


				endGameplay();

        break;
            
            
		}
		
    }
						

	

	// aircraft landed event

    @Override
    public void onAircraftLanded(Aircraft aircraft) {

		// HOS

		if (aircraft.getPayload() == Aircraft.HOS) {
		
			// Payload 25 is a head of state. Phase 2 jumps straight to step 3. Phases 6, 9 and 12
			// raise `step` by one to leave their waiting step, so a landing at any other step
			// would skip a step.
			switch (phase) {
				case 2:	 // head of state intro

					step = 3; 

				break;

					case 6:	 // heads of state
					case 9:
					case 12:
					step++; 

				break;
			}	

		}else if (aircraft.getPayload() == Aircraft.LIFEGUARD) { // medic

			// Medic landings only count in phases 3 and 10; other phases ignore them.
			switch (phase) {
				case 3:
				case 10:
			   counter++;
			break;

			}

		} else if (aircraft.getAcClass() == Aircraft.LIGHT) {

			
			switch (phase) {

				// Only reached when the payload is neither 25 nor 5.
				case 5: // landing of this class fails the installation phase
					
					step = 10; 

				break;

		   }
		}   
    }



	// aircraft user move away from landing approch (guided)
	
    @Override
    public void onAircraftDrift(Aircraft ac) {

		// Any drift not excused below fails the phase: a message, sound, storyboard text and a
		// restart.
		boolean drift = false;

		switch (phase) {	
			
			case 5: // installation: only class 0 may drift

				if (ac.getAcClass() != Aircraft.LIGHT)
					drift = true;

			break;			


			case 7: // bird flocks: each flock drifted counts

					if (ac.getAcClass() == Aircraft.BIRD) {
						counter++;


					} else {
						drift = true;
						
					}
			

			break;


			case 11 : // a life flight drifting aborts the phase

				// The abort is left to step 5 of the phase loop, so no drift failure is raised
				// from here.
				if (ac.getPayload() == Aircraft.LIFEGUARD) {

					drift = false;

					// set step for abort

					step = 5;


				} else {

					drift = true;
					
				}

			break;



			default: // default is any drift is out

				drift = true;


			break;
				
		}


		if (drift) {

			String m = "Aircraft drifted";
		
			GameUI.getInstance().addText(ScreenManager.getInstance().textRightAlignX(m),
										0,
										m, 200);
			

			SoundManager.getInstance().playChannel(4, SoundManager.warning, 0);

		// image 
						
			StorybreakScreen.getInstance().setImage("Nikolai_Sokolov.jpg");
	
			StorybreakScreen.getInstance().setText(speech[15]);

			setPhase(phase);

		}

    } // onAircraftDrift





	// collision between two aircraft

    @Override
    public void onCollision(Aircraft ac, Aircraft ac2) {

		// Every collision fails and restarts the phase, except the missile hits counted in phase
		// 11.
		boolean collision = true;
		boolean HOS = false;

		// test for a head of state

		if (ac.getPayload() == Aircraft.HOS || ac2.getPayload() == Aircraft.HOS)
			HOS = true;


		switch (phase) {	
		
			case 11: // missile kills

				// && binds tighter than ||, so this reads as either ordering of a payload 10
				// meeting a payload 5.
				if (ac.getPayload() == Aircraft.UAV && ac2.getPayload() == Aircraft.LIFEGUARD || ac2.getPayload() == Aircraft.UAV && ac.getPayload() == Aircraft.LIFEGUARD) {


					missileKills++;

					// set msg

					GameUI.getInstance().setAuxMsg("Missile kills Remaining: "+Math.max(0,(10 - missileKills )));

					// skip failure state

					collision = false;
				
				}

			break;

	
		   
		}



		if (collision) {

		// image 
						
		StorybreakScreen.getInstance().setImage("Nikolai_Sokolov.jpg");


		// Different text when a head of state was in the collision.
		if (HOS) {
			StorybreakScreen.getInstance().setText(speech[16]);
		
		} else {
			StorybreakScreen.getInstance().setText(speech[17]);
			
		}
	

		setPhase(phase);



		}
			
	} // onCollision		
}
