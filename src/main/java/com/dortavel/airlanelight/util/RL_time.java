/*
 * Returns the current date from the default Calendar, formatted with the pattern "MMM dd, yyyy".
 */
package com.dortavel.airlanelight.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RL_time
{
	public RL_time()
	{
		
	}
	public static String getDate(int f)
	{
		Calendar cal_now = Calendar.getInstance();
		SimpleDateFormat sdf=new SimpleDateFormat("MMM dd, yyyy");
		return sdf.format(cal_now.getTime());
		
	}
}
