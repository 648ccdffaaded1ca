/*
 * Base class for game entities. It gives each object an id from a static counter, and stores
 * position, velocity, rotation and height. Subclasses provide update, removal, save/load and
 * rendering. A static scale, set once through set_scale, is shared by all objects and read by
 * Game_engine when it scales its distance limits.
 */
package com.dortavel.airlanelight.engine;

import android.graphics.RectF;

import com.dortavel.airlanelight.graphics.Vector;
import com.dortavel.airlanelight.util.Renderer;

/*
notes:
use to make game objects
*/
public abstract class Game_object{
	protected int id;
	protected static int idCounter;
	protected Vector position;
	protected float height;
	protected float rotation;
	protected Vector velocity;
	protected float speed;
	protected boolean readOnly;
	protected float vSpeed;
	protected boolean invalid = false;
	protected Vector acc;
	protected static float scale;

	
	//constructor
	public Game_object(){
		 // The counter is incremented before it is assigned, so the first object gets id 1 and
		 // later objects get consecutive ids.
		 idCounter++;
		 this.id = idCounter;
		 bound = new RectF();		 
	}
	
	public static void set_scale(float s){
		scale = s;
	}
	
	public static float get_scale(){
		return scale;
	}
	
	public void debug(int m){
		
	}
	
	public int getId(){
		return id;
	}
	
	public void invalidate(){invalid = true;}
	public boolean isInvalid(){return invalid;}
	
	public int getGroup() {
		return group;
	}
	
	public int getSubGroup(){return subGroup;}
	
	protected int group, subGroup;
	
	public void setGroupId(int g, int sg){
		// The group and subgroup can be set only once. After the first call, readOnly makes later
		// calls do nothing, and an assertion fails if assertions are enabled.
		assert !readOnly;
		if (!readOnly){
			group = g;
			subGroup = sg;
			readOnly = true;
		}
	}
	
	public void setPosition(Vector p){
		// A copy is stored, so later changes to the caller's vector do not move this object.
		// getPosition returns the stored vector itself.
		position = p.copy();
	}
	
	public Vector getPosition(){
		return position;
	}
	
	public void setHeight(float h){
		this.height = h;
	}
	
	public float getHeight(){return height;}
	
	public Vector getVelocity(){
		return velocity;
	}
	
	public float getSpeed(){
		return speed;
	}
	
	public void setVelocity(float speed, float angle){
		this.speed = speed;
		// The vector built from the angle is multiplied by speed, and the scalar speed is kept for
		// getSpeed.
		velocity = Vector.fromAngle(angle);
		velocity.multiplyScalar(speed);
	}
	
	public Vector getAcc(){return acc;}
	
	
	public float getAngle(){
		return rotation;
	}
	
	public void setAngle(float ang) {
		rotation = ang;
	}
	
	public abstract void onRemove();
	// update
	public abstract void update();
	protected RectF bound;

    // save state
   public abstract void saveState();

   // load state
    public abstract void loadState();
    
    // render
    public abstract void renderTo(Renderer rn);
	
}
