/*
 * In-game HUD overlay kept as a singleton. It draws pulsing warning signs at radar contact
 * positions, timed text and image items, the funds, landings and auxiliary message lines, the
 * analog clock when day/night is enabled, and a flashing red screen border. Game code pushes
 * values in through the setters and add methods, and render consumes them each frame, counting
 * down item lifetimes and the border timer. init must run before any radar contact is drawn,
 * because it loads the sign image.
 */
package com.dortavel.airlanelight.ui;

import android.graphics.Canvas;

import com.dortavel.airlanelight.ResourceManager;
import com.dortavel.airlanelight.engine.Game_engine;
import com.dortavel.airlanelight.enviroment.DaylightController;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.graphics.Vector;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.util.RandomGen;
import com.dortavel.airlanelight.util.Renderer;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameUI {
	public static GameUI instance;
	private String dsp_aux="";
	private int fundsBalance;

	private int dsp_landed;

	
	private TImage wSign;
	private boolean pause;
	private LinkedList<Vector> radarContactList=new LinkedList<Vector>();
	/**
	 * Text colour used outside night. It is static, so setDspColor changes it for the shared HUD.
	 */
	public static int r=255;
	public static int g=255;
	public static int b=255;
	/**
	 * The copy-on-write list lets render remove expired items while iterating, because its
	 * iterator walks a snapshot.
	 */
	private CopyOnWriteArrayList<UI_item> itemList=new CopyOnWriteArrayList<UI_item>();
	/**
	 * Screen size is read once, when the singleton is built; the red border is drawn with these
	 * values.
	 */
	private int width=ScreenManager.getInstance().getWidth();
	private int height=ScreenManager.getInstance().getHeight();
	private int garyShieldTimer;
	/**
	 * Number of render calls the red border stays up after showGaryShield.
	 */
	private int garyShieldDelay=20;
	private float signScale=0.5f;
	private float signScaleRate=0.05f;
	
	public static final int GO_AIRCRAFT=1;
	public static final int GO_FUNDS=2;
	public static final int GO_HOS=3;

	public static GameUI getInstance(){
		if(instance==null){
			instance=new GameUI();
		}
		return instance;
	}
	
	public void init(){
		wSign=ResourceManager.getInstance().retrieveImage("merge");
	}
	
	public static void setDspColor(int red, int green, int blue){
		r=red;
		g=green;
		b=blue;
	}
	
	/**
	 * Clears the timed items, radar contacts and aux message. Funds, landings, pause and the
	 * border timer keep their values.
	 */
	public void reset(){
		itemList.clear();
		radarContactList.clear();
		dsp_aux="";
	}
	
	public void setPause(){
		pause=true;
	}
	
	public void clearPause(){
		pause=false;
	}
	
	public boolean getPause(){
		return pause;
	}
	
	public void addText(int x, int y, String text, int duration){
		itemList.add(new UI_item(UI_item.TEXT, x, y, text, duration));
	}
	
	public void addImage(int x, int y, TImage img, int duration){
		UI_item u=new UI_item(UI_item.IMAGE, x, y, "", duration);
		u.img=img;
		itemList.add(u);
	}
	
	public void showGaryShield(){
		garyShieldTimer=garyShieldDelay;
	}
	
	public void update(){
		
	}
	
	public void setFundsBalance(int f){
		fundsBalance=f;	
	}

	/**
	 * Returns the same vector so the caller can later pass it to removeRadarContact, which drops
	 * the first entry equal to it.
	 */
	public Vector addRadarContact(Vector rv){
		radarContactList.addLast(rv);
		return rv;
	}
	
	public void removeRadarContact(Vector rv){
		radarContactList.remove(rv);
	}
	public void setTimer(String t){
	}
	public void setLanded(int l){
		this.dsp_landed=l;
	}
	public void setAuxMsg(String m){
		this.dsp_aux=m;
	}

	public void renderTo(Renderer r){
		r.renderUI(this);
	}
	
	private void renderRadarContacts(Canvas canvas){
		// Every sign is drawn at the current pulse scale. The scale grows by 0.05 per render while
		// not paused and wraps to 0.5 once it reaches 1, so one pulse lasts about ten frames.
		TImage.setScale(signScale, signScale);
		Iterator<Vector> li=radarContactList.iterator();
		Vector rc;
		while(li.hasNext()){
			rc=li.next();
			wSign.draw(rc.x, rc.y, canvas);
		}
		// pulse the sign scale between 0.5 and 1 while not paused
		if(pause!=true){
			signScale+=signScaleRate;
		}
		
		if(signScale>=1){
			signScale=0.5f;
		}
		TImage.setScale(1, 1);
	}
	
	public void render(Canvas canvas){
		float scale=ScreenManager.getDrawScale();
		renderRadarContacts(canvas);
		
		// At night all HUD text is white; otherwise it uses the r,g,b colour set through
		// setDspColor.
		if(DaylightController.getInstance().getTimeOfDay()==DaylightController.TIME_NIGHT){
			TImage.setColor(255,255,255);
		}else{
			TImage.setColor(r,g,b);
		}
		
		TImage.setMediumFontSize();
		//display general information
		Iterator<UI_item> li=itemList.iterator();
		UI_item t;
		while(li.hasNext()){
			t=li.next();
			switch(t.itemClass){
			case UI_item.TEXT:
				TImage.drawText(t.data, t.x, t.y, canvas);
				break;
			case UI_item.IMAGE:
				// Images are drawn white at half alpha. The text colour is then restored, except
				// at night, when white already is the text colour.
				TImage.setColor(255,255,255);
				TImage.setAlpha(0.5f);
				t.img.draw(t.x, t.y, canvas);
				TImage.setAlpha(1f);
				if(DaylightController.getInstance().getTimeOfDay()!=DaylightController.TIME_NIGHT) TImage.setColor(r,g,b);
				break;
			default:
				TImage.setColor(255,255,255);
				break;
			}
			
			// counter counts render calls, so an item added with duration 3 is drawn three times
			// and removed after the third.
			t.counter--;
			if(t.counter==0){
				itemList.remove(t);
			}
			
		}
		
		TImage.setDefaultFontSize();
		
		TImage.drawText(dsp_aux, 5, 70*scale, canvas);
		TImage.drawText("Funds: $"+fundsBalance, 5, 20*scale, canvas);
		TImage.drawText("Landings: "+dsp_landed, 5, 45*scale, canvas);
		// The clock appears only when the day/night option is on and the controller reports itself
		// available.
		if(Game_engine.opt_dayNight&&DaylightController.isAvailable){
			DaylightController.getInstance().renderAnalogClock(canvas);	
		}
		
		
		
		if(garyShieldTimer>0){
			// flashing red border around the screen
			TImage.setLineWidth(10*scale);
			// A new random red intensity each frame makes the border flicker. With the default
			// delay it is drawn 20 times after showGaryShield.
			TImage.setColor(RandomGen.between(0, 255), 0, 0);
			TImage.drawOpenRect(0, 0, width, height, canvas);
			TImage.setColor(255, 255, 255);
			
			garyShieldTimer--;
		}
		
	}

	public void clearImages() {
		itemList.clear();
	}

	/**
	 * Removes any item, text or image, by list position. Returns false when the index is past the
	 * end.
	 */
	public boolean removeImage(int index) {
		if(index<itemList.size()){
			itemList.remove(index);
			return true;
		}else{
			return false;
		}
	}
}
