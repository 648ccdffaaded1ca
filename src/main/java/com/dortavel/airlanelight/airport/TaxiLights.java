/*
 * Builds and draws two rows of white point lights running down both long sides of a runway. The
 * constructor copies the runway's length, width, position and heading, then init() places the
 * lights once; nothing moves them afterwards. The lights are individually switched on at creation,
 * but render() draws them only after on(), so on() and off() show and hide the whole set. The
 * colour setters recolour every light at once.
 */
package com.dortavel.airlanelight.airport;

import android.graphics.Canvas;

import com.dortavel.airlanelight.graphics.ShapeLight;
import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.graphics.Vector;
import com.dortavel.airlanelight.screens.ScreenManager;

public class TaxiLights {
	private Vector position;
	private ShapeLight[] lightsArray;
	private int lightSeparation;
	private int lightCount = 10;
	private int length, width;
	private float heading;
	private boolean active = false;
	
	public TaxiLights(Runway rn){
		super();
		length = rn.getLength();
		width = rn.getWidth();
		position = rn.getPosition();
		heading = rn.getHeading();
		init();
	}
	
	/**
	 * Lights are spaced 40 units times the UI scale along the runway, and each side gets length /
	 * spacing + 1 lights. For example, length 400 at scale 1 gives spacing 40, a count of 10 and
	 * an array of 22 lights, with offsets 0, 40 … 400. Even indices hold one side and odd indices
	 * the other.
	 */
	private void init(){
		float scale = ScreenManager.getUIDrawScale();
		lightSeparation = (int)(40 * scale);
		lightCount = length / lightSeparation;
		lightsArray = new ShapeLight[(lightCount + 1) * 2];
		
		// The two corner points lie half the length and half the width from the runway position,
		// rotated to opposite sides of the heading, so they anchor the start of each row.
		Vector base = new Vector(length / 2, width / 2);
		Vector base2 = new Vector(-length / 2, width / 2);
		
		base.rotate(heading + 90);
		base2.rotate(heading - 90);
		
		base.add(position);
		base2.Add(position);
		
		for(int la = 0; la < lightsArray.length; la += 2){
			Vector v = new Vector(0, ((la / 2) * lightSeparation));
			// Each offset points along heading + 180, so every row runs back from its corner by
			// index times spacing.
			v.rotate(heading + 180);
			lightsArray[la] = new ShapeLight(base.addCopy(v), (int)(3 * scale), 255, 255, 255);
			lightsArray[la].setMode(2);
			lightsArray[la].on();
			lightsArray[la + 1] = new ShapeLight(base2.addCopy(v), (int)(3 * scale), 255, 255, 255);
			lightsArray[la + 1].setMode(2);
			lightsArray[la + 1].on();
		}
	}
	
	public void setColorYellow(){
		for(int la = 0; la < lightsArray.length; la++){
			lightsArray[la].changeColor(255, 255, 0);
		}
	}
	
	public void setColorBlue(){
		for(int la = 0; la < lightsArray.length; la++){
			lightsArray[la].changeColor(0, 0, 255);
		}
	}
	
	public void on(){
		active = true;
	}
	
	public void off(){
		active = false;
	}
	
	public void update(){
		
	}
	
	public void render(Canvas canvas){
		if(active){
			for(int c = 0; c < lightsArray.length; c++){
				lightsArray[c].render(canvas);
			}
		}
	}
	
	public void debugRender(Canvas canvas){
		// Draws a green guide line half the runway length long from the runway position, turned by
		// the heading. It then puts TImage's colour, alpha, rotation and line width back to fixed
		// values so later drawing does not pick up this state.
		float l = length / 2;
		TImage.setColor(0, 255, 0);
		TImage.setAlpha(0.75f);
		TImage.setRotation(heading);
		TImage.setLineWidth(4.0f);
		TImage.drawLine(position.x, (position.y), position.x, (position.y) - l, canvas);
		
		TImage.drawLine(position.x, (position.y), position.x, (position.y) - l, canvas);
		
		TImage.setLineWidth(1.0f);
		TImage.setRotation(0);
		TImage.setAlpha(1.0f);
		TImage.setColor(255, 255, 255);
	}
}
