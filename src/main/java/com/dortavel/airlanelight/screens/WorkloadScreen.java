/*
 * Singleton workload-selection screen. It parses a "workload data" text resource into WorkloadItem
 * entries and draws them as a 2×4 tile grid; only the first tile can be selected, and the next
 * five are shaded as "Full version". Tapping the selectable tile opens a detail panel with the
 * item's description. The play, cancel and back buttons are registered with RL_systemUI2 under
 * this screen's id and report back through sendMessage. Background images are loaded on fade-in,
 * or by update while still missing, and are dropped on fade-out; render draws nothing until they
 * exist.
 */
package com.dortavel.airlanelight.screens;

import android.graphics.Canvas;

import com.dortavel.airlanelight.Blitzmax_msg_interface;
import com.dortavel.airlanelight.Constants;
import com.dortavel.airlanelight.RL_event;
import com.dortavel.airlanelight.ResourceManager;
import com.dortavel.airlanelight.SoundManager;
import com.dortavel.airlanelight.aircraft.FleetManager;
import com.dortavel.airlanelight.airport.Airport;
import com.dortavel.airlanelight.gamemode.Game_playManager;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.graphics.Vector;
import com.dortavel.airlanelight.ui.RL_UIelement;
import com.dortavel.airlanelight.ui.RL_button;
import com.dortavel.airlanelight.ui.RL_systemUI2;
import com.dortavel.airlanelight.ui.RL_textarea;

public class WorkloadScreen extends RL_Screen implements Blitzmax_msg_interface {
	/**
	 * Holds one item per grid tile, up to eight. init fills slot c from line c of the data, so a
	 * tile's index and its line index are the same.
	 */
	private WorkloadItem[] workItemArray=new WorkloadItem[8];
	private TImage bgd;
	private TImage bgdButtons;
	private TImage buttonCover;
	private TImage descPaper;
	/**
	 * Tiles with index 1 up to maxWorkItems-1 (1 to 5 with the value 6) get the "Full version"
	 * cover in renderShades.
	 */
	private int maxWorkItems=6;
	/**
	 * Stays -1 until a tile is tapped. After that it keeps the last shown item, even after
	 * hideDetail.
	 */
	private int selectedIndex=-1;
	private float midFontSize;
	private RL_textarea descArea;
	private RL_button btn_play;
	private RL_button btn_cancel;
	private RL_button btn_back;
	
	public static WorkloadScreen instance;
	public WorkloadScreen(){
		init();
	}

	public static WorkloadScreen getInstance(){
		if(instance==null){
			instance=new WorkloadScreen();
		}else{
			return instance;
		}
		return instance;
	}

	private void init(){
		float s=ScreenManager.getUIDrawScale();
		
		id=Constants.WORKLOAD;
		// Coordinates are layout units multiplied by the UI draw scale, so play at 510 with a
		// scale of 1.5 lands at x 765. Passing id ties each button to this screen, so RL_systemUI2
		// only updates and renders it while this screen is current.
		btn_play=RL_systemUI2.getInstance().createButton((int)(510*s), (int)(380*s), 
				ResourceManager.getInstance().retrieveImage("ok button"), this,id);
		// Play and cancel stay hidden until showDetail reveals them together with the panel.
		btn_play.hide();
		btn_cancel=RL_systemUI2.getInstance().createButton((int)(430*s), (int)(380*s), 
				ResourceManager.getInstance().retrieveImage("cancel button"), this,id);
		btn_cancel.hide();
		btn_back=RL_systemUI2.getInstance().createButton((int)(10*s), (int)(22*s), 
				ResourceManager.getInstance().retrieveImage("back button"), this,id);
		
		// each line of the workload data is "title/number/description"
		String[] wd=ResourceManager.getInstance().retrieveText("workload data").split("\n");
		for(int c=0;c<wd.length;c++){
			String[] i=wd[c].split("/");
			// Each line needs at least three '/'-separated fields with an integer in the middle,
			// or split/parseInt throws.
			workItemArray[c]=new WorkloadItem(i[0], Integer.parseInt(i[1]), i[2]);
		}

	}
	
	/**
	 * Tile c is y*4+x. Its top-left is (x*187+40, y*199+82) and it is 156 units square, all
	 * scaled. For example, tile 0 spans 40..196 by 82..238, so at scale 1.5 a tap between (60,123)
	 * and (294,357) opens it and plays the menu sound.
	 */
	private void checkButtons(Vector v){
		int c=0;
		float s=ScreenManager.getUIDrawScale();
		
		for(int y=0;y<2;y++){
			for(int x=0;x<4;x++){
				// only the first item is selectable
				if(c<1){
					int px=x*187+40;
					int py=y*199+82;
					if(v.xyIsWithinArea(px*s, py*s, (px+156)*s, (py+156)*s)){
						showDetail(c);
						SoundManager.getInstance().playChannel(6, SoundManager.menu_button, 0);
					}
				}
				c++;
			}
		}
	}
	
	@Override
	public void sendMessage(RL_event ev, RL_UIelement context) {
		if(context==btn_play){
			// Only ONCLICK acts; the focus and hover events buttons also send fall through.
			if(ev.getId()==RL_event.ONCLICK){
				// The scene is handed to GameScreen before any switch, so it is set on either path
				// into the game.
				GameScreen.getInstance().setGameplayMan(Game_playManager.loadScene(selectedIndex));
				// Indices 0 to 3 go through airport selection. Indices 4 and 5 load fixed story
				// airport data 0 and 1 and jump straight into the game.
				if(selectedIndex<4){
					ScreenManager.getInstance().switchTo(AirportSelectScreen.getInstance(), true, 0);
				}else{
					
					switch(selectedIndex){
					case 4:
						Airport.getInstance().loadData(AirportSelectScreen.getInstance().getStoryData(0));
						ScreenManager.getInstance().switchTo(GameScreen.getInstance(), false, 0);
						break;
					case 5:
						Airport.getInstance().loadData(AirportSelectScreen.getInstance().getStoryData(1));
						ScreenManager.getInstance().switchTo(GameScreen.getInstance(), false, 0);
						break;
					}
					
				}
			}
		}else if(context==btn_cancel){
			if(ev.getId()==RL_event.ONCLICK){
				hideDetail();
			}
		}else if(context==btn_back){
			if(ev.getId()==RL_event.ONCLICK){
				ScreenManager.getInstance().navBack();
			}
		}
		
	}
	
	/**
	 * The description area starts at y (140+16)*scale, below the title that renderDetail draws at
	 * (90+16)*scale. A non-null descArea is what marks the panel as open.
	 */
	private void showDetail(int c){
		float scale=ScreenManager.getUIDrawScale();
		midFontSize=16;
		descArea=new RL_textarea(workItemArray[c].description, (int)(235*scale),(int)((140+midFontSize)*scale), (int)(340*scale), (int)(240*scale), midFontSize*scale);
		selectedIndex=c;
		btn_play.show();
		btn_cancel.show();
	}
	
	private void hideDetail(){
		// Clearing descArea closes the panel for render and lets onMouseUp resume handling grid
		// taps.
		descArea=null;
		btn_play.hide();
		btn_cancel.hide();
	}
	
	@Override
	public void onFadeInEnd() {}

	@Override
	public void onFadeInStart() {
		// update also calls this whenever bgd is null, so it can run more than once per visit;
		// each run simply reassigns the four images.
		bgd=ResourceManager.getInstance().getDirectImage("images/screens/workload", "bgd.jpg");
		bgdButtons=ResourceManager.getInstance().getDirectImage("images/screens/workload", "bgdButtons.png");
		buttonCover=ResourceManager.getInstance().getDirectImage("images/screens/workload", "buttonCover.png");
		descPaper=ResourceManager.getInstance().getDirectImage("images", "paper.png");
	}

	@Override
	public void onFadeOutStart() {
		
	}

	@Override
	public void onFadeOutEnd() {
		// Setting bgd to null makes render skip drawing and makes update reload the images.
		// hideDetail also closes any open panel, so the next visit starts on the grid.
		bgd=null;
		bgdButtons=null;
		buttonCover=null;
		descPaper=null;
		hideDetail();
	}

	@Override
	public void onMouseMove(float x, float y) {
		
	}

	@Override
	public void onKeyPress(int key) {
		
	}

	@Override
	public void onMouseUp(float x, float y) {
		// Grid taps are ignored while the detail panel is open; only play and cancel respond then.
		if(descArea==null){
			checkButtons(new Vector(x,y));
		}
	}

	@Override
	public void onMouseDown(float x, float y) {
		
	}

	@Override
	public void onDrag(float x, float y) {
		
	}

	@Override
	public void onDragStart(float x, float y) {
		
	}

	@Override
	public void onDragStop(float x, float y) {
		
	}

	@Override
	public void update() {
		if(bgd==null){
			onFadeInStart();
		}
		
	}

	private void renderShades(Canvas canvas){
		int c=0;
		float s=ScreenManager.getUIDrawScale();
		TImage.setColor(0, 0, 0);
		TImage.setAlpha(0.75f);
		
		for(int y=0;y<2;y++){
			for(int x=0;x<4;x++){
				// Tile 0 stays uncovered. Tiles 1 to 5 get a black-tinted cover at 75% alpha, with
				// the label offset (17,40) inside the tile.
				if(c>0&&c<maxWorkItems){
					int px=x*187+40;
					int py=y*199+82;
					buttonCover.draw(px*s, py*s, canvas);
					TImage.drawText("Full version", (px+17)*s, (py+40)*s, canvas);
				}
				
				c++;
			}
		}
		
		// Restores opaque white so later drawing is not tinted.
		TImage.setAlpha(1f);
		TImage.setColor(255, 255, 255);
	}
	
	private void renderDetail(float scale, Canvas canvas){
		ScreenManager.getInstance().auxShade(0.75f, canvas);
		descPaper.draw(205*scale,60*scale, canvas);
		
		TImage.setColor(0, 0, 0);
		// The title is centred horizontally through ScreenManager; only its y position is fixed
		// here.
		int cx=ScreenManager.getInstance().textCenterAlignX(workItemArray[selectedIndex].title);
		TImage.drawText(workItemArray[selectedIndex].title, cx, (90+midFontSize)*scale, canvas);
		
		descArea.render(canvas);
		
		TImage.setColor(255, 255, 255);
	}
	
	@Override
	public void render(Canvas canvas) {
		ScreenManager sm=ScreenManager.getInstance();
		float scale=ScreenManager.getUIDrawScale();
		
		if(bgd!=null){
			bgd.drawFillRightAlign(canvas);
			bgdButtons.draw(0, 0, canvas);
			
			renderShades(canvas);
			
			//render total landings for all aircraft
			String t="TOTAL LANDINGS: "+FleetManager.getInstance().getTotalLandCount();
			// The previous font size is saved and restored, so the 20-unit landing counter does
			// not change the text size of later drawing.
			float fs=TImage.getFontSize();
			TImage.setFontSize(20*scale);
			// Right-aligned with a 10-unit margin from the right edge.
			TImage.drawText(t, sm.textRightAlignX(t)-10*scale, 40*scale, canvas);
			TImage.setFontSize(fs);
			
			
			
			if(descArea!=null){
				renderDetail(scale, canvas);
			}
			
		}
	}

	@Override
	public void onLongPress(float x, float y) {
		
	}

}
