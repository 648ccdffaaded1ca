/*
 * Singleton holding the short-lived CloudItem sprites: update advances each one and drops it once
 * its alpha reaches 0, and render draws the rest in list order.
 */
package com.dortavel.airlanelight.enviroment;

import android.graphics.Canvas;

import com.dortavel.airlanelight.graphics.TImage;
import com.dortavel.airlanelight.graphics.Vector;
import com.dortavel.airlanelight.util.Renderer;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class CloudManager {

	public static CloudManager instance=null;
	private CopyOnWriteArrayList<CloudItem> cloudList = new CopyOnWriteArrayList<CloudItem>();

	public static CloudManager getInstance(){
		if(instance==null){
			instance = new CloudManager();
			return instance;
		}else{
			return instance;
		}
	}
	
	public void reset(){
		cloudList.clear();
	}
	
	public void add(TImage i, Vector pos, Vector v, float a, float fd){
		cloudList.add(new CloudItem(i, pos, v, a, fd));
	}
	
	public void remove(CloudItem c){
		cloudList.remove(c);
	}
	
	public void update(){
		// The CopyOnWriteArrayList iterator works on a snapshot, so remove can be called in the
		// middle of the loop.
		Iterator<CloudItem> li = cloudList.iterator();
		while(li.hasNext()){
			CloudItem c = li.next();
			c.update();
			//remove cloud if fully faded
			if(c.alpha <= 0){
				remove(c);
			}
        }
	}
	
   public void renderTo(Renderer r){
        // Drawing goes through the Renderer, which receives this manager.
        r.renderClouds(this);
    }
	
    public void render(Canvas canvas){
    	Iterator<CloudItem> li = cloudList.iterator();
		while(li.hasNext()){
			CloudItem c = li.next();
			c.render(canvas);
        }
    }
}
