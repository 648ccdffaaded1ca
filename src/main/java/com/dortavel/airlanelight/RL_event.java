/*
 * Carries a UI event type, one of the constants below, plus an optional key code for key presses.
 */
package com.dortavel.airlanelight;

public class RL_event
{
	// Type of events
	public static final int ONCLICK = 1;
	public static final int ONFOCUS = 2;
	public static final int ONMOUSEOVER = 3;
	public static final int ONMOUSEOUT = 4;
	public static final int ONMOUSEMOVE = 5;
	public static final int ONBLUR = 6;
	public static final int ONKEYPRESSED = 7;
	public static final int ONSELECTED = 8;
	public static final int ONUNSELECTED = 9;
	
	private int id;
    private int keyCode;
	
	public RL_event(int evId)
	{
		id = evId;
	}
    
    /**
     * Set separately because only key events need it; otherwise getKeyCode returns 0.
     */
    public void setKeyCode(int k)
    {
    	keyCode = k;
    }
	
	public int getKeyCode()
	{
		return keyCode;
	}
	
	public int getId()
	{
		return id;
	}
}
