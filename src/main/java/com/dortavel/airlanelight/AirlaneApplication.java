package com.dortavel.airlanelight;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps the application context for the classes that have no activity at
 * hand (LocalStorage, Activity_chandra.getVersion, Game_playManager.updateLeaderBoard).
 */
public class AirlaneApplication extends Application
{
	private static Context context;

	@Override
	public void onCreate()
	{
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getAppContext()
	{
		return context;
	}
}
