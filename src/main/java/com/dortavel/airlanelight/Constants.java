/*
 * Integer IDs shared across the game. One set names screens and menus, and the other names
 * gameplay events; all are compared as plain ints.
 */
package com.dortavel.airlanelight;

public class Constants 
{
	// Menu ID's
	public static final int SPLASH = 0;
	public static final int MENU = 1;
	public static final int GAME = 2;
	public static final int SETTINGS = 3;
	public static final int INTERMISSION = 4;
	public static final int WORKLOAD = 5;
	public static final int TRANSIT_FLIGHTS = 6;
	public static final int HELP = 7;
	public static final int CREDITS = 8;
	public static final int SCORE = 9;
	public static final int STORY_BREAK = 10;
	public static final int COMING_SOON = 11;
	public static final int AIRPORT_SELECT = 6;
	public static final int AIR_SHOW = 7;
	
	// EVENT ID's
	public static final int CALM_DAY = 0;
	public static final int BIRD_MIGRATION = 2;
	public static final int MEDICAL_EMERGENCY = 3;
	public static final int FORGOTTEN_PORT = 4;
	public static final int LOST_AT_SEA = 5;
	public static final int UNITED_NATIONS = 1;
	
}
