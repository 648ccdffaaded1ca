/*
 * Lays out pairs of lights along both edges of a runway, from its centre along heading+180. While
 * active, it switches the pairs on one after another. init fixes the count and positions from the
 * runway's length, width, heading and the UI draw scale. on starts the sequence and off resets it
 * to the farthest pair with every light off. update and render do nothing while inactive.
 */
package com.dortavel.airlanelight.airport;

import android.graphics.Canvas;

import com.dortavel.airlanelight.graphics.ShapeLight;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.graphics.Vector;
import com.dortavel.airlanelight.screens.ScreenManager;

public class RunwayLights {

	private int length, width, lightCount=10,delay=3;
	private Vector position;
	private float heading;
	private ShapeLight[] lightsArray;
	private int lightIndex, lightSeparation, delayCounter;
	private boolean active=false;
	
	public RunwayLights(Runway rn){
		length = rn.getLength();
		width = rn.getWidth();
		position = rn.getPosition();
		heading = rn.getHeading();
		init();
	}
	
	private void init(){
        float scale = ScreenManager.getUIDrawScale();

        lightSeparation=(int) (20*scale);
		// The pair count fills half the runway: length 330 at UI scale 1 gives separation 20, 330
		// / 20 / 2 = 8, so 9 pairs and 18 lights.
		lightCount = length/lightSeparation/2;
		lightsArray = new ShapeLight[(lightCount+1)*2];

		Vector base = new Vector(0,width/2);
		Vector base2 =new Vector(0,width/2);
		
		base.rotate(heading+90);
		base2.rotate(heading-90);
		
		base.add(position);
		base2.Add(position);
		
		// Even indices lie on the heading+90 edge and odd ones on the heading-90 edge. Each pair
		// steps one separation further from the centre, so pair la/2 is (la/2) * lightSeparation
		// away.
		for (int la=0;la<lightsArray.length;la+=2){
            Vector v = new Vector(0,(la/2)*lightSeparation);

			v.rotate(heading+180);

			lightsArray[la]=new ShapeLight(base.addCopy(v),(int)(4*scale),0,255,0);
			lightsArray[la+1]=new ShapeLight(base2.addCopy(v),(int)(4*scale),0,255,0);
		}
		// The array length is always even, so the index starts odd and lightIndex - 1 in update is
		// always a valid partner on the other edge.
		lightIndex = lightsArray.length-1;
	}

	public void setColorYellow(){
		for(int la=0;la<lightsArray.length;la++){
			lightsArray[la].changeColor(255, 255, 0);
		}
	}
	public void setColorGreen(){
		for(int la=0;la<lightsArray.length;la++){
			lightsArray[la].changeColor(0, 255, 0);
		}
	}
	public void on(){
		active = true;
	}
	public void off(){
		active = false;
		delayCounter = 0;
		// Resetting the counter and index makes the next on restart the run at once from the
		// farthest pair.
		lightIndex = lightsArray.length-1;
		for(int c=0; c<lightsArray.length; c++){
			lightsArray[c].off();
		}
	}
	public void update(){
		if(active){
			for(int c=0; c<lightsArray.length; c++){
				lightsArray[c].update();
			}
			
			
			// Every delay (3) updates, the next pair switches on and the index moves two down.
			// Once it drops below 1 it wraps back to the last pair.
			delayCounter--;
			if(delayCounter<=0){
				delayCounter=delay;
				lightsArray[lightIndex].on();
				lightsArray[lightIndex-1].on();
				lightIndex-=2;
				if (lightIndex<1){
					lightIndex = lightsArray.length-1;
				}
			}
		}
	}
	public void render(Canvas canvas){
		if(active){
			for(int c=0; c<lightsArray.length; c++){
				lightsArray[c].render(canvas);
			}
		}
	}
	public void debugRender(Canvas canvas){
		// Draws a line from the runway centre half the runway length toward -y with TImage rotated
		// by the heading, then restores the shared drawing settings.
		float l = length/2;

		TImage.setColor(0, 255, 0);
		TImage.setAlpha(0.75f);
		TImage.setRotation(heading);
		TImage.setLineWidth(4.0f);
		TImage.drawLine(position.x, position.y, position.x,position.y-l, canvas);
		TImage.drawLine(position.x, position.y, position.x,position.y-l, canvas);
        TImage.setLineWidth(1.0f);
		TImage.setRotation(0);
		TImage.setAlpha(1f);
        TImage.setColor(255, 255, 255);
	}
	
}
