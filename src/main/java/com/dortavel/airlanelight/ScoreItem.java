/*
 * One score record: landing count, player handle, game mode, map and date, all held in public
 * fields.
 */
package com.dortavel.airlanelight;

public class ScoreItem {
	
    public int landings;
	public String handle;
	public String mode;
	public String map;
	public String date;
	
	public ScoreItem(int landings, String handle, String gMode, String gMap, String date){
		this.landings = landings;
		this.handle = handle;
		this.mode = gMode;
		this.map = gMap;
		this.date = date;
		
	}
	
}
