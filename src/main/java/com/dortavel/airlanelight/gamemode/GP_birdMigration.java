/*
 * Runs the bird migration mode. init resets the migrated-flock tally, sets funds to 5000 and turns
 * the daylight controller off. update spawns bird flocks on free lanes, and onAircraftDrift counts
 * each drifting bird flock and shows the running total.
 */
package com.dortavel.airlanelight.gamemode;

import com.dortavel.airlanelight.aircraft.Aircraft;
import com.dortavel.airlanelight.aircraft.FleetManager;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.engine.Game_world;
import com.dortavel.airlanelight.enviroment.DaylightController;
import com.dortavel.airlanelight.ui.GameUI;
import com.dortavel.airlanelight.util.RandomGen;

public class GP_birdMigration extends Game_playManager{
	public static GP_birdMigration instance;
	
	private int migration;
	
	public GP_birdMigration(){
		migration = 0;
	}
	
	public static GP_birdMigration getInstance(){
		if(instance == null){
			instance = new GP_birdMigration();
			return instance;
		}else{
			return instance;
		}
	}
	
	public void init(){
		Airport.getInstance().queueBGsound();
		migration = 0;
		Airport.getInstance().setFunds(5000);
		DaylightController.isAvailable = false;
	}
	
	public void update(){
		globalUpdate();
		int bCount = Game_world.getInstance().getBirdCount();
		// The flock cap grows with landings as landCount / 15 + 1, up to 6: 0–14 landings allow 1
		// flock, 30 landings allow 3, and 75 or more allow 6.
		if(bCount < Math.min(6, FleetManager.getInstance().getLandCount() / 15 + 1)){
			// Below the cap, a flock spawns only when the random draw hits exactly 20 and a lane
			// is free.
			if(RandomGen.between(0, 200) == 20 && FleetManager.getInstance().laneAvailable())
				FleetManager.getInstance().addBirdFlock(FleetManager.getInstance().getFreeLane());
		}
	}
	
	public void onAircraftDrift(Aircraft ac){
		// class 2: bird flock
		if(ac.getAcClass() == Aircraft.BIRD){
			migration++;
			GameUI.getInstance().setAuxMsg("Flocks Migrated: " + migration);
		}
	}
}
