package com.dortavel.airlanelight.enviroment;

import com.dortavel.airlanelight.ResourceManager;
import com.dortavel.airlanelight.engine.Game_object;
import com.dortavel.airlanelight.engine.Game_world;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.graphics.Vector;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.util.RandomGen;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Singleton that spawns weather clouds, and owns the single global lightning and fog objects in
 * the world list. The clouds themselves live in Game_world; cloudCount is a cached size of that
 * list.
 */
public class WeatherSystem{
	// cloud groups
	public static final int CLOUD_NONE = 0;			// no cloud cover
	public static final int CLOUD_LIGHT = 1;		// light cloud cover
	public static final int CLOUD_HEAVY = 2;		// heavy cloud cover
	public static final int CLOUD_THUNDER = 3;		// heavy cloud cover with thunder
	
	private static WeatherSystem instance;		// singleton instance
	
	private int cloudCover;						// current cloud cover
	
	private WeatherCloud activeCloud;			// current cloud striking the airport
	
	private int cloudCount;						// current number of clouds
	
	private int cloudDelay;						// delay between clouds spawn
	private int maxCloudDelay;					// maximum delay between clouds
	private int maxCloudCount;					// maximum number of clouds at a time
	
	private TImage cloudImageArray[];			// image for cloud rendering
	
	private GlobalLightning globalLightning;	// the lightning currently engulfing the air port
	private GlobalFog globalFog;				// current global fog
	
	public WeatherSystem(){
		cloudCover = CLOUD_LIGHT;
		maxCloudDelay = 1000;
		maxCloudCount = 6;
		cloudImageArray = new TImage[3];
		cloudImageArray[0] = ResourceManager.getInstance().retrieveImage("cloud 1");
		cloudImageArray[1] = ResourceManager.getInstance().retrieveImage("cloud 2");
		cloudImageArray[2] = ResourceManager.getInstance().retrieveImage("cloud 3");
		// The constructor ends in CLOUD_NONE. setCloud_none changes no limits, so maxCloudDelay
		// and maxCloudCount keep the values set above until another cover is chosen.
		setCloudCover(CLOUD_NONE);
	}
	
	/**
	* Gets the singleton instance of this class.
	* @return singleton instance
	*/
	public static WeatherSystem getInstance(){
		if(instance == null){
			instance = new WeatherSystem();
			return instance;
		}else{
			return instance;
		}
	}
	
	/**
	 * Leaves the cloud cover and the existing clouds alone. It only drops the active cloud and the
	 * overlays, then re-reads the cloud count.
	 */
	public void reset(){
		activeCloud = null;
		removeGlobalLightning();
		removeGlobalFog();
		syncCloudCount();
	}
	
	/**
	* Sets the current cloud cover.
	* @param cover 0 = none, 1 = light, 2 = heavy
	*/
	public void setCloudCover(int cover){
		// CLOUD_HEAVY and unknown values leave the spawn limits unchanged but are still stored as
		// the cover. Only none and light clear strike timers; thunder keeps existing countdowns.
		switch (cover){
			case CLOUD_NONE:
				setCloud_none();
				defuseThunderClouds();
				break;
			case CLOUD_LIGHT:
				setCloud_light();
				defuseThunderClouds();
				break;
			case CLOUD_THUNDER:
				setCloud_thunder();
				break;
			default:
				break;
		}
		cloudCover = cover;
	}
	
	/**
	* Returns the current cloud cover.
	* @return 0: none, 1: light, 2: heavy
	*/
	public int getCloudCover(){
		return cloudCover;
	}
	
	/**
	* Returns the active cloud if a global lightning exists. Otherwise null is
	* returned.
	* @return active cloud object
	*/
	public WeatherCloud getActiveCloud(){
		// Returns null while no lightning exists, even if a cloud was set.
		return (globalLightning != null && activeCloud != null) ? activeCloud : null;
	}
	
	public void setActiveCloud(WeatherCloud ac){
		activeCloud = ac;
	}
	
	public void removeGlobalLightning(){
		LinkedList<Game_object> wl = Game_world.getInstance().getWorldList();
		if(globalLightning != null){
			wl.remove(globalLightning);
			globalLightning = null;
		}
	}
	
	/**
	 * Any earlier lightning is removed first, so the world list holds at most one lightning object
	 * from this class.
	 */
	public void setGlobalLightning(){
		LinkedList<Game_object> wl = Game_world.getInstance().getWorldList();
		if(globalLightning != null){
			wl.remove(globalLightning);
		}
		GlobalLightning gl = new GlobalLightning();
		wl.add(gl);
		globalLightning = gl;
	}
	
	public void removeGlobalFog(){
		LinkedList<Game_object> wl = Game_world.getInstance().getWorldList();
		if(globalFog != null){
			wl.remove(globalFog);
			globalFog = null;
		}
	}
	
	public void setGlobalFog(){
		LinkedList<Game_object> wl = Game_world.getInstance().getWorldList();
		if(globalFog != null){
			wl.remove(globalFog);
		}
		GlobalFog gl = new GlobalFog();
		wl.add(gl);
		globalFog = gl;
	}
	
	public void endFog(float rate){
		globalFog.fadeOut(rate);
	}
	
	public void update(){
		// New clouds spawn only while there is some cover and the cached count is below the cap.
		if(cloudCover > CLOUD_NONE && cloudCount < maxCloudCount){
			cloudGenerator();
		}
		if(globalLightning != null)
			globalLightning.update();
		if(globalFog != null){
			globalFog.update();
			// A fog that has faded to zero thickness, for example after endFog, is taken out of
			// the world list.
			if(globalFog.getThickness() <= 0)
				removeGlobalFog();
		}
		updateClouds();
		// cloudDelay only goes back to zero when a cloud spawns.
		cloudDelay++;
	}
	
	private void setCloud_none(){
	}
	
	private void setCloud_light(){
		maxCloudDelay = 1000;
		maxCloudCount = 3;
	}
	
	private void setCloud_thunder(){
		maxCloudDelay = 400;
		maxCloudCount = 6;
	}
	
	/**
	* Disables the thunder strike countdown timer for each cloud.
	*/
	private void defuseThunderClouds(){
		Iterator<WeatherCloud> li = Game_world.getInstance().getWeatherCloud().iterator();
		while(li.hasNext()){
			WeatherCloud wc = li.next();
			// A strike time of -1 means the cloud has no strike countdown.
			if(wc.getStrikeTime() >= 0){
				wc.setStrikeTime(-1);
			}
		}
	}
	
	private void updateClouds(){
		Game_world gw = Game_world.getInstance();
		// Clouds drift right and are dropped once 100 px past the right screen edge, so they are
		// fully off-screen.
		int xLimit = ScreenManager.getInstance().getWidth() + 100;
		
		Iterator<WeatherCloud> li = Game_world.getInstance().getWeatherCloud().iterator();
		while(li.hasNext()){
			WeatherCloud wc = li.next();
			wc.update();
			if(wc.getPosition().x > xLimit){
				gw.removeWeatherCloud(wc);
				syncCloudCount();
			}
		}
	}
	
	private void syncCloudCount(){
		cloudCount = Game_world.getInstance().getWeatherCloud().size();
	}
	
	private void cloudGenerator(){
		float scale = ScreenManager.getUIDrawScale();
		// An empty sky gets a cloud at once. Otherwise light cover spawns at most one cloud per
		// 1000 updates, up to 3 clouds.
		if(cloudDelay >= maxCloudDelay || cloudCount == 0){
			if(cloudCover != CLOUD_NONE){
				int cloudType;
				// Thunder always uses image 0, the only type given a strike timer. Other covers
				// pick image 1 or 2.
				if(cloudCover == CLOUD_THUNDER)
					cloudType = 0;
				else
					cloudType = RandomGen.between(1, cloudImageArray.length - 1);
				// The cloud starts off-screen at x = -230 * scale, at a y between 50 * scale and
				// height - 150 * scale. It moves right at 0.4 to 0.75 * scale per update.
				WeatherCloud wc = new WeatherCloud(new Vector(-230 * scale, 
							RandomGen.between(50 * scale, ScreenManager.getInstance().getHeight() - 150 * scale)),
							new Vector(RandomGen.between(0.4f * scale, 0.75f * scale), 0),
							cloudImageArray[cloudType]);
				if(cloudType == 0)
					wc.setStrikeTime(RandomGen.between(500, 1000));
				Game_world.getInstance().addWeatherCloud(wc);
				cloudDelay = 0;
				syncCloudCount();
			}
		}
	}
}
