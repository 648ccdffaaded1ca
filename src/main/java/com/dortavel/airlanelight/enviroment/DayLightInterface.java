/*
 * Callbacks named after each daylight transition, the same ones DayLight invokes on aircraft.
 */
package com.dortavel.airlanelight.enviroment;

public interface DayLightInterface {

	public void onSunrise();
	public void onDay();
	public void onSunset();
	public void onNight();
	public void onDarknessEnds();
}
