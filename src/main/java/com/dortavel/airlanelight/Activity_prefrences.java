/*
 * Shows the preference screen from R.xml.preferences, then locks the day/night cycle, day phases
 * and fast life entries so they cannot be changed. It writes false for each of those keys through
 * the preference editors.
 */
package com.dortavel.airlanelight;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class Activity_prefrences extends PreferenceActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
    	super.onCreate(savedInstanceState);
      addPreferencesFromResource(R.xml.preferences); 
      
      // Set up some options
      init();
	}
	
	@Override
	public void onPause()
	{
			super.onPause();
	}
	
	private void init()
	{
		// Day/night cycle
		Preference op = this.getPreferenceScreen().findPreference("pref_daynight");
		// setSelectable stops clicks on the entry, and setEnabled greys it out.
		op.setSelectable(false);
		op.setEnabled(false);
		op.getEditor().putBoolean("pref_daynight", false);
		
		// Day Phase
		op = this.getPreferenceScreen().findPreference("pref_day_phases");
		op.setSelectable(false);
		op.setEnabled(false);
		op.getEditor().putBoolean("pref_day_phases", false);
		
		op = this.getPreferenceScreen().findPreference("pref_fastLife");
		op.setSelectable(false);
		op.setEnabled(false);
		op.getEditor().putBoolean("pref_fastLife", false);
		
		op.getEditor().commit();
	}
}
