/*
 * A single drifting, fading cloud sprite: update moves it by its velocity and lowers alpha by
 * fadeRate, clamped at 0, and render draws it at that alpha.
 */
package com.dortavel.airlanelight.enviroment;

import android.graphics.Canvas;

import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.graphics.Vector;

public class CloudItem{
	public Vector position;
	public Vector velocity;
	public TImage img;
	public float alpha;
	public float fadeRate;
	
	public CloudItem(TImage i, Vector pos, Vector v, float a, float fd){
		img = i;
		position = pos.copy();
		velocity = v.copy();
		alpha = a;
		fadeRate = fd;
    }

    public void update(){
    	position.add(velocity);
    	alpha -= fadeRate;
    	if(alpha < 0) alpha=0;		//invalidate
    }

    public void render(Canvas canvas){
        TImage.setAlpha(alpha);
        img.draw(position.x, position.y, canvas);
        // Alpha is shared TImage state, so it is restored to opaque for later draws.
        TImage.setAlpha(1.0f);
    }
}
