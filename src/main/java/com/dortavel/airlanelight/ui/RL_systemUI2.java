/*
 * Singleton registry that owns every created button and drives it. Input arrives as a stored
 * pointer position and screen id from inputUpdate, plus queued click strings. Each update consumes
 * at most one queued click and one key and publishes them to RL_UIelement's static state. It then
 * updates only the elements of the current screen, and render likewise draws only those.
 */
package com.dortavel.airlanelight.ui;

import android.graphics.Canvas;

import com.dortavel.airlanelight.Blitzmax_msg_interface;
import com.dortavel.airlanelight.graphics.TImage;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

public class RL_systemUI2 {
	private CopyOnWriteArrayList<RL_UIelement> itemList=new CopyOnWriteArrayList<RL_UIelement>();
	/**
	 * Next id to hand out. It starts at 1 because setID ignores values below 1.
	 */
	private int UIid=1;
	private LinkedList<String> buttonQueue=new LinkedList<String>();
	private LinkedList<String> keyQueue=new LinkedList<String>();
	
	public static RL_systemUI2 instance;

	public static RL_systemUI2 getInstance(){
		if(instance==null){
			instance=new RL_systemUI2();
		}else{
			return instance;
		}
		return instance;
	}

	public RL_button createButton(int x, int y, TImage image, Blitzmax_msg_interface listener, int sid){
		RL_button b=new RL_button(x, y, image, listener, sid);
		b.setID(UIid);
		itemList.add(b);
		UIid++;
		return b;
	}
	
	public void onScreenChange(int sid){
		RL_UIelement.setCurrentSID(sid);
	}
	
	public void removeItem(RL_UIelement ui){
		itemList.remove(ui);
	}

	public void update(){
		// One queued entry is taken per update, so several clicks queued in one frame are handled
		// over successive frames. An empty queue resets the click flag and key to "none".
		nextButton();
		nextKey();
				
		// The copy-on-write list lets a receiver add or remove items during item.update without
		// disturbing this loop.
		Iterator<RL_UIelement> li=itemList.iterator();
		RL_UIelement item;
		while(li.hasNext()){
			item=li.next();
			if(item.getSID()==RL_UIelement.getCurrentSID()){
				item.update();		
			}

		}
	}

	
	public void render(Canvas canvas){
		Iterator<RL_UIelement> li=itemList.iterator();
		RL_UIelement item;
		while(li.hasNext()){
			item=li.next();
			if(item.getSID()==RL_UIelement.getCurrentSID()){
				item.render(canvas);
			}

		}
	}

	public void inputUpdate(float x, float y, int sid){
		RL_UIelement.updateGlobal((int)x, (int)y, sid);
	}

	public void updateButtonQueue(String b){
		buttonQueue.addLast(b);
	}

	private void nextButton(){
		if(buttonQueue.isEmpty()){
			RL_UIelement.setButtonClicked(false);
		}else{
			Boolean bo;
			// Only the string "1" counts as a click; any other entry yields no click for that
			// frame.
			if("1".equals(buttonQueue.removeFirst())){
				bo=true;
			}else{
				bo=false;
			}
			RL_UIelement.setButtonClicked(bo);
		}		
	}

	private void nextKey(){
		if(keyQueue.isEmpty()){
			RL_UIelement.setKeyPressed(0);
		}else{
			// Entries must be integer strings, and 0 means no key.
			RL_UIelement.setKeyPressed(Integer.parseInt(keyQueue.removeFirst()));
		}		
	}
}
