/*
 * Wraps one or more Bitmaps as a single image or a sprite sheet and draws them on an Android
 * Canvas through one shared static Paint and Matrix. init() must run before any static setter or
 * draw, because it creates the Paint, the Matrix, the colour filters and the scaled font sizes.
 * Rotation, scale, alpha, blend, colour and filter are set through static setters, so they apply
 * to every later draw by any instance until they are changed. The sprite loaders cut one decoded
 * sheet into frames, and draw picks a frame by index. Each draw builds the matrix, draws, then
 * resets it.
 */
package com.dortavel.airlanelight.graphics;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.dortavel.airlanelight.screens.ScreenManager;

import java.io.IOException;
import java.io.InputStream;

public class TImage{

	public static final int NORMAL = 0;
	public static final int LIGHTBLEND = 1;

	/**
	 * Shared by all instances; each draw method resets it after drawing so the next draw starts
	 * from identity instead of stacking transforms.
	 */
	private static Matrix matrix;
	private static float rot;
	/**
	 * Holds one entry for a plain image and one entry per frame for a sprite; frame indexes into
	 * it when drawing.
	 */
	private Bitmap[] bitmap;
	private int frame;
	/**
	 * setPivotX, setPivotY and setMidPivot store the pivot multiplied by the UI draw scale, and
	 * draw divides it back out, while setPivot stores its values unchanged.
	 */
	private float pivotX,pivotY;

	private static Paint paint;
	public static Typeface DEFAULTFONT;
	private static float fontSize;
	/**
	 * Placeholders until init() replaces both with the same base sizes multiplied by the UI draw
	 * scale.
	 */
	private static float mediumFontSize = 16;
	private static float defaultFontSize = 22;
	
	private static float scaleX = 1.0f,scaleY = 1.0f;
	/**
	 * Kept only so drawTriangle can rebuild the colour; only setColor(int,int,int) updates these,
	 * not the rgba overload.
	 */
	private static int colorBlue,colorRed,colorGreen;
	
	public static final int FILTER_BLACK = 0;
	public static final int FILTER_BLUE = 1;
	public static final int FILTER_RED = 2;
	public static final int FILTER_NONE = -1;
	
	/**
	 * Indexed by the FILTER_ constants. Each LightingColorFilter multiplies the channels and adds
	 * 0, so the black entry turns pixels black and the blue entry keeps only the blue channel.
	 */
	private static LightingColorFilter[] filterArray;
	
	/**
	 * A null Resources leaves bitmap[0] null; the factory methods use this and fill the slot
	 * themselves.
	 */
	public TImage(Resources res,int drawable){
		bitmap = new Bitmap[1];
		if(res != null)bitmap[0] = BitmapFactory.decodeResource(res,drawable);
	}
	
	/**
	 * The Paint must exist before setFont, which writes into it.
	 */
	public static void init(){
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		matrix = new Matrix();
		DEFAULTFONT = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		setFont(DEFAULTFONT,15);
		mediumFontSize = (16 * ScreenManager.getUIDrawScale());
		defaultFontSize = 22 * ScreenManager.getUIDrawScale();
		filterArray = new LightingColorFilter[3];
		filterArray[FILTER_BLACK] = new LightingColorFilter(Color.rgb(0, 0, 0), 0);
		filterArray[FILTER_BLUE] = new LightingColorFilter(Color.rgb(0, 0, 255), 0);
		filterArray[FILTER_RED] = new LightingColorFilter(Color.rgb(255, 0, 0), 0);
	}
	
	public static void setAlpha(float v){
		// Expects v in 0..1; for example 0.5 gives (int)127.5 = 127.
		paint.setAlpha((int)(255 * v));
	}

	public static void setBlend(int blendMode){
		// Values other than NORMAL and LIGHTBLEND leave the current transfer mode in place; SCREEN
		// only lightens what is underneath.
		switch(blendMode){
		case NORMAL:
			paint.setXfermode(null);
			break;
		case LIGHTBLEND:
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
			break;
		}
	}
	public static void setColor(int r,int g,int b){
		colorRed = r;
		colorGreen = g;
		colorBlue = b;
		paint.setColor(Color.rgb(colorRed,colorGreen,colorBlue));
	}

	/**
	 * Index 0 is read as alpha, then red, green and blue, so the array needs at least four
	 * entries; null is ignored.
	 */
	public static void setColor(int[] rgba){
		if(rgba != null){
		paint.setColor(Color.argb(rgba[0],rgba[1],rgba[2],rgba[3]));
		}
	}
	
	public static void setFilterColor(int filterIndex){
		// Any index other than FILTER_NONE must be 0 to 2 to fall inside filterArray.
		if(filterIndex == FILTER_NONE){
			paint.setColorFilter(null);
		}else{
			paint.setColorFilter(filterArray[filterIndex]);
		}
	}
	
	public static void setFont(Typeface typeface,float fontPixelSize){
		paint.setTypeface(typeface);
		paint.setTextSize(fontPixelSize);
		fontSize = fontPixelSize;
	}
	public static void setMediumFontSize(){
		setFontSize(mediumFontSize);
	}
	public static void setDefaultFontSize(){
		setFontSize(defaultFontSize);
	}
	public static void setFontSize(float fontPixelSize){
		paint.setTextSize(fontPixelSize);
		fontSize = fontPixelSize;
	}
	public static float getFontSize(){
		return fontSize;
	}
	public static void setRotation(float angle){
		rot = angle;
	}
	
	public static void setScale(float x,float y){
		scaleX = x;
		scaleY = y;
	}
	
	public static float getTextWidth(String text){
		return paint.measureText(text);
	}
	
	/**
	 * Line spacing is 1.5 times the current font size; for example, size 22 gives 33.
	 */
	public static float getTextLineHeight(){
		float s = getFontSize();
		return (s + (s * 0.5f));
	}
	
	public static TImage fromBitmap(Bitmap bitmap){
		TImage image = new TImage(null,0);
		image.bitmap[0] = bitmap;
		// A null bitmap yields null rather than an empty image.
		if(image.bitmap[0] == null)image = null;
		return image;
	}
	
	//Asset media load method
	public static TImage fromAssets(Context context,String imgNamePath){
		// Returns null both when the asset can't be opened and when it can't be decoded; the
		// stream is closed after decoding, and a failure to close is ignored.
		AssetManager mgr = context.getAssets();
		InputStream istr;
		TImage image = null;
		try {
			istr = mgr.open(imgNamePath);
		} catch (IOException e1) {
			return image;
		}
		image = new TImage(null,0);
		
		image.bitmap[0] = BitmapFactory.decodeStream(istr);
		try { istr.close(); } catch (IOException e1) {}
		if(image.bitmap[0] == null)image = null;
		return image;
	}
	
	//Internal media load method
	public static TImage fromInternal(String filepath){
		TImage image = new TImage(null,0);
		image.bitmap[0] = BitmapFactory.decodeFile(filepath);
		if(image.bitmap[0] == null)image = null;
		return image;
	}
	
	/**
	 * Frames are cut left to right and wrap to the next row after col columns, where col is width
	 * divided by columnSize, rounded. With width 90 and columnSize 32, col is round(2.8125) = 3,
	 * so the third frame starts at x 64 and is clipped to min(90 - 64, 32) = 26 pixels wide.
	 */
	public static TImage spriteFromInternal(String filepath,float columnSize,float rowSize,int spriteCount,boolean centred){
		//TODO: make cropping of sprites much more flexible
		TImage timg = new TImage(null,0);
		Bitmap tb = BitmapFactory.decodeFile(filepath);
		timg.bitmap = new Bitmap[spriteCount];
		float x = 0;
		float y = 0;
		float col = Math.round(((float)tb.getWidth() / columnSize));
		for(int i = 0; i < spriteCount;i++){
			timg.bitmap[i] = Bitmap.createBitmap(tb,(int)(x * columnSize),(int)(y * rowSize),(int)Math.min((tb.getWidth() - (x * columnSize)),columnSize),(int)Math.min((tb.getHeight() - (y * rowSize)),rowSize));
			x++;
			if(x >= col){
				x = 0;
				y++;
			}
		}
		// The centre is taken from frame 0's size, so all frames share that pivot.
		if(centred)timg.setMidPivot();
		return timg;
	}
	
	/**
	 * Cuts frames the same way as spriteFromInternal, but returns null if the asset can't be
	 * opened.
	 */
	public static TImage spriteFromAssets(Context context,String filepath,float columnSize,float rowSize,int spriteCount,boolean centred){
		AssetManager mgr = context.getAssets();
		InputStream istr;
		TImage timg = null;
		try {
			istr = mgr.open(filepath);
		} catch (IOException e1) {
			return timg;
		}
		timg = new TImage(null,0);
		Bitmap tb = BitmapFactory.decodeStream(istr);
		try { istr.close(); } catch (IOException e1) {}
		timg.bitmap = new Bitmap[spriteCount];
		float x = 0;
		float y = 0;
		float col = Math.round(((float)tb.getWidth() / columnSize));
		for(int i = 0; i < spriteCount;i++){
			timg.bitmap[i] = Bitmap.createBitmap(tb,(int)(x * columnSize),(int)(y * rowSize),(int)Math.min((tb.getWidth() - (x * columnSize)),columnSize),(int)Math.min((tb.getHeight() - (y * rowSize)),rowSize));
			x++;
			if(x >= col){
				x = 0;
				y++;
			}
		}
		if(centred)timg.setMidPivot();
		return timg;
	}
	
	public static TImage createSprite(Resources res,int drawable,int columnSize,int rowSize,int spriteCount){
		TImage timg = new TImage(res,drawable);
		Bitmap tb = timg.bitmap[0];
		timg.bitmap = new Bitmap[spriteCount];
		int x = 0;
		int y = 0;
		// Integer division drops any partial column, and every frame is exactly columnSize by
		// rowSize, with no clipping or pivot set.
		int col = tb.getWidth() / columnSize;
		for(int i = 0; i < spriteCount;i++){
			timg.bitmap[i] = Bitmap.createBitmap(tb,x*columnSize, y*rowSize, columnSize, rowSize);
			x++;
			if(x >= col){
				x = 0;
				y++;
			}
		}
		return timg;
	}

	public void resize(int x,int y){
		//TODO
	}

	public Bitmap[] getSpriteBitMaps(){
		return bitmap;
	}
	
	public Bitmap getBitMap(){
		return bitmap[0];
	}
	
	public void setPivot(float x,float y){
		pivotX = x;
		pivotY = y;
	}
	public void setPivotX(float x){
		// Unlike setPivot, this multiplies by the UI draw scale to match what draw divides out.
		pivotX = (ScreenManager.getUIDrawScale() * x);
	}
	public void setPivotY(float y){
		pivotY = (ScreenManager.getUIDrawScale() * y);
	}

	public void setFrame(int f){
		frame = f;
	}
	public int getFrame(){
		return frame;
	}
	
	/**
	 * The sizes come from frame 0, whichever frame is current.
	 */
	public float getWidth(){
		return bitmap[0].getWidth();
	}
	
	public float getScaledWidth(){
		return bitmap[0].getWidth() * ScreenManager.getUIDrawScale();
	}
	
	public float getScaledHeight(){
		return bitmap[0].getHeight() * ScreenManager.getUIDrawScale();
	}
	
	public float getHeight(){
		return bitmap[0].getHeight();
	}
	public void setMidPivot(){
		// The halving is integer division before scaling, so a width of 33 gives 16 times the
		// scale.
		pivotX = (bitmap[0].getWidth() / 2) * ScreenManager.getUIDrawScale();
		pivotY = (bitmap[0].getHeight() / 2) * ScreenManager.getUIDrawScale();
	}

	/**
	 * The pivot is turned back into bitmap pixels, then the image is scaled and rotated about it
	 * and translated so that the pivot lands on (x, y). For a 64-pixel-wide image with draw scale
	 * 2 and a mid pivot of 64, px is 32; scaling by 2 about 32 keeps that pixel fixed, and
	 * translating by x - 32 puts it at x.
	 */
	public void draw(float x,float y,Canvas canvas){
		float drawScale = ScreenManager.getUIDrawScale();
		float px = (pivotX / drawScale);
		float py = (pivotY / drawScale);
		matrix.postScale(scaleX * drawScale, scaleY * drawScale,px,py);
		if(rot != 0)matrix.postRotate(rot,px,py);
		matrix.postTranslate((x-px),(y - py));
		canvas.drawBitmap(bitmap[frame],matrix,paint);
		matrix.reset();
	}
	
	/**
	 * Ignores the global scale and the UI draw scale, using customScale both for scaling and to
	 * convert the pivot back.
	 */
	public void draw(float x,float y,float customScale,Canvas canvas){
		float px = (pivotX / customScale);
		float py = (pivotY / customScale);
		matrix.postScale(customScale, customScale,px,py);
		if(rot != 0)matrix.postRotate(rot,px,py);
		matrix.postTranslate((x-px),(y - py));
		canvas.drawBitmap(bitmap[frame],matrix,paint);
		matrix.reset();
	}
	
	/**
	 * draws the image scaled to the screen fill scale, aligned to the right edge
	 * @param canvas
	 */	
	public void drawFillRightAlign(Canvas canvas){
		// The image is scaled by the fill factor, then shifted so that its right edge meets the
		// screen width; the width comes from frame 0, but bitmap[frame] is the one drawn.
		float factor = (ScreenManager.getInstance().getFillScale());
		matrix.postScale(factor,factor);
		matrix.postTranslate(ScreenManager.getInstance().getWidth() - (getWidth() * factor),0);
		canvas.drawBitmap(bitmap[frame],matrix,paint);
		matrix.reset();
	}
	
	public void drawFillHorizontalCenterAlignForSize(int pixelSize,Canvas canvas){
		// The left edge stays at 0, and the image is shifted down so that its scaled bottom edge
		// meets the screen height.
		float factor = ScreenManager.getInstance().getHorizontalFillScaleForSize(pixelSize);
		matrix.postScale(factor,factor);
		matrix.postTranslate(0,ScreenManager.getInstance().getHeight() - (getHeight() * factor));
		canvas.drawBitmap(bitmap[frame],matrix,paint);
		matrix.reset();
	}

	//Primitives drawing methods:
	
	public static void drawText(String text,float x,float y,Canvas canvas){
		canvas.drawText(text,x,y,paint);
		// Text ignores the matrix; the reset only clears any leftover transform.
		matrix.reset();
	}
	
	public static void drawLine(float x,float y,float x2,float y2,Canvas canvas){
		canvas.drawLine(x, y, x2, y2, paint);
	}
	
	public static void setLineWidth(float w){
		paint.setStrokeWidth(w);
	}
	
	public static void drawRect(float x,float y,float w,float h,Canvas canvas){
		canvas.drawRect(x, y, x + w,y + h, paint);
	}
	
	public static void drawOpenRect(float x,float y,float w,float h,Canvas canvas){
		canvas.drawLine(x, y, x + w, y,paint);
		canvas.drawLine(x + w, y, x + w, y + h,paint);
		canvas.drawLine(x + w, y + h, x, y + h,paint);
		canvas.drawLine(x, y + h, x, y,paint);
	}
	
	public static void drawOval(float x,float y,float w,float h,Canvas canvas){
		canvas.drawOval(new RectF(x, y,x + w,y + h), paint);
	}
	
	public static void drawArc(float x,float y,float w,float h,Canvas canvas){
		// Always draws a fixed 0 to 30 degree pie slice, because useCenter is true.
		canvas.drawArc(new RectF(x, y, x + w, y + h), 0, 30,true, paint);
	}
	
	public static void drawCircle(float x,float y,float radius,Canvas canvas){
		// Strokes only for this call, then sets FILL whatever style was active before.
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(x, y, radius, paint);
		paint.setStyle(Paint.Style.FILL);
	}
	
	public static void drawPath(Path pathObject,Canvas canvas){
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(pathObject, paint);
		paint.setStyle(Paint.Style.FILL);
	}
	
	/**
	 * Entries 0 to 2 of the colour array belong to v1, v2 and v3: v1 gets the last RGB from
	 * setColor, fully opaque; v2 gets 0, which is transparent black; v3 gets black. The Canvas
	 * blends between them across the triangle.
	 */
	public static void drawTriangle(Vector v1,Vector v2,Vector v3,Canvas canvas){
		int[] verticesColors = new int[6];
		verticesColors[0] = Color.argb(255, colorRed, colorGreen, colorBlue);
		verticesColors[1] = 0;
		verticesColors[2] = 0;
		verticesColors[3] = Color.BLACK;
		verticesColors[4] = Color.BLACK;
		verticesColors[5] = Color.BLACK;
		
		float[] verticesCoords = new float[6];
		verticesCoords[0] = v1.x;
		verticesCoords[1] = v1.y;
		verticesCoords[2] = v2.x;
		verticesCoords[3] = v2.y;
		verticesCoords[4] = v3.x;
		verticesCoords[5] = v3.y;
		
		canvas.drawVertices(Canvas.VertexMode.TRIANGLES,verticesCoords.length,verticesCoords, 0, null, 0, verticesColors,0, null, 0, 0, paint);
	}
}
