/*
 * Image button whose hit box is the image's scaled size times its element scale. It draws
 * normally, adds a second light-blend pass when hovered, and draws at a quarter of its alpha when
 * disabled.
 */
package com.dortavel.airlanelight.ui;

import android.graphics.Canvas;

import com.dortavel.airlanelight.Blitzmax_msg_interface;
import com.dortavel.airlanelight.graphics.TImage;

public class RL_button extends RL_UIelement {
	public static final int DEFAULT_SCALE=1;
	private TImage img;

	public RL_button(int x, int y, TImage img, Blitzmax_msg_interface listener, int sid){
		this.x=x;
		this.y=y;
		this.receiver=listener;
		this.img=img;
		
		screenID=sid;
		width=(int) img.getScaledWidth();
		height=(int) img.getScaledHeight();
		

	}
	

	protected boolean isMouseOver() {
		// Strict comparisons exclude the edges: a button at x 510 with width 100 is hit only for
		// pointer x 511 to 609.
		return (mX>x&&mX<x+width&&mY>y&&mY<y+height);

	}
	
	@Override
	public void setElementScale(float scale){
		elementScale=scale;
		// The hit box follows the element scale; the constructor sizes it at scale 1.
		width=(int) (img.getScaledWidth()*elementScale);
		height=(int) (img.getScaledHeight()*elementScale);
	}
	

	@Override
	public void render(Canvas c) {
		if(visibility){
			if(enabled){
				TImage.setScale(elementScale, elementScale);
				TImage.setAlpha(alpha);
				img.draw(x, y, c);
				
				// draw again with blend mode 1 to highlight on hover
				if(hover){
					TImage.setBlend(TImage.LIGHTBLEND);
					img.draw(x, y, c);
					TImage.setBlend(TImage.NORMAL);
				}
				
				// Alpha and scale are reset so later drawing is unaffected.
				TImage.setAlpha(1f);
				TImage.setScale(DEFAULT_SCALE, DEFAULT_SCALE);	
			}else{
				TImage.setAlpha(alpha*0.25f);
				img.draw(x, y, c);
				TImage.setAlpha(1f);
			}
			
		}	
	}
}
