/*
 * Lazily created singleton over one private SharedPreferences file that holds the logged-in flag
 * and one int per leaderboard ID. Each setter commits synchronously, and getters return false or 0
 * when a key is absent.
 */
package com.dortavel.airlanelight;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalStorage
{
	// Preference ID'S
	public static final String APP_PREF_ID = "Airlane 2";
	public static final String USER_LOGGED_IN = "user_logged_In";
	
	private Context ctx;
	private static LocalStorage instance = null;
	private SharedPreferences pref;
	
	public static LocalStorage getInstance()
	{
		// Created on first use, which needs the application context to be available already.
		if(instance == null) 
		{
			instance = new LocalStorage();
			instance.ctx = AirlaneApplication.getAppContext();
			instance.pref = instance.ctx.getSharedPreferences(APP_PREF_ID, Context.MODE_PRIVATE);
		}
		return instance;
	}
	
	public void setUserIsLoggedIn(boolean loggedin)
	{
		pref.edit().putBoolean(USER_LOGGED_IN, loggedin).commit();
	}
	
	public boolean getUserIsLoggedIn()
	{
		return pref.getBoolean(USER_LOGGED_IN, false);
	}

	public void saveLeaderboardScore(String leaderboardID, int score)
	{
		pref.edit().putInt(leaderboardID, score).commit();
	}
	
	public int getLeaderboardScore(String leaderboardID)
	{
		return pref.getInt(leaderboardID, 0);
	}
}
