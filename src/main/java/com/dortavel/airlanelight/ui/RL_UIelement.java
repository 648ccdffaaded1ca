/*
 * Abstract base for screen widgets that keeps shared input state in statics: pointer position,
 * click flag, key code, current screen id, and the single focused and single hovered element. Each
 * frame the input owner stores these globals. Then update on every element compares them with the
 * element's own bounds and screen id and turns them into ONCLICK, ONFOCUS, ONBLUR, ONMOUSEOVER,
 * ONMOUSEOUT and ONKEYPRESSED messages sent to its receiver. Subclasses supply the hit test and
 * the drawing.
 */
package com.dortavel.airlanelight.ui;

import android.graphics.Canvas;

import com.dortavel.airlanelight.Blitzmax_msg_interface;
import com.dortavel.airlanelight.RL_event;
import com.dortavel.airlanelight.SoundManager;

public abstract class RL_UIelement {
	protected float x;
	protected float y;
	protected boolean enabled=true;
	protected boolean visibility=true;
	/**
	 * The screen this element belongs to; it only reacts while currentSid equals this value.
	 */
	protected int screenID;
	protected int uiID=-1;
	protected static RL_UIelement focus;
	protected static int currentSid;
	protected static int mX;
	protected static int mY;
	protected static boolean buttonClicked;
	protected static int keyPressed;
	protected boolean hover;
	protected static RL_UIelement hoverElement;
	protected static float scale;
	protected int width;
	protected int height;
	protected float alpha=1f;
	protected Blitzmax_msg_interface receiver;
	protected int group;
	protected float elementScale=1f;

	/**
	 * Only one element is hovered at a time: the previous one gets mouse-out before the new one
	 * gets mouse-over. Passing null just clears hover.
	 */
	private static void switchFocus(RL_UIelement btn){
		if(hoverElement!=null){
			hoverElement.onMouseOut();
		}
		if(btn!=null){
			btn.onMouseOver();
		}
		hoverElement=btn;
	}
	
	public void enable(){
		enabled=true;
	}
	
	public void disable(){
		enabled=false;
	}
	
	public void show(){
		visibility=true;
	}
	
	public void hide(){
		visibility=false;
	}
	
	public void setElementScale(float elementScale) {
		this.elementScale = elementScale;
	}
	
	public void setAlpha(float alpha){
		this.alpha=alpha;
	}

	public static void set_scale(float s){
		scale=s;
	}
	
	public void setPosition(int x, int y){
		this.x=x;
		this.y=y;
	}
	
	/**
	 * The old focus owner gets ONBLUR and this element gets ONFOCUS before ONCLICK, so the
	 * receiver sees the focus change first. Clicking the already focused element sends only
	 * ONCLICK.
	 */
	private void onClick(){
		onClickLocal(1);
		if(focus!=this){
			if(focus!=null){
				focus.onBlur();
			}
			onFocus();
			focus=this;
		}
		
		if(receiver!=null){
			receiver.sendMessage(new RL_event(RL_event.ONCLICK), this);
			SoundManager.getInstance().playChannel(6, SoundManager.menu_button, 0);
		}
	}
	
	private void onFocus(){
		if(receiver!=null){
			receiver.sendMessage(new RL_event(RL_event.ONFOCUS), this);
		}
	}
	
	private void onBlur(){
		if(receiver!=null){
			receiver.sendMessage(new RL_event(RL_event.ONBLUR), this);
		}
	}
	
	private void onMouseOver(){
		if(receiver!=null){
			// hover, which drives button highlighting, only changes when a receiver exists.
			hover=true;
			receiver.sendMessage(new RL_event(RL_event.ONMOUSEOVER), this);
		}
	}
	
	private void onMouseOut(){
		if(receiver!=null){
			hover=false;
			receiver.sendMessage(new RL_event(RL_event.ONMOUSEOUT), this);
		}
	}
	
	private void onKeypressed(){
		if(receiver!=null){
			onKeyPressedLocal(keyPressed);
			RL_event ev=new RL_event(RL_event.ONKEYPRESSED);
			ev.setKeyCode(keyPressed);
			receiver.sendMessage(ev,this);
		}
	}
	
	private void onKeyPressedLocal(int key){
		
	}
	
	public void onClickLocal(int bt){
		
	}
	
	public boolean hasFocus(){
		return (focus==this);
	}
	
	abstract boolean isMouseOver();
	abstract void render(Canvas c);
	
	/**
	 * A hidden or disabled element under the pointer neither clicks nor takes hover, but one
	 * already hovered keeps hover until the pointer leaves. Keys go only to the focused element,
	 * and focus is set by clicking.
	 */
	public void update(){
		if(screenID==currentSid){
			if(isMouseOver()){
				if(visibility&&enabled){
					// A click is acted on without the element first taking hover.
					if(buttonClicked){
						onClick();
					}else{
						
						if(hoverElement!=this){
							switchFocus(this);
						}
					}	
				}
				
				
			}else{
				if(hoverElement==this){
					switchFocus(null);
				}
				
			}
			
			if(hasFocus()){
				if(keyPressed!=0){
					onKeypressed();
				}	
			}
			
		}
		
		
	}
	
	public static void updateGlobal(int x, int y, int sid){
		mX=x;
		mY=y;
		currentSid=sid;
	}
	
	public static void setButtonClicked(boolean bc){
		buttonClicked=bc;
	}
	
	public static void setKeyPressed(int k){
		keyPressed=k;
	}
	
	public static void setCurrentSID(int s){
		currentSid=s;
	}
	
	public static int getCurrentSID(){
		return currentSid;
	}
	
	public int getSID(){
		return screenID;
	}
	
	public int getUid(){
		return uiID;
	}
	
	/**
	 * The first positive id sticks. Later calls and non-positive values are ignored, so an
	 * element's id cannot change once set.
	 */
	public void setID(int i){
		if(uiID==-1&&i>0){
			uiID=i;
		}
	}
	
	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
	
	
}
