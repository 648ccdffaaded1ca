/*
 * Sorts game objects by ascending getHeight(). The difference is cast to int, so a gap under 1,
 * such as 2.5 against 2.0, compares as equal.
 */
package com.dortavel.airlanelight;

import com.dortavel.airlanelight.engine.Game_object;

import java.util.Comparator;

public class Zorder implements Comparator<Game_object> {
	  
	@Override
	public int compare(Game_object object1, Game_object object2) {
		
		return (int) (object1.getHeight() - object2.getHeight());
	}

	
	
}
