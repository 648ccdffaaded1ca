/*
 * Logging helper that writes every message under the "DFX" tag and skips all output while
 * production is true. Activity_chandra.onResume resets production to false.
 */
package com.dratetec.utils;

import android.util.Log;

public class Debug
{
	// To set the production mode on or off
	public static boolean production = false;

	/**
	 * Counts calls for the life of the process, so each printCounter log shows how often that
	 * point was reached.
	 */
	private static int counter = 0;
	public static void printCounter()
	{
		if(production == false)
		{
			counter++;
			Log.d("DFX", counter+"");	
		}
	}

	public static void print(String st)
	{
		if(production == false)
		{
			if(st == null)
				Log.d("DFX", "[TEXT IS NULL]");
			else
				Log.d("DFX", st);
		}
	}
	public static void print(int st)
	{
		if(production == false) 
			Log.d("DFX", ""+st);
	}
	public static void print(float st)
	{
		if(production == false) 
			Log.d("DFX", ""+st);
	}
	public static void print(double st)
	{
		if(production == false) 
			Log.d("DFX", ""+st);
	}

	/**
	 * Logs only whether the object is null, not its contents.
	 */
	public static void print(Object o)
	{
		if(production == false) 
			Log.d("DFX", o == null ? "Object is NULL" : "Object is NOT NULL");
	}
	
	public static void print(float[] fa)
	{
		if(production == false) 
		{
			String s = "";
			// The output ends with a comma: {1.0, 2.5} logs "1.0,2.5,".
			for(float x : fa)			
				s = s + x + ",";
			Log.d("DFX", s);
		}
	}
	public static void print(boolean b)
	{
		if(production == false) 
		{
			if(b)
				Log.d("DFX", "TRUE");
			else
				Log.d("DFX", "FALSE");
		}
	}
}
