/*
 * Holds one shared store of named assets, loaded through the Activity given to setActivity. Images
 * and sprites come from the assets' images folder, and text comes from asset files. It also reads
 * and writes plain text files in the app's private file area. Each add method refuses a name
 * already in the map, loads the asset, throws if loading gives null, and then stores it. The
 * retrieve methods look a name up and cast the value to TImage or String. setActivity must run
 * before any load, file or URL call, because each of them uses the activity field.
 */
package com.dortavel.airlanelight;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dortavel.airlanelight.graphics.TImage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;

public class ResourceManager { // SINGELTON CLASS
	public static final String basePath = "";
	public static final String imagePath = "images/";
	
	public static final String fontPath = "fonts/";
	public static final String textPath = "";
	public static final String audioPath = "audio/";
	public static final String VIDEOPATH = "video/";

	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static ResourceManager instance = null;

	private Activity activity;

	/**
	 * Images and texts share this one map, so one name can hold only one of them. A value is a
	 * TImage or a String depending on which add method stored it.
	 */
	private HashMap<String, Object> map = new HashMap<String, Object>();

	public static ResourceManager getInstance() {
		if (instance == null) {
			instance = new ResourceManager();
			return instance;
		} else {
			return instance;
		}
	}

	/**
	 * Same test as isImageAvailable: true for any stored object under the name, whatever its type.
	 */
	public boolean checkForItem(String name){
		return map.get(name) != null;
	}
	
	/**
	 * Throws instead of returning null for an unknown name. A name stored by addText fails here
	 * with ClassCastException.
	 */
	public TImage retrieveImage(String name) {
		Object img = map.get(name);

		if (img != null) {
			return (TImage) img;
		} else {
			throw new IllegalStateException("Could not find image resource: "
					+ name);
		}

	}
	
	/**
	 * Returns null when the name is absent.
	 */
	public TImage retrieveImageNoError(String name){
		return (TImage) map.get(name);
	}

	public boolean isImageAvailable(String name){
		return map.get(name) != null;
	}
	
	/**
	 * Builds the image from the app resources by id on every call. The result is not stored in
	 * map.
	 */
	public TImage retrieveImageFromRes(int res) {
		return new TImage(activity.getResources(), res);
	}

	public void addImage(String path, String fileName, String name,
			boolean center) {
		
		String p = imagePath+path;
		String finalPath;
		
		// With an empty path no separator is added. Otherwise path "ui" and file "a.png" give
		// "images/ui/a.png".
		if(imagePath.equals(p)){
		 finalPath = p + fileName;
		}else{
		    finalPath = p + "/" + fileName;
		}
		
		// The duplicate check runs before loading, so nothing is loaded for a name already taken.
		if(map.get(name)!=null) throw new IllegalStateException( "Image name ["+name+"] already exsits");
			
		
		TImage img = TImage.fromAssets(activity, finalPath);

		if (img == null) {
			throw new IllegalStateException("Image " + p + fileName
					+ " could not be found or is damaged");
		}

		
		
		map.put(name, img);
		if(center){
		    img.setMidPivot();
     	}
		
	}

	/**
	 * Unlike addImage, this replaces any entry already stored under the name instead of throwing.
	 */
	public void updateAddImage(String path, String fileName, String name,
			boolean center) {
		String p = imagePath + path + "/";

		TImage img = getDirectImage(p, fileName);

		if (img == null) {
			throw new IllegalStateException("Image " + p + fileName
					+ " could not be found or is damaged");
		}
		map.put(name, img);
		if(center){
		    img.setMidPivot();
     	}
	}
	
	/**
	 * Passes "images/" plus path, and getDirectSprite leaves out the "/" only when path is empty.
	 * center is passed to spriteFromAssets and is also applied again through setMidPivot.
	 */
	public void addSprite(String path, String fileName,  String name, int cellWidth, int cellHeight, int cellCount, boolean center){
		String p = imagePath+path;
		if(map.get(name)!=null) throw new IllegalStateException( "Image name ["+name+"] already exsits");
		
		TImage img = getDirectSprite(p, fileName, cellWidth, cellHeight, cellCount, center);
		
		if (img == null) {
			throw new IllegalStateException("Image " + p+ "/" + fileName
					+ " could not be found or is damaged");
		}
		map.put(name, img);
		if(center){
		    img.setMidPivot();
     	}
	}

	public void addText(String fileName, String name) {
		if(map.get(name)!=null) throw new IllegalStateException( "Text name ["+name+"] already exsits");
		// fileName is opened as given, relative to the assets root.
		String txt =  getAssetsText(fileName);

		if (txt == null) {
			throw new IllegalStateException("Text [" + fileName + "] could not be found or is damaged");
		}
		map.put(name, txt);

	}
	
	/**
	 * Throws for an unknown name. A name holding an image fails the String cast.
	 */
	public String retrieveText(String name) {
		Object s = map.get(name);

		if (s != null) {
			return (String) s;
		} else {
			throw new IllegalStateException("Could not find String resource: " + name);
		}
	}

	
	public boolean textFileExist(String filePath) {
		// Looks in the app's private file directory, where saveTextFile writes, not in the assets.
		File file = activity.getFileStreamPath(basePath + filePath);

		return file.exists();
	}

	
	/**
	 * Replaces the whole file with text. Any IOException is caught and ignored, so the caller gets
	 * no sign that a write failed.
	 */
	public void saveTextFile(String text, String filePath) {

		try {
			FileOutputStream fOut = activity.openFileOutput(filePath,
					Activity.MODE_WORLD_READABLE);
			
			OutputStreamWriter osw = new OutputStreamWriter(fOut);
			
			osw.write(text);
			osw.flush();
			osw.close();

		} catch (IOException e) { 
		
		}

	}

	
	/**
	 * Each line is followed by one space, so line breaks become spaces: lines "a" and "b" give "a
	 * b ". After an IOException, including a missing file, it returns what was read so far, or ""
	 * if nothing was read.
	 */
	public String getDirectText(String filePath) {
		String text = "";
		try {
			FileInputStream fIn = activity.openFileInput(filePath);
			if (fIn != null) {
				InputStreamReader isr = new InputStreamReader(fIn);
				BufferedReader buffreader = new BufferedReader(isr);

				
				String ln = buffreader.readLine();
				while (ln != null) {
					text += ln + " ";
					ln = buffreader.readLine();
				}

				buffreader.close();
			} else {
				text = null;
			}

		} catch (IOException e) {
			 
		}
		return text;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public TImage getDirectImage(String path, String name) {
		
		// Always joins path and name with "/", without checking how path ends.
		return TImage.fromAssets(activity, path + "/"  + name);
	}
	
	public TImage getDirectSprite(String path, String name, int cellWidth, int cellHeight, int count, boolean center) {
		
		// The separator is left out only when path is exactly imagePath, which is addSprite's
		// empty-path case.
		String p = imagePath.equals(path)? path + name : path + "/" + name;
		
		return TImage.spriteFromAssets(activity, p, cellWidth, cellHeight, count, center);
	}

	/**
	 * Joins lines with "\n" and adds no trailing newline: lines "a" and "b" give "a\nb". On any IO
	 * failure it prints the stack trace and returns "".
	 */
	public String getAssetsText(String fileName) {
		
		try {
			 
			InputStream in = activity.getAssets().open(fileName);

			if (in != null) {
				InputStreamReader input = new InputStreamReader(in);

				BufferedReader buffreader = new BufferedReader(input);
				String s = "";
				int c = 0;

				for (;;) {
					String line = buffreader.readLine();

					if (line == null) {
						break;
					}

					if (c == 0) {
						s = line;
					} else {
						s += "\n" + line;
					}

					c++;

				}
				buffreader.close();
				return s;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	public void openURL(String url){

		// open browser intent
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				
		activity.startActivity(browserIntent);

	}


}
