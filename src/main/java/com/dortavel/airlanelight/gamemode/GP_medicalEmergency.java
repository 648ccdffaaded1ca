/*
 * Runs the medical emergency mode. update spawns life flights under a cap that grows with landings
 * and finds the most urgent life-flight payload timer. It charges a patient death when that timer
 * drops below 30, and otherwise plays heartbeat sounds that speed up as the timer falls. The
 * flatline countdown is shared by the death penalty and the heartbeat, so after a death no beat
 * plays for 150 updates. onAircraftLanded counts landed life flights and shows the total.
 */
package com.dortavel.airlanelight.gamemode;

import com.dortavel.airlanelight.SoundManager;
import com.dortavel.airlanelight.aircraft.Aircraft;
import com.dortavel.airlanelight.aircraft.FleetManager;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.engine.Game_world;
import com.dortavel.airlanelight.enviroment.DaylightController;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.ui.GameUI;
import com.dortavel.airlanelight.util.RandomGen;

import java.util.Iterator;

public class GP_medicalEmergency extends Game_playManager{
	public static GP_medicalEmergency instance;
	
	private int beatDelay;
	private int beatTimer;
	private int flatline;
	
	private int lifeSaved;
	
	public GP_medicalEmergency(){
		beatDelay = 0;
		lifeSaved = 0;
	}
	
	public static GP_medicalEmergency getInstance(){
		if(instance == null){
			instance = new GP_medicalEmergency();
			return instance;
		}else{
			return instance;
		}
	}
	
	public void init(){
		Airport.getInstance().queueBGsound();
		lifeSaved = 0;
		Airport.getInstance().setFunds(5000);
		DaylightController.isAvailable = true;
	}
	
	public int payloadTime(){
		// 100000 is returned when no life flight has a positive timer; update treats that value as
		// no patient aboard.
		int t = 100000;
		Iterator<Aircraft> li = Game_world.getInstance().getAircraftList().iterator();
		while(li.hasNext()){
			Aircraft ac = li.next();
			// payload 5: life flight
			if(ac.getPayload() == Aircraft.LIFEGUARD){
				int pt = ac.getPayloadTimer();
				if(pt > 0 && pt < t)
					t = pt;
			}
		}
		return t;
	}
	
	public void update(){
		globalUpdate();
		
		int bCount = Game_world.getInstance().getLifeFlightCount();
		// Same cap as bird flocks: landCount / 15 + 1, up to 6 life flights at once.
		if(bCount < Math.min(6, FleetManager.getInstance().getLandCount() / 15 + 1)){
			if(RandomGen.between(0, 200) == 20 && FleetManager.getInstance().laneAvailable())
				FleetManager.getInstance().addLifeFlight(FleetManager.getInstance().getFreeLane());
		}
		
		int p = payloadTime();
		flatline--;
		if(p < 30 && flatline <= 0){
			patientDeath();
			// Resetting flatline to 150 stops a second charge until it counts down again, even if
			// the timer stays below 30.
			flatline = 150;
		}
		if(p < 100000){
			// heart monitor simulation
			beatDelay = p / 20;
			if(beatDelay > 0 && flatline <= 0){
				beatTimer--;
				if(beatTimer <= 0){
					beatTimer = beatDelay + 10;
					SoundManager.getInstance().playChannel(7, SoundManager.ekg, 0);
				}
			}
		}
	}
	
	public void patientDeath(){
		SoundManager.getInstance().playChannel(7, SoundManager.flatline, 0);
		Airport.getInstance().removeFromFunds(10000);
		String m =  "Death of Patients: -$10000";
		GameUI.getInstance().addText(ScreenManager.getInstance().textRightAlignX(m), (int)(20 * ScreenManager.getUIDrawScale()), m, 200);
	}
	
	public void onAircraftLanded(Aircraft ac){
		if(ac.getPayload() == Aircraft.LIFEGUARD){
			lifeSaved++;
			GameUI.getInstance().setAuxMsg("Life Saved: " + lifeSaved);
		}
	}
}
