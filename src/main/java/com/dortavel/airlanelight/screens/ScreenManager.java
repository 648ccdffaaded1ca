/*
 * Runs the active RL_Screen once per frame, moves between screens through a black shade that fades
 * out and in, and keeps a back-navigation history. setMainActivity must come before init, because
 * init reads the display size from that context to set both draw scales. switchTo starts a
 * fade-out of the current screen, or a direct fade-in when there is none. Each update call then
 * delivers queued input, updates the UI, draws according to phase and advances the shade in
 * updateTransition. That method swaps screens at full black and calls their fade hooks. Presses,
 * releases and drags are stored by the input callbacks and handed over on the next frame.
 */
package com.dortavel.airlanelight.screens;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.dortavel.airlanelight.engine.Chandra_IO;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.ui.RL_UIelement;
import com.dortavel.airlanelight.ui.RL_systemUI2;

import java.util.LinkedList;

public class ScreenManager
{

	private RL_Screen current;
	
	public static ScreenManager instance = null;
	private static Context context;
	
	private RL_systemUI2 ui;
	private LinkedList<RL_Screen> navHistory = new LinkedList<RL_Screen>();
	private Resources res;
	/**
	 * One of NORMAL, FADE_OUT or FADE_IN; it decides which screen update draws and whether the
	 * shade advances.
	 */
	private int phase;
	
	private int height, width;

	private float fps;
	private int frameCount;

	private RL_Screen outgoing;
	private RL_Screen incoming;

	/**
	 * Opacity of the black overlay: 1 is fully black and 0 is invisible.
	 */
	private float shadeAlpha = 1;
	/**
	 * Default step per frame; 0.1 takes about ten frames to go between clear and black.
	 */
	private float fadeRate = .1f;
	private float activeFadeRate;
	private static float uiDrawScale;
	private static float drawScale;


	public String debugText = "";
	/**
	 * For each of these queued positions, an x of -1 means no event is pending.
	 */
	private float mouseUpPositionX = -1, mouseUpPositionY;
	private float dragPositionX = -1, dragPositionY;
	/**
	 * Frame number of the last press, or -1 when no long press is pending; longPressDelay is
	 * counted in frames.
	 */
	private int longPressTime = -1;
	private int longPressDelay = 15;
	private boolean displayReady;
	private float longPressPositionY;
	private float longPressPositionX;
	public static final int NORMAL = 0;
	public static final int GAME = 1;
	public static final int USER = 2;
	public static final int ACTION = 3;
	private float dragStartPositionX = -1;
	private float dragStartPositionY;
	
	private float mouseDownPositionX = -1;
	private float mouseDownPositionY;
	
	public static final int FADE_OUT = 1;
	public static final int FADE_IN = 2;
	
	/**
	 * Reference layout size; the scales are ratios of the device size to these values.
	 */
	public static final float REF_SIZE_X = 800;
	public static final float REF_SIZE_Y = 480;
	public static final float REF_UI_SIZE = 800;

	
	public static ScreenManager getInstance()
	{
		if (instance == null)
		{
			instance = new ScreenManager();
		}

		return instance;
	}

	/**
	 * Unboxes its argument, so passing null throws NullPointerException.
	 */
	public static void setUIDrawScale(Float s) {
		uiDrawScale=s;
	}
	
	public static void setDrawScale(Float s) {
		drawScale=s;
	}
	
	public static float getUIDrawScale() {
		return uiDrawScale;
	}
	
	public static float getDrawScale() {
		return drawScale;
	}
	
	public int getFrameCount() {
		return frameCount;
	}
	
	public float getFps() {
		return fps;
	}

	/**
	 * Leaves the shade fully black, so the next switchTo with no current screen fades in from
	 * black.
	 */
	public void clearScreens() {
		shadeAlpha = 1;
		incoming=null;
		current=null;
		outgoing=null;
	}
	
	public void setDisplayReady(boolean d) {
		displayReady = d;
	}
	
	public Resources getResources()
	{
		return res;
	}

	/**
	 * Must be called before init, since initScreenSize reads display metrics from this context.
	 */
	public void setMainActivity(Context context) {
		ScreenManager.context = context;
	}

	public void clearMainActivity() {
		ScreenManager.context = null;
	}

	public void gotoAndroidScreen(Class<?> screen) {

		Intent scr = new Intent(ScreenManager.context, screen);
		
		// Starting an activity from a context that is not an activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		scr.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		context.startActivity(scr);
	}

	public void setResources(Resources resources)
	{
		res = resources;
	}
	
	public int textCenterAlignX(String text) {
		// Width 800 and a text 200 wide give x 300.
		return  (int) (width / 2 - TImage.getTextWidth(text) / 2f);
	}

	
	public float getFillScale() {
	
	
		// Taking the larger ratio makes the reference area cover the whole screen; 1280 by 720
		// gives 1.6 and 1.5, so the result is 1.6.
		float xRatio = this.getWidth()/REF_SIZE_X;
		float yRatio = this.getHeight()/REF_SIZE_Y;
		
		float scale;
		
		if (xRatio<yRatio) {
			scale = yRatio;
		} else {
			scale = xRatio;
		}
	
		return scale;
		
	}
	
	
	public float getHorizontalFillScaleForSize(float size) {
		return this.getWidth() /size;
	}
	public int textRightAlignX(String text) {
		return  (int) (width - TImage.getTextWidth(text));
	}


	public void init(RL_systemUI2 ui)
	{
		initScreenSize();
		this.ui = ui;
		activeFadeRate = fadeRate;
	}

	
	private void initScreenSize() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		
		width=metrics.widthPixels;
		height = metrics.heightPixels;
		
		// Both scales equal width / 800 because REF_UI_SIZE and REF_SIZE_X match; a 1280-wide
		// display gives 1.6.
		ScreenManager.setUIDrawScale(width / REF_UI_SIZE);
		ScreenManager.setDrawScale(width/REF_SIZE_X);
		
		RL_UIelement.set_scale(uiDrawScale);
	}

	public void setScreen(RL_Screen scr)
	{
		// Switches instantly, with no fade and no lifecycle hooks, and clears the shade.
		current = scr;
		RL_systemUI2.getInstance().onScreenChange(getSid());
		phase = NORMAL;
		shadeAlpha = 0;
	}

	public RL_Screen getScreen(){
		return current;
	}
	
	public boolean navBack() {
		boolean st=false;
		if (!navHistory.isEmpty()) {
	
			RL_Screen s = navHistory.removeLast();
			if (s!=null) {
				// Passes save false so that going back does not push the screen being left onto
				// history; fade rate 0 selects the default.
				switchTo(s, false, 0);
				st=true;
			}
			
			
		} 
		return st;
	}
	
	public void navClear() {
		navHistory.clear();
	}

	public void navAdd(RL_Screen screen) {
		navHistory.add(screen);	
	}

	
	public int getPhase() {
		return phase;
	}

	public int getSid() {
		// -1 when no screen is set.
		return current != null ? current.id : -1;
	}


	public int getFPS()
	{

		return (int) (1000 / fps);
	}

	public void update(Canvas canvas, Resources res)
	{
		
		// Counted even when nothing is drawn, so long-press timing advances on every call.
		frameCount++;

		
		if (displayReady && canvas!=null) {
		this.res = res;

		// Queued input goes to current before drawing; during a fade-out current is still the
		// outgoing screen.
		updateEvents();

		ui.update();
			
		
		
		canvas.drawColor(Color.BLACK);
		
		switch (phase)
		{
			case NORMAL:
				if (current != null) current.update();
				if (current != null && canvas != null) current.render(canvas);
				if (canvas != null) ui.render(canvas);
				break;
			// The outgoing screen keeps updating and drawing under the darkening shade.
			case FADE_OUT:
				if (outgoing!=null && canvas != null) outgoing.update();
				if (outgoing!=null && canvas != null) outgoing.render(canvas);
				if (ui != null && canvas != null) ui.render(canvas);
				
				if (canvas != null) updateTransition(canvas); 
				break;
			case FADE_IN:
				
				if (incoming!=null && canvas != null) incoming.update();
				if (incoming!=null && canvas != null) incoming.render(canvas);
				if (canvas != null) ui.render(canvas);
				if (canvas != null) updateTransition(canvas);
				break;
		}

		}
		
	}

	public void switchTo(RL_Screen screen, boolean save,float fadeRate)
	{
		// Ignored for null or for the screen that is already current.
		if (screen != current && screen != null)
		{

		
			// A rate of 0 means the default rate.
			if (fadeRate==0) {
				activeFadeRate = this.fadeRate;
			} else {
				activeFadeRate=fadeRate;
			}
			
			incoming = screen;
			
			// With no current screen there is nothing to fade out, so the size is re-read and the
			// incoming screen becomes current at once, fading in from whatever the shade holds.
			if (current==null) {	
				
				initScreenSize();
				
				phase = FADE_IN;
				
				if (displayReady) incoming.onFadeInStart();
				current = screen;
				RL_systemUI2.getInstance().onScreenChange(getSid());
				
			} else {
			
				// current stays the old screen until updateTransition reaches full black and swaps
				// it.
				phase = FADE_OUT;
				outgoing = current;
				if (displayReady) outgoing.onFadeOutStart();
				if (save)
					navHistory.addLast(outgoing);	
				
			}


		}
	}
	


	
	public void mouseMove(float x, float y)
	{
		if (current != null)
		{
			// Move, key and drag-stop input go straight to the screen, unlike presses and drags,
			// which wait for updateEvents.
			current.onMouseMove(x, y);
			RL_systemUI2.getInstance().inputUpdate(x, y,current.id);
		}
	}

	public void mouseUp(float x, float y)
	{
		// Only queued here; updateEvents delivers it on the next frame.
		mouseUpPositionX = x;
		mouseUpPositionY = y;
	}
	
	public void mousePressed(float x, float y) {

		mouseDownPositionX = x;
		mouseDownPositionY = y;
	}
	

	public void keyPress(int k)
	{
		if (current != null)
			current.onKeyPress(k);
	}

	public void dragStart(float x, float y)
	{
		dragStartPositionX = x;
		dragStartPositionY = y;

	}

	public void dragging(float x, float y) {
		
		dragPositionX = x;
		dragPositionY=y;

	}

	public void dragStop(float x, float y)
	{
		if (current != null)
			current.onDragStop(x, y);
	}

	private void updateEvents()
	{

		
		// Handled in a fixed order: press, drag start, drag, release, long press; each queued x is
		// reset to -1 after delivery.
		if (mouseDownPositionX != -1)
		{
			current.onMouseDown(mouseDownPositionX, mouseDownPositionY);
			RL_systemUI2.getInstance().inputUpdate(mouseDownPositionX, mouseDownPositionY,current.id);
			// Starts the long-press clock; a drag start or a release cancels it.
			longPressTime = frameCount;
			longPressPositionX = mouseDownPositionX;
			longPressPositionY = mouseDownPositionY;
			
			mouseDownPositionX = -1;
		}
		
		if (dragStartPositionX != -1)
		{
			current.onDragStart(dragStartPositionX, dragStartPositionY);
			RL_systemUI2.getInstance().inputUpdate(dragStartPositionX, dragStartPositionY,current.id);
			longPressTime = -1;
			dragStartPositionX = -1;
		}
		
		if (dragPositionX !=-1) {
			current.onDrag(dragPositionX, dragPositionY);
			RL_systemUI2.getInstance().inputUpdate(dragPositionX, dragPositionY,current.id);
			dragPositionX=-1;
		}

		if (mouseUpPositionX != -1)
		{
			current.onMouseUp(mouseUpPositionX, mouseUpPositionY);
			RL_systemUI2.getInstance().updateButtonQueue("1");
			RL_systemUI2.getInstance().inputUpdate(mouseUpPositionX, mouseUpPositionY,current.id);
			longPressTime = -1;
			mouseUpPositionX = -1;
		}
		
		if (longPressTime > 0) {
			// Fires once more than longPressDelay frames have passed, so a press at frame 100
			// triggers at frame 116; it then turns off Chandra_IO.canDrag and drops any queued
			// drag start.
			if (frameCount-longPressTime > longPressDelay) {
				current.onLongPress(longPressPositionX, longPressPositionY);
				longPressTime=-1;
				Chandra_IO.canDrag=false;
				dragStartPositionX=-1;
			}
		}
		
		
	}

	public void updateTransition(Canvas canvas)
	{
		if (phase == FADE_IN)
		{
			// Lightens by activeFadeRate per frame; the frame after the shade reaches 0 finishes
			// the swap and calls onFadeInEnd.
			if (shadeAlpha > 0)
			{
				shadeAlpha = Math.max(0, shadeAlpha-activeFadeRate);
			} else
			{
				shadeAlpha = 0;
				current = incoming;
				RL_systemUI2.getInstance().onScreenChange(getSid());

				phase = NORMAL;
				current.onFadeInEnd();
			}
		} else
		{
			// Darkens up to 1; the frame after full black calls onFadeOutEnd on the outgoing
			// screen and onFadeInStart on the incoming one, makes it current and begins the
			// fade-in.
			if (shadeAlpha < 1)
			{
				shadeAlpha = Math.min(1f, shadeAlpha+activeFadeRate);
			} else
			{
				shadeAlpha = 1;
				phase = FADE_IN;
				if (outgoing!=null) outgoing.onFadeOutEnd();
				if (incoming!=null) incoming.onFadeInStart();
				current = incoming;
				RL_systemUI2.getInstance().onScreenChange(getSid());
			}
		}
		
		// Drawn on every transition frame, over both the screen and the UI.
		renderShade(canvas);

	}
	
	public void renderShade(Canvas canvas) {
		TImage.setColor(0, 0, 0);
		TImage.setAlpha(shadeAlpha);
		TImage.drawRect(0, 0, width, height, canvas);
		// Alpha and colour are restored so that later drawing is unaffected.
		TImage.setAlpha(1);
		TImage.setColor(255, 255, 255);
	}

	public int getWidth()
	{
		return width;
	}

	
	
	
	public int getHeight()
	{
		return height;
	}

	
	public void auxShade(float tp, Canvas canvas) {
		TImage.setColor(0, 0, 0);
		// For tp of 1 or more, the alpha is left as it was rather than set.
		if (tp<1) TImage.setAlpha(tp);
		TImage.drawRect(0, 0, width, height, canvas);
		TImage.setColor(255, 255, 255);
		if (tp<1) TImage.setAlpha(1);
	}
}
