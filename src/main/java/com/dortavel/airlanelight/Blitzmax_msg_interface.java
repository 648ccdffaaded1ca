/*
 * Callback contract for passing an RL_event together with the UI element it concerns.
 */
package com.dortavel.airlanelight;

import com.dortavel.airlanelight.ui.RL_UIelement;

public interface Blitzmax_msg_interface 
{
	public void sendMessage(RL_event e, RL_UIelement ui);
}
