/*
 * Runs the calm day mode, where heads of state arrive as landings build up. init resets the
 * landing threshold to 30 and the nation queue index to 0, and sets funds to 5000. When the
 * head-of-state option is on, update sends the nation at HOSindex down a free lane once enough
 * aircraft have landed. It then advances the index cyclically and raises the threshold by 30.
 * onAircraftLanded pays a random gift when a head-of-state payload lands.
 */
package com.dortavel.airlanelight.gamemode;

import com.dortavel.airlanelight.NationItem;
import com.dortavel.airlanelight.SoundManager;
import com.dortavel.airlanelight.aircraft.Aircraft;
import com.dortavel.airlanelight.aircraft.FleetManager;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.engine.Game_engine;
import com.dortavel.airlanelight.engine.Game_world;
import com.dortavel.airlanelight.enviroment.DaylightController;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.ui.GameUI;
import com.dortavel.airlanelight.util.RandomGen;

public class GP_calmDay extends Game_playManager{
	public static GP_calmDay instance;
	
	private int countSpacing;	// acCount between each HOS arrivals
	private int nextACcount;	// next HOS arrives when acCount barrier is reached
	private int HOSindex;		// current index of the HOS queue
	
	public GP_calmDay(){
		countSpacing = 30;
		nextACcount = countSpacing;
	}
	
	public static GP_calmDay getInstance(){
		if(instance == null){
			instance = new GP_calmDay();
			return instance;
		}else{
			return instance;
		}
	}
	
	public void init(){
		nextACcount = countSpacing;
		HOSindex = 0;
		Airport.getInstance().setFunds(5000);
		Airport.getInstance().queueBGsound();
		DaylightController.isAvailable = true;
	}
	
	public void update(){
		globalUpdate();
		FleetManager fm = FleetManager.getInstance();
		int nextHOS;
		// With the fast-life option the landings needed are doubled: a threshold of 60 requires
		// 120 landings.
		if(Game_engine.opt_fastLife)
			nextHOS = nextACcount * 2;
		else
			nextHOS = nextACcount;
		if(Game_engine.opt_headOfState && fm.getLandCount() >= nextHOS && 
					missionStatus != FAILED && FleetManager.getInstance().laneAvailable()){
			NationItem nation = Game_world.getInstance().getNationByIndex(HOSindex);
			fm.addHeadOfState(nation, FleetManager.getInstance().getFreeLane(), 1);
			HOSindex++;
			nation.visit++;
			// Wraps the queue so nations repeat from the first after the last has been sent.
			if(HOSindex >= Game_world.getInstance().getNationCount())
				HOSindex = 0;
			// Spaces the next arrival 30 landings after this threshold, for example 30, 60, 90.
			nextACcount += countSpacing;
		}
	}
	
	public void onAircraftLanded(Aircraft ac){
		// payload 25: head of state
		if(ac.getPayload() == Aircraft.HOS){
			// The gift is a random multiple of 1000 plus 1000; a draw of 3 gives $4000.
			int f = RandomGen.between(0, 10) * 1000 + 1000;
			Airport.getInstance().addToFunds(f);
			// HOSindex was already advanced when the aircraft was dispatched, so HOSindex - 1
			// names the nation that was just sent.
			String m = "Gift from " + Game_world.getInstance().getNationByIndex(HOSindex - 1).country + ": $" + f;
			GameUI.getInstance().addText(ScreenManager.getInstance().textRightAlignX(m), 
										(int)(20 * ScreenManager.getUIDrawScale()), m, 200);
			SoundManager.getInstance().playChannel(9, SoundManager.reward, 0);
			Airport.getInstance().clearFlag();
			Airport.getInstance().startSavedBGsound();
		}
	}
}
