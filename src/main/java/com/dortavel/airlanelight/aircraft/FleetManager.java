/*
 * Spawns arriving aircraft on eight compass lanes around the screen centre, advances them each
 * frame and removes those that land or drift away, for a single shared instance. update() decides
 * when to spawn, picks a lane through getFreeLane(), and calls one of the add methods, which place
 * the aircraft one lane-distance from the centre and give it a path inward. laneArray is the
 * shared occupancy record: add methods mark a lane taken, and clearLane, lockOppositeLane and
 * clearOppositeLane edit it. A head-of-state flight and a medical heartbeat run beside normal
 * traffic. startHOSgreetings needs addHeadOfState to have stored a nation first.
 */
package com.dortavel.airlanelight.aircraft;

import android.graphics.Canvas;

import com.dortavel.airlanelight.NationItem;
import com.dortavel.airlanelight.SoundManager;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.airport.Runway;
import com.dortavel.airlanelight.engine.Game_engine;
import com.dortavel.airlanelight.engine.Game_world;
import com.dortavel.airlanelight.graphics.RL_spline;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.graphics.Vector;
import com.dortavel.airlanelight.screens.GameScreen;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.ui.GameUI;
import com.dortavel.airlanelight.util.RandomGen;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class FleetManager {

	// aircraft lanes
	private int headingSpacing = 45;
	/**
	 * One entry per lane, 0 meaning free and 1 taken; lane i spawns on heading 45*i+10 degrees.
	 */
	private float[] laneArray; 
	/**
	 * Copied into minTimeSeparation by addLandingAircraft when fast mode is off; the fast value
	 * replaces it when it is on.
	 */
	private int minTimeSeparation_norm = 200; // number of frames
	private int minTimeSeparation_fast = 100;
	/**
	 * Stays 0 until addLandingAircraft runs, so other landing types space flights only by the
	 * landCount reduction.
	 */
	private int minTimeSeparation;
	private int anthemID = 0;
	/**
	 * Survives reset(), unlike landCount, so it can span several sessions; it is set and cleared
	 * only through its own methods.
	 */
	private int totalLandCount;
	private int latestFlightTime; // frame count when the last flight was added
	/**
	 * Applied only by moveAircraftTo; loop paths and bird flocks use their speeds unscaled.
	 */
	private float speedMultiplier = 1.75f;
	/**
	 * Counts down on each medical beat update; after a patient death it is set to 150, muting
	 * beats until it reaches 0 again.
	 */
	private int flatline;
	
	private int landCount; // for regulating flow rate
	
	private boolean patientDeath = false;
	private boolean medicalBeatActive = false;
	private int beatTimer;
	private int beatDelay = 0;
	/**
	 * Cleared in update() once the aircraft reports itself invalid, so callers can get null.
	 */
	private Aircraft HOSAircraft;
	
	private NationItem nation;
	/**
	 * -1 means mixed traffic through addLandingAircraft; any other value picks one spawner, and a
	 * value matching no case spawns nothing while still restarting the spacing timer.
	 */
	private int landingType = -1;
	
	private static FleetManager instance;
	
	/**
	 * Created on the first call, with init() building the lane table before the instance is
	 * returned.
	 */
	public static FleetManager getInstance() {
		
		if(instance == null){
			instance = new FleetManager();
			instance.init();
			return instance;
		} else
			return instance;
	}
	
	private void init(){
		
		// 360/45 gives 8 lanes, indices 0 to 7.
		laneArray = new float[360/headingSpacing];
		blockInvalidLanes();
	}
	
	public void reset(){
		
		landCount = 0;
		anthemID = 0;
		Game_world.getInstance().removeAllAircrafts();
		laneArray = new float[360/headingSpacing]; // re-load the lane array
		blockInvalidLanes();
		landingType = -1;
	}
	
	public void resetTotalLandCount(){
		
		totalLandCount = 0;
	}
	
	public void setTotalLandCount(int l){
		
		totalLandCount = l;
	}
	
	public int getTotalLandCount(){
		
		return totalLandCount;
	}
	
	/**
	 * Raises both the per-session and the total counter, so reset() can clear one without the
	 * other.
	 */
	private void addLandCount(){
		
		landCount ++;
		totalLandCount ++;
	}
	
	public void setLandCount(int lc){
		
		landCount = lc;
	}
	
	public int getLandCount(){
		
		return landCount;
	}
	
	public Aircraft getHOSaircraft(){
		
		return HOSAircraft;
	}
	
	public int getAnthemID(){
		
		return anthemID;
	}
	
	public void setLandingType(int s){
		
		landingType = s;
	}
	
	public int getLandingType(){
		
		return landingType;
	}
	
	/**
	 * Returns the smallest positive timer among LIFEGUARD aircraft, or 100000 when none has one.
	 * Example: timers 0, 450 and 300 give 300, because the 0 is skipped.
	 */
	public int payloadTime(){
		
		int t = 100000;
		
		for(Aircraft ac : Game_world.getInstance().getAircraftList()){
			if(ac.getPayload() == Aircraft.LIFEGUARD){
				int pt = ac.getPayloadTimer();
				if(pt > 0 && pt < t)
					t = pt;
			}
		}
		
		return t;
	}
	
	public void update(){
		
		Game_world gw = Game_world.getInstance();
		int lane;
		
		// Drops the reference before spawning so getHOSaircraft never returns a finished aircraft.
		if(HOSAircraft != null && HOSAircraft.isInvalid())
			HOSAircraft = null;
		
		// Counted before any spawn this frame, so the first-aircraft spawn below is not included
		// in the 20-aircraft limit check.
		int acCount = gw.getAircraftList().size();
		
		// with no aircraft present, add one right away
		lane = getFreeLane();
		// An empty sky gets a flight at once, with no random draw and no spacing check.
		if(acCount == 0){
			
			if(landingType == -1)
				addLandingAircraft(lane);
			else {
				
				switch(landingType){
				
				case Aircraft.LIGHT:
					addLightFlight(lane);
					break;
				case Aircraft.BIRD:
					addBirdFlock(lane);
					break;
				case Aircraft.LIFEGUARD:
					addLifeFlight(lane);
					break;
				case Aircraft.UAV:
					addUAVFlight(lane);
					break;
				}
			}
			
			// reset the latest flight
			latestFlightTime = ScreenManager.getInstance().getFrameCount();
		}
		

		// A new flight needs a free lane, fewer than 20 aircraft, a random draw of 60, and enough
		// frames since the last one. The gap shrinks by one frame per landing, up to 100: normal
		// mode with 40 landings needs more than 160 frames, and after 100 landings more than 100.
		// minTimeSeparation is set only by addLandingAircraft.
		if(acCount < 20 && RandomGen.between(0,100) == 60 && lane >= 0 && // don't add aircraft if lane is full
				(ScreenManager.getInstance().getFrameCount() - latestFlightTime) > minTimeSeparation - Math.min(100, landCount)){ // random
			// create a new aircraft
			if(landingType == -1)
				addLandingAircraft(lane);
			else {
				switch(landingType){
				
				case Aircraft.LIGHT:
					addLightFlight(lane);
					break;
				case Aircraft.BIRD:
					addBirdFlock(lane);
					break;
				case Aircraft.LIFEGUARD:
					addLifeFlight(lane);
					break;
				case Aircraft.UAV:
					addUAVFlight(lane);
					break;
				}
			}
			
			// reset the latest flight
			latestFlightTime = ScreenManager.getInstance().getFrameCount();
		}
		
		// update the aircraft
		for(Aircraft p: gw.getAircraftList()){
			
			// The list is a CopyOnWriteArrayList, so its iterator walks a snapshot and the
			// removals below do not disturb this loop.
			p.update();
			
			if(p.getPhase() == Aircraft.APPROACH){
				// An approaching aircraft switches to final only after it reaches its path end
				// inside a runway threshold.
				if(p.fromEndPoint() == 0){
					Runway rn = Airport.getInstance().inThreshold(p.getPosition());
					if(rn != null)
						p.setPhase(Aircraft.ONFINAL);
				}
			}
			
			// Only aircraft that have had radar contact count as drifting out, so a new spawn
			// off-screen is not removed at once.
			if(p.getRadarContact() > 0 && gw.isOutsideWorld(p.getPosition())){
				
				GameScreen.getInstance().getGameplayMan().onAircraftDrift(p);
				gw.removeAircraft(p);
			} else if(!p.isActive()){ // aircraft finished
				
				// A finished aircraft counts as landed only in TOUCHDOWN phase; others are removed
				// without scoring.
				if(p.getPhase() == Aircraft.TOUCHDOWN){
					addLandCount();
					GameScreen.getInstance().getGameplayMan().onAircraftLanded(p);
				}
				
				gw.removeAircraft(p);
			}
		}
		
		// medical mode, heartbeat beep
		if(medicalBeatActive)
			updateMedicalBeat();
	}

	/**
	 * Stores the nation for startHOSgreetings, sends a HEAVY aircraft on a loop path, and marks it
	 * not user-controlled.
	 */
	public Aircraft addHeadOfState(NationItem nation, int lane, int loopCount) {
		
		this.nation = nation;
		
		Vector centerVector = new Vector(ScreenManager.getInstance().getWidth()/2,ScreenManager.getInstance().getHeight()/2);
		// Width/1.5 instead of the full width spawns the state flight closer to the centre than
		// normal traffic.
		Vector pathVector = new Vector(0,ScreenManager.getInstance().getWidth()/1.5f); 
		// Example: lane 2 gives 45*2+10 = 100 degrees.
		int heading = (headingSpacing*lane)+10;
		pathVector.rotate(heading);
		Vector remoteVector = pathVector.addCopy(centerVector);
		
		Aircraft ac = new Aircraft(Aircraft.HEAVY, remoteVector);
		Game_world.getInstance().addAircraft(ac);
		
		laneArray[lane] = 1;
		ac.setHeadingIndex(lane);
		
		// flyPath is called directly, so speedMultiplier is not applied; the speed is 0.5 times
		// the UI scale.
		ac.flyPath(getLoopPath(ac, new Vector(200,100),loopCount), (float) (0.5*ScreenManager.getUIDrawScale()), false); 
		
		ac.setUserControlled(false);
		ac.setPayload(Aircraft.HOS);
		
		ac.setPhase(Aircraft.APPROACH);
		
		ac.flightNumber = "HS-" + nation.country;
		
		HOSAircraft = ac;
		
		return ac;
	}
	
	/**
	 * Reads nation.id and nation.country, so addHeadOfState must have run and endHOSgreetings must
	 * not have run since.
	 */
	public void startHOSgreetings(){
		
		anthemID = SoundManager.getInstance().playMusic(nation.id,true);
		Airport.getInstance().setBGsound(nation.id,true);
		
		String m = "NOW ARRIVING: HEAD OF STATE FROM " + nation.country;
		GameUI.getInstance().addText((int)(ScreenManager.getInstance().textRightAlignX(m)-(10*ScreenManager.getUIDrawScale())),(int)(20*ScreenManager.getUIDrawScale()), m, 200);
		Airport.getInstance().setFlag(nation.id);
	}
	
	/**
	 * Nulls the nation, so a later startHOSgreetings needs another addHeadOfState first.
	 */
	public void endHOSgreetings(){
		
		nation = null;
		anthemID = 0;
		Airport.getInstance().clearFlag();
		SoundManager.getInstance().endMusic(false);
	}
	
	/**
	 * Picks a random class, sets the spacing for update(), and sends the aircraft straight at the
	 * centre at a class-based speed.
	 */
	public Aircraft addLandingAircraft(int lane){

		Vector centerVector = new Vector(ScreenManager.getInstance().getWidth()/2,ScreenManager.getInstance().getHeight()/2);
		Vector pathVector = new Vector(0,ScreenManager.getInstance().getWidth()); 
		int heading = (headingSpacing*lane)+10;
		pathVector.rotate(heading);
		Vector remoteVector = pathVector.addCopy(centerVector);
		
		// The class is drawn from between(0, 1) and passed straight to the constructor as the
		// class value.
		Aircraft ac = new Aircraft(RandomGen.between(0, 1), remoteVector);
		Game_world.getInstance().addAircraft(ac);
		
		float sp = 1;
		float speedTolerance = 1;
		float defaultSpeed = 1;
		// Fast mode sets the shorter spacing, a 1.2 base speed and a random tolerance from 0.8 up
		// to but not including 1.2.
		if(Game_engine.opt_fastLife){
			minTimeSeparation = minTimeSeparation_fast;
			// random speed
			speedTolerance = 0.8f + (float)(Math.random() * 0.4f);
			defaultSpeed = 1.2f;
		} else
			minTimeSeparation = minTimeSeparation_norm;
		

		// Normal mode, scale 1: LIGHT gets 0.6 and HEAVY 0.8, then 1.05 and 1.4 after the 1.75
		// multiplier. A class matching neither case keeps speed 1.
		switch(ac.getAcClass()){

		case Aircraft.LIGHT:
			sp = 0.6f * defaultSpeed * ScreenManager.getUIDrawScale() * speedTolerance;
			break;
		case Aircraft.HEAVY:
			sp = defaultSpeed * 0.8f * ScreenManager.getUIDrawScale() * speedTolerance;
			break;
		}
		
		// Taking the lane here keeps getFreeLane from handing it out again until clearLane runs.
		laneArray[lane] = 1;
		ac.setHeadingIndex(lane);
		
		moveAircraftTo(ac,centerVector, sp);
		
		return ac;
	}
	
	public Aircraft addLightFlight(int lane){

		Vector centerVector = new Vector(ScreenManager.getInstance().getWidth()/2,ScreenManager.getInstance().getHeight()/2);
		Vector pathVector = new Vector(0,ScreenManager.getInstance().getWidth()); 
		int heading = (headingSpacing*lane)+10;
		pathVector.rotate(heading);
		Vector remoteVector = pathVector.addCopy(centerVector);
		
		Aircraft ac = new Aircraft(Aircraft.LIGHT, remoteVector);
		Game_world.getInstance().addAircraft(ac);
		
		// Same speed as a normal-mode LIGHT landing aircraft, without fast-mode variation.
		float sp = 0.6f * ScreenManager.getUIDrawScale();
		
		laneArray[lane] = 1;
		ac.setHeadingIndex(lane);
		
		moveAircraftTo(ac,centerVector, sp);
		
		return ac;
	}
	
	public Aircraft addLifeFlight(int lane){
		
		Vector centerVector = new Vector(ScreenManager.getInstance().getWidth()/2,ScreenManager.getInstance().getHeight()/2);
		Vector pathVector = new Vector(0,ScreenManager.getInstance().getWidth()); 
		int heading = (headingSpacing*lane)+10;
		pathVector.rotate(heading);
		Vector remoteVector = pathVector.addCopy(centerVector);
		
		Aircraft ac = new Aircraft(Aircraft.LIGHT, remoteVector);
		ac.setPayload(Aircraft.LIFEGUARD);
		// This timer feeds payloadTime, which drives the heartbeat rate and the flatline check.
		ac.setPayloadTimer(1900);
		Game_world.getInstance().addAircraft(ac);
		laneArray[lane] = 1;
		ac.setHeadingIndex(lane);
		float sp = 0.6f * ScreenManager.getUIDrawScale();
		moveAircraftTo(ac,centerVector, sp);
		
		return ac;
	}
	
	public Aircraft addUAVFlight(int lane){
		
		Vector centerVector = new Vector(ScreenManager.getInstance().getWidth()/2,ScreenManager.getInstance().getHeight()/2);
		Vector pathVector = new Vector(0,ScreenManager.getInstance().getWidth()); 
		int heading = (headingSpacing*lane)+10;
		pathVector.rotate(heading);
		Vector remoteVector = pathVector.addCopy(centerVector);
		
		Aircraft ac = new Aircraft(Aircraft.LIGHT, remoteVector);
		ac.setPayload(Aircraft.UAV);
		Game_world.getInstance().addAircraft(ac);
		laneArray[lane] = 1;
		ac.setHeadingIndex(lane);
		// The fastest spawner: 1.5 times scale, then 1.75 in moveAircraftTo.
		float sp = 1.5f * ScreenManager.getUIDrawScale();
		moveAircraftTo(ac,centerVector, sp);
		
		return ac;
	}
	
	public Aircraft addFighterFlight(int lane){
		
		Vector centerVector = new Vector(ScreenManager.getInstance().getWidth()/2,ScreenManager.getInstance().getHeight()/2);
		Vector pathVector = new Vector(0,ScreenManager.getInstance().getWidth()); 
		int heading = (headingSpacing*lane)+10;
		pathVector.rotate(heading);
		Vector remoteVector = pathVector.addCopy(centerVector);
		
		Aircraft ac = new Aircraft(Aircraft.LIGHT, remoteVector);
		ac.setPayload(Aircraft.FIGHTER);
		Game_world.getInstance().addAircraft(ac);
		laneArray[lane] = 1;
		ac.setHeadingIndex(lane);
		// Fighter flights are not chosen by update(); callers must supply the lane themselves.
		float sp = 1.0f * ScreenManager.getUIDrawScale();
		moveAircraftTo(ac,centerVector, sp);
		
		return ac;
	}
	
	public void addBirdFlock(int lane){
		
		Vector centerVector = new Vector(ScreenManager.getInstance().getWidth()/2,ScreenManager.getInstance().getHeight()/2);
		Vector pathVector = new Vector(0,ScreenManager.getInstance().getWidth()); 
		int heading = (headingSpacing*lane)+10;
		pathVector.rotate(heading);
		Vector remoteVector = pathVector.addCopy(centerVector);
		
		Aircraft ac = new Aircraft(Aircraft.BIRD, remoteVector);
		laneArray[lane] = 1;
		ac.setHeadingIndex(lane);
		
		Game_world.getInstance().addAircraft(ac);
		
		// Uses flyDirect at 0.2 times scale, so speedMultiplier does not touch flocks.
		ac.flyDirect(centerVector, 0.2f * ScreenManager.getUIDrawScale());
		

	}
	
	/**
	 * Builds a two-point spline from a copy of the current position to a copy of the destination,
	 * and passes the speed times 1.75.
	 */
	public void moveAircraftTo(Aircraft ac, Vector dst, float speed){

		RL_spline path = new RL_spline();
		path.addPoint(ac.getPosition().copy());
		path.addPoint(dst.copy());
		
		ac.flyPath(path, speedMultiplier * speed ,true); 

	}
	
	/**
	 * Builds the circling path for the state flight, ending in a runway approach; it returns null
	 * when no runway is free.
	 */
	private RL_spline getLoopPath(Aircraft ac, Vector origin, int loopCount){
		
		RL_spline ls = new RL_spline();
		// Raised for the loop because the corner points sit close together.
		ls.setRes(60); // set resolution high for loop
		ls.addPoint(ac.getPosition());
		
		Vector centerVector = new Vector(ScreenManager.getInstance().getWidth()/2,ScreenManager.getInstance().getHeight()/2);
		
		// Each loop goes through the centre, then origin and the offsets (400,25), (400,250) and
		// (25,250) from it, all scaled by the UI scale.
		for(int l=0; l<loopCount; l++){
			ls.addPoint(centerVector);
			ls.addPoint(origin.multiplyScalarCopy(ScreenManager.getUIDrawScale()));
			ls.addPoint(origin.addScalarCopy(400,25).multiplyScalarCopy(ScreenManager.getUIDrawScale()));
			ls.addPoint(origin.addScalarCopy(400,250).multiplyScalarCopy(ScreenManager.getUIDrawScale()));
			ls.addPoint(origin.addScalarCopy(25,250).multiplyScalarCopy(ScreenManager.getUIDrawScale()));
		}
		// final path, attach runway
		Runway rn = Airport.getInstance().getAvailableRunway(ac);
		// The runway appends its final-approach points to the same spline.
		if(rn != null)
			rn.addVectorFinal(ls);
		else // none available, go around!
			ls = null;
			
		return ls;
	}
	
	/**
	 * Tries up to 10 random lanes so lanes don't fill in index order, then scans from lane 0.
	 */
	public int getFreeLane(){

		int t = 0;
		int limit = 10;
		int li;
		// try random lanes first so they aren't filled in linear order
		
		do {
			li = RandomGen.between(0,laneArray.length-1);
			if(laneArray[li] == 0)
				return li;
			t++;
		} while(t < limit);
		
		// just get the first available
		for(int c=0; c<laneArray.length; c++){
			if(laneArray[c] == 0){
				li = c;
				return li;
			}
		}
		
		// Every lane is taken; update() checks lane >= 0 only for its random spawn, not for the
		// empty-sky one.
		return -1; // not available
	}
	
	public boolean laneAvailable(){
		
		// Runs the same random search, so each call may draw different lanes.
		return getFreeLane() > 0;
	}
	
	/**
	 * Lanes 0 and 4 are each other's opposites.
	 */
	public void blockInvalidLanes(){
		
		// block off lanes 0 and 4
		laneArray[0] = 1;
		laneArray[4] = 1;
	}
	
	/**
	 * The opposite lane is lane±4, so lane 6 gives 2. Returns true only if that lane was free and
	 * this call took it.
	 */
	public boolean lockOppositeLane(int lane){
		
		int ln;
		// default NO
		boolean r = false;
		if(lane >= 4)
			ln = lane - 4;
		else
			ln = lane + 4;
		
		if(laneArray[ln] == 0){// check the opposite lane, and block it as well
			laneArray[ln] = 1;
			r = true;
		}
		
		return r;
	}
	
	/**
	 * Frees the opposite lane whether or not lockOppositeLane took it.
	 */
	public void clearOppositeLane(int lane){
		
		int ln;
		
		if(lane >= 4)
			ln = lane - 4;
		else
			ln = lane + 4;
		
		laneArray[ln] = 0;
	}

	/**
	 * Draws a red line for each taken lane except 0 and 4, then sets the colour back to white.
	 */
	public void debugLanes(Canvas canvas){
	
		for(int ln=0; ln<laneArray.length; ln++){

			if(laneArray[ln] == 1){
				
				if(ln != 0 && ln != 4){

					// get opposite lane, as lane will have the other iterated lane
					int ln2;
					
					if(ln >= 4)
						ln2 = ln - 4;
					else
						ln2 = ln + 4;
					
					TImage.setColor(255, 0, 0);
					// The coordinates assume an 800 by 480 screen centred on (400,240).
					switch(ln2){
		
					case(0):
						TImage.drawLine(400,0,  400,240, canvas);
						break;
					case(1):
						TImage.drawLine(800,0, 400,240, canvas);
						break;
					case(2):
						TImage.drawLine(800,240, 400,240, canvas);
						break;
					case(3):
						TImage.drawLine(800,480, 400,240, canvas);
						break;
					case(4):
						TImage.drawLine(400,480, 400,240, canvas);
						break;
					case(5):
						TImage.drawLine(0,480, 400,240, canvas);
						break;
					case(6):
						TImage.drawLine(0,240, 400,240, canvas);
						break;
					case(7):
						TImage.drawLine(0,0, 400,240, canvas);
						break;
					case(8):
						TImage.drawLine(400,0, 400,240, canvas);
						break;
					}
					TImage.setColor(255, 255, 255);
				}
			}
		}
	}
	
	/**
	 * The add methods never free a lane themselves, so a lane stays taken until a caller clears
	 * it.
	 */
	public void clearLane(int li){
		
		laneArray[li] = 0;
	}
	
	/**
	 * Returns the first hit in list order; when allAC is false, aircraft not under user control
	 * are skipped.
	 */
	public Aircraft getAircraftAt(int x, int y, boolean allAC){
		
		CopyOnWriteArrayList<Aircraft> al = Game_world.getInstance().getAircraftList();
		
		for(Aircraft aircraft: al){
			if(aircraft.getUserControlled() || allAC){
				if(aircraft.pointInArea(new Vector(x,y)))
					return aircraft;
			}
		}
		return null;
	}
	
	/**
	 * Reads and clears the flag in one call, so each death is reported once.
	 */
	public boolean getFlatLine(){
		
		boolean c = patientDeath;
		patientDeath = false;
		return c;
	}
	
	public void startMedicalBeat(){
		
		medicalBeatActive = true;
	}
	
	public void stopMedicalBeat(){
		
		medicalBeatActive = false;
	}
	
	/**
	 * Paces the heartbeat sound from the lowest lifeguard timer and raises the death flag when
	 * that timer runs low.
	 */
	private void updateMedicalBeat(){
		
		int p = payloadTime();
		flatline --;
		
		// A timer under 30 sets the flag; the 150-step flatline then blocks beeps and any repeat
		// flag.
		if(p < 30 && flatline <= 0){ 
			patientDeath = true;
			flatline = 150;
		}
		
		if(p < 100000){
			// Example: timer 400 gives a delay of 20, so a beep every 30 calls. Timers under 20
			// give 0 and no beeps.
			beatDelay = p/20;
			if(beatDelay > 0 && flatline <= 0){
				
				beatTimer --;
				if(beatTimer <= 0){
					beatTimer = beatDelay + 10;
					SoundManager.getInstance().playChannel(2, SoundManager.ekg, 0);
				}
			}
		}
		
	}
	
	/**
	 * Removal during iteration works because the iterator walks a snapshot of the list.
	 */
	public void removeAircraftType(int acClass){
		
		CopyOnWriteArrayList<Aircraft> aircraft_list = Game_world.getInstance().getAircraftList();
		Iterator<Aircraft> li = aircraft_list.iterator();
				
		while(li.hasNext()){
			Aircraft ac = li.next();
			if(ac.getAcClass() == acClass)
				Game_world.getInstance().removeAircraft(ac);
		}
	}
}
