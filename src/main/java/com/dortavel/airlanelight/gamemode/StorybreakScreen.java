/*
 * Story-break screen shown between phases of a story scenario, with a picture, a text block, a
 * numbered bar of phase icons and play and menu buttons. It is a lazily created singleton that
 * callers set up through its setters before it is shown. Play returns to the game while the phase
 * is below 99, and otherwise goes to the menu. The fade callbacks pass this screen to MenuScreen.
 */
package com.dortavel.airlanelight.gamemode;

import android.graphics.Canvas;

import com.dortavel.airlanelight.Blitzmax_msg_interface;
import com.dortavel.airlanelight.Constants;
import com.dortavel.airlanelight.RL_event;
import com.dortavel.airlanelight.ResourceManager;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.screens.GameScreen;
import com.dortavel.airlanelight.screens.MenuScreen;
import com.dortavel.airlanelight.screens.RL_Screen;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.ui.RL_UIelement;
import com.dortavel.airlanelight.ui.RL_button;
import com.dortavel.airlanelight.ui.RL_systemUI2;
import com.dortavel.airlanelight.ui.RL_textarea;

public class StorybreakScreen extends RL_Screen implements Blitzmax_msg_interface {
	
	private RL_button btn_play;
	private RL_button btn_menu;
 	public static StorybreakScreen instance;
 	
 	private TImage image;
    private RL_textarea  textArea;
 	private int imgX,imgY; 	
 	private int txtX,txtY,txtWidth,txtHeight;
 	private int phase=-1;
 	/**
 	 * Number of icons drawn in the phase bar; it starts at 0, so nothing is drawn until it is set.
 	 */
 	private int phase_count=0;
 	
    int midFontSize=16;
	
	public StorybreakScreen()
	{
		super();
		id=Constants.STORY_BREAK;
		float s=ScreenManager.getUIDrawScale();
		// Both buttons share x 720 and are 80 units apart, all scaled by the UI draw scale.
		btn_play=RL_systemUI2.getInstance().createButton((int)(720*s),(int)(300*s),ResourceManager.getInstance().retrieveImage("ok button"),this,id);
		btn_menu=RL_systemUI2.getInstance().createButton((int)(720*s),(int)(380*s),ResourceManager.getInstance().retrieveImage("menu button"),this,id);	
        phase=-1;
	    
	}
	
	public static StorybreakScreen getInstance()
	{
		if (instance==null)
		{
			instance=new StorybreakScreen();
			return instance;
		}
		return instance;
	}
	
	@Override
	public void sendMessage(RL_event ev, RL_UIelement ui) {
		if (ui==this.btn_play)
		{
			if (ev.getId()==RL_event.ONCLICK)
			{
				// Phase values of 99 and above make play lead to the menu instead of back to the
				// game.
				if (phase<99)
				{
				    ScreenManager.getInstance().switchTo(GameScreen.getInstance(),false,0.0f);
				}
				else
				{
					ScreenManager.getInstance().switchTo(MenuScreen.getInstance(),false,0.0f);
				}
			}
		}
		else if (ui==this.btn_menu)
		{
			if (ev.getId()==RL_event.ONCLICK)
			{
		      ScreenManager.getInstance().switchTo(MenuScreen.getInstance(),false,0.0f);
			}
		}
		
	}
	@Override
	public void startSound() {
		
	}

	@Override
	public void stopSound() {
		
	}
	
	public void setPhase(int phase)
	{
		this.phase=phase;
	}
	/**
	 * Must be called before setText, because the text area takes these values when it is built.
	 */
	public void setTextLocation(int x, int y, int w, int h)
	{
		this.txtX=x;
		this.txtY=y;
		this.txtWidth=w;
		this.txtHeight=h;
	}
	
	public void setText(String txt)
	{
		float scale=ScreenManager.getUIDrawScale();
		// Each call builds a new text area with the font scaled, for example 16 at a scale of 1.5
		// gives 24.
		textArea=new RL_textarea(txt,txtX,txtY,txtWidth,txtHeight,midFontSize*scale);

	}
	
	public void setImageLocation(int x, int y)
	{
		this.imgX=x;
		this.imgY=y;
	}
	

	public void setImage(String imgName)
	{
		// Images are always loaded from the forgotten_port story folder, whatever the scenario.
		image=ResourceManager.getInstance().getDirectImage("images/stories/forgotten_port",imgName);
	}
	public void setPhaseCount(int count)
	{
		phase_count=count;
	}
	
	private void renderPhaseBar(int ph,Canvas canvas)
	{
		TImage imgOn=ResourceManager.getInstance().retrieveImage("phase on icon");
		TImage imgOff=ResourceManager.getInstance().retrieveImage("phase off icon");
		float s=ScreenManager.getUIDrawScale();
		// Icons sit 56 scaled units apart starting at 10, all on a row at y 400.
		for (int c=0;c<phase_count;c++)
		{
			int x=(int)(10*s+56*c*s);
			int y=(int)(400*s);
			TImage img=null;
			// The first ph icons are on; for example ph 2 with four phases lights icons 1 and 2,
			// and the initial phase of -1 leaves all of them off.
			if (c<=(ph-1))
				img=imgOn;
			else
				img=imgOff;
			img.draw(10*s+56*c*s,y,canvas);
			TImage.setColor(0,0,0);
			// The one-based number is drawn in black at an offset of 17 and 25, then the color
			// goes back to white.
			TImage.drawText(Integer.toString(c+1), x+17*s, y+25*s, canvas);
			TImage.setColor(255, 255, 255);
		}
		
	}
	


	@Override
	public void update()
	{
		
	}
	
	@Override
	public void render(Canvas canvas)
	{
		if (image!=null)
	 	 image.draw(imgX,imgY,canvas);
		// The text area is drawn in green, and white is restored for the drawing that follows.
		TImage.setColor(0,255,0);
		if (textArea!=null)
		  textArea.render(canvas);
		TImage.setColor(255, 255, 255);
		//render phase bar
		renderPhaseBar(this.phase,canvas);


	}

	@Override
	public void onFadeInStart() {
	}

	@Override
	public void onFadeInEnd() {
		MenuScreen.getInstance().set_ctnScreen(this);
		
	}

	@Override
	public void onFadeOutStart() {
		MenuScreen.getInstance().set_ctnScreen(this);
		
	}

	@Override
	public void onFadeOutEnd() {
		
	}

	@Override
	public void onMouseMove(float x, float y) {
		
	}

	@Override
	public void onMouseUp(float x, float y) {
		
	}

	@Override
	public void onMouseDown(float x, float y) {
		
	}

	@Override
	public void onKeyPress(int key) {
		
	}

	@Override
	public void onDragStart(float x, float y) {
		
	}

	@Override
	public void onDrag(float x, float yt) {
		
	}

	@Override
	public void onDragStop(float x, float y) {
		
	}

	@Override
	public void onLongPress(float x, float y) {
		
	}



}
