/*
 * Holds the game rules as one lazily created instance. Each update(), unless paused, advances a
 * tick counter, updates the airport and fleet, then checks collisions and weather strikes. Touch
 * callbacks select an aircraft, build an RL_spline path as the player drags, and hand the path to
 * a runway when it lines up on final. The same aircraft selection is shared across the mouse-down,
 * drag-start and drag calls in that order. The siren's sound id in sirenOn also serves as the
 * "siren playing" flag, and the static opt_ fields are filled from shared preferences by
 * updateGameSettings().
 */
package com.dortavel.airlanelight.engine;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dratetec.utils.Debug;
import com.dortavel.airlanelight.Activity_chandra;
import com.dortavel.airlanelight.SoundManager;
import com.dortavel.airlanelight.aircraft.Aircraft;
import com.dortavel.airlanelight.aircraft.FleetManager;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.airport.Runway;
import com.dortavel.airlanelight.enviroment.CloudManager;
import com.dortavel.airlanelight.enviroment.DaylightController;
import com.dortavel.airlanelight.enviroment.WeatherCloud;
import com.dortavel.airlanelight.enviroment.WeatherSystem;
import com.dortavel.airlanelight.graphics.RL_spline;
import com.dortavel.airlanelight.graphics.Vector;
import com.dortavel.airlanelight.screens.GameScreen;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.ui.GameUI;
import com.dortavel.airlanelight.util.Renderer;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/*
	main engine
*/
public class Game_engine {
	private static Game_engine instance = null;
	private Aircraft selectedAircraft;
	private RL_spline tempPath;
	
	private int playCounter;
	
	private int mouseLastMoved;
	
	private Vector prePoint;
	
	// declared settings
	public static boolean opt_dayNight;
	public static boolean opt_flightLevel;
	public static boolean opt_flightNumber;
	public static boolean opt_headOfState;
	public static boolean opt_shadow;
	public static boolean opt_speedBeads;
	public static boolean opt_garyShield;
	public static boolean opt_fastLife;
	public static boolean opt_dayPhases;
	public static boolean opt_oneShot;
	public static boolean opt_increasetouch;
	
	private boolean pause;
	private Vector debugPreviousClickPoint;
	private FleetManager fleet;
	private Renderer renderer;
	private CloudManager cloudMan;
	private Airport airport;
	private GameUI gui;
	
	private int dragLoopCount;
	
	public static Game_engine getInstance(){
		if(instance == null){
			instance = new Game_engine();
			return instance;
		} else {
			return instance;
		}
	}
	
	public Game_engine(){
		fleet = FleetManager.getInstance();
		renderer = new Renderer();
		cloudMan = CloudManager.getInstance();
		airport = Airport.getInstance();
		gui = GameUI.getInstance();
		
		// Field initializers run before this body, so the base limits (40, 20 and 35) are
		// multiplied by Game_object's static scale. That scale must already be set when the first
		// instance is created.
		spacingLimit = (int)(spacingLimit * Game_object.get_scale());
		collisionLimit = (int)(collisionLimit * Game_object.get_scale());
		beadSeparation = (int)(beadSeparation * Game_object.get_scale());
	}
	
	public void start(){
		clearPause();
	}
	
	public void reset(){
		playCounter = 0;
		clearPause();
		sirenOn = 0;
	}
	
	/**
	 * Pausing also stops a siren that is playing, and update() skips all game logic while the flag
	 * is set.
	 */
	public void setPause(){
		pause = true;
		GameUI.getInstance().setPause();
		if(sirenOn > 0){
			clearSiren();
		}
	}
	
	public void clearPause(){
		pause = false;
		GameUI.getInstance().clearPause();
	}
	
	public boolean getPause(){
		return pause;
	}
	
	private int sirenOn;
	private int spacingLimit = 40;
	private int collisionLimit = 20;
	private int beadSeparation = 35;
	
	public int getBeadSeparation(){
		return beadSeparation;
	}
	
	public Renderer getRenderer(){
		return renderer;
	}
	
	public void onLongPress(int x, int y){
		if((opt_flightLevel) &&(selectedAircraft != null)){
			// switch height layer
			if(selectedAircraft != null){
				selectedAircraft.switchFlightLevel();
				SoundManager.getInstance().playChannel(6, SoundManager.sound_button2, 0);
			}
		}
	}
	
	public void onMouseMove(int x, int y){
		// This records the tick of the last pointer move. onDrag uses it to tell whether the
		// pointer has rested.
		mouseLastMoved = playCounter;
	}
	
	/**
	 * A new path starts at the selected aircraft's position. Clearing prePoint and the counter
	 * makes onDrag treat its next call as the first point of this drag.
	 */
	public void onDragStart(int x, int y){
		if(selectedAircraft != null){
			// we have a target so create a new spline
			dragLoopCount = 0;
			prePoint = null;
			tempPath = new RL_spline();
			tempPath.addPoint(selectedAircraft.getPosition());
			if(selectedAircraft.getPayload() != Aircraft.UAV){
				airport.hilightRunway(selectedAircraft);
			}
			tempPath.setLine_alpha(1);
			tempPath.setLine_width(2 * ScreenManager.getUIDrawScale());
			if(DaylightController.getInstance().getTimeOfDay() == DaylightController.TIME_NIGHT){
				tempPath.setDspColor(255, 255, 255);
			}else{
				tempPath.setDspColor(GameUI.r, GameUI.g, GameUI.b);
			}
		}
	}
	
	public void onDrag(int x, int y){
		if(selectedAircraft != null){
			//create a spline between the aircraft and the cursor as the player drags
			selectedAircraft.setPhase(Aircraft.INFLIGHT);
			Vector p = new Vector(x, y);

			// prePoint is cleared at each drag start, so it is this drag's first point.
			if(prePoint == null){prePoint = p;}
			//evenly space points along spline
			if(p.distanceSqrTo(prePoint) > (beadSeparation * beadSeparation)){
				tempPath.addPoint(p.copy());
				prePoint = p;
				dragLoopCount ++;
				// The aircraft starts flying the path once, after the second added point. From
				// then on each call only updates the path with continuePath.
				if(dragLoopCount == 2){
					selectedAircraft.flyPath(tempPath, selectedAircraft.getSpeed(), true);
					selectedAircraft.setShowPath(true);
				}
			}else{
				tempPath.movePoint(tempPath.getPointsArray().size() - 1, (int)p.x, (int)p.y);
			}
			if(dragLoopCount > 1){
				selectedAircraft.continuePath(tempPath, true);
			}
			// check for a landing approach once the pointer has rested for more than one update
			if(playCounter - mouseLastMoved > 1){
				Runway rn = airport.pathOnFinal(selectedAircraft.getSplinePath());
				if(rn != null){
					// A hand-off to the runway needs a matching aircraft class, a path of at least
					// six points and an aircraft that is not a UAV. Clearing selectedAircraft
					// afterwards makes the rest of this drag do nothing.
					if((rn.getAcClass() == selectedAircraft.getAcClass()) && (selectedAircraft.getSplinePath().getPointsArray().size() >= 6) && (selectedAircraft.getPayload() != Aircraft.UAV)){
						rn.setPathForFinal(selectedAircraft);
						selectedAircraft.setPhase(Aircraft.APPROACH);
						rn.getRunwayLights().setColorGreen();
						rn.getRunwayLights().on();
						tempPath.setLine_alpha(.5f);
						selectedAircraft.setUserControlled(opt_oneShot ? false : true);
						selectedAircraft = null;
						SoundManager.getInstance().playChannel(6, SoundManager.sound_button, 0);
					}
				}
			
			}
		}
	}
	
	public void onDragStop(int x, int y){
		airport.clearRunwaysLights();
	}
	
	public void onMouseUp(int x, int y){
		airport.clearRunwaysLights();
	}
	
	public void onMouseDown(int x, int y){
		// Every press is also fed to the debug helper, which pairs consecutive presses.
		debugGetRunwayInfo(x, y);
		
		selectedAircraft = fleet.getAircraftAt(x, y, false);
		// cull if aircraft phase is 2 or greater
		if((selectedAircraft != null) && (selectedAircraft.getPhase() >= Aircraft.ONFINAL)){
			selectedAircraft = null;
		}
		if((selectedAircraft != null) && (selectedAircraft.getPayload() != Aircraft.UAV)){
			airport.hilightRunway(selectedAircraft);
		}
		// toggle speed data on the bead under the touch point
		CopyOnWriteArrayList<Aircraft> al = Game_world.getInstance().getAircraftList();
		Iterator<Aircraft> li = al.iterator();
		while (li.hasNext()){
			Aircraft ac = li.next();
			// check for hit to set aux point speed
			RL_spline sp = ac.getSplinePath();
			// null path error
			if(sp == null){continue;}
			// only planes interact like this
			if(ac.getAcClass() != Aircraft.HEAVY){continue;}
			if(opt_speedBeads){
				int h = sp.getHandleIndex(new Vector(x, y));
				if(h != -1){
					float ad;
					// Pressing a path handle switches its aux value between 0 and 0.5. The loop
					// stops after the first hit, so only one bead changes per press.
					if(ac.getSplinePath().getPointAuxData(h) == 0){
						ad = .5f;
					}else{
						ad = 0f;
					}
					ac.getSplinePath().setPointAuxData(h, ad);
					break;
				}
			}
		}
	}
	
	public void setSiren(){
		// The channel call loops the sound (-1) and returns an id. A positive id both marks the
		// siren as on and is what clearSiren stops.
		sirenOn = SoundManager.getInstance().playChannel(4, SoundManager.danger, -1);	
	}
	
	public void clearSiren(){
		SoundManager.getInstance().stopSound(sirenOn);
		sirenOn = 0;
	}
	
	public boolean getSirenStat(){
		if(sirenOn > 0){
			return true;
		}
		return false;
	}
	
	public void update(){
		if(!pause){
			playCounter ++;
			airport.update();
			fleet.update();
			checkCollision();
			checkWeather();
			cloudMan.update();
			gui.setLanded(fleet.getLandCount());
		}
	}
	
	public void checkWeather(){
		WeatherCloud cloud = WeatherSystem.getInstance().getActiveCloud();
		if(cloud != null){
			// check each and every aircraft
			CopyOnWriteArrayList<Aircraft> al2 = Game_world.getInstance().getAircraftList();
			Iterator<Aircraft> li2 = al2.iterator();
			while (li2.hasNext()){
				Aircraft ac = li2.next();
				// Only user-controlled aircraft that are in flight or on approach and inside the
				// strike zone are hit. They explode with a hold and lose an engine, as in a bird
				// strike.
				if(cloud.isInStrikeZone(ac.getPosition())){
					if((ac.getPhase() == Aircraft.INFLIGHT) || (ac.getPhase() == Aircraft.APPROACH)){
						if(ac.getUserControlled()){
							ac.setHoldOnExplosion(true);
							ac.explode();
							ac.engineFailure();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Checks every ordered pair, so each pair is seen twice, and at most one collision is acted
	 * on per update. Once a warning is set, far pairs no longer clear warnings.
	 */
	public void checkCollision(){
		Game_world gw = Game_world.getInstance();
		float f = ScreenManager.getUIDrawScale();
		boolean warning = false;
		boolean exitLoop = false;
		float cm = 0;
		CopyOnWriteArrayList<Aircraft> al = Game_world.getInstance().getAircraftList();
		Iterator<Aircraft> li = al.iterator();
		while (li.hasNext()){
			Aircraft ac = li.next();
			CopyOnWriteArrayList<Aircraft> al2 = Game_world.getInstance().getAircraftList();
			Iterator<Aircraft> li2 = al2.iterator();
			while (li2.hasNext()){
				Aircraft ac2 = li2.next();
				cm = 0;
				if(ac == ac2){continue;}
				if(ac.getRadarContact() > 0){
					if(ac2.getRadarContact() > 0){
						if((ac.getPhase() != Aircraft.COLLISION) && (ac2.getPhase() != Aircraft.COLLISION)){
							if((ac.getPhase() <= Aircraft.APPROACH) && (ac2.getPhase() <= Aircraft.APPROACH)){
								double d = ac.getPosition().distanceSqrTo(ac2.getPosition());
								// heavy aircraft get a wider spacing and collision margin
								if(ac.getAcClass() == Aircraft.HEAVY){
									cm ++;
								}
								if(ac2.getAcClass() == Aircraft.HEAVY){
									cm ++;
								}
								float sl = spacingLimit + (10 * cm * f);
								float cl = collisionLimit + (10 * cm * f);
								// at least one of the two must be solid and both on the same flight level
								if((d < (sl*sl)) && !(!ac.isSolid() & !ac2.isSolid()) && (ac.flightLevel == ac2.flightLevel)){
									// A warning is skipped only when both payloads have their low
									// two bits equal to 2. The collision test below still applies
									// to such pairs.
									if(((ac.getPayload() & 3) != 2) || ((ac.getPayload() & 3) != (ac2.getPayload() & 3))){
										ac.setWarning(true);
										ac2.setWarning(true);
										warning = true;
									}
									if(d < (cl*cl)){
										// A bird strike means exactly one of the pair is a bird.
										// Birds are removed, and any non-bird explodes; on a bird
										// strike it is also held and loses an engine.
										boolean birdStrike = (ac.getAcClass() == Aircraft.BIRD)^(ac2.getAcClass() == Aircraft.BIRD);
										if(ac.getAcClass() == Aircraft.BIRD){
											gw.removeAircraft(ac);
										}else{
											ac.setHoldOnExplosion(birdStrike);
											ac.explode();
											if(birdStrike){
												ac.engineFailure();
											}
										}
										if(ac2.getAcClass() == Aircraft.BIRD){
											gw.removeAircraft(ac2);
										}else{
											ac2.setHoldOnExplosion(birdStrike);
											ac2.explode();
											if(birdStrike){
												ac2.engineFailure();
											}
										}
									SoundManager.getInstance().playChannel(2, SoundManager.explosion, 0);
									GameScreen.getInstance().getGameplayMan().onCollision(ac, ac2);
									// Set on a collision only, so the scan goes on past close pairs.
									exitLoop = true;
									break;
									}
								}else if(!warning){
									ac.setWarning(false);
									ac2.setWarning(false);
								}
							}
						}
					}
				}
			}
			if(exitLoop){break;}
		}
		// The siren starts only if it is not already playing and stops once no pair is in warning
		// range, so it follows the warning state from one update to the next.
		if((warning) && (sirenOn == 0)){
			setSiren();
		}else if((sirenOn > 0) && (!warning)){
			clearSiren();
		}
	}
	
	public static void updateGameSettings(){
		// Each option falls back to its default here when the key has never been stored.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Activity_chandra.activity);
		opt_dayNight = sp.getBoolean("pref_daynight", false);
		opt_flightLevel = sp.getBoolean("pref_flight_level", true);
		opt_flightNumber = sp.getBoolean("pref_flight_number", false);
		opt_headOfState = sp.getBoolean("pref_head_of_state", true);
		opt_shadow = sp.getBoolean("pref_aircraft_shadow", true);
		opt_speedBeads = sp.getBoolean("pref_speed_beads", true);
		opt_garyShield = sp.getBoolean("pref_gary_shield", false);
		opt_fastLife = sp.getBoolean("pref_fastLife", false);
		opt_dayPhases = sp.getBoolean("pref_day_phases", true);
		opt_oneShot = sp.getBoolean("pref_oneshot", false);
		opt_increasetouch = sp.getBoolean("pref_increase_touch", false);
	}
	
	/**
	 * Every second press prints the midpoint of the two presses, the angle from the first to the
	 * second, and the distance between them, then resets. For example, presses at (0,0) and
	 * (10,20) print x=5.0; y=10.0.
	 */
	private void debugGetRunwayInfo(float x, float y){
		if(debugPreviousClickPoint == null){
			debugPreviousClickPoint = new Vector(x, y);
		}else{
			float halfX = (x - debugPreviousClickPoint.x) / 2f;
			float halfY = (y - debugPreviousClickPoint.y) / 2f;
			Debug.print(("x=" + (debugPreviousClickPoint.x + halfX) + "; y=" + (debugPreviousClickPoint.y + halfY)));
			Debug.print(debugPreviousClickPoint.getAngleToVector(new Vector(x, y)));
			Debug.print(debugPreviousClickPoint.distanceTo(new Vector(x, y)));
			Debug.print("*******");
			debugPreviousClickPoint = null;
		}
	}
	
}
