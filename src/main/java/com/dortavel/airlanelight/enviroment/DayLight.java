/*
 * Game object that steps the day through four phases and blends the airport's tint colour between
 * them. A countdown of clockSpan ticks calls incrementPhase, and setPhaseOfDay starts a fade from
 * the previous target colour to the new one; each update raises phaseOpacity by delta until it
 * reaches 1. When sunrise or sunset finish fading they start the next phase at once, so between
 * countdowns the cycle rests at noon or night. Completion notifies every aircraft and the airport,
 * and the fade also drives the aircraft darkness alpha.
 */
package com.dortavel.airlanelight.enviroment;

import android.graphics.Canvas;
import android.graphics.Color;

import com.dortavel.airlanelight.aircraft.Aircraft;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.engine.Game_engine;
import com.dortavel.airlanelight.engine.Game_object;
import com.dortavel.airlanelight.engine.Game_world;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.util.Renderer;

import java.util.concurrent.CopyOnWriteArrayList;

public class DayLight extends Game_object{

    private int sunrise;
    private int noon;
    private int sunset;
    private int night;

    private int[] colorArray = new int[4];

    private int currentPhase;
    private int nextPhase;

    /**
     * Starts at 1 (noon) with a sunrise-to-noon fade already running from the constructor.
     */
    private int phaseIndex=1;
    private float phaseOpacity=0.0f;
    private float delta =0.002f;
    private int sWidth = ScreenManager.getInstance().getWidth();
    private int sHeight = ScreenManager.getInstance().getHeight();
    private boolean changing=false;
    private int clockSpan;
    private int timer;
    private int days;
    private boolean isNight;
    
    public DayLight(int cs){
        height = 11000;
        changing = true;
        clockSpan = cs;

        //set color value
        sunrise = Color.argb(160, 0, 0, 64);
        noon = Color.argb(0, 255, 174, 47);
        sunset = Color.argb(128, 255, 174, 47);
        night = Color.argb(255, 0, 0, 0);
        
        currentPhase = sunrise;
        nextPhase = noon;
        
        timer = clockSpan;
        days = 1;				//first day
    }

    @Override
    public void update(){
    	//increment day phase each clockSpan of ticks
    	timer--;
    	if(timer <=0){
    		incrementPhase();
    		timer = clockSpan;
    	}
    	
    	//change the opacity between the phases
    	if(changing){
            // With delta 0.002 a fade takes about 500 ticks; when day phases are switched off the
            // extra 1000 pushes opacity past 1 on the first tick, so each fade finishes at once.
            phaseOpacity = phaseOpacity + delta +(Game_engine.opt_dayPhases?0:1000);		//+1000 to skip phase less fading

            //update aircrafts darkness alpha based on phases
            if(phaseIndex==DaylightController.TIME_NIGHT){			//night setup
                // At night darkness grows with the fade; at sunrise it shrinks from 1 back to 0.
                Aircraft.darknessAlpha = phaseOpacity;
            }else if(phaseIndex==DaylightController.TIME_SUNRISE){    //dawn setup
                Aircraft.darknessAlpha = 1.0f - phaseOpacity;
            }

            //check for phase completion
            if(delta>0 && phaseOpacity>=1.0f){
                phaseOpacity=1.0f;
                changing=false;
                isNight=false;

                //notify aircrafts to update their lighting
                setAircraftLightning(phaseIndex);

                //set currentphase
                currentPhase = phaseIndex;       
                
                switch(phaseIndex){
                	case 0://SUNRISE
                		// Sunrise is transitional: finishing it starts the noon fade and counts a
                		// new day.
                		setPhaseOfDay(phaseIndex + 1);
                        days++;
                        Airport.getInstance().onSunrise();
                		break;
                	case 1://NOON
                		DaylightController.getInstance().setTimeOfDay(DaylightController.TIME_DAY);
                		//set draw options for day
                		Airport.getInstance().onDay();
                		break;
                	case 2://SUNSET
                		// Sunset likewise chains straight into the night fade.
                		setPhaseOfDay(phaseIndex + 1);
                		Airport.getInstance().onSunset();
                		break;
                	case 3://NIGHT
                		DaylightController.getInstance().setTimeOfDay(DaylightController.TIME_NIGHT);
                		//set draw options for night
                		Airport.getInstance().onNight();
                		isNight=true;
                		break;
                }
                
            }
            // Inside the changing branch, so the tint is only pushed while a fade runs or on the
            // tick it completes.
            Airport.getInstance().setDaylightPhaseColor(setColorComponents(currentPhase, nextPhase, phaseOpacity));
        }
    }
    
    public int getPhase() {
		return phaseIndex;
	}
    
    public int getDays(){
    	return days;
    }
    
    public void setPhaseOfDay(int phase){
    	//set phases
        currentPhase = nextPhase;
        // currentPhase took the old target above, so the new fade starts where the last one ended;
        // phase 0 also tells the airport and aircraft that darkness is over. Values outside 0 to 3
        // leave nextPhase unchanged but are still stored in phaseIndex.
        switch(phase){
            case 0:
                nextPhase = sunrise;
                Airport.getInstance().onDarknessEnds();
                setAircraftDarknessEnds();
                break;
            case 1:
                nextPhase = noon;
                break;
            case 2:
                nextPhase = sunset;
                break;
            case 3:
                nextPhase = night;
                break;
        }
        phaseIndex= phase;
        changing = true;
        phaseOpacity=0.0f;
    }
    
    private void setAircraftLightning(int phase){
        CopyOnWriteArrayList<Aircraft> acList = Game_world.getInstance().getAircraftList();
        for(Aircraft ac : acList){
            switch(phase){
                case 0://sunrise
                    ac.onSunrise();
                    break;
                case 1://day
                    ac.onDay();
                    break;
                case 2://sunset
                    ac.onSunset();
                    break;
                case 3://night
                    ac.onNight();
                    break;
            }
        }
    }
    
    private void setAircraftDarknessEnds(){
        CopyOnWriteArrayList<Aircraft> acList = Game_world.getInstance().getAircraftList();
        for(Aircraft ac : acList){
            ac.onDarknessEnds();
        }
    }

    /**
     * sets the per-tick fade step and restarts the phase fading
     */
    public void fadeOut(float d){
        delta = d;
        changing = true;
    }

    @Override
    public void onRemove() {
        
    }

    @Override
    public void renderTo(Renderer r) {
        r.renderDayLight(this);
    }

    public void render(Canvas canvas){
    }

    @Override
    public void saveState() {
        
    }

    @Override
    public void loadState() {
        
    }

    /**
     * Splits both ARGB ints into bytes and blends each linearly: sunrise alpha 160 to noon alpha 0
     * at percent 0.5 gives 80. The same array is reused, so a held reference changes on the next
     * call.
     */
    private int[] setColorComponents(int start, int end, float percent){
        colorArray[0] = ((int)( ((start>>24)&0xFF)*(1-percent)) + (int)( ((end>>24)&0xFF)*(percent) ));
        colorArray[1] = ((int)( ((start>>16)&0xFF)*(1-percent)) + (int)( ((end>>16)&0xFF)*(percent) ));
        colorArray[2] = ((int)( ((start>>8)&0xFF)*(1-percent)) + (int)( ((end>>8)&0xFF)*(percent) ));
        colorArray[3] = ((int)( (start&0xFF)*(1-percent)) + (int)( (end&0xFF)*(percent) ));

        return colorArray;
    }

    public void incrementPhase(){
    	//increase day phase
        int tempPhase = (phaseIndex==3? 0 : phaseIndex+1);
        setPhaseOfDay(tempPhase);
    }
}
