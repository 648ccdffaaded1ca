/*
 * Central registry of live game objects: each aircraft and weather cloud goes into the shared
 * world_list and also into its own typed list, and the remove methods take it out of both before
 * calling invalidate and onRemove. world_list is handed out directly, so other code such as
 * DaylightController can insert objects, and process sorts it by Zorder. The typed
 * CopyOnWriteArrayLists are the ones walked for counts and lighting updates, so they can be
 * iterated while entries are removed. Nation data is loaded and shuffled on construction and again
 * on each reset.
 */
package com.dortavel.airlanelight.engine;

import com.dortavel.airlanelight.NationItem;
import com.dortavel.airlanelight.ResourceManager;
import com.dortavel.airlanelight.Zorder;
import com.dortavel.airlanelight.aircraft.Aircraft;
import com.dortavel.airlanelight.enviroment.WeatherCloud;
import com.dortavel.airlanelight.graphics.Vector;
import com.dortavel.airlanelight.screens.ScreenManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

public class Game_world{

    private static Game_world instance = null;      //Singleton instance
    private LinkedList<Game_object> world_list = new LinkedList<Game_object>();
    private CopyOnWriteArrayList<Aircraft> aircraft_list = new CopyOnWriteArrayList<Aircraft>();
    private CopyOnWriteArrayList<WeatherCloud> weatherCloudList = new CopyOnWriteArrayList<WeatherCloud>();
    
    private NationItem[] nationArray;

    public Game_world(){
        reset();
    }
    
    //*********************************************************
    //	PUBLIC STATIC METHODS
    //*********************************************************
    
    public static Game_world getInstance(){
    	if(instance == null){
    		instance = new Game_world();
    		return instance;
    	}else{
    		return instance;
    	}
    }

    /**
     * Reloads and reshuffles the nations and removes every weather cloud; aircraft and other world
     * objects are left in place.
     */
    public void reset(){
    	loadNations();
        removeAllWeatherClouds();
    }

    public LinkedList<Game_object> getWorldList(){
        // Returns the live list, not a copy, so callers that add or remove entries change what
        // process sorts.
        return world_list;			//we could return a collections.synchronizedList
    }

    //*********************************************************
    //	Aircraft METHODS
    //*********************************************************

    //game_world acts as a central repository for the aircrafts
    //these methods help to modify the world list and keep it in one place

    public void addAircraft(Aircraft ac){
    	world_list.add(ac);
        aircraft_list.add(ac);
    }
    
    public CopyOnWriteArrayList<Aircraft> getAircraftList(){
        return aircraft_list;
    }
    
    /**
     * returns the number of aircrafts within distance from aircraft ac1
     */
    public int getNearbyAircraftCount(Aircraft ac1, final float distance){
		int c=0;
		for(Aircraft ac2 : aircraft_list){
			if(ac1!=ac2){
				// Squared distances avoid a square root; the test is strict, so with distance 100
				// an aircraft offset by (60, 80) gives 3600 + 6400 = 10000 and is not counted.
				if(ac1.position.distanceSqrTo(ac2.position)<distance*distance){
					c++;		//increase count of nearby aircrafts
				}
			}
		}
		return c;
	}
    
    public int getBirdCount(){
    	Iterator<Aircraft> li = aircraft_list.iterator();
    	int c=0;
    	while(li.hasNext()){
    		Aircraft ac = li.next();
    		// Birds are matched by aircraft class, while the three counts below match on payload.
    		if(ac.getAcClass()==Aircraft.BIRD)	c++;
    	}
    	return c;
    }

    public int getLifeFlightCount() {
    	Iterator<Aircraft> li = aircraft_list.iterator();
    	int c=0;
    	while(li.hasNext()){
    		Aircraft ac = li.next();
    		if(ac.getPayload()==Aircraft.LIFEGUARD)	c++;
    	}
    	return c;
	}
    
    public int getFighterFlightCount() {
    	Iterator<Aircraft> li = aircraft_list.iterator();
    	int c=0;
    	while(li.hasNext()){
    		Aircraft ac = li.next();
    		if(ac.getPayload()==Aircraft.FIGHTER)	c++;
    	}
    	return c;
	}

	public int getUAVFlightCount(){
    	Iterator<Aircraft> li = aircraft_list.iterator();
    	int c=0;
    	while(li.hasNext()){
    		Aircraft ac = li.next();
    		if(ac.getPayload()==Aircraft.UAV)	c++;
    	}
    	return c;
    }

    public void removeAircraft(Game_object ac){
        // Taken out of both lists first, so onRemove runs after the object is no longer listed
        // anywhere.
        world_list.remove(ac);
        aircraft_list.remove(ac);
        ac.invalidate();
        ac.onRemove();
    }
    
    public void removeAllAircrafts(){
        // The CopyOnWriteArrayList iterator walks a snapshot, so removing entries inside the loop
        // does not disturb it.
        Iterator<Aircraft> li = aircraft_list.iterator();
        while(li.hasNext()){
            removeAircraft(li.next());
        }
    }

    //*********************************************************
	//	WEATHER METHODS
	//*********************************************************
	
    public void addWeatherCloud(WeatherCloud c){
    	world_list.add(c);
    	weatherCloudList.add(c);
    }
    
    public CopyOnWriteArrayList<WeatherCloud> getWeatherCloud(){
    	return weatherCloudList;
    }

    public void removeWeatherCloud(WeatherCloud c){
        world_list.remove(c);
        weatherCloudList.remove(c);
        c.invalidate();
        c.onRemove();
    }
    
    public void removeAllWeatherClouds(){
        Iterator<WeatherCloud> li = weatherCloudList.iterator();
        while(li.hasNext()){
            removeWeatherCloud(li.next());
        }
    }

    /**
     * The bounds start at -50 and reach 50 past the screen width and height, so objects just off
     * screen still count as inside.
     */
    public boolean isOutsideWorld(Vector p) {
        //return true if out of window
        return !p.xyIsWithinArea(-50,-50, ScreenManager.getInstance().getWidth() + 50, ScreenManager.getInstance().getHeight() + 50);
    }
    
    //*********************************************************
	//	GAME_WORLD METHODS
	//*********************************************************
    
    /** sort the worldList by zorder */
    public void process(){
        // Sorted in place; Collections.sort is stable, so objects the Zorder comparator ranks
        // equal keep their insertion order.
        Collections.sort(world_list, new Zorder());
    }
    
    private void loadNations() {
		String[] n = ResourceManager.getInstance().retrieveText("nation data").split("\n");
		this.nationArray = new NationItem[n.length];
		ArrayList<NationItem> tempArray = new ArrayList<NationItem>();
				
		for(int c=0;c<n.length;c++){
			tempArray.add(new NationItem(n[c]));
		}
		
		// Index order changes on every load, so an index from getNationByIndex does not survive a
		// reset; use getNationById when a nation must be found again.
		Collections.shuffle(tempArray);
		// nationArray was sized to the line count, so toArray fills it exactly.
		tempArray.toArray(nationArray);
	}
    
    /** return the total number of nations defined in the nation data */
    public int getNationCount(){
    	return nationArray.length;
    }
    
    /** get the nation at the index (i) */
    public NationItem getNationByIndex(int i){
    	// Out-of-range indexes, negative ones included, fall back to the last nation instead of
    	// throwing: with 5 nations, 7 or -1 returns nationArray[4].
    	if(i<0 || i>=nationArray.length)	i=nationArray.length-1;
    	
    	return nationArray[i];
    }
    
    /** retrieve a nation using its string code */
    public NationItem getNationById(String id){
    	// Linear search by id; returns null when no nation matches.
    	for( NationItem ni : nationArray ){
			if(ni.id.equals(id)){
				return ni;
			}
		}    	
    	return null;
    }
}
