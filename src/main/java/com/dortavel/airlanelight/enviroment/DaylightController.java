/*
 * Singleton that owns the current DayLight object and an on-screen analog clock. reset rebuilds
 * the clock and swaps a fresh DayLight into the world list, update ticks both, and
 * renderAnalogClock draws the clock with the day count below it. The TIME_ constants are the phase
 * indexes DayLight switches on.
 */
package com.dortavel.airlanelight.enviroment;

import android.graphics.Canvas;

import com.dortavel.airlanelight.engine.Game_object;
import com.dortavel.airlanelight.engine.Game_world;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.util.AnalogClock;

import java.util.LinkedList;

public class DaylightController{
	
	public static DaylightController instance=null;
	public static boolean isAvailable=false;
	private int clockSpan=4000;		//ticks per day phase
	private DayLight phase;
	public static final int DEBUG_SPEED=1;
	
	//drawable properties
	private AnalogClock daylightClock;
	private int dayTextX;
	private int dayTextY;
	
	//time of day phases
	public static final int TIME_SUNRISE	=0;
	public static final int TIME_DAY		=1;
	public static final int TIME_SUNSET		=2;
	public static final int TIME_NIGHT		=3;

	public DaylightController(){
		//init clock
		final float clockSize=30*ScreenManager.getUIDrawScale();
		// With UI scale 1, clockSize is 30, so the clock sits at x = width/2 - 30, y = 35, and the
		// day text at y = 60 + 23 = 83; the last argument is 4320 / 4000 = 1.08.
		daylightClock = new AnalogClock(
			(ScreenManager.getInstance().getWidth()/2) - clockSize, 
			clockSize+(5.0f * ScreenManager.getUIDrawScale()), 
			clockSize, 
			4320.0f/clockSpan
		);
		
		//position for clock text
		dayTextX =(int)((ScreenManager.getInstance().getWidth()/2) - (55*ScreenManager.getUIDrawScale()));
		dayTextY =(int)((clockSize*2)+(23*ScreenManager.getUIDrawScale()));
		
		reset();
	}
	
	public static DaylightController getInstance(){
		if(instance==null){
			instance = new DaylightController();
			return instance;
		}else{
			return instance;
		}
	}
	
	
	public void reset(){
		daylightClock.reset();
		initDayLightPhase();
	}
	
	public int getDays(){
		// Falls back to day 1 before any DayLight exists.
		return phase!=null?phase.getDays():1;
	}
	
	public void resetClock(){
		daylightClock.reset();
	}
	
	public void setTimeOfDay(int timeMode){
		//is set in dayLight method
	}

	private void initDayLightPhase(){
		LinkedList<Game_object> wl = Game_world.getInstance().getWorldList();
		// The previous DayLight is removed first so a reset never leaves two of them in the world
		// list.
		if(phase!=null)	wl.remove(phase);
		phase = new DayLight(clockSpan);
		wl.add(phase);
	}

	public int getTimeOfDay(){
		return phase.getPhase();
	}
		
	
	public void update(){
		phase.update();
		daylightClock.update();
	}
	
	public void renderAnalogClock(Canvas canvas){
		daylightClock.render(canvas);
		TImage.setMediumFontSize();
		TImage.drawText("Day : " + phase.getDays(), dayTextX, dayTextY, canvas);
	}
}
