/*
 * Turns raw touch events into press, release and drag calls on the ScreenManager. A press records
 * the touch point and allows dragging. A move only becomes a drag once the pointer leaves that
 * point by more than dragSensitivity on either axis. For example, with a sensitivity of 10, moving
 * from (100,100) to (105,112) starts a drag. A release reports dragStop if a drag is running, and
 * mouseUp otherwise.
 */
package com.dortavel.airlanelight.engine;

import android.view.MotionEvent;

import com.dortavel.airlanelight.screens.ScreenManager;

public class Chandra_IO {
	
	private static float mx, my;
	private static boolean dragging;
	public static boolean canDrag;
	public static int dragSensitivity;
	
	public static void update(MotionEvent event){
		/**
		~ mousePressed()
		~ mouseUp()
		~ dragStart()
		~ dragStop()
		~ dragging()
			*/
		ScreenManager sm = ScreenManager.getInstance();
		switch (event.getAction()) {
    	case MotionEvent.ACTION_DOWN:
    		mx = event.getX();
    		my = event.getY();
    		canDrag = true;
    		sm.mousePressed(mx, my);
    		break;
    	case MotionEvent.ACTION_MOVE:
    		float cx = event.getX();
    		float cy = event.getY();
    		if(((canDrag) && (!dragging)) && ((Math.abs(cx - mx) > dragSensitivity) || (Math.abs(cy - my) > dragSensitivity))){
    			sm.dragStart(mx, my);
    			dragging = true;
    		}
    		if((canDrag) && (dragging)){
    			sm.dragging(event.getX(), event.getY());
    			// Storing the latest point only while dragging keeps the threshold test above
    			// measured from the original press point.
    			mx = cx;
    			my = cy;
    		}
    		break;
    	case MotionEvent.ACTION_CANCEL:
    		// A cancelled drag ends as if lifted; a cancel without a drag is ignored.
    		if(!dragging){break;}
    	case MotionEvent.ACTION_UP:
    		if(dragging){
    			mx = event.getX();
    			my = event.getY();
    			sm.dragStop(mx, my);
    			dragging = false;
    		}else{
    			sm.mouseUp(event.getX(), event.getY());
    		}
    		// Clearing canDrag means move events that arrive after a release cannot start a new
    		// drag until the next ACTION_DOWN.
    		canDrag = false;
    		break;
		}
	}
	
}
