/*
 * Mutable 2D float vector for positions and directions. Most operations come in two forms: an
 * in-place form that changes x and y, and a Copy form that returns a new Vector and leaves this
 * one alone. Angles from atan2 are converted to degrees with TO_DEGREE, and rotation passes its
 * angle straight to RL_math.sin and cos.
 */
package com.dortavel.airlanelight.graphics;

import android.util.FloatMath;

import com.dortavel.airlanelight.util.RL_math;

public final class Vector {

	public float x,y;
	
	/**
	 * Radians-to-degrees factor, about 180 divided by pi.
	 */
	public static final float TO_DEGREE = 57.29578F;
	
	public Vector(float fx,float fy){
		x = fx;
		y = fy;
	}
	
	public Vector copy(){
		return new Vector(x, y);
	}
	
	public static Vector fromAngle(float degrees){
		return new Vector(RL_math.cos(degrees),RL_math.sin(degrees));
	}
	
	/**
	 * Rotating (magnitude, 0) gives (magnitude * cos, magnitude * sin), so the result equals
	 * fromAngle(degrees) scaled by magnitude.
	 */
	public static Vector createFromScalarRotation(float degrees,float magnitude){
		Vector lv=new Vector(0,0);
		lv.x = magnitude;
		lv.y = 0f;
		lv.rotate(degrees);
		return lv;
	}
	
	public void rotate(float degrees){
		float sA = RL_math.sin(degrees);
		float cA = RL_math.cos(degrees);
		// dx is kept in a temporary because the new y must still use the old x.
		float dx = x * cA - y * sA;
		y = x * sA + y * cA;
		x = dx;
	}
	
	public float calcLength(){
		return FloatMath.sqrt((x*x + y*y));
	}
	
	/**
	 * Returns the length from before the division; a zero-length vector becomes NaN, since 0/0 is
	 * NaN for floats.
	 */
	public float normalise(){
		float len = calcLength();
		this.x /= len;
		this.y /= len;
		return len;
	}

	/**
	 * Same as add.
	 */
	public void Add(Vector v) {
		this.x += v.x;
		this.y += v.y;
	}

	public void add(Vector v) {
		this.x += v.x;
		this.y += v.y;
	}
	
	public boolean xyIsWithinArea(float x_min,float y_min,float x_max,float y_max){
		return (x >= x_min && x <= x_max && y >= y_min && y <= y_max);
	}
	
	public static boolean xyScalarIsWithinArea(float x,float y,float x_min,float y_min,float x_max,float y_max){
		return (x >= x_min && x <= x_max && y >= y_min && y <= y_max);
	}
	
	public Vector addCopy(Vector v){
		Vector r = copy();
		r.x += v.x;
		r.y += v.y;
		return r;
	}
	
	public void addScalar(float sx, float sy) {
		this.x += sx;
		this.y += sy;
	}
	
	public Vector addScalarCopy(float sx,float sy){
		return new Vector(x + sx,y + sy);
	}

	/**
	 * Returns five x,y pairs: four corners of a square of side s around the point, plus the first
	 * corner repeated to close it. For s = 4 at (10,10), the pairs are (8,8), (12,8), (12,12),
	 * (8,12), (8,8).
	 */
	public float[] squareFromVector(float s){
		float v = (s / 2);
		return new float[]{(x-v),(y-v),(x+v),(y-v),(x+v),(y+v),(x-v),(y+v),(x-v),(y-v)};
	}
	
	public float[] rectFromVector(int w,int h){
		// Integer halving shrinks odd sizes, so w = 5 gives a rectangle only 4 wide.
		int v = (w / 2);
		int vh = (h / 2);
		float[] ar = new float[]{x - v,y - vh,x + v,y - vh,x + v,y + vh,x - v,y + vh,0,0};
		ar[8] = ar[0];
		ar[9] = ar[1];
		return ar;
	}
	
	public String debug(){
		return Float.toString(x) + ":" + Float.toString(y);
	}
	
	/**
	 * Gives the direction from v2 to this vector, since it uses this minus v2, in degrees from
	 * -180 to 180.
	 */
	public float getAngleToVector(Vector v2){
		Vector r = subtractCopy(v2);
		return (float)(Math.atan2(r.y,r.x) * TO_DEGREE);
	}
	

	
	public float toAngle(){
		return (float)(Math.atan2(y, x) * TO_DEGREE);
	}
	
	public float distanceTo(Vector v){
		float x = this.x - v.x;
		float y = this.y - v.y;
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Skips the square root, so it is enough for comparing distances.
	 */
	public float distanceSqrTo(Vector v){
		float x = this.x - v.x;
		float y = this.y - v.y;
		return (x * x + y * y);
	}
	
	public void subtract(Vector object2) {
		x -= object2.x;
		y -= object2.y;
	}
	public Vector subtractCopy(Vector object2){
		return new Vector(x - object2.x,y - object2.y);
	}
	public void subtractScalar(float sx,float sy) {
		x -= sx;
		y -= sy;
	}
	public Vector subtractScalarCopy(float sx,float sy){
		Vector r = copy();
		r.x -= sx;
		r.y -= sy;
		return r;
	}
	
	public void multiplyScalar(float s){
		x *= s;
		y *= s;
	}
	
	public Vector multiplyScalarCopy(float s){
		Vector v = copy();
		v.x *= s;
		v.y *= s;
		return v;
	}
	
	/**
	 * Dividing by 0 gives infinity or NaN rather than an exception.
	 */
	public void divideScalar(float s){
		x /= s;
		y /= s;
	}
}
