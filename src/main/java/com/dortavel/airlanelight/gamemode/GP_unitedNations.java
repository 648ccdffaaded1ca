/*
 * Runs the united nations mode, which sends heads of state one at a time. update dispatches the
 * nation at HOSindex when no head-of-state aircraft is active, counter is negative, the mission
 * has not failed and a lane is free. counter drops by one on every update. A head of state landing
 * resets counter to 300, raises HOScount and stacks that nation's flag in the UI.
 */
package com.dortavel.airlanelight.gamemode;

import com.dortavel.airlanelight.NationItem;
import com.dortavel.airlanelight.ResourceManager;
import com.dortavel.airlanelight.aircraft.Aircraft;
import com.dortavel.airlanelight.aircraft.FleetManager;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.engine.Game_world;
import com.dortavel.airlanelight.enviroment.DaylightController;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.ui.GameUI;

public class GP_unitedNations extends Game_playManager{
	public static GP_unitedNations instance;
	public static final int FLAG_MARGIN = 10;	// spacing between each flag
	
	private int counter;
	private int timeSpacing;	// time between HOS arrivals
	private int HOScount;
	private int HOSindex;		// current index of the HOS queue
	
	public GP_unitedNations(){
		timeSpacing = 300;
	}
	
	public static GP_unitedNations getInstance(){
		if(instance == null){
			instance = new GP_unitedNations();
			return instance;
		}else{
			return instance;
		}
	}
	
	public void init(){
		counter = 0;
		HOScount = 0;
		Airport.getInstance().setFunds(5000);
		DaylightController.isAvailable = true;
	}
	
	public void update(){
		globalUpdate();
		FleetManager fm = FleetManager.getInstance();
		// After init counter is 0, so the first update only lowers it to -1 and the first dispatch
		// happens on the second update.
		if(fm.getHOSaircraft() == null && counter < 0 && missionStatus != FAILED && FleetManager.getInstance().laneAvailable()){
			NationItem nation = Game_world.getInstance().getNationByIndex(HOSindex);
			fm.addHeadOfState(nation, FleetManager.getInstance().getFreeLane(), 1);
			HOSindex++;
			nation.visit++;
			if(HOSindex >= Game_world.getInstance().getNationCount())
				HOSindex = 0;
		}
		counter--;
	}
	
	public void onAircraftLanded(Aircraft ac){
		// payload 25: head of state
		if(ac.getPayload() == Aircraft.HOS){
			counter = timeSpacing;
			HOScount++;
			// HOSindex was advanced when the aircraft was dispatched, so HOSindex - 1 is the
			// nation that just landed.
			addNationFlag(HOSindex - 1);
			Airport.getInstance().clearFlag();
		}
	}
	
	private void addNationFlag(int index){
		NationItem nation = Game_world.getInstance().getNationByIndex(index);
		TImage flagImg = ResourceManager.getInstance().getDirectImage("images/flags", nation.id + ".png");
		// HOScount is raised before this call, so flags stack downward from one step below the
		// top. With a flag height of 40 at scale 1, each step is 50, placing flags at 50, 100 and
		// 150.
		int pY = (int)((flagImg.getScaledHeight() + FLAG_MARGIN * ScreenManager.getUIDrawScale()) * HOScount);
		GameUI.getInstance().addImage(8, pY, flagImg, 0);
	}
}
