/*
 * Runs the game's drawing loop on an Android view. start() posts a runnable that invalidates the
 * view and posts itself again every FRAME_DELAY ms, so onDraw runs about once per frame until
 * stop() sets the cancel flag and removes the queued callback. onDraw passes the canvas to
 * ScreenManager.update only while the inherited displayIsValid flag is set. When the surface
 * listener reports the surface ready, init() sets up TImage and the font, then marks the
 * ScreenManager display as ready.
 */
package com.dortavel.airlanelight.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;

import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.screens.ScreenManager;
import com.dortavel.airlanelight.util.RL_View;

public class GameView extends RL_View {
	
	// The frame delay in ms
	public static final int FRAME_DELAY = 30;
	
	private Handler animationTimerHandler;
	private Runnable animationTimerRunnable;
	private boolean cancelRunnable;
	
	public GameView(Context ctx, AttributeSet attrs){
			super(ctx, attrs);
			initSurfaceListener();
			paint.setColor(Color.BLUE);
			paint.setColorFilter(new LightingColorFilter(Color.rgb(0, 0, 0), 0));
			
			animationTimerHandler = new Handler();
			animationTimerRunnable = new Runnable() {
				public void run() {
					// The flag is checked before each repost, so a callback that is already
					// running when stop() is called ends the chain instead of scheduling another
					// frame.
					if(!cancelRunnable){
						invalidate();
						animationTimerHandler.postDelayed(this, FRAME_DELAY);
					}
				}
			};
			
			context = ctx;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(displayIsValid){
			ScreenManager.getInstance().update(canvas, context.getResources());
		}
	}
	
	public void start(){
		cancelRunnable = false;
		animationTimerHandler.postDelayed(animationTimerRunnable, FRAME_DELAY);
	}
	
	public void stop(){
		// The queued callback is removed, so a quick start() after it runs a single chain.
		cancelRunnable = true;
		animationTimerHandler.removeCallbacks(animationTimerRunnable);
	}
	
	protected void initSurfaceListener(){
		surfaceListener = new RL_View.SurfaceListener() {
			protected void onSurfaceChanged(){
				
			}
			
			protected void onSurfaceReady(){
				GameView.this.init();
				GameView.this.invalidate();
			}
		};
	}
	
	private void init(){
		TImage.init();
		// Line width and font size are multiplied by the UI draw scale, so strokes and text keep
		// the same size relative to the screen.
		TImage.setLineWidth(4f * ScreenManager.getUIDrawScale());
		initFont();
		ScreenManager.getInstance().setDisplayReady(true);
		setKeepScreenOn(true);
	}
	
	private void initFont(){
		Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);
		TImage.setFont(tf, 22f * ScreenManager.getUIDrawScale());
	}

}
