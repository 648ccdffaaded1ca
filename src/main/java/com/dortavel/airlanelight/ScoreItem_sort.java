/*
 * Sorts scores by landings from highest to lowest, by subtracting object1 from object2.
 */
package com.dortavel.airlanelight;

import java.util.Comparator;

public class ScoreItem_sort implements Comparator<ScoreItem> {
	  
	@Override
	public int compare(ScoreItem object1, ScoreItem object2) {
		
		return object2.landings - object1.landings;
	}

}
